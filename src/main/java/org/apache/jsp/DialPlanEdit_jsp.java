/*
 * Renders the page for creating or editing one dial plan rule, using the DialPlanEdit bean that
 * Bean.getBean returns for the request. The head sets up the dojo loader and fills a `variables`
 * map and a `messages` map for the client content page. It then builds side-menu categories by PBX
 * mode, tenancy and admin role, passing values between menu sections through request attributes,
 * and sets the tab strip for the current top menu. The body lists the rule's matching and deploy
 * patterns in two multi-selects; client functions add, split, reorder and join their entries into
 * hidden fields before the form posts to "gate".
 */
package org.apache.jsp;

import com.galvetix.admintool.skin.SkinInfo;
import com.galvetix.sipadmin.PbxBean;
import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.sipadmin.web.Configuration;
import com.galvetix.sipadmin.web.DialPlan;
import com.galvetix.sipadmin.web.DialPlanEdit;
import com.galvetix.sipadmin.web.Provisioning;
import com.galvetix.util.HtmlUtil;
import com.galvetix.util.NetUtil;
import com.galvetix.util.Util;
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
 * Page servlet run by the JSP runtime through HttpJspBase; all request work happens in
 * _jspService, and the only state kept between requests is the static include list.
 */
public class DialPlanEdit_jsp extends HttpJspBase {


    /**
     * Paths of the sections merged into this page, in the order they are used. PbxTopMenu and
     * SipTopMenu each appear twice because each is written at two points: the single-tenant and
     * multi-tenant PBX branches, and the admin and domain-login branches.
     */
    private static Vector _jspx_includes;

    /**
     * Returns the static vector itself rather than a copy, so a caller that changes the list
     * changes what every later call sees.
     */
    public List getIncludes() {
        return _jspx_includes;
    }

