/*
 * Renders the Advanced settings page of the SIP admin tool as a single HTML response. The head
 * configures the Dojo loader and defines client helpers. Script blocks fill the JavaScript objects
 * variables, messages, _SIDEMENU_CATEGORIES and tabMenuData from server beans, and the body holds
 * a form whose textarea shows the bean's str text for editing. _jspService does all the work in
 * one pass: it fetches the request's bean through Bean.getBean several times, casts it to
 * ExConfig, SipAdminBase or PbxBean as each section needs, and hands menu choices from one section
 * to the next through request attributes it sets and reads back. The static flag SipAdminBase.bPbx
 * and the PBX bean's isMT() pick which variable sets, side-menu categories and tab entries are
 * written. In the browser the body stays hidden until Dojo has parsed the page, a SipContentPage
 * has been built from variables, and the deferreds returned by the callbacks registered through
 * addOnBeforeDisplay have resolved.
 */
package org.apache.jsp;

import com.galvetix.admintool.skin.SkinInfo;
import com.galvetix.sipadmin.PbxBean;
import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.sipadmin.web.Configuration;
import com.galvetix.sipadmin.web.ExConfig;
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
 * Servlet for this page. It extends Jasper's HttpJspBase, which routes each request to
 * _jspService. The class keeps no per-request data in fields, so concurrent requests share only
 * the static include list.
 */
public class ExConfig_jsp extends HttpJspBase {

  /**
   * List of fragment paths, filled once when the class loads and returned by getIncludes. Nothing
   * in this class changes it after the static initializer has run.
   */
  private static Vector _jspx_includes;

