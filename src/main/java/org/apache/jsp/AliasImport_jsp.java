/*
 * Renders the alias Import/Export admin page as one HTML response: a head with Dojo bootstrap
 * settings, a script that gathers server-side flags into a variables object, scripts that fill the
 * sidebar categories and the tab bar, and a body with the upload and export forms. All output goes
 * through one JspWriter inside _jspService, so the order of the writes is the order of the page.
 * The request's bean is fetched several times and cast to AliasImport, SipAdminBase or plain Bean,
 * and the menu sections pass values to each other through request attributes that are set just
 * before they are read. In the browser, the body stays hidden until Dojo has parsed the page,
 * _CONTENT_PAGE exists, and every deferred returned by the before-display callbacks has resolved.
 */
package org.apache.jsp;

import com.galvetix.admintool.skin.SkinInfo;
import com.galvetix.sipadmin.PbxBean;
import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.sipadmin.web.AliasImport;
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
 * A servlet whose whole response comes from _jspService; getIncludes exposes the fragment paths
 * held in _jspx_includes.
 */
public class AliasImport_jsp extends HttpJspBase
{
    /**
     * Created with capacity 9, which matches the number of add calls in the static block, so the
     * Vector does not grow while it is filled. Being static, it is one list shared by every
     * instance and every caller of getIncludes.
     */
    private static Vector _jspx_includes = new Vector(9);

    /**
     * Runs once when the class is initialised, before any request is served, and adds the paths in
     * a fixed order.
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
     * Returns the static Vector itself, not a copy, so a caller that adds or removes entries
     * changes what every later caller sees.
     */
    public List getIncludes()
    {
        return _jspx_includes;
    }

