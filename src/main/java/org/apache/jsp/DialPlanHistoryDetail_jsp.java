/*
 * Renders the dial plan history detail screen of the SIP admin tool as one HTML response, written
 * to the page writer in a single pass. _jspService fetches the request's bean with Bean.getBean
 * several times and views it as DialPlanHistoryDetail, SipAdminBase or PbxBean. It writes a head
 * whose scripts carry server values in a variables object and a messages object, then pushes
 * side-menu categories into _SIDEMENU_CATEGORIES according to SipAdminBase.bPbx, multi-tenant
 * state and admin login. Menu blocks pass values to the code after them through request attributes
 * that are set just before they are read. The body then picks tab data from the bean's menu name
 * and prints the history record as a table; any throwable goes to the page context, which is
 * released in every case.
 */
package org.apache.jsp;

import com.galvetix.admintool.skin.SkinInfo;
import com.galvetix.sipadmin.PbxBean;
import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.sipadmin.web.Configuration;
import com.galvetix.sipadmin.web.DialPlanHistoryDetail;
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
 * Servlet for this page; HttpJspBase routes each request to _jspService. The class keeps no
 * per-request state in fields (its only field is static), so one instance can serve concurrent
 * requests.
 */
public class DialPlanHistoryDetail_jsp extends HttpJspBase {

  /**
   * Page paths reported through getIncludes. The static initializer fills it once and every
   * request shares it; nothing in the class changes it afterwards.
   */
  private static Vector _jspx_includes;

