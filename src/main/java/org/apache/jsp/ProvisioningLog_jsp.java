/*
 * Renders the provisioning log page of the administration tool: an HTML head that configures the
 * Dojo loader and fills page-wide script variables, a side menu and tab bar chosen by server mode
 * and login type, and a body with a date picker, a page bar and a table of log rows. Its data
 * comes from objects returned by Bean.getBean for this request, cast once to ProvisioningLog for
 * the log fields and elsewhere to SipAdminBase for session and menu state. Static SipAdminBase
 * flags, chiefly bPbx, choose between PBX and SIP branches. Several blocks hand values to the next
 * through request attributes, so each setAttribute must run before its matching getAttribute. The
 * emitted script keeps the body hidden until every callback registered with addOnBeforeDisplay has
 * finished, including the date picker setup.
 */
package org.apache.jsp;

import com.galvetix.admintool.skin.SkinInfo;
import com.galvetix.sipadmin.PbxBean;
import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.sipadmin.web.Configuration;
import com.galvetix.sipadmin.web.Provisioning;
import com.galvetix.sipadmin.web.ProvisioningLog;
import com.galvetix.util.HtmlUtil;
import com.galvetix.util.NetUtil;
import com.galvetix.web.Bean;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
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
 * Extends HttpJspBase, so the container calls _jspService once per request. The class keeps no
 * per-request state in fields; its one field is static and is filled once at class load.
 */
