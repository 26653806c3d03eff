/*
 * Serves the admin page for the auto-sync settings: one call to _jspService writes a whole HTML
 * document, with Dojo bootstrap script, a JavaScript variables map, side-menu categories and
 * tab-menu data in the head, and a two-field form in the body. Every dynamic value comes from
 * beans that the page looks up again and again through Bean.getBean and casts to SipAutoSync,
 * SipAdminBase or PbxBean. Throughout, the static SipAdminBase.bPbx flag and SipAdminBase.pbxBean
 * choose between PBX output and plain SIP output. The menu sections pass values onward by setting
 * request attributes and then reading them straight back. In the browser, the body stays hidden
 * until Dojo has parsed the page, a SipContentPage has been built from the variables map, and the
 * before-display callbacks have finished.
 */
package org.apache.jsp;

import com.galvetix.admintool.skin.SkinInfo;
import com.galvetix.sipadmin.PbxBean;
import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.sipadmin.web.Configuration;
import com.galvetix.sipadmin.web.Provisioning;
import com.galvetix.sipadmin.web.SipAutoSync;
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
 * Page servlet whose output is produced entirely inside _jspService; its only field is the static
 * include list, so each request works from local variables and the beans it looks up.
 */
public class SipAutoSync_jsp
  extends HttpJspBase
{
  /**
   * Static list of the page paths that were folded into this page. The static block below fills it
   * once. Its initial capacity of 9 matches the nine add calls made there.
   */
  private static Vector _jspx_includes = new Vector(9);

  /**
   * Runs once when the class is loaded, before any request reaches _jspService, so getIncludes
   * never sees a partly filled list.
   */
  static
  {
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
   * it for every request served by this class.
   */
  public List getIncludes()
  {
    return _jspx_includes; }

  /**
   * Writes the whole response in order: the head scripts, the side menus, the tab menus and then
   * the form. Any Throwable raised along the way is caught below: the pending buffer is cleared
   * and the page context handles the exception. The finally block releases the page context
   * whether or not output succeeded.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
  {
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    Object page = this;
    JspWriter _jspx_out = null;

    try
    {
      // The content type is set before the page context and writer exist, so it is already in
      // place when the first buffered output is flushed.
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=UTF8");
      // The arguments follow the standard JspFactory signature: no error page URL, a session is
      // required, the buffer holds 8192 characters, and it flushes automatically when full.
      pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      JspWriter out = pageContext.getOut();
      // _jspx_out is declared outside the try block so the catch handler can still reach the
      // writer and clear its buffer.
      _jspx_out = out;

      out.write("<!DOCTYPE html>\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

      SipAutoSync autoSync = null;
      // This bean supplies the bean name for the open-page cookie, the status message and the two
      // form field values near the end. The object returned by getBean must be a SipAutoSync, or
      // the cast throws and the catch block takes over.
      autoSync = (SipAutoSync)Bean.getBean(request, response);

      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

      SipAdminBase sipadmin_bean = null;
      // The same getBean call is cast to SipAdminBase here, so the request's bean must satisfy
      // every cast the page makes; a mismatch ends in the catch block before any menu is written.
      sipadmin_bean = (SipAdminBase)Bean.getBean(request, response);

      sipadmin_bean.getCookieSuffix();

      out.write("\r\n<html>\r\n<head>\r\n\t");
      out.write("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />\r\n\t");
      out.write("<meta http-equiv=\"pragma\" content=\"no-cache\" />\r\n\t");
      out.write("<meta http-equiv=\"Cache-Control\" content=\"no-store,no-cache\" />\r\n\t");
      // Together with the two preceding meta tags, this asks the browser not to reuse a cached
      // copy, so menus and settings are rendered fresh on each visit.
      out.write("<meta http-equiv=\"Expires\" content=\"Thu, 01 Dec 1994 16:00:00 GMT\" /> \r\n\t");
      out.write("<title>");
      out.print(SipAdminBase.PN);
      out.write(" Administration tool");
      out.write("</title>\r\n\t");
      out.write("<link rel=\"stylesheet\" type=\"text/css\" href=\"common/js/dojo/dijit/themes/galvetix/galvetix.css");
      out.print(SipAdminBase.rev_param);
      out.write("\"/>\r\n\t\t");
      // The body is hidden by this rule until _showDocumentBody sets display to block, so
      // undecorated form markup is not visible before Dojo parses the widgets.
      out.write("<style type=\"text/css\">\r\n\t\t\tbody.galvetix {\r\n\t\t\t\tdisplay:none;\r\n\t\t\t}\r\n\t\t");
      out.write("</style>\t\r\n\t");
      out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n\t");
      out.write("<!--\r\n\t\tCACHE_BUST = ");
      // A null cache-bust value is written as the bare JavaScript literal false; any other value
      // is written as a quoted string. CACHE_BUST then feeds both dojoConfig.cacheBust and the
      // cacheBust entry of the variables map.
      out.print(SipAdminBase.getCacheBust() == null ? "false" : new StringBuilder().append("'").append(HtmlUtil.escapeDq(SipAdminBase.getCacheBust())).append("'").toString());
      // dojoConfig has to be a global before the dojo script tag below loads, because the Dojo
      // loader reads it when it starts. The packages list maps module prefixes such as dijit and
      // galvetix to folders under common/js.
      out.write(";\r\n\t\tdojoConfig = {\r\n\t\t\tbaseUrl:\"common/js/\",\r\n\t\t\tasync: true,\r\n\t\t\tisDebug: false,\r\n\t\t\tparseOnLoad: false,\r\n\t\t\ttlmSiblingOfDojo:false,\r\n\t\t\tcacheBust: CACHE_BUST,\t\t\t\r\n\t\t\tpackages:[\r\n\t\t\t\t{ name: \"dojo\", location: \"dojo/dojo\" },\r\n\t\t\t\t{ name: \"dijit\", location: \"dojo/dijit\" },\r\n\t\t\t\t{ name: \"dojox\", location: \"dojo/dojox\" },\r\n\t\t\t\t{ name: \"util\", location: \"dojo/util\" },\r\n\t\t\t\t{ name: \"galvetix\", location: \"dojo/galvetix\" }\r\n\t\t\t]\r\n\t\t\t};\r\n\t\tvar _cookie_suffix = \"");
      String cookieSuffix = sipadmin_bean.getCookieSuffix();
      // The surrounding double quotes are part of the template here, so a null suffix becomes the
      // JavaScript string null, not the null literal. The cookie helpers near the end append this
      // value to every cookie name they write.
      out.print(cookieSuffix == null ? "null" : HtmlUtil.escapeDq(cookieSuffix));
      out.write("\";\r\n\t//-->\r\n\t");
      out.write("</script>\r\n\t");
      out.write("<script src='common/js/dojo/dojo/dojo");
      // The loader file name is built as common/js/dojo/dojo/dojo, then whatever dojoExt returns,
      // then .js, so dojoExt controls which loader build the page requests.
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
      // This script sets up globals that the later script blocks fill before _onReadyTop runs.
      // _SIDEMENU_CATEGORIES collects the menu categories and ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS
      // collects callbacks added through addOnBeforeDisplay. Turning off scrollOnFocus on the form
      // widget prototype affects every dijit form widget created later.
      out.write("<!--\r\n\t\trequire(\r\n\t\t\t[\"dijit/form/_FormWidget\"],\r\n\t\t\tfunction( _FormWidget ){\r\n\t\t           \t\t_FormWidget.prototype.scrollOnFocus = false;\r\n\t\t\t}\r\n\t\t);\r\n\r\n\t\t_SIDEMENU_CATEGORIES = [];\r\n\t\t\r\n\t\t_CONTENT_PAGE = null;\r\n\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS = [];\r\n\t\tfunction addOnBeforeDisplay( func ){\r\n\t\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS.push(func);\r\n\t\t}\r\n\r\n\t\tfunction _onReadyTop(SipContentPage, DojoDeferred ){\r\n\t\t\tvar _wn;\r\n\t\t\t");
      String wn = sipadmin_bean.getWindowNameParam();
      // A null window name becomes the JavaScript literal null. Any other value is escaped and
      // quoted, so _wn is either null or a string.
      if (wn == null) {
        out.write("\r\n\t\t\t\t_wn = null;\r\n\t\t\t");
      } else {
        out.write("\r\n\t\t\t\t_wn = \"");
        out.print(HtmlUtil.escapeDq(wn));
        out.write("\";\r\n\t\t\t");
      }

      String user = sipadmin_bean.getUser();
      out.write("\r\n\t\t\tvar user = ");
      // This null-or-quoted pattern recurs for most string values below. For example, a user named
      // bob gives var user = "bob"; and a null user gives var user = null;, so client code can
      // test the value with a plain null check.
      out.print(user == null ? "null" : new StringBuilder().append("\"").append(HtmlUtil.escapeDq(user)).append("\"").toString());
      out.write(";\r\n\r\n\r\n\t\t\tvar messages = {};\r\n\t\t\t\r\n\t\t\t");

      String pn = sipadmin_bean.getProcessDomain();

      out.write("\r\n\t\t\tvar processDomain = ");
      out.print(pn == null ? "null" : new StringBuilder().append("\"").append(HtmlUtil.escapeDq(pn)).append("\"").toString());
      // The variables object literal written here is the single argument later passed to new
      // SipContentPage. The blocks that follow add keys to it with bracket assignments, so they
      // must stay after this literal and before the constructor call.
      out.write(";\r\n\t\t\t\r\n\r\n\r\n\r\n\t\t\tvar variables = {\r\n\t\t\t\twindow__ : window,\r\n\t\t\t\t_wn : _wn,\r\n\t\t\t\tbeanname : \"");
      out.print(HtmlUtil.escapeDq(sipadmin_bean.getBeanName()));
      out.write("\",\r\n\t\t\t\tuser : user,\r\n\t\t\t\tcategories: _SIDEMENU_CATEGORIES,\r\n\t\t\t\tprocessDomain: processDomain,\r\n\t\t\t\tcacheBust : CACHE_BUST,\r\n\t\t\t\tmessages : messages,\r\n\t\t\t\tisGalvetix : ");
      out.print(SipAdminBase.isGalvetix());
      out.write(",\r\n\t\t\t\tWST : ");
      out.print(SipAdminBase.WST == null ? "null" : new StringBuilder().append("\"").append(HtmlUtil.escapeDq(SipAdminBase.WST)).append("\"").toString());
      out.write("\r\n\t\t\t};\r\n\t\t\t");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");

      SipAdminBase sipadmin_bean2 = null;
      // This reference feeds the non-PBX variable block. It is fetched again before the side menus
      // and before the tab menus.
      sipadmin_bean2 = (SipAdminBase)Bean.getBean(request, response);

      out.write("\r\n\r\n");
      // Runs only on a non-PBX install. It adds the SipAdminBase values to the variables map and a
      // fixed set of English messages, none of which go through a message lookup.
      if (!SipAdminBase.bPbx) {

        String WST = null;
        WST = SipAdminBase.WST;
        String PN_1 = null;
        PN_1 = SipAdminBase.PN;
        String PID = null;
        PID = sipadmin_bean2.getPID();
        boolean ms = false;
        ms = SipAdminBase.isMs();
        boolean evalVersion = false;
        evalVersion = SipAdminBase.isEvalVersion();
        String VER_1 = null;
        VER_1 = SipAdminBase.VER;
        String modelName = null;
        modelName = SipAdminBase.getModelName();
        boolean tempLicense = false;
        tempLicense = SipAdminBase.isTempLicense();
        boolean expirable = false;
        expirable = sipadmin_bean2.hasExpireDate();
        long daysLeft = 0L;
        daysLeft = SipAdminBase.getDaysLeft();
        String CRT_1 = null;
        CRT_1 = SipAdminBase.CRT;
        String processDomain = null;
        processDomain = sipadmin_bean2.getProcessDomain();
        // Each key is the literal Java expression text, for example "SipAdminBase.WST" or
        // "sipadmin_bean.getPID()". Client code must look values up with exactly these strings.
        out.write("\r\nvariables[\"SipAdminBase.WST\"] = ");
        out.print(WST == null ? "null" : new StringBuilder().append("\"").append(HtmlUtil.escapeDq(WST)).append("\"").toString());
        out.write(";\r\nvariables[\"SipAdminBase.isMs()\"] = ");
        out.print(ms);
        // This entry is written after a JavaScript line comment marker, so it reaches the page
        // source but adds nothing to the variables map.
        out.write(";\r\n//variables[\"SipAdminBase.bPbx\"] = ");
        out.print(SipAdminBase.bPbx);
        out.write(";\r\nvariables[\"SipAdminBase.PN\"] = ");
        out.print(PN_1 == null ? "null" : new StringBuilder().append("\"").append(HtmlUtil.escapeDq(PN_1)).append("\"").toString());
        out.write(";\r\nvariables[\"sipadmin_bean.getPID()\"] = ");
        out.print(PID == null ? "null" : new StringBuilder().append("\"").append(HtmlUtil.escapeDq(PID)).append("\"").toString());
        out.write(";\r\nvariables[\"SipAdminBase.isEvalVersion()\"] = ");
        out.print(evalVersion);
        out.write(";\r\nvariables[\"SipAdminBase.VER\"] = ");
        out.print(VER_1 == null ? "null" : new StringBuilder().append("\"").append(HtmlUtil.escapeDq(VER_1)).append("\"").toString());
        out.write(";\r\nvariables[\"SipAdminBase.getModelName()\"] = ");
        out.print(modelName == null ? "null" : new StringBuilder().append("\"").append(HtmlUtil.escapeDq(modelName)).append("\"").toString());
        out.write(";\r\nvariables[\"SipAdminBase.isTempLicense()\"] = ");
        out.print(tempLicense);
        out.write(";\r\nvariables[\"sipadmin_bean.hasExpireDate()\"] = ");
        out.print(expirable);
        out.write(";\r\nvariables[\"SipAdminBase.getDaysLeft()\"] = ");
        // daysLeft is a long, printed as a bare JavaScript number; a value of 30 becomes
        // variables["SipAdminBase.getDaysLeft()"] = 30;.
        out.print(daysLeft);
        out.write(";\r\nvariables[\"SipAdminBase.CRT\"] = ");
        out.print(CRT_1 == null ? "null" : new StringBuilder().append("\"").append(HtmlUtil.escapeDq(CRT_1)).append("\"").toString());
        out.write(";\r\nvariables[\"sipadmin_bean.isSA()\"] = ");
        out.print(sipadmin_bean2.isSA());
        out.write(";\r\nvariables[\"showWiki()\"] = ");
        // The showWiki() entry reuses isGalvetix(). In the PBX branch the same key is overwritten
        // at 427 by the PBX bean's own showWiki result.
        out.print(SipAdminBase.isGalvetix());
        out.write(";\r\nvariables[\"sipadmin_bean.getProcessDomain()\"] = ");
        out.print(processDomain == null ? "null" : new StringBuilder().append("\"").append(HtmlUtil.escapeDq(processDomain)).append("\"").toString());
        out.write(";\r\nvariables[\"SipAdminBase.isPnEnabled()\"] = ");
        out.print(SipAdminBase.isPnEnabled());
        out.write(";\r\nvariables[\"SipAdminBase.isOfEnabled()\"] = ");
        out.print(SipAdminBase.isOfEnabled());
        out.write(";\r\nvariables[\"SipAdminBase.isSecurityEdition()\"] = ");
        out.print(SipAdminBase.isSecurityEdition());
        // show_statusbar is always false in this branch. The message strings that follow are
        // literal English text rather than getMessage lookups.
        out.write(";\r\nvariables[\"show_statusbar\"] = false;// \r\n\r\nmessages[\"jsp.sipadmin.web.SipFrame.ABOUT_PREFIX\"] = \"About \";\r\nmessages[\"jsp.sipadmin.web.SipFrame.ABOUT_SUFFIX\"] = \"\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.CLOSE\"] = \"Close\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.BUY\"] = \"Buy\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.ACCOUNT_SETTINGS\"] = \"Account Settings\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.GALVETIX_WIKI\"] = \"Galvetix Wiki\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.LOGOUT\"] = \"LOGOUT\";\r\n\r\n");
      }

      out.write("\r\n\r\n");
      out.write("\r\n\t\t\t");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

      Bean jsp_messagebean = null;
      // A fresh bean lookup, kept as a plain Bean so that the instanceof tests below can decide
      // where the PBX data comes from.
      jsp_messagebean = Bean.getBean(request, response);

      PbxBean jsp_pbxbean = null;

      // The PBX bean is the request bean itself when it is a PbxBean. Otherwise, for a
      // SipAdminBase on a PBX install, it is the static SipAdminBase.pbxBean. In every other case
      // it stays null and the PBX variable block is skipped.
      if ((jsp_messagebean instanceof PbxBean)) {
        jsp_pbxbean = (PbxBean)jsp_messagebean;
      }
      else if ((jsp_messagebean instanceof SipAdminBase)) {
        SipAdminBase sipadmin_bean_tmp = null;
        sipadmin_bean_tmp = (SipAdminBase)jsp_messagebean;
        if (SipAdminBase.bPbx) {
          jsp_pbxbean = SipAdminBase.pbxBean;
        }
      }
      // This block adds the PBX keys to the variables map. Several PbxBean methods take the
      // request bean as an argument, so their answers can depend on that session's user.
      if (jsp_pbxbean != null) {
        out.write("\r\n\r\n");

        String tenant = null;
        tenant = jsp_pbxbean.getPbxProcessTenant(jsp_messagebean);
        String sessionUser = null;
        sessionUser = jsp_pbxbean.getSessionUser(jsp_messagebean);
        out.write("\r\nvariables[\"isMultiTenant\"] = ");
        // isMT() is exposed to the client under the key isMultiTenant; the side-menu code further
        // down branches on the same call.
        out.print(jsp_pbxbean.isMT());
        out.write(";\r\nvariables[\"isTenantAdmin\"] = ");
        out.print(jsp_pbxbean.isTenantAdmin(jsp_messagebean));
        out.write(";\r\nvariables[\"isTenant\"] = ");
        out.print(jsp_pbxbean.isTenant(jsp_messagebean));
        out.write(";\r\nvariables[\"isPbxSA\"] = ");
        out.print(jsp_pbxbean.isSA(jsp_messagebean));
        out.write(";\r\nvariables[\"processTenant\"] = ");
        out.print(tenant == null ? "null" : new StringBuilder().append("\"").append(HtmlUtil.escapeDq(tenant)).append("\"").toString());
        out.write(";\r\nvariables[\"sessionUser\"] = ");
        out.print(sessionUser == null ? "null" : new StringBuilder().append("\"").append(HtmlUtil.escapeDq(sessionUser)).append("\"").toString());
        out.write(";\r\n\r\n");
        out.write("\r\n\r\n");
        out.write("\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.LOADING\"] = \"");
        // Every PBX message string goes through getMessage with the request bean, and the result
        // is escaped before it is placed inside the quoted JavaScript string.
        out.print(HtmlUtil.escapeDq(jsp_pbxbean.getMessage("jsp.pbxadmin.web.PbxFrame.LOADING", jsp_messagebean)));
        out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.SELECT\"] = \"");
        out.print(HtmlUtil.escapeDq(jsp_pbxbean.getMessage("jsp.pbxadmin.web.PbxFrame.SELECT", jsp_messagebean)));
        out.write("\";\r\n");
        out.write("\r\n\r\n");

        String PID = null;
        // All of these values are read into locals first and written out afterwards. Changing the
        // emission order below therefore needs no change to the order of the calls.
        PID = jsp_pbxbean.getUserManagerPID();

        boolean evalVersion = false;
        evalVersion = jsp_pbxbean.isUserManagerEvalVersion();

        boolean tempLicense = false;
        tempLicense = jsp_pbxbean.isUserManagerTempLicense();

        boolean isUnbound = false;
        isUnbound = jsp_pbxbean.isUserManagerUnbound();

        String maxConcurrentUsers = null;
        maxConcurrentUsers = jsp_pbxbean.getUserManagerMaxConcurrentUsers();

        int maxUsers = 0;
        maxUsers = jsp_pbxbean.getUserManagerMaxUsers();

        int g729Limit = 0;
        g729Limit = jsp_pbxbean.getUserManagerG729Limit();

        int maxPbxAgents = 0;
        maxPbxAgents = jsp_pbxbean.getUserManagerMaxPbxAgents();

        boolean saxa = false;
        saxa = jsp_pbxbean.isUserManagerSaxa();

        boolean enabledMultiline = false;
        enabledMultiline = jsp_pbxbean.isUserManagerEnabledMultiline();

        boolean palEnabled = false;
        palEnabled = jsp_pbxbean.isUserManagerPALEnabled();

        boolean expirable = false;
        expirable = jsp_pbxbean.hasUserManagerExpireDate();

        long daysLeft = 0L;
        daysLeft = jsp_pbxbean.getUserManagerDaysLeft();

        String PN_2 = null;
        PN_2 = jsp_pbxbean.getPbxAdminBasePN();
        String VER_2 = null;
        VER_2 = jsp_pbxbean.getPbxAdminBaseVER();

        boolean isB = false;
        isB = jsp_pbxbean.getUserManagerARS_TYPE_B();

        boolean isC = false;
        isC = jsp_pbxbean.getUserManagerARS_TYPE_C();

        boolean isD = false;
        isD = jsp_pbxbean.getUserManagerARS_TYPE_D();

        boolean isJSCRIPT = false;
        isJSCRIPT = jsp_pbxbean.isUserManagerJSCRIPT();

        String CRT_2 = null;
        CRT_2 = jsp_pbxbean.getPbxAdminBaseCRT();

        String UserModelName = null;
        UserModelName = jsp_pbxbean.getUserManagerModelName();

        boolean showCopyRight = false;
        showCopyRight = jsp_pbxbean.showCopyRight(jsp_messagebean);

        boolean showWiki = false;
        showWiki = jsp_pbxbean.showWiki(jsp_messagebean);

        String WST_1 = null;
        WST_1 = jsp_pbxbean.getPbxAdminBaseWST();

        boolean WEBRTC = false;
        WEBRTC = jsp_pbxbean.getUserManagerWEBRTC();

        SkinInfo skinInfo = null;
        // The session value stored under ^^^SKIN must be a SkinInfo or null; anything else makes
        // this cast throw and ends the request in the catch block.
        skinInfo = (SkinInfo)jsp_messagebean.getSessionValue("^^^SKIN");

        String logoPath = null;
        // A logo path is set only for Galvetix sessions where the user is not SA, or where the
        // option code contains "H1". A session skin's logo takes priority over the logo.path
        // config property. In every other case logopath is emitted as null.
        if ((jsp_pbxbean.isGalvetix(jsp_messagebean)) && (
          (!jsp_pbxbean.isSA(jsp_messagebean)) || (jsp_pbxbean.getOptionCode().indexOf("H1") >= 0)))
        {
          // With no skin and no logo.path property, Properties.getProperty returns null, so the
          // logopath entry written below is null.
          logoPath = skinInfo == null ? jsp_pbxbean.getCurrentUserConfigProp().getProperty("logo.path") : skinInfo.logo_path;
        }

        out.write("\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS\"] = \"");
        // These message keys cover the same captions as the fixed English messages in the non-PBX
        // block, but under a PbxFrame prefix and translated through getMessage.
        out.print(HtmlUtil.escapeDq(jsp_pbxbean.getMessage("jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS", jsp_messagebean)));
        out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE\"] = \"");
        out.print(HtmlUtil.escapeDq(jsp_pbxbean.getMessage("jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE", jsp_messagebean)));
        out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI\"] = \"");
        out.print(HtmlUtil.escapeDq(jsp_pbxbean.getMessage("jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI", jsp_messagebean)));
        out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX\"] = \"");
        out.print(HtmlUtil.escapeDq(jsp_pbxbean.getMessage("jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX", jsp_messagebean)));
        out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX\"] = \"");
        out.print(HtmlUtil.escapeDq(jsp_pbxbean.getMessage("jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX", jsp_messagebean)));
        out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.LOGOUT\"] = \"");
        out.print(HtmlUtil.escapeDq(jsp_pbxbean.getMessage("jsp.pbxadmin.web.PbxFrame.LOGOUT", jsp_messagebean)));
        out.write("\";\r\n\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.CLOSE\"] = \"");
        out.print(HtmlUtil.escapeDq(jsp_pbxbean.getMessage("jsp.pbxadmin.web.PbxFrame.CLOSE", jsp_messagebean)));
        out.write("\";\t\t\t\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.BUY\"] = \"");
        out.print(HtmlUtil.escapeDq(jsp_pbxbean.getMessage("jsp.pbxadmin.web.PbxFrame.BUY", jsp_messagebean)));
        out.write("\";\t\t\t\r\nvariables[\"PbxAdminBase.PN\"] = ");
        out.print(PN_2 == null ? "null" : new StringBuilder().append("\"").append(HtmlUtil.escapeDq(PN_2)).append("\"").toString());
        out.write(";\r\nvariables[\"UserManager.getPID()\"] = ");
        out.print(PID == null ? "null" : new StringBuilder().append("\"").append(HtmlUtil.escapeDq(PID)).append("\"").toString());
        out.write(";\r\nvariables[\"UserManager.isEvalVersion()\"] = ");
        out.print(evalVersion);
        out.write(";\r\nvariables[\"PbxAdminBase.VER\"] = ");
        out.print(VER_2 == null ? "null" : new StringBuilder().append("\"").append(HtmlUtil.escapeDq(VER_2)).append("\"").toString());
        out.write(";\r\nvariables[\"UserManager.isTempLicense()\"] = ");
        out.print(tempLicense);
        out.write(";\r\nvariables[\"UserManager.isUnbound()\"] = ");
        out.print(isUnbound);
        out.write(";\r\nvariables[\"UserManager.getMaxConcurrentUsers()\"] = ");
        out.print(maxConcurrentUsers == null ? "null" : new StringBuilder().append("\"").append(HtmlUtil.escapeDq(maxConcurrentUsers)).append("\"").toString());
        out.write(";\r\nvariables[\"UserManager.getMaxUsers()\"] = ");
        // The int limits are printed as bare numbers, while getMaxConcurrentUsers is a String and
        // goes through the quoted-or-null form; client code sees a number for the first and a
        // string for the second.
        out.print(maxUsers);
        out.write(";\r\nvariables[\"UserManager.getG729Limit()\"] = ");
        out.print(g729Limit);
        out.write(";\r\nvariables[\"UserManager.getMaxPbxAgents()\"] = ");
        out.print(maxPbxAgents);
        out.write(";\r\nvariables[\"UserManager.isSaxa()\"] = ");
        out.print(saxa);
        out.write(";\r\nvariables[\"UserManager.isEnabledMultiline()\"] = ");
        out.print(enabledMultiline);
        out.write(";\r\nvariables[\"UserManager.ARS_TYPE_B\"] = ");
        out.print(isB);
        out.write(";\r\nvariables[\"UserManager.ARS_TYPE_C\"] = ");
        out.print(isC);
        out.write(";\r\nvariables[\"UserManager.ARS_TYPE_D\"] = ");
        out.print(isD);
        out.write(";\r\nvariables[\"UserManager.isPALEnabled()\"] = ");
        out.print(palEnabled);
        out.write(";\r\nvariables[\"UserManager.JSCRIPT\"] = ");
        out.print(isJSCRIPT);
        out.write(";\r\nvariables[\"UserManager.hasExpireDate()\"] = ");
        out.print(expirable);
        out.write(";\r\nvariables[\"UserManager.getDaysLeft()\"] = ");
        out.print(daysLeft);
        out.write(";\r\nvariables[\"UserManager.WEBRTC\"] = ");
        out.print(WEBRTC);
        out.write(";\r\nvariables[\"SipAdminBase.isPnEnabled()\"] = ");
        // These three SipAdminBase keys are also written by the non-PBX block. If both blocks run,
        // the later assignments here win.
        out.print(SipAdminBase.isPnEnabled());
        out.write(";\r\nvariables[\"SipAdminBase.isOfEnabled()\"] = ");
        out.print(SipAdminBase.isOfEnabled());
        out.write(";\r\nvariables[\"SipAdminBase.isSecurityEdition()\"] = ");
        out.print(SipAdminBase.isSecurityEdition());
        out.write(";\r\nvariables[\"SipAdminBase.isAdvanced()\"] = ");
        out.print(SipAdminBase.isAdvanced());
        out.write(";\r\nvariables[\"PbxAdminBase.CRT\"] = ");
        out.print(CRT_2 == null ? "null" : new StringBuilder().append("\"").append(HtmlUtil.escapeDq(CRT_2)).append("\"").toString());
        out.write(";\r\nvariables[\"PbxAdminBase.getUserManagerModelName()\"] = ");
        out.print(UserModelName == null ? "null" : new StringBuilder().append("\"").append(HtmlUtil.escapeDq(UserModelName)).append("\"").toString());
        out.write(";\r\nvariables[\"showCopyRight()\"] = ");
        out.print(showCopyRight);
        out.write(";\r\nvariables[\"showWiki()\"] = ");
        out.print(showWiki);
        out.write(";\r\nvariables[\"PbxAdminBase.WST\"] = ");
        out.print(WST_1 == null ? "null" : new StringBuilder().append("\"").append(HtmlUtil.escapeDq(WST_1)).append("\"").toString());
        out.write(";\r\nvariables[\"logopath\"] =  ");
        // logopath is null unless the condition above assigned a path; a skin path of img/a.png
        // gives variables["logopath"] = "img/a.png";.
        out.print(logoPath == null ? "null" : new StringBuilder().append("\"").append(HtmlUtil.escapeDq(logoPath)).append("\"").toString());
        out.write(";\r\nvariables[\"show_statusbar\"] = false;// variables[\"isPbxSA\"] || variables[\"isTenantAdmin\"];\r\n");
        out.write("\r\n");
      }
      // _onReadyTop finishes by building _CONTENT_PAGE from the variables map and then calling
      // each registered callback with the Deferred class. It keeps only the truthy return values.
      // If none are kept, the body is shown at once.
      out.write("\r\n\r\n\t\t\t_CONTENT_PAGE = new SipContentPage(variables);\r\n\t\r\n\t\t\tvar funclen = window.ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS.length;\r\n\t\t\tvar deferreds = [];\r\n\t\t\tfor( var i = 0; i ");
      out.write("< funclen; i++ ){\r\n\t\t\t\tvar func = window.ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS[i];\r\n\t\t\t\tvar deferred = func(DojoDeferred);\r\n\t\t\t\tif( deferred ){\r\n\t\t\t\t\tdeferreds.push( deferred );\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t\tvar deferredCount = deferreds.length;\r\n\t\t\tif( deferredCount == 0 ){\r\n\t\t\t\t_showDocumentBody();\r\n\t\t\t}\r\n\t\t\telse{\r\n\t\t\t\tvar remain = deferredCount;\r\n\t\t\t\tfor( var i = 0; i ");
      // Each kept deferred decrements a shared counter when it resolves. With two deferreds,
      // remain starts at 2, drops to 1 on the first resolve and to 0 on the second, and only then
      // is _showDocumentBody called. The bootstrap require loads the modules and stores the cookie
      // module in DOJO_COOKIE. It then waits for dojo/ready and parses the widgets before calling
      // _onReadyTop, unless PARSE_ON_LOAD has been set to something other than true.
      out.write("< deferredCount; i++ ){\r\n\t\t\t\t\tdeferreds[i].then(\r\n\t\t\t\t\t\tfunction( _ ){\r\n\t\t\t\t\t\t\tremain--;\r\n\t\t\t\t\t\t\tif( remain === 0 ){\r\n\t\t\t\t\t\t\t\t_showDocumentBody();\r\n\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t);\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t}\r\n\r\n\r\n\t\tfunction _showDocumentBody(){\r\n\t\t\trequire( [\"dojo/ready\"],\r\n\t\t\t\tfunction( Ready ){\r\n\t\t\t\t\tReady(\r\n\t\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\t\t_CONTENT_PAGE.onShowDocumentBody();\r\n\t\t\t\t\t\t\tdocument.body.style.display =\"block\";\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t);\r\n\t\t\t\t}\r\n\t\t\t);\r\n\t\t}\r\n\r\n\r\n\r\n\t\t\r\n\t\tPARSE_ON_LOAD =true;\r\n\t\tDOJO_COOKIE = null;\r\n  require( [\"dojo/Deferred\",\"dojo/cookie\",\"dojo/parser\",\"dojo/ready\", \"SipAdmin/SipContentPage\", \"dojo/domReady!\",\"dijit/form/Form\", \"dijit/form/TextBox\", \"dijit/form/CheckBox\",\"dijit/form/Select\",\"dijit/form/MultiSelect\", \"dijit/form/SimpleTextarea\", \"dijit/form/RadioButton\"],\r\n\tfunction( DojoDeferred, DojoCookie, Parser, Ready,  SipContentPage, domReady ){\r\n\t\t\t\tDOJO_COOKIE = DojoCookie;\r\n\t\t\t\tReady(\r\n\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\tif( PARSE_ON_LOAD === true ){\r\n\t\t\t\t\t\t\tParser.parse().then( \r\n\t\t\t\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\t\t\t\t_onReadyTop(SipContentPage, DojoDeferred);\r\n");
      // The helpers go, submitForm, windowOpen and the rest all forward to _CONTENT_PAGE, which
      // exists only after _onReadyTop has run. Calling them earlier fails. go_u joins its
      // arguments without encoding them, so go_u("x", "bob") navigates with bean=x&user=bob.
      out.write("\t\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t\t);\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t\telse{\r\n\t\t\t\t\t\t\t_onReadyTop(SipContentPage, DojoDeferred );\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t}\r\n\t\t\t\t);\r\n\r\n\t});\r\n\r\n\r\n\tfunction go( s, openTarget  ){\r\n\t\t\t_CONTENT_PAGE.go( s, openTarget );\r\n\t}\r\n\r\n\tfunction go_u( s, user ){\r\n\t\tvar url = \"bean=\" + s + \"&user=\" + user;\r\n\t\t_CONTENT_PAGE.go( url, \"_self\");\r\n\t}\r\n\r\n\tfunction submitForm(f){\r\n\t\t_CONTENT_PAGE.submitForm(f);\r\n\t}\r\n\t\r\n\tfunction windowOpen( url, name, features ){\r\n\t\t_CONTENT_PAGE.windowOpen( url, name, features );\r\n\t}\r\n\r\n\tfunction toGateUrl( queryOrGateUrl ){\r\n\t\treturn _CONTENT_PAGE.toGateUrl( queryOrGateUrl );\r\n\t}\r\n\r\n\tfunction addCommonParamsToString( s ){\r\n\t\treturn _CONTENT_PAGE.addCommonParamsToString( s );\r\n\t}\r\n\t\r\n\tfunction setCommonParamsToMap( oMap ){\r\n\t\t_CONTENT_PAGE.setCommonParamsToMap( oMap );\r\n\t}\r\n\t\r\n\tfunction setSaOpenPage( b ){\r\n\t\tDOJO_COOKIE(\"");

      // The cookie name prefix depends on bPbx. With a suffix of _a, the admin helper writes
      // sip_lastbean_admin_a on a SIP install, and the value lasts 90 days.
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

      sipadmin_bean2 = null;
      // A fresh reference, used for the side-menu section: its menu selection, admin check and
      // login domain.
      sipadmin_bean2 = (SipAdminBase)Bean.getBean(request, response);

      out.write("\r\n\r\n");
      out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n");
      out.write("<!--\r\n");

      String topMenu = null;
      // topMenu, the first-level menu key, decides which side-menu item is marked selected. It is
      // passed into the menu sections below through the _jsp_topmenu and _jsp_sip_menu request
      // attributes.
      topMenu = sipadmin_bean2.getMenu(1);

      sipadmin_bean2.getMenu(2);

      sipadmin_bean2.getUser();
      out.write("\r\n");
      // The two branches differ only in which stylesheet link they write, and that link sits
      // inside a comment marker, so it is not loaded.
      if (SipAdminBase.bPbx) {
        out.write("\r\n");
        out.write("<!--");
        out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/PbxMenu.css\" />-->\r\n");
      } else {
        out.write("\r\n");
        out.write("<!--");
        out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/SipMenu.css\" />-->\r\n");
      }
      // addSidemenuCategoryItem uses link as the menu id when none is given. For example,
      // addSidemenuCategoryItem("a", "A", ar) pushes {menu_id:"a", content:"A", link:"a",
      // selected:undefined} onto ar.
      out.write("\r\n\r\nfunction addSidemenuCategoryItem( link, content, ar, menuId, selected ){\r\n\tif( !menuId ){\r\n\t\tmenuId = link;\r\n\t}\r\n\tvar item ={\r\n\t\tmenu_id : menuId,\r\n\t\tcontent : content,\r\n\t\tlink : link,\r\n\t\tselected : selected\r\n\t};\r\n\tar.push( item );\r\n}\r\n\r\n");
      if (SipAdminBase.bPbx) {
        out.write("\r\n\r\n\t");

        // On a PBX install the first category is either a tenant category or a user category,
        // chosen by isMT(). Both push an empty item list, which later scripts can fill.
        if (SipAdminBase.pbxBean.isMT()) {
          out.write("\r\n\t\t//showTenants\t\t\r\n\t\tvar itemsTenant = [];\r\n\t\tvar mTenant = {\r\n\t\t\tcategory_id : \"tenantmenu\",\r\n\t\t\ttitle : \"");
          out.print(HtmlUtil.escapeDq(SipAdminBase.pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.TENANT", sipadmin_bean2)));
          out.write("\",\r\n\t\t\t//toggleable : true,\r\n\t\t\titems : itemsTenant\r\n\t\t};\r\n\t\t_SIDEMENU_CATEGORIES.push( mTenant );\r\n\r\n\t");
        }
        else
        {
          out.write("\r\n\t//showUsers\r\n\t\tvar itemsUser = [];\r\n\t\tvar mUser = {\r\n\t\t\tcategory_id : \"usermenu\",\r\n\t\t\ttitle : \"");
          out.print(HtmlUtil.escapeDq(SipAdminBase.pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.USER", sipadmin_bean2)));
          out.write("\",\r\n\t\t\titems : itemsUser\r\n\t\t};\r\n\t\t_SIDEMENU_CATEGORIES.push( mUser );\r\n");
        }
        out.write("\r\n\r\n\r\n//hideDropdown tenant & user\r\n\r\n\r\n");
      }
      out.write("\r\n\r\n");
      out.write("<!-- column left -->\r\n");
      if (SipAdminBase.bPbx) {

        // The attributes set here are read back a few statements later. The menu section that
        // follows communicates only through these request attributes, so every attribute it reads
        // must be set first.
        if (!SipAdminBase.pbxBean.isMT())
        {
          request.setAttribute("_jsp_topmenu", topMenu);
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

          String menu = null;
          menu = (String)request.getAttribute("_jsp_pbx_menu");

          jsp_messagebean = Bean.getBean(request, response);

          topMenu = (String)request.getAttribute("_jsp_topmenu");

          String t_tenant = "";
          // getAttribute returns null for an unset attribute. Mapping that to an empty string
          // keeps the t_tenant.length() checks below from throwing.
          t_tenant = (String)request.getAttribute("_jsp_t_tenant");
          if (t_tenant == null) {
            t_tenant = "";
          }

          jsp_pbxbean = null;
          jsp_pbxbean = (PbxBean)request.getAttribute("_jsp_pbx_bean");

          Properties pbxProp = null;
          // The properties from getPbxProp are consulted only in the sa_single branch; there they
          // must be non-null, because getProperty is called on them.
          pbxProp = jsp_pbxbean.getPbxProp();
          out.write("\r\n\r\n        ");
          // _jsp_pbx_menu was just set to sa_single, so in this block only this branch runs and
          // the sa_mt branch below it is never entered.
          if ("sa_single".equals(menu)) {
            out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
            out.print(HtmlUtil.escapeDq(jsp_pbxbean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", jsp_messagebean)));
            out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\t\t\t\r\n\t\t\t");
            out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");
            out.print(HtmlUtil.escapeDq(jsp_pbxbean.getMessage("jsp.pbxadmin.web.PbxUserList.TITLE", jsp_messagebean)));
            out.write("\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", ");
            // The selected flag is a bare boolean: with topMenu equal to pbx_extension this item
            // is written with true, and every other item in the category with false.
            out.print("pbx_extension".equals(topMenu));
            out.write(" );\r\n\t\t\t\t");
            // SA sessions always see this item. Other sessions see it only when menu.prompt is
            // exactly "0", and since the default is "1", a missing property hides it. The same
            // rule applies to menu.ars and menu.ivr.
            if ((jsp_pbxbean.isSA(jsp_messagebean)) || ("0".equals(pbxProp.getProperty("menu.prompt", "1")))) {
              out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");
              out.print(HtmlUtil.escapeDq(jsp_pbxbean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", jsp_messagebean)));
              out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", ");
              out.print("pbx_prompt".equals(topMenu));
              out.write(" );\r\n\t\t\t\t");
            }
            out.write("\r\n\t\t\t\t");
            if ((jsp_pbxbean.isSA(jsp_messagebean)) || ("0".equals(pbxProp.getProperty("menu.ars", "1")))) {
              out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
              out.print(HtmlUtil.escapeDq(jsp_pbxbean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", jsp_messagebean)));
              out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
              out.print("pbx_ars".equals(topMenu));
              out.write(" );\r\n\t\t\t\t");
            }
            out.write("\r\n\t\t\t\t");
            // Unlike the prompt and ARS items, menu.did and menu.notes default to "0", so non-SA
            // sessions see these items unless the property is set to something else.
            if ((jsp_pbxbean.isSA(jsp_messagebean)) || ("0".equals(pbxProp.getProperty("menu.did", "0")))) {
              out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");
              out.print(HtmlUtil.escapeDq(jsp_pbxbean.getMessage("jsp.pbxadmin.web.PbxRouteDid.TITLE", jsp_messagebean)));
              out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", ");
              out.print("pbx_did".equals(topMenu));
              out.write(" );\r\n\t\t\t\t");
            }
            out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");
            out.print(HtmlUtil.escapeDq(jsp_pbxbean.getMessage("jsp.pbxadmin.web.PbxCallStatus.TITLE", jsp_messagebean)));
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", ");
            out.print("pbx_admin_callstatus".equals(topMenu));
            out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");
            out.print(HtmlUtil.escapeDq(jsp_pbxbean.getMessage("jsp.pbxadmin.web.PbxAdminLog.TITLE", jsp_messagebean)));
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", ");
            out.print("pbx_admin_log".equals(topMenu));
            out.write(" );\r\n\t\t\t\t");
            if ((jsp_pbxbean.isSA(jsp_messagebean)) || ("0".equals(pbxProp.getProperty("menu.notes", "0")))) {
              out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");
              out.print(HtmlUtil.escapeDq(jsp_pbxbean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", jsp_messagebean)));
              out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", ");
              out.print("pbx_note".equals(topMenu));
              out.write(" );\r\n\t\t\t\t");
            }
            out.write("\r\n\t\t\t\t");
            // The IVR item needs two gates: enabledIVR() must be true, and then the SA check or
            // menu.ivr being "0" must pass.
            if (jsp_pbxbean.enabledIVR()) {
              out.write("\t\t\t\r\n\t\t\t\t\t");
              if ((jsp_pbxbean.isSA(jsp_messagebean)) || ("0".equals(pbxProp.getProperty("menu.ivr", "1")))) {
                out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
                out.print(HtmlUtil.escapeDq(jsp_pbxbean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", jsp_messagebean)));
                out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
                out.print("pbx_ivr".equals(topMenu));
                out.write(" );\r\n\t\t\t\t\t");
              }
              out.write("\t\t\t\r\n\t\t\t\t");
            }
            out.write("\t\t\t\r\n\t\t\t\t");
            // The options item has no property override; only SA sessions get it.
            if (jsp_pbxbean.isSA(jsp_messagebean)) {
              out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
              out.print(HtmlUtil.escapeDq(jsp_pbxbean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", jsp_messagebean)));
              out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
              out.print("pbx_options".equals(topMenu));
              out.write(" );\r\n\t\t\t\t");
            }
          }
          else if ("sa_mt".equals(menu)) {
            // In the sa_mt layout every item is added without SA or property checks. Only the IVR
            // item depends on enabledIVR().
            out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
            out.print(HtmlUtil.escapeDq(jsp_pbxbean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", jsp_messagebean)));
            out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");
            out.print(HtmlUtil.escapeDq(jsp_pbxbean.getMessage("jsp.pbxadmin.web.PbxTenantList.TITLE", jsp_messagebean)));
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", ");
            out.print("pbx_tenants".equals(topMenu));
            out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");
            out.print(HtmlUtil.escapeDq(jsp_pbxbean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", jsp_messagebean)));
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", ");
            // In this page _jsp_t_tenant is always set to an empty string, so the length test
            // holds and the selected flag reduces to whether topMenu is pbx_prompt.
            out.print(("pbx_prompt".equals(topMenu)) && (t_tenant.length() == 0));
            out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
            out.print(HtmlUtil.escapeDq(jsp_pbxbean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", jsp_messagebean)));
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
            out.print("pbx_ars".equals(topMenu));
            out.write(");\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");
            out.print(HtmlUtil.escapeDq(jsp_pbxbean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", jsp_messagebean)));
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", ");
            out.print(("pbx_note".equals(topMenu)) && (t_tenant.length() == 0));
            out.write(");\r\n\t\t\t");
            if (jsp_pbxbean.enabledIVR()) {
              out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
              out.print(HtmlUtil.escapeDq(jsp_pbxbean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", jsp_messagebean)));
              out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
              out.print("pbx_ivr".equals(topMenu));
              out.write(");\r\n\t\t\t");
            }
            out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
            out.print(HtmlUtil.escapeDq(jsp_pbxbean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", jsp_messagebean)));
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
            out.print("pbx_options".equals(topMenu));
            out.write(");\r\n\t");
          }

          out.write("\r\n\r\n");
          out.write("\r\n");
        }
        // This block runs when isMT() is true and writes the sa_mt menu. Provided isMT() returns
        // the same answer both times, exactly one of the two PBX menu blocks runs.
        if (SipAdminBase.pbxBean.isMT())
        {
          request.setAttribute("_jsp_topmenu", topMenu);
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

          String menu = null;
          menu = (String)request.getAttribute("_jsp_pbx_menu");

          jsp_messagebean = Bean.getBean(request, response);

          topMenu = (String)request.getAttribute("_jsp_topmenu");

          String t_tenant = "";
          t_tenant = (String)request.getAttribute("_jsp_t_tenant");
          if (t_tenant == null) {
            t_tenant = "";
          }

          jsp_pbxbean = null;
          jsp_pbxbean = (PbxBean)request.getAttribute("_jsp_pbx_bean");

          Properties pbxProp = null;
          pbxProp = jsp_pbxbean.getPbxProp();
          out.write("\r\n\r\n        ");
          // _jsp_pbx_menu was just set to sa_mt, so this sa_single branch is not entered in this
          // block; only the sa_mt branch below produces output.
          if ("sa_single".equals(menu)) {
            out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
            out.print(HtmlUtil.escapeDq(jsp_pbxbean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", jsp_messagebean)));
            out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\t\t\t\r\n\t\t\t");
            out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");
            out.print(HtmlUtil.escapeDq(jsp_pbxbean.getMessage("jsp.pbxadmin.web.PbxUserList.TITLE", jsp_messagebean)));
            out.write("\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", ");
            out.print("pbx_extension".equals(topMenu));
            out.write(" );\r\n\t\t\t\t");
            if ((jsp_pbxbean.isSA(jsp_messagebean)) || ("0".equals(pbxProp.getProperty("menu.prompt", "1")))) {
              out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");
              out.print(HtmlUtil.escapeDq(jsp_pbxbean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", jsp_messagebean)));
              out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", ");
              out.print("pbx_prompt".equals(topMenu));
              out.write(" );\r\n\t\t\t\t");
            }
            out.write("\r\n\t\t\t\t");
            if ((jsp_pbxbean.isSA(jsp_messagebean)) || ("0".equals(pbxProp.getProperty("menu.ars", "1")))) {
              out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
              out.print(HtmlUtil.escapeDq(jsp_pbxbean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", jsp_messagebean)));
              out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
              out.print("pbx_ars".equals(topMenu));
              out.write(" );\r\n\t\t\t\t");
            }
            out.write("\r\n\t\t\t\t");
            if ((jsp_pbxbean.isSA(jsp_messagebean)) || ("0".equals(pbxProp.getProperty("menu.did", "0")))) {
              out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");
              out.print(HtmlUtil.escapeDq(jsp_pbxbean.getMessage("jsp.pbxadmin.web.PbxRouteDid.TITLE", jsp_messagebean)));
              out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", ");
              out.print("pbx_did".equals(topMenu));
              out.write(" );\r\n\t\t\t\t");
            }
            out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");
            out.print(HtmlUtil.escapeDq(jsp_pbxbean.getMessage("jsp.pbxadmin.web.PbxCallStatus.TITLE", jsp_messagebean)));
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", ");
            out.print("pbx_admin_callstatus".equals(topMenu));
            out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");
            out.print(HtmlUtil.escapeDq(jsp_pbxbean.getMessage("jsp.pbxadmin.web.PbxAdminLog.TITLE", jsp_messagebean)));
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", ");
            out.print("pbx_admin_log".equals(topMenu));
            out.write(" );\r\n\t\t\t\t");
            if ((jsp_pbxbean.isSA(jsp_messagebean)) || ("0".equals(pbxProp.getProperty("menu.notes", "0")))) {
              out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");
              out.print(HtmlUtil.escapeDq(jsp_pbxbean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", jsp_messagebean)));
              out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", ");
              out.print("pbx_note".equals(topMenu));
              out.write(" );\r\n\t\t\t\t");
            }
            out.write("\r\n\t\t\t\t");
            if (jsp_pbxbean.enabledIVR()) {
              out.write("\t\t\t\r\n\t\t\t\t\t");
              if ((jsp_pbxbean.isSA(jsp_messagebean)) || ("0".equals(pbxProp.getProperty("menu.ivr", "1")))) {
                out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
                out.print(HtmlUtil.escapeDq(jsp_pbxbean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", jsp_messagebean)));
                out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
                out.print("pbx_ivr".equals(topMenu));
                out.write(" );\r\n\t\t\t\t\t");
              }
              out.write("\t\t\t\r\n\t\t\t\t");
            }
            out.write("\t\t\t\r\n\t\t\t\t");
            if (jsp_pbxbean.isSA(jsp_messagebean)) {
              out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
              out.print(HtmlUtil.escapeDq(jsp_pbxbean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", jsp_messagebean)));
              out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
              out.print("pbx_options".equals(topMenu));
              out.write(" );\r\n\t\t\t\t");
            }
          }
          else if ("sa_mt".equals(menu)) {
            out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
            out.print(HtmlUtil.escapeDq(jsp_pbxbean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", jsp_messagebean)));
            out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");
            out.print(HtmlUtil.escapeDq(jsp_pbxbean.getMessage("jsp.pbxadmin.web.PbxTenantList.TITLE", jsp_messagebean)));
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", ");
            out.print("pbx_tenants".equals(topMenu));
            out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");
            out.print(HtmlUtil.escapeDq(jsp_pbxbean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", jsp_messagebean)));
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", ");
            out.print(("pbx_prompt".equals(topMenu)) && (t_tenant.length() == 0));
            out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
            out.print(HtmlUtil.escapeDq(jsp_pbxbean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", jsp_messagebean)));
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
            out.print("pbx_ars".equals(topMenu));
            out.write(");\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");
            out.print(HtmlUtil.escapeDq(jsp_pbxbean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", jsp_messagebean)));
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", ");
            // The same reasoning as in the earlier block applies here: t_tenant is empty, so the
            // flag follows only the pbx_note comparison.
            out.print(("pbx_note".equals(topMenu)) && (t_tenant.length() == 0));
            out.write(");\r\n\t\t\t");
            if (jsp_pbxbean.enabledIVR()) {
              out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
              out.print(HtmlUtil.escapeDq(jsp_pbxbean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", jsp_messagebean)));
              out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
              out.print("pbx_ivr".equals(topMenu));
              out.write(");\r\n\t\t\t");
            }
            out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
            out.print(HtmlUtil.escapeDq(jsp_pbxbean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", jsp_messagebean)));
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
            out.print("pbx_options".equals(topMenu));
            out.write(");\r\n\t");
          }

          out.write("\r\n\r\n");
          out.write("\r\n\t");
        }
      }
      // Admin sessions get the server-wide menu with the login attribute set to sa; every other
      // session gets the domain menu with login set to domain. After that, both branches read the
      // attributes back in the same way.
      if (sipadmin_bean2.isAdmin())
      {
        request.setAttribute("_jsp_sip_menu", topMenu);
        request.setAttribute("_jsp_sip_login", "sa");
        request.setAttribute("_jsp_sip_pbx", SipAdminBase.bPbx ? "true" : "false");
        // The advanced attribute is a string, either true or false, and is set only in this admin
        // branch; the domain branch below leaves it unset.
        request.setAttribute("_jsp_sip_advanced", String.valueOf(SipAdminBase.isAdvanced()));
        out.write(" \r\n   ");
        out.write("\r\n");
        out.write("\r\n");
        out.write("\r\n");
        out.write("\r\n");
        out.write("\r\n");
        out.write("\r\n");
        out.write("\r\n");

        String sip_menu = null;
        sip_menu = (String)request.getAttribute("_jsp_sip_menu");

        String login = null;
        login = (String)request.getAttribute("_jsp_sip_login");

        String advanced = null;
        advanced = (String)request.getAttribute("_jsp_sip_advanced");

        String pbx = null;
        pbx = (String)request.getAttribute("_jsp_sip_pbx");

        String domain = null;
        domain = (String)request.getAttribute("_jsp_sip_domain");

        jsp_messagebean = Bean.getBean(request, response);

        jsp_pbxbean = null;
        // Within this page _jsp_pbx_bean is set only in the PBX branches above. On a plain SIP
        // install the attribute is missing, this reads null, and nothing is hidden.
        jsp_pbxbean = (PbxBean)request.getAttribute("_jsp_pbx_bean");

        int hide_sipserver = 0;
        int hide_system = 0;
        int hide_maintenance = 0;
        // One test drives all three hide flags together: a PBX bean combined with a non-SA session
        // hides the SIP server, system and maintenance categories.
        if ((jsp_pbxbean != null) && (!jsp_pbxbean.isSA(jsp_messagebean))) {
          hide_sipserver = 1;
          hide_system = 1;
          hide_maintenance = 1;
        }

        // login was set to sa just above, so in this admin branch the test always passes and the
        // domain menu in the else part is not written.
        if (!"domain".equals(login))
        {
          if (hide_sipserver == 0) {
            out.write("\r\n\t\t\tvar itemsSipserver = [];\r\n\t\t\tvar mSipServer = {\r\n\t\t\t\tcategory_id : \"sipservermenu\",\r\n\t\t\t\ttitle : \"SIP SERVER\",\r\n\t\t\t\ttoggleable : false,\r\n\t\t\t\titems : itemsSipserver\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mSipServer );\r\n\t\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.RegisterdList\",  \"Registered Clients\", itemsSipserver, \"sipadmin.web.RegisterdList@sipservermenu\",  ");
            out.print("sip_registered".equals(sip_menu));
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  ");
            out.print("sip_sessions".equals(sip_menu));
            out.write(");\r\n\t\r\n\t\t\t");
            // The User Authentication item appears only when isUseAuthDb() is true. The items
            // around it are added unconditionally.
            if (SipAdminBase.isUseAuthDb()) {
              out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList\",  \"User Authentication\", itemsSipserver, \"sipadmin.web.SvUsersList@sipservermenu\",  ");
              out.print("sip_users".equals(sip_menu));
              out.write(");\r\n\t\t\t");
            }
            out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DialPlan\",  \"Dial Plan\", itemsSipserver, \"sipadmin.web.DialPlan@sipservermenu\",  ");
            out.print("sip_dialplan".equals(sip_menu));
            out.write(");\r\n\t\t\t\t\t   \r\n\t\t\t");
            // The Aliases item is shown on non-PBX installs, or on PBX installs where advanced is
            // the string true. For example, pbx true with advanced false hides it.
            if (("true".equals(pbx) == false) || ("true".equals(advanced))) {
              out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.AliasList\",  \"Aliases\", itemsSipserver, \"sipadmin.web.AliasList@sipservermenu\",  ");
              out.print("sip_alias".equals(sip_menu));
              out.write(");\r\n\t\t\t");
            }
            out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionLogSelect\",  \"Logs\", itemsSipserver, \"sipadmin.web.SessionLogSelect@sipservermenu\",  ");
            out.print("sip_log".equals(sip_menu));
            out.write(");\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.PnDeviceList\",  \"Push Notification\",  itemsSipserver, \"sipadmin.web.PnDeviceList@sipservermenu\",  ");
            out.print("sip_pn".equals(sip_menu));
            out.write(" );\r\n\t\t\t");
            // The Domains item belongs to the SIP server category only on non-PBX installs.
            if ("true".equals(pbx) == false) {
              out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Domain\",  \"Domains\", itemsSipserver, \"sipadmin.web.Domain@sipservermenu\",  ");
              out.print("sip_domain".equals(sip_menu));
              out.write(" );\r\n\t\t\t");
            }
            out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Configuration\",  \"Configuration\", itemsSipserver, \"sipadmin.web.Configuration@sipservermenu\",  ");
            out.print("sip_conf".equals(sip_menu));
            out.write(");\r\n\t");
          }
          out.write("\r\n\t\t\r\n\t");

          // On PBX installs the system and maintenance categories follow the hide flags. Their
          // Block List item is selected by the key blocklist, whereas the non-PBX menu uses
          // sip_blocklist.
          if ("true".equals(pbx))
          {
            if (hide_system == 0) {
              out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxServerStatus\",  \"Status\", itemsSystemmenu, \"pbxadmin.web.PbxServerStatus@system\",  ");
              out.print("status".equals(sip_menu));
              out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
              out.print("blocklist".equals(sip_menu));
              out.write(");\r\n\t\t\t\t");
              // The Provisioning item is inserted only while Provisioning.isEnable() is true, and
              // it keeps its position between Block List and SDN.
              if (Provisioning.isEnable()) {
                out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
                out.print("provisioning".equals(sip_menu));
                out.write("); \r\n\t\t\t    ");
              }
              out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
              out.print("openflow".equals(sip_menu));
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
            if (hide_maintenance == 0) {
              out.write("\t\t\t\t\t\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxInvoker\", \"Start/Shutdown\", itemsMaintemenu, \"pbxadmin.web.PbxInvoker@maintenance\", ");
              out.print("start_shutdown".equals(sip_menu));
              out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxManage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"pbxadmin.web.PbxManage&page=backup@maintenance\",  ");
              out.print("software".equals(sip_menu));
              // The Settings item is written after a JavaScript line comment marker; only the
              // selected flag printed after it closes the commented line.
              out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"pbxadmin.web.PbxSettings\",  \"Settings\", itemsMaintemenu, \"pbxadmin.web.PbxSettings@maintenance\",  ");
              out.print("m_settings".equals(sip_menu));
              out.write(" ); \r\n\t\t\t");
            }
          }
          else if (!"true".equals(pbx)) {
            out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerStatus\",  \"Status\", itemsSystemmenu, \"sipadmin.web.ServerStatus@system\",  ");
            out.print("status".equals(sip_menu));
            out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
            out.print("sip_blocklist".equals(sip_menu));
            out.write(");\r\n\t\t\t\t");
            if (Provisioning.isEnable()) {
              out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
              out.print("provisioning".equals(sip_menu));
              out.write("); \r\n\t\t\t    ");
            }
            out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
            out.print("openflow".equals(sip_menu));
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
            out.print("software".equals(sip_menu));
            out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"sipadmin.web.SipSettings\",  \"Settings\", itemsMaintemenu, \"sipadmin.web.SipSettings@maintenance\",  ");
            out.print("m_settings".equals(sip_menu));
            out.write(" );\r\n\t\t");
          }
        } else { String prDomain = null;
          // The cast requires the request bean to be a SipAdminBase, or to be null, in which case
          // prDomain stays null.
          SipAdminBase sipBean = (SipAdminBase)jsp_messagebean;
          if (sipBean != null) {
            prDomain = sipBean.getProcessDomain();
          }
          // With no processing domain the suffix is empty and the link stays
          // sipadmin.web.SvUsersList. Otherwise the link gets &_prdomain= followed by the domain
          // run through NetUtil.encodeURLParam with UTF-8.
          String prDomainParams = prDomain == null ? "" : "&_prdomain=" + NetUtil.encodeURLParam(prDomain, "UTF-8");

          out.write("\r\n\t\tvar itemsDomain = [];\r\n\t\tvar mDomain = {\r\n\t\t\tcategory_id : \"domainmenu\",\r\n\t\t\ttitle : \"Domain\",\r\n\t\t\t//\"toggleable\" : true,\r\n\t\t\t\"items\" : itemsDomain\r\n\t\t}\r\n\t\t_SIDEMENU_CATEGORIES.push( mDomain );\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList");
          out.print(prDomainParams);
          out.write("\",  \"User Authentication\", itemsDomain, \"sipadmin.web.SvUsersList@domainmenu\",  ");
          out.print("sip_users".equals(sip_menu));
          out.write(");\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.DomainEdit");
          out.print(prDomainParams);
          out.write("\",  \"Domains\", itemsDomain, \"sipadmin.web.DomainEdit@domainmenu\",  ");
          out.print("sip_domain".equals(sip_menu));
          out.write(");\r\n\t\t");
          if (Provisioning.isEnable()) {
            out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsDomain, \"sipadmin.web.ProvisioningDevices@domainmenu\", ");
            out.print("provisioning".equals(sip_menu));
            out.write("); \r\n\t\t");
          }
          out.write("\r\n\t\t"); }
        out.write("\r\n");
        out.write("\r\n");
      }
      else
      {
        request.setAttribute("_jsp_sip_menu", topMenu);
        request.setAttribute("_jsp_sip_login", "domain");
        request.setAttribute("_jsp_sip_pbx", SipAdminBase.bPbx ? "true" : "false");
        // Only this branch sets _jsp_sip_domain, taking it from getLoginDomain(). It leaves
        // _jsp_sip_advanced unset, so advanced reads back as null.
        request.setAttribute("_jsp_sip_domain", sipadmin_bean2.getLoginDomain());
        out.write("\t\t\t   \r\n   ");
        out.write("\r\n");
        out.write("\r\n");
        out.write("\r\n");
        out.write("\r\n");
        out.write("\r\n");
        out.write("\r\n");
        out.write("\r\n");

        String sip_menu = null;
        sip_menu = (String)request.getAttribute("_jsp_sip_menu");

        String login = null;
        login = (String)request.getAttribute("_jsp_sip_login");

        String advanced = null;
        advanced = (String)request.getAttribute("_jsp_sip_advanced");

        String pbx = null;
        pbx = (String)request.getAttribute("_jsp_sip_pbx");

        String domain = null;
        domain = (String)request.getAttribute("_jsp_sip_domain");

        jsp_messagebean = Bean.getBean(request, response);

        jsp_pbxbean = null;
        jsp_pbxbean = (PbxBean)request.getAttribute("_jsp_pbx_bean");

        int hide_sipserver = 0;
        int hide_system = 0;
        int hide_maintenance = 0;
        if ((jsp_pbxbean != null) && (!jsp_pbxbean.isSA(jsp_messagebean))) {
          hide_sipserver = 1;
          hide_system = 1;
          hide_maintenance = 1;
        }

        // login was set to domain just above, so this test fails in the non-admin branch and only
        // the domain menu in the else part is written.
        if (!"domain".equals(login))
        {
          if (hide_sipserver == 0) {
            out.write("\r\n\t\t\tvar itemsSipserver = [];\r\n\t\t\tvar mSipServer = {\r\n\t\t\t\tcategory_id : \"sipservermenu\",\r\n\t\t\t\ttitle : \"SIP SERVER\",\r\n\t\t\t\ttoggleable : false,\r\n\t\t\t\titems : itemsSipserver\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mSipServer );\r\n\t\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.RegisterdList\",  \"Registered Clients\", itemsSipserver, \"sipadmin.web.RegisterdList@sipservermenu\",  ");
            out.print("sip_registered".equals(sip_menu));
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  ");
            out.print("sip_sessions".equals(sip_menu));
            out.write(");\r\n\t\r\n\t\t\t");
            if (SipAdminBase.isUseAuthDb()) {
              out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList\",  \"User Authentication\", itemsSipserver, \"sipadmin.web.SvUsersList@sipservermenu\",  ");
              out.print("sip_users".equals(sip_menu));
              out.write(");\r\n\t\t\t");
            }
            out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DialPlan\",  \"Dial Plan\", itemsSipserver, \"sipadmin.web.DialPlan@sipservermenu\",  ");
            out.print("sip_dialplan".equals(sip_menu));
            out.write(");\r\n\t\t\t\t\t   \r\n\t\t\t");
            if (("true".equals(pbx) == false) || ("true".equals(advanced))) {
              out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.AliasList\",  \"Aliases\", itemsSipserver, \"sipadmin.web.AliasList@sipservermenu\",  ");
              out.print("sip_alias".equals(sip_menu));
              out.write(");\r\n\t\t\t");
            }
            out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionLogSelect\",  \"Logs\", itemsSipserver, \"sipadmin.web.SessionLogSelect@sipservermenu\",  ");
            out.print("sip_log".equals(sip_menu));
            out.write(");\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.PnDeviceList\",  \"Push Notification\",  itemsSipserver, \"sipadmin.web.PnDeviceList@sipservermenu\",  ");
            out.print("sip_pn".equals(sip_menu));
            out.write(" );\r\n\t\t\t");
            if ("true".equals(pbx) == false) {
              out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Domain\",  \"Domains\", itemsSipserver, \"sipadmin.web.Domain@sipservermenu\",  ");
              out.print("sip_domain".equals(sip_menu));
              out.write(" );\r\n\t\t\t");
            }
            out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Configuration\",  \"Configuration\", itemsSipserver, \"sipadmin.web.Configuration@sipservermenu\",  ");
            out.print("sip_conf".equals(sip_menu));
            out.write(");\r\n\t");
          }
          out.write("\r\n\t\t\r\n\t");

          if ("true".equals(pbx))
          {
            if (hide_system == 0) {
              out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxServerStatus\",  \"Status\", itemsSystemmenu, \"pbxadmin.web.PbxServerStatus@system\",  ");
              out.print("status".equals(sip_menu));
              out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
              out.print("blocklist".equals(sip_menu));
              out.write(");\r\n\t\t\t\t");
              if (Provisioning.isEnable()) {
                out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
                out.print("provisioning".equals(sip_menu));
                out.write("); \r\n\t\t\t    ");
              }
              out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
              out.print("openflow".equals(sip_menu));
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
            if (hide_maintenance == 0) {
              out.write("\t\t\t\t\t\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxInvoker\", \"Start/Shutdown\", itemsMaintemenu, \"pbxadmin.web.PbxInvoker@maintenance\", ");
              out.print("start_shutdown".equals(sip_menu));
              out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxManage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"pbxadmin.web.PbxManage&page=backup@maintenance\",  ");
              out.print("software".equals(sip_menu));
              out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"pbxadmin.web.PbxSettings\",  \"Settings\", itemsMaintemenu, \"pbxadmin.web.PbxSettings@maintenance\",  ");
              out.print("m_settings".equals(sip_menu));
              out.write(" ); \r\n\t\t\t");
            }
          }
          else if (!"true".equals(pbx)) {
            out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerStatus\",  \"Status\", itemsSystemmenu, \"sipadmin.web.ServerStatus@system\",  ");
            out.print("status".equals(sip_menu));
            out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
            out.print("sip_blocklist".equals(sip_menu));
            out.write(");\r\n\t\t\t\t");
            if (Provisioning.isEnable()) {
              out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
              out.print("provisioning".equals(sip_menu));
              out.write("); \r\n\t\t\t    ");
            }
            out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
            out.print("openflow".equals(sip_menu));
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
            out.print("software".equals(sip_menu));
            out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"sipadmin.web.SipSettings\",  \"Settings\", itemsMaintemenu, \"sipadmin.web.SipSettings@maintenance\",  ");
            out.print("m_settings".equals(sip_menu));
            out.write(" );\r\n\t\t");
          }
        } else { String prDomain = null;
          // As in the admin copy, the request bean must be a SipAdminBase or null for this cast to
          // succeed.
          SipAdminBase sipBean = (SipAdminBase)jsp_messagebean;
          if (sipBean != null) {
            prDomain = sipBean.getProcessDomain();
          }
          // The suffix is built the same way as in the admin copy: empty for a null domain,
          // otherwise an encoded _prdomain parameter added to each domain link.
          String prDomainParams = prDomain == null ? "" : "&_prdomain=" + NetUtil.encodeURLParam(prDomain, "UTF-8");

          out.write("\r\n\t\tvar itemsDomain = [];\r\n\t\tvar mDomain = {\r\n\t\t\tcategory_id : \"domainmenu\",\r\n\t\t\ttitle : \"Domain\",\r\n\t\t\t//\"toggleable\" : true,\r\n\t\t\t\"items\" : itemsDomain\r\n\t\t}\r\n\t\t_SIDEMENU_CATEGORIES.push( mDomain );\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList");
          out.print(prDomainParams);
          out.write("\",  \"User Authentication\", itemsDomain, \"sipadmin.web.SvUsersList@domainmenu\",  ");
          out.print("sip_users".equals(sip_menu));
          out.write(");\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.DomainEdit");
          out.print(prDomainParams);
          out.write("\",  \"Domains\", itemsDomain, \"sipadmin.web.DomainEdit@domainmenu\",  ");
          out.print("sip_domain".equals(sip_menu));
          out.write(");\r\n\t\t");
          if (Provisioning.isEnable()) {
            out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsDomain, \"sipadmin.web.ProvisioningDevices@domainmenu\", ");
            out.print("provisioning".equals(sip_menu));
            out.write("); \r\n\t\t");
          }
          out.write("\r\n\t\t"); }
        out.write("\r\n");
        out.write("\r\n   ");
      }

      out.write("\r\n\r\n//-->\r\n");
      out.write("</script>\r\n");
      out.write("\r\n\r\n");
      out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n");
      // This page registers its own before-display callback. It stores the auto-sync bean name in
      // the admin open-page cookie, then calls initPage. It returns nothing, so it adds no
      // deferred and does not delay showing the body. initPage is defined in a later script, which
      // is fine because the callback runs only after the page has loaded.
      out.write("<!--\r\naddOnBeforeDisplay(\r\n\tfunction(){\r\n\t\tsetSaOpenPage( '");
      out.print(autoSync.getBeanName());
      // save() submits form f through _CONTENT_PAGE.submitForm rather than by a native submit, so
      // the content page handles the post.
      out.write("' );\r\n\t\tinitPage();\r\n\t}\r\n);\r\n\r\nfunction save(){\r\n\tsubmitForm( document.f );\r\n}\r\n\r\n//-->\r\n");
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

      sipadmin_bean2 = null;
      // A fresh lookup for the tab menu section, which reads both menu levels: topMenu picks the
      // tab set and subMenu picks the active tab.
      sipadmin_bean2 = (SipAdminBase)Bean.getBean(request, response);

      topMenu = null;
      topMenu = sipadmin_bean2.getMenu(1);

      String subMenu = null;
      subMenu = sipadmin_bean2.getMenu(2);
      out.write("\r\n");
      // tabMenuData starts as an empty nested array. When topMenu matches none of the cases below,
      // the frame receives this empty list.
      out.write("<script type=\"text/javascript\">\r\n\tvar tabMenuData = [];\r\n");
      out.write("</script>\r\n");
      if ("status".equals(topMenu)) {
        // Only the status tabs differ by install type: PBX installs add PBX and Media Server tabs
        // in front of the SIP Server and System tabs.
        if (!SipAdminBase.bPbx) {
          out.write("\r\n\t");
          out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"SIP Server\",id:\"serverstatus\",bean:\"sipadmin.web.ServerStatus\"},\r\n        \t{name:\"System\",id:\"system_status\",bean:\"sipadmin.web.SystemStatus\"}\r\n\t\t]];\r\n\t");
          out.write("</script>\r\n");
        } else {
          out.write("\r\n\t");
          out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n            \t{name:\"PBX\",id:\"pbx_status\",bean:\"pbxadmin.web.PbxServerStatus\"},\r\n            \t{name:\"Media Server\",id:\"ms_status\",bean:\"pbxadmin.web.PbxServerStatus&page=ms\"},\r\n            \t{name:\"SIP Server\",id:\"serverstatus\",bean:\"sipadmin.web.ServerStatus\"},\r\n            \t{name:\"System\",id:\"system_status\",bean:\"sipadmin.web.SystemStatus\"}\r\n\t\t]];\r\n\t");
          out.write("</script>\r\n");
        }
      } else if ("sip_registered".equals(topMenu)) {
        Properties prop = null;
        // A null properties object, or a sipadmin.reg.manual value other than exactly "true",
        // leaves tabMenuData empty, so the registered-clients page gets no tabs.
        prop = SipAdminBase.getCurrentUserConfigProperties();

        String reg = null;
        if (prop != null) {
          reg = prop.getProperty("sipadmin.reg.manual");
        }
        if ("true".equals(reg)) {
          out.write("\r\n\t");
          out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Registered Clients\",id:\"list\",bean:\"sipadmin.web.RegisterdList\"},\r\n\t\t\t{name:\"Manual Register\",id:\"new\",bean:\"sipadmin.web.RegisterNew\"}\r\n\t\t]];\r\n\t");
          out.write("</script>\r\n");
        }
      }
      else if ("sip_dialplan".equals(topMenu)) {
        out.write("\r\n\t");
        out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Rules\",id:\"dialplan\",bean:\"sipadmin.web.DialPlan\"},\r\n\t\t\t{name:\"Preliminary\",id:\"pre_dialplan\",bean:\"sipadmin.web.DialPlan&type=1\"},\r\n\t\t\t{name:\"History\",id:\"dialplan_history\",bean:\"sipadmin.web.DialPlanHistory\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.DialPlanImport\"}\r\n\t\t]];\r\n\t");
        out.write("</script>\r\n\r\n");
      } else if ("sip_alias".equals(topMenu)) {
        out.write("\r\n\t");
        out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Aliases\",id:\"alias\",bean:\"sipadmin.web.AliasList\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.AliasImport\"}\r\n\t\t]];\r\n\t");
        out.write("</script>\r\n");
      } else if ("sip_users".equals(topMenu)) {
        out.write("\r\n\t");
        out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"User Authentication\",id:\"users\",bean:\"sipadmin.web.SvUsersList\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.SvUsersImport\"}\r\n\t\t]];\r\n\t");
        out.write("</script>\r\n");
      } else if ("sip_conf".equals(topMenu)) {
        out.write("\r\n\t");
        out.write("<script type=\"text/javascript\">\r\n\t\t");
        // isTop makes sure commas go only between entries. With getConfCount() equal to 3, the
        // loop writes conf0, conf1 and conf2, separated by commas, and Advanced follows with a
        // leading comma. With a count of 0, Advanced is written first, with no comma.
        boolean isTop = true;
        out.write("\r\n\t\tvar tabMenuData = [[\r\n\t\t\t");

        for (int ii = 0; ii < Configuration.getConfCount(); ii++) {
          if (isTop) {
            isTop = false;
          } else {
            out.print(",");
          }
          out.write("\r\n\t\t\t\t{name:\"");
          out.print(Configuration.ptitle[ii]);
          out.write("\",id:\"");
          // Each tab id and submenu number come from the loop index, so tab conf2 opens the
          // Configuration bean with submenu=2, matching ptitle[2].
          out.print("conf" + ii);
          out.write("\",bean:\"sipadmin.web.Configuration&submenu=");
          out.print(ii);
          out.write("\"}\r\n\t\t\t");
        }
        out.write("\r\n\t\t\t");
        if (SipAdminBase.isEnabledAdvanced()) {
          if (isTop) {
            isTop = false;
          } else {
            out.print(",");
          }
          out.write("\r\n\t\t\t\t{name:\"Advanced\",id:\"conf_ex\",bean:\"sipadmin.web.ExConfig\"}\r\n\t\t\t");
        }
        out.write("\r\n\t\t]];\r\n\t");
        out.write("</script>\r\n\r\n");
      } else if ("redundancy".equals(topMenu)) {
        out.write("\r\n\t");
        out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t");
        // The first redundancy tab points to the PBX or the SIP auto-sync bean depending on bPbx.
        // The Mirroring and Heartbeat tabs are the same on both.
        if (SipAdminBase.bPbx) {
          out.write("\r\n\t\t\t\t{name:\"Auto Sync\",id:\"autosync\",bean:\"pbxadmin.web.PbxAutoSync\"},\r\n\t\t\t");
        } else {
          out.write("\r\n\t\t\t\t{name:\"Auto Sync\",id:\"sip_autosync\",bean:\"sipadmin.web.SipAutoSync\"},\r\n\t\t\t");
        }
        out.write("\r\n\t\t\t{name:\"Mirroring\",id:\"sip_mirroring\",bean:\"sipadmin.web.Redundancy\"},\r\n\t\t\t{name:\"Heartbeat\",id:\"sip_heartbeat\",bean:\"sipadmin.web.Heartbeat\"}\r\n\t\t]];\r\n\t");
        out.write("</script>\r\n\t");
      } else if ("sip_log".equals(topMenu)) {
        out.write("\r\n\t");
        out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Session logs\",id:\"sip_sessionlogselect\",bean:\"sipadmin.web.SessionLogSelect\"},\r\n\t\t\t{name:\"Error logs\",id:\"sip_errorlogselect\",bean:\"sipadmin.web.ErrorLogSelect\"},\r\n\t\t\t{name:\"Blocked logs\",id:\"sip_blockedlogselect\",bean:\"sipadmin.web.BlockedLogSelect\"},\r\n\t\t\t{name:\"Push Notification logs\",id:\"sip_pnlogselect\",bean:\"sipadmin.web.PnLogSelect\"}\r\n\t\t]];\r\n\t");
        out.write("</script>\r\n\r\n");
      } else if ("sip_blocklist".equals(topMenu)) {
        out.write("\r\n\t");
        out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Blocked IP Address\",id:\"sip_blocklistIpaddress\",bean:\"sipadmin.web.BlocklistIpaddress\"},\r\n\t\t\t{name:\"Blocked User Name\",id:\"sip_blocklistUsername\",bean:\"sipadmin.web.BlocklistUsername\"},\r\n\t\t\t{name:\"Filtering Policy\",id:\"sip_blocklistFilteringpolicyList\",bean:\"sipadmin.web.BlocklistFilteringpolicyList\"},\r\n\t\t\t{name:\"Settings\",id:\"sip_blocklistsettings\",bean:\"sipadmin.web.BlocklistSettings\"}\r\n\t\t]];\r\n\t");
        out.write("</script>\r\n");
      } else if ("provisioning".equals(topMenu)) {
        out.write("\r\n\t");
        out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Devices\",id:\"devices\",bean:\"sipadmin.web.ProvisioningDevices\"},\r\n\t\t\t{name:\"Import/Export\",id:\"csv\",bean:\"sipadmin.web.ProvisioningCsv\"},\r\n\t\t\t{name:\"Model\",id:\"model\",bean:\"sipadmin.web.ProvisioningModel\"},\r\n\t\t\t{name:\"Log\",id:\"log\",bean:\"sipadmin.web.ProvisioningLog\"},\r\n\t\t\t{name:\"Pending\",id:\"pending\",bean:\"sipadmin.web.ProvisioningPending\"},\r\n\t\t\t{name:\"Start/Stop\",id:\"startstop\",bean:\"sipadmin.web.ProvisioningStartStop\"},\r\n\t\t\t{name:\"Test\",id:\"test\",bean:\"sipadmin.web.ProvisioningTest\"}\r\n\t\t]];\r\n\t");
        out.write("</script>\r\n");
      } else if ("sip_pn".equals(topMenu)) {
        out.write("\r\n\t");
        out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t{name:\"Devices\",id:\"sip_pndevice\",bean:\"sipadmin.web.PnDeviceList\"},\r\n\t\t\t{name:\"Application\",id:\"sip_application\",bean:\"sipadmin.web.PnApplicationList\"},\r\n\t\t\t{name:\"Settings\",id:\"sip_settings\",bean:\"sipadmin.web.PnSettings\"}\r\n\t\t]];\r\n\t");
        out.write("</script>\r\n");
      } else if ("email".equals(topMenu)) {
        out.write("\r\n\t");
        out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t{name:\"Email History\",id:\"email_history\",bean:\"sipadmin.web.EmailHistory\"},\r\n\t\t\t{name:\"Send\",id:\"email_send\",bean:\"sipadmin.web.EmailSend\"},\r\n\t\t\t{name:\"Settings\",id:\"email_settings\",bean:\"sipadmin.web.EmailSettings\"}\r\n\t\t]];\r\n\t");
        out.write("</script>\r\n");
      } else if ("openflow".equals(topMenu)) {
        out.write("\r\n");
        out.write("<script type=\"text/javascript\">\r\n\ttabMenuData = [[\r\n       \t\t{name:\"OpenFlow Settings\",id:\"openflow_settings\",bean:\"sipadmin.web.OpenFlowSettings\"},\r\n       \t\t{name:\"OpenFlow Diagnostics\",id:\"openflow_tools\",bean:\"sipadmin.web.OpenFlowTools\"}\r\n\t]];\r\n");
        out.write("</script>\r\n");
      } else if ("software".equals(topMenu)) {
        if (SipAdminBase.bPbx) {
          out.write("\r\n\t\t\t");
          // Back Up and Restore are always present. Each optional PBX tab below starts with its
          // own comma, so any subset of them can be appended without breaking the array.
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

          // The Remote Support tab needs a remote.support value at least three characters long.
          // The empty default hides it, while a value like abc shows it. getPbxProp must be
          // non-null here.
          if (SipAdminBase.pbxBean.getPbxProp().getProperty("remote.support", "").length() >= 3) {
            out.write("\r\n\t\t\t\t\t\t,{name:\"Remote Support\",id:\"pbx_support\",bean:\"pbxadmin.web.PbxSupport\"}\r\n\t\t\t\t\t");
          }

          out.write("\r\n\t\t\t\t]];\r\n\t\t\t");
          out.write("</script>\r\n\t\t");
        } else {
          out.write("\r\n\t\t");
          out.write("<script type=\"text/javascript\">\r\n\t\t\ttabMenuData = [[\r\n\t\t\t\t{name:\"Back up\",id:\"sip_backup\",bean:\"sipadmin.web.Manage&page=backup\"},\r\n\t\t\t\t{name:\"Restore\",id:\"sip_restore\",bean:\"sipadmin.web.Manage&page=restore\"},\r\n\t\t\t\t{name:\"Update Software\",id:\"update\",bean:\"sipadmin.web.Update\"},\r\n\t\t\t\t{name:\"Activate License\",id:\"sip_reactivate\",bean:\"sipadmin.web.Reactivate\"}\r\n\t\t\t\t");
          Properties prop = null;
          // The SIP variant checks the properties for null first. A missing properties object or a
          // short remote.support value leaves the four fixed tabs as the only ones.
          prop = SipAdminBase.getCurrentUserConfigProperties();

          String support = null;
          if (prop != null) {
            support = prop.getProperty("remote.support", "");
          }
          if ((support != null) && (support.length() >= 3)) {
            out.write("\r\n\t\t\t\t\t,{name:\"Remote Support\",id:\"sip_support\",bean:\"sipadmin.web.Support\"}\r\n\t\t\t\t");
          }
          out.write("\r\n\t\t\t]];\r\n\t\t");
          out.write("</script>\r\n\t");
        }
      }

      out.write("\r\n");
      // The tab list and the active submenu go to the parent window's _FRAME_PAGE, so this page
      // has to be loaded inside a frame that provides it. The quotes are part of the template, so
      // a null subMenu arrives as the string null.
      out.write("<script type=\"text/javascript\">\r\nwindow.parent._FRAME_PAGE.getAdminFrame().setTabMenu( tabMenuData, \"");
      out.print(subMenu == null ? "null" : HtmlUtil.escapeDq(subMenu));
      out.write("\" );\r\n\r\nfunction initPage(){\r\n\r\n}\r\n\r\n");
      out.write("</script>\r\n");
      out.write("\r\n");
      out.write("<h1 class=\"title section_indent_l\" >Auto Sync (User Authentication)");
      out.write("</h1>\r\n");
      out.write("<div class=\"section_separator_l\">");
      out.write("</div>\r\n");
      out.write("<table class=\"t_content section_indent_l content_space\" >");
      out.write("<tbody>");
      out.write("<tr>");
      out.write("<td>\r\n");
      // The status message block is written only when the message is non-empty, and its text is
      // HTML-escaped before output.
      if (autoSync.message.length() > 0) { out.write("<div class=\"message\" >");
        out.print(HtmlUtil.escape(autoSync.message));
        out.write("</div>"); }
      out.write("\r\n");
      out.write("<div>\r\n\t");
      // The form posts to gate, with the bean and operation fields naming the target, SipAutoSync,
      // and the save action. The input names are the parameter names the save operation receives.
      out.write("<form name=f action=\"gate\" method=\"post\">\r\n\t");
      out.write("<input type=hidden name=bean value=sipadmin.web.SipAutoSync >\r\n\t");
      out.write("<input type=hidden name=operation value=save >\r\n\t");
      out.write("<div>\r\n\t\t");
      out.write("<div class=\"space_a\">");
      out.write("</div>\r\n\t");
      out.write("</div>\r\n\t");
      out.write("<table>");
      out.write("<tbody>\r\n\t\t");
      out.write("<tr>");
      out.write("<td colspan=\"2\">\r\n\t\t\t");
      out.write("<h3>Primary Server Settings");
      out.write("</h3>\r\n\t\t");
      out.write("</td>");
      out.write("</tr>\r\n\t\t");
      out.write("<tr>\r\n\t\t\t");
      out.write("<td>\r\n\t\t\t\t");
      out.write("<label class=\"row_title\" >&nbsp;Remote IP Address Filter&nbsp;");
      out.write("</label>\r\n\t\t\t");
      out.write("</td>\r\n\t\t\t");
      out.write("<td>\r\n\t\t\t\t");
      out.write("<input data-dojo-type=\"dijit/form/TextBox\" type=\"text\" size=\"40\" id=\"sipadmin.autosync.remote.ipaddr.pattern\" name=\"sipadmin.autosync.remote.ipaddr.pattern\"\r\n\t\t\t\t\tvalue=\"");
      // The current remote address pattern is HTML-escaped into the value attribute, and the field
      // accepts at most 255 characters.
      out.print(HtmlUtil.escape(autoSync.remote_pattern));
      out.write("\" maxlength=\"255\" />\r\n\t\t\t");
      out.write("</td>\r\n\t\t");
      out.write("</tr>\r\n\t\t");
      out.write("<tr>\r\n\t\t\t");
      out.write("<td colspan=\"2\">\r\n\t\t\t\t");
      out.write("<h3>Secondary Server Settings");
      out.write("</h3>\r\n\t\t\t");
      out.write("</td>\r\n\t\t");
      out.write("</tr>\r\n\t\t");
      out.write("<tr>\r\n\t\t\t");
      out.write("<td>\r\n\t\t\t\t");
      out.write("<label class=\"row_title\" >&nbsp;URL of Primary Server&nbsp;");
      out.write("</label>\r\n\t\t\t");
      out.write("</td>\r\n\t\t\t");
      out.write("<td>\r\n\t\t\t\t");
      out.write("<input data-dojo-type=\"dijit/form/TextBox\" type=\"text\" size=\"40\" id=\"sipadmin.autosync.primary.url\" name=\"sipadmin.autosync.primary.url\"\r\n\t\t\t\t\tvalue=\"");
      // The secondary server's primary URL is filled and escaped the same way, with the same
      // 255-character limit.
      out.print(HtmlUtil.escape(autoSync.sync_source_url));
      out.write("\" maxlength=\"255\" />\r\n\t\t\t");
      out.write("</td>\r\n\t\t");
      out.write("</tr>\r\n\t\t");
      out.write("<tr>\r\n\t\t");
      out.write("<td>&nbsp;");
      out.write("</td>\r\n\t\t");
      out.write("<td>\r\n\t\t");
      out.write("<div class=\"space_a\">");
      out.write("</div>\r\n\t\t");
      out.write("<div class=\"vivid\">");
      // Because the button's type is button, clicking it does not submit the form natively; the
      // form is posted only through save() and submitForm.
      out.write("<button data-dojo-type=\"dijit/form/Button\" type=\"button\" class=\"button_s\" onclick=\"javascript:save()\" >Save");
      out.write("</button>");
      out.write("</div>\r\n\t\t");
      out.write("<td>");
      out.write("</tr>\r\n\t");
      out.write("</tbody>");
      out.write("</table>\r\n\t");
      out.write("</form>\r\n");
      out.write("</div>\r\n");
      out.write("<form action=gate method=post name=fpost >\r\n");
      // This second form carries only the bean name, with no operation field.
      out.write("<input type=hidden name=bean value=\"sipadmin.web.SipAutoSync\"  >\r\n");
      out.write("</form>\r\n");
      out.write("</table>\r\n");
      out.write("</body>\r\n");
      out.write("</html>\r\n");
    } catch (Throwable t) {
      // The buffer is cleared only when the writer is buffered, so output that is still pending is
      // not sent ahead of the error handling.
      if ((_jspx_out != null) && (_jspx_out.getBufferSize() != 0))
      {
        _jspx_out.clearBuffer();
      }
      // handlePageException passes the throwable to the page context's error handling. If the page
      // context was never obtained, the throwable goes no further.
      if (pageContext != null) { pageContext.handlePageException(t);
      }
    } finally {
      // The page context goes back to the factory on every path, success or failure, once the
      // factory itself has been obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