  static {
    // The initial capacity of nine equals the number of add calls below, so filling the Vector
    // needs no resize. Entries keep the order of the add calls, and a path can appear more than
    // once: PbxTopMenu.jsp and SipTopMenu.jsp are both added twice.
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
   * Returns the static Vector itself rather than a copy. A caller that modifies the returned list
   * therefore changes it for every instance of this servlet class.
   */
  public List getIncludes() {
    return _jspx_includes;
  }

  /**
   * Renders the whole page for one request, top to bottom: page context setup, a head with the
   * Dojo configuration and client helpers, server-filled variables and messages, side-menu
   * categories, tab definitions for the parent frame, and finally the body with the edit form. Any
   * Throwable, including a ClassCastException from one of the bean casts, goes to the catch block.
   * The finally block releases the page context whether or not rendering succeeded.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    // These are declared null outside the try block so that catch and finally can test them. If
    // the factory lookup or getPageContext fails, _jspx_page_context stays null and the catch
    // block skips handlePageException.
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    JspWriter _jspx_out = null;
    PageContext _jspx_page_context = null;


    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      // The content type is set before any output, because a response's character encoding has to
      // be fixed before its writer is obtained. Setting it later would not change the charset of
      // text that has already been written.
      response.setContentType("text/html;charset=UTF8");
      // The arguments are: no error page URL, a session is required, an 8192-character buffer, and
      // autoflush on. Because output is buffered, the catch block can still discard a partly
      // written page with clearBuffer as long as nothing has been flushed yet.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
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

  // The request's bean must be an ExConfig. Its bean name is written into the setSaOpenPage call
  // near the end of the head, and its message and str fields fill the body. With any other bean
  // type this cast throws ClassCastException after only the doctype and blank lines have been
  // buffered, and the catch block clears that output and handles the exception.
  ExConfig exConfigBean = (ExConfig)com.galvetix.web.Bean.getBean(request,response);
  com.galvetix.sipadmin.web.Configuration.getConfCount();

      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

  // Fetches the request bean again, this time as SipAdminBase. The cookie suffix it supplies is
  // written into the client variable _cookie_suffix, which setSaOpenPage, setDomainOpenPage and
  // setUserOpenPage append to the names of the cookies they write.
  com.galvetix.sipadmin.SipAdminBase sipadmin_bean=(com.galvetix.sipadmin.SipAdminBase)com.galvetix.web.Bean.getBean(request,response);
  sipadmin_bean.getCookieSuffix();

      out.write("\r\n");
      out.write("<html>\r\n");
      out.write("<head>\r\n");
      out.write("\t");
      out.write("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />\r\n");
      out.write("\t");
      out.write("<meta http-equiv=\"pragma\" content=\"no-cache\" />\r\n");
      out.write("\t");
      out.write("<meta http-equiv=\"Cache-Control\" content=\"no-store,no-cache\" />\r\n");
      out.write("\t");
      out.write("<meta http-equiv=\"Expires\" content=\"Thu, 01 Dec 1994 16:00:00 GMT\" /> \r\n");
      out.write("\t");
      out.write("<title>");
      out.print(com.galvetix.sipadmin.SipAdminBase.PN);
      out.write(" Administration tool");
      out.write("</title>\r\n");
      out.write("\t");
      out.write("<link rel=\"stylesheet\" type=\"text/css\" href=\"common/js/dojo/dijit/themes/galvetix/galvetix.css");
      // rev_param is printed straight after the stylesheet path, and the same value follows the
      // general stylesheet and the favicon below. Changing it changes all three URLs together. It
      // is written without escaping, so it must already be valid inside an href attribute.
      out.print(SipAdminBase.rev_param);
      out.write("\"/>\r\n");
      out.write("\t\t");
      // The body carries this class, so display:none keeps the whole body hidden until
      // _showDocumentBody sets display to block inline. The user therefore sees nothing until the
      // page object has been created and the display callbacks have finished.
      out.write("<style type=\"text/css\">\r\n");
      out.write("\t\t\tbody.galvetix {\r\n");
      out.write("\t\t\t\tdisplay:none;\r\n");
      out.write("\t\t\t}\r\n");
      out.write("\t\t");
      out.write("</style>\t\r\n");
      out.write("\t");
      out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n");
      out.write("\t");
      out.write("<!--\r\n");
      out.write("\t\tCACHE_BUST = ");
      // A null cache-bust value is written as the JavaScript literal false. Any other value is
      // passed through escapeDq and written as a single-quoted string. CACHE_BUST is then used
      // twice: as dojoConfig.cacheBust and as variables.cacheBust handed to SipContentPage.
      out.print(com.galvetix.sipadmin.SipAdminBase.getCacheBust()==null ? "false" : ("'"+HtmlUtil.escapeDq(com.galvetix.sipadmin.SipAdminBase.getCacheBust())+"'")
      );
      out.write(";\r\n");
      // dojoConfig has to be defined before the dojo script tag below, because the loader reads it
      // when it starts. async true makes module loading asynchronous, which is why later code
      // reaches Dojo modules only through require callbacks. The package list maps the module
      // prefixes to folders under common/js/dojo.
      out.write("\t\tdojoConfig = {\r\n");
      out.write("\t\t\tbaseUrl:\"common/js/\",\r\n");
      out.write("\t\t\tasync: true,\r\n");
      out.write("\t\t\tisDebug: false,\r\n");
      out.write("\t\t\tparseOnLoad: false,\r\n");
      out.write("\t\t\ttlmSiblingOfDojo:false,\r\n");
      out.write("\t\t\tcacheBust: CACHE_BUST,\t\t\t\r\n");
      out.write("\t\t\tpackages:[\r\n");
      out.write("\t\t\t\t{ name: \"dojo\", location: \"dojo/dojo\" },\r\n");
      out.write("\t\t\t\t{ name: \"dijit\", location: \"dojo/dijit\" },\r\n");
      out.write("\t\t\t\t{ name: \"dojox\", location: \"dojo/dojox\" },\r\n");
      out.write("\t\t\t\t{ name: \"util\", location: \"dojo/util\" },\r\n");
      out.write("\t\t\t\t{ name: \"galvetix\", location: \"dojo/galvetix\" }\r\n");
      out.write("\t\t\t]\r\n");
      out.write("\t\t\t};\r\n");
      // The suffix is written between double quotes on the page. All three cookie helpers read
      // this global when they run, so it must be declared before any of them can be called.
      out.write("\t\tvar _cookie_suffix = \"");
      out.print(sipadmin_bean.getCookieSuffix());
      out.write("\";\r\n");
      out.write("\t//-->\r\n");
      out.write("\t");
      out.write("</script>\r\n");
      out.write("\t");
      // dojoExt() is inserted between dojo and .js in the loader file name, so the server decides
      // which file name the browser requests. For example, an empty result requests
      // common/js/dojo/dojo/dojo.js.
      out.write("<script src='common/js/dojo/dojo/dojo");
      out.print(SipAdminBase.dojoExt());
      out.write(".js'>");
      out.write("</script>\r\n");
      out.write("\r\n");
      out.write("\t");
      out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/general.css");
      out.print(SipAdminBase.rev_param);
      out.write("\" />\r\n");
      out.write("\t");
      out.write("<link rel=\"shortcut icon\" href=\"common/images/sip/favicon.ico");
      out.print(SipAdminBase.rev_param);
      out.write("\" />\r\n");
      out.write("\t\r\n");
      out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n");
      out.write("<!--\r\n");
      // Sets scrollOnFocus to false on the prototype shared by dijit form widgets, so that
      // focusing a field does not scroll the page. Because the change is made on the prototype, it
      // also covers the widgets the parser creates later from the body markup.
      out.write("\t\trequire(\r\n");
      out.write("\t\t\t[\"dijit/form/_FormWidget\"],\r\n");
      out.write("\t\t\tfunction( _FormWidget ){\r\n");
      out.write("\t\t           \t\t_FormWidget.prototype.scrollOnFocus = false;\r\n");
      out.write("\t\t\t}\r\n");
      out.write("\t\t);\r\n");
      out.write("\r\n");
      // Shared client state. _SIDEMENU_CATEGORIES collects the categories pushed by later script
      // blocks, and _CONTENT_PAGE stays null until _onReadyTop builds it. The callback array
      // collects functions registered with addOnBeforeDisplay. All three must be declared in this
      // first block because later blocks use them while the page is still being parsed.
      out.write("\t\t_SIDEMENU_CATEGORIES = [];\r\n");
      out.write("\t\t\r\n");
      out.write("\t\t_CONTENT_PAGE = null;\r\n");
      out.write("\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS = [];\r\n");
      // Registers a function that _onReadyTop will call after _CONTENT_PAGE exists. The function
      // may return a deferred; when it does, the body stays hidden until that deferred, and every
      // other one returned, has resolved.
      out.write("\t\tfunction addOnBeforeDisplay( func ){\r\n");
      out.write("\t\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS.push(func);\r\n");
      out.write("\t\t}\r\n");
      out.write("\r\n");
      // Runs once Dojo has parsed the page. It builds the variables object from values the server
      // wrote into this function's text, creates _CONTENT_PAGE from those variables, runs the
      // registered callbacks, and shows the body once their deferreds have resolved.
      out.write("\t\tfunction _onReadyTop(SipContentPage, DojoDeferred ){\r\n");
      out.write("\t\t\tvar _wn;\r\n");
      out.write("\t\t\t");

	// A null window-name parameter is written as _wn = null. Otherwise the value goes through
	// escapeDq and is quoted. Either way the result reaches SipContentPage as variables._wn.
	String WINDOW_NAME_PARAM = sipadmin_bean.getWindowNameParam();
	if( WINDOW_NAME_PARAM == null ){

      out.write("\r\n");
      out.write("\t\t\t\t_wn = null;\r\n");
      out.write("\t\t\t");

	}
	else{

      out.write("\r\n");
      out.write("\t\t\t\t_wn = \"");
      out.print( HtmlUtil.escapeDq(WINDOW_NAME_PARAM));
      out.write("\";\r\n");
      out.write("\t\t\t");

	}
	// The user and, below, the process domain follow the same pattern as the other optional
	// strings. A null value is written as the bare literal null, so client code can tell a missing
	// value apart from an empty string.
	String USER = sipadmin_bean.getUser();

      out.write("\r\n");
      out.write("\t\t\tvar user = ");
      out.print(null==USER ? "null" : ("\""+HtmlUtil.escapeDq(USER)+"\"")
      );
      out.write(";\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\t\t\tvar messages = {};\r\n");
      out.write("\t\t\t\r\n");
      out.write("\t\t\t");

	String PR_DOMAIN = sipadmin_bean.getProcessDomain();

      out.write("\r\n");
      out.write("\t\t\tvar processDomain = ");
      out.print(null==PR_DOMAIN ? "null" : ("\""+HtmlUtil.escapeDq(PR_DOMAIN)+"\"")
      );
      out.write(";\r\n");
      out.write("\t\t\t\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      // variables is the single object handed to new SipContentPage. Its categories property holds
      // a reference to _SIDEMENU_CATEGORIES, not a copy, so the categories pushed by later script
      // blocks are already present when _onReadyTop runs at ready time.
      out.write("\t\t\tvar variables = {\r\n");
      out.write("\t\t\t\twindow__ : window,\r\n");
      out.write("\t\t\t\t_wn : _wn,\r\n");
      out.write("\t\t\t\tbeanname : \"");
      out.print(HtmlUtil.escapeDq(sipadmin_bean.getBeanName()));
      out.write("\",\r\n");
      out.write("\t\t\t\tuser : user,\r\n");
      out.write("\t\t\t\tcategories: _SIDEMENU_CATEGORIES,\r\n");
      out.write("\t\t\t\tprocessDomain: processDomain,\r\n");
      out.write("\t\t\t\tcacheBust : CACHE_BUST,\r\n");
      out.write("\t\t\t\tmessages : messages,\r\n");
      out.write("\t\t\t\tisGalvetix : ");
      out.print(SipAdminBase.isGalvetix());
      out.write(",\r\n");
      out.write("\t\t\t\tWST : ");
      out.print(null==SipAdminBase.WST ? "null" : ("\""+HtmlUtil.escapeDq(SipAdminBase.WST)+"\"")
      );
      out.write("\r\n");
      out.write("\t\t\t};\r\n");
      out.write("\t\t\t");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

	// Fetches the request bean again as SipAdminBase. The non-PBX block below reads its
	// per-session values from it: PID, expiry flag, isSA and process domain.
	com.galvetix.sipadmin.SipAdminBase bean = (com.galvetix.sipadmin.SipAdminBase)com.galvetix.web.Bean.getBean(request,response);

      out.write("\r\n\r\n");

	// Runs only when the static bPbx flag is false. It copies licence and edition values into
	// variables, under keys that spell out the Java expressions they came from, and writes fixed
	// English strings into messages. The PBX block further down writes its own, different key set
	// from the PBX bean.
	if( !com.galvetix.sipadmin.SipAdminBase.bPbx ){
		String wst = com.galvetix.sipadmin.SipAdminBase.WST;
		String pn = com.galvetix.sipadmin.SipAdminBase.PN;
		String pid = bean.getPID();
		boolean ms = com.galvetix.sipadmin.SipAdminBase.isMs();
		boolean evalVersion = com.galvetix.sipadmin.SipAdminBase.isEvalVersion();
		String ver = com.galvetix.sipadmin.SipAdminBase.VER;
		String modelName = com.galvetix.sipadmin.SipAdminBase.getModelName();
		boolean tempLicense = com.galvetix.sipadmin.SipAdminBase.isTempLicense();
		boolean hasExpireDate = bean.hasExpireDate();
		// daysLeft is a long and is printed as a bare JavaScript number. The boolean flags print
		// as true or false. Only the string values are quoted, or written as null when missing.
		long daysLeft = com.galvetix.sipadmin.SipAdminBase.getDaysLeft();
		String crt = com.galvetix.sipadmin.SipAdminBase.CRT;
		String processDomain = bean.getProcessDomain();

      out.write("\r\n");
      out.write("variables[\"SipAdminBase.WST\"] = ");
      out.print( null==wst ? "null" : ("\""+HtmlUtil.escapeDq(wst)+"\"")
      );
      out.write(";\r\n");
      out.write("variables[\"SipAdminBase.isMs()\"] = ");
      out.print(ms);
      out.write(";\r\n");
      out.write("//variables[\"SipAdminBase.bPbx\"] = ");
      out.print(SipAdminBase.bPbx);
      out.write(";\r\n");
      out.write("variables[\"SipAdminBase.PN\"] = ");
      out.print( null==pn?"null":("\""+HtmlUtil.escapeDq(pn)+"\"") );
      out.write(";\r\n");
      out.write("variables[\"sipadmin_bean.getPID()\"] = ");
      out.print(null==pid ? "null" : ("\""+HtmlUtil.escapeDq(pid)+"\"")
      );
      out.write(";\r\n");
      out.write("variables[\"SipAdminBase.isEvalVersion()\"] = ");
      out.print(evalVersion);
      out.write(";\r\n");
      out.write("variables[\"SipAdminBase.VER\"] = ");
      out.print(null==ver ? "null" : ("\""+HtmlUtil.escapeDq(ver)+"\"")
      );
      out.write(";\r\n");
      out.write("variables[\"SipAdminBase.getModelName()\"] = ");
      out.print(null==modelName ? "null" : ("\""+HtmlUtil.escapeDq(modelName)+"\"")
      );
      out.write(";\r\n");
      out.write("variables[\"SipAdminBase.isTempLicense()\"] = ");
      out.print(tempLicense);
      out.write(";\r\n");
      out.write("variables[\"sipadmin_bean.hasExpireDate()\"] = ");
      out.print(hasExpireDate);
      out.write(";\r\n");
      out.write("variables[\"SipAdminBase.getDaysLeft()\"] = ");
      out.print(daysLeft);
      out.write(";\r\n");
      out.write("variables[\"SipAdminBase.CRT\"] = ");
      out.print( null==crt ? "null" : ("\""+HtmlUtil.escapeDq(crt)+"\"")
      );
      out.write(";\r\n");
      out.write("variables[\"sipadmin_bean.isSA()\"] = ");
      out.print(bean.isSA());
      out.write(";\r\n");
      out.write("variables[\"showWiki()\"] = ");
      out.print(SipAdminBase.isGalvetix());
      out.write(";\r\n");
      out.write("variables[\"sipadmin_bean.getProcessDomain()\"] = ");
      out.print( null==processDomain ? "null" : ("\""+HtmlUtil.escapeDq(processDomain)+"\"")
      );
      out.write(";\r\n");
      out.write("variables[\"SipAdminBase.isPnEnabled()\"] = ");
      out.print(SipAdminBase.isPnEnabled());
      out.write(";\r\n");
      out.write("variables[\"SipAdminBase.isOfEnabled()\"] = ");
      out.print(SipAdminBase.isOfEnabled());
      out.write(";\r\n");
      out.write("variables[\"SipAdminBase.isSecurityEdition()\"] = ");
      out.print(SipAdminBase.isSecurityEdition());
      out.write(";\r\n");
      // show_statusbar is fixed to false in this branch whatever the licence state. The text after
      // the line comment marker is only a JavaScript comment and has no effect.
      out.write("variables[\"show_statusbar\"] = false;// \r\n\r\n");
      out.write("messages[\"jsp.sipadmin.web.SipFrame.ABOUT_PREFIX\"] = \"About \";\r\n");
      out.write("messages[\"jsp.sipadmin.web.SipFrame.ABOUT_SUFFIX\"] = \"\";\r\n");
      out.write("messages[\"jsp.sipadmin.web.SipFrame.CLOSE\"] = \"Close\";\r\n");
      out.write("messages[\"jsp.sipadmin.web.SipFrame.BUY\"] = \"Buy\";\r\n");
      out.write("messages[\"jsp.sipadmin.web.SipFrame.ACCOUNT_SETTINGS\"] = \"Account Settings\";\r\n");
      out.write("messages[\"jsp.sipadmin.web.SipFrame.GALVETIX_WIKI\"] = \"Galvetix Wiki\";\r\n");
      out.write("messages[\"jsp.sipadmin.web.SipFrame.LOGOUT\"] = \"LOGOUT\";\r\n");
      out.write("\r\n");

	}

      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\t\t\t");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

	// Chooses the PBX bean. If the request bean is itself a PbxBean, it is used directly. If it is
	// a SipAdminBase and bPbx is set, the static SipAdminBase.pbxBean is used instead. In every
	// other case, or when that static bean is null, pbxAdminBean stays null and the whole PBX
	// variables block below is skipped.
	Bean frameBean = (Bean )Bean.getBean(request,response);
	PbxBean pbxAdminBean = null;
	if( frameBean instanceof PbxBean ){
		pbxAdminBean = (PbxBean)frameBean;
		
	}
	else if( frameBean instanceof SipAdminBase ){
		SipAdminBase adminBase = (SipAdminBase)frameBean;
		if( com.galvetix.sipadmin.SipAdminBase.bPbx ){
			pbxAdminBean = com.galvetix.sipadmin.SipAdminBase.pbxBean;
		}
	}
	
	if( pbxAdminBean != null ){

      out.write("\r\n");
      out.write("\r\n");

	// Both lookups receive frameBean, so the PBX bean answers for the user of this request. A null
	// tenant or session user is written as JavaScript null, not as an empty string.
	String processTenant = pbxAdminBean.getPbxProcessTenant(frameBean);
	String sessionUser = pbxAdminBean.getSessionUser(frameBean);

      out.write("\r\n");
      // Role flags for the client. isMT() takes no argument, while isTenantAdmin, isTenant and
      // isSA are each evaluated against frameBean. All of them are printed as bare booleans.
      out.write("variables[\"isMultiTenant\"] = ");
      out.print( pbxAdminBean.isMT() );
      out.write(";\r\n");
      out.write("variables[\"isTenantAdmin\"] = ");
      out.print( pbxAdminBean.isTenantAdmin(frameBean) );
      out.write(";\r\n");
      out.write("variables[\"isTenant\"] = ");
      out.print( pbxAdminBean.isTenant(frameBean) );
      out.write(";\r\n");
      out.write("variables[\"isPbxSA\"] = ");
      out.print( pbxAdminBean.isSA(frameBean) );
      out.write(";\r\n");
      out.write("variables[\"processTenant\"] = ");
      out.print(null==processTenant ? "null" : ("\""+HtmlUtil.escapeDq(processTenant)+"\"")
      );
      out.write(";\r\n");
      out.write("variables[\"sessionUser\"] = ");
      out.print(null==sessionUser ? "null" : ("\""+HtmlUtil.escapeDq(sessionUser)+"\"")
      );
      out.write(";\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("messages[\"jsp.pbxadmin.web.PbxFrame.LOADING\"] = \"");
      // PBX message texts are looked up on every request through getMessage with frameBean. The
      // non-PBX block, by contrast, writes fixed English strings. Each text goes through escapeDq
      // before it is placed between the double quotes of its assignment.
      out.print( HtmlUtil.escapeDq(pbxAdminBean.getMessage("jsp.pbxadmin.web.PbxFrame.LOADING",frameBean)));
      out.write("\";\r\n");
      out.write("messages[\"jsp.pbxadmin.web.PbxFrame.SELECT\"] = \"");
      out.print( HtmlUtil.escapeDq(pbxAdminBean.getMessage("jsp.pbxadmin.web.PbxFrame.SELECT",frameBean)));
      out.write("\";\r\n");
      out.write("\r\n");
      out.write("\r\n");


	// Licence and limit values are read into locals here and written out further down. Integer and
	// long values print as bare numbers, booleans as true or false, and strings as quoted text or
	// null.
	String userManager_PID = pbxAdminBean.getUserManagerPID();
	boolean userManager_evalVersion = pbxAdminBean.isUserManagerEvalVersion();
	boolean userManager_tempLicense = pbxAdminBean.isUserManagerTempLicense();
	boolean userManager_unbound = pbxAdminBean.isUserManagerUnbound();
	String  userManager_maxConcurrentUsers = pbxAdminBean.getUserManagerMaxConcurrentUsers();
	int     userManager_maxUsers = pbxAdminBean.getUserManagerMaxUsers();
	int     userManager_g729Limit = pbxAdminBean.getUserManagerG729Limit();
	int     userManager_maxPbxAgents = pbxAdminBean.getUserManagerMaxPbxAgents();
	boolean userManager_Saxa = pbxAdminBean.isUserManagerSaxa();
	boolean userManager_enabledMultiline = pbxAdminBean.isUserManagerEnabledMultiline();
	boolean userManager_PAL_ENABLED = pbxAdminBean.isUserManagerPALEnabled();
	boolean userManager_hasExpireDate = pbxAdminBean.hasUserManagerExpireDate();
	long userManager_daysLeft = pbxAdminBean.getUserManagerDaysLeft();
	String pbxAdminBase_PN = pbxAdminBean.getPbxAdminBasePN();
	String pbxAdminBase_VER = pbxAdminBean.getPbxAdminBaseVER();
	boolean userManager_ARS_TYPE_B = pbxAdminBean.getUserManagerARS_TYPE_B();
	boolean userManager_ARS_TYPE_C = pbxAdminBean.getUserManagerARS_TYPE_C();
	boolean userManager_ARS_TYPE_D = pbxAdminBean.getUserManagerARS_TYPE_D();
	boolean userManager_JSCRIPT = pbxAdminBean.isUserManagerJSCRIPT();
	String pbxAdminbase_CRT = pbxAdminBean.getPbxAdminBaseCRT();
	String model = pbxAdminBean.getUserManagerModelName();
	// showCopyRight and showWiki both depend on frameBean, so two users of the same PBX can get
	// different values.
	boolean showCopyRight = pbxAdminBean.showCopyRight(frameBean);
	boolean showWiki = pbxAdminBean.showWiki(frameBean);
	String pbxAdminBase_WST = pbxAdminBean.getPbxAdminBaseWST();
	boolean userManager_WEBRTC = pbxAdminBean.getUserManagerWEBRTC();
	// The skin is read from the session and cast to SkinInfo. A null value means no skin is set;
	// in that case, when the logo condition below holds, the logo path falls back to the logo.path
	// property of the current user config.
	SkinInfo skinInfo = (SkinInfo)frameBean.getSessionValue("^^^SKIN");
	// logo path comes from the session skin, or from the user config when no skin is set
	String logopath = null;
	// logopath stays null, and reaches the client as null, unless the first frameBean check passes
	// and, in addition, either isSA(frameBean) is false or the option code contains H1 anywhere
	// (indexOf returns 0 or more). Example: an isSA user whose option code lacks H1 gets null even
	// when a skin is set.
	if( pbxAdminBean.isGalvetix(frameBean) && ( !pbxAdminBean.isSA(frameBean) || pbxAdminBean.getOptionCode().indexOf("H1") >= 0 ) ){
		logopath = skinInfo == null ? pbxAdminBean.getCurrentUserConfigProp().getProperty("logo.path") : skinInfo.logo_path;
	}

      out.write("\r\n");
      out.write("messages[\"jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS\"] = \"");
      out.print( HtmlUtil.escapeDq(pbxAdminBean.getMessage("jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS",frameBean)));
      out.write("\";\r\n");
      out.write("messages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE\"] = \"");
      out.print( HtmlUtil.escapeDq(pbxAdminBean.getMessage("jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE",frameBean)));
      out.write("\";\r\n");
      out.write("messages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI\"] = \"");
      out.print( HtmlUtil.escapeDq(pbxAdminBean.getMessage("jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI",frameBean)));
      out.write("\";\r\n");
      out.write("messages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX\"] = \"");
      out.print( HtmlUtil.escapeDq(pbxAdminBean.getMessage("jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX",frameBean)) );
      out.write("\";\r\n");
      out.write("messages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX\"] = \"");
      out.print( HtmlUtil.escapeDq(pbxAdminBean.getMessage("jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX",frameBean)) );
      out.write("\";\r\n");
      out.write("messages[\"jsp.pbxadmin.web.PbxFrame.LOGOUT\"] = \"");
      out.print( HtmlUtil.escapeDq(pbxAdminBean.getMessage("jsp.pbxadmin.web.PbxFrame.LOGOUT",frameBean)) );
      out.write("\";\r\n");
      out.write("\r\n");
      out.write("messages[\"jsp.pbxadmin.web.PbxFrame.CLOSE\"] = \"");
      out.print( HtmlUtil.escapeDq(pbxAdminBean.getMessage("jsp.pbxadmin.web.PbxFrame.CLOSE",frameBean)));
      out.write("\";\t\t\t\r\n");
      out.write("messages[\"jsp.pbxadmin.web.PbxFrame.BUY\"] = \"");
      out.print( HtmlUtil.escapeDq(pbxAdminBean.getMessage("jsp.pbxadmin.web.PbxFrame.BUY",frameBean)));
      out.write("\";\t\t\t\r\n");
      // The keys repeat the Java expressions the values came from, for example
      // UserManager.getMaxUsers(). A client lookup therefore has to use those exact strings,
      // parentheses included.
      out.write("variables[\"PbxAdminBase.PN\"] = ");
      out.print(null==pbxAdminBase_PN ? "null" : ("\""+HtmlUtil.escapeDq(pbxAdminBase_PN)+"\"")
      );
      out.write(";\r\n");
      out.write("variables[\"UserManager.getPID()\"] = ");
      out.print(null==userManager_PID ? "null" : ("\""+HtmlUtil.escapeDq(userManager_PID)+"\"")
      );
      out.write(";\r\n");
      out.write("variables[\"UserManager.isEvalVersion()\"] = ");
      out.print(userManager_evalVersion);
      out.write(";\r\n");
      out.write("variables[\"PbxAdminBase.VER\"] = ");
      out.print(null==pbxAdminBase_VER ? "null" : ("\""+HtmlUtil.escapeDq(pbxAdminBase_VER)+"\"")
      );
      out.write(";\r\n");
      out.write("variables[\"UserManager.isTempLicense()\"] = ");
      out.print(userManager_tempLicense);
      out.write(";\r\n");
      out.write("variables[\"UserManager.isUnbound()\"] = ");
      out.print(userManager_unbound);
      out.write(";\r\n");
      // getMaxConcurrentUsers returns a String, so unlike the other limits it is written in
      // quotes, or as null, rather than as a bare number.
      out.write("variables[\"UserManager.getMaxConcurrentUsers()\"] = ");
      out.print(null==userManager_maxConcurrentUsers ? "null" : ("\""+HtmlUtil.escapeDq(userManager_maxConcurrentUsers)+"\"")
      );
      out.write(";\r\n");
      out.write("variables[\"UserManager.getMaxUsers()\"] = ");
      out.print(userManager_maxUsers);
      out.write(";\r\n");
      out.write("variables[\"UserManager.getG729Limit()\"] = ");
      out.print(userManager_g729Limit);
      out.write(";\r\n");
      out.write("variables[\"UserManager.getMaxPbxAgents()\"] = ");
      out.print(userManager_maxPbxAgents);
      out.write(";\r\n");
      out.write("variables[\"UserManager.isSaxa()\"] = ");
      out.print(userManager_Saxa);
      out.write(";\r\n");
      out.write("variables[\"UserManager.isEnabledMultiline()\"] = ");
      out.print(userManager_enabledMultiline);
      out.write(";\r\n");
      out.write("variables[\"UserManager.ARS_TYPE_B\"] = ");
      out.print(userManager_ARS_TYPE_B);
      out.write(";\r\n");
      out.write("variables[\"UserManager.ARS_TYPE_C\"] = ");
      out.print(userManager_ARS_TYPE_C);
      out.write(";\r\n");
      out.write("variables[\"UserManager.ARS_TYPE_D\"] = ");
      out.print(userManager_ARS_TYPE_D);
      out.write(";\r\n");
      out.write("variables[\"UserManager.isPALEnabled()\"] = ");
      out.print(userManager_PAL_ENABLED);
      out.write(";\r\n");
      out.write("variables[\"UserManager.JSCRIPT\"] = ");
      out.print(userManager_JSCRIPT);
      out.write(";\r\n");
      out.write("variables[\"UserManager.hasExpireDate()\"] = ");
      out.print(userManager_hasExpireDate);
      out.write(";\r\n");
      out.write("variables[\"UserManager.getDaysLeft()\"] = ");
      out.print(userManager_daysLeft);
      out.write(";\r\n");
      out.write("variables[\"UserManager.WEBRTC\"] = ");
      out.print(userManager_WEBRTC);
      out.write(";\r\n");
      // The three static edition flags are also written by the non-PBX block, so the client finds
      // them in either mode; isAdvanced is written only here. If both blocks run, the same keys
      // are simply assigned the same values twice.
      out.write("variables[\"SipAdminBase.isPnEnabled()\"] = ");
      out.print(SipAdminBase.isPnEnabled());
      out.write(";\r\n");
      out.write("variables[\"SipAdminBase.isOfEnabled()\"] = ");
      out.print(SipAdminBase.isOfEnabled());
      out.write(";\r\n");
      out.write("variables[\"SipAdminBase.isSecurityEdition()\"] = ");
      out.print(SipAdminBase.isSecurityEdition());
      out.write(";\r\n");
      out.write("variables[\"SipAdminBase.isAdvanced()\"] = ");
      out.print(SipAdminBase.isAdvanced());
      out.write(";\r\n");
      out.write("variables[\"PbxAdminBase.CRT\"] = ");
      out.print(null==pbxAdminbase_CRT ? "null" : ("\""+HtmlUtil.escapeDq(pbxAdminbase_CRT)+"\"")
      );
      out.write(";\r\n");
      out.write("variables[\"PbxAdminBase.getUserManagerModelName()\"] = ");
      out.print(null==model ? "null" : ("\""+HtmlUtil.escapeDq(model)+"\"")
      );
      out.write(";\r\n");
      out.write("variables[\"showCopyRight()\"] = ");
      out.print(showCopyRight);
      out.write(";\r\n");
      out.write("variables[\"showWiki()\"] = ");
      out.print(showWiki);
      out.write(";\r\n");
      out.write("variables[\"PbxAdminBase.WST\"] = ");
      out.print(null==pbxAdminBase_WST ? "null" : ("\""+HtmlUtil.escapeDq(pbxAdminBase_WST)+"\"")
      );
      out.write(";\r\n");
      // logopath goes through the same null rule as the other optional strings. When the condition
      // above did not hold, the client receives null.
      out.write("variables[\"logopath\"] =  ");
      out.print(logopath==null?"null":("\""+HtmlUtil.escapeDq(logopath)+"\"")
      );
      out.write(";\r\n");
      // show_statusbar is written as false here as well. The expression after the comment marker
      // is not evaluated by the browser.
      out.write("variables[\"show_statusbar\"] = false;// variables[\"isPbxSA\"] || variables[\"isTenantAdmin\"];\r\n");
      out.write("\r\n");

	}

      out.write("\r\n\r\n");
      // _CONTENT_PAGE is assigned before any callback runs, so callbacks and the helpers go,
      // submitForm and the rest can use it. Until this line it is null.
      out.write("\t\t\t_CONTENT_PAGE = new SipContentPage(variables);\r\n");
      out.write("\t\r\n");
      // Callbacks run in the order they were registered, each receiving the DojoDeferred class,
      // and only truthy return values are collected. Example: of three callbacks, if only one
      // returns a deferred, deferredCount is 1 and the body appears once that deferred resolves.
      out.write("\t\t\tvar funclen = window.ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS.length;\r\n");
      out.write("\t\t\tvar deferreds = [];\r\n");
      out.write("\t\t\tfor( var i = 0; i ");
      out.write("< funclen; i++ ){\r\n");
      out.write("\t\t\t\tvar func = window.ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS[i];\r\n");
      out.write("\t\t\t\tvar deferred = func(DojoDeferred);\r\n");
      out.write("\t\t\t\tif( deferred ){\r\n");
      out.write("\t\t\t\t\tdeferreds.push( deferred );\r\n");
      out.write("\t\t\t\t}\r\n");
      out.write("\t\t\t}\r\n");
      out.write("\t\t\tvar deferredCount = deferreds.length;\r\n");
      // With no deferreds the body is shown at once. Otherwise remain counts down in each then
      // handler, and the body is shown by whichever resolution brings it to 0. Example: with
      // deferredCount 3, remain goes 3, 2, 1, 0, and only the third resolution calls
      // _showDocumentBody.
      out.write("\t\t\tif( deferredCount == 0 ){\r\n");
      out.write("\t\t\t\t_showDocumentBody();\r\n");
      out.write("\t\t\t}\r\n");
      out.write("\t\t\telse{\r\n");
      out.write("\t\t\t\tvar remain = deferredCount;\r\n");
      out.write("\t\t\t\tfor( var i = 0; i ");
      out.write("< deferredCount; i++ ){\r\n");
      out.write("\t\t\t\t\tdeferreds[i].then(\r\n");
      out.write("\t\t\t\t\t\tfunction( _ ){\r\n");
      out.write("\t\t\t\t\t\t\tremain--;\r\n");
      out.write("\t\t\t\t\t\t\tif( remain === 0 ){\r\n");
      out.write("\t\t\t\t\t\t\t\t_showDocumentBody();\r\n");
      out.write("\t\t\t\t\t\t\t}\r\n");
      out.write("\t\t\t\t\t\t}\r\n");
      out.write("\t\t\t\t\t);\r\n");
      out.write("\t\t\t\t}\r\n");
      out.write("\t\t\t}\r\n");
      out.write("\t\t}\r\n");
      out.write("\r\n");
      out.write("\r\n");
      // Waits for dojo/ready before calling onShowDocumentBody on the page object. Only after that
      // call does it override the stylesheet's display:none with block, so the page object acts on
      // the body before it becomes visible.
      out.write("\t\tfunction _showDocumentBody(){\r\n");
      out.write("\t\t\trequire( [\"dojo/ready\"],\r\n");
      out.write("\t\t\t\tfunction( Ready ){\r\n");
      out.write("\t\t\t\t\tReady(\r\n");
      out.write("\t\t\t\t\t\tfunction(){\r\n");
      out.write("\t\t\t\t\t\t\t_CONTENT_PAGE.onShowDocumentBody();\r\n");
      out.write("\t\t\t\t\t\t\tdocument.body.style.display =\"block\";\r\n");
      out.write("\t\t\t\t\t\t}\r\n");
      out.write("\t\t\t\t\t);\r\n");
      out.write("\t\t\t\t}\r\n");
      out.write("\t\t\t);\r\n");
      out.write("\t\t}\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\t\t\r\n");
      // PARSE_ON_LOAD and DOJO_COOKIE are globals read by the require callback below. DOJO_COOKIE
      // stays null until dojo/cookie has loaded, so the three cookie helpers can only write
      // cookies after that callback has run.
      out.write("\t\tPARSE_ON_LOAD =true;\r\n");
      out.write("\t\tDOJO_COOKIE = null;\r\n");
      // The modules load asynchronously. The callback receives only the first six by position; the
      // widget modules listed after domReady! are loaded so that their classes exist when the
      // parser meets the data-dojo-type markup in the body.
      out.write("  require( [\"dojo/Deferred\",\"dojo/cookie\",\"dojo/parser\",\"dojo/ready\", \"SipAdmin/SipContentPage\", \"dojo/domReady!\",\"dijit/form/Form\", \"dijit/form/TextBox\", \"dijit/form/CheckBox\",\"dijit/form/Select\",\"dijit/form/MultiSelect\", \"dijit/form/SimpleTextarea\", \"dijit/form/RadioButton\"],\r\n");
      out.write("\tfunction( DojoDeferred, DojoCookie, Parser, Ready,  SipContentPage, domReady ){\r\n");
      out.write("\t\t\t\tDOJO_COOKIE = DojoCookie;\r\n");
      out.write("\t\t\t\tReady(\r\n");
      out.write("\t\t\t\t\tfunction(){\r\n");
      // With PARSE_ON_LOAD exactly true, the parser runs first and _onReadyTop waits for its
      // promise, so widgets exist before the callbacks run. With any other value, _onReadyTop is
      // called at once and no parsing happens.
      out.write("\t\t\t\t\t\tif( PARSE_ON_LOAD === true ){\r\n");
      out.write("\t\t\t\t\t\t\tParser.parse().then( \r\n");
      out.write("\t\t\t\t\t\t\t\tfunction(){\r\n");
      out.write("\t\t\t\t\t\t\t\t\t_onReadyTop(SipContentPage, DojoDeferred);\r\n");
      out.write("\t\t\t\t");
      out.write("\t\t\t\t}\r\n");
      out.write("\t\t\t\t\t\t\t);\r\n");
      out.write("\t\t\t\t\t\t}\r\n");
      out.write("\t\t\t\t\t\telse{\r\n");
      out.write("\t\t\t\t\t\t\t_onReadyTop(SipContentPage, DojoDeferred );\r\n");
      out.write("\t\t\t\t\t\t}\r\n");
      out.write("\t\t\t\t\t}\r\n");
      out.write("\t\t\t\t);\r\n");
      out.write("\r\n");
      out.write("\t});\r\n");
      out.write("\r\n");
      out.write("\r\n");
      // Thin global wrappers for inline handlers such as the Save button. Each forwards to
      // _CONTENT_PAGE, so none of them works until _onReadyTop has assigned it.
      out.write("\tfunction go( s, openTarget  ){\r\n");
      out.write("\t\t\t_CONTENT_PAGE.go( s, openTarget );\r\n");
      out.write("\t}\r\n");
      out.write("\r\n");
      // Builds the query by plain concatenation and opens it in the current window. Example: s set
      // to x and user set to y give bean=x&user=y.
      out.write("\tfunction go_u( s, user ){\r\n");
      out.write("\t\tvar url = \"bean=\" + s + \"&user=\" + user;\r\n");
      out.write("\t\t_CONTENT_PAGE.go( url, \"_self\");\r\n");
      out.write("\t}\r\n");
      out.write("\r\n");
      out.write("\tfunction submitForm(f){\r\n");
      out.write("\t\t_CONTENT_PAGE.submitForm(f);\r\n");
      out.write("\t}\r\n");
      out.write("\t\r\n");
      out.write("\tfunction windowOpen( url, name, features ){\r\n");
      out.write("\t\t_CONTENT_PAGE.windowOpen( url, name, features );\r\n");
      out.write("\t}\r\n");
      out.write("\r\n");
      out.write("\tfunction toGateUrl( queryOrGateUrl ){\r\n");
      out.write("\t\treturn _CONTENT_PAGE.toGateUrl( queryOrGateUrl );\r\n");
      out.write("\t}\r\n");
      out.write("\r\n");
      out.write("\tfunction addCommonParamsToString( s ){\r\n");
      out.write("\t\treturn _CONTENT_PAGE.addCommonParamsToString( s );\r\n");
      out.write("\t}\r\n");
      out.write("\t\r\n");
      out.write("\tfunction setCommonParamsToMap( oMap ){\r\n");
      out.write("\t\t_CONTENT_PAGE.setCommonParamsToMap( oMap );\r\n");
      out.write("\t}\r\n");
      out.write("\t\r\n");
      // Stores the page to reopen in a cookie that lasts 90 days. The server picks the name prefix
      // from bPbx, and the browser appends _cookie_suffix. Example: with bPbx false and a suffix
      // of _1, the cookie is named sip_lastbean_admin_1.
      out.write("\tfunction setSaOpenPage( b ){\r\n");
      out.write("\t\tDOJO_COOKIE(\"");
      out.print(com.galvetix.sipadmin.SipAdminBase.bPbx ? "pbx_lastbean_admin":"sip_lastbean_admin");
      out.write("\"  + _cookie_suffix ,b, {expires:90} );\r\n");
      out.write("\t}\r\n");
      out.write("\t\r\n");
      // Same scheme as setSaOpenPage, but with the domain cookie name and a prefix chosen the same
      // way from bPbx.
      out.write("\tfunction setDomainOpenPage( b ){\r\n");
      out.write("\t\tDOJO_COOKIE( \"");
      out.print(com.galvetix.sipadmin.SipAdminBase.bPbx ? "pbx_lastbean_domain" : "sip_lastbean_domain");
      out.write("\" + _cookie_suffix,b, {expires:90});\r\n");
      out.write("\t}\r\n");
      out.write("\r\n");
      // Same scheme again, for the user-level cookie name.
      out.write("\tfunction setUserOpenPage( b ){\r\n");
      out.write("\t\tDOJO_COOKIE( \"");
      out.print(com.galvetix.sipadmin.SipAdminBase.bPbx ? "pbx_lastbean_user" : "sip_lastbean_user");
      out.write("\"  + _cookie_suffix,b, {expires:90} );\r\n");
      out.write("\t}\r\n");
      out.write("\r\n");
      out.write("//-->\r\n");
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

	// getMenu(1) is kept in menu. Its value later decides which side-menu item is marked selected,
	// and the PBX and admin menu builders below receive it through request attributes.
	com.galvetix.sipadmin.SipAdminBase sipadminBase = (com.galvetix.sipadmin.SipAdminBase) com.galvetix.web.Bean.getBean(request,response);

	String menu = sipadminBase.getMenu(1);
	sipadminBase.getMenu(2);
	sipadminBase.getUser();

      out.write("\r\n");

  if( com.galvetix.sipadmin.SipAdminBase.bPbx ){

      out.write("\r\n");
      out.write("<!--");
      out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/PbxMenu.css\" />-->\r\n");

	} else {

      out.write("\r\n");
      out.write("<!--");
      out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/SipMenu.css\" />-->\r\n");

  }

      out.write("\r\n");
      out.write("\r\n");
      // Appends one item to the category array ar. A falsy menuId falls back to the link. Every
      // call in this page passes link@category as the id, which keeps ids distinct when the same
      // link appears under two categories, as ProvisioningDevices does under system and
      // domainmenu.
      out.write("function addSidemenuCategoryItem( link, content, ar, menuId, selected ){\r\n");
      out.write("\tif( !menuId ){\r\n");
      out.write("\t\tmenuId = link;\r\n");
      out.write("\t}\r\n");
      out.write("\tvar item ={\r\n");
      out.write("\t\tmenu_id : menuId,\r\n");
      out.write("\t\tcontent : content,\r\n");
      out.write("\t\tlink : link,\r\n");
      out.write("\t\tselected : selected\r\n");
      out.write("\t};\r\n");
      out.write("\tar.push( item );\r\n");
      out.write("}\r\n");
      out.write("\r\n");

  // In PBX mode, a tenant category (when isMT() is true) or a user category (when it is false) is
  // pushed with an empty item array, ahead of every category pushed later in this script.
  if( com.galvetix.sipadmin.SipAdminBase.bPbx ){

      out.write("\r\n");
      out.write("\r\n");
      out.write("\t");

    if( com.galvetix.sipadmin.SipAdminBase.pbxBean.isMT() ){

      out.write("\r\n");
      out.write("\t\t//showTenants\t\t\r\n");
      out.write("\t\tvar itemsTenant = [];\r\n");
      out.write("\t\tvar mTenant = {\r\n");
      out.write("\t\t\tcategory_id : \"tenantmenu\",\r\n");
      out.write("\t\t\ttitle : \"");
      // The category title comes from the PBX bean's messages and is resolved against
      // sipadminBase, the request bean fetched for this block.
      out.print( com.galvetix.util.HtmlUtil.escapeDq(com.galvetix.sipadmin.SipAdminBase.pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.TENANT",sipadminBase)));
      out.write("\",\r\n");
      out.write("\t\t\t//toggleable : true,\r\n");
      out.write("\t\t\titems : itemsTenant\r\n");
      out.write("\t\t};\r\n");
      out.write("\t\t_SIDEMENU_CATEGORIES.push( mTenant );\r\n");
      out.write("\r\n");
      out.write("\t");

	}
	else{

      out.write("\r\n");
      out.write("\t//showUsers\r\n");
      out.write("\t\tvar itemsUser = [];\r\n");
      out.write("\t\tvar mUser = {\r\n");
      out.write("\t\t\tcategory_id : \"usermenu\",\r\n");
      out.write("\t\t\ttitle : \"");
      out.print( com.galvetix.util.HtmlUtil.escapeDq(com.galvetix.sipadmin.SipAdminBase.pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.USER",sipadminBase)));
      out.write("\",\r\n");
      out.write("\t\t\titems : itemsUser\r\n");
      out.write("\t\t};\r\n");
      out.write("\t\t_SIDEMENU_CATEGORIES.push( mUser );\r\n");

	}

      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("//hideDropdown tenant & user\r\n");
      out.write("\r\n");
      out.write("\r\n");

   }

      out.write("\r\n");
      out.write("\r\n");
      out.write("<!-- column left -->\r\n");

  // Hands the menu choice to the PBX menu builder through request attributes and then reads them
  // straight back. Setting _jsp_pbx_menu to sa_single means only the sa_single branch of the
  // builder runs. The attributes stay on the request, and the admin menu builder later reads
  // _jsp_pbx_bean to decide what to hide.
  if( com.galvetix.sipadmin.SipAdminBase.bPbx ){
    if( !com.galvetix.sipadmin.SipAdminBase.pbxBean.isMT() ){

	request.setAttribute("_jsp_topmenu", menu);
	request.setAttribute("_jsp_t_user", "");
	request.setAttribute("_jsp_t_tenant", "");
	request.setAttribute("_jsp_pbx_bean", SipAdminBase.pbxBean);
	request.setAttribute("_jsp_pbx_menu", "sa_single");

      out.write("\t\t\r\n");
      out.write("\t");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

	// These locals live in their own block, so the second copy of the builder further down can
	// declare the same names again.
	String pbxMenuName = (String)request.getAttribute("_jsp_pbx_menu");
	Bean menuBean = Bean.getBean(request,response);
	String topMenu = (String)request.getAttribute("_jsp_topmenu");
	String t_tenant = (String)request.getAttribute("_jsp_t_tenant");
	// A missing tenant attribute is treated as empty, so the length checks in the sa_mt branch
	// never run on null.
	if( t_tenant == null ){
		t_tenant = "";
	}
	PbxBean pbxMenuBean = (PbxBean)request.getAttribute("_jsp_pbx_bean");
	// getPbxProp supplies the menu.* switches read below. When a key is absent, its default
	// decides whether a user without isSA sees the item.
	Properties pbxProp = pbxMenuBean.getPbxProp();

      out.write("\r\n");
      out.write("\r\n");
      out.write("        ");

        // Single PBX menu: extensions, call status and the admin log are added unconditionally.
        // Prompts, routes, DID, notes and IVR appear for isSA users or when their menu.* property
        // is 0, and options appear only for isSA users. The defaults differ: menu.prompt, menu.ars
        // and menu.ivr default to 1, which hides the item, while menu.did and menu.notes default
        // to 0, which shows it.
        if( "sa_single".equals(pbxMenuName) ){

      out.write("\r\n");
      out.write("\t\t\tvar itemsPbxmenu = [];\r\n");
      out.write("\t\t\tvar mPbxmenu = {\r\n");
      out.write("\t\t\t\tcategory_id : \"pbxmenu\",\r\n");
      out.write("\t\t\t\ttitle : \"");
      out.print( com.galvetix.util.HtmlUtil.escapeDq(pbxMenuBean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX",menuBean)));
      out.write("\",\r\n");
      out.write("\t\t\t\t//toggleable : true,\r\n");
      out.write("\t\t\t\titems : itemsPbxmenu\r\n");
      out.write("\t\t\t};\r\n");
      out.write("\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n");
      out.write("\t\t\t\r\n");
      out.write("\t\t\t");
      out.write("\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");
      out.print(com.galvetix.util.HtmlUtil.escapeDq(pbxMenuBean.getMessage("jsp.pbxadmin.web.PbxUserList.TITLE",menuBean)));
      out.write("\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", ");
      // Comparing the literal with topMenu, rather than the other way round, means a null topMenu
      // attribute simply yields false.
      out.print("pbx_extension".equals(topMenu) );
      out.write(" );\r\n");
      out.write("\t\t\t\t");
// Example: a user without isSA and with menu.prompt unset reads the default 1, so the prompts item
// is left out. Setting menu.prompt to 0 adds it.
if( pbxMenuBean.isSA(menuBean) || "0".equals(pbxProp.getProperty("menu.prompt", "1"))  ){
      out.write(" \r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");
      out.print(com.galvetix.util.HtmlUtil.escapeDq(pbxMenuBean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", menuBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", ");
      out.print("pbx_prompt".equals(topMenu) );
      out.write(" );\r\n");
      out.write("\t\t\t\t");
}
      out.write("\r\n");
      out.write("\t\t\t\t");
if( pbxMenuBean.isSA(menuBean) || "0".equals(pbxProp.getProperty("menu.ars", "1")) ){
      out.write(" \r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
      out.print(com.galvetix.util.HtmlUtil.escapeDq(pbxMenuBean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", menuBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
      out.print("pbx_ars".equals(topMenu) );
      out.write(" );\r\n");
      out.write("\t\t\t\t");
}
      out.write("\r\n");
      out.write("\t\t\t\t");
// Because menu.did defaults to 0, the DID item appears for every user unless the property is set
// to something else.
if( pbxMenuBean.isSA(menuBean) || "0".equals(pbxProp.getProperty("menu.did", "0")) ){
      out.write(" \r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");
      out.print(com.galvetix.util.HtmlUtil.escapeDq(pbxMenuBean.getMessage("jsp.pbxadmin.web.PbxRouteDid.TITLE", menuBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", ");
      out.print("pbx_did".equals(topMenu) );
      out.write(" );\r\n");
      out.write("\t\t\t\t");
}
      out.write("\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");
      out.print(com.galvetix.util.HtmlUtil.escapeDq(pbxMenuBean.getMessage("jsp.pbxadmin.web.PbxCallStatus.TITLE", menuBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", ");
      out.print("pbx_admin_callstatus".equals(topMenu) );
      out.write(" );\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");
      out.print(com.galvetix.util.HtmlUtil.escapeDq(pbxMenuBean.getMessage("jsp.pbxadmin.web.PbxAdminLog.TITLE", menuBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", ");
      out.print("pbx_admin_log".equals(topMenu) );
      out.write(" );\r\n");
      out.write("\t\t\t\t");
if( pbxMenuBean.isSA(menuBean) || "0".equals(pbxProp.getProperty("menu.notes", "0")) ){
      out.write("\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");
      out.print(com.galvetix.util.HtmlUtil.escapeDq(pbxMenuBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES",menuBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", ");
      out.print("pbx_note".equals(topMenu) );
      out.write(" );\r\n");
      out.write("\t\t\t\t");
}
      out.write("\r\n");
      out.write("\t\t\t\t");
// The IVR item first requires enabledIVR(). Only after that does the isSA-or-menu.ivr check
// decide.
if( pbxMenuBean.enabledIVR() ){
      out.write("\t\t\t\r\n");
      out.write("\t\t\t\t\t");
if( pbxMenuBean.isSA(menuBean) || "0".equals(pbxProp.getProperty("menu.ivr", "1")) ){
      out.write(" \r\n");
      out.write("\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
      out.print(com.galvetix.util.HtmlUtil.escapeDq(pbxMenuBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER",menuBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
      out.print("pbx_ivr".equals(topMenu) );
      out.write(" );\r\n");
      out.write("\t\t\t\t\t");
}
      out.write("\t\t\t\r\n");
      out.write("\t\t\t\t");
}
      out.write("\t\t\t\r\n");
      out.write("\t\t\t\t");
if( pbxMenuBean.isSA(menuBean) ){
      out.write(" \r\n");
      out.write("\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
      out.print(com.galvetix.util.HtmlUtil.escapeDq(pbxMenuBean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", menuBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
      out.print("pbx_options".equals(topMenu) );
      out.write(" );\r\n");
      out.write("\t\t\t\t");
}

    }
    else if( "sa_mt".equals(pbxMenuName) ){

      out.write("\r\n");
      out.write("\t\t\tvar itemsPbxmenu = [];\r\n");
      out.write("\t\t\tvar mPbxmenu = {\r\n");
      out.write("\t\t\t\tcategory_id : \"pbxmenu\",\r\n");
      out.write("\t\t\t\ttitle : \"");
      out.print(com.galvetix.util.HtmlUtil.escapeDq(pbxMenuBean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX",menuBean)));
      out.write("\",\r\n");
      out.write("\t\t\t\t//toggleable : true,\r\n");
      out.write("\t\t\t\titems : itemsPbxmenu\r\n");
      out.write("\t\t\t};\r\n");
      out.write("\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n");
      out.write("\r\n");
      out.write("\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");
      out.print(com.galvetix.util.HtmlUtil.escapeDq(pbxMenuBean.getMessage("jsp.pbxadmin.web.PbxTenantList.TITLE",menuBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", ");
      out.print("pbx_tenants".equals(topMenu) );
      out.write(" );\r\n");
      out.write("\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");
      out.print(com.galvetix.util.HtmlUtil.escapeDq(pbxMenuBean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE",menuBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", ");
      // The prompt and note items carry type=sa and are marked selected only when t_tenant is
      // empty. On this page t_tenant is set to an empty string, so topMenu alone decides.
      out.print("pbx_prompt".equals(topMenu) && t_tenant.length() == 0 );
      out.write(" );\r\n");
      out.write("\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
      out.print(com.galvetix.util.HtmlUtil.escapeDq(pbxMenuBean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE",menuBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
      out.print("pbx_ars".equals(topMenu));
      out.write(");\r\n");
      out.write("\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");
      out.print(com.galvetix.util.HtmlUtil.escapeDq(pbxMenuBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES",menuBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", ");
      out.print("pbx_note".equals(topMenu) && t_tenant.length() == 0 );
      out.write(");\r\n");
      out.write("\t\t\t");
if( pbxMenuBean.enabledIVR() ){
      out.write("\t\t\t\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
      out.print(com.galvetix.util.HtmlUtil.escapeDq(pbxMenuBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER",menuBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
      out.print("pbx_ivr".equals(topMenu));
      out.write(");\r\n");
      out.write("\t\t\t");
}
      out.write("\t\t\t\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
      out.print(com.galvetix.util.HtmlUtil.escapeDq(pbxMenuBean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", menuBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
      out.print("pbx_options".equals(topMenu) );
      out.write(");\r\n");
      out.write("\t");

	}

      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

    }
    // Reached when isMT() is true. It uses the same attribute handoff as above, but with
    // _jsp_pbx_menu set to sa_mt.
    if( com.galvetix.sipadmin.SipAdminBase.pbxBean.isMT() ){

    request.setAttribute("_jsp_topmenu", menu);
    request.setAttribute("_jsp_t_user", "");
    request.setAttribute("_jsp_t_tenant", "");
    request.setAttribute("_jsp_pbx_bean", SipAdminBase.pbxBean);
    request.setAttribute("_jsp_pbx_menu", "sa_mt");

      out.write("\t\t\t\t\r\n");
      out.write("\t\t");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

	// Reads back the attributes just set. This is the same builder as the single-tenant path, so
	// its results depend only on the attribute values.
	String pbxMenuName = (String)request.getAttribute("_jsp_pbx_menu");
	Bean menuBean = Bean.getBean(request,response);
	String topMenu = (String)request.getAttribute("_jsp_topmenu");
	String t_tenant = (String)request.getAttribute("_jsp_t_tenant");
	if( t_tenant == null ){
		t_tenant = "";
	}
	PbxBean pbxMenuBean = (PbxBean)request.getAttribute("_jsp_pbx_bean");
	Properties pbxProp = pbxMenuBean.getPbxProp();

      out.write("\r\n");
      out.write("\r\n");
      out.write("        ");

        // Not taken on this path, since _jsp_pbx_menu was just set to sa_mt.
        if( "sa_single".equals(pbxMenuName) ){

      out.write("\r\n");
      out.write("\t\t\tvar itemsPbxmenu = [];\r\n");
      out.write("\t\t\tvar mPbxmenu = {\r\n");
      out.write("\t\t\t\tcategory_id : \"pbxmenu\",\r\n");
      out.write("\t\t\t\ttitle : \"");
      out.print( com.galvetix.util.HtmlUtil.escapeDq(pbxMenuBean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX",menuBean)));
      out.write("\",\r\n");
      out.write("\t\t\t\t//toggleable : true,\r\n");
      out.write("\t\t\t\titems : itemsPbxmenu\r\n");
      out.write("\t\t\t};\r\n");
      out.write("\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n");
      out.write("\t\t\t\r\n");
      out.write("\t\t\t");
      out.write("\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");
      out.print(com.galvetix.util.HtmlUtil.escapeDq(pbxMenuBean.getMessage("jsp.pbxadmin.web.PbxUserList.TITLE",menuBean)));
      out.write("\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", ");
      out.print("pbx_extension".equals(topMenu) );
      out.write(" );\r\n");
      out.write("\t\t\t\t");
// As in the first copy, a user without isSA sees prompts only when menu.prompt is 0, because its
// default is 1.
if( pbxMenuBean.isSA(menuBean) || "0".equals(pbxProp.getProperty("menu.prompt", "1"))  ){
      out.write(" \r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");
      out.print(com.galvetix.util.HtmlUtil.escapeDq(pbxMenuBean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", menuBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", ");
      out.print("pbx_prompt".equals(topMenu) );
      out.write(" );\r\n");
      out.write("\t\t\t\t");
}
      out.write("\r\n");
      out.write("\t\t\t\t");
if( pbxMenuBean.isSA(menuBean) || "0".equals(pbxProp.getProperty("menu.ars", "1")) ){
      out.write(" \r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
      out.print(com.galvetix.util.HtmlUtil.escapeDq(pbxMenuBean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", menuBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
      out.print("pbx_ars".equals(topMenu) );
      out.write(" );\r\n");
      out.write("\t\t\t\t");
}
      out.write("\r\n");
      out.write("\t\t\t\t");
if( pbxMenuBean.isSA(menuBean) || "0".equals(pbxProp.getProperty("menu.did", "0")) ){
      out.write(" \r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");
      out.print(com.galvetix.util.HtmlUtil.escapeDq(pbxMenuBean.getMessage("jsp.pbxadmin.web.PbxRouteDid.TITLE", menuBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", ");
      out.print("pbx_did".equals(topMenu) );
      out.write(" );\r\n");
      out.write("\t\t\t\t");
}
      out.write("\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");
      out.print(com.galvetix.util.HtmlUtil.escapeDq(pbxMenuBean.getMessage("jsp.pbxadmin.web.PbxCallStatus.TITLE", menuBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", ");
      out.print("pbx_admin_callstatus".equals(topMenu) );
      out.write(" );\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");
      out.print(com.galvetix.util.HtmlUtil.escapeDq(pbxMenuBean.getMessage("jsp.pbxadmin.web.PbxAdminLog.TITLE", menuBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", ");
      out.print("pbx_admin_log".equals(topMenu) );
      out.write(" );\r\n");
      out.write("\t\t\t\t");
if( pbxMenuBean.isSA(menuBean) || "0".equals(pbxProp.getProperty("menu.notes", "0")) ){
      out.write("\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");
      out.print(com.galvetix.util.HtmlUtil.escapeDq(pbxMenuBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES",menuBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", ");
      out.print("pbx_note".equals(topMenu) );
      out.write(" );\r\n");
      out.write("\t\t\t\t");
}
      out.write("\r\n");
      out.write("\t\t\t\t");
if( pbxMenuBean.enabledIVR() ){
      out.write("\t\t\t\r\n");
      out.write("\t\t\t\t\t");
if( pbxMenuBean.isSA(menuBean) || "0".equals(pbxProp.getProperty("menu.ivr", "1")) ){
      out.write(" \r\n");
      out.write("\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
      out.print(com.galvetix.util.HtmlUtil.escapeDq(pbxMenuBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER",menuBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
      out.print("pbx_ivr".equals(topMenu) );
      out.write(" );\r\n");
      out.write("\t\t\t\t\t");
}
      out.write("\t\t\t\r\n");
      out.write("\t\t\t\t");
}
      out.write("\t\t\t\r\n");
      out.write("\t\t\t\t");
if( pbxMenuBean.isSA(menuBean) ){
      out.write(" \r\n");
      out.write("\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
      out.print(com.galvetix.util.HtmlUtil.escapeDq(pbxMenuBean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", menuBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
      out.print("pbx_options".equals(topMenu) );
      out.write(" );\r\n");
      out.write("\t\t\t\t");
}

    }
    else if( "sa_mt".equals(pbxMenuName) ){

      out.write("\r\n");
      out.write("\t\t\tvar itemsPbxmenu = [];\r\n");
      out.write("\t\t\tvar mPbxmenu = {\r\n");
      out.write("\t\t\t\tcategory_id : \"pbxmenu\",\r\n");
      out.write("\t\t\t\ttitle : \"");
      out.print(com.galvetix.util.HtmlUtil.escapeDq(pbxMenuBean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX",menuBean)));
      out.write("\",\r\n");
      out.write("\t\t\t\t//toggleable : true,\r\n");
      out.write("\t\t\t\titems : itemsPbxmenu\r\n");
      out.write("\t\t\t};\r\n");
      out.write("\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n");
      out.write("\r\n");
      out.write("\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");
      out.print(com.galvetix.util.HtmlUtil.escapeDq(pbxMenuBean.getMessage("jsp.pbxadmin.web.PbxTenantList.TITLE",menuBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", ");
      out.print("pbx_tenants".equals(topMenu) );
      out.write(" );\r\n");
      out.write("\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");
      out.print(com.galvetix.util.HtmlUtil.escapeDq(pbxMenuBean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE",menuBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", ");
      // Here t_tenant is the empty string set above, so the prompt item is selected whenever
      // topMenu is pbx_prompt.
      out.print("pbx_prompt".equals(topMenu) && t_tenant.length() == 0 );
      out.write(" );\r\n");
      out.write("\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
      out.print(com.galvetix.util.HtmlUtil.escapeDq(pbxMenuBean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE",menuBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
      out.print("pbx_ars".equals(topMenu));
      out.write(");\r\n");
      out.write("\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");
      out.print(com.galvetix.util.HtmlUtil.escapeDq(pbxMenuBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES",menuBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", ");
      out.print("pbx_note".equals(topMenu) && t_tenant.length() == 0 );
      out.write(");\r\n");
      out.write("\t\t\t");
// The IVR item depends only on enabledIVR() in this menu. No isSA or menu.ivr check applies here.
if( pbxMenuBean.enabledIVR() ){
      out.write("\t\t\t\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
      out.print(com.galvetix.util.HtmlUtil.escapeDq(pbxMenuBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER",menuBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
      out.print("pbx_ivr".equals(topMenu));
      out.write(");\r\n");
      out.write("\t\t\t");
}
      out.write("\t\t\t\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
      out.print(com.galvetix.util.HtmlUtil.escapeDq(pbxMenuBean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", menuBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
      out.print("pbx_options".equals(topMenu));
      out.write(");\r\n");
      out.write("\t");

	}

      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\t");

    }
  }

   // isAdmin() picks the login kind passed to the admin menu builder: sa here, domain in the else
   // branch. _jsp_sip_pbx and _jsp_sip_advanced hold the strings true or false, and the builder
   // compares them with equals, so any other value counts as false.
   if( sipadminBase.isAdmin() ){

 	request.setAttribute( "_jsp_sip_menu",  menu);
 	request.setAttribute( "_jsp_sip_login",  "sa");
	request.setAttribute( "_jsp_sip_pbx",  com.galvetix.sipadmin.SipAdminBase.bPbx ? "true" : "false" );
	request.setAttribute( "_jsp_sip_advanced",  String.valueOf(SipAdminBase.isAdvanced()) );

      out.write(" \r\n");
      out.write("   ");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

	// Reads back the attributes. In this method _jsp_sip_domain is set only on the domain path, so
	// domain holds null here unless the request carried that attribute already.
	String adminMenu = (String)request.getAttribute("_jsp_sip_menu");
	String login = (String)request.getAttribute("_jsp_sip_login");
	String advanced = (String)request.getAttribute("_jsp_sip_advanced");
	String pbx = (String)request.getAttribute("_jsp_sip_pbx");
	String domain = (String)request.getAttribute("_jsp_sip_domain");
	Bean menuBean = (Bean)Bean.getBean(request, response);
	PbxBean pbxMenuBean = (PbxBean)request.getAttribute("_jsp_pbx_bean");
	boolean hideSipServer = false;
	boolean hideSystem = false;
	boolean hideMaintenance = false;
	// In this method _jsp_pbx_bean is set only in PBX mode, so outside PBX mode nothing is hidden.
	// In PBX mode, a user for whom isSA(menuBean) is false loses the SIP server, system and
	// maintenance categories.
	if( pbxMenuBean != null && !pbxMenuBean.isSA(menuBean) ){
		hideSipServer = true;
		hideSystem = true;
		hideMaintenance = true;
	}

// login is sa on this path, so this branch builds the server, system and maintenance categories,
// and the domain category in the else part is skipped.
if( !"domain".equals(login) ){
if( !hideSipServer ){
      out.write("\r\n");
      // The SIP SERVER category is marked not toggleable, while the system and maintenance
      // categories below are toggleable.
      out.write("\t\t\tvar itemsSipserver = [];\r\n");
      out.write("\t\t\tvar mSipServer = {\r\n");
      out.write("\t\t\t\tcategory_id : \"sipservermenu\",\r\n");
      out.write("\t\t\t\ttitle : \"SIP SERVER\",\r\n");
      out.write("\t\t\t\ttoggleable : false,\r\n");
      out.write("\t\t\t\titems : itemsSipserver\r\n");
      out.write("\t\t\t};\r\n");
      out.write("\t\t\t_SIDEMENU_CATEGORIES.push( mSipServer );\r\n");
      out.write("\t\t\t\t\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.RegisterdList\",  \"Registered Clients\", itemsSipserver, \"sipadmin.web.RegisterdList@sipservermenu\",  ");
      out.print("sip_registered".equals(adminMenu) );
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  ");
      out.print("sip_sessions".equals(adminMenu) );
      out.write(");\r\n");
      out.write("\t\r\n");
      out.write("\t\t\t");
// The user authentication item is added to the SIP server category only when isUseAuthDb() is
// true.
if( SipAdminBase.isUseAuthDb() ){
      out.write("\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList\",  \"User Authentication\", itemsSipserver, \"sipadmin.web.SvUsersList@sipservermenu\",  ");
      out.print("sip_users".equals(adminMenu) );
      out.write(");\r\n");
      out.write("\t\t\t");
}
      out.write("\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DialPlan\",  \"Dial Plan\", itemsSipserver, \"sipadmin.web.DialPlan@sipservermenu\",  ");
      out.print("sip_dialplan".equals(adminMenu));
      out.write(");\r\n");
      out.write("\t\t\t\t\t   \r\n");
      out.write("\t\t\t");
// Aliases appear outside PBX mode, or in PBX mode when isAdvanced() was true. Example: pbx true
// and advanced false leave the item out.
if( !"true".equals(pbx) || "true".equals(advanced)  ){
      out.write("\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.AliasList\",  \"Aliases\", itemsSipserver, \"sipadmin.web.AliasList@sipservermenu\",  ");
      out.print("sip_alias".equals(adminMenu) );
      out.write(");\r\n");
      out.write("\t\t\t");
}
      out.write("\r\n");
      out.write("\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionLogSelect\",  \"Logs\", itemsSipserver, \"sipadmin.web.SessionLogSelect@sipservermenu\",  ");
      out.print("sip_log".equals(adminMenu));
      out.write(");\r\n");
      out.write("\t\t\taddSidemenuCategoryItem(\"sipadmin.web.PnDeviceList\",  \"Push Notification\",  itemsSipserver, \"sipadmin.web.PnDeviceList@sipservermenu\",  ");
      out.print("sip_pn".equals(adminMenu));
      out.write(" );\r\n");
      out.write("\t\t\t");
// The Domains item is listed only outside PBX mode.
if( !"true".equals(pbx) ){
      out.write("\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Domain\",  \"Domains\", itemsSipserver, \"sipadmin.web.Domain@sipservermenu\",  ");
      out.print("sip_domain".equals(adminMenu));
      out.write(" );\r\n");
      out.write("\t\t\t");
}
      out.write("\r\n");
      out.write("\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Configuration\",  \"Configuration\", itemsSipserver, \"sipadmin.web.Configuration@sipservermenu\",  ");
      out.print("sip_conf".equals(adminMenu) );
      out.write(");\r\n");
      out.write("\t");

		}

      out.write("\r\n");
      out.write("\t\t\r\n");
      out.write("\t");

	// In PBX mode, the system and maintenance categories use PBX beans for status, redundancy and
	// start/shutdown, and each can be hidden separately by its flag. Outside PBX mode both are
	// added unconditionally with SIP beans. Note that the block-list item is selected on blocklist
	// in PBX mode but on sip_blocklist otherwise.
	if( "true".equals(pbx) ){

if( !hideSystem ){
      out.write("\r\n");
      out.write("\t\t\t\tvar itemsSystemmenu = [];\r\n");
      out.write("\t\t\t\tvar mSystemmenu = {\r\n");
      out.write("\t\t\t\t\tcategory_id : \"system\",\r\n");
      out.write("\t\t\t\t\ttitle : \"SYSTEM\",\r\n");
      out.write("\t\t\t\t\topen : true,\r\n");
      out.write("\t\t\t\t\ttoggleable : true,\r\n");
      out.write("\t\t\t\t\titems : itemsSystemmenu\r\n");
      out.write("\t\t\t\t};\r\n");
      out.write("\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxServerStatus\",  \"Status\", itemsSystemmenu, \"pbxadmin.web.PbxServerStatus@system\",  ");
      out.print("status".equals(adminMenu) );
      out.write(" );\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
      out.print("blocklist".equals(adminMenu) );
      out.write(");\r\n");
      out.write("\t\t\t\t");
// Provisioning appears only when Provisioning.isEnable() is true. The same check guards it in the
// system category of both modes and in the domain category.
if( Provisioning.isEnable() ){
      out.write("\r\n");
      out.write("\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
      out.print("provisioning".equals(adminMenu) );
      out.write("); \r\n");
      out.write("\t\t\t    ");
}
      out.write("\r\n");
      out.write("\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
      out.print("openflow".equals(adminMenu));
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxAutoSync\",  \"Redundancy\", itemsSystemmenu, \"pbxadmin.web.PbxAutoSync@system\",  ");
      out.print("redundancy".equals(adminMenu) );
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
      out.print("tools".equals(adminMenu) );
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
      out.print("diagnostics".equals(adminMenu) );
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
      out.print("sysadmin".equals(adminMenu) );
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
      out.print("email".equals(adminMenu) );
      out.write(");\r\n");
      out.write("\t\t\t\t\r\n");
      out.write("\t\t");
}
      out.write("\r\n");
      out.write("\t\t");
if( !hideMaintenance ){
      out.write("\t\t\t\t\t\r\n");
      out.write("\t\t\t\tvar itemsMaintemenu = [];\r\n");
      out.write("\t\t\t\tvar mMaintemenu = {\r\n");
      out.write("\t\t\t\t\tcategory_id : \"maintenance\",\r\n");
      out.write("\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n");
      out.write("\t\t\t\t\topen : true,\r\n");
      out.write("\t\t\t\t\ttoggleable : true,\r\n");
      out.write("\t\t\t\t\titems : itemsMaintemenu\r\n");
      out.write("\t\t\t\t};\r\n");
      out.write("\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n");
      // In PBX mode, start/shutdown and software maintenance point to PBX beans.
      out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxInvoker\", \"Start/Shutdown\", itemsMaintemenu, \"pbxadmin.web.PbxInvoker@maintenance\", ");
      out.print("start_shutdown".equals(adminMenu));
      out.write(" );\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxManage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"pbxadmin.web.PbxManage&page=backup@maintenance\",  ");
      out.print("software".equals(adminMenu) );
      out.write(" ); \r\n");
      out.write("\t\t\t\t//addSidemenuCategoryItem(\"pbxadmin.web.PbxSettings\",  \"Settings\", itemsMaintemenu, \"pbxadmin.web.PbxSettings@maintenance\",  ");
      out.print("m_settings".equals(adminMenu) );
      out.write(" ); \r\n");
      out.write("\t\t\t");
}

	}
	else{

      // Non-PBX system category. It has the same items as the PBX one, except that status and
      // redundancy use SIP beans.
      out.write("\r\n");
      out.write("\t\t\t\tvar itemsSystemmenu = [];\r\n");
      out.write("\t\t\t\tvar mSystemmenu = {\r\n");
      out.write("\t\t\t\t\tcategory_id : \"system\",\r\n");
      out.write("\t\t\t\t\ttitle : \"SYSTEM\",\r\n");
      out.write("\t\t\t\t\topen : true,\r\n");
      out.write("\t\t\t\t\ttoggleable : true,\r\n");
      out.write("\t\t\t\t\titems : itemsSystemmenu\r\n");
      out.write("\t\t\t\t};\r\n");
      out.write("\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerStatus\",  \"Status\", itemsSystemmenu, \"sipadmin.web.ServerStatus@system\",  ");
      out.print("status".equals(adminMenu) );
      out.write(" );\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
      out.print("sip_blocklist".equals(adminMenu) );
      out.write(");\r\n");
      out.write("\t\t\t\t");
if( Provisioning.isEnable() ){
      out.write("\r\n");
      out.write("\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
      out.print("provisioning".equals(adminMenu) );
      out.write("); \r\n");
      out.write("\t\t\t    ");
}
      out.write("\r\n");
      out.write("\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
      out.print("openflow".equals(adminMenu));
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SipAutoSync\",  \"Redundancy\", itemsSystemmenu, \"sipadmin.web.SipAutoSync@system\",  ");
      out.print("redundancy".equals(adminMenu) );
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
      out.print("tools".equals(adminMenu) );
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
      out.print("diagnostics".equals(adminMenu) );
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
      out.print("sysadmin".equals(adminMenu) );
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
      out.print("email".equals(adminMenu) );
      out.write(");\r\n");
      out.write("\r\n");
      out.write("\t\t\t\tvar itemsMaintemenu = [];\r\n");
      out.write("\t\t\t\tvar mMaintemenu = {\r\n");
      out.write("\t\t\t\t\tcategory_id : \"maintenance\",\r\n");
      out.write("\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n");
      // Unlike the PBX maintenance category, which sets open to true, this one writes no open
      // flag.
      out.write("\t\t\t\t\t//open : false,\r\n");
      out.write("\t\t\t\t\ttoggleable : true,\r\n");
      out.write("\t\t\t\t\titems : itemsMaintemenu\r\n");
      out.write("\t\t\t\t};\r\n");
      out.write("\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerInvoker\",  \"Start/Shutdown\", itemsMaintemenu, \"sipadmin.web.ServerInvoker@maintenance\",  ");
      out.print("start_shutdown".equals(adminMenu));
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Manage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"sipadmin.web.Manage&page=backup@maintenance\",  ");
      out.print("software".equals(adminMenu) );
      out.write(" ); \r\n");
      out.write("\t\t\t\t//addSidemenuCategoryItem(\"sipadmin.web.SipSettings\",  \"Settings\", itemsMaintemenu, \"sipadmin.web.SipSettings@maintenance\",  ");
      out.print("m_settings".equals(adminMenu) );
      out.write(" );\r\n");
      out.write("\t\t");

	}
	
	} else {
		// Domain login: builds the domain category. A null bean or a null process domain gives an
		// empty prDomainParam.
		String processDomain = null;
		SipAdminBase domainBean = (SipAdminBase)menuBean;
		if( domainBean != null ){
			processDomain = domainBean.getProcessDomain();
		}
		String prDomainParam;
		if( processDomain == null ){
			prDomainParam = "";
		}
		else{
			// The encoded domain is appended as _prdomain to the user and domain links, but not to
			// their menu ids, so the ids stay the same for every domain. Example: a null domain
			// gives the plain link sipadmin.web.SvUsersList.
			prDomainParam = "&_prdomain=" + NetUtil.encodeURLParam(processDomain, "UTF-8");
		}

      out.write("\r\n");
      out.write("\t\tvar itemsDomain = [];\r\n");
      out.write("\t\tvar mDomain = {\r\n");
      out.write("\t\t\tcategory_id : \"domainmenu\",\r\n");
      out.write("\t\t\ttitle : \"Domain\",\r\n");
      out.write("\t\t\t//\"toggleable\" : true,\r\n");
      out.write("\t\t\t\"items\" : itemsDomain\r\n");
      out.write("\t\t}\r\n");
      out.write("\t\t_SIDEMENU_CATEGORIES.push( mDomain );\r\n");
      out.write("\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList");
      out.print(prDomainParam);
      out.write("\",  \"User Authentication\", itemsDomain, \"sipadmin.web.SvUsersList@domainmenu\",  ");
      out.print("sip_users".equals(adminMenu) );
      out.write(");\r\n");
      out.write("\t\taddSidemenuCategoryItem(\"sipadmin.web.DomainEdit");
      out.print( prDomainParam );
      out.write("\",  \"Domains\", itemsDomain, \"sipadmin.web.DomainEdit@domainmenu\",  ");
      out.print("sip_domain".equals(adminMenu) );
      out.write(");\r\n");
      out.write("\t\t");
if( Provisioning.isEnable() ){
      out.write("\r\n");
      out.write("\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsDomain, \"sipadmin.web.ProvisioningDevices@domainmenu\", ");
      out.print("provisioning".equals(adminMenu) );
      out.write("); \r\n");
      out.write("\t\t");
}
      out.write("\r\n");
      out.write("\t\t");

	}

      out.write("\r\n");
      out.write("\r\n");
   } else {

 	// For a non-admin login, login is set to domain, which sends the builder to its domain branch.
 	// _jsp_sip_domain carries getLoginDomain(). _jsp_sip_advanced is not set on this path; it is
 	// read only by the server-category branch, which is not taken here.
 	request.setAttribute( "_jsp_sip_menu",  menu);
 	request.setAttribute( "_jsp_sip_login",  "domain");
	request.setAttribute( "_jsp_sip_pbx",  com.galvetix.sipadmin.SipAdminBase.bPbx ? "true" : "false" );
	request.setAttribute( "_jsp_sip_domain",  sipadminBase.getLoginDomain() );

      out.write("\t\t\t   \r\n");
      out.write("   ");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

	// Second copy of the admin builder, run with this path's attributes. With login equal to
	// domain, only the domain category at its end is produced.
	String adminMenu = (String)request.getAttribute("_jsp_sip_menu");
	String login = (String)request.getAttribute("_jsp_sip_login");
	String advanced = (String)request.getAttribute("_jsp_sip_advanced");
	String pbx = (String)request.getAttribute("_jsp_sip_pbx");
	String domain = (String)request.getAttribute("_jsp_sip_domain");
	Bean menuBean = (Bean)Bean.getBean(request, response);
	PbxBean pbxMenuBean = (PbxBean)request.getAttribute("_jsp_pbx_bean");
	boolean hideSipServer = false;
	boolean hideSystem = false;
	boolean hideMaintenance = false;
	if( pbxMenuBean != null && !pbxMenuBean.isSA(menuBean) ){
		hideSipServer = true;
		hideSystem = true;
		hideMaintenance = true;
	}

// Not taken on this path, since login was just set to domain. The hide flags computed above
// therefore have no effect here.
if( !"domain".equals(login) ){
if( !hideSipServer ){
      out.write("\r\n");
      out.write("\t\t\tvar itemsSipserver = [];\r\n");
      out.write("\t\t\tvar mSipServer = {\r\n");
      out.write("\t\t\t\tcategory_id : \"sipservermenu\",\r\n");
      out.write("\t\t\t\ttitle : \"SIP SERVER\",\r\n");
      out.write("\t\t\t\ttoggleable : false,\r\n");
      out.write("\t\t\t\titems : itemsSipserver\r\n");
      out.write("\t\t\t};\r\n");
      out.write("\t\t\t_SIDEMENU_CATEGORIES.push( mSipServer );\r\n");
      out.write("\t\t\t\t\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.RegisterdList\",  \"Registered Clients\", itemsSipserver, \"sipadmin.web.RegisterdList@sipservermenu\",  ");
      out.print("sip_registered".equals(adminMenu) );
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  ");
      out.print("sip_sessions".equals(adminMenu) );
      out.write(");\r\n");
      out.write("\t\r\n");
      out.write("\t\t\t");
if( SipAdminBase.isUseAuthDb() ){
      out.write("\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList\",  \"User Authentication\", itemsSipserver, \"sipadmin.web.SvUsersList@sipservermenu\",  ");
      out.print("sip_users".equals(adminMenu) );
      out.write(");\r\n");
      out.write("\t\t\t");
}
      out.write("\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DialPlan\",  \"Dial Plan\", itemsSipserver, \"sipadmin.web.DialPlan@sipservermenu\",  ");
      out.print("sip_dialplan".equals(adminMenu));
      out.write(");\r\n");
      out.write("\t\t\t\t\t   \r\n");
      out.write("\t\t\t");
if( !"true".equals(pbx) || "true".equals(advanced)  ){
      out.write("\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.AliasList\",  \"Aliases\", itemsSipserver, \"sipadmin.web.AliasList@sipservermenu\",  ");
      out.print("sip_alias".equals(adminMenu) );
      out.write(");\r\n");
      out.write("\t\t\t");
}
      out.write("\r\n");
      out.write("\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionLogSelect\",  \"Logs\", itemsSipserver, \"sipadmin.web.SessionLogSelect@sipservermenu\",  ");
      out.print("sip_log".equals(adminMenu));
      out.write(");\r\n");
      out.write("\t\t\taddSidemenuCategoryItem(\"sipadmin.web.PnDeviceList\",  \"Push Notification\",  itemsSipserver, \"sipadmin.web.PnDeviceList@sipservermenu\",  ");
      out.print("sip_pn".equals(adminMenu));
      out.write(" );\r\n");
      out.write("\t\t\t");
if( !"true".equals(pbx) ){
      out.write("\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Domain\",  \"Domains\", itemsSipserver, \"sipadmin.web.Domain@sipservermenu\",  ");
      out.print("sip_domain".equals(adminMenu));
      out.write(" );\r\n");
      out.write("\t\t\t");
}
      out.write("\r\n");
      out.write("\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Configuration\",  \"Configuration\", itemsSipserver, \"sipadmin.web.Configuration@sipservermenu\",  ");
      out.print("sip_conf".equals(adminMenu) );
      out.write(");\r\n");
      out.write("\t");

		}

      out.write("\r\n");
      out.write("\t\t\r\n");
      out.write("\t");

	// Same split as above: PBX mode uses PBX beans and the hide flags, and the else part adds the
	// SIP system and maintenance categories unconditionally.
	if( "true".equals(pbx) ){

if( !hideSystem ){
      out.write("\r\n");
      out.write("\t\t\t\tvar itemsSystemmenu = [];\r\n");
      out.write("\t\t\t\tvar mSystemmenu = {\r\n");
      out.write("\t\t\t\t\tcategory_id : \"system\",\r\n");
      out.write("\t\t\t\t\ttitle : \"SYSTEM\",\r\n");
      out.write("\t\t\t\t\topen : true,\r\n");
      out.write("\t\t\t\t\ttoggleable : true,\r\n");
      out.write("\t\t\t\t\titems : itemsSystemmenu\r\n");
      out.write("\t\t\t\t};\r\n");
      out.write("\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxServerStatus\",  \"Status\", itemsSystemmenu, \"pbxadmin.web.PbxServerStatus@system\",  ");
      out.print("status".equals(adminMenu) );
      out.write(" );\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
      out.print("blocklist".equals(adminMenu) );
      out.write(");\r\n");
      out.write("\t\t\t\t");
if( Provisioning.isEnable() ){
      out.write("\r\n");
      out.write("\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
      out.print("provisioning".equals(adminMenu) );
      out.write("); \r\n");
      out.write("\t\t\t    ");
}
      out.write("\r\n");
      out.write("\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
      out.print("openflow".equals(adminMenu));
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxAutoSync\",  \"Redundancy\", itemsSystemmenu, \"pbxadmin.web.PbxAutoSync@system\",  ");
      out.print("redundancy".equals(adminMenu) );
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
      out.print("tools".equals(adminMenu) );
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
      out.print("diagnostics".equals(adminMenu) );
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
      out.print("sysadmin".equals(adminMenu) );
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
      out.print("email".equals(adminMenu) );
      out.write(");\r\n");
      out.write("\t\t\t\t\r\n");
      out.write("\t\t");
}
      out.write("\r\n");
      out.write("\t\t");
if( !hideMaintenance ){
      out.write("\t\t\t\t\t\r\n");
      out.write("\t\t\t\tvar itemsMaintemenu = [];\r\n");
      out.write("\t\t\t\tvar mMaintemenu = {\r\n");
      out.write("\t\t\t\t\tcategory_id : \"maintenance\",\r\n");
      out.write("\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n");
      out.write("\t\t\t\t\topen : true,\r\n");
      out.write("\t\t\t\t\ttoggleable : true,\r\n");
      out.write("\t\t\t\t\titems : itemsMaintemenu\r\n");
      out.write("\t\t\t\t};\r\n");
      out.write("\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxInvoker\", \"Start/Shutdown\", itemsMaintemenu, \"pbxadmin.web.PbxInvoker@maintenance\", ");
      out.print("start_shutdown".equals(adminMenu));
      out.write(" );\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxManage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"pbxadmin.web.PbxManage&page=backup@maintenance\",  ");
      out.print("software".equals(adminMenu) );
      out.write(" ); \r\n");
      out.write("\t\t\t\t//addSidemenuCategoryItem(\"pbxadmin.web.PbxSettings\",  \"Settings\", itemsMaintemenu, \"pbxadmin.web.PbxSettings@maintenance\",  ");
      out.print("m_settings".equals(adminMenu) );
      out.write(" ); \r\n");
      out.write("\t\t\t");
}

	}
	else{

      out.write("\r\n");
      out.write("\t\t\t\tvar itemsSystemmenu = [];\r\n");
      out.write("\t\t\t\tvar mSystemmenu = {\r\n");
      out.write("\t\t\t\t\tcategory_id : \"system\",\r\n");
      out.write("\t\t\t\t\ttitle : \"SYSTEM\",\r\n");
      out.write("\t\t\t\t\topen : true,\r\n");
      out.write("\t\t\t\t\ttoggleable : true,\r\n");
      out.write("\t\t\t\t\titems : itemsSystemmenu\r\n");
      out.write("\t\t\t\t};\r\n");
      out.write("\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerStatus\",  \"Status\", itemsSystemmenu, \"sipadmin.web.ServerStatus@system\",  ");
      out.print("status".equals(adminMenu) );
      out.write(" );\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
      out.print("sip_blocklist".equals(adminMenu) );
      out.write(");\r\n");
      out.write("\t\t\t\t");
if( Provisioning.isEnable() ){
      out.write("\r\n");
      out.write("\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
      out.print("provisioning".equals(adminMenu) );
      out.write("); \r\n");
      out.write("\t\t\t    ");
}
      out.write("\r\n");
      out.write("\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
      out.print("openflow".equals(adminMenu));
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SipAutoSync\",  \"Redundancy\", itemsSystemmenu, \"sipadmin.web.SipAutoSync@system\",  ");
      out.print("redundancy".equals(adminMenu) );
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
      out.print("tools".equals(adminMenu) );
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
      out.print("diagnostics".equals(adminMenu) );
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
      out.print("sysadmin".equals(adminMenu) );
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
      out.print("email".equals(adminMenu) );
      out.write(");\r\n");
      out.write("\r\n");
      out.write("\t\t\t\tvar itemsMaintemenu = [];\r\n");
      out.write("\t\t\t\tvar mMaintemenu = {\r\n");
      out.write("\t\t\t\t\tcategory_id : \"maintenance\",\r\n");
      out.write("\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n");
      out.write("\t\t\t\t\t//open : false,\r\n");
      out.write("\t\t\t\t\ttoggleable : true,\r\n");
      out.write("\t\t\t\t\titems : itemsMaintemenu\r\n");
      out.write("\t\t\t\t};\r\n");
      out.write("\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerInvoker\",  \"Start/Shutdown\", itemsMaintemenu, \"sipadmin.web.ServerInvoker@maintenance\",  ");
      out.print("start_shutdown".equals(adminMenu));
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Manage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"sipadmin.web.Manage&page=backup@maintenance\",  ");
      out.print("software".equals(adminMenu) );
      out.write(" ); \r\n");
      out.write("\t\t\t\t//addSidemenuCategoryItem(\"sipadmin.web.SipSettings\",  \"Settings\", itemsMaintemenu, \"sipadmin.web.SipSettings@maintenance\",  ");
      out.print("m_settings".equals(adminMenu) );
      out.write(" );\r\n");
      out.write("\t\t");

	}
	
	} else {
		// processDomain comes from the request bean's getProcessDomain(), not from the
		// _jsp_sip_domain attribute read above.
		String processDomain = null;
		SipAdminBase domainBean = (SipAdminBase)menuBean;
		if( domainBean != null ){
			processDomain = domainBean.getProcessDomain();
		}
		String prDomainParam;
		if( processDomain == null ){
			prDomainParam = "";
		}
		else{
			prDomainParam = "&_prdomain=" + NetUtil.encodeURLParam(processDomain, "UTF-8");
		}

      // The domain category holds user authentication, domain editing and, when enabled,
      // provisioning. Both links carry the domain parameter worked out above.
      out.write("\r\n");
      out.write("\t\tvar itemsDomain = [];\r\n");
      out.write("\t\tvar mDomain = {\r\n");
      out.write("\t\t\tcategory_id : \"domainmenu\",\r\n");
      out.write("\t\t\ttitle : \"Domain\",\r\n");
      out.write("\t\t\t//\"toggleable\" : true,\r\n");
      out.write("\t\t\t\"items\" : itemsDomain\r\n");
      out.write("\t\t}\r\n");
      out.write("\t\t_SIDEMENU_CATEGORIES.push( mDomain );\r\n");
      out.write("\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList");
      out.print(prDomainParam);
      out.write("\",  \"User Authentication\", itemsDomain, \"sipadmin.web.SvUsersList@domainmenu\",  ");
      out.print("sip_users".equals(adminMenu) );
      out.write(");\r\n");
      out.write("\t\taddSidemenuCategoryItem(\"sipadmin.web.DomainEdit");
      out.print( prDomainParam );
      out.write("\",  \"Domains\", itemsDomain, \"sipadmin.web.DomainEdit@domainmenu\",  ");
      out.print("sip_domain".equals(adminMenu) );
      out.write(");\r\n");
      out.write("\t\t");
if( Provisioning.isEnable() ){
      out.write("\r\n");
      out.write("\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsDomain, \"sipadmin.web.ProvisioningDevices@domainmenu\", ");
      out.print("provisioning".equals(adminMenu) );
      out.write("); \r\n");
      out.write("\t\t");
}
      out.write("\r\n");
      out.write("\t\t");

	}

      out.write("\r\n");
      out.write("\r\n");
      out.write("   ");
 }

      out.write("\r\n");
      out.write("\r\n");
      out.write("//-->\r\n");
      out.write("</script>\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n");
      out.write("<!--\r\n");
      // Registers this page's display callback. It saves the ExConfig bean name as the page to
      // reopen through setSaOpenPage, then calls initPage. It returns nothing, so it adds no
      // deferred and does not delay the body. initPage is defined in a later script block; that
      // works because the callback runs only at ready time.
      out.write("addOnBeforeDisplay(\r\n");
      out.write("\tfunction(){\r\n");
      out.write("\t\tsetSaOpenPage( '");
      out.print( exConfigBean.getBeanName());
      out.write("' );\r\n");
      out.write("\t\tinitPage();\r\n");
      out.write("\t}\r\n");
      out.write(");\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("//-->\r\n");
      out.write("</script>\r\n");
      out.write("\r\n");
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
      out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/SipRightTop_common.css\" />");
      out.write("-->\r\n");
// Fetches the bean again for the tab strip. getMenu(1) picks the tab set, and getMenu(2) names the
// tab to mark active in the parent frame.
com.galvetix.sipadmin.SipAdminBase rightTopBean = (com.galvetix.sipadmin.SipAdminBase)com.galvetix.web.Bean.getBean(request,response);
String tabMenu = rightTopBean.getMenu(1);
String tabSubMenu = rightTopBean.getMenu(2);

      out.write("\r\n");
      out.write("<script type=\"text/javascript\">\r\n");
      // tabMenuData starts empty, so a menu key that matches none of the branches below sends an
      // empty tab list. Each branch replaces it with an array holding one inner array of tab
      // entries.
      out.write("\tvar tabMenuData = [];\r\n");
      out.write("</script>\r\n");

	// status gives two tabs outside PBX mode and four in PBX mode, where PBX and media server
	// status come first.
	if( "status".equals(tabMenu) ){
		if( !SipAdminBase.bPbx ){

      out.write("\r\n");
      out.write("\t");
      out.write("<script type=\"text/javascript\">\r\n");
      out.write("\t\ttabMenuData = [[\r\n");
      out.write("\t\t\t{name:\"SIP Server\",id:\"serverstatus\",bean:\"sipadmin.web.ServerStatus\"},\r\n");
      out.write("        \t{name:\"System\",id:\"system_status\",bean:\"sipadmin.web.SystemStatus\"}\r\n");
      out.write("\t\t]];\r\n");
      out.write("\t");
      out.write("</script>\r\n");

		}
		else{

      out.write("\r\n");
      out.write("\t");
      out.write("<script type=\"text/javascript\">\r\n");
      out.write("\t\ttabMenuData = [[\r\n");
      out.write("            \t{name:\"PBX\",id:\"pbx_status\",bean:\"pbxadmin.web.PbxServerStatus\"},\r\n");
      out.write("            \t{name:\"Media Server\",id:\"ms_status\",bean:\"pbxadmin.web.PbxServerStatus&page=ms\"},\r\n");
      out.write("            \t{name:\"SIP Server\",id:\"serverstatus\",bean:\"sipadmin.web.ServerStatus\"},\r\n");
      out.write("            \t{name:\"System\",id:\"system_status\",bean:\"sipadmin.web.SystemStatus\"}\r\n");
      out.write("\t\t]];\r\n");
      out.write("\t");
      out.write("</script>\r\n");

		}
	}
	else if("sip_registered".equals(tabMenu)) {
		// The Manual Register tab requires the user config property sipadmin.reg.manual to be
		// exactly true. A null config, or any other value, leaves tabMenuData empty for this menu.
		Properties prop = SipAdminBase.getCurrentUserConfigProperties();
		String isUseReg = null;
		if ( null != prop ) {
			isUseReg = prop.getProperty("sipadmin.reg.manual");
		}
		if ("true".equals(isUseReg)){

      out.write("\r\n");
      out.write("\t");
      out.write("<script type=\"text/javascript\">\r\n");
      out.write("\t\ttabMenuData = [[\r\n");
      out.write("\t\t\t{name:\"Registered Clients\",id:\"list\",bean:\"sipadmin.web.RegisterdList\"},\r\n");
      out.write("\t\t\t{name:\"Manual Register\",id:\"new\",bean:\"sipadmin.web.RegisterNew\"}\r\n");
      out.write("\t\t]];\r\n");
      out.write("\t");
      out.write("</script>\r\n");

		}
	}
	else if( "sip_dialplan".equals(tabMenu) ){

      out.write("\r\n");
      out.write("\t");
      out.write("<script type=\"text/javascript\">\r\n");
      out.write("\t\ttabMenuData = [[\r\n");
      out.write("\t\t\t{name:\"Rules\",id:\"dialplan\",bean:\"sipadmin.web.DialPlan\"},\r\n");
      out.write("\t\t\t{name:\"Preliminary\",id:\"pre_dialplan\",bean:\"sipadmin.web.DialPlan&type=1\"},\r\n");
      out.write("\t\t\t{name:\"History\",id:\"dialplan_history\",bean:\"sipadmin.web.DialPlanHistory\"},\r\n");
      out.write("\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.DialPlanImport\"}\r\n");
      out.write("\t\t]];\r\n");
      out.write("\t");
      out.write("</script>\r\n");
      out.write("\r\n");
   }
   else if("sip_alias".equals(tabMenu) ){

      out.write("\r\n");
      out.write("\t");
      out.write("<script type=\"text/javascript\">\r\n");
      out.write("\t\ttabMenuData = [[\r\n");
      out.write("\t\t\t{name:\"Aliases\",id:\"alias\",bean:\"sipadmin.web.AliasList\"},\r\n");
      out.write("\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.AliasImport\"}\r\n");
      out.write("\t\t]];\r\n");
      out.write("\t");
      out.write("</script>\r\n");

   }
   else if( "sip_users".equals(tabMenu) ){ 

      out.write("\r\n");
      out.write("\t");
      out.write("<script type=\"text/javascript\">\r\n");
      out.write("\t\ttabMenuData = [[\r\n");
      out.write("\t\t\t{name:\"User Authentication\",id:\"users\",bean:\"sipadmin.web.SvUsersList\"},\r\n");
      out.write("\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.SvUsersImport\"}\r\n");
      out.write("\t\t]];\r\n");
      out.write("\t");
      out.write("</script>\r\n");

   }
   else if( "sip_conf".equals(tabMenu) ){

      out.write("\r\n");
      out.write("\t");
      out.write("<script type=\"text/javascript\">\r\n");
      out.write("\t\t");
// key gets the commas right. It starts at 1; the first entry clears it without writing a comma,
// and each later entry writes a comma first. Example: getConfCount() of 3 writes conf0, conf1 and
// conf2 with two commas; with a count of 0 and advanced enabled, the Advanced entry is written
// alone with no comma.
int key = 1;
      out.write("\r\n");
      out.write("\t\tvar tabMenuData = [[\r\n");
      out.write("\t\t\t");
for( int i=0;i<Configuration.getConfCount();i++ ){ if(key==1){key=0;}else{out.print(",");} 
      out.write("\r\n");
      out.write("\t\t\t\t{name:\"");
      // ptitle is indexed with the same i, so it must hold at least getConfCount() entries, or an
      // ArrayIndexOutOfBoundsException reaches the catch block.
      out.print(Configuration.ptitle[i]);
      out.write("\",id:\"");
      out.print("conf"+i);
      // Each tab opens Configuration with submenu set to its index, so tab conf2 opens submenu=2.
      out.write("\",bean:\"sipadmin.web.Configuration&submenu=");
      out.print(i);
      out.write("\"}\r\n");
      out.write("\t\t\t");
}
      out.write("\r\n");
      out.write("\t\t\t");
// The Advanced tab, which opens this page's own bean, is added only when isEnabledAdvanced() is
// true. It shares the key flag, so its comma depends on whether any conf tab came first.
if(SipAdminBase.isEnabledAdvanced() ) { if(key==1){key=0;}else{out.print(",");} 
      out.write("\r\n");
      out.write("\t\t\t\t{name:\"Advanced\",id:\"conf_ex\",bean:\"sipadmin.web.ExConfig\"}\r\n");
      out.write("\t\t\t");
}
      out.write("\r\n");
      out.write("\t\t]];\r\n");
      out.write("\t");
      out.write("</script>\r\n");
      out.write("\r\n");
   }
   else if( "redundancy".equals(tabMenu) ){

      out.write("\r\n");
      out.write("\t");
      out.write("<script type=\"text/javascript\">\r\n");
      out.write("\t\ttabMenuData = [[\r\n");
      out.write("   \t\t\t");
	// Only the Auto Sync tab depends on PBX mode. Mirroring and Heartbeat follow in both modes,
	// which is why the comma after Auto Sync is safe.
	if( SipAdminBase.bPbx ){

      out.write("\r\n");
      out.write("\t\t\t\t{name:\"Auto Sync\",id:\"autosync\",bean:\"pbxadmin.web.PbxAutoSync\"},\r\n");
      out.write("\t\t\t");
	} else {

      out.write("\r\n");
      out.write("\t\t\t\t{name:\"Auto Sync\",id:\"sip_autosync\",bean:\"sipadmin.web.SipAutoSync\"},\r\n");
      out.write("\t\t\t");
	}

      out.write("\r\n");
      out.write("\t\t\t{name:\"Mirroring\",id:\"sip_mirroring\",bean:\"sipadmin.web.Redundancy\"},\r\n");
      out.write("\t\t\t{name:\"Heartbeat\",id:\"sip_heartbeat\",bean:\"sipadmin.web.Heartbeat\"}\r\n");
      out.write("\t\t]];\r\n");
      out.write("\t");
      out.write("</script>\r\n");
      out.write("\t");
   }
   else if( "sip_log".equals(tabMenu) ){

      out.write("\r\n");
      out.write("\t");
      out.write("<script type=\"text/javascript\">\r\n");
      out.write("\t\ttabMenuData = [[\r\n");
      out.write("\t\t\t{name:\"Session logs\",id:\"sip_sessionlogselect\",bean:\"sipadmin.web.SessionLogSelect\"},\r\n");
      out.write("\t\t\t{name:\"Error logs\",id:\"sip_errorlogselect\",bean:\"sipadmin.web.ErrorLogSelect\"},\r\n");
      out.write("\t\t\t{name:\"Blocked logs\",id:\"sip_blockedlogselect\",bean:\"sipadmin.web.BlockedLogSelect\"},\r\n");
      out.write("\t\t\t{name:\"Push Notification logs\",id:\"sip_pnlogselect\",bean:\"sipadmin.web.PnLogSelect\"}\r\n");
      out.write("\t\t]];\r\n");
      out.write("\t");
      out.write("</script>\r\n");
      out.write("\r\n");
   }
   else if( "sip_blocklist".equals( tabMenu ) ){ /* blocklist  */

      out.write("\r\n");
      out.write("\t");
      out.write("<script type=\"text/javascript\">\r\n");
      out.write("\t\ttabMenuData = [[\r\n");
      out.write("\t\t\t{name:\"Blocked IP Address\",id:\"sip_blocklistIpaddress\",bean:\"sipadmin.web.BlocklistIpaddress\"},\r\n");
      out.write("\t\t\t{name:\"Blocked User Name\",id:\"sip_blocklistUsername\",bean:\"sipadmin.web.BlocklistUsername\"},\r\n");
      out.write("\t\t\t{name:\"Filtering Policy\",id:\"sip_blocklistFilteringpolicyList\",bean:\"sipadmin.web.BlocklistFilteringpolicyList\"},\r\n");
      out.write("\t\t\t{name:\"Settings\",id:\"sip_blocklistsettings\",bean:\"sipadmin.web.BlocklistSettings\"}\r\n");
      out.write("\t\t]];\r\n");
      out.write("\t");
      out.write("</script>\r\n");

   }
   else if( "provisioning".equals( tabMenu ) ){

      out.write("\r\n");
      out.write("\t");
      out.write("<script type=\"text/javascript\">\r\n");
      out.write("\t\ttabMenuData = [[\r\n");
      out.write("\t\t\t{name:\"Devices\",id:\"devices\",bean:\"sipadmin.web.ProvisioningDevices\"},\r\n");
      out.write("\t\t\t{name:\"Import/Export\",id:\"csv\",bean:\"sipadmin.web.ProvisioningCsv\"},\r\n");
      out.write("\t\t\t{name:\"Model\",id:\"model\",bean:\"sipadmin.web.ProvisioningModel\"},\r\n");
      out.write("\t\t\t{name:\"Log\",id:\"log\",bean:\"sipadmin.web.ProvisioningLog\"},\r\n");
      out.write("\t\t\t{name:\"Pending\",id:\"pending\",bean:\"sipadmin.web.ProvisioningPending\"},\r\n");
      out.write("\t\t\t{name:\"Start/Stop\",id:\"startstop\",bean:\"sipadmin.web.ProvisioningStartStop\"},\r\n");
      out.write("\t\t\t{name:\"Test\",id:\"test\",bean:\"sipadmin.web.ProvisioningTest\"}\r\n");
      out.write("\t\t]];\r\n");
      out.write("\t");
      out.write("</script>\r\n");

   }
   else if( "sip_pn".equals( tabMenu ) ){  /* pn  */

      out.write("\r\n");
      out.write("\t");
      out.write("<script type=\"text/javascript\">\r\n");
      out.write("\t\ttabMenuData = [[\r\n");
      out.write("   \t\t\t{name:\"Devices\",id:\"sip_pndevice\",bean:\"sipadmin.web.PnDeviceList\"},\r\n");
      out.write("\t\t\t{name:\"Application\",id:\"sip_application\",bean:\"sipadmin.web.PnApplicationList\"},\r\n");
      out.write("\t\t\t{name:\"Settings\",id:\"sip_settings\",bean:\"sipadmin.web.PnSettings\"}\r\n");
      out.write("\t\t]];\r\n");
      out.write("\t");
      out.write("</script>\r\n");

   }
   else if("email".equals(tabMenu)){

      out.write("\r\n");
      out.write("\t");
      out.write("<script type=\"text/javascript\">\r\n");
      out.write("\t\ttabMenuData = [[\r\n");
      out.write("   \t\t\t{name:\"Email History\",id:\"email_history\",bean:\"sipadmin.web.EmailHistory\"},\r\n");
      out.write("\t\t\t{name:\"Send\",id:\"email_send\",bean:\"sipadmin.web.EmailSend\"},\r\n");
      out.write("\t\t\t{name:\"Settings\",id:\"email_settings\",bean:\"sipadmin.web.EmailSettings\"}\r\n");
      out.write("\t\t]];\r\n");
      out.write("\t");
      out.write("</script>\r\n");

   }
   else if( "openflow".equals(tabMenu) ){

      out.write("\r\n");
      out.write("<script type=\"text/javascript\">\r\n");
      out.write("\ttabMenuData = [[\r\n");
      out.write("       \t\t{name:\"OpenFlow Settings\",id:\"openflow_settings\",bean:\"sipadmin.web.OpenFlowSettings\"},\r\n");
      out.write("       \t\t{name:\"OpenFlow Diagnostics\",id:\"openflow_tools\",bean:\"sipadmin.web.OpenFlowTools\"}\r\n");
      out.write("\t]];\r\n");
      out.write("</script>\r\n");

   }
   else if( "software".equals(tabMenu) ){
	   // PBX software tabs: Back Up and Restore are fixed. Each optional entry begins with its own
	   // comma, so any mix of them still forms a valid array. Report needs isMT(), Software Update
	   // needs isPbxMultiPbx() to be false, and Activate License needs isSaxaSmall() to be false.
	   if( SipAdminBase.bPbx  ){

      out.write("\r\n");
      out.write("\t\t\t");
      out.write("<script type=\"text/javascript\">\r\n");
      out.write("\t\t\t\ttabMenuData = [[\r\n");
      out.write("\t\t\t\t\t{name:\"Back Up\",id:\"pbx_backup\",bean:\"pbxadmin.web.PbxManage&page=backup\"},\r\n");
      out.write("\t\t\t\t\t{name:\"Restore\",id:\"pbx_restore\",bean:\"pbxadmin.web.PbxManage&page=restore\"}\r\n");
      out.write("\t\t\t\t\t");
	  if(SipAdminBase.pbxBean.isMT()){
      out.write("\r\n");
      out.write("\t\t\t\t\t\t,{name:\"Report\",id:\"pbx_report\",bean:\"pbxadmin.web.PbxTenantReport\"}\r\n");
      out.write("\t\t\t\t\t");
	  }
      out.write("\r\n");
      out.write("\t\t\t\t\t");
	  if (!SipAdminBase.pbxBean.isPbxMultiPbx()) {
      out.write("\r\n");
      out.write("\t\t\t\t\t\t,{name:\"Software Update\",id:\"pbx_update\",bean:\"pbxadmin.web.PbxUpdate\"}\r\n");
      out.write("\t\t\t\t\t");
	  }
      out.write("\r\n");
      out.write("\t\t\t\t\t");
	  if(!SipAdminBase.pbxBean.isSaxaSmall()){
      out.write("\r\n");
      out.write("\t\t\t\t\t\t,{name:\"Activate License\",id:\"pbx_reactivate\",bean:\"pbxadmin.web.PbxReactivate\"}\r\n");
      out.write("\t\t\t\t\t");
      }
      out.write("\r\n");
      out.write("\t\t\t\t\t");
	  // Remote Support appears when the remote.support property is at least three characters long.
	  // The default empty string has length 0 and leaves it out, and so does a two-character
	  // value.
	  if( SipAdminBase.pbxBean.getPbxProp().getProperty("remote.support", "").length() >= 3 ){
      out.write("\r\n");
      out.write("\t\t\t\t\t\t,{name:\"Remote Support\",id:\"pbx_support\",bean:\"pbxadmin.web.PbxSupport\"}\r\n");
      out.write("\t\t\t\t\t");
	  }
      out.write("\r\n");
      out.write("\t\t\t\t]];\r\n");
      out.write("\t\t\t");
      out.write("</script>\r\n");
      out.write("\t\t");

	}
	else{

      out.write("\r\n");
      out.write("\t\t");
      out.write("<script type=\"text/javascript\">\r\n");
      out.write("\t\t\ttabMenuData = [[\r\n");
      out.write("\t\t\t\t{name:\"Back up\",id:\"sip_backup\",bean:\"sipadmin.web.Manage&page=backup\"},\r\n");
      out.write("\t\t\t\t{name:\"Restore\",id:\"sip_restore\",bean:\"sipadmin.web.Manage&page=restore\"},\r\n");
      out.write("\t\t\t\t{name:\"Update Software\",id:\"update\",bean:\"sipadmin.web.Update\"},\r\n");
      out.write("\t\t\t\t{name:\"Activate License\",id:\"sip_reactivate\",bean:\"sipadmin.web.Reactivate\"}\r\n");
      out.write("\t\t\t\t");
	// Outside PBX mode, the same length rule is applied to the current user config. A null config
	// leaves remoteSupport null, so the tab is left out.
	Properties prop = SipAdminBase.getCurrentUserConfigProperties();
	String remoteSupport = null;
	if ( null != prop ) {
		remoteSupport = prop.getProperty("remote.support", "");
	}
	if ( remoteSupport != null && remoteSupport.length() >= 3 ){

      out.write("\r\n");
      out.write("\t\t\t\t\t,{name:\"Remote Support\",id:\"sip_support\",bean:\"sipadmin.web.Support\"}\r\n");
      out.write("\t\t\t\t");

	}

      out.write("\r\n");
      out.write("\t\t\t]];\r\n");
      out.write("\t\t");
      out.write("</script>\r\n");
      out.write("\t");
	}
   }

