/*
 * Renders the heartbeat administration page as one HTML response written in order through a single
 * JspWriter. The head section configures the Dojo loader, publishes server-side values into the
 * JavaScript `variables` and `messages` objects, and fills `_SIDEMENU_CATEGORIES` with side-menu
 * categories. Those categories depend on the bPbx flag, the multi-tenant flag, the admin role and
 * the current menu key. A tab-menu script then hands its tabs to the parent frame. The body lists
 * heartbeat status and every `ha<N>.` setting with its `onfail<M>.` actions. Several sections pass
 * values to the section after them through request attributes that are set just before they are
 * read. The body's buttons, links and checkbox all set `operation`, and where needed the hidden
 * `hid` and `aid` fields, of the one form `fha` before submitting it.
 */
package org.apache.jsp;

import com.galvetix.admintool.skin.SkinInfo;
import com.galvetix.sipadmin.PbxBean;
import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.sipadmin.web.Configuration;
import com.galvetix.sipadmin.web.Heartbeat;
import com.galvetix.sipadmin.web.Provisioning;
import com.galvetix.siptool.haman.HaManager;
import com.galvetix.util.HtmlUtil;
import com.galvetix.util.NetUtil;
import com.galvetix.util.StringUtil;
import com.galvetix.util.proptool.PasswordPropertyInfo;
import com.galvetix.util.proptool.PropertyInfo;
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
 * Each request is served by one _jspService call that builds all output from request beans and
 * static settings. The only state this class keeps between requests is the static include list.
 */
public class Heartbeat_jsp extends HttpJspBase {

  /**
   * Holds the page paths this page pulls in, kept in include order with duplicates. PbxTopMenu and
   * SipTopMenu are each pulled in at two places, so each appears twice.
   */
  private static Vector jspIncludes;

  static {
    // Initial capacity 9 matches the nine add calls below, so the Vector never has to grow.
    jspIncludes = new Vector(9);
    jspIncludes.add("/jsp/sipadmin/web/SipTop.jsp");
    jspIncludes.add("/jsp/sipadmin/web/SipJsVariables.jsp");
    jspIncludes.add("/jsp/sipadmin/web/PbxJsVariables.jsp");
    jspIncludes.add("/jsp/sipadmin/web/SipMenu.jsp");
    jspIncludes.add("/jsp/sipadmin/web/PbxTopMenu.jsp");
    jspIncludes.add("/jsp/sipadmin/web/PbxTopMenu.jsp");
    jspIncludes.add("/jsp/sipadmin/web/SipTopMenu.jsp");
    jspIncludes.add("/jsp/sipadmin/web/SipTopMenu.jsp");
    jspIncludes.add("/jsp/sipadmin/web/SipRightTop.jsp");
  }

  /**
   * Returns the shared static Vector itself. Any caller that modifies the list changes it for
   * every instance and every later request.
   */
  public List getIncludes() {
    return jspIncludes;
  }

