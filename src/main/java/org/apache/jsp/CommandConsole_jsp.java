/*
 * Builds the administration console page for sending text commands as one HTML response. The head
 * holds the Dojo loader settings and the script that fills a `variables` map with license, edition
 * and user data. It also fills side-menu categories and the tab menu for the selected section, all
 * read from beans that Bean.getBean resolves for this request and from static SipAdminBase state.
 * In the browser the order is fixed: the loader parses widgets, then `_onReadyTop` builds
 * SipContentPage, runs every callback queued with addOnBeforeDisplay, and only then reveals the
 * body that CSS hid. Menu sections pass values through request attributes, so each attribute must
 * be set before the block that reads it. The console script sends each command to `gate` by XHR,
 * prints the reply and keeps a newest-first history in a cookie.
 */
package org.apache.jsp;

import com.galvetix.admintool.skin.SkinInfo;
import com.galvetix.sipadmin.PbxBean;
import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.sipadmin.web.CommandConsole;
import com.galvetix.sipadmin.web.Configuration;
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
 * A servlet built on Jasper's HttpJspBase; the container calls _jspService once per request, and
 * the only state shared between requests is the static include list.
 */
public class CommandConsole_jsp extends HttpJspBase {

  /**
   * Paths of the page fragments this page is assembled from, filled once when the class loads and
   * handed out by getIncludes.
   */
  private static Vector _jspx_includes;

