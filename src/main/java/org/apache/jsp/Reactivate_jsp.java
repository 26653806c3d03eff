/*
 * Renders the license activation page of the SIP/PBX administration tool as one HTML document,
 * written straight to the response in a single pass of _jspService. The pass looks up the
 * request's bean several times through Bean.getBean and reads static settings from SipAdminBase
 * and, in PBX mode, from a PbxBean. It turns these values into JavaScript globals (variables,
 * messages, _SIDEMENU_CATEGORIES, tabMenuData) that the client scripts use. Each menu section
 * reads its inputs from request attributes, so those attributes must be set just before the
 * section runs. In the browser the body stays hidden until Dojo has parsed the page, _onReadyTop
 * has built a SipContentPage, and every deferred from the before-display callbacks has resolved.
 */
package org.apache.jsp;

import com.galvetix.admintool.skin.SkinInfo;
import com.galvetix.sipadmin.PbxBean;
import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.sipadmin.web.Provisioning;
import com.galvetix.util.HtmlUtil;
import com.galvetix.util.NetUtil;
import com.galvetix.web.Bean;

import java.util.Properties;

import javax.servlet.jsp.JspFactory;

/**
 * 
 *  Activate License screen class
 * 
 */
public class Reactivate_jsp extends org.apache.jasper.runtime.HttpJspBase {

    /**
     * Paths of the page fragments whose content _jspService writes inline. getIncludes returns
     * this list object itself, so a caller sees any change made to it. The static block fills it
     * once at class load, and nothing in this class changes it afterwards.
     */
    private static java.util.Vector _jspx_includes;