public class ProvisioningLog_jsp extends HttpJspBase
    {

  /**
   * Holds the paths of the pages listed as includes. It is filled once by the static initializer
   * and then shared by every instance and every request.
   */
  private static Vector _jspx_includes;

  static {
    // The capacity of 9 matches the nine add calls below. The Vector keeps duplicates, so
    // PbxTopMenu.jsp and SipTopMenu.jsp are each listed twice and size() is 9, not 7.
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
   * Returns the static Vector itself, not a copy, so any caller that changes it also changes what
   * every later call sees.
   */
  public List getIncludes() {
    return _jspx_includes;
  }

  /**
   * Writes the full response in one pass. The order is: set up the page context, write the head
   * and its scripts, write the side menu script and the tab bar script, then write the body with
   * the form, page bar and log table. Any Throwable raised along the way goes to the catch block,
   * and the finally block always releases the page context.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter _jspx_out = null;


    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      // The content type is set before the page context and writer exist, so it is in place before
      // any byte is written.
      response.setContentType("text/html;charset=UTF8");
      // Arguments: no error page URL, a session is required, an 8192-character buffer, and
      // auto-flush on. Because of auto-flush, output larger than the buffer is sent early, and a
      // later exception can then discard only the part not yet flushed.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      JspWriter out = pageContext.getOut();
      // Copied into a variable declared outside the try block so the catch block can still reach
      // the writer; the local out exists only inside try.
      _jspx_out = out;

      out.write("<!DOCTYPE html>\r\n");
      out.write("\r\n");
      // The log fields used further down (datestring, message, page, page_last, list) are read
      // from this object. If getBean returns something that is not a ProvisioningLog, the cast
      // throws ClassCastException, which the catch block passes to handlePageException.
      ProvisioningLog provisioningLog = (ProvisioningLog) Bean.getBean(request, response);
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      // A second lookup, this time cast to SipAdminBase. Its cookie suffix, window name, user and
      // process domain feed the variables script below.
      SipAdminBase sipAdmin = (SipAdminBase) Bean.getBean(request, response);
      sipAdmin.getCookieSuffix();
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
      out.print( SipAdminBase.rev_param );
      out.write("\"/>\r\n\t\t");
      // Hides the body with CSS. The script's _showDocumentBody sets display to block only after
      // every before-display callback has resolved, so the page never appears half-built.
      out.write("<style type=\"text/css\">\r\n\t\t\tbody.galvetix {\r\n\t\t\t\tdisplay:none;\r\n\t\t\t}\r\n\t\t");
      out.write("</style>\t\r\n\t");
      out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n\t");
      out.write("<!--\r\n\t\tCACHE_BUST = ");
      // A null cache-bust value becomes the literal false. Any other value becomes a single-quoted
      // string passed through HtmlUtil.escapeDq, and dojoConfig then reads it through CACHE_BUST.
      out.print( SipAdminBase.getCacheBust() == null ? "false" : "'" + HtmlUtil.escapeDq( SipAdminBase.getCacheBust() ) + "'" );
      out.write(";\r\n\t\tdojoConfig = {\r\n\t\t\tbaseUrl:\"common/js/\",\r\n\t\t\tasync: true,\r\n\t\t\tisDebug: false,\r\n\t\t\tparseOnLoad: false,\r\n\t\t\ttlmSiblingOfDojo:false,\r\n\t\t\tcacheBust: CACHE_BUST,\t\t\t\r\n\t\t\tpackages:[\r\n\t\t\t\t{ name: \"dojo\", location: \"dojo/dojo\" },\r\n\t\t\t\t{ name: \"dijit\", location: \"dojo/dijit\" },\r\n\t\t\t\t{ name: \"dojox\", location: \"dojo/dojox\" },\r\n\t\t\t\t{ name: \"util\", location: \"dojo/util\" },\r\n\t\t\t\t{ name: \"galvetix\", location: \"dojo/galvetix\" }\r\n\t\t\t]\r\n\t\t\t};\r\n\t\tvar _cookie_suffix = \"");
      // The cookie suffix becomes _cookie_suffix. The three cookie helpers at the end of the
      // script append it to their cookie names, so different suffixes keep separate remembered
      // pages.
      out.print( sipAdmin.getCookieSuffix() );
      out.write("\";\r\n\t//-->\r\n\t");
      out.write("</script>\r\n\t");
      out.write("<script src='common/js/dojo/dojo/dojo");
      // The suffix returned by dojoExt is inserted between the loader's base name and .js, so it
      // decides which loader file the browser fetches.
      out.print(SipAdminBase.dojoExt());
      out.write(".js'>");
      out.write("</script>\r\n\r\n\t");
      out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/general.css");
      out.print( SipAdminBase.rev_param );
      out.write("\" />\r\n\t");
      out.write("<link rel=\"shortcut icon\" href=\"common/images/sip/favicon.ico");
      out.print( SipAdminBase.rev_param );
      out.write("\" />\r\n\t\r\n");
      out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n");
      // Starts the shared script state. _SIDEMENU_CATEGORIES is filled later by the side-menu
      // script, and ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS collects callbacks through
      // addOnBeforeDisplay. The _onReadyTop function opened here continues through the Java
      // branches below and ends after the variables object is handed to SipContentPage.
      out.write("<!--\r\n\t\trequire(\r\n\t\t\t[\"dijit/form/_FormWidget\"],\r\n\t\t\tfunction( _FormWidget ){\r\n\t\t           \t\t_FormWidget.prototype.scrollOnFocus = false;\r\n\t\t\t}\r\n\t\t);\r\n\r\n\t\t_SIDEMENU_CATEGORIES = [];\r\n\t\t\r\n\t\t_CONTENT_PAGE = null;\r\n\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS = [];\r\n\t\tfunction addOnBeforeDisplay( func ){\r\n\t\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS.push(func);\r\n\t\t}\r\n\r\n\t\tfunction _onReadyTop(SipContentPage, DojoDeferred ){\r\n\t\t\tvar _wn;\r\n\t\t\t");
      String _wname = sipAdmin.getWindowNameParam();
      // A null window name becomes _wn = null. Any other value is written as a quoted string, so
      // _wn is never the text "null".
      if( _wname == null )
      {
        out.write("\r\n\t\t\t\t_wn = null;\r\n\t\t\t");
      }
      else
      {
        out.write("\r\n\t\t\t\t_wn = \"");
        out.print( HtmlUtil.escapeDq(_wname));
        out.write("\";\r\n\t\t\t");
      }
      String _user = sipAdmin.getUser();
      out.write("\r\n\t\t\tvar user = ");
      // Null maps to the JavaScript null literal. Any other user name becomes a double-quoted
      // string passed through HtmlUtil.escapeDq. The same pattern is used for every nullable
      // string written below.
      out.print( _user == null ? "null" : ("\"" + HtmlUtil.escapeDq(_user) + "\""));
      out.write(";\r\n\r\n\r\n\t\t\tvar messages = {};\r\n\t\t\t\r\n\t\t\t");
      String _process_domain = sipAdmin.getProcessDomain();
      out.write("\r\n\t\t\tvar processDomain = ");
      out.print( _process_domain == null ? "null" : ("\"" + HtmlUtil.escapeDq(_process_domain) + "\""));
      // The variables object opened here collects every flag and value that follows, in both the
      // SIP and the PBX branches. It is passed whole to the SipContentPage constructor once the
      // branches are done.
      out.write(";\r\n\t\t\t\r\n\r\n\r\n\r\n\t\t\tvar variables = {\r\n\t\t\t\twindow__ : window,\r\n\t\t\t\t_wn : _wn,\r\n\t\t\t\tbeanname : \"");
      out.print(  HtmlUtil.escapeDq( sipAdmin.getBeanName() ) );
      out.write("\",\r\n\t\t\t\tuser : user,\r\n\t\t\t\tcategories: _SIDEMENU_CATEGORIES,\r\n\t\t\t\tprocessDomain: processDomain,\r\n\t\t\t\tcacheBust : CACHE_BUST,\r\n\t\t\t\tmessages : messages,\r\n\t\t\t\tisGalvetix : ");
      // Booleans and numbers are printed bare, so they arrive in the script as true, false or
      // numeric literals, not as strings.
      out.print(  SipAdminBase.isGalvetix() );
      out.write(",\r\n\t\t\t\tWST : ");
      out.print(  SipAdminBase.WST == null ? "null" : ("\"" + HtmlUtil.escapeDq( SipAdminBase.WST ) + "\"")      );
      out.write("\r\n\t\t\t};\r\n\t\t\t");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      // A third lookup, cast to SipAdminBase. The SIP-mode block below reads its PID, expiry flag,
      // isSA and process domain.
      SipAdminBase sipadmin_bean = (SipAdminBase) Bean.getBean(request, response);
      out.write("\r\n\r\n");
      // The SIP-mode variables are written only when bPbx is false. In PBX mode the block further
      // down takes over, but only if a PbxBean can be found.
      if( !SipAdminBase.bPbx ){
        String wst = SipAdminBase.WST;
        String pn = SipAdminBase.PN;
        // All values are read into locals before any output is written. The script lines below
        // then only format them, turning nulls into the null literal and other strings into
        // escaped quoted strings.
        String pid = sipadmin_bean.getPID();
        boolean ms = SipAdminBase.isMs();
        boolean evalVersion = SipAdminBase.isEvalVersion();
        String ver = SipAdminBase.VER;
        String modelName = SipAdminBase.getModelName();
        boolean tempLicense = SipAdminBase.isTempLicense();
        boolean hasExpireDate = sipadmin_bean.hasExpireDate();
        // daysLeft is a long printed as a bare number, so it reaches the script as a numeric
        // literal.
        long daysLeft = SipAdminBase.getDaysLeft();
        String crt = SipAdminBase.CRT;
        String processDomain = sipadmin_bean.getProcessDomain();
      out.write("\r\nvariables[\"SipAdminBase.WST\"] = ");
      out.print( wst == null ? "null" : ("\"" + HtmlUtil.escapeDq( wst ) + "\"")  );
      out.write(";\r\nvariables[\"SipAdminBase.isMs()\"] = ");
      out.print( ms );
      // This line is written after a double slash, so the bPbx value appears only inside a script
      // comment and is never assigned to variables.
      out.write(";\r\n//variables[\"SipAdminBase.bPbx\"] = ");
      out.print( SipAdminBase.bPbx );
      out.write(";\r\nvariables[\"SipAdminBase.PN\"] = ");
      out.print( pn == null ? "null" : ("\"" + HtmlUtil.escapeDq( pn ) + "\"")   );
      out.write(";\r\nvariables[\"sipadmin_bean.getPID()\"] = ");
      out.print( pid == null ? "null" : ("\"" + HtmlUtil.escapeDq( pid ) + "\"")  );
      out.write(";\r\nvariables[\"SipAdminBase.isEvalVersion()\"] = ");
      out.print( evalVersion );
      out.write(";\r\nvariables[\"SipAdminBase.VER\"] = ");
      out.print( ver == null ? "null" : ("\"" + HtmlUtil.escapeDq( ver ) + "\"")  );
      out.write(";\r\nvariables[\"SipAdminBase.getModelName()\"] = ");
      out.print( modelName == null ? "null" : ("\"" + HtmlUtil.escapeDq( modelName ) + "\"")  );
      out.write(";\r\nvariables[\"SipAdminBase.isTempLicense()\"] = ");
      out.print( tempLicense );
      out.write(";\r\nvariables[\"sipadmin_bean.hasExpireDate()\"] = ");
      out.print( hasExpireDate );
      out.write(";\r\nvariables[\"SipAdminBase.getDaysLeft()\"] = ");
      out.print( daysLeft );
      out.write(";\r\nvariables[\"SipAdminBase.CRT\"] = ");
      out.print( crt == null ? "null" : ("\"" + HtmlUtil.escapeDq( crt ) + "\"") );
      out.write(";\r\nvariables[\"sipadmin_bean.isSA()\"] = ");
      out.print( sipadmin_bean.isSA() );
      out.write(";\r\nvariables[\"showWiki()\"] = ");
      out.print( SipAdminBase.isGalvetix() );
      out.write(";\r\nvariables[\"sipadmin_bean.getProcessDomain()\"] = ");
      out.print( processDomain == null ? "null" : ("\"" + HtmlUtil.escapeDq( processDomain ) + "\"")  );
      out.write(";\r\nvariables[\"SipAdminBase.isPnEnabled()\"] = ");
      out.print( SipAdminBase.isPnEnabled() );
      out.write(";\r\nvariables[\"SipAdminBase.isOfEnabled()\"] = ");
      out.print( SipAdminBase.isOfEnabled() );
      out.write(";\r\nvariables[\"SipAdminBase.isSecurityEdition()\"] = ");
      out.print( SipAdminBase.isSecurityEdition() );
      // show_statusbar is fixed to false in SIP mode. The SIP-mode message texts are literal
      // English strings rather than values looked up through getMessage.
      out.write(";\r\nvariables[\"show_statusbar\"] = false;// \r\n\r\nmessages[\"jsp.sipadmin.web.SipFrame.ABOUT_PREFIX\"] = \"About \";\r\nmessages[\"jsp.sipadmin.web.SipFrame.ABOUT_SUFFIX\"] = \"\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.CLOSE\"] = \"Close\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.BUY\"] = \"Buy\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.ACCOUNT_SETTINGS\"] = \"Account Settings\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.GALVETIX_WIKI\"] = \"Galvetix Wiki\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.LOGOUT\"] = \"LOGOUT\";\r\n\r\n");
      }
      out.write("\r\n\r\n");
      out.write("\r\n\t\t\t");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
                        // PbxBean
                        PbxBean pbxBean = null;
                        // Yet another lookup, this time kept as the plain Bean type so it can be
                        // tested for its runtime type before any cast.
                        Bean bean = Bean.getBean(request, response);
                        
                        // A PbxBean is used directly. A SipAdminBase falls back to the static
                        // SipAdminBase.pbxBean, but only in PBX mode. Any other case leaves
                        // pbxBean null, and the whole PBX variable block is skipped.
                        if (bean instanceof PbxBean) {
                            pbxBean = (PbxBean) bean;
                            
                        } else if (bean instanceof SipAdminBase) {
                            SipAdminBase sipadminBase = (SipAdminBase) bean;
                            if (SipAdminBase.bPbx) {
                                pbxBean = SipAdminBase.pbxBean;
                            }
                            
                        }
                        
                        // Everything up to the matching brace is written only when a PbxBean was
                        // found. This includes the tenant flags, the localized messages, the
                        // license values and logopath.
                        if (pbxBean != null) {
                            
      out.write("\r\n\r\n");
      // Both values are looked up against the request's bean. Each is written to the script as
      // null or as an escaped quoted string.
      String pbxProcessTenant = pbxBean.getPbxProcessTenant(bean);
      String sessionUser = pbxBean.getSessionUser(bean);
      out.write("\r\nvariables[\"isMultiTenant\"] = ");
      out.print(pbxBean.isMT());
      out.write(";\r\nvariables[\"isTenantAdmin\"] = ");
      out.print(pbxBean.isTenantAdmin(bean));
      out.write(";\r\nvariables[\"isTenant\"] = ");
      out.print(pbxBean.isTenant(bean));
      out.write(";\r\nvariables[\"isPbxSA\"] = ");
      out.print(pbxBean.isSA(bean));
      out.write(";\r\nvariables[\"processTenant\"] = ");
      out.print(pbxProcessTenant == null ? "null" : "\"" + HtmlUtil.escapeDq(pbxProcessTenant) + "\"");
      out.write(";\r\nvariables[\"sessionUser\"] = ");
      out.print(sessionUser == null ? "null" : "\"" + HtmlUtil.escapeDq(sessionUser) + "\"");
      out.write(";\r\n\r\n");
      out.write("\r\n\r\n");
      out.write("\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.LOADING\"] = \"");
      // Message texts come from pbxBean.getMessage with the request's bean as context. They are
      // escaped before being placed inside the double-quoted script literals.
      out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.LOADING", bean)));
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.SELECT\"] = \"");
      out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.SELECT", bean)));
      out.write("\";\r\n");
      out.write("\r\n\r\n");
      // All license and product values are read into locals first. The long run of output below
      // then only formats them.
      String um_pid = pbxBean.getUserManagerPID();
                            boolean um_eval = pbxBean.isUserManagerEvalVersion();
                            boolean um_temp = pbxBean.isUserManagerTempLicense();
                            boolean um_unbound = pbxBean.isUserManagerUnbound();
                            String um_maxconcurrent = pbxBean.getUserManagerMaxConcurrentUsers();
                            int um_maxusers = pbxBean.getUserManagerMaxUsers();
                            int um_g729limit = pbxBean.getUserManagerG729Limit();
                            int um_maxpbxagents = pbxBean.getUserManagerMaxPbxAgents();
                            boolean um_saxa = pbxBean.isUserManagerSaxa();
                            boolean um_enabledmultiline = pbxBean.isUserManagerEnabledMultiline();
                            boolean um_palenabled = pbxBean.isUserManagerPALEnabled();
                            boolean um_has_expire = pbxBean.hasUserManagerExpireDate();
                            long um_days = pbxBean.getUserManagerDaysLeft();
                            String pa_pn = pbxBean.getPbxAdminBasePN();
                            String pa_ver = pbxBean.getPbxAdminBaseVER();
                            boolean um_tb = pbxBean.getUserManagerARS_TYPE_B();
                            boolean um_tc = pbxBean.getUserManagerARS_TYPE_C();
                            boolean um_td = pbxBean.getUserManagerARS_TYPE_D();
                            boolean um_jscript = pbxBean.isUserManagerJSCRIPT();
                            String pa_crt = pbxBean.getPbxAdminBaseCRT();
                            String um_modelname = pbxBean.getUserManagerModelName();
                            boolean um_showcopy = pbxBean.showCopyRight(bean);
                            boolean um_showwiki= pbxBean.showWiki(bean);
                            String um_vendor = pbxBean.getPbxAdminBaseWST();
                            boolean um_webrtc = pbxBean.getUserManagerWEBRTC();
                            
                            // The skin, if any, is read from the session under this key. A null
                            // result means no skin is set, and the configuration property is used
                            // instead.
                            SkinInfo skinInfo = (SkinInfo) bean.getSessionValue("^^^SKIN");
                            String logopath = null;
                            // A logo path is computed only when isGalvetix(bean) is true and
                            // either isSA(bean) is false or the option code contains H1. For
                            // example, an isSA user whose option code lacks H1 gets logopath null,
                            // and the script receives the null literal.
                            if( pbxBean.isGalvetix(bean) && ( false == pbxBean.isSA(bean) || pbxBean.getOptionCode().indexOf("H1") >= 0) )
                            {
                              // A session skin takes precedence. Without one, the path comes from
                              // the logo.path property of the current user's configuration.
                              logopath = (skinInfo == null) ?
                                pbxBean.getCurrentUserConfigProp().getProperty("logo.path") :
                                skinInfo.logo_path;
                            }
                          
      out.write("\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS\"] = \"");
      // Every localized message below uses the same pattern: the text comes from getMessage with
      // the request's bean, is passed through escapeDq, and is placed inside a double-quoted
      // script string.
      out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS", bean)));
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE\"] = \"");
      out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE", bean)));
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI\"] = \"");
      out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI", bean)));
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX\"] = \"");
      out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX", bean)));
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX\"] = \"");
      out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX", bean)));
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.LOGOUT\"] = \"");
      out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.LOGOUT", bean)));
      out.write("\";\r\n\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.CLOSE\"] = \"");
      out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.CLOSE", bean)));
      out.write("\";\t\t\t\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.BUY\"] = \"");
      out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.BUY", bean)));
      out.write("\";\t\t\t\r\nvariables[\"PbxAdminBase.PN\"] = ");
      // From here on, the PBX product and license values are written into variables. Nullable
      // strings become null or quoted strings; booleans and counts are printed bare.
      out.print( pa_pn == null ? "null" : ("\"" + HtmlUtil.escapeDq( pa_pn ) + "\"")  );
      out.write(";\r\nvariables[\"UserManager.getPID()\"] = ");
      out.print( um_pid == null ? "null" : ("\"" + HtmlUtil.escapeDq( um_pid ) + "\"")  );
      out.write(";\r\nvariables[\"UserManager.isEvalVersion()\"] = ");
      out.print( um_eval );
      out.write(";\r\nvariables[\"PbxAdminBase.VER\"] = ");
      out.print( pa_ver == null ? "null" : ("\"" + HtmlUtil.escapeDq( pa_ver ) + "\"")  );
      out.write(";\r\nvariables[\"UserManager.isTempLicense()\"] = ");
      out.print( um_temp  );
      out.write(";\r\nvariables[\"UserManager.isUnbound()\"] = ");
      out.print( um_unbound  );
      out.write(";\r\nvariables[\"UserManager.getMaxConcurrentUsers()\"] = ");
      out.print( um_maxconcurrent == null ? "null" : ("\"" + HtmlUtil.escapeDq( um_maxconcurrent ) + "\"")  );
      out.write(";\r\nvariables[\"UserManager.getMaxUsers()\"] = ");
      out.print( um_maxusers  );
      out.write(";\r\nvariables[\"UserManager.getG729Limit()\"] = ");
      out.print( um_g729limit  );
      out.write(";\r\nvariables[\"UserManager.getMaxPbxAgents()\"] = ");
      out.print( um_maxpbxagents  );
      out.write(";\r\nvariables[\"UserManager.isSaxa()\"] = ");
      out.print( um_saxa  );
      out.write(";\r\nvariables[\"UserManager.isEnabledMultiline()\"] = ");
      out.print( um_enabledmultiline  );
      out.write(";\r\nvariables[\"UserManager.ARS_TYPE_B\"] = ");
      out.print( um_tb  );
      out.write(";\r\nvariables[\"UserManager.ARS_TYPE_C\"] = ");
      out.print( um_tc  );
      out.write(";\r\nvariables[\"UserManager.ARS_TYPE_D\"] = ");
      out.print( um_td  );
      out.write(";\r\nvariables[\"UserManager.isPALEnabled()\"] = ");
      out.print( um_palenabled  );
      out.write(";\r\nvariables[\"UserManager.JSCRIPT\"] = ");
      out.print( um_jscript  );
      out.write(";\r\nvariables[\"UserManager.hasExpireDate()\"] = ");
      out.print( um_has_expire  );
      out.write(";\r\nvariables[\"UserManager.getDaysLeft()\"] = ");
      out.print( um_days  );
      out.write(";\r\nvariables[\"UserManager.WEBRTC\"] = ");
      out.print( um_webrtc  );
      out.write(";\r\nvariables[\"SipAdminBase.isPnEnabled()\"] = ");
      // These three SipAdminBase flags are written in the PBX branch as well. The script therefore
      // has them in both modes, provided this PBX block runs.
      out.print( SipAdminBase.isPnEnabled() );
      out.write(";\r\nvariables[\"SipAdminBase.isOfEnabled()\"] = ");
      out.print( SipAdminBase.isOfEnabled() );
      out.write(";\r\nvariables[\"SipAdminBase.isSecurityEdition()\"] = ");
      out.print( SipAdminBase.isSecurityEdition() );
      out.write(";\r\nvariables[\"SipAdminBase.isAdvanced()\"] = ");
      // The advanced flag is written only in the PBX branch. The SIP-mode block above does not set
      // it.
      out.print( SipAdminBase.isAdvanced() );
      out.write(";\r\nvariables[\"PbxAdminBase.CRT\"] = ");
      out.print( pa_crt == null ? "null" : ("\"" + HtmlUtil.escapeDq( pa_crt ) + "\"")  );
      out.write(";\r\nvariables[\"PbxAdminBase.getUserManagerModelName()\"] = ");
      out.print( um_modelname == null ? "null" : ("\"" + HtmlUtil.escapeDq( um_modelname ) + "\"")  );
      out.write(";\r\nvariables[\"showCopyRight()\"] = ");
      out.print( um_showcopy );
      out.write(";\r\nvariables[\"showWiki()\"] = ");
      out.print( um_showwiki );
      out.write(";\r\nvariables[\"PbxAdminBase.WST\"] = ");
      out.print( um_vendor == null ? "null" : ("\"" + HtmlUtil.escapeDq( um_vendor ) + "\"")  );
      out.write(";\r\nvariables[\"logopath\"] =  ");
      // logopath stays null unless the condition at the skin lookup held, in which case it is the
      // skin's path or the configured logo.path.
      out.print( logopath == null ? "null" : ("\"" + HtmlUtil.escapeDq( logopath ) + "\"")  );
      // show_statusbar is fixed to false here too. The expression after the double slash is only a
      // script comment.
      out.write(";\r\nvariables[\"show_statusbar\"] = false;// variables[\"isPbxSA\"] || variables[\"isTenantAdmin\"];\r\n");
      out.write("\r\n");
}
      // Finishes _onReadyTop. It builds _CONTENT_PAGE from variables, then calls each
      // before-display callback with the Deferred class and keeps any deferred it returns. With no
      // deferreds the body is shown at once. With, say, two deferreds, remain starts at 2 and
      // _showDocumentBody runs only when the second one resolves.
      out.write("\r\n\r\n\t\t\t_CONTENT_PAGE = new SipContentPage(variables);\r\n\t\r\n\t\t\tvar funclen = window.ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS.length;\r\n\t\t\tvar deferreds = [];\r\n\t\t\tfor( var i = 0; i ");
      out.write("< funclen; i++ ){\r\n\t\t\t\tvar func = window.ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS[i];\r\n\t\t\t\tvar deferred = func(DojoDeferred);\r\n\t\t\t\tif( deferred ){\r\n\t\t\t\t\tdeferreds.push( deferred );\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t\tvar deferredCount = deferreds.length;\r\n\t\t\tif( deferredCount == 0 ){\r\n\t\t\t\t_showDocumentBody();\r\n\t\t\t}\r\n\t\t\telse{\r\n\t\t\t\tvar remain = deferredCount;\r\n\t\t\t\tfor( var i = 0; i ");
      // The main require loads the parser, cookie module, content page module and form widgets.
      // Once the DOM is ready and PARSE_ON_LOAD is true, it parses the widgets first and then
      // calls _onReadyTop. DOJO_COOKIE is assigned here, so the cookie helpers work only after
      // this callback has run.
      out.write("< deferredCount; i++ ){\r\n\t\t\t\t\tdeferreds[i].then(\r\n\t\t\t\t\t\tfunction( _ ){\r\n\t\t\t\t\t\t\tremain--;\r\n\t\t\t\t\t\t\tif( remain === 0 ){\r\n\t\t\t\t\t\t\t\t_showDocumentBody();\r\n\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t);\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t}\r\n\r\n\r\n\t\tfunction _showDocumentBody(){\r\n\t\t\trequire( [\"dojo/ready\"],\r\n\t\t\t\tfunction( Ready ){\r\n\t\t\t\t\tReady(\r\n\t\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\t\t_CONTENT_PAGE.onShowDocumentBody();\r\n\t\t\t\t\t\t\tdocument.body.style.display =\"block\";\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t);\r\n\t\t\t\t}\r\n\t\t\t);\r\n\t\t}\r\n\r\n\r\n\r\n\t\t\r\n\t\tPARSE_ON_LOAD =true;\r\n\t\tDOJO_COOKIE = null;\r\n  require( [\"dojo/Deferred\",\"dojo/cookie\",\"dojo/parser\",\"dojo/ready\", \"SipAdmin/SipContentPage\", \"dojo/domReady!\",\"dijit/form/Form\", \"dijit/form/TextBox\", \"dijit/form/CheckBox\",\"dijit/form/Select\",\"dijit/form/MultiSelect\", \"dijit/form/SimpleTextarea\", \"dijit/form/RadioButton\"],\r\n\tfunction( DojoDeferred, DojoCookie, Parser, Ready,  SipContentPage, domReady ){\r\n\t\t\t\tDOJO_COOKIE = DojoCookie;\r\n\t\t\t\tReady(\r\n\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\tif( PARSE_ON_LOAD === true ){\r\n\t\t\t\t\t\t\tParser.parse().then( \r\n\t\t\t\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\t\t\t\t_onReadyTop(SipContentPage, DojoDeferred);\r\n");
      // go, submitForm, windowOpen and the other helpers all forward to _CONTENT_PAGE. That
      // variable stays null until _onReadyTop has run, so calling them earlier fails on null.
      out.write("\t\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t\t);\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t\telse{\r\n\t\t\t\t\t\t\t_onReadyTop(SipContentPage, DojoDeferred );\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t}\r\n\t\t\t\t);\r\n\r\n\t});\r\n\r\n\r\n\tfunction go( s, openTarget  ){\r\n\t\t\t_CONTENT_PAGE.go( s, openTarget );\r\n\t}\r\n\r\n\tfunction go_u( s, user ){\r\n\t\tvar url = \"bean=\" + s + \"&user=\" + user;\r\n\t\t_CONTENT_PAGE.go( url, \"_self\");\r\n\t}\r\n\r\n\tfunction submitForm(f){\r\n\t\t_CONTENT_PAGE.submitForm(f);\r\n\t}\r\n\t\r\n\tfunction windowOpen( url, name, features ){\r\n\t\t_CONTENT_PAGE.windowOpen( url, name, features );\r\n\t}\r\n\r\n\tfunction toGateUrl( queryOrGateUrl ){\r\n\t\treturn _CONTENT_PAGE.toGateUrl( queryOrGateUrl );\r\n\t}\r\n\r\n\tfunction addCommonParamsToString( s ){\r\n\t\treturn _CONTENT_PAGE.addCommonParamsToString( s );\r\n\t}\r\n\t\r\n\tfunction setCommonParamsToMap( oMap ){\r\n\t\t_CONTENT_PAGE.setCommonParamsToMap( oMap );\r\n\t}\r\n\t\r\n\tfunction setSaOpenPage( b ){\r\n\t\tDOJO_COOKIE(\"");
      // The cookie name prefix depends on bPbx. PBX and SIP mode therefore remember the last
      // opened admin, domain and user pages under separate cookies, each with a 90-day expiry.
      out.print( SipAdminBase.bPbx ? "pbx_lastbean_admin" : "sip_lastbean_admin" );
      out.write("\"  + _cookie_suffix ,b, {expires:90} );\r\n\t}\r\n\t\r\n\tfunction setDomainOpenPage( b ){\r\n\t\tDOJO_COOKIE( \"");
      out.print( SipAdminBase.bPbx ? "pbx_lastbean_domain" : "sip_lastbean_domain" );
      out.write("\" + _cookie_suffix,b, {expires:90});\r\n\t}\r\n\r\n\tfunction setUserOpenPage( b ){\r\n\t\tDOJO_COOKIE( \"");
      out.print( SipAdminBase.bPbx ? "pbx_lastbean_user" : "sip_lastbean_user" );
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
                // A fourth lookup, cast to SipAdminBase. getMenu(1) returns the top-level menu
                // key, and every selected flag in the side menu is computed by comparing against
                // it.
                SipAdminBase menuBean = (SipAdminBase) Bean.getBean(request, response);

                String topMenu = menuBean.getMenu(1);
                menuBean.getMenu(2);
                menuBean.getUser();
              
      out.write("\r\n");
                // Both branches write only a commented-out stylesheet link inside the script. The
                // only thing that changes is which commented text appears; no stylesheet is loaded
                // either way.
                if(SipAdminBase.bPbx){
              
      out.write("\r\n");
      out.write("<!--");
      out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/PbxMenu.css\" />-->\r\n");
                }else{
              
      out.write("\r\n");
      out.write("<!--");
      out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/SipMenu.css\" />-->\r\n");
                }
              
      // Defines the helper that appends one item to a category's items array. When menuId is
      // missing it falls back to the link, so addSidemenuCategoryItem("x", "X", ar) stores menu_id
      // "x". Every call below passes an explicit id in the form link@category.
      out.write("\r\n\r\nfunction addSidemenuCategoryItem( link, content, ar, menuId, selected ){\r\n\tif( !menuId ){\r\n\t\tmenuId = link;\r\n\t}\r\n\tvar item ={\r\n\t\tmenu_id : menuId,\r\n\t\tcontent : content,\r\n\t\tlink : link,\r\n\t\tselected : selected\r\n\t};\r\n\tar.push( item );\r\n}\r\n\r\n");
                // In PBX mode one extra category is pushed first. It is a tenant category when the
                // PBX is multi-tenant and a user category otherwise. Both start with an empty
                // items array.
                if(SipAdminBase.bPbx){
            
      out.write("\r\n\r\n\t");

                  if(SipAdminBase.pbxBean.isMT()){
                
      out.write("\r\n\t\t//showTenants\t\t\r\n\t\tvar itemsTenant = [];\r\n\t\tvar mTenant = {\r\n\t\t\tcategory_id : \"tenantmenu\",\r\n\t\t\ttitle : \"");
      out.print(HtmlUtil.escapeDq(SipAdminBase.pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.TENANT",menuBean)));
      out.write("\",\r\n\t\t\t//toggleable : true,\r\n\t\t\titems : itemsTenant\r\n\t\t};\r\n\t\t_SIDEMENU_CATEGORIES.push( mTenant );\r\n\r\n\t");
                  }
                  else{
                
      out.write("\r\n\t//showUsers\r\n\t\tvar itemsUser = [];\r\n\t\tvar mUser = {\r\n\t\t\tcategory_id : \"usermenu\",\r\n\t\t\ttitle : \"");
      out.print(HtmlUtil.escapeDq(SipAdminBase.pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.USER",menuBean)));
      out.write("\",\r\n\t\t\titems : itemsUser\r\n\t\t};\r\n\t\t_SIDEMENU_CATEGORIES.push( mUser );\r\n");
                  }
                
      out.write("\r\n\r\n\r\n//hideDropdown tenant & user\r\n\r\n\r\n");
                                        }
                
      out.write("\r\n\r\n");
      out.write("<!-- column left -->\r\n");
                // PBX side menu. The single-tenant and multi-tenant blocks test isMT() separately,
                // so for a stable isMT() exactly one of them runs.
                if(SipAdminBase.bPbx){
                  if(!SipAdminBase.pbxBean.isMT()){
                    // PBX side menu, single tenant
                    request.setAttribute("_jsp_topmenu", topMenu);
                    request.setAttribute("_jsp_t_user", "");
                    request.setAttribute("_jsp_t_tenant", "");
                    request.setAttribute("_jsp_pbx_bean", SipAdminBase.pbxBean);
                    request.setAttribute("_jsp_pbx_menu","sa_single");
                
      out.write("\t\t\r\n\t");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
                    // Reads back the values stored just above: the menu kind, the selected top
                    // menu, the tenant and the PbxBean.
                    String pbxMenu = (String) request.getAttribute("_jsp_pbx_menu");
                    Bean pageBean = Bean.getBean(request, response);
                    String selectedMenu = (String) request.getAttribute("_jsp_topmenu");
                    String tenant = (String) request.getAttribute("_jsp_t_tenant");
                    // A missing tenant becomes an empty string. The multi-tenant branch can then
                    // call tenant.length() without a null check.
                    if (tenant == null) {
                        tenant = "";
                    }
                    PbxBean topPbxBean = (PbxBean) request.getAttribute("_jsp_pbx_bean");
                    // The per-item toggles below read menu.* keys from these properties. Each
                    // getProperty call supplies its own default, so a missing key never yields
                    // null.
                    Properties pbxProp = topPbxBean.getPbxProp();
      out.write("\r\n\r\n        ");
                    // The menu kind was set to sa_single just above, so this branch writes the
                    // single-tenant PBX category.
                    if ("sa_single".equals(pbxMenu)) {
      out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
      out.print(HtmlUtil.escapeDq(topPbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", pageBean)));
      out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\t\t\t\r\n\t\t\t");
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");
      out.print(HtmlUtil.escapeDq(topPbxBean.getMessage("jsp.pbxadmin.web.PbxUserList.TITLE", pageBean)));
      out.write("\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", ");
      // Each item's selected flag is true only when the top menu key equals that item's key. For
      // example, topMenu pbx_extension marks only the extension item as selected.
      out.print("pbx_extension".equals(selectedMenu));
      out.write(" );\r\n\t\t\t\t");
                        // The item is shown when isSA(pageBean) is true or menu.prompt is "0". The
                        // default is "1", so without the property a user for whom isSA is false
                        // does not get the prompts item.
                        if (topPbxBean.isSA(pageBean) || "0".equals(pbxProp.getProperty("menu.prompt", "1"))) {
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");
      out.print(HtmlUtil.escapeDq(topPbxBean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", pageBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", ");
      out.print("pbx_prompt".equals(selectedMenu));
      out.write(" );\r\n\t\t\t\t");
                        }
      out.write("\r\n\t\t\t\t");
                        if (topPbxBean.isSA(pageBean) || "0".equals(pbxProp.getProperty("menu.ars", "1"))) {
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
      out.print(HtmlUtil.escapeDq(topPbxBean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", pageBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
      out.print("pbx_ars".equals(selectedMenu));
      out.write(" );\r\n\t\t\t\t");
                        }
      out.write("\r\n\t\t\t\t");
                        // menu.did defaults to "0", unlike prompt and ars. The DID item is
                        // therefore shown to every user unless the property is set to some other
                        // value.
                        if (topPbxBean.isSA(pageBean) || "0".equals(pbxProp.getProperty("menu.did", "0"))) {
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");
      out.print(HtmlUtil.escapeDq(topPbxBean.getMessage("jsp.pbxadmin.web.PbxRouteDid.TITLE", pageBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", ");
      out.print("pbx_did".equals(selectedMenu));
      out.write(" );\r\n\t\t\t\t");
                        }
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");
      out.print(HtmlUtil.escapeDq(topPbxBean.getMessage("jsp.pbxadmin.web.PbxCallStatus.TITLE", pageBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", ");
      out.print("pbx_admin_callstatus".equals(selectedMenu));
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");
      out.print(HtmlUtil.escapeDq(topPbxBean.getMessage("jsp.pbxadmin.web.PbxAdminLog.TITLE", pageBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", ");
      out.print("pbx_admin_log".equals(selectedMenu));
      out.write(" );\r\n\t\t\t\t");
                        // menu.notes also defaults to "0", so the notes item is shown unless the
                        // property is set to something else or isSA(pageBean) is true.
                        if (topPbxBean.isSA(pageBean) || "0".equals(pbxProp.getProperty("menu.notes", "0"))) {
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");
      out.print(HtmlUtil.escapeDq(topPbxBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", pageBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", ");
      out.print("pbx_note".equals(selectedMenu));
      out.write(" );\r\n\t\t\t\t");
                        }
      out.write("\r\n\t\t\t\t");
                        // The IVR item has two checks: IVR must be enabled at all, and then the
                        // usual rule applies, isSA(pageBean) or menu.ivr equal to "0", with a
                        // default of "1".
                        if (topPbxBean.enabledIVR()) {
      out.write("\t\t\t\r\n\t\t\t\t\t");
                            if (topPbxBean.isSA(pageBean) || "0".equals(pbxProp.getProperty("menu.ivr", "1"))) {
      out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
      out.print(HtmlUtil.escapeDq(topPbxBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", pageBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
      out.print("pbx_ivr".equals(selectedMenu));
      out.write(" );\r\n\t\t\t\t\t");
                            }
      out.write("\t\t\t\r\n\t\t\t\t");
                        }
      out.write("\t\t\t\r\n\t\t\t\t");
                        // The options item has no property override; it appears only when
                        // isSA(pageBean) is true.
                        if (topPbxBean.isSA(pageBean)) {
      out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
      out.print(HtmlUtil.escapeDq(topPbxBean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", pageBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
      out.print("pbx_options".equals(selectedMenu));
      out.write(" );\r\n\t\t\t\t");
                        }
                    } else if ("sa_mt".equals(pbxMenu)) {
      out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
      out.print(HtmlUtil.escapeDq(topPbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", pageBean)));
      out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");
      out.print(HtmlUtil.escapeDq(topPbxBean.getMessage("jsp.pbxadmin.web.PbxTenantList.TITLE", pageBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", ");
      out.print("pbx_tenants".equals(selectedMenu));
      out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");
      out.print(HtmlUtil.escapeDq(topPbxBean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", pageBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", ");
      // Prompts and notes are marked selected only when no tenant is set. Here the tenant
      // attribute was stored as an empty string, so the result depends on the top menu key alone.
      out.print("pbx_prompt".equals(selectedMenu) && tenant.length() == 0);
      out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
      out.print(HtmlUtil.escapeDq(topPbxBean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", pageBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
      out.print("pbx_ars".equals(selectedMenu));
      out.write(");\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");
      out.print(HtmlUtil.escapeDq(topPbxBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", pageBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", ");
      out.print("pbx_note".equals(selectedMenu) && tenant.length() == 0);
      out.write(");\r\n\t\t\t");
                        if (topPbxBean.enabledIVR()) {
      out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
      out.print(HtmlUtil.escapeDq(topPbxBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", pageBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
      out.print("pbx_ivr".equals(selectedMenu));
      out.write(");\r\n\t\t\t");
                        }
      out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
      out.print(HtmlUtil.escapeDq(topPbxBean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", pageBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
      out.print("pbx_options".equals(selectedMenu));
      out.write(");\r\n\t");
                    }
      out.write("\r\n\r\n");
      out.write("\r\n");
                  }
                  // Multi-tenant PBX side menu. It repeats the attribute hand-off above with the
                  // menu kind set to sa_mt.
                  if(SipAdminBase.pbxBean.isMT()){
                    // PBX side menu, multi tenant
                    request.setAttribute("_jsp_topmenu", topMenu);
                    request.setAttribute("_jsp_t_user", "");
                    request.setAttribute("_jsp_t_tenant", "");
                    request.setAttribute("_jsp_pbx_bean", SipAdminBase.pbxBean);
                    request.setAttribute("_jsp_pbx_menu","sa_mt");
      out.write("\t\t\t\t\r\n\t\t");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
                    // Reads back the attributes just stored. These overwrite any values left from
                    // the single-tenant block, since both blocks use the same attribute names.
                    String pbxMenu = (String) request.getAttribute("_jsp_pbx_menu");
                    Bean pageBean = Bean.getBean(request, response);
                    String selectedMenu = (String) request.getAttribute("_jsp_topmenu");
                    String tenant = (String) request.getAttribute("_jsp_t_tenant");
                    if (tenant == null) {
                        tenant = "";
                    }
                    PbxBean topPbxBean = (PbxBean) request.getAttribute("_jsp_pbx_bean");
                    Properties pbxProp = topPbxBean.getPbxProp();
      out.write("\r\n\r\n        ");
                    // The menu kind was set to sa_mt just above, so this sa_single branch is
                    // skipped and the sa_mt branch further down writes the menu.
                    if ("sa_single".equals(pbxMenu)) {
      out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
      out.print(HtmlUtil.escapeDq(topPbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", pageBean)));
      out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\t\t\t\r\n\t\t\t");
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");
      out.print(HtmlUtil.escapeDq(topPbxBean.getMessage("jsp.pbxadmin.web.PbxUserList.TITLE", pageBean)));
      out.write("\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", ");
      out.print("pbx_extension".equals(selectedMenu));
      out.write(" );\r\n\t\t\t\t");
                        if (topPbxBean.isSA(pageBean) || "0".equals(pbxProp.getProperty("menu.prompt", "1"))) {
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");
      out.print(HtmlUtil.escapeDq(topPbxBean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", pageBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", ");
      out.print("pbx_prompt".equals(selectedMenu));
      out.write(" );\r\n\t\t\t\t");
                        }
      out.write("\r\n\t\t\t\t");
                        if (topPbxBean.isSA(pageBean) || "0".equals(pbxProp.getProperty("menu.ars", "1"))) {
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
      out.print(HtmlUtil.escapeDq(topPbxBean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", pageBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
      out.print("pbx_ars".equals(selectedMenu));
      out.write(" );\r\n\t\t\t\t");
                        }
      out.write("\r\n\t\t\t\t");
                        if (topPbxBean.isSA(pageBean) || "0".equals(pbxProp.getProperty("menu.did", "0"))) {
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");
      out.print(HtmlUtil.escapeDq(topPbxBean.getMessage("jsp.pbxadmin.web.PbxRouteDid.TITLE", pageBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", ");
      out.print("pbx_did".equals(selectedMenu));
      out.write(" );\r\n\t\t\t\t");
                        }
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");
      out.print(HtmlUtil.escapeDq(topPbxBean.getMessage("jsp.pbxadmin.web.PbxCallStatus.TITLE", pageBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", ");
      out.print("pbx_admin_callstatus".equals(selectedMenu));
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");
      out.print(HtmlUtil.escapeDq(topPbxBean.getMessage("jsp.pbxadmin.web.PbxAdminLog.TITLE", pageBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", ");
      out.print("pbx_admin_log".equals(selectedMenu));
      out.write(" );\r\n\t\t\t\t");
                        if (topPbxBean.isSA(pageBean) || "0".equals(pbxProp.getProperty("menu.notes", "0"))) {
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");
      out.print(HtmlUtil.escapeDq(topPbxBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", pageBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", ");
      out.print("pbx_note".equals(selectedMenu));
      out.write(" );\r\n\t\t\t\t");
                        }
      out.write("\r\n\t\t\t\t");
                        if (topPbxBean.enabledIVR()) {
      out.write("\t\t\t\r\n\t\t\t\t\t");
                            if (topPbxBean.isSA(pageBean) || "0".equals(pbxProp.getProperty("menu.ivr", "1"))) {
      out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
      out.print(HtmlUtil.escapeDq(topPbxBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", pageBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
      out.print("pbx_ivr".equals(selectedMenu));
      out.write(" );\r\n\t\t\t\t\t");
                            }
      out.write("\t\t\t\r\n\t\t\t\t");
                        }
      out.write("\t\t\t\r\n\t\t\t\t");
                        if (topPbxBean.isSA(pageBean)) {
      out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
      out.print(HtmlUtil.escapeDq(topPbxBean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", pageBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
      out.print("pbx_options".equals(selectedMenu));
      out.write(" );\r\n\t\t\t\t");
                        }
                    } else if ("sa_mt".equals(pbxMenu)) {
      out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
      out.print(HtmlUtil.escapeDq(topPbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", pageBean)));
      out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");
      out.print(HtmlUtil.escapeDq(topPbxBean.getMessage("jsp.pbxadmin.web.PbxTenantList.TITLE", pageBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", ");
      out.print("pbx_tenants".equals(selectedMenu));
      out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");
      out.print(HtmlUtil.escapeDq(topPbxBean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", pageBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", ");
      out.print("pbx_prompt".equals(selectedMenu) && tenant.length() == 0);
      out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
      out.print(HtmlUtil.escapeDq(topPbxBean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", pageBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
      out.print("pbx_ars".equals(selectedMenu));
      out.write(");\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");
      out.print(HtmlUtil.escapeDq(topPbxBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", pageBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", ");
      out.print("pbx_note".equals(selectedMenu) && tenant.length() == 0);
      out.write(");\r\n\t\t\t");
                        if (topPbxBean.enabledIVR()) {
      out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
      out.print(HtmlUtil.escapeDq(topPbxBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", pageBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
      out.print("pbx_ivr".equals(selectedMenu));
      out.write(");\r\n\t\t\t");
                        }
      out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
      out.print(HtmlUtil.escapeDq(topPbxBean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", pageBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
      out.print("pbx_options".equals(selectedMenu));
      out.write(");\r\n\t");
                    }
      out.write("\r\n\r\n");
      out.write("\r\n\t");
                  }
                }
                // Administrators get the server-wide SIP menu. Every other login gets the domain
                // menu in the else branch. Both copies take their inputs from the _jsp_sip_*
                // request attributes.
                if (menuBean.isAdmin()) {
                    // SIP side menu for the system administrator
                    request.setAttribute("_jsp_sip_menu", topMenu);
                    request.setAttribute("_jsp_sip_login", "sa");
                    // The PBX and advanced flags are stored as the strings "true" and "false", and
                    // the menu code below compares them with equals("true").
                    request.setAttribute("_jsp_sip_pbx", SipAdminBase.bPbx ? "true" : "false");
                    request.setAttribute("_jsp_sip_advanced", String.valueOf(SipAdminBase.isAdvanced()));
      out.write(" \r\n   ");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
                    String sipMenu = (String) request.getAttribute("_jsp_sip_menu");
                    String sipLogin = (String) request.getAttribute("_jsp_sip_login");
                    String sipAdvanced = (String) request.getAttribute("_jsp_sip_advanced");
                    String sipPbx = (String) request.getAttribute("_jsp_sip_pbx");
                    request.getAttribute("_jsp_sip_domain");
                    Bean pageBean = Bean.getBean(request, response);
                    // This is non-null only when an earlier step stored a PbxBean under this
                    // attribute in the same request, as the PBX side-menu blocks above do.
                    PbxBean menuPbxBean = (PbxBean) request.getAttribute("_jsp_pbx_bean");
                    boolean hideSipServer = false;
                    boolean hideSystem = false;
                    boolean hideMaintenance = false;
                    // When a PbxBean is present and isSA(pageBean) is false, the SIP server,
                    // system and maintenance categories are all hidden. With no PbxBean, all three
                    // stay visible.
                    if (menuPbxBean != null && !menuPbxBean.isSA(pageBean)) {
                        hideSipServer = true;
                        hideSystem = true;
                        hideMaintenance = true;
                    }
                    // The login kind was stored as "sa" just above, so this copy writes the
                    // server-wide categories rather than the domain category.
                    if (false == "domain".equals(sipLogin)) {
                        if (!hideSipServer) {
      out.write("\r\n\t\t\tvar itemsSipserver = [];\r\n\t\t\tvar mSipServer = {\r\n\t\t\t\tcategory_id : \"sipservermenu\",\r\n\t\t\t\ttitle : \"SIP SERVER\",\r\n\t\t\t\ttoggleable : false,\r\n\t\t\t\titems : itemsSipserver\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mSipServer );\r\n\t\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.RegisterdList\",  \"Registered Clients\", itemsSipserver, \"sipadmin.web.RegisterdList@sipservermenu\",  ");
      out.print("sip_registered".equals(sipMenu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  ");
      out.print("sip_sessions".equals(sipMenu));
      out.write(");\r\n\t\r\n\t\t\t");
                            // The User Authentication item is added only when
                            // SipAdminBase.isUseAuthDb() returns true.
                            if (SipAdminBase.isUseAuthDb()) {
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList\",  \"User Authentication\", itemsSipserver, \"sipadmin.web.SvUsersList@sipservermenu\",  ");
      out.print("sip_users".equals(sipMenu));
      out.write(");\r\n\t\t\t");
                            }
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DialPlan\",  \"Dial Plan\", itemsSipserver, \"sipadmin.web.DialPlan@sipservermenu\",  ");
      out.print("sip_dialplan".equals(sipMenu));
      out.write(");\r\n\t\t\t\t\t   \r\n\t\t\t");
                            // Aliases are listed when not in PBX mode, or in PBX mode with the
                            // advanced flag. For example, sipPbx "true" with sipAdvanced "false"
                            // leaves the item out.
                            if (false == "true".equals(sipPbx) || "true".equals(sipAdvanced)) {
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.AliasList\",  \"Aliases\", itemsSipserver, \"sipadmin.web.AliasList@sipservermenu\",  ");
      out.print("sip_alias".equals(sipMenu));
      out.write(");\r\n\t\t\t");
                            }
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionLogSelect\",  \"Logs\", itemsSipserver, \"sipadmin.web.SessionLogSelect@sipservermenu\",  ");
      out.print("sip_log".equals(sipMenu));
      out.write(");\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.PnDeviceList\",  \"Push Notification\",  itemsSipserver, \"sipadmin.web.PnDeviceList@sipservermenu\",  ");
      out.print("sip_pn".equals(sipMenu));
      out.write(" );\r\n\t\t\t");
                            // The Domains item appears in the SIP server category only outside PBX
                            // mode.
                            if (false == "true".equals(sipPbx)) {
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Domain\",  \"Domains\", itemsSipserver, \"sipadmin.web.Domain@sipservermenu\",  ");
      out.print("sip_domain".equals(sipMenu));
      out.write(" );\r\n\t\t\t");
                            }
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Configuration\",  \"Configuration\", itemsSipserver, \"sipadmin.web.Configuration@sipservermenu\",  ");
      out.print("sip_conf".equals(sipMenu));
      out.write(");\r\n\t");
                        }
      out.write("\r\n\t\t\r\n\t");
                        // PBX mode uses the PBX status, sync and invoker pages, and can hide the
                        // system and maintenance categories. SIP mode always writes both
                        // categories with the SIP pages.
                        if ("true".equals(sipPbx)) {
                            if (!hideSystem) {
      out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxServerStatus\",  \"Status\", itemsSystemmenu, \"pbxadmin.web.PbxServerStatus@system\",  ");
      out.print("status".equals(sipMenu));
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
      out.print("blocklist".equals(sipMenu));
      out.write(");\r\n\t\t\t\t");
                                // The Provisioning item appears only when Provisioning.isEnable()
                                // is true. The same check guards it in every branch.
                                if (Provisioning.isEnable()) {
      out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
      out.print("provisioning".equals(sipMenu));
      out.write("); \r\n\t\t\t    ");
                                }
      out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
      out.print("openflow".equals(sipMenu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxAutoSync\",  \"Redundancy\", itemsSystemmenu, \"pbxadmin.web.PbxAutoSync@system\",  ");
      out.print("redundancy".equals(sipMenu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
      out.print("tools".equals(sipMenu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
      out.print("diagnostics".equals(sipMenu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
      out.print("sysadmin".equals(sipMenu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
      out.print("email".equals(sipMenu));
      out.write(");\r\n\t\t\t\t\r\n\t\t");
                            }
      out.write("\r\n\t\t");
                            if (!hideMaintenance) {
      out.write("\t\t\t\t\t\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxInvoker\", \"Start/Shutdown\", itemsMaintemenu, \"pbxadmin.web.PbxInvoker@maintenance\", ");
      out.print("start_shutdown".equals(sipMenu));
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxManage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"pbxadmin.web.PbxManage&page=backup@maintenance\",  ");
      out.print("software".equals(sipMenu));
      out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"pbxadmin.web.PbxSettings\",  \"Settings\", itemsMaintemenu, \"pbxadmin.web.PbxSettings@maintenance\",  ");
      out.print("m_settings".equals(sipMenu));
      out.write(" ); \r\n\t\t\t");
                            }
                        } else {
      out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerStatus\",  \"Status\", itemsSystemmenu, \"sipadmin.web.ServerStatus@system\",  ");
      out.print("status".equals(sipMenu));
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
      // The block-list item is selected by the key sip_blocklist here, while the PBX branch
      // matches blocklist. The key that works depends on the mode.
      out.print("sip_blocklist".equals(sipMenu));
      out.write(");\r\n\t\t\t\t");
                            if (Provisioning.isEnable()) {
      out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
      out.print("provisioning".equals(sipMenu));
      out.write("); \r\n\t\t\t    ");
                            }
      out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
      out.print("openflow".equals(sipMenu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SipAutoSync\",  \"Redundancy\", itemsSystemmenu, \"sipadmin.web.SipAutoSync@system\",  ");
      out.print("redundancy".equals(sipMenu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
      out.print("tools".equals(sipMenu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
      out.print("diagnostics".equals(sipMenu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
      out.print("sysadmin".equals(sipMenu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
      out.print("email".equals(sipMenu));
      out.write(");\r\n\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\t//open : false,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerInvoker\",  \"Start/Shutdown\", itemsMaintemenu, \"sipadmin.web.ServerInvoker@maintenance\",  ");
      out.print("start_shutdown".equals(sipMenu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Manage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"sipadmin.web.Manage&page=backup@maintenance\",  ");
      out.print("software".equals(sipMenu));
      out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"sipadmin.web.SipSettings\",  \"Settings\", itemsMaintemenu, \"sipadmin.web.SipSettings@maintenance\",  ");
      out.print("m_settings".equals(sipMenu));
      out.write(" );\r\n\t\t");
                        }
                    } else {
                        // Domain menu. The process domain, if any, is carried into the item links
                        // so the target pages open for that domain.
                        String processDomainName = null;
                        SipAdminBase domainBase = (SipAdminBase) pageBean;
                        // The null check covers a null bean. A bean of another type would fail at
                        // the cast on the line above instead.
                        if (domainBase != null) {
                            processDomainName = domainBase.getProcessDomain();
                        }
                        String domainParam;
                        if (processDomainName == null) {
                            domainParam = "";
                        } else {
                            // The domain is URL-encoded as UTF-8 and appended as a query
                            // parameter. A null domain gives an empty suffix, and the links then
                            // carry no domain.
                            domainParam = "&_prdomain=" + NetUtil.encodeURLParam(processDomainName, "UTF-8");
                        }
      out.write("\r\n\t\tvar itemsDomain = [];\r\n\t\tvar mDomain = {\r\n\t\t\tcategory_id : \"domainmenu\",\r\n\t\t\ttitle : \"Domain\",\r\n\t\t\t//\"toggleable\" : true,\r\n\t\t\t\"items\" : itemsDomain\r\n\t\t}\r\n\t\t_SIDEMENU_CATEGORIES.push( mDomain );\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList");
      out.print(domainParam);
      out.write("\",  \"User Authentication\", itemsDomain, \"sipadmin.web.SvUsersList@domainmenu\",  ");
      out.print("sip_users".equals(sipMenu));
      out.write(");\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.DomainEdit");
      out.print(domainParam);
      out.write("\",  \"Domains\", itemsDomain, \"sipadmin.web.DomainEdit@domainmenu\",  ");
      out.print("sip_domain".equals(sipMenu));
      out.write(");\r\n\t\t");
                        if (Provisioning.isEnable()) {
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsDomain, \"sipadmin.web.ProvisioningDevices@domainmenu\", ");
      out.print("provisioning".equals(sipMenu));
      out.write("); \r\n\t\t");
                        }
      out.write("\r\n\t\t");
                    }
      out.write("\r\n");
      out.write("\r\n");
                } else {
                    // SIP side menu for a domain login
                    request.setAttribute("_jsp_sip_menu", topMenu);
                    // Domain login. The login kind is "domain" and the login domain is stored as
                    // well, so the shared menu code below takes its domain branch.
                    request.setAttribute("_jsp_sip_login", "domain");
                    request.setAttribute("_jsp_sip_pbx", SipAdminBase.bPbx ? "true" : "false");
                    request.setAttribute("_jsp_sip_domain", menuBean.getLoginDomain());
      out.write("\t\t\t   \r\n   ");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
                    String sipMenu = (String) request.getAttribute("_jsp_sip_menu");
                    String sipLogin = (String) request.getAttribute("_jsp_sip_login");
                    String sipAdvanced = (String) request.getAttribute("_jsp_sip_advanced");
                    String sipPbx = (String) request.getAttribute("_jsp_sip_pbx");
                    request.getAttribute("_jsp_sip_domain");
                    Bean pageBean = Bean.getBean(request, response);
                    PbxBean menuPbxBean = (PbxBean) request.getAttribute("_jsp_pbx_bean");
                    boolean hideSipServer = false;
                    boolean hideSystem = false;
                    boolean hideMaintenance = false;
                    // Same hiding rule as in the administrator copy. It depends only on whether a
                    // PbxBean was stored in the request and on its isSA check.
                    if (menuPbxBean != null && !menuPbxBean.isSA(pageBean)) {
                        hideSipServer = true;
                        hideSystem = true;
                        hideMaintenance = true;
                    }
                    // The login kind was stored as "domain" just above, so this condition is false
                    // and the domain category further down is written.
                    if (false == "domain".equals(sipLogin)) {
                        if (!hideSipServer) {
      out.write("\r\n\t\t\tvar itemsSipserver = [];\r\n\t\t\tvar mSipServer = {\r\n\t\t\t\tcategory_id : \"sipservermenu\",\r\n\t\t\t\ttitle : \"SIP SERVER\",\r\n\t\t\t\ttoggleable : false,\r\n\t\t\t\titems : itemsSipserver\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mSipServer );\r\n\t\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.RegisterdList\",  \"Registered Clients\", itemsSipserver, \"sipadmin.web.RegisterdList@sipservermenu\",  ");
      out.print("sip_registered".equals(sipMenu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  ");
      out.print("sip_sessions".equals(sipMenu));
      out.write(");\r\n\t\r\n\t\t\t");
                            if (SipAdminBase.isUseAuthDb()) {
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList\",  \"User Authentication\", itemsSipserver, \"sipadmin.web.SvUsersList@sipservermenu\",  ");
      out.print("sip_users".equals(sipMenu));
      out.write(");\r\n\t\t\t");
                            }
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DialPlan\",  \"Dial Plan\", itemsSipserver, \"sipadmin.web.DialPlan@sipservermenu\",  ");
      out.print("sip_dialplan".equals(sipMenu));
      out.write(");\r\n\t\t\t\t\t   \r\n\t\t\t");
                            if (false == "true".equals(sipPbx) || "true".equals(sipAdvanced)) {
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.AliasList\",  \"Aliases\", itemsSipserver, \"sipadmin.web.AliasList@sipservermenu\",  ");
      out.print("sip_alias".equals(sipMenu));
      out.write(");\r\n\t\t\t");
                            }
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionLogSelect\",  \"Logs\", itemsSipserver, \"sipadmin.web.SessionLogSelect@sipservermenu\",  ");
      out.print("sip_log".equals(sipMenu));
      out.write(");\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.PnDeviceList\",  \"Push Notification\",  itemsSipserver, \"sipadmin.web.PnDeviceList@sipservermenu\",  ");
      out.print("sip_pn".equals(sipMenu));
      out.write(" );\r\n\t\t\t");
                            if (false == "true".equals(sipPbx)) {
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Domain\",  \"Domains\", itemsSipserver, \"sipadmin.web.Domain@sipservermenu\",  ");
      out.print("sip_domain".equals(sipMenu));
      out.write(" );\r\n\t\t\t");
                            }
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Configuration\",  \"Configuration\", itemsSipserver, \"sipadmin.web.Configuration@sipservermenu\",  ");
      out.print("sip_conf".equals(sipMenu));
      out.write(");\r\n\t");
                        }
      out.write("\r\n\t\t\r\n\t");
                        if ("true".equals(sipPbx)) {
                            if (!hideSystem) {
      out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxServerStatus\",  \"Status\", itemsSystemmenu, \"pbxadmin.web.PbxServerStatus@system\",  ");
      out.print("status".equals(sipMenu));
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
      out.print("blocklist".equals(sipMenu));
      out.write(");\r\n\t\t\t\t");
                                if (Provisioning.isEnable()) {
      out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
      out.print("provisioning".equals(sipMenu));
      out.write("); \r\n\t\t\t    ");
                                }
      out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
      out.print("openflow".equals(sipMenu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxAutoSync\",  \"Redundancy\", itemsSystemmenu, \"pbxadmin.web.PbxAutoSync@system\",  ");
      out.print("redundancy".equals(sipMenu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
      out.print("tools".equals(sipMenu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
      out.print("diagnostics".equals(sipMenu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
      out.print("sysadmin".equals(sipMenu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
      out.print("email".equals(sipMenu));
      out.write(");\r\n\t\t\t\t\r\n\t\t");
                            }
      out.write("\r\n\t\t");
                            if (!hideMaintenance) {
      out.write("\t\t\t\t\t\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxInvoker\", \"Start/Shutdown\", itemsMaintemenu, \"pbxadmin.web.PbxInvoker@maintenance\", ");
      out.print("start_shutdown".equals(sipMenu));
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxManage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"pbxadmin.web.PbxManage&page=backup@maintenance\",  ");
      out.print("software".equals(sipMenu));
      out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"pbxadmin.web.PbxSettings\",  \"Settings\", itemsMaintemenu, \"pbxadmin.web.PbxSettings@maintenance\",  ");
      out.print("m_settings".equals(sipMenu));
      out.write(" ); \r\n\t\t\t");
                            }
                        } else {
      out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerStatus\",  \"Status\", itemsSystemmenu, \"sipadmin.web.ServerStatus@system\",  ");
      out.print("status".equals(sipMenu));
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
      out.print("sip_blocklist".equals(sipMenu));
      out.write(");\r\n\t\t\t\t");
                            if (Provisioning.isEnable()) {
      out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
      out.print("provisioning".equals(sipMenu));
      out.write("); \r\n\t\t\t    ");
                            }
      out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
      out.print("openflow".equals(sipMenu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SipAutoSync\",  \"Redundancy\", itemsSystemmenu, \"sipadmin.web.SipAutoSync@system\",  ");
      out.print("redundancy".equals(sipMenu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
      out.print("tools".equals(sipMenu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
      out.print("diagnostics".equals(sipMenu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
      out.print("sysadmin".equals(sipMenu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
      out.print("email".equals(sipMenu));
      out.write(");\r\n\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\t//open : false,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerInvoker\",  \"Start/Shutdown\", itemsMaintemenu, \"sipadmin.web.ServerInvoker@maintenance\",  ");
      out.print("start_shutdown".equals(sipMenu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Manage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"sipadmin.web.Manage&page=backup@maintenance\",  ");
      out.print("software".equals(sipMenu));
      out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"sipadmin.web.SipSettings\",  \"Settings\", itemsMaintemenu, \"sipadmin.web.SipSettings@maintenance\",  ");
      out.print("m_settings".equals(sipMenu));
      out.write(" );\r\n\t\t");
                        }
                    } else {
                        // Builds the same domain parameter as in the administrator copy: it is
                        // empty when there is no process domain, otherwise it is the URL-encoded
                        // domain.
                        String processDomainName = null;
                        SipAdminBase domainBase = (SipAdminBase) pageBean;
                        if (domainBase != null) {
                            processDomainName = domainBase.getProcessDomain();
                        }
                        String domainParam;
                        if (processDomainName == null) {
                            domainParam = "";
                        } else {
                            domainParam = "&_prdomain=" + NetUtil.encodeURLParam(processDomainName, "UTF-8");
                        }
      out.write("\r\n\t\tvar itemsDomain = [];\r\n\t\tvar mDomain = {\r\n\t\t\tcategory_id : \"domainmenu\",\r\n\t\t\ttitle : \"Domain\",\r\n\t\t\t//\"toggleable\" : true,\r\n\t\t\t\"items\" : itemsDomain\r\n\t\t}\r\n\t\t_SIDEMENU_CATEGORIES.push( mDomain );\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList");
      out.print(domainParam);
      out.write("\",  \"User Authentication\", itemsDomain, \"sipadmin.web.SvUsersList@domainmenu\",  ");
      out.print("sip_users".equals(sipMenu));
      out.write(");\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.DomainEdit");
      out.print(domainParam);
      out.write("\",  \"Domains\", itemsDomain, \"sipadmin.web.DomainEdit@domainmenu\",  ");
      out.print("sip_domain".equals(sipMenu));
      out.write(");\r\n\t\t");
                        if (Provisioning.isEnable()) {
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsDomain, \"sipadmin.web.ProvisioningDevices@domainmenu\", ");
      out.print("provisioning".equals(sipMenu));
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
      // datestring is placed inside a single-quoted script string. An empty value makes the date
      // picker open on the current date; any other value is parsed with new Date.
      out.write("<script>\r\n\tvar datetextbox = null;\r\n\tvar datestring = '");
      out.print(provisioningLog.datestring);
      // Defines the form helpers and registers a before-display callback. The callback builds the
      // DateTextBox and resolves its deferred, so the body appears only after the picker exists.
      // onChangeDate ignores invalid input, formats the date as year/month/day with two-digit
      // month and day (month index 2 becomes 03, day 5 becomes 05), resets the page to 1 and
      // submits the date operation.
      out.write("';\r\n\r\n\r\n\tfunction _submitForm(operation)\r\n\t{\r\n\t\tdocument.form.operation.value = operation;\r\n\t\tsubmitForm( document.form );\r\n\t}\r\n\r\n\r\n\tfunction onClickPage(page)\r\n\t{\r\n\t\tdocument.form.page.value = page;\r\n\r\n\t\t_submitForm('page');\r\n\t}\r\n\r\n\r\n\tfunction onChangeDate(value)\r\n\t{\r\n\t\tif(!datetextbox.isValid()){\r\n\t\t\treturn;\r\n\t\t}\r\n\r\n\t\tvar temp = value.getFullYear();\r\n\t\ttemp += '/' + ('0' + (value.getMonth() + 1)).slice(-2);\r\n\t\ttemp += '/' + ('0' + value.getDate()).slice(-2);\r\n\t\tdocument.form.date.value = temp;\r\n\r\n\t\tdocument.form.page.value = 1;\r\n\r\n\t\t_submitForm('date');\r\n\t}\r\n\r\n\r\n\tREGISTRY = null;\r\n\taddOnBeforeDisplay(\r\n\t\tfunction( DojoDeferred ){\r\n\t\t\tvar defe = new DojoDeferred();\r\n\t\t\trequire(\r\n\t\t\t\t[\r\n\t\t\t\t \t\"dijit/registry\",\r\n\t\t\t\t \t\"dijit/form/DateTextBox\"\r\n\t\t\t \t],\r\n\t\t\t\tfunction(\r\n\t\t\t\t\tRegistry,\r\n\t\t\t\t\tDateTextBox\r\n\t\t\t\t){\r\n\t\t\t\t\tREGISTRY = Registry;\r\n\r\nvar date = ('' == datestring ? new Date() : new Date(datestring));\r\ndatetextbox = new DateTextBox({value: date}, \"datetextbox\");\r\ndatetextbox.on('change', onChangeDate);\r\ndatetextbox.startup();\r\n");
      out.write("\r\n\t\t\t\t\tdefe.resolve();\r\n\t\t\t\t}\r\n\t\t\t);\r\n\t\t\treturn defe;\r\n\t\t}\r\n\t);\r\n");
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
      // A fifth lookup. getMenu(1) selects which tab set is written, and getMenu(2) names the tab
      // to mark in setTabMenu.
      SipAdminBase rightTopBean = (SipAdminBase) Bean.getBean(request, response);

      String menu = rightTopBean.getMenu(1);
      String submenu = rightTopBean.getMenu(2);

      out.write("\r\n");
      // tabMenuData starts as an empty array. Top menus with no branch below, and the registered
      // menu when manual registration is off, therefore pass no tabs.
      out.write("<script type=\"text/javascript\">\r\n\tvar tabMenuData = [];\r\n");
      out.write("</script>\r\n");

      // The status tabs depend on the mode: two tabs in SIP mode, four in PBX mode, with the PBX
      // and media server tabs placed first.
      if ("status".equals(menu)) {
            if (!SipAdminBase.bPbx) {
        
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"SIP Server\",id:\"serverstatus\",bean:\"sipadmin.web.ServerStatus\"},\r\n        \t{name:\"System\",id:\"system_status\",bean:\"sipadmin.web.SystemStatus\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
            } else {
        
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n            \t{name:\"PBX\",id:\"pbx_status\",bean:\"pbxadmin.web.PbxServerStatus\"},\r\n            \t{name:\"Media Server\",id:\"ms_status\",bean:\"pbxadmin.web.PbxServerStatus&page=ms\"},\r\n            \t{name:\"SIP Server\",id:\"serverstatus\",bean:\"sipadmin.web.ServerStatus\"},\r\n            \t{name:\"System\",id:\"system_status\",bean:\"sipadmin.web.SystemStatus\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
            }
      } else if ("sip_registered".equals(menu)) {
            // A Manual Register tab is added only when the current user's configuration has
            // sipadmin.reg.manual set to "true". A null configuration or any other value leaves
            // tabMenuData empty.
            Properties currentUserConfigProp = SipAdminBase.getCurrentUserConfigProperties();
            String flag = null;
            if (currentUserConfigProp != null) {
                flag = currentUserConfigProp.getProperty("sipadmin.reg.manual");
            }
            if ( "true".equals( flag ) ) {
          
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Registered Clients\",id:\"list\",bean:\"sipadmin.web.RegisterdList\"},\r\n\t\t\t{name:\"Manual Register\",id:\"new\",bean:\"sipadmin.web.RegisterNew\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
            }
      } else if ("sip_dialplan".equals(menu)) {
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Rules\",id:\"dialplan\",bean:\"sipadmin.web.DialPlan\"},\r\n\t\t\t{name:\"Preliminary\",id:\"pre_dialplan\",bean:\"sipadmin.web.DialPlan&type=1\"},\r\n\t\t\t{name:\"History\",id:\"dialplan_history\",bean:\"sipadmin.web.DialPlanHistory\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.DialPlanImport\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n\r\n");
      } else if ("sip_alias".equals(menu)) {
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Aliases\",id:\"alias\",bean:\"sipadmin.web.AliasList\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.AliasImport\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
      } else if ("sip_users".equals(menu)) {
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"User Authentication\",id:\"users\",bean:\"sipadmin.web.SvUsersList\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.SvUsersImport\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
      } else if ("sip_conf".equals(menu)) {
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\t");

                  // count puts commas between entries: the first entry gets none and every later
                  // one is preceded by a comma. For example, two configuration sections plus
                  // Advanced give conf0, conf1, conf_ex with two commas between them and none
                  // before the first.
                  int count = 0;
              
      out.write("\r\n\t\tvar tabMenuData = [[\r\n\t\t\t");
      // One tab per configuration section. Each tab's id and submenu parameter carry the section
      // index i, and its name comes from Configuration.ptitle[i].
      for(int i=0; i<Configuration.getConfCount(); i++){
                    if(count++ == 0){}else{out.print(",");}
        
      out.write("\r\n\t\t\t\t{name:\"");
      out.print( Configuration.ptitle[i]);
      out.write("\",id:\"");
      out.print( "conf"+ i );
      out.write("\",bean:\"sipadmin.web.Configuration&submenu=");
      out.print(i);
      out.write("\"}\r\n\t\t\t");
      }
      out.write("\r\n\t\t\t");
      // The Advanced tab goes through the same count check. If there are no configuration
      // sections, it still gets no leading comma.
      if(SipAdminBase.isEnabledAdvanced()){
                    if(count++ == 0){}else{out.print(",");}
        
      out.write("\r\n\t\t\t\t{name:\"Advanced\",id:\"conf_ex\",bean:\"sipadmin.web.ExConfig\"}\r\n\t\t\t");
      }
      out.write("\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n\r\n");
      } else if ("redundancy".equals(menu)) {
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t");
// Only the Auto Sync tab differs by mode. Mirroring and Heartbeat are written in both modes.
if(SipAdminBase.bPbx){
      out.write("\r\n\t\t\t\t{name:\"Auto Sync\",id:\"autosync\",bean:\"pbxadmin.web.PbxAutoSync\"},\r\n\t\t\t");
}else{
      out.write("\r\n\t\t\t\t{name:\"Auto Sync\",id:\"sip_autosync\",bean:\"sipadmin.web.SipAutoSync\"},\r\n\t\t\t");
}
      out.write("\r\n\t\t\t{name:\"Mirroring\",id:\"sip_mirroring\",bean:\"sipadmin.web.Redundancy\"},\r\n\t\t\t{name:\"Heartbeat\",id:\"sip_heartbeat\",bean:\"sipadmin.web.Heartbeat\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n\t");
      } else if ("sip_log".equals(menu)) {
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Session logs\",id:\"sip_sessionlogselect\",bean:\"sipadmin.web.SessionLogSelect\"},\r\n\t\t\t{name:\"Error logs\",id:\"sip_errorlogselect\",bean:\"sipadmin.web.ErrorLogSelect\"},\r\n\t\t\t{name:\"Blocked logs\",id:\"sip_blockedlogselect\",bean:\"sipadmin.web.BlockedLogSelect\"},\r\n\t\t\t{name:\"Push Notification logs\",id:\"sip_pnlogselect\",bean:\"sipadmin.web.PnLogSelect\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n\r\n");
      } else if ("sip_blocklist".equals(menu)) {
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Blocked IP Address\",id:\"sip_blocklistIpaddress\",bean:\"sipadmin.web.BlocklistIpaddress\"},\r\n\t\t\t{name:\"Blocked User Name\",id:\"sip_blocklistUsername\",bean:\"sipadmin.web.BlocklistUsername\"},\r\n\t\t\t{name:\"Filtering Policy\",id:\"sip_blocklistFilteringpolicyList\",bean:\"sipadmin.web.BlocklistFilteringpolicyList\"},\r\n\t\t\t{name:\"Settings\",id:\"sip_blocklistsettings\",bean:\"sipadmin.web.BlocklistSettings\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
      } else if ("provisioning".equals(menu)) {
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Devices\",id:\"devices\",bean:\"sipadmin.web.ProvisioningDevices\"},\r\n\t\t\t{name:\"Import/Export\",id:\"csv\",bean:\"sipadmin.web.ProvisioningCsv\"},\r\n\t\t\t{name:\"Model\",id:\"model\",bean:\"sipadmin.web.ProvisioningModel\"},\r\n\t\t\t{name:\"Log\",id:\"log\",bean:\"sipadmin.web.ProvisioningLog\"},\r\n\t\t\t{name:\"Pending\",id:\"pending\",bean:\"sipadmin.web.ProvisioningPending\"},\r\n\t\t\t{name:\"Start/Stop\",id:\"startstop\",bean:\"sipadmin.web.ProvisioningStartStop\"},\r\n\t\t\t{name:\"Test\",id:\"test\",bean:\"sipadmin.web.ProvisioningTest\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
      } else if ("sip_pn".equals(menu)) {
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t{name:\"Devices\",id:\"sip_pndevice\",bean:\"sipadmin.web.PnDeviceList\"},\r\n\t\t\t{name:\"Application\",id:\"sip_application\",bean:\"sipadmin.web.PnApplicationList\"},\r\n\t\t\t{name:\"Settings\",id:\"sip_settings\",bean:\"sipadmin.web.PnSettings\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
      } else if ("email".equals(menu)) {
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t{name:\"Email History\",id:\"email_history\",bean:\"sipadmin.web.EmailHistory\"},\r\n\t\t\t{name:\"Send\",id:\"email_send\",bean:\"sipadmin.web.EmailSend\"},\r\n\t\t\t{name:\"Settings\",id:\"email_settings\",bean:\"sipadmin.web.EmailSettings\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
      } else if ("openflow".equals(menu)) {
      out.write("\r\n");
      out.write("<script type=\"text/javascript\">\r\n\ttabMenuData = [[\r\n       \t\t{name:\"OpenFlow Settings\",id:\"openflow_settings\",bean:\"sipadmin.web.OpenFlowSettings\"},\r\n       \t\t{name:\"OpenFlow Diagnostics\",id:\"openflow_tools\",bean:\"sipadmin.web.OpenFlowTools\"}\r\n\t]];\r\n");
      out.write("</script>\r\n");
      } else if ("software".equals(menu)) {
          if(SipAdminBase.bPbx){
          
      out.write("\r\n\t\t\t");
      out.write("<script type=\"text/javascript\">\r\n\t\t\t\ttabMenuData = [[\r\n\t\t\t\t\t{name:\"Back Up\",id:\"pbx_backup\",bean:\"pbxadmin.web.PbxManage&page=backup\"},\r\n\t\t\t\t\t{name:\"Restore\",id:\"pbx_restore\",bean:\"pbxadmin.web.PbxManage&page=restore\"}\r\n\t\t\t\t\t");
      // In PBX mode, optional tabs are added after Restore, each written with a leading comma.
      // Report appears when the PBX is multi-tenant, Software Update when isPbxMultiPbx() is
      // false, and Activate License when isSaxaSmall() is false.
      if(SipAdminBase.pbxBean.isMT()){
      out.write("\r\n\t\t\t\t\t\t,{name:\"Report\",id:\"pbx_report\",bean:\"pbxadmin.web.PbxTenantReport\"}\r\n\t\t\t\t\t");
      }
      out.write("\r\n\t\t\t\t\t");
      if( !SipAdminBase.pbxBean.isPbxMultiPbx() ) { 
      out.write("\r\n\t\t\t\t\t\t,{name:\"Software Update\",id:\"pbx_update\",bean:\"pbxadmin.web.PbxUpdate\"}\r\n\t\t\t\t\t");
      }
      out.write("\r\n\t\t\t\t\t");
      if( !SipAdminBase.pbxBean.isSaxaSmall() ) { 
      out.write("\r\n\t\t\t\t\t\t,{name:\"Activate License\",id:\"pbx_reactivate\",bean:\"pbxadmin.web.PbxReactivate\"}\r\n\t\t\t\t\t");
      }
      out.write("\r\n\t\t\t\t\t");
      // Remote Support appears only when remote.support holds at least three characters. The
      // default is an empty string, so a missing property hides it, and a two-character value such
      // as ab hides it too.
      if( SipAdminBase.pbxBean.getPbxProp().getProperty("remote.support","").length() >= 3 ) { 
      out.write("\r\n\t\t\t\t\t\t,{name:\"Remote Support\",id:\"pbx_support\",bean:\"pbxadmin.web.PbxSupport\"}\r\n\t\t\t\t\t");
      }
      out.write("\r\n\t\t\t\t]];\r\n\t\t\t");
      out.write("</script>\r\n\t\t");
}else{
      out.write("\r\n\t\t");
      out.write("<script type=\"text/javascript\">\r\n\t\t\ttabMenuData = [[\r\n\t\t\t\t{name:\"Back up\",id:\"sip_backup\",bean:\"sipadmin.web.Manage&page=backup\"},\r\n\t\t\t\t{name:\"Restore\",id:\"sip_restore\",bean:\"sipadmin.web.Manage&page=restore\"},\r\n\t\t\t\t{name:\"Update Software\",id:\"update\",bean:\"sipadmin.web.Update\"},\r\n\t\t\t\t{name:\"Activate License\",id:\"sip_reactivate\",bean:\"sipadmin.web.Reactivate\"}\r\n\t\t\t\t");
      
                            // The SIP branch applies the same length rule. It also handles a
                            // missing user configuration, in which case remote_support stays null
                            // and the tab is skipped.
                            Properties currentUserConfigProp = SipAdminBase.getCurrentUserConfigProperties();
                            String remote_support = null;
                            if (currentUserConfigProp != null) {
                                remote_support = currentUserConfigProp.getProperty("remote.support","");
                            }
                            if( remote_support != null && remote_support.length() >= 3 ) {
                
      out.write("\r\n\t\t\t\t\t,{name:\"Remote Support\",id:\"sip_support\",bean:\"sipadmin.web.Support\"}\r\n\t\t\t\t");
                            }
      out.write("\r\n\t\t\t]];\r\n\t\t");
      out.write("</script>\r\n\t");
}
      }
      out.write("\r\n");
      // Hands the tabs and the selected submenu to the parent window's admin frame. The page must
      // be loaded inside a frame whose parent defines _FRAME_PAGE, or this script fails.
      out.write("<script type=\"text/javascript\">\r\nwindow.parent._FRAME_PAGE.getAdminFrame().setTabMenu( tabMenuData, \"");
      out.print(submenu);
      out.write("\" );\r\n\r\nfunction initPage(){\r\n\r\n}\r\n\r\n");
      out.write("</script>\r\n");
      out.write("\r\n");
      out.write("<h2 class=\"title section_indent_l\" >Log");
      out.write("</h2>\r\n");
      out.write("<div class=\"section_separator_l\">");
      out.write("</div>\r\n");
      out.write("<div class=\"section_indent_l\">\r\n");

    // message must not be null, since length() is called on it. An empty message writes nothing; a
    // non-empty one is escaped and shown in a message div.
    if(0 < provisioningLog.message.length()){
        out.println("<div class=\"message\">" + HtmlUtil.escape(provisioningLog.message) + "</div>");
    }

      out.write("\r\n\t\t\t\t");
      out.write("<div class=\"form\">\r\n\t\t\t\t\t");
      // The form posts to gate. Its hidden bean field routes the request back to this page's bean,
      // and operation, page and date are filled in by the script helpers before each submit.
      out.write("<form name=\"form\" method=\"post\" action=\"gate\">\r\n\r\n\r\n");
      out.write("<input type=\"hidden\" name=\"bean\" value=\"sipadmin.web.ProvisioningLog\" />\r\n");
      out.write("<input type=\"hidden\" name=\"operation\" value=\"\" />\r\n");
      out.write("<input type=\"hidden\" name=\"page\" value=\"\" />\r\n");
      out.write("<input type=\"hidden\" name=\"date\" value=\"");
      // The hidden date starts as the server's datestring. A successful onChangeDate overwrites it
      // before submitting.
      out.print(provisioningLog.datestring);
      out.write("\" />\r\n\r\n");
      out.write("<table>\r\n\t");
      out.write("<tr>\r\n\t\t");
      out.write("<td>\r\n\r\n\t\t\t");
      out.write("<table width=\"100%\">\r\n\t\t\t\t");
      out.write("<tr>\r\n\t\t\t\t\t");
      out.write("<td>\r\n\t\t\t\t\t\t");
      out.write("<input id=\"datetextbox\" name=\"datetextbox\" />\r\n\t\t\t\t\t\t");
      out.write("<div class=\"space_a\">");
      out.write("</div>\r\n\t\t\t\t\t");
      out.write("</td>\r\n\r\n\t\t\t\t\t");
      out.write("<td style=\"vertical-align:bottom;text-align:right;\">\r\n");

						// pages far from both ends and from the current page collapse into "..."
						String pageBar = "Pages: ";
						// Builds the page bar. Pages 1 to 3, the last three pages and pages within
						// two of the current page are always shown. The page exactly three away on
						// either side becomes "..." and the rest are dropped. With 20 pages and
						// page 10 selected, it shows 1 2 3 ... 8 9 10 11 12 ... 18 19 20. If
						// page_last is below 1, only the "Pages:" label is written.
						for (int page=1; page <= provisioningLog.page_last; page++) {
							// The current page is plain orange text, not a link, so clicking it
							// cannot resubmit the same page.
							if (provisioningLog.page == page) {
								pageBar = pageBar + "&nbsp;<span style=\"color: orange\">" + page + "</span>";
							} else if (3 < page && provisioningLog.page_last-3 >= page
								&& (provisioningLog.page-3 >= page || provisioningLog.page+3 <= page)) {
								// Inside the collapsed range, only the pages at exactly three from
								// the current page write a marker, so each gap gets one "..."
								// however many pages it hides. With page 1 of 20, page 4 gives the
								// marker and pages 5 to 17 give nothing.
								if (provisioningLog.page-3 == page || provisioningLog.page+3 == page) {
									pageBar = pageBar + "&nbsp;...";
								}
							} else {
								// Every other page becomes a link whose onclick calls onClickPage
								// with that page number. That function stores the number in the
								// hidden page field and submits the page operation.
								pageBar = pageBar + "&nbsp;<a href=\"#\" onclick=\"onClickPage('" + page + "')\">" + page + "</a>";
							}
						}
						// The whole bar is built as one string and written once, followed by a
						// line break.
						out.println(pageBar);

      out.write("\r\n\t\t\t\t\t");
      out.write("</td>\r\n\t\t\t\t");
      out.write("</tr>\r\n\t\t\t");
      out.write("</table>\r\n\r\n\t\t\t");
      out.write("<table class=\"t_list\">\r\n\t\t\t\t");
      out.write("<thead>\r\n\t\t\t\t\t");
      out.write("<tr>\r\n\t\t\t\t\t\t");
      out.write("<th style=\"width: 80px\">Time");
      out.write("</th>\r\n\t\t\t\t\t\t");
      out.write("<th style=\"width: 40px\">Filename");
      out.write("</th>\r\n\t\t\t\t\t\t");
      out.write("<th style=\"width: 40px\">IP Address");
      out.write("</th>\r\n\t\t\t\t\t\t");
      out.write("<th style=\"width: 20px\">Status");
      out.write("</th>\r\n\t\t\t\t\t");
      out.write("</tr>\r\n\t\t\t\t");
      out.write("</thead>\r\n\t\t\t\t");
      out.write("<tbody>\r\n");

				String row;
				// One table row per list entry, in list order. An empty list leaves the tbody with
				// no rows.
				for(int i=0; i<provisioningLog.list.size(); i++){
					// Each entry must be a HashMap; an element of any other type throws
					// ClassCastException, which the catch block handles.
					Map entry = (HashMap)provisioningLog.list.get(i);
					row = "";
					row += "<tr>";
					// String.valueOf turns a missing key into the text null, so an entry without
					// time still produces a cell. Each value is escaped with HtmlUtil.escape
					// before it goes into the cell.
					row += "<td>" + HtmlUtil.escape(String.valueOf(entry.get("time"))) + "</td>";
					row += "<td>" + HtmlUtil.escape(String.valueOf(entry.get("filename"))) + "</td>";
					row += "<td>" + HtmlUtil.escape(String.valueOf(entry.get("ip"))) + "</td>";
					row += "<td>" + HtmlUtil.escape(String.valueOf(entry.get("status"))) + "</td>";
					row += "</tr>";
					out.println(row);
				}

      out.write("\r\n\t\t\t\t");
      out.write("</tbody>\r\n\t\t\t");
      out.write("</table>\r\n\r\n\t\t");
      out.write("</td>\r\n\t");
      out.write("</tr>\r\n");
      out.write("</table>\r\n\r\n");
      out.write("<br />\r\n");
      out.write("<br />\r\n\r\n\t\t");
      out.write("</form>\r\n\t");
      out.write("</div>\r\n");
      out.write("</div>\r\n");
      out.write("</body>\r\n");
      out.write("</html>\r\n");
    } catch (Throwable t) {
      // Any Throwable from the page lands here, including ClassCastException from the bean casts
      // and the NullPointerException a null message would cause.
      JspWriter out = _jspx_out;
      // Unflushed output is discarded so that the error handling does not follow a half-written
      // page. clearBuffer does not throw when part of the output has already been flushed; that
      // part has already reached the client and stays there.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // The exception is passed to the page context's error handling. When the page context was
      // never created, the Throwable is dropped and the method just returns.
      if (pageContext != null) pageContext.handlePageException(t);
      return;
    } finally {
      // Runs on every path, normal or not, so the page context obtained from the factory is always
      // released when one was obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