    /**
     * Handles one request: obtains the page context and writer, writes the whole document from top
     * to bottom, and on any Throwable clears buffered output and hands the error to the page
     * context. The finally block releases the page context whether the page finished or failed.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException
    {

        // These three start as null outside the try so the catch and finally blocks can tell how
        // far setup got; a null value means the failure came before that object was obtained, and
        // those blocks then skip it.
        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        JspWriter _jspx_out = null;

        try
        {
            // Every object the page uses comes through this factory; if this call fails,
            // _jspxFactory stays null and the finally block skips the release.
            _jspxFactory = JspFactory.getDefaultFactory();
            // Set before the page context and writer are obtained, because a servlet writer takes
            // its charset from the content type at the moment it is created. The label here is
            // UTF8 without a hyphen, while the meta tag below declares utf-8.
            response.setContentType("text/html;charset=UTF8");
            // Arguments: no error page URL, a session is required, an 8192-character buffer, and
            // autoflush on. With autoflush, output beyond 8192 buffered characters is sent to the
            // client, after which the catch block can no longer take it back.
            pageContext = _jspxFactory.getPageContext(this, request, response,
                    null, true, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            pageContext.getSession();
            JspWriter out = pageContext.getOut();
            _jspx_out = out;

            // From here on each out.write or out.print appends to the page in order; the many bare
            // line-break writes only add blank lines to the HTML source.
            out.write("<!DOCTYPE html>\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            // The request's bean must be an AliasImport here, or the cast throws
            // ClassCastException into the catch block. This reference supplies the bean name for
            // the open-page cookie and the message, overwrite and initdelete values shown in the
            // form at the end of the page.
            AliasImport bean = (AliasImport) Bean.getBean(request, response);
            out.write("\r\n\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            // The same call, now cast to SipAdminBase, so the request's bean has to be usable as
            // both types. This reference supplies the cookie suffix, window name, user, process
            // domain and bean name written into the head script.
            SipAdminBase sipadmin_bean = (SipAdminBase) Bean.getBean(request, response);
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
            out.write("<link rel=\"stylesheet\" type=\"text/css\" href=\"common/js/dojo/dijit/themes/galvetix/galvetix.css");
            // SipAdminBase.rev_param is appended straight after the file name here and on the
            // general.css and favicon links below, so those three asset URLs carry the same
            // suffix.
            out.print(SipAdminBase.rev_param);
            out.write("\"/>\r\n\t\t");
            // The body starts hidden by this rule; it is shown only when _showDocumentBody sets
            // document.body.style.display to block after parsing and the before-display callbacks,
            // so unparsed widgets are not displayed.
            out.write("<style type=\"text/css\">\r\n\t\t\tbody.galvetix {\r\n\t\t\t\tdisplay:none;\r\n\t\t\t}\r\n\t\t");
            out.write("</style>\t\r\n\t");
            out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n\t");
            out.write("<!--\r\n\t\tCACHE_BUST = ");
            // A null cache-bust value becomes the JavaScript literal false; any other value is
            // quoted after HtmlUtil.escapeDq. dojoConfig below passes CACHE_BUST as cacheBust, and
            // the variables object reuses it.
            out.print(SipAdminBase.getCacheBust() == null ? "false" : "'" + HtmlUtil.escapeDq(SipAdminBase.getCacheBust()) + "'");
            // dojoConfig has to exist before the dojo script tag below loads, because Dojo reads
            // that global when it starts; it sets an asynchronous loader rooted at common/js/ and
            // maps five package names under dojo/. The cookie suffix written at the end is
            // appended to the names of the three open-page cookies set by the helper functions
            // further down.
            out.write(";\r\n\t\tdojoConfig = {\r\n\t\t\tbaseUrl:\"common/js/\",\r\n\t\t\tasync: true,\r\n\t\t\tisDebug: false,\r\n\t\t\tparseOnLoad: false,\r\n\t\t\ttlmSiblingOfDojo:false,\r\n\t\t\tcacheBust: CACHE_BUST,\t\t\t\r\n\t\t\tpackages:[\r\n\t\t\t\t{ name: \"dojo\", location: \"dojo/dojo\" },\r\n\t\t\t\t{ name: \"dijit\", location: \"dojo/dijit\" },\r\n\t\t\t\t{ name: \"dojox\", location: \"dojo/dojox\" },\r\n\t\t\t\t{ name: \"util\", location: \"dojo/util\" },\r\n\t\t\t\t{ name: \"galvetix\", location: \"dojo/galvetix\" }\r\n\t\t\t]\r\n\t\t\t};\r\n\t\tvar _cookie_suffix = \"");
            out.print(sipadmin_bean.getCookieSuffix());
            out.write("\";\r\n\t//-->\r\n\t");
            out.write("</script>\r\n\t");
            out.write("<script src='common/js/dojo/dojo/dojo");
            // The loader file name is dojo, then whatever SipAdminBase.dojoExt() returns, then
            // .js.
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
            // The emitted script turns off scrollOnFocus on the shared _FormWidget prototype, so
            // it applies to all dijit form widgets; starts _SIDEMENU_CATEGORIES as an empty array
            // for the menu scripts further down to fill; and keeps _CONTENT_PAGE null until
            // _onReadyTop creates it. addOnBeforeDisplay only queues functions in
            // ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS; they run once, in push order, inside
            // _onReadyTop.
            out.write("<!--\r\n\t\trequire(\r\n\t\t\t[\"dijit/form/_FormWidget\"],\r\n\t\t\tfunction( _FormWidget ){\r\n\t\t           \t\t_FormWidget.prototype.scrollOnFocus = false;\r\n\t\t\t}\r\n\t\t);\r\n\r\n\t\t_SIDEMENU_CATEGORIES = [];\r\n\t\t\r\n\t\t_CONTENT_PAGE = null;\r\n\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS = [];\r\n\t\tfunction addOnBeforeDisplay( func ){\r\n\t\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS.push(func);\r\n\t\t}\r\n\r\n\t\tfunction _onReadyTop(SipContentPage, DojoDeferred ){\r\n\t\t\tvar _wn;\r\n\t\t\t");
            // The window name goes into _onReadyTop either as a quoted, escaped string or, when
            // the bean returns null, as the bare word null, so the script can test _wn against
            // null.
            String wn = sipadmin_bean.getWindowNameParam();
            if (wn == null)
            {
                out.write("\r\n\t\t\t\t_wn = null;\r\n\t\t\t");
            }
            else
            {
                out.write("\r\n\t\t\t\t_wn = \"");
                out.print(HtmlUtil.escapeDq(wn));
                out.write("\";\r\n\t\t\t");
            }
            // user and processDomain follow the null rule used throughout: null becomes the bare
            // word null, any other value is quoted after escapeDq. For a user value of admin the
            // script receives var user = "admin";.
            String user = sipadmin_bean.getUser();
            out.write("\r\n\t\t\tvar user = ");
            out.print(user == null ? "null" : "\"" + HtmlUtil.escapeDq(user) + "\"");
            out.write(";\r\n\r\n\r\n\t\t\tvar messages = {};\r\n\t\t\t\r\n\t\t\t");
            String processDomain = sipadmin_bean.getProcessDomain();
            out.write("\r\n\t\t\tvar processDomain = ");
            out.print(processDomain == null ? "null" : "\"" + HtmlUtil.escapeDq(processDomain) + "\"");
            // variables is the single object given to the SipContentPage constructor; the entries
            // added by the SIP-only and PBX blocks below land in it because they are written into
            // the same function body before the constructor call.
            out.write(";\r\n\t\t\t\r\n\r\n\r\n\r\n\t\t\tvar variables = {\r\n\t\t\t\twindow__ : window,\r\n\t\t\t\t_wn : _wn,\r\n\t\t\t\tbeanname : \"");
            out.print(HtmlUtil.escapeDq(sipadmin_bean.getBeanName()));
            out.write("\",\r\n\t\t\t\tuser : user,\r\n\t\t\t\tcategories: _SIDEMENU_CATEGORIES,\r\n\t\t\t\tprocessDomain: processDomain,\r\n\t\t\t\tcacheBust : CACHE_BUST,\r\n\t\t\t\tmessages : messages,\r\n\t\t\t\tisGalvetix : ");
            // Booleans print as the words true or false, which are JavaScript literals, so they
            // are written without quotes.
            out.print(SipAdminBase.isGalvetix());
            out.write(",\r\n\t\t\t\tWST : ");
            out.print(SipAdminBase.WST == null ? "null" : "\"" + HtmlUtil.escapeDq(SipAdminBase.WST) + "\"");
            out.write("\r\n\t\t\t};\r\n\t\t\t");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n\r\n");
            // A third fetch of the request's bean as SipAdminBase, read only inside the SIP-only
            // block that follows, for the PID, the expiry flag, the SA flag and the process
            // domain.
            SipAdminBase bean_pid = (SipAdminBase) Bean.getBean(request, response);
            out.write("\r\n\r\n");

            // SIP server only variables
            if (!SipAdminBase.bPbx)
            {
                // Values are read into locals first and then written as variables entries whose
                // keys spell the Java expression each came from, such as SipAdminBase.WST. Strings
                // follow the null rule; booleans and the long day count are printed bare.
                String vwst = SipAdminBase.WST;
                String vpn = SipAdminBase.PN;
                String vpid = bean_pid.getPID();
                boolean visMs = SipAdminBase.isMs();
                boolean visEvalVersion = SipAdminBase.isEvalVersion();
                String vver = SipAdminBase.VER;
                String vmodelName = SipAdminBase.getModelName();
                boolean visTempLicense = SipAdminBase.isTempLicense();
                boolean vhasExpireDate = bean_pid.hasExpireDate();
                long vgetDaysLeft = SipAdminBase.getDaysLeft();
                String vcrt = SipAdminBase.CRT;
                String vgetProcessDomain = bean_pid.getProcessDomain();
                out.write("\r\nvariables[\"SipAdminBase.WST\"] = ");
                out.print(vwst == null ? "null" : "\"" + HtmlUtil.escapeDq(vwst) + "\"");
                out.write(";\r\nvariables[\"SipAdminBase.isMs()\"] = ");
                out.print(visMs);
                // The text written before this value begins with //, so the bPbx entry sits inside
                // a JavaScript line comment and assigns nothing.
                out.write(";\r\n//variables[\"SipAdminBase.bPbx\"] = ");
                out.print(SipAdminBase.bPbx);
                out.write(";\r\nvariables[\"SipAdminBase.PN\"] = ");
                out.print(vpn == null ? "null" : "\"" + HtmlUtil.escapeDq(vpn) + "\"");
                out.write(";\r\nvariables[\"sipadmin_bean.getPID()\"] = ");
                out.print(vpid == null ? "null" : "\"" + HtmlUtil.escapeDq(vpid) + "\"");
                out.write(";\r\nvariables[\"SipAdminBase.isEvalVersion()\"] = ");
                out.print(visEvalVersion);
                out.write(";\r\nvariables[\"SipAdminBase.VER\"] = ");
                out.print(vver == null ? "null" : "\"" + HtmlUtil.escapeDq(vver) + "\"");
                out.write(";\r\nvariables[\"SipAdminBase.getModelName()\"] = ");
                out.print(vmodelName == null ? "null" : "\"" + HtmlUtil.escapeDq(vmodelName) + "\"");
                out.write(";\r\nvariables[\"SipAdminBase.isTempLicense()\"] = ");
                out.print(visTempLicense);
                out.write(";\r\nvariables[\"sipadmin_bean.hasExpireDate()\"] = ");
                out.print(vhasExpireDate);
                out.write(";\r\nvariables[\"SipAdminBase.getDaysLeft()\"] = ");
                out.print(vgetDaysLeft);
                out.write(";\r\nvariables[\"SipAdminBase.CRT\"] = ");
                out.print(vcrt == null ? "null" : "\"" + HtmlUtil.escapeDq(vcrt) + "\"");
                out.write(";\r\nvariables[\"sipadmin_bean.isSA()\"] = ");
                out.print(bean_pid.isSA());
                out.write(";\r\nvariables[\"showWiki()\"] = ");
                out.print(SipAdminBase.isGalvetix());
                out.write(";\r\nvariables[\"sipadmin_bean.getProcessDomain()\"] = ");
                out.print(vgetProcessDomain == null ? "null" : "\"" + HtmlUtil.escapeDq(vgetProcessDomain) + "\"");
                out.write(";\r\nvariables[\"SipAdminBase.isPnEnabled()\"] = ");
                out.print(SipAdminBase.isPnEnabled());
                out.write(";\r\nvariables[\"SipAdminBase.isOfEnabled()\"] = ");
                out.print(SipAdminBase.isOfEnabled());
                out.write(";\r\nvariables[\"SipAdminBase.isSecurityEdition()\"] = ");
                out.print(SipAdminBase.isSecurityEdition());
                // Closes the SIP-only block with show_statusbar set to false and seven fixed
                // English message strings, whereas the PBX block below fetches its message texts
                // through pbxbean.getMessage.
                out.write(";\r\nvariables[\"show_statusbar\"] = false;// \r\n\r\nmessages[\"jsp.sipadmin.web.SipFrame.ABOUT_PREFIX\"] = \"About \";\r\nmessages[\"jsp.sipadmin.web.SipFrame.ABOUT_SUFFIX\"] = \"\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.CLOSE\"] = \"Close\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.BUY\"] = \"Buy\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.ACCOUNT_SETTINGS\"] = \"Account Settings\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.GALVETIX_WIKI\"] = \"Galvetix Wiki\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.LOGOUT\"] = \"LOGOUT\";\r\n\r\n");
            }
            out.write("\r\n\r\n");
            out.write("\r\n\t\t\t");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");

            // Decides which PbxBean, if any, feeds the PBX variables: a content bean that is
            // itself a PbxBean is used directly; a SipAdminBase uses the static
            // SipAdminBase.pbxBean, but only when bPbx is true; any other case leaves pbxbean null
            // and the whole PBX block is skipped.
            Bean contentBean = Bean.getBean(request, response);
            PbxBean pbxbean = null;
            if (contentBean instanceof PbxBean)
            {
                pbxbean = (PbxBean) contentBean;
            }
            else if (contentBean instanceof SipAdminBase)
            {
                if (SipAdminBase.bPbx)
                {
                    pbxbean = SipAdminBase.pbxBean;
                }
            }

            // PBX variables
            if (pbxbean != null)
            {
                out.write("\r\n\r\n");
                // Tenant and session user are resolved against contentBean, the request's bean,
                // rather than against pbxbean itself; both are written later as quoted strings or
                // null.
                String pbxbean_getProcessTenant = pbxbean.getPbxProcessTenant(contentBean);
                String pbxbean_getUser = pbxbean.getSessionUser(contentBean);
                out.write("\r\nvariables[\"isMultiTenant\"] = ");
                out.print(pbxbean.isMT());
                out.write(";\r\nvariables[\"isTenantAdmin\"] = ");
                out.print(pbxbean.isTenantAdmin(contentBean));
                out.write(";\r\nvariables[\"isTenant\"] = ");
                out.print(pbxbean.isTenant(contentBean));
                out.write(";\r\nvariables[\"isPbxSA\"] = ");
                out.print(pbxbean.isSA(contentBean));
                out.write(";\r\nvariables[\"processTenant\"] = ");
                out.print(pbxbean_getProcessTenant == null ? "null" : "\"" + HtmlUtil.escapeDq(pbxbean_getProcessTenant) + "\"");
                out.write(";\r\nvariables[\"sessionUser\"] = ");
                out.print(pbxbean_getUser == null ? "null" : "\"" + HtmlUtil.escapeDq(pbxbean_getUser) + "\"");
                out.write(";\r\n\r\n");
                out.write("\r\n\r\n");
                // Message texts come from pbxbean.getMessage with the request's bean as the second
                // argument and pass through escapeDq because they sit between double quotes in the
                // script.
                out.write("\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.LOADING\"] = \"");
                out.print(HtmlUtil.escapeDq(pbxbean.getMessage("jsp.pbxadmin.web.PbxFrame.LOADING", contentBean)));
                out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.SELECT\"] = \"");
                out.print(HtmlUtil.escapeDq(pbxbean.getMessage("jsp.pbxadmin.web.PbxFrame.SELECT", contentBean)));
                out.write("\";\r\n");
                out.write("\r\n\r\n");

                // Every license and limit value is read before any is written, so the long series
                // of writes below only formats them. Integer limits such as maxUsers print as bare
                // numbers; maxConcurrentUsers is a String, so it is quoted, or null.
                String pid = pbxbean.getUserManagerPID();
                boolean evalVersion = pbxbean.isUserManagerEvalVersion();
                boolean userTempLicense = pbxbean.isUserManagerTempLicense();
                boolean unbound = pbxbean.isUserManagerUnbound();
                String maxConcurrentUsers = pbxbean.getUserManagerMaxConcurrentUsers();
                int maxUsers = pbxbean.getUserManagerMaxUsers();
                int g729Limit = pbxbean.getUserManagerG729Limit();
                int maxPbxAgents = pbxbean.getUserManagerMaxPbxAgents();
                boolean useradmin_bean_getAllowSaxa = pbxbean.isUserManagerSaxa();
                boolean useradmin_bean_getAllowEnable = pbxbean.isUserManagerEnabledMultiline();
                boolean useradmin_bean_getAllowPAL = pbxbean.isUserManagerPALEnabled();
                boolean userTempLicenseHasExpireDate = pbxbean.hasUserManagerExpireDate();
                long userTempLicenseDaysLeft = pbxbean.getUserManagerDaysLeft();
                String ppn = pbxbean.getPbxAdminBasePN();
                String pver = pbxbean.getPbxAdminBaseVER();
                boolean pbxbean_getUser_equals_arsB = pbxbean.getUserManagerARS_TYPE_B();
                boolean pbxbean_getUser_equals_arsC = pbxbean.getUserManagerARS_TYPE_C();
                boolean pbxbean_getUser_equals_arsD = pbxbean.getUserManagerARS_TYPE_D();
                boolean useradmin_bean_getAllowJscript = pbxbean.isUserManagerJSCRIPT();
                String pcrt = pbxbean.getPbxAdminBaseCRT();
                String modelName = pbxbean.getUserManagerModelName();
                boolean pbxbean_showCopyRight = pbxbean.showCopyRight(contentBean);
                boolean pbxbean_showWiki = pbxbean.showWiki(contentBean);
                String pbxWST = pbxbean.getPbxAdminBaseWST();
                boolean bWEBRTC = pbxbean.getUserManagerWEBRTC();
                // Whatever the session holds under this key must be a SkinInfo or null; a value of
                // another type throws ClassCastException into the catch block.
                SkinInfo skin_info_object = (SkinInfo) contentBean.getSessionValue("^^^SKIN");
                String logopath = null;
                // logopath stays null unless both conditions hold: this outer check on the content
                // bean passes, and the user is not SA or the option code contains H1. Example: an
                // SA user whose option code lacks H1 gets null, written as variables["logopath"] =
                // null.
                if (pbxbean.isGalvetix(contentBean))
                {
                    if (false == pbxbean.isSA(contentBean) || (pbxbean.getOptionCode().indexOf("H1") >= 0))
                    {
                        // A SkinInfo in the session wins over the config property;
                        // Properties.getProperty returns null when logo.path is absent, which also
                        // leaves logopath null.
                        logopath = skin_info_object == null ? pbxbean.getCurrentUserConfigProp().getProperty("logo.path") : skin_info_object.logo_path;
                    }
                }

                out.write("\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS\"] = \"");
                out.print(HtmlUtil.escapeDq(pbxbean.getMessage("jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS", contentBean)));
                out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE\"] = \"");
                out.print(HtmlUtil.escapeDq(pbxbean.getMessage("jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE", contentBean)));
                out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI\"] = \"");
                out.print(HtmlUtil.escapeDq(pbxbean.getMessage("jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI", contentBean)));
                out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX\"] = \"");
                out.print(HtmlUtil.escapeDq(pbxbean.getMessage("jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX", contentBean)));
                out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX\"] = \"");
                out.print(HtmlUtil.escapeDq(pbxbean.getMessage("jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX", contentBean)));
                out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.LOGOUT\"] = \"");
                out.print(HtmlUtil.escapeDq(pbxbean.getMessage("jsp.pbxadmin.web.PbxFrame.LOGOUT", contentBean)));
                out.write("\";\r\n\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.CLOSE\"] = \"");
                out.print(HtmlUtil.escapeDq(pbxbean.getMessage("jsp.pbxadmin.web.PbxFrame.CLOSE", contentBean)));
                out.write("\";\t\t\t\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.BUY\"] = \"");
                out.print(HtmlUtil.escapeDq(pbxbean.getMessage("jsp.pbxadmin.web.PbxFrame.BUY", contentBean)));
                // From here the entries mirror the SIP-only block but draw on the PbxAdminBase and
                // UserManager values read above, with the same rule: strings quoted or null,
                // booleans and numbers bare.
                out.write("\";\t\t\t\r\nvariables[\"PbxAdminBase.PN\"] = ");
                out.print(ppn == null ? "null" : "\"" + HtmlUtil.escapeDq(ppn) + "\"");
                out.write(";\r\nvariables[\"UserManager.getPID()\"] = ");
                out.print(pid == null ? "null" : "\"" + HtmlUtil.escapeDq(pid) + "\"");
                out.write(";\r\nvariables[\"UserManager.isEvalVersion()\"] = ");
                out.print(evalVersion);
                out.write(";\r\nvariables[\"PbxAdminBase.VER\"] = ");
                out.print(pver == null ? "null" : "\"" + HtmlUtil.escapeDq(pver) + "\"");
                out.write(";\r\nvariables[\"UserManager.isTempLicense()\"] = ");
                out.print(userTempLicense);
                out.write(";\r\nvariables[\"UserManager.isUnbound()\"] = ");
                out.print(unbound);
                out.write(";\r\nvariables[\"UserManager.getMaxConcurrentUsers()\"] = ");
                out.print(maxConcurrentUsers == null ? "null" : "\"" + HtmlUtil.escapeDq(maxConcurrentUsers) + "\"");
                out.write(";\r\nvariables[\"UserManager.getMaxUsers()\"] = ");
                out.print(maxUsers);
                out.write(";\r\nvariables[\"UserManager.getG729Limit()\"] = ");
                out.print(g729Limit);
                out.write(";\r\nvariables[\"UserManager.getMaxPbxAgents()\"] = ");
                out.print(maxPbxAgents);
                out.write(";\r\nvariables[\"UserManager.isSaxa()\"] = ");
                out.print(useradmin_bean_getAllowSaxa);
                out.write(";\r\nvariables[\"UserManager.isEnabledMultiline()\"] = ");
                out.print(useradmin_bean_getAllowEnable);
                out.write(";\r\nvariables[\"UserManager.ARS_TYPE_B\"] = ");
                out.print(pbxbean_getUser_equals_arsB);
                out.write(";\r\nvariables[\"UserManager.ARS_TYPE_C\"] = ");
                out.print(pbxbean_getUser_equals_arsC);
                out.write(";\r\nvariables[\"UserManager.ARS_TYPE_D\"] = ");
                out.print(pbxbean_getUser_equals_arsD);
                out.write(";\r\nvariables[\"UserManager.isPALEnabled()\"] = ");
                out.print(useradmin_bean_getAllowPAL);
                out.write(";\r\nvariables[\"UserManager.JSCRIPT\"] = ");
                out.print(useradmin_bean_getAllowJscript);
                out.write(";\r\nvariables[\"UserManager.hasExpireDate()\"] = ");
                out.print(userTempLicenseHasExpireDate);
                out.write(";\r\nvariables[\"UserManager.getDaysLeft()\"] = ");
                out.print(userTempLicenseDaysLeft);
                out.write(";\r\nvariables[\"UserManager.WEBRTC\"] = ");
                out.print(bWEBRTC);
                // These three keys are also written by the SIP-only block; when both blocks run,
                // these later assignments replace the earlier ones in variables.
                out.write(";\r\nvariables[\"SipAdminBase.isPnEnabled()\"] = ");
                out.print(SipAdminBase.isPnEnabled());
                out.write(";\r\nvariables[\"SipAdminBase.isOfEnabled()\"] = ");
                out.print(SipAdminBase.isOfEnabled());
                out.write(";\r\nvariables[\"SipAdminBase.isSecurityEdition()\"] = ");
                out.print(SipAdminBase.isSecurityEdition());
                out.write(";\r\nvariables[\"SipAdminBase.isAdvanced()\"] = ");
                out.print(SipAdminBase.isAdvanced());
                out.write(";\r\nvariables[\"PbxAdminBase.CRT\"] = ");
                out.print(pcrt == null ? "null" : "\"" + HtmlUtil.escapeDq(pcrt) + "\"");
                out.write(";\r\nvariables[\"PbxAdminBase.getUserManagerModelName()\"] = ");
                out.print(modelName == null ? "null" : "\"" + HtmlUtil.escapeDq(modelName) + "\"");
                out.write(";\r\nvariables[\"showCopyRight()\"] = ");
                out.print(pbxbean_showCopyRight);
                out.write(";\r\nvariables[\"showWiki()\"] = ");
                out.print(pbxbean_showWiki);
                out.write(";\r\nvariables[\"PbxAdminBase.WST\"] = ");
                out.print(pbxWST == null ? "null" : "\"" + HtmlUtil.escapeDq(pbxWST) + "\"");
                // The extra space before the value only changes the script text; a null logopath
                // becomes the literal null.
                out.write(";\r\nvariables[\"logopath\"] =  ");
                out.print(logopath == null ? "null" : "\"" + HtmlUtil.escapeDq(logopath) + "\"");
                // show_statusbar is assigned false; everything after // on that line is a
                // JavaScript comment with no effect.
                out.write(";\r\nvariables[\"show_statusbar\"] = false;// variables[\"isPbxSA\"] || variables[\"isTenantAdmin\"];\r\n");
                out.write("\r\n");
            }

            // Ends _onReadyTop: creates _CONTENT_PAGE from variables, then calls each
            // before-display function with the Dojo Deferred class and keeps every truthy return
            // value. With no deferreds the body is shown at once; otherwise a shared counter
            // starts at their count and each then-callback decrements it, showing the body at
            // zero. Example: two callbacks that return deferreds set remain to 2, and only the
            // second resolution calls _showDocumentBody.
            out.write("\r\n\r\n\t\t\t_CONTENT_PAGE = new SipContentPage(variables);\r\n\t\r\n\t\t\tvar funclen = window.ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS.length;\r\n\t\t\tvar deferreds = [];\r\n\t\t\tfor( var i = 0; i ");
            out.write("< funclen; i++ ){\r\n\t\t\t\tvar func = window.ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS[i];\r\n\t\t\t\tvar deferred = func(DojoDeferred);\r\n\t\t\t\tif( deferred ){\r\n\t\t\t\t\tdeferreds.push( deferred );\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t\tvar deferredCount = deferreds.length;\r\n\t\t\tif( deferredCount == 0 ){\r\n\t\t\t\t_showDocumentBody();\r\n\t\t\t}\r\n\t\t\telse{\r\n\t\t\t\tvar remain = deferredCount;\r\n\t\t\t\tfor( var i = 0; i ");
            // _showDocumentBody waits for dojo/ready, calls _CONTENT_PAGE.onShowDocumentBody, then
            // unhides the body. The require call loads the Deferred, cookie, parser, ready and
            // SipContentPage modules plus the form widgets; when ready it parses widgets if
            // PARSE_ON_LOAD is true and calls _onReadyTop after parsing finishes, or calls it
            // directly otherwise. DOJO_COOKIE is assigned inside that callback, so the cookie
            // helpers below work only after the modules have loaded.
            out.write("< deferredCount; i++ ){\r\n\t\t\t\t\tdeferreds[i].then(\r\n\t\t\t\t\t\tfunction( _ ){\r\n\t\t\t\t\t\t\tremain--;\r\n\t\t\t\t\t\t\tif( remain === 0 ){\r\n\t\t\t\t\t\t\t\t_showDocumentBody();\r\n\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t);\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t}\r\n\r\n\r\n\t\tfunction _showDocumentBody(){\r\n\t\t\trequire( [\"dojo/ready\"],\r\n\t\t\t\tfunction( Ready ){\r\n\t\t\t\t\tReady(\r\n\t\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\t\t_CONTENT_PAGE.onShowDocumentBody();\r\n\t\t\t\t\t\t\tdocument.body.style.display =\"block\";\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t);\r\n\t\t\t\t}\r\n\t\t\t);\r\n\t\t}\r\n\r\n\r\n\r\n\t\t\r\n\t\tPARSE_ON_LOAD =true;\r\n\t\tDOJO_COOKIE = null;\r\n  require( [\"dojo/Deferred\",\"dojo/cookie\",\"dojo/parser\",\"dojo/ready\", \"SipAdmin/SipContentPage\", \"dojo/domReady!\",\"dijit/form/Form\", \"dijit/form/TextBox\", \"dijit/form/CheckBox\",\"dijit/form/Select\",\"dijit/form/MultiSelect\", \"dijit/form/SimpleTextarea\", \"dijit/form/RadioButton\"],\r\n\tfunction( DojoDeferred, DojoCookie, Parser, Ready,  SipContentPage, domReady ){\r\n\t\t\t\tDOJO_COOKIE = DojoCookie;\r\n\t\t\t\tReady(\r\n\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\tif( PARSE_ON_LOAD === true ){\r\n\t\t\t\t\t\t\tParser.parse().then( \r\n\t\t\t\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\t\t\t\t_onReadyTop(SipContentPage, DojoDeferred);\r\n");
            // go, go_u, submitForm, windowOpen and the parameter helpers forward to _CONTENT_PAGE,
            // which is null until _onReadyTop runs, so they can be used only once the page has
            // been set up. go_u builds a query of the form bean=s&user=user and opens it in _self.
            out.write("\t\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t\t);\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t\telse{\r\n\t\t\t\t\t\t\t_onReadyTop(SipContentPage, DojoDeferred );\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t}\r\n\t\t\t\t);\r\n\r\n\t});\r\n\r\n\r\n\tfunction go( s, openTarget  ){\r\n\t\t\t_CONTENT_PAGE.go( s, openTarget );\r\n\t}\r\n\r\n\tfunction go_u( s, user ){\r\n\t\tvar url = \"bean=\" + s + \"&user=\" + user;\r\n\t\t_CONTENT_PAGE.go( url, \"_self\");\r\n\t}\r\n\r\n\tfunction submitForm(f){\r\n\t\t_CONTENT_PAGE.submitForm(f);\r\n\t}\r\n\t\r\n\tfunction windowOpen( url, name, features ){\r\n\t\t_CONTENT_PAGE.windowOpen( url, name, features );\r\n\t}\r\n\r\n\tfunction toGateUrl( queryOrGateUrl ){\r\n\t\treturn _CONTENT_PAGE.toGateUrl( queryOrGateUrl );\r\n\t}\r\n\r\n\tfunction addCommonParamsToString( s ){\r\n\t\treturn _CONTENT_PAGE.addCommonParamsToString( s );\r\n\t}\r\n\t\r\n\tfunction setCommonParamsToMap( oMap ){\r\n\t\t_CONTENT_PAGE.setCommonParamsToMap( oMap );\r\n\t}\r\n\t\r\n\tfunction setSaOpenPage( b ){\r\n\t\tDOJO_COOKIE(\"");
            // The cookie name begins with pbx_ or sip_ according to SipAdminBase.bPbx, and the
            // script appends _cookie_suffix; each of the three setters stores its argument for 90
            // days through dojo/cookie. Example: on a SIP server with suffix _x, setSaOpenPage
            // writes the cookie sip_lastbean_admin_x.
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
            // This script block defines addSidemenuCategoryItem and pushes the sidebar categories
            // into _SIDEMENU_CATEGORIES; the push order here is the order of the categories array
            // that _onReadyTop later hands over in variables.
            out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n");
            out.write("<!--\r\n");
            SipAdminBase sipAdminBase = (SipAdminBase) Bean.getBean(request, response);
            // menu_1, the first menu level from the bean, is the key the sidebar items compare
            // against to set their selected flag; it travels onward through the _jsp_topmenu and
            // _jsp_sip_menu request attributes.
            final String menu_1 = sipAdminBase.getMenu(1);
            sipAdminBase.getMenu(2);
            sipAdminBase.getUser();
            out.write("\r\n");
            // Chooses between the PBX and SIP menu stylesheet link text; both variants are wrapped
            // in HTML comment markers and sit inside a script element, so neither is loaded as a
            // stylesheet.
            if (SipAdminBase.bPbx)
            {
                out.write("\r\n");
                out.write("<!--");
                out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/PbxMenu.css\" />-->\r\n");
            }
            else
            {
                out.write("\r\n");
                out.write("<!--");
                out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/SipMenu.css\" />-->\r\n");
            }
            // addSidemenuCategoryItem appends one item object to the array it is given; a missing
            // or falsy menuId falls back to the link. The calls below pass an explicit id, mostly
            // the link followed by @ and the category id.
            out.write("\r\n\r\nfunction addSidemenuCategoryItem( link, content, ar, menuId, selected ){\r\n\tif( !menuId ){\r\n\t\tmenuId = link;\r\n\t}\r\n\tvar item ={\r\n\t\tmenu_id : menuId,\r\n\t\tcontent : content,\r\n\t\tlink : link,\r\n\t\tselected : selected\r\n\t};\r\n\tar.push( item );\r\n}\r\n\r\n");

            // On a PBX, one header category is pushed first: tenantmenu when the PBX is
            // multi-tenant, usermenu otherwise. Either is pushed with an empty items array and a
            // title fetched through pbxBean.getMessage.
            if (SipAdminBase.bPbx)
            {
                out.write("\r\n\r\n\t");
                if (SipAdminBase.pbxBean.isMT())
                {
                    out.write("\r\n\t\t//showTenants\t\t\r\n\t\tvar itemsTenant = [];\r\n\t\tvar mTenant = {\r\n\t\t\tcategory_id : \"tenantmenu\",\r\n\t\t\ttitle : \"");
                    out.print(HtmlUtil.escapeDq(SipAdminBase.pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.TENANT", sipAdminBase)));
                    out.write("\",\r\n\t\t\t//toggleable : true,\r\n\t\t\titems : itemsTenant\r\n\t\t};\r\n\t\t_SIDEMENU_CATEGORIES.push( mTenant );\r\n\r\n\t");
                }
                else
                {
                    out.write("\r\n\t//showUsers\r\n\t\tvar itemsUser = [];\r\n\t\tvar mUser = {\r\n\t\t\tcategory_id : \"usermenu\",\r\n\t\t\ttitle : \"");
                    out.print(HtmlUtil.escapeDq(SipAdminBase.pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.USER", sipAdminBase)));
                    out.write("\",\r\n\t\t\titems : itemsUser\r\n\t\t};\r\n\t\t_SIDEMENU_CATEGORIES.push( mUser );\r\n");
                }
                out.write("\r\n\r\n\r\n//hideDropdown tenant & user\r\n\r\n\r\n");
            }
            out.write("\r\n\r\n");
            out.write("<!-- column left -->\r\n");

            // The PBX item list comes from two blocks: the first runs when pbxBean.isMT() is false
            // and stores sa_single in _jsp_pbx_menu, the second runs when it is true and stores
            // sa_mt. Each block stores its inputs as request attributes and then reads them back.
            if (SipAdminBase.bPbx)
            {
                // single tenant PBX menu
                if (!SipAdminBase.pbxBean.isMT())
                {
                    // These attributes stay on the request after this block; the admin menu code
                    // further down reads _jsp_pbx_bean again to decide what to hide. _jsp_t_user
                    // and _jsp_t_tenant are set to empty strings.
                    request.setAttribute("_jsp_topmenu", menu_1);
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
                    // bean_ is the request's bean as plain Bean; it is the argument given to
                    // pb.getMessage and pb.isSA for the items below.
                    String gmenu = (String) request.getAttribute("_jsp_pbx_menu");
                    Bean bean_ = Bean.getBean(request, response);
                    String _menu = (String) request.getAttribute("_jsp_topmenu");
                    String tenant = (String) request.getAttribute("_jsp_t_tenant");
                    // A missing tenant attribute becomes an empty string so the later
                    // tenant.length() calls cannot throw.
                    tenant = (tenant == null ? "" : tenant);
                    PbxBean pb = (PbxBean) request.getAttribute("_jsp_pbx_bean");
                    // prop holds the PBX properties whose menu.* entries decide what a non-SA user
                    // sees: an item appears for SA users, or when its property equals "0".
                    // Defaults differ per key: menu.prompt, menu.ars and menu.ivr default to "1",
                    // which hides the item, while menu.did and menu.notes default to "0", which
                    // shows it.
                    Properties prop = pb.getPbxProp();
                    out.write("\r\n\r\n        ");
                    if ("sa_single".equals(gmenu))
                    {
                        out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
                        out.print(HtmlUtil.escapeDq(pb.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", bean_)));
                        out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\t\t\t\r\n\t\t\t");
                        // Extensions is the first item of this category and uses a javascript:
                        // link instead of a bean name; its selected flag is true only when the top
                        // menu key is pbx_extension.
                        out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");
                        out.print(HtmlUtil.escapeDq(pb.getMessage("jsp.pbxadmin.web.PbxUserList.TITLE", bean_)));
                        out.write("\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", ");
                        out.print("pbx_extension".equals(_menu));
                        out.write(" );\r\n\t\t\t\t");
                        // Example: a non-SA user with no menu.prompt property gets the default
                        // "1", the "0" comparison fails, and no Prompts item is written; setting
                        // menu.prompt to 0 makes it appear.
                        if (pb.isSA(bean_) || "0".equals(prop.getProperty("menu.prompt", "1")))
                        {
                            out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");
                            out.print(HtmlUtil.escapeDq(pb.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", bean_)));
                            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", ");
                            out.print("pbx_prompt".equals(_menu));
                            out.write(" );\r\n\t\t\t\t");
                        }
                        out.write("\r\n\t\t\t\t");
                        // Same pattern for routes: hidden from non-SA users unless menu.ars is
                        // explicitly "0".
                        if (pb.isSA(bean_) || "0".equals(prop.getProperty("menu.ars", "1")))
                        {
                            out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
                            out.print(HtmlUtil.escapeDq(pb.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", bean_)));
                            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
                            out.print("pbx_ars".equals(_menu));
                            out.write(" );\r\n\t\t\t\t");
                        }
                        out.write("\r\n\t\t\t\t");
                        // menu.did defaults to "0", so DID routing is shown to non-SA users unless
                        // the property is set to some other value.
                        if (pb.isSA(bean_) || "0".equals(prop.getProperty("menu.did", "0")))
                        {
                            out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");
                            out.print(HtmlUtil.escapeDq(pb.getMessage("jsp.pbxadmin.web.PbxRouteDid.TITLE", bean_)));
                            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", ");
                            out.print("pbx_did".equals(_menu));
                            out.write(" );\r\n\t\t\t\t");
                        }
                        // Call status and the admin log carry no visibility condition in this
                        // list; any user who reaches it gets both items.
                        out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");
                        out.print(HtmlUtil.escapeDq(pb.getMessage("jsp.pbxadmin.web.PbxCallStatus.TITLE", bean_)));
                        out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", ");
                        out.print("pbx_admin_callstatus".equals(_menu));
                        out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");
                        out.print(HtmlUtil.escapeDq(pb.getMessage("jsp.pbxadmin.web.PbxAdminLog.TITLE", bean_)));
                        out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", ");
                        out.print("pbx_admin_log".equals(_menu));
                        out.write(" );\r\n\t\t\t\t");
                        // Notes default to visible for non-SA users because menu.notes defaults to
                        // "0".
                        if (pb.isSA(bean_) || "0".equals(prop.getProperty("menu.notes", "0")))
                        {
                            out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");
                            out.print(HtmlUtil.escapeDq(pb.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", bean_)));
                            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", ");
                            out.print("pbx_note".equals(_menu));
                            out.write(" );\r\n\t\t\t\t");
                        }
                        out.write("\r\n\t\t\t\t");
                        // IVR needs pb.enabledIVR() to be true and then either SA status or
                        // menu.ivr equal to "0"; with IVR disabled the property is not consulted.
                        if (pb.enabledIVR())
                        {
                            out.write("\t\t\t\r\n\t\t\t\t\t");
                            if (pb.isSA(bean_) || "0".equals(prop.getProperty("menu.ivr", "1")))
                            {
                                out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
                                out.print(HtmlUtil.escapeDq(pb.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", bean_)));
                                out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
                                out.print("pbx_ivr".equals(_menu));
                                out.write(" );\r\n\t\t\t\t\t");
                            }
                            out.write("\t\t\t\r\n\t\t\t\t");
                        }
                        out.write("\t\t\t\r\n\t\t\t\t");
                        // Options is offered to SA users only; no property exposes it to others.
                        if (pb.isSA(bean_))
                        {
                            out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
                            out.print(HtmlUtil.escapeDq(pb.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", bean_)));
                            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
                            out.print("pbx_options".equals(_menu));
                            out.write(" );\r\n\t\t\t\t");
                        }
                    }
                    else if ("sa_mt".equals(gmenu))
                    {
                        // Multi-tenant form of the PBX category: tenant list, system prompts and
                        // notes with type=sa, routes, optional IVR, and options, none of them
                        // filtered by SA status or menu.* properties.
                        out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
                        out.print(HtmlUtil.escapeDq(pb.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", bean_)));
                        out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");
                        out.print(HtmlUtil.escapeDq(pb.getMessage("jsp.pbxadmin.web.PbxTenantList.TITLE", bean_)));
                        out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", ");
                        out.print("pbx_tenants".equals(_menu));
                        out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");
                        out.print(HtmlUtil.escapeDq(pb.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", bean_)));
                        out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", ");
                        // tenant was set to an empty string above, so the prompt item's selected
                        // flag here depends only on whether the menu key is pbx_prompt.
                        out.print("pbx_prompt".equals(_menu) && tenant.length() == 0);
                        out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
                        out.print(HtmlUtil.escapeDq(pb.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", bean_)));
                        out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
                        out.print("pbx_ars".equals(_menu));
                        out.write(");\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");
                        out.print(HtmlUtil.escapeDq(pb.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", bean_)));
                        out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", ");
                        out.print("pbx_note".equals(_menu) && tenant.length() == 0);
                        out.write(");\r\n\t\t\t");
                        // In this list IVR depends only on pb.enabledIVR(), without the menu.ivr
                        // property.
                        if (pb.enabledIVR())
                        {
                            out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
                            out.print(HtmlUtil.escapeDq(pb.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", bean_)));
                            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
                            out.print("pbx_ivr".equals(_menu));
                            out.write(");\r\n\t\t\t");
                        }
                        // Options carries no SA check in this list, unlike the single-tenant list
                        // above.
                        out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
                        out.print(HtmlUtil.escapeDq(pb.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", bean_)));
                        out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
                        out.print("pbx_options".equals(_menu));
                        out.write(");\r\n\t");
                    }
                    out.write("\r\n\r\n");
                    out.write("\r\n");
                }

                // multi tenant PBX menu
                if (SipAdminBase.pbxBean.isMT())
                {
                    // Stores the same attributes as the single-tenant block except _jsp_pbx_menu,
                    // which is sa_mt, then reads them back through the same menu code.
                    request.setAttribute("_jsp_topmenu", menu_1);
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
                    String gmenu = (String) request.getAttribute("_jsp_pbx_menu");
                    Bean bean_ = Bean.getBean(request, response);
                    String _menu = (String) request.getAttribute("_jsp_topmenu");
                    String tenant = (String) request.getAttribute("_jsp_t_tenant");
                    tenant = (tenant == null ? "" : tenant);
                    PbxBean pb = (PbxBean) request.getAttribute("_jsp_pbx_bean");
                    Properties prop = pb.getPbxProp();
                    out.write("\r\n\r\n        ");
                    if ("sa_single".equals(gmenu))
                    {
                        out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
                        out.print(HtmlUtil.escapeDq(pb.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", bean_)));
                        out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\t\t\t\r\n\t\t\t");
                        out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");
                        out.print(HtmlUtil.escapeDq(pb.getMessage("jsp.pbxadmin.web.PbxUserList.TITLE", bean_)));
                        out.write("\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", ");
                        out.print("pbx_extension".equals(_menu));
                        out.write(" );\r\n\t\t\t\t");
                        if (pb.isSA(bean_) || "0".equals(prop.getProperty("menu.prompt", "1")))
                        {
                            out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");
                            out.print(HtmlUtil.escapeDq(pb.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", bean_)));
                            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", ");
                            out.print("pbx_prompt".equals(_menu));
                            out.write(" );\r\n\t\t\t\t");
                        }
                        out.write("\r\n\t\t\t\t");
                        if (pb.isSA(bean_) || "0".equals(prop.getProperty("menu.ars", "1")))
                        {
                            out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
                            out.print(HtmlUtil.escapeDq(pb.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", bean_)));
                            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
                            out.print("pbx_ars".equals(_menu));
                            out.write(" );\r\n\t\t\t\t");
                        }
                        out.write("\r\n\t\t\t\t");
                        if (pb.isSA(bean_) || "0".equals(prop.getProperty("menu.did", "0")))
                        {
                            out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");
                            out.print(HtmlUtil.escapeDq(pb.getMessage("jsp.pbxadmin.web.PbxRouteDid.TITLE", bean_)));
                            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", ");
                            out.print("pbx_did".equals(_menu));
                            out.write(" );\r\n\t\t\t\t");
                        }
                        out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");
                        out.print(HtmlUtil.escapeDq(pb.getMessage("jsp.pbxadmin.web.PbxCallStatus.TITLE", bean_)));
                        out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", ");
                        out.print("pbx_admin_callstatus".equals(_menu));
                        out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");
                        out.print(HtmlUtil.escapeDq(pb.getMessage("jsp.pbxadmin.web.PbxAdminLog.TITLE", bean_)));
                        out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", ");
                        out.print("pbx_admin_log".equals(_menu));
                        out.write(" );\r\n\t\t\t\t");
                        if (pb.isSA(bean_) || "0".equals(prop.getProperty("menu.notes", "0")))
                        {
                            out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");
                            out.print(HtmlUtil.escapeDq(pb.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", bean_)));
                            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", ");
                            out.print("pbx_note".equals(_menu));
                            out.write(" );\r\n\t\t\t\t");
                        }
                        out.write("\r\n\t\t\t\t");
                        if (pb.enabledIVR())
                        {
                            out.write("\t\t\t\r\n\t\t\t\t\t");
                            if (pb.isSA(bean_) || "0".equals(prop.getProperty("menu.ivr", "1")))
                            {
                                out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
                                out.print(HtmlUtil.escapeDq(pb.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", bean_)));
                                out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
                                out.print("pbx_ivr".equals(_menu));
                                out.write(" );\r\n\t\t\t\t\t");
                            }
                            out.write("\t\t\t\r\n\t\t\t\t");
                        }
                        out.write("\t\t\t\r\n\t\t\t\t");
                        if (pb.isSA(bean_))
                        {
                            out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
                            out.print(HtmlUtil.escapeDq(pb.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", bean_)));
                            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
                            out.print("pbx_options".equals(_menu));
                            out.write(" );\r\n\t\t\t\t");
                        }
                    }
                    else if ("sa_mt".equals(gmenu))
                    {
                        // Writes the multi-tenant PBX category with the tenant list first; prompts
                        // and notes link with type=sa, and no item is filtered by SA status or
                        // menu.* properties.
                        out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
                        out.print(HtmlUtil.escapeDq(pb.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", bean_)));
                        out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");
                        out.print(HtmlUtil.escapeDq(pb.getMessage("jsp.pbxadmin.web.PbxTenantList.TITLE", bean_)));
                        out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", ");
                        out.print("pbx_tenants".equals(_menu));
                        out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");
                        out.print(HtmlUtil.escapeDq(pb.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", bean_)));
                        out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", ");
                        // Selected only when the menu key is pbx_prompt and tenant is empty;
                        // tenant comes from _jsp_t_tenant, which was set to an empty string above.
                        out.print("pbx_prompt".equals(_menu) && tenant.length() == 0);
                        out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
                        out.print(HtmlUtil.escapeDq(pb.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", bean_)));
                        out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
                        out.print("pbx_ars".equals(_menu));
                        out.write(");\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");
                        out.print(HtmlUtil.escapeDq(pb.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", bean_)));
                        out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", ");
                        out.print("pbx_note".equals(_menu) && tenant.length() == 0);
                        out.write(");\r\n\t\t\t");
                        if (pb.enabledIVR())
                        {
                            out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
                            out.print(HtmlUtil.escapeDq(pb.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", bean_)));
                            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
                            out.print("pbx_ivr".equals(_menu));
                            out.write(");\r\n\t\t\t");
                        }
                        out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
                        out.print(HtmlUtil.escapeDq(pb.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", bean_)));
                        out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
                        out.print("pbx_options".equals(_menu));
                        out.write(");\r\n\t");
                    }
                    out.write("\r\n\r\n");
                    out.write("\r\n\t");
                }
            }

            // Admins get the sa login style and an advanced flag; other users get the domain login
            // style plus their login domain. Both paths then run the same menu code, which reads
            // everything back from request attributes.
            if (sipAdminBase.isAdmin())
            {
                request.setAttribute("_jsp_sip_menu", menu_1);
                request.setAttribute("_jsp_sip_login", "sa");
                // Booleans travel as the strings "true" and "false", so the menu code compares
                // them with "true".equals rather than reading a boolean.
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
                // Each login path stores only some of these attributes; one that was not set on
                // this request comes back null, and "true".equals(null) is false.
                String send = (String) request.getAttribute("_jsp_sip_menu");
                String login = (String) request.getAttribute("_jsp_sip_login");
                String advanced = (String) request.getAttribute("_jsp_sip_advanced");
                String spbx = (String) request.getAttribute("_jsp_sip_pbx");
                String domain = (String) request.getAttribute("_jsp_sip_domain");
                Bean bean_ = Bean.getBean(request, response);
                // pb is the PbxBean stored under _jsp_pbx_bean by the PBX menu blocks above, which
                // run only when bPbx is true; on a SIP server it is null and nothing is hidden.
                PbxBean pb = (PbxBean) request.getAttribute("_jsp_pbx_bean");

                // non-SA PBX users do not see the SIP server, system and maintenance menus
                boolean hide_pbx1 = false;
                boolean hide_pbx2 = false;
                boolean hide_pbx3 = false;
                // The three flags always move together, and only the PBX branch of SYSTEM and
                // MAINTENANCE below consults hide_pbx2 and hide_pbx3.
                if (pb != null && !pb.isSA(bean_))
                {
                    hide_pbx1 = true;
                    hide_pbx2 = true;
                    hide_pbx3 = true;
                }

                // Any login style other than domain gets the SIP SERVER category followed by
                // SYSTEM and MAINTENANCE; the domain style gets a single Domain category instead.
                if (false == "domain".equals(login))
                {
                    if (!hide_pbx1)
                    {
                        out.write("\r\n\t\t\tvar itemsSipserver = [];\r\n\t\t\tvar mSipServer = {\r\n\t\t\t\tcategory_id : \"sipservermenu\",\r\n\t\t\t\ttitle : \"SIP SERVER\",\r\n\t\t\t\ttoggleable : false,\r\n\t\t\t\titems : itemsSipserver\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mSipServer );\r\n\t\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.RegisterdList\",  \"Registered Clients\", itemsSipserver, \"sipadmin.web.RegisterdList@sipservermenu\",  ");
                        out.print("sip_registered".equals(send));
                        out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  ");
                        out.print("sip_sessions".equals(send));
                        out.write(");\r\n\t\r\n\t\t\t");
                        // User Authentication is listed only when SipAdminBase.isUseAuthDb() is
                        // true.
                        if (SipAdminBase.isUseAuthDb())
                        {
                            out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList\",  \"User Authentication\", itemsSipserver, \"sipadmin.web.SvUsersList@sipservermenu\",  ");
                            out.print("sip_users".equals(send));
                            out.write(");\r\n\t\t\t");
                        }
                        out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DialPlan\",  \"Dial Plan\", itemsSipserver, \"sipadmin.web.DialPlan@sipservermenu\",  ");
                        out.print("sip_dialplan".equals(send));
                        out.write(");\r\n\t\t\t\t\t   \r\n\t\t\t");
                        // Aliases is shown on a SIP server, or on a PBX when the advanced flag is
                        // "true". Example: spbx "true" with advanced "false" or unset hides it;
                        // spbx "false" shows it whatever advanced holds.
                        if (false == "true".equals(spbx) || "true".equals(advanced))
                        {
                            out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.AliasList\",  \"Aliases\", itemsSipserver, \"sipadmin.web.AliasList@sipservermenu\",  ");
                            out.print("sip_alias".equals(send));
                            out.write(");\r\n\t\t\t");
                        }
                        out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionLogSelect\",  \"Logs\", itemsSipserver, \"sipadmin.web.SessionLogSelect@sipservermenu\",  ");
                        out.print("sip_log".equals(send));
                        out.write(");\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.PnDeviceList\",  \"Push Notification\",  itemsSipserver, \"sipadmin.web.PnDeviceList@sipservermenu\",  ");
                        out.print("sip_pn".equals(send));
                        out.write(" );\r\n\t\t\t");
                        // Domains is listed only when the server is not a PBX.
                        if (false == "true".equals(spbx))
                        {
                            out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Domain\",  \"Domains\", itemsSipserver, \"sipadmin.web.Domain@sipservermenu\",  ");
                            out.print("sip_domain".equals(send));
                            out.write(" );\r\n\t\t\t");
                        }
                        out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Configuration\",  \"Configuration\", itemsSipserver, \"sipadmin.web.Configuration@sipservermenu\",  ");
                        out.print("sip_conf".equals(send));
                        out.write(");\r\n\t");
                    }
                    out.write("\r\n\t\t\r\n\t");
                    // PBX servers get SYSTEM and MAINTENANCE categories pointing at pbxadmin pages
                    // for status, redundancy and start/shutdown, guarded by the hide flags; SIP
                    // servers get the sipadmin equivalents with no hide check.
                    if ("true".equals(spbx))
                    {
                        if (!hide_pbx2)
                        {
                            // On this PBX branch the Block List item is selected when the menu key
                            // is blocklist.
                            out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxServerStatus\",  \"Status\", itemsSystemmenu, \"pbxadmin.web.PbxServerStatus@system\",  ");
                            out.print("status".equals(send));
                            out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
                            out.print("blocklist".equals(send));
                            out.write(");\r\n\t\t\t\t");
                            // Provisioning appears only when Provisioning.isEnable() returns true;
                            // the same check guards the item in the SIP and Domain categories.
                            if (Provisioning.isEnable())
                            {
                                out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
                                out.print("provisioning".equals(send));
                                out.write("); \r\n\t\t\t    ");
                            }
                            out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
                            out.print("openflow".equals(send));
                            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxAutoSync\",  \"Redundancy\", itemsSystemmenu, \"pbxadmin.web.PbxAutoSync@system\",  ");
                            out.print("redundancy".equals(send));
                            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
                            out.print("tools".equals(send));
                            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
                            out.print("diagnostics".equals(send));
                            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
                            out.print("sysadmin".equals(send));
                            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
                            out.print("email".equals(send));
                            out.write(");\r\n\t\t\t\t\r\n\t\t");
                        }
                        out.write("\r\n\t\t");
                        if (!hide_pbx3)
                        {
                            // PBX MAINTENANCE is created open and toggleable with Start/Shutdown
                            // and Software Maintenance; the Settings line that follows starts with
                            // //, so it is part of a JavaScript comment and is never added.
                            out.write("\t\t\t\t\t\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxInvoker\", \"Start/Shutdown\", itemsMaintemenu, \"pbxadmin.web.PbxInvoker@maintenance\", ");
                            out.print("start_shutdown".equals(send));
                            out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxManage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"pbxadmin.web.PbxManage&page=backup@maintenance\",  ");
                            out.print("software".equals(send));
                            out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"pbxadmin.web.PbxSettings\",  \"Settings\", itemsMaintemenu, \"pbxadmin.web.PbxSettings@maintenance\",  ");
                            out.print("m_settings".equals(send));
                            out.write(" ); \r\n\t\t\t");
                        }
                    }
                    else
                    {
                        // SIP SYSTEM category: Status points at sipadmin.web.ServerStatus, and
                        // Block List is selected for the key sip_blocklist, the same key the tab
                        // section further down uses for the block-list tabs.
                        out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerStatus\",  \"Status\", itemsSystemmenu, \"sipadmin.web.ServerStatus@system\",  ");
                        out.print("status".equals(send));
                        out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
                        out.print("sip_blocklist".equals(send));
                        out.write(");\r\n\t\t\t\t");
                        if (Provisioning.isEnable())
                        {
                            out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
                            out.print("provisioning".equals(send));
                            out.write("); \r\n\t\t\t    ");
                        }
                        out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
                        out.print("openflow".equals(send));
                        out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SipAutoSync\",  \"Redundancy\", itemsSystemmenu, \"sipadmin.web.SipAutoSync@system\",  ");
                        out.print("redundancy".equals(send));
                        out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
                        out.print("tools".equals(send));
                        out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
                        out.print("diagnostics".equals(send));
                        out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
                        out.print("sysadmin".equals(send));
                        out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
                        out.print("email".equals(send));
                        // SIP MAINTENANCE is written in the same block, so on a SIP server it
                        // follows SYSTEM in the categories array; its open property is commented
                        // out in the script.
                        out.write(");\r\n\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\t//open : false,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerInvoker\",  \"Start/Shutdown\", itemsMaintemenu, \"sipadmin.web.ServerInvoker@maintenance\",  ");
                        out.print("start_shutdown".equals(send));
                        out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Manage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"sipadmin.web.Manage&page=backup@maintenance\",  ");
                        out.print("software".equals(send));
                        out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"sipadmin.web.SipSettings\",  \"Settings\", itemsMaintemenu, \"sipadmin.web.SipSettings@maintenance\",  ");
                        out.print("m_settings".equals(send));
                        out.write(" );\r\n\t\t");
                    }
                }
                else
                {
                    // domain menu links carry the processed domain
                    String domain_str = null;
                    // The cast happens before the null test: a null bean passes the cast and
                    // leaves domain_str null, while a bean that is not a SipAdminBase throws
                    // ClassCastException.
                    SipAdminBase sipadmin_bean_ = (SipAdminBase) bean_;
                    if (sipadmin_bean_ != null)
                    {
                        domain_str = sipadmin_bean_.getProcessDomain();
                    }
                    String domain_url_str;
                    // With no process domain the links carry no extra parameter; otherwise
                    // &_prdomain= and the domain, encoded by NetUtil.encodeURLParam as UTF-8, are
                    // appended to the User Authentication and Domains links, while their menu ids
                    // stay without it.
                    if (domain_str == null)
                    {
                        domain_url_str = "";
                    }
                    else
                    {
                        domain_url_str = "&_prdomain=" + NetUtil.encodeURLParam(domain_str, "UTF-8");
                    }
                    // Domain login menu: User Authentication and the single-domain edit page, plus
                    // Provisioning when it is enabled.
                    out.write("\r\n\t\tvar itemsDomain = [];\r\n\t\tvar mDomain = {\r\n\t\t\tcategory_id : \"domainmenu\",\r\n\t\t\ttitle : \"Domain\",\r\n\t\t\t//\"toggleable\" : true,\r\n\t\t\t\"items\" : itemsDomain\r\n\t\t}\r\n\t\t_SIDEMENU_CATEGORIES.push( mDomain );\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList");
                    out.print(domain_url_str);
                    out.write("\",  \"User Authentication\", itemsDomain, \"sipadmin.web.SvUsersList@domainmenu\",  ");
                    out.print("sip_users".equals(send));
                    out.write(");\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.DomainEdit");
                    out.print(domain_url_str);
                    out.write("\",  \"Domains\", itemsDomain, \"sipadmin.web.DomainEdit@domainmenu\",  ");
                    out.print("sip_domain".equals(send));
                    out.write(");\r\n\t\t");
                    if (Provisioning.isEnable())
                    {
                        out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsDomain, \"sipadmin.web.ProvisioningDevices@domainmenu\", ");
                        out.print("provisioning".equals(send));
                        out.write("); \r\n\t\t");
                    }
                    out.write("\r\n\t\t");
                }
                out.write("\r\n");
                out.write("\r\n");
            }
            else
            {
                // Non-admin path: stores the domain login style and getLoginDomain();
                // _jsp_sip_advanced is not set here, so the Aliases check below sees whatever this
                // request already holds for it, null if nothing.
                request.setAttribute("_jsp_sip_menu", menu_1);
                request.setAttribute("_jsp_sip_login", "domain");
                request.setAttribute("_jsp_sip_pbx", SipAdminBase.bPbx ? "true" : "false");
                request.setAttribute("_jsp_sip_domain", sipAdminBase.getLoginDomain());
                out.write("\t\t\t   \r\n   ");
                out.write("\r\n");
                out.write("\r\n");
                out.write("\r\n");
                out.write("\r\n");
                out.write("\r\n");
                out.write("\r\n");
                out.write("\r\n");
                String send = (String) request.getAttribute("_jsp_sip_menu");
                String login = (String) request.getAttribute("_jsp_sip_login");
                String advanced = (String) request.getAttribute("_jsp_sip_advanced");
                String spbx = (String) request.getAttribute("_jsp_sip_pbx");
                String domain = (String) request.getAttribute("_jsp_sip_domain");
                Bean bean_ = Bean.getBean(request, response);
                PbxBean pb = (PbxBean) request.getAttribute("_jsp_pbx_bean");

                // non-SA PBX users do not see the SIP server, system and maintenance menus
                boolean hide_pbx1 = false;
                boolean hide_pbx2 = false;
                boolean hide_pbx3 = false;
                // pb is null unless the PBX menu code above stored a PbxBean on this request; a
                // PBX user who is not SA sets all three hide flags.
                if (pb != null && !pb.isSA(bean_))
                {
                    hide_pbx1 = true;
                    hide_pbx2 = true;
                    hide_pbx3 = true;
                }

                // The same split as in the admin path: login decides between the full SIP SERVER,
                // SYSTEM and MAINTENANCE categories and the single Domain category.
                if (false == "domain".equals(login))
                {
                    if (!hide_pbx1)
                    {
                        out.write("\r\n\t\t\tvar itemsSipserver = [];\r\n\t\t\tvar mSipServer = {\r\n\t\t\t\tcategory_id : \"sipservermenu\",\r\n\t\t\t\ttitle : \"SIP SERVER\",\r\n\t\t\t\ttoggleable : false,\r\n\t\t\t\titems : itemsSipserver\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mSipServer );\r\n\t\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.RegisterdList\",  \"Registered Clients\", itemsSipserver, \"sipadmin.web.RegisterdList@sipservermenu\",  ");
                        out.print("sip_registered".equals(send));
                        out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  ");
                        out.print("sip_sessions".equals(send));
                        out.write(");\r\n\t\r\n\t\t\t");
                        if (SipAdminBase.isUseAuthDb())
                        {
                            out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList\",  \"User Authentication\", itemsSipserver, \"sipadmin.web.SvUsersList@sipservermenu\",  ");
                            out.print("sip_users".equals(send));
                            out.write(");\r\n\t\t\t");
                        }
                        out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DialPlan\",  \"Dial Plan\", itemsSipserver, \"sipadmin.web.DialPlan@sipservermenu\",  ");
                        out.print("sip_dialplan".equals(send));
                        out.write(");\r\n\t\t\t\t\t   \r\n\t\t\t");
                        // With advanced unset on this path, a PBX hides Aliases, because
                        // "true".equals(null) is false; a SIP server still shows it.
                        if (false == "true".equals(spbx) || "true".equals(advanced))
                        {
                            out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.AliasList\",  \"Aliases\", itemsSipserver, \"sipadmin.web.AliasList@sipservermenu\",  ");
                            out.print("sip_alias".equals(send));
                            out.write(");\r\n\t\t\t");
                        }
                        out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionLogSelect\",  \"Logs\", itemsSipserver, \"sipadmin.web.SessionLogSelect@sipservermenu\",  ");
                        out.print("sip_log".equals(send));
                        out.write(");\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.PnDeviceList\",  \"Push Notification\",  itemsSipserver, \"sipadmin.web.PnDeviceList@sipservermenu\",  ");
                        out.print("sip_pn".equals(send));
                        out.write(" );\r\n\t\t\t");
                        if (false == "true".equals(spbx))
                        {
                            out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Domain\",  \"Domains\", itemsSipserver, \"sipadmin.web.Domain@sipservermenu\",  ");
                            out.print("sip_domain".equals(send));
                            out.write(" );\r\n\t\t\t");
                        }
                        out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Configuration\",  \"Configuration\", itemsSipserver, \"sipadmin.web.Configuration@sipservermenu\",  ");
                        out.print("sip_conf".equals(send));
                        out.write(");\r\n\t");
                    }
                    out.write("\r\n\t\t\r\n\t");
                    if ("true".equals(spbx))
                    {
                        if (!hide_pbx2)
                        {
                            out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxServerStatus\",  \"Status\", itemsSystemmenu, \"pbxadmin.web.PbxServerStatus@system\",  ");
                            out.print("status".equals(send));
                            out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
                            out.print("blocklist".equals(send));
                            out.write(");\r\n\t\t\t\t");
                            if (Provisioning.isEnable())
                            {
                                out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
                                out.print("provisioning".equals(send));
                                out.write("); \r\n\t\t\t    ");
                            }
                            out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
                            out.print("openflow".equals(send));
                            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxAutoSync\",  \"Redundancy\", itemsSystemmenu, \"pbxadmin.web.PbxAutoSync@system\",  ");
                            out.print("redundancy".equals(send));
                            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
                            out.print("tools".equals(send));
                            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
                            out.print("diagnostics".equals(send));
                            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
                            out.print("sysadmin".equals(send));
                            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
                            out.print("email".equals(send));
                            out.write(");\r\n\t\t\t\t\r\n\t\t");
                        }
                        out.write("\r\n\t\t");
                        if (!hide_pbx3)
                        {
                            out.write("\t\t\t\t\t\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxInvoker\", \"Start/Shutdown\", itemsMaintemenu, \"pbxadmin.web.PbxInvoker@maintenance\", ");
                            out.print("start_shutdown".equals(send));
                            out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxManage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"pbxadmin.web.PbxManage&page=backup@maintenance\",  ");
                            out.print("software".equals(send));
                            out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"pbxadmin.web.PbxSettings\",  \"Settings\", itemsMaintemenu, \"pbxadmin.web.PbxSettings@maintenance\",  ");
                            out.print("m_settings".equals(send));
                            out.write(" ); \r\n\t\t\t");
                        }
                    }
                    else
                    {
                        // SIP-server SYSTEM and MAINTENANCE categories, written exactly as in the
                        // admin path and without consulting the hide flags.
                        out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerStatus\",  \"Status\", itemsSystemmenu, \"sipadmin.web.ServerStatus@system\",  ");
                        out.print("status".equals(send));
                        out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
                        out.print("sip_blocklist".equals(send));
                        out.write(");\r\n\t\t\t\t");
                        if (Provisioning.isEnable())
                        {
                            out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
                            out.print("provisioning".equals(send));
                            out.write("); \r\n\t\t\t    ");
                        }
                        out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
                        out.print("openflow".equals(send));
                        out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SipAutoSync\",  \"Redundancy\", itemsSystemmenu, \"sipadmin.web.SipAutoSync@system\",  ");
                        out.print("redundancy".equals(send));
                        out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
                        out.print("tools".equals(send));
                        out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
                        out.print("diagnostics".equals(send));
                        out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
                        out.print("sysadmin".equals(send));
                        out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
                        out.print("email".equals(send));
                        out.write(");\r\n\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\t//open : false,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerInvoker\",  \"Start/Shutdown\", itemsMaintemenu, \"sipadmin.web.ServerInvoker@maintenance\",  ");
                        out.print("start_shutdown".equals(send));
                        out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Manage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"sipadmin.web.Manage&page=backup@maintenance\",  ");
                        out.print("software".equals(send));
                        out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"sipadmin.web.SipSettings\",  \"Settings\", itemsMaintemenu, \"sipadmin.web.SipSettings@maintenance\",  ");
                        out.print("m_settings".equals(send));
                        out.write(" );\r\n\t\t");
                    }
                }
                else
                {
                    // domain menu links carry the processed domain
                    String domain_str = null;
                    // As in the admin path, the cast precedes the null test, so a non-SipAdminBase
                    // bean throws rather than leaving domain_str null.
                    SipAdminBase sipadmin_bean_ = (SipAdminBase) bean_;
                    if (sipadmin_bean_ != null)
                    {
                        domain_str = sipadmin_bean_.getProcessDomain();
                    }
                    String domain_url_str;
                    if (domain_str == null)
                    {
                        domain_url_str = "";
                    }
                    else
                    {
                        // A null process domain leaves the Domain links bare; otherwise the
                        // encoded domain is appended as _prdomain.
                        domain_url_str = "&_prdomain=" + NetUtil.encodeURLParam(domain_str, "UTF-8");
                    }
                    out.write("\r\n\t\tvar itemsDomain = [];\r\n\t\tvar mDomain = {\r\n\t\t\tcategory_id : \"domainmenu\",\r\n\t\t\ttitle : \"Domain\",\r\n\t\t\t//\"toggleable\" : true,\r\n\t\t\t\"items\" : itemsDomain\r\n\t\t}\r\n\t\t_SIDEMENU_CATEGORIES.push( mDomain );\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList");
                    out.print(domain_url_str);
                    out.write("\",  \"User Authentication\", itemsDomain, \"sipadmin.web.SvUsersList@domainmenu\",  ");
                    out.print("sip_users".equals(send));
                    out.write(");\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.DomainEdit");
                    out.print(domain_url_str);
                    out.write("\",  \"Domains\", itemsDomain, \"sipadmin.web.DomainEdit@domainmenu\",  ");
                    out.print("sip_domain".equals(send));
                    out.write(");\r\n\t\t");
                    if (Provisioning.isEnable())
                    {
                        out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsDomain, \"sipadmin.web.ProvisioningDevices@domainmenu\", ");
                        out.print("provisioning".equals(send));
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
            out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n");
            // Registers a before-display callback that returns a Deferred, loads dijit/registry
            // into the global REGISTRY, records this page's bean name in the admin open-page
            // cookie, calls initPage, and then resolves. Because _onReadyTop waits for this
            // Deferred before unhiding the body, REGISTRY is set by the time the Upload button can
            // be clicked, so up() can use it.
            out.write("<!--\r\naddOnBeforeDisplay(\r\n\tfunction( DojoDeferred ){\r\n\t\tvar defe = new DojoDeferred();\r\n\t\tREGISTRY = null;\r\n\t\trequire(\r\n\t\t\t[\"dijit/registry\"],\r\n\t\t\tfunction( Registry ){\r\n\t\t\t\tREGISTRY = Registry;\r\n\t\t\t\tsetSaOpenPage( '");
            // The bean name is the AliasImport bean's getBeanName() value, placed between single
            // quotes in the script.
            out.print(bean.getBeanName());
            // up() refuses to submit when no file is chosen, and asks for confirmation only when
            // the initdelete checkbox is checked; cancelling that confirmation leaves the form
            // unsent.
            out.write("' );\r\n\t\t\t\tinitPage();\r\n\t\t\t\tdefe.resolve();\r\n\t\t\t}\r\n\t\t);\r\n\t\treturn defe;\r\n\t}\r\n);\r\n\t\r\n\r\nfunction up( ){\r\n\tif( document.f.uploadfile.value == \"\" ){\r\n\t\talert( 'Select a CSV file.' );\r\n\t\treturn;\r\n\t}\r\n\tif( REGISTRY.byId(\"initdelete\").get(\"checked\") == true ){\r\n\t\tif( confirm( \"Are your sure you want to delete all existing records?\" ) ){\r\n\t\t\tsubmitForm( document.f );\r\n\t\t}\r\n\t}else{\r\n\t\tsubmitForm( document.f );\r\n\t}\r\n}\r\n\r\n\r\n//-->\r\n");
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
            // A fourth fetch of the request's bean, cast again to SipAdminBase. menu, the first
            // level, chooses which tab set is written; submenu, the second level, goes to
            // setTabMenu to mark the active tab.
            SipAdminBase sipAdminBase2 = (SipAdminBase) Bean.getBean(request, response);
            String menu = sipAdminBase2.getMenu(1);
            String submenu = sipAdminBase2.getMenu(2);

            out.write("\r\n");
            // tabMenuData starts as an empty array, so a menu key with no matching branch below,
            // or a branch that writes nothing, hands setTabMenu an empty list.
            out.write("<script type=\"text/javascript\">\r\n\tvar tabMenuData = [];\r\n");
            out.write("</script>\r\n");
            // Each branch replaces tabMenuData with an array holding one array of tab objects,
            // each tab carrying a display name, an id and the bean query string to open.
            if ("status".equals(menu))
            {
                // On a SIP server the status tabs are SIP Server and System; a PBX puts PBX and
                // Media Server in front of those two.
                if (!SipAdminBase.bPbx)
                {
                    out.write("\r\n\t");
                    out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"SIP Server\",id:\"serverstatus\",bean:\"sipadmin.web.ServerStatus\"},\r\n        \t{name:\"System\",id:\"system_status\",bean:\"sipadmin.web.SystemStatus\"}\r\n\t\t]];\r\n\t");
                    out.write("</script>\r\n");
                }
                else
                {
                    out.write("\r\n\t");
                    out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n            \t{name:\"PBX\",id:\"pbx_status\",bean:\"pbxadmin.web.PbxServerStatus\"},\r\n            \t{name:\"Media Server\",id:\"ms_status\",bean:\"pbxadmin.web.PbxServerStatus&page=ms\"},\r\n            \t{name:\"SIP Server\",id:\"serverstatus\",bean:\"sipadmin.web.ServerStatus\"},\r\n            \t{name:\"System\",id:\"system_status\",bean:\"sipadmin.web.SystemStatus\"}\r\n\t\t]];\r\n\t");
                    out.write("</script>\r\n");
                }
            }
            else if ("sip_registered".equals(menu))
            {
                // Manual Register is offered only when the current user's config has
                // sipadmin.reg.manual set exactly to "true"; missing properties or any other value
                // leave tabMenuData empty.
                Properties s_properties = SipAdminBase.getCurrentUserConfigProperties();
                String show_manual_register = null;
                if (s_properties != null)
                {
                    show_manual_register = s_properties.getProperty("sipadmin.reg.manual");
                }
                if ("true".equals(show_manual_register))
                {
                    out.write("\r\n\t");
                    out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Registered Clients\",id:\"list\",bean:\"sipadmin.web.RegisterdList\"},\r\n\t\t\t{name:\"Manual Register\",id:\"new\",bean:\"sipadmin.web.RegisterNew\"}\r\n\t\t]];\r\n\t");
                    out.write("</script>\r\n");
                }
            }
            else if ("sip_dialplan".equals(menu))
            {
                out.write("\r\n\t");
                // Dial plan tabs: rules, preliminary rules through type=1, history, and
                // import/export.
                out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Rules\",id:\"dialplan\",bean:\"sipadmin.web.DialPlan\"},\r\n\t\t\t{name:\"Preliminary\",id:\"pre_dialplan\",bean:\"sipadmin.web.DialPlan&type=1\"},\r\n\t\t\t{name:\"History\",id:\"dialplan_history\",bean:\"sipadmin.web.DialPlanHistory\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.DialPlanImport\"}\r\n\t\t]];\r\n\t");
                out.write("</script>\r\n\r\n");
            }
            else if ("sip_alias".equals(menu))
            {
                out.write("\r\n\t");
                // The alias tab set, in which this page is the Import/Export tab under the bean
                // sipadmin.web.AliasImport.
                out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Aliases\",id:\"alias\",bean:\"sipadmin.web.AliasList\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.AliasImport\"}\r\n\t\t]];\r\n\t");
                out.write("</script>\r\n");
            }
            else if ("sip_users".equals(menu))
            {
                out.write("\r\n\t");
                out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"User Authentication\",id:\"users\",bean:\"sipadmin.web.SvUsersList\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.SvUsersImport\"}\r\n\t\t]];\r\n\t");
                out.write("</script>\r\n");
            }
            else if ("sip_conf".equals(menu))
            {
                out.write("\r\n\t");
                out.write("<script type=\"text/javascript\">\r\n\t\t");
                // 1 until the first tab is written, then 0 so later tabs get a leading comma
                int n = 1;
                out.write("\r\n\t\tvar tabMenuData = [[\r\n\t\t\t");
                // One tab per configuration page, with ids conf0, conf1 and so on and the index as
                // submenu. Example: with getConfCount() of 2 and advanced enabled, the script gets
                // the conf0 tab, then the conf1 tab, then the conf_ex tab, each after the first
                // preceded by a comma.
                for (int i = 0; i < Configuration.getConfCount(); i++)
                {
                    // n is 1 only before the first tab is written, so the first tab gets no comma
                    // and the later ones do; with no configuration pages, the Advanced tab becomes
                    // the first and also gets no comma.
                    if (n == 1)
                    {
                        n = 0;
                    }
                    else
                    {
                        out.print(",");
                    }
                    out.write("\r\n\t\t\t\t{name:\"");
                    out.print(Configuration.ptitle[i]);
                    out.write("\",id:\"");
                    out.print("conf" + i);
                    out.write("\",bean:\"sipadmin.web.Configuration&submenu=");
                    out.print(i);
                    out.write("\"}\r\n\t\t\t");
                }
                out.write("\r\n\t\t\t");
                // The Advanced tab is added only when SipAdminBase.isEnabledAdvanced() is true,
                // using the same comma rule.
                if (SipAdminBase.isEnabledAdvanced())
                {
                    if (n == 1)
                    {
                        n = 0;
                    }
                    else
                    {
                        out.print(",");
                    }
                    out.write("\r\n\t\t\t\t{name:\"Advanced\",id:\"conf_ex\",bean:\"sipadmin.web.ExConfig\"}\r\n\t\t\t");
                }
                out.write("\r\n\t\t]];\r\n\t");
                out.write("</script>\r\n\r\n");
            }
            else if ("redundancy".equals(menu))
            {
                out.write("\r\n\t");
                out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t");
                // Only the Auto Sync tab differs between PBX and SIP; in both cases the comma
                // after it is followed by the Mirroring and Heartbeat tabs.
                if (SipAdminBase.bPbx)
                {
                    out.write("\r\n\t\t\t\t{name:\"Auto Sync\",id:\"autosync\",bean:\"pbxadmin.web.PbxAutoSync\"},\r\n\t\t\t");
                }
                else
                {
                    out.write("\r\n\t\t\t\t{name:\"Auto Sync\",id:\"sip_autosync\",bean:\"sipadmin.web.SipAutoSync\"},\r\n\t\t\t");
                }
                out.write("\r\n\t\t\t{name:\"Mirroring\",id:\"sip_mirroring\",bean:\"sipadmin.web.Redundancy\"},\r\n\t\t\t{name:\"Heartbeat\",id:\"sip_heartbeat\",bean:\"sipadmin.web.Heartbeat\"}\r\n\t\t]];\r\n\t");
                out.write("</script>\r\n\t");
            }
            else if ("sip_log".equals(menu))
            {
                out.write("\r\n\t");
                // Log tabs: session, error, blocked and push-notification log selection pages.
                out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Session logs\",id:\"sip_sessionlogselect\",bean:\"sipadmin.web.SessionLogSelect\"},\r\n\t\t\t{name:\"Error logs\",id:\"sip_errorlogselect\",bean:\"sipadmin.web.ErrorLogSelect\"},\r\n\t\t\t{name:\"Blocked logs\",id:\"sip_blockedlogselect\",bean:\"sipadmin.web.BlockedLogSelect\"},\r\n\t\t\t{name:\"Push Notification logs\",id:\"sip_pnlogselect\",bean:\"sipadmin.web.PnLogSelect\"}\r\n\t\t]];\r\n\t");
                out.write("</script>\r\n\r\n");
            }
            else if ("sip_blocklist".equals(menu))
            {
                out.write("\r\n\t");
                // Block-list tabs for IP addresses, user names, filtering policy and settings,
                // shown when the menu key is sip_blocklist.
                out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Blocked IP Address\",id:\"sip_blocklistIpaddress\",bean:\"sipadmin.web.BlocklistIpaddress\"},\r\n\t\t\t{name:\"Blocked User Name\",id:\"sip_blocklistUsername\",bean:\"sipadmin.web.BlocklistUsername\"},\r\n\t\t\t{name:\"Filtering Policy\",id:\"sip_blocklistFilteringpolicyList\",bean:\"sipadmin.web.BlocklistFilteringpolicyList\"},\r\n\t\t\t{name:\"Settings\",id:\"sip_blocklistsettings\",bean:\"sipadmin.web.BlocklistSettings\"}\r\n\t\t]];\r\n\t");
                out.write("</script>\r\n");
            }
            else if ("provisioning".equals(menu))
            {
                out.write("\r\n\t");
                // Provisioning has seven fixed tabs with no conditions.
                out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Devices\",id:\"devices\",bean:\"sipadmin.web.ProvisioningDevices\"},\r\n\t\t\t{name:\"Import/Export\",id:\"csv\",bean:\"sipadmin.web.ProvisioningCsv\"},\r\n\t\t\t{name:\"Model\",id:\"model\",bean:\"sipadmin.web.ProvisioningModel\"},\r\n\t\t\t{name:\"Log\",id:\"log\",bean:\"sipadmin.web.ProvisioningLog\"},\r\n\t\t\t{name:\"Pending\",id:\"pending\",bean:\"sipadmin.web.ProvisioningPending\"},\r\n\t\t\t{name:\"Start/Stop\",id:\"startstop\",bean:\"sipadmin.web.ProvisioningStartStop\"},\r\n\t\t\t{name:\"Test\",id:\"test\",bean:\"sipadmin.web.ProvisioningTest\"}\r\n\t\t]];\r\n\t");
                out.write("</script>\r\n");
            }
            else if ("sip_pn".equals(menu))
            {
                out.write("\r\n\t");
                out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t{name:\"Devices\",id:\"sip_pndevice\",bean:\"sipadmin.web.PnDeviceList\"},\r\n\t\t\t{name:\"Application\",id:\"sip_application\",bean:\"sipadmin.web.PnApplicationList\"},\r\n\t\t\t{name:\"Settings\",id:\"sip_settings\",bean:\"sipadmin.web.PnSettings\"}\r\n\t\t]];\r\n\t");
                out.write("</script>\r\n");
            }
            else if ("email".equals(menu))
            {
                out.write("\r\n\t");
                out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t{name:\"Email History\",id:\"email_history\",bean:\"sipadmin.web.EmailHistory\"},\r\n\t\t\t{name:\"Send\",id:\"email_send\",bean:\"sipadmin.web.EmailSend\"},\r\n\t\t\t{name:\"Settings\",id:\"email_settings\",bean:\"sipadmin.web.EmailSettings\"}\r\n\t\t]];\r\n\t");
                out.write("</script>\r\n");
            }
            else if ("openflow".equals(menu))
            {
                out.write("\r\n");
                out.write("<script type=\"text/javascript\">\r\n\ttabMenuData = [[\r\n       \t\t{name:\"OpenFlow Settings\",id:\"openflow_settings\",bean:\"sipadmin.web.OpenFlowSettings\"},\r\n       \t\t{name:\"OpenFlow Diagnostics\",id:\"openflow_tools\",bean:\"sipadmin.web.OpenFlowTools\"}\r\n\t]];\r\n");
                out.write("</script>\r\n");
            }
            else if ("software".equals(menu))
            {
                // PBX software tabs start with Back Up and Restore; each optional tab below
                // carries its own leading comma, so any subset can follow Restore. Example: a
                // multi-tenant, multi-PBX install without a remote.support value gets Back Up,
                // Restore and Report, plus Activate License unless isSaxaSmall() is true.
                if (SipAdminBase.bPbx)
                {
                    out.write("\r\n\t\t\t");
                    out.write("<script type=\"text/javascript\">\r\n\t\t\t\ttabMenuData = [[\r\n\t\t\t\t\t{name:\"Back Up\",id:\"pbx_backup\",bean:\"pbxadmin.web.PbxManage&page=backup\"},\r\n\t\t\t\t\t{name:\"Restore\",id:\"pbx_restore\",bean:\"pbxadmin.web.PbxManage&page=restore\"}\r\n\t\t\t\t\t");
                    if (SipAdminBase.pbxBean.isMT())
                    {
                        out.write("\r\n\t\t\t\t\t\t,{name:\"Report\",id:\"pbx_report\",bean:\"pbxadmin.web.PbxTenantReport\"}\r\n\t\t\t\t\t");
                    }
                    out.write("\r\n\t\t\t\t\t");
                    if (!SipAdminBase.pbxBean.isPbxMultiPbx())
                    {
                        out.write("\r\n\t\t\t\t\t\t,{name:\"Software Update\",id:\"pbx_update\",bean:\"pbxadmin.web.PbxUpdate\"}\r\n\t\t\t\t\t");
                    }
                    out.write("\r\n\t\t\t\t\t");
                    if (!SipAdminBase.pbxBean.isSaxaSmall())
                    {
                        out.write("\r\n\t\t\t\t\t\t,{name:\"Activate License\",id:\"pbx_reactivate\",bean:\"pbxadmin.web.PbxReactivate\"}\r\n\t\t\t\t\t");
                    }
                    out.write("\r\n\t\t\t\t\t");
                    // Remote Support needs a remote.support value of at least three characters; an
                    // absent property defaults to "" and so hides the tab.
                    if (SipAdminBase.pbxBean.getPbxProp().getProperty("remote.support", "").length() >= 3)
                    {
                        out.write("\r\n\t\t\t\t\t\t,{name:\"Remote Support\",id:\"pbx_support\",bean:\"pbxadmin.web.PbxSupport\"}\r\n\t\t\t\t\t");
                    }
                    out.write("\r\n\t\t\t\t]];\r\n\t\t\t");
                    out.write("</script>\r\n\t\t");
                }
                else
                {
                    out.write("\r\n\t\t");
                    out.write("<script type=\"text/javascript\">\r\n\t\t\ttabMenuData = [[\r\n\t\t\t\t{name:\"Back up\",id:\"sip_backup\",bean:\"sipadmin.web.Manage&page=backup\"},\r\n\t\t\t\t{name:\"Restore\",id:\"sip_restore\",bean:\"sipadmin.web.Manage&page=restore\"},\r\n\t\t\t\t{name:\"Update Software\",id:\"update\",bean:\"sipadmin.web.Update\"},\r\n\t\t\t\t{name:\"Activate License\",id:\"sip_reactivate\",bean:\"sipadmin.web.Reactivate\"}\r\n\t\t\t\t");
                    // On a SIP server the remote.support value comes from the current user's
                    // config properties; when those are null, remote_support stays null and the
                    // tab is skipped.
                    Properties s_properties = SipAdminBase.getCurrentUserConfigProperties();
                    String remote_support = null;
                    if (s_properties != null)
                    {
                        remote_support = s_properties.getProperty("remote.support", "");
                    }
                    if (remote_support != null && remote_support.length() >= 3)
                    {
                        out.write("\r\n\t\t\t\t\t,{name:\"Remote Support\",id:\"sip_support\",bean:\"sipadmin.web.Support\"}\r\n\t\t\t\t");
                    }
                    out.write("\r\n\t\t\t]];\r\n\t\t");
                    out.write("</script>\r\n\t");
                }
            }

            out.write("\r\n");
            out.write("<script type=\"text/javascript\">\r\n");
            // Hands the tab data and the submenu key to the admin frame in the parent window, so
            // the page expects to be loaded inside that frame. A null submenu is printed by the
            // writer as the text null.
            out.write("window.parent._FRAME_PAGE.getAdminFrame().setTabMenu( tabMenuData, \"");
            out.print(submenu);
            // initPage is empty here; the before-display callback calls it, which works because
            // that callback runs after the whole page has loaded.
            out.write("\" );\r\n\r\nfunction initPage(){\r\n\r\n}\r\n\r\n");
            out.write("</script>\r\n");
            out.write("\r\n");
            out.write("<h1 class=\"title section_indent_l\" >Import/Export");
            out.write("</h1>\r\n");
            out.write("<div class=\"section_separator_l\">");
            out.write("</div>\r\n");
            out.write("<table class=\"t_content section_indent_l content_space\" >");
            out.write("<tbody>");
            out.write("<tr>");
            out.write("<td>\r\n");
            out.write("<div class=\"space_a\">");
            out.write("</div>\r\n");
            // A non-empty bean message is shown above the forms, escaped with HtmlUtil.escape
            // because it goes into HTML element content.
            if (bean.message.length() > 0)
            {
                out.write("\r\n\t");
                out.write("<div class=\"message\" >");
                out.print(HtmlUtil.escape(bean.message));
                out.write("</div>\r\n");
            }
            out.write("\t\t\t\t\r\n");
            // When AliasImport reports a changed database and the server is not active, the import
            // and export forms are replaced by a notice placed between two spacer tables.
            if (AliasImport.bChangedDb && !AliasImport.isServerActive())
            {
                out.write("\r\n\r\n\t\t");
                out.write("<div>\r\n\t\t");
                out.write("<table>");
                out.write("<tbody>\r\n\t\t");
                out.write("<tr>");
                out.write("<td style=\"height:90px;\">&nbsp;");
                out.write("</td>");
                out.write("</tr>\r\n\t\t");
                out.write("</tbody>");
                out.write("</table>\r\n\t\t");
                out.write("</div>\r\n\t\t");
                out.write("<div style=\"text-align:center;\">\r\n\t\t\tDatabase settings have changed. Please start the SIP Server before continuing.\r\n\t\t");
                out.write("</div>\r\n\t\t");
                out.write("<div>\r\n\t\t");
                out.write("<table>");
                out.write("<tbody>\r\n\t\t");
                out.write("<tr>");
                out.write("<td style=\"height:90px;\">&nbsp;");
                out.write("</td>");
                out.write("</tr>\r\n\t\t");
                out.write("</tbody>");
                out.write("</table>\r\n\t\t");
                out.write("</div>\r\n\t\t\r\n");
            }
            else
            {
                out.write("\r\n\t\t\t\t\t");
                // Upload form: posted as multipart to gate with bean=sipadmin.web.AliasImport,
                // carrying the two checkboxes and the file field; up() submits it through
                // submitForm, which goes through _CONTENT_PAGE.
                out.write("<form name=f action=\"gate\" method=POST enctype=\"multipart/form-data\" >\r\n\t\t\t\t\t");
                out.write("<input type=hidden name=bean value=sipadmin.web.AliasImport >\r\n\t\t\t\t\t");
                out.write("<h3>Import Alias");
                out.write("</h3>\r\n\t\t\t\t\t");
                out.write("<p>");
                // The explanatory paragraph text comes from AliasImport.STR_COMMENT.
                out.print(AliasImport.STR_COMMENT);
                out.write("</p>\r\n\t\t\t\t\t");
                out.write("<div class=\"space_b\">");
                out.write("</div>\r\n\t\t\t\t\t");
                out.write("<div>");
                // The checkbox states are taken from the bean, so the form shows the overwrite and
                // initdelete choices the bean currently holds.
                out.write("<input data-dojo-type=\"dijit/form/CheckBox\" type=checkbox class=chk name=\"overwrite\" ");
                out.print(bean.overwrite ? "checked" : "");
                out.write(" > Overwrite existing records.");
                out.write("</div>\r\n\t\t\t\t\t");
                out.write("<div>");
                // The id initdelete is what up() looks up through REGISTRY.byId to decide whether
                // to ask for confirmation.
                out.write("<input data-dojo-type=\"dijit/form/CheckBox\" type=checkbox class=chk id=\"initdelete\" name=\"initdelete\" ");
                out.print(bean.initdelete ? "checked" : "");
                out.write(" > Delete all existing records.");
                out.write("</div>\r\n\t\t\t\t\t");
                out.write("<div>");
                out.write("<input type=file name=uploadfile class=\"file_m\" >\r\n\t\t\t\t\t");
                // Without the advanced edition the Upload button shows an alert and never calls
                // up(), so the form cannot be submitted from this button.
                if (AliasImport.isAdvanced())
                {
                    out.write("\r\n\t\t\t\t\t\t");
                    out.write("<div class=\"vivid\">");
                    out.write("<button data-dojo-type=\"dijit/form/Button\"  type=\"button\" class=\"button_s\" onclick=\"up()\" >Upload");
                    out.write("</button>");
                    out.write("</div>\r\n\t\t\t\t\t");
                }
                else
                {
                    out.write("\r\n\t\t\t\t\t\t");
                    out.write("<div class=\"vivid\">");
                    out.write("<button data-dojo-type=\"dijit/form/Button\" type=\"button\" class=\"button_s\" onclick=\"alert('This feature is only available in Advanced Edition.');return false;\" >Upload");
                    out.write("</button>");
                    out.write("</div>\r\n\t\t\t\t\t");
                }
                out.write("\r\n\t\t\t\t\t");
                out.write("</div>\r\n\t\t\t\t\t");
                out.write("</form>\r\n\t\t\t\t\t\r\n\t\t\t\t\t");
                out.write("<h3>Export Alias");
                out.write("</h3>\r\n\t\t\t\t\t");
                // Export posts to the alias list bean with operation=export rather than to
                // AliasImport; the button sends it through submitForm.
                out.write("<form name=fexport action=\"gate\" method=POST enctype=\"multipart/form-data\" style=\"margin:0px;\" >\r\n\t\t\t\t\t\t");
                out.write("<input type=\"hidden\" name=\"bean\" value=\"sipadmin.web.AliasList\" />\r\n\t\t\t\t\t\t");
                out.write("<input type=\"hidden\" name=\"operation\" value=\"export\" />\r\n\t\t\t\t\t\t");
                out.write("<button data-dojo-type=\"dijit/form/Button\" type=\"button\" class=\"button_s\" onclick=\"javascript:submitForm( document.fexport );\">Export");
                out.write("</button>\r\n\t\t\t\t\t");
                out.write("</form>\t\t\t\t\t\r\n");
            }

            out.write("\r\n");
            // Form fpost posts to gate with bean AliasImport and an operation field that starts
            // empty.
            out.write("<form name=fpost action=\"gate\" method=POST >\r\n");
            out.write("<input type=hidden name=operation value=\"\" >\r\n");
            out.write("<input type=hidden name=bean value=\"sipadmin.web.AliasImport\" >\r\n");
            out.write("</form>\r\n");
            out.write("</td>");
            out.write("</tr>");
            out.write("</tbody>");
            out.write("</table>\r\n");
            out.write("</body>\r\n");
            out.write("</html>\r\n\r\n");
        }
        catch (Throwable t)
        {
            // Output still in the buffer is dropped so error handling starts from an empty buffer;
            // a zero buffer size means nothing is held back and there is nothing to clear.
            if (_jspx_out != null && _jspx_out.getBufferSize() != 0)
            {
                _jspx_out.clearBuffer();
            }
            if (pageContext != null)
            {
                // Passes the Throwable to the page context's error handling; this runs only when
                // setup got far enough to create the page context.
                pageContext.handlePageException(t);
            }
        }
        finally
        {
            // Runs after success and failure alike; the null check covers a failure inside
            // getDefaultFactory, and releasePageContext receives whatever pageContext holds, null
            // included when getPageContext itself failed.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
