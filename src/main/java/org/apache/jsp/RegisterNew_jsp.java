/*
 * Renders the manual registration page of the SIP admin tool as one HTML document. A single pass
 * through _jspService mixes literal writes with values read from the request's bean. The head
 * carries inline JavaScript: a Dojo loader configuration, `variables` and `messages` maps filled
 * from SipAdminBase or a PbxBean depending on the static bPbx flag, side-menu categories pushed
 * into _SIDEMENU_CATEGORIES, and a tab list handed to the parent frame. Menu blocks exchange data
 * through request attributes, so each attribute must be set before the block that reads it. In the
 * browser the body stays hidden until every before-display deferred resolves; the body is a form
 * posting a user, contact URI, expiry and priority to "gate".
 */
package org.apache.jsp;

import com.galvetix.admintool.skin.SkinInfo;
import com.galvetix.sipadmin.PbxBean;
import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.sipadmin.web.Configuration;
import com.galvetix.sipadmin.web.Provisioning;
import com.galvetix.sipadmin.web.RegisterNew;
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
 * Page servlet driven through HttpJspBase, which calls _jspService once per request; the only
 * field is the static include list, so no per-request state lives on the instance.
 */
public class RegisterNew_jsp extends HttpJspBase {


    /**
     * Paths of the marked blocks whose markup _jspService writes, filled once by the static
     * initializer below and shared by every instance and request; the initial capacity of 9
     * matches the nine add calls.
     */
    private static Vector _jspx_includes = new Vector(9);

    /**
     * Returns the static Vector itself rather than a copy, so every caller sees the same entries.
     */
    public List getIncludes() {
        return _jspx_includes;
    }