    static {
        // The initial capacity of 9 matches the nine add calls below, but a Vector grows past its
        // capacity on its own, so adding entries needs no change here. Entries keep their
        // insertion order, and a path added twice stays as two separate elements.
        _jspx_includes = new java.util.Vector(9);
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
     * Returns the shared static Vector, not a copy. The List return type works because Vector
     * implements List.
     */
    public java.util.List getIncludes() {
        return _jspx_includes;
    }

    /**
     * Writes the whole page for one request in one pass, and the order matters. The first head
     * script defines the JS globals and helper functions that the later sidemenu script, tab
     * script and body markup call. Each bean-dependent value is printed at the exact spot in the
     * text where the browser expects it. Any Throwable thrown anywhere in the try block ends up in
     * the catch block at the end.
     */
    public void _jspService(javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response) throws java.io.IOException, javax.servlet.ServletException {

        // These are declared before the try so the catch and finally blocks can still reach them
        // when setup fails part-way. The cleanup code checks the factory, the writer and the page
        // context for null before using them.
        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        javax.servlet.http.HttpSession session = null;
        javax.servlet.ServletContext application = null;
        javax.servlet.ServletConfig config = null;
        javax.servlet.jsp.JspWriter out = null;
        Object page = this;
        javax.servlet.jsp.JspWriter _jspx_out = null;

        try {
            _jspxFactory = javax.servlet.jsp.JspFactory.getDefaultFactory();
            // Set first, before any page text exists, so the declared charset covers everything
            // written afterwards.
            response.setContentType("text/html;charset=UTF8");
            // The arguments are this servlet, no error page URL, session participation on, an
            // 8192-character output buffer and autoflush on. With autoflush, anything past the
            // first 8192 buffered characters is sent to the client as the buffer fills. That
            // limits how much of the page the catch block can still discard.
            pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            // Saved so the catch block can get back to the page's own writer.
            _jspx_out = out;

            // The page starts with an HTML5 doctype. The blank writes that follow only add
            // whitespace before the html tag.
            out.write("<!DOCTYPE html>\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            // The request's bean is cast to Reactivate here and to SipAdminBase several times
            // below, so it must be compatible with both casts. A bean of another type throws
            // ClassCastException, which goes to the catch block before the html tag is written.
            // Later this reference is only used for its bean name in the license script.
            com.galvetix.sipadmin.web.Reactivate _jspx_arpBean = (com.galvetix.sipadmin.web.Reactivate) com.galvetix.web.Bean.getBean(request, response);
            // Calls the static configuration count and discards the result. The same call bounds
            // the tab loop of the sip_conf menu near the end.
            com.galvetix.sipadmin.web.Configuration.getConfCount();
            out.write("\r\n\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            // Second lookup of the request's bean, this time as SipAdminBase. It supplies the
            // cookie suffix, window name, user, process domain and bean name written into the
            // first head script.
            com.galvetix.sipadmin.SipAdminBase _jspx_arpSipBean = (com.galvetix.sipadmin.SipAdminBase) com.galvetix.web.Bean.getBean(request, response);
            String _jspx_cookieSuffix = _jspx_arpSipBean.getCookieSuffix();

            out.write("\r\n");
            out.write("<html>\r\n");
            out.write("<head>\r\n\t");
            out.write("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />\r\n\t");
            out.write("<meta http-equiv=\"pragma\" content=\"no-cache\" />\r\n\t");
            out.write("<meta http-equiv=\"Cache-Control\" content=\"no-store,no-cache\" />\r\n\t");
            out.write("<meta http-equiv=\"Expires\" content=\"Thu, 01 Dec 1994 16:00:00 GMT\" /> \r\n\t");

            out.write("<title>");
            // The static PN value opens the window title. For a PN of X, the title reads "X
            // Administration tool".
            out.print(com.galvetix.sipadmin.SipAdminBase.PN);
            out.write(" Administration tool");
            out.write("</title>\r\n\t");

            out.write("<link rel=\"stylesheet\" type=\"text/css\" href=\"");

            out.write("common/js/dojo/dijit/themes/galvetix/galvetix.css");
            // rev_param is appended directly after the file name with nothing in between, so any
            // query separator must be part of the value itself. The same suffix goes on the other
            // static resource URLs below.
            out.print(com.galvetix.sipadmin.SipAdminBase.rev_param);
            out.write("\"/>\r\n\t\t");
            // Hides the whole body until _showDocumentBody sets document.body.style.display to
            // block. Because of this, unparsed widget markup is never visible. If the client
            // scripts stop before that point, the page stays blank.
            out.write("<style type=\"text/css\">\r\n\t\t\tbody.galvetix {\r\n\t\t\t\tdisplay:none;\r\n\t\t\t}\r\n\t\t");
            out.write("</style>\t\r\n\t");
            out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n\t");
            out.write("<!--\r\n\t\tCACHE_BUST = ");
            // A null cache-bust value becomes the JS literal false, and any other value becomes a
            // single-quoted string after escapeDq. For example, a value of abc gives CACHE_BUST =
            // 'abc';. CACHE_BUST then feeds both dojoConfig.cacheBust and variables.cacheBust.
            out.print(com.galvetix.sipadmin.SipAdminBase.getCacheBust() == null ? "false" : "'" + HtmlUtil.escapeDq(com.galvetix.sipadmin.SipAdminBase.getCacheBust()) + "'");
            // dojoConfig must exist before the loader script below runs, because the loader reads
            // it at start-up. It sets baseUrl common/js/, asynchronous module loading, and
            // parseOnLoad false, since the page calls the parser itself later. It also lists
            // package locations relative to baseUrl.
            out.write(";\r\n\t\tdojoConfig = {\r\n\t\t\tbaseUrl:\"");
            out.write("common/js/");
            out.write("\",\r\n\t\t\tasync: true,\r\n\t\t\tisDebug: false,\r\n\t\t\tparseOnLoad: false,\r\n\t\t\ttlmSiblingOfDojo:false,\r\n\t\t\tcacheBust: CACHE_BUST,\t\t\t\r\n\t\t\tpackages:[\r\n\t\t\t\t{ name: \"dojo\", location: \"");
            out.write("dojo/dojo");
            out.write("\" },\r\n\t\t\t\t{ name: \"dijit\", location: \"");
            out.write("dojo/dijit");
            out.write("\" },\r\n\t\t\t\t{ name: \"dojox\", location: \"");
            out.write("dojo/dojox");
            out.write("\" },\r\n\t\t\t\t{ name: \"util\", location: \"");
            out.write("dojo/util");
            out.write("\" },\r\n\t\t\t\t{ name: \"galvetix\", location: \"");
            out.write("dojo/galvetix");
            out.write("\" }\r\n\t\t\t]\r\n\t\t\t};\r\n\t\tvar _cookie_suffix = \"");

            // _cookie_suffix is read by setSaOpenPage, setDomainOpenPage and setUserOpenPage,
            // which append it to their cookie names. Different suffixes therefore give separate
            // cookies.
            out.print(_jspx_arpSipBean.getCookieSuffix());

            out.write("\";\r\n\t//-->\r\n\t");
            out.write("</script>\r\n\t");

            out.write("<script src='");

            out.write("common/js/dojo/dojo/dojo");
            // The dojoExt() value sits between dojo and .js, so it decides which loader file the
            // browser fetches.
            out.print(com.galvetix.sipadmin.SipAdminBase.dojoExt());
            out.write(".js");
            out.write("'></script>\r\n\r\n\t");

            out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"");

            out.write("common/css/general.css");
            out.print(com.galvetix.sipadmin.SipAdminBase.rev_param);
            out.write("\" />\r\n\t");

            out.write("<link rel=\"shortcut icon\" href=\"");

            out.write("common/images/sip/favicon.ico");
            out.print(com.galvetix.sipadmin.SipAdminBase.rev_param);
            out.write("\" />\r\n\t\r\n");
            out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n");
            // Opens the script that defines the page-wide globals and _onReadyTop. The function's
            // body is finished by the text written over the following statements, so the Java
            // branches below decide which JS lines end up inside it. Setting scrollOnFocus to
            // false on the _FormWidget prototype stops every form widget from scrolling into view
            // on focus. _SIDEMENU_CATEGORIES starts empty and is filled by the sidemenu script
            // later in the head. addOnBeforeDisplay collects callbacks that _onReadyTop runs
            // before the body is shown.
            out.write("<!--\r\n\t\trequire(\r\n\t\t\t[\"dijit/form/_FormWidget\"],\r\n\t\t\tfunction( _FormWidget ){\r\n\t\t           \t\t_FormWidget.prototype.scrollOnFocus = false;\r\n\t\t\t}\r\n\t\t);\r\n\r\n\t\t_SIDEMENU_CATEGORIES = [];\r\n\t\t\r\n\t\t_CONTENT_PAGE = null;\r\n\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS = [];\r\n\t\tfunction addOnBeforeDisplay( func ){\r\n\t\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS.push(func);\r\n\t\t}\r\n\r\n\t\tfunction _onReadyTop(SipContentPage, DojoDeferred ){\r\n\t\t\tvar _wn;\r\n\t\t\t");

            // A null window name parameter is written as the JS literal null, and anything else as
            // a double-quoted string through escapeDq. Every optional string in this script
            // follows the same null-or-quoted pattern. For example, a user of bob gives var user =
            // "bob";.
            java.lang.String windowNameParam = _jspx_arpSipBean.getWindowNameParam();
            if (windowNameParam == null) {
                out.write("\r\n\t\t\t\t_wn = null;\r\n\t\t\t");
            } else {
                out.write("\r\n\t\t\t\t_wn = \"");
                out.print(HtmlUtil.escapeDq(windowNameParam));
                out.write("\";\r\n\t\t\t");
            }
            java.lang.String user;
            user = (_jspx_arpSipBean.getUser());
            out.write("\r\n\t\t\tvar user = ");
            out.print(user == null ? "null" : "\"" + HtmlUtil.escapeDq(user) + "\"");
            out.write(";\r\n\r\n");
            out.write("\r\n\t\t\tvar messages = {};\r\n\t\t\t\r\n\t\t\t");
            java.lang.String processDomain;
            processDomain = (_jspx_arpSipBean.getProcessDomain());
            out.write("\r\n\t\t\tvar processDomain = ");
            out.print(processDomain == null ? "null" : "\"" + HtmlUtil.escapeDq(processDomain) + "\"");
            out.write(";\r\n\t\t\t\r\n");
            out.write("\r\n");
            out.write("\r\n");
            // variables is the single configuration map passed to new SipContentPage(variables).
            // The blocks below add keys to it with bracket syntax. Every key must be written
            // before the constructor line that follows the PBX section, or SipContentPage will not
            // see it.
            out.write("\r\n\t\t\tvar variables = {\r\n\t\t\t\twindow__ : window,\r\n\t\t\t\t_wn : _wn,\r\n\t\t\t\tbeanname : \"");
            out.print(HtmlUtil.escapeDq(_jspx_arpSipBean.getBeanName()));
            out.write("\",\r\n\t\t\t\tuser : user,\r\n\t\t\t\tcategories: _SIDEMENU_CATEGORIES,\r\n\t\t\t\tprocessDomain: processDomain,\r\n\t\t\t\tcacheBust : CACHE_BUST,\r\n\t\t\t\tmessages : messages,\r\n\t\t\t\tisGalvetix : ");
            out.print(com.galvetix.sipadmin.SipAdminBase.isGalvetix());
            out.write(",\r\n\t\t\t\tWST : ");
            out.print(com.galvetix.sipadmin.SipAdminBase.WST == null ? "null" : "\"" + HtmlUtil.escapeDq(com.galvetix.sipadmin.SipAdminBase.WST) + "\"");
            out.write("\r\n\t\t\t};\r\n\t\t\t");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n\r\n");
            // Third lookup of the same request bean as SipAdminBase. It is used only in the
            // SIP-only block for per-bean values such as PID, the expiry flag, isSA and the
            // process domain.
            com.galvetix.sipadmin.SipAdminBase jsVarBean = (com.galvetix.sipadmin.SipAdminBase) Bean.getBean(request, response);
            out.write("\r\n\r\n");
            // This block runs only in SIP-only mode (bPbx false), adding license and product keys
            // named after SipAdminBase and sipadmin_bean methods. In PBX mode these keys are not
            // written at all. Comparable data then comes from the PbxBean section below under
            // PbxAdminBase and UserManager key names.
            if (!com.galvetix.sipadmin.SipAdminBase.bPbx) {
                String wst = com.galvetix.sipadmin.SipAdminBase.WST;
                String pn = com.galvetix.sipadmin.SipAdminBase.PN;
                String pid = jsVarBean.getPID();
                boolean ms = com.galvetix.sipadmin.SipAdminBase.isMs();
                boolean evalVersion = com.galvetix.sipadmin.SipAdminBase.isEvalVersion();
                String ver = com.galvetix.sipadmin.SipAdminBase.VER;
                String modelName = com.galvetix.sipadmin.SipAdminBase.getModelName();
                boolean tempLicense = com.galvetix.sipadmin.SipAdminBase.isTempLicense();
                boolean hasExpireDate = jsVarBean.hasExpireDate();
                // daysLeft is printed as a bare JS number. The booleans below are likewise printed
                // as true or false without quotes.
                long daysLeft = com.galvetix.sipadmin.SipAdminBase.getDaysLeft();
                String crt = com.galvetix.sipadmin.SipAdminBase.CRT;
                String prDomain = jsVarBean.getProcessDomain();
                out.write("\r\nvariables[\"SipAdminBase.WST\"] = ");
                out.print(wst == null ? "null" : "\"" + HtmlUtil.escapeDq(wst) + "\"");
                out.write(";\r\nvariables[\"SipAdminBase.isMs()\"] = ");
                out.print(ms);
                // This emitted line starts with //, so in the browser the bPbx value is only
                // comment text and sets no variables key.
                out.write(";\r\n//variables[\"SipAdminBase.bPbx\"] = ");
                out.print(com.galvetix.sipadmin.SipAdminBase.bPbx);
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
                out.print(jsVarBean.isSA());
                out.write(";\r\nvariables[\"showWiki()\"] = ");
                out.print(com.galvetix.sipadmin.SipAdminBase.isGalvetix());
                out.write(";\r\nvariables[\"sipadmin_bean.getProcessDomain()\"] = ");
                out.print(prDomain == null ? "null" : "\"" + HtmlUtil.escapeDq(prDomain) + "\"");
                out.write(";\r\nvariables[\"SipAdminBase.isPnEnabled()\"] = ");
                out.print(com.galvetix.sipadmin.SipAdminBase.isPnEnabled());
                out.write(";\r\nvariables[\"SipAdminBase.isOfEnabled()\"] = ");
                out.print(com.galvetix.sipadmin.SipAdminBase.isOfEnabled());
                out.write(";\r\nvariables[\"SipAdminBase.isSecurityEdition()\"] = ");
                out.print(com.galvetix.sipadmin.SipAdminBase.isSecurityEdition());
                // show_statusbar is forced to false. In this mode the SipFrame message texts are
                // fixed English strings, whereas the PBX section fetches its texts through
                // pbxBean.getMessage with the request bean.
                out.write(";\r\nvariables[\"show_statusbar\"] = false;// \r\n\r\nmessages[\"jsp.sipadmin.web.SipFrame.ABOUT_PREFIX\"] = \"About \";\r\nmessages[\"jsp.sipadmin.web.SipFrame.ABOUT_SUFFIX\"] = \"\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.CLOSE\"] = \"Close\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.BUY\"] = \"Buy\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.ACCOUNT_SETTINGS\"] = \"Account Settings\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.GALVETIX_WIKI\"] = \"Galvetix Wiki\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.LOGOUT\"] = \"LOGOUT\";\r\n\r\n");
            }
            out.write("\r\n\r\n");
            out.write("\r\n\t\t\t");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            {
                // Finds the PbxBean for the PBX section in three cases. If the request bean is
                // itself a PbxBean, it is used. If it is a SipAdminBase and bPbx is true, the
                // static SipAdminBase.pbxBean is used. Otherwise the result is null. For example,
                // in SIP-only mode with a SipAdminBase bean, pbxBean is null and the whole section
                // is skipped.
                Bean _jsp_arp_bean = Bean.getBean(request, response);
                PbxBean pbxBean;
                if (_jsp_arp_bean instanceof PbxBean) {
                    pbxBean = (PbxBean) _jsp_arp_bean;
                } else if (_jsp_arp_bean instanceof SipAdminBase) {
                    SipAdminBase b = (SipAdminBase) _jsp_arp_bean;
                    if (com.galvetix.sipadmin.SipAdminBase.bPbx) {
                        pbxBean = com.galvetix.sipadmin.SipAdminBase.pbxBean;
                    } else {
                        pbxBean = null;
                    }
                } else {
                    pbxBean = null;
                }

                // Everything up to the matching closing brace needs a PbxBean. In SIP-only mode
                // none of the tenant, UserManager or PbxFrame keys reach the client.
                if (pbxBean != null) {
            out.write("\r\n\r\n");
            {
                // Tenant and session user depend on the current request bean, so they are asked of
                // pbxBean with _jsp_arp_bean rather than read from static state. Null results
                // become JS null below.
                String processTenant = pbxBean.getPbxProcessTenant(_jsp_arp_bean);
                String sessionUser = pbxBean.getSessionUser(_jsp_arp_bean);
            out.write("\r\nvariables[\"isMultiTenant\"] = ");
            out.print(pbxBean.isMT());
            out.write(";\r\nvariables[\"isTenantAdmin\"] = ");
            out.print(pbxBean.isTenantAdmin(_jsp_arp_bean));
            out.write(";\r\nvariables[\"isTenant\"] = ");
            out.print(pbxBean.isTenant(_jsp_arp_bean));
            out.write(";\r\nvariables[\"isPbxSA\"] = ");
            out.print(pbxBean.isSA(_jsp_arp_bean));
            out.write(";\r\nvariables[\"processTenant\"] = ");
            out.print(processTenant == null ? "null" : "\"" + HtmlUtil.escapeDq(processTenant) + "\"");
            out.write(";\r\nvariables[\"sessionUser\"] = ");
            out.print(sessionUser == null ? "null" : "\"" + HtmlUtil.escapeDq(sessionUser) + "\"");
            out.write(";\r\n\r\n");
            out.write("\r\n\r\n");
            out.write("\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.LOADING\"] = \"");
            // Each message text is looked up by its key with the request bean, escaped, and placed
            // between double quotes in the messages object.
            out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.LOADING", _jsp_arp_bean)));
            out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.SELECT\"] = \"");
            out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.SELECT", _jsp_arp_bean)));
            out.write("\";\r\n");
            out.write("\r\n\r\n");
            }
            {
                // Copies the UserManager license limits and flags from pbxBean into locals first,
                // then writes them as variables keys below. The int and long values are printed as
                // bare JS numbers. Only the string values, such as MaxConcurrentUsers, go through
                // the null-or-quoted pattern.
                String pid = pbxBean.getUserManagerPID();
                boolean isEvalVersion = pbxBean.isUserManagerEvalVersion();
                boolean isTempLicense = pbxBean.isUserManagerTempLicense();
                boolean isUnbound = pbxBean.isUserManagerUnbound();
                String MaxConcurrentUsers = pbxBean.getUserManagerMaxConcurrentUsers();
                int MaxUsers = pbxBean.getUserManagerMaxUsers();
                int G729Limit = pbxBean.getUserManagerG729Limit();
                int MaxAgents = pbxBean.getUserManagerMaxPbxAgents();
                boolean isSaxa = pbxBean.isUserManagerSaxa();
                boolean isEnabledMultiline = pbxBean.isUserManagerEnabledMultiline();
                boolean isPALEnabled = pbxBean.isUserManagerPALEnabled();
                boolean hasExpireDate = pbxBean.hasUserManagerExpireDate();
                long getDaysLeft = pbxBean.getUserManagerDaysLeft();
                String PN = pbxBean.getPbxAdminBasePN();
                String VER = pbxBean.getPbxAdminBaseVER();

                boolean ARS_TYPE_B = pbxBean.getUserManagerARS_TYPE_B();
                boolean ARS_TYPE_C = pbxBean.getUserManagerARS_TYPE_C();
                boolean ARS_TYPE_D = pbxBean.getUserManagerARS_TYPE_D();
                boolean JSCRIPT = pbxBean.isUserManagerJSCRIPT();
                String crt = pbxBean.getPbxAdminBaseCRT();
                String modelName = pbxBean.getUserManagerModelName();
                boolean CopyRight = pbxBean.showCopyRight(_jsp_arp_bean);
                boolean Wiki = pbxBean.showWiki(_jsp_arp_bean);
                String wst = pbxBean.getPbxAdminBaseWST();
                boolean WEBRTC = pbxBean.getUserManagerWEBRTC();
                java.lang.String logopath = null;
                // Skin info is read from the session under a fixed key and may be null. It is only
                // used to choose the logo path below.
                SkinInfo si = (SkinInfo) _jsp_arp_bean.getSessionValue("^^^SKIN");
                // A logo path is computed only when isGalvetix is true. In every other case
                // "logopath" is emitted as null.
                if (pbxBean.isGalvetix(_jsp_arp_bean)) {
                    // logo for non-SA users, or for SA users with the H1 option code
                    if ((false == pbxBean.isSA(_jsp_arp_bean) || pbxBean.getOptionCode().indexOf("H1") >= 0)) {
                        // With no skin in the session, the path comes from the logo.path entry of
                        // the current user config properties. Otherwise the skin's logo_path is
                        // used. For example, a non-SA user with no skin and logo.path set to
                        // img/logo.png gets variables["logopath"] = "img/logo.png".
                        logopath = (si == null ? pbxBean.getCurrentUserConfigProp().getProperty("logo.path") : si.logo_path);
                    }
                }
            out.write("\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS\"] = \"");
            out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS", _jsp_arp_bean)));
            out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE\"] = \"");
            out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE", _jsp_arp_bean)));
            out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI\"] = \"");
            out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI", _jsp_arp_bean)));
            out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX\"] = \"");
            out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX", _jsp_arp_bean)));
            out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX\"] = \"");
            out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX", _jsp_arp_bean)));
            out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.LOGOUT\"] = \"");
            out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.LOGOUT", _jsp_arp_bean)));
            out.write("\";\r\n\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.CLOSE\"] = \"");
            out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.CLOSE", _jsp_arp_bean)));
            out.write("\";\t\t\t\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.BUY\"] = \"");
            out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.BUY", _jsp_arp_bean)));
            // From here the PBX keys are written. Their names copy the bean methods they came
            // from, and quoting follows the same null-or-quoted rule as above.
            out.write("\";\t\t\t\r\nvariables[\"PbxAdminBase.PN\"] = ");
            out.print(PN == null ? "null" : "\"" + HtmlUtil.escapeDq(PN) + "\"");
            out.write(";\r\nvariables[\"UserManager.getPID()\"] = ");
            out.print(pid == null ? "null" : "\"" + HtmlUtil.escapeDq(pid) + "\"");
            out.write(";\r\nvariables[\"UserManager.isEvalVersion()\"] = ");
            out.print(isEvalVersion);
            out.write(";\r\nvariables[\"PbxAdminBase.VER\"] = ");
            out.print(VER == null ? "null" : "\"" + HtmlUtil.escapeDq(VER) + "\"");
            out.write(";\r\nvariables[\"UserManager.isTempLicense()\"] = ");
            out.print(isTempLicense);
            out.write(";\r\nvariables[\"UserManager.isUnbound()\"] = ");
            out.print(isUnbound);
            out.write(";\r\nvariables[\"UserManager.getMaxConcurrentUsers()\"] = ");
            out.print(MaxConcurrentUsers == null ? "null" : "\"" + HtmlUtil.escapeDq(MaxConcurrentUsers) + "\"");
            out.write(";\r\nvariables[\"UserManager.getMaxUsers()\"] = ");
            out.print(MaxUsers);
            out.write(";\r\nvariables[\"UserManager.getG729Limit()\"] = ");
            out.print(G729Limit);
            out.write(";\r\nvariables[\"UserManager.getMaxPbxAgents()\"] = ");
            out.print(MaxAgents);
            out.write(";\r\nvariables[\"UserManager.isSaxa()\"] = ");
            out.print(isSaxa);
            out.write(";\r\nvariables[\"UserManager.isEnabledMultiline()\"] = ");
            out.print(isEnabledMultiline);
            out.write(";\r\nvariables[\"UserManager.ARS_TYPE_B\"] = ");
            out.print(ARS_TYPE_B);
            out.write(";\r\nvariables[\"UserManager.ARS_TYPE_C\"] = ");
            out.print(ARS_TYPE_C);
            out.write(";\r\nvariables[\"UserManager.ARS_TYPE_D\"] = ");
            out.print(ARS_TYPE_D);
            out.write(";\r\nvariables[\"UserManager.isPALEnabled()\"] = ");
            out.print(isPALEnabled);
            out.write(";\r\nvariables[\"UserManager.JSCRIPT\"] = ");
            out.print(JSCRIPT);
            out.write(";\r\nvariables[\"UserManager.hasExpireDate()\"] = ");
            out.print(hasExpireDate);
            out.write(";\r\nvariables[\"UserManager.getDaysLeft()\"] = ");
            out.print(getDaysLeft);
            out.write(";\r\nvariables[\"UserManager.WEBRTC\"] = ");
            out.print(WEBRTC);
            // These three feature flags come from SipAdminBase statics in both modes, so PBX pages
            // get them too. isAdvanced is added only in this PBX section.
            out.write(";\r\nvariables[\"SipAdminBase.isPnEnabled()\"] = ");
            out.print(com.galvetix.sipadmin.SipAdminBase.isPnEnabled());
            out.write(";\r\nvariables[\"SipAdminBase.isOfEnabled()\"] = ");
            out.print(com.galvetix.sipadmin.SipAdminBase.isOfEnabled());
            out.write(";\r\nvariables[\"SipAdminBase.isSecurityEdition()\"] = ");
            out.print(com.galvetix.sipadmin.SipAdminBase.isSecurityEdition());
            out.write(";\r\nvariables[\"SipAdminBase.isAdvanced()\"] = ");
            out.print(com.galvetix.sipadmin.SipAdminBase.isAdvanced());
            out.write(";\r\nvariables[\"PbxAdminBase.CRT\"] = ");
            out.print(crt == null ? "null" : "\"" + HtmlUtil.escapeDq(crt) + "\"");
            out.write(";\r\nvariables[\"PbxAdminBase.getUserManagerModelName()\"] = ");
            out.print(modelName == null ? "null" : "\"" + HtmlUtil.escapeDq(modelName) + "\"");
            out.write(";\r\nvariables[\"showCopyRight()\"] = ");
            out.print(CopyRight);
            out.write(";\r\nvariables[\"showWiki()\"] = ");
            out.print(Wiki);
            out.write(";\r\nvariables[\"PbxAdminBase.WST\"] = ");
            out.print(wst == null ? "null" : "\"" + HtmlUtil.escapeDq(wst) + "\"");
            out.write(";\r\nvariables[\"logopath\"] =  ");
            out.print(logopath == null ? "null" : "\"" + HtmlUtil.escapeDq(logopath) + "\"");
            // show_statusbar is false in PBX mode too. The role-based expression after // is a JS
            // comment and is never evaluated.
            out.write(";\r\nvariables[\"show_statusbar\"] = false;// variables[\"isPbxSA\"] || variables[\"isTenantAdmin\"];\r\n");
            out.write("\r\n");
            }
                }
            }
            // Closes _onReadyTop. It builds _CONTENT_PAGE from the finished variables map, then
            // calls each registered before-display callback with the Dojo Deferred class, keeping
            // only truthy return values as deferreds to wait for. For example, three callbacks
            // where two return deferreds give remain = 2, and the body appears when the second one
            // resolves. With no deferreds it appears at once. Only the success handler decrements
            // remain, so a deferred that never resolves or is rejected leaves the body hidden.
            out.write("\r\n\r\n\t\t\t_CONTENT_PAGE = new SipContentPage(variables);\r\n\t\r\n\t\t\tvar funclen = window.ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS.length;\r\n\t\t\tvar deferreds = [];\r\n\t\t\tfor( var i = 0; i ");
            out.write("< funclen; i++ ){\r\n\t\t\t\tvar func = window.ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS[i];\r\n\t\t\t\tvar deferred = func(DojoDeferred);\r\n\t\t\t\tif( deferred ){\r\n\t\t\t\t\tdeferreds.push( deferred );\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t\tvar deferredCount = deferreds.length;\r\n\t\t\tif( deferredCount == 0 ){\r\n\t\t\t\t_showDocumentBody();\r\n\t\t\t}\r\n\t\t\telse{\r\n\t\t\t\tvar remain = deferredCount;\r\n\t\t\t\tfor( var i = 0; i ");
            // _showDocumentBody waits for dojo/ready, calls _CONTENT_PAGE.onShowDocumentBody, and
            // then reveals the body that the head style rule hid.
            out.write("< deferredCount; i++ ){\r\n\t\t\t\t\tdeferreds[i].then(\r\n\t\t\t\t\t\tfunction( _ ){\r\n\t\t\t\t\t\t\tremain--;\r\n\t\t\t\t\t\t\tif( remain === 0 ){\r\n\t\t\t\t\t\t\t\t_showDocumentBody();\r\n\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t);\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t}\r\n\r\n\r\n\t\tfunction _showDocumentBody(){\r\n\t\t\trequire( [\"dojo/ready\"],\r\n\t\t\t\tfunction( Ready ){\r\n\t\t\t\t\tReady(\r\n\t\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\t\t_CONTENT_PAGE.onShowDocumentBody();\r\n\t\t\t\t\t\t\tdocument.body.style.display =\"block\";\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t);\r\n\t\t\t\t}\r\n\t\t\t);\r\n\t\t}\r\n\r\n\r\n\r\n\t\t");
            // Main entry point. It loads Deferred, cookie, parser, ready, SipContentPage and the
            // form widget modules, and stores the cookie function in DOJO_COOKIE. Once the DOM is
            // ready, it either parses declarative widgets first (PARSE_ON_LOAD is true here) or
            // calls _onReadyTop directly. Parsing first means widgets such as the Activate License
            // button exist before _onReadyTop and the before-display callbacks run.
            out.write("\r\n\t\tPARSE_ON_LOAD =true;\r\n\t\tDOJO_COOKIE = null;\r\n  require( [\"dojo/Deferred\",\"dojo/cookie\",\"dojo/parser\",\"dojo/ready\", \"SipAdmin/SipContentPage\", \"dojo/domReady!\",\"dijit/form/Form\", \"dijit/form/TextBox\", \"dijit/form/CheckBox\",\"dijit/form/Select\",\"dijit/form/MultiSelect\", \"dijit/form/SimpleTextarea\", \"dijit/form/RadioButton\"],\r\n\tfunction( DojoDeferred, DojoCookie, Parser, Ready,  SipContentPage, domReady ){\r\n\t\t\t\tDOJO_COOKIE = DojoCookie;\r\n\t\t\t\tReady(\r\n\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\tif( PARSE_ON_LOAD === true ){\r\n\t\t\t\t\t\t\tParser.parse().then( \r\n\t\t\t\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\t\t\t\t_onReadyTop(SipContentPage, DojoDeferred);\r\n");
            // go, go_u, submitForm and the other helpers are global wrappers that delegate to
            // _CONTENT_PAGE. They only work after _onReadyTop has created it, because
            // _CONTENT_PAGE is null until then.
            out.write("\t\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t\t);\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t\telse{\r\n\t\t\t\t\t\t\t_onReadyTop(SipContentPage, DojoDeferred );\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t}\r\n\t\t\t\t);\r\n\r\n\t});\r\n\r\n\r\n\tfunction go( s, openTarget  ){\r\n\t\t\t_CONTENT_PAGE.go( s, openTarget );\r\n\t}\r\n\r\n\tfunction go_u( s, user ){\r\n\t\tvar url = \"bean=\" + s + \"&user=\" + user;\r\n\t\t_CONTENT_PAGE.go( url, \"_self\");\r\n\t}\r\n\r\n\tfunction submitForm(f){\r\n\t\t_CONTENT_PAGE.submitForm(f);\r\n\t}\r\n\t\r\n\tfunction windowOpen( url, name, features ){\r\n\t\t_CONTENT_PAGE.windowOpen( url, name, features );\r\n\t}\r\n\r\n\tfunction toGateUrl( queryOrGateUrl ){\r\n\t\treturn _CONTENT_PAGE.toGateUrl( queryOrGateUrl );\r\n\t}\r\n\r\n\tfunction addCommonParamsToString( s ){\r\n\t\treturn _CONTENT_PAGE.addCommonParamsToString( s );\r\n\t}\r\n\t\r\n\tfunction setCommonParamsToMap( oMap ){\r\n\t\t_CONTENT_PAGE.setCommonParamsToMap( oMap );\r\n\t}\r\n\t\r\n\tfunction setSaOpenPage( b ){\r\n\t\tDOJO_COOKIE(\"");
            // The cookie name prefix follows the mode: pbx_lastbean_admin in PBX mode,
            // sip_lastbean_admin otherwise, with _cookie_suffix appended in the browser. For
            // example, a suffix of _a in SIP mode gives the cookie sip_lastbean_admin_a, stored
            // with a 90-day expiry.
            out.print(com.galvetix.sipadmin.SipAdminBase.bPbx ? "pbx_lastbean_admin" : "sip_lastbean_admin");
            out.write("\"  + _cookie_suffix ,b, {expires:90} );\r\n\t}\r\n\t\r\n\tfunction setDomainOpenPage( b ){\r\n\t\tDOJO_COOKIE( \"");
            // The domain and user start-page cookies use the same scheme, with only the middle
            // word changed. For example, PBX mode gives pbx_lastbean_domain followed by the
            // suffix.
            out.print(com.galvetix.sipadmin.SipAdminBase.bPbx ? "pbx_lastbean_domain" : "sip_lastbean_domain");
            out.write("\" + _cookie_suffix,b, {expires:90});\r\n\t}\r\n\r\n\tfunction setUserOpenPage( b ){\r\n\t\tDOJO_COOKIE( \"");
            out.print(com.galvetix.sipadmin.SipAdminBase.bPbx ? "pbx_lastbean_user" : "sip_lastbean_user");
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
            // Second head script, which fills _SIDEMENU_CATEGORIES. It runs while the head is
            // parsed, before the Dojo ready callback fires. The array is therefore complete when
            // _onReadyTop passes it on as variables.categories.
            out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n");
            out.write("<!--\r\n");

            java.lang.String request_menu;
            // Fourth lookup of the request bean. getMenu(1) gives the top-level menu key that
            // decides which sidemenu item is marked selected, by exact comparisons such as
            // "pbx_ars".equals(topMenu).
            SipAdminBase sb = (com.galvetix.sipadmin.SipAdminBase) com.galvetix.web.Bean.getBean(request, response);

            request_menu = sb.getMenu(1);
            java.lang.String request_submenu;
            request_submenu = sb.getMenu(2);
            sb.getUser();

            out.write("\r\n");

            if (com.galvetix.sipadmin.SipAdminBase.bPbx) {

            out.write("\r\n");
            // This stylesheet link is written inside the script block between comment markers, so
            // the browser takes it as script comment text and does not load the stylesheet. The
            // PBX and SIP branches differ only in the file name.
            out.write("<!--");
            out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"");
            out.write("common/css/PbxMenu.css");
            out.write("\" />-->\r\n");

            } else {

            out.write("\r\n");
            out.write("<!--");
            out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"");
            out.write("common/css/SipMenu.css");
            out.write("\" />-->\r\n");

            }

            // addSidemenuCategoryItem appends one entry to a category's items array, and menuId
            // falls back to the link when omitted or falsy. For example,
            // addSidemenuCategoryItem("a", "A", items) pushes {menu_id:"a", content:"A", link:"a",
            // selected:undefined}.
            out.write("\r\n\r\nfunction addSidemenuCategoryItem( link, content, ar, menuId, selected ){\r\n\tif( !menuId ){\r\n\t\tmenuId = link;\r\n\t}\r\n\tvar item ={\r\n\t\tmenu_id : menuId,\r\n\t\tcontent : content,\r\n\t\tlink : link,\r\n\t\tselected : selected\r\n\t};\r\n\tar.push( item );\r\n}\r\n\r\n");

            if (com.galvetix.sipadmin.SipAdminBase.bPbx) {

            out.write("\r\n\r\n\t");

                    // Multi-tenant PBX mode pushes a tenant category first, and single-tenant mode
                    // pushes a user category. Both start with empty items arrays, and this page
                    // writes no items into either.
                    if (com.galvetix.sipadmin.SipAdminBase.pbxBean.isMT()) {
                
            out.write("\r\n\t\t//showTenants\t\t\r\n\t\tvar itemsTenant = [];\r\n\t\tvar mTenant = {\r\n\t\t\tcategory_id : \"tenantmenu\",\r\n\t\t\ttitle : \"");
            out.print(HtmlUtil.escapeDq(com.galvetix.sipadmin.SipAdminBase.pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.TENANT", sb)));
            out.write("\",\r\n\t\t\t//toggleable : true,\r\n\t\t\titems : itemsTenant\r\n\t\t};\r\n\t\t_SIDEMENU_CATEGORIES.push( mTenant );\r\n\r\n\t");

                    } else {
                
            out.write("\r\n\t//showUsers\r\n\t\tvar itemsUser = [];\r\n\t\tvar mUser = {\r\n\t\t\tcategory_id : \"usermenu\",\r\n\t\t\ttitle : \"");
            out.print(HtmlUtil.escapeDq(com.galvetix.sipadmin.SipAdminBase.pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.USER", sb)));
            out.write("\",\r\n\t\t\titems : itemsUser\r\n\t\t};\r\n\t\t_SIDEMENU_CATEGORIES.push( mUser );\r\n");

                    }
                
            out.write("\r\n\r\n\r\n//hideDropdown tenant & user\r\n\r\n\r\n");

            }

            out.write("\r\n\r\n");
            out.write("<!-- column left -->\r\n");

            // The PBX menu block below is written once with the attributes saying sa_single and
            // once with sa_mt. Which copy produces output depends on isMT(), which is evaluated
            // separately before each. The attributes are set right before each copy because the
            // copy reads its inputs back from the request, not from local variables.
            if (com.galvetix.sipadmin.SipAdminBase.bPbx) {

                if (!com.galvetix.sipadmin.SipAdminBase.pbxBean.isMT()) {

                    request.setAttribute("_jsp_topmenu", request_menu);
                    request.setAttribute("_jsp_t_user", "");
                    request.setAttribute("_jsp_t_tenant", "");
                    request.setAttribute("_jsp_pbx_bean", com.galvetix.sipadmin.SipAdminBase.pbxBean);
                    // sa_single selects the single-tenant branch of the block below. The block's
                    // sa_mt branch writes nothing for this value.
                    request.setAttribute("_jsp_pbx_menu", "sa_single");
            out.write("\t\t\r\n\t");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            {

                // Reads back the attributes just set. tenantName falls back to an empty string so
                // that length() below cannot fail. pbxBean must be non-null because getPbxProp is
                // called on it at once. That holds here, since isMT() was already called on the
                // same object.
                String pbxMenu = (String) request.getAttribute("_jsp_pbx_menu");
                Bean sipBean = Bean.getBean(request, response);
                String topMenu = (String) request.getAttribute("_jsp_topmenu");
                String tenantName = (String) request.getAttribute("_jsp_t_tenant");
                if (tenantName == null) {
                    tenantName = "";
                }
                PbxBean pbxBean = (PbxBean) request.getAttribute("_jsp_pbx_bean");
                Properties pbxProp = pbxBean.getPbxProp();

            out.write("\r\n\r\n        ");
 
                // Each item's selected flag is a plain equality test between topMenu and a fixed
                // key. Only the item whose key equals topMenu is written with true.
                if ("sa_single".equals(pbxMenu)) { 
            out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
            out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", sipBean)));
            out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\t\t\t\r\n\t\t\t");

				//Single SA
				out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");
            out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxUserList.TITLE", sipBean)));
            out.write("\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", ");
            out.print("pbx_extension".equals(topMenu));
            out.write(" );\r\n\t\t\t\t");
 // Non-SA users see an item only when its menu.* property is the string 0, while SA users always
 // see it. Defaults differ: a missing menu.prompt, menu.ars or menu.ivr counts as 1 (hidden), and
 // a missing menu.did or menu.notes counts as 0 (shown). For example, a non-SA user with menu.ars
 // unset gets no route item, and setting menu.ars=0 makes it appear.
 if (pbxBean.isSA(sipBean) || "0".equals(pbxProp.getProperty("menu.prompt", "1"))) { 
            out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");
            out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", sipBean)));
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", ");
            out.print("pbx_prompt".equals(topMenu));
            out.write(" );\r\n\t\t\t\t");
 } 
            out.write("\r\n\t\t\t\t");
 if (pbxBean.isSA(sipBean) || "0".equals(pbxProp.getProperty("menu.ars", "1"))) { 
            out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
            out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", sipBean)));
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
            out.print("pbx_ars".equals(topMenu));
            out.write(" );\r\n\t\t\t\t");
 } 
            out.write("\r\n\t\t\t\t");
 if (pbxBean.isSA(sipBean) || "0".equals(pbxProp.getProperty("menu.did", "0"))) { 
            out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");
            out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxRouteDid.TITLE", sipBean)));
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", ");
            out.print("pbx_did".equals(topMenu));
            out.write(" );\r\n\t\t\t\t");
 } 
            // Call status and admin log items are added for every user in this branch, with no SA
            // or property check.
            out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");
            out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxCallStatus.TITLE", sipBean)));
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", ");
            out.print("pbx_admin_callstatus".equals(topMenu));
            out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");
            out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxAdminLog.TITLE", sipBean)));
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", ");
            out.print("pbx_admin_log".equals(topMenu));
            out.write(" );\r\n\t\t\t\t");
 if (pbxBean.isSA(sipBean) || "0".equals(pbxProp.getProperty("menu.notes", "0"))) { 
            out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");
            out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", sipBean)));
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", ");
            out.print("pbx_note".equals(topMenu));
            out.write(" );\r\n\t\t\t\t");
 } 
            out.write("\r\n\t\t\t\t");
 // The IVR item needs enabledIVR() first, then the same SA-or-property rule, with menu.ivr
 // defaulting to 1.
 if (pbxBean.enabledIVR()) { 
            out.write("\t\t\t\r\n\t\t\t\t\t");
 if (pbxBean.isSA(sipBean) || "0".equals(pbxProp.getProperty("menu.ivr", "1"))) { 
            out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
            out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", sipBean)));
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
            out.print("pbx_ivr".equals(topMenu));
            out.write(" );\r\n\t\t\t\t\t");
 } 
            out.write("\t\t\t\r\n\t\t\t\t");
 } 
            out.write("\t\t\t\r\n\t\t\t\t");
 // The options item is for SA users only, and no property can enable it for others.
 if (pbxBean.isSA(sipBean)) { 
            out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
            out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", sipBean)));
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
            out.print("pbx_options".equals(topMenu));
            out.write(" );\r\n\t\t\t\t");
 }
                    /* --- Single SA end. */

                } else if ("sa_mt".equals(pbxMenu)) {
            // Multi-tenant branch: items are added without SA or property checks, and the prompt
            // and notes links carry type=sa. Their selected flag also needs an empty tenantName.
            // _jsp_t_tenant is set to an empty string before this block, so that part is always
            // true here. For example, a topMenu of pbx_note marks the notes item selected.
            out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
            out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", sipBean)));
            out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");
            out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxTenantList.TITLE", sipBean)));
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", ");
            out.print("pbx_tenants".equals(topMenu));
            out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");
            out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", sipBean)));
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", ");
            out.print("pbx_prompt".equals(topMenu) && tenantName.length() == 0);
            out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
            out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", sipBean)));
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
            out.print("pbx_ars".equals(topMenu));
            out.write(");\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");
            out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", sipBean)));
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", ");
            out.print("pbx_note".equals(topMenu) && tenantName.length() == 0);
            out.write(");\r\n\t\t\t");
 // Here the IVR item depends only on enabledIVR(), unlike the property-gated single-tenant branch.
 if (pbxBean.enabledIVR()) { 
            out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
            out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", sipBean)));
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
            out.print("pbx_ivr".equals(topMenu));
            out.write(");\r\n\t\t\t");
 } 
            out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
            out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", sipBean)));
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
            out.print("pbx_options".equals(topMenu));
            out.write(");\r\n\t");

                }
                /* --- Mt SA end. */
            }

            out.write("\r\n\r\n");
            out.write("\r\n");

                }
                // This is a separate isMT() test rather than an else. As long as isMT() returns
                // the same value both times, exactly one of the two PBX menu copies writes output.
                if (com.galvetix.sipadmin.SipAdminBase.pbxBean.isMT()) {

                    request.setAttribute("_jsp_topmenu", request_menu);
                    request.setAttribute("_jsp_t_user", "");
                    request.setAttribute("_jsp_t_tenant", "");
                    request.setAttribute("_jsp_pbx_bean", com.galvetix.sipadmin.SipAdminBase.pbxBean);
                    // sa_mt sends the following copy to its second branch, and its sa_single
                    // branch writes nothing for this value.
                    request.setAttribute("_jsp_pbx_menu", "sa_mt");
            out.write("\t\t\t\t\r\n\t\t");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            {

                // Same block as the single-tenant copy above, reading the same attribute names.
                // With _jsp_pbx_menu now set to sa_mt, only the multi-tenant branch near its end
                // produces output.
                String pbxMenu = (String) request.getAttribute("_jsp_pbx_menu");
                Bean sipBean = Bean.getBean(request, response);
                String topMenu = (String) request.getAttribute("_jsp_topmenu");
                String tenantName = (String) request.getAttribute("_jsp_t_tenant");
                if (tenantName == null) {
                    tenantName = "";
                }
                PbxBean pbxBean = (PbxBean) request.getAttribute("_jsp_pbx_bean");
                Properties pbxProp = pbxBean.getPbxProp();

            out.write("\r\n\r\n        ");
 
                if ("sa_single".equals(pbxMenu)) { 
            out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
            out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", sipBean)));
            out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\t\t\t\r\n\t\t\t");

				//Single SA
				out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");
            out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxUserList.TITLE", sipBean)));
            out.write("\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", ");
            out.print("pbx_extension".equals(topMenu));
            out.write(" );\r\n\t\t\t\t");
 if (pbxBean.isSA(sipBean) || "0".equals(pbxProp.getProperty("menu.prompt", "1"))) { 
            out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");
            out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", sipBean)));
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", ");
            out.print("pbx_prompt".equals(topMenu));
            out.write(" );\r\n\t\t\t\t");
 } 
            out.write("\r\n\t\t\t\t");
 if (pbxBean.isSA(sipBean) || "0".equals(pbxProp.getProperty("menu.ars", "1"))) { 
            out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
            out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", sipBean)));
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
            out.print("pbx_ars".equals(topMenu));
            out.write(" );\r\n\t\t\t\t");
 } 
            out.write("\r\n\t\t\t\t");
 if (pbxBean.isSA(sipBean) || "0".equals(pbxProp.getProperty("menu.did", "0"))) { 
            out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");
            out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxRouteDid.TITLE", sipBean)));
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", ");
            out.print("pbx_did".equals(topMenu));
            out.write(" );\r\n\t\t\t\t");
 } 
            out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");
            out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxCallStatus.TITLE", sipBean)));
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", ");
            out.print("pbx_admin_callstatus".equals(topMenu));
            out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");
            out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxAdminLog.TITLE", sipBean)));
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", ");
            out.print("pbx_admin_log".equals(topMenu));
            out.write(" );\r\n\t\t\t\t");
 if (pbxBean.isSA(sipBean) || "0".equals(pbxProp.getProperty("menu.notes", "0"))) { 
            out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");
            out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", sipBean)));
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", ");
            out.print("pbx_note".equals(topMenu));
            out.write(" );\r\n\t\t\t\t");
 } 
            out.write("\r\n\t\t\t\t");
 if (pbxBean.enabledIVR()) { 
            out.write("\t\t\t\r\n\t\t\t\t\t");
 if (pbxBean.isSA(sipBean) || "0".equals(pbxProp.getProperty("menu.ivr", "1"))) { 
            out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
            out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", sipBean)));
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
            out.print("pbx_ivr".equals(topMenu));
            out.write(" );\r\n\t\t\t\t\t");
 } 
            out.write("\t\t\t\r\n\t\t\t\t");
 } 
            out.write("\t\t\t\r\n\t\t\t\t");
 if (pbxBean.isSA(sipBean)) { 
            out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
            out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", sipBean)));
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
            out.print("pbx_options".equals(topMenu));
            out.write(" );\r\n\t\t\t\t");
 }
                    /* --- Single SA end. */

                } else if ("sa_mt".equals(pbxMenu)) {
            // Same multi-tenant items as in the first copy. The tenant list comes first and the
            // options item last, with IVR between them when enabled.
            out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
            out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", sipBean)));
            out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");
            out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxTenantList.TITLE", sipBean)));
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", ");
            out.print("pbx_tenants".equals(topMenu));
            out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");
            out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", sipBean)));
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", ");
            out.print("pbx_prompt".equals(topMenu) && tenantName.length() == 0);
            out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
            out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", sipBean)));
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
            out.print("pbx_ars".equals(topMenu));
            out.write(");\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");
            out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", sipBean)));
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", ");
            out.print("pbx_note".equals(topMenu) && tenantName.length() == 0);
            out.write(");\r\n\t\t\t");
 if (pbxBean.enabledIVR()) { 
            out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
            out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", sipBean)));
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
            out.print("pbx_ivr".equals(topMenu));
            out.write(");\r\n\t\t\t");
 } 
            out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
            out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", sipBean)));
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
            out.print("pbx_options".equals(topMenu));
            out.write(");\r\n\t");

                }
                /* --- Mt SA end. */
            }

            out.write("\r\n\r\n");
            out.write("\r\n\t");

                }
            }

            // Chooses the SIP menu flavour. Admins get _jsp_sip_login sa plus the advanced flag,
            // and everyone else gets domain plus their login domain. This page sets the advanced
            // attribute only on the admin side and the domain attribute only on the other. The
            // block reading them may therefore get null for the one not set.
            if (sb.isAdmin()) {
                request.setAttribute("_jsp_sip_menu", request_menu);
                request.setAttribute("_jsp_sip_login", "sa");
                // Booleans travel through request attributes as the strings true and false. The
                // reading block compares with "true".equals, so a null attribute counts as false.
                request.setAttribute("_jsp_sip_pbx", (com.galvetix.sipadmin.SipAdminBase.bPbx) ? "true" : "false");
                request.setAttribute("_jsp_sip_advanced", String.valueOf(com.galvetix.sipadmin.SipAdminBase.isAdvanced()));
            out.write(" \r\n   ");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            {
                String sipMenu = (String) request.getAttribute("_jsp_sip_menu");
                String sipLogin = (String) request.getAttribute("_jsp_sip_login");
                String sipAdvanced = (String) request.getAttribute("_jsp_sip_advanced");
                String sipPbx = (String) request.getAttribute("_jsp_sip_pbx");
                String sipDomain = (String) request.getAttribute("_jsp_sip_domain");
                Bean sipBean = Bean.getBean(request, response);
                // The PBX bean attribute exists only if a PBX menu copy above set it. In SIP-only
                // mode it is null and all three hide flags stay 0.
                PbxBean pbxBean = (PbxBean) request.getAttribute("_jsp_pbx_bean");

                int hidesipserver = 0;
                int hidesystem = 0;
                int hidemaintenance = 0;

                // For example, PBX mode with a non-SA user sets all three flags to 1. The SIP
                // SERVER, SYSTEM and MAINTENANCE categories are then all left out, and the
                // sidemenu keeps only the categories added earlier.
                if (pbxBean != null) {
                    if (!pbxBean.isSA(sipBean)) {
                        hidesipserver = 1;  // hide menu from non-SA users
                        hidesystem = 1;     // hide menu from non-SA users
                        hidemaintenance = 1;  // hide menu from non-SA users
                    }
                }

                // This copy runs with _jsp_sip_login set to sa, so only the admin branch runs. The
                // domain branch at its end is used by the second copy, which serves non-admin
                // logins.
                if (!"domain".equals(sipLogin)) {

 if (hidesipserver == 0) { 
            out.write("\r\n\t\t\tvar itemsSipserver = [];\r\n\t\t\tvar mSipServer = {\r\n\t\t\t\tcategory_id : \"sipservermenu\",\r\n\t\t\t\ttitle : \"SIP SERVER\",\r\n\t\t\t\ttoggleable : false,\r\n\t\t\t\titems : itemsSipserver\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mSipServer );\r\n\t\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.RegisterdList\",  \"Registered Clients\", itemsSipserver, \"sipadmin.web.RegisterdList@sipservermenu\",  ");
            out.print("sip_registered".equals(sipMenu));
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  ");
            out.print("sip_sessions".equals(sipMenu));
            out.write(");\r\n\t\r\n\t\t\t");

		// The User Authentication item appears only when the auth database is in use.
		if (com.galvetix.sipadmin.SipAdminBase.isUseAuthDb()){
	 
            out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList\",  \"User Authentication\", itemsSipserver, \"sipadmin.web.SvUsersList@sipservermenu\",  ");
            out.print("sip_users".equals(sipMenu));
            out.write(");\r\n\t\t\t");
}
	 
            out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DialPlan\",  \"Dial Plan\", itemsSipserver, \"sipadmin.web.DialPlan@sipservermenu\",  ");
            out.print("sip_dialplan".equals(sipMenu));
            out.write(");\r\n\t\t\t\t\t   \r\n\t\t\t");

				 // Aliases appear in SIP-only mode, and in PBX mode only when the advanced flag is
				 // true. For example, sipPbx true with sipAdvanced false leaves Aliases out, while
				 // sipPbx false always includes it.
				 if(!"true".equals(sipPbx) || "true".equals(sipAdvanced)){
				
            out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.AliasList\",  \"Aliases\", itemsSipserver, \"sipadmin.web.AliasList@sipservermenu\",  ");
            out.print("sip_alias".equals(sipMenu));
            out.write(");\r\n\t\t\t");
 }
				 	
            out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionLogSelect\",  \"Logs\", itemsSipserver, \"sipadmin.web.SessionLogSelect@sipservermenu\",  ");
            out.print("sip_log".equals(sipMenu));
            out.write(");\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.PnDeviceList\",  \"Push Notification\",  itemsSipserver, \"sipadmin.web.PnDeviceList@sipservermenu\",  ");
            out.print("sip_pn".equals(sipMenu));
            out.write(" );\r\n\t\t\t");
 // The Domains item is SIP-only, and PBX mode leaves it out.
 if(!"true".equals(sipPbx)){	
            out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Domain\",  \"Domains\", itemsSipserver, \"sipadmin.web.Domain@sipservermenu\",  ");
            out.print("sip_domain".equals(sipMenu));
            out.write(" );\r\n\t\t\t");
 }	
            out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Configuration\",  \"Configuration\", itemsSipserver, \"sipadmin.web.Configuration@sipservermenu\",  ");
            out.print("sip_conf".equals(sipMenu));
            out.write(");\r\n\t");
}
            out.write("\r\n\t\t\r\n\t");

			// PBX mode uses pbxadmin beans for status, redundancy and start/shutdown, and honours
			// the hide flags. SIP mode uses sipadmin beans and always writes both the SYSTEM and
			// MAINTENANCE categories. The Block List selection key also differs: blocklist in PBX
			// mode, sip_blocklist in SIP mode.
			if("true".equals(sipPbx)){

	 			 if (hidesystem == 0) { 
				
            out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxServerStatus\",  \"Status\", itemsSystemmenu, \"pbxadmin.web.PbxServerStatus@system\",  ");
            out.print("status".equals(sipMenu));
            out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
            out.print("blocklist".equals(sipMenu));
            out.write(");\r\n\t\t\t\t");
 // Whether the Provisioning item appears is decided by Provisioning.isEnable() when the page is
 // rendered.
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
 if (hidemaintenance == 0) { 
            out.write("\t\t\t\t\t\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxInvoker\", \"Start/Shutdown\", itemsMaintemenu, \"pbxadmin.web.PbxInvoker@maintenance\", ");
            out.print("start_shutdown".equals(sipMenu));
            out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxManage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"pbxadmin.web.PbxManage&page=backup@maintenance\",  ");
            out.print("software".equals(sipMenu));
            // The Settings entry is emitted after //, so in the browser it is a JS comment. The
            // Java print of its selected flag still runs but only adds text to that comment.
            out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"pbxadmin.web.PbxSettings\",  \"Settings\", itemsMaintemenu, \"pbxadmin.web.PbxSettings@maintenance\",  ");
            out.print("m_settings".equals(sipMenu));
            out.write(" ); \r\n\t\t\t");
 } 

			}
			else
			{
	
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
            // In SIP mode the MAINTENANCE category has no open flag, because its open line is
            // commented out, while the PBX variant sets open true.
            out.write(");\r\n\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\t//open : false,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerInvoker\",  \"Start/Shutdown\", itemsMaintemenu, \"sipadmin.web.ServerInvoker@maintenance\",  ");
            out.print("start_shutdown".equals(sipMenu));
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Manage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"sipadmin.web.Manage&page=backup@maintenance\",  ");
            out.print("software".equals(sipMenu));
            out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"sipadmin.web.SipSettings\",  \"Settings\", itemsMaintemenu, \"sipadmin.web.SipSettings@maintenance\",  ");
            out.print("m_settings".equals(sipMenu));
            out.write(" );\r\n\t\t");

			}
                } else {

                    // Domain login branch. The process domain is URL-encoded as UTF-8 and appended
                    // as _prdomain to the User Authentication and Domains links. For example,
                    // example.com gives links ending in &_prdomain=example.com, and a null domain
                    // adds no parameter. The menu_id arguments stay as bare bean names, so item
                    // ids do not change with the domain.
                    String prDomain = null;
                    // The bean from Bean.getBean is cast to SipAdminBase, and the null check that
                    // follows covers only a null bean.
                    SipAdminBase adminBase = (SipAdminBase) sipBean;
                    if (adminBase != null) {
                        prDomain = adminBase.getProcessDomain();
                    }
                    String domainParam;
                    if (prDomain == null) {
                        domainParam = "";
                    } else {
                        domainParam = ("&_prdomain=" + NetUtil.encodeURLParam(prDomain, "UTF-8"));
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
            }
            out.write("\r\n");
            out.write("\r\n");
            } else {
                // Non-admin path. Setting the login to domain makes the block below write only the
                // Domain category. _jsp_sip_advanced is not set in this branch.
                request.setAttribute("_jsp_sip_menu", request_menu);
                request.setAttribute("_jsp_sip_login", "domain");
                request.setAttribute("_jsp_sip_pbx", (com.galvetix.sipadmin.SipAdminBase.bPbx) ? "true" : "false");
                request.setAttribute("_jsp_sip_domain", sb.getLoginDomain());
            out.write("\t\t\t   \r\n   ");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            {
                // Second copy of the SIP menu block. With sipLogin set to domain, it skips the
                // server, system and maintenance parts and writes only the domain branch at its
                // end.
                String sipMenu = (String) request.getAttribute("_jsp_sip_menu");
                String sipLogin = (String) request.getAttribute("_jsp_sip_login");
                String sipAdvanced = (String) request.getAttribute("_jsp_sip_advanced");
                String sipPbx = (String) request.getAttribute("_jsp_sip_pbx");
                String sipDomain = (String) request.getAttribute("_jsp_sip_domain");
                Bean sipBean = Bean.getBean(request, response);
                PbxBean pbxBean = (PbxBean) request.getAttribute("_jsp_pbx_bean");

                int hidesipserver = 0;
                int hidesystem = 0;
                int hidemaintenance = 0;

                if (pbxBean != null) {
                    if (!pbxBean.isSA(sipBean)) {
                        hidesipserver = 1;  // hide menu from non-SA users
                        hidesystem = 1;     // hide menu from non-SA users
                        hidemaintenance = 1;  // hide menu from non-SA users
                    }
                }

                if (!"domain".equals(sipLogin)) {

 if (hidesipserver == 0) { 
            out.write("\r\n\t\t\tvar itemsSipserver = [];\r\n\t\t\tvar mSipServer = {\r\n\t\t\t\tcategory_id : \"sipservermenu\",\r\n\t\t\t\ttitle : \"SIP SERVER\",\r\n\t\t\t\ttoggleable : false,\r\n\t\t\t\titems : itemsSipserver\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mSipServer );\r\n\t\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.RegisterdList\",  \"Registered Clients\", itemsSipserver, \"sipadmin.web.RegisterdList@sipservermenu\",  ");
            out.print("sip_registered".equals(sipMenu));
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  ");
            out.print("sip_sessions".equals(sipMenu));
            out.write(");\r\n\t\r\n\t\t\t");

		if (com.galvetix.sipadmin.SipAdminBase.isUseAuthDb()){
	 
            out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList\",  \"User Authentication\", itemsSipserver, \"sipadmin.web.SvUsersList@sipservermenu\",  ");
            out.print("sip_users".equals(sipMenu));
            out.write(");\r\n\t\t\t");
}
	 
            out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DialPlan\",  \"Dial Plan\", itemsSipserver, \"sipadmin.web.DialPlan@sipservermenu\",  ");
            out.print("sip_dialplan".equals(sipMenu));
            out.write(");\r\n\t\t\t\t\t   \r\n\t\t\t");

				 if(!"true".equals(sipPbx) || "true".equals(sipAdvanced)){
				
            out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.AliasList\",  \"Aliases\", itemsSipserver, \"sipadmin.web.AliasList@sipservermenu\",  ");
            out.print("sip_alias".equals(sipMenu));
            out.write(");\r\n\t\t\t");
 }
				 	
            out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionLogSelect\",  \"Logs\", itemsSipserver, \"sipadmin.web.SessionLogSelect@sipservermenu\",  ");
            out.print("sip_log".equals(sipMenu));
            out.write(");\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.PnDeviceList\",  \"Push Notification\",  itemsSipserver, \"sipadmin.web.PnDeviceList@sipservermenu\",  ");
            out.print("sip_pn".equals(sipMenu));
            out.write(" );\r\n\t\t\t");
 if(!"true".equals(sipPbx)){	
            out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Domain\",  \"Domains\", itemsSipserver, \"sipadmin.web.Domain@sipservermenu\",  ");
            out.print("sip_domain".equals(sipMenu));
            out.write(" );\r\n\t\t\t");
 }	
            out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Configuration\",  \"Configuration\", itemsSipserver, \"sipadmin.web.Configuration@sipservermenu\",  ");
            out.print("sip_conf".equals(sipMenu));
            out.write(");\r\n\t");
}
            out.write("\r\n\t\t\r\n\t");

			if("true".equals(sipPbx)){

	 			 if (hidesystem == 0) { 
				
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
 if (hidemaintenance == 0) { 
            out.write("\t\t\t\t\t\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxInvoker\", \"Start/Shutdown\", itemsMaintemenu, \"pbxadmin.web.PbxInvoker@maintenance\", ");
            out.print("start_shutdown".equals(sipMenu));
            out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxManage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"pbxadmin.web.PbxManage&page=backup@maintenance\",  ");
            out.print("software".equals(sipMenu));
            out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"pbxadmin.web.PbxSettings\",  \"Settings\", itemsMaintemenu, \"pbxadmin.web.PbxSettings@maintenance\",  ");
            out.print("m_settings".equals(sipMenu));
            out.write(" ); \r\n\t\t\t");
 } 

			}
			else
			{
	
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

                    // Same domain-parameter logic as in the first copy: the encoded process domain
                    // or nothing, appended only to the link arguments.
                    String prDomain = null;
                    SipAdminBase adminBase = (SipAdminBase) sipBean;
                    if (adminBase != null) {
                        prDomain = adminBase.getProcessDomain();
                    }
                    String domainParam;
                    if (prDomain == null) {
                        domainParam = "";
                    } else {
                        domainParam = ("&_prdomain=" + NetUtil.encodeURLParam(prDomain, "UTF-8"));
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
            }
            out.write("\r\n");
            out.write("\r\n   ");
            }
                
            // Closes the sidemenu script. The categories now in _SIDEMENU_CATEGORIES reach
            // SipContentPage through variables.categories once _onReadyTop runs.
            out.write("\r\n\r\n//-->\r\n");
            out.write("</script>\r\n");
            out.write("\r\n");

            out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"");

            out.write("common/css/brlic.css");
            // The license stylesheet takes the same cache-busting suffix pattern as the other
            // resource links, read here through Reactivate.
            out.print(com.galvetix.sipadmin.web.Reactivate.rev_param);
            out.write("\" />\r\n");

            // The text returned by LicenseBean.getJs() is written into the head unchanged, ahead
            // of the script that defines lic and licdone.
            out.print(com.galvetix.license.form.LicenseBean.getJs());
            out.write("\r\n");
            out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n");
            // Registers a before-display callback that calls initPage. It returns nothing, so
            // _onReadyTop does not wait on it. The setSaOpenPage call inside it sits behind //, so
            // the bean name printed here only lands in a JS comment.
            out.write("<!--\r\n\r\naddOnBeforeDisplay(\r\n\tfunction( DojoDeferred ){\r\n\t\t//setSaOpenPage( '");
            out.print(HtmlUtil.escapeDq(String.valueOf(_jspx_arpBean.getBeanName())));
            // licdone acts only when completed is truthy. It then clears the saved admin start
            // page by setting that cookie to an empty value, and submits the flicdone form to the
            // gate with the Login bean and a logoutall field. lic() passes the string bss, licdone
            // as the completion callback, null, and the current window session name to the license
            // start function.
            out.write("' );\t\r\n\t\tinitPage();\r\n\t}\r\n);\r\n\t\r\nfunction licdone( completed ){\r\n\tif( completed ){\r\n\t\tsetSaOpenPage( '' );\r\n\t\tsubmitForm( document.flicdone );\r\n\t}\r\n}\r\n\r\nfunction lic(){\r\n\tvar wsname = _CONTENT_PAGE.getWindowSession().getWindowSessionName();\r\n\tGalvetix.License.start( \"bss\" , licdone, null, wsname );\r\n}\r\n\r\n//-->\r\n");

            out.write("</script>\r\n\r\n");

            out.write("</head>\r\n");

            // The class on body matches the display:none rule in the head, which keeps the page
            // hidden until _showDocumentBody runs.
            out.write("<body class=\"galvetix\">\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
           
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");

            // Written in the body as an HTML comment, so the browser does not request this
            // stylesheet.
            out.write("<!--");
            out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"");
            out.write("common/css/SipRightTop_common.css");
            out.write("\" />-->\r\n");

            // Fifth lookup of the request bean. menu picks the tab set below, and submenu names
            // the tab to select.
            com.galvetix.sipadmin.SipAdminBase adminBean = (com.galvetix.sipadmin.SipAdminBase) com.galvetix.web.Bean.getBean(request, response);
            java.lang.String menu = adminBean.getMenu(1);
            java.lang.String submenu = adminBean.getMenu(2);

            out.write("\r\n");
            // tabMenuData starts as an empty array in its own script. A menu key with no branch,
            // or a branch whose condition fails, therefore still hands setTabMenu a defined value.
            // Each branch replaces it with an array holding one row of {name, id, bean} tab
            // objects.
            out.write("<script type=\"text/javascript\">\r\n\tvar tabMenuData = [];\r\n");
            out.write("</script>\r\n");
            // Tab sets are chosen by exact menu key, and some keys also vary by mode. For example,
            // menu status gives four tabs starting with PBX in PBX mode, and two tabs in SIP mode.
            if ("status".equals(menu)) {
                if (!com.galvetix.sipadmin.SipAdminBase.bPbx) {

            out.write("\r\n\t");
            out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"SIP Server\",id:\"serverstatus\",bean:\"sipadmin.web.ServerStatus\"},\r\n        \t{name:\"System\",id:\"system_status\",bean:\"sipadmin.web.SystemStatus\"}\r\n\t\t]];\r\n\t");
            out.write("</script>\r\n");

                } else {

            out.write("\r\n\t");
            out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n            \t{name:\"PBX\",id:\"pbx_status\",bean:\"pbxadmin.web.PbxServerStatus\"},\r\n            \t{name:\"Media Server\",id:\"ms_status\",bean:\"pbxadmin.web.PbxServerStatus&page=ms\"},\r\n            \t{name:\"SIP Server\",id:\"serverstatus\",bean:\"sipadmin.web.ServerStatus\"},\r\n            \t{name:\"System\",id:\"system_status\",bean:\"sipadmin.web.SystemStatus\"}\r\n\t\t]];\r\n\t");
            out.write("</script>\r\n");

                }
            } else if ("sip_registered".equals(menu)) {
                // Registered-client tabs are written only when the current user config property
                // sipadmin.reg.manual is exactly true. A null property set, or any other value,
                // leaves tabMenuData empty.
                java.util.Properties props = com.galvetix.sipadmin.SipAdminBase.getCurrentUserConfigProperties();
                java.lang.String manual = null;
                if (props != null) {
                    manual = props.getProperty("sipadmin.reg.manual");
                }

                if ("true".equals(manual)) {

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
// i works as a first-item flag: it starts at 1, is cleared on the first tab, and a comma precedes
// every later tab. For example, three config sections with Advanced enabled give conf0, conf1,
// conf2 and conf_ex separated by three commas. Zero sections with Advanced off give an empty inner
// array. The var redeclaration in this separate top-level script just assigns the same global.
int i=1;
            out.write("\r\n\t\tvar tabMenuData = [[\r\n\t\t\t");

			  // The loop bound calls getConfCount() on every iteration. ptitle must hold at least
			  // that many entries, or the lookup throws ArrayIndexOutOfBoundsException into the
			  // catch block. Each tab's id and bean URL are built from the index k.
			  for (int k = 0; k < com.galvetix.sipadmin.web.Configuration.getConfCount(); k++) {
			      if( i == 1 ){
			          i = 0;
			      }
			      else{
			          out.print(",");
			      }
			  
			
            out.write("\r\n\t\t\t\t{name:\"");
            out.print(com.galvetix.sipadmin.web.Configuration.ptitle[k]);
            out.write("\",id:\"");
            out.print("conf"+k);
            out.write("\",bean:\"sipadmin.web.Configuration&submenu=");
            out.print(k);
            out.write("\"}\r\n\t\t\t");

			  }
			
            out.write("\r\n\t\t\t");
 // The Advanced tab follows the same comma rule, so the array stays well formed even when no
 // config sections come before it.
 if (com.galvetix.sipadmin.SipAdminBase.isEnabledAdvanced()) { 
			      if( i == 1 ){
			          i = 0;
			      }
			      else{
			          out.print(",");
			      }
			      
            out.write("\r\n\t\t\t\t{name:\"Advanced\",id:\"conf_ex\",bean:\"sipadmin.web.ExConfig\"}\r\n\t\t\t");
}        
            out.write("\r\n\t\t]];\r\n\t");
            out.write("</script>\r\n\r\n");
    } else if ("redundancy".equals(menu)) {
            out.write("\r\n\t");
            out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t");
 // Only the first redundancy tab depends on the mode. Mirroring and Heartbeat use sipadmin beans
 // in both modes.
 if (com.galvetix.sipadmin.SipAdminBase.bPbx) { 
            out.write("\r\n\t\t\t\t{name:\"Auto Sync\",id:\"autosync\",bean:\"pbxadmin.web.PbxAutoSync\"},\r\n\t\t\t");
 } else { 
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

                // PBX software tabs: Back Up and Restore always come first. Report follows for
                // multi-tenant, Software Update unless multi-PBX, and the license tab depending on
                // a further pbxBean check. Each optional tab begins with a comma because Restore
                // always comes before it.
                if (com.galvetix.sipadmin.SipAdminBase.bPbx) {

                    {

            out.write("\r\n\t\t\t");
            out.write("<script type=\"text/javascript\">\r\n\t\t\t\ttabMenuData = [[\r\n\t\t\t\t\t{name:\"Back Up\",id:\"pbx_backup\",bean:\"pbxadmin.web.PbxManage&page=backup\"},\r\n\t\t\t\t\t{name:\"Restore\",id:\"pbx_restore\",bean:\"pbxadmin.web.PbxManage&page=restore\"}\r\n\t\t\t\t\t");

                    if (com.galvetix.sipadmin.SipAdminBase.pbxBean.isMT()) {

            out.write("\r\n\t\t\t\t\t\t,{name:\"Report\",id:\"pbx_report\",bean:\"pbxadmin.web.PbxTenantReport\"}\r\n\t\t\t\t\t");

                    }

            out.write("\r\n\t\t\t\t\t");

                    if (!com.galvetix.sipadmin.SipAdminBase.pbxBean.isPbxMultiPbx()) {

            out.write("\r\n\t\t\t\t\t\t,{name:\"Software Update\",id:\"pbx_update\",bean:\"pbxadmin.web.PbxUpdate\"}\r\n\t\t\t\t\t");

                    }

            out.write("\r\n\t\t\t\t\t");

                    if (!com.galvetix.sipadmin.SipAdminBase.pbxBean.isSaxaSmall()) {

            out.write("\r\n\t\t\t\t\t\t,{name:\"Activate License\",id:\"pbx_reactivate\",bean:\"pbxadmin.web.PbxReactivate\"}\r\n\t\t\t\t\t");

                    }

            out.write("\r\n\t\t\t\t\t");

                    // Remote Support needs a remote.support property of at least three characters.
                    // For example, abc qualifies, while ab or a missing property (which defaults
                    // to empty) does not.
                    if (com.galvetix.sipadmin.SipAdminBase.pbxBean.getPbxProp().getProperty("remote.support", "").length() >= 3) {

            out.write("\r\n\t\t\t\t\t\t,{name:\"Remote Support\",id:\"pbx_support\",bean:\"pbxadmin.web.PbxSupport\"}\r\n\t\t\t\t\t");

                    }

            out.write("\r\n\t\t\t\t]];\r\n\t\t\t");
            out.write("</script>\r\n\t\t");

                    }

                } else {
		
            out.write("\r\n\t\t");
            out.write("<script type=\"text/javascript\">\r\n\t\t\ttabMenuData = [[\r\n\t\t\t\t{name:\"Back up\",id:\"sip_backup\",bean:\"sipadmin.web.Manage&page=backup\"},\r\n\t\t\t\t{name:\"Restore\",id:\"sip_restore\",bean:\"sipadmin.web.Manage&page=restore\"},\r\n\t\t\t\t{name:\"Update Software\",id:\"update\",bean:\"sipadmin.web.Update\"},\r\n\t\t\t\t{name:\"Activate License\",id:\"sip_reactivate\",bean:\"sipadmin.web.Reactivate\"}\r\n\t\t\t\t");

                    // The SIP software tabs are fixed except Remote Support, which uses the same
                    // three-character rule. A null config property set leaves supprot null and
                    // skips that tab.
                    Properties props = com.galvetix.sipadmin.SipAdminBase.getCurrentUserConfigProperties();
                    java.lang.String supprot = null;
                    if (props != null) {
                        supprot = props.getProperty("remote.support", "");
                    }
                    if(supprot != null && supprot.length() >= 3){

            out.write("\r\n\t\t\t\t\t,{name:\"Remote Support\",id:\"sip_support\",bean:\"sipadmin.web.Support\"}\r\n\t\t\t\t");

					}
					
            out.write("\r\n\t\t\t]];\r\n\t\t");
            out.write("</script>\r\n\t");
	}
            } 
            out.write("\r\n");
            out.write("<script type=\"text/javascript\">\r\n");
            // Passes the chosen tabs and the submenu key to the admin frame in the parent window.
            // The page therefore has to be loaded where window.parent defines _FRAME_PAGE, or this
            // script throws here. A null submenu reaches the client as the string null through
            // String.valueOf.
            out.write("window.parent._FRAME_PAGE.getAdminFrame().setTabMenu( tabMenuData, \"");
            out.print(HtmlUtil.escapeDq(String.valueOf(submenu)));
            // initPage is empty. It exists because the before-display callback registered in the
            // head calls it, and that callback only runs after the DOM is ready, by which time
            // this definition exists.
            out.write("\" );\r\n\r\nfunction initPage(){\r\n\r\n}\r\n\r\n");
            out.write("</script>\r\n");
            out.write("\r\n");
            // Page heading and content table. The body is still hidden while this is parsed and
            // only appears once _showDocumentBody runs.
            out.write("<h1 class=\"title section_indent_l\" >Activate License");
            out.write("</h1>\r\n");
            out.write("<div class=\"section_separator_l\">");
            out.write("</div>\r\n");
            out.write("<table class=\"t_content section_indent_l content_space\" >");
            out.write("<tbody>");
            out.write("<tr>");
            out.write("<td>\r\n");
            out.write("<br />\r\n");
            out.write("<br />\r\n");

            // When the SIP server is running, the page shows only a notice and no activation
            // button, so lic() cannot be started from here. Otherwise the Activate License button
            // calls lic().
            if (com.galvetix.sipadmin.web.Reactivate.isServerActive()) {

            out.write("\r\n\t\t");
            out.write("<div>\r\n\t\t");
            out.write("<table>");
            out.write("<tbody>\r\n\t\t");
            out.write("<tr>");
            out.write("<td style=\"height:50px;\">&nbsp;");
            out.write("</td>");
            out.write("</tr>\r\n\t\t");
            out.write("</tbody>");
            out.write("</table>\r\n\t\t");
            out.write("</div>\r\n\t\t");
            out.write("<div style=\"text-align:center;\">\r\n\t\t\t");
            out.write("<span>SIP Server is active. Please shutdown SIP Server before continue.");
            out.write("</span>\r\n\t\t");
            out.write("</div>\r\n");

            } else {

            out.write("\r\n\t\t\t");
            out.write("<div class=\"vivid\">");
            // data-dojo-type marks the button for the parser run in the head script, which turns
            // it into a dijit Button before _onReadyTop runs.
            out.write("<button data-dojo-type=\"dijit/form/Button\" type=\"button\" class=\"button_l\" onclick=\"lic();\">Activate License");
            out.write("</button>");
            out.write("</div>\r\n");

            }

            out.write("\r\n");
            out.write("</td>");
            out.write("</tr>");
            out.write("</tbody>");
            out.write("</table>\r\n");
            // fpost posts to gate, naming the Reactivate bean with an empty operation field.
            out.write("<form name=\"fpost\" method=\"POST\" action=\"gate\" >\r\n\t");
            out.write("<input type=\"hidden\" name=\"bean\" value=\"sipadmin.web.Reactivate\" >\r\n\t");
            out.write("<input type=\"hidden\" name=\"operation\" value=\"\" >\r\n");
            out.write("</form>\r\n");
            // flicdone is the form licdone submits, so its name has to stay in step with
            // document.flicdone in that script.
            out.write("<form name=\"flicdone\" action=\"gate\" method=\"post\">\r\n\t");
            out.write("<input type=hidden name=bean value=\"sipadmin.web.Login\" >\r\n\t");
            out.write("<input type=hidden name=\"logoutall\" value=\"\" >\r\n");
            out.write("</form>\r\n");
            out.write("</body>\r\n");
            out.write("</html>\r\n");
        } catch (Throwable t) {
            // Falls back to the writer saved at setup. If the buffer still holds unflushed output,
            // that output is discarded so the error output does not follow a half-written page.
            // Output already sent through autoflush cannot be taken back.
            out = _jspx_out;
            if (out != null && out.getBufferSize() != 0) {
                out.clearBuffer();
            }
            if (pageContext != null) {
                // handlePageException passes the throwable to the container's JSP error handling,
                // which forwards to an error page when one is configured and otherwise propagates
                // it.
                pageContext.handlePageException(t);
            }
        } finally {

            if (_jspxFactory != null) {
                // Runs on success and on failure alike, returning the page context to the factory
                // that issued it. A null factory means setup never reached the point of obtaining
                // one.
                _jspxFactory.releasePageContext(pageContext);
            }
        }
    }
}
