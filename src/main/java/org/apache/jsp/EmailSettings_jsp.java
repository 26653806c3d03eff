/*
 * Renders the email settings administration page as one HTML response: a head section that
 * configures the Dojo loader and emits JavaScript state, side menus and tab menus chosen by
 * product mode and login type, and a multipart form with one row per visible setting. A single
 * _jspService pass writes everything through the page's JspWriter, and Bean.getBean(request,
 * response) is called several times and cast to EmailSettings, SipAdminBase, SettingsBase or
 * PbxBean, so the object it returns must satisfy every cast used. Server-side branches write
 * JavaScript statements into the body of the client function _onReadyTop before that function
 * constructs SipContentPage. Request attributes are set and then read straight back to pass menu
 * choices from one step to the next. The static flag SipAdminBase.bPbx selects PBX or SIP variants
 * throughout, and any exception is handed to the page context's error handling.
 */
package org.apache.jsp;

import com.galvetix.admintool.skin.SkinInfo;
import com.galvetix.sipadmin.PbxBean;
import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.sipadmin.web.Configuration;
import com.galvetix.sipadmin.web.EmailSettings;
import com.galvetix.sipadmin.web.Provisioning;
import com.galvetix.sipadmin.web.SettingsBase;
import com.galvetix.util.HtmlUtil;
import com.galvetix.util.NetUtil;
import com.galvetix.util.proptool.FilePropertyInfo;
import com.galvetix.util.proptool.NumberPropertyInfo;
import com.galvetix.util.proptool.PasswordPropertyInfo;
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
 * Keeps no per-request fields: everything that varies per request lives in local variables of
 * _jspService, and the only shared state is the static path list, which is filled once during
 * class initialization.
 */
public class EmailSettings_jsp extends HttpJspBase {

  /**
   * Holds the page paths added in the static block below; the initial capacity of 10 matches the
   * ten add calls, so the Vector never has to grow. Two paths are added twice, so the list has 10
   * entries but only 8 distinct values, and code reading it should not assume the entries are
   * unique.
   */
  private static Vector _jspx_includes = new Vector(10);

  static {
    // Runs once when the class is initialized, so the list is complete and in this fixed order
    // before any call to getIncludes.
    _jspx_includes.add("/jsp/sipadmin/web/SipTop.jsp");
    _jspx_includes.add("/jsp/sipadmin/web/SipJsVariables.jsp");
    _jspx_includes.add("/jsp/sipadmin/web/PbxJsVariables.jsp");
    _jspx_includes.add("/jsp/sipadmin/web/SipMenu.jsp");
    _jspx_includes.add("/jsp/sipadmin/web/PbxTopMenu.jsp");
    _jspx_includes.add("/jsp/sipadmin/web/PbxTopMenu.jsp");
    _jspx_includes.add("/jsp/sipadmin/web/SipTopMenu.jsp");
    _jspx_includes.add("/jsp/sipadmin/web/SipTopMenu.jsp");
    _jspx_includes.add("/jsp/sipadmin/web/SipRightTop.jsp");
    _jspx_includes.add("/jsp/sipadmin/web/SettingsBase.jsp");
  }

  /**
   * Hands back the shared static Vector itself rather than a copy, so a caller that adds to or
   * removes from the returned list changes what every later call, on any request, will see.
   */
  public List getIncludes() {
    return _jspx_includes;
  }