  static {
    // The initial capacity of 9 matches the nine add calls that follow, so the Vector never has to
    // grow during class initialisation.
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
   * Returns the static Vector itself rather than a copy, so a caller that changes the list changes
   * it for every instance of this page.
   */
  public List getIncludes() {
    return _jspx_includes;
  }

  /**
   * Writes the whole page straight to the JspWriter in document order; every fragment of HTML and
   * script below lands in the response exactly where it is written, so moving a block changes
   * where it appears in the browser.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    // All four locals start as null so that the catch and finally blocks can tell how far setup
    // got before a failure and skip the objects that were never created.
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    JspWriter _jspx_out = null;

    try {
    _jspxFactory = JspFactory.getDefaultFactory();
    // The content type is set before the page context and its writer exist, so the UTF8 charset is
    // already in force when the first character is written.
    response.setContentType("text/html;charset=UTF8");
    // The arguments ask for no error page, a session, an 8192-character output buffer and
    // automatic flushing, so output beyond 8192 characters is sent early and can no longer be
    // cleared if an exception occurs later.
    pageContext = _jspxFactory.getPageContext(this, request, response,
  			null, true, 8192, true);
    pageContext.getServletContext();
    pageContext.getServletConfig();
    pageContext.getSession();
    out = pageContext.getOut();
    // A second reference to the writer is kept so the catch block can return to the page's own
    // writer even if `out` has been reassigned.
    _jspx_out = out;

    out.write("<!DOCTYPE html>\r\n");
    out.write("\r\n");
    out.write("\r\n");
    out.write("\r\n");
    out.write("\r\n");
    out.write("\r\n");
    out.write("\r\n");
    out.write("\r\n");
    // The request's bean is cast to CommandConsole; if the request resolves to a bean of another
    // type the cast throws, and the catch block hands the ClassCastException to
    // handlePageException before any further output.
    CommandConsole bean = (CommandConsole) Bean.getBean(request, response);
    out.write("\r\n\r\n");
    out.write("\r\n");
    out.write("\r\n");
    out.write("\r\n");
    out.write("\r\n");
    // The same request is resolved again, this time as SipAdminBase, which gives the head section
    // access to the cookie suffix, user, domain and window name.
    SipAdminBase base = (SipAdminBase) Bean.getBean(request, response);
    base.getCookieSuffix();
    out.write("\r\n");
    out.write("<html>\r\n");
    out.write("<head>\r\n");
    out.write("\t<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />\r\n");
    out.write("\t<meta http-equiv=\"pragma\" content=\"no-cache\" />\r\n");
    out.write("\t<meta http-equiv=\"Cache-Control\" content=\"no-store,no-cache\" />\r\n");
    // An Expires date in the past, together with the no-store and no-cache headers above it, makes
    // the browser fetch the page again instead of reusing a stored copy.
    out.write("\t<meta http-equiv=\"Expires\" content=\"Thu, 01 Dec 1994 16:00:00 GMT\" /> \r\n");
    out.write("\t<title>");
    out.print( SipAdminBase.PN );
    out.write(" Administration tool");
    out.write("</title>\r\n");
    out.write("\t<link rel=\"stylesheet\" type=\"text/css\" href=\"common/js/dojo/dijit/themes/galvetix/galvetix.css");
    // rev_param is appended directly after the stylesheet file name, so whatever it contains
    // becomes part of the URL the browser requests.
    out.print( SipAdminBase.rev_param );
    out.write("\"/>\r\n");
    out.write("\t\t<style type=\"text/css\">\r\n");
    // The body starts hidden; only _showDocumentBody sets display to block, after the Dojo parser
    // has turned the markup into widgets, so raw unparsed markup is never shown.
    out.write("\t\t\tbody.galvetix {\r\n");
    out.write("\t\t\t\tdisplay:none;\r\n");
    out.write("\t\t\t}\r\n");
    out.write("\t\t</style>\t\r\n");
    out.write("\t<script language=\"JavaScript\" type=\"text/javascript\" >\r\n");
    out.write("\t<!--\r\n");
    out.write("\t\tCACHE_BUST = ");
    // CACHE_BUST becomes the JavaScript literal false when no cache-bust value is set, otherwise
    // the value passed through escapeDq inside single quotes; dojoConfig and `variables` both
    // reuse this global.
    out.print( SipAdminBase.getCacheBust()==null ? "false" : "'"+HtmlUtil.escapeDq(SipAdminBase.getCacheBust())+"'" );
    out.write(";\r\n");
    // dojoConfig has to exist before the dojo loader script further down is loaded, because the
    // loader reads it once at start-up; async loading is on and parseOnLoad is off because the
    // page runs the parser itself in its own require callback.
    out.write("\t\tdojoConfig = {\r\n");
    out.write("\t\t\tbaseUrl:\"common/js/\",\r\n");
    out.write("\t\t\tasync: true,\r\n");
    out.write("\t\t\tisDebug: false,\r\n");
    out.write("\t\t\tparseOnLoad: false,\r\n");
    out.write("\t\t\ttlmSiblingOfDojo:false,\r\n");
    out.write("\t\t\tcacheBust: CACHE_BUST,\t\t\t\r\n");
    // Each package name maps to a folder under baseUrl, so a module id such as dijit/form/Form is
    // loaded from common/js/dojo/dijit/form/Form.js.
    out.write("\t\t\tpackages:[\r\n");
    out.write("\t\t\t\t{ name: \"dojo\", location: \"dojo/dojo\" },\r\n");
    out.write("\t\t\t\t{ name: \"dijit\", location: \"dojo/dijit\" },\r\n");
    out.write("\t\t\t\t{ name: \"dojox\", location: \"dojo/dojox\" },\r\n");
    out.write("\t\t\t\t{ name: \"util\", location: \"dojo/util\" },\r\n");
    out.write("\t\t\t\t{ name: \"galvetix\", location: \"dojo/galvetix\" }\r\n");
    out.write("\t\t\t]\r\n");
    out.write("\t\t\t};\r\n");
    // _cookie_suffix is appended to the names of the last-opened-page cookies, so the same browser
    // can keep separate cookies for each suffix.
    out.write("\t\tvar _cookie_suffix = \"");
    out.print( base.getCookieSuffix() );
    out.write("\";\r\n");
    out.write("\t//-->\r\n");
    out.write("\t</script>\r\n");
    out.write("\t<script src='common/js/dojo/dojo/dojo");
    // dojoExt supplies the part of the loader file name between `dojo` and `.js`, so it selects
    // which build of the loader is requested.
    out.print(SipAdminBase.dojoExt());
    out.write(".js'>");
    out.write("</script>\r\n");
    out.write("\r\n");
    out.write("\t<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/general.css");
    out.print( SipAdminBase.rev_param );
    out.write("\" />\r\n");
    out.write("\t<link rel=\"shortcut icon\" href=\"common/images/sip/favicon.ico");
    out.print( SipAdminBase.rev_param );
    out.write("\" />\r\n");
    out.write("\t\r\n");
    out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n");
    out.write("<!--\r\n");
    // Turns off scroll-on-focus for every form widget by changing the shared _FormWidget
    // prototype, which affects all instances created afterwards.
    out.write("\t\trequire(\r\n");
    out.write("\t\t\t[\"dijit/form/_FormWidget\"],\r\n");
    out.write("\t\t\tfunction( _FormWidget ){\r\n");
    out.write("\t\t           \t\t_FormWidget.prototype.scrollOnFocus = false;\r\n");
    out.write("\t\t\t}\r\n");
    out.write("\t\t);\r\n");
    out.write("\r\n");
    // The side-menu script later in the head pushes categories into this array; _onReadyTop hands
    // it to SipContentPage as `variables.categories`, by which point every push has already run.
    out.write("\t\t_SIDEMENU_CATEGORIES = [];\r\n");
    out.write("\t\t\r\n");
    out.write("\t\t_CONTENT_PAGE = null;\r\n");
    // Pages queue functions here with addOnBeforeDisplay; _onReadyTop calls each one with the
    // Deferred constructor and waits for any Deferred they return before the body is shown.
    out.write("\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS = [];\r\n");
    out.write("\t\tfunction addOnBeforeDisplay( func ){\r\n");
    out.write("\t\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS.push(func);\r\n");
    out.write("\t\t}\r\n");
    out.write("\r\n");
    // _onReadyTop is emitted with server values baked into its body, so the variables it declares
    // reflect the bean state at render time, not at the moment it runs.
    out.write("\t\tfunction _onReadyTop(SipContentPage, DojoDeferred ){\r\n");
    out.write("\t\t\tvar _wn;\r\n");
    out.write("\t\t\t");
    // The window name parameter becomes `_wn = null` when absent, otherwise a double-quoted string
    // passed through escapeDq.
    String wn = base.getWindowNameParam();
    if( wn==null ){
      out.write("\r\n");
      out.write("\t\t\t\t_wn = null;\r\n");
      out.write("\t\t\t");
    }else{
      out.write("\r\n");
      out.write("\t\t\t\t_wn = \"");
      out.print( HtmlUtil.escapeDq(wn) );
      out.write("\";\r\n");
      out.write("\t\t\t");
    }
    String user = base.getUser();
    out.write("\r\n");
    out.write("\t\t\tvar user = ");
    // Same null-or-quoted pattern: a Java null becomes the JavaScript literal null, so client code
    // can tell that no user was set apart from an empty user name.
    out.print( user==null ? "null" : "\""+HtmlUtil.escapeDq(user)+"\"" );
    out.write(";\r\n");
    out.write("\r\n");
    out.write("\r\n");
    out.write("\t\t\tvar messages = {};\r\n");
    out.write("\t\t\t\r\n");
    out.write("\t\t\t");
    String _processDomain = base.getProcessDomain();
    out.write("\r\n");
    out.write("\t\t\tvar processDomain = ");
    // processDomain uses the same pattern; it appears both as a local and as a key in `variables`.
    out.print( _processDomain==null ? "null" : "\""+HtmlUtil.escapeDq(_processDomain)+"\"" );
    out.write(";\r\n");
    out.write("\t\t\t\r\n");
    out.write("\r\n");
    out.write("\r\n");
    out.write("\r\n");
    // `variables` is the single object later passed to the SipContentPage constructor; the blocks
    // below add more keys to it by bracket access before that call, so every addition must be
    // written before the constructor line.
    out.write("\t\t\tvar variables = {\r\n");
    out.write("\t\t\t\twindow__ : window,\r\n");
    out.write("\t\t\t\t_wn : _wn,\r\n");
    out.write("\t\t\t\tbeanname : \"");
    out.print( HtmlUtil.escapeDq(base.getBeanName()) );
    out.write("\",\r\n");
    out.write("\t\t\t\tuser : user,\r\n");
    out.write("\t\t\t\tcategories: _SIDEMENU_CATEGORIES,\r\n");
    out.write("\t\t\t\tprocessDomain: processDomain,\r\n");
    out.write("\t\t\t\tcacheBust : CACHE_BUST,\r\n");
    out.write("\t\t\t\tmessages : messages,\r\n");
    out.write("\t\t\t\tisGalvetix : ");
    // isGalvetix prints as a bare boolean, and WST follows the null-or-quoted pattern, ending the
    // object literal without a trailing comma.
    out.print(SipAdminBase.isGalvetix() );
    out.write(",\r\n");
    out.write("\t\t\t\tWST : ");
    out.print( SipAdminBase.WST==null ? "null" : "\""+HtmlUtil.escapeDq(SipAdminBase.WST)+"\"" );
    out.write("\r\n");
    out.write("\t\t\t};\r\n");
    out.write("\t\t\t");
    out.write("\r\n");
    out.write("\r\n");
    out.write("\r\n\r\n");
    // A third lookup of the request's bean as SipAdminBase feeds the license and edition values
    // used in the non-PBX block.
    SipAdminBase jsVariablesBean = (SipAdminBase) Bean.getBean(request, response);
    out.write("\r\n\r\n");
    // Only when the server is not in PBX mode: the keys added below are literal strings such as
    // "SipAdminBase.WST", used as map keys by client code, not evaluated as expressions.
    if( !SipAdminBase.bPbx ){
      // Every value is read into a local before any output, so the emitted script reflects one
      // consistent set of reads.
      String _WST = SipAdminBase.WST;
      String _PN = SipAdminBase.PN;
      String _pid = jsVariablesBean.getPID();
      boolean _isMs = SipAdminBase.isMs();
      boolean _isEvalVer = SipAdminBase.isEvalVersion();
      String _ver = SipAdminBase.VER;
      String _modelName = SipAdminBase.getModelName();
      boolean _isTempLicense = SipAdminBase.isTempLicense();
      boolean _hasExpireDate = jsVariablesBean.hasExpireDate();
      long _daysLeft = SipAdminBase.getDaysLeft();
      String _crt = SipAdminBase.CRT;
      String _procDomain = jsVariablesBean.getProcessDomain();
      out.write("\r\n");
      out.write("variables[\"SipAdminBase.WST\"] = ");
      out.print( _WST==null ? "null" : "\""+HtmlUtil.escapeDq(_WST)+"\"" );
      out.write(";\r\n");
      out.write("variables[\"SipAdminBase.isMs()\"] = ");
      out.print( _isMs );
      out.write(";\r\n");
      // This assignment is written with a leading `//`, so the browser sees it as a comment and
      // `variables` gets no bPbx key from this block.
      out.write("//variables[\"SipAdminBase.bPbx\"] = ");
      out.print( SipAdminBase.bPbx );
      out.write(";\r\n");
      out.write("variables[\"SipAdminBase.PN\"] = ");
      out.print( _PN==null ? "null" : "\""+HtmlUtil.escapeDq(_PN)+"\"" );
      out.write(";\r\n");
      out.write("variables[\"sipadmin_bean.getPID()\"] = ");
      out.print( _pid==null ? "null" : "\""+HtmlUtil.escapeDq(_pid)+"\"" );
      out.write(";\r\n");
      out.write("variables[\"SipAdminBase.isEvalVersion()\"] = ");
      out.print( _isEvalVer );
      out.write(";\r\n");
      out.write("variables[\"SipAdminBase.VER\"] = ");
      out.print( _ver==null ? "null" : "\""+HtmlUtil.escapeDq(_ver)+"\"" );
      out.write(";\r\n");
      out.write("variables[\"SipAdminBase.getModelName()\"] = ");
      out.print( _modelName==null ? "null" : "\""+HtmlUtil.escapeDq(_modelName)+"\"" );
      out.write(";\r\n");
      out.write("variables[\"SipAdminBase.isTempLicense()\"] = ");
      out.print( _isTempLicense );
      out.write(";\r\n");
      out.write("variables[\"sipadmin_bean.hasExpireDate()\"] = ");
      out.print( _hasExpireDate );
      out.write(";\r\n");
      out.write("variables[\"SipAdminBase.getDaysLeft()\"] = ");
      out.print( _daysLeft );
      out.write(";\r\n");
      out.write("variables[\"SipAdminBase.CRT\"] = ");
      out.print( _crt==null ? "null" : "\""+HtmlUtil.escapeDq(_crt)+"\"" );
      out.write(";\r\n");
      out.write("variables[\"sipadmin_bean.isSA()\"] = ");
      out.print( jsVariablesBean.isSA() );
      out.write(";\r\n");
      // In non-PBX mode the showWiki key takes the same value as isGalvetix; in PBX mode it comes
      // from PbxBean.showWiki instead.
      out.write("variables[\"showWiki()\"] = ");
      out.print( SipAdminBase.isGalvetix() );
      out.write(";\r\n");
      out.write("variables[\"sipadmin_bean.getProcessDomain()\"] = ");
      out.print( _procDomain==null ? "null" : "\""+HtmlUtil.escapeDq(_procDomain)+"\"" );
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
      // The status bar flag is always false in the non-PBX block.
      out.write("variables[\"show_statusbar\"] = false;// \r\n");
      out.write("\r\n");
      // Messages in non-PBX mode are fixed English strings, while the PBX block fetches the same
      // kinds of text from PbxBean.getMessage.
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
    out.write("\r\n\t\t\t");
    out.write("\r\n");
    out.write("\r\n");
    out.write("\r\n");
    // Chooses the PBX bean: the page bean itself when it is a PbxBean; the static
    // SipAdminBase.pbxBean when the page bean is a SipAdminBase and PBX mode is on; otherwise
    // null, which skips the whole PBX block.
    Bean _pageBean = Bean.getBean(request, response);
    PbxBean _pbxbean = null;
    if( _pageBean instanceof PbxBean ){
      _pbxbean = (PbxBean)_pageBean;
    }else if( _pageBean instanceof SipAdminBase ){
      SipAdminBase sip_base = (SipAdminBase)_pageBean;
      if( SipAdminBase.bPbx ){
        _pbxbean = SipAdminBase.pbxBean;
      }
    }
    if(_pbxbean != null){
      out.write("\r\n\r\n");
      // Tenant and session user are resolved against the page bean, so they describe the user of
      // this request and not a server-wide default.
      String pbxProcessTenant = _pbxbean.getPbxProcessTenant( _pageBean );
      String sessionUser = _pbxbean.getSessionUser( _pageBean );
      // Role flags are printed as bare booleans; isMT takes no page bean, while isTenantAdmin,
      // isTenant and isSA judge the current request's bean.
      out.write("\r\nvariables[\"isMultiTenant\"] = ");
      out.print( _pbxbean.isMT() );
      out.write(";\r\n");
      out.write("variables[\"isTenantAdmin\"] = ");
      out.print( _pbxbean.isTenantAdmin( _pageBean ) );
      out.write(";\r\n");
      out.write("variables[\"isTenant\"] = ");
      out.print( _pbxbean.isTenant( _pageBean ) );
      out.write(";\r\n");
      out.write("variables[\"isPbxSA\"] = ");
      out.print( _pbxbean.isSA( _pageBean ) );
      out.write(";\r\n");
      out.write("variables[\"processTenant\"] = ");
      out.print( pbxProcessTenant==null ? "null" : "\""+HtmlUtil.escapeDq(pbxProcessTenant)+"\"" );
      out.write(";\r\n");
      out.write("variables[\"sessionUser\"] = ");
      out.print( sessionUser==null ? "null" : "\""+HtmlUtil.escapeDq(sessionUser)+"\"" );
      out.write(";\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.LOADING\"] = \"");
      // Each PBX message is fetched for the page bean and passed through escapeDq before it is
      // placed between double quotes, so the text stays inside one string literal.
      out.print( HtmlUtil.escapeDq(_pbxbean.getMessage( "jsp.pbxadmin.web.PbxFrame.LOADING", _pageBean)) );
      out.write("\";\r\n");
      out.write("messages[\"jsp.pbxadmin.web.PbxFrame.SELECT\"] = \"");
      out.print( HtmlUtil.escapeDq(_pbxbean.getMessage( "jsp.pbxadmin.web.PbxFrame.SELECT", _pageBean)) );
      out.write("\";\r\n");
      out.write("\r\n\r\n");

      // License limits and flags are gathered into locals first; they are printed further down,
      // after the message entries.
      String _pid = _pbxbean.getUserManagerPID();
      boolean _isEvalVer = _pbxbean.isUserManagerEvalVersion();
      boolean _isTempLicense = _pbxbean.isUserManagerTempLicense();
      boolean _isUnbound = _pbxbean.isUserManagerUnbound();
      String _maxconcurrentusers = _pbxbean.getUserManagerMaxConcurrentUsers();
      int _maxUsers = _pbxbean.getUserManagerMaxUsers();
      int _g729limit = _pbxbean.getUserManagerG729Limit();
      int _max_pbx_agents = _pbxbean.getUserManagerMaxPbxAgents();
      boolean _no_domain = _pbxbean.isUserManagerSaxa();
      boolean _enableMultiline = _pbxbean.isUserManagerEnabledMultiline();
      boolean _enablePAL = _pbxbean.isUserManagerPALEnabled();
      boolean _hasExpireDate = _pbxbean.hasUserManagerExpireDate();
      long _daysLeft = _pbxbean.getUserManagerDaysLeft();
      String _pn_name = _pbxbean.getPbxAdminBasePN();
      String _pnver = _pbxbean.getPbxAdminBaseVER();
      boolean _is_ars_B = _pbxbean.getUserManagerARS_TYPE_B();
      boolean _is_ars_C = _pbxbean.getUserManagerARS_TYPE_C();
      boolean _is_ars_D = _pbxbean.getUserManagerARS_TYPE_D();
      boolean _is_pnps = _pbxbean.isUserManagerJSCRIPT();
      String _crt = _pbxbean.getPbxAdminBaseCRT();
      String _modelName = _pbxbean.getUserManagerModelName();
      boolean _swcr = _pbxbean.showCopyRight(_pageBean);
      boolean _wiki = _pbxbean.showWiki(_pageBean);
      String _WST = _pbxbean.getPbxAdminBaseWST();
      boolean _is_os_wb = _pbxbean.getUserManagerWEBRTC();
      // The skin stored under the session key "^^^SKIN" may be missing; a null skin makes the logo
      // path come from the user configuration instead.
      SkinInfo skin = (SkinInfo) _pageBean.getSessionValue("^^^SKIN");

      // ロゴを取得する
      String logoPath = null;
      // The logo is left out, and logopath becomes JavaScript null, when this is not a Galvetix
      // build. It is also left out for an SA user whose option code lacks H1.
      if ( _pbxbean.isGalvetix(_pageBean)==false || ( _pbxbean.isSA(_pageBean)==true && _pbxbean.getOptionCode().indexOf("H1") < 0 ) ){ // logoを表示しない
      }else{
        // For example, with no skin in the session and logo.path set to img/a.png, logoPath is
        // img/a.png; a skin present takes precedence even when its logo_path is null.
        logoPath = skin==null ? _pbxbean.getCurrentUserConfigProp().getProperty("logo.path") : skin.logo_path;
      }

      out.write("\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS\"] = \"");
      out.print( HtmlUtil.escapeDq(_pbxbean.getMessage( "jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS", _pageBean)) );
      out.write("\";\r\n");
      out.write("messages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE\"] = \"");
      out.print( HtmlUtil.escapeDq(_pbxbean.getMessage( "jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE", _pageBean)) );
      out.write("\";\r\n");
      out.write("messages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI\"] = \"");
      out.print( HtmlUtil.escapeDq(_pbxbean.getMessage( "jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI", _pageBean)) );
      out.write("\";\r\n");
      out.write("messages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX\"] = \"");
      out.print( HtmlUtil.escapeDq(_pbxbean.getMessage( "jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX", _pageBean)) );
      out.write("\";\r\n");
      out.write("messages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX\"] = \"");
      out.print( HtmlUtil.escapeDq(_pbxbean.getMessage( "jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX", _pageBean)) );
      out.write("\";\r\n");
      out.write("messages[\"jsp.pbxadmin.web.PbxFrame.LOGOUT\"] = \"");
      out.print( HtmlUtil.escapeDq(_pbxbean.getMessage( "jsp.pbxadmin.web.PbxFrame.LOGOUT", _pageBean)) );
      out.write("\";\r\n");
      out.write("\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.CLOSE\"] = \"");
      out.print( HtmlUtil.escapeDq(_pbxbean.getMessage( "jsp.pbxadmin.web.PbxFrame.CLOSE", _pageBean)) );
      out.write("\";\t\t\t\r\n");
      out.write("messages[\"jsp.pbxadmin.web.PbxFrame.BUY\"] = \"");
      out.print( HtmlUtil.escapeDq(_pbxbean.getMessage( "jsp.pbxadmin.web.PbxFrame.BUY", _pageBean)) );
      out.write("\";\t\t\t\r\n");
      // PN, VER, WST and CRT come from the PBX admin side in this block, in contrast to the
      // SipAdminBase statics used when not in PBX mode.
      out.write("variables[\"PbxAdminBase.PN\"] = ");
      out.print( _pn_name==null ? "null" : "\""+HtmlUtil.escapeDq(_pn_name)+"\"" );
      out.write(";\r\n");
      out.write("variables[\"UserManager.getPID()\"] = ");
      out.print( _pid==null ? "null" : "\""+HtmlUtil.escapeDq(_pid)+"\"" );
      out.write(";\r\n");
      out.write("variables[\"UserManager.isEvalVersion()\"] = ");
      out.print( _isEvalVer );
      out.write(";\r\n");
      out.write("variables[\"PbxAdminBase.VER\"] = ");
      out.print( _pnver==null ? "null" : "\""+HtmlUtil.escapeDq(_pnver)+"\"" );
      out.write(";\r\n");
      out.write("variables[\"UserManager.isTempLicense()\"] = ");
      out.print( _isTempLicense );
      out.write(";\r\n");
      out.write("variables[\"UserManager.isUnbound()\"] = ");
      out.print( _isUnbound );
      out.write(";\r\n");
      out.write("variables[\"UserManager.getMaxConcurrentUsers()\"] = ");
      out.print( _maxconcurrentusers==null ? "null" : "\""+HtmlUtil.escapeDq(_maxconcurrentusers)+"\"" );
      out.write(";\r\n");
      out.write("variables[\"UserManager.getMaxUsers()\"] = ");
      // Numeric limits are printed as bare numbers, while getUserManagerMaxConcurrentUsers returns
      // a String and is printed quoted, so client code receives it as a string.
      out.print( _maxUsers );
      out.write(";\r\n");
      out.write("variables[\"UserManager.getG729Limit()\"] = ");
      out.print( _g729limit );
      out.write(";\r\n");
      out.write("variables[\"UserManager.getMaxPbxAgents()\"] = ");
      out.print( _max_pbx_agents );
      out.write(";\r\n");
      out.write("variables[\"UserManager.isSaxa()\"] = ");
      out.print( _no_domain );
      out.write(";\r\n");
      out.write("variables[\"UserManager.isEnabledMultiline()\"] = ");
      out.print( _enableMultiline );
      out.write(";\r\n");
      out.write("variables[\"UserManager.ARS_TYPE_B\"] = ");
      out.print( _is_ars_B );
      out.write(";\r\n");
      out.write("variables[\"UserManager.ARS_TYPE_C\"] = ");
      out.print( _is_ars_C );
      out.write(";\r\n");
      out.write("variables[\"UserManager.ARS_TYPE_D\"] = ");
      out.print( _is_ars_D );
      out.write(";\r\n");
      out.write("variables[\"UserManager.isPALEnabled()\"] = ");
      out.print( _enablePAL );
      out.write(";\r\n");
      out.write("variables[\"UserManager.JSCRIPT\"] = ");
      out.print( _is_pnps );
      out.write(";\r\n");
      out.write("variables[\"UserManager.hasExpireDate()\"] = ");
      out.print( _hasExpireDate );
      out.write(";\r\n");
      out.write("variables[\"UserManager.getDaysLeft()\"] = ");
      out.print( _daysLeft );
      out.write(";\r\n");
      out.write("variables[\"UserManager.WEBRTC\"] = ");
      out.print( _is_os_wb );
      out.write(";\r\n");
      // These four SipAdminBase flags are static and independent of the PBX bean, so they match
      // what the non-PBX block would print.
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
      out.print( _crt==null ? "null" : "\""+HtmlUtil.escapeDq(_crt)+"\"" );
      out.write(";\r\n");
      out.write("variables[\"PbxAdminBase.getUserManagerModelName()\"] = ");
      out.print( _modelName==null ? "null" : "\""+HtmlUtil.escapeDq(_modelName)+"\"" );
      out.write(";\r\n");
      out.write("variables[\"showCopyRight()\"] = ");
      out.print( _swcr );
      out.write(";\r\n");
      out.write("variables[\"showWiki()\"] = ");
      out.print( _wiki );
      out.write(";\r\n");
      out.write("variables[\"PbxAdminBase.WST\"] = ");
      out.print( _WST==null ? "null" : "\""+HtmlUtil.escapeDq(_WST)+"\"" );
      out.write(";\r\n");
      // logopath is JavaScript null whenever the logo condition above left it unset.
      out.write("variables[\"logopath\"] =  ");
      out.print( logoPath==null ? "null" : "\""+HtmlUtil.escapeDq(logoPath)+"\"" );
      out.write(";\r\n");
      // The status bar is forced off here too; the role-based expression after the `//` is part of
      // a script comment and is never evaluated.
      out.write("variables[\"show_statusbar\"] = false;// variables[\"isPbxSA\"] || variables[\"isTenantAdmin\"];\r\n");
      out.write("\r\n");
    }
    out.write("\r\n\r\n");
    // SipContentPage is built only after all `variables` keys have been assigned, and
    // _CONTENT_PAGE must exist before the go, submitForm and similar wrappers are called.
    out.write("\t\t\t_CONTENT_PAGE = new SipContentPage(variables);\r\n");
    out.write("\t\r\n");
    // Each queued callback receives the Deferred constructor; only truthy return values are
    // collected, so a callback that returns nothing adds no wait.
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
    // With no Deferreds the body is shown at once; otherwise a counter drops as each one resolves,
    // e.g. two Deferreds give remain 2, then 1, then 0, and the body is shown on the last.
    out.write("\t\t\tif( deferredCount == 0 ){\r\n");
    out.write("\t\t\t\t_showDocumentBody();\r\n");
    out.write("\t\t\t}\r\n");
    out.write("\t\t\telse{\r\n");
    out.write("\t\t\t\tvar remain = deferredCount;\r\n");
    out.write("\t\t\t\tfor( var i = 0; i ");
    out.write("< deferredCount; i++ ){\r\n");
    // Only a success handler is attached, so a Deferred that is rejected never decrements `remain`
    // and the body then stays hidden.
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
    // Waits for dojo/ready, lets the content page run onShowDocumentBody, and only then makes the
    // body visible, so that hook always runs while the body is still hidden.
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
    // PARSE_ON_LOAD is read inside the ready callback, so a script that runs after this line but
    // before ready fires can set it to false and skip parsing; _onReadyTop is still called.
    out.write("\t\tPARSE_ON_LOAD =true;\r\n");
    out.write("\t\tDOJO_COOKIE = null;\r\n");
    // Loads Deferred, cookie, parser and the SipContentPage module, and preloads form widgets so
    // the parser can build the data-dojo-type elements.
    out.write("  require( [\"dojo/Deferred\",\"dojo/cookie\",\"dojo/parser\",\"dojo/ready\", \"SipAdmin/SipContentPage\", \"dojo/domReady!\",\"dijit/form/Form\", \"dijit/form/TextBox\", \"dijit/form/CheckBox\",\"dijit/form/Select\",\"dijit/form/MultiSelect\", \"dijit/form/SimpleTextarea\", \"dijit/form/RadioButton\"],\r\n");
    out.write("\tfunction( DojoDeferred, DojoCookie, Parser, Ready,  SipContentPage, domReady ){\r\n");
    // DOJO_COOKIE stays null until this callback runs; setSaOpenPage and the command history
    // depend on it, and they run only later inside _onReadyTop.
    out.write("\t\t\t\tDOJO_COOKIE = DojoCookie;\r\n");
    out.write("\t\t\t\tReady(\r\n");
    out.write("\t\t\t\t\tfunction(){\r\n");
    out.write("\t\t\t\t\t\tif( PARSE_ON_LOAD === true ){\r\n");
    // Widgets are parsed first, so by the time _onReadyTop and the queued callbacks run,
    // REGISTRY.byId can find widgets such as "cmd" and "target".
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
    // These wrappers forward to _CONTENT_PAGE and fail if called before _onReadyTop has assigned
    // it.
    out.write("\tfunction go( s, openTarget  ){\r\n");
    out.write("\t\t\t_CONTENT_PAGE.go( s, openTarget );\r\n");
    out.write("\t}\r\n");
    out.write("\r\n");
    out.write("\tfunction go_u( s, user ){\r\n");
    // The query is joined without encoding, e.g. go_u("x", "bob") requests "bean=x&user=bob" in
    // the current window.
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
    out.write("\tfunction setSaOpenPage( b ){\r\n");
    // The cookie name starts with pbx_ or sip_ depending on PBX mode and ends with _cookie_suffix;
    // a numeric expires in dojo/cookie counts days, so the value lasts 90 days.
    out.write("\t\tDOJO_COOKIE(\"");
    out.print( SipAdminBase.bPbx ? "pbx_lastbean_admin" : "sip_lastbean_admin"  );
    out.write("\"  + _cookie_suffix ,b, {expires:90} );\r\n");
    out.write("\t}\r\n");
    out.write("\t\r\n");
    out.write("\tfunction setDomainOpenPage( b ){\r\n");
    out.write("\t\tDOJO_COOKIE( \"");
    out.print( SipAdminBase.bPbx ? "pbx_lastbean_domain" : "sip_lastbean_domain"  );
    out.write("\" + _cookie_suffix,b, {expires:90});\r\n");
    out.write("\t}\r\n");
    out.write("\r\n");
    out.write("\tfunction setUserOpenPage( b ){\r\n");
    out.write("\t\tDOJO_COOKIE( \"");
    out.print( SipAdminBase.bPbx ? "pbx_lastbean_user" : "sip_lastbean_user"  );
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

    // SipMenu: side menu categories
    SipAdminBase sipadmin_bean = (SipAdminBase) Bean.getBean(request, response);
    // The level-1 menu key marks the selected side-menu entry and is passed on to the menu blocks
    // below through request attributes.
    String _sel_menu = sipadmin_bean.getMenu(1);
    sipadmin_bean.getMenu(2);
    sipadmin_bean.getUser();
    out.write("\r\n");
    if(SipAdminBase.bPbx){
      out.write("\r\n");
      out.write("<!--");
      out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/PbxMenu.css\" />-->\r\n");
    }
    else{
      out.write("\r\n");
      out.write("<!--");
      out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/SipMenu.css\" />-->\r\n");
    }
    // Builds one side-menu entry; when menuId is empty the link serves as the id, so
    // addSidemenuCategoryItem("a", "A", ar) pushes {menu_id:"a", content:"A", link:"a",
    // selected:undefined}.
    out.write("\r\n\r\nfunction addSidemenuCategoryItem( link, content, ar, menuId, selected ){\r\n\tif( !menuId ){\r\n\t\tmenuId = link;\r\n\t}\r\n\tvar item ={\r\n\t\tmenu_id : menuId,\r\n\t\tcontent : content,\r\n\t\tlink : link,\r\n\t\tselected : selected\r\n\t};\r\n\tar.push( item );\r\n}\r\n\r\n");
    // In PBX mode one top category is added first: "tenantmenu" on multi-tenant servers or
    // "usermenu" otherwise, each with an empty items array that this page never fills.
    if( SipAdminBase.bPbx ){
      out.write("\r\n\r\n\t");
      if( SipAdminBase.pbxBean.isMT() ){
        out.write("\r\n");
        out.write("\t\t//showTenants\t\t\r\n");
        out.write("\t\tvar itemsTenant = [];\r\n");
        out.write("\t\tvar mTenant = {\r\n");
        out.write("\t\t\tcategory_id : \"tenantmenu\",\r\n");
        out.write("\t\t\ttitle : \"");
        // The category title is a localised message for the current bean, passed through escapeDq
        // before it is quoted.
        out.print( HtmlUtil.escapeDq(SipAdminBase.pbxBean.getMessage( "jsp.pbxadmin.web.PbxFrame.TENANT", sipadmin_bean)) );
        out.write("\",\r\n");
        out.write("\t\t\t//toggleable : true,\r\n");
        out.write("\t\t\titems : itemsTenant\r\n");
        out.write("\t\t};\r\n");
        out.write("\t\t_SIDEMENU_CATEGORIES.push( mTenant );\r\n");
        out.write("\r\n");
        out.write("\t");
      }else{
        out.write("\r\n");
        out.write("\t//showUsers\r\n");
        out.write("\t\tvar itemsUser = [];\r\n");
        out.write("\t\tvar mUser = {\r\n");
        out.write("\t\t\tcategory_id : \"usermenu\",\r\n");
        out.write("\t\t\ttitle : \"");
        out.print( HtmlUtil.escapeDq(SipAdminBase.pbxBean.getMessage( "jsp.pbxadmin.web.PbxFrame.USER", sipadmin_bean)) );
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
    // Single-tenant PBX menu: the values are stored as request attributes and read straight back,
    // and _jsp_pbx_menu set to "sa_single" picks the branch below.
    if( SipAdminBase.bPbx ){
      if( !SipAdminBase.pbxBean.isMT() ){
        request.setAttribute("_jsp_topmenu", _sel_menu );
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

        String pbxMenuKind = (String) request.getAttribute("_jsp_pbx_menu");
        Bean contextBean = Bean.getBean(request, response);
        String TOPMENU = (String) request.getAttribute("_jsp_topmenu");
        String processTenant = (String) request.getAttribute("_jsp_t_tenant");
        // A missing tenant attribute is treated as an empty string, so the length() tests below
        // never see null.
        if( processTenant == null ){
          processTenant = "";
        }
        // The PBX bean comes from the attribute set just above; its properties control which
        // optional entries a non-SA user sees.
        PbxBean pbx = (PbxBean) request.getAttribute("_jsp_pbx_bean");
        Properties p = pbx.getPbxProp();

        out.write("\r\n");
        out.write("\r\n");
        out.write("        ");
        if( "sa_single".equals( pbxMenuKind ) ){
          out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
          out.print( HtmlUtil.escapeDq(pbx.getMessage( "jsp.pbxadmin.web.PbxFrame.PBX", contextBean)) );
          out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\t\t\t\r\n\t\t\t");
          out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");
          out.print( HtmlUtil.escapeDq(pbx.getMessage( "jsp.pbxadmin.web.PbxUserList.TITLE", contextBean)) );
          out.write("\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", ");
          // The entry is marked selected when the level-1 menu key matches its name, e.g.
          // "pbx_extension" selects the extension list.
          out.print( "pbx_extension".equals( TOPMENU ) );
          out.write(" );\r\n\t\t\t\t");
          // An optional entry is shown to SA users, or to others when its menu property equals
          // "0"; menu.prompt defaults to "1", so a non-SA user sees Prompts only after it is set
          // to 0.
          if(pbx.isSA(contextBean) || "0".equals( p.getProperty("menu.prompt","1") ) ){
            out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");
            out.print( HtmlUtil.escapeDq(pbx.getMessage( "jsp.pbxadmin.web.PbxPrompts.TITLE", contextBean)) );
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", ");
            out.print( "pbx_prompt".equals( TOPMENU ) );
            out.write(" );\r\n\t\t\t\t");
          }
          out.write("\r\n\t\t\t\t");
          if(pbx.isSA(contextBean) || "0".equals( p.getProperty("menu.ars","1") ) ){
            out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
            out.print( HtmlUtil.escapeDq(pbx.getMessage( "jsp.pbxadmin.web.PbxRoute.TITLE", contextBean)) );
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
            out.print( "pbx_ars".equals( TOPMENU ) );
            out.write(" );\r\n\t\t\t\t");
          }
          out.write("\r\n\t\t\t\t");
          // menu.did defaults to "0", so unlike Prompts and Routes the DID entry is shown to
          // non-SA users unless the property is set to something else.
          if(pbx.isSA(contextBean) || "0".equals( p.getProperty("menu.did","0") ) ){
            out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");
            out.print( HtmlUtil.escapeDq(pbx.getMessage( "jsp.pbxadmin.web.PbxRouteDid.TITLE", contextBean)) );
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", ");
            out.print( "pbx_did".equals( TOPMENU ) );
            out.write(" );\r\n\t\t\t\t");
          }
          // Call status and the admin log are added for every user, with no role or property
          // check.
          out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");
          out.print( HtmlUtil.escapeDq(pbx.getMessage( "jsp.pbxadmin.web.PbxCallStatus.TITLE", contextBean)) );
          out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", ");
          out.print( "pbx_admin_callstatus".equals( TOPMENU ) );
          out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");
          out.print( HtmlUtil.escapeDq(pbx.getMessage( "jsp.pbxadmin.web.PbxAdminLog.TITLE", contextBean)) );
          out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", ");
          out.print( "pbx_admin_log".equals( TOPMENU ) );
          out.write(" );\r\n\t\t\t\t");
          // menu.notes also defaults to "0", so notes are visible to non-SA users by default.
          if(pbx.isSA(contextBean) || "0".equals( p.getProperty("menu.notes","0") ) ){
            out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");
            out.print( HtmlUtil.escapeDq(pbx.getMessage( "jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", contextBean)) );
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", ");
            out.print( "pbx_note".equals( TOPMENU ) );
            out.write(" );\r\n\t\t\t\t");
          }
          out.write("\r\n\t\t\t\t");
          // The IVR entry needs IVR to be enabled on the PBX first; only then is the usual
          // SA-or-property test applied, with menu.ivr defaulting to "1".
          if( pbx.enabledIVR() ){
            out.write("\t\t\t\r\n\t\t\t\t\t");
            if(pbx.isSA(contextBean) || "0".equals( p.getProperty("menu.ivr","1") ) ){
              out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
              out.print( HtmlUtil.escapeDq(pbx.getMessage( "jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", contextBean)) );
              out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
              out.print( "pbx_ivr".equals( TOPMENU ) );
              out.write(" );\r\n\t\t\t\t\t");
            }
            out.write("\t\t\t\r\n\t\t\t\t");
          }
          out.write("\t\t\t\r\n\t\t\t\t");
          // The Options entry has no property override and is added only for SA users.
          if( pbx.isSA(contextBean) ){
            out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
            out.print( HtmlUtil.escapeDq(pbx.getMessage( "jsp.pbxadmin.web.PbxOption.TITLE", contextBean)) );
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
            out.print( "pbx_options".equals( TOPMENU ) );
            out.write(" );\r\n\t\t\t\t");
          }
        } else if( "sa_mt".equals( pbxMenuKind ) ){
          out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
          out.print( HtmlUtil.escapeDq(pbx.getMessage( "jsp.pbxadmin.web.PbxFrame.PBX", contextBean)) );
          out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");
          out.print( HtmlUtil.escapeDq(pbx.getMessage( "jsp.pbxadmin.web.PbxTenantList.TITLE", contextBean)) );
          out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", ");
          out.print( "pbx_tenants".equals( TOPMENU ) );
          out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");
          out.print( HtmlUtil.escapeDq(pbx.getMessage( "jsp.pbxadmin.web.PbxPrompts.TITLE", contextBean)) );
          out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", ");
          // In the multi-tenant list a prompt or note entry is selected only when no tenant is
          // being processed; e.g. "pbx_prompt" with tenant "" gives true, with tenant "t1" false.
          out.print( "pbx_prompt".equals( TOPMENU ) && processTenant.length() == 0 );
          out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
          out.print( HtmlUtil.escapeDq(pbx.getMessage( "jsp.pbxadmin.web.PbxRoute.TITLE", contextBean)) );
          out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
          out.print( "pbx_ars".equals( TOPMENU ) );
          out.write(");\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");
          out.print( HtmlUtil.escapeDq(pbx.getMessage( "jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", contextBean)) );
          out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", ");
          out.print( "pbx_note".equals( TOPMENU ) && processTenant.length() == 0 );
          out.write(");\r\n\t\t\t");
          if( pbx.enabledIVR() ){
            out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
            out.print( HtmlUtil.escapeDq(pbx.getMessage( "jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", contextBean)) );
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
            out.print( "pbx_ivr".equals( TOPMENU ) );
            out.write(");\r\n\t\t\t");
          }
          out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
          out.print( HtmlUtil.escapeDq(pbx.getMessage( "jsp.pbxadmin.web.PbxOption.TITLE", contextBean)) );
          out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
          out.print( "pbx_options".equals( TOPMENU ) );
          out.write(");\r\n\t");
        }
        out.write("\r\n");
        out.write("\r\n");
        out.write("\r\n");
      }
      // Multi-tenant PBX menu: the same attribute hand-off as the single-tenant block, with
      // _jsp_pbx_menu set to "sa_mt".
      if( SipAdminBase.pbxBean.isMT() ){
        request.setAttribute("_jsp_topmenu", _sel_menu );
        request.setAttribute("_jsp_t_user", "" );
        request.setAttribute("_jsp_t_tenant", "" );
        request.setAttribute("_jsp_pbx_bean", SipAdminBase.pbxBean );
        request.setAttribute("_jsp_pbx_menu", "sa_mt" );
        out.write("\t\t\t\t\r\n");
        out.write("\t\t");
        out.write("\r\n");
        out.write("\r\n");
        out.write("\r\n");
        out.write("\r\n");
        out.write("\r\n");

        String pbxMenuKind = (String) request.getAttribute("_jsp_pbx_menu");
        Bean contextBean = Bean.getBean(request, response);
        String TOPMENU = (String) request.getAttribute("_jsp_topmenu");
        String processTenant = (String) request.getAttribute("_jsp_t_tenant");
        if( processTenant == null ){
          processTenant = "";
        }
        PbxBean pbx = (PbxBean) request.getAttribute("_jsp_pbx_bean");
        Properties p = pbx.getPbxProp();

        out.write("\r\n");
        out.write("\r\n");
        out.write("        ");
        // The kind read back here is the "sa_mt" stored just above, so the multi-tenant branch
        // further down is the one that produces output.
        if( "sa_single".equals( pbxMenuKind ) ){
          out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
          out.print( HtmlUtil.escapeDq(pbx.getMessage( "jsp.pbxadmin.web.PbxFrame.PBX", contextBean)) );
          out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\t\t\t\r\n\t\t\t");
          out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");
          out.print( HtmlUtil.escapeDq(pbx.getMessage( "jsp.pbxadmin.web.PbxUserList.TITLE", contextBean)) );
          out.write("\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", ");
          out.print( "pbx_extension".equals( TOPMENU ) );
          out.write(" );\r\n\t\t\t\t");
          if(pbx.isSA(contextBean) || "0".equals( p.getProperty("menu.prompt","1") ) ){
            out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");
            out.print( HtmlUtil.escapeDq(pbx.getMessage( "jsp.pbxadmin.web.PbxPrompts.TITLE", contextBean)) );
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", ");
            out.print( "pbx_prompt".equals( TOPMENU ) );
            out.write(" );\r\n\t\t\t\t");
          }
          out.write("\r\n\t\t\t\t");
          if(pbx.isSA(contextBean) || "0".equals( p.getProperty("menu.ars","1") ) ){
            out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
            out.print( HtmlUtil.escapeDq(pbx.getMessage( "jsp.pbxadmin.web.PbxRoute.TITLE", contextBean)) );
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
            out.print( "pbx_ars".equals( TOPMENU ) );
            out.write(" );\r\n\t\t\t\t");
          }
          out.write("\r\n\t\t\t\t");
          if(pbx.isSA(contextBean) || "0".equals( p.getProperty("menu.did","0") ) ){
            out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");
            out.print( HtmlUtil.escapeDq(pbx.getMessage( "jsp.pbxadmin.web.PbxRouteDid.TITLE", contextBean)) );
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", ");
            out.print( "pbx_did".equals( TOPMENU ) );
            out.write(" );\r\n\t\t\t\t");
          }
          out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");
          out.print( HtmlUtil.escapeDq(pbx.getMessage( "jsp.pbxadmin.web.PbxCallStatus.TITLE", contextBean)) );
          out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", ");
          out.print( "pbx_admin_callstatus".equals( TOPMENU ) );
          out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");
          out.print( HtmlUtil.escapeDq(pbx.getMessage( "jsp.pbxadmin.web.PbxAdminLog.TITLE", contextBean)) );
          out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", ");
          out.print( "pbx_admin_log".equals( TOPMENU ) );
          out.write(" );\r\n\t\t\t\t");
          if(pbx.isSA(contextBean) || "0".equals( p.getProperty("menu.notes","0") ) ){
            out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");
            out.print( HtmlUtil.escapeDq(pbx.getMessage( "jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", contextBean)) );
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", ");
            out.print( "pbx_note".equals( TOPMENU ) );
            out.write(" );\r\n\t\t\t\t");
          }
          out.write("\r\n\t\t\t\t");
          if( pbx.enabledIVR() ){
            out.write("\t\t\t\r\n\t\t\t\t\t");
            if(pbx.isSA(contextBean) || "0".equals( p.getProperty("menu.ivr","1") ) ){
              out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
              out.print( HtmlUtil.escapeDq(pbx.getMessage( "jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", contextBean)) );
              out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
              out.print( "pbx_ivr".equals( TOPMENU ) );
              out.write(" );\r\n\t\t\t\t\t");
            }
            out.write("\t\t\t\r\n\t\t\t\t");
          }
          out.write("\t\t\t\r\n\t\t\t\t");
          if( pbx.isSA(contextBean) ){
            out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
            out.print( HtmlUtil.escapeDq(pbx.getMessage( "jsp.pbxadmin.web.PbxOption.TITLE", contextBean)) );
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
            out.print( "pbx_options".equals( TOPMENU ) );
            out.write(" );\r\n\t\t\t\t");
          }
        } else if( "sa_mt".equals( pbxMenuKind ) ){
          // Multi-tenant entries take no role or property test; the tenant list, system prompts,
          // routes, notes and options are always listed, and IVR only when enabled.
          out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
          out.print( HtmlUtil.escapeDq(pbx.getMessage( "jsp.pbxadmin.web.PbxFrame.PBX", contextBean)) );
          out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");
          out.print( HtmlUtil.escapeDq(pbx.getMessage( "jsp.pbxadmin.web.PbxTenantList.TITLE", contextBean)) );
          out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", ");
          out.print( "pbx_tenants".equals( TOPMENU ) );
          out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");
          out.print( HtmlUtil.escapeDq(pbx.getMessage( "jsp.pbxadmin.web.PbxPrompts.TITLE", contextBean)) );
          out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", ");
          out.print( "pbx_prompt".equals( TOPMENU ) && processTenant.length() == 0 );
          out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
          out.print( HtmlUtil.escapeDq(pbx.getMessage( "jsp.pbxadmin.web.PbxRoute.TITLE", contextBean)) );
          out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
          out.print( "pbx_ars".equals( TOPMENU ) );
          out.write(");\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");
          out.print( HtmlUtil.escapeDq(pbx.getMessage( "jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", contextBean)) );
          out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", ");
          out.print( "pbx_note".equals( TOPMENU ) && processTenant.length() == 0 );
          out.write(");\r\n\t\t\t");
          if( pbx.enabledIVR() ){
            out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
            out.print( HtmlUtil.escapeDq(pbx.getMessage( "jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", contextBean)) );
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
            out.print( "pbx_ivr".equals( TOPMENU ) );
            out.write(");\r\n\t\t\t");
          }
          out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
          out.print( HtmlUtil.escapeDq(pbx.getMessage( "jsp.pbxadmin.web.PbxOption.TITLE", contextBean)) );
          out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
          out.print( "pbx_options".equals( TOPMENU ) );
          out.write(");\r\n\t");
        }
        out.write("\r\n");
        out.write("\r\n");
        out.write("\r\n\t");
      }
    }

    // Admins get the full system menu under login "sa"; other users get the domain menu. The PBX
    // flag is stored as the strings "true" or "false" because later tests compare strings.
    if( sipadmin_bean.isAdmin() ){
      request.setAttribute("_jsp_sip_menu", _sel_menu);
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

      // The menu settings are read back from request attributes; _jsp_pbx_bean is set only in the
      // PBX blocks, so in non-PBX mode pbxbean is null and nothing is hidden.
      String sip_menu = (String) request.getAttribute("_jsp_sip_menu");
      String sip_login = (String) request.getAttribute("_jsp_sip_login");
      String sip_advanced = (String) request.getAttribute("_jsp_sip_advanced");
      String sip_mode = (String) request.getAttribute("_jsp_sip_pbx");
      String sip_domain = (String) request.getAttribute("_jsp_sip_domain");
      String sip_true = "true";
      Bean menuBean = Bean.getBean(request, response);
      PbxBean pbxbean = (PbxBean) request.getAttribute("_jsp_pbx_bean");
      boolean hideSipserver = false;
      boolean hideSystem = false;
      boolean hideMaintemenu = false;
      // In PBX mode a non-SA user loses the SIP SERVER, SYSTEM and MAINTENANCE groups together.
      if( pbxbean != null && !pbxbean.isSA(menuBean) ){
        hideSipserver = true;
        hideSystem = true;
        hideMaintemenu = true;
      }

      // システム管理者メニュー
      if( !"domain".equals( sip_login ) ){
        // The SIP SERVER group lists a fixed set of pages, with User Authentication added only
        // when the authentication database is in use.
        if( !hideSipserver ){
          out.write("\r\n\t\t\tvar itemsSipserver = [];\r\n\t\t\tvar mSipServer = {\r\n\t\t\t\tcategory_id : \"sipservermenu\",\r\n\t\t\t\ttitle : \"SIP SERVER\",\r\n\t\t\t\ttoggleable : false,\r\n\t\t\t\titems : itemsSipserver\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mSipServer );\r\n\t\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.RegisterdList\",  \"Registered Clients\", itemsSipserver, \"sipadmin.web.RegisterdList@sipservermenu\",  ");
          out.print( "sip_registered".equals(sip_menu));
          out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  ");
          out.print( "sip_sessions".equals(sip_menu) );
          out.write(");\r\n\t\r\n\t\t\t");
          if( SipAdminBase.isUseAuthDb() ){
            out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList\",  \"User Authentication\", itemsSipserver, \"sipadmin.web.SvUsersList@sipservermenu\",  ");
            out.print( "sip_users".equals(sip_menu));
            out.write(");\r\n\t\t\t");
          }
          out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DialPlan\",  \"Dial Plan\", itemsSipserver, \"sipadmin.web.DialPlan@sipservermenu\",  ");
          out.print( "sip_dialplan".equals(sip_menu));
          out.write(");\r\n\t\t\t\t\t   \r\n\t\t\t");
          // Aliases appear outside PBX mode, or in PBX mode when the advanced flag is the string
          // "true"; e.g. mode "true" with advanced "false" hides it.
          if ( !sip_true.equals( sip_mode ) || sip_true.equals(sip_advanced)){
            out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.AliasList\",  \"Aliases\", itemsSipserver, \"sipadmin.web.AliasList@sipservermenu\",  ");
            out.print( "sip_alias".equals(sip_menu));
            out.write(");\r\n\t\t\t");
          }
          out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionLogSelect\",  \"Logs\", itemsSipserver, \"sipadmin.web.SessionLogSelect@sipservermenu\",  ");
          out.print( "sip_log".equals(sip_menu));
          out.write(");\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.PnDeviceList\",  \"Push Notification\",  itemsSipserver, \"sipadmin.web.PnDeviceList@sipservermenu\",  ");
          out.print( "sip_pn".equals(sip_menu) );
          out.write(" );\r\n\t\t\t");
          // The Domains entry of the SIP SERVER group appears only outside PBX mode.
          if ( !sip_true.equals( sip_mode) ){
            out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Domain\",  \"Domains\", itemsSipserver, \"sipadmin.web.Domain@sipservermenu\",  ");
            out.print( "sip_domain".equals(sip_menu) );
            out.write(" );\r\n\t\t\t");
          }
          out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Configuration\",  \"Configuration\", itemsSipserver, \"sipadmin.web.Configuration@sipservermenu\",  ");
          out.print( "sip_conf".equals(sip_menu));
          out.write(");\r\n\t");
        }
        out.write("\r\n\t\t\r\n\t");
        // In PBX mode the status, redundancy and maintenance entries link to pbxadmin pages, and
        // the Block List entry is selected by the key "blocklist"; outside PBX mode it is
        // "sip_blocklist".
        if(sip_true.equals( sip_mode )){
          if( hideSystem == false ){
            out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxServerStatus\",  \"Status\", itemsSystemmenu, \"pbxadmin.web.PbxServerStatus@system\",  ");
            out.print("status".equals(sip_menu));
            out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
            out.print("blocklist".equals(sip_menu));
            out.write(");\r\n\t\t\t\t");
            // Provisioning is listed only when Provisioning.isEnable() is true, both here and in
            // the other menus.
            if( Provisioning.isEnable() ){
              out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
              out.print( "provisioning".equals(sip_menu) );
              out.write("); \r\n\t\t\t    ");
            }
            out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
            out.print( "openflow".equals( sip_menu ) );
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxAutoSync\",  \"Redundancy\", itemsSystemmenu, \"pbxadmin.web.PbxAutoSync@system\",  ");
            out.print("redundancy".equals(sip_menu));
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
            out.print("tools".equals(sip_menu));
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
            out.print("diagnostics".equals(sip_menu));
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
            out.print("sysadmin".equals(sip_menu));
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
            out.print("email".equals(sip_menu));
            out.write(");\r\n\t\t\t\t\r\n\t\t");
          }
          out.write("\r\n\t\t");
          if( hideMaintemenu == false ){
            out.write("\t\t\t\t\t\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxInvoker\", \"Start/Shutdown\", itemsMaintemenu, \"pbxadmin.web.PbxInvoker@maintenance\", ");
            out.print( "start_shutdown".equals( sip_menu ) );
            out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxManage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"pbxadmin.web.PbxManage&page=backup@maintenance\",  ");
            out.print( "software".equals( sip_menu ) );
            out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"pbxadmin.web.PbxSettings\",  \"Settings\", itemsMaintemenu, \"pbxadmin.web.PbxSettings@maintenance\",  ");
            out.print("m_settings".equals(sip_menu));
            out.write(" ); \r\n\t\t\t");
          }
        }
        else
        {
          // Outside PBX mode the SYSTEM and MAINTENANCE groups are always written for admins,
          // since the hide flags apply only when a PBX bean is present.
          out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerStatus\",  \"Status\", itemsSystemmenu, \"sipadmin.web.ServerStatus@system\",  ");
          out.print("status".equals(sip_menu));
          out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
          out.print("sip_blocklist".equals(sip_menu));
          out.write(");\r\n\t\t\t\t");
          if( Provisioning.isEnable() ){
            out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
            out.print( "provisioning".equals(sip_menu) );
            out.write("); \r\n\t\t\t    ");
          }
          out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
          out.print( "openflow".equals( sip_menu ) );
          out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SipAutoSync\",  \"Redundancy\", itemsSystemmenu, \"sipadmin.web.SipAutoSync@system\",  ");
          out.print("redundancy".equals(sip_menu));
          out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
          out.print("tools".equals(sip_menu));
          out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
          out.print("diagnostics".equals(sip_menu));
          out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
          out.print("sysadmin".equals(sip_menu));
          out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
          out.print("email".equals(sip_menu));
          out.write(");\r\n\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\t//open : false,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerInvoker\",  \"Start/Shutdown\", itemsMaintemenu, \"sipadmin.web.ServerInvoker@maintenance\",  ");
          out.print("start_shutdown".equals(sip_menu));
          out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Manage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"sipadmin.web.Manage&page=backup@maintenance\",  ");
          out.print("software".equals( sip_menu ));
          out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"sipadmin.web.SipSettings\",  \"Settings\", itemsMaintemenu, \"sipadmin.web.SipSettings@maintenance\",  ");
          out.print("m_settings".equals(sip_menu));
          out.write(" );\r\n\t\t");
        }
      }
      else // ドメイン管理メニューだったら
      {
        // Domain menu: the processed domain is added to the user and domain links as an encoded
        // _prdomain parameter, or left off entirely when no domain is set.
        String domain_parameter = "";
        String domain = null;
        // The menu bean is cast to SipAdminBase; the null check below covers a missing bean, but a
        // bean of another type throws here and goes to the catch block.
        SipAdminBase pbxadminbean = (SipAdminBase) menuBean;

        // ドメイン
        if( pbxadminbean != null ){
          domain = pbxadminbean.getProcessDomain();
        }

        if( domain == null ){
          domain_parameter = "";
        }
        else{
          // The domain is URL-encoded as UTF-8 so characters such as & or spaces in it cannot
          // split the query string.
          domain_parameter = "&_prdomain=" + NetUtil.encodeURLParam(domain, "UTF-8");
        }

        out.write("\r\n\t\tvar itemsDomain = [];\r\n\t\tvar mDomain = {\r\n\t\t\tcategory_id : \"domainmenu\",\r\n\t\t\ttitle : \"Domain\",\r\n\t\t\t//\"toggleable\" : true,\r\n\t\t\t\"items\" : itemsDomain\r\n\t\t}\r\n\t\t_SIDEMENU_CATEGORIES.push( mDomain );\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList");
        out.print( domain_parameter );
        out.write("\",  \"User Authentication\", itemsDomain, \"sipadmin.web.SvUsersList@domainmenu\",  ");
        out.print("sip_users".equals(sip_menu));
        out.write(");\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.DomainEdit");
        out.print( domain_parameter );
        out.write("\",  \"Domains\", itemsDomain, \"sipadmin.web.DomainEdit@domainmenu\",  ");
        out.print("sip_domain".equals( sip_menu ) );
        out.write(");\r\n\t\t");
        if( Provisioning.isEnable() ){
          out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsDomain, \"sipadmin.web.ProvisioningDevices@domainmenu\", ");
          out.print( "provisioning".equals(sip_menu) );
          out.write("); \r\n\t\t");
        }
        out.write("\r\n\t\t");
      }
      out.write("\r\n");
      out.write("\r\n");
    } else {
      // For non-admin users the login is "domain" and the login domain is stored, so the domain
      // branch of the same menu code produces the output.
      request.setAttribute("_jsp_sip_menu", _sel_menu);
      request.setAttribute("_jsp_sip_login", "domain");
      request.setAttribute("_jsp_sip_pbx", SipAdminBase.bPbx ? "true" : "false");
      request.setAttribute("_jsp_sip_domain", sipadmin_bean.getLoginDomain());
      out.write("\t\t\t   \r\n");
      out.write("   ");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

      // _jsp_sip_advanced is not set in this branch, so sip_advanced is null and only the non-PBX
      // case would show Aliases.
      String sip_menu = (String) request.getAttribute("_jsp_sip_menu");
      String sip_login = (String) request.getAttribute("_jsp_sip_login");
      String sip_advanced = (String) request.getAttribute("_jsp_sip_advanced");
      String sip_mode = (String) request.getAttribute("_jsp_sip_pbx");
      String sip_domain = (String) request.getAttribute("_jsp_sip_domain");
      String sip_true = "true";
      Bean menuBean = Bean.getBean(request, response);
      PbxBean pbxbean = (PbxBean) request.getAttribute("_jsp_pbx_bean");
      boolean hideSipserver = false;
      boolean hideSystem = false;
      boolean hideMaintemenu = false;
      // The same PBX role check as in the admin branch; with login "domain" the system groups
      // below are skipped regardless of these flags.
      if( pbxbean != null && !pbxbean.isSA(menuBean) ){
        hideSipserver = true;
        hideSystem = true;
        hideMaintemenu = true;
      }

      // システム管理者メニュー
      if( !"domain".equals( sip_login ) ){
        if( !hideSipserver ){
          out.write("\r\n\t\t\tvar itemsSipserver = [];\r\n\t\t\tvar mSipServer = {\r\n\t\t\t\tcategory_id : \"sipservermenu\",\r\n\t\t\t\ttitle : \"SIP SERVER\",\r\n\t\t\t\ttoggleable : false,\r\n\t\t\t\titems : itemsSipserver\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mSipServer );\r\n\t\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.RegisterdList\",  \"Registered Clients\", itemsSipserver, \"sipadmin.web.RegisterdList@sipservermenu\",  ");
          out.print( "sip_registered".equals(sip_menu));
          out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  ");
          out.print( "sip_sessions".equals(sip_menu) );
          out.write(");\r\n\t\r\n\t\t\t");
          if( SipAdminBase.isUseAuthDb() ){
            out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList\",  \"User Authentication\", itemsSipserver, \"sipadmin.web.SvUsersList@sipservermenu\",  ");
            out.print( "sip_users".equals(sip_menu));
            out.write(");\r\n\t\t\t");
          }
          out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DialPlan\",  \"Dial Plan\", itemsSipserver, \"sipadmin.web.DialPlan@sipservermenu\",  ");
          out.print( "sip_dialplan".equals(sip_menu));
          out.write(");\r\n\t\t\t\t\t   \r\n\t\t\t");
          if ( !sip_true.equals( sip_mode ) || sip_true.equals(sip_advanced)){
            out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.AliasList\",  \"Aliases\", itemsSipserver, \"sipadmin.web.AliasList@sipservermenu\",  ");
            out.print( "sip_alias".equals(sip_menu));
            out.write(");\r\n\t\t\t");
          }
          out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionLogSelect\",  \"Logs\", itemsSipserver, \"sipadmin.web.SessionLogSelect@sipservermenu\",  ");
          out.print( "sip_log".equals(sip_menu));
          out.write(");\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.PnDeviceList\",  \"Push Notification\",  itemsSipserver, \"sipadmin.web.PnDeviceList@sipservermenu\",  ");
          out.print( "sip_pn".equals(sip_menu) );
          out.write(" );\r\n\t\t\t");
          if ( !sip_true.equals( sip_mode) ){
            out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Domain\",  \"Domains\", itemsSipserver, \"sipadmin.web.Domain@sipservermenu\",  ");
            out.print( "sip_domain".equals(sip_menu) );
            out.write(" );\r\n\t\t\t");
          }
          out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Configuration\",  \"Configuration\", itemsSipserver, \"sipadmin.web.Configuration@sipservermenu\",  ");
          out.print( "sip_conf".equals(sip_menu));
          out.write(");\r\n\t");
        }
        out.write("\r\n\t\t\r\n\t");
        if(sip_true.equals( sip_mode )){
          if( hideSystem == false ){
            out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxServerStatus\",  \"Status\", itemsSystemmenu, \"pbxadmin.web.PbxServerStatus@system\",  ");
            out.print("status".equals(sip_menu));
            out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
            out.print("blocklist".equals(sip_menu));
            out.write(");\r\n\t\t\t\t");
            if( Provisioning.isEnable() ){
              out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
              out.print( "provisioning".equals(sip_menu) );
              out.write("); \r\n\t\t\t    ");
            }
            out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
            out.print( "openflow".equals( sip_menu ) );
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxAutoSync\",  \"Redundancy\", itemsSystemmenu, \"pbxadmin.web.PbxAutoSync@system\",  ");
            out.print("redundancy".equals(sip_menu));
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
            out.print("tools".equals(sip_menu));
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
            out.print("diagnostics".equals(sip_menu));
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
            out.print("sysadmin".equals(sip_menu));
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
            out.print("email".equals(sip_menu));
            out.write(");\r\n\t\t\t\t\r\n\t\t");
          }
          out.write("\r\n\t\t");
          if( hideMaintemenu == false ){
            out.write("\t\t\t\t\t\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxInvoker\", \"Start/Shutdown\", itemsMaintemenu, \"pbxadmin.web.PbxInvoker@maintenance\", ");
            out.print( "start_shutdown".equals( sip_menu ) );
            out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxManage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"pbxadmin.web.PbxManage&page=backup@maintenance\",  ");
            out.print( "software".equals( sip_menu ) );
            out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"pbxadmin.web.PbxSettings\",  \"Settings\", itemsMaintemenu, \"pbxadmin.web.PbxSettings@maintenance\",  ");
            out.print("m_settings".equals(sip_menu));
            out.write(" ); \r\n\t\t\t");
          }
        }
        else
        {
          out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerStatus\",  \"Status\", itemsSystemmenu, \"sipadmin.web.ServerStatus@system\",  ");
          out.print("status".equals(sip_menu));
          out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
          out.print("sip_blocklist".equals(sip_menu));
          out.write(");\r\n\t\t\t\t");
          if( Provisioning.isEnable() ){
            out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
            out.print( "provisioning".equals(sip_menu) );
            out.write("); \r\n\t\t\t    ");
          }
          out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
          out.print( "openflow".equals( sip_menu ) );
          out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SipAutoSync\",  \"Redundancy\", itemsSystemmenu, \"sipadmin.web.SipAutoSync@system\",  ");
          out.print("redundancy".equals(sip_menu));
          out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
          out.print("tools".equals(sip_menu));
          out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
          out.print("diagnostics".equals(sip_menu));
          out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
          out.print("sysadmin".equals(sip_menu));
          out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
          out.print("email".equals(sip_menu));
          out.write(");\r\n\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\t//open : false,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerInvoker\",  \"Start/Shutdown\", itemsMaintemenu, \"sipadmin.web.ServerInvoker@maintenance\",  ");
          out.print("start_shutdown".equals(sip_menu));
          out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Manage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"sipadmin.web.Manage&page=backup@maintenance\",  ");
          out.print("software".equals( sip_menu ));
          out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"sipadmin.web.SipSettings\",  \"Settings\", itemsMaintemenu, \"sipadmin.web.SipSettings@maintenance\",  ");
          out.print("m_settings".equals(sip_menu));
          out.write(" );\r\n\t\t");
        }
      }
      else // ドメイン管理メニューだったら
      {
        // This is the branch that runs for domain logins: one "Domain" category with User
        // Authentication, Domains and, when enabled, Provisioning.
        String domain_parameter = "";
        String domain = null;
        SipAdminBase pbxadminbean = (SipAdminBase) menuBean;

        // ドメイン
        if( pbxadminbean != null ){
          domain = pbxadminbean.getProcessDomain();
        }

        if( domain == null ){
          domain_parameter = "";
        }
        else{
          // The encoded domain is appended to the bean name, e.g.
          // "sipadmin.web.SvUsersList&_prdomain=" followed by the encoded value, while the menu id
          // stays free of it.
          domain_parameter = "&_prdomain=" + NetUtil.encodeURLParam(domain, "UTF-8");
        }

        out.write("\r\n\t\tvar itemsDomain = [];\r\n\t\tvar mDomain = {\r\n\t\t\tcategory_id : \"domainmenu\",\r\n\t\t\ttitle : \"Domain\",\r\n\t\t\t//\"toggleable\" : true,\r\n\t\t\t\"items\" : itemsDomain\r\n\t\t}\r\n\t\t_SIDEMENU_CATEGORIES.push( mDomain );\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList");
        out.print( domain_parameter );
        out.write("\",  \"User Authentication\", itemsDomain, \"sipadmin.web.SvUsersList@domainmenu\",  ");
        out.print("sip_users".equals(sip_menu));
        out.write(");\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.DomainEdit");
        out.print( domain_parameter );
        out.write("\",  \"Domains\", itemsDomain, \"sipadmin.web.DomainEdit@domainmenu\",  ");
        out.print("sip_domain".equals( sip_menu ) );
        out.write(");\r\n\t\t");
        if( Provisioning.isEnable() ){
          out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsDomain, \"sipadmin.web.ProvisioningDevices@domainmenu\", ");
          out.print( "provisioning".equals(sip_menu) );
          out.write("); \r\n\t\t");
        }
        out.write("\r\n\t\t");
      }
      out.write("\r\n");
      out.write("\r\n   ");
    }
    out.write("\r\n");
    out.write("\r\n");
    out.write("//-->\r\n");
    out.write("</script>\r\n");
    out.write("\r\n\r\n");
    out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n");
    out.write("<!--\r\n");
    // The maximum number of entries kept in the command history; once reached, the oldest entry is
    // dropped before a new one is added.
    out.write("var HISTORY_COUNT = 100;\r\n");
    out.write("var XHR;\r\n");
    out.write("var REGISTRY;\r\n");
    // Queues the console's start-up with _onReadyTop; the returned Deferred holds back the display
    // of the body until the registry and xhr modules have loaded.
    out.write("addOnBeforeDisplay(\r\n");
    out.write("\tfunction( DojoDeferred ){\r\n");
    out.write("\t\tsetSaOpenPage( '");
    out.print( bean.getBeanName() );
    out.write("' );\r\n");
    out.write("\t\tvar defe = new DojoDeferred();\r\n");
    out.write("\t\trequire([\"dijit/registry\",\"dojo/request/xhr\"],\r\n");
    out.write("\t    \tfunction( registry, Xhr ){\r\n");
    out.write("\t\t\t\t\tsetSaOpenPage( '");
    out.print( bean.getBeanName() );
    out.write("' );\r\n");
    out.write("\t\t\t\t\tREGISTRY = registry;\r\n");
    out.write("\t\t\t\t\tXHR = Xhr;\r\n");
    // The Deferred is resolved before initPage and initialize run, so the display countdown goes
    // ahead even if either of them throws.
    out.write("\t\t\t\t\tdefe.resolve();\r\n");
    out.write("\t\t\t\t\tinitPage();\r\n");
    out.write("\t\t\t\t\tinitialize();\r\n");
    out.write("\t\t\t\t}\r\n");
    out.write("\t\t);\r\n");
    out.write("\t\treturn defe;\r\n");
    out.write("\t\t\r\n");
    out.write("\t}\r\n");
    out.write(");\r\n");
    out.write("\r\n");
    out.write("var ts = null;\r\n");
    out.write("\r\n");
    // Called on form submit; it always returns false, so the browser never performs a normal form
    // submission and the reply is shown in place.
    out.write("function execCommand(){\r\n");
    out.write("\tvar cmd = REGISTRY.byId( \"cmd\" );\r\n");
    out.write("\tvar t = cmd.get( \"value\" );\r\n");
    // Only an exactly empty value is ignored; a value made only of spaces passes this check and is
    // sent as an empty command after trim.
    out.write("\tif( t == '' ){\r\n");
    out.write("\t\treturn false;\r\n");
    out.write("\t}\r\n");
    out.write("\tts = t.trim();\r\n");
    out.write("\tvar query = {\r\n");
    out.write("\t\t\tbean : \"sipadmin.web.CommandConsole\",\r\n");
    out.write("\t\t\tcmd : ts,\r\n");
    out.write("\t};\r\n");
    // A target field is added only in PBX mode, matching the target select that the page renders
    // only in that mode.
    if(CommandConsole.bPbx){
      out.write("\t\r\n");
      out.write("\tvar tgt = REGISTRY.byId( \"target\" );\r\n");
      out.write("\tquery.target = tgt.get( 'value' );\r\n");
    }
    out.write("\t\r\n");
    // Adds the page's common parameters to the query object before it is sent, so the request
    // carries the same context as the other pages.
    out.write("\tsetCommonParamsToMap( query );\r\n");
    // dojo/request/xhr sends a GET to `gate` with the query encoded as URL parameters and returns
    // the reply as text.
    out.write("\tvar xhr = XHR(\r\n");
    out.write("\t\t\t\"gate\",\r\n");
    out.write("\t\t\t{\r\n");
    out.write("\t\t\t\tquery:query,\r\n");
    out.write("\t\t\t\thandleAs : \"text\"\r\n");
    out.write("\t\t\t}\r\n");
    out.write("\t\t);\r\n");
    out.write("\tvar ths = this;\r\n");
    out.write("\tvar btn = document.getElementById( \"btn\" );\r\n");
    out.write("\tvar res = document.getElementById( \"res\" )\r\n");
    // The Execute button stays disabled until the reply or the error arrives, so only one command
    // is in flight at a time.
    out.write("\tbtn.disabled = true;\r\n");
    out.write("\txhr.then(\r\n");
    out.write("\t\tfunction( text ){\r\n");
    // A reply that begins with the unknown-command exception name is replaced by a short notice,
    // and the command is not added to the history.
    out.write("\t\t\tif( text.startsWith( \"com.galvetix.net.sip.ua.management.UnknownCommandException\") ){\r\n");
    out.write("\t\t\t\ttext = \"Command not found.\";\r\n");
    out.write("\t\t\t}else{\r\n");
    out.write("\t\t\t\tvar store = cmd.get( 'store' );\r\n");
    // A repeated command is removed first so it appears only once, then moved to the front.
    out.write("\t\t\t\tvar v = store.query( { \"name\" : ts  } );\r\n");
    out.write("\t\t\t\tif( v && v.length > 0 ){\r\n");
    out.write("\t\t\t\t\tstore.remove( v[0].id );\r\n");
    out.write("\t\t\t\t}\r\n");
    // With 100 entries stored newest first, the last one is the oldest and is removed to make
    // room.
    out.write("\t\t\t\tif( store.data.length >= HISTORY_COUNT ){\r\n");
    out.write("\t\t\t\t\tdy = store.data[ store.data.length - 1 ];\r\n");
    out.write("\t\t\t\t\tstore.remove( dy.id ); \t\t\t\t\t\t\r\n");
    out.write("\t\t\t\t}\r\n");
    out.write("\t\t\t\tvar tm = new Date().getTime();\r\n");
    out.write("\t\t\t\tstore.put( { name : ts, id : ( tm.toString() ) } );\t\t\t\t\r\n");
    // Each pass moves the first entry to the end; the new entry was put last, so n-1 passes bring
    // it to the front, e.g. [A,B,N] becomes [B,N,A] and then [N,A,B].
    out.write("\t\t\t\tfor( var i = 1; i ");
    out.write("< store.data.length; i++ ){\r\n");
    out.write("\t\t\t\t\tvar d = store.data[0];\r\n");
    out.write("\t\t\t\t\tstore.remove( d.id );\r\n");
    out.write("\t\t\t\t\tstore.put( d );\r\n");
    out.write("\t\t\t\t}\r\n");
    // The whole history is stored as JSON in one cookie for 90 days, so very long commands can
    // make the cookie grow large.
    out.write("\t\t\t\tDOJO_COOKIE( \"sipadmin.command.history\" , JSON.stringify( store.data ), {expires:90} ); \r\n");
    out.write("\t\t\t}\r\n");
    out.write("\t\t\tres.value = text; \r\n");
    out.write("\t\t\tbtn.disabled = false;\r\n");
    out.write("\t\t},\r\n");
    // On a transport or HTTP error the error's string form is shown in the output box and the
    // button is enabled again.
    out.write("\t\tfunction( err ){\r\n");
    out.write("\t\t\tvar e = err.toString();\r\n");
    out.write("\t\t\tres.value = e;\r\n");
    out.write("\t\t\tbtn.disabled = false;\r\n");
    out.write("\t\t}\r\n");
    out.write("\t);\r\n");
    out.write("\treturn false;\r\n");
    out.write("}\r\n");
    out.write("\r\n");
    out.write("\r\n");
    // Restores the history from the cookie in stored order, newest first, and prefills the box
    // with the most recent command; a malformed cookie makes JSON.parse throw and leaves the store
    // empty.
    out.write("function initialize(){\r\n");
    out.write("\tvar v  = DOJO_COOKIE(\"sipadmin.command.history\" );\r\n");
    out.write("\tif( v ){\r\n");
    out.write("\t \tvar data = JSON.parse( v );\r\n");
    out.write("\t\tvar cmd = REGISTRY.byId( \"cmd\" );\r\n");
    out.write("\t\tvar store = cmd.get( 'store' );\r\n");
    out.write("\t\tfor( var i = 0; i ");
    out.write("< data.length; i++ ){\r\n");
    out.write("\t\t\tstore.put( data[i] );\r\n");
    out.write("\t\t}\r\n");
    out.write("\t\tif( data.length > 0 ){\r\n");
    out.write("\t\t\tcmd.set( \"value\", data[0].name );\r\n");
    out.write("\t\t}\r\n");
    out.write("\t}\r\n");
    out.write("}\r\n");
    out.write("//-->\r\n");
    out.write("</script>\r\n");
    out.write("<style>\r\n");
    out.write("\r\n");
    // Gives read-only text boxes, such as the output area, their own text and border colours
    // within the themed body.
    out.write(".galvetix .dijitTextBoxReadOnly {\r\n");
    out.write("\tcolor: #685947;\r\n");
    out.write("\t-webkit-text-fill-color: #685947;\r\n");
    out.write("\tborder: 1px #B7B7A8 solid;\r\n");
    out.write("}\r\n");
    out.write("\r\n");
    out.write("</style>\r\n");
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

    // SipRightTop: tab menu of the current page
    SipAdminBase mng = (SipAdminBase) Bean.getBean(request, response);
    // The level-1 key picks which tab set is written, and the level-2 key names the selected tab.
    String _menu = mng.getMenu(1);
    String _submenu = mng.getMenu(2);
    out.write("\r\n");
    out.write("<script type=\"text/javascript\">\r\n");
    // tabMenuData starts empty, so sections with no tab set, such as the console's own "tools"
    // key, pass an empty list to setTabMenu.
    out.write("\tvar tabMenuData = [];\r\n");
    out.write("</script>\r\n");
    // The status section has two tabs outside PBX mode and four in PBX mode, adding the PBX and
    // media server status.
    if( "status".equals(_menu) ){
      if( !SipAdminBase.bPbx ){
        out.write("\r\n");
        out.write("\t<script type=\"text/javascript\">\r\n");
        out.write("\t\ttabMenuData = [[\r\n");
        out.write("\t\t\t{name:\"SIP Server\",id:\"serverstatus\",bean:\"sipadmin.web.ServerStatus\"},\r\n");
        out.write("        \t{name:\"System\",id:\"system_status\",bean:\"sipadmin.web.SystemStatus\"}\r\n");
        out.write("\t\t]];\r\n");
        out.write("\t</script>\r\n");
      }else{
        out.write("\r\n");
        out.write("\t<script type=\"text/javascript\">\r\n");
        out.write("\t\ttabMenuData = [[\r\n");
        out.write("            \t{name:\"PBX\",id:\"pbx_status\",bean:\"pbxadmin.web.PbxServerStatus\"},\r\n");
        out.write("            \t{name:\"Media Server\",id:\"ms_status\",bean:\"pbxadmin.web.PbxServerStatus&page=ms\"},\r\n");
        out.write("            \t{name:\"SIP Server\",id:\"serverstatus\",bean:\"sipadmin.web.ServerStatus\"},\r\n");
        out.write("            \t{name:\"System\",id:\"system_status\",bean:\"sipadmin.web.SystemStatus\"}\r\n");
        out.write("\t\t]];\r\n");
        out.write("\t</script>\r\n");
      }
    }else if( "sip_registered".equals(_menu) ){
      // The Manual Register tab set is written only when the user config has sipadmin.reg.manual
      // set to "true"; a missing config leaves the tabs empty.
      Properties p = SipAdminBase.getCurrentUserConfigProperties();
      String reg_manual = null;
      if( p != null ){
        reg_manual = p.getProperty("sipadmin.reg.manual");
      }
      if("true".equals(reg_manual)){
        out.write("\r\n");
        out.write("\t<script type=\"text/javascript\">\r\n");
        out.write("\t\ttabMenuData = [[\r\n");
        out.write("\t\t\t{name:\"Registered Clients\",id:\"list\",bean:\"sipadmin.web.RegisterdList\"},\r\n");
        out.write("\t\t\t{name:\"Manual Register\",id:\"new\",bean:\"sipadmin.web.RegisterNew\"}\r\n");
        out.write("\t\t]];\r\n");
        out.write("\t</script>\r\n");
      }
    }else if( "sip_dialplan".equals(_menu) ){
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
    }else if( "sip_alias".equals(_menu) ){
      out.write("\r\n");
      out.write("\t<script type=\"text/javascript\">\r\n");
      out.write("\t\ttabMenuData = [[\r\n");
      out.write("\t\t\t{name:\"Aliases\",id:\"alias\",bean:\"sipadmin.web.AliasList\"},\r\n");
      out.write("\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.AliasImport\"}\r\n");
      out.write("\t\t]];\r\n");
      out.write("\t</script>\r\n");
    }else if( "sip_users".equals(_menu) ){
      out.write("\r\n");
      out.write("\t<script type=\"text/javascript\">\r\n");
      out.write("\t\ttabMenuData = [[\r\n");
      out.write("\t\t\t{name:\"User Authentication\",id:\"users\",bean:\"sipadmin.web.SvUsersList\"},\r\n");
      out.write("\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.SvUsersImport\"}\r\n");
      out.write("\t\t]];\r\n");
      out.write("\t</script>\r\n");
    }else if( "sip_conf".equals(_menu) ){
      out.write("\r\n");
      out.write("\t<script type=\"text/javascript\">\r\n");
      out.write("\t\t");
      // A comma is written before every tab except the first, e.g. three config pages give conf0,
      // conf1 and conf2, and then ",Advanced" when advanced editing is enabled.
      boolean first = true;
      out.write("\r\n");
      // Redeclaring tabMenuData with var at the top level of a script refers to the same global
      // variable, so setTabMenu below still reads this array.
      out.write("\t\tvar tabMenuData = [[\r\n");
      out.write("\t\t\t");
      for(int i=0;i<Configuration.getConfCount();i++){
        if( first ){
          first = false;
        }
        else{
          out.print(",");
        }
        out.write("\r\n");
        out.write("\t\t\t\t{name:\"");
        out.print(Configuration.ptitle[i]);
        out.write("\",id:\"");
        out.print("conf"+i);
        out.write("\",bean:\"sipadmin.web.Configuration&submenu=");
        out.print(i);
        out.write("\"}\r\n");
        out.write("\t\t\t");
      }
      out.write("\r\n");
      out.write("\t\t\t");
      if( SipAdminBase.isEnabledAdvanced() ){
        if( first ){
          first = false;
        }
        else{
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
    }else if( "redundancy".equals(_menu) ){
      out.write("\r\n");
      out.write("\t<script type=\"text/javascript\">\r\n");
      out.write("\t\ttabMenuData = [[\r\n");
      out.write("   \t\t\t");
      // Only the Auto Sync tab depends on PBX mode; Mirroring and Heartbeat are always listed.
      if(SipAdminBase.bPbx){
        out.write("\r\n");
        out.write("\t\t\t\t{name:\"Auto Sync\",id:\"autosync\",bean:\"pbxadmin.web.PbxAutoSync\"},\r\n");
        out.write("\t\t\t");
      } else{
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
    }else if( "sip_log".equals(_menu) ){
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
    }else if( "sip_blocklist".equals(_menu) ){
      out.write("\r\n");
      out.write("\t<script type=\"text/javascript\">\r\n");
      out.write("\t\ttabMenuData = [[\r\n");
      out.write("\t\t\t{name:\"Blocked IP Address\",id:\"sip_blocklistIpaddress\",bean:\"sipadmin.web.BlocklistIpaddress\"},\r\n");
      out.write("\t\t\t{name:\"Blocked User Name\",id:\"sip_blocklistUsername\",bean:\"sipadmin.web.BlocklistUsername\"},\r\n");
      out.write("\t\t\t{name:\"Filtering Policy\",id:\"sip_blocklistFilteringpolicyList\",bean:\"sipadmin.web.BlocklistFilteringpolicyList\"},\r\n");
      out.write("\t\t\t{name:\"Settings\",id:\"sip_blocklistsettings\",bean:\"sipadmin.web.BlocklistSettings\"}\r\n");
      out.write("\t\t]];\r\n");
      out.write("\t</script>\r\n");
    }else if( "provisioning".equals(_menu) ){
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
    }else if("sip_pn".equals(_menu)){
      out.write("\r\n");
      out.write("\t<script type=\"text/javascript\">\r\n");
      out.write("\t\ttabMenuData = [[\r\n");
      out.write("   \t\t\t{name:\"Devices\",id:\"sip_pndevice\",bean:\"sipadmin.web.PnDeviceList\"},\r\n");
      out.write("\t\t\t{name:\"Application\",id:\"sip_application\",bean:\"sipadmin.web.PnApplicationList\"},\r\n");
      out.write("\t\t\t{name:\"Settings\",id:\"sip_settings\",bean:\"sipadmin.web.PnSettings\"}\r\n");
      out.write("\t\t]];\r\n");
      out.write("\t</script>\r\n");
    }else if( "email".equals(_menu) ){
      out.write("\r\n");
      out.write("\t<script type=\"text/javascript\">\r\n");
      out.write("\t\ttabMenuData = [[\r\n");
      out.write("   \t\t\t{name:\"Email History\",id:\"email_history\",bean:\"sipadmin.web.EmailHistory\"},\r\n");
      out.write("\t\t\t{name:\"Send\",id:\"email_send\",bean:\"sipadmin.web.EmailSend\"},\r\n");
      out.write("\t\t\t{name:\"Settings\",id:\"email_settings\",bean:\"sipadmin.web.EmailSettings\"}\r\n");
      out.write("\t\t]];\r\n");
      out.write("\t</script>\r\n");
    }else if("openflow".equals(_menu)){
      out.write("\r\n");
      out.write("<script type=\"text/javascript\">\r\n");
      out.write("\ttabMenuData = [[\r\n");
      out.write("       \t\t{name:\"OpenFlow Settings\",id:\"openflow_settings\",bean:\"sipadmin.web.OpenFlowSettings\"},\r\n");
      out.write("       \t\t{name:\"OpenFlow Diagnostics\",id:\"openflow_tools\",bean:\"sipadmin.web.OpenFlowTools\"}\r\n");
      out.write("\t]];\r\n");
      out.write("</script>\r\n");
    }else if( "software".equals(_menu) ){
      if( SipAdminBase.bPbx ){
        out.write("\r\n");
        out.write("\t\t\t<script type=\"text/javascript\">\r\n");
        out.write("\t\t\t\ttabMenuData = [[\r\n");
        out.write("\t\t\t\t\t{name:\"Back Up\",id:\"pbx_backup\",bean:\"pbxadmin.web.PbxManage&page=backup\"},\r\n");
        out.write("\t\t\t\t\t{name:\"Restore\",id:\"pbx_restore\",bean:\"pbxadmin.web.PbxManage&page=restore\"}\r\n");
        out.write("\t\t\t\t\t");
        // Optional PBX software tabs each start with a comma because they follow the fixed Restore
        // entry.
        if(SipAdminBase.pbxBean.isMT()){
          out.write("\r\n");
          out.write("\t\t\t\t\t\t,{name:\"Report\",id:\"pbx_report\",bean:\"pbxadmin.web.PbxTenantReport\"}\r\n");
          out.write("\t\t\t\t\t");
        }
        out.write("\r\n");
        out.write("\t\t\t\t\t");
        if( !SipAdminBase.pbxBean.isPbxMultiPbx() ){
          out.write("\r\n");
          out.write("\t\t\t\t\t\t,{name:\"Software Update\",id:\"pbx_update\",bean:\"pbxadmin.web.PbxUpdate\"}\r\n");
          out.write("\t\t\t\t\t");
        }
        out.write("\r\n");
        out.write("\t\t\t\t\t");
        if( !SipAdminBase.pbxBean.isSaxaSmall() ){
          out.write("\r\n");
          out.write("\t\t\t\t\t\t,{name:\"Activate License\",id:\"pbx_reactivate\",bean:\"pbxadmin.web.PbxReactivate\"}\r\n");
          out.write("\t\t\t\t\t");
        }
        out.write("\r\n");
        out.write("\t\t\t\t\t");
        // Remote Support is offered when the remote.support property has at least three
        // characters; the "" default keeps it hidden when unset.
        if( SipAdminBase.pbxBean.getPbxProp().getProperty("remote.support","").length() >= 3 ){
          out.write("\r\n");
          out.write("\t\t\t\t\t\t,{name:\"Remote Support\",id:\"pbx_support\",bean:\"pbxadmin.web.PbxSupport\"}\r\n");
          out.write("\t\t\t\t\t");
        }
        out.write("\r\n");
        out.write("\t\t\t\t]];\r\n");
        out.write("\t\t\t");
        out.write("</script>\r\n\t\t");
      }else{
        out.write("\r\n");
        out.write("\t\t<script type=\"text/javascript\">\r\n");
        out.write("\t\t\ttabMenuData = [[\r\n");
        out.write("\t\t\t\t{name:\"Back up\",id:\"sip_backup\",bean:\"sipadmin.web.Manage&page=backup\"},\r\n");
        out.write("\t\t\t\t{name:\"Restore\",id:\"sip_restore\",bean:\"sipadmin.web.Manage&page=restore\"},\r\n");
        out.write("\t\t\t\t{name:\"Update Software\",id:\"update\",bean:\"sipadmin.web.Update\"},\r\n");
        out.write("\t\t\t\t{name:\"Activate License\",id:\"sip_reactivate\",bean:\"sipadmin.web.Reactivate\"}\r\n");
        out.write("\t\t\t\t");
        // Outside PBX mode a missing user config leaves remote_support null, which also hides the
        // Remote Support tab.
        Properties p = SipAdminBase.getCurrentUserConfigProperties();
        String remote_support = null;
        if( p != null ){
          remote_support = p.getProperty("remote.support","");
        }
        if( remote_support != null && remote_support.length() >= 3 ){
          out.write("\r\n");
          out.write("\t\t\t\t\t,{name:\"Remote Support\",id:\"sip_support\",bean:\"sipadmin.web.Support\"}\r\n");
          out.write("\t\t\t\t");
        }
        out.write("\r\n");
        out.write("\t\t\t]];\r\n");
        out.write("\t\t");
        out.write("</script>\r\n\t");
      }
    }
    out.write("\r\n");
    out.write("<script type=\"text/javascript\">\r\n");
    // This page expects to run inside a frame whose parent defines _FRAME_PAGE; the tab data and
    // the selected submenu key are handed to that frame.
    out.write("window.parent._FRAME_PAGE.getAdminFrame().setTabMenu( tabMenuData, \"");
    out.print( _submenu );
    out.write("\" );\r\n");
    out.write("\r\n");
    // initPage has an empty body; the start-up callback calls it before initialize.
    out.write("function initPage(){\r\n");
    out.write("\r\n");
    out.write("}\r\n");
    out.write("\r\n");
    out.write("</script>\r\n");
    out.write("\r\n");
    out.write("<h1 class=\"title section_indent_l\" >Command");
    out.write("</h1>\r\n");
    out.write("<div class=\"section_separator_l\">");
    out.write("</div>\r\n");
    out.write("<table class=\"t_content section_indent_l content_space\">");
    out.write("<tbody>");
    out.write("<tr>");
    out.write("<td>\r\n");
    // A non-empty bean message is shown HTML-escaped above the form; the message must not be null,
    // or length() throws and the catch block handles it.
    if( bean.message.length() > 0 ){
      out.write("<div class=\"message\" >");
      out.print( HtmlUtil.escape(bean.message) );
      out.write("</div>");
    }
    out.write("\r\n");
    // The onsubmit handler returns the result of execCommand, which is always false, so submission
    // stays in script.
    out.write("<div data-dojo-type=\"dijit/form/Form\" id=\"f\" onsubmit=\"return execCommand();\" data-dojo-id=\"f\" action=\"\" method=\"\" >\r\n");
    // In PBX mode a target select picks where the command goes, with the SIP server preselected;
    // its value is sent as `target`.
    if( CommandConsole.bPbx ){
      out.write("\r\n");
      out.write("\tTarget&nbsp;&nbsp;");
      out.write("<select name=\"target\" id=\"target\" data-dojo-type=\"dijit/form/Select\" >\r\n");
      out.write("\t\t");
      out.write("<option value=\"proxy\" selected=\"selected\" >SIP server");
      out.write("</option>\r\n");
      out.write("\t\t");
      out.write("<option value=\"pbx\" >PBX");
      out.write("</option>\r\n");
      out.write("\t\t");
      out.write("<option value=\"ms\" >Media Server");
      out.write("</option>\r\n");
      out.write("\t");
      out.write("</select>\t\r\n");
    }
    out.write("\r\n");
    out.write("&nbsp;&nbsp;Command&nbsp;&nbsp;");
    // The command box is a ComboBox backed by the history store, 340px wide in PBX mode, where the
    // target select shares the row, and 400px otherwise.
    out.write("<select id=\"cmd\" data-dojo-type=\"dijit/form/ComboBox\" style=\"width:");
    out.print( CommandConsole.bPbx ? "340px" : "400px" );
    out.write(";\" size=\"300\" maxlength=\"2000\" >");
    out.write("</select> ");
    out.write("<button name=\"btn\" id=\"btn\" data-dojo-type=\"dijit/form/Button\" type=\"submit\" class=\"button_s\">Execute");
    out.write("</button>");
    out.write("<br />\r\n");
    out.write("<div class=\"space_a\" >");
    out.write("</div>\r\n");
    // The read-only textarea with id res is where execCommand writes each reply or error text.
    out.write("<textarea data-dojo-type=\"dijit/form/SimpleTextarea\" id=\"res\" name=\"res\" readonly=\"readonly\" style=\"width:620px;\" cols=100 rows=35  >");
    out.write("</textarea>");
    out.write("<br />\r\n");
    out.write("</div>\r\n");
    out.write("\t\t\t\t\r\n");
    out.write("<form name=\"fpost\" method=\"POST\" action=\"gate\" >\r\n");
    out.write("<input type=\"hidden\" name=\"bean\" value=\"sipadmin.web.CommandConsole\" >\r\n");
    out.write("<input type=\"hidden\" name=\"operation\" value=\"\" >\r\n");
    out.write("</form>\r\n");
    out.write("</td>");
    out.write("</tr>");
    out.write("</tbody>");
    out.write("</table>\r\n");
    out.write("</body>\r\n");
    out.write("</html>\r\n");

		} catch (Throwable t) {
			// On any failure the original writer is restored and unsent buffered output is
			// discarded; output already flushed has reached the client and stays there.
			out = _jspx_out;
			if (out != null && out.getBufferSize() != 0)
				out.clearBuffer();
			// handlePageException receives the exception only when a page context exists; a
			// failure before it was created is swallowed here.
			if (pageContext != null) pageContext.handlePageException(t);
		} finally {
			// The page context is returned to the factory on every path, success or failure, so
			// its writer and buffers are released for reuse.
			if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
		}
	}
}