      out.write("\r\n");
      out.write("<script type=\"text/javascript\">\r\n");
      // Hands the tabs to the admin frame in the parent window as soon as this script runs, with
      // getMenu(2) as the active tab id. The page therefore has to be loaded inside a frame whose
      // parent defines _FRAME_PAGE.
      out.write("window.parent._FRAME_PAGE.getAdminFrame().setTabMenu( tabMenuData, \"");
      out.print(tabSubMenu);
      out.write("\" );\r\n");
      out.write("\r\n");
      // initPage is empty, but it has to exist because the display callback registered earlier
      // calls it.
      out.write("function initPage(){\r\n");
      out.write("\r\n");
      out.write("}\r\n");
      out.write("\r\n");
      out.write("</script>\r\n");
      out.write("\r\n");
      out.write("<h1 class=\"title section_indent_l\" >");
      out.write("Advanced");
      out.write("</h1>\r\n");
      out.write("<div class=\"section_separator_l\">");
      out.write("</div>\r\n");
      out.write("<table class=\"t_content section_indent_l content_space\">");
      out.write("<tbody>");
      out.write("<tr>");
      out.write("<td>\r\n");

	// An empty message writes no message box. A non-empty one goes through HtmlUtil.escape before
	// it is placed in the div.
	if( exConfigBean.message.length() > 0 ){

      out.write("<div class=\"message\" >");
      out.print(HtmlUtil.escape(exConfigBean.message));
      out.write("</div>");

	}