  /**
   * Builds the whole response for one request in one pass: it obtains a PageContext, writes markup
   * and script strictly in document order, and releases the context in the finally block whether
   * rendering finished or threw.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    // These three are declared outside the try block so that the catch and finally blocks can
    // reach them; each remains null if a failure happens before it is assigned, and the null
    // checks in catch and finally depend on that.
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter _jspx_out = null;

    try {
      // The factory obtained here is needed again in finally to release the page context, so the
      // release step only runs when this lookup returned a non-null factory.
      _jspxFactory = JspFactory.getDefaultFactory();
      // The content type is set before any output is written, because response headers cannot
      // change once the buffer has been flushed to the client.
      response.setContentType("text/html;charset=UTF8");
      // The arguments ask for no error page URL, a required session, an 8192-character output
      // buffer and automatic flushing when it fills. With autoflush on, once more than 8192
      // characters have been written, the earlier part has already reached the client, and the
      // catch block can then only discard what is still buffered.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      // Every later write goes through this writer; copying it into _jspx_out keeps a reference
      // that the catch block can still use to clear the buffer.
      JspWriter out = pageContext.getOut();
      _jspx_out = out;

      out.write("<!DOCTYPE html>\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      // The request's bean is viewed as EmailSettings here; its props.title is held in a local
      // until the h1 heading near the end of the body, and the same variable supplies the message
      // and bean name written later.
      EmailSettings sipadmin_bean = (EmailSettings) Bean.getBean(request, response);
      String title = sipadmin_bean.props.title;
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      // The same request bean, now viewed as SipAdminBase, supplies the cookie suffix, window
      // name, user and process domain that are written into the head script below.
      SipAdminBase sipadmin_base_bean = (SipAdminBase) Bean.getBean(request, response);
      sipadmin_base_bean.getCookieSuffix();
      out.write("\r\n");
      out.write("<html>\r\n");
      out.write("<head>\r\n\t");
      out.write("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />\r\n\t");
      out.write("<meta http-equiv=\"pragma\" content=\"no-cache\" />\r\n\t");
      out.write("<meta http-equiv=\"Cache-Control\" content=\"no-store,no-cache\" />\r\n\t");
      out.write("<meta http-equiv=\"Expires\" content=\"Thu, 01 Dec 1994 16:00:00 GMT\" /> \r\n\t");
      out.write("<title>");
      // The static product name fills the browser title text, so every page using this header
      // shows the same title regardless of which settings bean is active.
      out.print(SipAdminBase.PN);
      out.write(" Administration tool");
      out.write("</title>\r\n\t");
      out.write("<link rel=\"stylesheet\" type=\"text/css\" href=\"common/js/dojo/dijit/themes/galvetix/galvetix.css");
      // The same rev_param suffix is appended to the Dojo theme stylesheet, the general stylesheet
      // and the icon URL, so one value changes all of those resource URLs together.
      out.print(SipAdminBase.rev_param);
      out.write("\"/>\r\n\t\t");
      // The body starts hidden by this rule; only the client function _showDocumentBody sets
      // display to block, so if page initialization never completes the user sees an empty page
      // instead of half-initialized widgets.
      out.write("<style type=\"text/css\">\r\n\t\t\tbody.galvetix {\r\n\t\t\t\tdisplay:none;\r\n\t\t\t}\r\n\t\t");
      out.write("</style>\t\r\n\t");
      out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n\t");
      out.write("<!--\r\n\t\tCACHE_BUST = ");
      // A null cache-bust value becomes the JavaScript literal false, which dojoConfig.cacheBust
      // then receives; any other value is written between single quotes after passing through
      // HtmlUtil.escapeDq.
      out.print(SipAdminBase.getCacheBust() == null ? "false"
              : "'" + HtmlUtil.escapeDq(SipAdminBase.getCacheBust()) + "'");
      // Module loading is asynchronous and parseOnLoad is false because widget parsing is started
      // explicitly from the require callback further down, after checking PARSE_ON_LOAD. The
      // suffix written into _cookie_suffix becomes part of every cookie name set by the
      // setSaOpenPage, setDomainOpenPage and setUserOpenPage functions.
      out.write(";\r\n\t\tdojoConfig = {\r\n\t\t\tbaseUrl:\"common/js/\",\r\n\t\t\tasync: true,\r\n\t\t\tisDebug: false,\r\n\t\t\tparseOnLoad: false,\r\n\t\t\ttlmSiblingOfDojo:false,\r\n\t\t\tcacheBust: CACHE_BUST,\t\t\t\r\n\t\t\tpackages:[\r\n\t\t\t\t{ name: \"dojo\", location: \"dojo/dojo\" },\r\n\t\t\t\t{ name: \"dijit\", location: \"dojo/dijit\" },\r\n\t\t\t\t{ name: \"dojox\", location: \"dojo/dojox\" },\r\n\t\t\t\t{ name: \"util\", location: \"dojo/util\" },\r\n\t\t\t\t{ name: \"galvetix\", location: \"dojo/galvetix\" }\r\n\t\t\t]\r\n\t\t\t};\r\n\t\tvar _cookie_suffix = \"");
      out.print(sipadmin_base_bean.getCookieSuffix());
      out.write("\";\r\n\t//-->\r\n\t");
      out.write("</script>\r\n\t");
      out.write("<script src='common/js/dojo/dojo/dojo");
      // The loader script name is built as "dojo" plus whatever dojoExt() returns plus ".js", so
      // that method alone decides which loader file the browser fetches.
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
      // Turns off scroll-on-focus for every dijit form widget by patching the shared prototype,
      // and defines the global arrays that later script blocks fill. The function _onReadyTop
      // opened here is not closed until after the PBX section below, so all server output in
      // between lands inside its body and runs only when the page is ready.
      out.write("<!--\r\n\t\trequire(\r\n\t\t\t[\"dijit/form/_FormWidget\"],\r\n\t\t\tfunction( _FormWidget ){\r\n\t\t           \t\t_FormWidget.prototype.scrollOnFocus = false;\r\n\t\t\t}\r\n\t\t);\r\n\r\n\t\t_SIDEMENU_CATEGORIES = [];\r\n\t\t\r\n\t\t_CONTENT_PAGE = null;\r\n\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS = [];\r\n\t\tfunction addOnBeforeDisplay( func ){\r\n\t\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS.push(func);\r\n\t\t}\r\n\r\n\t\tfunction _onReadyTop(SipContentPage, DojoDeferred ){\r\n\t\t\tvar _wn;\r\n\t\t\t");
      String _wn = sipadmin_base_bean.getWindowNameParam();
      // A null window name becomes the JavaScript null literal rather than a quoted string, so
      // client code can test _wn for null instead of comparing against text.
      if (_wn == null) {
        out.write("\r\n\t\t\t\t_wn = null;\r\n\t\t\t");
      } else {
        out.write("\r\n\t\t\t\t_wn = \"");
        out.print(HtmlUtil.escapeDq(_wn));
        out.write("\";\r\n\t\t\t");
      }
      String user = sipadmin_base_bean.getUser();
      out.write("\r\n\t\t\tvar user = ");
      // The user name becomes a quoted string or the literal null; for example a user "alice"
      // yields var user = "alice", while an absent user yields var user = null.
      out.print(user == null ? "null" : "\"" + HtmlUtil.escapeDq(user) + "\"");
      out.write(";\r\n\r\n\r\n\t\t\tvar messages = {};\r\n\t\t\t\r\n\t\t\t");
      String processDomain = sipadmin_base_bean.getProcessDomain();
      out.write("\r\n\t\t\tvar processDomain = ");
      out.print(processDomain == null ? "null" : "\"" + HtmlUtil.escapeDq(processDomain) + "\"");
      out.write(";\r\n\t\t\t\r\n\r\n\r\n\r\n\t\t\tvar variables = {\r\n\t\t\t\twindow__ : window,\r\n\t\t\t\t_wn : _wn,\r\n\t\t\t\tbeanname : \"");
      // The bean name is copied into the variables object that SipContentPage receives, after
      // passing through HtmlUtil.escapeDq before being placed between double quotes.
      out.print(HtmlUtil.escapeDq(sipadmin_base_bean.getBeanName()));
      out.write("\",\r\n\t\t\t\tuser : user,\r\n\t\t\t\tcategories: _SIDEMENU_CATEGORIES,\r\n\t\t\t\tprocessDomain: processDomain,\r\n\t\t\t\tcacheBust : CACHE_BUST,\r\n\t\t\t\tmessages : messages,\r\n\t\t\t\tisGalvetix : ");
      out.print(SipAdminBase.isGalvetix());
      out.write(",\r\n\t\t\t\tWST : ");
      out.print(SipAdminBase.WST == null ? "null" : "\"" + HtmlUtil.escapeDq(SipAdminBase.WST) + "\"");
      out.write("\r\n\t\t\t};\r\n\t\t\t");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      // Another view of the same request bean, used only for the per-request values of the
      // SIP-mode block that follows.
      SipAdminBase sipadmin_bean1 = (SipAdminBase) Bean.getBean(request, response);
      out.write("\r\n\r\n");
      // Only outside PBX mode are the SIP product values and the fixed English SipFrame messages
      // written into variables and messages; in PBX mode this block is skipped and the PBX block
      // further down supplies its own values and localized messages.
      if (!SipAdminBase.bPbx) {
        String wst = SipAdminBase.WST;
        String productName = SipAdminBase.PN;
        String pid = sipadmin_bean1.getPID();
        boolean ms = SipAdminBase.isMs();
        boolean evalVersion = SipAdminBase.isEvalVersion();
        String version = SipAdminBase.VER;
        String modelName = SipAdminBase.getModelName();
        boolean tempLicense = SipAdminBase.isTempLicense();
        boolean hasExpireDate = sipadmin_bean1.hasExpireDate();
        long daysLeft = SipAdminBase.getDaysLeft();
        String crt = SipAdminBase.CRT;
        String sipProcessDomain = sipadmin_bean1.getProcessDomain();
        out.write("\r\nvariables[\"SipAdminBase.WST\"] = ");
        // Every string value in this block follows one rule: null becomes the bare literal null
        // and anything else becomes a double-quoted string, so the client can distinguish a
        // missing value from an empty string.
        out.print(wst == null ? "null" : "\"" + HtmlUtil.escapeDq(wst) + "\"");
        out.write(";\r\nvariables[\"SipAdminBase.isMs()\"] = ");
        out.print(ms);
        out.write(";\r\n//variables[\"SipAdminBase.bPbx\"] = ");
        out.print(SipAdminBase.bPbx);
        out.write(";\r\nvariables[\"SipAdminBase.PN\"] = ");
        out.print(productName == null ? "null" : "\"" + HtmlUtil.escapeDq(productName) + "\"");
        out.write(";\r\nvariables[\"sipadmin_bean.getPID()\"] = ");
        out.print(pid == null ? "null" : "\"" + HtmlUtil.escapeDq(pid) + "\"");
        out.write(";\r\nvariables[\"SipAdminBase.isEvalVersion()\"] = ");
        out.print(evalVersion);
        out.write(";\r\nvariables[\"SipAdminBase.VER\"] = ");
        out.print(version == null ? "null" : "\"" + HtmlUtil.escapeDq(version) + "\"");
        out.write(";\r\nvariables[\"SipAdminBase.getModelName()\"] = ");
        out.print(modelName == null ? "null" : "\"" + HtmlUtil.escapeDq(modelName) + "\"");
        out.write(";\r\nvariables[\"SipAdminBase.isTempLicense()\"] = ");
        out.print(tempLicense);
        out.write(";\r\nvariables[\"sipadmin_bean.hasExpireDate()\"] = ");
        out.print(hasExpireDate);
        out.write(";\r\nvariables[\"SipAdminBase.getDaysLeft()\"] = ");
        // daysLeft is a long and is printed as a bare number, so the client receives a numeric
        // value rather than a string.
        out.print(daysLeft);
        out.write(";\r\nvariables[\"SipAdminBase.CRT\"] = ");
        out.print(crt == null ? "null" : "\"" + HtmlUtil.escapeDq(crt) + "\"");
        out.write(";\r\nvariables[\"sipadmin_bean.isSA()\"] = ");
        out.print(sipadmin_bean1.isSA());
        out.write(";\r\nvariables[\"showWiki()\"] = ");
        // In SIP mode the showWiki entry simply mirrors isGalvetix(), whereas the PBX block below
        // asks the PBX bean's showWiki(thisBean) for the same key.
        out.print(SipAdminBase.isGalvetix());
        out.write(";\r\nvariables[\"sipadmin_bean.getProcessDomain()\"] = ");
        out.print(sipProcessDomain == null ? "null" : "\"" + HtmlUtil.escapeDq(sipProcessDomain) + "\"");
        out.write(";\r\nvariables[\"SipAdminBase.isPnEnabled()\"] = ");
        out.print(SipAdminBase.isPnEnabled());
        out.write(";\r\nvariables[\"SipAdminBase.isOfEnabled()\"] = ");
        out.print(SipAdminBase.isOfEnabled());
        out.write(";\r\nvariables[\"SipAdminBase.isSecurityEdition()\"] = ");
        out.print(SipAdminBase.isSecurityEdition());
        // show_statusbar is fixed to false here, and the PBX block writes the same fixed value, so
        // neither mode enables the status bar.
        out.write(";\r\nvariables[\"show_statusbar\"] = false;// \r\n\r\nmessages[\"jsp.sipadmin.web.SipFrame.ABOUT_PREFIX\"] = \"About \";\r\nmessages[\"jsp.sipadmin.web.SipFrame.ABOUT_SUFFIX\"] = \"\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.CLOSE\"] = \"Close\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.BUY\"] = \"Buy\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.ACCOUNT_SETTINGS\"] = \"Account Settings\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.GALVETIX_WIKI\"] = \"Galvetix Wiki\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.LOGOUT\"] = \"LOGOUT\";\r\n\r\n");
      }
      out.write("\r\n\r\n");
      out.write("\r\n\t\t\t");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      // Finds the PBX bean used for the PBX variables: a request bean that is itself a PbxBean is
      // used directly; a SipAdminBase in PBX mode falls back to the static SipAdminBase.pbxBean;
      // otherwise the reference stays null and the whole PBX block is skipped.
      Bean thisBean = Bean.getBean(request, response);
      PbxBean pbxAdminBase_bean2 = null;
      if (thisBean instanceof PbxBean) {
        pbxAdminBase_bean2 = (PbxBean) thisBean;
      } else if (thisBean instanceof SipAdminBase) {
        SipAdminBase sipAdminBase = (SipAdminBase) thisBean;
        if (SipAdminBase.bPbx) {
          pbxAdminBase_bean2 = SipAdminBase.pbxBean;
        }
      }
      // Everything up to the end of this block is written only when a PBX bean was found, and each
      // value is taken from that bean, most of them passing thisBean so the answer can depend on
      // the current session.
      if (pbxAdminBase_bean2 != null) {
        out.write("\r\n\r\n");
        // Tenant and session user are looked up once and reused in the null-or-quoted pattern
        // below, so a missing tenant reaches the client as null.
        String processTenant = pbxAdminBase_bean2.getPbxProcessTenant(thisBean);
        String sessionUser = pbxAdminBase_bean2.getSessionUser(thisBean);
        out.write("\r\nvariables[\"isMultiTenant\"] = ");
        out.print(pbxAdminBase_bean2.isMT());
        out.write(";\r\nvariables[\"isTenantAdmin\"] = ");
        out.print(pbxAdminBase_bean2.isTenantAdmin(thisBean));
        out.write(";\r\nvariables[\"isTenant\"] = ");
        out.print(pbxAdminBase_bean2.isTenant(thisBean));
        out.write(";\r\nvariables[\"isPbxSA\"] = ");
        out.print(pbxAdminBase_bean2.isSA(thisBean));
        out.write(";\r\nvariables[\"processTenant\"] = ");
        out.print(processTenant == null ? "null" : "\"" + HtmlUtil.escapeDq(processTenant) + "\"");
        out.write(";\r\nvariables[\"sessionUser\"] = ");
        out.print(sessionUser == null ? "null" : "\"" + HtmlUtil.escapeDq(sessionUser) + "\"");
        out.write(";\r\n\r\n");
        out.write("\r\n\r\n");
        out.write("\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.LOADING\"] = \"");
        // Localized message texts are fetched per request through getMessage and passed through
        // HtmlUtil.escapeDq before being placed between double quotes.
        out.print(HtmlUtil.escapeDq(pbxAdminBase_bean2.getMessage("jsp.pbxadmin.web.PbxFrame.LOADING", thisBean)));
        out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.SELECT\"] = \"");
        out.print(HtmlUtil.escapeDq(pbxAdminBase_bean2.getMessage("jsp.pbxadmin.web.PbxFrame.SELECT", thisBean)));
        out.write("\";\r\n");
        out.write("\r\n\r\n");
        // All licence and product values are read into locals first and printed afterwards, so
        // each getter is called exactly once per request.
        String userManagerPID = pbxAdminBase_bean2.getUserManagerPID();
        boolean isEvalVersion = pbxAdminBase_bean2.isUserManagerEvalVersion();
        boolean isTemp = pbxAdminBase_bean2.isUserManagerTempLicense();
        boolean isUnbound = pbxAdminBase_bean2.isUserManagerUnbound();
        String maxConcurrentUsers = pbxAdminBase_bean2.getUserManagerMaxConcurrentUsers();
        int maxUsers = pbxAdminBase_bean2.getUserManagerMaxUsers();
        int g729Limit = pbxAdminBase_bean2.getUserManagerG729Limit();
        int maxPbxAgents = pbxAdminBase_bean2.getUserManagerMaxPbxAgents();
        boolean isSaxa = pbxAdminBase_bean2.isUserManagerSaxa();
        boolean enabledMultiline = pbxAdminBase_bean2.isUserManagerEnabledMultiline();
        boolean palEnabled = pbxAdminBase_bean2.isUserManagerPALEnabled();
        boolean hasUserManagerExpireDate = pbxAdminBase_bean2.hasUserManagerExpireDate();
        long userManagerDaysLeft = pbxAdminBase_bean2.getUserManagerDaysLeft();
        String M_PN = pbxAdminBase_bean2.getPbxAdminBasePN();
        String M_VER = pbxAdminBase_bean2.getPbxAdminBaseVER();
        boolean ars_type_b = pbxAdminBase_bean2.getUserManagerARS_TYPE_B();
        boolean ars_type_c = pbxAdminBase_bean2.getUserManagerARS_TYPE_C();
        boolean ars_type_d = pbxAdminBase_bean2.getUserManagerARS_TYPE_D();
        boolean jscript = pbxAdminBase_bean2.isUserManagerJSCRIPT();
        String CRT = pbxAdminBase_bean2.getPbxAdminBaseCRT();
        String modelName = pbxAdminBase_bean2.getUserManagerModelName();
        boolean copyRight = pbxAdminBase_bean2.showCopyRight(thisBean);
        boolean showWiki = pbxAdminBase_bean2.showWiki(thisBean);
        String WST = pbxAdminBase_bean2.getPbxAdminBaseWST();
        boolean useWebRTC = pbxAdminBase_bean2.getUserManagerWEBRTC();
        // The skin object is read from the session under the key "^^^SKIN"; when present its
        // logo_path wins, otherwise the logo.path property from the current user configuration is
        // used.
        SkinInfo skinInfo = (SkinInfo) thisBean.getSessionValue("^^^SKIN");
        String logopath = null;
        // A logo path is computed only when isGalvetix(thisBean) is true and either isSA(thisBean)
        // is false or the option code contains "H1"; in every other case logopath stays null and
        // the client receives null.
        if (pbxAdminBase_bean2.isGalvetix(thisBean) && (false == pbxAdminBase_bean2.isSA(thisBean) || pbxAdminBase_bean2.getOptionCode().indexOf("H1") >= 0)) {
          logopath = skinInfo == null ? pbxAdminBase_bean2.getCurrentUserConfigProp().getProperty("logo.path")
                  : skinInfo.logo_path;
        }
        out.write("\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS\"] = \"");
        out.print(HtmlUtil.escapeDq(pbxAdminBase_bean2.getMessage("jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS", thisBean)));
        out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE\"] = \"");
        out.print(HtmlUtil.escapeDq(pbxAdminBase_bean2.getMessage("jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE", thisBean)));
        out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI\"] = \"");
        out.print(HtmlUtil.escapeDq(pbxAdminBase_bean2.getMessage("jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI", thisBean)));
        out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX\"] = \"");
        out.print(HtmlUtil.escapeDq(pbxAdminBase_bean2.getMessage("jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX", thisBean)));
        out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX\"] = \"");
        out.print(HtmlUtil.escapeDq(pbxAdminBase_bean2.getMessage("jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX", thisBean)));
        out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.LOGOUT\"] = \"");
        out.print(HtmlUtil.escapeDq(pbxAdminBase_bean2.getMessage("jsp.pbxadmin.web.PbxFrame.LOGOUT", thisBean)));
        out.write("\";\r\n\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.CLOSE\"] = \"");
        out.print(HtmlUtil.escapeDq(pbxAdminBase_bean2.getMessage("jsp.pbxadmin.web.PbxFrame.CLOSE", thisBean)));
        out.write("\";\t\t\t\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.BUY\"] = \"");
        out.print(HtmlUtil.escapeDq(pbxAdminBase_bean2.getMessage("jsp.pbxadmin.web.PbxFrame.BUY", thisBean)));
        out.write("\";\t\t\t\r\nvariables[\"PbxAdminBase.PN\"] = ");
        out.print(M_PN == null ? "null" : "\"" + HtmlUtil.escapeDq(M_PN) + "\"");
        out.write(";\r\nvariables[\"UserManager.getPID()\"] = ");
        out.print(userManagerPID == null ? "null" : "\"" + HtmlUtil.escapeDq(userManagerPID) + "\"");
        out.write(";\r\nvariables[\"UserManager.isEvalVersion()\"] = ");
        out.print(isEvalVersion);
        out.write(";\r\nvariables[\"PbxAdminBase.VER\"] = ");
        out.print(M_VER == null ? "null" : "\"" + HtmlUtil.escapeDq(M_VER) + "\"");
        out.write(";\r\nvariables[\"UserManager.isTempLicense()\"] = ");
        out.print(isTemp);
        out.write(";\r\nvariables[\"UserManager.isUnbound()\"] = ");
        out.print(isUnbound);
        out.write(";\r\nvariables[\"UserManager.getMaxConcurrentUsers()\"] = ");
        // maxConcurrentUsers is a String and is quoted, while maxUsers, g729Limit and maxPbxAgents
        // are ints printed as bare numbers, so the client sees different JavaScript types for
        // these related limits.
        out.print(maxConcurrentUsers == null ? "null"
                : "\"" + HtmlUtil.escapeDq(maxConcurrentUsers) + "\"");
        out.write(";\r\nvariables[\"UserManager.getMaxUsers()\"] = ");
        out.print(maxUsers);
        out.write(";\r\nvariables[\"UserManager.getG729Limit()\"] = ");
        out.print(g729Limit);
        out.write(";\r\nvariables[\"UserManager.getMaxPbxAgents()\"] = ");
        out.print(maxPbxAgents);
        out.write(";\r\nvariables[\"UserManager.isSaxa()\"] = ");
        out.print(isSaxa);
        out.write(";\r\nvariables[\"UserManager.isEnabledMultiline()\"] = ");
        out.print(enabledMultiline);
        out.write(";\r\nvariables[\"UserManager.ARS_TYPE_B\"] = ");
        out.print(ars_type_b);
        out.write(";\r\nvariables[\"UserManager.ARS_TYPE_C\"] = ");
        out.print(ars_type_c);
        out.write(";\r\nvariables[\"UserManager.ARS_TYPE_D\"] = ");
        out.print(ars_type_d);
        out.write(";\r\nvariables[\"UserManager.isPALEnabled()\"] = ");
        out.print(palEnabled);
        out.write(";\r\nvariables[\"UserManager.JSCRIPT\"] = ");
        out.print(jscript);
        out.write(";\r\nvariables[\"UserManager.hasExpireDate()\"] = ");
        out.print(hasUserManagerExpireDate);
        out.write(";\r\nvariables[\"UserManager.getDaysLeft()\"] = ");
        out.print(userManagerDaysLeft);
        out.write(";\r\nvariables[\"UserManager.WEBRTC\"] = ");
        out.print(useWebRTC);
        out.write(";\r\nvariables[\"SipAdminBase.isPnEnabled()\"] = ");
        // These three SipAdminBase flags are written in both modes, the SIP block and this PBX
        // block, so client code can read them whichever mode is active.
        out.print(SipAdminBase.isPnEnabled());
        out.write(";\r\nvariables[\"SipAdminBase.isOfEnabled()\"] = ");
        out.print(SipAdminBase.isOfEnabled());
        out.write(";\r\nvariables[\"SipAdminBase.isSecurityEdition()\"] = ");
        out.print(SipAdminBase.isSecurityEdition());
        out.write(";\r\nvariables[\"SipAdminBase.isAdvanced()\"] = ");
        out.print(SipAdminBase.isAdvanced());
        out.write(";\r\nvariables[\"PbxAdminBase.CRT\"] = ");
        out.print(CRT == null ? "null" : "\"" + HtmlUtil.escapeDq(CRT) + "\"");
        out.write(";\r\nvariables[\"PbxAdminBase.getUserManagerModelName()\"] = ");
        out.print(modelName == null ? "null" : "\"" + HtmlUtil.escapeDq(modelName) + "\"");
        out.write(";\r\nvariables[\"showCopyRight()\"] = ");
        out.print(copyRight);
        out.write(";\r\nvariables[\"showWiki()\"] = ");
        out.print(showWiki);
        out.write(";\r\nvariables[\"PbxAdminBase.WST\"] = ");
        out.print(WST == null ? "null" : "\"" + HtmlUtil.escapeDq(WST) + "\"");
        out.write(";\r\nvariables[\"logopath\"] =  ");
        out.print(logopath == null ? "null" : "\"" + HtmlUtil.escapeDq(logopath) + "\"");
        out.write(";\r\nvariables[\"show_statusbar\"] = false;// variables[\"isPbxSA\"] || variables[\"isTenantAdmin\"];\r\n");
        out.write("\r\n");
      }
      // Closes _onReadyTop: it creates SipContentPage from the now complete variables object, then
      // calls every registered before-display callback and collects the deferreds they return.
      // With no deferreds the body is shown immediately; otherwise a countdown starts at the
      // number of deferreds, so with two returned it goes 2, 1, 0 and the body is shown on the
      // second resolution.
      out.write("\r\n\r\n\t\t\t_CONTENT_PAGE = new SipContentPage(variables);\r\n\t\r\n\t\t\tvar funclen = window.ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS.length;\r\n\t\t\tvar deferreds = [];\r\n\t\t\tfor( var i = 0; i ");
      out.write("< funclen; i++ ){\r\n\t\t\t\tvar func = window.ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS[i];\r\n\t\t\t\tvar deferred = func(DojoDeferred);\r\n\t\t\t\tif( deferred ){\r\n\t\t\t\t\tdeferreds.push( deferred );\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t\tvar deferredCount = deferreds.length;\r\n\t\t\tif( deferredCount == 0 ){\r\n\t\t\t\t_showDocumentBody();\r\n\t\t\t}\r\n\t\t\telse{\r\n\t\t\t\tvar remain = deferredCount;\r\n\t\t\t\tfor( var i = 0; i ");
      // _showDocumentBody waits for dojo/ready, lets the content page run onShowDocumentBody, and
      // only then makes the body visible. The main require loads the form widget modules; when
      // PARSE_ON_LOAD is true, parsing finishes before _onReadyTop runs so widgets exist by then,
      // otherwise _onReadyTop runs directly.
      out.write("< deferredCount; i++ ){\r\n\t\t\t\t\tdeferreds[i].then(\r\n\t\t\t\t\t\tfunction( _ ){\r\n\t\t\t\t\t\t\tremain--;\r\n\t\t\t\t\t\t\tif( remain === 0 ){\r\n\t\t\t\t\t\t\t\t_showDocumentBody();\r\n\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t);\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t}\r\n\r\n\r\n\t\tfunction _showDocumentBody(){\r\n\t\t\trequire( [\"dojo/ready\"],\r\n\t\t\t\tfunction( Ready ){\r\n\t\t\t\t\tReady(\r\n\t\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\t\t_CONTENT_PAGE.onShowDocumentBody();\r\n\t\t\t\t\t\t\tdocument.body.style.display =\"block\";\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t);\r\n\t\t\t\t}\r\n\t\t\t);\r\n\t\t}\r\n\r\n\r\n\r\n\t\t\r\n\t\tPARSE_ON_LOAD =true;\r\n\t\tDOJO_COOKIE = null;\r\n  require( [\"dojo/Deferred\",\"dojo/cookie\",\"dojo/parser\",\"dojo/ready\", \"SipAdmin/SipContentPage\", \"dojo/domReady!\",\"dijit/form/Form\", \"dijit/form/TextBox\", \"dijit/form/CheckBox\",\"dijit/form/Select\",\"dijit/form/MultiSelect\", \"dijit/form/SimpleTextarea\", \"dijit/form/RadioButton\"],\r\n\tfunction( DojoDeferred, DojoCookie, Parser, Ready,  SipContentPage, domReady ){\r\n\t\t\t\tDOJO_COOKIE = DojoCookie;\r\n\t\t\t\tReady(\r\n\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\tif( PARSE_ON_LOAD === true ){\r\n\t\t\t\t\t\t\tParser.parse().then( \r\n\t\t\t\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\t\t\t\t_onReadyTop(SipContentPage, DojoDeferred);\r\n");
      // These global helpers forward to _CONTENT_PAGE, which starts as null and is assigned only
      // inside _onReadyTop, so calling them before that point fails on the client. go_u builds a
      // query from a bean name and a user and opens it in the same window.
      out.write("\t\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t\t);\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t\telse{\r\n\t\t\t\t\t\t\t_onReadyTop(SipContentPage, DojoDeferred );\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t}\r\n\t\t\t\t);\r\n\r\n\t});\r\n\r\n\r\n\tfunction go( s, openTarget  ){\r\n\t\t\t_CONTENT_PAGE.go( s, openTarget );\r\n\t}\r\n\r\n\tfunction go_u( s, user ){\r\n\t\tvar url = \"bean=\" + s + \"&user=\" + user;\r\n\t\t_CONTENT_PAGE.go( url, \"_self\");\r\n\t}\r\n\r\n\tfunction submitForm(f){\r\n\t\t_CONTENT_PAGE.submitForm(f);\r\n\t}\r\n\t\r\n\tfunction windowOpen( url, name, features ){\r\n\t\t_CONTENT_PAGE.windowOpen( url, name, features );\r\n\t}\r\n\r\n\tfunction toGateUrl( queryOrGateUrl ){\r\n\t\treturn _CONTENT_PAGE.toGateUrl( queryOrGateUrl );\r\n\t}\r\n\r\n\tfunction addCommonParamsToString( s ){\r\n\t\treturn _CONTENT_PAGE.addCommonParamsToString( s );\r\n\t}\r\n\t\r\n\tfunction setCommonParamsToMap( oMap ){\r\n\t\t_CONTENT_PAGE.setCommonParamsToMap( oMap );\r\n\t}\r\n\t\r\n\tfunction setSaOpenPage( b ){\r\n\t\tDOJO_COOKIE(\"");
      // The cookie name prefix depends on bPbx, and _cookie_suffix is appended on the client; for
      // example with bPbx false and suffix "_x" the admin cookie becomes sip_lastbean_admin_x,
      // kept for 90 days.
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
      // getMenu(1) selects which side-menu item is marked selected; the results of getMenu(2) and
      // getUser() here are not stored.
      SipAdminBase sipadmin_bean2 = (SipAdminBase) Bean.getBean(request, response);
      String menu1 = sipadmin_bean2.getMenu(1);
      sipadmin_bean2.getMenu(2);
      sipadmin_bean2.getUser();
      out.write("\r\n");
      // Both variants write a line beginning with "<!--" inside the script element, which browsers
      // treat as a single-line comment there, so neither stylesheet link takes effect.
      if (SipAdminBase.bPbx) {
        out.write("\r\n");
        out.write("<!--");
        out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/PbxMenu.css\" />-->\r\n");
      } else {
        out.write("\r\n");
        out.write("<!--");
        out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/SipMenu.css\" />-->\r\n");
      }
      // The helper appends one item to the given array; when no menuId is passed the link doubles
      // as its id, and the selected flag comes from the boolean the server prints for each call.
      out.write("\r\n\r\nfunction addSidemenuCategoryItem( link, content, ar, menuId, selected ){\r\n\tif( !menuId ){\r\n\t\tmenuId = link;\r\n\t}\r\n\tvar item ={\r\n\t\tmenu_id : menuId,\r\n\t\tcontent : content,\r\n\t\tlink : link,\r\n\t\tselected : selected\r\n\t};\r\n\tar.push( item );\r\n}\r\n\r\n");
      // In PBX mode the first side-menu category depends on isMT(): a Tenant category when it
      // returns true, otherwise a User category, each with an empty item array and a localized
      // title.
      if (SipAdminBase.bPbx) {
        out.write("\r\n\r\n\t");
        if (SipAdminBase.pbxBean.isMT()) {
          out.write("\r\n\t\t//showTenants\t\t\r\n\t\tvar itemsTenant = [];\r\n\t\tvar mTenant = {\r\n\t\t\tcategory_id : \"tenantmenu\",\r\n\t\t\ttitle : \"");
          out.print(HtmlUtil.escapeDq(SipAdminBase.pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.TENANT",
                  sipadmin_bean2)));
          out.write("\",\r\n\t\t\t//toggleable : true,\r\n\t\t\titems : itemsTenant\r\n\t\t};\r\n\t\t_SIDEMENU_CATEGORIES.push( mTenant );\r\n\r\n\t");
        } else {
          out.write("\r\n\t//showUsers\r\n\t\tvar itemsUser = [];\r\n\t\tvar mUser = {\r\n\t\t\tcategory_id : \"usermenu\",\r\n\t\t\ttitle : \"");
          out.print(HtmlUtil.escapeDq(SipAdminBase.pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.USER", sipadmin_bean2)));
          out.write("\",\r\n\t\t\titems : itemsUser\r\n\t\t};\r\n\t\t_SIDEMENU_CATEGORIES.push( mUser );\r\n");
        }
        out.write("\r\n\r\n\r\n//hideDropdown tenant & user\r\n\r\n\r\n");
      }
      out.write("\r\n\r\n");
      out.write("<!-- column left -->\r\n");
      // First of two PBX menu builds, used when isMT() is false: it stores the current menu, empty
      // user and tenant, the PBX bean and the mode sa_single as request attributes, then reads
      // them straight back, so only the sa_single branch below produces output.
      if (SipAdminBase.bPbx) {
        if (!SipAdminBase.pbxBean.isMT()) {
          request.setAttribute("_jsp_topmenu", menu1);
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
          // Reading back what was just stored means the tenant is the empty string and pbxMenu is
          // "sa_single"; the null check on tenant still turns a missing attribute into "".
          String pbxMenu = (String) request.getAttribute("_jsp_pbx_menu");
          Bean bean2 = Bean.getBean(request, response);
          String menu = (String) request.getAttribute("_jsp_topmenu");
          String tenant = (String) request.getAttribute("_jsp_t_tenant");
          if (tenant == null) {
            tenant = "";
          }
          PbxBean pbxAdminBase_bean3 = (PbxBean) request.getAttribute("_jsp_pbx_bean");
          Properties pbxProp = pbxAdminBase_bean3.getPbxProp();
          out.write("\r\n\r\n        ");
          // The extension list entry, call status and admin log are added unconditionally; the
          // other entries depend on isSA(bean2) or on menu switches in the PBX properties.
          if ("sa_single".equals(pbxMenu)) {
            out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
            out.print(HtmlUtil.escapeDq(pbxAdminBase_bean3.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", bean2)));
            out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\t\t\t\r\n\t\t\t");
            out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");
            out.print(HtmlUtil.escapeDq(pbxAdminBase_bean3.getMessage("jsp.pbxadmin.web.PbxUserList.TITLE", bean2)));
            out.write("\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", ");
            // Each printed equality becomes a bare true or false argument; for example with menu
            // "pbx_ars" only the route list item is marked selected.
            out.print("pbx_extension".equals(menu));
            out.write(" );\r\n\t\t\t\t");
            // A menu switch only matters when isSA(bean2) is false, and then the item appears only
            // when the property equals "0". Defaults differ: menu.prompt, menu.ars and menu.ivr
            // default to "1" (hidden unless set to "0"), while menu.did and menu.notes default to
            // "0" (shown unless set to something else).
            if (pbxAdminBase_bean3.isSA(bean2) || "0".equals(pbxProp.getProperty("menu.prompt", "1"))) {
              out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");
              out.print(HtmlUtil.escapeDq(pbxAdminBase_bean3.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", bean2)));
              out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", ");
              out.print("pbx_prompt".equals(menu));
              out.write(" );\r\n\t\t\t\t");
            }
            out.write("\r\n\t\t\t\t");
            if (pbxAdminBase_bean3.isSA(bean2) || "0".equals(pbxProp.getProperty("menu.ars", "1"))) {
              out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
              out.print(HtmlUtil.escapeDq(pbxAdminBase_bean3.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", bean2)));
              out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
              out.print("pbx_ars".equals(menu));
              out.write(" );\r\n\t\t\t\t");
            }
            out.write("\r\n\t\t\t\t");
            if (pbxAdminBase_bean3.isSA(bean2) || "0".equals(pbxProp.getProperty("menu.did", "0"))) {
              out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");
              out.print(HtmlUtil.escapeDq(pbxAdminBase_bean3.getMessage("jsp.pbxadmin.web.PbxRouteDid.TITLE", bean2)));
              out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", ");
              out.print("pbx_did".equals(menu));
              out.write(" );\r\n\t\t\t\t");
            }
            out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");
            out.print(HtmlUtil.escapeDq(pbxAdminBase_bean3.getMessage("jsp.pbxadmin.web.PbxCallStatus.TITLE", bean2)));
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", ");
            out.print("pbx_admin_callstatus".equals(menu));
            out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");
            out.print(HtmlUtil.escapeDq(pbxAdminBase_bean3.getMessage("jsp.pbxadmin.web.PbxAdminLog.TITLE", bean2)));
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", ");
            out.print("pbx_admin_log".equals(menu));
            out.write(" );\r\n\t\t\t\t");
            if (pbxAdminBase_bean3.isSA(bean2) || "0".equals(pbxProp.getProperty("menu.notes", "0"))) {
              out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");
              out.print(HtmlUtil.escapeDq(pbxAdminBase_bean3.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", bean2)));
              out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", ");
              out.print("pbx_note".equals(menu));
              out.write(" );\r\n\t\t\t\t");
            }
            out.write("\r\n\t\t\t\t");
            // The IVR designer entry needs enabledIVR() first and then the usual isSA-or-switch
            // test on menu.ivr, so a disabled IVR hides it even from an isSA user.
            if (pbxAdminBase_bean3.enabledIVR()) {
              out.write("\t\t\t\r\n\t\t\t\t\t");
              if (pbxAdminBase_bean3.isSA(bean2) || "0".equals(pbxProp.getProperty("menu.ivr", "1"))) {
                out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
                out.print(HtmlUtil.escapeDq(pbxAdminBase_bean3.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", bean2)));
                out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
                out.print("pbx_ivr".equals(menu));
                out.write(" );\r\n\t\t\t\t\t");
              }
              out.write("\t\t\t\r\n\t\t\t\t");
            }
            out.write("\t\t\t\r\n\t\t\t\t");
            // The Options entry has no property switch; only isSA(bean2) decides whether it
            // appears.
            if (pbxAdminBase_bean3.isSA(bean2)) {
              out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
              out.print(HtmlUtil.escapeDq(pbxAdminBase_bean3.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", bean2)));
              out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
              out.print("pbx_options".equals(menu));
              out.write(" );\r\n\t\t\t\t");
            }
          } else if ("sa_mt".equals(pbxMenu)) {
            // The multi-tenant menu adds tenant list, system prompts, routes, notes, optional IVR
            // and options without any per-property switches; the prompt and note links carry
            // type=sa in both the link and the menu id.
            out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
            out.print(HtmlUtil.escapeDq(pbxAdminBase_bean3.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", bean2)));
            out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");
            out.print(HtmlUtil.escapeDq(pbxAdminBase_bean3.getMessage("jsp.pbxadmin.web.PbxTenantList.TITLE", bean2)));
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", ");
            out.print("pbx_tenants".equals(menu));
            out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");
            out.print(HtmlUtil.escapeDq(pbxAdminBase_bean3.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", bean2)));
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", ");
            // Prompt and note entries are marked selected only when the tenant is empty; since the
            // tenant attribute was set to "" before this read, selection here depends on the menu
            // name alone.
            out.print("pbx_prompt".equals(menu) && tenant.length() == 0);
            out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
            out.print(HtmlUtil.escapeDq(pbxAdminBase_bean3.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", bean2)));
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
            out.print("pbx_ars".equals(menu));
            out.write(");\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");
            out.print(HtmlUtil.escapeDq(pbxAdminBase_bean3.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", bean2)));
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", ");
            out.print("pbx_note".equals(menu) && tenant.length() == 0);
            out.write(");\r\n\t\t\t");
            if (pbxAdminBase_bean3.enabledIVR()) {
              out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
              out.print(HtmlUtil.escapeDq(pbxAdminBase_bean3.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", bean2)));
              out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
              out.print("pbx_ivr".equals(menu));
              out.write(");\r\n\t\t\t");
            }
            out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
            out.print(HtmlUtil.escapeDq(pbxAdminBase_bean3.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", bean2)));
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
            out.print("pbx_options".equals(menu));
            out.write(");\r\n\t");
          }
          out.write("\r\n\r\n");
          out.write("\r\n");
        }
        // Second PBX menu build, used when isMT() is true: the same read-back and branching as the
        // block above, but with _jsp_pbx_menu set to sa_mt, so only the sa_mt branch below writes
        // output. Any change to either menu must be made in both copies.
        if (SipAdminBase.pbxBean.isMT()) {
          request.setAttribute("_jsp_topmenu", menu1);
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
          String pbxMenu = (String) request.getAttribute("_jsp_pbx_menu");
          Bean bean2 = Bean.getBean(request, response);
          String menu = (String) request.getAttribute("_jsp_topmenu");
          String tenant = (String) request.getAttribute("_jsp_t_tenant");
          if (tenant == null) {
            tenant = "";
          }
          PbxBean pbxAdminBase_bean3 = (PbxBean) request.getAttribute("_jsp_pbx_bean");
          Properties pbxProp = pbxAdminBase_bean3.getPbxProp();
          out.write("\r\n\r\n        ");
          if ("sa_single".equals(pbxMenu)) {
            out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
            out.print(HtmlUtil.escapeDq(pbxAdminBase_bean3.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", bean2)));
            out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\t\t\t\r\n\t\t\t");
            out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");
            out.print(HtmlUtil.escapeDq(pbxAdminBase_bean3.getMessage("jsp.pbxadmin.web.PbxUserList.TITLE", bean2)));
            out.write("\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", ");
            out.print("pbx_extension".equals(menu));
            out.write(" );\r\n\t\t\t\t");
            if (pbxAdminBase_bean3.isSA(bean2) || "0".equals(pbxProp.getProperty("menu.prompt", "1"))) {
              out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");
              out.print(HtmlUtil.escapeDq(pbxAdminBase_bean3.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", bean2)));
              out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", ");
              out.print("pbx_prompt".equals(menu));
              out.write(" );\r\n\t\t\t\t");
            }
            out.write("\r\n\t\t\t\t");
            if (pbxAdminBase_bean3.isSA(bean2) || "0".equals(pbxProp.getProperty("menu.ars", "1"))) {
              out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
              out.print(HtmlUtil.escapeDq(pbxAdminBase_bean3.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", bean2)));
              out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
              out.print("pbx_ars".equals(menu));
              out.write(" );\r\n\t\t\t\t");
            }
            out.write("\r\n\t\t\t\t");
            if (pbxAdminBase_bean3.isSA(bean2) || "0".equals(pbxProp.getProperty("menu.did", "0"))) {
              out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");
              out.print(HtmlUtil.escapeDq(pbxAdminBase_bean3.getMessage("jsp.pbxadmin.web.PbxRouteDid.TITLE", bean2)));
              out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", ");
              out.print("pbx_did".equals(menu));
              out.write(" );\r\n\t\t\t\t");
            }
            out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");
            out.print(HtmlUtil.escapeDq(pbxAdminBase_bean3.getMessage("jsp.pbxadmin.web.PbxCallStatus.TITLE", bean2)));
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", ");
            out.print("pbx_admin_callstatus".equals(menu));
            out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");
            out.print(HtmlUtil.escapeDq(pbxAdminBase_bean3.getMessage("jsp.pbxadmin.web.PbxAdminLog.TITLE", bean2)));
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", ");
            out.print("pbx_admin_log".equals(menu));
            out.write(" );\r\n\t\t\t\t");
            if (pbxAdminBase_bean3.isSA(bean2) || "0".equals(pbxProp.getProperty("menu.notes", "0"))) {
              out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");
              out.print(HtmlUtil.escapeDq(pbxAdminBase_bean3.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", bean2)));
              out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", ");
              out.print("pbx_note".equals(menu));
              out.write(" );\r\n\t\t\t\t");
            }
            out.write("\r\n\t\t\t\t");
            if (pbxAdminBase_bean3.enabledIVR()) {
              out.write("\t\t\t\r\n\t\t\t\t\t");
              if (pbxAdminBase_bean3.isSA(bean2) || "0".equals(pbxProp.getProperty("menu.ivr", "1"))) {
                out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
                out.print(HtmlUtil.escapeDq(pbxAdminBase_bean3.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", bean2)));
                out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
                out.print("pbx_ivr".equals(menu));
                out.write(" );\r\n\t\t\t\t\t");
              }
              out.write("\t\t\t\r\n\t\t\t\t");
            }
            out.write("\t\t\t\r\n\t\t\t\t");
            if (pbxAdminBase_bean3.isSA(bean2)) {
              out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
              out.print(HtmlUtil.escapeDq(pbxAdminBase_bean3.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", bean2)));
              out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
              out.print("pbx_options".equals(menu));
              out.write(" );\r\n\t\t\t\t");
            }
          } else if ("sa_mt".equals(pbxMenu)) {
            out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
            out.print(HtmlUtil.escapeDq(pbxAdminBase_bean3.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", bean2)));
            out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");
            out.print(HtmlUtil.escapeDq(pbxAdminBase_bean3.getMessage("jsp.pbxadmin.web.PbxTenantList.TITLE", bean2)));
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", ");
            out.print("pbx_tenants".equals(menu));
            out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");
            out.print(HtmlUtil.escapeDq(pbxAdminBase_bean3.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", bean2)));
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", ");
            out.print("pbx_prompt".equals(menu) && tenant.length() == 0);
            out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
            out.print(HtmlUtil.escapeDq(pbxAdminBase_bean3.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", bean2)));
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
            out.print("pbx_ars".equals(menu));
            out.write(");\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");
            out.print(HtmlUtil.escapeDq(pbxAdminBase_bean3.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", bean2)));
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", ");
            out.print("pbx_note".equals(menu) && tenant.length() == 0);
            out.write(");\r\n\t\t\t");
            if (pbxAdminBase_bean3.enabledIVR()) {
              out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
              out.print(HtmlUtil.escapeDq(pbxAdminBase_bean3.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", bean2)));
              out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
              out.print("pbx_ivr".equals(menu));
              out.write(");\r\n\t\t\t");
            }
            out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
            out.print(HtmlUtil.escapeDq(pbxAdminBase_bean3.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", bean2)));
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
            out.print("pbx_options".equals(menu));
            out.write(");\r\n\t");
          }
          out.write("\r\n\r\n");
          out.write("\r\n\t");
        }
      }
      // Splits the SIP side menu by login type: isAdmin() stores login sa together with the pbx
      // and advanced flags, while the else branch stores login domain and the login domain but
      // leaves _jsp_sip_advanced unset.
      if (sipadmin_bean2.isAdmin()) {
        request.setAttribute("_jsp_sip_menu", menu1);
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
        // The attributes are read back into locals; _jsp_pbx_bean is present only if one of the
        // PBX blocks above stored it, so outside PBX mode it normally comes back null.
        String menu = (String) request.getAttribute("_jsp_sip_menu");
        String login = (String) request.getAttribute("_jsp_sip_login");
        String advanced = (String) request.getAttribute("_jsp_sip_advanced");
        String pbx = (String) request.getAttribute("_jsp_sip_pbx");
        String domain = (String) request.getAttribute("_jsp_sip_domain");
        Bean bean = Bean.getBean(request, response);
        PbxBean pbxAdminBase_bean1 = (PbxBean) request.getAttribute("_jsp_pbx_bean");
        // The three hide flags start false and become true together only when a PBX bean is
        // present and isSA(bean) returns false, so a PBX user without that right sees none of the
        // SIP SERVER, SYSTEM or MAINTENANCE categories.
        boolean pbxMenuHide = false;
        boolean systemMenuHide = false;
        boolean maintenanceMenuHide = false;
        if (pbxAdminBase_bean1 != null && !pbxAdminBase_bean1.isSA(bean)) {
          pbxMenuHide = true;
          systemMenuHide = true;
          maintenanceMenuHide = true;
        }
        // Any login value other than "domain", including null, takes the server-wide menus;
        // "domain" takes the Domain category in the else branch.
        if (false == "domain".equals(login)) {
          if (pbxMenuHide == false) {
            // The SIP SERVER category is not toggleable; registered clients, sessions, dial plan,
            // logs, push notification and configuration are always listed in it, with the
            // remaining items gated below.
            out.write("\r\n\t\t\tvar itemsSipserver = [];\r\n\t\t\tvar mSipServer = {\r\n\t\t\t\tcategory_id : \"sipservermenu\",\r\n\t\t\t\ttitle : \"SIP SERVER\",\r\n\t\t\t\ttoggleable : false,\r\n\t\t\t\titems : itemsSipserver\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mSipServer );\r\n\t\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.RegisterdList\",  \"Registered Clients\", itemsSipserver, \"sipadmin.web.RegisterdList@sipservermenu\",  ");
            out.print("sip_registered".equals(menu));
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  ");
            out.print("sip_sessions".equals(menu));
            out.write(");\r\n\t\r\n\t\t\t");
            // User Authentication appears here only when isUseAuthDb() is true; the domain menu
            // lists it without that check.
            if (SipAdminBase.isUseAuthDb()) {
              out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList\",  \"User Authentication\", itemsSipserver, \"sipadmin.web.SvUsersList@sipservermenu\",  ");
              out.print("sip_users".equals(menu));
              out.write(");\r\n\t\t\t");
            }
            out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DialPlan\",  \"Dial Plan\", itemsSipserver, \"sipadmin.web.DialPlan@sipservermenu\",  ");
            out.print("sip_dialplan".equals(menu));
            out.write(");\r\n\t\t\t\t\t   \r\n\t\t\t");
            // Aliases are listed outside PBX mode, and in PBX mode only when the advanced
            // attribute is the string "true".
            if (false == "true".equals(pbx) || "true".equals(advanced)) {
              out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.AliasList\",  \"Aliases\", itemsSipserver, \"sipadmin.web.AliasList@sipservermenu\",  ");
              out.print("sip_alias".equals(menu));
              out.write(");\r\n\t\t\t");
            }
            out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionLogSelect\",  \"Logs\", itemsSipserver, \"sipadmin.web.SessionLogSelect@sipservermenu\",  ");
            out.print("sip_log".equals(menu));
            out.write(");\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.PnDeviceList\",  \"Push Notification\",  itemsSipserver, \"sipadmin.web.PnDeviceList@sipservermenu\",  ");
            out.print("sip_pn".equals(menu));
            out.write(" );\r\n\t\t\t");
            // The Domains entry is listed only outside PBX mode.
            if (false == "true".equals(pbx)) {
              out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Domain\",  \"Domains\", itemsSipserver, \"sipadmin.web.Domain@sipservermenu\",  ");
              out.print("sip_domain".equals(menu));
              out.write(" );\r\n\t\t\t");
            }
            out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Configuration\",  \"Configuration\", itemsSipserver, \"sipadmin.web.Configuration@sipservermenu\",  ");
            out.print("sip_conf".equals(menu));
            out.write(");\r\n\t");
          }
          out.write("\r\n\t\t\r\n\t");
          // In PBX mode the SYSTEM and MAINTENANCE categories each honour their own hide flag and
          // use the pbxadmin status, auto-sync, invoker and manage pages; the Provisioning entry
          // additionally needs Provisioning.isEnable().
          if ("true".equals(pbx)) {
            if (systemMenuHide == false) {
              out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxServerStatus\",  \"Status\", itemsSystemmenu, \"pbxadmin.web.PbxServerStatus@system\",  ");
              out.print("status".equals(menu));
              out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
              // The PBX block list entry is selected by the menu name "blocklist", while the SIP
              // variant below uses "sip_blocklist", so the menu value set for the block list page
              // must match the active mode.
              out.print("blocklist".equals(menu));
              out.write(");\r\n\t\t\t\t");
              if (Provisioning.isEnable()) {
                out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
                out.print("provisioning".equals(menu));
                out.write("); \r\n\t\t\t    ");
              }
              out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
              out.print("openflow".equals(menu));
              out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxAutoSync\",  \"Redundancy\", itemsSystemmenu, \"pbxadmin.web.PbxAutoSync@system\",  ");
              out.print("redundancy".equals(menu));
              out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
              out.print("tools".equals(menu));
              out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
              out.print("diagnostics".equals(menu));
              out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
              out.print("sysadmin".equals(menu));
              out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
              out.print("email".equals(menu));
              out.write(");\r\n\t\t\t\t\r\n\t\t");
            }
            out.write("\r\n\t\t");
            if (maintenanceMenuHide == false) {
              out.write("\t\t\t\t\t\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxInvoker\", \"Start/Shutdown\", itemsMaintemenu, \"pbxadmin.web.PbxInvoker@maintenance\", ");
              out.print("start_shutdown".equals(menu));
              out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxManage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"pbxadmin.web.PbxManage&page=backup@maintenance\",  ");
              out.print("software".equals(menu));
              out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"pbxadmin.web.PbxSettings\",  \"Settings\", itemsMaintemenu, \"pbxadmin.web.PbxSettings@maintenance\",  ");
              out.print("m_settings".equals(menu));
              out.write(" ); \r\n\t\t\t");
            }
          } else {
            // Outside PBX mode SYSTEM and MAINTENANCE are written without consulting the hide
            // flags, using the sipadmin status, auto-sync, invoker and manage pages; the
            // maintenance category here has no open property, unlike the PBX version.
            out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerStatus\",  \"Status\", itemsSystemmenu, \"sipadmin.web.ServerStatus@system\",  ");
            out.print("status".equals(menu));
            out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
            out.print("sip_blocklist".equals(menu));
            out.write(");\r\n\t\t\t\t");
            if (Provisioning.isEnable()) {
              out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
              out.print("provisioning".equals(menu));
              out.write("); \r\n\t\t\t    ");
            }
            out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
            out.print("openflow".equals(menu));
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SipAutoSync\",  \"Redundancy\", itemsSystemmenu, \"sipadmin.web.SipAutoSync@system\",  ");
            out.print("redundancy".equals(menu));
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
            out.print("tools".equals(menu));
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
            out.print("diagnostics".equals(menu));
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
            out.print("sysadmin".equals(menu));
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
            out.print("email".equals(menu));
            out.write(");\r\n\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\t//open : false,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerInvoker\",  \"Start/Shutdown\", itemsMaintemenu, \"sipadmin.web.ServerInvoker@maintenance\",  ");
            out.print("start_shutdown".equals(menu));
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Manage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"sipadmin.web.Manage&page=backup@maintenance\",  ");
            out.print("software".equals(menu));
            out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"sipadmin.web.SipSettings\",  \"Settings\", itemsMaintemenu, \"sipadmin.web.SipSettings@maintenance\",  ");
            out.print("m_settings".equals(menu));
            out.write(" );\r\n\t\t");
          }
        } else {
          // The domain menu needs the request bean as a SipAdminBase; its process domain, when
          // present, is URL-encoded with UTF-8 and appended to the user and domain links as the
          // _prdomain parameter.
          String prDomain = null;
          SipAdminBase domainBase = (SipAdminBase) bean;
          if (domainBase != null) {
            prDomain = domainBase.getProcessDomain();
          }
          String prDomainParam;
          // A null process domain leaves the links without any parameter, for example plain
          // sipadmin.web.SvUsersList.
          if (prDomain == null) {
            prDomainParam = "";
          } else {
            prDomainParam = "&_prdomain=" + NetUtil.encodeURLParam(prDomain, "UTF-8");
          }
          // The menu ids omit the _prdomain parameter, so an item keeps the same id, and stays
          // matchable for selection, whichever domain is being processed.
          out.write("\r\n\t\tvar itemsDomain = [];\r\n\t\tvar mDomain = {\r\n\t\t\tcategory_id : \"domainmenu\",\r\n\t\t\ttitle : \"Domain\",\r\n\t\t\t//\"toggleable\" : true,\r\n\t\t\t\"items\" : itemsDomain\r\n\t\t}\r\n\t\t_SIDEMENU_CATEGORIES.push( mDomain );\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList");
          out.print(prDomainParam);
          out.write("\",  \"User Authentication\", itemsDomain, \"sipadmin.web.SvUsersList@domainmenu\",  ");
          out.print("sip_users".equals(menu));
          out.write(");\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.DomainEdit");
          out.print(prDomainParam);
          out.write("\",  \"Domains\", itemsDomain, \"sipadmin.web.DomainEdit@domainmenu\",  ");
          out.print("sip_domain".equals(menu));
          out.write(");\r\n\t\t");
          if (Provisioning.isEnable()) {
            out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsDomain, \"sipadmin.web.ProvisioningDevices@domainmenu\", ");
            out.print("provisioning".equals(menu));
            out.write("); \r\n\t\t");
          }
          out.write("\r\n\t\t");
        }
        out.write("\r\n");
        out.write("\r\n");
      } else {
        // Non-admin logins store login as domain and the login domain; with login set to "domain"
        // just above, the test below takes its else branch and builds the Domain category.
        request.setAttribute("_jsp_sip_menu", menu1);
        request.setAttribute("_jsp_sip_login", "domain");
        request.setAttribute("_jsp_sip_pbx", SipAdminBase.bPbx ? "true" : "false");
        request.setAttribute("_jsp_sip_domain", sipadmin_bean2.getLoginDomain());
        out.write("\t\t\t   \r\n   ");
        out.write("\r\n");
        out.write("\r\n");
        out.write("\r\n");
        out.write("\r\n");
        out.write("\r\n");
        out.write("\r\n");
        out.write("\r\n");
        String menu = (String) request.getAttribute("_jsp_sip_menu");
        String login = (String) request.getAttribute("_jsp_sip_login");
        String advanced = (String) request.getAttribute("_jsp_sip_advanced");
        String pbx = (String) request.getAttribute("_jsp_sip_pbx");
        String domain = (String) request.getAttribute("_jsp_sip_domain");
        Bean bean = Bean.getBean(request, response);
        PbxBean pbxAdminBase_bean1 = (PbxBean) request.getAttribute("_jsp_pbx_bean");
        boolean pbxMenuHide = false;
        boolean systemMenuHide = false;
        boolean maintenanceMenuHide = false;
        if (pbxAdminBase_bean1 != null && !pbxAdminBase_bean1.isSA(bean)) {
          pbxMenuHide = true;
          systemMenuHide = true;
          maintenanceMenuHide = true;
        }
        if (false == "domain".equals(login)) {
          if (pbxMenuHide == false) {
            out.write("\r\n\t\t\tvar itemsSipserver = [];\r\n\t\t\tvar mSipServer = {\r\n\t\t\t\tcategory_id : \"sipservermenu\",\r\n\t\t\t\ttitle : \"SIP SERVER\",\r\n\t\t\t\ttoggleable : false,\r\n\t\t\t\titems : itemsSipserver\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mSipServer );\r\n\t\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.RegisterdList\",  \"Registered Clients\", itemsSipserver, \"sipadmin.web.RegisterdList@sipservermenu\",  ");
            out.print("sip_registered".equals(menu));
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  ");
            out.print("sip_sessions".equals(menu));
            out.write(");\r\n\t\r\n\t\t\t");
            if (SipAdminBase.isUseAuthDb()) {
              out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList\",  \"User Authentication\", itemsSipserver, \"sipadmin.web.SvUsersList@sipservermenu\",  ");
              out.print("sip_users".equals(menu));
              out.write(");\r\n\t\t\t");
            }
            out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DialPlan\",  \"Dial Plan\", itemsSipserver, \"sipadmin.web.DialPlan@sipservermenu\",  ");
            out.print("sip_dialplan".equals(menu));
            out.write(");\r\n\t\t\t\t\t   \r\n\t\t\t");
            if (false == "true".equals(pbx) || "true".equals(advanced)) {
              out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.AliasList\",  \"Aliases\", itemsSipserver, \"sipadmin.web.AliasList@sipservermenu\",  ");
              out.print("sip_alias".equals(menu));
              out.write(");\r\n\t\t\t");
            }
            out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionLogSelect\",  \"Logs\", itemsSipserver, \"sipadmin.web.SessionLogSelect@sipservermenu\",  ");
            out.print("sip_log".equals(menu));
            out.write(");\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.PnDeviceList\",  \"Push Notification\",  itemsSipserver, \"sipadmin.web.PnDeviceList@sipservermenu\",  ");
            out.print("sip_pn".equals(menu));
            out.write(" );\r\n\t\t\t");
            if (false == "true".equals(pbx)) {
              out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Domain\",  \"Domains\", itemsSipserver, \"sipadmin.web.Domain@sipservermenu\",  ");
              out.print("sip_domain".equals(menu));
              out.write(" );\r\n\t\t\t");
            }
            out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Configuration\",  \"Configuration\", itemsSipserver, \"sipadmin.web.Configuration@sipservermenu\",  ");
            out.print("sip_conf".equals(menu));
            out.write(");\r\n\t");
          }
          out.write("\r\n\t\t\r\n\t");
          if ("true".equals(pbx)) {
            if (systemMenuHide == false) {
              out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxServerStatus\",  \"Status\", itemsSystemmenu, \"pbxadmin.web.PbxServerStatus@system\",  ");
              out.print("status".equals(menu));
              out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
              out.print("blocklist".equals(menu));
              out.write(");\r\n\t\t\t\t");
              if (Provisioning.isEnable()) {
                out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
                out.print("provisioning".equals(menu));
                out.write("); \r\n\t\t\t    ");
              }
              out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
              out.print("openflow".equals(menu));
              out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxAutoSync\",  \"Redundancy\", itemsSystemmenu, \"pbxadmin.web.PbxAutoSync@system\",  ");
              out.print("redundancy".equals(menu));
              out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
              out.print("tools".equals(menu));
              out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
              out.print("diagnostics".equals(menu));
              out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
              out.print("sysadmin".equals(menu));
              out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
              out.print("email".equals(menu));
              out.write(");\r\n\t\t\t\t\r\n\t\t");
            }
            out.write("\r\n\t\t");
            if (maintenanceMenuHide == false) {
              out.write("\t\t\t\t\t\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxInvoker\", \"Start/Shutdown\", itemsMaintemenu, \"pbxadmin.web.PbxInvoker@maintenance\", ");
              out.print("start_shutdown".equals(menu));
              out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxManage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"pbxadmin.web.PbxManage&page=backup@maintenance\",  ");
              out.print("software".equals(menu));
              out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"pbxadmin.web.PbxSettings\",  \"Settings\", itemsMaintemenu, \"pbxadmin.web.PbxSettings@maintenance\",  ");
              out.print("m_settings".equals(menu));
              out.write(" ); \r\n\t\t\t");
            }
          } else {
            out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerStatus\",  \"Status\", itemsSystemmenu, \"sipadmin.web.ServerStatus@system\",  ");
            out.print("status".equals(menu));
            out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
            out.print("sip_blocklist".equals(menu));
            out.write(");\r\n\t\t\t\t");
            if (Provisioning.isEnable()) {
              out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
              out.print("provisioning".equals(menu));
              out.write("); \r\n\t\t\t    ");
            }
            out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
            out.print("openflow".equals(menu));
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SipAutoSync\",  \"Redundancy\", itemsSystemmenu, \"sipadmin.web.SipAutoSync@system\",  ");
            out.print("redundancy".equals(menu));
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
            out.print("tools".equals(menu));
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
            out.print("diagnostics".equals(menu));
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
            out.print("sysadmin".equals(menu));
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
            out.print("email".equals(menu));
            out.write(");\r\n\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\t//open : false,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerInvoker\",  \"Start/Shutdown\", itemsMaintemenu, \"sipadmin.web.ServerInvoker@maintenance\",  ");
            out.print("start_shutdown".equals(menu));
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Manage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"sipadmin.web.Manage&page=backup@maintenance\",  ");
            out.print("software".equals(menu));
            out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"sipadmin.web.SipSettings\",  \"Settings\", itemsMaintemenu, \"sipadmin.web.SipSettings@maintenance\",  ");
            out.print("m_settings".equals(menu));
            out.write(" );\r\n\t\t");
          }
        } else {
          // Same process-domain lookup as in the admin branch: the request bean must be a
          // SipAdminBase, and a null domain leaves the links without the _prdomain parameter.
          String prDomain = null;
          SipAdminBase domainBase = (SipAdminBase) bean;
          if (domainBase != null) {
            prDomain = domainBase.getProcessDomain();
          }
          String prDomainParam;
          if (prDomain == null) {
            prDomainParam = "";
          } else {
            prDomainParam = "&_prdomain=" + NetUtil.encodeURLParam(prDomain, "UTF-8");
          }
          out.write("\r\n\t\tvar itemsDomain = [];\r\n\t\tvar mDomain = {\r\n\t\t\tcategory_id : \"domainmenu\",\r\n\t\t\ttitle : \"Domain\",\r\n\t\t\t//\"toggleable\" : true,\r\n\t\t\t\"items\" : itemsDomain\r\n\t\t}\r\n\t\t_SIDEMENU_CATEGORIES.push( mDomain );\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList");
          out.print(prDomainParam);
          out.write("\",  \"User Authentication\", itemsDomain, \"sipadmin.web.SvUsersList@domainmenu\",  ");
          out.print("sip_users".equals(menu));
          out.write(");\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.DomainEdit");
          out.print(prDomainParam);
          out.write("\",  \"Domains\", itemsDomain, \"sipadmin.web.DomainEdit@domainmenu\",  ");
          out.print("sip_domain".equals(menu));
          out.write(");\r\n\t\t");
          if (Provisioning.isEnable()) {
            out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsDomain, \"sipadmin.web.ProvisioningDevices@domainmenu\", ");
            out.print("provisioning".equals(menu));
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
      // Registers a before-display callback that returns a deferred, so _onReadyTop keeps the body
      // hidden until it resolves. Once dijit/registry loads, it records this bean as the last
      // opened admin page in a cookie, stores the registry in REGISTRY, runs initialize and
      // initPage, and resolves.
      out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n\r\nREGISTRY = null;\r\naddOnBeforeDisplay(\r\n\tfunction( DojoDeferred ){\r\n\t\tvar defe = new DojoDeferred();\r\n\t\trequire(\r\n\t\t\t[\"dijit/registry\"],\r\n\t\t\tfunction( Registry ){\r\n\t\t\t\tsetSaOpenPage( '");
      out.print(sipadmin_bean.getBeanName());
      // gogo puts the requested operation into the form's hidden operation field and submits
      // through _CONTENT_PAGE; the Save and Back buttons pass "store" and "back". initialize is
      // empty, and initPage is defined in a later script element, which has already run by the
      // time this callback executes after the page is ready.
      out.write("' );\r\n\t\t\t\tREGISTRY = Registry;\r\n\t\t\t\tinitialize();\r\n\t\t\t\tinitPage();\r\n\t\t\t\tdefe.resolve();\r\n\t\t\t}\r\n\t\t);\r\n\t\treturn defe;\r\n\t}\r\n);\r\n\r\n\r\nfunction gogo( s  ){\r\n\tdocument.f.operation.value = s;\r\n\tsubmitForm( document.f );\r\n}\r\n\r\n\r\nfunction initialize(){\r\n\t\r\n}\r\n\r\n");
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
      // The first menu level picks the tab set below, and the second level is passed to setTabMenu
      // as the selected tab.
      SipAdminBase sipadmin_bean3 = (SipAdminBase) Bean.getBean(request, response);
      String tabMenu = sipadmin_bean3.getMenu(1);
      String tabSubMenu = sipadmin_bean3.getMenu(2);
      out.write("\r\n");
      // tabMenuData starts as an empty array, so a menu value that matches no branch below, or a
      // branch whose condition fails, leaves the page without tabs.
      out.write("<script type=\"text/javascript\">\r\n\tvar tabMenuData = [];\r\n");
      out.write("</script>\r\n");
      // Status tabs depend on the mode: outside PBX mode SIP server and system status; in PBX mode
      // PBX, media server, SIP server and system status.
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
        // Registered-client tabs appear only when the current user configuration exists and its
        // sipadmin.reg.manual property is exactly "true"; otherwise tabMenuData stays empty.
        Properties prop = SipAdminBase.getCurrentUserConfigProperties();
        String manual = null;
        if (prop != null) {
          manual = prop.getProperty("sipadmin.reg.manual");
        }
        if ("true".equals(manual)) {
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
        // first controls the commas between entries: the first entry prints none and every later
        // one prints a leading comma, so the array literal never starts with or contains an empty
        // element.
        boolean first = true;
        out.write("\r\n\t\tvar tabMenuData = [[\r\n\t\t\t");
        // One tab per configuration page, with id conf plus the index and a submenu parameter; for
        // example a count of 3 yields conf0, conf1 and conf2 with submenu=0, 1 and 2, titled from
        // Configuration.ptitle.
        for (int i = 0; i < Configuration.getConfCount(); i++) {
          if (first) first = false; else out.print(",");
          out.write("\r\n\t\t\t\t{name:\"");
          out.print(Configuration.ptitle[i]);
          out.write("\",id:\"");
          out.print("conf" + i);
          out.write("\",bean:\"sipadmin.web.Configuration&submenu=");
          out.print(i);
          out.write("\"}\r\n\t\t\t");
        }
        out.write("\r\n\t\t\t");
        // The Advanced tab is appended when isEnabledAdvanced() is true and uses the same comma
        // rule, so it gets a comma only when at least one configuration tab precedes it.
        if (SipAdminBase.isEnabledAdvanced()) {
          if (first) first = false; else out.print(",");
          out.write("\r\n\t\t\t\t{name:\"Advanced\",id:\"conf_ex\",bean:\"sipadmin.web.ExConfig\"}\r\n\t\t\t");
        }
        out.write("\r\n\t\t]];\r\n\t");
        out.write("</script>\r\n\r\n");
      } else if ("redundancy".equals(tabMenu)) {
        out.write("\r\n\t");
        out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t");
        // Only the first redundancy tab depends on the mode, PBX or SIP auto-sync; mirroring and
        // heartbeat are listed in both modes.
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
        // PBX software tabs always start with Back Up and Restore; each optional tab carries its
        // own leading comma: Report when isMT() is true, Software Update when isPbxMultiPbx() is
        // false, Activate License when isSaxaSmall() is false.
        if (SipAdminBase.bPbx) {
          out.write("\r\n\t\t\t");
          out.write("<script type=\"text/javascript\">\r\n\t\t\t\ttabMenuData = [[\r\n\t\t\t\t\t{name:\"Back Up\",id:\"pbx_backup\",bean:\"pbxadmin.web.PbxManage&page=backup\"},\r\n\t\t\t\t\t{name:\"Restore\",id:\"pbx_restore\",bean:\"pbxadmin.web.PbxManage&page=restore\"}\r\n\t\t\t\t\t");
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
          // Remote Support appears only when remote.support has at least three characters; "abc"
          // shows it, while "ab" or an absent property, which defaults to "", hides it.
          if (SipAdminBase.pbxBean.getPbxProp().getProperty("remote.support", "").length() >= 3) {
            out.write("\r\n\t\t\t\t\t\t,{name:\"Remote Support\",id:\"pbx_support\",bean:\"pbxadmin.web.PbxSupport\"}\r\n\t\t\t\t\t");
          }
          out.write("\r\n\t\t\t\t]];\r\n\t\t\t");
          out.write("</script>\r\n\t\t");
        } else {
          out.write("\r\n\t\t");
          out.write("<script type=\"text/javascript\">\r\n\t\t\ttabMenuData = [[\r\n\t\t\t\t{name:\"Back up\",id:\"sip_backup\",bean:\"sipadmin.web.Manage&page=backup\"},\r\n\t\t\t\t{name:\"Restore\",id:\"sip_restore\",bean:\"sipadmin.web.Manage&page=restore\"},\r\n\t\t\t\t{name:\"Update Software\",id:\"update\",bean:\"sipadmin.web.Update\"},\r\n\t\t\t\t{name:\"Activate License\",id:\"sip_reactivate\",bean:\"sipadmin.web.Reactivate\"}\r\n\t\t\t\t");
          // In SIP mode a missing user configuration leaves support null and hides Remote Support;
          // otherwise the same three-character rule as in PBX mode applies.
          Properties prop1 = SipAdminBase.getCurrentUserConfigProperties();
          String support = null;
          if (prop1 != null) {
            support = prop1.getProperty("remote.support", "");
          }
          if (support != null && support.length() >= 3) {
            out.write("\r\n\t\t\t\t\t,{name:\"Remote Support\",id:\"sip_support\",bean:\"sipadmin.web.Support\"}\r\n\t\t\t\t");
          }
          out.write("\r\n\t\t\t]];\r\n\t\t");
          out.write("</script>\r\n\t");
        }
      }
      out.write("\r\n");
      // Hands the tab data to the admin frame on the parent window, so this page must be shown
      // inside a frame whose parent defines _FRAME_PAGE.
      out.write("<script type=\"text/javascript\">\r\nwindow.parent._FRAME_PAGE.getAdminFrame().setTabMenu( tabMenuData, \"");
      // A null submenu is written as the text null between the quotes, so the client receives the
      // string "null" rather than a null value.
      out.print(tabSubMenu == null ? "null" : HtmlUtil.escapeDq(tabSubMenu));
      // initPage is empty here; it is still required because the before-display callback calls it.
      out.write("\" );\r\n\r\nfunction initPage(){\r\n\r\n}\r\n\r\n");
      out.write("</script>\r\n");
      out.write("\r\n");
      out.write("<h1 class=\"title section_indent_l\" >");
      out.print(title);
      out.write("</h1>\r\n");
      out.write("<div class=\"section_separator_l\">");
      out.write("</div>\r\n");
      // The message block is written only when the bean's message is non-empty, and the text
      // passes through HtmlUtil.escape first.
      if (sipadmin_bean.message.length() != 0) {
        out.write("<div class=\"section_indent_l\">");
        out.write("<div class=\"message\" >");
        out.print(HtmlUtil.escape(sipadmin_bean.message));
        out.write("</div>");
        out.write("</div>");
      }
      out.write("\r\n");
      out.write("<table class=\"t_content content_space_bottom\">");
      out.write("<tbody>");
      out.write("<tr>");
      out.write("<td>\r\n");
      // Posts multipart form data to gate, which is what lets the file inputs below upload;
      // autocomplete is off for the whole form.
      out.write("<form name=\"f\" action=\"gate\" method=\"post\" enctype=\"multipart/form-data\" autocomplete=\"off\"  >\r\n");
      // The hidden bean field tells gate which bean receives the posted values.
      out.write("<input type=\"hidden\" name=\"bean\" value=\"");
      out.print(sipadmin_bean.getBeanName());
      out.write("\" />\r\n");
      out.write("<table class=\"proprows t_side\">\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      // The request bean is now read as SettingsBase; its props.pi array lists the settings rows
      // in display order and prop holds the stored values.
      SettingsBase settings_bean = (SettingsBase) Bean.getBean(request, response);
      PropertyInfo[] pi = settings_bean.props.pi;
      out.write("\r\n\r\n");
      int n = pi.length;
      // the first section heading gets no separator row above it
      boolean firstSection = true;
      for (int i = 0; i < n; i++) {
        PropertyInfo p = pi[i];
        String k = p.strKey;
        // Three filters must all pass: canShow(k) must be true; in PBX mode a pbx-hidden value of
        // true in any letter case hides the row, while outside PBX mode pbx-only does the same;
        // and when memoryModel() returns 1, mm-hidden equal to "1" hides it. For example, outside
        // PBX mode pbx-only "TRUE" skips the row before any markup is written.
        if (false != SettingsBase.canShow(k) && (SettingsBase.bPbx
                ? !"true".equalsIgnoreCase(p.getProperty("pbx-hidden"))
                : !"true".equalsIgnoreCase(p.getProperty("pbx-only")))
                && (SipAdminBase.memoryModel() != 1 || !"1".equals(p.getProperty("mm-hidden")))) {
          String editionHidden = p.getProperty("edition-hidden", "");
          // Exactly one edition token is chosen by testing the flags in order: eval advanced gives
          // adv, eval version evl, advanced adv, academic acd, personal pnl, otherwise std. The
          // row is shown only if the token is not a substring of edition-hidden, so "adv,acd"
          // hides it for advanced and academic editions and the empty default hides it for none.
          if (SettingsBase.isEvalAdvanced() ? editionHidden.indexOf("adv") < 0
                  : SettingsBase.isEvalVersion() ? editionHidden.indexOf("evl") < 0
                  : SettingsBase.isAdvanced() ? editionHidden.indexOf("adv") < 0
                  : SettingsBase.isAcademic() ? editionHidden.indexOf("acd") < 0
                  : SettingsBase.isPersonal() ? editionHidden.indexOf("pnl") < 0 : editionHidden.indexOf("std") < 0) {
            boolean disabled = false;
            String editionDisabled = p.getProperty("edition-disabled", "");
            // The same edition order and substring test applied to edition-disabled decides
            // whether the control is rendered disabled rather than hidden.
            if (SettingsBase.isEvalAdvanced() ? editionDisabled.indexOf("adv") >= 0
                    : SettingsBase.isEvalVersion() ? editionDisabled.indexOf("evl") >= 0
                    : SettingsBase.isAdvanced() ? editionDisabled.indexOf("adv") >= 0
                    : SettingsBase.isAcademic() ? editionDisabled.indexOf("acd") >= 0
                    : SettingsBase.isPersonal() ? editionDisabled.indexOf("pnl") >= 0 : editionDisabled.indexOf("std") >= 0) {
              disabled = true;
            }
            String comment = p.getProperty("comment");
            boolean show_comment = true;
            // With isGalvetix() true, disabled rows stay visible and a comment-disabled text, if
            // present, replaces the normal comment; otherwise disabled rows are skipped entirely
            // and oem-comment-hidden set to true drops the comment.
            if (SipAdminBase.isGalvetix()) {
              if (disabled) {
                String disabled_comment = p.getProperty("comment-disabled");
                if (disabled_comment != null) {
                  comment = disabled_comment;
                }
              }
            } else {
              // The continue comes before the row's opening tr is written, so a skipped row leaves
              // no markup behind.
              if (disabled) {
                continue;
              }
              if ("true".equals(p.getProperty("oem-comment-hidden"))) {
                comment = null;
              }
            }
            out.println("<tr>");
            // Password, text and number types share the input-box branch further down, which casts
            // them to TextPropertyInfo; every other type is matched below, and a type that matches
            // none produces an empty row.
            if (!p.getType().equals(PasswordPropertyInfo.TYPE)
                    && !p.getType().equals(TextPropertyInfo.TYPE)
                    && !p.getType().equals(NumberPropertyInfo.TYPE)) {
              // A select row shows the caption in a label titled with the property comment, then a
              // dijit Select whose id and name are the property key.
              if (p.getType().equals(SelectPropertyInfo.TYPE)) {
                out.print("<td><label for=\"" + HtmlUtil.escape(k) + "\" TITLE=\""
                        + HtmlUtil.escape(p.strComment) + "\" >");
                out.println(p.strCaption);
                out.print("&nbsp;</label></td><td>");
                SelectPropertyInfo sp = (SelectPropertyInfo) p;
                String[] options = sp.getOptions();
                String[] values = sp.getValues();
                out.print("<select data-dojo-type=\"dijit/form/Select\" ");
                out.println(" id=\"" + HtmlUtil.escape(k) + "\" ");
                if (disabled) {
                  out.println("name=\"" + HtmlUtil.escape(k) + "\" disabled />");
                } else {
                  out.println("name=\"" + HtmlUtil.escape(k) + "\" >");
                }
                // The stored value wins; when the key is absent the property's default attribute
                // is used instead.
                String value = settings_bean.prop.getProperty(k);
                if (value == null) {
                  value = p.getProperty("default");
                }
                // options and values are parallel arrays indexed together, so values needs at
                // least as many entries as options; the option whose value equals the chosen value
                // is marked selected, and if none matches no option is marked.
                for (int j = 0; j < options.length; j++) {
                  String checked = "";
                  if (values[j].equals(value)) {
                    checked = " selected=\"selected\" ";
                  }
                  out.println("<option value='" + values[j] + "'" + checked + " >" + options[j]
                          + "</option>");
                }
                out.print("</select>");
                if (comment != null && comment.length() > 0) {
                  out.println("&nbsp;" + comment);
                }
                out.write("\r\n\t\t\t");
                out.write("</td>\r\n\t\t\t");
              } else if (pi[i].getType().equals(RadioPropertyInfo.TYPE)) {
                out.print("<td><label for=\"" + HtmlUtil.escape(k) + "\" TITLE=\""
                        + HtmlUtil.escape(p.strComment) + "\" >");
                out.println(p.strCaption);
                out.print("&nbsp;</label></td><td style=\"vertical-align:middle\" >");
                RadioPropertyInfo sp = (RadioPropertyInfo) p;
                String[] options = sp.getOptions();
                String[] values = sp.getValues();
                // Besides a missing stored value, a disabled row, whether by edition or by the
                // property's own flag, also falls back to the default attribute, so disabled
                // radios show the default rather than the stored choice.
                String value = settings_bean.prop.getProperty(k);
                if (value == null || disabled || p.getDisabled()) {
                  value = p.getProperty("default");
                }
                // Each button's id is the escaped key followed by its index; a key "mode" with two
                // options yields ids mode0 and mode1.
                String basename = HtmlUtil.escape(p.strKey);
                for (int j = 0; j < options.length; j++) {
                  out.print("<input data-dojo-type=\"dijit/form/RadioButton\" type=\"radio\" ");
                  if (disabled || p.getDisabled()) {
                    out.print("disabled=\"true\" ");
                  }
                  String checked = "";
                  if (values[j].equals(value)) {
                    checked = " checked=\"checked\" ";
                  }
                  // An onchange property names a client function that is called with no arguments;
                  // the same handler is written on every button of the group.
                  String onchange = p.getProperty("onchange");
                  if (onchange != null && onchange.length() > 0) {
                    out.print(" onchange=\"");
                    out.print(onchange);
                    out.print("();\" ");
                  }
                  out.print(" id=\"" + basename + j + "\" ");
                  out.print("name=\"" + basename + "\" ");
                  out.print("value='" + values[j] + "'" + checked + " />&nbsp;" + options[j]);
                  out.println("&nbsp;&nbsp;");
                }
                if (comment != null && comment.length() > 0) {
                  out.println("&nbsp;&nbsp;" + comment);
                }
                out.println("</td>");
              } else if (p.getType().equals(SectionPropertyInfo.TYPE)) {
                if (firstSection) {
                  firstSection = false;
                } else {
                  out.write("\r\n\t\t\t");
                  out.write("<td colspan=\"2\" class=\"section2_separator_m\">");
                  out.write("</td>");
                  out.write("</tr>");
                  out.write("<tr>\r\n\t\t\t");
                }
                out.print("<td colspan=2><h3>");
                out.println(p.strCaption);
                out.print("</h3></td>");
              } else if (p.getType().equals(TextareaPropertyInfo.TYPE)) {
                out.print("<td>");
                out.print("<label for=\"" + HtmlUtil.escape(p.strKey) + "\" TITLE=\""
                        + HtmlUtil.escape(p.strComment) + "\" >");
                out.println(p.strCaption);
                out.print("&nbsp;</label>");
                out.print("</td>");
                out.print("<td>");
                out.print("<textarea data-dojo-type=\"dijit/form/SimpleTextarea\" rows=\"");
                out.print(((TextareaPropertyInfo) p).getRows());
                out.print("\" cols=\"44\" ");
                out.println(" id=\"" + HtmlUtil.escape(p.strKey) + "\" ");
                out.println(" name=\"" + HtmlUtil.escape(p.strKey) + "\" ");
                if (p.getDisabled()) {
                  out.print("disabled=\"true\" ");
                }
                // The stored value falls back to the textarea's own default and is written as
                // escaped element content rather than as an attribute.
                String value = settings_bean.prop.getProperty(p.strKey, null);
                if (value == null) {
                  value = ((TextareaPropertyInfo) p).getDefault();
                }
                out.println(">" + HtmlUtil.escape(value) + "</textarea>");
                out.print("</td>");
              } else if (p.getType().equals(FilePropertyInfo.TYPE)) {
                out.print("<td><label for=\"" + HtmlUtil.escape(k) + "\" TITLE=\""
                        + HtmlUtil.escape(p.strComment) + "\" >");
                out.println(p.strCaption);
                out.print("&nbsp;</label></td><td>");
                out.println("<table><tr><td style=\"width:100px;\" ><label>");
                // A negative size from getFileSize means no file and prints No File; zero or more
                // prints the byte count, for example 2048 becomes 2048 bytes.
                long size = settings_bean.getFileSize((FilePropertyInfo) p);
                String sizeString = "&nbsp;No File&nbsp;";
                if (size >= 0L) {
                  String bytesStr = String.valueOf(size);
                  sizeString = bytesStr + "&nbsp;bytes";
                }
                out.print(sizeString + "&nbsp;&nbsp;");
                out.print("</label></td><td><input data-dojo-type=\"dijit/form/TextBox\" type=\"file\" ");
                out.println("id=\"" + HtmlUtil.escape(p.strKey) + "\" ");
                if (disabled) {
                  out.println("disabled=\"true\" ");
                }
                out.println("name=\"" + HtmlUtil.escape(p.strKey) + "\" />&nbsp;");
                out.println("</td></tr></table></td>");
              }
            } else {
              // Text, number and password rows share this branch; the stored value is read with a
              // null fallback, and the default is substituted later only for editable fields.
              out.print("<td><label for=\"" + HtmlUtil.escape(k) + "\" TITLE=\""
                      + HtmlUtil.escape(p.strComment) + "\" >");
              out.println(p.strCaption);
              out.print("&nbsp;</label></td><td>");
              String value = settings_bean.prop.getProperty(k, null);
              // For a key field the value is shown as escaped text and also posted back in a
              // hidden input, so the key reaches gate unchanged and can't be edited.
              if (settings_bean.isKey(k)) {
                out.print(HtmlUtil.escape(value));
                out.print("<input name=\"" + HtmlUtil.escape(k) + "\" type=\"hidden\" value=\"");
                out.print(HtmlUtil.escape(value));
                out.print("\" >");
              } else {
                if (p.getType().equals(PasswordPropertyInfo.TYPE)) {
                  out.print("<input data-dojo-type=\"dijit/form/TextBox\" type=\"password\" ");
                } else {
                  out.print("<input data-dojo-type=\"dijit/form/TextBox\" type=\"text\" ");
                }
                // Integer.MAX_VALUE means no limit, so a maxlength attribute is written only for
                // smaller limits; a limit of 64 prints maxlength=64.
                if (((TextPropertyInfo) p).getMaxLength() != Integer.MAX_VALUE) {
                  out.print("maxlength=" + ((TextPropertyInfo) p).getMaxLength());
                }
                out.println(" id=\"" + HtmlUtil.escape(k) + "\" ");
                out.println("name=\"" + HtmlUtil.escape(k) + "\"");
                if (value == null) {
                  value = ((TextPropertyInfo) p).getDefault();
                }
                out.println("size=\"40\" ");
                // A disabled field shows a single space and the DISABLED attribute instead of its
                // value.
                if (disabled) {
                  out.println("value=\" \" DISABLED />");
                } else if (p.getType().equals(PasswordPropertyInfo.TYPE)) {
                  if (settings_bean.isNewData()) {
                    out.println("value=\"\" />");
                  } else {
                    out.println("value=\"" + SettingsBase.DEFAULT_PW_DISPLAY + "\" />");
                  }
                } else {
                  out.println("value=\"" + HtmlUtil.escape(value) + "\" />");
                }
                if (comment != null && comment.length() > 0) {
                  out.println("&nbsp;" + comment);
                }
                // When passwordConfirm(k) is true a second password row follows, named and
                // identified by the key plus "2", with the same maxlength and the same blank or
                // DEFAULT_PW_DISPLAY rule.
                if (p.getType().equals(PasswordPropertyInfo.TYPE) && settings_bean.passwordConfirm(k)) {
                  out.print("</td></tr>");
                  out.print("<td><label for=\"" + HtmlUtil.escape(k) + "\" TITLE=\""
                          + HtmlUtil.escape(p.strComment) + "\" >");
                  out.println(p.strCaption);
                  out.print(" (Confirm)&nbsp;</label></td><td>");
                  out.print("<input data-dojo-type=\"dijit/form/TextBox\" type=\"password\" ");
                  if (((TextPropertyInfo) p).getMaxLength() != Integer.MAX_VALUE) {
                    out.print("maxlength=" + ((TextPropertyInfo) p).getMaxLength());
                  }
                  out.println(" id=\"" + HtmlUtil.escape(k) + "2\" ");
                  out.println("name=\"" + HtmlUtil.escape(k) + "2\"");
                  if (value == null) {
                    value = ((TextPropertyInfo) p).getDefault();
                  }
                  out.println("size=\"40\" ");
                  if (settings_bean.isNewData()) {
                    out.println("value=\"\" />");
                  } else {
                    out.println("value=\"" + SettingsBase.DEFAULT_PW_DISPLAY + "\" />");
                  }
                }
              }
              out.write("\r\n\t\t\t");
              out.write("</td>\r\n\t\t\t");
            }
            out.println("</tr>");
          }
        }
      }
      // The button row spans both columns after the last setting; Save always appears.
      out.print("<tr><td colspan=2><div class=\"space_a\" ></div><div class=\"space_a\" ></div>");
      out.println("<label></label>");
      out.println("<div class=\"vivid\"><button data-dojo-type=\"dijit/form/Button\" type=\"button\" onclick=\"gogo( 'store' )\" class=\"button_s\">Save</button></div>");
      // Back appears only when getBackPage() returns a non-null value and sends the back operation
      // through gogo.
      if (settings_bean.getBackPage() != null) {
        out.println("<div class=\"nonvivid\"><button data-dojo-type=\"dijit/form/Button\" type=\"button\" onclick=\"gogo( 'back' )\" class=\"button_s\">Back</button></div>");
      }
      out.print("</td></tr>");
      out.write("\r\n\r\n\r\n");
      out.write("\r\n");
      out.write("</table>\r\n");
      // This hidden operation field starts empty and is filled by gogo just before submission, so
      // posting the form any other way sends an empty operation.
      out.write("<input type=\"hidden\" name=\"operation\" value=\"\" />\r\n");
      out.write("</form>\r\n");
      out.write("</div>\r\n");
      // A second form named fpost also targets gate with the same bean name, giving scripts a
      // plain, non-multipart form to post.
      out.write("<form action=gate method=post name=fpost >\r\n");
      out.write("<input type=hidden name=bean value=\"");
      out.print(sipadmin_bean.getBeanName());
      out.write("\"  >\r\n");
      out.write("</td>");
      out.write("</tr>");
      out.write("</tbody>");
      out.write("</table>\r\n");
      out.write("</body>\r\n");
      out.write("</html>\r\n");
    } catch (Throwable t) {
      // Uses the writer saved before the failure; a zero buffer size means nothing is held back,
      // so clearing is skipped, and content already flushed under autoflush stays with the client.
      JspWriter out = _jspx_out;
      if (out != null && out.getBufferSize() != 0) {
        out.clearBuffer();
      }
      if (pageContext != null) {
        // The page context decides how the failure is reported; if the exception happened before
        // the context existed, nothing is reported and the method simply returns.
        pageContext.handlePageException(t);
      }
      return;
    } finally {
      // Runs on success and failure alike and releases the page context to the factory; it is
      // skipped only when the factory lookup itself never completed.
      if (_jspxFactory != null) {
        _jspxFactory.releasePageContext(pageContext);
      }
    }
  }
}