	static{
		// Entries follow the order in which the marked blocks appear in _jspService.
		// PbxTopMenu.jsp and SipTopMenu.jsp are each added twice because each block is written out
		// twice, once in each branch of the multi-tenant check and of the admin check.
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
     * Builds the whole response in one linear pass: head, client globals, menus, tab data and
     * finally the form. The order matters because later scripts use globals such as variables,
     * _SIDEMENU_CATEGORIES and addSidemenuCategoryItem that earlier scripts define. Each marked
     * block makes its own Bean.getBean(request, response) call with the same arguments and keeps
     * the result in its own local (sipadmin_bean, jsvar_bean, menu_bean and so on).
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

        // Declared null outside the try so the catch and finally blocks can tell how far setup got
        // before a failure.
        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        JspWriter out = null;
        JspWriter _jspx_out = null;


        try {
            _jspxFactory = JspFactory.getDefaultFactory();
            // The content type is set before the page context obtains its writer, because a
            // response's character encoding has to be fixed before the writer is created.
            response.setContentType("text/html;charset=UTF8");
            // Arguments after request and response: no error page URL, session participation on,
            // an 8192-byte output buffer and auto-flush, so output larger than the buffer is
            // flushed rather than raising an overflow.
            pageContext = _jspxFactory.getPageContext(this, request, response,
                        null, true, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            pageContext.getSession();
            out = pageContext.getOut();
            // Second reference used only by the catch block, which needs the writer to discard
            // buffered output.
            _jspx_out = out;

            out.write("<!DOCTYPE html>\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

	// The request bean cast to RegisterNew supplies the bean name written into the cookie callback
	// near the end and the message shown above the form. A bean of another type throws
	// ClassCastException here, which the catch block passes to the page context.
	RegisterNew registerBean = (RegisterNew) Bean.getBean(request, response);

      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

	// SipTop.jsp
	SipAdminBase sipadmin_bean = (SipAdminBase) Bean.getBean(request, response);
	// The suffix becomes the JavaScript global _cookie_suffix, which setSaOpenPage,
	// setDomainOpenPage and setUserOpenPage append to every cookie name they write.
	String m_cookie_suffix = sipadmin_bean.getCookieSuffix();
	
      out.write("\r\n");
      out.write("<html>\r\n");
      out.write("<head>\r\n");
      out.write("\t");
      out.write("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />\r\n");
      out.write("\t");
      // These no-cache tags together with the past Expires date ask browsers and proxies not to
      // reuse a stored copy, so the menu selection and license values printed below are fetched
      // fresh.
      out.write("<meta http-equiv=\"pragma\" content=\"no-cache\" />\r\n");
      out.write("\t");
      out.write("<meta http-equiv=\"Cache-Control\" content=\"no-store,no-cache\" />\r\n");
      out.write("\t");
      out.write("<meta http-equiv=\"Expires\" content=\"Thu, 01 Dec 1994 16:00:00 GMT\" /> \r\n");
      out.write("\t");
      out.write("<title>");
      out.print(SipAdminBase.PN);
      out.write(" Administration tool");
      out.write("</title>\r\n");
      out.write("\t");
      out.write("<link rel=\"stylesheet\" type=\"text/css\" href=\"common/js/dojo/dijit/themes/galvetix/galvetix.css");
      // SipAdminBase.rev_param is appended as-is to the URLs of the stylesheets and the favicon
      // below.
      out.print(SipAdminBase.rev_param );
      out.write("\"/>\r\n");
      out.write("\t\t");
      out.write("<style type=\"text/css\">\r\n");
      // The body starts hidden by this rule; only _showDocumentBody overrides it, setting display
      // to block after widgets are parsed and all before-display deferreds have finished.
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
      // A null cache-bust value becomes the JavaScript literal false; otherwise it is emitted as a
      // single-quoted string. Both dojoConfig.cacheBust and variables.cacheBust read this global.
      out.print(SipAdminBase.getCacheBust() == null ? "false"
                   : "'" + HtmlUtil.escapeDq(SipAdminBase.getCacheBust()) + "'");
      out.write(";\r\n");
      // dojoConfig must exist as a global before the dojo.js script tag below runs, because the
      // Dojo loader reads it once at startup; async true selects the AMD loader, which is why
      // every module later is loaded through require.
      out.write("\t\tdojoConfig = {\r\n");
      out.write("\t\t\tbaseUrl:\"common/js/\",\r\n");
      out.write("\t\t\tasync: true,\r\n");
      out.write("\t\t\tisDebug: false,\r\n");
      out.write("\t\t\tparseOnLoad: false,\r\n");
      out.write("\t\t\ttlmSiblingOfDojo:false,\r\n");
      out.write("\t\t\tcacheBust: CACHE_BUST,\t\t\t\r\n");
      // Each package maps a name to a folder under baseUrl, so a module id such as
      // dijit/form/TextBox resolves to common/js/dojo/dijit/form/TextBox.js.
      out.write("\t\t\tpackages:[\r\n");
      out.write("\t\t\t\t{ name: \"dojo\", location: \"dojo/dojo\" },\r\n");
      out.write("\t\t\t\t{ name: \"dijit\", location: \"dojo/dijit\" },\r\n");
      out.write("\t\t\t\t{ name: \"dojox\", location: \"dojo/dojox\" },\r\n");
      out.write("\t\t\t\t{ name: \"util\", location: \"dojo/util\" },\r\n");
      out.write("\t\t\t\t{ name: \"galvetix\", location: \"dojo/galvetix\" }\r\n");
      out.write("\t\t\t]\r\n");
      out.write("\t\t\t};\r\n");
      out.write("\t\tvar _cookie_suffix = \"");
      out.print(m_cookie_suffix);
      out.write("\";\r\n");
      out.write("\t//-->\r\n");
      out.write("\t");
      out.write("</script>\r\n");
      out.write("\t");
      out.write("<script src='common/js/dojo/dojo/dojo");
      // dojoExt() supplies the text inserted between "dojo" and ".js" in the loader's file name.
      out.print(SipAdminBase.dojoExt());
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
      // Turns off scrollOnFocus on the shared _FormWidget prototype, so every form widget created
      // afterwards keeps the page still when it gains focus instead of scrolling itself into view.
      out.write("\t\trequire(\r\n");
      out.write("\t\t\t[\"dijit/form/_FormWidget\"],\r\n");
      out.write("\t\t\tfunction( _FormWidget ){\r\n");
      out.write("\t\t           \t\t_FormWidget.prototype.scrollOnFocus = false;\r\n");
      out.write("\t\t\t}\r\n");
      out.write("\t\t);\r\n");
      out.write("\r\n");
      // Globals shared by the later scripts: menu blocks push category objects into
      // _SIDEMENU_CATEGORIES, _CONTENT_PAGE stays null until _onReadyTop creates it, and the
      // callback array collects functions registered through addOnBeforeDisplay.
      out.write("\t\t_SIDEMENU_CATEGORIES = [];\r\n");
      out.write("\t\t\r\n");
      out.write("\t\t_CONTENT_PAGE = null;\r\n");
      out.write("\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS = [];\r\n");
      // Callbacks are only queued here. _onReadyTop later calls each one with the dojo/Deferred
      // constructor, and any truthy return value is treated as a deferred that must resolve before
      // the body is shown.
      out.write("\t\tfunction addOnBeforeDisplay( func ){\r\n");
      out.write("\t\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS.push(func);\r\n");
      out.write("\t\t}\r\n");
      out.write("\r\n");
      // The body of this JavaScript function is assembled across the Java blocks that follow; its
      // closing brace is written only after the PBX variables, so every value printed in between
      // lands inside the function as a local or as a variables entry.
      out.write("\t\tfunction _onReadyTop(SipContentPage, DojoDeferred ){\r\n");
      out.write("\t\t\tvar _wn;\r\n");
      out.write("\t\t\t");

			// The window name parameter becomes the local _wn: JavaScript null when absent,
			// otherwise a double-quoted string passed through HtmlUtil.escapeDq.
			String wn = sipadmin_bean.getWindowNameParam();
			if( wn == null ){
		
      out.write("\r\n");
      out.write("\t\t\t\t_wn = null;\r\n");
      out.write("\t\t\t");

			}
			else{
		
      out.write("\r\n");
      out.write("\t\t\t\t_wn = \"");
      out.print( HtmlUtil.escapeDq(wn) );
      out.write("\";\r\n");
      out.write("\t\t\t");

			}
			// Pattern used for every optional string below: a null Java value prints the bare
			// literal null, otherwise the value goes through HtmlUtil.escapeDq inside double
			// quotes, so scripts can test for absence with a null check.
			String user = sipadmin_bean.getUser();
			
      out.write("\r\n");
      out.write("\t\t\tvar user = ");
      out.print( user == null ? "null" : "\"" + HtmlUtil.escapeDq(user) + "\"" );
      out.write(";\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\t\t\tvar messages = {};\r\n");
      out.write("\t\t\t\r\n");
      out.write("\t\t\t");

			// The process domain is printed here for the variables map and again, in SIP mode,
			// under the key "sipadmin_bean.getProcessDomain()", both with the same null-or-quoted
			// rule.
			String processDomain = sipadmin_bean.getProcessDomain();
			
      out.write("\r\n");
      out.write("\t\t\tvar processDomain = ");
      out.print( processDomain == null ? "null" : "\"" + HtmlUtil.escapeDq(processDomain) + "\"" );
      out.write(";\r\n");
      out.write("\t\t\t\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      // The object passed to new SipContentPage(variables) once the page is ready. Later blocks
      // add further keys with variables["..."] assignments before the function closes, and
      // categories holds a reference to _SIDEMENU_CATEGORIES, so menu categories pushed afterwards
      // are still visible through it.
      out.write("\t\t\tvar variables = {\r\n");
      out.write("\t\t\t\twindow__ : window,\r\n");
      out.write("\t\t\t\t_wn : _wn,\r\n");
      out.write("\t\t\t\tbeanname : \"");
      out.print(HtmlUtil.escapeDq(sipadmin_bean.getBeanName()));
      out.write("\",\r\n");
      out.write("\t\t\t\tuser : user,\r\n");
      out.write("\t\t\t\tcategories: _SIDEMENU_CATEGORIES,\r\n");
      out.write("\t\t\t\tprocessDomain: processDomain,\r\n");
      out.write("\t\t\t\tcacheBust : CACHE_BUST,\r\n");
      out.write("\t\t\t\tmessages : messages,\r\n");
      out.write("\t\t\t\tisGalvetix : ");
      out.print(SipAdminBase.isGalvetix());
      out.write(",\r\n");
      out.write("\t\t\t\tWST : ");
      // WST is written here as a plain property and, in SIP mode, again under the key
      // "SipAdminBase.WST".
      out.print( SipAdminBase.WST == null ? "null" : "\"" + HtmlUtil.escapeDq(SipAdminBase.WST) + "\"" );
      out.write("\r\n");
      out.write("\t\t\t};\r\n");
      out.write("\t\t\t");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

	// SipJsVariables.jsp
	SipAdminBase jsvar_bean = (SipAdminBase) Bean.getBean(request, response);

      out.write("\r\n");
      out.write("\r\n");

	// Runs only in SIP mode. In PBX mode this block is skipped and the PbxBean block below writes
	// the license and product values instead.
	if( !SipAdminBase.bPbx ){
		// All values are read into locals before any output, so the script lines below only format
		// them.
		String wst = SipAdminBase.WST;
		String pn = SipAdminBase.PN;
		// PID and the expiry flag are read from the request bean, while the other values come from
		// static SipAdminBase members.
		String pid = jsvar_bean.getPID();
		boolean ms = SipAdminBase.isMs();
		boolean evalVersion = SipAdminBase.isEvalVersion();
		String ver = SipAdminBase.VER;
		String modelName = SipAdminBase.getModelName();
		boolean tempLicense = SipAdminBase.isTempLicense();
		boolean hasExpireDate = jsvar_bean.hasExpireDate();
		// Numbers and booleans are printed bare and so become JavaScript number and boolean
		// literals; for example a daysLeft of 30 is written as
		// variables["SipAdminBase.getDaysLeft()"] = 30;.
		long daysLeft = SipAdminBase.getDaysLeft();
		String crt = SipAdminBase.CRT;
		String sipProcessDomain = jsvar_bean.getProcessDomain();
		
      out.write("\r\n");
      // Keys are strings spelled like the Java expressions that produced them, so client scripts
      // look values up by texts such as "SipAdminBase.WST".
      out.write("variables[\"SipAdminBase.WST\"] = ");
      out.print( wst == null ? "null" : "\"" + HtmlUtil.escapeDq(wst) + "\"" );
      out.write(";\r\n");
      out.write("variables[\"SipAdminBase.isMs()\"] = ");
      out.print( ms );
      out.write(";\r\n");
      // This line is written inside a JavaScript comment, so the bPbx value printed after it never
      // reaches the variables map.
      out.write("//variables[\"SipAdminBase.bPbx\"] = ");
      out.print( SipAdminBase.bPbx );
      out.write(";\r\n");
      out.write("variables[\"SipAdminBase.PN\"] = ");
      out.print( pn == null ? "null" : "\"" + HtmlUtil.escapeDq(pn) + "\"" );
      out.write(";\r\n");
      out.write("variables[\"sipadmin_bean.getPID()\"] = ");
      out.print( pid == null ? "null" : "\"" + HtmlUtil.escapeDq(pid) + "\"" );
      out.write(";\r\n");
      out.write("variables[\"SipAdminBase.isEvalVersion()\"] = ");
      out.print( evalVersion );
      out.write(";\r\n");
      out.write("variables[\"SipAdminBase.VER\"] = ");
      out.print( ver == null ? "null" : "\"" + HtmlUtil.escapeDq(ver) + "\"" );
      out.write(";\r\n");
      out.write("variables[\"SipAdminBase.getModelName()\"] = ");
      out.print( modelName == null ? "null" : "\"" + HtmlUtil.escapeDq(modelName) + "\"" );
      out.write(";\r\n");
      out.write("variables[\"SipAdminBase.isTempLicense()\"] = ");
      out.print( tempLicense );
      out.write(";\r\n");
      out.write("variables[\"sipadmin_bean.hasExpireDate()\"] = ");
      out.print( hasExpireDate );
      out.write(";\r\n");
      out.write("variables[\"SipAdminBase.getDaysLeft()\"] = ");
      out.print( daysLeft );
      out.write(";\r\n");
      out.write("variables[\"SipAdminBase.CRT\"] = ");
      out.print( crt == null ? "null" : "\"" + HtmlUtil.escapeDq(crt) + "\"" );
      out.write(";\r\n");
      out.write("variables[\"sipadmin_bean.isSA()\"] = ");
      out.print( jsvar_bean.isSA() );
      out.write(";\r\n");
      out.write("variables[\"showWiki()\"] = ");
      out.print( SipAdminBase.isGalvetix() );
      out.write(";\r\n");
      out.write("variables[\"sipadmin_bean.getProcessDomain()\"] = ");
      out.print( sipProcessDomain == null ? "null" : "\"" + HtmlUtil.escapeDq(sipProcessDomain) + "\"" );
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
      // show_statusbar is fixed to false in SIP mode.
      out.write("variables[\"show_statusbar\"] = false;// \r\n");
      out.write("\r\n");
      // In SIP mode the message texts are fixed English literals, unlike the PBX block, where each
      // one is looked up through pbx_bean.getMessage.
      out.write("messages[\"jsp.sipadmin.web.SipFrame.ABOUT_PREFIX\"] = \"About \";\r\n");
      out.write("messages[\"jsp.sipadmin.web.SipFrame.ABOUT_SUFFIX\"] = \"\";\r\n");
      out.write("messages[\"jsp.sipadmin.web.SipFrame.CLOSE\"] = \"Close\";\r\n");
      out.write("messages[\"jsp.sipadmin.web.SipFrame.BUY\"] = \"Buy\";\r\n");
      out.write("messages[\"jsp.sipadmin.web.SipFrame.ACCOUNT_SETTINGS\"] = \"Account Settings\";\r\n");
      out.write("messages[\"jsp.sipadmin.web.SipFrame.GALVETIX_WIKI\"] = \"Examplesoft Wiki\";\r\n");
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

	// PbxJsVariables.jsp
	Bean gen_bean = Bean.getBean(request, response);
	PbxBean pbx_bean = null;
	if( gen_bean instanceof PbxBean ){
		pbx_bean = (PbxBean) gen_bean;
	}
	else if( gen_bean instanceof SipAdminBase ){
		if( SipAdminBase.bPbx ){
			pbx_bean = SipAdminBase.pbxBean;
		}
	}
	if( pbx_bean != null ){

      out.write("\r\n");
      out.write("\r\n");

		// Calls that take gen_bean pass the request bean along; calls without it read only from
		// pbx_bean.
		String pbxProcessTenant = pbx_bean.getPbxProcessTenant(gen_bean);
		String sessionUser = pbx_bean.getSessionUser(gen_bean);

      out.write("\r\n");
      // isMT() is the same check that later chooses between the tenant and user menus and between
      // the sa_mt and sa_single PBX menus.
      out.write("variables[\"isMultiTenant\"] = ");
      out.print( pbx_bean.isMT() );
      out.write(";\r\n");
      out.write("variables[\"isTenantAdmin\"] = ");
      out.print( pbx_bean.isTenantAdmin(gen_bean) );
      out.write(";\r\n");
      out.write("variables[\"isTenant\"] = ");
      out.print( pbx_bean.isTenant(gen_bean) );
      out.write(";\r\n");
      out.write("variables[\"isPbxSA\"] = ");
      out.print( pbx_bean.isSA(gen_bean) );
      out.write(";\r\n");
      out.write("variables[\"processTenant\"] = ");
      out.print( pbxProcessTenant == null ? "null" : "\"" + HtmlUtil.escapeDq(pbxProcessTenant) + "\"" );
      out.write(";\r\n");
      out.write("variables[\"sessionUser\"] = ");
      out.print( sessionUser == null ? "null" : "\"" + HtmlUtil.escapeDq(sessionUser) + "\"" );
      out.write(";\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      // Each PBX message is fetched by key, passed through HtmlUtil.escapeDq and written inside
      // double quotes, instead of going through the null-or-quoted rule used for the optional
      // values.
      out.write("messages[\"jsp.pbxadmin.web.PbxFrame.LOADING\"] = \"");
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.LOADING", gen_bean)) );
      out.write("\";\r\n");
      out.write("messages[\"jsp.pbxadmin.web.PbxFrame.SELECT\"] = \"");
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.SELECT", gen_bean)) );
      out.write("\";\r\n");
      out.write("\r\n");
      out.write("\r\n");

		// License and product values are gathered into locals first, so the output section below
		// is plain formatting apart from the getMessage lookups and the static SipAdminBase
		// checks.
		String userManagerPID = pbx_bean.getUserManagerPID();
		boolean userManagerEvalVersion = pbx_bean.isUserManagerEvalVersion();
		boolean userManagerTempLicense = pbx_bean.isUserManagerTempLicense();
		boolean userManagerUnbound = pbx_bean.isUserManagerUnbound();
		String userManagerMaxConcurrentUsers = pbx_bean.getUserManagerMaxConcurrentUsers();
		int userManagerMaxUsers = pbx_bean.getUserManagerMaxUsers();
		int userManagerG729Limit = pbx_bean.getUserManagerG729Limit();
		int userManagerMaxPbxAgents = pbx_bean.getUserManagerMaxPbxAgents();
		boolean userManagerSaxa = pbx_bean.isUserManagerSaxa();
		boolean userManagerEnabledMultiline = pbx_bean.isUserManagerEnabledMultiline();
		boolean userManagerPALEnabled = pbx_bean.isUserManagerPALEnabled();
		boolean hasUserManagerExpireDate = pbx_bean.hasUserManagerExpireDate();
		long userManagerDaysLeft = pbx_bean.getUserManagerDaysLeft();
		String pbxAdminBasePN = pbx_bean.getPbxAdminBasePN();
		String pbxAdminBaseVER = pbx_bean.getPbxAdminBaseVER();
		boolean userManagerARS_TYPE_B = pbx_bean.getUserManagerARS_TYPE_B();
		boolean userManagerARS_TYPE_C = pbx_bean.getUserManagerARS_TYPE_C();
		boolean userManagerARS_TYPE_D = pbx_bean.getUserManagerARS_TYPE_D();
		boolean userManagerJSCRIPT = pbx_bean.isUserManagerJSCRIPT();
		String pbxAdminBaseCRT = pbx_bean.getPbxAdminBaseCRT();
		String userManagerModelName = pbx_bean.getUserManagerModelName();
		boolean showCopyRight = pbx_bean.showCopyRight(gen_bean);
		boolean showWiki = pbx_bean.showWiki(gen_bean);
		String pbxAdminBaseWST = pbx_bean.getPbxAdminBaseWST();
		boolean userManagerWEBRTC = pbx_bean.getUserManagerWEBRTC();
		// SkinInfo stored in the session; whether it is null decides the logo source below.
		SkinInfo skin = (SkinInfo) gen_bean.getSessionValue("^^^SKIN");
		String logoPath = null;
		// the logo is taken from the session skin, or else from the user config
		if( pbx_bean.isGalvetix(gen_bean) && ( false == pbx_bean.isSA(gen_bean) || pbx_bean.getOptionCode().indexOf("H1") >= 0 ) ){
			logoPath = skin == null ? pbx_bean.getCurrentUserConfigProp().getProperty("logo.path")
					: skin.logo_path;
		}

      out.write("\r\n");
      out.write("messages[\"jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS\"] = \"");
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS", gen_bean)) );
      out.write("\";\r\n");
      out.write("messages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE\"] = \"");
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE", gen_bean)) );
      out.write("\";\r\n");
      out.write("messages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI\"] = \"");
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI", gen_bean)) );
      out.write("\";\r\n");
      out.write("messages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX\"] = \"");
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX", gen_bean)) );
      out.write("\";\r\n");
      out.write("messages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX\"] = \"");
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX", gen_bean)) );
      out.write("\";\r\n");
      out.write("messages[\"jsp.pbxadmin.web.PbxFrame.LOGOUT\"] = \"");
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.LOGOUT", gen_bean)) );
      out.write("\";\r\n");
      out.write("\r\n");
      out.write("messages[\"jsp.pbxadmin.web.PbxFrame.CLOSE\"] = \"");
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.CLOSE", gen_bean)) );
      out.write("\";\t\t\t\r\n");
      out.write("messages[\"jsp.pbxadmin.web.PbxFrame.BUY\"] = \"");
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.BUY", gen_bean)) );
      out.write("\";\t\t\t\r\n");
      // PBX keys keep their Java-expression spelling for client lookup; strings use the
      // null-or-quoted rule, and booleans and ints are written bare.
      out.write("variables[\"PbxAdminBase.PN\"] = ");
      out.print( pbxAdminBasePN == null ? "null" : "\"" + HtmlUtil.escapeDq(pbxAdminBasePN) + "\"" );
      out.write(";\r\n");
      out.write("variables[\"UserManager.getPID()\"] = ");
      out.print( userManagerPID == null ? "null" : "\"" + HtmlUtil.escapeDq(userManagerPID) + "\"" );
      out.write(";\r\n");
      out.write("variables[\"UserManager.isEvalVersion()\"] = ");
      out.print( userManagerEvalVersion );
      out.write(";\r\n");
      out.write("variables[\"PbxAdminBase.VER\"] = ");
      out.print( pbxAdminBaseVER == null ? "null" : "\"" + HtmlUtil.escapeDq(pbxAdminBaseVER) + "\"" );
      out.write(";\r\n");
      out.write("variables[\"UserManager.isTempLicense()\"] = ");
      out.print( userManagerTempLicense );
      out.write(";\r\n");
      out.write("variables[\"UserManager.isUnbound()\"] = ");
      out.print( userManagerUnbound );
      out.write(";\r\n");
      // Max concurrent users is a String on the Java side, so it reaches JavaScript as a quoted
      // string, while max users, the G729 limit and max agents are ints printed as numbers.
      out.write("variables[\"UserManager.getMaxConcurrentUsers()\"] = ");
      out.print( userManagerMaxConcurrentUsers == null ? "null"
                   : "\"" + HtmlUtil.escapeDq(userManagerMaxConcurrentUsers) + "\"" );
      out.write(";\r\n");
      out.write("variables[\"UserManager.getMaxUsers()\"] = ");
      out.print( userManagerMaxUsers );
      out.write(";\r\n");
      out.write("variables[\"UserManager.getG729Limit()\"] = ");
      out.print( userManagerG729Limit );
      out.write(";\r\n");
      out.write("variables[\"UserManager.getMaxPbxAgents()\"] = ");
      out.print( userManagerMaxPbxAgents );
      out.write(";\r\n");
      out.write("variables[\"UserManager.isSaxa()\"] = ");
      out.print( userManagerSaxa );
      out.write(";\r\n");
      out.write("variables[\"UserManager.isEnabledMultiline()\"] = ");
      out.print( userManagerEnabledMultiline );
      out.write(";\r\n");
      out.write("variables[\"UserManager.ARS_TYPE_B\"] = ");
      out.print( userManagerARS_TYPE_B );
      out.write(";\r\n");
      out.write("variables[\"UserManager.ARS_TYPE_C\"] = ");
      out.print( userManagerARS_TYPE_C );
      out.write(";\r\n");
      out.write("variables[\"UserManager.ARS_TYPE_D\"] = ");
      out.print( userManagerARS_TYPE_D );
      out.write(";\r\n");
      out.write("variables[\"UserManager.isPALEnabled()\"] = ");
      out.print( userManagerPALEnabled );
      out.write(";\r\n");
      out.write("variables[\"UserManager.JSCRIPT\"] = ");
      out.print( userManagerJSCRIPT );
      out.write(";\r\n");
      out.write("variables[\"UserManager.hasExpireDate()\"] = ");
      out.print( hasUserManagerExpireDate );
      out.write(";\r\n");
      out.write("variables[\"UserManager.getDaysLeft()\"] = ");
      out.print( userManagerDaysLeft );
      out.write(";\r\n");
      out.write("variables[\"UserManager.WEBRTC\"] = ");
      out.print( userManagerWEBRTC );
      out.write(";\r\n");
      // These SipAdminBase flags are also written in the SIP block, so the keys exist whichever of
      // the two blocks runs.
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
      out.print( pbxAdminBaseCRT == null ? "null" : "\"" + HtmlUtil.escapeDq(pbxAdminBaseCRT) + "\"" );
      out.write(";\r\n");
      out.write("variables[\"PbxAdminBase.getUserManagerModelName()\"] = ");
      out.print( userManagerModelName == null ? "null" : "\"" + HtmlUtil.escapeDq(userManagerModelName) + "\"" );
      out.write(";\r\n");
      out.write("variables[\"showCopyRight()\"] = ");
      out.print( showCopyRight );
      out.write(";\r\n");
      out.write("variables[\"showWiki()\"] = ");
      out.print( showWiki );
      out.write(";\r\n");
      out.write("variables[\"PbxAdminBase.WST\"] = ");
      out.print( pbxAdminBaseWST == null ? "null" : "\"" + HtmlUtil.escapeDq(pbxAdminBaseWST) + "\"" );
      out.write(";\r\n");
      // Carries the logo path computed above, with the same null-or-quoted rule.
      out.write("variables[\"logopath\"] =  ");
      out.print( logoPath == null ? "null" : "\"" + HtmlUtil.escapeDq(logoPath) + "\"" );
      out.write(";\r\n");
      // show_statusbar is fixed to false; the expression after the JavaScript comment marker is
      // never evaluated.
      out.write("variables[\"show_statusbar\"] = false;// variables[\"isPbxSA\"] || variables[\"isTenantAdmin\"];\r\n");
      out.write("\r\n");

	}

      out.write("\r\n");
      out.write("\r\n");
      // Created only here, after both variable blocks, so SipContentPage receives every key. go,
      // submitForm and the other wrappers below depend on _CONTENT_PAGE, which is set only once
      // _onReadyTop runs.
      out.write("\t\t\t_CONTENT_PAGE = new SipContentPage(variables);\r\n");
      out.write("\t\r\n");
      // The length is read once before the loop, so a callback registered while the loop runs is
      // not called.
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
      // With no deferred returned, the body is shown at once; otherwise each then handler
      // decrements remain, and the one that reaches zero shows it. Example: two deferreds start
      // remain at 2, the first resolve leaves 1, and the second reaches 0 and calls
      // _showDocumentBody exactly once. Only success handlers are attached, so a rejected deferred
      // leaves remain above zero and the body hidden.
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
      // Waits for dojo/ready, then lets the content page react through onShowDocumentBody before
      // clearing the hidden state set by the style rule in the head.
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
      // PARSE_ON_LOAD decides whether declarative widgets, such as the form's data-dojo-type
      // inputs, are created before _onReadyTop runs; when it is true, _onReadyTop waits for the
      // promise returned by Parser.parse(). The modules after dojo/domReady! are not bound to
      // parameters and are listed only so they load before parsing.
      out.write("\t\tPARSE_ON_LOAD =true;\r\n");
      out.write("\t\tDOJO_COOKIE = null;\r\n");
      out.write("  require( [\"dojo/Deferred\",\"dojo/cookie\",\"dojo/parser\",\"dojo/ready\", \"SipAdmin/SipContentPage\", \"dojo/domReady!\",\"dijit/form/Form\", \"dijit/form/TextBox\", \"dijit/form/CheckBox\",\"dijit/form/Select\",\"dijit/form/MultiSelect\", \"dijit/form/SimpleTextarea\", \"dijit/form/RadioButton\"],\r\n");
      out.write("\tfunction( DojoDeferred, DojoCookie, Parser, Ready,  SipContentPage, domReady ){\r\n");
      // DOJO_COOKIE is filled before _onReadyTop can run. This order matters because the
      // before-display callback calls setSaOpenPage, and all three cookie helpers call
      // DOJO_COOKIE.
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
      // These wrappers give inline handlers such as onclick a global name. Each one delegates to
      // _CONTENT_PAGE and fails if it is called before _onReadyTop has created that object.
      out.write("\tfunction go( s, openTarget  ){\r\n");
      out.write("\t\t\t_CONTENT_PAGE.go( s, openTarget );\r\n");
      out.write("\t}\r\n");
      out.write("\r\n");
      out.write("\tfunction go_u( s, user ){\r\n");
      // Joins the two values as given; for example go_u("sipadmin.web.X", "bob") navigates in the
      // current window with "bean=sipadmin.web.X&user=bob".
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
      // Cookie names are chosen on the server by mode and end with _cookie_suffix; with bPbx true
      // and a suffix of "_2", the admin cookie is pbx_lastbean_admin_2. The expires option of
      // dojo/cookie counts days, so each cookie lasts 90 days.
      out.write("\tfunction setSaOpenPage( b ){\r\n");
      out.write("\t\tDOJO_COOKIE(\"");
      out.print( SipAdminBase.bPbx ? "pbx_lastbean_admin" : "sip_lastbean_admin" );
      out.write("\"  + _cookie_suffix ,b, {expires:90} );\r\n");
      out.write("\t}\r\n");
      out.write("\t\r\n");
      out.write("\tfunction setDomainOpenPage( b ){\r\n");
      out.write("\t\tDOJO_COOKIE( \"");
      out.print( SipAdminBase.bPbx ? "pbx_lastbean_domain" : "sip_lastbean_domain" );
      out.write("\" + _cookie_suffix,b, {expires:90});\r\n");
      out.write("\t}\r\n");
      out.write("\r\n");
      out.write("\tfunction setUserOpenPage( b ){\r\n");
      out.write("\t\tDOJO_COOKIE( \"");
      out.print( SipAdminBase.bPbx ? "pbx_lastbean_user" : "sip_lastbean_user" );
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
      out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n");
      out.write("<!--\r\n");

	// SipMenu.jsp
	SipAdminBase menu_bean = (SipAdminBase) Bean.getBean(request, response);
	// getMenu(1) gives the value each menu item's key is compared with; the item whose key
	// matches, for example "sip_registered" for Registered Clients, is marked selected.
	String sipmenu = menu_bean.getMenu( 1 );

      out.write("\r\n");

if( SipAdminBase.bPbx ){
		
      out.write("\r\n");
      out.write("<!--");
      out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/PbxMenu.css\" />-->\r\n");

}
	else{
		
      out.write("\r\n");
      out.write("<!--");
      out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/SipMenu.css\" />-->\r\n");

}
	
      out.write("\r\n");
      out.write("\r\n");
      // Helper that every menu block below calls. With no menuId it falls back to the link, and
      // the item object is pushed onto the array passed in, which is the items array of a category
      // already placed in _SIDEMENU_CATEGORIES.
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
 // In PBX mode the first category is either tenants (multi-tenant) or users; its items array is
 // not filled on this page.
 if( SipAdminBase.bPbx ){ 
      out.write("\r\n");
      out.write("\r\n");
      out.write("\t");
 if( SipAdminBase.pbxBean.isMT() ){ 
      out.write("\r\n");
      out.write("\t\t//showTenants\t\t\r\n");
      out.write("\t\tvar itemsTenant = [];\r\n");
      out.write("\t\tvar mTenant = {\r\n");
      out.write("\t\t\tcategory_id : \"tenantmenu\",\r\n");
      out.write("\t\t\ttitle : \"");
      // SipAdminBase.pbxBean is dereferenced directly from here on, so PBX mode requires the
      // static bean to be set.
      out.print( HtmlUtil.escapeDq(SipAdminBase.pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.TENANT", menu_bean)) );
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
      out.print( HtmlUtil.escapeDq(SipAdminBase.pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.USER", menu_bean)) );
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
 // PBX menu: exactly one of the two isMT branches runs. Each branch sets request attributes first
 // and then the PbxTopMenu block reads them back, so the setAttribute calls must stay ahead of
 // that block.
 if( SipAdminBase.bPbx ){ 

	if( SipAdminBase.pbxBean.isMT() == false ){ 	
		request.setAttribute( "_jsp_topmenu", sipmenu );
		request.setAttribute( "_jsp_t_user", "" );
		request.setAttribute( "_jsp_t_tenant", "" );
		request.setAttribute( "_jsp_pbx_bean", SipAdminBase.pbxBean );
		// "sa_single" selects the single-tenant layout in the PbxTopMenu block; the multi-tenant
		// branch passes "sa_mt" instead.
		request.setAttribute( "_jsp_pbx_menu", "sa_single" );
      out.write("\t\t\r\n");
      out.write("\t");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

// PbxTopMenu.jsp
PbxBean pbxBean = (PbxBean)request.getAttribute("_jsp_pbx_bean");
Bean bean = Bean.getBean(request, response);
String pbx_menu = (String)request.getAttribute("_jsp_pbx_menu");
String top_menu = (String)request.getAttribute("_jsp_topmenu");
String t_tenant = (String)request.getAttribute("_jsp_t_tenant");
if (t_tenant == null) {
	t_tenant = "";
}

// The PBX properties hold the menu.* switches consulted below.
Properties prop = pbxBean.getPbxProp();
 
      out.write("\r\n");
      out.write("\r\n");
      out.write("        ");
 // With "sa_single" set just above, control takes this first branch.
 if ("sa_single".equals( pbx_menu ) ){ 
      out.write("\r\n");
      out.write("\t\t\tvar itemsPbxmenu = [];\r\n");
      out.write("\t\t\tvar mPbxmenu = {\r\n");
      out.write("\t\t\t\tcategory_id : \"pbxmenu\",\r\n");
      out.write("\t\t\t\ttitle : \"");
      out.print( HtmlUtil.escapeDq(pbxBean.getMessage(  "jsp.pbxadmin.web.PbxFrame.PBX", bean)) );
      out.write("\",\r\n");
      out.write("\t\t\t\t//toggleable : true,\r\n");
      out.write("\t\t\t\titems : itemsPbxmenu\r\n");
      out.write("\t\t\t};\r\n");
      out.write("\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n");
      out.write("\t\t\t\r\n");
      out.write("\t\t\t");
      out.write("\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");
      out.print( HtmlUtil.escapeDq(pbxBean.getMessage(  "jsp.pbxadmin.web.PbxUserList.TITLE", bean)) );
      out.write("\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", ");
      // The last argument is the selected flag, written as a bare true or false; only the item
      // whose key equals top_menu is highlighted.
      out.print( "pbx_extension".equals(top_menu) );
      out.write(" );\r\n");
      out.write("\t\t\t\t");
 // Visibility rule used for several items: an SA user always gets the item, and anyone else gets
 // it only when the property equals "0". Defaults differ per item: menu.prompt, menu.ars and
 // menu.ivr default to "1" (hidden), menu.did and menu.notes to "0" (shown). Example: a non-SA
 // user with no menu.did set sees DID routing but not Prompts.
 if( pbxBean.isSA(bean) || "0".equals(prop.getProperty( "menu.prompt", "1")) ){  
      out.write(" \r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");
      out.print( HtmlUtil.escapeDq(pbxBean.getMessage(  "jsp.pbxadmin.web.PbxPrompts.TITLE", bean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", ");
      out.print( "pbx_prompt".equals(top_menu) );
      out.write(" );\r\n");
      out.write("\t\t\t\t");
 }  
      out.write("\r\n");
      out.write("\t\t\t\t");
 if( pbxBean.isSA(bean) || "0".equals(prop.getProperty( "menu.ars", "1")) ){  
      out.write(" \r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
      out.print( HtmlUtil.escapeDq(pbxBean.getMessage(  "jsp.pbxadmin.web.PbxRoute.TITLE", bean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
      out.print( "pbx_ars".equals(top_menu) );
      out.write(" );\r\n");
      out.write("\t\t\t\t");
 }  
      out.write("\r\n");
      out.write("\t\t\t\t");
 if( pbxBean.isSA(bean) || "0".equals(prop.getProperty( "menu.did", "0")) ){  
      out.write(" \r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");
      out.print( HtmlUtil.escapeDq(pbxBean.getMessage( "jsp.pbxadmin.web.PbxRouteDid.TITLE", bean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", ");
      out.print( "pbx_did".equals(top_menu) );
      out.write(" );\r\n");
      out.write("\t\t\t\t");
 }  
      out.write("\r\n");
      // Call status and admin log items are added for every user, with no property check.
      out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");
      out.print( HtmlUtil.escapeDq(pbxBean.getMessage(  "jsp.pbxadmin.web.PbxCallStatus.TITLE", bean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", ");
      out.print( "pbx_admin_callstatus".equals(top_menu) );
      out.write(" );\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");
      out.print( HtmlUtil.escapeDq(pbxBean.getMessage(  "jsp.pbxadmin.web.PbxAdminLog.TITLE", bean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", ");
      out.print( "pbx_admin_log".equals(top_menu) );
      out.write(" );\r\n");
      out.write("\t\t\t\t");
 if( pbxBean.isSA(bean) || "0".equals(prop.getProperty( "menu.notes", "0")) ){  
      out.write("\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");
      out.print( HtmlUtil.escapeDq(pbxBean.getMessage(  "jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", bean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", ");
      out.print( "pbx_note".equals(top_menu) );
      out.write(" );\r\n");
      out.write("\t\t\t\t");
 }  
      out.write("\r\n");
      out.write("\t\t\t\t");
 // The IVR item needs both enabledIVR() and the visibility rule, so with IVR disabled even an SA
 // user does not get it.
 if( pbxBean.enabledIVR() ){ 
      out.write("\t\t\t\r\n");
      out.write("\t\t\t\t\t");
 if( pbxBean.isSA(bean) || "0".equals(prop.getProperty( "menu.ivr", "1")) ){ 
      out.write(" \r\n");
      out.write("\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
      out.print( HtmlUtil.escapeDq(pbxBean.getMessage(  "jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", bean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
      out.print( "pbx_ivr".equals(top_menu) );
      out.write(" );\r\n");
      out.write("\t\t\t\t\t");
 }  
      out.write("\t\t\t\r\n");
      out.write("\t\t\t\t");
 }  
      out.write("\t\t\t\r\n");
      out.write("\t\t\t\t");
 // The options item has no property switch: only SA users see it.
 if( pbxBean.isSA(bean) ){ 
      out.write(" \r\n");
      out.write("\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
      out.print( HtmlUtil.escapeDq(pbxBean.getMessage(  "jsp.pbxadmin.web.PbxOption.TITLE", bean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
      out.print( "pbx_options".equals(top_menu) );
      out.write(" );\r\n");
      out.write("\t\t\t\t");
 }  
 } else if( "sa_mt".equals( pbx_menu ) ){ 
      out.write("\r\n");
      out.write("\t\t\tvar itemsPbxmenu = [];\r\n");
      out.write("\t\t\tvar mPbxmenu = {\r\n");
      out.write("\t\t\t\tcategory_id : \"pbxmenu\",\r\n");
      out.write("\t\t\t\ttitle : \"");
      out.print( HtmlUtil.escapeDq(pbxBean.getMessage(  "jsp.pbxadmin.web.PbxFrame.PBX", bean)) );
      out.write("\",\r\n");
      out.write("\t\t\t\t//toggleable : true,\r\n");
      out.write("\t\t\t\titems : itemsPbxmenu\r\n");
      out.write("\t\t\t};\r\n");
      out.write("\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n");
      out.write("\r\n");
      out.write("\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");
      out.print( HtmlUtil.escapeDq(pbxBean.getMessage( "jsp.pbxadmin.web.PbxTenantList.TITLE", bean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", ");
      out.print( "pbx_tenants".equals(top_menu) );
      out.write(" );\r\n");
      out.write("\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");
      out.print( HtmlUtil.escapeDq(pbxBean.getMessage( "jsp.pbxadmin.web.PbxPrompts.TITLE", bean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", ");
      // Prompt and notes items count as selected only when t_tenant is empty; this page sets it to
      // "", so the result depends on the key alone.
      out.print( "pbx_prompt".equals(top_menu) && t_tenant.length() == 0 );
      out.write(" );\r\n");
      out.write("\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
      out.print( HtmlUtil.escapeDq(pbxBean.getMessage(  "jsp.pbxadmin.web.PbxRoute.TITLE", bean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
      out.print( "pbx_ars".equals(top_menu) );
      out.write(");\r\n");
      out.write("\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");
      out.print( HtmlUtil.escapeDq(pbxBean.getMessage(  "jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", bean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", ");
      out.print( "pbx_note".equals(top_menu) && t_tenant.length() == 0 );
      out.write(");\r\n");
      out.write("\t\t\t");
 if( pbxBean.enabledIVR() ){ 
      out.write("\t\t\t\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
      out.print( HtmlUtil.escapeDq(pbxBean.getMessage( "jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", bean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
      out.print( "pbx_ivr".equals(top_menu) );
      out.write(");\r\n");
      out.write("\t\t\t");
 }  
      out.write("\t\t\t\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
      out.print( HtmlUtil.escapeDq(pbxBean.getMessage(  "jsp.pbxadmin.web.PbxOption.TITLE", bean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
      out.print( "pbx_options".equals(top_menu) );
      out.write(");\r\n");
      out.write("\t");
 } 
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
	}
	// Multi-tenant branch: the same steps as above, but with "sa_mt" as the layout.
	if( SipAdminBase.pbxBean.isMT() ){ 	
		request.setAttribute( "_jsp_topmenu", sipmenu );
		request.setAttribute( "_jsp_t_user", "" );
		request.setAttribute( "_jsp_t_tenant", "" );
		request.setAttribute( "_jsp_pbx_bean", SipAdminBase.pbxBean );
		request.setAttribute( "_jsp_pbx_menu", "sa_mt" );
      out.write("\t\t\t\t\r\n");
      out.write("\t\t");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

// PbxTopMenu.jsp
PbxBean pbxBean = (PbxBean)request.getAttribute("_jsp_pbx_bean");
Bean bean = Bean.getBean(request, response);
String pbx_menu = (String)request.getAttribute("_jsp_pbx_menu");
String top_menu = (String)request.getAttribute("_jsp_topmenu");
String t_tenant = (String)request.getAttribute("_jsp_t_tenant");
if (t_tenant == null) {
	t_tenant = "";
}

Properties prop = pbxBean.getPbxProp();
 
      out.write("\r\n");
      out.write("\r\n");
      out.write("        ");
 // With "sa_mt" set just above, control takes the sa_mt branch further down in this copy.
 if ("sa_single".equals( pbx_menu ) ){ 
      out.write("\r\n");
      out.write("\t\t\tvar itemsPbxmenu = [];\r\n");
      out.write("\t\t\tvar mPbxmenu = {\r\n");
      out.write("\t\t\t\tcategory_id : \"pbxmenu\",\r\n");
      out.write("\t\t\t\ttitle : \"");
      out.print( HtmlUtil.escapeDq(pbxBean.getMessage(  "jsp.pbxadmin.web.PbxFrame.PBX", bean)) );
      out.write("\",\r\n");
      out.write("\t\t\t\t//toggleable : true,\r\n");
      out.write("\t\t\t\titems : itemsPbxmenu\r\n");
      out.write("\t\t\t};\r\n");
      out.write("\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n");
      out.write("\t\t\t\r\n");
      out.write("\t\t\t");
      out.write("\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");
      out.print( HtmlUtil.escapeDq(pbxBean.getMessage(  "jsp.pbxadmin.web.PbxUserList.TITLE", bean)) );
      out.write("\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", ");
      out.print( "pbx_extension".equals(top_menu) );
      out.write(" );\r\n");
      out.write("\t\t\t\t");
 if( pbxBean.isSA(bean) || "0".equals(prop.getProperty( "menu.prompt", "1")) ){  
      out.write(" \r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");
      out.print( HtmlUtil.escapeDq(pbxBean.getMessage(  "jsp.pbxadmin.web.PbxPrompts.TITLE", bean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", ");
      out.print( "pbx_prompt".equals(top_menu) );
      out.write(" );\r\n");
      out.write("\t\t\t\t");
 }  
      out.write("\r\n");
      out.write("\t\t\t\t");
 if( pbxBean.isSA(bean) || "0".equals(prop.getProperty( "menu.ars", "1")) ){  
      out.write(" \r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
      out.print( HtmlUtil.escapeDq(pbxBean.getMessage(  "jsp.pbxadmin.web.PbxRoute.TITLE", bean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
      out.print( "pbx_ars".equals(top_menu) );
      out.write(" );\r\n");
      out.write("\t\t\t\t");
 }  
      out.write("\r\n");
      out.write("\t\t\t\t");
 if( pbxBean.isSA(bean) || "0".equals(prop.getProperty( "menu.did", "0")) ){  
      out.write(" \r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");
      out.print( HtmlUtil.escapeDq(pbxBean.getMessage( "jsp.pbxadmin.web.PbxRouteDid.TITLE", bean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", ");
      out.print( "pbx_did".equals(top_menu) );
      out.write(" );\r\n");
      out.write("\t\t\t\t");
 }  
      out.write("\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");
      out.print( HtmlUtil.escapeDq(pbxBean.getMessage(  "jsp.pbxadmin.web.PbxCallStatus.TITLE", bean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", ");
      out.print( "pbx_admin_callstatus".equals(top_menu) );
      out.write(" );\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");
      out.print( HtmlUtil.escapeDq(pbxBean.getMessage(  "jsp.pbxadmin.web.PbxAdminLog.TITLE", bean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", ");
      out.print( "pbx_admin_log".equals(top_menu) );
      out.write(" );\r\n");
      out.write("\t\t\t\t");
 if( pbxBean.isSA(bean) || "0".equals(prop.getProperty( "menu.notes", "0")) ){  
      out.write("\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");
      out.print( HtmlUtil.escapeDq(pbxBean.getMessage(  "jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", bean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", ");
      out.print( "pbx_note".equals(top_menu) );
      out.write(" );\r\n");
      out.write("\t\t\t\t");
 }  
      out.write("\r\n");
      out.write("\t\t\t\t");
 if( pbxBean.enabledIVR() ){ 
      out.write("\t\t\t\r\n");
      out.write("\t\t\t\t\t");
 if( pbxBean.isSA(bean) || "0".equals(prop.getProperty( "menu.ivr", "1")) ){ 
      out.write(" \r\n");
      out.write("\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
      out.print( HtmlUtil.escapeDq(pbxBean.getMessage(  "jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", bean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
      out.print( "pbx_ivr".equals(top_menu) );
      out.write(" );\r\n");
      out.write("\t\t\t\t\t");
 }  
      out.write("\t\t\t\r\n");
      out.write("\t\t\t\t");
 }  
      out.write("\t\t\t\r\n");
      out.write("\t\t\t\t");
 if( pbxBean.isSA(bean) ){ 
      out.write(" \r\n");
      out.write("\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
      out.print( HtmlUtil.escapeDq(pbxBean.getMessage(  "jsp.pbxadmin.web.PbxOption.TITLE", bean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
      out.print( "pbx_options".equals(top_menu) );
      out.write(" );\r\n");
      out.write("\t\t\t\t");
 }  
 } else if( "sa_mt".equals( pbx_menu ) ){ 
      out.write("\r\n");
      out.write("\t\t\tvar itemsPbxmenu = [];\r\n");
      out.write("\t\t\tvar mPbxmenu = {\r\n");
      out.write("\t\t\t\tcategory_id : \"pbxmenu\",\r\n");
      out.write("\t\t\t\ttitle : \"");
      out.print( HtmlUtil.escapeDq(pbxBean.getMessage(  "jsp.pbxadmin.web.PbxFrame.PBX", bean)) );
      out.write("\",\r\n");
      out.write("\t\t\t\t//toggleable : true,\r\n");
      out.write("\t\t\t\titems : itemsPbxmenu\r\n");
      out.write("\t\t\t};\r\n");
      out.write("\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n");
      out.write("\r\n");
      out.write("\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");
      out.print( HtmlUtil.escapeDq(pbxBean.getMessage( "jsp.pbxadmin.web.PbxTenantList.TITLE", bean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", ");
      out.print( "pbx_tenants".equals(top_menu) );
      out.write(" );\r\n");
      out.write("\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");
      out.print( HtmlUtil.escapeDq(pbxBean.getMessage( "jsp.pbxadmin.web.PbxPrompts.TITLE", bean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", ");
      out.print( "pbx_prompt".equals(top_menu) && t_tenant.length() == 0 );
      out.write(" );\r\n");
      out.write("\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
      out.print( HtmlUtil.escapeDq(pbxBean.getMessage(  "jsp.pbxadmin.web.PbxRoute.TITLE", bean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
      out.print( "pbx_ars".equals(top_menu) );
      out.write(");\r\n");
      out.write("\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");
      out.print( HtmlUtil.escapeDq(pbxBean.getMessage(  "jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", bean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", ");
      out.print( "pbx_note".equals(top_menu) && t_tenant.length() == 0 );
      out.write(");\r\n");
      out.write("\t\t\t");
 if( pbxBean.enabledIVR() ){ 
      out.write("\t\t\t\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
      out.print( HtmlUtil.escapeDq(pbxBean.getMessage( "jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", bean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
      out.print( "pbx_ivr".equals(top_menu) );
      out.write(");\r\n");
      out.write("\t\t\t");
 }  
      out.write("\t\t\t\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
      out.print( HtmlUtil.escapeDq(pbxBean.getMessage(  "jsp.pbxadmin.web.PbxOption.TITLE", bean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
      out.print( "pbx_options".equals(top_menu) );
      out.write(");\r\n");
      out.write("\t");
 } 
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\t");
	}
 }  

// isAdmin() sets the menu scope: admins get login "sa" and the server-wide menus, everyone else
// gets "domain" and only the domain menu. The attributes must be set before the SipTopMenu block
// reads them.
if( menu_bean.isAdmin() ){ 
		request.setAttribute( "_jsp_sip_menu", sipmenu ); 
		request.setAttribute( "_jsp_sip_login", "sa" ); 
		// Passed as the text "true" or "false"; the SipTopMenu block compares it with
		// "true".equals, so a missing attribute counts as false.
		request.setAttribute( "_jsp_sip_pbx", SipAdminBase.bPbx ? "true" : "false" ); /*controls sip bean page*/
		request.setAttribute( "_jsp_sip_advanced", String.valueOf(SipAdminBase.isAdvanced()) );
      out.write(" \r\n");
      out.write("   ");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

// SipTopMenu.jsp
String sip_menu = (String)request.getAttribute("_jsp_sip_menu");
String sip_login = (String)request.getAttribute("_jsp_sip_login");
String sip_advanced = (String)request.getAttribute("_jsp_sip_advanced");
String sip_pbx = (String)request.getAttribute("_jsp_sip_pbx");
Bean base = Bean.getBean(request, response);

// setting for pbx-sa
PbxBean menuPbxBean = (PbxBean)request.getAttribute("_jsp_pbx_bean");
boolean hideSipServer = false;
boolean hideSystem = false;
boolean hideMaintenance = false;
if (menuPbxBean != null && !menuPbxBean.isSA(base)) {
	hideSipServer = true;
	hideSystem = true;
	hideMaintenance = true;
}

// Any login other than "domain", including a missing attribute, takes the server-wide menu path.
if( "domain".equals(sip_login) == false ){ 
if (!hideSipServer) { 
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
      // Menu ids join the bean with the category id after "@", so the same bean can appear in two
      // categories under distinct ids.
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.RegisterdList\",  \"Registered Clients\", itemsSipserver, \"sipadmin.web.RegisterdList@sipservermenu\",  ");
      out.print( "sip_registered".equals(sip_menu) );
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  ");
      out.print( "sip_sessions".equals(sip_menu) );
      out.write(");\r\n");
      out.write("\t\r\n");
      out.write("\t\t\t");
 // In this section User Authentication appears only when an auth database is in use; the domain
 // menu lists it unconditionally.
 if( SipAdminBase.isUseAuthDb() ){ 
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
 // Aliases are shown in SIP mode, and in PBX mode only when the advanced flag is "true".
 if( !"true".equals(sip_pbx) || "true".equals(sip_advanced) ){ 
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
 // Domains are listed only in SIP mode.
 if (!"true".equals(sip_pbx)){ 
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
// System and maintenance differ by mode: PBX mode uses pbxadmin beans for status, redundancy and
// start/shutdown, and its Block List selection key is "blocklist" where SIP mode uses
// "sip_blocklist". The PBX maintenance section is written with open : true; the SIP one is not.
if( "true".equals(sip_pbx) ){ 
if (!hideSystem) { 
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
 // Provisioning appears only when Provisioning.isEnable() is true, in every section that lists it.
 if (Provisioning.isEnable()) { 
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
if (!hideMaintenance) { 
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
 }else{ 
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
 if (Provisioning.isEnable()) { 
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
 }else{
		// Domain login path: a process domain, when present, is URL-encoded as UTF-8 and appended
		// as &_prdomain= to the links of the User Authentication and Domains items, but not to
		// their menu ids, so the selection ids are the same for every domain. With no process
		// domain the links carry no extra parameter.
		String prDomain = null;
		// base is cast to SipAdminBase without a type check, so this path requires the request
		// bean to be one.
		SipAdminBase sip_bean = (SipAdminBase)base;
		if( sip_bean != null ){
			prDomain = sip_bean.getProcessDomain();
		}
		String prDomainParam;
		if( prDomain == null ){
			prDomainParam = "";
		}
		else{
			prDomainParam = "&_prdomain=" + NetUtil.encodeURLParam( prDomain, "UTF-8" );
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
      out.print( "sip_users".equals(sip_menu) );
      out.write(");\r\n");
      out.write("\t\taddSidemenuCategoryItem(\"sipadmin.web.DomainEdit");
      out.print(prDomainParam);
      out.write("\",  \"Domains\", itemsDomain, \"sipadmin.web.DomainEdit@domainmenu\",  ");
      out.print( "sip_domain".equals(sip_menu) );
      out.write(");\r\n");
      out.write("\t\t");
 if (Provisioning.isEnable()) { 
      out.write("\r\n");
      out.write("\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsDomain, \"sipadmin.web.ProvisioningDevices@domainmenu\", ");
      out.print( "provisioning".equals(sip_menu) );
      out.write("); \r\n");
      out.write("\t\t");
 } 
      out.write("\r\n");
      out.write("\t\t");
}
      out.write("\r\n");
      out.write("\r\n");
	}
	else{ 
		// Non-admin path: login "domain" sends the SipTopMenu block below straight to the domain
		// menu. _jsp_sip_advanced is not set on this path, so it reads as null.
		request.setAttribute( "_jsp_sip_menu", sipmenu ); 
		request.setAttribute( "_jsp_sip_login", "domain" ); 
		request.setAttribute( "_jsp_sip_pbx", SipAdminBase.bPbx ? "true" : "false" );
		request.setAttribute( "_jsp_sip_domain", menu_bean.getLoginDomain()); 
      out.write("\t\t\t   \r\n");
      out.write("   ");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

// SipTopMenu.jsp
String sip_menu = (String)request.getAttribute("_jsp_sip_menu");
String sip_login = (String)request.getAttribute("_jsp_sip_login");
String sip_advanced = (String)request.getAttribute("_jsp_sip_advanced");
String sip_pbx = (String)request.getAttribute("_jsp_sip_pbx");
Bean base = Bean.getBean(request, response);

// setting for pbx-sa
PbxBean menuPbxBean = (PbxBean)request.getAttribute("_jsp_pbx_bean");
boolean hideSipServer = false;
boolean hideSystem = false;
boolean hideMaintenance = false;
if (menuPbxBean != null && !menuPbxBean.isSA(base)) {
	hideSipServer = true;
	hideSystem = true;
	hideMaintenance = true;
}

// Same logic as the first copy; with login "domain" set above, control skips to the domain menu
// branch near the end.
if( "domain".equals(sip_login) == false ){ 
if (!hideSipServer) { 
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
 if( SipAdminBase.isUseAuthDb() ){ 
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
 if( !"true".equals(sip_pbx) || "true".equals(sip_advanced) ){ 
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
 if (!"true".equals(sip_pbx)){ 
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
if( "true".equals(sip_pbx) ){ 
if (!hideSystem) { 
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
 if (Provisioning.isEnable()) { 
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
if (!hideMaintenance) { 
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
 }else{ 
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
 if (Provisioning.isEnable()) { 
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
 }else{
		String prDomain = null;
		SipAdminBase sip_bean = (SipAdminBase)base;
		if( sip_bean != null ){
			prDomain = sip_bean.getProcessDomain();
		}
		String prDomainParam;
		if( prDomain == null ){
			prDomainParam = "";
		}
		else{
			prDomainParam = "&_prdomain=" + NetUtil.encodeURLParam( prDomain, "UTF-8" );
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
      out.print( "sip_users".equals(sip_menu) );
      out.write(");\r\n");
      out.write("\t\taddSidemenuCategoryItem(\"sipadmin.web.DomainEdit");
      out.print(prDomainParam);
      out.write("\",  \"Domains\", itemsDomain, \"sipadmin.web.DomainEdit@domainmenu\",  ");
      out.print( "sip_domain".equals(sip_menu) );
      out.write(");\r\n");
      out.write("\t\t");
 if (Provisioning.isEnable()) { 
      out.write("\r\n");
      out.write("\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsDomain, \"sipadmin.web.ProvisioningDevices@domainmenu\", ");
      out.print( "provisioning".equals(sip_menu) );
      out.write("); \r\n");
      out.write("\t\t");
 } 
      out.write("\r\n");
      out.write("\t\t");
}
      out.write("\r\n");
      out.write("\r\n");
      out.write("   ");
	} 
      out.write("\r\n");
      out.write("\r\n");
      out.write("//-->\r\n");
      out.write("</script>\r\n");
      out.write("\r\n");
      out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n");
      out.write("<!--\r\n");
      // The callback registered here runs inside _onReadyTop, after _CONTENT_PAGE exists. It
      // stores this page's bean name in the admin last-page cookie and then calls initPage, which
      // is declared in a later script element that has already run by that time.
      out.write("addOnBeforeDisplay(\r\n");
      out.write("\tfunction(){\r\n");
      out.write("\t\tsetSaOpenPage( '");
      // The bean name is written inside single quotes as the cookie value.
      out.print( registerBean.getBeanName() );
      out.write("' );\r\n");
      out.write("\t\tinitPage();\r\n");
      out.write("\t}\r\n");
      out.write(");\r\n");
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

	// SipRightTop.jsp
	SipAdminBase righttop_bean = (SipAdminBase) Bean.getBean(request, response);
	
	// getMenu(1) picks which tab set is built, and getMenu(2) is passed to setTabMenu as the
	// selected tab id.
	String p1_string = righttop_bean.getMenu( 1 );
	String p2_string = righttop_bean.getMenu( 2 );
	
      out.write("\r\n");
      out.write("<script type=\"text/javascript\">\r\n");
      // Starts empty so that a top menu with no matching branch still passes [] to setTabMenu.
      // Each branch replaces it with an array holding one inner array of {name, id, bean} tab
      // entries.
      out.write("\tvar tabMenuData = [];\r\n");
      out.write("</script>\r\n");

// Status tabs: two in SIP mode, and four in PBX mode, where PBX and media server status come
// first.
if ( "status".equals(p1_string) ) {
  	if( !SipAdminBase.bPbx ){
  	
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
} else if ( "sip_registered".equals(p1_string) ) {
  	// Registered-client tabs are written only when the current user config has sipadmin.reg.manual
  	// set to "true"; with no config, or with any other value, tabMenuData stays empty.
  	Properties props = SipAdminBase.getCurrentUserConfigProperties();
  	String manual = null;
  	if( props != null ){
  		manual = props.getProperty("sipadmin.reg.manual");
  	}
  	if( "true".equals(manual) ){
  	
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
} else if ( "sip_dialplan".equals(p1_string) ) {
  	
      out.write("\r\n");
      out.write("\t");
      out.write("<script type=\"text/javascript\">\r\n");
      out.write("\t\ttabMenuData = [[\r\n");
      out.write("\t\t\t{name:\"Rules\",id:\"dialplan\",bean:\"sipadmin.web.DialPlan\"},\r\n");
      // The preliminary dial plan tab reuses the DialPlan bean with type=1.
      out.write("\t\t\t{name:\"Preliminary\",id:\"pre_dialplan\",bean:\"sipadmin.web.DialPlan&type=1\"},\r\n");
      out.write("\t\t\t{name:\"History\",id:\"dialplan_history\",bean:\"sipadmin.web.DialPlanHistory\"},\r\n");
      out.write("\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.DialPlanImport\"}\r\n");
      out.write("\t\t]];\r\n");
      out.write("\t");
      out.write("</script>\r\n");
      out.write("\r\n");

} else if ( "sip_alias".equals(p1_string) ) {
  	
      out.write("\r\n");
      out.write("\t");
      out.write("<script type=\"text/javascript\">\r\n");
      out.write("\t\ttabMenuData = [[\r\n");
      out.write("\t\t\t{name:\"Aliases\",id:\"alias\",bean:\"sipadmin.web.AliasList\"},\r\n");
      out.write("\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.AliasImport\"}\r\n");
      out.write("\t\t]];\r\n");
      out.write("\t");
      out.write("</script>\r\n");

} else if ( "sip_users".equals(p1_string) ) {
  	
      out.write("\r\n");
      out.write("\t");
      out.write("<script type=\"text/javascript\">\r\n");
      out.write("\t\ttabMenuData = [[\r\n");
      out.write("\t\t\t{name:\"User Authentication\",id:\"users\",bean:\"sipadmin.web.SvUsersList\"},\r\n");
      out.write("\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.SvUsersImport\"}\r\n");
      out.write("\t\t]];\r\n");
      out.write("\t");
      out.write("</script>\r\n");

} else if ( "sip_conf".equals(p1_string) ) {
  	
      out.write("\r\n");
      out.write("\t");
      out.write("<script type=\"text/javascript\">\r\n");
      out.write("\t\t");

		// 1 until the first entry is written; later entries are preceded by a comma
		int i_menu = 1;
		
      out.write("\r\n");
      out.write("\t\tvar tabMenuData = [[\r\n");
      out.write("\t\t\t");
 // One tab per configuration section, with id "conf"+i, bean Configuration&submenu=i and its title
 // from Configuration.ptitle[i]. Example: with getConfCount() returning 2 and advanced enabled,
 // conf0, conf1 and conf_ex are written, with commas before the second and third. With a count of
 // 0 and advanced off, the inner array is empty.
 for (int i = 0; i < Configuration.getConfCount(); i++) { 
					if( i_menu == 1){
						i_menu = 0;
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
 // The Advanced tab follows the same comma rule, so the list stays valid whether or not any
 // configuration tab came before it.
 if( SipAdminBase.isEnabledAdvanced()){ 
				if( i_menu == 1){
					i_menu = 0;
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
      out.write("\t");
      out.write("</script>\r\n");
      out.write("\r\n");

} else if( "redundancy".equals(p1_string) ) { 
      out.write("\r\n");
      out.write("\t");
      out.write("<script type=\"text/javascript\">\r\n");
      out.write("\t\ttabMenuData = [[\r\n");
      out.write("   \t\t\t");
// Redundancy tabs: Auto Sync points to the PBX or the SIP bean depending on mode, while Mirroring
// and Heartbeat are the same in both.
if( SipAdminBase.bPbx ){ 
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
  else if ( "sip_log".equals(p1_string) ) {
  	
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

} else if ( "sip_blocklist".equals(p1_string) ) {
  	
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
else if( "provisioning".equals(p1_string) ){ 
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
else if( "sip_pn".equals(p1_string) ){
  	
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
else if( "email".equals(p1_string) ){
		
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
else if( "openflow".equals(p1_string) ){ 
      out.write("\r\n");
      out.write("<script type=\"text/javascript\">\r\n");
      out.write("\ttabMenuData = [[\r\n");
      out.write("       \t\t{name:\"OpenFlow Settings\",id:\"openflow_settings\",bean:\"sipadmin.web.OpenFlowSettings\"},\r\n");
      out.write("       \t\t{name:\"OpenFlow Diagnostics\",id:\"openflow_tools\",bean:\"sipadmin.web.OpenFlowTools\"}\r\n");
      out.write("\t]];\r\n");
      out.write("</script>\r\n");

}
else if ( "software".equals(p1_string) ) {
  		// PBX software tabs: Back Up and Restore always; Report only when multi-tenant; Software
  		// Update unless isPbxMultiPbx(); Activate License unless isSaxaSmall(); Remote Support
  		// when remote.support has at least 3 characters. Optional entries begin with a comma
  		// because the fixed list ends without one.
  		if( SipAdminBase.bPbx ){
  	
      out.write("\r\n");
      out.write("\t\t\t");
      out.write("<script type=\"text/javascript\">\r\n");
      out.write("\t\t\t\ttabMenuData = [[\r\n");
      out.write("\t\t\t\t\t{name:\"Back Up\",id:\"pbx_backup\",bean:\"pbxadmin.web.PbxManage&page=backup\"},\r\n");
      out.write("\t\t\t\t\t{name:\"Restore\",id:\"pbx_restore\",bean:\"pbxadmin.web.PbxManage&page=restore\"}\r\n");
      out.write("\t\t\t\t\t");
if( SipAdminBase.pbxBean.isMT() ){ 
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
 // getProperty with a default of "" gives an unset remote.support a length of 0, so the tab is
 // left out; a value such as "abc" (length 3) adds it.
 if( SipAdminBase.pbxBean.getPbxProp().getProperty("remote.support", "").length() >= 3 ){ 
      out.write("\r\n");
      out.write("\t\t\t\t\t\t,{name:\"Remote Support\",id:\"pbx_support\",bean:\"pbxadmin.web.PbxSupport\"}\r\n");
      out.write("\t\t\t\t\t");
 } 
      out.write("\r\n");
      out.write("\t\t\t\t]];\r\n");
      out.write("\t\t\t");
      out.write("</script>\r\n");
      out.write("\t\t");

  	}else{
  	
      out.write("\r\n");
      out.write("\t\t");
      out.write("<script type=\"text/javascript\">\r\n");
      out.write("\t\t\ttabMenuData = [[\r\n");
      out.write("\t\t\t\t{name:\"Back up\",id:\"sip_backup\",bean:\"sipadmin.web.Manage&page=backup\"},\r\n");
      out.write("\t\t\t\t{name:\"Restore\",id:\"sip_restore\",bean:\"sipadmin.web.Manage&page=restore\"},\r\n");
      out.write("\t\t\t\t{name:\"Update Software\",id:\"update\",bean:\"sipadmin.web.Update\"},\r\n");
      out.write("\t\t\t\t{name:\"Activate License\",id:\"sip_reactivate\",bean:\"sipadmin.web.Reactivate\"}\r\n");
      out.write("\t\t\t\t");

				// SIP mode reads remote.support from the current user config instead; null
				// properties leave sup null, and the tab is skipped.
				Properties props = SipAdminBase.getCurrentUserConfigProperties();
				String sup = null;
				if( props != null ){
					sup = props.getProperty("remote.support", "");
				}
				if( sup != null && sup.length() >= 3 ){	
			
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
      // Runs as soon as this script is parsed, handing the tab list and the selected tab id to the
      // admin frame through window.parent._FRAME_PAGE, so the page expects to be loaded inside
      // that frame.
      out.write("window.parent._FRAME_PAGE.getAdminFrame().setTabMenu( tabMenuData, \"");
      out.print( p2_string );
      out.write("\" );\r\n");
      out.write("\r\n");
      // Left empty here; the before-display callback still calls it, so the function must exist.
      out.write("function initPage(){\r\n");
      out.write("\r\n");
      out.write("}\r\n");
      out.write("\r\n");
      out.write("</script>\r\n");
      out.write("\r\n");
      out.write("<h2 class=\"title section_indent_l\" >Manual Register");
      out.write("</h2>\r\n");
      out.write("<div class=\"section_separator_l\">");
      out.write("</div>\r\n");
      out.write("<table class=\"t_content section_indent_l\" >");
      out.write("<tbody>");
      out.write("<tr>");
      out.write("<td>\r\n");

// The bean's message is shown above the form only when it is non-empty, HTML-escaped through
// HtmlUtil.escape.
if (registerBean.message.length() > 0) {
      out.write("<div class=\"message\" >");
      out.print( HtmlUtil.escape(registerBean.message ));
      out.write("</div>");

}
      out.write("\r\n");
      // Form f2 posts to gate with bean sipadmin.web.RegisterNew, which names the handler for the
      // fields below. The Register button sends it through submitForm(document.f2), and so through
      // _CONTENT_PAGE.submitForm, rather than through a plain browser submit.
      out.write("<form name=f2 method=POST action=\"gate\" >\r\n");
      out.write("<input type=hidden  name=bean value=\"sipadmin.web.RegisterNew\" >\r\n");
      out.write("<table>");
      out.write("<tbody>\r\n");
      out.write("\t");
      out.write("<tr>\r\n");
      out.write("\t\t");
      out.write("<td>\r\n");
      out.write("\t\t");
      out.write("<label class=\"row_title\" for=\"urlalias\">User");
      out.write("</label>\r\n");
      out.write("\t\t");
      out.write("</td>\r\n");
      out.write("\t\t");
      out.write("<td>\r\n");
      out.write("\t\t");
      // The user field accepts up to 20 characters; the contact URI field below accepts up to 50.
      out.write("<input data-dojo-type=\"dijit/form/TextBox\" type=text maxlength=20 name=urlalias value=\"\" >\r\n");
      out.write("\t\t");
      out.write("</td>\r\n");
      out.write("\t");
      out.write("</tr>\r\n");
      out.write("\t");
      out.write("<tr>\r\n");
      out.write("\t\t");
      out.write("<td>");
      out.write("<label class=\"row_title\" for=\"urloriginal\">Contact URI");
      out.write("</label>");
      out.write("</td>\r\n");
      out.write("\t\t");
      out.write("<td>");
      out.write("<input data-dojo-type=\"dijit/form/TextBox\" size=50 maxlength=50  type=text name=urloriginal value=\"\" >");
      out.write("</td>\r\n");
      out.write("\t");
      out.write("</tr>\r\n");
      out.write("\t");
      out.write("<tr>\r\n");
      out.write("\t\t");
      out.write("<td>");
      out.write("<label class=\"row_title\" for=\"expires\">Expires (seconds)");
      out.write("</label>");
      out.write("</td>\r\n");
      out.write("\t\t");
      out.write("<td>");
      out.write("<input data-dojo-type=\"dijit/form/TextBox\" type=text name=expires value=\"");
      // The fields start with a default expiry of 3600 seconds (one hour) and, below, a priority
      // of 1000.
      out.print( 3600L );
      out.write("\" maxlength=\"255\" >");
      out.write("</td>\r\n");
      out.write("\t");
      out.write("</tr>\r\n");
      out.write("\t");
      out.write("<tr>\r\n");
      out.write("\t\t");
      out.write("<td>");
      out.write("<label class=\"row_title\" for=\"priority\">Priority");
      out.write("</label>");
      out.write("</td>\r\n");
      out.write("\t\t");
      out.write("<td>");
      out.write("<input data-dojo-type=\"dijit/form/TextBox\" type=text name=priority value=\"");
      out.print( 1000 );
      out.write("\" maxlength=\"255\" >");
      out.write("</td>\r\n");
      out.write("\t");
      out.write("</tr>\r\n");
      out.write("\t");
      out.write("<tr>\r\n");
      out.write("\t\t");
      out.write("<td>");
      out.write("<label class=\"row_title\" for=\"\">&nbsp;");
      out.write("</label>");
      out.write("</td>\r\n");
      out.write("\t\t");
      out.write("<td>\r\n");
      out.write("\t\t\t");
      out.write("<div class=\"vivid\">");
      // type="button" keeps the button from submitting the form natively, so the onclick handler
      // decides how the form is sent.
      out.write("<button data-dojo-type=\"dijit/form/Button\" type=\"button\" class=\"button_s\" onclick=\"javascript:submitForm( document.f2 );\" >Register");
      out.write("</button>");
      out.write("</div>\r\n");
      out.write("\t\t");
      out.write("</td>\r\n");
      out.write("\t");
      out.write("</tr>\r\n");
      out.write("</tbody>");
      out.write("</table>\r\n");
      out.write("</form>\r\n");
      out.write("<form action=gate method=post name=fpost >\r\n");
      out.write("<input type=hidden name=bean value=\"sipadmin.web.RegisterNew\"  >\r\n");
      out.write("</form>\t\r\n");
      out.write("</td>");
      out.write("</tr>");
      out.write("</tbody>");
      out.write("</table>\r\n");
      out.write("</body>\r\n");
      out.write("</html>\r\n");
        } catch (Throwable t) {
            // Before the exception is passed on, any buffered output is discarded so partial page
            // markup does not precede the error response. The size check matters because
            // clearBuffer throws on an unbuffered writer.
            if (_jspx_out != null) {
                if (_jspx_out.getBufferSize() != 0)
                    _jspx_out.clearBuffer();
            }
            if (pageContext != null) {
                // Passes the throwable to the page context's exception handling; this page gave no
                // error page URL when it obtained the context.
                pageContext.handlePageException(t);
            }
        } finally {
            // Returns the page context to the factory whether the page succeeded or failed,
            // provided the factory was obtained.
            if (_jspxFactory != null) {
                _jspxFactory.releasePageContext(pageContext);
            }
        }
    }

}