    static {
        // The capacity of 9 matches the nine add calls below, so the vector is filled without
        // growing.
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
     * Handles one request from start to end. It obtains a page context, writes the whole document
     * to that context's buffered writer, and passes any Throwable to the page context's error
     * handling. The finally block releases the context whether or not writing failed.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        JspWriter out = null;


        try {
            _jspxFactory = JspFactory.getDefaultFactory();
            // Set before anything is written, because a response's character encoding cannot
            // change once its writer has been obtained; the meta tag in the head declares utf-8 to
            // the browser as well.
            response.setContentType("text/html;charset=UTF8");
            // Arguments in order: this servlet, no error page URL, a session is required, an
            // 8192-character buffer, and auto-flush on. Output beyond the buffer is therefore sent
            // as it overflows, and the catch block at the end can only clear what has not yet been
            // flushed.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			null, true, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            pageContext.getSession();
            out = pageContext.getOut();

            out.write("<!DOCTYPE html>\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");

    // The cast assumes the request's bean is a DialPlanEdit; any other type throws
    // ClassCastException, which the outer catch hands to handlePageException. This bean supplies
    // the rule, type, operation, message and vec read when the form is written, and it writes the
    // selection script and the two variable comboboxes.
    DialPlanEdit bean = (DialPlanEdit)Bean.getBean(request, response);

            out.write("\r\n\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");

 	// Supplies the window name, user, process domain, bean name and cookie suffix that are written
 	// into the head script below.
 	SipAdminBase sipadmin_bean = (SipAdminBase)Bean.getBean(request, response);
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
            out.print(SipAdminBase.rev_param);
            out.write("\"/>\r\n\t\t");
            // Hides the body until the client function _showDocumentBody sets display to block.
            // Widgets are therefore not seen before dojo has parsed them and every before-display
            // callback has finished.
            out.write("<style type=\"text/css\">\r\n\t\t\tbody.galvetix {\r\n\t\t\t\tdisplay:none;\r\n\t\t\t}\r\n\t\t");
            out.write("</style>\t\r\n\t");
            out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n\t");
            out.write("<!--\r\n\t\tCACHE_BUST = ");
            // A null cache-bust value becomes the JavaScript literal false; any other value
            // becomes a single-quoted string. CACHE_BUST feeds dojoConfig.cacheBust and, later,
            // variables.cacheBust.
            out.print( SipAdminBase.getCacheBust()==null ? "false" : ("\'" + HtmlUtil.escapeDq( SipAdminBase.getCacheBust() ) + "\'" ) );
            // dojoConfig has to exist before the dojo script tag below, because the loader reads
            // it when it starts. With async true, modules arrive only through require callbacks,
            // which is why all later setup runs inside those callbacks. Package locations are
            // relative to baseUrl; for example, "dijit/form/Select" loads from
            // common/js/dojo/dijit/form/Select.js. _cookie_suffix is appended to the cookie names
            // set by setSaOpenPage and its siblings.
            out.write(";\r\n\t\tdojoConfig = {\r\n\t\t\tbaseUrl:\"common/js/\",\r\n\t\t\tasync: true,\r\n\t\t\tisDebug: false,\r\n\t\t\tparseOnLoad: false,\r\n\t\t\ttlmSiblingOfDojo:false,\r\n\t\t\tcacheBust: CACHE_BUST,\t\t\t\r\n\t\t\tpackages:[\r\n\t\t\t\t{ name: \"dojo\", location: \"dojo/dojo\" },\r\n\t\t\t\t{ name: \"dijit\", location: \"dojo/dijit\" },\r\n\t\t\t\t{ name: \"dojox\", location: \"dojo/dojox\" },\r\n\t\t\t\t{ name: \"util\", location: \"dojo/util\" },\r\n\t\t\t\t{ name: \"galvetix\", location: \"dojo/galvetix\" }\r\n\t\t\t]\r\n\t\t\t};\r\n\t\tvar _cookie_suffix = \"");
            out.print( sipadmin_bean.getCookieSuffix() );
            out.write("\";\r\n\t//-->\r\n\t");
            out.write("</script>\r\n\t");
            out.write("<script src='common/js/dojo/dojo/dojo");
            // The value of SipAdminBase.dojoExt() goes between "dojo" and ".js" and so selects
            // which loader file the browser fetches.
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
            // Turns off scrollOnFocus on the shared form widget prototype, so focusing a field
            // does not scroll the page. Pages register work through addOnBeforeDisplay;
            // _onReadyTop later calls each registered function. The body of _onReadyTop is still
            // open at this point, and the server statements that follow write its var statements.
            out.write("<!--\r\n\t\trequire(\r\n\t\t\t[\"dijit/form/_FormWidget\"],\r\n\t\t\tfunction( _FormWidget ){\r\n\t\t           \t\t_FormWidget.prototype.scrollOnFocus = false;\r\n\t\t\t}\r\n\t\t);\r\n\r\n\t\t_SIDEMENU_CATEGORIES = [];\r\n\t\t\r\n\t\t_CONTENT_PAGE = null;\r\n\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS = [];\r\n\t\tfunction addOnBeforeDisplay( func ){\r\n\t\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS.push(func);\r\n\t\t}\r\n\r\n\t\tfunction _onReadyTop(SipContentPage, DojoDeferred ){\r\n\t\t\tvar _wn;\r\n\t\t\t");

			// An absent window name becomes JavaScript null; otherwise it is a double-quoted
			// string passed through escapeDq. The client reads it back as variables._wn.
			String _wn = sipadmin_bean.getWindowNameParam();
			
			if( _wn == null ){

            out.write("\r\n\t\t\t\t_wn = null;\r\n\t\t\t");

			}
			else{

            out.write("\r\n\t\t\t\t_wn = \"");
            out.print( HtmlUtil.escapeDq(_wn) );
            out.write("\";\r\n\t\t\t");

			}

			String user = sipadmin_bean.getUser();

            out.write("\r\n\t\t\tvar user = ");
            // Every nullable string written into the script follows this pattern. For example, a
            // null user gives `var user = null;`, and the user admin gives `var user = "admin";`.
            out.print( (user==null ? "null" : ("\"" + HtmlUtil.escapeDq( user ) + "\"") )  );
            out.write(";\r\n\r\n\r\n\t\t\tvar messages = {};\r\n\t\t\t\r\n\t\t\t");

			String processDomain = sipadmin_bean.getProcessDomain();

            out.write("\r\n\t\t\tvar processDomain = ");
            out.print( processDomain==null ? "null" : ("\"" + HtmlUtil.escapeDq( processDomain ) + "\"") );
            // This object is passed to the SipContentPage constructor at the end of _onReadyTop.
            // Every key added further down is written before that constructor call, which is the
            // order the client needs.
            out.write(";\r\n\t\t\t\r\n\r\n\r\n\r\n\t\t\tvar variables = {\r\n\t\t\t\twindow__ : window,\r\n\t\t\t\t_wn : _wn,\r\n\t\t\t\tbeanname : \"");
            out.print(HtmlUtil.escapeDq(sipadmin_bean.getBeanName()));
            out.write("\",\r\n\t\t\t\tuser : user,\r\n\t\t\t\tcategories: _SIDEMENU_CATEGORIES,\r\n\t\t\t\tprocessDomain: processDomain,\r\n\t\t\t\tcacheBust : CACHE_BUST,\r\n\t\t\t\tmessages : messages,\r\n\t\t\t\tisGalvetix : ");
            out.print( SipAdminBase.isGalvetix() );
            out.write(",\r\n\t\t\t\tWST : ");
            out.print( SipAdminBase.WST==null ? "null" : ("\"" + HtmlUtil.escapeDq( SipAdminBase.WST ) + "\"") );
            out.write("\r\n\t\t\t};\r\n\t\t\t");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n\r\n");
            SipAdminBase sipadmin_bean2 = (SipAdminBase)Bean.getBean(request, response);
            out.write("\r\n\r\n");
 // Applies only in SIP-only mode, when bPbx is false. Each variables key is named after the Java
 // expression that produced its value, and the English frame messages are fixed literals. In PBX
 // mode nothing in this block is written, and the PBX block below supplies its own license and
 // version keys.
 if(!SipAdminBase.bPbx){ 
 String WST = SipAdminBase.WST;
 String PN = SipAdminBase.PN;
 String PID = sipadmin_bean2.getPID();
 boolean isMs = SipAdminBase.isMs();
 boolean isEvalVersion = SipAdminBase.isEvalVersion();
 String VER = SipAdminBase.VER;
 String modelName = SipAdminBase.getModelName();
 boolean isTempLicense = SipAdminBase.isTempLicense();
 boolean hasExpireDate = sipadmin_bean2.hasExpireDate();
 // Written as a bare JavaScript number; the long is printed by its decimal form.
 long daysLeft = SipAdminBase.getDaysLeft();
 String CRT = SipAdminBase.CRT;
 String sipProcessDomain = sipadmin_bean2.getProcessDomain();
            out.write("\r\nvariables[\"SipAdminBase.WST\"] = ");
            out.print( WST==null ? "null" : ("\"" + HtmlUtil.escapeDq( WST ) + "\"") );
            out.write(";\r\nvariables[\"SipAdminBase.isMs()\"] = ");
            out.print( isMs );
            out.write(";\r\n//variables[\"SipAdminBase.bPbx\"] = ");
            out.print( SipAdminBase.bPbx);
            out.write(";\r\nvariables[\"SipAdminBase.PN\"] = ");
            out.print( PN==null ? "null" : ("\"" + HtmlUtil.escapeDq( PN ) + "\"") );
            out.write(";\r\nvariables[\"sipadmin_bean.getPID()\"] = ");
            out.print( PID==null ? "null" : ("\"" + HtmlUtil.escapeDq( PID ) + "\"") );
            out.write(";\r\nvariables[\"SipAdminBase.isEvalVersion()\"] = ");
            out.print( isEvalVersion );
            out.write(";\r\nvariables[\"SipAdminBase.VER\"] = ");
            out.print( VER==null ? "null" : ("\"" + HtmlUtil.escapeDq( VER ) + "\"") );
            out.write(";\r\nvariables[\"SipAdminBase.getModelName()\"] = ");
            out.print( modelName==null ? "null" : ("\"" + HtmlUtil.escapeDq( modelName ) + "\"") );
            out.write(";\r\nvariables[\"SipAdminBase.isTempLicense()\"] = ");
            out.print( isTempLicense );
            out.write(";\r\nvariables[\"sipadmin_bean.hasExpireDate()\"] = ");
            out.print( hasExpireDate );
            out.write(";\r\nvariables[\"SipAdminBase.getDaysLeft()\"] = ");
            out.print( daysLeft );
            out.write(";\r\nvariables[\"SipAdminBase.CRT\"] = ");
            out.print( CRT==null ? "null" : ("\"" + HtmlUtil.escapeDq( CRT ) + "\"") );
            out.write(";\r\nvariables[\"sipadmin_bean.isSA()\"] = ");
            out.print( sipadmin_bean2.isSA() );
            out.write(";\r\nvariables[\"showWiki()\"] = ");
            out.print( SipAdminBase.isGalvetix() );
            out.write(";\r\nvariables[\"sipadmin_bean.getProcessDomain()\"] = ");
            out.print( sipProcessDomain==null ? "null" : ("\"" + HtmlUtil.escapeDq( sipProcessDomain ) + "\"") );
            out.write(";\r\nvariables[\"SipAdminBase.isPnEnabled()\"] = ");
            out.print( SipAdminBase.isPnEnabled() );
            out.write(";\r\nvariables[\"SipAdminBase.isOfEnabled()\"] = ");
            out.print( SipAdminBase.isOfEnabled() );
            out.write(";\r\nvariables[\"SipAdminBase.isSecurityEdition()\"] = ");
            out.print( SipAdminBase.isSecurityEdition() );
            out.write(";\r\nvariables[\"show_statusbar\"] = false;// ");
            // These frame messages are hard-coded English strings. The PBX block below instead
            // fetches its messages through getMessage for the request's bean.
            out.write("\r\n\r\nmessages[\"jsp.sipadmin.web.SipFrame.ABOUT_PREFIX\"] = \"About \";\r\nmessages[\"jsp.sipadmin.web.SipFrame.ABOUT_SUFFIX\"] = \"\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.CLOSE\"] = \"Close\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.BUY\"] = \"Buy\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.ACCOUNT_SETTINGS\"] = \"Account Settings\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.GALVETIX_WIKI\"] = \"Galvetix Wiki\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.LOGOUT\"] = \"LOGOUT\";\r\n\r\n");
 } 
            out.write("\r\n\r\n");
            out.write("\r\n\t\t\t");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");

	// Resolves the PBX bean in three cases. When the request's bean is itself a PbxBean, it is
	// used directly. When it is a SipAdminBase, the static SipAdminBase.pbxBean is used only if
	// bPbx is set. In every other case the value stays null.
	Bean js_bean = Bean.getBean(request, response);
	PbxBean js_pbx_bean = null;
	if (js_bean instanceof PbxBean) {
		js_pbx_bean = (PbxBean) js_bean;
	} else if (js_bean instanceof SipAdminBase) {
		if (SipAdminBase.bPbx) {
			js_pbx_bean = SipAdminBase.pbxBean;
		}
	}
	// When no PBX bean was resolved, this whole block is skipped and `variables` keeps only the
	// common keys and any SIP-only keys.
	if (js_pbx_bean != null) {

            out.write("\r\n\r\n");

		// Tenant and session user depend on who is logged in, so the request's bean is passed to
		// the PBX bean rather than read from it.
		String pbxProcessTenant = js_pbx_bean.getPbxProcessTenant(js_bean);
		String sessionUser = js_pbx_bean.getSessionUser(js_bean);

            out.write("\r\nvariables[\"isMultiTenant\"] = ");
            out.print( js_pbx_bean.isMT() );
            out.write(";\r\nvariables[\"isTenantAdmin\"] = ");
            out.print( js_pbx_bean.isTenantAdmin(js_bean) );
            out.write(";\r\nvariables[\"isTenant\"] = ");
            out.print( js_pbx_bean.isTenant(js_bean) );
            out.write(";\r\nvariables[\"isPbxSA\"] = ");
            out.print( js_pbx_bean.isSA(js_bean) );
            out.write(";\r\nvariables[\"processTenant\"] = ");
            out.print( pbxProcessTenant==null ? "null" : ("\"" + HtmlUtil.escapeDq( pbxProcessTenant ) + "\"") );
            out.write(";\r\nvariables[\"sessionUser\"] = ");
            out.print( sessionUser==null ? "null" : ("\"" + HtmlUtil.escapeDq( sessionUser ) + "\"") );
            out.write(";\r\n\r\n");
            out.write("\r\n\r\n");
            out.write("\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.LOADING\"] = \"");
            // Messages are looked up with the request's bean, so each text follows that bean's
            // settings. The text is escaped with escapeDq because it is printed inside a
            // double-quoted JavaScript string.
            out.print( HtmlUtil.escapeDq(js_pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.LOADING", js_bean)) );
            out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.SELECT\"] = \"");
            out.print( HtmlUtil.escapeDq(js_pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.SELECT", js_bean)) );
            out.write("\";\r\n");
            out.write("\r\n\r\n");

		// All license, model and display values are read first and written further down as
		// `variables` entries. The keys are named after the UserManager or PbxAdminBase member
		// each value stands for.
		String userManagerPID = js_pbx_bean.getUserManagerPID();
		boolean userManagerEvalVersion = js_pbx_bean.isUserManagerEvalVersion();
		boolean userManagerTempLicense = js_pbx_bean.isUserManagerTempLicense();
		boolean userManagerUnbound = js_pbx_bean.isUserManagerUnbound();
		String userManagerMaxConcurrentUsers = js_pbx_bean.getUserManagerMaxConcurrentUsers();
		int userManagerMaxUsers = js_pbx_bean.getUserManagerMaxUsers();
		int userManagerG729Limit = js_pbx_bean.getUserManagerG729Limit();
		int userManagerMaxPbxAgents = js_pbx_bean.getUserManagerMaxPbxAgents();
		boolean userManagerSaxa = js_pbx_bean.isUserManagerSaxa();
		boolean userManagerEnabledMultiline = js_pbx_bean.isUserManagerEnabledMultiline();
		boolean userManagerPALEnabled = js_pbx_bean.isUserManagerPALEnabled();
		boolean hasUserManagerExpireDate = js_pbx_bean.hasUserManagerExpireDate();
		long userManagerDaysLeft = js_pbx_bean.getUserManagerDaysLeft();
		String pbxAdminBasePN = js_pbx_bean.getPbxAdminBasePN();
		String pbxAdminBaseVER = js_pbx_bean.getPbxAdminBaseVER();
		boolean userManagerARS_TYPE_B = js_pbx_bean.getUserManagerARS_TYPE_B();
		boolean userManagerARS_TYPE_C = js_pbx_bean.getUserManagerARS_TYPE_C();
		boolean userManagerARS_TYPE_D = js_pbx_bean.getUserManagerARS_TYPE_D();
		boolean userManagerJSCRIPT = js_pbx_bean.isUserManagerJSCRIPT();
		String pbxAdminBaseCRT = js_pbx_bean.getPbxAdminBaseCRT();
		String userManagerModelName = js_pbx_bean.getUserManagerModelName();
		boolean showCopyRight = js_pbx_bean.showCopyRight(js_bean);
		boolean showWiki = js_pbx_bean.showWiki(js_bean);
		String pbxAdminBaseWST = js_pbx_bean.getPbxAdminBaseWST();
		boolean userManagerWEBRTC = js_pbx_bean.getUserManagerWEBRTC();
		// Reads the skin stored in the session under "^^^SKIN". When the session holds none, the
		// value is null and the configured logo path is used instead.
		SkinInfo skin = (SkinInfo) js_bean.getSessionValue("^^^SKIN");
		String logoPath = null;
		// A logo path is chosen only when isGalvetix is true for the request's bean and the user
		// is either not SA or has "H1" in the option code. Because of short-circuit evaluation,
		// getOptionCode is called only for SA users. In every other case logoPath stays null and
		// variables["logopath"] is written as JavaScript null.
		if (js_pbx_bean.isGalvetix(js_bean) && (!js_pbx_bean.isSA(js_bean) || js_pbx_bean.getOptionCode().indexOf("H1") >= 0)) {
			// the session skin's logo takes precedence over the configured one
			logoPath = skin == null ? js_pbx_bean.getCurrentUserConfigProp().getProperty("logo.path")
					: skin.logo_path;
		}

            out.write("\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS\"] = \"");
            out.print( HtmlUtil.escapeDq(js_pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS", js_bean)) );
            out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE\"] = \"");
            out.print( HtmlUtil.escapeDq(js_pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE", js_bean)) );
            out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI\"] = \"");
            out.print( HtmlUtil.escapeDq(js_pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI", js_bean)) );
            out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX\"] = \"");
            out.print( HtmlUtil.escapeDq(js_pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX", js_bean)) );
            out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX\"] = \"");
            out.print( HtmlUtil.escapeDq(js_pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX", js_bean)) );
            out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.LOGOUT\"] = \"");
            out.print( HtmlUtil.escapeDq(js_pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.LOGOUT", js_bean)) );
            out.write("\";\r\n\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.CLOSE\"] = \"");
            out.print( HtmlUtil.escapeDq(js_pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.CLOSE", js_bean)) );
            out.write("\";\t\t\t\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.BUY\"] = \"");
            out.print( HtmlUtil.escapeDq(js_pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.BUY", js_bean)) );
            // Integer and boolean values are printed bare, and strings use the null-or-quoted
            // pattern. The client reads them through the exact key strings written here.
            out.write("\";\t\t\t\r\nvariables[\"PbxAdminBase.PN\"] = ");
            out.print( pbxAdminBasePN==null ? "null" : ("\"" + HtmlUtil.escapeDq( pbxAdminBasePN ) + "\"") );
            out.write(";\r\nvariables[\"UserManager.getPID()\"] = ");
            out.print( userManagerPID==null ? "null" : ("\"" + HtmlUtil.escapeDq( userManagerPID ) + "\"") );
            out.write(";\r\nvariables[\"UserManager.isEvalVersion()\"] = ");
            out.print( userManagerEvalVersion );
            out.write(";\r\nvariables[\"PbxAdminBase.VER\"] = ");
            out.print( pbxAdminBaseVER==null ? "null" : ("\"" + HtmlUtil.escapeDq( pbxAdminBaseVER ) + "\"") );
            out.write(";\r\nvariables[\"UserManager.isTempLicense()\"] = ");
            out.print( userManagerTempLicense );
            out.write(";\r\nvariables[\"UserManager.isUnbound()\"] = ");
            out.print( userManagerUnbound );
            out.write(";\r\nvariables[\"UserManager.getMaxConcurrentUsers()\"] = ");
            out.print( userManagerMaxConcurrentUsers==null ? "null" : ("\"" + HtmlUtil.escapeDq( userManagerMaxConcurrentUsers ) + "\"") );
            out.write(";\r\nvariables[\"UserManager.getMaxUsers()\"] = ");
            out.print( userManagerMaxUsers );
            out.write(";\r\nvariables[\"UserManager.getG729Limit()\"] = ");
            out.print( userManagerG729Limit );
            out.write(";\r\nvariables[\"UserManager.getMaxPbxAgents()\"] = ");
            out.print( userManagerMaxPbxAgents );
            out.write(";\r\nvariables[\"UserManager.isSaxa()\"] = ");
            out.print( userManagerSaxa );
            out.write(";\r\nvariables[\"UserManager.isEnabledMultiline()\"] = ");
            out.print( userManagerEnabledMultiline );
            out.write(";\r\nvariables[\"UserManager.ARS_TYPE_B\"] = ");
            out.print( userManagerARS_TYPE_B );
            out.write(";\r\nvariables[\"UserManager.ARS_TYPE_C\"] = ");
            out.print( userManagerARS_TYPE_C );
            out.write(";\r\nvariables[\"UserManager.ARS_TYPE_D\"] = ");
            out.print( userManagerARS_TYPE_D );
            out.write(";\r\nvariables[\"UserManager.isPALEnabled()\"] = ");
            out.print( userManagerPALEnabled );
            out.write(";\r\nvariables[\"UserManager.JSCRIPT\"] = ");
            out.print( userManagerJSCRIPT );
            out.write(";\r\nvariables[\"UserManager.hasExpireDate()\"] = ");
            out.print( hasUserManagerExpireDate );
            out.write(";\r\nvariables[\"UserManager.getDaysLeft()\"] = ");
            out.print( userManagerDaysLeft );
            out.write(";\r\nvariables[\"UserManager.WEBRTC\"] = ");
            out.print( userManagerWEBRTC );
            out.write(";\r\nvariables[\"SipAdminBase.isPnEnabled()\"] = ");
            out.print( SipAdminBase.isPnEnabled() );
            out.write(";\r\nvariables[\"SipAdminBase.isOfEnabled()\"] = ");
            out.print( SipAdminBase.isOfEnabled() );
            out.write(";\r\nvariables[\"SipAdminBase.isSecurityEdition()\"] = ");
            out.print( SipAdminBase.isSecurityEdition() );
            out.write(";\r\nvariables[\"SipAdminBase.isAdvanced()\"] = ");
            out.print( SipAdminBase.isAdvanced() );
            out.write(";\r\nvariables[\"PbxAdminBase.CRT\"] = ");
            out.print( pbxAdminBaseCRT==null ? "null" : ("\"" + HtmlUtil.escapeDq( pbxAdminBaseCRT ) + "\"") );
            out.write(";\r\nvariables[\"PbxAdminBase.getUserManagerModelName()\"] = ");
            out.print( userManagerModelName==null ? "null" : ("\"" + HtmlUtil.escapeDq( userManagerModelName ) + "\"") );
            out.write(";\r\nvariables[\"showCopyRight()\"] = ");
            out.print( showCopyRight );
            out.write(";\r\nvariables[\"showWiki()\"] = ");
            out.print( showWiki );
            out.write(";\r\nvariables[\"PbxAdminBase.WST\"] = ");
            out.print( pbxAdminBaseWST==null ? "null" : ("\"" + HtmlUtil.escapeDq( pbxAdminBaseWST ) + "\"") );
            out.write(";\r\nvariables[\"logopath\"] =  ");
            out.print( logoPath==null ? "null" : ("\"" + HtmlUtil.escapeDq( logoPath ) + "\"") );
            // The status bar is forced off in PBX mode too; the text after // is only a JavaScript
            // comment in the output.
            out.write(";\r\nvariables[\"show_statusbar\"] = false;// variables[\"isPbxSA\"] || variables[\"isTenantAdmin\"];\r\n");
            out.write("\r\n");

	}

            // Ends _onReadyTop. It builds _CONTENT_PAGE from `variables`, calls each
            // before-display callback with the Deferred constructor, and keeps the truthy return
            // values. With no deferreds, the body is shown at once. Otherwise the counter `remain`
            // drops as each deferred resolves; with two, the body is shown when the second
            // resolves, in either order. Only a success handler is attached, so a deferred that
            // rejects or never settles leaves the body hidden.
            out.write("\r\n\r\n\t\t\t_CONTENT_PAGE = new SipContentPage(variables);\r\n\t\r\n\t\t\tvar funclen = window.ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS.length;\r\n\t\t\tvar deferreds = [];\r\n\t\t\tfor( var i = 0; i ");
            out.write("< funclen; i++ ){\r\n\t\t\t\tvar func = window.ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS[i];\r\n\t\t\t\tvar deferred = func(DojoDeferred);\r\n\t\t\t\tif( deferred ){\r\n\t\t\t\t\tdeferreds.push( deferred );\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t\tvar deferredCount = deferreds.length;\r\n\t\t\tif( deferredCount == 0 ){\r\n\t\t\t\t_showDocumentBody();\r\n\t\t\t}\r\n\t\t\telse{\r\n\t\t\t\tvar remain = deferredCount;\r\n\t\t\t\tfor( var i = 0; i ");
            // _showDocumentBody waits for dojo/ready, lets the content page run
            // onShowDocumentBody, and then reveals the body. The main require loads SipContentPage
            // and the form widgets. Because PARSE_ON_LOAD is true, Parser.parse creates the
            // data-dojo-type widgets before _onReadyTop runs, so REGISTRY.byId inside the
            // callbacks finds them. DOJO_COOKIE is kept globally for the setXxxOpenPage functions.
            out.write("< deferredCount; i++ ){\r\n\t\t\t\t\tdeferreds[i].then(\r\n\t\t\t\t\t\tfunction( _ ){\r\n\t\t\t\t\t\t\tremain--;\r\n\t\t\t\t\t\t\tif( remain === 0 ){\r\n\t\t\t\t\t\t\t\t_showDocumentBody();\r\n\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t);\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t}\r\n\r\n\r\n\t\tfunction _showDocumentBody(){\r\n\t\t\trequire( [\"dojo/ready\"],\r\n\t\t\t\tfunction( Ready ){\r\n\t\t\t\t\tReady(\r\n\t\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\t\t_CONTENT_PAGE.onShowDocumentBody();\r\n\t\t\t\t\t\t\tdocument.body.style.display =\"block\";\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t);\r\n\t\t\t\t}\r\n\t\t\t);\r\n\t\t}\r\n\r\n\r\n\r\n\t\t\r\n\t\tPARSE_ON_LOAD =true;\r\n\t\tDOJO_COOKIE = null;\r\n  require( [\"dojo/Deferred\",\"dojo/cookie\",\"dojo/parser\",\"dojo/ready\", \"SipAdmin/SipContentPage\", \"dojo/domReady!\",\"dijit/form/Form\", \"dijit/form/TextBox\", \"dijit/form/CheckBox\",\"dijit/form/Select\",\"dijit/form/MultiSelect\", \"dijit/form/SimpleTextarea\", \"dijit/form/RadioButton\"],\r\n\tfunction( DojoDeferred, DojoCookie, Parser, Ready,  SipContentPage, domReady ){\r\n\t\t\t\tDOJO_COOKIE = DojoCookie;\r\n\t\t\t\tReady(\r\n\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\tif( PARSE_ON_LOAD === true ){\r\n\t\t\t\t\t\t\tParser.parse().then( \r\n\t\t\t\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\t\t\t\t_onReadyTop(SipContentPage, DojoDeferred);\r\n");
            // go, submitForm, windowOpen and the other helpers delegate to _CONTENT_PAGE. They
            // work only after _onReadyTop has assigned it; before that, _CONTENT_PAGE is still
            // null. go_u joins its two arguments into "bean=...&user=..." exactly as given and
            // opens the result in the same window.
            out.write("\t\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t\t);\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t\telse{\r\n\t\t\t\t\t\t\t_onReadyTop(SipContentPage, DojoDeferred );\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t}\r\n\t\t\t\t);\r\n\r\n\t});\r\n\r\n\r\n\tfunction go( s, openTarget  ){\r\n\t\t\t_CONTENT_PAGE.go( s, openTarget );\r\n\t}\r\n\r\n\tfunction go_u( s, user ){\r\n\t\tvar url = \"bean=\" + s + \"&user=\" + user;\r\n\t\t_CONTENT_PAGE.go( url, \"_self\");\r\n\t}\r\n\r\n\tfunction submitForm(f){\r\n\t\t_CONTENT_PAGE.submitForm(f);\r\n\t}\r\n\t\r\n\tfunction windowOpen( url, name, features ){\r\n\t\t_CONTENT_PAGE.windowOpen( url, name, features );\r\n\t}\r\n\r\n\tfunction toGateUrl( queryOrGateUrl ){\r\n\t\treturn _CONTENT_PAGE.toGateUrl( queryOrGateUrl );\r\n\t}\r\n\r\n\tfunction addCommonParamsToString( s ){\r\n\t\treturn _CONTENT_PAGE.addCommonParamsToString( s );\r\n\t}\r\n\t\r\n\tfunction setCommonParamsToMap( oMap ){\r\n\t\t_CONTENT_PAGE.setCommonParamsToMap( oMap );\r\n\t}\r\n\t\r\n\tfunction setSaOpenPage( b ){\r\n\t\tDOJO_COOKIE(\"");
            // The cookie prefix follows the server mode. For example, in SIP mode with suffix _1
            // the cookie is named sip_lastbean_admin_1. A numeric expires value is read by
            // dojo/cookie as a number of days, so the cookie lasts 90 days.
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

	// menu is the top-menu key for this request. Every side-menu item compares its own key against
	// it to set the item's selected flag.
	SipAdminBase sipmenu_bean = (SipAdminBase)Bean.getBean(request, response);
	String menu = sipmenu_bean.getMenu(1);
	sipmenu_bean.getMenu(2);
	sipmenu_bean.getUser();

            out.write("\r\n");
 if(SipAdminBase.bPbx){ 
            out.write("\r\n");
            out.write("<!--");
            out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/PbxMenu.css\" />-->\r\n");
 } else { 
            out.write("\r\n");
            out.write("<!--");
            out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/SipMenu.css\" />-->\r\n");
 } 
            // addSidemenuCategoryItem uses the link as the item id when menuId is missing. Every
            // call on this page passes an id of the form link@category, so the same bean listed
            // under two categories still gets two distinct ids.
            out.write("\r\n\r\nfunction addSidemenuCategoryItem( link, content, ar, menuId, selected ){\r\n\tif( !menuId ){\r\n\t\tmenuId = link;\r\n\t}\r\n\tvar item ={\r\n\t\tmenu_id : menuId,\r\n\t\tcontent : content,\r\n\t\tlink : link,\r\n\t\tselected : selected\r\n\t};\r\n\tar.push( item );\r\n}\r\n\r\n");
 // In PBX mode one leading category is pushed before the others: a tenant category for
 // multi-tenant systems, or a user category otherwise. Both start with an empty item array, and
 // their titles come from getMessage for sipmenu_bean.
 if(SipAdminBase.bPbx){ 
            out.write("\r\n\r\n\t");
 	if(SipAdminBase.pbxBean.isMT()){ 
            out.write("\r\n\t\t//showTenants\t\t\r\n\t\tvar itemsTenant = [];\r\n\t\tvar mTenant = {\r\n\t\t\tcategory_id : \"tenantmenu\",\r\n\t\t\ttitle : \"");
            out.print( HtmlUtil.escapeDq(SipAdminBase.pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.TENANT", sipmenu_bean)) );
            out.write("\",\r\n\t\t\t//toggleable : true,\r\n\t\t\titems : itemsTenant\r\n\t\t};\r\n\t\t_SIDEMENU_CATEGORIES.push( mTenant );\r\n\r\n\t");
 	} else { 
            out.write("\r\n\t//showUsers\r\n\t\tvar itemsUser = [];\r\n\t\tvar mUser = {\r\n\t\t\tcategory_id : \"usermenu\",\r\n\t\t\ttitle : \"");
            out.print( HtmlUtil.escapeDq(SipAdminBase.pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.USER", sipmenu_bean)) );
            out.write("\",\r\n\t\t\titems : itemsUser\r\n\t\t};\r\n\t\t_SIDEMENU_CATEGORIES.push( mUser );\r\n");
 	} 
            out.write("\r\n\r\n\r\n//hideDropdown tenant & user\r\n\r\n\r\n");
 } 
            out.write("\r\n\r\n");
            out.write("<!-- column left -->\r\n");
 if(SipAdminBase.bPbx){ 
	// For a single-tenant PBX, the inputs of the PBX menu section are placed in request
	// attributes, with menu type "sa_single" and empty user and tenant strings. The section
	// immediately reads them back from the request.
	if(!SipAdminBase.pbxBean.isMT()){
		request.setAttribute("_jsp_topmenu", menu);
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

	// Reads the section inputs back; a missing tenant becomes "" so the length checks below cannot
	// hit null. The pbx_bean attribute has to hold a PbxBean whose getPbxProp returns a non-null
	// Properties, because the menu.* visibility keys are read from it.
	String pbxMenu = (String)request.getAttribute("_jsp_pbx_menu");
	Bean msg_bean = Bean.getBean(request, response);
	String topmenu = (String)request.getAttribute("_jsp_topmenu");
	String tenant = (String)request.getAttribute("_jsp_t_tenant");
	if(tenant == null) tenant = "";
	
	PbxBean pbx_bean = (PbxBean)request.getAttribute("_jsp_pbx_bean");
	Properties prop = pbx_bean.getPbxProp();

            out.write("\r\n\r\n        ");
 // Builds the "pbxmenu" category. The extension item is always added and links to the client
 // function enterExtension instead of a bean name.
 if("sa_single".equals(pbxMenu)){ 
            out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
            out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", msg_bean)) );
            out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\t\t\t\r\n\t\t\t");
            out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");
            out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxUserList.TITLE", msg_bean)) );
            out.write("\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", ");
            out.print(  "pbx_extension".equals(topmenu) );
            out.write(" );\r\n\t\t\t\t");
 // An item governed by a menu.* key appears for SA users, or when the key equals "0". The defaults
 // differ by key: with no keys set, a non-SA user gets no prompt item (default "1") and no route
 // item (default "1"), but does get the DID and notes items (default "0").
 if( pbx_bean.isSA(msg_bean) || "0".equals(prop.getProperty("menu.prompt", "1"))) { 
            out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");
            out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", msg_bean)) );
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", ");
            out.print(  "pbx_prompt".equals(topmenu) );
            out.write(" );\r\n\t\t\t\t");
}
            out.write("\r\n\t\t\t\t");
 if(pbx_bean.isSA(msg_bean) || "0".equals(prop.getProperty("menu.ars", "1"))){ 
            out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
            out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", msg_bean)) );
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
            out.print(  "pbx_ars".equals(topmenu) );
            out.write(" );\r\n\t\t\t\t");
}
            out.write("\r\n\t\t\t\t");
 if(pbx_bean.isSA(msg_bean) || "0".equals(prop.getProperty("menu.did", "0"))){ 
            out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");
            out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxRouteDid.TITLE", msg_bean)) );
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", ");
            out.print(  "pbx_did".equals(topmenu) );
            out.write(" );\r\n\t\t\t\t");
}
            // Call status and admin log have no visibility check, so every user of this menu gets
            // them.
            out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");
            out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxCallStatus.TITLE", msg_bean)) );
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", ");
            out.print( "pbx_admin_callstatus".equals(topmenu) );
            out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");
            out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxAdminLog.TITLE", msg_bean)) );
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", ");
            out.print( "pbx_admin_log".equals(topmenu) );
            out.write(" );\r\n\t\t\t\t");
 if(pbx_bean.isSA(msg_bean) || "0".equals(prop.getProperty("menu.notes", "0"))){ 
            out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");
            out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", msg_bean)) );
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", ");
            out.print(  "pbx_note".equals(topmenu) );
            out.write(" );\r\n\t\t\t\t");
}
            out.write("\r\n\t\t\t\t");
 // The IVR item needs enabledIVR first and then the same SA-or-"0" rule, with menu.ivr defaulting
 // to "1".
 if(pbx_bean.enabledIVR()){ 
            out.write("\t\t\t\r\n\t\t\t\t\t");
 if(pbx_bean.isSA(msg_bean) || "0".equals(prop.getProperty("menu.ivr", "1"))){ 
            out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
            out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", msg_bean)) );
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
            out.print(  "pbx_ivr".equals(topmenu) );
            out.write(" );\r\n\t\t\t\t\t");
} 
            out.write("\t\t\t\r\n\t\t\t\t");
} 
            out.write("\t\t\t\r\n\t\t\t\t");
 // Options ignores the properties entirely and is shown only to SA users.
 if(pbx_bean.isSA(msg_bean)){ 
            out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
            out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", msg_bean)) );
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
            out.print( "pbx_options".equals(topmenu));
            out.write(" );\r\n\t\t\t\t");
 } 
 } else if("sa_mt".equals(pbxMenu)){ 
            out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
            out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", msg_bean)) );
            out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");
            out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxTenantList.TITLE", msg_bean)) );
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", ");
            out.print(  "pbx_tenants".equals(topmenu) );
            out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");
            out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", msg_bean)) );
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", ");
            // The prompt item is marked selected only when no tenant is set. In this copy the
            // tenant is always "", so the result depends on topmenu alone.
            out.print(  "pbx_prompt".equals(topmenu)&&tenant.length() == 0 );
            out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
            out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", msg_bean)) );
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
            out.print(  "pbx_ars".equals(topmenu) );
            out.write(");\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");
            out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", msg_bean)) );
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", ");
            out.print(  "pbx_note".equals(topmenu)&&tenant.length() == 0 );
            out.write(");\r\n\t\t\t");
 if(pbx_bean.enabledIVR()){ 
            out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
            out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", msg_bean)) );
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
            out.print(  "pbx_ivr".equals(topmenu) );
            out.write(");\r\n\t\t\t");
} 
            out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
            out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", msg_bean)) );
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
            out.print( "pbx_options".equals(topmenu) );
            out.write(");\r\n\t");
 } 
            out.write("\r\n\r\n");
            out.write("\r\n");

	}
	// Multi-tenant counterpart of the block above, using menu type "sa_mt". Its locals sit in
	// their own braces, so the same names can be declared again. When isMT returns the same value
	// on both calls, exactly one of the two blocks runs.
	if(SipAdminBase.pbxBean.isMT()){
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

	String pbxMenu = (String)request.getAttribute("_jsp_pbx_menu");
	Bean msg_bean = Bean.getBean(request, response);
	String topmenu = (String)request.getAttribute("_jsp_topmenu");
	String tenant = (String)request.getAttribute("_jsp_t_tenant");
	if(tenant == null) tenant = "";
	
	PbxBean pbx_bean = (PbxBean)request.getAttribute("_jsp_pbx_bean");
	Properties prop = pbx_bean.getPbxProp();

            out.write("\r\n\r\n        ");
 // In this copy the menu type is "sa_mt", so the single-tenant list below is skipped and the
 // multi-tenant list further down runs.
 if("sa_single".equals(pbxMenu)){ 
            out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
            out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", msg_bean)) );
            out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\t\t\t\r\n\t\t\t");
            out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");
            out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxUserList.TITLE", msg_bean)) );
            out.write("\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", ");
            out.print(  "pbx_extension".equals(topmenu) );
            out.write(" );\r\n\t\t\t\t");
 if( pbx_bean.isSA(msg_bean) || "0".equals(prop.getProperty("menu.prompt", "1"))) { 
            out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");
            out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", msg_bean)) );
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", ");
            out.print(  "pbx_prompt".equals(topmenu) );
            out.write(" );\r\n\t\t\t\t");
}
            out.write("\r\n\t\t\t\t");
 if(pbx_bean.isSA(msg_bean) || "0".equals(prop.getProperty("menu.ars", "1"))){ 
            out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
            out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", msg_bean)) );
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
            out.print(  "pbx_ars".equals(topmenu) );
            out.write(" );\r\n\t\t\t\t");
}
            out.write("\r\n\t\t\t\t");
 if(pbx_bean.isSA(msg_bean) || "0".equals(prop.getProperty("menu.did", "0"))){ 
            out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");
            out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxRouteDid.TITLE", msg_bean)) );
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", ");
            out.print(  "pbx_did".equals(topmenu) );
            out.write(" );\r\n\t\t\t\t");
}
            out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");
            out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxCallStatus.TITLE", msg_bean)) );
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", ");
            out.print( "pbx_admin_callstatus".equals(topmenu) );
            out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");
            out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxAdminLog.TITLE", msg_bean)) );
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", ");
            out.print( "pbx_admin_log".equals(topmenu) );
            out.write(" );\r\n\t\t\t\t");
 if(pbx_bean.isSA(msg_bean) || "0".equals(prop.getProperty("menu.notes", "0"))){ 
            out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");
            out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", msg_bean)) );
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", ");
            out.print(  "pbx_note".equals(topmenu) );
            out.write(" );\r\n\t\t\t\t");
}
            out.write("\r\n\t\t\t\t");
 if(pbx_bean.enabledIVR()){ 
            out.write("\t\t\t\r\n\t\t\t\t\t");
 if(pbx_bean.isSA(msg_bean) || "0".equals(prop.getProperty("menu.ivr", "1"))){ 
            out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
            out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", msg_bean)) );
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
            out.print(  "pbx_ivr".equals(topmenu) );
            out.write(" );\r\n\t\t\t\t\t");
} 
            out.write("\t\t\t\r\n\t\t\t\t");
} 
            out.write("\t\t\t\r\n\t\t\t\t");
 if(pbx_bean.isSA(msg_bean)){ 
            out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
            out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", msg_bean)) );
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
            out.print( "pbx_options".equals(topmenu));
            out.write(" );\r\n\t\t\t\t");
 } 
 } else if("sa_mt".equals(pbxMenu)){ 
            // The multi-tenant PBX list has no SA or menu.* checks. The prompt and notes links
            // carry type=sa, which separates the system-wide pages from tenant pages that share
            // the same bean.
            out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
            out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", msg_bean)) );
            out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");
            out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxTenantList.TITLE", msg_bean)) );
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", ");
            out.print(  "pbx_tenants".equals(topmenu) );
            out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");
            out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", msg_bean)) );
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", ");
            out.print(  "pbx_prompt".equals(topmenu)&&tenant.length() == 0 );
            out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
            out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", msg_bean)) );
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
            out.print(  "pbx_ars".equals(topmenu) );
            out.write(");\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");
            out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", msg_bean)) );
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", ");
            out.print(  "pbx_note".equals(topmenu)&&tenant.length() == 0 );
            out.write(");\r\n\t\t\t");
 if(pbx_bean.enabledIVR()){ 
            out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
            out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", msg_bean)) );
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
            out.print(  "pbx_ivr".equals(topmenu) );
            out.write(");\r\n\t\t\t");
} 
            out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
            out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", msg_bean)) );
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
            out.print( "pbx_options".equals(topmenu) );
            out.write(");\r\n\t");
 } 
            out.write("\r\n\r\n");
            out.write("\r\n\t");

	}
 }

            // Admin logins get login type "sa" and the advanced flag. Other logins take the else
            // branch, which sets login type "domain" and the login domain instead. The mode and
            // the flag are stored as the strings "true" and "false", and the section compares them
            // as strings.
            if(sipmenu_bean.isAdmin()){

	request.setAttribute("_jsp_sip_menu", menu);
	request.setAttribute("_jsp_sip_login", "sa");
	request.setAttribute("_jsp_sip_pbx", SipAdminBase.bPbx?"true":"false");
	request.setAttribute("_jsp_sip_advanced", String.valueOf(SipAdminBase.isAdvanced()));

            out.write(" \r\n   ");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");

	// domain is null on this path because only the domain-login branch sets it. advanced is set
	// here, and the Aliases check below reads it.
	String sip_menu = (String)request.getAttribute("_jsp_sip_menu");
	String login = (String)request.getAttribute("_jsp_sip_login");
	String advanced = (String)request.getAttribute("_jsp_sip_advanced");
	String pbx = (String)request.getAttribute("_jsp_sip_pbx");
	String domain = (String)request.getAttribute("_jsp_sip_domain");
	Bean msg_bean = Bean.getBean(request, response);
	
	// _jsp_pbx_bean is set only by the PBX branches above, so in SIP-only mode it is null and
	// nothing is hidden. In PBX mode, a user who is not SA loses all three server categories.
	PbxBean pbx_bean = (PbxBean)request.getAttribute("_jsp_pbx_bean");
	boolean hideSipServer=false;
	boolean hideSystem=false;
	boolean hideMaintenance=false;
	// PBX users who are not system administrators do not get the server menus
	if (pbx_bean != null && !pbx_bean.isSA(msg_bean)) {
		hideSystem = hideMaintenance = hideSipServer = true;
	}

 // Login type "sa" builds the server categories. "domain" builds only the Domain category in the
 // else branch.
 if("domain".equals(login)==false){ 	
 	if (!hideSipServer) { 
            out.write("\r\n\t\t\tvar itemsSipserver = [];\r\n\t\t\tvar mSipServer = {\r\n\t\t\t\tcategory_id : \"sipservermenu\",\r\n\t\t\t\ttitle : \"SIP SERVER\",\r\n\t\t\t\ttoggleable : false,\r\n\t\t\t\titems : itemsSipserver\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mSipServer );\r\n\t\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.RegisterdList\",  \"Registered Clients\", itemsSipserver, \"sipadmin.web.RegisterdList@sipservermenu\",  ");
            out.print( "sip_registered".equals(sip_menu) );
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  ");
            out.print( "sip_sessions".equals(sip_menu) );
            out.write(");\r\n\t\r\n\t\t\t");

			// The User Authentication item appears only when SIP authentication uses the database.
			if( SipAdminBase.isUseAuthDb() ){ 

            out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList\",  \"User Authentication\", itemsSipserver, \"sipadmin.web.SvUsersList@sipservermenu\",  ");
            out.print( "sip_users".equals(sip_menu) );
            out.write(");\r\n\t\t\t");
 
			}

            out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DialPlan\",  \"Dial Plan\", itemsSipserver, \"sipadmin.web.DialPlan@sipservermenu\",  ");
            out.print( "sip_dialplan".equals(sip_menu) );
            out.write(");\r\n\t\t\t\t\t   \r\n\t\t\t");
 // Aliases appear in SIP-only mode, or in PBX mode with advanced set. For example, pbx "true" with
 // advanced "false" hides the item.
 if( !"true".equals(pbx) || "true".equals(advanced)  ){ 
            out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.AliasList\",  \"Aliases\", itemsSipserver, \"sipadmin.web.AliasList@sipservermenu\",  ");
            out.print( "sip_alias".equals(sip_menu) );
            out.write(");\r\n\t\t\t");
}
            out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionLogSelect\",  \"Logs\", itemsSipserver, \"sipadmin.web.SessionLogSelect@sipservermenu\",  ");
            out.print( "sip_log".equals(sip_menu) );
            out.write(");\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.PnDeviceList\",  \"Push Notification\",  itemsSipserver, \"sipadmin.web.PnDeviceList@sipservermenu\",  ");
            out.print( "sip_pn".equals(sip_menu) );
            out.write(" );\r\n\t\t\t");
 // Domains are listed here only in SIP-only mode. Domain-login users reach domains through
 // DomainEdit in the Domain category instead.
 if( !"true".equals(pbx) ){ 
            out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Domain\",  \"Domains\", itemsSipserver, \"sipadmin.web.Domain@sipservermenu\",  ");
            out.print( "sip_domain".equals(sip_menu) );
            out.write(" );\r\n\t\t\t");
}
            out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Configuration\",  \"Configuration\", itemsSipserver, \"sipadmin.web.Configuration@sipservermenu\",  ");
            out.print( "sip_conf".equals(sip_menu) );
            out.write(");\r\n\t");
}
            out.write("\r\n\t\t\r\n\t");
 // In PBX mode the System and Maintenance categories are each guarded by their own hide flag and
 // link to the Pbx beans for status, sync, start/shutdown and backup. The Block List item here is
 // selected by the key "blocklist", while the SIP branch uses "sip_blocklist".
 if("true".equals(pbx)){ 
		if(!hideSystem) { 
            out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxServerStatus\",  \"Status\", itemsSystemmenu, \"pbxadmin.web.PbxServerStatus@system\",  ");
            out.print( "status".equals(sip_menu) );
            out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
            out.print( "blocklist".equals(sip_menu) );
            out.write(");\r\n\t\t\t\t");
 // The Provisioning item depends only on Provisioning.isEnable(), in every branch where it
 // appears.
 if(Provisioning.isEnable()){ 
            out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
            out.print( "provisioning".equals(sip_menu) );
            out.write("); \r\n\t\t\t    ");
}
            out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
            out.print( "openflow".equals(sip_menu) );
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxAutoSync\",  \"Redundancy\", itemsSystemmenu, \"pbxadmin.web.PbxAutoSync@system\",  ");
            out.print( "redundancy".equals(sip_menu) );
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
            out.print( "tools".equals(sip_menu) );
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
            out.print( "diagnostics".equals(sip_menu) );
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
            out.print( "sysadmin".equals(sip_menu) );
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
            out.print( "email".equals(sip_menu) );
            out.write(");\r\n\t\t\t\t\r\n\t\t");
}
            out.write("\r\n\t\t");
 if(!hideMaintenance) { 
            out.write("\t\t\t\t\t\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxInvoker\", \"Start/Shutdown\", itemsMaintemenu, \"pbxadmin.web.PbxInvoker@maintenance\", ");
            out.print( "start_shutdown".equals(sip_menu) );
            out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxManage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"pbxadmin.web.PbxManage&page=backup@maintenance\",  ");
            out.print( "software".equals(sip_menu) );
            out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"pbxadmin.web.PbxSettings\",  \"Settings\", itemsMaintemenu, \"pbxadmin.web.PbxSettings@maintenance\",  ");
            out.print( "m_settings".equals(sip_menu) );
            out.write(" ); \r\n\t\t\t");
}
 } else { 
            // In SIP-only mode the System and Maintenance categories are always built, since no
            // PBX bean exists to set the hide flags, and they link to the SIP beans. Unlike the
            // PBX branch, Maintenance is not marked open.
            out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerStatus\",  \"Status\", itemsSystemmenu, \"sipadmin.web.ServerStatus@system\",  ");
            out.print( "status".equals(sip_menu) );
            out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
            out.print( "sip_blocklist".equals(sip_menu) );
            out.write(");\r\n\t\t\t\t");
 if(Provisioning.isEnable()){ 
            out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
            out.print( "provisioning".equals(sip_menu) );
            out.write("); \r\n\t\t\t    ");
}
            out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
            out.print( "openflow".equals(sip_menu) );
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SipAutoSync\",  \"Redundancy\", itemsSystemmenu, \"sipadmin.web.SipAutoSync@system\",  ");
            out.print( "redundancy".equals(sip_menu) );
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
            out.print( "tools".equals(sip_menu) );
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
            out.print( "diagnostics".equals(sip_menu) );
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
            out.print( "sysadmin".equals(sip_menu) );
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
            out.print( "email".equals(sip_menu) );
            out.write(");\r\n\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\t//open : false,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerInvoker\",  \"Start/Shutdown\", itemsMaintemenu, \"sipadmin.web.ServerInvoker@maintenance\",  ");
            out.print( "start_shutdown".equals(sip_menu) );
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Manage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"sipadmin.web.Manage&page=backup@maintenance\",  ");
            out.print( "software".equals(sip_menu) );
            out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"sipadmin.web.SipSettings\",  \"Settings\", itemsMaintemenu, \"sipadmin.web.SipSettings@maintenance\",  ");
            out.print( "m_settings".equals(sip_menu) );
            out.write(" );\r\n\t\t");
 }
 } else { 

	// Domain-menu links carry the process domain as a URL-encoded _prdomain parameter. A null
	// bean, or a null process domain, gives an empty suffix and bare bean names. The cast requires
	// the request's bean to be a SipAdminBase. Item ids leave the suffix out, so the ids stay the
	// same whichever domain is being processed.
	String _prdomain = null;
	SipAdminBase sab = (SipAdminBase)msg_bean;
	if( sab != null ){
		_prdomain = sab.getProcessDomain();
	}

	String s_prdomain;
	if( _prdomain == null ){
		s_prdomain = "";
	}
	else{
		s_prdomain = "&_prdomain=" + NetUtil.encodeURLParam( _prdomain, "UTF-8");
	}

            // The Domain category lists User Authentication and Domains, each with the domain
            // suffix, plus Provisioning when it is enabled.
            out.write("\r\n\t\tvar itemsDomain = [];\r\n\t\tvar mDomain = {\r\n\t\t\tcategory_id : \"domainmenu\",\r\n\t\t\ttitle : \"Domain\",\r\n\t\t\t//\"toggleable\" : true,\r\n\t\t\t\"items\" : itemsDomain\r\n\t\t}\r\n\t\t_SIDEMENU_CATEGORIES.push( mDomain );\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList");
            out.print( s_prdomain );
            out.write("\",  \"User Authentication\", itemsDomain, \"sipadmin.web.SvUsersList@domainmenu\",  ");
            out.print( "sip_users".equals(sip_menu) );
            out.write(");\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.DomainEdit");
            out.print( s_prdomain );
            out.write("\",  \"Domains\", itemsDomain, \"sipadmin.web.DomainEdit@domainmenu\",  ");
            out.print( "sip_domain".equals(sip_menu) );
            out.write(");\r\n\t\t");
 if(Provisioning.isEnable()){ 
            out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsDomain, \"sipadmin.web.ProvisioningDevices@domainmenu\", ");
            out.print( "provisioning".equals(sip_menu) );
            out.write("); \r\n\t\t");
}
            out.write("\r\n\t\t");
}
            out.write("\r\n");
            out.write("\r\n");

            } else {

	// The domain-login branch never sets _jsp_sip_advanced, so advanced is read back as null. That
	// is harmless here because only the server branch reads it, and login type "domain" skips that
	// branch.
	request.setAttribute("_jsp_sip_menu", menu);
	request.setAttribute("_jsp_sip_login", "domain");
	request.setAttribute("_jsp_sip_pbx", SipAdminBase.bPbx?"true":"false");
	request.setAttribute("_jsp_sip_domain", sipmenu_bean.getLoginDomain());

            out.write("\t\t\t   \r\n   ");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");

	String sip_menu = (String)request.getAttribute("_jsp_sip_menu");
	String login = (String)request.getAttribute("_jsp_sip_login");
	String advanced = (String)request.getAttribute("_jsp_sip_advanced");
	String pbx = (String)request.getAttribute("_jsp_sip_pbx");
	String domain = (String)request.getAttribute("_jsp_sip_domain");
	Bean msg_bean = Bean.getBean(request, response);
	
	PbxBean pbx_bean = (PbxBean)request.getAttribute("_jsp_pbx_bean");
	boolean hideSipServer=false;
	boolean hideSystem=false;
	boolean hideMaintenance=false;
	// PBX users who are not system administrators do not get the server menus
	if (pbx_bean != null && !pbx_bean.isSA(msg_bean)) {
		hideSystem = hideMaintenance = hideSipServer = true;
	}

 // login is "domain" in this copy, so control goes straight to the Domain category in the else
 // branch below.
 if("domain".equals(login)==false){ 	
 	if (!hideSipServer) { 
            out.write("\r\n\t\t\tvar itemsSipserver = [];\r\n\t\t\tvar mSipServer = {\r\n\t\t\t\tcategory_id : \"sipservermenu\",\r\n\t\t\t\ttitle : \"SIP SERVER\",\r\n\t\t\t\ttoggleable : false,\r\n\t\t\t\titems : itemsSipserver\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mSipServer );\r\n\t\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.RegisterdList\",  \"Registered Clients\", itemsSipserver, \"sipadmin.web.RegisterdList@sipservermenu\",  ");
            out.print( "sip_registered".equals(sip_menu) );
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  ");
            out.print( "sip_sessions".equals(sip_menu) );
            out.write(");\r\n\t\r\n\t\t\t");

			if( SipAdminBase.isUseAuthDb() ){ 

            out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList\",  \"User Authentication\", itemsSipserver, \"sipadmin.web.SvUsersList@sipservermenu\",  ");
            out.print( "sip_users".equals(sip_menu) );
            out.write(");\r\n\t\t\t");
 
			}

            out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DialPlan\",  \"Dial Plan\", itemsSipserver, \"sipadmin.web.DialPlan@sipservermenu\",  ");
            out.print( "sip_dialplan".equals(sip_menu) );
            out.write(");\r\n\t\t\t\t\t   \r\n\t\t\t");
 if( !"true".equals(pbx) || "true".equals(advanced)  ){ 
            out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.AliasList\",  \"Aliases\", itemsSipserver, \"sipadmin.web.AliasList@sipservermenu\",  ");
            out.print( "sip_alias".equals(sip_menu) );
            out.write(");\r\n\t\t\t");
}
            out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionLogSelect\",  \"Logs\", itemsSipserver, \"sipadmin.web.SessionLogSelect@sipservermenu\",  ");
            out.print( "sip_log".equals(sip_menu) );
            out.write(");\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.PnDeviceList\",  \"Push Notification\",  itemsSipserver, \"sipadmin.web.PnDeviceList@sipservermenu\",  ");
            out.print( "sip_pn".equals(sip_menu) );
            out.write(" );\r\n\t\t\t");
 if( !"true".equals(pbx) ){ 
            out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Domain\",  \"Domains\", itemsSipserver, \"sipadmin.web.Domain@sipservermenu\",  ");
            out.print( "sip_domain".equals(sip_menu) );
            out.write(" );\r\n\t\t\t");
}
            out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Configuration\",  \"Configuration\", itemsSipserver, \"sipadmin.web.Configuration@sipservermenu\",  ");
            out.print( "sip_conf".equals(sip_menu) );
            out.write(");\r\n\t");
}
            out.write("\r\n\t\t\r\n\t");
 if("true".equals(pbx)){ 
		if(!hideSystem) { 
            out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxServerStatus\",  \"Status\", itemsSystemmenu, \"pbxadmin.web.PbxServerStatus@system\",  ");
            out.print( "status".equals(sip_menu) );
            out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
            out.print( "blocklist".equals(sip_menu) );
            out.write(");\r\n\t\t\t\t");
 if(Provisioning.isEnable()){ 
            out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
            out.print( "provisioning".equals(sip_menu) );
            out.write("); \r\n\t\t\t    ");
}
            out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
            out.print( "openflow".equals(sip_menu) );
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxAutoSync\",  \"Redundancy\", itemsSystemmenu, \"pbxadmin.web.PbxAutoSync@system\",  ");
            out.print( "redundancy".equals(sip_menu) );
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
            out.print( "tools".equals(sip_menu) );
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
            out.print( "diagnostics".equals(sip_menu) );
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
            out.print( "sysadmin".equals(sip_menu) );
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
            out.print( "email".equals(sip_menu) );
            out.write(");\r\n\t\t\t\t\r\n\t\t");
}
            out.write("\r\n\t\t");
 if(!hideMaintenance) { 
            out.write("\t\t\t\t\t\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxInvoker\", \"Start/Shutdown\", itemsMaintemenu, \"pbxadmin.web.PbxInvoker@maintenance\", ");
            out.print( "start_shutdown".equals(sip_menu) );
            out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxManage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"pbxadmin.web.PbxManage&page=backup@maintenance\",  ");
            out.print( "software".equals(sip_menu) );
            out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"pbxadmin.web.PbxSettings\",  \"Settings\", itemsMaintemenu, \"pbxadmin.web.PbxSettings@maintenance\",  ");
            out.print( "m_settings".equals(sip_menu) );
            out.write(" ); \r\n\t\t\t");
}
 } else { 
            out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerStatus\",  \"Status\", itemsSystemmenu, \"sipadmin.web.ServerStatus@system\",  ");
            out.print( "status".equals(sip_menu) );
            out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
            out.print( "sip_blocklist".equals(sip_menu) );
            out.write(");\r\n\t\t\t\t");
 if(Provisioning.isEnable()){ 
            out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
            out.print( "provisioning".equals(sip_menu) );
            out.write("); \r\n\t\t\t    ");
}
            out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
            out.print( "openflow".equals(sip_menu) );
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SipAutoSync\",  \"Redundancy\", itemsSystemmenu, \"sipadmin.web.SipAutoSync@system\",  ");
            out.print( "redundancy".equals(sip_menu) );
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
            out.print( "tools".equals(sip_menu) );
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
            out.print( "diagnostics".equals(sip_menu) );
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
            out.print( "sysadmin".equals(sip_menu) );
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
            out.print( "email".equals(sip_menu) );
            out.write(");\r\n\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\t//open : false,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerInvoker\",  \"Start/Shutdown\", itemsMaintemenu, \"sipadmin.web.ServerInvoker@maintenance\",  ");
            out.print( "start_shutdown".equals(sip_menu) );
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Manage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"sipadmin.web.Manage&page=backup@maintenance\",  ");
            out.print( "software".equals(sip_menu) );
            out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"sipadmin.web.SipSettings\",  \"Settings\", itemsMaintemenu, \"sipadmin.web.SipSettings@maintenance\",  ");
            out.print( "m_settings".equals(sip_menu) );
            out.write(" );\r\n\t\t");
 }
 } else { 

	// Same domain-suffix rule as in the admin copy: a null bean or null process domain gives links
	// without _prdomain.
	String _prdomain = null;
	SipAdminBase sab = (SipAdminBase)msg_bean;
	if( sab != null ){
		_prdomain = sab.getProcessDomain();
	}

	String s_prdomain;
	if( _prdomain == null ){
		s_prdomain = "";
	}
	else{
		s_prdomain = "&_prdomain=" + NetUtil.encodeURLParam( _prdomain, "UTF-8");
	}

            out.write("\r\n\t\tvar itemsDomain = [];\r\n\t\tvar mDomain = {\r\n\t\t\tcategory_id : \"domainmenu\",\r\n\t\t\ttitle : \"Domain\",\r\n\t\t\t//\"toggleable\" : true,\r\n\t\t\t\"items\" : itemsDomain\r\n\t\t}\r\n\t\t_SIDEMENU_CATEGORIES.push( mDomain );\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList");
            out.print( s_prdomain );
            out.write("\",  \"User Authentication\", itemsDomain, \"sipadmin.web.SvUsersList@domainmenu\",  ");
            out.print( "sip_users".equals(sip_menu) );
            out.write(");\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.DomainEdit");
            out.print( s_prdomain );
            out.write("\",  \"Domains\", itemsDomain, \"sipadmin.web.DomainEdit@domainmenu\",  ");
            out.print( "sip_domain".equals(sip_menu) );
            out.write(");\r\n\t\t");
 if(Provisioning.isEnable()){ 
            out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsDomain, \"sipadmin.web.ProvisioningDevices@domainmenu\", ");
            out.print( "provisioning".equals(sip_menu) );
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
            out.write("<script src='common/js/galvetix/galvetix.js'>");
            out.write("</script>\t\t\r\n");
            out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n");
            out.write("<!--\r\n// function sys_selsel(wSelect, textValue )\r\n// {\r\n\r\n// \tvar sel = -1;\r\n\r\n// \tvar opts = wSelect.getOptions();\r\n\r\n// \tfor(i = 0; i ");
            out.write("< opts.length; i++){\r\n// \t\tvar opt = opts[i];\r\n\r\n// \t\tif (opt.label == textValue) {\r\n// \t\t\t//if (opt == \"\") obj.options[i].defaultselected = true;\r\n\r\n// \t\t\t//opt.selected = true;\r\n// \t\t\twSelect.set(\"value\", opt.value );\r\n// \t\t\tsel = i;\r\n// \t\t} else {\r\n// \t\t\t//if (opt == \"\") obj.options[i].defaultselected = false;\r\n\r\n// \t\t\t//opt.selected = false;\r\n// \t\t\t//wSelect.set(\"value\", opt.value );\r\n// \t\t}\r\n// \t}\r\n// \tvar bNotSelected = sel == -1;\r\n// \tif (bNotSelected) {\r\n// \t\t//SELECT_UTIL.replaceOptionContentByIndex( wSelect, {value:textValue,label:textValue}, 0 );\r\n\r\n// \t\tvar opt0 = wSelect.getOptions()[0];\r\n// \t\topt0.value = textValue;\r\n// \t\topt0.label = textValue;\r\n// \t\twSelect.updateOption(opt0);\r\n// \t\twSelect.set(\"value\", textValue );\r\n// \t}\r\n// }\r\n\r\n");
            out.write("\r\n// function sys_onCombo(tx, sl, bt, ct, cs, formName)\r\n// {\r\n// \tvar wButton = REGISTRY.byId( bt );\r\n// \tvar wSelect = REGISTRY.byId( sl );\r\n\r\n// \tvar disab = wButton.get(\"disabled\");\r\n\r\n// \tif (!disab ) {\r\n// \t\tdocument.getElementById(ct).style.display = \"none\";\r\n// \t\tdocument.getElementById(cs).style.display = \"block\";\r\n// \t\twButton.set(\"disabled\", true );\r\n\r\n// \t\tvar wTextBox = REGISTRY.byId( tx );\r\n// \t\tvar textValue = wTextBox.get(\"value\");\r\n\r\n// \t\tsys_selsel( wSelect,  textValue );\r\n// \t\twSelect.focus();\r\n// \t}\r\n// }\r\n\r\n// function sys_offCombo(tx, sl, bt, ct, cs,f)\r\n// {\r\n// \tvar wTextBox = REGISTRY.byId( tx );\r\n// \tvar wSelect = REGISTRY.byId( sl );\r\n// \tvar sSelectValue = wSelect.get(\"value\");\r\n// \t//var optSelected = wSelect.getOptions()[ MULTI_SELECT_UTIL.getOptionIndex(wSelect) ];\r\n\r\n// \tvar oSelectOpt = wSelect.getOptions(sSelectValue);\r\n\r\n// \t//wTextBox.set(\"value\", oSelectOpt.label );\r\n// \twTextBox.set(\"value\", oSelectOpt.value );\r\n\r\n// \t//document.forms[f].elements[tx].value = document.forms[f].elements[sl].options[document.forms[f].elements[sl].selectedIndex].text;\r\n");
            // strpark_seek returns the index of the first ch at parenthesis depth 0 or below that
            // is outside double quotes, where a backslash skips the next character. It returns -1
            // when there is none. For example, seeking '=' in 'f(a=b) = c' passes the '=' at index
            // 3, which is inside the parentheses, and returns 7.
            out.write("\r\n// \tdocument.getElementById(cs).style.display = \"none\";\r\n// \tdocument.getElementById(ct).style.display = \"block\";\r\n// \tvar wButton = REGISTRY.byId( bt );\r\n// \twButton.set(\"disabled\", false);\r\n\r\n// \t//document.forms[f].elements[bt].disabled = false;\r\n// }\r\n\r\n\r\nfunction strpark_seek( str, ch, from )\r\n  {\r\n    var cp = 0 ;\r\n    var idx ;\r\n    var len = str.length ;\r\n    var bQuote = false ;\r\n    var bEscaped = false ;\r\n    for ( idx = from; idx ");
            out.write("< len; ++idx ) {\r\n      if ( bEscaped == false ) {\r\n        if ( str.charAt( idx ) == '\\\\' ) {\r\n          bEscaped = true ;\r\n        }\r\n        else if ( str.charAt( idx ) == '\"' ) {\r\n          bQuote = !bQuote ;\r\n        }\r\n        else if ( bQuote == false ) {\r\n\r\n          if ( str.charAt( idx ) == '(' ) {\r\n           ++cp ;\r\n          }\r\n          else if ( str.charAt( idx ) == ')' ) {\r\n            --cp ;\r\n          }\r\n          else if ( ( cp ");
            // up and down act on the multi-select named 's' plus the suffix; up('m') moves the
            // first selected option of sm. is() does nothing when the trimmed variable is empty.
            // Otherwise it joins variable and value with ' = ', so variable $a with value 1 gives
            // "$a = 1", and a blank value gives just "$a".
            out.write("<= 0 ) && ( str.charAt( idx ) == ch ) ) {\r\n            return ( idx ) ;\r\n          }\r\n\r\n        }\r\n\r\n      }\r\n      else {\r\n        bEscaped = false ;\r\n      }\r\n\r\n    }\r\n    return ( -1 ) ;\r\n  }\r\n\r\nfunction up( s ){\r\n\tvar sel = REGISTRY.byId( 's' + s );\r\n\tMULTI_SELECT_UTIL.upSelectedFirstOption(sel);\r\n}\r\n\r\nfunction down( s ){\r\n\tvar sel = REGISTRY.byId( 's' + s );\r\n\tMULTI_SELECT_UTIL.downSelectedFirstOption(sel);\r\n}\r\n\r\n\r\nfunction is( s ){\r\n   var wKey = REGISTRY.byId( 't' + s );\r\n\tvar key = wKey.get(\"value\");\r\n\tkey = key.trim();\r\n\tif( key.length == 0 ){\r\n\t\treturn;\r\n\t}\r\n\r\n\tvar wSel = REGISTRY.byId('s' + s );\r\n\tvar eOpts = wSel.getSelected();\r\n\tvar eOptTgt;\r\n\tif( eOpts.length == 0 ){\r\n\t\teOptTgt = null;\r\n\t}\r\n\telse{\r\n\t\teOptTgt = eOpts[0];\r\n\t}\r\n\r\n\r\n\tvar valId = 'v' + s;\r\n\tvar wValue = REGISTRY.byId( valId );\r\n\tvar val = wValue.get(\"value\").trim();\r\n\tvar keyAndValue;\r\n\tif( val.length == 0 ){\r\n\t\tkeyAndValue = key;\r\n\t}\r\n\telse{\r\n\t\tkeyAndValue = key + ' = ' + val;\r\n\t}\r\n\r\n\tvar eOptNew = document.createElement(\"option\");\r\n");
            // The selection is cleared first so that, after the insert, only the new option is
            // selected. The new option goes in relative to the first selected option, or with a
            // null target when nothing was selected.
            out.write("\teOptNew.text = keyAndValue;\r\n\teOptNew.value = keyAndValue;\r\n\r\n\twSel.set(\"value\",[] );\t");
            // dl removes the first selected option, selects its next sibling if one exists, and
            // puts the entry back into the variable and value fields so it can be edited and
            // re-added. nIndex + 2 skips the "= " of the ' = ' separator that is() writes. For
            // example, "f(a=b) = c" gives variable f(a=b) and value c. With no top-level '=', the
            // whole entry goes to the variable field and the value field is cleared.
            out.write("\r\n\tMULTI_SELECT_UTIL.insertOptionElement( wSel, eOptNew , eOptTgt );\r\n\r\n\twSel.set(\"value\", [ eOptNew.value ] );\r\n\r\n\twKey.set(\"value\", \"\");\r\n\twValue.set(\"value\", \"\");\r\n\r\n}\r\n\r\nfunction dl( s ){\r\n\tvar wSel = REGISTRY.byId( 's' + s );\r\n\tvar eOpts = wSel.getSelected();\r\n\tif( eOpts.length == 0 ){\r\n\t\treturn;\r\n\t}\r\n\r\n\tvar eSelectOption = eOpts[0];\r\n\r\n\tvar sd = eSelectOption.value;\r\n\r\n\tvar eSelectOptionNext = eSelectOption.nextElementSibling;\r\n\r\n\tMULTI_SELECT_UTIL.removeOptionByElement( wSel, eSelectOption );\r\n\tif( eSelectOptionNext ){\r\n\t\twSel.set(\"value\", [eSelectOptionNext.value] );\r\n\t}\r\n\r\n\tvar val = \"\";\r\n\t//var nIndex =  sd.indexOf( \"=\", 0 ) ;\r\n\tvar nIndex = strpark_seek( sd, '=', 0 );\r\n\tif( nIndex >= 0 ){\r\n\t\tval = sd.substring( nIndex + 2, sd.length ).trim();\r\n\t\tsd = sd.substring( 0, nIndex ).trim();\r\n\t}\r\n\r\n\tvar wVariable = REGISTRY.byId('t' + s );\r\n\twVariable.set(\"value\", sd);\r\n\tvar wValue = REGISTRY.byId('v' + s );\r\n\twValue.set(\"value\", val);\r\n}\r\n\r\nfunction _getMultiSelectOptions( w ){\r\n\tvar options = w.domNode.getElementsByTagName( \"option\");\r\n");
            // godialplanedit runs both from the form's onsubmit and from the Save button. It joins
            // every sm option with '\n' into the patterns field and tests whether any pattern
            // starts with "$request", ignoring case.
            out.write("\treturn options;\r\n}\r\n\r\nfunction godialplanedit(){\r\n\tvar wSelect = REGISTRY.byId(\"sm\");\r\n\tvar tmp = \"\";\r\n\tvar req = false;\r\n\r\n\tvar opts = MULTI_SELECT_UTIL.getOptionElements( wSelect );\r\n\tfor( var i = 0; i ");
            // For example, options "$Request = x" and "y" give patterns "$Request = x\ny" with no
            // prompt. When no option matches, the user is asked to confirm, and cancelling returns
            // false so nothing is sent. The sd options are then joined the same way into the
            // deploy field.
            out.write("< opts.length; i++ ){\r\n\t\tif( i != 0 ){\r\n\t\t\ttmp  = tmp + '\\n';\r\n\t\t}\r\n\r\n\t\tvar opt = opts[i];\r\n\r\n\t\tvar pval = opt.value;\r\n\t\tif( pval.length > 8 || req == false ){\r\n\t\t\tif( pval.substring( 0, 8 ).toLowerCase()  == \"$request\" ){\r\n\t\t\t\treq = true;\r\n\t\t\t}\r\n\t\t}\r\n\t\ttmp = tmp + opt.value;\r\n\t }\r\n\t if( req == false ){\r\n\t \tif( confirm( 'It is recommended to include the variable \"$request\"  in Matching Patterns. Are you sure you want to continue?' ) == false ){\r\n\t \t\t//alert('Please remember to press the \\\"Apply rules\\\" button to deploy your changes.');\r\n\t \t\treturn false;\r\n\t \t}\r\n\t }\r\n\t document.f.patterns.value=tmp;\r\n\twSelect = REGISTRY.byId('sd');\r\n\ttmp = \"\";\r\n\topts = MULTI_SELECT_UTIL.getOptionElements( wSelect );\r\n\tfor( var i = 0; i ");
            // cancel posts operation "cancel" through submitForm. REGISTRY and the two select
            // utilities stay null until this callback loads them, so up, down, is and dl work only
            // after the page is shown. The callback empties the selections of sm and sd so nothing
            // starts out selected.
            out.write("< opts.length; i++ ){\r\n\t\tif( i != 0 ){\r\n\t\t\ttmp = tmp + '\\n';\r\n\t\t}\r\n\t\ttmp = tmp + opts[i].value;\r\n\t }\r\n\t document.f.deploy.value=tmp;\r\n\t//alert('Please remember to press the \\\"Apply rules\\\" button to deploy your changes.');\r\n\treturn true;\r\n}\r\n\r\nfunction cancel( ){\r\n\tdocument.f.operation.value=\"cancel\";\r\n\tsubmitForm( document.f );\r\n}\r\n\r\nfunction newedit( pos ){\r\n\tdocument.f.operation.value=\"newedit\";\r\n\tdocument.f.rulename.value=\"\";\r\n\tdocument.f.position.value=pos;\r\n\tsubmitForm( document.f );\r\n}\r\n\r\nREGISTRY = null;\r\nMULTI_SELECT_UTIL = null;\r\nSELECT_UTIL = null;\r\n\r\naddOnBeforeDisplay(\r\n\tfunction( DojoDeferred ){\r\n\t\tvar defe = new DojoDeferred();\r\n\t\trequire(\r\n\t\t\t[\"dijit/registry\",\"common/DijitFormMultiSelectUtil\", \"common/DijitFormSelectUtil\"],\r\n\t\t\tfunction( Registry, DijitFormMultiSelectUtil, DijitFormSelectUtil ){\r\n\t\t\t\tMULTI_SELECT_UTIL = DijitFormMultiSelectUtil;\r\n\t\t\t\tSELECT_UTIL = DijitFormSelectUtil;\r\n\t\t\t\tREGISTRY = Registry;\r\n\t\t\t\t\r\n\t\t\t\tvar w;\r\n\t\t\t\tw = REGISTRY.byId( 'sm');\r\n\t\t\t\tw.set(\"value\",[]);\r\n\t\t\t\tw = REGISTRY.byId( 'sd');\r\n");
            // Choosing a variable in tm or td replaces the suggestions in vm or vd with that
            // variable's entry in MATCHING_SELECTION or DEPLOY_SELECTION, or with an empty list
            // when there is none. initPage runs next, and resolving the deferred lets _onReadyTop
            // reveal the body.
            out.write("\t\t\t\tw.set(\"value\",[]);\r\n\t\t\t\tw = REGISTRY.byId( 'tm' );\r\n\t\t\t\tw.onChange = function( e ){\r\n\t\t\t\t\tvar tm = REGISTRY.byId( 'tm' );\r\n\t\t\t\t\tvar asel = MATCHING_SELECTION[ tm.get('value') ];\r\n\t\t\t\t\tvar vm = REGISTRY.byId( 'vm' );\r\n\t\t\t\t\tvar store = vm.get( 'store' );\r\n\t\t\t\t\tif( !asel ){\r\n\t\t\t\t\t\tstore.setData( [] );\t\r\n\t\t\t\t\t}else{\r\n\t\t\t\t\t\tstore.setData( asel );\r\n\t\t\t\t\t}\r\n\t\t\t\t}\t\t\t\t\r\n\t\t\t\tw = REGISTRY.byId( 'td' );\r\n\t\t\t\tw.onChange = function( e ){\r\n\t\t\t\t\tvar td = REGISTRY.byId( 'td' );\r\n\t\t\t\t\tvar asel = DEPLOY_SELECTION[ td.get('value') ];\r\n\t\t\t\t\tvar vd = REGISTRY.byId( 'vd' );\r\n\t\t\t\t\tvar store = vd.get( 'store' );\r\n\t\t\t\t\tif( !asel ){\r\n\t\t\t\t\t\tstore.setData( [] );\t\r\n\t\t\t\t\t}else{\r\n\t\t\t\t\t\tstore.setData( asel );\r\n\t\t\t\t\t}\r\n\t\t\t\t}\t\t\t\t\r\n\t\t\t\tinitPage();\r\n\t\t\t\tdefe.resolve();\r\n\t\t\t\t\r\n\t\t\t}\r\n\t\t\t);\r\n\t\r\n\t\treturn defe;\r\n\r\n\t}\r\n);\r\n\r\n");
 // Writes into the still-open script block, so what it writes has to be JavaScript. The onChange
 // handlers above look up MATCHING_SELECTION and DEPLOY_SELECTION by the selected variable name
 // when they run.
 bean.writeSelectionScript(out); 
            // Requests the parser and ComboBox modules so the ComboBox markup for vm and vd has
            // its widget class available.
            out.write("\r\n\r\nrequire([\"dojo/parser\", \"dijit/form/ComboBox\"]);\r\n//-->\r\n");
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

	// _menu selects which tab list is sent to the admin frame, and _submenu names the active tab.
	// tabMenuData starts empty and stays empty when no branch below matches, for example when
	// _menu is "sip_sessions".
	SipAdminBase menu_bean = (SipAdminBase) Bean.getBean(request, response);
    String _menu = menu_bean.getMenu(1);
    String _submenu = menu_bean.getMenu(2);

            out.write("\r\n");
            out.write("<script type=\"text/javascript\">\r\n\tvar tabMenuData = [];\r\n");
            out.write("</script>\r\n");

	// The status tabs depend on the mode: SIP-only shows the server and system tabs, while PBX
	// mode adds the PBX and media server tabs in front.
	if("status".equals(_menu)) {
		if (!SipAdminBase.bPbx) {

            out.write("\r\n\t");
            out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"SIP Server\",id:\"serverstatus\",bean:\"sipadmin.web.ServerStatus\"},\r\n        \t{name:\"System\",id:\"system_status\",bean:\"sipadmin.web.SystemStatus\"}\r\n\t\t]];\r\n\t");
            out.write("</script>\r\n");

		} else {

            out.write("\r\n\t");
            out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n            \t{name:\"PBX\",id:\"pbx_status\",bean:\"pbxadmin.web.PbxServerStatus\"},\r\n            \t{name:\"Media Server\",id:\"ms_status\",bean:\"pbxadmin.web.PbxServerStatus&page=ms\"},\r\n            \t{name:\"SIP Server\",id:\"serverstatus\",bean:\"sipadmin.web.ServerStatus\"},\r\n            \t{name:\"System\",id:\"system_status\",bean:\"sipadmin.web.SystemStatus\"}\r\n\t\t]];\r\n\t");
            out.write("</script>\r\n");

		}
	} else if("sip_registered".equals(_menu)) {
		// The manual-register tab list is written only when the current user's config property
		// sipadmin.reg.manual is exactly "true". With no config properties, manualre stays null
		// and no tabs are sent.
		Properties kk = SipAdminBase.getCurrentUserConfigProperties();
		String manualre=null;
		if (kk!=null)
			manualre=kk.getProperty("sipadmin.reg.manual");
		
		if (  "true".equals(manualre)) {

            out.write("\r\n\t");
            out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Registered Clients\",id:\"list\",bean:\"sipadmin.web.RegisterdList\"},\r\n\t\t\t{name:\"Manual Register\",id:\"new\",bean:\"sipadmin.web.RegisterNew\"}\r\n\t\t]];\r\n\t");
            out.write("</script>\r\n");

		}
	} else if("sip_dialplan".equals(_menu)) {

            out.write("\r\n\t");
            out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Rules\",id:\"dialplan\",bean:\"sipadmin.web.DialPlan\"},\r\n\t\t\t{name:\"Preliminary\",id:\"pre_dialplan\",bean:\"sipadmin.web.DialPlan&type=1\"},\r\n\t\t\t{name:\"History\",id:\"dialplan_history\",bean:\"sipadmin.web.DialPlanHistory\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.DialPlanImport\"}\r\n\t\t]];\r\n\t");
            out.write("</script>\r\n\r\n");

	} else if("sip_alias".equals(_menu)) {

            out.write("\r\n\t");
            out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Aliases\",id:\"alias\",bean:\"sipadmin.web.AliasList\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.AliasImport\"}\r\n\t\t]];\r\n\t");
            out.write("</script>\r\n");

	} else if("sip_users".equals(_menu)) {

            out.write("\r\n\t");
            out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"User Authentication\",id:\"users\",bean:\"sipadmin.web.SvUsersList\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.SvUsersImport\"}\r\n\t\t]];\r\n\t");
            out.write("</script>\r\n");

	} else if("sip_conf".equals(_menu)) {

            out.write("\r\n\t");
            out.write("<script type=\"text/javascript\">\r\n\t\t");
 // ct is 1 until the first entry is written, so no comma goes before it
 int ct=1; 
            out.write("\r\n\t\tvar tabMenuData = [[\r\n\t\t\t");
 // Writes one tab per configuration section, with ids and submenus from the loop index. For
 // example, a count of 3 gives conf0, conf1 and conf2 separated by commas. The ct flag keeps the
 // comma off the first entry even when the count is 0.
 for(int i=0;i < Configuration.getConfCount();i++){ if(ct==1) ct=0; else out.print(","); 
            out.write("\r\n\t\t\t\t{name:\"");
            out.print(Configuration.ptitle[i]);
            out.write("\",id:\"");
            out.print("conf" + i);
            out.write("\",bean:\"sipadmin.web.Configuration&submenu=");
            out.print(i);
            out.write("\"}\r\n\t\t\t");
} 
            out.write("\r\n\t\t\t");
 // The Advanced tab is added only when the advanced configuration is enabled. It takes a leading
 // comma unless it is the first entry.
 if( SipAdminBase.isEnabledAdvanced() ) { if(ct==1) ct=0; else out.print(","); 
            out.write("\r\n\t\t\t\t{name:\"Advanced\",id:\"conf_ex\",bean:\"sipadmin.web.ExConfig\"}\r\n\t\t\t");
} 
            out.write("\r\n\t\t]];\r\n\t");
            out.write("</script>\r\n\r\n");

	} else if("redundancy".equals(_menu)) {

            out.write("\r\n\t");
            out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t");
 // Only the Auto Sync tab changes with the mode; Mirroring and Heartbeat always use the SIP beans.
 if(SipAdminBase.bPbx) { 
            out.write("\r\n\t\t\t\t{name:\"Auto Sync\",id:\"autosync\",bean:\"pbxadmin.web.PbxAutoSync\"},\r\n\t\t\t");
} else { 
            out.write("\r\n\t\t\t\t{name:\"Auto Sync\",id:\"sip_autosync\",bean:\"sipadmin.web.SipAutoSync\"},\r\n\t\t\t");
} 
            out.write("\r\n\t\t\t{name:\"Mirroring\",id:\"sip_mirroring\",bean:\"sipadmin.web.Redundancy\"},\r\n\t\t\t{name:\"Heartbeat\",id:\"sip_heartbeat\",bean:\"sipadmin.web.Heartbeat\"}\r\n\t\t]];\r\n\t");
            out.write("</script>\r\n\t");

	} else if("sip_log".equals(_menu)){
	
            out.write("\r\n\t");
            out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Session logs\",id:\"sip_sessionlogselect\",bean:\"sipadmin.web.SessionLogSelect\"},\r\n\t\t\t{name:\"Error logs\",id:\"sip_errorlogselect\",bean:\"sipadmin.web.ErrorLogSelect\"},\r\n\t\t\t{name:\"Blocked logs\",id:\"sip_blockedlogselect\",bean:\"sipadmin.web.BlockedLogSelect\"},\r\n\t\t\t{name:\"Push Notification logs\",id:\"sip_pnlogselect\",bean:\"sipadmin.web.PnLogSelect\"}\r\n\t\t]];\r\n\t");
            out.write("</script>\r\n\r\n");

	} else if("sip_blocklist".equals(_menu)){

            out.write("\r\n\t");
            out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Blocked IP Address\",id:\"sip_blocklistIpaddress\",bean:\"sipadmin.web.BlocklistIpaddress\"},\r\n\t\t\t{name:\"Blocked User Name\",id:\"sip_blocklistUsername\",bean:\"sipadmin.web.BlocklistUsername\"},\r\n\t\t\t{name:\"Filtering Policy\",id:\"sip_blocklistFilteringpolicyList\",bean:\"sipadmin.web.BlocklistFilteringpolicyList\"},\r\n\t\t\t{name:\"Settings\",id:\"sip_blocklistsettings\",bean:\"sipadmin.web.BlocklistSettings\"}\r\n\t\t]];\r\n\t");
            out.write("</script>\r\n");

	} else if("provisioning".equals(_menu)){

            out.write("\r\n\t");
            out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Devices\",id:\"devices\",bean:\"sipadmin.web.ProvisioningDevices\"},\r\n\t\t\t{name:\"Import/Export\",id:\"csv\",bean:\"sipadmin.web.ProvisioningCsv\"},\r\n\t\t\t{name:\"Model\",id:\"model\",bean:\"sipadmin.web.ProvisioningModel\"},\r\n\t\t\t{name:\"Log\",id:\"log\",bean:\"sipadmin.web.ProvisioningLog\"},\r\n\t\t\t{name:\"Pending\",id:\"pending\",bean:\"sipadmin.web.ProvisioningPending\"},\r\n\t\t\t{name:\"Start/Stop\",id:\"startstop\",bean:\"sipadmin.web.ProvisioningStartStop\"},\r\n\t\t\t{name:\"Test\",id:\"test\",bean:\"sipadmin.web.ProvisioningTest\"}\r\n\t\t]];\r\n\t");
            out.write("</script>\r\n");

	} else if("sip_pn".equals(_menu)){

            out.write("\r\n\t");
            out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t{name:\"Devices\",id:\"sip_pndevice\",bean:\"sipadmin.web.PnDeviceList\"},\r\n\t\t\t{name:\"Application\",id:\"sip_application\",bean:\"sipadmin.web.PnApplicationList\"},\r\n\t\t\t{name:\"Settings\",id:\"sip_settings\",bean:\"sipadmin.web.PnSettings\"}\r\n\t\t]];\r\n\t");
            out.write("</script>\r\n");

	} else if("email".equals(_menu)){

            out.write("\r\n\t");
            out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t{name:\"Email History\",id:\"email_history\",bean:\"sipadmin.web.EmailHistory\"},\r\n\t\t\t{name:\"Send\",id:\"email_send\",bean:\"sipadmin.web.EmailSend\"},\r\n\t\t\t{name:\"Settings\",id:\"email_settings\",bean:\"sipadmin.web.EmailSettings\"}\r\n\t\t]];\r\n\t");
            out.write("</script>\r\n");

	} else if("openflow".equals(_menu)){

            out.write("\r\n");
            out.write("<script type=\"text/javascript\">\r\n\ttabMenuData = [[\r\n       \t\t{name:\"OpenFlow Settings\",id:\"openflow_settings\",bean:\"sipadmin.web.OpenFlowSettings\"},\r\n       \t\t{name:\"OpenFlow Diagnostics\",id:\"openflow_tools\",bean:\"sipadmin.web.OpenFlowTools\"}\r\n\t]];\r\n");
            out.write("</script>\r\n");
	} else if("software".equals(_menu)){
		if (SipAdminBase.bPbx) {
				
                out.write("\r\n\t\t\t");
                // PBX software tabs always start with Back Up and Restore, so each optional tab
                // below carries a leading comma. The Report tab needs multi-tenancy, Software
                // Update needs a system that is not multi-PBX, and Activate License needs a system
                // that is not SAXA small.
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
 // Remote Support appears when the PBX property remote.support has at least 3 characters. The
 // default "" keeps the tab hidden, and getPbxProp must not return null here.
 if ( SipAdminBase.pbxBean.getPbxProp().getProperty("remote.support", "").length() >= 3 ) { 
                out.write("\r\n\t\t\t\t\t\t,{name:\"Remote Support\",id:\"pbx_support\",bean:\"pbxadmin.web.PbxSupport\"}\r\n\t\t\t\t\t");
} 
                out.write("\r\n\t\t\t\t]];\r\n\t\t\t");
                out.write("</script>\r\n\t\t");

		} else {

                out.write("\r\n\t\t");
                out.write("<script type=\"text/javascript\">\r\n\t\t\ttabMenuData = [[\r\n\t\t\t\t{name:\"Back up\",id:\"sip_backup\",bean:\"sipadmin.web.Manage&page=backup\"},\r\n\t\t\t\t{name:\"Restore\",id:\"sip_restore\",bean:\"sipadmin.web.Manage&page=restore\"},\r\n\t\t\t\t{name:\"Update Software\",id:\"update\",bean:\"sipadmin.web.Update\"},\r\n\t\t\t\t{name:\"Activate License\",id:\"sip_reactivate\",bean:\"sipadmin.web.Reactivate\"}\r\n\t\t\t\t");

			// In SIP-only mode the same 3-character rule applies to the user's config property.
			// With no config properties, remoteSupport stays null and the tab is hidden.
			Properties kk = SipAdminBase.getCurrentUserConfigProperties();
			String remoteSupport=null;
			if (kk!=null)
				remoteSupport=kk.getProperty("remote.support", "");
			
				if (remoteSupport != null && remoteSupport.length() >= 3 ) { 

                out.write("\r\n\t\t\t\t\t,{name:\"Remote Support\",id:\"sip_support\",bean:\"sipadmin.web.Support\"}\r\n\t\t\t\t");
}
                out.write("\r\n\t\t\t]];\r\n\t\t");
                out.write("</script>\r\n\t");

		}
	}

            out.write("\r\n");
            // Hands the tab list and the active tab to the parent window's admin frame. The page
            // therefore has to be loaded inside a frame whose parent defines _FRAME_PAGE;
            // otherwise this script throws. initPage is defined here as a global and is called
            // later from the before-display callback, after the DOM is ready.
            out.write("<script type=\"text/javascript\">\r\nwindow.parent._FRAME_PAGE.getAdminFrame().setTabMenu( tabMenuData, \"");
            out.print(_submenu);
            out.write("\" );\r\n\r\nfunction initPage(){\r\n\r\n}\r\n\r\n");
            out.write("</script>\r\n");
            out.write("\r\n");
            out.write("<div class=\"pagenavi\" >");
            // The breadcrumb goes back to the rule list of the same type: type 0 links to the
            // plain DialPlan bean, and any other type adds &type=1.
            out.write("<a class=\"pagenavi\" href=\"javascript:go('sipadmin.web.DialPlan");
            out.print(bean.type == 0 ? "" : "&type=1");
            out.write("')\" >Rules");
            out.write("</a>\r\n&nbsp;&nbsp;&gt;&gt;");
            out.write("</div>\r\n");
            out.write("<h1 class=\"title section_indent_l\" >");
            // For example, operation "update" with type 0 gives "Edit Rule", and any other
            // operation with type 1 gives "New Preliminary". bean.operation must not be null.
            out.print((bean.operation.equals("update") ? "Edit " : "New ") + (bean.type == 0 ? "Rule" : "Preliminary"));
            out.write("</h1>\r\n");
            out.write("<div class=\"section_separator_l\">");
            out.write("</div>\r\n");
            out.write("<div class=\"section_indent_l content_space\">\r\n");

	// bean.message must not be null, because its length is read. An empty message writes no
	// message box.
	if (bean.message.length() > 0) {

            out.write("<div class=\"message\" >");
            out.print(HtmlUtil.escape(bean.message));
            out.write("</div>");

	}

            out.write("\r\n");

	// The rule counts as disabled when DISABLE_ENTRY is one of its display patterns. The index
	// check treats any position of 0 or above as found.
	String[] patterns = DialPlan.toDisplayPatternStringArray(bean.rule);
	String[] deploys = DialPlanEdit.toDisplay(bean.rule.deploy);
	int index = Util.getArrayIndexOf(patterns, DialPlanEdit.DISABLE_ENTRY);
	boolean disabled = index >= 0 ? true : false;

            out.write("\r\n");
            // The browser's own submit is cancelled when godialplanedit returns false, which
            // happens when the user declines the $request prompt.
            out.write("<form action=gate method=post name=f onsubmit=\"return godialplanedit();\"  >\r\n");
            out.write("<input type=hidden name=bean value=\"sipadmin.web.DialPlanEdit\"  >\r\n");
            out.write("<input type=hidden name=type value=\"");
            out.print(bean.type);
            out.write("\"  >\r\n");
            out.write("<input type=hidden name=operation value=\"");
            out.print(bean.operation);
            out.write("\" >\r\n");
            // Both fields start empty and are filled by godialplanedit with newline-separated
            // entries just before the post.
            out.write("<input type=hidden name=patterns value=\"\" >\r\n");
            out.write("<input type=hidden name=deploy value=\"\" >\r\n");
            out.write("<!--input type=hidden name=position value=\"");
            out.write("<  %= bean.position % >\" -->\r\n");
            out.write("<table class=\"t_padding\">\r\n\t");
            out.write("<tbody>\r\n\t\t");
            out.write("<tr>\r\n\t\t");
            out.write("<td style=\"padding:2px;\" >&nbsp;Rule name &nbsp;");
            out.write("</td>");
            out.write("<td> ");
            out.write("<input name=rulename data-dojo-type=\"dijit/form/TextBox\" type=text maxlength=20 style=\"width:200px;\" size=30 ");
            // The rule name can be edited only when operation is "newupdate". For example,
            // "update" makes the field readonly, so an existing rule keeps its name.
            out.print(bean.operation.equals("newupdate") ? "" : "readonly");
            out.write(" value=\"");
            out.print(HtmlUtil.escape(bean.rulename));
            out.write("\" >");
            out.write("</td>\r\n\t\t");
            out.write("</tr>\r\n\t\t");
            out.write("<tr>\r\n\t\t");
            out.write("<td style=\"padding:2px;\" >&nbsp;Description &nbsp;");
            out.write("</td>");
            out.write("<td> ");
            out.write("<input name=description data-dojo-type=\"dijit/form/TextBox\" type=text style=\"width:460px;\" size=80 value=\"");
            out.print(HtmlUtil.escape(bean.rule.description));
            out.write("\" >");
            out.write("</td>\r\n\t\t");
            out.write("</tr>\r\n\t\t");
            out.write("<tr>\r\n\t\t");
            out.write("<td style=\"padding:2px;\" >&nbsp;Priority&nbsp;");
            out.write("</td>");
            out.write("<td> ");
            // The field labelled Priority posts as "position", which the hidden-field comment
            // above also refers to.
            out.write("<input type=text data-dojo-type=\"dijit/form/TextBox\" style=\"width:60px;\" size=5 name=position value=\"");
            out.print(bean.position);
            out.write("\" > ");
            out.write("</td>\r\n\t\t");
            out.write("</tr>\r\n\t\t");
            out.write("<tr>\r\n\t\t");
            out.write("<td style=\"padding:2px;\" >&nbsp;&nbsp;");
            out.write("</td>");
            out.write("<td> ");
            out.write("<input data-dojo-type=\"dijit/form/CheckBox\" name=checkdisabled  type=checkbox ");
            // The disabled marker is shown only as this checkbox, never as a pattern row.
            out.print( disabled ? "checked=\"checked\"" : "");
            out.write("  >&nbsp;Disabled");
            out.write("</td>\r\n\t\t");
            out.write("</tr>\r\n\t");
            out.write("</tbody>\r\n");
            out.write("</table>\r\n");
            out.write("<table>");
            out.write("<tbody>\r\n\t");
            out.write("<tr>\r\n\t");
            out.write("<td>\r\n\t\t");
            out.write("<br>\r\n\t\t\t");
            out.write("<table>");
            out.write("<tbody>\r\n\t\t\t\t");
            out.write("<tr>\r\n\t\t\t\t\t");
            out.write("<td style=\"padding:1px;\">\r\n\t\t\t\t\t\t");
            out.write("<label for=\"txtPatterns\">Matching Patterns:");
            out.write("</label>\r\n\t\t\t\t\t\t");
            out.write("<a href=\"javascript:dl('m')\" class=\"delete\" title=\"Delete\">");
            out.write("<span>Delete");
            out.write("</span>");
            out.write("</a>\r\n\t\t\t\t\t\t");
            out.write("<a href=\"javascript:down('m')\" class=\"down\" title=\"Down\">");
            out.write("<span>Down");
            out.write("</span>");
            out.write("</a>\r\n\t\t\t\t\t\t");
            out.write("<a href=\"javascript:up('m')\" class=\"up\" title=\"Up\">");
            out.write("<span>Up");
            out.write("</span>");
            out.write("</a>\r\n\t\t\t\t\t");
            out.write("</td>\r\n\t\t\t\t");
            out.write("</tr>\r\n\t\t\t\t");
            out.write("<tr>\r\n\t\t\t\t\t");
            out.write("<td>\r\n\t\t\t\t\t\t");
            out.write("<select data-dojo-type=\"dijit/form/MultiSelect\" style=\"width: 376px;\" size=\"8\"  name=\"sm\" id=\"sm\" multiple=\"false\">\r\n\t\t\t\t\t\t");
 // Skips the DISABLE_ENTRY marker so it cannot be edited or removed as a pattern. Each pattern is
 // HTML-escaped for both the option value and its text.
 for (int i = 0; i < patterns.length; i++) { if (DialPlanEdit.DISABLE_ENTRY.equals(patterns[i])) continue; 
            out.write("\r\n\t\t\t\t\t\t\t");
            out.write("<option value=\"");
            out.print(HtmlUtil.escape(patterns[i]));
            out.write("\" >");
            out.print(HtmlUtil.escape(patterns[i]));
            out.write("</option>\r\n\t\t\t\t\t\t");
} 
            out.write("\r\n\t\t\t\t\t\t");
            out.write("</select>\r\n\t\t\t\t\t");
            out.write("</td>\r\n\t\t\t\t");
            out.write("</tr>\r\n\t\t\t\t");
            out.write("<tr border=0 style=\"padding:0px;\" >");
            out.write("<td border=0 style=\"padding:0px;\" >\r\n\t\t\t\t\t");
            out.write("<table>");
            out.write("<tbody>\r\n\t\t\t\t\t\t");
            out.write("<tr>\r\n\t\t\t\t\t\t\t");
            out.write("<td style=\"padding: 8px 0px 0px 0px;\" >&nbsp;Variable");
            out.write("</td>");
            out.write("<td >");
            out.write("</td>");
            out.write("<td style=\"padding: 8px 0px 0px 0px;\" >&nbsp;Value ");
            out.write("</td>\r\n\t\t\t\t\t\t");
            out.write("</tr>\r\n\t\t\t\t\t\t");
            out.write("<tr>\r\n\t\t\t\t\t\t\t");
            out.write("<td>\r\n\t\t\t\t\t\t\t\t");
            // The bean writes the variable picker into this cell. is('m') then looks up 'tm' and
            // 'vm' through the registry, and 'vm' is the combobox in the next cell.
            bean.writeMatchingCombobox(out);
            out.write("\r\n\t\t\t\t\t\t\t");
            out.write("</td>\r\n\t\t\t\t\t\t\t");
            out.write("<td>\r\n\t\t\t\t\t\t\t\t&nbsp;\r\n\t\t\t\t\t\t\t");
            out.write("</td>\r\n\t\t\t\t\t\t\t");
            out.write("<td border=0 style=\"padding:0px;\" >\r\n\t\t\t\t\t\t\t\t");
            out.write("<select data-dojo-type=\"dijit/form/ComboBox\" name=\"vm\" id=\"vm\" style=\"width:110px;\" >");
            out.write("</select>&nbsp;");
            // A type=button element, so pressing + adds an entry without submitting the form.
            out.write("<button data-dojo-type=\"dijit/form/Button\" type=\"button\"  onclick=\"is('m')\">&nbsp;+&nbsp;");
            out.write("</button>\r\n\t\t\t\t\t\t\t");
            out.write("</td>\r\n\t\t\t\t\t\t");
            out.write("</tr>\r\n\t\t\t\t\t");
            out.write("</tbody>");
            out.write("</table>\r\n\t\t\t\t");
            out.write("</td>");
            out.write("</tr>\r\n\t\t\t");
            out.write("</tbody>");
            out.write("</table>\r\n\t\t");
            out.write("</td>\r\n\t\t");
            out.write("<td style=\"min-width:14px;width:14px;\" >\r\n\t\t\t");
            out.write("<br>\r\n\t\t\t");
            out.write("<br>\r\n\t\t\t");
            out.write("<br>\r\n\t\t\t");
            out.write("<br>\r\n\t\t");
            out.write("</td>\r\n\t\t");
            out.write("<td>\r\n\t\t\t");
            out.write("<br>\r\n\t\t\t");
            out.write("<table>");
            out.write("<tbody>\r\n\t\t\t\t");
            out.write("<tr>\r\n\t\t\t\t\t");
            out.write("<td class=hd style=\"padding:1px;\">\r\n\t\t\t\t\t\t");
            out.write("<span>\r\n\t\t\t\t\t\t\t");
            out.write("<label for=\"txtDeploy\">Deploy Patterns:");
            out.write("</label>\r\n\t\t\t\t\t\t\t");
            out.write("<a href=\"javascript:dl('d')\" class=\"delete\" title=\"Delete\">");
            out.write("<span>Delete");
            out.write("</span>");
            out.write("</a>\r\n\t\t\t\t\t\t\t");
            out.write("<a href=\"javascript:down('d')\" class=\"down\" title=\"Down\">");
            out.write("<span>Down");
            out.write("</span>");
            out.write("</a>\r\n\t\t\t\t\t\t\t");
            out.write("<a href=\"javascript:up('d')\" class=\"up\" title=\"Up\">");
            out.write("<span>Up");
            out.write("</span>");
            out.write("</a>\r\n\t\t\t\t\t\t");
            out.write("</span>\r\n\t\t\t\t\t");
            out.write("</td>\r\n\t\t\t\t");
            out.write("</tr>\r\n\t\t\t\t");
            out.write("<tr>");
            out.write("<td>\r\n\t\t\t\t\t");
            out.write("<select data-dojo-type=\"dijit/form/MultiSelect\" style=\"width:376px;\"  size=\"8\"  name=sd id=\"sd\" multiple=\"false\">\r\n\t\t\t\t\t");
 // Deploy patterns are listed in full; no marker entry is skipped here.
 for (int i = 0; i < deploys.length; i++) { 
            out.write("\r\n\t\t\t\t\t\t");
            out.write("<option value=\"");
            out.print(HtmlUtil.escape(deploys[i]));
            out.write("\" >");
            out.print(HtmlUtil.escape(deploys[i]));
            out.write("</option>\r\n\t\t\t\t\t");
} 
            out.write("\r\n\t\t\t\t\t");
            out.write("</select>\r\n\t\t\t\t");
            out.write("</td>");
            out.write("</tr>\r\n\t\t\t\t");
            out.write("<tr border=0 style=\"padding:0px;\" >");
            out.write("<td border=0 style=\"padding:0px;\" >\r\n\t\t\t\t\t");
            out.write("<table>");
            out.write("<tbody>\r\n\t\t\t\t\t\t");
            out.write("<tr>\r\n\t\t\t\t\t\t\t");
            out.write("<td style=\"padding: 8px 0px 0px 0px;\" >&nbsp;Variable");
            out.write("</td>");
            out.write("<td >");
            out.write("</td>");
            out.write("<td style=\"padding: 8px 0px 0px 0px;\" >&nbsp;Value ");
            out.write("</td>\r\n\t\t\t\t\t\t");
            out.write("</tr>\r\n\t\t\t\t\t\t");
            out.write("<tr>\r\n\t\t\t\t\t\t\t");
            out.write("<td>\r\n\t\t\t\t\t\t\t\t");
            // Deploy-side counterpart of the matching combobox; is('d') reads the widgets 'td' and
            // 'vd'.
            bean.writeDeployCombobox(out);
            out.write("\r\n\t\t\t\t\t\t\t");
            out.write("</td>\r\n\t\t\t\t\t\t\t");
            out.write("<td border=0 style=\"padding:0px;\" >\r\n\t\t\t\t\t\t\t\t&nbsp;\r\n\t\t\t\t\t\t\t");
            out.write("</td>\r\n\t\t\t\t\t\t\t");
            out.write("<td border=0 style=\"padding:0px;\" >\r\n\t\t\t\t\t\t\t\t");
            out.write("<select data-dojo-type=\"dijit/form/ComboBox\" name=\"vd\" id=\"vd\" style=\"width:110px;\" >");
            out.write("</select>&nbsp;");
            out.write("<button data-dojo-type=\"dijit/form/Button\" type=\"button\" onclick=\"is('d')\" >&nbsp;+&nbsp;");
            out.write("</button>\r\n\t\t\t\t\t\t\t");
            out.write("</td>\r\n\t\t\t\t\t\t");
            out.write("</tr>\r\n\t\t\t\t\t");
            out.write("</tbody>");
            out.write("</table>\r\n\t\t\t\t");
            out.write("</td>");
            out.write("</tr>\r\n\t\t\t");
            out.write("</tbody>");
            out.write("</table>\r\n\t\t");
            out.write("</td>\r\n\t");
            out.write("</tr>\r\n\t");
            out.write("<tr>");
            out.write("<td colspan=\"3\">\r\n\t\t");
            out.write("<div class=\"space_a\">");
            out.write("</div>\r\n\t\t");
            out.write("<table align=\"center\">");
            out.write("<tbody>");
            out.write("<tr>");
            out.write("<td>\r\n\t\t\t");
 // Academic and Personal editions may save at most 5 rules
 if((!DialPlanEdit.isAcademic() && !DialPlanEdit.isPersonal()) || bean.vec.size() <= 5){ 
            out.write("\r\n\t\t\t\t");
            out.write("<div class=\"vivid\">");
            // This Save runs godialplanedit first and submits only if it returns true. It posts
            // through submitForm, the content page's own path, so the form's onsubmit handler is
            // not what fills the hidden fields here. For example, in the Academic edition a vec of
            // 5 entries still gets this button.
            out.write("<button data-dojo-type=\"dijit/form/Button\" type=\"button\" onclick=\"if( godialplanedit() ){ submitForm( document.f ); }\" class=\"button_s\">\r\n\t\t\t\t\tSave\r\n\t\t\t\t");
            out.write("</button>");
            out.write("</div>\r\n\t\t\t");
} else {
            out.write("\r\n\t\t\t\t");
            out.write("<div class=\"vivid\">");
            // Restricted editions whose vec holds more than 5 entries, for example 6, get a Save
            // that only shows an alert and posts nothing.
            out.write("<button data-dojo-type=\"dijit/form/Button\" type=\"button\" onclick=\"alert('Academic and Personal Editions restricted to 5 DialPlan Rules.');return false;\" class=\"button_s\" >\r\n\t\t\t\t\tSave\r\n\t\t\t\t");
            out.write("</button>");
            out.write("</div>\r\n\t\t\t");
}  
            out.write("\r\n\t\t\t");
            // Cancel does not run godialplanedit, so pending edits in the two lists are dropped.
            out.write("<button data-dojo-type=\"dijit/form/Button\" type=button onclick=\"cancel()\" class=\"button_s\">Cancel");
            out.write("</button>\r\n\t\t");
            out.write("</td>");
            out.write("</tr>");
            out.write("</tbody>");
            out.write("</table>\r\n\t");
            out.write("</td>");
            out.write("</tr>\r\n");
            out.write("</tbody>");
            out.write("</table>\r\n");
            out.write("</form>\r\n\r\n");
            // A second form, fpost, carries the rule's identity with operation "updateedit". The
            // rule name is escaped in the same way as in the main form.
            out.write("<form action=gate method=post name=fpost >\r\n");
            out.write("<input type=hidden name=bean value=\"sipadmin.web.DialPlanEdit\"  >\r\n");
            out.write("<input type=hidden name=type value=\"");
            out.print(bean.type);
            out.write("\"  >\r\n");
            out.write("<input type=hidden name=operation value=\"updateedit\" >\r\n");
            out.write("<input type=hidden name=rulename value=\"");
            out.print(HtmlUtil.escape(bean.rulename));
            out.write("\" >\r\n");
            out.write("<input type=\"hidden\" name=\"position\" value=\"");
            out.print(bean.position);
            out.write("\" >\r\n");
            out.write("</form>\r\n");
            out.write("</div>\r\n");
            out.write("</body>\r\n");
            out.write("</html>\r\n");
        } catch( Throwable t ) {
            // Output still in the buffer is cleared so the error page does not follow partial
            // HTML; anything already auto-flushed stays sent. handlePageException then takes over
            // the response.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();

            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Releasing the page context returns it to the factory on every path, including after
            // an exception.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