      out.write("\r\n");
      out.write("<p>Edit property variables ");
      out.write("</p>\r\n");
      // Form f posts to gate with bean set to sipadmin.web.ExConfig and the edited text in the
      // exprop field. The Save button submits it through submitForm, which passes it to
      // _CONTENT_PAGE.submitForm rather than submitting the form directly.
      out.write("<form name=f action=\"gate\" method=\"post\" >\r\n");
      out.write("<input type=hidden name=bean value=sipadmin.web.ExConfig >\r\n");
      // The textarea starts with the bean's str text, passed through HtmlUtil.escape. maxlength
      // limits typing to 10000 characters in the browser, and the Reset button restores the
      // initial text.
      out.write("<textarea data-dojo-type=\"dijit/form/SimpleTextarea\" name=exprop cols=96 rows=25 maxlength=\"10000\" >");
      out.print(HtmlUtil.escape(exConfigBean.str));
      out.write("</textarea>");
      out.write("<br />\r\n");
      out.write("<div class=\"vivid\">");
      out.write("<button data-dojo-type=\"dijit/form/Button\" type=\"button\" onclick=\"javascript:submitForm( document.f );\" class=\"button_s\">Save");
      out.write("</button>");
      out.write("</div>\r\n");
      out.write("<button data-dojo-type=\"dijit/form/Button\" type=\"reset\" class=\"button_s\">Reset");
      out.write("</button>\r\n");
      out.write("</form>\r\n");
      out.write("\t\t\t\t\r\n");
      // A second form, fpost, posts to the same bean with an operation field that starts empty.
      out.write("<form name=\"fpost\" method=\"POST\" action=\"gate\" >\r\n");
      out.write("<input type=\"hidden\" name=\"bean\" value=\"sipadmin.web.ExConfig\" >\r\n");
      out.write("<input type=\"hidden\" name=\"operation\" value=\"\" >\r\n");
      out.write("</form>\r\n");
      out.write("</td>");
      out.write("</tr>");
      out.write("</tbody>");
      out.write("</table>\r\n");
      out.write("</body>\r\n");
      out.write("</html>\r\n");
    } catch (Throwable t) {
      // Discards buffered output before the exception is handled, so any error output does not
      // follow a partly written page. A writer with a buffer size of 0 is left alone.
      out = _jspx_out;
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // With the null error page URL given to getPageContext, handlePageException has no page to
      // forward to and rethrows the exception wrapped for the container.
      if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
    } finally {
      // Releases the page context on success and on failure alike, returning it to the factory
      // that created it.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