  private static String escapeJsString(String s) {
    String str = String.valueOf(s);
    // The input length is only a lower bound, since each escaped char grows to six characters. The
    // builder expands as needed.
    StringBuilder sb = new StringBuilder(str.length());
    for (int i = 0; i < str.length(); i++) {
      char c = str.charAt(i);
      if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '.' || c == '_' || c == '-') {
        sb.append(c);
      } else {
        sb.append(String.format("\\u%04x", (int) c));
      }
    }
    return sb.toString();
  }

  /**
   * Writes the whole page top to bottom in one pass. The head comes first (SipTop, SipJsVariables,
   * PbxJsVariables, SipMenu with PbxTopMenu and the sidebar-parameter blocks), then the body with
   * the tab menu (SipRightTop) and the heartbeat list. Any Throwable in this sequence is caught,
   * the unflushed buffer is cleared and the exception is handed to the page context. The page
   * context is released in every case, including the early return that ends the page.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    // These three are declared outside the try so that the catch and finally blocks can reach
    // them. Each stays null if the failure happens before it is assigned, which the null checks
    // below rely on.
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter _jspx_out = null;

    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      // The content type must be set before the page context obtains the response writer, or the
      // writer's character encoding would not follow it.
      response.setContentType("text/html;charset=UTF8");
      // The arguments mean no error page URL, a session is required, an 8192-char buffer and
      // autoflush on. With autoflush, anything beyond the first buffer's worth may already be sent
      // when an error occurs, so the catch block can only discard what is still buffered.
      pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      JspWriter out = pageContext.getOut();
      // Kept apart from `out` so the catch block can reach the writer even though `out` is scoped
      // inside the try.
      _jspx_out = out;

      out.write("<!DOCTYPE html>\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      // Bean.getBean is called again several times below and its result cast to SipAdminBase or
      // used as Bean. The request's bean must therefore satisfy each cast, or a ClassCastException
      // lands in the catch block before the page is complete.
      Heartbeat heartbeat = (Heartbeat) Bean.getBean(request, response);
      Configuration.getConfCount();
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

      // --- SipTop ---
      SipAdminBase sipadmin_bean = (SipAdminBase) Bean.getBean(request, response);
      sipadmin_bean.getCookieSuffix();
      out.write("\r\n");
      // The head starts here. The meta tags below ask the browser and proxies not to cache this
      // page, so each visit re-renders the current heartbeat state.
      out.write("<html>\r\n");
      out.write("<head>\r\n\t");
      out.write("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />\r\n\t");
      out.write("<meta http-equiv=\"pragma\" content=\"no-cache\" />\r\n\t");
      out.write("<meta http-equiv=\"Cache-Control\" content=\"no-store,no-cache\" />\r\n\t");
      out.write("<meta http-equiv=\"Expires\" content=\"Thu, 01 Dec 1994 16:00:00 GMT\" /> \r\n\t");
      out.write("<title>");
      // The product name goes into the title unescaped, followed by a fixed suffix.
      out.print(SipAdminBase.PN);
      out.write(" Administration tool");
      out.write("</title>\r\n\t");
      out.write("<link rel=\"stylesheet\" type=\"text/css\" href=\"common/js/dojo/dijit/themes/galvetix/galvetix.css");
      // The same SipAdminBase.rev_param suffix is appended to every static asset URL in the head:
      // this theme stylesheet, general.css and the favicon.
      out.print(SipAdminBase.rev_param);
      out.write("\"/>\r\n\t\t");
      // The body is hidden by this rule until the script's _showDocumentBody sets display to
      // block. That happens only after every before-display callback has finished, so users never
      // see the page before widgets are parsed.
      out.write("<style type=\"text/css\">\r\n\t\t\tbody.galvetix {\r\n\t\t\t\tdisplay:none;\r\n\t\t\t}\r\n\t\t");
      out.write("</style>\t\r\n\t");
      out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n\t");
      out.write("<!--\r\n\t\tCACHE_BUST = ");
      // When getCacheBust returns null, CACHE_BUST becomes the JavaScript literal false; otherwise
      // it becomes a quoted string. The dojoConfig written next copies this value into its
      // cacheBust option.
      out.print(SipAdminBase.getCacheBust() == null ? "false" : "'" + HtmlUtil.escapeDq(SipAdminBase.getCacheBust()) + "'");
      // dojoConfig must exist before the dojo.js script below is loaded, because the loader reads
      // it once at startup. The packages list maps each module prefix (dojo, dijit, dojox, util
      // and the theme package) to a folder under baseUrl common/js/.
      out.write(";\r\n\t\tdojoConfig = {\r\n\t\t\tbaseUrl:\"common/js/\",\r\n\t\t\tasync: true,\r\n\t\t\tisDebug: false,\r\n\t\t\tparseOnLoad: false,\r\n\t\t\ttlmSiblingOfDojo:false,\r\n\t\t\tcacheBust: CACHE_BUST,\t\t\t\r\n\t\t\tpackages:[\r\n\t\t\t\t{ name: \"dojo\", location: \"dojo/dojo\" },\r\n\t\t\t\t{ name: \"dijit\", location: \"dojo/dijit\" },\r\n\t\t\t\t{ name: \"dojox\", location: \"dojo/dojox\" },\r\n\t\t\t\t{ name: \"util\", location: \"dojo/util\" },\r\n\t\t\t\t{ name: \"galvetix\", location: \"dojo/galvetix\" }\r\n\t\t\t]\r\n\t\t\t};\r\n\t\tvar _cookie_suffix = \"");
      // The cookie suffix becomes the global _cookie_suffix. setSaOpenPage, setDomainOpenPage and
      // setUserOpenPage append it to their cookie names.
      out.print(sipadmin_bean.getCookieSuffix());
      out.write("\";\r\n\t//-->\r\n\t");
      out.write("</script>\r\n\t");
      out.write("<script src='common/js/dojo/dojo/dojo");
      // dojoExt supplies the part of the loader file name between "dojo" and ".js".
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
      // This script turns off scrollOnFocus on every dijit form widget. It sets up the side-menu
      // array and the before-display callback list that other scripts fill through
      // addOnBeforeDisplay. It then opens the body of _onReadyTop, which stays open across the
      // Java writes below until SipContentPage is constructed.
      out.write("<!--\r\n\t\trequire(\r\n\t\t\t[\"dijit/form/_FormWidget\"],\r\n\t\t\tfunction( _FormWidget ){\r\n\t\t           \t\t_FormWidget.prototype.scrollOnFocus = false;\r\n\t\t\t}\r\n\t\t);\r\n\r\n\t\t_SIDEMENU_CATEGORIES = [];\r\n\t\t\r\n\t\t_CONTENT_PAGE = null;\r\n\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS = [];\r\n\t\tfunction addOnBeforeDisplay( func ){\r\n\t\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS.push(func);\r\n\t\t}\r\n\r\n\t\tfunction _onReadyTop(SipContentPage, DojoDeferred ){\r\n\t\t\tvar _wn;\r\n\t\t\t");
      // The window name goes out either as a bare JS null or as a double-quoted escaped literal.
      // The same null-or-quoted pattern is used for every nullable string written into the script
      // below.
      String _wn = sipadmin_bean.getWindowNameParam();
      if (_wn == null) {
        out.write("\r\n\t\t\t\t_wn = null;\r\n\t\t\t");
      } else {
        out.write("\r\n\t\t\t\t_wn = \"");
        out.print(HtmlUtil.escapeDq(_wn));
        out.write("\";\r\n\t\t\t");
      }
      String user = sipadmin_bean.getUser();
      out.write("\r\n\t\t\tvar user = ");
      out.print(user == null ? "null" : "\"" + HtmlUtil.escapeDq(user) + "\"");
      out.write(";\r\n\r\n\r\n\t\t\tvar messages = {};\r\n\t\t\t\r\n\t\t\t");
      String processDomain = sipadmin_bean.getProcessDomain();
      out.write("\r\n\t\t\tvar processDomain = ");
      out.print(processDomain == null ? "null" : "\"" + HtmlUtil.escapeDq(processDomain) + "\"");
      // This object literal starts the settings handed to SipContentPage. The SipJsVariables and
      // PbxJsVariables blocks below add further keys with statements like variables["..."] = ...;
      // all of them run before `new SipContentPage(variables)`.
      out.write(";\r\n\t\t\t\r\n\r\n\r\n\r\n\t\t\tvar variables = {\r\n\t\t\t\twindow__ : window,\r\n\t\t\t\t_wn : _wn,\r\n\t\t\t\tbeanname : \"");
      out.print(HtmlUtil.escapeDq(sipadmin_bean.getBeanName()));
      out.write("\",\r\n\t\t\t\tuser : user,\r\n\t\t\t\tcategories: _SIDEMENU_CATEGORIES,\r\n\t\t\t\tprocessDomain: processDomain,\r\n\t\t\t\tcacheBust : CACHE_BUST,\r\n\t\t\t\tmessages : messages,\r\n\t\t\t\tisGalvetix : ");
      // Booleans and longs are printed directly and become JS literals such as true, false or 42,
      // so they need no quoting.
      out.print(SipAdminBase.isGalvetix());
      out.write(",\r\n\t\t\t\tWST : ");
      out.print(SipAdminBase.WST == null ? "null" : "\"" + HtmlUtil.escapeDq(SipAdminBase.WST) + "\"");
      out.write("\r\n\t\t\t};\r\n\t\t\t");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");

      // --- SipJsVariables ---
      SipAdminBase jsVariablesBean = (SipAdminBase) Bean.getBean(request, response);
      out.write("\r\n\r\n");
      // The server-side values for the SIP product are published only when bPbx is false. The
      // PbxJsVariables block below publishes the PBX values instead, so at most one of the two
      // sets of license and version keys reaches the page. The keys are the literal Java
      // expression texts, and client scripts look them up by that exact text.
      if (!SipAdminBase.bPbx) {
        String wst = SipAdminBase.WST;
        String pn = SipAdminBase.PN;
        String pid = jsVariablesBean.getPID();
        boolean ms = SipAdminBase.isMs();
        boolean evalVersion = SipAdminBase.isEvalVersion();
        String ver = SipAdminBase.VER;
        String modelName = SipAdminBase.getModelName();
        boolean tempLicense = SipAdminBase.isTempLicense();
        boolean hasExpireDate = jsVariablesBean.hasExpireDate();
        long daysLeft = SipAdminBase.getDaysLeft();
        String crt = SipAdminBase.CRT;
        String beanProcessDomain = jsVariablesBean.getProcessDomain();
        out.write("\r\nvariables[\"SipAdminBase.WST\"] = ");
        out.print(wst == null ? "null" : "\"" + HtmlUtil.escapeDq(wst) + "\"");
        out.write(";\r\nvariables[\"SipAdminBase.isMs()\"] = ");
        out.print(ms);
        // This entry is written inside a JS line comment, so the browser ignores it. The printed
        // value is always false, since this block runs only when bPbx is false.
        out.write(";\r\n//variables[\"SipAdminBase.bPbx\"] = ");
        out.print(SipAdminBase.bPbx);
        out.write(";\r\nvariables[\"SipAdminBase.PN\"] = ");
        out.print(pn == null ? "null" : "\"" + HtmlUtil.escapeDq(pn) + "\"");
        out.write(";\r\nvariables[\"sipadmin_bean.getPID()\"] = ");
        out.print(pid == null ? "null" : "\"" + HtmlUtil.escapeDq(pid) + "\"");
        out.write(";\r\nvariables[\"SipAdminBase.isEvalVersion()\"] = ");
        out.print(evalVersion);
        out.write(";\r\nvariables[\"SipAdminBase.VER\"] = ");
        out.print(ver == null ? "null" : "\"" + HtmlUtil.escapeDq(ver) + "\"");
        out.write(";\r\nvariables[\"SipAdminBase.getModelName()\"] = ");
        out.print(modelName == null ? "null" : "\"" + HtmlUtil.escapeDq(modelName) + "\"");
        out.write(";\r\nvariables[\"SipAdminBase.isTempLicense()\"] = ");
        out.print(tempLicense);
        out.write(";\r\nvariables[\"sipadmin_bean.hasExpireDate()\"] = ");
        out.print(hasExpireDate);
        out.write(";\r\nvariables[\"SipAdminBase.getDaysLeft()\"] = ");
        out.print(daysLeft);
        out.write(";\r\nvariables[\"SipAdminBase.CRT\"] = ");
        out.print(crt == null ? "null" : "\"" + HtmlUtil.escapeDq(crt) + "\"");
        out.write(";\r\nvariables[\"sipadmin_bean.isSA()\"] = ");
        out.print(jsVariablesBean.isSA());
        out.write(";\r\nvariables[\"showWiki()\"] = ");
        out.print(SipAdminBase.isGalvetix());
        out.write(";\r\nvariables[\"sipadmin_bean.getProcessDomain()\"] = ");
        out.print(beanProcessDomain == null ? "null" : "\"" + HtmlUtil.escapeDq(beanProcessDomain) + "\"");
        out.write(";\r\nvariables[\"SipAdminBase.isPnEnabled()\"] = ");
        out.print(SipAdminBase.isPnEnabled());
        out.write(";\r\nvariables[\"SipAdminBase.isOfEnabled()\"] = ");
        out.print(SipAdminBase.isOfEnabled());
        out.write(";\r\nvariables[\"SipAdminBase.isSecurityEdition()\"] = ");
        out.print(SipAdminBase.isSecurityEdition());
        // show_statusbar is fixed to false, and the SIP frame messages are fixed English labels
        // rather than values looked up per user.
        out.write(";\r\nvariables[\"show_statusbar\"] = false;// \r\n\r\nmessages[\"jsp.sipadmin.web.SipFrame.ABOUT_PREFIX\"] = \"About \";\r\nmessages[\"jsp.sipadmin.web.SipFrame.ABOUT_SUFFIX\"] = \"\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.CLOSE\"] = \"Close\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.BUY\"] = \"Buy\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.ACCOUNT_SETTINGS\"] = \"Account Settings\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.GALVETIX_WIKI\"] = \"Galvetix Wiki\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.LOGOUT\"] = \"LOGOUT\";\r\n\r\n");
      }
      out.write("\r\n\r\n");
      out.write("\r\n\t\t\t");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

      // --- PbxJsVariables ---
      Bean bean = Bean.getBean(request, response);
      // The PBX bean is the request bean itself when it is a PbxBean. Otherwise, for a
      // SipAdminBase request, it is the static SipAdminBase.pbxBean when bPbx is set. In every
      // other case it stays null, and the whole PBX variable block is skipped.
      PbxBean pbxbean = null;
      if (bean instanceof PbxBean) {
        pbxbean = (PbxBean) bean;
      } else if (bean instanceof SipAdminBase) {
        SipAdminBase sipadminbean = (SipAdminBase) bean;
        if (SipAdminBase.bPbx) {
          pbxbean = SipAdminBase.pbxBean;
        }
      }
      if (pbxbean != null) {
        out.write("\r\n\r\n");
        // The tenant, user and role queries take the request bean, so their answers depend on who
        // made this request, not only on the PBX configuration.
        String processTenant = pbxbean.getPbxProcessTenant(bean);
        String sessionUser = pbxbean.getSessionUser(bean);
        out.write("\r\nvariables[\"isMultiTenant\"] = ");
        out.print(pbxbean.isMT());
        out.write(";\r\nvariables[\"isTenantAdmin\"] = ");
        out.print(pbxbean.isTenantAdmin(bean));
        out.write(";\r\nvariables[\"isTenant\"] = ");
        out.print(pbxbean.isTenant(bean));
        out.write(";\r\nvariables[\"isPbxSA\"] = ");
        out.print(pbxbean.isSA(bean));
        out.write(";\r\nvariables[\"processTenant\"] = ");
        out.print(processTenant == null ? "null" : "\"" + HtmlUtil.escapeDq(processTenant) + "\"");
        out.write(";\r\nvariables[\"sessionUser\"] = ");
        out.print(sessionUser == null ? "null" : "\"" + HtmlUtil.escapeDq(sessionUser) + "\"");
        out.write(";\r\n\r\n");
        out.write("\r\n\r\n");
        // Each message text is looked up per request bean and escaped for the double-quoted
        // literal it goes into. A key without a text then still yields a valid JS string.
        out.write("\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.LOADING\"] = \"");
        out.print(HtmlUtil.escapeDq(pbxbean.getMessage("jsp.pbxadmin.web.PbxFrame.LOADING", bean)));
        out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.SELECT\"] = \"");
        out.print(HtmlUtil.escapeDq(pbxbean.getMessage("jsp.pbxadmin.web.PbxFrame.SELECT", bean)));
        out.write("\";\r\n");
        out.write("\r\n\r\n");
        // All license and product values are read into locals first and printed later in a
        // different order. Adding a key means both reading it here and writing its assignment
        // below.
        String userManagerPID = pbxbean.getUserManagerPID();
        boolean userManagerEvalVersion = pbxbean.isUserManagerEvalVersion();
        boolean userManagerTempLicense = pbxbean.isUserManagerTempLicense();
        boolean userManagerUnbound = pbxbean.isUserManagerUnbound();
        String userManagerMaxConcurrentUsers = pbxbean.getUserManagerMaxConcurrentUsers();
        int userManagerMaxUsers = pbxbean.getUserManagerMaxUsers();
        int userManagerG729Limit = pbxbean.getUserManagerG729Limit();
        int userManagerMaxPbxAgents = pbxbean.getUserManagerMaxPbxAgents();
        boolean userManagerSaxa = pbxbean.isUserManagerSaxa();
        boolean userManagerEnabledMultiline = pbxbean.isUserManagerEnabledMultiline();
        boolean userManagerPALEnabled = pbxbean.isUserManagerPALEnabled();
        boolean hasUserManagerExpireDate = pbxbean.hasUserManagerExpireDate();
        long userManagerDaysLeft = pbxbean.getUserManagerDaysLeft();
        String pbxAdminBasePN = pbxbean.getPbxAdminBasePN();
        String pbxAdminBaseVER = pbxbean.getPbxAdminBaseVER();
        boolean userManagerARS_TYPE_B = pbxbean.getUserManagerARS_TYPE_B();
        boolean userManagerARS_TYPE_C = pbxbean.getUserManagerARS_TYPE_C();
        boolean userManagerARS_TYPE_D = pbxbean.getUserManagerARS_TYPE_D();
        boolean userManagerJSCRIPT = pbxbean.isUserManagerJSCRIPT();
        String pbxAdminBaseCRT = pbxbean.getPbxAdminBaseCRT();
        String userManagerModelName = pbxbean.getUserManagerModelName();
        boolean showCopyRight = pbxbean.showCopyRight(bean);
        boolean showWiki = pbxbean.showWiki(bean);
        String pbxAdminBaseWST = pbxbean.getPbxAdminBaseWST();
        boolean userManagerWEBRTC = pbxbean.getUserManagerWEBRTC();

        // logo path comes from the session skin, or from the user config when no skin is set
        SkinInfo sinfo = (SkinInfo) bean.getSessionValue("^^^SKIN");
        // logopath stays null when the condition below is false, and it is then written as the JS
        // literal null.
        String logopath = null;
        // A logo path is only sent when isGalvetix holds and the user is not SA, or when the option
        // code contains "H1". The session skin wins over the user config property.
        if (pbxbean.isGalvetix(bean) && (false == pbxbean.isSA(bean) || pbxbean.getOptionCode().indexOf("H1") >= 0)) {
          logopath = sinfo == null ? pbxbean.getCurrentUserConfigProp().getProperty("logo.path") : sinfo.logo_path;
        }
        out.write("\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS\"] = \"");
        out.print(HtmlUtil.escapeDq(pbxbean.getMessage("jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS", bean)));
        out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE\"] = \"");
        out.print(HtmlUtil.escapeDq(pbxbean.getMessage("jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE", bean)));
        out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI\"] = \"");
        out.print(HtmlUtil.escapeDq(pbxbean.getMessage("jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI", bean)));
        out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX\"] = \"");
        out.print(HtmlUtil.escapeDq(pbxbean.getMessage("jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX", bean)));
        out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX\"] = \"");
        out.print(HtmlUtil.escapeDq(pbxbean.getMessage("jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX", bean)));
        out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.LOGOUT\"] = \"");
        out.print(HtmlUtil.escapeDq(pbxbean.getMessage("jsp.pbxadmin.web.PbxFrame.LOGOUT", bean)));
        out.write("\";\r\n\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.CLOSE\"] = \"");
        out.print(HtmlUtil.escapeDq(pbxbean.getMessage("jsp.pbxadmin.web.PbxFrame.CLOSE", bean)));
        out.write("\";\t\t\t\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.BUY\"] = \"");
        out.print(HtmlUtil.escapeDq(pbxbean.getMessage("jsp.pbxadmin.web.PbxFrame.BUY", bean)));
        out.write("\";\t\t\t\r\nvariables[\"PbxAdminBase.PN\"] = ");
        out.print(pbxAdminBasePN == null ? "null" : "\"" + HtmlUtil.escapeDq(pbxAdminBasePN) + "\"");
        out.write(";\r\nvariables[\"UserManager.getPID()\"] = ");
        out.print(userManagerPID == null ? "null" : "\"" + HtmlUtil.escapeDq(userManagerPID) + "\"");
        out.write(";\r\nvariables[\"UserManager.isEvalVersion()\"] = ");
        out.print(userManagerEvalVersion);
        out.write(";\r\nvariables[\"PbxAdminBase.VER\"] = ");
        out.print(pbxAdminBaseVER == null ? "null" : "\"" + HtmlUtil.escapeDq(pbxAdminBaseVER) + "\"");
        out.write(";\r\nvariables[\"UserManager.isTempLicense()\"] = ");
        out.print(userManagerTempLicense);
        out.write(";\r\nvariables[\"UserManager.isUnbound()\"] = ");
        out.print(userManagerUnbound);
        out.write(";\r\nvariables[\"UserManager.getMaxConcurrentUsers()\"] = ");
        out.print(userManagerMaxConcurrentUsers == null ? "null"
            : "\"" + HtmlUtil.escapeDq(userManagerMaxConcurrentUsers) + "\"");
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
        out.print(hasUserManagerExpireDate);
        out.write(";\r\nvariables[\"UserManager.getDaysLeft()\"] = ");
        out.print(userManagerDaysLeft);
        out.write(";\r\nvariables[\"UserManager.WEBRTC\"] = ");
        out.print(userManagerWEBRTC);
        out.write(";\r\nvariables[\"SipAdminBase.isPnEnabled()\"] = ");
        out.print(SipAdminBase.isPnEnabled());
        out.write(";\r\nvariables[\"SipAdminBase.isOfEnabled()\"] = ");
        out.print(SipAdminBase.isOfEnabled());
        out.write(";\r\nvariables[\"SipAdminBase.isSecurityEdition()\"] = ");
        out.print(SipAdminBase.isSecurityEdition());
        out.write(";\r\nvariables[\"SipAdminBase.isAdvanced()\"] = ");
        out.print(SipAdminBase.isAdvanced());
        out.write(";\r\nvariables[\"PbxAdminBase.CRT\"] = ");
        out.print(pbxAdminBaseCRT == null ? "null" : "\"" + HtmlUtil.escapeDq(pbxAdminBaseCRT) + "\"");
        out.write(";\r\nvariables[\"PbxAdminBase.getUserManagerModelName()\"] = ");
        out.print(userManagerModelName == null ? "null" : "\"" + HtmlUtil.escapeDq(userManagerModelName) + "\"");
        out.write(";\r\nvariables[\"showCopyRight()\"] = ");
        out.print(showCopyRight);
        out.write(";\r\nvariables[\"showWiki()\"] = ");
        out.print(showWiki);
        out.write(";\r\nvariables[\"PbxAdminBase.WST\"] = ");
        out.print(pbxAdminBaseWST == null ? "null" : "\"" + HtmlUtil.escapeDq(pbxAdminBaseWST) + "\"");
        out.write(";\r\nvariables[\"logopath\"] =  ");
        out.print(logopath == null ? "null" : "\"" + HtmlUtil.escapeDq(logopath) + "\"");
        // show_statusbar is forced to false here as well. The alternative expression after it is
        // inside a JS comment and has no effect.
        out.write(";\r\nvariables[\"show_statusbar\"] = false;// variables[\"isPbxSA\"] || variables[\"isTenantAdmin\"];\r\n");
        out.write("\r\n");
      }
      // This closes _onReadyTop. It builds _CONTENT_PAGE from the finished variables object and
      // runs every callback that was registered with addOnBeforeDisplay. Each callback may return
      // a deferred, and the body is shown immediately when none do. Otherwise the body is shown
      // when the last deferred resolves: with three callbacks of which two return deferreds,
      // remain starts at 2 and the second `then` shows the body.
      out.write("\r\n\r\n\t\t\t_CONTENT_PAGE = new SipContentPage(variables);\r\n\t\r\n\t\t\tvar funclen = window.ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS.length;\r\n\t\t\tvar deferreds = [];\r\n\t\t\tfor( var i = 0; i ");
      out.write("< funclen; i++ ){\r\n\t\t\t\tvar func = window.ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS[i];\r\n\t\t\t\tvar deferred = func(DojoDeferred);\r\n\t\t\t\tif( deferred ){\r\n\t\t\t\t\tdeferreds.push( deferred );\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t\tvar deferredCount = deferreds.length;\r\n\t\t\tif( deferredCount == 0 ){\r\n\t\t\t\t_showDocumentBody();\r\n\t\t\t}\r\n\t\t\telse{\r\n\t\t\t\tvar remain = deferredCount;\r\n\t\t\t\tfor( var i = 0; i ");
      // The require call loads the parser, the listed form widgets and SipContentPage, and keeps
      // dojo/cookie in DOJO_COOKIE for the setXOpenPage functions. When PARSE_ON_LOAD is true, the
      // widgets are parsed before _onReadyTop runs. The global helpers go, submitForm, windowOpen
      // and so on all forward to _CONTENT_PAGE, so they only work after _onReadyTop has built it.
      out.write("< deferredCount; i++ ){\r\n\t\t\t\t\tdeferreds[i].then(\r\n\t\t\t\t\t\tfunction( _ ){\r\n\t\t\t\t\t\t\tremain--;\r\n\t\t\t\t\t\t\tif( remain === 0 ){\r\n\t\t\t\t\t\t\t\t_showDocumentBody();\r\n\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t);\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t}\r\n\r\n\r\n\t\tfunction _showDocumentBody(){\r\n\t\t\trequire( [\"dojo/ready\"],\r\n\t\t\t\tfunction( Ready ){\r\n\t\t\t\t\tReady(\r\n\t\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\t\t_CONTENT_PAGE.onShowDocumentBody();\r\n\t\t\t\t\t\t\tdocument.body.style.display =\"block\";\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t);\r\n\t\t\t\t}\r\n\t\t\t);\r\n\t\t}\r\n\r\n\r\n\r\n\t\t\r\n\t\tPARSE_ON_LOAD =true;\r\n\t\tDOJO_COOKIE = null;\r\n  require( [\"dojo/Deferred\",\"dojo/cookie\",\"dojo/parser\",\"dojo/ready\", \"SipAdmin/SipContentPage\", \"dojo/domReady!\",\"dijit/form/Form\", \"dijit/form/TextBox\", \"dijit/form/CheckBox\",\"dijit/form/Select\",\"dijit/form/MultiSelect\", \"dijit/form/SimpleTextarea\", \"dijit/form/RadioButton\"],\r\n\tfunction( DojoDeferred, DojoCookie, Parser, Ready,  SipContentPage, domReady ){\r\n\t\t\t\tDOJO_COOKIE = DojoCookie;\r\n\t\t\t\tReady(\r\n\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\tif( PARSE_ON_LOAD === true ){\r\n\t\t\t\t\t\t\tParser.parse().then( \r\n\t\t\t\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\t\t\t\t_onReadyTop(SipContentPage, DojoDeferred);\r\n");
      out.write("\t\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t\t);\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t\telse{\r\n\t\t\t\t\t\t\t_onReadyTop(SipContentPage, DojoDeferred );\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t}\r\n\t\t\t\t);\r\n\r\n\t});\r\n\r\n\r\n\tfunction go( s, openTarget  ){\r\n\t\t\t_CONTENT_PAGE.go( s, openTarget );\r\n\t}\r\n\r\n\tfunction go_u( s, user ){\r\n\t\tvar url = \"bean=\" + s + \"&user=\" + user;\r\n\t\t_CONTENT_PAGE.go( url, \"_self\");\r\n\t}\r\n\r\n\tfunction submitForm(f){\r\n\t\t_CONTENT_PAGE.submitForm(f);\r\n\t}\r\n\t\r\n\tfunction windowOpen( url, name, features ){\r\n\t\t_CONTENT_PAGE.windowOpen( url, name, features );\r\n\t}\r\n\r\n\tfunction toGateUrl( queryOrGateUrl ){\r\n\t\treturn _CONTENT_PAGE.toGateUrl( queryOrGateUrl );\r\n\t}\r\n\r\n\tfunction addCommonParamsToString( s ){\r\n\t\treturn _CONTENT_PAGE.addCommonParamsToString( s );\r\n\t}\r\n\t\r\n\tfunction setCommonParamsToMap( oMap ){\r\n\t\t_CONTENT_PAGE.setCommonParamsToMap( oMap );\r\n\t}\r\n\t\r\n\tfunction setSaOpenPage( b ){\r\n\t\tDOJO_COOKIE(\"");
      // The cookie name prefix is chosen by bPbx, and the browser appends _cookie_suffix to it.
      // The cookie is kept for 90 days, which dojo/cookie counts in days. This page's own
      // before-display callback calls setSaOpenPage with its bean name.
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

      // --- SipMenu ---
      out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n");
      out.write("<!--\r\n");
      // menu is the current page's menu key. Every side-menu item below compares it against its
      // own key to set its `selected` flag.
      SipAdminBase adminBean = (SipAdminBase) Bean.getBean(request, response);
      String menu = adminBean.getMenu(1);
      adminBean.getMenu(2);
      adminBean.getUser();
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
      // addSidemenuCategoryItem pushes one {menu_id, content, link, selected} entry into the given
      // category array, and menu_id falls back to the link when none is passed. Every call on this
      // page passes an explicit id of the form "link@category_id".
      out.write("\r\n\r\nfunction addSidemenuCategoryItem( link, content, ar, menuId, selected ){\r\n\tif( !menuId ){\r\n\t\tmenuId = link;\r\n\t}\r\n\tvar item ={\r\n\t\tmenu_id : menuId,\r\n\t\tcontent : content,\r\n\t\tlink : link,\r\n\t\tselected : selected\r\n\t};\r\n\tar.push( item );\r\n}\r\n\r\n");
      // On a PBX, a tenant category is pushed for multi-tenant setups and a user category
      // otherwise. Both item arrays are left empty by this page.
      if (SipAdminBase.bPbx) {
        out.write("\r\n\r\n\t");
        if (SipAdminBase.pbxBean.isMT()) {
          out.write("\r\n\t\t//showTenants\t\t\r\n\t\tvar itemsTenant = [];\r\n\t\tvar mTenant = {\r\n\t\t\tcategory_id : \"tenantmenu\",\r\n\t\t\ttitle : \"");
          out.print(HtmlUtil.escapeDq(SipAdminBase.pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.TENANT", adminBean)));
          out.write("\",\r\n\t\t\t//toggleable : true,\r\n\t\t\titems : itemsTenant\r\n\t\t};\r\n\t\t_SIDEMENU_CATEGORIES.push( mTenant );\r\n\r\n\t");
        } else {
          out.write("\r\n\t//showUsers\r\n\t\tvar itemsUser = [];\r\n\t\tvar mUser = {\r\n\t\t\tcategory_id : \"usermenu\",\r\n\t\t\ttitle : \"");
          out.print(HtmlUtil.escapeDq(SipAdminBase.pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.USER", adminBean)));
          out.write("\",\r\n\t\t\titems : itemsUser\r\n\t\t};\r\n\t\t_SIDEMENU_CATEGORIES.push( mUser );\r\n");
        }
        out.write("\r\n\r\n\r\n//hideDropdown tenant & user\r\n\r\n\r\n");
      }
      out.write("\r\n\r\n");
      out.write("<!-- column left -->\r\n");
      // The request attributes set here are the input of the PbxTopMenu block that follows and
      // reads them back at once. This block runs only when isMT is false and always passes
      // "sa_single", so only the sa_single branch inside it can be taken.
      if (SipAdminBase.bPbx) {
        if (!SipAdminBase.pbxBean.isMT()) {
          request.setAttribute("_jsp_topmenu", menu);
          // The empty tenant name makes `tenantName.length() == 0` true in the sa_mt branch, which
          // decides whether the system-wide prompt and note links are shown as selected.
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

          // --- PbxTopMenu ---
          String _jsp_pbx_t_menu = (String) request.getAttribute("_jsp_pbx_menu");
          // The request bean is passed to every getMessage and isSA call below, so labels and SA
          // checks follow the current user.
          Bean cont_bean = Bean.getBean(request, response);
          String topmenu = (String) request.getAttribute("_jsp_topmenu");
          String tenantName = (String) request.getAttribute("_jsp_t_tenant");
          // A missing tenant attribute is treated as an empty name, so the length checks below
          // cannot fail on null.
          if (tenantName == null) {
            tenantName = "";
          }
          // The bean comes from the attribute set just above, which is SipAdminBase.pbxBean.
          // getPbxProp is read without a null check, so it must return a Properties object.
          PbxBean menuPbxBean = (PbxBean) request.getAttribute("_jsp_pbx_bean");
          Properties pbxprop = menuPbxBean.getPbxProp();
          out.write("\r\n\r\n        ");
          // In the single-PBX layout, each optional item is shown when the user passes isSA or
          // when its "menu.X" property equals "0". Defaults differ: prompt, ars and ivr default to
          // "1" and are hidden for non-SA users, while did and notes default to "0" and are shown.
          // For example, a non-SA user with no menu.* keys sees Extensions, DID, Call Status,
          // Admin Log and Notes, but not Prompts, ARS, IVR or Options.
          if ("sa_single".equals(_jsp_pbx_t_menu)) {
            out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
            out.print(HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", cont_bean)));
            out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\t\t\t\r\n\t\t\t");
            out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");
            out.print(HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxUserList.TITLE", cont_bean)));
            out.write("\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", ");
            // An item is marked selected only when the current menu key equals its own key
            // exactly, here "pbx_extension". Exactly one or none of the items is highlighted.
            out.print("pbx_extension".equals(topmenu));
            out.write(" );\r\n\t\t\t\t");
            if (menuPbxBean.isSA(cont_bean) || "0".equals(pbxprop.getProperty("menu.prompt", "1"))) {
              out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");
              out.print(HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", cont_bean)));
              out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", ");
              out.print("pbx_prompt".equals(topmenu));
              out.write(" );\r\n\t\t\t\t");
            }
            out.write("\r\n\t\t\t\t");
            if (menuPbxBean.isSA(cont_bean) || "0".equals(pbxprop.getProperty("menu.ars", "1"))) {
              out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
              out.print(HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", cont_bean)));
              out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
              out.print("pbx_ars".equals(topmenu));
              out.write(" );\r\n\t\t\t\t");
            }
            out.write("\r\n\t\t\t\t");
            if (menuPbxBean.isSA(cont_bean) || "0".equals(pbxprop.getProperty("menu.did", "0"))) {
              out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");
              out.print(HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxRouteDid.TITLE", cont_bean)));
              out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", ");
              out.print("pbx_did".equals(topmenu));
              out.write(" );\r\n\t\t\t\t");
            }
            out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");
            out.print(HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxCallStatus.TITLE", cont_bean)));
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", ");
            out.print("pbx_admin_callstatus".equals(topmenu));
            out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");
            out.print(HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxAdminLog.TITLE", cont_bean)));
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", ");
            out.print("pbx_admin_log".equals(topmenu));
            out.write(" );\r\n\t\t\t\t");
            if (menuPbxBean.isSA(cont_bean) || "0".equals(pbxprop.getProperty("menu.notes", "0"))) {
              out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");
              out.print(HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", cont_bean)));
              out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", ");
              out.print("pbx_note".equals(topmenu));
              out.write(" );\r\n\t\t\t\t");
            }
            out.write("\r\n\t\t\t\t");
            // The IVR item needs both enabledIVR and the usual SA-or-"0" test, with "menu.ivr"
            // defaulting to "1".
            if (menuPbxBean.enabledIVR()) {
              out.write("\t\t\t\r\n\t\t\t\t\t");
              if (menuPbxBean.isSA(cont_bean) || "0".equals(pbxprop.getProperty("menu.ivr", "1"))) {
                out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
                out.print(HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", cont_bean)));
                out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
                out.print("pbx_ivr".equals(topmenu));
                out.write(" );\r\n\t\t\t\t\t");
              }
              out.write("\t\t\t\r\n\t\t\t\t");
            }
            out.write("\t\t\t\r\n\t\t\t\t");
            // The Options item has no property override and is shown only to users who pass isSA.
            if (menuPbxBean.isSA(cont_bean)) {
              out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
              out.print(HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", cont_bean)));
              out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
              out.print("pbx_options".equals(topmenu));
              out.write(" );\r\n\t\t\t\t");
            }
          } else if ("sa_mt".equals(_jsp_pbx_t_menu)) {
            out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
            out.print(HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", cont_bean)));
            out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");
            out.print(HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxTenantList.TITLE", cont_bean)));
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", ");
            out.print("pbx_tenants".equals(topmenu));
            out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");
            out.print(HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", cont_bean)));
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", ");
            out.print("pbx_prompt".equals(topmenu) && tenantName.length() == 0);
            out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
            out.print(HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", cont_bean)));
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
            out.print("pbx_ars".equals(topmenu));
            out.write(");\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");
            out.print(HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", cont_bean)));
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", ");
            out.print("pbx_note".equals(topmenu) && tenantName.length() == 0);
            out.write(");\r\n\t\t\t");
            if (menuPbxBean.enabledIVR()) {
              out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
              out.print(HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", cont_bean)));
              out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
              out.print("pbx_ivr".equals(topmenu));
              out.write(");\r\n\t\t\t");
            }
            out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
            out.print(HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", cont_bean)));
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
            out.print("pbx_options".equals(topmenu));
            out.write(");\r\n\t");
          }
          out.write("\r\n\r\n");
          out.write("\r\n");
        }
        // This block repeats the PbxTopMenu block above, but runs only when isMT is true and
        // passes "sa_mt", so only its sa_mt branch can be taken. Any change to the menu items must
        // be made in both blocks to keep single and multi-tenant menus consistent.
        if (SipAdminBase.pbxBean.isMT()) {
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

          // --- PbxTopMenu ---
          String _jsp_pbx_t_menu = (String) request.getAttribute("_jsp_pbx_menu");
          Bean cont_bean = Bean.getBean(request, response);
          String topmenu = (String) request.getAttribute("_jsp_topmenu");
          String tenantName = (String) request.getAttribute("_jsp_t_tenant");
          if (tenantName == null) {
            tenantName = "";
          }
          // As above, getPbxProp must return a Properties object here, because it is read without
          // a null check.
          PbxBean menuPbxBean = (PbxBean) request.getAttribute("_jsp_pbx_bean");
          Properties pbxprop = menuPbxBean.getPbxProp();
          out.write("\r\n\r\n        ");
          if ("sa_single".equals(_jsp_pbx_t_menu)) {
            out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
            out.print(HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", cont_bean)));
            out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\t\t\t\r\n\t\t\t");
            out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");
            out.print(HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxUserList.TITLE", cont_bean)));
            out.write("\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", ");
            out.print("pbx_extension".equals(topmenu));
            out.write(" );\r\n\t\t\t\t");
            if (menuPbxBean.isSA(cont_bean) || "0".equals(pbxprop.getProperty("menu.prompt", "1"))) {
              out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");
              out.print(HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", cont_bean)));
              out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", ");
              out.print("pbx_prompt".equals(topmenu));
              out.write(" );\r\n\t\t\t\t");
            }
            out.write("\r\n\t\t\t\t");
            if (menuPbxBean.isSA(cont_bean) || "0".equals(pbxprop.getProperty("menu.ars", "1"))) {
              out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
              out.print(HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", cont_bean)));
              out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
              out.print("pbx_ars".equals(topmenu));
              out.write(" );\r\n\t\t\t\t");
            }
            out.write("\r\n\t\t\t\t");
            if (menuPbxBean.isSA(cont_bean) || "0".equals(pbxprop.getProperty("menu.did", "0"))) {
              out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");
              out.print(HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxRouteDid.TITLE", cont_bean)));
              out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", ");
              out.print("pbx_did".equals(topmenu));
              out.write(" );\r\n\t\t\t\t");
            }
            out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");
            out.print(HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxCallStatus.TITLE", cont_bean)));
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", ");
            out.print("pbx_admin_callstatus".equals(topmenu));
            out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");
            out.print(HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxAdminLog.TITLE", cont_bean)));
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", ");
            out.print("pbx_admin_log".equals(topmenu));
            out.write(" );\r\n\t\t\t\t");
            if (menuPbxBean.isSA(cont_bean) || "0".equals(pbxprop.getProperty("menu.notes", "0"))) {
              out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");
              out.print(HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", cont_bean)));
              out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", ");
              out.print("pbx_note".equals(topmenu));
              out.write(" );\r\n\t\t\t\t");
            }
            out.write("\r\n\t\t\t\t");
            if (menuPbxBean.enabledIVR()) {
              out.write("\t\t\t\r\n\t\t\t\t\t");
              if (menuPbxBean.isSA(cont_bean) || "0".equals(pbxprop.getProperty("menu.ivr", "1"))) {
                out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
                out.print(HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", cont_bean)));
                out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
                out.print("pbx_ivr".equals(topmenu));
                out.write(" );\r\n\t\t\t\t\t");
              }
              out.write("\t\t\t\r\n\t\t\t\t");
            }
            out.write("\t\t\t\r\n\t\t\t\t");
            if (menuPbxBean.isSA(cont_bean)) {
              out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
              out.print(HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", cont_bean)));
              out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
              out.print("pbx_options".equals(topmenu));
              out.write(" );\r\n\t\t\t\t");
            }
          } else if ("sa_mt".equals(_jsp_pbx_t_menu)) {
            out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
            out.print(HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", cont_bean)));
            out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");
            out.print(HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxTenantList.TITLE", cont_bean)));
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", ");
            out.print("pbx_tenants".equals(topmenu));
            out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");
            out.print(HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", cont_bean)));
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", ");
            out.print("pbx_prompt".equals(topmenu) && tenantName.length() == 0);
            out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
            out.print(HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", cont_bean)));
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
            out.print("pbx_ars".equals(topmenu));
            out.write(");\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");
            out.print(HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", cont_bean)));
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", ");
            out.print("pbx_note".equals(topmenu) && tenantName.length() == 0);
            out.write(");\r\n\t\t\t");
            if (menuPbxBean.enabledIVR()) {
              out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
              out.print(HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", cont_bean)));
              out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
              out.print("pbx_ivr".equals(topmenu));
              out.write(");\r\n\t\t\t");
            }
            out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
            out.print(HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", cont_bean)));
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
            out.print("pbx_options".equals(topmenu));
            out.write(");\r\n\t");
          }
          out.write("\r\n\r\n");
          out.write("\r\n\t");
        }
      }
      // Admins get the login type "sa" together with the advanced flag. Other users get "domain"
      // and their login domain, and no advanced attribute is set for them, so that attribute reads
      // as null in the second block.
      if (adminBean.isAdmin()) {
        request.setAttribute("_jsp_sip_menu", menu);
        request.setAttribute("_jsp_sip_login", "sa");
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

        // --- analyze parameters ---
        String _jsp_sip_menu = (String) request.getAttribute("_jsp_sip_menu");
        String _jsp_sip_login = (String) request.getAttribute("_jsp_sip_login");
        String _jsp_sip_advanced = (String) request.getAttribute("_jsp_sip_advanced");
        String _jsp_sip_pbx = (String) request.getAttribute("_jsp_sip_pbx");
        String _jsp_sip_domain = (String) request.getAttribute("_jsp_sip_domain");
        Bean cont_bean = Bean.getBean(request, response);
        // The PBX bean attribute is set only inside the bPbx branches above, so it is null on a
        // SIP-only server and every hide flag below stays false.
        PbxBean pbxbean_t = (PbxBean) request.getAttribute("_jsp_pbx_bean");
        boolean notAdminHidePbxMenu_syssetting = false;
        boolean notAdminHidePbxMenu_system = false;
        boolean notAdminHidePbxMenu_n0 = false;
        // All three flags are set together: a PBX user who fails isSA loses the SIP SERVER, SYSTEM
        // and MAINTENANCE categories at once.
        if (pbxbean_t != null && !pbxbean_t.isSA(cont_bean)) {
          notAdminHidePbxMenu_syssetting = true;
          notAdminHidePbxMenu_system = true;
          notAdminHidePbxMenu_n0 = true;
        }
        // In this admin block the login attribute is always "sa", so this condition holds and the
        // domain-menu branch further down is not reached here.
        if (false == "domain".equals(_jsp_sip_login)) {
          if (!notAdminHidePbxMenu_syssetting) {
            // The SIP SERVER category always lists Registered Clients, Active Sessions, Dial Plan,
            // Logs, Push Notification and Configuration. User Authentication, Aliases and Domains
            // depend on the checks in between.
            out.write("\r\n\t\t\tvar itemsSipserver = [];\r\n\t\t\tvar mSipServer = {\r\n\t\t\t\tcategory_id : \"sipservermenu\",\r\n\t\t\t\ttitle : \"SIP SERVER\",\r\n\t\t\t\ttoggleable : false,\r\n\t\t\t\titems : itemsSipserver\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mSipServer );\r\n\t\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.RegisterdList\",  \"Registered Clients\", itemsSipserver, \"sipadmin.web.RegisterdList@sipservermenu\",  ");
            out.print("sip_registered".equals(_jsp_sip_menu));
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  ");
            out.print("sip_sessions".equals(_jsp_sip_menu));
            out.write(");\r\n\t\r\n\t\t\t");
            if (SipAdminBase.isUseAuthDb()) {
              out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList\",  \"User Authentication\", itemsSipserver, \"sipadmin.web.SvUsersList@sipservermenu\",  ");
              out.print("sip_users".equals(_jsp_sip_menu));
              out.write(");\r\n\t\t\t");
            }
            out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DialPlan\",  \"Dial Plan\", itemsSipserver, \"sipadmin.web.DialPlan@sipservermenu\",  ");
            out.print("sip_dialplan".equals(_jsp_sip_menu));
            out.write(");\r\n\t\t\t\t\t   \r\n\t\t\t");
            // Aliases are listed on a SIP-only server, or on a PBX when the advanced attribute is
            // the string "true".
            if (false == "true".equals(_jsp_sip_pbx) || "true".equals(_jsp_sip_advanced)) {
              out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.AliasList\",  \"Aliases\", itemsSipserver, \"sipadmin.web.AliasList@sipservermenu\",  ");
              out.print("sip_alias".equals(_jsp_sip_menu));
              out.write(");\r\n\t\t\t");
            }
            out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionLogSelect\",  \"Logs\", itemsSipserver, \"sipadmin.web.SessionLogSelect@sipservermenu\",  ");
            out.print("sip_log".equals(_jsp_sip_menu));
            out.write(");\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.PnDeviceList\",  \"Push Notification\",  itemsSipserver, \"sipadmin.web.PnDeviceList@sipservermenu\",  ");
            out.print("sip_pn".equals(_jsp_sip_menu));
            out.write(" );\r\n\t\t\t");
            // The Domains item is left out on a PBX and appears only on a SIP-only server.
            if (false == "true".equals(_jsp_sip_pbx)) {
              out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Domain\",  \"Domains\", itemsSipserver, \"sipadmin.web.Domain@sipservermenu\",  ");
              out.print("sip_domain".equals(_jsp_sip_menu));
              out.write(" );\r\n\t\t\t");
            }
            out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Configuration\",  \"Configuration\", itemsSipserver, \"sipadmin.web.Configuration@sipservermenu\",  ");
            out.print("sip_conf".equals(_jsp_sip_menu));
            out.write(");\r\n\t");
          }
          out.write("\r\n\t\t\r\n\t");
          // A PBX gets its own SYSTEM and MAINTENANCE lists, each hidden for non-SA users. Here
          // the block-list item is keyed "blocklist", while the SIP-only list uses
          // "sip_blocklist", and only the latter key selects the block-list tabs in the tab menu
          // below.
          if ("true".equals(_jsp_sip_pbx)) {
            if (!notAdminHidePbxMenu_system) {
              out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxServerStatus\",  \"Status\", itemsSystemmenu, \"pbxadmin.web.PbxServerStatus@system\",  ");
              out.print("status".equals(_jsp_sip_menu));
              out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
              out.print("blocklist".equals(_jsp_sip_menu));
              out.write(");\r\n\t\t\t\t");
              // Provisioning appears in the SYSTEM list, or in the domain list, only while
              // Provisioning.isEnable is true.
              if (Provisioning.isEnable()) {
                out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
                out.print("provisioning".equals(_jsp_sip_menu));
                out.write("); \r\n\t\t\t    ");
              }
              out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
              out.print("openflow".equals(_jsp_sip_menu));
              out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxAutoSync\",  \"Redundancy\", itemsSystemmenu, \"pbxadmin.web.PbxAutoSync@system\",  ");
              out.print("redundancy".equals(_jsp_sip_menu));
              out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
              out.print("tools".equals(_jsp_sip_menu));
              out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
              out.print("diagnostics".equals(_jsp_sip_menu));
              out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
              out.print("sysadmin".equals(_jsp_sip_menu));
              out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
              out.print("email".equals(_jsp_sip_menu));
              out.write(");\r\n\t\t\t\t\r\n\t\t");
            }
            out.write("\r\n\t\t");
            if (!notAdminHidePbxMenu_n0) {
              out.write("\t\t\t\t\t\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxInvoker\", \"Start/Shutdown\", itemsMaintemenu, \"pbxadmin.web.PbxInvoker@maintenance\", ");
              out.print("start_shutdown".equals(_jsp_sip_menu));
              out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxManage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"pbxadmin.web.PbxManage&page=backup@maintenance\",  ");
              out.print("software".equals(_jsp_sip_menu));
              out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"pbxadmin.web.PbxSettings\",  \"Settings\", itemsMaintemenu, \"pbxadmin.web.PbxSettings@maintenance\",  ");
              out.print("m_settings".equals(_jsp_sip_menu));
              out.write(" ); \r\n\t\t\t");
            }
          } else {
            // On a SIP-only server the hide flags are always false, so SYSTEM and MAINTENANCE are
            // always written. Here MAINTENANCE does not set `open`.
            out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerStatus\",  \"Status\", itemsSystemmenu, \"sipadmin.web.ServerStatus@system\",  ");
            out.print("status".equals(_jsp_sip_menu));
            out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
            out.print("sip_blocklist".equals(_jsp_sip_menu));
            out.write(");\r\n\t\t\t\t");
            if (Provisioning.isEnable()) {
              out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
              out.print("provisioning".equals(_jsp_sip_menu));
              out.write("); \r\n\t\t\t    ");
            }
            out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
            out.print("openflow".equals(_jsp_sip_menu));
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SipAutoSync\",  \"Redundancy\", itemsSystemmenu, \"sipadmin.web.SipAutoSync@system\",  ");
            out.print("redundancy".equals(_jsp_sip_menu));
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
            out.print("tools".equals(_jsp_sip_menu));
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
            out.print("diagnostics".equals(_jsp_sip_menu));
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
            out.print("sysadmin".equals(_jsp_sip_menu));
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
            out.print("email".equals(_jsp_sip_menu));
            out.write(");\r\n\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\t//open : false,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerInvoker\",  \"Start/Shutdown\", itemsMaintemenu, \"sipadmin.web.ServerInvoker@maintenance\",  ");
            out.print("start_shutdown".equals(_jsp_sip_menu));
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Manage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"sipadmin.web.Manage&page=backup@maintenance\",  ");
            out.print("software".equals(_jsp_sip_menu));
            out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"sipadmin.web.SipSettings\",  \"Settings\", itemsMaintemenu, \"sipadmin.web.SipSettings@maintenance\",  ");
            out.print("m_settings".equals(_jsp_sip_menu));
            out.write(" );\r\n\t\t");
          }
        } else {
          // A domain login gets a single Domain category. Its user and domain links carry
          // "&_prdomain=" and the URL-encoded process domain when one is set, and nothing extra
          // when it is null.
          String psdomain = null;
          // The request bean is cast to SipAdminBase here, and the null check covers a missing
          // bean before getProcessDomain is called.
          SipAdminBase sa = (SipAdminBase) cont_bean;
          if (sa != null) {
            psdomain = sa.getProcessDomain();
          }
          String prdomainParam;
          if (psdomain == null) {
            prdomainParam = "";
          } else {
            prdomainParam = "&_prdomain=" + NetUtil.encodeURLParam(psdomain, "UTF-8");
          }
          out.write("\r\n\t\tvar itemsDomain = [];\r\n\t\tvar mDomain = {\r\n\t\t\tcategory_id : \"domainmenu\",\r\n\t\t\ttitle : \"Domain\",\r\n\t\t\t//\"toggleable\" : true,\r\n\t\t\t\"items\" : itemsDomain\r\n\t\t}\r\n\t\t_SIDEMENU_CATEGORIES.push( mDomain );\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList");
          out.print(prdomainParam);
          out.write("\",  \"User Authentication\", itemsDomain, \"sipadmin.web.SvUsersList@domainmenu\",  ");
          out.print("sip_users".equals(_jsp_sip_menu));
          out.write(");\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.DomainEdit");
          out.print(prdomainParam);
          out.write("\",  \"Domains\", itemsDomain, \"sipadmin.web.DomainEdit@domainmenu\",  ");
          out.print("sip_domain".equals(_jsp_sip_menu));
          out.write(");\r\n\t\t");
          if (Provisioning.isEnable()) {
            out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsDomain, \"sipadmin.web.ProvisioningDevices@domainmenu\", ");
            out.print("provisioning".equals(_jsp_sip_menu));
            out.write("); \r\n\t\t");
          }
          out.write("\r\n\t\t");
        }
        out.write("\r\n");
        out.write("\r\n");
      } else {
        // Non-admin users reach the same sidebar code through "domain", so only its domain branch
        // runs. The login domain is stored as an attribute, but the menu built below uses the
        // process domain instead.
        request.setAttribute("_jsp_sip_menu", menu);
        request.setAttribute("_jsp_sip_login", "domain");
        request.setAttribute("_jsp_sip_pbx", SipAdminBase.bPbx ? "true" : "false");
        request.setAttribute("_jsp_sip_domain", adminBean.getLoginDomain());
        out.write("\t\t\t   \r\n   ");
        out.write("\r\n");
        out.write("\r\n");
        out.write("\r\n");
        out.write("\r\n");
        out.write("\r\n");
        out.write("\r\n");
        out.write("\r\n");

        // --- analyze parameters ---
        String _jsp_sip_menu = (String) request.getAttribute("_jsp_sip_menu");
        String _jsp_sip_login = (String) request.getAttribute("_jsp_sip_login");
        String _jsp_sip_advanced = (String) request.getAttribute("_jsp_sip_advanced");
        String _jsp_sip_pbx = (String) request.getAttribute("_jsp_sip_pbx");
        String _jsp_sip_domain = (String) request.getAttribute("_jsp_sip_domain");
        // This block repeats the admin block above with login type "domain". Its SIP SERVER,
        // SYSTEM and MAINTENANCE branches cannot run here, but edits to the sidebar items must
        // still be made in both blocks.
        Bean cont_bean = Bean.getBean(request, response);
        PbxBean pbxbean_t = (PbxBean) request.getAttribute("_jsp_pbx_bean");
        boolean notAdminHidePbxMenu_syssetting = false;
        boolean notAdminHidePbxMenu_system = false;
        boolean notAdminHidePbxMenu_n0 = false;
        // The hide flags are computed the same way as above, although in this block only the
        // domain branch uses the request bean.
        if (pbxbean_t != null && !pbxbean_t.isSA(cont_bean)) {
          notAdminHidePbxMenu_syssetting = true;
          notAdminHidePbxMenu_system = true;
          notAdminHidePbxMenu_n0 = true;
        }
        if (false == "domain".equals(_jsp_sip_login)) {
          if (!notAdminHidePbxMenu_syssetting) {
            out.write("\r\n\t\t\tvar itemsSipserver = [];\r\n\t\t\tvar mSipServer = {\r\n\t\t\t\tcategory_id : \"sipservermenu\",\r\n\t\t\t\ttitle : \"SIP SERVER\",\r\n\t\t\t\ttoggleable : false,\r\n\t\t\t\titems : itemsSipserver\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mSipServer );\r\n\t\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.RegisterdList\",  \"Registered Clients\", itemsSipserver, \"sipadmin.web.RegisterdList@sipservermenu\",  ");
            out.print("sip_registered".equals(_jsp_sip_menu));
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  ");
            out.print("sip_sessions".equals(_jsp_sip_menu));
            out.write(");\r\n\t\r\n\t\t\t");
            if (SipAdminBase.isUseAuthDb()) {
              out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList\",  \"User Authentication\", itemsSipserver, \"sipadmin.web.SvUsersList@sipservermenu\",  ");
              out.print("sip_users".equals(_jsp_sip_menu));
              out.write(");\r\n\t\t\t");
            }
            out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DialPlan\",  \"Dial Plan\", itemsSipserver, \"sipadmin.web.DialPlan@sipservermenu\",  ");
            out.print("sip_dialplan".equals(_jsp_sip_menu));
            out.write(");\r\n\t\t\t\t\t   \r\n\t\t\t");
            if (false == "true".equals(_jsp_sip_pbx) || "true".equals(_jsp_sip_advanced)) {
              out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.AliasList\",  \"Aliases\", itemsSipserver, \"sipadmin.web.AliasList@sipservermenu\",  ");
              out.print("sip_alias".equals(_jsp_sip_menu));
              out.write(");\r\n\t\t\t");
            }
            out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionLogSelect\",  \"Logs\", itemsSipserver, \"sipadmin.web.SessionLogSelect@sipservermenu\",  ");
            out.print("sip_log".equals(_jsp_sip_menu));
            out.write(");\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.PnDeviceList\",  \"Push Notification\",  itemsSipserver, \"sipadmin.web.PnDeviceList@sipservermenu\",  ");
            out.print("sip_pn".equals(_jsp_sip_menu));
            out.write(" );\r\n\t\t\t");
            if (false == "true".equals(_jsp_sip_pbx)) {
              out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Domain\",  \"Domains\", itemsSipserver, \"sipadmin.web.Domain@sipservermenu\",  ");
              out.print("sip_domain".equals(_jsp_sip_menu));
              out.write(" );\r\n\t\t\t");
            }
            out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Configuration\",  \"Configuration\", itemsSipserver, \"sipadmin.web.Configuration@sipservermenu\",  ");
            out.print("sip_conf".equals(_jsp_sip_menu));
            out.write(");\r\n\t");
          }
          out.write("\r\n\t\t\r\n\t");
          if ("true".equals(_jsp_sip_pbx)) {
            if (!notAdminHidePbxMenu_system) {
              out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxServerStatus\",  \"Status\", itemsSystemmenu, \"pbxadmin.web.PbxServerStatus@system\",  ");
              out.print("status".equals(_jsp_sip_menu));
              out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
              out.print("blocklist".equals(_jsp_sip_menu));
              out.write(");\r\n\t\t\t\t");
              if (Provisioning.isEnable()) {
                out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
                out.print("provisioning".equals(_jsp_sip_menu));
                out.write("); \r\n\t\t\t    ");
              }
              out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
              out.print("openflow".equals(_jsp_sip_menu));
              out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxAutoSync\",  \"Redundancy\", itemsSystemmenu, \"pbxadmin.web.PbxAutoSync@system\",  ");
              out.print("redundancy".equals(_jsp_sip_menu));
              out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
              out.print("tools".equals(_jsp_sip_menu));
              out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
              out.print("diagnostics".equals(_jsp_sip_menu));
              out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
              out.print("sysadmin".equals(_jsp_sip_menu));
              out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
              out.print("email".equals(_jsp_sip_menu));
              out.write(");\r\n\t\t\t\t\r\n\t\t");
            }
            out.write("\r\n\t\t");
            if (!notAdminHidePbxMenu_n0) {
              out.write("\t\t\t\t\t\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxInvoker\", \"Start/Shutdown\", itemsMaintemenu, \"pbxadmin.web.PbxInvoker@maintenance\", ");
              out.print("start_shutdown".equals(_jsp_sip_menu));
              out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxManage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"pbxadmin.web.PbxManage&page=backup@maintenance\",  ");
              out.print("software".equals(_jsp_sip_menu));
              out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"pbxadmin.web.PbxSettings\",  \"Settings\", itemsMaintemenu, \"pbxadmin.web.PbxSettings@maintenance\",  ");
              out.print("m_settings".equals(_jsp_sip_menu));
              out.write(" ); \r\n\t\t\t");
            }
          } else {
            out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerStatus\",  \"Status\", itemsSystemmenu, \"sipadmin.web.ServerStatus@system\",  ");
            out.print("status".equals(_jsp_sip_menu));
            out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
            out.print("sip_blocklist".equals(_jsp_sip_menu));
            out.write(");\r\n\t\t\t\t");
            if (Provisioning.isEnable()) {
              out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
              out.print("provisioning".equals(_jsp_sip_menu));
              out.write("); \r\n\t\t\t    ");
            }
            out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
            out.print("openflow".equals(_jsp_sip_menu));
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SipAutoSync\",  \"Redundancy\", itemsSystemmenu, \"sipadmin.web.SipAutoSync@system\",  ");
            out.print("redundancy".equals(_jsp_sip_menu));
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
            out.print("tools".equals(_jsp_sip_menu));
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
            out.print("diagnostics".equals(_jsp_sip_menu));
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
            out.print("sysadmin".equals(_jsp_sip_menu));
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
            out.print("email".equals(_jsp_sip_menu));
            out.write(");\r\n\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\t//open : false,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerInvoker\",  \"Start/Shutdown\", itemsMaintemenu, \"sipadmin.web.ServerInvoker@maintenance\",  ");
            out.print("start_shutdown".equals(_jsp_sip_menu));
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Manage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"sipadmin.web.Manage&page=backup@maintenance\",  ");
            out.print("software".equals(_jsp_sip_menu));
            out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"sipadmin.web.SipSettings\",  \"Settings\", itemsMaintemenu, \"sipadmin.web.SipSettings@maintenance\",  ");
            out.print("m_settings".equals(_jsp_sip_menu));
            out.write(" );\r\n\t\t");
          }
        } else {
          String psdomain = null;
          // As above, a null request bean leaves psdomain null, and the domain links then carry no
          // _prdomain parameter.
          SipAdminBase sa = (SipAdminBase) cont_bean;
          if (sa != null) {
            psdomain = sa.getProcessDomain();
          }
          String prdomainParam;
          if (psdomain == null) {
            prdomainParam = "";
          } else {
            prdomainParam = "&_prdomain=" + NetUtil.encodeURLParam(psdomain, "UTF-8");
          }
          out.write("\r\n\t\tvar itemsDomain = [];\r\n\t\tvar mDomain = {\r\n\t\t\tcategory_id : \"domainmenu\",\r\n\t\t\ttitle : \"Domain\",\r\n\t\t\t//\"toggleable\" : true,\r\n\t\t\t\"items\" : itemsDomain\r\n\t\t}\r\n\t\t_SIDEMENU_CATEGORIES.push( mDomain );\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList");
          out.print(prdomainParam);
          out.write("\",  \"User Authentication\", itemsDomain, \"sipadmin.web.SvUsersList@domainmenu\",  ");
          out.print("sip_users".equals(_jsp_sip_menu));
          out.write(");\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.DomainEdit");
          out.print(prdomainParam);
          out.write("\",  \"Domains\", itemsDomain, \"sipadmin.web.DomainEdit@domainmenu\",  ");
          out.print("sip_domain".equals(_jsp_sip_menu));
          out.write(");\r\n\t\t");
          if (Provisioning.isEnable()) {
            out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsDomain, \"sipadmin.web.ProvisioningDevices@domainmenu\", ");
            out.print("provisioning".equals(_jsp_sip_menu));
            out.write("); \r\n\t\t");
          }
          out.write("\r\n\t\t");
        }
        out.write("\r\n");
        out.write("\r\n   ");
      }
      // This closes the SipMenu script, and _SIDEMENU_CATEGORIES is complete by the time
      // _onReadyTop passes it to SipContentPage.
      out.write("\r\n\r\n//-->\r\n");
      out.write("</script>\r\n");
      out.write("\r\n\r\n");
      out.write("<style type=\"text/css\">\r\n.galvetix .button_space{\r\n\tmargin-top: 6px;\r\n\tmargin-bottom: 6px;\r\n\tmargin-right: 1px;\r\n\tmargin-left: 1px;\r\n}\r\n");
      out.write("</style>\r\n\r\n");
      out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n");
      // The callback records this page as the last SA page opened, in the cookie chosen above, and
      // then calls initPage. Callbacks run only from _onReadyTop after the document is ready, so
      // initPage, which is defined in a later script, exists by then.
      out.write("<!--\r\naddOnBeforeDisplay(\r\n\tfunction(){\r\n\t\tsetSaOpenPage( '");
      // The bean name is placed inside a single-quoted JS literal, so it goes through
      // escapeJsString.
      out.print(escapeJsString(heartbeat.getBeanName()));
      out.write("' );\r\n\t\tinitPage();\r\n\t}\r\n);\r\n\r\n\r\n//-->\r\n");
      out.write("</script>\r\n\r\n");
      out.write("</head>\r\n");
      // The body's class matches the display:none rule in the head, so it stays hidden until
      // _showDocumentBody runs.
      out.write("<body class=\"galvetix\">\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

      // --- SipRightTop: tab menu of the current page ---
      out.write("<!--");
      out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/SipRightTop_common.css\" />-->\r\n");
      // The same two menu keys drive the tab bar: getMenu(1) picks which tab set is built, and
      // getMenu(2) names the tab to select.
      SipAdminBase rightTopBean = (SipAdminBase) Bean.getBean(request, response);
      String tabMenu = rightTopBean.getMenu(1);
      String tabSubmenu = rightTopBean.getMenu(2);
      out.write("\r\n");
      // tabMenuData starts empty and the branches below replace it. A menu key with no matching
      // branch, or a branch whose condition fails, leaves [] and the parent frame shows no tabs.
      out.write("<script type=\"text/javascript\">\r\n\tvar tabMenuData = [];\r\n");
      out.write("</script>\r\n");
      // The status tabs for a PBX add PBX and Media Server pages in front of the SIP Server and
      // System pages.
      if ("status".equals(tabMenu)) {
        if (!SipAdminBase.bPbx) {
          out.write("\r\n\t");
          out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"SIP Server\",id:\"serverstatus\",bean:\"sipadmin.web.ServerStatus\"},\r\n        \t{name:\"System\",id:\"system_status\",bean:\"sipadmin.web.SystemStatus\"}\r\n\t\t]];\r\n\t");
          out.write("</script>\r\n");
        } else {
          out.write("\r\n\t");
          out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n            \t{name:\"PBX\",id:\"pbx_status\",bean:\"pbxadmin.web.PbxServerStatus\"},\r\n            \t{name:\"Media Server\",id:\"ms_status\",bean:\"pbxadmin.web.PbxServerStatus&page=ms\"},\r\n            \t{name:\"SIP Server\",id:\"serverstatus\",bean:\"sipadmin.web.ServerStatus\"},\r\n            \t{name:\"System\",id:\"system_status\",bean:\"sipadmin.web.SystemStatus\"}\r\n\t\t]];\r\n\t");
          out.write("</script>\r\n");
        }
      } else if ("sip_registered".equals(tabMenu)) {
        // The registered-client tabs are built only when the "sipadmin.reg.manual" user property
        // is exactly "true". A null property set, a missing key or any other value leaves no tabs.
        Properties propUser = SipAdminBase.getCurrentUserConfigProperties();
        String regManual = null;
        if (propUser != null) {
          regManual = propUser.getProperty("sipadmin.reg.manual");
        }
        if ("true".equals(regManual)) {
          out.write("\r\n\t");
          out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Registered Clients\",id:\"list\",bean:\"sipadmin.web.RegisterdList\"},\r\n\t\t\t{name:\"Manual Register\",id:\"new\",bean:\"sipadmin.web.RegisterNew\"}\r\n\t\t]];\r\n\t");
          out.write("</script>\r\n");
        }
      } else if ("sip_dialplan".equals(tabMenu)) {
        out.write("\r\n\t");
        out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Rules\",id:\"dialplan\",bean:\"sipadmin.web.DialPlan\"},\r\n\t\t\t{name:\"Preliminary\",id:\"pre_dialplan\",bean:\"sipadmin.web.DialPlan&type=1\"},\r\n\t\t\t{name:\"History\",id:\"dialplan_history\",bean:\"sipadmin.web.DialPlanHistory\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.DialPlanImport\"}\r\n\t\t]];\r\n\t");
        out.write("</script>\r\n\r\n");
      } else if ("sip_alias".equals(tabMenu)) {
        out.write("\r\n\t");
        out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Aliases\",id:\"alias\",bean:\"sipadmin.web.AliasList\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.AliasImport\"}\r\n\t\t]];\r\n\t");
        out.write("</script>\r\n");
      } else if ("sip_users".equals(tabMenu)) {
        out.write("\r\n\t");
        out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"User Authentication\",id:\"users\",bean:\"sipadmin.web.SvUsersList\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.SvUsersImport\"}\r\n\t\t]];\r\n\t");
        out.write("</script>\r\n");
      } else if ("sip_conf".equals(tabMenu)) {
        out.write("\r\n\t");
        out.write("<script type=\"text/javascript\">\r\n\t\t");
        // first makes sure a comma is written only between entries. For example, a count of 2 with
        // advanced enabled gives conf0, conf1 and conf_ex separated by two commas, and a count of
        // 0 with advanced enabled gives conf_ex alone with no leading comma.
        boolean first = true;
        out.write("\r\n\t\tvar tabMenuData = [[\r\n\t\t\t");
        // getConfCount is evaluated on each pass, and ptitle must have at least that many entries.
        // Each tab id is "conf" plus its index, and its bean link passes the same index as
        // submenu.
        for (int confIndex = 0; confIndex < Configuration.getConfCount(); confIndex++) {
          if (first) {
            first = false;
          } else {
            out.print(",");
          }
          out.write("\r\n\t\t\t\t{name:\"");
          out.print(Configuration.ptitle[confIndex]);
          out.write("\",id:\"");
          out.print("conf" + confIndex);
          out.write("\",bean:\"sipadmin.web.Configuration&submenu=");
          out.print(confIndex);
          out.write("\"}\r\n\t\t\t");
        }
        out.write("\r\n\t\t\t");
        if (SipAdminBase.isEnabledAdvanced()) {
          if (!first) {
            out.print(",");
          }
          out.write("\r\n\t\t\t\t{name:\"Advanced\",id:\"conf_ex\",bean:\"sipadmin.web.ExConfig\"}\r\n\t\t\t");
        }
        out.write("\r\n\t\t]];\r\n\t");
        out.write("</script>\r\n\r\n");
      } else if ("redundancy".equals(tabMenu)) {
        out.write("\r\n\t");
        out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t");
        // Only the Auto Sync tab differs by bPbx. Mirroring and Heartbeat are always listed, and
        // Heartbeat is the tab for this page.
        if (SipAdminBase.bPbx) {
          out.write("\r\n\t\t\t\t{name:\"Auto Sync\",id:\"autosync\",bean:\"pbxadmin.web.PbxAutoSync\"},\r\n\t\t\t");
        } else {
          out.write("\r\n\t\t\t\t{name:\"Auto Sync\",id:\"sip_autosync\",bean:\"sipadmin.web.SipAutoSync\"},\r\n\t\t\t");
        }
        out.write("\r\n\t\t\t{name:\"Mirroring\",id:\"sip_mirroring\",bean:\"sipadmin.web.Redundancy\"},\r\n\t\t\t{name:\"Heartbeat\",id:\"sip_heartbeat\",bean:\"sipadmin.web.Heartbeat\"}\r\n\t\t]];\r\n\t");
        out.write("</script>\r\n\t");
      } else if ("sip_log".equals(tabMenu)) {
        out.write("\r\n\t");
        out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Session logs\",id:\"sip_sessionlogselect\",bean:\"sipadmin.web.SessionLogSelect\"},\r\n\t\t\t{name:\"Error logs\",id:\"sip_errorlogselect\",bean:\"sipadmin.web.ErrorLogSelect\"},\r\n\t\t\t{name:\"Blocked logs\",id:\"sip_blockedlogselect\",bean:\"sipadmin.web.BlockedLogSelect\"},\r\n\t\t\t{name:\"Push Notification logs\",id:\"sip_pnlogselect\",bean:\"sipadmin.web.PnLogSelect\"}\r\n\t\t]];\r\n\t");
        out.write("</script>\r\n\r\n");
      } else if ("sip_blocklist".equals(tabMenu)) {
        out.write("\r\n\t");
        out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Blocked IP Address\",id:\"sip_blocklistIpaddress\",bean:\"sipadmin.web.BlocklistIpaddress\"},\r\n\t\t\t{name:\"Blocked User Name\",id:\"sip_blocklistUsername\",bean:\"sipadmin.web.BlocklistUsername\"},\r\n\t\t\t{name:\"Filtering Policy\",id:\"sip_blocklistFilteringpolicyList\",bean:\"sipadmin.web.BlocklistFilteringpolicyList\"},\r\n\t\t\t{name:\"Settings\",id:\"sip_blocklistsettings\",bean:\"sipadmin.web.BlocklistSettings\"}\r\n\t\t]];\r\n\t");
        out.write("</script>\r\n");
      } else if ("provisioning".equals(tabMenu)) {
        out.write("\r\n\t");
        out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Devices\",id:\"devices\",bean:\"sipadmin.web.ProvisioningDevices\"},\r\n\t\t\t{name:\"Import/Export\",id:\"csv\",bean:\"sipadmin.web.ProvisioningCsv\"},\r\n\t\t\t{name:\"Model\",id:\"model\",bean:\"sipadmin.web.ProvisioningModel\"},\r\n\t\t\t{name:\"Log\",id:\"log\",bean:\"sipadmin.web.ProvisioningLog\"},\r\n\t\t\t{name:\"Pending\",id:\"pending\",bean:\"sipadmin.web.ProvisioningPending\"},\r\n\t\t\t{name:\"Start/Stop\",id:\"startstop\",bean:\"sipadmin.web.ProvisioningStartStop\"},\r\n\t\t\t{name:\"Test\",id:\"test\",bean:\"sipadmin.web.ProvisioningTest\"}\r\n\t\t]];\r\n\t");
        out.write("</script>\r\n");
      } else if ("sip_pn".equals(tabMenu)) {
        out.write("\r\n\t");
        out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t{name:\"Devices\",id:\"sip_pndevice\",bean:\"sipadmin.web.PnDeviceList\"},\r\n\t\t\t{name:\"Application\",id:\"sip_application\",bean:\"sipadmin.web.PnApplicationList\"},\r\n\t\t\t{name:\"Settings\",id:\"sip_settings\",bean:\"sipadmin.web.PnSettings\"}\r\n\t\t]];\r\n\t");
        out.write("</script>\r\n");
      } else if ("email".equals(tabMenu)) {
        out.write("\r\n\t");
        out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t{name:\"Email History\",id:\"email_history\",bean:\"sipadmin.web.EmailHistory\"},\r\n\t\t\t{name:\"Send\",id:\"email_send\",bean:\"sipadmin.web.EmailSend\"},\r\n\t\t\t{name:\"Settings\",id:\"email_settings\",bean:\"sipadmin.web.EmailSettings\"}\r\n\t\t]];\r\n\t");
        out.write("</script>\r\n");
      } else if ("openflow".equals(tabMenu)) {
        out.write("\r\n");
        out.write("<script type=\"text/javascript\">\r\n\ttabMenuData = [[\r\n       \t\t{name:\"OpenFlow Settings\",id:\"openflow_settings\",bean:\"sipadmin.web.OpenFlowSettings\"},\r\n       \t\t{name:\"OpenFlow Diagnostics\",id:\"openflow_tools\",bean:\"sipadmin.web.OpenFlowTools\"}\r\n\t]];\r\n");
        out.write("</script>\r\n");
      } else if ("software".equals(tabMenu)) {
        if (SipAdminBase.bPbx) {
          out.write("\r\n\t\t\t");
          out.write("<script type=\"text/javascript\">\r\n\t\t\t\ttabMenuData = [[\r\n\t\t\t\t\t{name:\"Back Up\",id:\"pbx_backup\",bean:\"pbxadmin.web.PbxManage&page=backup\"},\r\n\t\t\t\t\t{name:\"Restore\",id:\"pbx_restore\",bean:\"pbxadmin.web.PbxManage&page=restore\"}\r\n\t\t\t\t\t");
          // After the fixed Back Up and Restore tabs, each optional tab begins with its own comma,
          // so any subset of them still yields a valid array.
          if (SipAdminBase.pbxBean.isMT()) {
            out.write("\r\n\t\t\t\t\t\t,{name:\"Report\",id:\"pbx_report\",bean:\"pbxadmin.web.PbxTenantReport\"}\r\n\t\t\t\t\t");
          }
          out.write("\r\n\t\t\t\t\t");
          if (!SipAdminBase.pbxBean.isPbxMultiPbx()) {
            out.write("\r\n\t\t\t\t\t\t,{name:\"Software Update\",id:\"pbx_update\",bean:\"pbxadmin.web.PbxUpdate\"}\r\n\t\t\t\t\t");
          }
          out.write("\r\n\t\t\t\t\t");
          if (!SipAdminBase.pbxBean.isSaxaSmall()) {
            out.write("\r\n\t\t\t\t\t\t,{name:\"Activate License\",id:\"pbx_reactivate\",bean:\"pbxadmin.web.PbxReactivate\"}\r\n\t\t\t\t\t");
          }
          out.write("\r\n\t\t\t\t\t");
          // getProperty defaults to "", so the length test cannot fail on a missing key. A value
          // of three or more characters, such as "abc", adds the Remote Support tab, while "ab"
          // does not.
          if (SipAdminBase.pbxBean.getPbxProp().getProperty("remote.support", "").length() >= 3) {
            out.write("\r\n\t\t\t\t\t\t,{name:\"Remote Support\",id:\"pbx_support\",bean:\"pbxadmin.web.PbxSupport\"}\r\n\t\t\t\t\t");
          }
          out.write("\r\n\t\t\t\t]];\r\n\t\t\t");
          out.write("</script>\r\n\t\t");
        } else {
          out.write("\r\n\t\t");
          out.write("<script type=\"text/javascript\">\r\n\t\t\ttabMenuData = [[\r\n\t\t\t\t{name:\"Back up\",id:\"sip_backup\",bean:\"sipadmin.web.Manage&page=backup\"},\r\n\t\t\t\t{name:\"Restore\",id:\"sip_restore\",bean:\"sipadmin.web.Manage&page=restore\"},\r\n\t\t\t\t{name:\"Update Software\",id:\"update\",bean:\"sipadmin.web.Update\"},\r\n\t\t\t\t{name:\"Activate License\",id:\"sip_reactivate\",bean:\"sipadmin.web.Reactivate\"}\r\n\t\t\t\t");
          // On a SIP-only server remote support comes from the user config properties instead.
          // When those are null, remoteSupport stays null and the tab is skipped.
          Properties propUser = SipAdminBase.getCurrentUserConfigProperties();
          String remoteSupport = null;
          if (propUser != null) {
            remoteSupport = propUser.getProperty("remote.support", "");
          }
          if (remoteSupport != null && remoteSupport.length() >= 3) {
            out.write("\r\n\t\t\t\t\t,{name:\"Remote Support\",id:\"sip_support\",bean:\"sipadmin.web.Support\"}\r\n\t\t\t\t");
          }
          out.write("\r\n\t\t\t]];\r\n\t\t");
          out.write("</script>\r\n\t");
        }
      }
      out.write("\r\n");
      // The tabs are handed to the admin frame of the parent window as soon as this script runs,
      // so the page must be loaded inside a frame whose parent defines _FRAME_PAGE. A null submenu
      // key reaches the frame as the text "null".
      out.write("<script type=\"text/javascript\">\r\nwindow.parent._FRAME_PAGE.getAdminFrame().setTabMenu( tabMenuData, \"");
      out.print(escapeJsString(tabSubmenu));
      // initPage does nothing on this page. It exists because the before-display callback
      // registered above calls it.
      out.write("\" );\r\n\r\nfunction initPage(){\r\n\r\n}\r\n\r\n");
      out.write("</script>\r\n");
      out.write("\r\n");

      // --- Heartbeat page body ---
      out.write("<h1 class=\"title section_indent_l\" >Heartbeat");
      out.write("</h1>\r\n");
      out.write("<div class=\"section_separator_l\">");
      out.write("</div>\r\n");
      out.write("<table class=\"t_content section_indent_l content_space_bottom\">");
      out.write("<tbody>");
      out.write("<tr>");
      out.write("<td>\r\n");
      // heartbeat.message is read without a null check and must be at least an empty string.
      // Non-empty text is shown HTML-escaped.
      if (heartbeat.message.length() > 0) {
        out.write("<div class=\"message\" >");
        out.print(HtmlUtil.escape(heartbeat.message));
        out.write("</div>");
      }
      out.write("\r\n");
      // A null manager in the static Heartbeat.haman means heartbeat monitoring is not running.
      // That decides both the status rows and whether Restart/Stop or Start is offered.
      HaManager haman = Heartbeat.haman;
      boolean running = haman != null;
      out.write("\r\n");
      out.write("<h3>Heartbeat Status");
      out.write("</h3>\r\n");
      // When bLog is set, the link posts fha with operation "ha_dl_log".
      out.print(heartbeat.bLog
          ? "<div>&nbsp;&nbsp;&nbsp;<a href=\"javascript:document.fha.operation.value='ha_dl_log';submitForm( document.fha );\" >Latest log file.</a></div>"
          : "");
      out.write("\r\n");
      out.write("<table class=\"t_list\">\r\n\t");
      out.write("<tbody>\r\n\t");
      if (running) {
        // One row is written per running heartbeat. Status 0 reads Idle, 1 reads Running, and any
        // other value is shown as a red Failed.
        int heartbeatCount = haman.heartbeatCount();
        for (int haIndex = 0; haIndex < heartbeatCount; haIndex++) {
          String statusText;
          switch (haman.getStatusByIndex(haIndex)) {
            case 0:
              statusText = "Idle";
              break;
            case 1:
              statusText = "Running";
              break;
            default:
              statusText = "<strong><font color=red>Failed</font></strong>";
              break;
          }
          out.write("\t\t\t");
          out.write("<tr>");
          out.write("<th>Heartbeat ");
          out.print(haman.getHaID(haIndex));
          out.write("</th>");
          out.write("<td>");
          out.print(statusText);
          out.write("</td>");
          out.write("</tr>\r\n\r\n\t");
        }
      } else {
        out.write("\r\n\t\t\t\t");
        out.write("<tr>");
        out.write("<th>Status");
        out.write("</th>");
        out.write("<td>");
        out.write("<strong>Not Running");
        out.write("</strong>");
        out.write("</td>");
        out.write("</tr>\r\n\t");
      }
      out.write("\r\n\t");
      out.write("</tbody>\r\n");
      out.write("</table>\r\n");
      out.write("<div class=\"space_a\">");
      out.write("</div>\r\n");
      // fha posts to "gate" for the Heartbeat bean, and its hidden operation, hid and aid fields
      // are filled by each handler before submitForm. The form stays open through the heartbeat
      // list and is closed only in the loop's exit branch. That keeps every edit and delete link,
      // the Auto Start checkbox and the remote pattern textbox inside it, so their values post
      // with the form.
      out.write("<form name=fha action=\"gate\" method=\"post\" style=\"margin:0;\" >\r\n");
      out.write("<input type=hidden name=bean value=\"sipadmin.web.Heartbeat\" />\r\n");
      out.write("<input type=hidden name=operation value=\"\" />\r\n");
      out.write("<input type=hidden name=hid value=\"\" />\r\n");
      out.write("<input type=hidden name=aid value=\"\" />\r\n\t\t\t\t\t");
      // Restart and Stop are offered while the manager exists, and Start is offered otherwise.
      if (running) {
        out.write("\r\n\t");
        out.write("<div class=\"vivid\">");
        out.write("<button data-dojo-type=\"dijit/form/Button\" type=\"button\" onclick=\"document.fha.operation.value='ha_restart';submitForm( document.fha );\" class=\"button_s\">Restart");
        out.write("</button>");
        out.write("</div>\r\n\t");
        out.write("<div class=\"vivid\">");
        out.write("<button data-dojo-type=\"dijit/form/Button\" type=\"button\" onclick=\"document.fha.operation.value='ha_stop';submitForm( document.fha );\" class=\"button_s\">Stop");
        out.write("</button>");
        out.write("</div>\r\n");
      } else {
        out.write("\r\n\t");
        out.write("<div class=\"vivid\">");
        out.write("<button data-dojo-type=\"dijit/form/Button\" type=\"button\" onclick=\"document.fha.operation.value='ha_start';submitForm( document.fha );\" class=\"button_s\">Start");
        out.write("</button>");
        out.write("</div>\r\n");
      }
      out.write("\r\n");
      out.write("<br>");
      out.write("<br>\r\n");
      out.write("<h3>Heartbeat Settings");
      out.write("</h3>");
      out.write("<br>\r\n");
      // Auto Start is checked only when "ha.startup.auto" is exactly "true". propHa is read
      // without a null check and must be set.
      boolean autoStart = "true".equals(heartbeat.propHa.getProperty("ha.startup.auto"));
      out.write("\r\n");
      out.write("<input data-dojo-type=\"dijit/form/CheckBox\" type=\"checkbox\" name=\"ha.startup.auto\" ");
      out.print(autoStart ? "checked=\"checked\"" : "");
      // Clicking the checkbox submits at once with operation "upadate_autostart". The server side
      // has to match that exact string, and the checkbox's own name and state post with the form.
      out.write("\r\nonclick=\"document.fha.operation.value='upadate_autostart';submitForm( document.fha );\" /> Auto Start ");
      out.write("<br />\r\n");
      out.write("<button data-dojo-type=\"dijit/form/Button\" class=\"button_space\" type=\"button\" onclick=\"document.fha.operation.value='ha_new';submitForm( document.fha );\">New Heartbeat");
      out.write("</button>\r\n");

      // heartbeats are numbered ha1., ha2., ... until the first missing id
      int haNo = 1;
      // This loop ends only through the return in its exit branch, which is the only place where
      // the page's closing markup is written. Numbering has to be contiguous: if ha1 and ha3 exist
      // but ha2 is missing, ha3 is never shown.
      while (true) {
        String prefix = "ha" + haNo + '.';
        String haId = heartbeat.propHa.getProperty(prefix + "id");
        // When the next heartbeat id is missing, the remote-access section is written and the
        // form, table, body and html are closed before the method returns.
        if (haId == null) {
          out.write("\r\n");
          out.write("<hr/>\r\n\t");
          out.write("<h3>Remote Access");
          out.write("</h3>");
          out.write("<br>\r\n\t");
          out.write("<div>\r\n\t");
          out.write("<label>IP Address Pattern&nbsp;");
          out.write("</label>");
          // The pattern is HTML-escaped inside the value attribute and shows an empty box when the
          // property is not set.
          out.write("<input data-dojo-type=\"dijit/form/TextBox\" type=text name=\"ha.remote.pattern\" value=\"");
          out.print(HtmlUtil.escape(heartbeat.propHa.getProperty("ha.remote.pattern", "")));
          out.write("\" />\r\n\t&nbsp;");
          out.write("<button data-dojo-type=\"dijit/form/Button\" type=\"button\" onclick=\"document.fha.operation.value='ha_remote_pattern';submitForm( document.fha );\" class=\"button_s\">Save");
          out.write("</button>\r\n\t");
          out.write("</div>\r\n");
          out.write("</form>\r\n");
          out.write("<form action=gate method=post name=fpost >\r\n");
          out.write("<input type=hidden name=bean value=\"sipadmin.web.Heartbeat\"  >\r\n");
          out.write("</form>\r\n");
          out.write("</td>");
          out.write("</tr>");
          out.write("</tbody>");
          out.write("</table>\r\n");
          out.write("</body>\r\n");
          out.write("</html>\r\n");
          // Returning from inside the try still runs the finally block, so the page context is
          // released on this normal exit too.
          return;
        }
        // A missing "disabled" property counts as false, so a heartbeat is enabled unless it is
        // marked otherwise.
        boolean haDisabled = StringUtil.toBoolean(heartbeat.propHa.getProperty(prefix + "disabled"), false);
        out.write("\r\n\t");
        out.write("<div style=\"margin-top:8px;margin-bottom:4px;\" >\r\n\t");
        out.write("<table class=\"t_list\" style=\"width:600px\"  >\r\n\t\t");
        out.write("<thead>\r\n\t\t\t");
        out.write("<tr>\r\n\t\t\t\t");
        out.write("<th colspan=3 >Heartbeat ");
        out.print(haNo);
        out.write("</th>\r\n\t\t\t");
        out.write("</tr>\r\n\t\t");
        out.write("</thead>\r\n\t\t");
        out.write("<tbody>\r\n\t\t\t");
        out.write("<tr ");
        out.print(haDisabled ? "class=\"disabled\"" : "");
        out.write(" >\r\n\t\t\t\t");
        out.write("<td style=\"width:60px;vertical-align:top;\" >");
        out.write("<a href=\"javascript:document.fha.operation.value='ha_edit';document.fha.hid.value='");
        // The id goes into a single-quoted JS literal inside an href, so it is escaped with
        // escapeJsString before it becomes fha.hid.
        out.print(escapeJsString(haId));
        out.write("';submitForm( document.fha );\" title=\"Edit\">Heartbeat");
        out.write("</a>");
        out.print(haDisabled ? "<br/>(Disabled)" : "");
        out.write("</td>\r\n\t\t\t\t");
        out.write("<td>\r\n\t\t\t\t");
        out.write("<table>\r\n\t\t\t\t");
        out.write("<tbody>\r\n\t\t\t\t");
        Properties propHa = heartbeat.propHa;
        // A missing type yields a null haType. If getHaPropInfo then returns null, only the
        // Monitoring Method row is shown.
        String haType = propHa.getProperty(prefix + "type");
        PropertyInfo[] haPropInfo = heartbeat.getHaPropInfo(haType);
        out.write("\r\n\t\t\t\t\t");
        out.write("<tr ");
        out.print(haDisabled ? "class=\"disabled\"" : "");
        out.write(" >");
        out.write("<td style=\"text-align:left;width:170px;border:0px;padding:2px;margin:2px;\" >\r\n\t\t\t\t\t");
        // One printed string closes the caption cell and opens the value cell that holds the type
        // name.
        out.print("Monitoring Method:</td><td style=\"text-align:left;border:0px;padding:2px;margin:2px;\">"
            + heartbeat.getHaTypeName(haType));
        out.write("\r\n\t\t\t\t\t");
        out.write("</td>");
        out.write("</tr>\r\n\t\t\t\t\t");
        if (haPropInfo != null && propHa != null) {
          for (int infoIndex = 0; infoIndex < haPropInfo.length; infoIndex++) {
            out.write("\r\n\t\t\t\t\t\t\t");
            out.write("<tr ");
            out.print(haDisabled ? "class=\"disabled\"" : "");
            out.write(" >");
            out.write("<td style=\"text-align:left;width:170px;border:0px;padding:2px;margin:2px;\" >\r\n\t\t\t\t\t\t\t");
            // Each setting's key is the heartbeat prefix plus the info key, for example "ha1."
            // followed by strKey. A missing value gives an empty cell, and both caption and value
            // are HTML-escaped.
            out.print(HtmlUtil.escape(haPropInfo[infoIndex].strCaption)
                + ":</td><td style=\"text-align:left;border:0px;padding:2px;margin:2px;\">"
                + HtmlUtil.escape(propHa.getProperty(prefix + haPropInfo[infoIndex].strKey, "")));
            out.write("\r\n\t\t\t\t\t\t\t");
            out.write("</td>");
            out.write("</tr>\r\n\t\t\t\t\t\t\t");
          }
        }
        out.write("\r\n\t\t\t\t");
        out.write("</tbody>\r\n\t\t\t\t");
        out.write("</table>\r\n\t\t\t\t");
        out.write("</td>\r\n\t\t\t\t");
        out.write("<td style=\"width:28px\" >");
        out.write("<div style=\"width:28px\">");
        out.write("</div>\r\n\t\t\t\t");
        out.write("</td>\r\n\t\t\t");
        out.write("</tr>\r\n\t\t\t");

        // actions on failure are numbered onfail1., onfail2., ... until the first empty id
        int actionNo = 1;
        // Actions are read until the first id that is empty after trimming, and a missing id
        // counts as empty. On that exit the heartbeat's Add Action and Delete buttons are written,
        // haNo advances and the outer loop moves on. As with heartbeats, a gap hides every action
        // after it.
        while (true) {
          String actionPrefix = prefix + "onfail" + actionNo + '.';
          String actionId = heartbeat.propHa.getProperty(actionPrefix + "id", "").trim();
          if (actionId.length() == 0) {
            out.write("\r\n\t\t");
            out.write("</tbody>\r\n\t");
            out.write("</table>\r\n\t");
            out.write("<button data-dojo-type=\"dijit/form/Button\" type=\"button\" onclick=\"document.fha.operation.value='ha_add_action';document.fha.hid.value='");
            out.print(escapeJsString(haId));
            out.write("';submitForm( document.fha );\" class=\"button_s\">Add Action");
            out.write("</button>\r\n\t");
            out.write("<button data-dojo-type=\"dijit/form/Button\" type=\"button\" class=\"button_space\" onclick=\"javascript:if( confirm('Do you really want to delete \\'Heartbeat ");
            out.print(haNo);
            out.write("\\'?') ){ document.fha.operation.value='ha_delete';document.fha.hid.value='");
            out.print(escapeJsString(haId));
            out.write("';submitForm( document.fha );}\">Delete Hertbeat ");
            out.print(haNo);
            out.write("</button>\r\n\t");
            out.write("</div>\r\n");
            haNo++;
            break;
          }
          // Only actions whose class resolves to an index above 0 are drawn. actionNo still
          // advances for skipped ones, so labels keep matching property numbers: with onfail1
          // unresolved and onfail2 resolved, only "Action 2" is shown.
          int indexOfClass = heartbeat.indexOfClass(heartbeat.propHa.getProperty(actionPrefix + "class", "").trim());
          if (indexOfClass > 0) {
            boolean actionDisabled = StringUtil.toBoolean(heartbeat.propHa.getProperty(actionPrefix + "disabled"), false);
            out.write("\r\n\t\t\t");
            out.write("<tr ");
            // An action row is greyed out when either the heartbeat or the action itself is
            // disabled.
            out.print(!haDisabled && !actionDisabled ? "" : "class=\"disabled\"");
            out.write(" >\r\n\t\t\t\t");
            out.write("<td style=\"vertical-align:top;width:60px;\" >");
            out.write("<a href=\"javascript:document.fha.operation.value='ha_edit_action';document.fha.hid.value='");
            out.print(escapeJsString(haId));
            out.write("';document.fha.aid.value='");
            out.print(escapeJsString(actionId));
            out.write("';submitForm( document.fha );\" title=\"Edit\">Action ");
            out.print(actionNo);
            out.write("</a>");
            out.print(actionDisabled ? "<br />(Disabled)" : "");
            out.write("</td>\r\n\t\t\t\t");
            out.write("<td style=\"vertical-align:top;\">\r\n\t\t\t");
            // indexOfClass is 1-based, while piHaAction is 0-based. An index of 2 therefore reads
            // piHaAction[1], and its template name comes from "hatmpl.action2.name".
            PropertyInfo[] infos = Heartbeat.piHaAction[indexOfClass - 1];
            out.write("<table class=\"t_noframe\">");
            if (infos != null && propHa != null) {
              String actionTypeName = Heartbeat.propHaTmpl.getProperty("hatmpl.action" + indexOfClass + ".name");
              out.write("\r\n\t\t\t\t\t\t");
              out.write("<tr ");
              out.print(!haDisabled && !actionDisabled ? "" : "class=\"disabled\"");
              out.write(" >\r\n\t\t\t\t\t\t\t");
              out.write("<td style=\"text-align:left;width:170px;border:0px;padding:2px;\" >Type:");
              out.write("</td>\r\n\t\t\t\t\t\t\t");
              out.write("<td style=\"text-align:left;border:0px;padding:2px;\" >");
              out.print(actionTypeName);
              out.write("</td>\r\n\t\t\t\t\t\t");
              out.write("</tr>\r\n\t\t\t\t\t\t");
              for (int actionInfoIndex = 0; actionInfoIndex < infos.length; actionInfoIndex++) {
                out.write("\r\n\t\t\t\t\t\t\t\t");
                out.write("<tr ");
                out.print(!haDisabled && !actionDisabled ? "" : "class=\"disabled\"");
                out.write(" >");
                out.write("<td style=\"text-align:left;width:170px;border:0px;padding:2px;\" >\r\n\t\t\t\t\t\t\t\t");
                // Password-type fields show "****" and their stored value is never written to the
                // page. Other values go through HtmlUtil.toTableString with 70.
                if (infos[actionInfoIndex].getType().equals(PasswordPropertyInfo.TYPE)) {
                  // passwords are masked
                  out.write("\r\n\t\t\t\t\t\t\t\t");
                  out.print(HtmlUtil.escape(infos[actionInfoIndex].strCaption)
                      + ":</td><td style=\"text-align:left;border:0px;padding:2px;\" >****");
                  out.write("\r\n\t\t\t\t\t\t\t\t");
                } else {
                  out.write("\r\n\t\t\t\t\t\t\t\t");
                  out.print(HtmlUtil.escape(infos[actionInfoIndex].strCaption)
                      + ":</td><td style=\"text-align:left;border:0px;padding:2px;\" >"
                      + HtmlUtil.toTableString(propHa.getProperty(actionPrefix + infos[actionInfoIndex].strKey, ""), 70));
                  out.write("\r\n\t\t\t\t\t\t\t\t");
                }
                out.write("\r\n\t\t\t\t\t\t\t\t");
                out.write("</td>");
                out.write("</tr>\r\n\t\t\t\t\t\t\t\t");
              }
            }
            out.write("</table>");
            out.write("  ");
            out.write("</td>\r\n\t\t\t\t");
            out.write("<td style=\"width:28px;vertical-align:top;\" >");
            out.write("<div style=\"width:28px\">\r\n\t\t\t\t\t");
            out.write("<a href=\"javascript:if( confirm('Do you really want to delete \\'Action ");
            out.print(actionNo);
            out.write("\\'?') ){document.fha.operation.value='ha_delete_action';document.fha.hid.value='");
            out.print(escapeJsString(haId));
            out.write("';document.fha.aid.value='");
            out.print(escapeJsString(actionId));
            out.write("';submitForm( document.fha );}\" class=\"delete\" title=\"Delete\">");
            out.write("<span>Delete");
            out.write("</span>");
            out.write("</a>");
            out.write("</div>\r\n\t\t\t\t");
            out.write("</td>\r\n\t\t\t\t");
            out.write("</tr>\r\n\t\t\t");
          }
          // actionNo advances for every non-empty id, including skipped actions, so each property
          // number maps to one action label.
          actionNo++;
        }
      }
    } catch (Throwable t) {
      // Whatever is still buffered is discarded so a partial page is not sent along with the error
      // output. Anything autoflush already sent stays with the client.
      if (_jspx_out != null && _jspx_out.getBufferSize() != 0) {
        _jspx_out.clearBuffer();
      }
      if (pageContext != null) {
        pageContext.handlePageException(t);
      }
      return;
    } finally {
      // Runs on success, on the early return and after an exception, so each request gives its
      // page context back to the factory.
      if (_jspxFactory != null) {
        _jspxFactory.releasePageContext(pageContext);
      }
    }
  }
}
