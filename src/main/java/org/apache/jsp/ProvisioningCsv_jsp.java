/*
 * Renders the provisioning device CSV Import/Export admin page along with its shared head, side
 * menu and tab bar. _jspService writes the markup from top to bottom. It starts with the Dojo
 * loader setup and global JavaScript state taken from the session bean, then adds optional PBX
 * variables and side menu categories pushed into _SIDEMENU_CATEGORIES. It then writes the tab set
 * picked by getMenu(1) and finally the form fed by the ProvisioningCsv bean. Sections pass values
 * to later sections through "_jsp_*" request attributes that are set and then read back. In the
 * browser, Dojo parsing runs first, then _onReadyTop builds the content page and unhides the body
 * once every before-display callback has finished.
 */
package org.apache.jsp;

import com.galvetix.admintool.skin.SkinInfo;
import com.galvetix.sipadmin.PbxBean;
import com.galvetix.sipadmin.SipAdminBase;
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

public class ProvisioningCsv_jsp extends HttpJspBase {

    
  /**
   * Paths of the included page fragments, held in one static list shared by every instance of this
   * page class, filled once when the class loads and reported by getIncludes.
   */
  private static Vector _jspx_includes;

  static {
    // The initial capacity of nine matches the nine add calls below, so the vector is filled
    // without growing, and entries keep the order in which they are added.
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
   * Returns the static vector itself rather than a copy, so a caller that changes the list changes
   * it for every later request and every instance.
   */
  public List getIncludes() {
    return _jspx_includes;
  }

  /**
   * Serves each request to the page. It obtains a page context and writer, streams the whole HTML
   * document, and on any Throwable discards buffered output and hands the error to the page
   * context; the context is released in finally either way. Several session-bean lookups happen
   * along the way and each casts the result of Bean.getBean, so a bean of the wrong type raises
   * ClassCastException, which ends in the catch block.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    // All four start null so the catch and finally blocks can tell how far setup got before a
    // failure; if getPageContext throws, for example, pageContext is still null and
    // handlePageException is skipped.
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    JspWriter _jspx_out = null;


    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      // Set before getPageContext and getOut, because a servlet response only applies the charset
      // from the content type if it is set before the response writer is obtained.
      response.setContentType("text/html;charset=UTF8");
      // The arguments are this servlet, the request and response, no error page URL, a session
      // required, an 8192-byte output buffer and auto-flush on. Output beyond 8192 bytes is
      // therefore flushed to the client as the buffer fills, which limits what the catch block can
      // still discard.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();
      // Keeps the writer obtained here so the catch block can reset out to it before clearing its
      // buffer.
      _jspx_out = out;

      out.write("<!DOCTYPE html>\r\n");
      out.write("\r\n");
     // The session bean cast to this page's own ProvisioningCsv type; its message and models
     // fields are read near the end to render the status line and the Model select.
     com.galvetix.sipadmin.web.ProvisioningCsv ProvisioningFeature = (com.galvetix.sipadmin.web.ProvisioningCsv)Bean.getBean(request, response);
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");


  // The same lookup, cast to SipAdminBase, supplies the cookie suffix, window name, user, process
  // domain and bean name that the head script writes out.
  com.galvetix.sipadmin.SipAdminBase sipadmin_bean = (com.galvetix.sipadmin.SipAdminBase)Bean.getBean(request, response);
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
      // The title text is the static PN value followed by " Administration tool"; PN is printed as
      // it is.
      out.write("<title>");
      out.print(com.galvetix.sipadmin.SipAdminBase.PN );
      out.write(" Administration tool");
      out.write("</title>\r\n");
      out.write("\t");
      // rev_param is printed directly after the file name, so whatever it holds becomes part of
      // the stylesheet URL; the same value is appended to general.css and to the favicon below.
      out.write("<link rel=\"stylesheet\" type=\"text/css\" href=\"common/js/dojo/dijit/themes/galvetix/galvetix.css");
      out.print( com.galvetix.sipadmin.SipAdminBase.rev_param );
      out.write("\"/>\r\n");
      out.write("\t\t");
      // Hides the whole body, whose tag carries the class this rule names, until _showDocumentBody
      // sets display to block. Undecorated markup is therefore not seen while Dojo parses widgets
      // and the before-display callbacks finish.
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
      // Starts a JavaScript assignment; the computed cacheBustStr follows in the next print and
      // ";" closes the statement.
      out.write("\t\tCACHE_BUST = ");

	// cacheBustStr becomes the JavaScript literal false when getCacheBust returns null. Otherwise
	// it is the value passed through HtmlUtil.escapeDq and wrapped in single quotes, so a value of
	// v12 gives CACHE_BUST = 'v12';. Both dojoConfig below and the variables object read
	// CACHE_BUST.
	String cacheBust = com.galvetix.sipadmin.SipAdminBase.getCacheBust();
	String cacheBustStr = null;
	if( cacheBust == null ){
		cacheBustStr = "false";
	}
	else{
		cacheBustStr = "'" + com.galvetix.util.HtmlUtil.escapeDq(cacheBust) + "'";
	}


      out.print( cacheBustStr );
      out.write(";\r\n");
      // dojoConfig has to be defined before the loader script tag below runs, since the loader
      // reads this global when it starts. parseOnLoad is false because parsing is started
      // explicitly in the ready handler further down, and async true makes require load modules
      // asynchronously. Each package location is resolved against baseUrl, so dijit maps to
      // common/js/dojo/dijit.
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

	// getCookieSuffix is called again here. The value goes into the global _cookie_suffix, which
	// setSaOpenPage, setDomainOpenPage and setUserOpenPage append to their cookie names.
	String cookie_suffix= sipadmin_bean.getCookieSuffix();

      out.write("\t\tvar _cookie_suffix = \"");
      out.print(cookie_suffix );
      out.write("\";\r\n");
      out.write("\t//-->\r\n");
      out.write("\t");
      out.write("</script>\r\n");
      out.write("\t");
      // The loader file name is built as dojo, then whatever dojoExt returns, then .js.
      out.write("<script src='common/js/dojo/dojo/dojo");
      out.print( com.galvetix.sipadmin.SipAdminBase.dojoExt() );
      out.write(".js'>");
      out.write("</script>\r\n");
      out.write("\r\n");
      out.write("\t");
      out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/general.css");
      out.print( com.galvetix.sipadmin.SipAdminBase.rev_param );
      out.write("\" />\r\n");
      out.write("\t");
      out.write("<link rel=\"shortcut icon\" href=\"common/images/sip/favicon.ico");
      out.print( com.galvetix.sipadmin.SipAdminBase.rev_param );
      out.write("\" />\r\n");
      out.write("\t\r\n");
      out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n");
      out.write("<!--\r\n");
      // Sets scrollOnFocus on the shared _FormWidget prototype, so every form widget created
      // afterwards, including those made by the parser, inherits false and does not scroll the
      // page when it gains focus.
      out.write("\t\trequire(\r\n");
      out.write("\t\t\t[\"dijit/form/_FormWidget\"],\r\n");
      out.write("\t\t\tfunction( _FormWidget ){\r\n");
      out.write("\t\t           \t\t_FormWidget.prototype.scrollOnFocus = false;\r\n");
      out.write("\t\t\t}\r\n");
      out.write("\t\t);\r\n");
      out.write("\r\n");
      // Must exist before the side menu script later in the head pushes categories into it.
      // variables passes this same array as categories. The pushes run while the head is parsed,
      // and _onReadyTop runs only after Dojo is ready, so SipContentPage receives the filled
      // array.
      out.write("\t\t_SIDEMENU_CATEGORIES = [];\r\n");
      out.write("\t\t\r\n");
      out.write("\t\t_CONTENT_PAGE = null;\r\n");
      // Callbacks registered through addOnBeforeDisplay are run in order by _onReadyTop; each
      // receives the Deferred constructor and may return a deferred that delays showing the body.
      // The page script near the end of the head registers one such callback.
      out.write("\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS = [];\r\n");
      out.write("\t\tfunction addOnBeforeDisplay( func ){\r\n");
      out.write("\t\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS.push(func);\r\n");
      out.write("\t\t}\r\n");
      out.write("\r\n");
      // Runs once Dojo is ready and, when PARSE_ON_LOAD is true, after parsing completes. Its body
      // is written piece by piece, with server-side values spliced in as JavaScript literals, and
      // it ends by creating _CONTENT_PAGE and waiting on the before-display callbacks.
      out.write("\t\tfunction _onReadyTop(SipContentPage, DojoDeferred ){\r\n");
      out.write("\t\t\tvar _wn;\r\n");
      out.write("\t\t\t");

			// A null window name parameter becomes the JavaScript null; any other value is escaped
			// with escapeDq and written inside double quotes.
			String windowName = sipadmin_bean.getWindowNameParam();
			if( windowName == null ){

      out.write("\r\n");
      out.write("\t\t\t\t_wn = null;\r\n");
      out.write("\t\t\t");
      }
			else{

      out.write("\r\n");
      out.write("\t\t\t\t_wn = \"");
      out.print( com.galvetix.util.HtmlUtil.escapeDq(windowName) );
      out.write("\";\r\n");
      out.write("\t\t\t");

			}

			// The user is written with the null-or-quoted pattern used throughout: null gives var
			// user = null;, while a user named admin gives var user = "admin";.
			String user = sipadmin_bean.getUser();

      out.write("\r\n");
      out.write("\t\t\tvar user = ");
      out.print( user == null ? "null" : "\"" +  com.galvetix.util.HtmlUtil.escapeDq(user) + "\"" );
      out.write(";\r\n");
      out.write("\r\n");
      out.write("\r\n");
      // messages starts empty; the SIP or PBX branch below fills it with label strings before
      // SipContentPage receives it through variables.
      out.write("\t\t\tvar messages = {};\r\n");
      out.write("\t\t\t\r\n");
      out.write("\t\t\t");

			// Written as processDomain, either null or a quoted escaped string, and handed to the
			// content page through variables.
			String pd = sipadmin_bean.getProcessDomain();

      out.write("\r\n");
      out.write("\t\t\tvar processDomain = ");
      out.print( pd == null ? "null" : "\"" +  com.galvetix.util.HtmlUtil.escapeDq(pd) + "\"" );
      out.write(";\r\n");
      out.write("\t\t\t\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      // The object literal is closed before any mode-specific entries. The branches below add more
      // keys with bracket assignments, because keys such as "SipAdminBase.isMs()" contain dots and
      // parentheses.
      out.write("\t\t\tvar variables = {\r\n");
      out.write("\t\t\t\twindow__ : window,\r\n");
      out.write("\t\t\t\t_wn : _wn,\r\n");
      out.write("\t\t\t\tbeanname : \"");
      out.print( com.galvetix.util.HtmlUtil.escapeDq(sipadmin_bean.getBeanName()) );
      out.write("\",\r\n");
      out.write("\t\t\t\tuser : user,\r\n");
      out.write("\t\t\t\tcategories: _SIDEMENU_CATEGORIES,\r\n");
      out.write("\t\t\t\tprocessDomain: processDomain,\r\n");
      out.write("\t\t\t\tcacheBust : CACHE_BUST,\r\n");
      out.write("\t\t\t\tmessages : messages,\r\n");
      out.write("\t\t\t\tisGalvetix : ");
      out.print(com.galvetix.sipadmin.SipAdminBase.isGalvetix() );
      out.write(",\r\n");
      out.write("\t\t\t\tWST : ");
      out.print(com.galvetix.sipadmin.SipAdminBase.WST == null ? "null" : "\"" +  com.galvetix.util.HtmlUtil.escapeDq(com.galvetix.sipadmin.SipAdminBase.WST) + "\"" );
      // No comma follows WST because it is the last property of the literal; a property added
      // after it needs a comma here.
      out.write("\r\n");
      out.write("\t\t\t};\r\n");
      out.write("\t\t\t");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

	// Looked up again as bean. It drives the SIP-only variables below and, through bPbx, the
	// cookie names written into setSaOpenPage and its sibling functions.
	com.galvetix.sipadmin.SipAdminBase bean = (com.galvetix.sipadmin.SipAdminBase)Bean.getBean(request, response);

      out.write("\r\n");
      out.write("\r\n");

// SIP mode only (static bPbx false). Copies license, version and edition facts into variables and
// fills messages with fixed English labels. In PBX mode this block is skipped and the PBX block
// further down writes its own keys from the PbxBean.
if( com.galvetix.sipadmin.SipAdminBase.bPbx == false){
	String wst = com.galvetix.sipadmin.SipAdminBase.WST;
	String pn = com.galvetix.sipadmin.SipAdminBase.PN;
	// getPID and hasExpireDate are instance calls on the session bean, while the other values come
	// from static members of SipAdminBase.
	String pid = bean.getPID();
	boolean bMS = com.galvetix.sipadmin.SipAdminBase.isMs();
	boolean bEVAL = com.galvetix.sipadmin.SipAdminBase.isEvalVersion();
	String ver = com.galvetix.sipadmin.SipAdminBase.VER;
	String modelname = com.galvetix.sipadmin.SipAdminBase.getModelName();
	boolean bTempLic = com.galvetix.sipadmin.SipAdminBase.isTempLicense();
	boolean bHasExpDate = bean.hasExpireDate();
	// daysLeft is a long and the flags are booleans, printed bare so they become JavaScript number
	// and boolean literals rather than strings.
	long daysLeft = com.galvetix.sipadmin.SipAdminBase.getDaysLeft();
	String crt = com.galvetix.sipadmin.SipAdminBase.CRT;
	String sidebar_processDomain = bean.getProcessDomain();

      out.write("\r\n");
      // Each key spells out the expression text of its source, such as "SipAdminBase.WST"; keys
      // are plain strings, so changing one changes the name the page script receives.
      out.write("variables[\"SipAdminBase.WST\"] = ");
      out.print( wst == null ? "null" : "\"" +  com.galvetix.util.HtmlUtil.escapeDq(wst) + "\"" );
      out.write(";\r\n");
      out.write("variables[\"SipAdminBase.isMs()\"] = ");
      out.print( bMS );
      out.write(";\r\n");
      // This line is written as a JavaScript comment, so the printed bPbx value appears in the
      // page source but sets no key.
      out.write("//variables[\"SipAdminBase.bPbx\"] = ");
      out.print( com.galvetix.sipadmin.SipAdminBase.bPbx );
      out.write(";\r\n");
      out.write("variables[\"SipAdminBase.PN\"] = ");
      out.print( pn == null ? "null" : "\"" +  com.galvetix.util.HtmlUtil.escapeDq(pn) + "\"" );
      out.write(";\r\n");
      out.write("variables[\"sipadmin_bean.getPID()\"] = ");
      out.print( pid == null ? "null" : "\"" +  com.galvetix.util.HtmlUtil.escapeDq(pid) + "\"" );
      out.write(";\r\n");
      out.write("variables[\"SipAdminBase.isEvalVersion()\"] = ");
      out.print( bEVAL );
      out.write(";\r\n");
      out.write("variables[\"SipAdminBase.VER\"] = ");
      out.print( ver == null ? "null" : "\"" +  com.galvetix.util.HtmlUtil.escapeDq(ver) + "\"" );
      out.write(";\r\n");
      out.write("variables[\"SipAdminBase.getModelName()\"] = ");
      out.print( modelname == null ? "null" : "\"" +  com.galvetix.util.HtmlUtil.escapeDq(modelname) + "\"" );
      out.write(";\r\n");
      out.write("variables[\"SipAdminBase.isTempLicense()\"] = ");
      out.print( bTempLic );
      out.write(";\r\n");
      out.write("variables[\"sipadmin_bean.hasExpireDate()\"] = ");
      out.print( bHasExpDate );
      out.write(";\r\n");
      out.write("variables[\"SipAdminBase.getDaysLeft()\"] = ");
      out.print( daysLeft );
      out.write(";\r\n");
      out.write("variables[\"SipAdminBase.CRT\"] = ");
      out.print( crt == null ? "null" : "\"" +  com.galvetix.util.HtmlUtil.escapeDq(crt) + "\"" );
      out.write(";\r\n");
      out.write("variables[\"sipadmin_bean.isSA()\"] = ");
      out.print( bean.isSA() );
      out.write(";\r\n");
      // In SIP mode showWiki() reuses the static check already written into variables above, while
      // the PBX branch takes a per-session value from pbxBean.showWiki.
      out.write("variables[\"showWiki()\"] = ");
      out.print( com.galvetix.sipadmin.SipAdminBase.isGalvetix() );
      out.write(";\r\n");
      out.write("variables[\"sipadmin_bean.getProcessDomain()\"] = ");
      out.print( sidebar_processDomain == null ? "null" : "\"" +  com.galvetix.util.HtmlUtil.escapeDq(sidebar_processDomain) + "\"" );
      out.write(";\r\n");
      out.write("variables[\"SipAdminBase.isPnEnabled()\"] = ");
      out.print( com.galvetix.sipadmin.SipAdminBase.isPnEnabled() );
      out.write(";\r\n");
      out.write("variables[\"SipAdminBase.isOfEnabled()\"] = ");
      out.print( com.galvetix.sipadmin.SipAdminBase.isOfEnabled() );
      out.write(";\r\n");
      out.write("variables[\"SipAdminBase.isSecurityEdition()\"] = ");
      out.print( com.galvetix.sipadmin.SipAdminBase.isSecurityEdition() );
      out.write(";\r\n");
      // The status bar is switched off in SIP mode by a fixed false.
      out.write("variables[\"show_statusbar\"] = false;// \r\n");
      out.write("\r\n");
      // SIP-mode messages are fixed English strings; the PBX branch below fetches its labels per
      // session through pbxBean.getMessage instead.
      out.write("messages[\"jsp.sipadmin.web.SipFrame.ABOUT_PREFIX\"] = \"About \";\r\n");
      out.write("messages[\"jsp.sipadmin.web.SipFrame.ABOUT_SUFFIX\"] = \"\";\r\n");
      out.write("messages[\"jsp.sipadmin.web.SipFrame.CLOSE\"] = \"Close\";\r\n");
      out.write("messages[\"jsp.sipadmin.web.SipFrame.BUY\"] = \"Buy\";\r\n");
      out.write("messages[\"jsp.sipadmin.web.SipFrame.ACCOUNT_SETTINGS\"] = \"Account Settings\";\r\n");
      out.write("messages[\"jsp.sipadmin.web.SipFrame.GALVETIX_WIKI\"] = \"Galvetix Wiki\";\r\n");
      out.write("messages[\"jsp.sipadmin.web.SipFrame.LOGOUT\"] = \"LOGOUT\";\r\n");
      out.write("\r\n");
}

      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\t\t\t");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

	// Resolves the PbxBean in one of two ways: the session bean itself when it is a PbxBean, or
	// the static SipAdminBase.pbxBean when the bean is a SipAdminBase and the static bPbx flag is
	// set. A null bean fails both instanceof tests. For it, any other bean type, or a SipAdminBase
	// in SIP mode, pbxBean stays null and the whole PBX block is skipped.
	Bean beanObj = Bean.getBean(request,response);
	
	PbxBean pbxBean = null;
	if(beanObj instanceof PbxBean){
		pbxBean = (PbxBean)beanObj;
	}
	else if(beanObj instanceof com.galvetix.sipadmin.SipAdminBase){
		com.galvetix.sipadmin.SipAdminBase sipBase = (com.galvetix.sipadmin.SipAdminBase)beanObj;
		// bPbx != false just means bPbx is true. The static pbxBean is then used as it is, and if
		// it is null the PBX block is skipped as well.
		if(com.galvetix.sipadmin.SipAdminBase.bPbx != false){
			pbxBean = com.galvetix.sipadmin.SipAdminBase.pbxBean;
		}
	}


	if(pbxBean != null){

      out.write("\r\n");
      out.write("\r\n");

	// Both values are computed from the session bean passed in, so they describe the current login
	// rather than the server.
	String tenant = pbxBean.getPbxProcessTenant(beanObj);
	String sessionUser = pbxBean.getSessionUser(beanObj);

      out.write("\r\n");
      // isMT, isTenantAdmin, isTenant and isSA are printed as bare booleans for the content page.
      out.write("variables[\"isMultiTenant\"] = ");
      out.print( pbxBean.isMT());
      out.write(";\r\n");
      out.write("variables[\"isTenantAdmin\"] = ");
      out.print( pbxBean.isTenantAdmin(beanObj));
      out.write(";\r\n");
      out.write("variables[\"isTenant\"] = ");
      out.print( pbxBean.isTenant(beanObj));
      out.write(";\r\n");
      out.write("variables[\"isPbxSA\"] = ");
      out.print( pbxBean.isSA(beanObj));
      out.write(";\r\n");
      out.write("variables[\"processTenant\"] = ");
      out.print( tenant == null ? "null" : "\"" +  com.galvetix.util.HtmlUtil.escapeDq(tenant) + "\"" );
      out.write(";\r\n");
      out.write("variables[\"sessionUser\"] = ");
      out.print( sessionUser == null ? "null" : "\"" +  com.galvetix.util.HtmlUtil.escapeDq(sessionUser) + "\"" );
      out.write(";\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      // Each PBX message is looked up for the session with getMessage and escaped with escapeDq
      // before it is placed inside the double-quoted JavaScript string.
      out.write("messages[\"jsp.pbxadmin.web.PbxFrame.LOADING\"] = \"");
      out.print( com.galvetix.util.HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.LOADING", beanObj)));
      out.write("\";\r\n");
      out.write("messages[\"jsp.pbxadmin.web.PbxFrame.SELECT\"] = \"");
      out.print( com.galvetix.util.HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.SELECT", beanObj)));
      out.write("\";\r\n");
      out.write("\r\n");
      out.write("\r\n");

	// License and product values are read into locals up front and written further down, after the
	// skin and logo lookup. int and long values print as plain numbers, and strings use the
	// null-or-quoted pattern.
	String UM_PID = pbxBean.getUserManagerPID();
	boolean bUM_EVAL = pbxBean.isUserManagerEvalVersion();
	boolean bUM_TEMP_LIC = pbxBean.isUserManagerTempLicense();
	boolean bUM_UNBOUND = pbxBean.isUserManagerUnbound();
	String UM_MAXCONCURRENTUSERS = pbxBean.getUserManagerMaxConcurrentUsers();
	int UM_MAXUSERS = pbxBean.getUserManagerMaxUsers();
	int UM_G729LIMIT = pbxBean.getUserManagerG729Limit();
	int UM_MAXPBXAGENTS = pbxBean.getUserManagerMaxPbxAgents();
	boolean bUM_SAXA = pbxBean.isUserManagerSaxa();
	boolean bUM_ENABLEDMULTILINE = pbxBean.isUserManagerEnabledMultiline();
	boolean bUM_PAL_ENABLED = pbxBean.isUserManagerPALEnabled();
	boolean bUM_HASEXPDATE = pbxBean.hasUserManagerExpireDate();
	long UM_DAYSLEFT = pbxBean.getUserManagerDaysLeft();
	String PAB_PN = pbxBean.getPbxAdminBasePN( );
	String PAB_VER = pbxBean.getPbxAdminBaseVER( );
	boolean UM_ARS_TYPE_B = pbxBean.getUserManagerARS_TYPE_B();
	boolean UM_ARS_TYPE_C = pbxBean.getUserManagerARS_TYPE_C();
	boolean UM_ARS_TYPE_D = pbxBean.getUserManagerARS_TYPE_D();
	boolean UM_JSCRIPT = pbxBean.isUserManagerJSCRIPT();
	String PAB_CRT = pbxBean.getPbxAdminBaseCRT();
	String UM_MODELNAME = pbxBean.getUserManagerModelName();

	// showCopyRight and showWiki are decided per session from beanObj, unlike the static value
	// written for showWiki() in SIP mode.
	boolean bShowCopyright = pbxBean.showCopyRight(beanObj); 
	boolean bShowWiki = pbxBean.showWiki(beanObj);
	String PAB_WST = pbxBean.getPbxAdminBaseWST();
	boolean UM_WEBRTC = pbxBean.getUserManagerWEBRTC();
	
	// The skin is read from the session value stored under "^^^SKIN". When it is absent, sinfo is
	// null and the logo path falls back to the user configuration below.
	SkinInfo sinfo = (SkinInfo)beanObj.getSessionValue("^^^SKIN");
	
	String logopath = null;
	// The logo path is only filled for isGalvetix sessions that are non-SA or whose option code
	// contains "H1". Otherwise it stays null and the page gets variables["logopath"] = null.
	if( pbxBean.isGalvetix(beanObj) ){
		// Get from skin info if it is not SA or if it has "H1" option
		if( pbxBean.isSA(beanObj) == false || pbxBean.getOptionCode().indexOf("H1") >= 0 ){
			// With no skin, logo.path is read from getCurrentUserConfigProp. If that property is
			// missing, getProperty returns null and variables["logopath"] is written as null.
			logopath = sinfo == null ? pbxBean.getCurrentUserConfigProp().getProperty("logo.path") : sinfo.logo_path;
		}
	}

      out.write("\r\n");
      out.write("messages[\"jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS\"] = \"");
      out.print( com.galvetix.util.HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS", beanObj)));
      out.write("\";\r\n");
      out.write("messages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE\"] = \"");
      out.print( com.galvetix.util.HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE", beanObj)));
      out.write("\";\r\n");
      out.write("messages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI\"] = \"");
      out.print( com.galvetix.util.HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI", beanObj)));
      out.write("\";\r\n");
      out.write("messages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX\"] = \"");
      out.print( com.galvetix.util.HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX", beanObj)));
      out.write("\";\r\n");
      out.write("messages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX\"] = \"");
      out.print( com.galvetix.util.HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX", beanObj)));
      out.write("\";\r\n");
      out.write("messages[\"jsp.pbxadmin.web.PbxFrame.LOGOUT\"] = \"");
      out.print( com.galvetix.util.HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.LOGOUT", beanObj)));
      out.write("\";\r\n");
      out.write("\r\n");
      out.write("messages[\"jsp.pbxadmin.web.PbxFrame.CLOSE\"] = \"");
      out.print( com.galvetix.util.HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.CLOSE", beanObj)));
      out.write("\";\t\t\t\r\n");
      out.write("messages[\"jsp.pbxadmin.web.PbxFrame.BUY\"] = \"");
      out.print( com.galvetix.util.HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.BUY", beanObj)));
      out.write("\";\t\t\t\r\n");
      // PAB_* and UM_* values come from PbxBean accessors. The SipAdminBase flags further down are
      // read from static members, as in the SIP branch, so both modes expose isPnEnabled,
      // isOfEnabled and isSecurityEdition.
      out.write("variables[\"PbxAdminBase.PN\"] = ");
      out.print( PAB_PN == null ? "null" : "\"" +  com.galvetix.util.HtmlUtil.escapeDq(PAB_PN) + "\"" );
      out.write(";\r\n");
      out.write("variables[\"UserManager.getPID()\"] = ");
      out.print( UM_PID == null ? "null" : "\"" +  com.galvetix.util.HtmlUtil.escapeDq(UM_PID) + "\"" );
      out.write(";\r\n");
      out.write("variables[\"UserManager.isEvalVersion()\"] = ");
      out.print( bUM_EVAL );
      out.write(";\r\n");
      out.write("variables[\"PbxAdminBase.VER\"] = ");
      out.print( PAB_VER == null ? "null" : "\"" +  com.galvetix.util.HtmlUtil.escapeDq(PAB_VER) + "\"" );
      out.write(";\r\n");
      out.write("variables[\"UserManager.isTempLicense()\"] = ");
      out.print( bUM_TEMP_LIC );
      out.write(";\r\n");
      out.write("variables[\"UserManager.isUnbound()\"] = ");
      out.print( bUM_UNBOUND );
      out.write(";\r\n");
      out.write("variables[\"UserManager.getMaxConcurrentUsers()\"] = ");
      out.print( UM_MAXCONCURRENTUSERS == null ? "null" : "\"" +  com.galvetix.util.HtmlUtil.escapeDq(UM_MAXCONCURRENTUSERS) + "\"" );
      out.write(";\r\n");
      out.write("variables[\"UserManager.getMaxUsers()\"] = ");
      out.print(UM_MAXUSERS );
      out.write(";\r\n");
      out.write("variables[\"UserManager.getG729Limit()\"] = ");
      out.print(UM_G729LIMIT );
      out.write(";\r\n");
      out.write("variables[\"UserManager.getMaxPbxAgents()\"] = ");
      out.print(UM_MAXPBXAGENTS );
      out.write(";\r\n");
      out.write("variables[\"UserManager.isSaxa()\"] = ");
      out.print( bUM_SAXA );
      out.write(";\r\n");
      out.write("variables[\"UserManager.isEnabledMultiline()\"] = ");
      out.print( bUM_ENABLEDMULTILINE );
      out.write(";\r\n");
      out.write("variables[\"UserManager.ARS_TYPE_B\"] = ");
      out.print( UM_ARS_TYPE_B );
      out.write(";\r\n");
      out.write("variables[\"UserManager.ARS_TYPE_C\"] = ");
      out.print( UM_ARS_TYPE_C );
      out.write(";\r\n");
      out.write("variables[\"UserManager.ARS_TYPE_D\"] = ");
      out.print( UM_ARS_TYPE_D );
      out.write(";\r\n");
      out.write("variables[\"UserManager.isPALEnabled()\"] = ");
      out.print( bUM_PAL_ENABLED );
      out.write(";\r\n");
      out.write("variables[\"UserManager.JSCRIPT\"] = ");
      out.print( UM_JSCRIPT );
      out.write(";\r\n");
      out.write("variables[\"UserManager.hasExpireDate()\"] = ");
      out.print( bUM_HASEXPDATE );
      out.write(";\r\n");
      out.write("variables[\"UserManager.getDaysLeft()\"] = ");
      out.print(UM_DAYSLEFT );
      out.write(";\r\n");
      out.write("variables[\"UserManager.WEBRTC\"] = ");
      out.print( UM_WEBRTC );
      out.write(";\r\n");
      out.write("variables[\"SipAdminBase.isPnEnabled()\"] = ");
      out.print( com.galvetix.sipadmin.SipAdminBase.isPnEnabled() );
      out.write(";\r\n");
      out.write("variables[\"SipAdminBase.isOfEnabled()\"] = ");
      out.print( com.galvetix.sipadmin.SipAdminBase.isOfEnabled() );
      out.write(";\r\n");
      out.write("variables[\"SipAdminBase.isSecurityEdition()\"] = ");
      out.print( com.galvetix.sipadmin.SipAdminBase.isSecurityEdition() );
      out.write(";\r\n");
      out.write("variables[\"SipAdminBase.isAdvanced()\"] = ");
      // isAdvanced is written only in PBX mode; the SIP branch above sets no such key.
      out.print(SipAdminBase.isAdvanced() );
      out.write(";\r\n");
      out.write("variables[\"PbxAdminBase.CRT\"] = ");
      out.print( PAB_CRT == null ? "null" : "\"" +  com.galvetix.util.HtmlUtil.escapeDq(PAB_CRT) + "\"" );
      out.write(";\r\n");
      out.write("variables[\"PbxAdminBase.getUserManagerModelName()\"] = ");
      out.print( UM_MODELNAME == null ? "null" : "\"" +  com.galvetix.util.HtmlUtil.escapeDq(UM_MODELNAME) + "\"" );
      out.write(";\r\n");
      out.write("variables[\"showCopyRight()\"] = ");
      out.print( bShowCopyright );
      out.write(";\r\n");
      out.write("variables[\"showWiki()\"] = ");
      out.print( bShowWiki );
      out.write(";\r\n");
      out.write("variables[\"PbxAdminBase.WST\"] = ");
      out.print( PAB_WST == null ? "null" : "\"" +  com.galvetix.util.HtmlUtil.escapeDq(PAB_WST) + "\"" );
      out.write(";\r\n");
      // Written as null when the checks above found no logo, otherwise as the escaped path in
      // double quotes.
      out.write("variables[\"logopath\"] =  ");
      out.print( logopath == null ? "null" : "\"" +  com.galvetix.util.HtmlUtil.escapeDq(logopath) + "\"" );
      out.write(";\r\n");
      // The status bar is off here too; the expression after // is only a JavaScript comment in
      // the output.
      out.write("variables[\"show_statusbar\"] = false;// variables[\"isPbxSA\"] || variables[\"isTenantAdmin\"];\r\n");
      out.write("\r\n");

	}

      out.write("\r\n");
      out.write("\r\n");
      // Builds the content page from variables, then calls every before-display callback with the
      // Deferred constructor and keeps each truthy return value as a deferred to wait for.
      out.write("\t\t\t_CONTENT_PAGE = new SipContentPage(variables);\r\n");
      out.write("\t\r\n");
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
      // With no deferreds the body is shown at once. Otherwise remain counts down in each
      // resolution handler and the body is shown when it reaches zero: for two deferreds, remain
      // goes from 2 to 1 to 0 and _showDocumentBody runs on the second resolution. Only a success
      // handler is passed to then, so a rejected deferred never lowers the count.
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
      // Waits on dojo/ready again, calls onShowDocumentBody, and only then sets display to block,
      // overriding the display:none rule from the head style.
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
      // PARSE_ON_LOAD is true here, so the ready handler runs Parser.parse and starts _onReadyTop
      // only after parsing resolves; false would skip parsing and call _onReadyTop directly.
      // DOJO_COOKIE stays null until the require callback assigns the dojo/cookie module.
      out.write("\t\tPARSE_ON_LOAD =true;\r\n");
      out.write("\t\tDOJO_COOKIE = null;\r\n");
      // dojo/domReady! delays the callback until the DOM is loaded, so the parser sees the whole
      // body. Only the first six modules are bound to callback parameters; the widget modules
      // after them are listed so they are loaded before parsing builds the data-dojo-type markup.
      out.write("  require( [\"dojo/Deferred\",\"dojo/cookie\",\"dojo/parser\",\"dojo/ready\", \"SipAdmin/SipContentPage\", \"dojo/domReady!\",\"dijit/form/Form\", \"dijit/form/TextBox\", \"dijit/form/CheckBox\",\"dijit/form/Select\",\"dijit/form/MultiSelect\", \"dijit/form/SimpleTextarea\", \"dijit/form/RadioButton\"],\r\n");
      out.write("\tfunction( DojoDeferred, DojoCookie, Parser, Ready,  SipContentPage, domReady ){\r\n");
      out.write("\t\t\t\tDOJO_COOKIE = DojoCookie;\r\n");
      out.write("\t\t\t\tReady(\r\n");
      out.write("\t\t\t\t\tfunction(){\r\n");
      out.write("\t\t\t\t\t\tif( PARSE_ON_LOAD === true ){\r\n");
      out.write("\t\t\t\t\t\t\tParser.parse().then( \r\n");
      out.write("\t\t\t\t\t\t\t\tfunction(){\r\n");
      out.write("\t\t\t\t\t\t\t\t\t_onReadyTop(SipContentPage, DojoDeferred);\r\n");
      out.write("\t\t\t\t\t\t\t\t}\r\n");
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
      // These globals delegate to _CONTENT_PAGE, which is null until _onReadyTop assigns it, so
      // calling any of them before then fails with a TypeError.
      out.write("\tfunction go( s, openTarget  ){\r\n");
      out.write("\t\t\t_CONTENT_PAGE.go( s, openTarget );\r\n");
      out.write("\t}\r\n");
      out.write("\r\n");
      out.write("\tfunction go_u( s, user ){\r\n");
      // The query is assembled by plain concatenation: go_u("sipadmin.web.SvUsersList", "u1")
      // navigates the current window with "bean=sipadmin.web.SvUsersList&user=u1".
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
      // The cookie name is fixed on the server from bPbx, with a pbx_ prefix when it is true and
      // sip_ otherwise, and _cookie_suffix is appended in the browser. With a suffix of _x,
      // setSaOpenPage stores pbx_lastbean_admin_x in PBX mode. Each of these cookies expires after
      // 90 days.
      out.write("\tfunction setSaOpenPage( b ){\r\n");
      out.write("\t\tDOJO_COOKIE(\"");
      out.print( bean.bPbx ? "pbx_lastbean_admin" : "sip_lastbean_admin" );
      out.write("\"  + _cookie_suffix ,b, {expires:90} );\r\n");
      out.write("\t}\r\n");
      out.write("\t\r\n");
      out.write("\tfunction setDomainOpenPage( b ){\r\n");
      out.write("\t\tDOJO_COOKIE( \"");
      out.print( bean.bPbx ? "pbx_lastbean_domain" : "sip_lastbean_domain");
      out.write("\" + _cookie_suffix,b, {expires:90});\r\n");
      out.write("\t}\r\n");
      out.write("\r\n");
      out.write("\tfunction setUserOpenPage( b ){\r\n");
      out.write("\t\tDOJO_COOKIE( \"");
      out.print( bean.bPbx ? "pbx_lastbean_user" : "sip_lastbean_user" );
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
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n");
      out.write("<!--\r\n");

	// getMenu(1) is the key of the current top-level menu. It is passed on through request
	// attributes and compared with each item's key to set its selected flag.
	com.galvetix.sipadmin.SipAdminBase menu_bean = (com.galvetix.sipadmin.SipAdminBase)Bean.getBean(request, response);
	String menu = menu_bean.getMenu(1);
	menu_bean.getMenu(2);
	menu_bean.getUser();

      out.write("\r\n");
// In both modes the stylesheet link is written as a comment line inside the script, so neither
// stylesheet is loaded.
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
      // Appends one item to the array ar. When menuId is falsy the link doubles as the id, so
      // addSidemenuCategoryItem("x.y", "Label", arr) gives menu_id "x.y"; the calls on this page
      // pass an explicit id of the form link@category. selected is the true or false literal
      // printed by the server.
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
// PBX mode opens the menu with a tenant category on multi-tenant systems and a user category
// otherwise. Both are pushed with empty item arrays and titles from getMessage.
if( com.galvetix.sipadmin.SipAdminBase.bPbx ){
      out.write("\r\n");
      out.write("\r\n");
      out.write("\t");
	// Reads the static SipAdminBase.pbxBean directly, so in PBX mode that field must be set or
	// this call throws NullPointerException.
	if( com.galvetix.sipadmin.SipAdminBase.pbxBean.isMT() ){
      out.write("\r\n");
      out.write("\t\t//showTenants\t\t\r\n");
      out.write("\t\tvar itemsTenant = [];\r\n");
      out.write("\t\tvar mTenant = {\r\n");
      out.write("\t\t\tcategory_id : \"tenantmenu\",\r\n");
      out.write("\t\t\ttitle : \"");
      out.print( com.galvetix.util.HtmlUtil.escapeDq(com.galvetix.sipadmin.SipAdminBase.pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.TENANT", menu_bean)) );
      out.write("\",\r\n");
      out.write("\t\t\t//toggleable : true,\r\n");
      out.write("\t\t\titems : itemsTenant\r\n");
      out.write("\t\t};\r\n");
      out.write("\t\t_SIDEMENU_CATEGORIES.push( mTenant );\r\n");
      out.write("\r\n");
      out.write("\t");
	} else {
      out.write("\r\n");
      out.write("\t//showUsers\r\n");
      out.write("\t\tvar itemsUser = [];\r\n");
      out.write("\t\tvar mUser = {\r\n");
      out.write("\t\t\tcategory_id : \"usermenu\",\r\n");
      out.write("\t\t\ttitle : \"");
      out.print( com.galvetix.util.HtmlUtil.escapeDq(com.galvetix.sipadmin.SipAdminBase.pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.USER", menu_bean)) );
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

// Two consecutive isMT checks choose the PBX menu layout: "sa_single" for a single PBX and "sa_mt"
// for multi-tenant. Each stores the top menu key, an empty user and tenant, the static PbxBean and
// the layout name as request attributes, and the block that follows reads them back.
if( com.galvetix.sipadmin.SipAdminBase.bPbx ){
	if( !com.galvetix.sipadmin.SipAdminBase.pbxBean.isMT() ){
// These attributes stay on the request after this block; _jsp_pbx_bean in particular is read again
// by the SIP menu code below to decide which categories to hide.
request.setAttribute("_jsp_topmenu", menu);
request.setAttribute("_jsp_t_user", "");
request.setAttribute("_jsp_t_tenant", "");
request.setAttribute("_jsp_pbx_bean", com.galvetix.sipadmin.SipAdminBase.pbxBean);
request.setAttribute("_jsp_pbx_menu", "sa_single");

      out.write("\t\t\r\n");
      out.write("\t");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

// The block takes its inputs only from the request attributes set just above. A missing
// _jsp_t_tenant is treated as an empty string, so the length checks below never see null.
String _pbxmenu = ((String)request.getAttribute("_jsp_pbx_menu"));
Bean menuBean = Bean.getBean(request, response);
String topMenu = ((String)request.getAttribute("_jsp_topmenu"));
String t_tenant2 = ((String)request.getAttribute("_jsp_t_tenant"));
if( t_tenant2 == null ){
	t_tenant2 = "";
}

PbxBean menuPbxBean = (PbxBean)request.getAttribute("_jsp_pbx_bean");
// For non-SA logins, visibility comes from the menu.* properties of getPbxProp, and an item is
// shown only when its property is "0". Defaults differ: menu.prompt, menu.ars and menu.ivr default
// to "1" and stay hidden unless set to "0", while menu.did and menu.notes default to "0" and are
// shown unless set otherwise. SA logins see every item regardless.
Properties prop = menuPbxBean.getPbxProp();

      out.write("\r\n");
      out.write("\r\n");
      out.write("        ");

        // "sa_single" builds the PBX category for a single system and "sa_mt" below builds the
        // multi-tenant one; any other layout value writes no PBX category.
        if( "sa_single".equals(_pbxmenu) ){

      out.write("\r\n");
      out.write("\t\t\tvar itemsPbxmenu = [];\r\n");
      out.write("\t\t\tvar mPbxmenu = {\r\n");
      out.write("\t\t\t\tcategory_id : \"pbxmenu\",\r\n");
      out.write("\t\t\t\ttitle : \"");
      out.print( com.galvetix.util.HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", menuBean)) );
      out.write("\",\r\n");
      out.write("\t\t\t\t//toggleable : true,\r\n");
      out.write("\t\t\t\titems : itemsPbxmenu\r\n");
      out.write("\t\t\t};\r\n");
      out.write("\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n");
      out.write("\t\t\t\r\n");
      out.write("\t\t\t");
      out.write("\r\n");
      // The extension item links to the enterExtension() script function rather than to a bean
      // name, and carries an explicit menu id.
      out.write("\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");
      out.print( com.galvetix.util.HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxUserList.TITLE", menuBean)) );
      out.write("\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", ");
      // Each selected flag is printed by comparing topMenu with the item's key, so with topMenu
      // pbx_ars only the route list item prints true.
      out.print( "pbx_extension".equals(topMenu) );
      out.write(" );\r\n");
      out.write("\t\t\t\t");
 // A non-SA session with menu.prompt unset or "1" fails both tests and gets no Prompts item;
 // setting the property to "0" adds it.
 if( menuPbxBean.isSA(menuBean) || "0".equals(prop.getProperty("menu.prompt","1")) ) { 
      out.write(" \r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");
      out.print( com.galvetix.util.HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", menuBean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", ");
      out.print( "pbx_prompt".equals(topMenu) );
      out.write(" );\r\n");
      out.write("\t\t\t\t");
 } 
      out.write("\r\n");
      out.write("\t\t\t\t");
 if( menuPbxBean.isSA(menuBean) || "0".equals(prop.getProperty("menu.ars","1")) ) { 
      out.write(" \r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
      out.print( com.galvetix.util.HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", menuBean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
      out.print( "pbx_ars".equals(topMenu) );
      out.write(" );\r\n");
      out.write("\t\t\t\t");
 } 
      out.write("\r\n");
      out.write("\t\t\t\t");
 if( menuPbxBean.isSA(menuBean) || "0".equals(prop.getProperty("menu.did","0")) ) { 
      out.write(" \r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");
      out.print( com.galvetix.util.HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxRouteDid.TITLE", menuBean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", ");
      out.print( "pbx_did".equals(topMenu) );
      out.write(" );\r\n");
      out.write("\t\t\t\t");
 } 
      out.write("\r\n");
      // Call Status and Admin Log have no visibility check and appear for every login in this
      // layout.
      out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");
      out.print( com.galvetix.util.HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxCallStatus.TITLE", menuBean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", ");
      out.print( "pbx_admin_callstatus".equals(topMenu) );
      out.write(" );\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");
      out.print( com.galvetix.util.HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxAdminLog.TITLE", menuBean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", ");
      out.print( "pbx_admin_log".equals(topMenu) );
      out.write(" );\r\n");
      out.write("\t\t\t\t");
 if( menuPbxBean.isSA(menuBean) || "0".equals(prop.getProperty("menu.notes","0")) ) { 
      out.write("\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");
      out.print( com.galvetix.util.HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", menuBean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", ");
      out.print( "pbx_note".equals(topMenu) );
      out.write(" );\r\n");
      out.write("\t\t\t\t");
 } 
      out.write("\r\n");
      out.write("\t\t\t\t");
if( menuPbxBean.enabledIVR() ){ 
      out.write("\t\t\t\r\n");
      out.write("\t\t\t\t\t");
 if( menuPbxBean.isSA(menuBean) || "0".equals(prop.getProperty("menu.ivr","1")) ) { 
      out.write(" \r\n");
      out.write("\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
      out.print( com.galvetix.util.HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", menuBean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
      out.print( "pbx_ivr".equals(topMenu) );
      out.write(" );\r\n");
      out.write("\t\t\t\t\t");
 } 
      out.write("\t\t\t\r\n");
      out.write("\t\t\t\t");
 } 
      out.write("\t\t\t\r\n");
      out.write("\t\t\t\t");
 // Options is offered only to SA sessions; no property can enable it for others.
 if( menuPbxBean.isSA(menuBean) ) {
      out.write(" \r\n");
      out.write("\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
      out.print(com.galvetix.util.HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", menuBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
      out.print("pbx_options".equals(topMenu) );
      out.write(" );\r\n");
      out.write("\t\t\t\t");
 } 
 }
        else if( "sa_mt".equals(_pbxmenu) ){ 
      out.write("\r\n");
      out.write("\t\t\tvar itemsPbxmenu = [];\r\n");
      out.write("\t\t\tvar mPbxmenu = {\r\n");
      out.write("\t\t\t\tcategory_id : \"pbxmenu\",\r\n");
      out.write("\t\t\t\ttitle : \"");
      out.print( com.galvetix.util.HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", menuBean)) );
      out.write("\",\r\n");
      out.write("\t\t\t\t//toggleable : true,\r\n");
      out.write("\t\t\t\titems : itemsPbxmenu\r\n");
      out.write("\t\t\t};\r\n");
      out.write("\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n");
      out.write("\r\n");
      out.write("\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");
      out.print(com.galvetix.util.HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxTenantList.TITLE", menuBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", ");
      out.print( "pbx_tenants".equals(topMenu) );
      out.write(" );\r\n");
      out.write("\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");
      out.print(com.galvetix.util.HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", menuBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", ");
      // t_tenant2 was set to an empty string where the attributes were stored, so length 0 holds
      // and the result depends only on topMenu; with topMenu pbx_prompt this prints true.
      out.print( "pbx_prompt".equals(topMenu) && t_tenant2.length()  == 0);
      out.write(" );\r\n");
      out.write("\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
      out.print(com.galvetix.util.HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", menuBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
      out.print("pbx_ars".equals(topMenu));
      out.write(");\r\n");
      out.write("\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");
      out.print(com.galvetix.util.HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", menuBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", ");
      out.print("pbx_note".equals(topMenu)&& t_tenant2.length()  == 0);
      out.write(");\r\n");
      out.write("\t\t\t");
if( menuPbxBean.enabledIVR() ){ 
      out.write("\t\t\t\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
      out.print( com.galvetix.util.HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", menuBean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
      out.print( "pbx_ivr".equals(topMenu) );
      out.write(");\r\n");
      out.write("\t\t\t");
 } 
      out.write("\t\t\t\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
      out.print(com.galvetix.util.HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", menuBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
      out.print("pbx_options".equals(topMenu));
      out.write(");\r\n");
      out.write("\t");
 } 
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
	}
	// Second layout check. When isMT is true the attributes are set for the "sa_mt" layout and the
	// same menu code runs again with that value.
	if( com.galvetix.sipadmin.SipAdminBase.pbxBean.isMT() ){
request.setAttribute("_jsp_topmenu", menu);
request.setAttribute("_jsp_t_user", "");
request.setAttribute("_jsp_t_tenant", "");
request.setAttribute("_jsp_pbx_bean", com.galvetix.sipadmin.SipAdminBase.pbxBean);
request.setAttribute("_jsp_pbx_menu", "sa_mt");

      out.write("\t\t\t\t\r\n");
      out.write("\t\t");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

// Reads the attributes again in a separate block scope, which is why the same local names can be
// declared here.
String _pbxmenu = ((String)request.getAttribute("_jsp_pbx_menu"));
Bean menuBean = Bean.getBean(request, response);
String topMenu = ((String)request.getAttribute("_jsp_topmenu"));
String t_tenant2 = ((String)request.getAttribute("_jsp_t_tenant"));
if( t_tenant2 == null ){
	t_tenant2 = "";
}

PbxBean menuPbxBean = (PbxBean)request.getAttribute("_jsp_pbx_bean");
Properties prop = menuPbxBean.getPbxProp();

      out.write("\r\n");
      out.write("\r\n");
      out.write("        ");

        // _jsp_pbx_menu was just set to "sa_mt", so on this path control goes to the else-if
        // branch below rather than this one.
        if( "sa_single".equals(_pbxmenu) ){

      out.write("\r\n");
      out.write("\t\t\tvar itemsPbxmenu = [];\r\n");
      out.write("\t\t\tvar mPbxmenu = {\r\n");
      out.write("\t\t\t\tcategory_id : \"pbxmenu\",\r\n");
      out.write("\t\t\t\ttitle : \"");
      out.print( com.galvetix.util.HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", menuBean)) );
      out.write("\",\r\n");
      out.write("\t\t\t\t//toggleable : true,\r\n");
      out.write("\t\t\t\titems : itemsPbxmenu\r\n");
      out.write("\t\t\t};\r\n");
      out.write("\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n");
      out.write("\t\t\t\r\n");
      out.write("\t\t\t");
      out.write("\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");
      out.print( com.galvetix.util.HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxUserList.TITLE", menuBean)) );
      out.write("\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", ");
      out.print( "pbx_extension".equals(topMenu) );
      out.write(" );\r\n");
      out.write("\t\t\t\t");
 if( menuPbxBean.isSA(menuBean) || "0".equals(prop.getProperty("menu.prompt","1")) ) { 
      out.write(" \r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");
      out.print( com.galvetix.util.HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", menuBean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", ");
      out.print( "pbx_prompt".equals(topMenu) );
      out.write(" );\r\n");
      out.write("\t\t\t\t");
 } 
      out.write("\r\n");
      out.write("\t\t\t\t");
 if( menuPbxBean.isSA(menuBean) || "0".equals(prop.getProperty("menu.ars","1")) ) { 
      out.write(" \r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
      out.print( com.galvetix.util.HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", menuBean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
      out.print( "pbx_ars".equals(topMenu) );
      out.write(" );\r\n");
      out.write("\t\t\t\t");
 } 
      out.write("\r\n");
      out.write("\t\t\t\t");
 if( menuPbxBean.isSA(menuBean) || "0".equals(prop.getProperty("menu.did","0")) ) { 
      out.write(" \r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");
      out.print( com.galvetix.util.HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxRouteDid.TITLE", menuBean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", ");
      out.print( "pbx_did".equals(topMenu) );
      out.write(" );\r\n");
      out.write("\t\t\t\t");
 } 
      out.write("\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");
      out.print( com.galvetix.util.HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxCallStatus.TITLE", menuBean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", ");
      out.print( "pbx_admin_callstatus".equals(topMenu) );
      out.write(" );\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");
      out.print( com.galvetix.util.HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxAdminLog.TITLE", menuBean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", ");
      out.print( "pbx_admin_log".equals(topMenu) );
      out.write(" );\r\n");
      out.write("\t\t\t\t");
 if( menuPbxBean.isSA(menuBean) || "0".equals(prop.getProperty("menu.notes","0")) ) { 
      out.write("\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");
      out.print( com.galvetix.util.HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", menuBean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", ");
      out.print( "pbx_note".equals(topMenu) );
      out.write(" );\r\n");
      out.write("\t\t\t\t");
 } 
      out.write("\r\n");
      out.write("\t\t\t\t");
if( menuPbxBean.enabledIVR() ){ 
      out.write("\t\t\t\r\n");
      out.write("\t\t\t\t\t");
 if( menuPbxBean.isSA(menuBean) || "0".equals(prop.getProperty("menu.ivr","1")) ) { 
      out.write(" \r\n");
      out.write("\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
      out.print( com.galvetix.util.HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", menuBean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
      out.print( "pbx_ivr".equals(topMenu) );
      out.write(" );\r\n");
      out.write("\t\t\t\t\t");
 } 
      out.write("\t\t\t\r\n");
      out.write("\t\t\t\t");
 } 
      out.write("\t\t\t\r\n");
      out.write("\t\t\t\t");
 if( menuPbxBean.isSA(menuBean) ) {
      out.write(" \r\n");
      out.write("\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
      out.print(com.galvetix.util.HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", menuBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
      out.print("pbx_options".equals(topMenu) );
      out.write(" );\r\n");
      out.write("\t\t\t\t");
 } 
 }
        else if( "sa_mt".equals(_pbxmenu) ){ 
      // This is the branch the multi-tenant path takes; its items match the earlier "sa_mt" branch
      // one for one.
      out.write("\r\n");
      out.write("\t\t\tvar itemsPbxmenu = [];\r\n");
      out.write("\t\t\tvar mPbxmenu = {\r\n");
      out.write("\t\t\t\tcategory_id : \"pbxmenu\",\r\n");
      out.write("\t\t\t\ttitle : \"");
      out.print( com.galvetix.util.HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", menuBean)) );
      out.write("\",\r\n");
      out.write("\t\t\t\t//toggleable : true,\r\n");
      out.write("\t\t\t\titems : itemsPbxmenu\r\n");
      out.write("\t\t\t};\r\n");
      out.write("\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n");
      out.write("\r\n");
      out.write("\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");
      out.print(com.galvetix.util.HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxTenantList.TITLE", menuBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", ");
      out.print( "pbx_tenants".equals(topMenu) );
      out.write(" );\r\n");
      out.write("\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");
      out.print(com.galvetix.util.HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", menuBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", ");
      out.print( "pbx_prompt".equals(topMenu) && t_tenant2.length()  == 0);
      out.write(" );\r\n");
      out.write("\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
      out.print(com.galvetix.util.HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", menuBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
      out.print("pbx_ars".equals(topMenu));
      out.write(");\r\n");
      out.write("\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");
      out.print(com.galvetix.util.HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", menuBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", ");
      out.print("pbx_note".equals(topMenu)&& t_tenant2.length()  == 0);
      out.write(");\r\n");
      out.write("\t\t\t");
if( menuPbxBean.enabledIVR() ){ 
      out.write("\t\t\t\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
      out.print( com.galvetix.util.HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", menuBean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
      out.print( "pbx_ivr".equals(topMenu) );
      out.write(");\r\n");
      out.write("\t\t\t");
 } 
      out.write("\t\t\t\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
      out.print(com.galvetix.util.HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", menuBean)));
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

// Admin logins get the full SIP or PBX menu under login "sa". Other logins go to the else branch,
// which sets login "domain" and the login domain and builds only the Domain category.
if (menu_bean.isAdmin()) {

request.setAttribute("_jsp_sip_menu",menu );
request.setAttribute("_jsp_sip_login", "sa" );
// Booleans are passed as the strings "true" and "false" because the menu code reads the attributes
// back as String and compares them with "true".equals.
request.setAttribute("_jsp_sip_pbx", com.galvetix.sipadmin.SipAdminBase.bPbx ? "true" : "false" );
// String.valueOf turns isAdvanced into "true" or "false" for the same comparison.
request.setAttribute("_jsp_sip_advanced", String.valueOf(com.galvetix.sipadmin.SipAdminBase.isAdvanced()));

      out.write(" \r\n");
      out.write("   ");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

// Inputs are read back from the attributes just set. _jsp_sip_domain is not set in this admin
// branch, so login_domain is null unless something earlier in the request set it.
String sip_menu = ((String)request.getAttribute("_jsp_sip_menu"));
String login = ((String)request.getAttribute("_jsp_sip_login"));
String advanced = ((String)request.getAttribute("_jsp_sip_advanced"));
String isPbx = ((String)request.getAttribute("_jsp_sip_pbx"));
String login_domain = ((String)request.getAttribute("_jsp_sip_domain"));
Bean sessionBean = Bean.getBean(request, response);
// _jsp_pbx_bean is set only by the PBX layout blocks above. In SIP mode it is null and all three
// hide flags below stay false.
PbxBean isPbxSa = ((PbxBean)request.getAttribute("_jsp_pbx_bean"));
boolean bSideMenuPbx = false;
boolean bSideMenuSys = false;
boolean bSideMenuMent = false;


// A PbxBean that does not treat the session as SA sets all three flags. That hides the SIP SERVER
// category and, in PBX mode, the SYSTEM and MAINTENANCE categories. An SA session leaves the flags
// false and sees everything.
if( isPbxSa != null ){
	if(!isPbxSa.isSA(sessionBean)){
		bSideMenuPbx = true;
		bSideMenuSys = true;
		bSideMenuMent = true;
	}else{
		bSideMenuPbx = false;
		bSideMenuSys = false;
		bSideMenuMent = false;

	}
} 

// login was set to "sa" just above, so this test is true in this branch and the Domain category at
// the end is not built.
if( "domain".equals(login) == false){
	if(bSideMenuPbx == false){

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
      // Registered Clients and Active Sessions appear whenever this category is built; for
      // sip_menu sip_sessions, Active Sessions prints true and the other items false.
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.RegisterdList\",  \"Registered Clients\", itemsSipserver, \"sipadmin.web.RegisterdList@sipservermenu\",  ");
      out.print( "sip_registered".equals(sip_menu) );
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  ");
      out.print( "sip_sessions".equals(sip_menu) );
      out.write(");\r\n");
      out.write("\t\r\n");
      out.write("\t\t\t");
 // User Authentication appears in SIP SERVER only when isUseAuthDb is true.
 if( com.galvetix.sipadmin.SipAdminBase.isUseAuthDb() ){ 
      out.write("\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList\",  \"User Authentication\", itemsSipserver, \"sipadmin.web.SvUsersList@sipservermenu\",  ");
      out.print( "sip_users".equals(sip_menu) );
      out.write(");\r\n");
      out.write("\t\t\t");
 } 
      out.write("\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DialPlan\",  \"Dial Plan\", itemsSipserver, \"sipadmin.web.DialPlan@sipservermenu\",  ");
      out.print( "sip_dialplan".equals(sip_menu) );
      out.write(");\r\n");
      out.write("\t\t\t\t\t   \r\n");
      out.write("\t\t\t");
 // Aliases are shown in SIP mode, or in PBX mode when advanced is "true"; with isPbx "true" and
 // advanced "false" the item is left out.
 if( "true".equals(isPbx) == false || "true".equals(advanced) ){ 
      out.write("\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.AliasList\",  \"Aliases\", itemsSipserver, \"sipadmin.web.AliasList@sipservermenu\",  ");
      out.print( "sip_alias".equals(sip_menu) );
      out.write(");\r\n");
      out.write("\t\t\t");
 } 
      out.write("\r\n");
      out.write("\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionLogSelect\",  \"Logs\", itemsSipserver, \"sipadmin.web.SessionLogSelect@sipservermenu\",  ");
      out.print( "sip_log".equals(sip_menu) );
      out.write(");\r\n");
      out.write("\t\t\taddSidemenuCategoryItem(\"sipadmin.web.PnDeviceList\",  \"Push Notification\",  itemsSipserver, \"sipadmin.web.PnDeviceList@sipservermenu\",  ");
      out.print( "sip_pn".equals(sip_menu) );
      out.write(" );\r\n");
      out.write("\t\t\t");
 // Domains is a SIP-mode item and is left out of SIP SERVER in PBX mode.
 if( "true".equals(isPbx) == false ){ 
      out.write("\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Domain\",  \"Domains\", itemsSipserver, \"sipadmin.web.Domain@sipservermenu\",  ");
      out.print( "sip_domain".equals(sip_menu) );
      out.write(" );\r\n");
      out.write("\t\t\t");
 } 
      out.write("\r\n");
      out.write("\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Configuration\",  \"Configuration\", itemsSipserver, \"sipadmin.web.Configuration@sipservermenu\",  ");
      out.print( "sip_conf".equals(sip_menu) );
      out.write(");\r\n");
      out.write("\t");

	}
      out.write("\r\n");
      out.write("\t\t\r\n");
      out.write("\t");
 // In PBX mode the SYSTEM and MAINTENANCE categories each honour their own hide flag and use
 // pbxadmin beans for status, redundancy and maintenance. In SIP mode both categories are always
 // written and use sipadmin beans instead.
 if( "true".equals(isPbx) ) { 
  if( bSideMenuSys == false ){ 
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
      out.print( "status".equals(sip_menu) );
      out.write(" );\r\n");
      // Block List is selected for the key "blocklist" in PBX mode, while the SIP branch below
      // checks "sip_blocklist".
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
      out.print( "blocklist".equals(sip_menu) );
      out.write(");\r\n");
      out.write("\t\t\t\t");
 // Provisioning appears only when Provisioning.isEnable() is true; the same test guards the item
 // in the SYSTEM category of both modes and in the Domain category.
 if( com.galvetix.sipadmin.web.Provisioning.isEnable() ) { 
      out.write("\r\n");
      out.write("\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
      out.print( "provisioning".equals(sip_menu) );
      out.write("); \r\n");
      out.write("\t\t\t    ");
 } 
      out.write("\r\n");
      out.write("\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
      out.print( "openflow".equals(sip_menu) );
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxAutoSync\",  \"Redundancy\", itemsSystemmenu, \"pbxadmin.web.PbxAutoSync@system\",  ");
      out.print( "redundancy".equals(sip_menu) );
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
      out.print( "tools".equals(sip_menu) );
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
      out.print( "diagnostics".equals(sip_menu) );
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
      out.print( "sysadmin".equals(sip_menu) );
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
      out.print( "email".equals(sip_menu) );
      out.write(");\r\n");
      out.write("\t\t\t\t\r\n");
      out.write("\t\t");
 } 
      out.write("\r\n");
      out.write("\t\t");
  if( bSideMenuMent == false ){ 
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
      // Start/Shutdown and Software Maintenance use pbxadmin beans here, and the Software
      // Maintenance link opens the backup page.
      out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxInvoker\", \"Start/Shutdown\", itemsMaintemenu, \"pbxadmin.web.PbxInvoker@maintenance\", ");
      out.print( "start_shutdown".equals(sip_menu) );
      out.write(" );\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxManage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"pbxadmin.web.PbxManage&page=backup@maintenance\",  ");
      out.print( "software".equals(sip_menu) );
      out.write(" ); \r\n");
      // The Settings item is written as a JavaScript comment, so the selected value printed into
      // it has no effect.
      out.write("\t\t\t\t//addSidemenuCategoryItem(\"pbxadmin.web.PbxSettings\",  \"Settings\", itemsMaintemenu, \"pbxadmin.web.PbxSettings@maintenance\",  ");
      out.print( "m_settings".equals(sip_menu) );
      out.write(" ); \r\n");
      out.write("\t\t\t");
 } 

	} else {  //IF SIP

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
      // The SIP-mode SYSTEM category is not gated by bSideMenuSys, unlike the PBX version above.
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerStatus\",  \"Status\", itemsSystemmenu, \"sipadmin.web.ServerStatus@system\",  ");
      out.print( "status".equals(sip_menu) );
      out.write(" );\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
      out.print( "sip_blocklist".equals(sip_menu) );
      out.write(");\r\n");
      out.write("\t\t\t\t");
 if( com.galvetix.sipadmin.web.Provisioning.isEnable() ) { 
      out.write("\r\n");
      out.write("\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
      out.print( "provisioning".equals(sip_menu) );
      out.write("); \r\n");
      out.write("\t\t\t    ");
 } 
      out.write("\r\n");
      out.write("\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
      out.print( "openflow".equals(sip_menu) );
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SipAutoSync\",  \"Redundancy\", itemsSystemmenu, \"sipadmin.web.SipAutoSync@system\",  ");
      out.print( "redundancy".equals(sip_menu) );
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
      out.print( "tools".equals(sip_menu) );
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
      out.print( "diagnostics".equals(sip_menu) );
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
      out.print( "sysadmin".equals(sip_menu) );
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
      out.print( "email".equals(sip_menu) );
      out.write(");\r\n");
      out.write("\r\n");
      out.write("\t\t\t\tvar itemsMaintemenu = [];\r\n");
      out.write("\t\t\t\tvar mMaintemenu = {\r\n");
      out.write("\t\t\t\t\tcategory_id : \"maintenance\",\r\n");
      out.write("\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n");
      // The SIP MAINTENANCE category sets no open property, since that line is commented out,
      // while the PBX version sets open to true.
      out.write("\t\t\t\t\t//open : false,\r\n");
      out.write("\t\t\t\t\ttoggleable : true,\r\n");
      out.write("\t\t\t\t\titems : itemsMaintemenu\r\n");
      out.write("\t\t\t\t};\r\n");
      out.write("\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerInvoker\",  \"Start/Shutdown\", itemsMaintemenu, \"sipadmin.web.ServerInvoker@maintenance\",  ");
      out.print( "start_shutdown".equals(sip_menu) );
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Manage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"sipadmin.web.Manage&page=backup@maintenance\",  ");
      out.print( "software".equals(sip_menu) );
      out.write(" ); \r\n");
      out.write("\t\t\t\t//addSidemenuCategoryItem(\"sipadmin.web.SipSettings\",  \"Settings\", itemsMaintemenu, \"sipadmin.web.SipSettings@maintenance\",  ");
      out.print( "m_settings".equals(sip_menu) );
      out.write(" );\r\n");
      out.write("\t\t");
 } 
    }
	else{
		// Domain logins get a single "Domain" category whose User Authentication and Domains links
		// carry the process domain as a URL parameter.
		String domainUrlParam = null;
		String _prdomain = null;
	
		// The session bean is cast to SipAdminBase. A null bean casts to null and leaves _prdomain
		// null, while a bean of another type raises ClassCastException.
		com.galvetix.sipadmin.SipAdminBase sipadmin_base = (com.galvetix.sipadmin.SipAdminBase)sessionBean;
		if( sipadmin_base != null ){
			_prdomain = sipadmin_base.getProcessDomain();
		}

		// Without a process domain no parameter is added. Otherwise the value is URL-encoded as
		// UTF-8 and appended, so a domain example.com gives links such as
		// sipadmin.web.DomainEdit&_prdomain=example.com.
		if( _prdomain == null ){
			domainUrlParam = "";
		}
		else{
			domainUrlParam = "&_prdomain=" + com.galvetix.util.NetUtil.encodeURLParam(_prdomain,"UTF-8");
		}

      out.write("\r\n");
      out.write("\t\tvar itemsDomain = [];\r\n");
      out.write("\t\tvar mDomain = {\r\n");
      out.write("\t\t\tcategory_id : \"domainmenu\",\r\n");
      out.write("\t\t\ttitle : \"Domain\",\r\n");
      out.write("\t\t\t//\"toggleable\" : true,\r\n");
      out.write("\t\t\t\"items\" : itemsDomain\r\n");
      // The object literal ends without a semicolon; JavaScript automatic semicolon insertion ends
      // the statement at the line break before the push.
      out.write("\t\t}\r\n");
      out.write("\t\t_SIDEMENU_CATEGORIES.push( mDomain );\r\n");
      out.write("\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList");
      out.print( domainUrlParam );
      out.write("\",  \"User Authentication\", itemsDomain, \"sipadmin.web.SvUsersList@domainmenu\",  ");
      out.print( "sip_users".equals(sip_menu) );
      out.write(");\r\n");
      out.write("\t\taddSidemenuCategoryItem(\"sipadmin.web.DomainEdit");
      out.print( domainUrlParam );
      // The menu id stays DomainEdit@domainmenu without the parameter, so the id does not change
      // with the process domain.
      out.write("\",  \"Domains\", itemsDomain, \"sipadmin.web.DomainEdit@domainmenu\",  ");
      out.print( "sip_domain".equals(sip_menu) );
      out.write(");\r\n");
      out.write("\t\t");
 if( com.galvetix.sipadmin.web.Provisioning.isEnable() ) { 
      out.write("\r\n");
      out.write("\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsDomain, \"sipadmin.web.ProvisioningDevices@domainmenu\", ");
      out.print( "provisioning".equals(sip_menu) );
      out.write("); \r\n");
      out.write("\t\t");
 } 
      out.write("\r\n");
      out.write("\t\t");
 } //ELSE 
      out.write("\r\n");
      out.write("\r\n");
} else {

// For non-admin logins, login "domain" makes the shared menu code below skip the SIP SERVER,
// SYSTEM and MAINTENANCE categories and build only the Domain category; _jsp_sip_advanced is not
// set on this path.
request.setAttribute("_jsp_sip_menu",menu );
request.setAttribute("_jsp_sip_login", "domain" );
request.setAttribute("_jsp_sip_pbx", com.galvetix.sipadmin.SipAdminBase.bPbx ? "true" : "false" );
request.setAttribute("_jsp_sip_domain", menu_bean.getLoginDomain());

      out.write("\t\t\t   \r\n");
      out.write("   ");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

// The same reading code as in the admin branch. advanced is null here unless it was set earlier on
// the request, and it is consulted only on the non-domain path.
String sip_menu = ((String)request.getAttribute("_jsp_sip_menu"));
String login = ((String)request.getAttribute("_jsp_sip_login"));
String advanced = ((String)request.getAttribute("_jsp_sip_advanced"));
String isPbx = ((String)request.getAttribute("_jsp_sip_pbx"));
String login_domain = ((String)request.getAttribute("_jsp_sip_domain"));
Bean sessionBean = Bean.getBean(request, response);
PbxBean isPbxSa = ((PbxBean)request.getAttribute("_jsp_pbx_bean"));
boolean bSideMenuPbx = false;
boolean bSideMenuSys = false;
boolean bSideMenuMent = false;


if( isPbxSa != null ){
	if(!isPbxSa.isSA(sessionBean)){
		bSideMenuPbx = true;
		bSideMenuSys = true;
		bSideMenuMent = true;
	}else{
		bSideMenuPbx = false;
		bSideMenuSys = false;
		bSideMenuMent = false;

	}
} 

// login is "domain" on this path, so this test is false and control goes to the Domain category
// branch below.
if( "domain".equals(login) == false){
	if(bSideMenuPbx == false){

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
      out.print( "sip_registered".equals(sip_menu) );
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  ");
      out.print( "sip_sessions".equals(sip_menu) );
      out.write(");\r\n");
      out.write("\t\r\n");
      out.write("\t\t\t");
 if( com.galvetix.sipadmin.SipAdminBase.isUseAuthDb() ){ 
      out.write("\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList\",  \"User Authentication\", itemsSipserver, \"sipadmin.web.SvUsersList@sipservermenu\",  ");
      out.print( "sip_users".equals(sip_menu) );
      out.write(");\r\n");
      out.write("\t\t\t");
 } 
      out.write("\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DialPlan\",  \"Dial Plan\", itemsSipserver, \"sipadmin.web.DialPlan@sipservermenu\",  ");
      out.print( "sip_dialplan".equals(sip_menu) );
      out.write(");\r\n");
      out.write("\t\t\t\t\t   \r\n");
      out.write("\t\t\t");
 if( "true".equals(isPbx) == false || "true".equals(advanced) ){ 
      out.write("\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.AliasList\",  \"Aliases\", itemsSipserver, \"sipadmin.web.AliasList@sipservermenu\",  ");
      out.print( "sip_alias".equals(sip_menu) );
      out.write(");\r\n");
      out.write("\t\t\t");
 } 
      out.write("\r\n");
      out.write("\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionLogSelect\",  \"Logs\", itemsSipserver, \"sipadmin.web.SessionLogSelect@sipservermenu\",  ");
      out.print( "sip_log".equals(sip_menu) );
      out.write(");\r\n");
      out.write("\t\t\taddSidemenuCategoryItem(\"sipadmin.web.PnDeviceList\",  \"Push Notification\",  itemsSipserver, \"sipadmin.web.PnDeviceList@sipservermenu\",  ");
      out.print( "sip_pn".equals(sip_menu) );
      out.write(" );\r\n");
      out.write("\t\t\t");
 if( "true".equals(isPbx) == false ){ 
      out.write("\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Domain\",  \"Domains\", itemsSipserver, \"sipadmin.web.Domain@sipservermenu\",  ");
      out.print( "sip_domain".equals(sip_menu) );
      out.write(" );\r\n");
      out.write("\t\t\t");
 } 
      out.write("\r\n");
      out.write("\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Configuration\",  \"Configuration\", itemsSipserver, \"sipadmin.web.Configuration@sipservermenu\",  ");
      out.print( "sip_conf".equals(sip_menu) );
      out.write(");\r\n");
      out.write("\t");

	}
      out.write("\r\n");
      out.write("\t\t\r\n");
      out.write("\t");
 if( "true".equals(isPbx) ) { 
  if( bSideMenuSys == false ){ 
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
      out.print( "status".equals(sip_menu) );
      out.write(" );\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
      out.print( "blocklist".equals(sip_menu) );
      out.write(");\r\n");
      out.write("\t\t\t\t");
 if( com.galvetix.sipadmin.web.Provisioning.isEnable() ) { 
      out.write("\r\n");
      out.write("\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
      out.print( "provisioning".equals(sip_menu) );
      out.write("); \r\n");
      out.write("\t\t\t    ");
 } 
      out.write("\r\n");
      out.write("\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
      out.print( "openflow".equals(sip_menu) );
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxAutoSync\",  \"Redundancy\", itemsSystemmenu, \"pbxadmin.web.PbxAutoSync@system\",  ");
      out.print( "redundancy".equals(sip_menu) );
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
      out.print( "tools".equals(sip_menu) );
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
      out.print( "diagnostics".equals(sip_menu) );
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
      out.print( "sysadmin".equals(sip_menu) );
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
      out.print( "email".equals(sip_menu) );
      out.write(");\r\n");
      out.write("\t\t\t\t\r\n");
      out.write("\t\t");
 } 
      out.write("\r\n");
      out.write("\t\t");
  if( bSideMenuMent == false ){ 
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
      out.print( "start_shutdown".equals(sip_menu) );
      out.write(" );\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxManage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"pbxadmin.web.PbxManage&page=backup@maintenance\",  ");
      out.print( "software".equals(sip_menu) );
      out.write(" ); \r\n");
      out.write("\t\t\t\t//addSidemenuCategoryItem(\"pbxadmin.web.PbxSettings\",  \"Settings\", itemsMaintemenu, \"pbxadmin.web.PbxSettings@maintenance\",  ");
      out.print( "m_settings".equals(sip_menu) );
      out.write(" ); \r\n");
      out.write("\t\t\t");
 } 

	} else {  //IF SIP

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
      out.print( "status".equals(sip_menu) );
      out.write(" );\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
      out.print( "sip_blocklist".equals(sip_menu) );
      out.write(");\r\n");
      out.write("\t\t\t\t");
 if( com.galvetix.sipadmin.web.Provisioning.isEnable() ) { 
      out.write("\r\n");
      out.write("\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
      out.print( "provisioning".equals(sip_menu) );
      out.write("); \r\n");
      out.write("\t\t\t    ");
 } 
      out.write("\r\n");
      out.write("\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
      out.print( "openflow".equals(sip_menu) );
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SipAutoSync\",  \"Redundancy\", itemsSystemmenu, \"sipadmin.web.SipAutoSync@system\",  ");
      out.print( "redundancy".equals(sip_menu) );
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
      out.print( "tools".equals(sip_menu) );
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
      out.print( "diagnostics".equals(sip_menu) );
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
      out.print( "sysadmin".equals(sip_menu) );
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
      out.print( "email".equals(sip_menu) );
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
      out.print( "start_shutdown".equals(sip_menu) );
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Manage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"sipadmin.web.Manage&page=backup@maintenance\",  ");
      out.print( "software".equals(sip_menu) );
      out.write(" ); \r\n");
      out.write("\t\t\t\t//addSidemenuCategoryItem(\"sipadmin.web.SipSettings\",  \"Settings\", itemsMaintemenu, \"sipadmin.web.SipSettings@maintenance\",  ");
      out.print( "m_settings".equals(sip_menu) );
      out.write(" );\r\n");
      out.write("\t\t");
 } 
    }
	else{
		// Same process-domain parameter logic as in the admin branch.
		String domainUrlParam = null;
		String _prdomain = null;
	
		com.galvetix.sipadmin.SipAdminBase sipadmin_base = (com.galvetix.sipadmin.SipAdminBase)sessionBean;
		if( sipadmin_base != null ){
			_prdomain = sipadmin_base.getProcessDomain();
		}

		if( _prdomain == null ){
			domainUrlParam = "";
		}
		else{
			domainUrlParam = "&_prdomain=" + com.galvetix.util.NetUtil.encodeURLParam(_prdomain,"UTF-8");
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
      out.print( domainUrlParam );
      out.write("\",  \"User Authentication\", itemsDomain, \"sipadmin.web.SvUsersList@domainmenu\",  ");
      out.print( "sip_users".equals(sip_menu) );
      out.write(");\r\n");
      out.write("\t\taddSidemenuCategoryItem(\"sipadmin.web.DomainEdit");
      out.print( domainUrlParam );
      out.write("\",  \"Domains\", itemsDomain, \"sipadmin.web.DomainEdit@domainmenu\",  ");
      out.print( "sip_domain".equals(sip_menu) );
      out.write(");\r\n");
      out.write("\t\t");
 if( com.galvetix.sipadmin.web.Provisioning.isEnable() ) { 
      out.write("\r\n");
      out.write("\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsDomain, \"sipadmin.web.ProvisioningDevices@domainmenu\", ");
      out.print( "provisioning".equals(sip_menu) );
      out.write("); \r\n");
      out.write("\t\t");
 } 
      out.write("\r\n");
      out.write("\t\t");
 } //ELSE 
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
      out.write("<script type=\"text/javascript\">\r\n");
      // Sets the hidden operation field, then submits through the global submitForm, which passes
      // the form on to _CONTENT_PAGE.submitForm.
      out.write("function _submitForm(operation)\r\n");
      out.write("{\r\n");
      out.write("\tdocument.form.operation.value = operation;\r\n");
      out.write("\tsubmitForm( document.form );\r\n");
      out.write("}\r\n");
      out.write("\r\n");
      // A file input only sends its contents when the form is multipart; older Internet Explorer
      // exposes this setting as the encoding property and other browsers as enctype. The form is
      // then submitted with operation import.
      out.write("function onClickUpload(template)\r\n");
      out.write("{\r\n");
      out.write("\tif(document.form.encoding) // Older IE\r\n");
      out.write("\t\tdocument.form.encoding = \"multipart/form-data\";\r\n");
      out.write("\telse\r\n");
      out.write("\t\tdocument.form.enctype = \"multipart/form-data\";\r\n");
      out.write("\t_submitForm('import');\r\n");
      out.write("}\r\n");
      out.write("\r\n");
      // REGISTRY stays null until the before-display callback below loads dijit/registry. That
      // callback returns a deferred resolved inside the require callback, so the countdown in
      // _onReadyTop keeps the body hidden until REGISTRY is set.
      out.write("REGISTRY = null;\r\n");
      out.write("addOnBeforeDisplay(\r\n");
      out.write("\tfunction( DojoDeferred ){\r\n");
      out.write("\t\tvar defe = new DojoDeferred();\r\n");
      out.write("\t\trequire([\"dijit/registry\"],\r\n");
      out.write("\t\t\tfunction( Registry ){\r\n");
      out.write("\t\t\t\tREGISTRY = Registry;\r\n");
      out.write("\r\n");
      out.write("\t\t\t\tdefe.resolve();\r\n");
      out.write("\t\t\t}\r\n");
      out.write("\t\t);\r\n");
      out.write("\t\treturn defe;\r\n");
      out.write("\t}\r\n");
      out.write(");\r\n");
      out.write("</script>\r\n");
      out.write("\r\n");
      out.write("</head>\r\n");
      // The body class matches the display:none rule in the head, so the body stays hidden until
      // _showDocumentBody runs.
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

	// Fetched again for the tab bar: getMenu(1) picks which tab set to write and getMenu(2) names
	// the tab to highlight.
	com.galvetix.sipadmin.SipAdminBase bean_presentation = (com.galvetix.sipadmin.SipAdminBase)Bean.getBean(request, response);

	String menu_presentation = bean_presentation.getMenu(1);
	String menu_sub_presentation = bean_presentation.getMenu(2);

      out.write("\r\n");
      out.write("<script type=\"text/javascript\">\r\n");
      // Starts as an empty array. At most one branch of the chain below reassigns it, and when
      // none matches, setTabMenu receives the empty array.
      out.write("\tvar tabMenuData = [];\r\n");
      out.write("</script>\r\n");

// Status has two tabs in SIP mode and four in PBX mode, which adds PBX and Media Server.
if("status".equals(menu_presentation)){
	if(!com.galvetix.sipadmin.SipAdminBase.bPbx){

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
else if("sip_registered".equals(menu_presentation)){
	// The Registered Clients tabs are written only when sipadmin.reg.manual is "true" in the
	// current user configuration; a null properties object or any other value leaves tabMenuData
	// empty.
	Properties prop = com.galvetix.sipadmin.SipAdminBase.getCurrentUserConfigProperties();
	String conf = null;
	if( prop != null ){
		conf = prop.getProperty("sipadmin.reg.manual");
	}
	
	if( "true".equals(conf) ){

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
else if("sip_dialplan".equals(menu_presentation)){

      // Each tab entry gives a display name, an id and the bean query used to open it.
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
else if("sip_alias".equals(menu_presentation)){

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
else if("sip_users".equals(menu_presentation)){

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
else if("sip_conf".equals(menu_presentation)){

      out.write("\r\n");
      out.write("\t");
      out.write("<script type=\"text/javascript\">\r\n");
      out.write("\t\t");

		// The Configuration tabs come from a loop over getConfCount, where first suppresses the
		// comma before the first entry and each later entry is preceded by one. A count of 3
		// writes conf0, conf1 and conf2, then ",Advanced" if isEnabledAdvanced is true. With a
		// count of 0, Advanced is written with no comma, and with neither the inner array is
		// empty.
		int cnt = 0;
		boolean first = true;
	
      out.write("\r\n");
      // Declared with var again; at top level this redeclaration is allowed and assigns the same
      // global tabMenuData.
      out.write("\t\tvar tabMenuData = [[\r\n");
      out.write("\t\t\t");
  
			// getConfCount is evaluated on every iteration, and Configuration.ptitle needs at
			// least that many entries or ptitle[cnt] throws ArrayIndexOutOfBoundsException.
			for(cnt=0; cnt < com.galvetix.sipadmin.web.Configuration.getConfCount(); cnt++){
				if(first){
					first = false;
				}
				else{
					out.print(",");
				}
			
      out.write("\r\n");
      out.write("\t\t\t\t{name:\"");
      out.print(com.galvetix.sipadmin.web.Configuration.ptitle[cnt] );
      out.write("\",id:\"");
      // The id is "conf" followed by the index, so the third tab is conf2 and opens
      // sipadmin.web.Configuration&submenu=2.
      out.print("conf"+cnt);
      out.write("\",bean:\"sipadmin.web.Configuration&submenu=");
      out.print(cnt);
      out.write("\"}\r\n");
      out.write("\t\t\t");
  
			} 

      out.write("\r\n");
      out.write("\t\t\t");
 if( com.galvetix.sipadmin.SipAdminBase.isEnabledAdvanced() ){ 
			if( first == false ){
				out.print(",");
			}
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
else if("redundancy".equals(menu_presentation) ){

      out.write("\r\n");
      out.write("\t");
      out.write("<script type=\"text/javascript\">\r\n");
      out.write("\t\ttabMenuData = [[\r\n");
      out.write("   \t\t\t");
 // Only the Auto Sync tab differs between modes; Mirroring and Heartbeat use the same sipadmin
 // beans in both.
 if( bean.bPbx ){ 
      out.write("\r\n");
      out.write("\t\t\t\t{name:\"Auto Sync\",id:\"autosync\",bean:\"pbxadmin.web.PbxAutoSync\"},\r\n");
      out.write("\t\t\t");
 }else{ 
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
else if("sip_log".equals(menu_presentation)){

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
else if("sip_blocklist".equals(menu_presentation)){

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
else if( "provisioning".equals(menu_presentation) ){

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
else if("sip_pn".equals(menu_presentation)){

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
else if("email".equals(menu_presentation)){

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
else if("openflow".equals(menu_presentation) ){

      out.write("\r\n");
      out.write("<script type=\"text/javascript\">\r\n");
      out.write("\ttabMenuData = [[\r\n");
      out.write("       \t\t{name:\"OpenFlow Settings\",id:\"openflow_settings\",bean:\"sipadmin.web.OpenFlowSettings\"},\r\n");
      out.write("       \t\t{name:\"OpenFlow Diagnostics\",id:\"openflow_tools\",bean:\"sipadmin.web.OpenFlowTools\"}\r\n");
      out.write("\t]];\r\n");
      out.write("</script>\r\n");
}
else if( "software".equals(menu_presentation) ){
	// In PBX mode Back Up and Restore are fixed, and each optional tab starts with a leading
	// comma, so any subset of them can follow Restore and still form a valid array.
	if( com.galvetix.sipadmin.SipAdminBase.bPbx ){

      out.write("\r\n");
      out.write("\t\t\t");
      out.write("<script type=\"text/javascript\">\r\n");
      out.write("\t\t\t\ttabMenuData = [[\r\n");
      out.write("\t\t\t\t\t{name:\"Back Up\",id:\"pbx_backup\",bean:\"pbxadmin.web.PbxManage&page=backup\"},\r\n");
      out.write("\t\t\t\t\t{name:\"Restore\",id:\"pbx_restore\",bean:\"pbxadmin.web.PbxManage&page=restore\"}\r\n");
      out.write("\t\t\t\t\t");
 // Report appears only on multi-tenant systems, Software Update only when isPbxMultiPbx is false,
 // and Activate License only when isSaxaSmall is false.
 if( com.galvetix.sipadmin.SipAdminBase.pbxBean.isMT() ){ 
      out.write("\r\n");
      out.write("\t\t\t\t\t\t,{name:\"Report\",id:\"pbx_report\",bean:\"pbxadmin.web.PbxTenantReport\"}\r\n");
      out.write("\t\t\t\t\t");
 } 
      out.write("\r\n");
      out.write("\t\t\t\t\t");
 if( com.galvetix.sipadmin.SipAdminBase.pbxBean.isPbxMultiPbx() == false ){ 
      out.write("\r\n");
      out.write("\t\t\t\t\t\t,{name:\"Software Update\",id:\"pbx_update\",bean:\"pbxadmin.web.PbxUpdate\"}\r\n");
      out.write("\t\t\t\t\t");
 } 
      out.write("\r\n");
      out.write("\t\t\t\t\t");
 if( com.galvetix.sipadmin.SipAdminBase.pbxBean.isSaxaSmall() == false ){ 
      out.write("\r\n");
      out.write("\t\t\t\t\t\t,{name:\"Activate License\",id:\"pbx_reactivate\",bean:\"pbxadmin.web.PbxReactivate\"}\r\n");
      out.write("\t\t\t\t\t");
 } 
      out.write("\r\n");
      out.write("\t\t\t\t\t");
 // Remote Support needs remote.support to be at least three characters long: a missing property
 // falls back to the length-0 default and hides the tab, while a value such as abc shows it.
 if( com.galvetix.sipadmin.SipAdminBase.pbxBean.getPbxProp().getProperty("remote.support","").length() >= 3 ){ 
      out.write("\r\n");
      out.write("\t\t\t\t\t\t,{name:\"Remote Support\",id:\"pbx_support\",bean:\"pbxadmin.web.PbxSupport\"}\r\n");
      out.write("\t\t\t\t\t");
 } 
      out.write("\r\n");
      out.write("\t\t\t\t]];\r\n");
      out.write("\t\t\t");
      out.write("</script>");
      out.write("\r\n");
      out.write("\t\t");
}	else{ 
      out.write("\r\n");
      out.write("\t\t");
      // SIP mode always writes these four tabs, and only Remote Support is optional, added with a
      // leading comma.
      out.write("<script type=\"text/javascript\">\r\n");
      out.write("\t\t\ttabMenuData = [[\r\n");
      out.write("\t\t\t\t{name:\"Back up\",id:\"sip_backup\",bean:\"sipadmin.web.Manage&page=backup\"},\r\n");
      out.write("\t\t\t\t{name:\"Restore\",id:\"sip_restore\",bean:\"sipadmin.web.Manage&page=restore\"},\r\n");
      out.write("\t\t\t\t{name:\"Update Software\",id:\"update\",bean:\"sipadmin.web.Update\"},\r\n");
      out.write("\t\t\t\t{name:\"Activate License\",id:\"sip_reactivate\",bean:\"sipadmin.web.Reactivate\"}\r\n");
      out.write("\t\t\t\t");

 // Here the properties come from the SipAdminBase user configuration; when they are null,
 // remote_support stays null and the tab is left out.
 Properties prop = com.galvetix.sipadmin.SipAdminBase.getCurrentUserConfigProperties();

	String remote_support = null;
	if( prop != null ){
		remote_support = prop.getProperty("remote.support","");
	} 

	if( remote_support != null && remote_support.length() >= 3 ){
	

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
      // Runs while the page loads, not after Dojo is ready. It needs a parent window exposing
      // _FRAME_PAGE with getAdminFrame, and passes the tab data plus getMenu(2) as the tab to
      // select.
      out.write("window.parent._FRAME_PAGE.getAdminFrame().setTabMenu( tabMenuData, \"");
      out.print( menu_sub_presentation );
      out.write("\" );\r\n");
      out.write("\r\n");
      // initPage has an empty body.
      out.write("function initPage(){\r\n");
      out.write("\r\n");
      out.write("}\r\n");
      out.write("\r\n");
      out.write("</script>\r\n");
      out.write("\r\n");
      out.write("<h1 class=\"title section_indent_l\">Import/Export");
      out.write("</h1>\r\n");
      out.write("<div class=\"section_separator_l\">");
      out.write("</div>\r\n");
      out.write("<div class=\"section_indent_l\">\r\n");

// The status message is shown only when non-empty and is escaped with HtmlUtil.escape; a null
// message throws NullPointerException on length and ends in the catch block.
if( 0 < ProvisioningFeature.message.length() ){
	out.println("<div class=\"message\">" + com.galvetix.util.HtmlUtil.escape(ProvisioningFeature.message) + "</div>");
}

      out.write("\r\n");
      out.write("\t\t\t\t");
      out.write("<div class=\"form\">\r\n");
      out.write("\t\t\t\t\t");
      // The form posts to gate. The hidden bean field names ProvisioningCsv as the handler, and
      // operation stays empty until _submitForm fills it with import or export.
      out.write("<form name=\"form\" method=\"post\" action=\"gate\">\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("<input type=\"hidden\" name=\"bean\" value=\"sipadmin.web.ProvisioningCsv\" />");
      out.write("\r\n");
      out.write("<input type=\"hidden\" name=\"operation\" value=\"\" />");
      out.write("\r\n");
      out.write("\r\n");
      out.write("Model");
      out.write("\r\n");
      // The parser turns this markup into a dijit Select, and the server builds its options just
      // below.
      out.write("<select data-dojo-type=\"dijit/form/Select\" id=\"model\" name=\"model\" style=\"width:140px;\">");
      out.write("\r\n");
{

	// Builds the options in one pass: names starting with "_" are skipped and the first name kept
	// gets the selected attribute. For models {"_base", "A", "B"} the output is option A,
	// selected, then option B. An empty array, or one holding only underscored names, yields a
	// select with no options. Each name is escaped for both the value and the label.
	int cnt = 0;
	boolean attr = true;
	// The options are collected in a StringBuilder and written with a single println.
	StringBuilder ret = new StringBuilder();
	for(cnt=0; cnt < ProvisioningFeature.models.length; cnt++){
		if(!ProvisioningFeature.models[cnt].startsWith("_")){
			ret.append("<option value=\"").append(com.galvetix.util.HtmlUtil.escape(ProvisioningFeature.models[cnt])).append("\"");
			if(attr){
				ret.append(" selected");
				attr = false;
			}
			ret.append(">").append(com.galvetix.util.HtmlUtil.escape(ProvisioningFeature.models[cnt])).append("</option>");
		}
	}
	out.println(ret.toString());
}

      out.write("\r\n");
      out.write("</select>");
      out.write("\r\n");
      out.write("\r\n");
      out.write("<div class=\"space_a\">");
      out.write("</div>");
      out.write("\r\n");
      out.write("<div class=\"space_a\">");
      out.write("</div>");
      out.write("\r\n");
      out.write("\r\n");
      out.write("<h3>Import Devices");
      out.write("</h3>");
      out.write("<br />");
      out.write("\r\n");
      out.write("Select a CSV file. ");
      out.write("<br />");
      out.write("\r\n");
      out.write("<br />");
      out.write("\r\n");
      out.write("CSV header is a requirement.");
      out.write("<br />");
      out.write("\r\n");
      out.write("<br />");
      out.write("\r\n");
      out.write("\r\n");
      // The checkbox sends overwrite=true only when ticked; an unticked box sends nothing.
      out.write("<input data-dojo-type=\"dijit/form/CheckBox\" type=\"checkbox\" name=\"overwrite\" value=\"true\" /> ");
      out.write("Overwrite existing records.");
      out.write("<br />");
      out.write("\r\n");
      out.write("\r\n");
      out.write("<div class=\"space_a\">");
      out.write("</div>");
      out.write("\r\n");
      out.write("\r\n");
      // The chosen file travels in the field named csv, and only after onClickUpload has switched
      // the form to multipart.
      out.write("<input type=\"file\" name=\"csv\" class=\"file_m\" />");
      out.write("\r\n");
      out.write("<span class=\"vivid\">");
      // type button keeps a click from submitting the form natively; onClickUpload sets the
      // encoding and submits with operation import.
      out.write("<button data-dojo-type=\"dijit/form/Button\" type=\"button\" class=\"button_s\" onclick=\"onClickUpload();\">");
      out.write("Upload");
      out.write("</button>");
      out.write("</span>");
      out.write("<br />");
      out.write("\r\n");
      out.write("\r\n");
      out.write("<div class=\"space_a\">");
      out.write("</div>");
      out.write("\r\n");
      out.write("<div class=\"space_a\">");
      out.write("</div>");
      out.write("\r\n");
      out.write("\r\n");
      out.write("<h3>Export Devices");
      out.write("</h3>");
      out.write("<br />");
      out.write("\r\n");
      // Export submits the same form with operation export through _submitForm, without changing
      // its encoding.
      out.write("<button data-dojo-type=\"dijit/form/Button\" type=\"button\" class=\"button_s\" onclick=\"_submitForm('export');\">");
      out.write("Export");
      out.write("</button>");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\t\t");
      out.write("</form>\r\n");
      out.write("\t");
      out.write("</div>\r\n");
      out.write("</div>\r\n");
      out.write("<!-- end indent body -->");
      out.write("\r\n");
      out.write("</body>\r\n");
      out.write("</html>\r\n");
    } catch (Throwable t) {
        // Any failure during rendering lands here. out is reset to the original writer, anything
        // still in its buffer is discarded so a partial page is not sent, and handlePageException
        // passes the error to the container. Output already flushed past the 8192-byte buffer
        // cannot be taken back.
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on success and failure alike, returning the page context to the factory; if
      // getDefaultFactory failed, _jspxFactory is null and nothing is released.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