  static {
    // Capacity 9 matches the nine adds below. PbxTopMenu.jsp and SipTopMenu.jsp are each added
    // twice, and the body likewise writes the PBX menu reading block and the SIP menu reading
    // block twice each, so the list can hold duplicate paths.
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
   * Returns the shared static Vector itself. A caller that modified the list would change what
   * every later call returns.
   */
  public List getIncludes() {
    return _jspx_includes;
  }

  /**
   * Escapes the five HTML-special characters so a value can sit in element text or in a quoted
   * attribute. A null value prints as the text "null" because of String.valueOf. For example, a<b
   * & "c" becomes a&lt;b &amp; &quot;c&quot;.
   */
  private static String escapeHtml(Object value) {
    String s = String.valueOf(value);
    // Sized to the input length. Each escaped character grows the output by up to five characters
    // (a quote becomes the six-character &quot;), so the builder grows past this size whenever
    // special characters are present.
    StringBuilder sb = new StringBuilder(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      // Characters other than the five are copied one char at a time without change, so non-ASCII
      // text and surrogate pairs pass through intact. A single quote becomes &#39;, so the result
      // also fits inside single-quoted attributes; for example 'x' becomes &#39;x&#39;.
      switch (c) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * Handles one request from start to finish. Writes run strictly top to bottom, so the order of
   * blocks below is the order of the page: head scripts, side menu, tab menu, then the detail
   * table. Output and errors both go through the page context obtained at the start.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;


    try {
      // Everything from here on sits inside the try, so a failure while getting the factory or
      // page context still reaches the finally block. The null check there covers a factory that
      // was never obtained.
      _jspxFactory = JspFactory.getDefaultFactory();
      // Must be set before getPageContext takes the writer. The servlet API ignores a charset set
      // after the writer has been obtained, so moving this later would leave the body in the
      // container's default encoding.
      response.setContentType("text/html;charset=UTF8");
      // Arguments: no error page URL, take part in the session, an 8192-character output buffer
      // and auto-flush. After more than 8192 characters have been written, earlier output has been
      // flushed to the client, and the catch block can no longer discard it.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      // _jspx_out keeps the original writer so that the catch block can reset out to it before
      // clearing the buffer.
      out = pageContext.getOut();
      _jspx_out = out;

      // The DOCTYPE has to be the first output. The many blank-line writes that follow only shape
      // the source text and do not change rendering.
      out.write("<!DOCTYPE html>\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
  // The cast throws ClassCastException when the request's bean is not a DialPlanHistoryDetail.
  // That exception lands in the catch block before any menu is built. detailBean is used only at
  // the end, for the history table.
  DialPlanHistoryDetail detailBean = (DialPlanHistoryDetail) Bean.getBean( request, response );
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
  // Bean.getBean is called again with the same request and response, and the result is viewed as a
  // SipAdminBase. Its getters supply the head script values below.
  SipAdminBase sipadmin_bean = (SipAdminBase) Bean.getBean(request, response);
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
      // The title and asset URLs come from static SipAdminBase values. rev_param is appended to
      // every stylesheet and icon URL in the head.
      out.print( SipAdminBase.PN );
      out.write(" Administration tool");
      out.write("</title>\r\n");
      out.write("\t");
      out.write("<link rel=\"stylesheet\" type=\"text/css\" href=\"common/js/dojo/dijit/themes/galvetix/galvetix.css");
      out.print( SipAdminBase.rev_param );
      out.write("\"/>\r\n");
      out.write("\t\t");
      // The body starts hidden through its CSS class. _showDocumentBody sets display to block once
      // parsing and the before-display callbacks have finished, so content appears only after that
      // point.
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
      // When getCacheBust is null, the script gets the literal false; otherwise it gets the value
      // in quotes. The same CACHE_BUST global feeds both dojoConfig.cacheBust and
      // variables.cacheBust.
      out.print( (SipAdminBase.getCacheBust() ==null) ? "false" : "'" + HtmlUtil.escapeDq(SipAdminBase.getCacheBust()) + "'" );
      out.write(";\r\n");
      // dojoConfig must be a global before dojo.js loads a few lines below, because the Dojo
      // loader reads it at start-up. parseOnLoad is false because the main require block calls the
      // parser itself and then runs _onReadyTop.
      out.write("\t\tdojoConfig = {\r\n");
      out.write("\t\t\tbaseUrl:\"common/js/\",\r\n");
      out.write("\t\t\tasync: true,\r\n");
      out.write("\t\t\tisDebug: false,\r\n");
      out.write("\t\t\tparseOnLoad: false,\r\n");
      out.write("\t\t\ttlmSiblingOfDojo:false,\r\n");
      out.write("\t\t\tcacheBust: CACHE_BUST,\t\t\t\r\n");
      // Package map relative to baseUrl. For example, the module id "dijit/form/Form" resolves
      // under common/js/dojo/dijit, and SipAdmin modules fall outside these packages.
      out.write("\t\t\tpackages:[\r\n");
      out.write("\t\t\t\t{ name: \"dojo\", location: \"dojo/dojo\" },\r\n");
      out.write("\t\t\t\t{ name: \"dijit\", location: \"dojo/dijit\" },\r\n");
      out.write("\t\t\t\t{ name: \"dojox\", location: \"dojo/dojox\" },\r\n");
      out.write("\t\t\t\t{ name: \"util\", location: \"dojo/util\" },\r\n");
      out.write("\t\t\t\t{ name: \"galvetix\", location: \"dojo/galvetix\" }\r\n");
      out.write("\t\t\t]\r\n");
      out.write("\t\t\t};\r\n");
      // _cookie_suffix is appended to the cookie names used by setSaOpenPage, setDomainOpenPage
      // and setUserOpenPage further down.
      out.write("\t\tvar _cookie_suffix = \"");
      out.print(sipadmin_bean.getCookieSuffix());
      out.write("\";\r\n");
      out.write("\t//-->\r\n");
      out.write("\t");
      out.write("</script>\r\n");
      out.write("\t");
      // dojoExt() supplies the text between "dojo" and ".js" in the loader's file name.
      out.write("<script src='common/js/dojo/dojo/dojo");
      out.print( SipAdminBase.dojoExt() );
      out.write(".js'>");
      out.write("</script>\r\n");
      out.write("\r\n");
      out.write("\t");
      out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/general.css");
      out.print( SipAdminBase.rev_param );
      out.write("\" />\r\n");
      out.write("\t");
      out.write("<link rel=\"shortcut icon\" href=\"common/images/sip/favicon.ico");
      out.print( SipAdminBase.rev_param );
      out.write("\" />\r\n");
      out.write("\t\r\n");
      out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n");
      out.write("<!--\r\n");
      // Turns off scrollOnFocus on the shared form widget prototype. Every form widget created
      // later, including those made by the parser, then skips scrolling into view when it gains
      // focus.
      out.write("\t\trequire(\r\n");
      out.write("\t\t\t[\"dijit/form/_FormWidget\"],\r\n");
      out.write("\t\t\tfunction( _FormWidget ){\r\n");
      out.write("\t\t           \t\t_FormWidget.prototype.scrollOnFocus = false;\r\n");
      out.write("\t\t\t}\r\n");
      out.write("\t\t);\r\n");
      out.write("\r\n");
      // _SIDEMENU_CATEGORIES is filled by the menu script block later in the head, which runs
      // before domReady. _onReadyTop reads it afterwards through variables.categories.
      out.write("\t\t_SIDEMENU_CATEGORIES = [];\r\n");
      out.write("\t\t\r\n");
      out.write("\t\t_CONTENT_PAGE = null;\r\n");
      // Callbacks registered with addOnBeforeDisplay run inside _onReadyTop after the content page
      // exists, and each may return a deferred that holds back showing the body. This page
      // registers one, which calls initPage.
      out.write("\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS = [];\r\n");
      out.write("\t\tfunction addOnBeforeDisplay( func ){\r\n");
      out.write("\t\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS.push(func);\r\n");
      out.write("\t\t}\r\n");
      out.write("\r\n");
      // Runs once, after parsing. Its body mixes fixed script with values the server printed while
      // building this response, so the function text differs by user, window name and product
      // mode.
      out.write("\t\tfunction _onReadyTop(SipContentPage, DojoDeferred ){\r\n");
      out.write("\t\t\tvar _wn;\r\n");
      out.write("\t\t\t");

				// Window name, user and process domain all follow one pattern. A null Java value
				// prints the script literal null; anything else is printed inside double quotes
				// after HtmlUtil.escapeDq.
				String wn = sipadmin_bean.getWindowNameParam();
				if (wn==null) {
			
      out.write("\r\n");
      out.write("\t\t\t\t_wn = null;\r\n");
      out.write("\t\t\t");

				} else {
			
      out.write("\r\n");
      out.write("\t\t\t\t_wn = \"");
      out.print(HtmlUtil.escapeDq(wn));
      out.write("\";\r\n");
      out.write("\t\t\t");

				}
			
      out.write("\r\n");
      out.write("\t\t\tvar user = ");

				String uid = sipadmin_bean.getUser();
				if (uid == null) {
			
      out.write("null");

				} else {
			
      out.write("\"");
      out.print( HtmlUtil.escapeDq(uid) );
      out.write("\"");

				}
			
      out.write(";\r\n");
      out.write("\r\n");
      out.write("\r\n");
      // messages starts empty and is filled by the product blocks below. It reaches SipContentPage
      // through variables.messages.
      out.write("\t\t\tvar messages = {};\r\n");
      out.write("\t\t\t\r\n");
      out.write("\t\t\t");

				String processDomain = sipadmin_bean.getProcessDomain();
				if (processDomain == null) {
		
      out.write("\r\n");
      out.write("\t\t\tvar processDomain = null;\r\n");
      out.write("\t\t\t");

				} else {
		
      out.write("\r\n");
      out.write("\t\t\tvar processDomain = \"");
      out.print( HtmlUtil.escapeDq(processDomain) );
      out.write("\";\r\n");
      out.write("\t\t\t");

				}
			
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      // variables is the single bag of settings handed to SipContentPage. Later blocks add keys to
      // it by bracket assignment, all before the constructor call at the end of _onReadyTop.
      out.write("\t\t\tvar variables = {\r\n");
      out.write("\t\t\t\twindow__ : window,\r\n");
      out.write("\t\t\t\t_wn : _wn,\r\n");
      out.write("\t\t\t\tbeanname : \"");
      out.print( HtmlUtil.escapeDq(sipadmin_bean.getBeanName()) );
      out.write("\",\r\n");
      out.write("\t\t\t\tuser : user,\r\n");
      out.write("\t\t\t\tcategories: _SIDEMENU_CATEGORIES,\r\n");
      out.write("\t\t\t\tprocessDomain: processDomain,\r\n");
      out.write("\t\t\t\tcacheBust : CACHE_BUST,\r\n");
      out.write("\t\t\t\tmessages : messages,\r\n");
      out.write("\t\t\t\tisGalvetix : ");
      out.print( SipAdminBase.isGalvetix() );
      out.write(",\r\n");
      out.write("\t\t\t\tWST : ");
      out.print( (SipAdminBase.WST==null) ? "null" : "\"" + HtmlUtil.escapeDq(SipAdminBase.WST) + "\"" );
      out.write("\r\n");
      out.write("\t\t\t};\r\n");
      out.write("\t\t\t");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

				// wbase supplies the per-session getters in the non-PBX block; the static
				// SipAdminBase members give product-wide values.
				SipAdminBase wbase = (SipAdminBase) Bean.getBean(request, response);
			
      out.write("\r\n");
      out.write("\r\n");

				// Runs only when SipAdminBase.bPbx is false. All values are read into locals
				// first, then each is written as a variables entry whose key is the Java
				// expression text, for example variables["SipAdminBase.VER"]. Strings use the
				// null-or-quoted pattern, while booleans and the long day count print as bare
				// script literals.
				if (!SipAdminBase.bPbx) {
					String WST = SipAdminBase.WST;
					String PN = SipAdminBase.PN;
					String pid = wbase.getPID();
					boolean ms = SipAdminBase.isMs();
					boolean evalversion = SipAdminBase.isEvalVersion();
					String ver = SipAdminBase.VER;
					String modelname = SipAdminBase.getModelName();
					boolean islimit = SipAdminBase.isTempLicense();
					boolean hasExpireDate = wbase.hasExpireDate();
					long daysleft = SipAdminBase.getDaysLeft();
					String CRT = SipAdminBase.CRT;
					String beanProcessDomain = wbase.getProcessDomain();
			
      out.write("\r\n");
      out.write("variables[\"SipAdminBase.WST\"] = ");
      out.print( (WST==null) ? "null" : "\"" + HtmlUtil.escapeDq(WST) + "\"" );
      out.write(";\r\n");
      out.write("variables[\"SipAdminBase.isMs()\"] = ");
      out.print( ms );
      out.write(";\r\n");
      // Written as a script comment, so it shows only in the page source. Inside this branch the
      // printed value is always false.
      out.write("//variables[\"SipAdminBase.bPbx\"] = ");
      out.print( SipAdminBase.bPbx );
      out.write(";\r\n");
      out.write("variables[\"SipAdminBase.PN\"] = ");
      out.print( (PN==null) ? "null" : "\"" + HtmlUtil.escapeDq(PN) + "\"" );
      out.write(";\r\n");
      out.write("variables[\"sipadmin_bean.getPID()\"] = ");
      out.print( (pid==null) ? "null" : "\"" + HtmlUtil.escapeDq(pid) + "\"" );
      out.write(";\r\n");
      out.write("variables[\"SipAdminBase.isEvalVersion()\"] = ");
      out.print( evalversion );
      out.write(";\r\n");
      out.write("variables[\"SipAdminBase.VER\"] = ");
      out.print( (ver==null) ? "null" : "\"" + HtmlUtil.escapeDq(ver) + "\"" );
      out.write(";\r\n");
      out.write("variables[\"SipAdminBase.getModelName()\"] = ");
      out.print( (modelname==null) ? "null" : "\"" + HtmlUtil.escapeDq(modelname) + "\"" );
      out.write(";\r\n");
      out.write("variables[\"SipAdminBase.isTempLicense()\"] = ");
      out.print( islimit );
      out.write(";\r\n");
      out.write("variables[\"sipadmin_bean.hasExpireDate()\"] = ");
      out.print( hasExpireDate );
      out.write(";\r\n");
      out.write("variables[\"SipAdminBase.getDaysLeft()\"] = ");
      // A long prints as a bare number. For example, 30 gives
      // variables["SipAdminBase.getDaysLeft()"] = 30;
      out.print( daysleft );
      out.write(";\r\n");
      out.write("variables[\"SipAdminBase.CRT\"] = ");
      out.print( (CRT==null) ? "null" : "\"" + HtmlUtil.escapeDq(CRT) + "\"" );
      out.write(";\r\n");
      out.write("variables[\"sipadmin_bean.isSA()\"] = ");
      out.print( wbase.isSA() );
      out.write(";\r\n");
      out.write("variables[\"showWiki()\"] = ");
      out.print( SipAdminBase.isGalvetix() );
      out.write(";\r\n");
      out.write("variables[\"sipadmin_bean.getProcessDomain()\"] = ");
      out.print( (beanProcessDomain==null) ? "null" : "\"" + HtmlUtil.escapeDq(beanProcessDomain) + "\"" );
      out.write(";\r\n");
      out.write("variables[\"SipAdminBase.isPnEnabled()\"] = ");
      out.print( SipAdminBase.isPnEnabled() );
      out.write(";\r\n");
      out.write("variables[\"SipAdminBase.isOfEnabled()\"] = ");
      out.print( SipAdminBase.isOfEnabled() );
      out.write(";\r\n");
      out.write("variables[\"SipAdminBase.isSecurityEdition()\"] = ");
      out.print( SipAdminBase.isSecurityEdition() );
      out.write(";\r\n");
      out.write("variables[\"show_statusbar\"] = false;// \r\n");
      out.write("\r\n");
      // These messages are fixed English text written as they stand. The PBX block below instead
      // looks up each message through getMessage for the current session.
      out.write("messages[\"jsp.sipadmin.web.SipFrame.ABOUT_PREFIX\"] = \"About \";\r\n");
      out.write("messages[\"jsp.sipadmin.web.SipFrame.ABOUT_SUFFIX\"] = \"\";\r\n");
      out.write("messages[\"jsp.sipadmin.web.SipFrame.CLOSE\"] = \"Close\";\r\n");
      out.write("messages[\"jsp.sipadmin.web.SipFrame.BUY\"] = \"Buy\";\r\n");
      out.write("messages[\"jsp.sipadmin.web.SipFrame.ACCOUNT_SETTINGS\"] = \"Account Settings\";\r\n");
      out.write("messages[\"jsp.sipadmin.web.SipFrame.GALVETIX_WIKI\"] = \"Galvetix Wiki\";\r\n");
      out.write("messages[\"jsp.sipadmin.web.SipFrame.LOGOUT\"] = \"LOGOUT\";\r\n");
      out.write("\r\n");

			}//!isPbx()
		
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\t\t\t");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

				// Resolves a PbxBean for the PBX block. If the request's bean is itself a PbxBean,
				// it is used; if the bean is a SipAdminBase and bPbx holds, the static
				// SipAdminBase.pbxBean is used. Any other case leaves pbxbean3_ null and skips the
				// whole block.
				Bean tmpbean3_ = Bean.getBean(request, response);

				PbxBean pbxbean3_ = null;

				if (tmpbean3_ instanceof PbxBean ){
					pbxbean3_ = (PbxBean) tmpbean3_;
				}
				else if(tmpbean3_ instanceof SipAdminBase) {
					SipAdminBase _sbase = (SipAdminBase)tmpbean3_;
					if (SipAdminBase.bPbx) {
						pbxbean3_ = SipAdminBase.pbxBean;
					}
				}

				if(pbxbean3_ !=null){
			
      out.write("\r\n");
      out.write("\r\n");

       				// Each PbxBean query that takes tmpbean3_ judges tenant, user or SA status for
       				// the current session's bean.
       				String processTenant3_ = pbxbean3_.getPbxProcessTenant(tmpbean3_);
       				String pbxsuser3_   = pbxbean3_.getSessionUser(tmpbean3_);
      			
      out.write("\r\n");
      out.write("variables[\"isMultiTenant\"] = ");
      // isMT() is the only flag in this group that is read without the request bean.
      out.print( pbxbean3_.isMT() );
      out.write(";\r\n");
      out.write("variables[\"isTenantAdmin\"] = ");
      out.print( pbxbean3_.isTenantAdmin(tmpbean3_) );
      out.write(";\r\n");
      out.write("variables[\"isTenant\"] = ");
      out.print( pbxbean3_.isTenant(tmpbean3_) );
      out.write(";\r\n");
      out.write("variables[\"isPbxSA\"] = ");
      out.print( pbxbean3_.isSA(tmpbean3_) );
      out.write(";\r\n");
      out.write("variables[\"processTenant\"] = ");
      out.print( (processTenant3_==null) ? "null" : "\"" + HtmlUtil.escapeDq(processTenant3_) + "\"" );
      out.write(";\r\n");
      out.write("variables[\"sessionUser\"] = ");
      out.print( (pbxsuser3_==null) ? "null" : "\"" + HtmlUtil.escapeDq(pbxsuser3_) + "\"" );
      out.write(";\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("messages[\"jsp.pbxadmin.web.PbxFrame.LOADING\"] = \"");

						// One local is reused for each lookup. Every message passes through
						// escapeDq because it lands inside a double-quoted script string.
						String message = pbxbean3_.getMessage("jsp.pbxadmin.web.PbxFrame.LOADING",tmpbean3_);
                        out.print( HtmlUtil.escapeDq(message) );
					
      out.write("\";\r\n");
      out.write("messages[\"jsp.pbxadmin.web.PbxFrame.SELECT\"] = \"");

						message = pbxbean3_.getMessage("jsp.pbxadmin.web.PbxFrame.SELECT",tmpbean3_);
                        out.print( HtmlUtil.escapeDq(message) );
					
      out.write("\";\r\n");
      out.write("\r\n");
      out.write("\r\n");
 // License and product values are read into locals before any is written. Among them only
 // show_copyright and show_wiki take the request bean.
 String pid = pbxbean3_.getUserManagerPID(); 
 boolean evalversion = pbxbean3_.isUserManagerEvalVersion(); 
 boolean islimit = pbxbean3_.isUserManagerTempLicense(); 
 boolean unbound = pbxbean3_.isUserManagerUnbound(); 
 String concurrent = pbxbean3_.getUserManagerMaxConcurrentUsers(); 
 int _maxusr = pbxbean3_.getUserManagerMaxUsers(); 
 int g729codelimit = pbxbean3_.getUserManagerG729Limit();
 int maxAgents = pbxbean3_.getUserManagerMaxPbxAgents(); 
 boolean isSaxa = pbxbean3_.isUserManagerSaxa(); 
 boolean IsEMline = pbxbean3_.isUserManagerEnabledMultiline(); 
 boolean IsPal = pbxbean3_.isUserManagerPALEnabled();
 boolean hasExpireDate = pbxbean3_.hasUserManagerExpireDate(); 
 long daysLeft = pbxbean3_.getUserManagerDaysLeft(); 
 String PN_wrd = pbxbean3_.getPbxAdminBasePN();
 String ver = pbxbean3_.getPbxAdminBaseVER(); 
 boolean flgARSTYPEB = pbxbean3_.getUserManagerARS_TYPE_B(); 
 boolean flgARSTYPEC = pbxbean3_.getUserManagerARS_TYPE_C(); 
 boolean flgARSTYPED = pbxbean3_.getUserManagerARS_TYPE_D();
 boolean IsJScript = pbxbean3_.isUserManagerJSCRIPT();
 String CRT_wrd = pbxbean3_.getPbxAdminBaseCRT(); 
 String model = pbxbean3_.getUserManagerModelName(); 
 boolean show_copyright = pbxbean3_.showCopyRight(tmpbean3_); 
 boolean show_wiki      = pbxbean3_.showWiki(tmpbean3_); 
 String WST_wrd = pbxbean3_.getPbxAdminBaseWST();
 boolean isWEBRTC = pbxbean3_.getUserManagerWEBRTC();

				// The session value is stored under the key "^^^SKIN". It is null when the session
				// holds none, and the cast fails if the session holds a value of another type.
				SkinInfo skinInfo = (SkinInfo) tmpbean3_.getSessionValue("^^^SKIN");
				String logopath = null;
				// A logo path is set only when isGalvetix holds and either the user is not SA or
				// the option code contains H1. In every other case logopath stays null and the
				// script receives null.
				if (pbxbean3_.isGalvetix(tmpbean3_) && (
					!pbxbean3_.isSA(tmpbean3_) || (pbxbean3_.getOptionCode().indexOf("H1") >= 0) )) {
					// Skin data wins over the user config. With a SkinInfo in the session, its
					// logo_path is used even when that is null; otherwise the "logo.path" property
					// is used, and it too can be absent and give null.
					logopath = (skinInfo == null) ? pbxbean3_.getCurrentUserConfigProp().getProperty("logo.path")
						: skinInfo.logo_path;
				}
			
      out.write("\r\n");
      out.write("messages[\"jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS\"] = \"");

						String right_top_message = pbxbean3_.getMessage("jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS",tmpbean3_);
                        out.print( HtmlUtil.escapeDq(right_top_message) );
					
      out.write("\";\r\n");
      out.write("messages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE\"] = \"");

						right_top_message = pbxbean3_.getMessage("jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE",tmpbean3_);
                        out.print( HtmlUtil.escapeDq(right_top_message) );
					
      out.write("\";\r\n");
      out.write("messages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI\"] = \"");

						right_top_message = pbxbean3_.getMessage("jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI",tmpbean3_);
                        out.print( HtmlUtil.escapeDq(right_top_message) );
					
      out.write("\";\r\n");
      out.write("messages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX\"] = \"");

						right_top_message = pbxbean3_.getMessage("jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX",tmpbean3_);
                        out.print( HtmlUtil.escapeDq(right_top_message) );
					
      out.write("\";\r\n");
      out.write("messages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX\"] = \"");

						right_top_message = pbxbean3_.getMessage("jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX",tmpbean3_);
                        out.print( HtmlUtil.escapeDq(right_top_message) );
					
      out.write("\";\r\n");
      out.write("messages[\"jsp.pbxadmin.web.PbxFrame.LOGOUT\"] = \"");

						right_top_message = pbxbean3_.getMessage("jsp.pbxadmin.web.PbxFrame.LOGOUT",tmpbean3_);
                        out.print( HtmlUtil.escapeDq(right_top_message) );
					
      out.write("\";\r\n");
      out.write("\r\n");
      out.write("messages[\"jsp.pbxadmin.web.PbxFrame.CLOSE\"] = \"");

						right_top_message = pbxbean3_.getMessage("jsp.pbxadmin.web.PbxFrame.CLOSE",tmpbean3_);
                        out.print( HtmlUtil.escapeDq(right_top_message) );
				    
      out.write("\";\t\t\t\r\n");
      out.write("messages[\"jsp.pbxadmin.web.PbxFrame.BUY\"] = \"");

						right_top_message = pbxbean3_.getMessage("jsp.pbxadmin.web.PbxFrame.BUY",tmpbean3_);
                        out.print( HtmlUtil.escapeDq(right_top_message) );
				    
      out.write("\";\t\t\t\r\n");
      // Keys repeat the Java expression names with PbxAdminBase or UserManager prefixes. Strings
      // are null or quoted, while ints, longs and booleans print bare; for example, a max user
      // count of 50 gives variables["UserManager.getMaxUsers()"] = 50;
      out.write("variables[\"PbxAdminBase.PN\"] = ");
      out.print( (PN_wrd==null) ? "null" : "\"" + HtmlUtil.escapeDq(PN_wrd) + "\"" );
      out.write(";\r\n");
      out.write("variables[\"UserManager.getPID()\"] = ");
      out.print( (pid==null) ? "null" : "\"" + HtmlUtil.escapeDq(pid) + "\"" );
      out.write(";\r\n");
      out.write("variables[\"UserManager.isEvalVersion()\"] = ");
      out.print( evalversion );
      out.write(";\r\n");
      out.write("variables[\"PbxAdminBase.VER\"] = ");
      out.print( (ver==null) ? "null" : "\"" + HtmlUtil.escapeDq(ver) + "\"" );
      out.write(";\r\n");
      out.write("variables[\"UserManager.isTempLicense()\"] = ");
      out.print( islimit );
      out.write(";\r\n");
      out.write("variables[\"UserManager.isUnbound()\"] = ");
      out.print( unbound );
      out.write(";\r\n");
      out.write("variables[\"UserManager.getMaxConcurrentUsers()\"] = ");
      out.print( (concurrent==null) ? "null" : "\"" + HtmlUtil.escapeDq(concurrent) + "\"" );
      out.write(";\r\n");
      out.write("variables[\"UserManager.getMaxUsers()\"] = ");
      out.print( _maxusr );
      out.write(";\r\n");
      out.write("variables[\"UserManager.getG729Limit()\"] = ");
      out.print( g729codelimit );
      out.write(";\r\n");
      out.write("variables[\"UserManager.getMaxPbxAgents()\"] = ");
      out.print( maxAgents );
      out.write(";\r\n");
      out.write("variables[\"UserManager.isSaxa()\"] = ");
      out.print( isSaxa );
      out.write(";\r\n");
      out.write("variables[\"UserManager.isEnabledMultiline()\"] = ");
      out.print( IsEMline );
      out.write(";\r\n");
      out.write("variables[\"UserManager.ARS_TYPE_B\"] = ");
      out.print( flgARSTYPEB );
      out.write(";\r\n");
      out.write("variables[\"UserManager.ARS_TYPE_C\"] = ");
      out.print( flgARSTYPEC );
      out.write(";\r\n");
      out.write("variables[\"UserManager.ARS_TYPE_D\"] = ");
      out.print( flgARSTYPED );
      out.write(";\r\n");
      out.write("variables[\"UserManager.isPALEnabled()\"] = ");
      out.print( IsPal );
      out.write(";\r\n");
      out.write("variables[\"UserManager.JSCRIPT\"] = ");
      out.print( IsJScript );
      out.write(";\r\n");
      out.write("variables[\"UserManager.hasExpireDate()\"] = ");
      out.print( hasExpireDate );
      out.write(";\r\n");
      out.write("variables[\"UserManager.getDaysLeft()\"] = ");
      out.print( daysLeft );
      out.write(";\r\n");
      out.write("variables[\"UserManager.WEBRTC\"] = ");
      out.print( isWEBRTC );
      out.write(";\r\n");
      // The first three of these SipAdminBase flags are also written by the non-PBX block. When
      // the bean is a PbxBean while bPbx is false, both blocks run, and entries with the same key,
      // showWiki() included, take the later value written here.
      out.write("variables[\"SipAdminBase.isPnEnabled()\"] = ");
      out.print( SipAdminBase.isPnEnabled() );
      out.write(";\r\n");
      out.write("variables[\"SipAdminBase.isOfEnabled()\"] = ");
      out.print( SipAdminBase.isOfEnabled() );
      out.write(";\r\n");
      out.write("variables[\"SipAdminBase.isSecurityEdition()\"] = ");
      out.print( SipAdminBase.isSecurityEdition() );
      out.write(";\r\n");
      out.write("variables[\"SipAdminBase.isAdvanced()\"] = ");
      out.print( SipAdminBase.isAdvanced() );
      out.write(";\r\n");
      out.write("variables[\"PbxAdminBase.CRT\"] = ");
      out.print( (CRT_wrd==null) ? "null" : "\"" + HtmlUtil.escapeDq(CRT_wrd) + "\"" );
      out.write(";\r\n");
      out.write("variables[\"PbxAdminBase.getUserManagerModelName()\"] = ");
      out.print( (model==null) ? "null" : "\"" + HtmlUtil.escapeDq(model) + "\"" );
      out.write(";\r\n");
      out.write("variables[\"showCopyRight()\"] = ");
      out.print( show_copyright );
      out.write(";\r\n");
      out.write("variables[\"showWiki()\"] = ");
      out.print( show_wiki );
      out.write(";\r\n");
      out.write("variables[\"PbxAdminBase.WST\"] = ");
      out.print( (WST_wrd==null) ? "null" : "\"" + HtmlUtil.escapeDq(WST_wrd) + "\"" );
      out.write(";\r\n");
      out.write("variables[\"logopath\"] =  ");
      out.print( (logopath==null) ? "null" : "\"" + HtmlUtil.escapeDq(logopath) + "\"" );
      out.write(";\r\n");
      // The status bar stays off in both blocks. The alternative expression appears only inside a
      // script comment.
      out.write("variables[\"show_statusbar\"] = false;// variables[\"isPbxSA\"] || variables[\"isTenantAdmin\"];\r\n");
      out.write("\r\n");
      }
      out.write("\r\n");
      out.write("\r\n");
      // The constructor receives the finished variables object. From here on, go, submitForm and
      // the other page helpers can delegate to _CONTENT_PAGE.
      out.write("\t\t\t_CONTENT_PAGE = new SipContentPage(variables);\r\n");
      out.write("\t\r\n");
      // Each callback receives the Dojo Deferred class. Only truthy return values are collected,
      // so a callback that returns nothing does not delay display.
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
      // With no deferreds, the body is shown at once. Otherwise remain counts down as each one
      // resolves, and the last resolution shows the body. For example, three callbacks of which
      // two return deferreds leave remain at 2, and display follows the second resolution.
      out.write("\t\t\tvar deferredCount = deferreds.length;\r\n");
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
      // Waits for dojo/ready again, so onShowDocumentBody runs after Dojo's ready queue and the
      // content page hook runs before the body becomes visible.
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
      // Both globals are read inside the ready callback, not here. A script that sets
      // PARSE_ON_LOAD to something other than true before then makes the page skip the parser and
      // call _onReadyTop directly.
      out.write("\t\tPARSE_ON_LOAD =true;\r\n");
      out.write("\t\tDOJO_COOKIE = null;\r\n");
      // Only the first six modules are bound to parameters. The form widget modules are listed so
      // they are loaded before Parser.parse() looks for declarative widgets such as the Back
      // button.
      out.write("  require( [\"dojo/Deferred\",\"dojo/cookie\",\"dojo/parser\",\"dojo/ready\", \"SipAdmin/SipContentPage\", \"dojo/domReady!\"");
      out.write(",\"dijit/form/Form\", \"dijit/form/TextBox\", \"dijit/form/CheckBox\",\"dijit/form/Select\",\"dijit/form/MultiSelect\", \"dijit/form/SimpleTextarea\", \"dijit/form/RadioButton\"");
      out.write("],\r\n");
      out.write("\tfunction( DojoDeferred, DojoCookie, Parser, Ready,  SipContentPage, domReady ){\r\n");
      // DOJO_COOKIE stays null until this callback runs, so the cookie helpers below fail if they
      // are called before the module has loaded.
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
      // These helpers depend on _CONTENT_PAGE, which is null until _onReadyTop has run.
      out.write("\tfunction go( s, openTarget  ){\r\n");
      out.write("\t\t\t_CONTENT_PAGE.go( s, openTarget );\r\n");
      out.write("\t}\r\n");
      out.write("\r\n");
      // Builds the query by plain concatenation. For example, go_u("x", "bob") opens
      // "bean=x&user=bob" in the same window.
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
      // The cookie name prefix is fixed on the server: pbx_lastbean_* when bPbx is true,
      // sip_lastbean_* otherwise, followed by the suffix. Each cookie is set to expire after 90
      // days.
      out.write("\tfunction setSaOpenPage( b ){\r\n");
      out.write("\t\tDOJO_COOKIE(\"");
      out.print(SipAdminBase.bPbx ? "pbx_lastbean_admin" : "sip_lastbean_admin");
      out.write("\"  + _cookie_suffix ,b, {expires:90} );\r\n");
      out.write("\t}\r\n");
      out.write("\t\r\n");
      out.write("\tfunction setDomainOpenPage( b ){\r\n");
      out.write("\t\tDOJO_COOKIE( \"");
      out.print(SipAdminBase.bPbx ? "pbx_lastbean_domain" : "sip_lastbean_domain");
      out.write("\" + _cookie_suffix,b, {expires:90});\r\n");
      out.write("\t}\r\n");
      out.write("\r\n");
      out.write("\tfunction setUserOpenPage( b ){\r\n");
      out.write("\t\tDOJO_COOKIE( \"");
      out.print(SipAdminBase.bPbx ? "pbx_lastbean_user" : "sip_lastbean_user");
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
      // Second head script. It builds the side menu by pushing category objects into
      // _SIDEMENU_CATEGORIES and items into each category's items array, in the order written.
      out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n");
      out.write("<!--\r\n");

  // _menu from getMenu(1) marks the selected side-menu item in every block below. It is compared
  // as a plain string, so a null menu leaves every item unselected.
  SipAdminBase sbean_menu = (SipAdminBase) Bean.getBean(request, response);
  String _menu = sbean_menu.getMenu(1);
  sbean_menu.getMenu(2);
  sbean_menu.getUser();
      out.write("\r\n");
   // Either branch writes only a stylesheet link inside an HTML comment, which the script engine
   // treats as a comment line, so no stylesheet is loaded here.
   if (SipAdminBase.bPbx ) { 
      out.write("\r\n");
      out.write("<!--");
      out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/PbxMenu.css\" />-->\r\n");
} else{
      out.write("\r\n");
      out.write("<!--");
      out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/SipMenu.css\" />-->\r\n");
}
      out.write("\r\n");
      out.write("\r\n");
      // A missing menuId falls back to the link. For example, addSidemenuCategoryItem("a", "A",
      // arr) pushes {menu_id:"a", content:"A", link:"a", selected:undefined}.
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

	 // In PBX mode, a multi-tenant server gets a tenant category and any other server gets a user
	 // category. In this page both are pushed with an empty items array.
	 if (SipAdminBase.bPbx) { 
		boolean showTenants = SipAdminBase.pbxBean.isMT();
	
      out.write("\r\n");
      out.write("\r\n");
      out.write("\t");
 if (showTenants) { 
      out.write("\r\n");
      out.write("\t\t//showTenants\t\t\r\n");
      out.write("\t\tvar itemsTenant = [];\r\n");
      out.write("\t\tvar mTenant = {\r\n");
      out.write("\t\t\tcategory_id : \"tenantmenu\",\r\n");
      out.write("\t\t\ttitle : \"");
      out.print( HtmlUtil.escapeDq(SipAdminBase.pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.TENANT",sbean_menu)) );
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
      out.print( HtmlUtil.escapeDq(SipAdminBase.pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.USER",sbean_menu)) );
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
}// isPBX check to hide dropdown tenant & user
      out.write("\r\n");
      out.write("\r\n");
      out.write("<!-- column left -->\r\n");
// Single-tenant PBX. The attributes set here are read straight back by the block that follows,
// with menu mode "sa_single" and an empty tenant and user.
if(SipAdminBase.bPbx){ 
if (!SipAdminBase.pbxBean.isMT()) {

			request.setAttribute("_jsp_topmenu", _menu);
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

// Reading block; it takes all its inputs from the request attributes just set, and the same block
// appears again below for multi-tenant mode. A missing _jsp_pbx_bean attribute would throw at
// getPbxProp.
String pbx_menu_str = (String)request.getAttribute("_jsp_pbx_menu");
Bean bean_str = Bean.getBean(request, response);

   String _top = (String)request.getAttribute("_jsp_topmenu");
   String _temp_tenant = (String)request.getAttribute("_jsp_t_tenant");
   // A null tenant becomes an empty string, so the length checks in the sa_mt branch never see
   // null.
   if (_temp_tenant == null) _temp_tenant = "";
   PbxBean pbxbean_str = (PbxBean)request.getAttribute("_jsp_pbx_bean");
   Properties prop_str = pbxbean_str.getPbxProp();
   
      out.write("\r\n");
      out.write("\r\n");
      out.write("        ");
 // The attribute was just set to sa_single, so this branch builds the menu.
 if("sa_single".equals(pbx_menu_str)){ 
      out.write("\r\n");
      out.write("\t\t\tvar itemsPbxmenu = [];\r\n");
      out.write("\t\t\tvar mPbxmenu = {\r\n");
      out.write("\t\t\t\tcategory_id : \"pbxmenu\",\r\n");
      out.write("\t\t\t\ttitle : \"");
      out.print( HtmlUtil.escapeDq(pbxbean_str.getMessage("jsp.pbxadmin.web.PbxFrame.PBX",bean_str)) );
      out.write("\",\r\n");
      out.write("\t\t\t\t//toggleable : true,\r\n");
      out.write("\t\t\t\titems : itemsPbxmenu\r\n");
      out.write("\t\t\t};\r\n");
      out.write("\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n");
      out.write("\t\t\t\r\n");
      out.write("\t\t\t");
      out.write("\r\n");
      // The extension entry is always present. The printed boolean makes it the selected item when
      // _top is "pbx_extension".
      out.write("\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");
      out.print( HtmlUtil.escapeDq(pbxbean_str.getMessage("jsp.pbxadmin.web.PbxUserList.TITLE",bean_str)) );
      out.write("\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", ");
      out.print( "pbx_extension".equals(_top));
      out.write(" );\r\n");
      out.write("\t\t\t\t");
 // Non-SA users see a guarded entry only when its menu.* property equals "0", and the defaults
 // differ. With no properties set, prompt, ARS and IVR default to "1" and stay hidden, while DID
 // and notes default to "0" and show. SA users see all of them.
 if(pbxbean_str.isSA(bean_str) || "0".equals(prop_str.getProperty("menu.prompt","1"))) {
      out.write(" \r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");
      out.print( HtmlUtil.escapeDq(pbxbean_str.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE",bean_str)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", ");
      out.print( "pbx_prompt".equals(_top));
      out.write(" );\r\n");
      out.write("\t\t\t\t");
 }
      out.write("\r\n");
      out.write("\t\t\t\t");
 if(pbxbean_str.isSA(bean_str) || "0".equals(prop_str.getProperty("menu.ars","1"))) {
      out.write(" \r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
      out.print( HtmlUtil.escapeDq(pbxbean_str.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE",bean_str)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
      out.print( "pbx_ars".equals(_top));
      out.write(" );\r\n");
      out.write("\t\t\t\t");
 }
      out.write("\r\n");
      out.write("\t\t\t\t");
 if(pbxbean_str.isSA(bean_str) || "0".equals(prop_str.getProperty("menu.did","0"))) {
      out.write(" \r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");
      out.print( HtmlUtil.escapeDq(pbxbean_str.getMessage("jsp.pbxadmin.web.PbxRouteDid.TITLE",bean_str)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", ");
      out.print( "pbx_did".equals(_top));
      out.write(" );\r\n");
      out.write("\t\t\t\t");
 }
      out.write("\r\n");
      // Call status and admin log are added for every user, with no property check.
      out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");
      out.print( HtmlUtil.escapeDq(pbxbean_str.getMessage("jsp.pbxadmin.web.PbxCallStatus.TITLE",bean_str)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", ");
      out.print( "pbx_admin_callstatus".equals(_top));
      out.write(" );\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");
      out.print( HtmlUtil.escapeDq(pbxbean_str.getMessage("jsp.pbxadmin.web.PbxAdminLog.TITLE",bean_str)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", ");
      out.print( "pbx_admin_log".equals(_top));
      out.write(" );\r\n");
      out.write("\t\t\t\t");
 if(pbxbean_str.isSA(bean_str) || "0".equals(prop_str.getProperty("menu.notes","0"))) {
      out.write("\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");
      out.print( HtmlUtil.escapeDq(pbxbean_str.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES",bean_str)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", ");
      out.print( "pbx_note".equals(_top));
      out.write(" );\r\n");
      out.write("\t\t\t\t");
 }
      out.write("\r\n");
      out.write("\t\t\t\t");
 // IVR must first pass enabledIVR(), then the same SA-or-property test as the other guarded
 // entries.
 if(pbxbean_str.enabledIVR()){
      out.write("\t\t\t\r\n");
      out.write("\t\t\t\t\t");
 if(pbxbean_str.isSA(bean_str) || "0".equals(prop_str.getProperty("menu.ivr","1"))) {
      out.write(" \r\n");
      out.write("\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
      out.print( HtmlUtil.escapeDq(pbxbean_str.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER",bean_str)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
      out.print( "pbx_ivr".equals(_top));
      out.write(" );\r\n");
      out.write("\t\t\t\t\t");
 }
      out.write("\t\t\t\r\n");
      out.write("\t\t\t\t");
 }
      out.write("\t\t\t\r\n");
      out.write("\t\t\t\t");
 // Options is shown only to SA users; no property enables it for anyone else.
 if(pbxbean_str.isSA(bean_str)){
      out.write(" \r\n");
      out.write("\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
      out.print( HtmlUtil.escapeDq(pbxbean_str.getMessage("jsp.pbxadmin.web.PbxOption.TITLE",bean_str)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
      out.print( "pbx_options".equals(_top));
      out.write(" );\r\n");
      out.write("\t\t\t\t");
 }
 } else if ("sa_mt".equals(pbx_menu_str)){
      out.write("\r\n");
      out.write("\t\t\tvar itemsPbxmenu = [];\r\n");
      out.write("\t\t\tvar mPbxmenu = {\r\n");
      out.write("\t\t\t\tcategory_id : \"pbxmenu\",\r\n");
      out.write("\t\t\t\ttitle : \"");
      out.print( HtmlUtil.escapeDq(pbxbean_str.getMessage("jsp.pbxadmin.web.PbxFrame.PBX",bean_str)) );
      out.write("\",\r\n");
      out.write("\t\t\t\t//toggleable : true,\r\n");
      out.write("\t\t\t\titems : itemsPbxmenu\r\n");
      out.write("\t\t\t};\r\n");
      out.write("\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n");
      out.write("\r\n");
      out.write("\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");
      out.print( HtmlUtil.escapeDq(pbxbean_str.getMessage("jsp.pbxadmin.web.PbxTenantList.TITLE",bean_str)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", ");
      out.print( "pbx_tenants".equals(_top));
      out.write(" );\r\n");
      out.write("\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");
      out.print( HtmlUtil.escapeDq(pbxbean_str.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE",bean_str)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", ");
      out.print( "pbx_prompt".equals(_top) && _temp_tenant.length() == 0);
      out.write(" );\r\n");
      out.write("\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
      out.print( HtmlUtil.escapeDq(pbxbean_str.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE",bean_str)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
      out.print( "pbx_ars".equals(_top));
      out.write(");\r\n");
      out.write("\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");
      out.print( HtmlUtil.escapeDq(pbxbean_str.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES",bean_str)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", ");
      out.print( "pbx_note".equals(_top) && _temp_tenant.length() == 0);
      out.write(");\r\n");
      out.write("\t\t\t");
 if(pbxbean_str.enabledIVR()){
      out.write("\t\t\t\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
      out.print( HtmlUtil.escapeDq(pbxbean_str.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER",bean_str)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
      out.print( "pbx_ivr".equals(_top));
      out.write(");\r\n");
      out.write("\t\t\t");
 }
      out.write("\t\t\t\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
      out.print( HtmlUtil.escapeDq(pbxbean_str.getMessage("jsp.pbxadmin.web.PbxOption.TITLE",bean_str)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
      out.print( "pbx_options".equals(_top));
      out.write(");\r\n");
      out.write("\t");
 }
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
 }// tenant check for sa menu
// A separate check, not an else. In multi-tenant mode the menu mode becomes "sa_mt" and the same
// attributes are overwritten.
if (SipAdminBase.pbxBean.isMT()) {

			// Same attributes as the single-tenant block except the menu mode; _jsp_topmenu again
			// carries _menu.
			request.setAttribute("_jsp_topmenu", _menu);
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

String pbx_menu_str = (String)request.getAttribute("_jsp_pbx_menu");
Bean bean_str = Bean.getBean(request, response);

   String _top = (String)request.getAttribute("_jsp_topmenu");
   String _temp_tenant = (String)request.getAttribute("_jsp_t_tenant");
   if (_temp_tenant == null) _temp_tenant = "";
   PbxBean pbxbean_str = (PbxBean)request.getAttribute("_jsp_pbx_bean");
   Properties prop_str = pbxbean_str.getPbxProp();
   
      out.write("\r\n");
      out.write("\r\n");
      out.write("        ");
 // The attribute now holds sa_mt, so this test fails and the sa_mt branch below builds the menu.
 if("sa_single".equals(pbx_menu_str)){ 
      out.write("\r\n");
      out.write("\t\t\tvar itemsPbxmenu = [];\r\n");
      out.write("\t\t\tvar mPbxmenu = {\r\n");
      out.write("\t\t\t\tcategory_id : \"pbxmenu\",\r\n");
      out.write("\t\t\t\ttitle : \"");
      out.print( HtmlUtil.escapeDq(pbxbean_str.getMessage("jsp.pbxadmin.web.PbxFrame.PBX",bean_str)) );
      out.write("\",\r\n");
      out.write("\t\t\t\t//toggleable : true,\r\n");
      out.write("\t\t\t\titems : itemsPbxmenu\r\n");
      out.write("\t\t\t};\r\n");
      out.write("\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n");
      out.write("\t\t\t\r\n");
      out.write("\t\t\t");
      out.write("\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");
      out.print( HtmlUtil.escapeDq(pbxbean_str.getMessage("jsp.pbxadmin.web.PbxUserList.TITLE",bean_str)) );
      out.write("\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", ");
      out.print( "pbx_extension".equals(_top));
      out.write(" );\r\n");
      out.write("\t\t\t\t");
 if(pbxbean_str.isSA(bean_str) || "0".equals(prop_str.getProperty("menu.prompt","1"))) {
      out.write(" \r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");
      out.print( HtmlUtil.escapeDq(pbxbean_str.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE",bean_str)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", ");
      out.print( "pbx_prompt".equals(_top));
      out.write(" );\r\n");
      out.write("\t\t\t\t");
 }
      out.write("\r\n");
      out.write("\t\t\t\t");
 if(pbxbean_str.isSA(bean_str) || "0".equals(prop_str.getProperty("menu.ars","1"))) {
      out.write(" \r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
      out.print( HtmlUtil.escapeDq(pbxbean_str.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE",bean_str)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
      out.print( "pbx_ars".equals(_top));
      out.write(" );\r\n");
      out.write("\t\t\t\t");
 }
      out.write("\r\n");
      out.write("\t\t\t\t");
 if(pbxbean_str.isSA(bean_str) || "0".equals(prop_str.getProperty("menu.did","0"))) {
      out.write(" \r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");
      out.print( HtmlUtil.escapeDq(pbxbean_str.getMessage("jsp.pbxadmin.web.PbxRouteDid.TITLE",bean_str)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", ");
      out.print( "pbx_did".equals(_top));
      out.write(" );\r\n");
      out.write("\t\t\t\t");
 }
      out.write("\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");
      out.print( HtmlUtil.escapeDq(pbxbean_str.getMessage("jsp.pbxadmin.web.PbxCallStatus.TITLE",bean_str)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", ");
      out.print( "pbx_admin_callstatus".equals(_top));
      out.write(" );\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");
      out.print( HtmlUtil.escapeDq(pbxbean_str.getMessage("jsp.pbxadmin.web.PbxAdminLog.TITLE",bean_str)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", ");
      out.print( "pbx_admin_log".equals(_top));
      out.write(" );\r\n");
      out.write("\t\t\t\t");
 if(pbxbean_str.isSA(bean_str) || "0".equals(prop_str.getProperty("menu.notes","0"))) {
      out.write("\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");
      out.print( HtmlUtil.escapeDq(pbxbean_str.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES",bean_str)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", ");
      out.print( "pbx_note".equals(_top));
      out.write(" );\r\n");
      out.write("\t\t\t\t");
 }
      out.write("\r\n");
      out.write("\t\t\t\t");
 if(pbxbean_str.enabledIVR()){
      out.write("\t\t\t\r\n");
      out.write("\t\t\t\t\t");
 if(pbxbean_str.isSA(bean_str) || "0".equals(prop_str.getProperty("menu.ivr","1"))) {
      out.write(" \r\n");
      out.write("\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
      out.print( HtmlUtil.escapeDq(pbxbean_str.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER",bean_str)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
      out.print( "pbx_ivr".equals(_top));
      out.write(" );\r\n");
      out.write("\t\t\t\t\t");
 }
      out.write("\t\t\t\r\n");
      out.write("\t\t\t\t");
 }
      out.write("\t\t\t\r\n");
      out.write("\t\t\t\t");
 if(pbxbean_str.isSA(bean_str)){
      out.write(" \r\n");
      out.write("\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
      out.print( HtmlUtil.escapeDq(pbxbean_str.getMessage("jsp.pbxadmin.web.PbxOption.TITLE",bean_str)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
      out.print( "pbx_options".equals(_top));
      out.write(" );\r\n");
      out.write("\t\t\t\t");
 }
 } else if ("sa_mt".equals(pbx_menu_str)){
      out.write("\r\n");
      out.write("\t\t\tvar itemsPbxmenu = [];\r\n");
      out.write("\t\t\tvar mPbxmenu = {\r\n");
      out.write("\t\t\t\tcategory_id : \"pbxmenu\",\r\n");
      out.write("\t\t\t\ttitle : \"");
      out.print( HtmlUtil.escapeDq(pbxbean_str.getMessage("jsp.pbxadmin.web.PbxFrame.PBX",bean_str)) );
      out.write("\",\r\n");
      out.write("\t\t\t\t//toggleable : true,\r\n");
      out.write("\t\t\t\titems : itemsPbxmenu\r\n");
      out.write("\t\t\t};\r\n");
      out.write("\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n");
      out.write("\r\n");
      // In sa_mt mode the tenant list comes first. The entries carry no SA or property checks;
      // only IVR still needs enabledIVR().
      out.write("\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");
      out.print( HtmlUtil.escapeDq(pbxbean_str.getMessage("jsp.pbxadmin.web.PbxTenantList.TITLE",bean_str)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", ");
      out.print( "pbx_tenants".equals(_top));
      out.write(" );\r\n");
      // "&type=sa" goes into both the link and the menu id, so this entry's id differs from the
      // plain PromptSys id used in single mode.
      out.write("\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");
      out.print( HtmlUtil.escapeDq(pbxbean_str.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE",bean_str)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", ");
      // Selected only when _top is "pbx_prompt" and the tenant attribute is empty. This block sets
      // the tenant to "", so here the test reduces to the menu name.
      out.print( "pbx_prompt".equals(_top) && _temp_tenant.length() == 0);
      out.write(" );\r\n");
      out.write("\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
      out.print( HtmlUtil.escapeDq(pbxbean_str.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE",bean_str)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
      out.print( "pbx_ars".equals(_top));
      out.write(");\r\n");
      out.write("\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");
      out.print( HtmlUtil.escapeDq(pbxbean_str.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES",bean_str)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", ");
      out.print( "pbx_note".equals(_top) && _temp_tenant.length() == 0);
      out.write(");\r\n");
      out.write("\t\t\t");
 if(pbxbean_str.enabledIVR()){
      out.write("\t\t\t\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
      out.print( HtmlUtil.escapeDq(pbxbean_str.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER",bean_str)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
      out.print( "pbx_ivr".equals(_top));
      out.write(");\r\n");
      out.write("\t\t\t");
 }
      out.write("\t\t\t\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
      out.print( HtmlUtil.escapeDq(pbxbean_str.getMessage("jsp.pbxadmin.web.PbxOption.TITLE",bean_str)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
      out.print( "pbx_options".equals(_top));
      out.write(");\r\n");
      out.write("\t");
 }
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\t");
 }// tenant check for mt menu
 } /* isPBX--  end sa menu */

	// Admin logins hand the menu to the SIP reading block with login "sa"; other logins take the
	// else branch with login "domain" and the login domain. The PBX flag and the advanced flag are
	// passed as the strings "true" or "false".
	if(sbean_menu.isAdmin()){
		request.setAttribute("_jsp_sip_menu", _menu);
		request.setAttribute("_jsp_sip_login", "sa");
		request.setAttribute("_jsp_sip_pbx", SipAdminBase.bPbx ? "true" : "false");
		request.setAttribute("_jsp_sip_advanced", String.valueOf(SipAdminBase.isAdvanced()));
	
      out.write(" \r\n");
      out.write("   ");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

// These defaults are overwritten by the attribute reads below, which can yield null.
// _jsp_sip_domain is never set on the admin path, and _jsp_pbx_bean is set only by the PBX blocks
// above.
String pbxmenu = "";
String pbxlogin = "";
String advanced_str = "";
String sip_pbx_str = "";
String domainName_str = "";
Bean bean_str = Bean.getBean(request, response);

pbxmenu = (String)request.getAttribute("_jsp_sip_menu");
pbxlogin = (String)request.getAttribute("_jsp_sip_login");
advanced_str = (String)request.getAttribute("_jsp_sip_advanced");
sip_pbx_str = (String)request.getAttribute("_jsp_sip_pbx");
domainName_str = (String)request.getAttribute("_jsp_sip_domain");
PbxBean pbxbean_str = (PbxBean)request.getAttribute("_jsp_pbx_bean");

	//hide System,Maintenance if tenant admin
	int hideSipServ_str = 0;
	int hideSys_str = 0;
	int hideMaint_str = 0;
	// In PBX mode, a session for which isSA is false hides the SIP SERVER, SYSTEM and MAINTENANCE
	// categories. In SIP mode this page never sets _jsp_pbx_bean, so all three stay visible.
	if (null != pbxbean_str && !pbxbean_str.isSA(bean_str)) {
		hideSipServ_str = 1;
		hideSys_str     = 1;
		hideMaint_str   = 1;
	}
   
// Admin path: pbxlogin is "sa" here, so this branch runs and the domain branch at the end of the
// block does not.
if("domain".equals(pbxlogin) == false){ 
 if(hideSipServ_str==0){ //if not tenant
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
      // Selection compares _menu, the value read at the top of the menu script, not the pbxmenu
      // attribute copy.
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.RegisterdList\",  \"Registered Clients\", itemsSipserver, \"sipadmin.web.RegisterdList@sipservermenu\",  ");
      out.print( "sip_registered".equals(_menu) );
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  ");
      out.print( "sip_sessions".equals(_menu) );
      out.write(");\r\n");
      out.write("\t\r\n");
      out.write("\t\t\t");
 // User Authentication appears under SIP SERVER only when isUseAuthDb() holds.
 if(SipAdminBase.isUseAuthDb()){ 
      out.write("\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList\",  \"User Authentication\", itemsSipserver, \"sipadmin.web.SvUsersList@sipservermenu\",  ");
      out.print( "sip_users".equals(_menu) );
      out.write(");\r\n");
      out.write("\t\t\t");
 } 
      out.write("\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DialPlan\",  \"Dial Plan\", itemsSipserver, \"sipadmin.web.DialPlan@sipservermenu\",  ");
      out.print( "sip_dialplan".equals(_menu) );
      out.write(");\r\n");
      out.write("\t\t\t\t\t   \r\n");
      out.write("\t\t\t");
 // Aliases show outside PBX mode, and in PBX mode only when advanced is "true". PBX with advanced
 // "false" hides them.
 if(false == "true".equals(sip_pbx_str) || "true".equals(advanced_str)){ 
      out.write("\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.AliasList\",  \"Aliases\", itemsSipserver, \"sipadmin.web.AliasList@sipservermenu\",  ");
      out.print( "sip_alias".equals(_menu) );
      out.write(");\r\n");
      out.write("\t\t\t");
 } 
      out.write("\r\n");
      out.write("\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionLogSelect\",  \"Logs\", itemsSipserver, \"sipadmin.web.SessionLogSelect@sipservermenu\",  ");
      out.print( "sip_log".equals(_menu) );
      out.write(");\r\n");
      out.write("\t\t\taddSidemenuCategoryItem(\"sipadmin.web.PnDeviceList\",  \"Push Notification\",  itemsSipserver, \"sipadmin.web.PnDeviceList@sipservermenu\",  ");
      out.print( "sip_pn".equals(_menu) );
      out.write(" );\r\n");
      out.write("\t\t\t");
 // Domains show only outside PBX mode.
 if(false == "true".equals(sip_pbx_str)){ 
      out.write("\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Domain\",  \"Domains\", itemsSipserver, \"sipadmin.web.Domain@sipservermenu\",  ");
      out.print( "sip_domain".equals(_menu) );
      out.write(" );\r\n");
      out.write("\t\t\t");
 } 
      out.write("\r\n");
      out.write("\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Configuration\",  \"Configuration\", itemsSipserver, \"sipadmin.web.Configuration@sipservermenu\",  ");
      out.print( "sip_conf".equals(_menu) );
      out.write(");\r\n");
      out.write("\t");
 } /* for hideSipserver */
      out.write("\r\n");
      out.write("\t\t\r\n");
      out.write("\t");
// PBX variant: SYSTEM and MAINTENANCE use pbxadmin beans and obey the hide flags. Its Block List
// is selected on "blocklist", while the SIP variant below uses "sip_blocklist".
if("true".equals(sip_pbx_str)){ 
 if(hideSys_str==0){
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
      out.print( "status".equals(_menu) );
      out.write(" );\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
      out.print( "blocklist".equals(_menu) );
      out.write(");\r\n");
      out.write("\t\t\t\t");
 // Provisioning is added only when Provisioning.isEnable() holds, in every variant of the menu.
 if (Provisioning.isEnable()) { 
      out.write("\r\n");
      out.write("\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
      out.print( "provisioning".equals(_menu) );
      out.write("); \r\n");
      out.write("\t\t\t    ");
 } 
      out.write("\r\n");
      out.write("\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
      out.print( "openflow".equals(_menu) );
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxAutoSync\",  \"Redundancy\", itemsSystemmenu, \"pbxadmin.web.PbxAutoSync@system\",  ");
      out.print( "redundancy".equals(_menu) );
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
      out.print( "tools".equals(_menu) );
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
      out.print( "diagnostics".equals(_menu) );
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
      out.print( "sysadmin".equals(_menu) );
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
      out.print( "email".equals(_menu) );
      out.write(");\r\n");
      out.write("\t\t\t\t\r\n");
      out.write("\t\t");
 } /* for hideSys */
      out.write("\r\n");
      out.write("\t\t");
 if(hideMaint_str==0){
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
      out.print( "start_shutdown".equals(_menu) );
      out.write(" );\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxManage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"pbxadmin.web.PbxManage&page=backup@maintenance\",  ");
      out.print( "software".equals(_menu) );
      out.write(" ); \r\n");
      // The settings entry is written as a script comment, and the boolean printed after it lands
      // inside that comment and has no effect.
      out.write("\t\t\t\t//addSidemenuCategoryItem(\"pbxadmin.web.PbxSettings\",  \"Settings\", itemsMaintemenu, \"pbxadmin.web.PbxSettings@maintenance\",  ");
      out.print( "m_settings".equals(_menu) );
      out.write(" ); \r\n");
      out.write("\t\t\t");
 }//hideMaint 
  } else { 
      // SIP variant: SYSTEM and MAINTENANCE are always written, with no hide flags, and
      // MAINTENANCE keeps its open setting commented out.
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
      out.print( "status".equals(_menu) );
      out.write(" );\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
      out.print( "sip_blocklist".equals(_menu) );
      out.write(");\r\n");
      out.write("\t\t\t\t");
 if (Provisioning.isEnable()) { 
      out.write("\r\n");
      out.write("\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
      out.print( "provisioning".equals(_menu) );
      out.write("); \r\n");
      out.write("\t\t\t    ");
 } 
      out.write("\r\n");
      out.write("\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
      out.print( "openflow".equals(_menu) );
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SipAutoSync\",  \"Redundancy\", itemsSystemmenu, \"sipadmin.web.SipAutoSync@system\",  ");
      out.print( "redundancy".equals(_menu) );
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
      out.print( "tools".equals(_menu) );
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
      out.print( "diagnostics".equals(_menu) );
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
      out.print( "sysadmin".equals(_menu) );
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
      out.print( "email".equals(_menu) );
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
      out.print( "start_shutdown".equals(_menu) );
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Manage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"sipadmin.web.Manage&page=backup@maintenance\",  ");
      out.print( "software".equals(_menu) );
      out.write(" ); \r\n");
      out.write("\t\t\t\t//addSidemenuCategoryItem(\"sipadmin.web.SipSettings\",  \"Settings\", itemsMaintemenu, \"sipadmin.web.SipSettings@maintenance\",  ");
      out.print( "m_settings".equals(_menu) );
      out.write(" );\r\n");
      out.write("\t\t");
 } //if isPBX
} else { 
String prDomain = null;
SipAdminBase sipBean = (SipAdminBase) bean_str;
	if (null != sipBean) { prDomain = sipBean.getProcessDomain(); }

	String prDomainParam;
	if (prDomain == null) {
		prDomainParam = "";
	} else {
		prDomainParam = "&_prdomain=" + NetUtil.encodeURLParam(prDomain, "UTF-8");	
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
      out.print( "sip_users".equals(_menu) );
      out.write(");\r\n");
      out.write("\t\taddSidemenuCategoryItem(\"sipadmin.web.DomainEdit");
      out.print(prDomainParam);
      out.write("\",  \"Domains\", itemsDomain, \"sipadmin.web.DomainEdit@domainmenu\",  ");
      out.print( "sip_domain".equals(_menu) );
      out.write(");\r\n");
      out.write("\t\t");
 if (Provisioning.isEnable()) { 
      out.write("\r\n");
      out.write("\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsDomain, \"sipadmin.web.ProvisioningDevices@domainmenu\", ");
      out.print( "provisioning".equals(_menu) );
      out.write("); \r\n");
      out.write("\t\t");
 } 
      out.write("\r\n");
      out.write("\t\t");
 }
      out.write("\r\n");
      out.write("\r\n");
   } else {

	// Domain login. _jsp_sip_advanced is not set on this path, so advanced_str reads as null; only
	// the sa branch uses it.
	request.setAttribute("_jsp_sip_menu", _menu);
	request.setAttribute("_jsp_sip_login", "domain");
	request.setAttribute("_jsp_sip_pbx", SipAdminBase.bPbx ? "true" : "false");
	request.setAttribute("_jsp_sip_domain", sbean_menu.getLoginDomain());
      out.write("\t\t\t   \r\n");
      out.write("   ");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

String pbxmenu = "";
String pbxlogin = "";
String advanced_str = "";
String sip_pbx_str = "";
String domainName_str = "";
Bean bean_str = Bean.getBean(request, response);

pbxmenu = (String)request.getAttribute("_jsp_sip_menu");
pbxlogin = (String)request.getAttribute("_jsp_sip_login");
advanced_str = (String)request.getAttribute("_jsp_sip_advanced");
sip_pbx_str = (String)request.getAttribute("_jsp_sip_pbx");
domainName_str = (String)request.getAttribute("_jsp_sip_domain");
PbxBean pbxbean_str = (PbxBean)request.getAttribute("_jsp_pbx_bean");

	//hide System,Maintenance if tenant admin
	int hideSipServ_str = 0;
	int hideSys_str = 0;
	int hideMaint_str = 0;
	// The hide flags follow the same rule as on the admin path, using whatever _jsp_pbx_bean the
	// PBX blocks left on the request.
	if (null != pbxbean_str && !pbxbean_str.isSA(bean_str)) {
		hideSipServ_str = 1;
		hideSys_str     = 1;
		hideMaint_str   = 1;
	}
   
// pbxlogin is "domain" on this path, so the domain-menu branch at the end of this block builds the
// menu.
if("domain".equals(pbxlogin) == false){ 
 if(hideSipServ_str==0){ //if not tenant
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
      out.print( "sip_registered".equals(_menu) );
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  ");
      out.print( "sip_sessions".equals(_menu) );
      out.write(");\r\n");
      out.write("\t\r\n");
      out.write("\t\t\t");
 if(SipAdminBase.isUseAuthDb()){ 
      out.write("\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList\",  \"User Authentication\", itemsSipserver, \"sipadmin.web.SvUsersList@sipservermenu\",  ");
      out.print( "sip_users".equals(_menu) );
      out.write(");\r\n");
      out.write("\t\t\t");
 } 
      out.write("\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DialPlan\",  \"Dial Plan\", itemsSipserver, \"sipadmin.web.DialPlan@sipservermenu\",  ");
      out.print( "sip_dialplan".equals(_menu) );
      out.write(");\r\n");
      out.write("\t\t\t\t\t   \r\n");
      out.write("\t\t\t");
 if(false == "true".equals(sip_pbx_str) || "true".equals(advanced_str)){ 
      out.write("\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.AliasList\",  \"Aliases\", itemsSipserver, \"sipadmin.web.AliasList@sipservermenu\",  ");
      out.print( "sip_alias".equals(_menu) );
      out.write(");\r\n");
      out.write("\t\t\t");
 } 
      out.write("\r\n");
      out.write("\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionLogSelect\",  \"Logs\", itemsSipserver, \"sipadmin.web.SessionLogSelect@sipservermenu\",  ");
      out.print( "sip_log".equals(_menu) );
      out.write(");\r\n");
      out.write("\t\t\taddSidemenuCategoryItem(\"sipadmin.web.PnDeviceList\",  \"Push Notification\",  itemsSipserver, \"sipadmin.web.PnDeviceList@sipservermenu\",  ");
      out.print( "sip_pn".equals(_menu) );
      out.write(" );\r\n");
      out.write("\t\t\t");
 if(false == "true".equals(sip_pbx_str)){ 
      out.write("\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Domain\",  \"Domains\", itemsSipserver, \"sipadmin.web.Domain@sipservermenu\",  ");
      out.print( "sip_domain".equals(_menu) );
      out.write(" );\r\n");
      out.write("\t\t\t");
 } 
      out.write("\r\n");
      out.write("\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Configuration\",  \"Configuration\", itemsSipserver, \"sipadmin.web.Configuration@sipservermenu\",  ");
      out.print( "sip_conf".equals(_menu) );
      out.write(");\r\n");
      out.write("\t");
 } /* for hideSipserver */
      out.write("\r\n");
      out.write("\t\t\r\n");
      out.write("\t");
// Same product split as in the admin block: the PBX variant with hide flags, or the SIP variant
// without them.
if("true".equals(sip_pbx_str)){ 
 if(hideSys_str==0){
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
      out.print( "status".equals(_menu) );
      out.write(" );\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
      out.print( "blocklist".equals(_menu) );
      out.write(");\r\n");
      out.write("\t\t\t\t");
 if (Provisioning.isEnable()) { 
      out.write("\r\n");
      out.write("\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
      out.print( "provisioning".equals(_menu) );
      out.write("); \r\n");
      out.write("\t\t\t    ");
 } 
      out.write("\r\n");
      out.write("\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
      out.print( "openflow".equals(_menu) );
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxAutoSync\",  \"Redundancy\", itemsSystemmenu, \"pbxadmin.web.PbxAutoSync@system\",  ");
      out.print( "redundancy".equals(_menu) );
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
      out.print( "tools".equals(_menu) );
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
      out.print( "diagnostics".equals(_menu) );
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
      out.print( "sysadmin".equals(_menu) );
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
      out.print( "email".equals(_menu) );
      out.write(");\r\n");
      out.write("\t\t\t\t\r\n");
      out.write("\t\t");
 } /* for hideSys */
      out.write("\r\n");
      out.write("\t\t");
 if(hideMaint_str==0){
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
      out.print( "start_shutdown".equals(_menu) );
      out.write(" );\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxManage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"pbxadmin.web.PbxManage&page=backup@maintenance\",  ");
      out.print( "software".equals(_menu) );
      out.write(" ); \r\n");
      out.write("\t\t\t\t//addSidemenuCategoryItem(\"pbxadmin.web.PbxSettings\",  \"Settings\", itemsMaintemenu, \"pbxadmin.web.PbxSettings@maintenance\",  ");
      out.print( "m_settings".equals(_menu) );
      out.write(" ); \r\n");
      out.write("\t\t\t");
 }//hideMaint 
  } else { 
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
      out.print( "status".equals(_menu) );
      out.write(" );\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
      out.print( "sip_blocklist".equals(_menu) );
      out.write(");\r\n");
      out.write("\t\t\t\t");
 if (Provisioning.isEnable()) { 
      out.write("\r\n");
      out.write("\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
      out.print( "provisioning".equals(_menu) );
      out.write("); \r\n");
      out.write("\t\t\t    ");
 } 
      out.write("\r\n");
      out.write("\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
      out.print( "openflow".equals(_menu) );
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SipAutoSync\",  \"Redundancy\", itemsSystemmenu, \"sipadmin.web.SipAutoSync@system\",  ");
      out.print( "redundancy".equals(_menu) );
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
      out.print( "tools".equals(_menu) );
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
      out.print( "diagnostics".equals(_menu) );
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
      out.print( "sysadmin".equals(_menu) );
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
      out.print( "email".equals(_menu) );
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
      out.print( "start_shutdown".equals(_menu) );
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Manage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"sipadmin.web.Manage&page=backup@maintenance\",  ");
      out.print( "software".equals(_menu) );
      out.write(" ); \r\n");
      out.write("\t\t\t\t//addSidemenuCategoryItem(\"sipadmin.web.SipSettings\",  \"Settings\", itemsMaintemenu, \"sipadmin.web.SipSettings@maintenance\",  ");
      out.print( "m_settings".equals(_menu) );
      out.write(" );\r\n");
      out.write("\t\t");
 } //if isPBX
} else { 
// The cast requires the request bean to be a SipAdminBase. A null process domain leaves the links
// unchanged. Otherwise "&_prdomain=" plus the domain, encoded by NetUtil.encodeURLParam in UTF-8,
// is appended to the User Authentication and Domains links, though not to their menu ids.
String prDomain = null;
SipAdminBase sipBean = (SipAdminBase) bean_str;
	if (null != sipBean) { prDomain = sipBean.getProcessDomain(); }

	String prDomainParam;
	if (prDomain == null) {
		prDomainParam = "";
	} else {
		prDomainParam = "&_prdomain=" + NetUtil.encodeURLParam(prDomain, "UTF-8");	
	}
      out.write("\r\n");
      out.write("\t\tvar itemsDomain = [];\r\n");
      out.write("\t\tvar mDomain = {\r\n");
      out.write("\t\t\tcategory_id : \"domainmenu\",\r\n");
      out.write("\t\t\ttitle : \"Domain\",\r\n");
      out.write("\t\t\t//\"toggleable\" : true,\r\n");
      out.write("\t\t\t\"items\" : itemsDomain\r\n");
      out.write("\t\t}\r\n");
      // Items are selected on _menu as on the admin path. Provisioning again depends on
      // Provisioning.isEnable().
      out.write("\t\t_SIDEMENU_CATEGORIES.push( mDomain );\r\n");
      out.write("\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList");
      out.print(prDomainParam);
      out.write("\",  \"User Authentication\", itemsDomain, \"sipadmin.web.SvUsersList@domainmenu\",  ");
      out.print( "sip_users".equals(_menu) );
      out.write(");\r\n");
      out.write("\t\taddSidemenuCategoryItem(\"sipadmin.web.DomainEdit");
      out.print(prDomainParam);
      out.write("\",  \"Domains\", itemsDomain, \"sipadmin.web.DomainEdit@domainmenu\",  ");
      out.print( "sip_domain".equals(_menu) );
      out.write(");\r\n");
      out.write("\t\t");
 if (Provisioning.isEnable()) { 
      out.write("\r\n");
      out.write("\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsDomain, \"sipadmin.web.ProvisioningDevices@domainmenu\", ");
      out.print( "provisioning".equals(_menu) );
      out.write("); \r\n");
      out.write("\t\t");
 } 
      out.write("\r\n");
      out.write("\t\t");
 }
      out.write("\r\n");
      out.write("\r\n   ");
} /* if adminbase*/
      out.write("\r\n");
      out.write("\r\n");
      out.write("//-->\r\n");
      out.write("</script>\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n");
      out.write("<!--\r\n");
      // Registers initPage as a before-display callback. initPage is declared in a later script
      // block, which has already run by the time _onReadyTop calls this wrapper, so the name
      // resolves then.
      out.write("addOnBeforeDisplay(\r\n");
      out.write("\t\tfunction(){\r\n");
      out.write("\t\t\tinitPage();\r\n");
      out.write("\t\t}\r\n");
      out.write(");\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("//-->\r\n");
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
 // The right-top part reads the bean again. t_menu picks the tab set, and t_leftmenu is passed to
 // the parent frame together with the tabs.
 SipAdminBase tbean = (SipAdminBase) Bean.getBean(request, response); 
 String t_menu = tbean.getMenu(1); 
 String t_leftmenu = tbean.getMenu(2); 
      out.write("\r\n");
      // tabMenuData starts empty, and each matching branch below reassigns it; a menu name with no
      // branch leaves it empty. Its shape is an array holding one array of {name, id, bean}
      // entries.
      out.write("<script type=\"text/javascript\">\r\n");
      out.write("\tvar tabMenuData = [];\r\n");
      out.write("</script>\r\n");
// Status tabs: two in SIP mode, and four in PBX mode, which adds PBX and media server status.
if("status".equals(t_menu)){ 
if(SipAdminBase.bPbx == false){ //sip 
      out.write("\r\n");
      out.write("\t<script type=\"text/javascript\">\r\n");
      out.write("\t\ttabMenuData = [[\r\n");
      out.write("\t\t\t{name:\"SIP Server\",id:\"serverstatus\",bean:\"sipadmin.web.ServerStatus\"},\r\n");
      out.write("        \t{name:\"System\",id:\"system_status\",bean:\"sipadmin.web.SystemStatus\"}\r\n");
      out.write("\t\t]];\r\n");
      out.write("\t</script>\r\n");
 } else { 
      out.write("\r\n");
      out.write("\t<script type=\"text/javascript\">\r\n");
      out.write("\t\ttabMenuData = [[\r\n");
      out.write("            \t{name:\"PBX\",id:\"pbx_status\",bean:\"pbxadmin.web.PbxServerStatus\"},\r\n");
      out.write("            \t{name:\"Media Server\",id:\"ms_status\",bean:\"pbxadmin.web.PbxServerStatus&page=ms\"},\r\n");
      out.write("            \t{name:\"SIP Server\",id:\"serverstatus\",bean:\"sipadmin.web.ServerStatus\"},\r\n");
      out.write("            \t{name:\"System\",id:\"system_status\",bean:\"sipadmin.web.SystemStatus\"}\r\n");
      out.write("\t\t]];\r\n");
      out.write("\t</script>\r\n");
 } /* isPBX*/ 
 } else if("sip_registered".equals(t_menu)){ 
	// Registered clients get tabs only when the user config property "sipadmin.reg.manual" is
	// exactly "true". Missing properties or any other value keep the empty tab list.
	Properties reg = SipAdminBase.getCurrentUserConfigProperties();
	String flagRegisterManual = null;
	if (null != reg) { flagRegisterManual = reg.getProperty("sipadmin.reg.manual"); }
if("true".equals(flagRegisterManual)){ 
      out.write("\r\n");
      out.write("\t<script type=\"text/javascript\">\r\n");
      out.write("\t\ttabMenuData = [[\r\n");
      out.write("\t\t\t{name:\"Registered Clients\",id:\"list\",bean:\"sipadmin.web.RegisterdList\"},\r\n");
      out.write("\t\t\t{name:\"Manual Register\",id:\"new\",bean:\"sipadmin.web.RegisterNew\"}\r\n");
      out.write("\t\t]];\r\n");
      out.write("\t</script>\r\n");
 } 
 } else if("sip_dialplan".equals(t_menu)){ 
      // Dial plan tabs are fixed; the History tab names the same bean as this page's breadcrumb
      // link.
      out.write("\r\n");
      out.write("\t<script type=\"text/javascript\">\r\n");
      out.write("\t\ttabMenuData = [[\r\n");
      out.write("\t\t\t{name:\"Rules\",id:\"dialplan\",bean:\"sipadmin.web.DialPlan\"},\r\n");
      out.write("\t\t\t{name:\"Preliminary\",id:\"pre_dialplan\",bean:\"sipadmin.web.DialPlan&type=1\"},\r\n");
      out.write("\t\t\t{name:\"History\",id:\"dialplan_history\",bean:\"sipadmin.web.DialPlanHistory\"},\r\n");
      out.write("\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.DialPlanImport\"}\r\n");
      out.write("\t\t]];\r\n");
      out.write("\t</script>\r\n");
      out.write("\r\n");
 } else if("sip_alias".equals(t_menu)){ 
      out.write("\r\n");
      out.write("\t<script type=\"text/javascript\">\r\n");
      out.write("\t\ttabMenuData = [[\r\n");
      out.write("\t\t\t{name:\"Aliases\",id:\"alias\",bean:\"sipadmin.web.AliasList\"},\r\n");
      out.write("\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.AliasImport\"}\r\n");
      out.write("\t\t]];\r\n");
      out.write("\t</script>\r\n");
 } else if("sip_users".equals(t_menu)){ 
      out.write("\r\n");
      out.write("\t<script type=\"text/javascript\">\r\n");
      out.write("\t\ttabMenuData = [[\r\n");
      out.write("\t\t\t{name:\"User Authentication\",id:\"users\",bean:\"sipadmin.web.SvUsersList\"},\r\n");
      out.write("\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.SvUsersImport\"}\r\n");
      out.write("\t\t]];\r\n");
      out.write("\t</script>\r\n");
 } else if("sip_conf".equals(t_menu)){ 
      // For example, three configuration sections with Advanced enabled give conf0, conf1, conf2
      // and conf_ex separated by three commas. Zero sections with Advanced disabled give an empty
      // inner array.
      out.write("\r\n");
      out.write("\t<script type=\"text/javascript\">\r\n");
      out.write("\t\t");
		// first entry is written without a leading comma
		int firstTab = 1;
      out.write("\r\n");
      out.write("\t\tvar tabMenuData = [[\r\n");
      out.write("\t\t\t");
// Each section index ii gives id "conf"+ii and bean parameter submenu=ii, with its title taken
// from Configuration.ptitle at the same index.
for(int ii=0;ii<Configuration.getConfCount();ii++){ 
				if(firstTab==1){
					firstTab=0;
				} else { 
						out.print(",");
				}
      out.write("\r\n");
      out.write("\t\t\t\t{name:\"");
      out.print(Configuration.ptitle[ii]);
      out.write("\",id:\"");
      out.print( "conf" + ii);
      out.write("\",bean:\"sipadmin.web.Configuration&submenu=");
      out.print(ii);
      out.write("\"}\r\n");
      out.write("\t\t\t");
 }
      out.write("\r\n");
      out.write("\t\t\t");
 // Advanced follows the same comma rule, so the list stays well formed whether or not any section
 // came before it.
 if(SipAdminBase.isEnabledAdvanced()){ 
 if(firstTab==1){
					firstTab=0;
				} else { 
						out.print(",");
				}
      out.write("\r\n");
      out.write("\t\t\t\t{name:\"Advanced\",id:\"conf_ex\",bean:\"sipadmin.web.ExConfig\"}\r\n");
      out.write("\t\t\t");
 } 
      out.write("\r\n");
      out.write("\t\t]];\r\n");
      out.write("\t</script>\r\n");
      out.write("\r\n");
 } else if("redundancy".equals(t_menu)){ 
      // The Auto Sync tab switches bean and id with bPbx; Mirroring and Heartbeat are the same in
      // both modes.
      out.write("\r\n");
      out.write("\t<script type=\"text/javascript\">\r\n");
      out.write("\t\ttabMenuData = [[\r\n");
      out.write("   \t\t\t");
if (SipAdminBase.bPbx) { 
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
      out.write("\t</script>\r\n");
      out.write("\t");
 } else if("sip_log".equals(t_menu)){ 
      out.write("\r\n");
      out.write("\t<script type=\"text/javascript\">\r\n");
      out.write("\t\ttabMenuData = [[\r\n");
      out.write("\t\t\t{name:\"Session logs\",id:\"sip_sessionlogselect\",bean:\"sipadmin.web.SessionLogSelect\"},\r\n");
      out.write("\t\t\t{name:\"Error logs\",id:\"sip_errorlogselect\",bean:\"sipadmin.web.ErrorLogSelect\"},\r\n");
      out.write("\t\t\t{name:\"Blocked logs\",id:\"sip_blockedlogselect\",bean:\"sipadmin.web.BlockedLogSelect\"},\r\n");
      out.write("\t\t\t{name:\"Push Notification logs\",id:\"sip_pnlogselect\",bean:\"sipadmin.web.PnLogSelect\"}\r\n");
      out.write("\t\t]];\r\n");
      out.write("\t</script>\r\n");
      out.write("\r\n");
 } else if("sip_blocklist".equals(t_menu)){ 
      out.write("\r\n");
      out.write("\t<script type=\"text/javascript\">\r\n");
      out.write("\t\ttabMenuData = [[\r\n");
      out.write("\t\t\t{name:\"Blocked IP Address\",id:\"sip_blocklistIpaddress\",bean:\"sipadmin.web.BlocklistIpaddress\"},\r\n");
      out.write("\t\t\t{name:\"Blocked User Name\",id:\"sip_blocklistUsername\",bean:\"sipadmin.web.BlocklistUsername\"},\r\n");
      out.write("\t\t\t{name:\"Filtering Policy\",id:\"sip_blocklistFilteringpolicyList\",bean:\"sipadmin.web.BlocklistFilteringpolicyList\"},\r\n");
      out.write("\t\t\t{name:\"Settings\",id:\"sip_blocklistsettings\",bean:\"sipadmin.web.BlocklistSettings\"}\r\n");
      out.write("\t\t]];\r\n");
      out.write("\t</script>\r\n");
 } else if("provisioning".equals(t_menu)){ 
      out.write("\r\n");
      out.write("\t<script type=\"text/javascript\">\r\n");
      out.write("\t\ttabMenuData = [[\r\n");
      out.write("\t\t\t{name:\"Devices\",id:\"devices\",bean:\"sipadmin.web.ProvisioningDevices\"},\r\n");
      out.write("\t\t\t{name:\"Import/Export\",id:\"csv\",bean:\"sipadmin.web.ProvisioningCsv\"},\r\n");
      out.write("\t\t\t{name:\"Model\",id:\"model\",bean:\"sipadmin.web.ProvisioningModel\"},\r\n");
      out.write("\t\t\t{name:\"Log\",id:\"log\",bean:\"sipadmin.web.ProvisioningLog\"},\r\n");
      out.write("\t\t\t{name:\"Pending\",id:\"pending\",bean:\"sipadmin.web.ProvisioningPending\"},\r\n");
      out.write("\t\t\t{name:\"Start/Stop\",id:\"startstop\",bean:\"sipadmin.web.ProvisioningStartStop\"},\r\n");
      out.write("\t\t\t{name:\"Test\",id:\"test\",bean:\"sipadmin.web.ProvisioningTest\"}\r\n");
      out.write("\t\t]];\r\n");
      out.write("\t</script>\r\n");
 } else if("sip_pn".equals(t_menu)){ 
      out.write("\r\n");
      out.write("\t<script type=\"text/javascript\">\r\n");
      out.write("\t\ttabMenuData = [[\r\n");
      out.write("   \t\t\t{name:\"Devices\",id:\"sip_pndevice\",bean:\"sipadmin.web.PnDeviceList\"},\r\n");
      out.write("\t\t\t{name:\"Application\",id:\"sip_application\",bean:\"sipadmin.web.PnApplicationList\"},\r\n");
      out.write("\t\t\t{name:\"Settings\",id:\"sip_settings\",bean:\"sipadmin.web.PnSettings\"}\r\n");
      out.write("\t\t]];\r\n");
      out.write("\t</script>\r\n");
 } else if("email".equals(t_menu)){ 
      out.write("\r\n");
      out.write("\t<script type=\"text/javascript\">\r\n");
      out.write("\t\ttabMenuData = [[\r\n");
      out.write("   \t\t\t{name:\"Email History\",id:\"email_history\",bean:\"sipadmin.web.EmailHistory\"},\r\n");
      out.write("\t\t\t{name:\"Send\",id:\"email_send\",bean:\"sipadmin.web.EmailSend\"},\r\n");
      out.write("\t\t\t{name:\"Settings\",id:\"email_settings\",bean:\"sipadmin.web.EmailSettings\"}\r\n");
      out.write("\t\t]];\r\n");
      out.write("\t</script>\r\n");
 } else if("openflow".equals(t_menu)){ 
      out.write("\r\n");
      out.write("<script type=\"text/javascript\">\r\n");
      out.write("\ttabMenuData = [[\r\n");
      out.write("       \t\t{name:\"OpenFlow Settings\",id:\"openflow_settings\",bean:\"sipadmin.web.OpenFlowSettings\"},\r\n");
      out.write("       \t\t{name:\"OpenFlow Diagnostics\",id:\"openflow_tools\",bean:\"sipadmin.web.OpenFlowTools\"}\r\n");
      out.write("\t]];\r\n");
      out.write("</script>\r\n");
 } else if("software".equals(t_menu)){ 
// PBX software tabs: Back Up and Restore are fixed, so every optional tab is written with a
// leading comma. Report needs multi-tenant mode, Software Update needs isPbxMultiPbx() false, and
// Activate License needs isSaxaSmall() false.
if (SipAdminBase.bPbx) { 
      out.write("\r\n");
      out.write("\t\t\t");
      out.write("<script type=\"text/javascript\">\r\n");
      out.write("\t\t\t\ttabMenuData = [[\r\n");
      out.write("\t\t\t\t\t{name:\"Back Up\",id:\"pbx_backup\",bean:\"pbxadmin.web.PbxManage&page=backup\"},\r\n");
      out.write("\t\t\t\t\t{name:\"Restore\",id:\"pbx_restore\",bean:\"pbxadmin.web.PbxManage&page=restore\"}\r\n");
      out.write("\t\t\t\t\t");
if (SipAdminBase.pbxBean.isMT()) { 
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
 if (!SipAdminBase.pbxBean.isSaxaSmall()) { 
      out.write("\r\n");
      out.write("\t\t\t\t\t\t,{name:\"Activate License\",id:\"pbx_reactivate\",bean:\"pbxadmin.web.PbxReactivate\"}\r\n");
      out.write("\t\t\t\t\t");
 } 
      out.write("\r\n");
      out.write("\t\t\t\t\t");
 // Remote Support shows when the "remote.support" PBX property has at least three characters. An
 // absent property gives "" and "on" gives 2, so both stay hidden.
 if (SipAdminBase.pbxBean.getPbxProp().getProperty("remote.support", "").length() >= 3) { 
      out.write("\r\n");
      out.write("\t\t\t\t\t\t,{name:\"Remote Support\",id:\"pbx_support\",bean:\"pbxadmin.web.PbxSupport\"}\r\n");
      out.write("\t\t\t\t\t");
 } 
      out.write("\r\n");
      out.write("\t\t\t\t]];\r\n");
      out.write("\t\t\t");
      out.write("</script>\r\n");
      out.write("\t\t");
 } else { 
      out.write("\r\n");
      out.write("\t\t");
      out.write("<script type=\"text/javascript\">\r\n");
      out.write("\t\t\ttabMenuData = [[\r\n");
      out.write("\t\t\t\t{name:\"Back up\",id:\"sip_backup\",bean:\"sipadmin.web.Manage&page=backup\"},\r\n");
      out.write("\t\t\t\t{name:\"Restore\",id:\"sip_restore\",bean:\"sipadmin.web.Manage&page=restore\"},\r\n");
      out.write("\t\t\t\t{name:\"Update Software\",id:\"update\",bean:\"sipadmin.web.Update\"},\r\n");
      out.write("\t\t\t\t{name:\"Activate License\",id:\"sip_reactivate\",bean:\"sipadmin.web.Reactivate\"}\r\n");
      out.write("\t\t\t\t");
// Same three-character rule on the SIP side, read from the user config. Null properties leave
// flagSupport null and hide the tab.
Properties reg = SipAdminBase.getCurrentUserConfigProperties();
				String flagSupport = null;
				if (null != reg) { flagSupport = reg.getProperty("remote.support", ""); }
				if(null != flagSupport && flagSupport.length() >= 3) { 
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
 // isPBX
}
      out.write("\r\n");
      out.write("<script type=\"text/javascript\">\r\n");
      // Hands the chosen tabs and the left-menu name to the parent frame's admin frame. This
      // requires the page to be shown inside a frame whose parent window defines _FRAME_PAGE.
      out.write("window.parent._FRAME_PAGE.getAdminFrame().setTabMenu( tabMenuData, \"");
      out.print( t_leftmenu );
      out.write("\" );\r\n");
      out.write("\r\n");
      // Empty; this is the function called by the registered before-display callback. It returns
      // nothing, so it never delays showing the body.
      out.write("function initPage(){\r\n");
      out.write("\r\n");
      out.write("}\r\n");
      out.write("\r\n");
      out.write("</script>\r\n");
      out.write("\r\n");
      out.write("<div class=\"pagenavi\" >");
      // Breadcrumb back to the history list through go(), which needs _CONTENT_PAGE to be set.
      out.write("<a class=\"pagenavi\" href=\"javascript:go('bean=sipadmin.web.DialPlanHistory');\" >Dial Plan History");
      out.write("</a>\r\n");
      out.write("&nbsp;&nbsp;&gt;&gt;");
      out.write("</div>\r\n");
      out.write("<h2 class=\"title section_indent_l\" >Dial Plan History Details");
      out.write("</h2>\r\n");
      out.write("<div class=\"section_separator_l\">");
      out.write("</div>\r\n");
      out.write("<div class=\"section_indent_l content_space\" >\r\n");
 // The message div appears only for a non-empty message. message must not be null, because
 // length() is called on it.
 if (detailBean.message.length() > 0) { 
      out.write("<div class=\"message\" >");
      out.print(detailBean.message);
      out.write("</div>");
 } 
      out.write("\r\n");
      out.write("<div class=\"space_a\">");
      out.write("</div>\r\n");
      out.write("\t");
      // Each row pairs a header cell holding the field name with a data cell holding the value.
      out.write("<table class=\"t_list\" >");
      out.write("<tbody>\r\n");
      out.write("\t");
 // A non-empty refno means a record was loaded, and all rows are written; otherwise a single
 // "unavailable" row replaces them. refno must not be null.
 if (detailBean.refno.length() > 0) { 
      out.write("\r\n");
      out.write("\t\t");
      out.write("<tr>\t");
      out.write("<th>No.");
      out.write("</th>");
      out.write("<td>");
      // Every text field passes through escapeHtml before it lands in its cell.
      out.print(escapeHtml(detailBean.refno));
      out.write("</td>");
      out.write("</tr>\r\n");
      out.write("\t\t");
      out.write("<tr>\t");
      out.write("<th>Session ID");
      out.write("</th>");
      out.write("<td>");
      out.print(escapeHtml(detailBean.sid));
      out.write("</td>");
      out.write("</tr>\r\n");
      out.write("\t\t");
      out.write("<tr>\t");
      out.write("<th>Rule");
      out.write("</th>");
      out.write("<td>");
      out.print(escapeHtml(detailBean.rule));
      out.write("</td>");
      out.write("</tr>\r\n");
      out.write("\t\t");
      out.write("<tr>\t");
      out.write("<th>Time (received)");
      out.write("</th>");
      out.write("<td>");
      out.print(escapeHtml(detailBean.time_recv));
      out.write("</td>");
      out.write("</tr>\r\n");
      out.write("\t\t");
      out.write("<tr>\t");
      out.write("<th>Time (Dial Plan IN)");
      out.write("</th>");
      out.write("<td>");
      out.print(escapeHtml(detailBean.time_in));
      out.write("</td>");
      out.write("</tr>\r\n");
      out.write("\t\t");
      out.write("<tr>\t");
      out.write("<th>Time (Dial Plan OUT)");
      out.write("</th>");
      out.write("<td>");
      out.print(escapeHtml(detailBean.time_out));
      out.write("</td>");
      out.write("</tr>\r\n");
      out.write("\t\t");
      out.write("<tr>\t");
      out.write("<th>Source IP");
      out.write("</th>");
      out.write("<td>");
      out.print(escapeHtml(detailBean.srcip));
      out.write("</td>");
      out.write("</tr>\r\n");
      out.write("\t\t");
      out.write("<tr>\t");
      out.write("<th>Destination IP");
      out.write("</th>");
      out.write("<td>");
      out.print(escapeHtml(detailBean.dstip));
      out.write("</td>");
      out.write("</tr>\r\n");
      out.write("\t\t");
      out.write("<tr>\t");
      out.write("<th>Action");
      out.write("</th>");
      out.write("<td>");
      out.print(escapeHtml(detailBean.action));
      out.write("</td>");
      out.write("</tr>\r\n");
      out.write("\t\t");
      out.write("<tr>\t");
      out.write("<th>Incoming Packet");
      out.write("</th>");
      out.write("<td>");
      // Packets go through the bean's own encodePacket instead of escapeHtml, so each cell holds
      // whatever that method returns.
      out.print(detailBean.encodePacket(detailBean.packetIn));
      out.write("</td>");
      out.write("</tr>\r\n");
      out.write("\t\t");
 // The outgoing packet row is skipped when packetOut is null; the incoming row is always written.
 if (detailBean.packetOut != null) { 
      out.write("\r\n");
      out.write("\t\t\t");
      out.write("<tr>\t");
      out.write("<th>Outgoing Packet");
      out.write("</th>");
      out.write("<td>");
      out.print(detailBean.encodePacket(detailBean.packetOut));
      out.write("</td>");
      out.write("</tr>\r\n");
      out.write("\t\t");
 } 
      out.write("\r\n");
      out.write("\t");
 } else { 
      out.write("\r\n");
      out.write("\t\t");
      out.write("<tr>");
      out.write("<td>This history is unavailable.");
      out.write("</td>");
      out.write("</tr>\r\n");
      out.write("\t");
 } 
      out.write("\r\n");
      out.write("\t");
      out.write("</tbody>");
      out.write("</table>\r\n");
      out.write("\t");
      out.write("<div class=\"nonvivid\">");
      // The Back button rewrites the form's bean field to DialPlanHistory before submitting
      // through submitForm, so the post leaves this detail page. The button becomes a Dojo widget
      // only after the parser has run.
      out.write("<button data-dojo-type=\"dijit/form/Button\" type=\"button\" onclick=\"document.fpost.bean.value='sipadmin.web.DialPlanHistory';submitForm( document.fpost);\" class=\"button_s\">Back");
      out.write("</button>");
      out.write("</div>\r\n");
      // Hidden form fpost names this detail bean by default and carries the record number. The
      // number is escaped because it sits inside a quoted attribute.
      out.write("<form action=gate method=post name=fpost >\r\n");
      out.write("<input type=hidden name=bean value=\"sipadmin.web.DialPlanHistoryDetail\"  >\r\n");
      out.write("<input type=hidden name=no value=\"");
      out.print(escapeHtml(detailBean.refno));
      out.write("\" >\r\n");
      out.write("</form>\r\n");
      out.write("</div>\r\n");
      out.write("</body>\r\n");
      out.write("</html>\r\n");
    } catch (Throwable t) {
      // Resets out to the page writer, discards whatever is still unflushed, then passes the
      // throwable to handlePageException on the page context when one was obtained.
      out = _jspx_out;
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Releases the page context after every request, whether it succeeded or failed. The null
      // check covers a failure that happened before the factory was obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
