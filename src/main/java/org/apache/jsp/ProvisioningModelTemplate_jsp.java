/*
 * Renders the page for viewing and editing one provisioning model template, writing the HTML head,
 * several inline scripts, a side menu, a tab menu and a form into one buffered response. The
 * request's bean is fetched several times through Bean.getBean and cast to the template model, to
 * SipAdminBase and to Bean, while static SipAdminBase flags such as bPbx choose between SIP and
 * PBX variants of each section. Request attributes set just before a menu section are read back
 * straight away to act as that section's parameters, and they stay set for later sections. In the
 * browser, globals declared in the head are filled by later scripts, and _onReadyTop builds the
 * content page and shows the hidden body once Dojo has parsed the widgets. The form posts back to
 * "gate"; Save fills the operation field first, and any Throwable is handed to the page context
 * before the context is released.
 */
package org.apache.jsp;

import com.galvetix.admintool.skin.SkinInfo;
import com.galvetix.sipadmin.PbxBean;
import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.sipadmin.web.Configuration;
import com.galvetix.sipadmin.web.Provisioning;
import com.galvetix.sipadmin.web.ProvisioningModelTemplate;
import com.galvetix.util.HtmlUtil;
import com.galvetix.util.NetUtil;
import com.galvetix.web.Bean;

import java.util.List;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.runtime.HttpJspBase;

/**
 * Keeps no per-request state in fields: every request runs _jspService with its own locals. The
 * only shared state is the static include list, so concurrent requests share nothing else here.
 */
public class ProvisioningModelTemplate_jsp
    extends HttpJspBase {

    /**
     * Holds the include paths reported by getIncludes. It is filled once, in insertion order, by
     * the static initializer below and is never changed again in this class.
     */
    private static java.util.Vector _jspx_includes;

    static {
        // The capacity of 9 matches the nine add calls. A Vector keeps every add, so the two
        // repeated paths each appear twice and size() ends at 9 rather than at the count of
        // distinct paths.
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
     * Returns the static Vector itself rather than a copy, so any change a caller makes to the
     * returned list is seen by every later caller.
     */
    public List getIncludes() {
        return _jspx_includes;
    }

    /**
     * Handles one request from top to bottom. It sets up the page context and writer, writes the
     * whole document in order, and routes any Throwable to the page context. The finally block
     * releases the context on every path, including failures.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        JspWriter _jspx_out = null;


        try {
            // Takes the container's default factory; a null here would make the next calls throw,
            // which the catch below would then receive with pageContext still null.
            _jspxFactory = JspFactory.getDefaultFactory();
            // Set before the page context and its writer exist, because a response's character
            // encoding only takes effect if it is set before its writer is obtained.
            response.setContentType("text/html;charset=UTF8");
            // Arguments are: this servlet, the request and response, no error page URL, a session
            // is needed, an 8192-character buffer, and autoflush on. Once more than 8192
            // characters are written, the buffer is flushed to the client automatically.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			null, true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            // Keeps the original writer so the catch block can restore it and clear the right
            // buffer even if out had been reassigned.
            _jspx_out = out;

            out.write("<!DOCTYPE html>\r\n");
            out.write("\r\n");


// The request bean is cast to the template model; if the request's bean is of another type, a
// ClassCastException is thrown here and ends in the catch block before any HTML has been flushed.
ProvisioningModelTemplate modelBean = (ProvisioningModelTemplate)Bean.getBean(request,response);

// Ids beginning with an underscore make the page read-only: for example id "_base" gives true and
// disables Save, the description box and the content area, while "base" leaves them editable.
// modelBean.id must be non-null, since startsWith is called on it.
boolean readOnly = ( modelBean.id.startsWith("_") );


            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");

// The same request bean is cast again, this time to SipAdminBase, so it must be usable as both
// types for the page to render.
SipAdminBase sipadmin_bean = (SipAdminBase)Bean.getBean(request,response);
String cookie_suffix = sipadmin_bean.getCookieSuffix();

            out.write("\r\n");
            out.write("<html>\r\n");
            out.write("<head>\r\n\t");
            out.write("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />\r\n\t");
            // These three meta tags, together with an Expires date in the past, ask browsers and
            // proxies not to cache or store the page, so each visit fetches current template data.
            out.write("<meta http-equiv=\"pragma\" content=\"no-cache\" />\r\n\t");
            out.write("<meta http-equiv=\"Cache-Control\" content=\"no-store,no-cache\" />\r\n\t");
            out.write("<meta http-equiv=\"Expires\" content=\"Thu, 01 Dec 1994 16:00:00 GMT\" /> \r\n\t");
            out.write("<title>");
            // PN is printed as it stands into the title, and the characters after it spell out "
            // Administration tool" one at a time.
            out.print( sipadmin_bean.PN );
            out.write(' ');
            out.write('A');
            out.write('d');
            out.write('m');
            out.write('i');
            out.write('n');
            out.write('i');
            out.write('s');
            out.write('t');
            out.write('r');
            out.write('a');
            out.write('t');
            out.write('i');
            out.write('o');
            out.write('n');
            out.write(' ');
            out.write('t');
            out.write('o');
            out.write('o');
            out.write('l');
            out.write('<');
            out.write('/');
            out.write('t');
            out.write('i');
            out.write('t');
            out.write('l');
            out.write('e');
            out.write('>');
            out.write("\r\n\t");
            // rev_param is appended as it stands after each asset file name, here and on the
            // general stylesheet and icon links below, so one value changes all three URLs at
            // once.
            out.write("<link rel=\"stylesheet\" type=\"text/css\" href=\"common/js/dojo/dijit/themes/galvetix/galvetix.css");
            out.print( sipadmin_bean.rev_param );
            out.write("\"/>\r\n\t\t");
            // The body carries this class, so it stays invisible until _showDocumentBody sets its
            // display to block; without this rule the page would show unstyled widgets while Dojo
            // loads.
            out.write("<style type=\"text/css\">\r\n\t\t\tbody.galvetix {\r\n\t\t\t\tdisplay:none;\r\n\t\t\t}\r\n\t\t");
            out.write("</style>\t\r\n\t");
            out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n\t");
            out.write("<!--\r\n\t\tCACHE_BUST = ");
            // A null cache-bust value becomes the JavaScript literal false; any other value is
            // escaped and emitted as a quoted string. dojoConfig then copies CACHE_BUST into its
            // cacheBust setting.
            out.print( SipAdminBase.getCacheBust() == null ? "false" : "'" + com.galvetix.util.HtmlUtil.escapeDq( SipAdminBase.getCacheBust() ) + "'" );
            // The loader runs asynchronously with parseOnLoad off, because widget parsing is
            // started explicitly in the ready callback written further down. The packages list
            // maps module prefixes such as dojo, dijit and dojox to folders under common/js/dojo.
            out.write(";\r\n\t\tdojoConfig = {\r\n\t\t\tbaseUrl:\"common/js/\",\r\n\t\t\tasync: true,\r\n\t\t\tisDebug: false,\r\n\t\t\tparseOnLoad: false,\r\n\t\t\ttlmSiblingOfDojo:false,\r\n\t\t\tcacheBust: CACHE_BUST,\t\t\t\r\n\t\t\tpackages:[\r\n\t\t\t\t{ name: \"dojo\", location: \"dojo/dojo\" },\r\n\t\t\t\t{ name: \"dijit\", location: \"dojo/dijit\" },\r\n\t\t\t\t{ name: \"dojox\", location: \"dojo/dojox\" },\r\n\t\t\t\t{ name: \"util\", location: \"dojo/util\" },\r\n\t\t\t\t{ name: \"galvetix\", location: \"dojo/galvetix\" }\r\n\t\t\t]\r\n\t\t\t};\r\n\t\tvar _cookie_suffix = \"");
            // _cookie_suffix is appended to the cookie names that setSaOpenPage, setDomainOpenPage
            // and setUserOpenPage write, so the three remembered pages are kept apart per suffix.
            out.print( sipadmin_bean.getCookieSuffix() );
            out.write("\";\r\n\t//-->\r\n\t");
            out.write("</script>\r\n\t");
            out.write("<script src='common/js/dojo/dojo/dojo");
            // dojoExt() supplies the text placed between "dojo" and ".js", which picks the loader
            // file name.
            out.print( SipAdminBase.dojoExt() );
            out.write(".js'>");
            out.write("</script>\r\n\r\n\t");
            out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/general.css");
            out.print( sipadmin_bean.rev_param );
            out.write("\" />\r\n\t");
            out.write("<link rel=\"shortcut icon\" href=\"common/images/sip/favicon.ico");
            out.print( sipadmin_bean.rev_param );
            out.write("\" />\r\n\t\r\n");
            out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n");
            // Dojo modules load asynchronously, so the body is hidden by the body.galvetix
            // display:none rule until _showDocumentBody runs. Globals declared here, such as
            // _SIDEMENU_CATEGORIES and ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS, must exist before the
            // menu script further down pushes into them.
            out.write("<!--\r\n\t\trequire(\r\n\t\t\t[\"dijit/form/_FormWidget\"],\r\n\t\t\tfunction( _FormWidget ){\r\n\t\t           \t\t_FormWidget.prototype.scrollOnFocus = false;\r\n\t\t\t}\r\n\t\t);\r\n\r\n\t\t_SIDEMENU_CATEGORIES = [];\r\n\t\t\r\n\t\t_CONTENT_PAGE = null;\r\n\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS = [];\r\n\t\tfunction addOnBeforeDisplay( func ){\r\n\t\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS.push(func);\r\n\t\t}\r\n\r\n\t\tfunction _onReadyTop(SipContentPage, DojoDeferred ){\r\n\t\t\tvar _wn;\r\n\t\t\t");

				// _wn becomes the JavaScript literal null when there is no window name parameter,
				// otherwise an escaped quoted string; it is passed on to the content page through
				// variables._wn.
				String _windowNameParam = sipadmin_bean.getWindowNameParam();
				if( _windowNameParam == null ){
			
            out.write("\r\n\t\t\t\t_wn = null;\r\n\t\t\t");

				}
				else{
			
            out.write("\r\n\t\t\t\t_wn = \"");
            out.print( com.galvetix.util.HtmlUtil.escapeDq( _windowNameParam ) );
            out.write("\";\r\n\t\t\t");

				}
			

			// The user name is placed into the script only through the ternary below.
			String web_user = sipadmin_bean.getUser();
			
            out.write("\r\n\t\t\tvar user = ");
            // This null-or-quoted pattern recurs through the file: a Java null becomes the bare
            // literal null, and any other string becomes a double-quoted, escaped JavaScript
            // string. For example, null gives var user = null; and admin gives var user =
            // "admin";.
            out.print( web_user == null ? "null" : "\"" + com.galvetix.util.HtmlUtil.escapeDq( web_user ) + "\"" );
            out.write(";\r\n\r\n\r\n\t\t\tvar messages = {};\r\n\t\t\t\r\n\t\t\t");

			// The process domain follows the same null-or-quoted rule and also feeds
			// variables.processDomain.
			String process_domain_name = sipadmin_bean.getProcessDomain();
			
            out.write("\r\n\t\t\tvar processDomain = ");
            out.print( process_domain_name == null ? "null" : "\"" + com.galvetix.util.HtmlUtil.escapeDq( process_domain_name ) + "\"" );
            out.write(";\r\n\t\t\t\r\n\r\n\r\n\r\n\t\t\tvar variables = {\r\n\t\t\t\twindow__ : window,\r\n\t\t\t\t_wn : _wn,\r\n\t\t\t\tbeanname : \"");
            // Unlike the nearby values, the bean name gets no null branch: getBeanName() goes
            // straight to escapeDq and is always wrapped in quotes.
            out.print( com.galvetix.util.HtmlUtil.escapeDq( sipadmin_bean.getBeanName() ) );
            // variables.categories refers to the same _SIDEMENU_CATEGORIES array that the menu
            // script later fills, so items pushed after this point are still seen by the content
            // page when it is built in _onReadyTop.
            out.write("\",\r\n\t\t\t\tuser : user,\r\n\t\t\t\tcategories: _SIDEMENU_CATEGORIES,\r\n\t\t\t\tprocessDomain: processDomain,\r\n\t\t\t\tcacheBust : CACHE_BUST,\r\n\t\t\t\tmessages : messages,\r\n\t\t\t\tisGalvetix : ");
            // Booleans are printed with print(boolean), so they land in the script as the bare
            // literals true or false.
            out.print( SipAdminBase.isGalvetix() );
            out.write(",\r\n\t\t\t\tWST : ");
            out.print( SipAdminBase.WST == null ? "null" : "\"" + com.galvetix.util.HtmlUtil.escapeDq( SipAdminBase.WST ) + "\"" );
            out.write("\r\n\t\t\t};\r\n\t\t\t");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n\r\n");

// A third cast of the same request bean, used by the non-PBX block below for its per-request
// values.
SipAdminBase b = (SipAdminBase)Bean.getBean(request,response);

            out.write("\r\n\r\n");
// This block runs only when the static bPbx flag is false. It snapshots the license, version and
// model values into locals and then emits each one as an entry of the variables object.
if( ! SipAdminBase.bPbx ){ 
String SipAdmin_WST = SipAdminBase.WST;
String SipAdmin_PN = SipAdminBase.PN;
String sipadmin_bean_getPID = b.getPID();
boolean SipAdminBase_isMs = SipAdminBase.isMs();

boolean SipAdminBase_isEvalVersion = SipAdminBase.isEvalVersion();
String SipAdmin_VER = SipAdminBase.VER;
String SipAdminBase_getModelName = SipAdminBase.getModelName();
boolean SipAdminBase_isTempLicense = SipAdminBase.isTempLicense();
// hasExpireDate() is read from the request bean b, while most other values in this block come from
// static SipAdminBase members.
boolean SipAdminBase_hasExpireDate = b.hasExpireDate();
long SipAdminBase_getDaysLeft = SipAdminBase.getDaysLeft();
String SipAdmin_CRT = SipAdminBase.CRT;
String sipadmin_bean_getProcessDomain = b.getProcessDomain();



            // Each key is a literal string that mirrors a Java expression, so client code has to
            // look values up by those exact strings, for example variables["SipAdminBase.VER"].
            out.write("\r\nvariables[\"SipAdminBase.WST\"] = ");
            out.print( SipAdmin_WST == null ? "null" : "\"" + com.galvetix.util.HtmlUtil.escapeDq( SipAdmin_WST ) + "\"" );
            out.write(";\r\nvariables[\"SipAdminBase.isMs()\"] = ");
            out.print( SipAdminBase_isMs );
            // The written text begins with //, so this bPbx assignment is a JavaScript comment in
            // the page and sets nothing, even though the value is still printed.
            out.write(";\r\n//variables[\"SipAdminBase.bPbx\"] = ");
            out.print( SipAdminBase.bPbx );
            out.write(";\r\nvariables[\"SipAdminBase.PN\"] = ");
            out.print( SipAdmin_PN == null ? "null" : "\"" + com.galvetix.util.HtmlUtil.escapeDq( SipAdmin_PN ) + "\"" );
            out.write(";\r\nvariables[\"sipadmin_bean.getPID()\"] = ");
            out.print( sipadmin_bean_getPID == null ? "null" : "\"" + com.galvetix.util.HtmlUtil.escapeDq( sipadmin_bean_getPID ) + "\"" );
            out.write(";\r\nvariables[\"SipAdminBase.isEvalVersion()\"] = ");
            out.print( SipAdminBase_isEvalVersion );
            out.write(";\r\nvariables[\"SipAdminBase.VER\"] = ");
            out.print( SipAdmin_VER == null ? "null" : "\"" + com.galvetix.util.HtmlUtil.escapeDq( SipAdmin_VER ) + "\"" );
            out.write(";\r\nvariables[\"SipAdminBase.getModelName()\"] = ");
            out.print( SipAdminBase_getModelName == null ? "null" : "\"" + com.galvetix.util.HtmlUtil.escapeDq( SipAdminBase_getModelName ) + "\"" );
            out.write(";\r\nvariables[\"SipAdminBase.isTempLicense()\"] = ");
            out.print( SipAdminBase_isTempLicense );
            out.write(";\r\nvariables[\"sipadmin_bean.hasExpireDate()\"] = ");
            out.print( SipAdminBase_hasExpireDate );
            out.write(";\r\nvariables[\"SipAdminBase.getDaysLeft()\"] = ");
            // getDaysLeft() is a long printed as a bare number, for example 30 becomes 30 with no
            // quotes.
            out.print( SipAdminBase_getDaysLeft );
            out.write(";\r\nvariables[\"SipAdminBase.CRT\"] = ");
            out.print( SipAdmin_CRT == null ? "null" : "\"" + com.galvetix.util.HtmlUtil.escapeDq( SipAdmin_CRT ) + "\"" );
            out.write(";\r\nvariables[\"sipadmin_bean.isSA()\"] = ");
            // isSA() is taken from the request bean b, not from a static member.
            out.print( b.isSA() );
            out.write(";\r\nvariables[\"showWiki()\"] = ");
            // "showWiki()" takes its value from isGalvetix() in this branch. The PBX block below
            // sets the same key from showWiki().
            out.print( SipAdminBase.isGalvetix() );
            out.write(";\r\nvariables[\"sipadmin_bean.getProcessDomain()\"] = ");
            out.print( sipadmin_bean_getProcessDomain == null ? "null" : "\"" + com.galvetix.util.HtmlUtil.escapeDq( sipadmin_bean_getProcessDomain ) + "\"" );
            out.write(";\r\nvariables[\"SipAdminBase.isPnEnabled()\"] = ");
            // These three keys are also written by the PBX block below; when both blocks run, the
            // later assignment replaces this one.
            out.print( SipAdminBase.isPnEnabled() );
            out.write(";\r\nvariables[\"SipAdminBase.isOfEnabled()\"] = ");
            out.print( SipAdminBase.isOfEnabled() );
            out.write(";\r\nvariables[\"SipAdminBase.isSecurityEdition()\"] = ");
            out.print( SipAdminBase.isSecurityEdition() );
            // The status bar is forced off, and the non-PBX messages are fixed English strings,
            // unlike the PBX block, which looks its messages up through getMessage.
            out.write(";\r\nvariables[\"show_statusbar\"] = false;// \r\n\r\nmessages[\"jsp.sipadmin.web.SipFrame.ABOUT_PREFIX\"] = \"About \";\r\nmessages[\"jsp.sipadmin.web.SipFrame.ABOUT_SUFFIX\"] = \"\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.CLOSE\"] = \"Close\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.BUY\"] = \"Buy\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.ACCOUNT_SETTINGS\"] = \"Account Settings\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.GALVETIX_WIKI\"] = \"Galvetix Wiki\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.LOGOUT\"] = \"LOGOUT\";\r\n\r\n");
}
            out.write("\r\n\r\n");
            out.write("\r\n\t\t\t");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");

// Chooses the PBX bean: the request bean itself when it is a PbxBean, the static
// SipAdminBase.pbxBean when the request bean is a SipAdminBase and bPbx is set, and otherwise
// null, in which case the whole PBX block is skipped.
Bean pbxTopMenu_bean = Bean.getBean(request,response);
PbxBean pbxTopMenu_pb = null;
if( pbxTopMenu_bean instanceof PbxBean ){
	pbxTopMenu_pb =(PbxBean)pbxTopMenu_bean;
}
else if( pbxTopMenu_bean instanceof SipAdminBase ){
	SipAdminBase sipadmin_pbxbean = (SipAdminBase)pbxTopMenu_bean;
	if( SipAdminBase.bPbx ){
		pbxTopMenu_pb = SipAdminBase.pbxBean;
	}
}

// Everything up to the matching closing brace writes PBX-specific entries into variables and
// messages, and it needs a non-null PBX bean.
if( pbxTopMenu_pb != null ){

            out.write("\r\n\r\n");

// The tenant and session user are looked up with the request bean as context and emitted through
// the null-or-quoted pattern further down.
String pbx_processtenant = pbxTopMenu_pb.getPbxProcessTenant( pbxTopMenu_bean );
String pbx_user = pbxTopMenu_pb.getSessionUser( pbxTopMenu_bean );

            out.write("\r\nvariables[\"isMultiTenant\"] = ");
            // The four role flags are printed as bare booleans, so client code can test
            // variables["isTenantAdmin"] and the others directly.
            out.print(  pbxTopMenu_pb.isMT() );
            out.write(";\r\nvariables[\"isTenantAdmin\"] = ");
            out.print(  pbxTopMenu_pb.isTenantAdmin( pbxTopMenu_bean ) );
            out.write(";\r\nvariables[\"isTenant\"] = ");
            out.print(  pbxTopMenu_pb.isTenant( pbxTopMenu_bean ) );
            out.write(";\r\nvariables[\"isPbxSA\"] = ");
            out.print( pbxTopMenu_pb.isSA( pbxTopMenu_bean ) );
            out.write(";\r\nvariables[\"processTenant\"] = ");
            out.print( pbx_processtenant == null ? "null" : "\"" + com.galvetix.util.HtmlUtil.escapeDq( pbx_processtenant ) + "\"" );
            out.write(";\r\nvariables[\"sessionUser\"] = ");
            out.print( pbx_user == null ? "null" : "\"" + com.galvetix.util.HtmlUtil.escapeDq( pbx_user ) + "\"" );
            out.write(";\r\n\r\n");
            out.write("\r\n\r\n");
            out.write("\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.LOADING\"] = \"");
            // PBX messages are looked up by key with the request bean as context and escaped into
            // double-quoted strings, so the text depends on what getMessage returns for that bean.
            out.print(  com.galvetix.util.HtmlUtil.escapeDq( pbxTopMenu_pb.getMessage( "jsp.pbxadmin.web.PbxFrame.LOADING", pbxTopMenu_bean ) ) );
            out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.SELECT\"] = \"");
            out.print(  com.galvetix.util.HtmlUtil.escapeDq( pbxTopMenu_pb.getMessage( "jsp.pbxadmin.web.PbxFrame.SELECT", pbxTopMenu_bean ) ) );
            out.write("\";\r\n");
            out.write("\r\n\r\n");

// The license and edition values are read once into locals and then written out below in a fixed
// order.
String userManager_PID = pbxTopMenu_pb.getUserManagerPID();
boolean userManager_isEvalVersion = pbxTopMenu_pb.isUserManagerEvalVersion();
boolean userManager_isTempLicense = pbxTopMenu_pb.isUserManagerTempLicense();
boolean userManager_isUnbound = pbxTopMenu_pb.isUserManagerUnbound();
String userManager_getMaxConcurrentUsers = pbxTopMenu_pb.getUserManagerMaxConcurrentUsers();
// The three limits are ints and are printed as bare numbers, while the maximum concurrent users
// value is a String and follows the null-or-quoted pattern.
int userManager_getMaxUsers = pbxTopMenu_pb.getUserManagerMaxUsers();
int userManager_getG729Limit = pbxTopMenu_pb.getUserManagerG729Limit();
int userManager_getMaxPbxAgents = pbxTopMenu_pb.getUserManagerMaxPbxAgents();
boolean userManager_isSaxa = pbxTopMenu_pb.isUserManagerSaxa();
boolean userManager_isEnabledMultiline = pbxTopMenu_pb.isUserManagerEnabledMultiline();
boolean userManager_isPALEnabled = pbxTopMenu_pb.isUserManagerPALEnabled();
boolean hasUserManagerExpireDate = pbxTopMenu_pb.hasUserManagerExpireDate();
long userManager_getDaysLeft = pbxTopMenu_pb.getUserManagerDaysLeft();
String PbxAdminBase_getPN = pbxTopMenu_pb.getPbxAdminBasePN();
String PbxAdminBase_getVER = pbxTopMenu_pb.getPbxAdminBaseVER();

boolean UserManager_getARS_TYPE_B = pbxTopMenu_pb.getUserManagerARS_TYPE_B();
boolean UserManager_getARS_TYPE_C = pbxTopMenu_pb.getUserManagerARS_TYPE_C();
boolean UserManager_getARS_TYPE_D = pbxTopMenu_pb.getUserManagerARS_TYPE_D();

boolean UserManager_JSCRIPT = pbxTopMenu_pb.isUserManagerJSCRIPT();
String PbxAdminBase_getCRT = pbxTopMenu_pb.getPbxAdminBaseCRT();
String PbxAdminBase_getModelName = pbxTopMenu_pb.getUserManagerModelName();
boolean show_copyright = pbxTopMenu_pb.showCopyRight( pbxTopMenu_bean );
boolean show_wiki = pbxTopMenu_pb.showWiki( pbxTopMenu_bean );
String PbxAdminBase_getWST = pbxTopMenu_pb.getPbxAdminBaseWST();
boolean UserManager_isWEBRTC = pbxTopMenu_pb.getUserManagerWEBRTC();

// The skin is read from the session under the "^^^SKIN" key and is null when that key holds
// nothing; a value of another type would fail this cast.
SkinInfo skin = (SkinInfo)pbxTopMenu_bean.getSessionValue( "^^^SKIN" );
String variables_logopath = null;
// A logo path is set only for Galvetix installs, and only when the user is not SA or the option
// code contains "H1". When it is set, it comes from the session skin if there is one, and
// otherwise from the current user's "logo.path" property. In every other case logopath is rendered
// as null.
if( pbxTopMenu_pb.isGalvetix( pbxTopMenu_bean ) ) {
	// The test is true when the user is not SA, or when the option code contains "H1" anywhere,
	// for example "A1H1" or "H1".
	if( ( false == pbxTopMenu_pb.isSA( pbxTopMenu_bean ) ) || ( pbxTopMenu_pb.getOptionCode().indexOf("H1") >= 0 ) ) {
		if( skin == null ) {
			// Without a session skin, the logo path comes from the current user's configuration
			// and is null when the property is absent.
			variables_logopath =  pbxTopMenu_pb.getCurrentUserConfigProp().getProperty( "logo.path" );
		} else {
			variables_logopath =  skin.logo_path;
		}
	}
}

            out.write("\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS\"] = \"");
            out.print(  com.galvetix.util.HtmlUtil.escapeDq( pbxTopMenu_pb.getMessage( "jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS", pbxTopMenu_bean) ) );
            out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE\"] = \"");
            out.print(  com.galvetix.util.HtmlUtil.escapeDq( pbxTopMenu_pb.getMessage( "jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE", pbxTopMenu_bean) ) );
            out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI\"] = \"");
            out.print(  com.galvetix.util.HtmlUtil.escapeDq( pbxTopMenu_pb.getMessage( "jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI", pbxTopMenu_bean) ) );
            out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX\"] = \"");
            out.print( com.galvetix.util.HtmlUtil.escapeDq( pbxTopMenu_pb.getMessage( "jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX", pbxTopMenu_bean) ) );
            out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX\"] = \"");
            out.print( com.galvetix.util.HtmlUtil.escapeDq(  pbxTopMenu_pb.getMessage( "jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX", pbxTopMenu_bean) ) );
            out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.LOGOUT\"] = \"");
            out.print(  com.galvetix.util.HtmlUtil.escapeDq( pbxTopMenu_pb.getMessage( "jsp.pbxadmin.web.PbxFrame.LOGOUT", pbxTopMenu_bean) ) );
            out.write("\";\r\n\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.CLOSE\"] = \"");
            out.print(  com.galvetix.util.HtmlUtil.escapeDq( pbxTopMenu_pb.getMessage( "jsp.pbxadmin.web.PbxFrame.CLOSE", pbxTopMenu_bean) ) );
            out.write("\";\t\t\t\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.BUY\"] = \"");
            out.print(   com.galvetix.util.HtmlUtil.escapeDq( pbxTopMenu_pb.getMessage( "jsp.pbxadmin.web.PbxFrame.BUY", pbxTopMenu_bean) ) );
            // From here on the PBX license, version and feature values are written under keys
            // named after the Java expressions that produce them, using the same null-or-quoted
            // rule for strings.
            out.write("\";\t\t\t\r\nvariables[\"PbxAdminBase.PN\"] = ");
            out.print( PbxAdminBase_getPN == null ? "null" : "\"" + com.galvetix.util.HtmlUtil.escapeDq( PbxAdminBase_getPN ) + "\"" );
            out.write(";\r\nvariables[\"UserManager.getPID()\"] = ");
            out.print( userManager_PID == null ? "null" : "\"" + com.galvetix.util.HtmlUtil.escapeDq( userManager_PID ) + "\"" );
            out.write(";\r\nvariables[\"UserManager.isEvalVersion()\"] = ");
            out.print( userManager_isEvalVersion );
            out.write(";\r\nvariables[\"PbxAdminBase.VER\"] = ");
            out.print( PbxAdminBase_getVER == null ? "null" : "\"" + com.galvetix.util.HtmlUtil.escapeDq( PbxAdminBase_getVER ) + "\"" );
            out.write(";\r\nvariables[\"UserManager.isTempLicense()\"] = ");
            out.print( userManager_isTempLicense );
            out.write(";\r\nvariables[\"UserManager.isUnbound()\"] = ");
            out.print( userManager_isUnbound );
            out.write(";\r\nvariables[\"UserManager.getMaxConcurrentUsers()\"] = ");
            out.print( userManager_getMaxConcurrentUsers == null ? "null" : "\"" + com.galvetix.util.HtmlUtil.escapeDq( userManager_getMaxConcurrentUsers ) + "\"" );
            out.write(";\r\nvariables[\"UserManager.getMaxUsers()\"] = ");
            out.print( userManager_getMaxUsers );
            out.write(";\r\nvariables[\"UserManager.getG729Limit()\"] = ");
            out.print( userManager_getG729Limit );
            out.write(";\r\nvariables[\"UserManager.getMaxPbxAgents()\"] = ");
            out.print( userManager_getMaxPbxAgents );
            out.write(";\r\nvariables[\"UserManager.isSaxa()\"] = ");
            out.print( userManager_isSaxa );
            out.write(";\r\nvariables[\"UserManager.isEnabledMultiline()\"] = ");
            out.print( userManager_isEnabledMultiline );
            out.write(";\r\nvariables[\"UserManager.ARS_TYPE_B\"] = ");
            // The three route type flags come from separate getters and land under the keys
            // UserManager.ARS_TYPE_B, UserManager.ARS_TYPE_C and UserManager.ARS_TYPE_D.
            out.print( UserManager_getARS_TYPE_B );
            out.write(";\r\nvariables[\"UserManager.ARS_TYPE_C\"] = ");
            out.print( UserManager_getARS_TYPE_C );
            out.write(";\r\nvariables[\"UserManager.ARS_TYPE_D\"] = ");
            out.print( UserManager_getARS_TYPE_D );
            out.write(";\r\nvariables[\"UserManager.isPALEnabled()\"] = ");
            out.print( userManager_isPALEnabled );
            out.write(";\r\nvariables[\"UserManager.JSCRIPT\"] = ");
            out.print( UserManager_JSCRIPT );
            out.write(";\r\nvariables[\"UserManager.hasExpireDate()\"] = ");
            out.print( hasUserManagerExpireDate );
            out.write(";\r\nvariables[\"UserManager.getDaysLeft()\"] = ");
            out.print( userManager_getDaysLeft );
            out.write(";\r\nvariables[\"UserManager.WEBRTC\"] = ");
            out.print( UserManager_isWEBRTC );
            // These three keys repeat the ones the non-PBX block writes; if both blocks run, the
            // values written here are the ones the page keeps.
            out.write(";\r\nvariables[\"SipAdminBase.isPnEnabled()\"] = ");
            out.print( SipAdminBase.isPnEnabled() );
            out.write(";\r\nvariables[\"SipAdminBase.isOfEnabled()\"] = ");
            out.print( SipAdminBase.isOfEnabled() );
            out.write(";\r\nvariables[\"SipAdminBase.isSecurityEdition()\"] = ");
            out.print( SipAdminBase.isSecurityEdition() );
            out.write(";\r\nvariables[\"SipAdminBase.isAdvanced()\"] = ");
            out.print( SipAdminBase.isAdvanced() );
            out.write(";\r\nvariables[\"PbxAdminBase.CRT\"] = ");
            out.print( PbxAdminBase_getCRT == null ? "null" : "\"" + com.galvetix.util.HtmlUtil.escapeDq( PbxAdminBase_getCRT ) + "\"" );
            out.write(";\r\nvariables[\"PbxAdminBase.getUserManagerModelName()\"] = ");
            out.print( PbxAdminBase_getModelName == null ? "null" : "\"" + com.galvetix.util.HtmlUtil.escapeDq( PbxAdminBase_getModelName ) + "\"" );
            out.write(";\r\nvariables[\"showCopyRight()\"] = ");
            out.print( show_copyright );
            out.write(";\r\nvariables[\"showWiki()\"] = ");
            // This showWiki() value comes from the PBX bean and replaces any value set for the
            // same key earlier in the script.
            out.print( show_wiki );
            out.write(";\r\nvariables[\"PbxAdminBase.WST\"] = ");
            out.print( PbxAdminBase_getWST == null ? "null" : "\"" + com.galvetix.util.HtmlUtil.escapeDq( PbxAdminBase_getWST ) + "\"" );
            out.write(";\r\nvariables[\"logopath\"] =  ");
            // logopath follows the null-or-quoted rule, so in every case that skipped the logo
            // lookup the page sees null.
            out.print( variables_logopath == null ? "null" : "\"" + com.galvetix.util.HtmlUtil.escapeDq( variables_logopath ) + "\"" );
            // The status bar stays off here too; the text after // is a JavaScript comment and has
            // no effect.
            out.write(";\r\nvariables[\"show_statusbar\"] = false;// variables[\"isPbxSA\"] || variables[\"isTenantAdmin\"];\r\n");
            out.write("\r\n");

} 

            // _onReadyTop creates _CONTENT_PAGE from the variables object, then calls every
            // registered before-display callback with the Deferred class. Only callbacks that
            // return a truthy value add a deferred to the wait list.
            out.write("\r\n\r\n\t\t\t_CONTENT_PAGE = new SipContentPage(variables);\r\n\t\r\n\t\t\tvar funclen = window.ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS.length;\r\n\t\t\tvar deferreds = [];\r\n\t\t\tfor( var i = 0; i ");
            // With no deferreds the body is shown at once. Otherwise remain counts down as each
            // deferred resolves; for example, three callbacks of which two return deferreds give
            // deferredCount 2, and the body is shown when the second of those resolves.
            out.write("< funclen; i++ ){\r\n\t\t\t\tvar func = window.ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS[i];\r\n\t\t\t\tvar deferred = func(DojoDeferred);\r\n\t\t\t\tif( deferred ){\r\n\t\t\t\t\tdeferreds.push( deferred );\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t\tvar deferredCount = deferreds.length;\r\n\t\t\tif( deferredCount == 0 ){\r\n\t\t\t\t_showDocumentBody();\r\n\t\t\t}\r\n\t\t\telse{\r\n\t\t\t\tvar remain = deferredCount;\r\n\t\t\t\tfor( var i = 0; i ");
            // _showDocumentBody waits for dojo/ready, calls onShowDocumentBody on the content page
            // and then unhides the body. The main require loads the widget modules, keeps the
            // cookie module in DOJO_COOKIE, and with PARSE_ON_LOAD true parses widgets before
            // calling _onReadyTop.
            out.write("< deferredCount; i++ ){\r\n\t\t\t\t\tdeferreds[i].then(\r\n\t\t\t\t\t\tfunction( _ ){\r\n\t\t\t\t\t\t\tremain--;\r\n\t\t\t\t\t\t\tif( remain === 0 ){\r\n\t\t\t\t\t\t\t\t_showDocumentBody();\r\n\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t);\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t}\r\n\r\n\r\n\t\tfunction _showDocumentBody(){\r\n\t\t\trequire( [\"dojo/ready\"],\r\n\t\t\t\tfunction( Ready ){\r\n\t\t\t\t\tReady(\r\n\t\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\t\t_CONTENT_PAGE.onShowDocumentBody();\r\n\t\t\t\t\t\t\tdocument.body.style.display =\"block\";\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t);\r\n\t\t\t\t}\r\n\t\t\t);\r\n\t\t}\r\n\r\n\r\n\r\n\t\t\r\n\t\tPARSE_ON_LOAD =true;\r\n\t\tDOJO_COOKIE = null;\r\n  require( [\"dojo/Deferred\",\"dojo/cookie\",\"dojo/parser\",\"dojo/ready\", \"SipAdmin/SipContentPage\", \"dojo/domReady!\",\"dijit/form/Form\", \"dijit/form/TextBox\", \"dijit/form/CheckBox\",\"dijit/form/Select\",\"dijit/form/MultiSelect\", \"dijit/form/SimpleTextarea\", \"dijit/form/RadioButton\"],\r\n\tfunction( DojoDeferred, DojoCookie, Parser, Ready,  SipContentPage, domReady ){\r\n\t\t\t\tDOJO_COOKIE = DojoCookie;\r\n\t\t\t\tReady(\r\n\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\tif( PARSE_ON_LOAD === true ){\r\n\t\t\t\t\t\t\tParser.parse().then( \r\n\t\t\t\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\t\t\t\t_onReadyTop(SipContentPage, DojoDeferred);\r\n");
            // These global helpers forward to _CONTENT_PAGE, so they work only after _onReadyTop
            // has run. go_u joins its arguments into "bean=<s>&user=<user>" as they are, without
            // encoding.
            out.write("\t\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t\t);\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t\telse{\r\n\t\t\t\t\t\t\t_onReadyTop(SipContentPage, DojoDeferred );\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t}\r\n\t\t\t\t);\r\n\r\n\t});\r\n\r\n\r\n\tfunction go( s, openTarget  ){\r\n\t\t\t_CONTENT_PAGE.go( s, openTarget );\r\n\t}\r\n\r\n\tfunction go_u( s, user ){\r\n\t\tvar url = \"bean=\" + s + \"&user=\" + user;\r\n\t\t_CONTENT_PAGE.go( url, \"_self\");\r\n\t}\r\n\r\n\tfunction submitForm(f){\r\n\t\t_CONTENT_PAGE.submitForm(f);\r\n\t}\r\n\t\r\n\tfunction windowOpen( url, name, features ){\r\n\t\t_CONTENT_PAGE.windowOpen( url, name, features );\r\n\t}\r\n\r\n\tfunction toGateUrl( queryOrGateUrl ){\r\n\t\treturn _CONTENT_PAGE.toGateUrl( queryOrGateUrl );\r\n\t}\r\n\r\n\tfunction addCommonParamsToString( s ){\r\n\t\treturn _CONTENT_PAGE.addCommonParamsToString( s );\r\n\t}\r\n\t\r\n\tfunction setCommonParamsToMap( oMap ){\r\n\t\t_CONTENT_PAGE.setCommonParamsToMap( oMap );\r\n\t}\r\n\t\r\n\tfunction setSaOpenPage( b ){\r\n\t\tDOJO_COOKIE(");
            out.write('"');
            // The cookie name prefix depends on bPbx: "pbx_lastbean_admin" for PBX and
            // "sip_lastbean_admin" otherwise, followed by _cookie_suffix. The cookie keeps the
            // bean b for 90 days.
            out.print( (SipAdminBase.bPbx ? (String)"pbx_lastbean_admin" : (String)"sip_lastbean_admin") );
            out.write('"');
            // The domain page cookie follows the same scheme with the lastbean_domain names;
            // DOJO_COOKIE is null until the main require callback runs, so these helpers depend on
            // that callback having run first.
            out.write("  + _cookie_suffix ,b, {expires:90} );\r\n\t}\r\n\t\r\n\tfunction setDomainOpenPage( b ){\r\n\t\tDOJO_COOKIE( ");
            out.write('"');
            out.print( (SipAdminBase.bPbx ? (String)"pbx_lastbean_domain" : (String)"sip_lastbean_domain") );
            out.write('"');
            // The user page cookie follows the same scheme with the lastbean_user names and the
            // same 90-day expiry.
            out.write(" + _cookie_suffix,b, {expires:90});\r\n\t}\r\n\r\n\tfunction setUserOpenPage( b ){\r\n\t\tDOJO_COOKIE( ");
            out.write('"');
            out.print( (SipAdminBase.bPbx ? (String)"pbx_lastbean_user" : (String)"sip_lastbean_user") );
            out.write('"');
            out.write("  + _cookie_suffix,b, {expires:90} );\r\n\t}\r\n\r\n//-->\r\n");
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

// Menu 1 selects which side menu item is marked selected below, while menu 2 is not read again in
// this script.
SipAdminBase adminBean = (SipAdminBase)Bean.getBean(request,response);
String menu1 = adminBean.getMenu(1);
String menu2 = adminBean.getMenu(2);
String webuser = adminBean.getUser();

            out.write("\r\n");
// Both branches write a link tag wrapped in <!-- and --> inside a script block; browsers treat
// those markers there as JavaScript line comments, so the tags add no stylesheet.
if( SipAdminBase.bPbx ){
            out.write("\r\n");
            out.write("<!--");
            out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/PbxMenu.css\" />-->\r\n");
}
else {
            out.write("\r\n");
            out.write("<!--");
            out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/SipMenu.css\" />-->\r\n");
}
            // addSidemenuCategoryItem builds one menu item and pushes it onto the given array.
            // When menuId is missing, the link doubles as the id, so addSidemenuCategoryItem("x",
            // "X", ar) gives menu_id "x".
            out.write("\r\n\r\nfunction addSidemenuCategoryItem( link, content, ar, menuId, selected ){\r\n\tif( !menuId ){\r\n\t\tmenuId = link;\r\n\t}\r\n\tvar item ={\r\n\t\tmenu_id : menuId,\r\n\t\tcontent : content,\r\n\t\tlink : link,\r\n\t\tselected : selected\r\n\t};\r\n\tar.push( item );\r\n}\r\n\r\n");
if( SipAdminBase.bPbx ){
            out.write("\r\n\r\n\t");
// With multi-tenant PBX a "tenantmenu" category is pushed, and otherwise a "usermenu" category.
// Both start with empty item arrays and get their titles through getMessage.
if( SipAdminBase.pbxBean.isMT() ){
            out.write("\r\n\t\t//showTenants\t\t\r\n\t\tvar itemsTenant = [];\r\n\t\tvar mTenant = {\r\n\t\t\tcategory_id : \"tenantmenu\",\r\n\t\t\ttitle : \"");
            out.print( HtmlUtil.escapeDq( SipAdminBase.pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.TENANT", adminBean) ) );
            out.write("\",\r\n\t\t\t//toggleable : true,\r\n\t\t\titems : itemsTenant\r\n\t\t};\r\n\t\t_SIDEMENU_CATEGORIES.push( mTenant );\r\n\r\n\t");
}else{
            out.write("\r\n\t//showUsers\r\n\t\tvar itemsUser = [];\r\n\t\tvar mUser = {\r\n\t\t\tcategory_id : \"usermenu\",\r\n\t\t\ttitle : \"");
            out.print( HtmlUtil.escapeDq( SipAdminBase.pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.USER", adminBean) ));
            out.write("\",\r\n\t\t\titems : itemsUser\r\n\t\t};\r\n\t\t_SIDEMENU_CATEGORIES.push( mUser );\r\n");
}
            out.write("\r\n\r\n\r\n//hideDropdown tenant & user\r\n\r\n\r\n");
}
            out.write("\r\n\r\n");
            out.write("<!-- column left -->\r\n");

// The PBX menu part is written once: the single-server path when isMT() is false and the tenant
// path when it is true, each fed through request attributes set just before it.
if( SipAdminBase.bPbx ){

	if( !SipAdminBase.pbxBean.isMT() ){

            out.write("\t\t\r\n\t");

	// These attributes act as parameters for the menu code that follows. They stay set for the
	// rest of the request, so the SIP menu code further down also finds _jsp_pbx_bean here.
	request.setAttribute("_jsp_topmenu", menu1);
	request.setAttribute("_jsp_t_user","");
	request.setAttribute("_jsp_t_tenant","");
	request.setAttribute("_jsp_pbx_bean", SipAdminBase.pbxBean);
	request.setAttribute("_jsp_pbx_menu","sa_single");

            out.write("\r\n\r\n\r\n\r\n\r\n");

	// The values are read back at once; _jsp_pbx_menu was just set to "sa_single", so the
	// sa_single branch is taken in this section.
	String menu_name = (String)request.getAttribute("_jsp_pbx_menu");

	Bean common_bean = Bean.getBean(request,response); 
	String topmenu = (String)request.getAttribute("_jsp_topmenu");

	String tenant = (String) request.getAttribute("_jsp_t_tenant");
	// A missing tenant becomes the empty string, which the sa_mt branch tests with length() == 0.
	if (tenant == null) {
		tenant = "";
	}

	PbxBean pb = (PbxBean)request.getAttribute("_jsp_pbx_bean");
	// getPbxProp() supplies the menu.* properties that decide which items a non-SA user sees.
	java.util.Properties prop = pb.getPbxProp();


            out.write("\r\n\r\n        ");
// The sa_single branch pushes a "pbxmenu" category and fills it item by item. Each item's last
// argument is true only when topmenu names that page, which marks it selected.
if( "sa_single".equals( menu_name ) ){
            out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
            out.print( HtmlUtil.escapeDq( pb.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", common_bean) ) );
            out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\t\t\t\r\n\t\t\t");
            // The extensions entry runs enterExtension() in the browser instead of opening a bean,
            // and its explicit menu id keeps it distinct from the other pbxmenu items.
            out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");
            out.print( HtmlUtil.escapeDq( pb.getMessage("jsp.pbxadmin.web.PbxUserList.TITLE", common_bean) ) );
            out.write("\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", ");
            out.print(  "pbx_extension".equals( topmenu ) );
            out.write(" );\r\n\t\t\t\t");
// SA users always get this item. Other users get it only when menu.prompt is exactly "0"; since
// the default is "1", a missing property hides it.
if( pb.isSA( common_bean ) || "0".equals(prop.getProperty("menu.prompt","1")) ) {
            out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");
            out.print( HtmlUtil.escapeDq( pb.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", common_bean) ) );
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", ");
            out.print( ( "pbx_prompt".equals( topmenu ) ) );
            out.write(" );\r\n\t\t\t\t");
}
            out.write("\r\n\t\t\t\t");
if( pb.isSA( common_bean ) || "0".equals(prop.getProperty("menu.ars","1")) ) {
            out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
            out.print( HtmlUtil.escapeDq( pb.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", common_bean) ) );
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
            out.print( ( "pbx_ars".equals( topmenu ) ) );
            out.write(" );\r\n\t\t\t\t");
}
            out.write("\r\n\t\t\t\t");
// Here the default is "0", so for non-SA users the DID item is shown unless menu.did is set to
// something other than "0".
if( pb.isSA( common_bean ) || "0".equals(prop.getProperty("menu.did","0")) ) {
            out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");
            out.print( HtmlUtil.escapeDq( pb.getMessage("jsp.pbxadmin.web.PbxRouteDid.TITLE", common_bean) ) );
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", ");
            out.print( ( "pbx_did".equals( topmenu ) ) );
            out.write(" );\r\n\t\t\t\t");
}
            // Call status and the admin log are added with no role or property check.
            out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");
            out.print( HtmlUtil.escapeDq( pb.getMessage("jsp.pbxadmin.web.PbxCallStatus.TITLE", common_bean) ) );
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", ");
            out.print(( "pbx_admin_callstatus".equals( topmenu ) ) );
            out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");
            out.print( HtmlUtil.escapeDq( pb.getMessage("jsp.pbxadmin.web.PbxAdminLog.TITLE", common_bean) ) );
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", ");
            out.print( ( "pbx_admin_log".equals( topmenu ) ) );
            out.write(" );\r\n\t\t\t\t");
// The notes item uses the same rule, with default "0", so it is shown unless menu.notes says
// otherwise.
if( pb.isSA( common_bean ) || "0".equals(prop.getProperty("menu.notes","0")) ) {
            out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");
            out.print( HtmlUtil.escapeDq( pb.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", common_bean) ) );
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", ");
            out.print( ("pbx_note".equals( topmenu ) ) );
            out.write(" );\r\n\t\t\t\t");
}
            out.write("\r\n\t\t\t\t");
// The IVR item needs IVR to be enabled, and then either SA rights or menu.ivr equal to "0"; its
// default of "1" hides it from other users.
if(pb.enabledIVR()) {
            out.write("\t\t\t\r\n\t\t\t\t\t");
if( pb.isSA( common_bean ) || "0".equals(prop.getProperty("menu.ivr","1")) ) {
            out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
            out.print( HtmlUtil.escapeDq( pb.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", common_bean) ) );
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
            out.print(( "pbx_ivr".equals( topmenu ) ) );
            out.write(" );\r\n\t\t\t\t\t");
}
            out.write("\t\t\t\r\n\t\t\t\t");
}
            out.write("\t\t\t\r\n\t\t\t\t");
// The options item is offered to SA users only.
if( pb.isSA( common_bean ) ){
            out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
            out.print( HtmlUtil.escapeDq( pb.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", common_bean) ) );
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
            out.print( ( "pbx_options".equals( topmenu ) ) );
            out.write(" );\r\n\t\t\t\t");
} }else if( "sa_mt".equals( menu_name ) ){
            out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
            out.print( HtmlUtil.escapeDq( pb.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", common_bean) ) );
            out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");
            out.print( HtmlUtil.escapeDq( pb.getMessage("jsp.pbxadmin.web.PbxTenantList.TITLE", common_bean) ) );
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", ");
            out.print(  ("pbx_tenants".equals( topmenu ) ) );
            out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");
            out.print( HtmlUtil.escapeDq( pb.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", common_bean) ) );
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", ");
            // Prompt and notes items are marked selected only when no tenant is set, so the
            // system-level entry is highlighted rather than a tenant page with the same topmenu.
            out.print( ("pbx_prompt".equals( topmenu ) && tenant.length() == 0 ) );
            out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
            out.print( HtmlUtil.escapeDq( pb.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", common_bean) ));
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
            out.print( ("pbx_ars".equals( topmenu ) ) );
            out.write(");\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");
            out.print(   HtmlUtil.escapeDq( pb.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", common_bean) ) );
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", ");
            out.print( ("pbx_note".equals( topmenu ) && tenant.length() == 0) );
            out.write(");\r\n\t\t\t");
if(pb.enabledIVR()) {
            out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
            out.print( HtmlUtil.escapeDq( pb.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", common_bean) ) );
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
            out.print( ( "pbx_ivr".equals( topmenu ) ) );
            out.write(");\r\n\t\t\t");
}
            out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
            out.print(  HtmlUtil.escapeDq( pb.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", common_bean) ) );
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
            out.print( ( "pbx_options".equals( topmenu ) ) );
            out.write(");\r\n\t");
} 
            out.write("\r\n\r\n");
            out.write("\r\n");
 
	}

	// Both conditions call isMT(), so as long as it returns the same value each time exactly one
	// of the two PBX menu sections runs.
	if( SipAdminBase.pbxBean.isMT() ){

	request.setAttribute("_jsp_topmenu", menu1);
	request.setAttribute("_jsp_t_user","");
	request.setAttribute("_jsp_t_tenant","");
	request.setAttribute("_jsp_pbx_bean", SipAdminBase.pbxBean);
	// Setting "sa_mt" here steers the menu code below into its sa_mt branch, and it overwrites the
	// _jsp_pbx_menu value for the rest of the request.
	request.setAttribute("_jsp_pbx_menu","sa_mt");

            out.write("\t\t\t\t\r\n\t\t");
            out.write("\r\n\r\n\r\n\r\n\r\n");

	String menu_name = (String)request.getAttribute("_jsp_pbx_menu");

	Bean common_bean = Bean.getBean(request,response); 
	String topmenu = (String)request.getAttribute("_jsp_topmenu");

	String tenant = (String) request.getAttribute("_jsp_t_tenant");
	if (tenant == null) {
		tenant = "";
	}

	PbxBean pb = (PbxBean)request.getAttribute("_jsp_pbx_bean");
	java.util.Properties prop = pb.getPbxProp();


            out.write("\r\n\r\n        ");
// This section repeats the logic above; with _jsp_pbx_menu just set to "sa_mt", the sa_mt branch
// further down is the one taken.
if( "sa_single".equals( menu_name ) ){
            out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
            out.print( HtmlUtil.escapeDq( pb.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", common_bean) ) );
            out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\t\t\t\r\n\t\t\t");
            out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");
            out.print( HtmlUtil.escapeDq( pb.getMessage("jsp.pbxadmin.web.PbxUserList.TITLE", common_bean) ) );
            out.write("\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", ");
            out.print(  "pbx_extension".equals( topmenu ) );
            out.write(" );\r\n\t\t\t\t");
if( pb.isSA( common_bean ) || "0".equals(prop.getProperty("menu.prompt","1")) ) {
            out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");
            out.print( HtmlUtil.escapeDq( pb.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", common_bean) ) );
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", ");
            out.print( ( "pbx_prompt".equals( topmenu ) ) );
            out.write(" );\r\n\t\t\t\t");
}
            out.write("\r\n\t\t\t\t");
if( pb.isSA( common_bean ) || "0".equals(prop.getProperty("menu.ars","1")) ) {
            out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
            out.print( HtmlUtil.escapeDq( pb.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", common_bean) ) );
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
            out.print( ( "pbx_ars".equals( topmenu ) ) );
            out.write(" );\r\n\t\t\t\t");
}
            out.write("\r\n\t\t\t\t");
if( pb.isSA( common_bean ) || "0".equals(prop.getProperty("menu.did","0")) ) {
            out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");
            out.print( HtmlUtil.escapeDq( pb.getMessage("jsp.pbxadmin.web.PbxRouteDid.TITLE", common_bean) ) );
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", ");
            out.print( ( "pbx_did".equals( topmenu ) ) );
            out.write(" );\r\n\t\t\t\t");
}
            out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");
            out.print( HtmlUtil.escapeDq( pb.getMessage("jsp.pbxadmin.web.PbxCallStatus.TITLE", common_bean) ) );
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", ");
            out.print(( "pbx_admin_callstatus".equals( topmenu ) ) );
            out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");
            out.print( HtmlUtil.escapeDq( pb.getMessage("jsp.pbxadmin.web.PbxAdminLog.TITLE", common_bean) ) );
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", ");
            out.print( ( "pbx_admin_log".equals( topmenu ) ) );
            out.write(" );\r\n\t\t\t\t");
if( pb.isSA( common_bean ) || "0".equals(prop.getProperty("menu.notes","0")) ) {
            out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");
            out.print( HtmlUtil.escapeDq( pb.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", common_bean) ) );
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", ");
            out.print( ("pbx_note".equals( topmenu ) ) );
            out.write(" );\r\n\t\t\t\t");
}
            out.write("\r\n\t\t\t\t");
if(pb.enabledIVR()) {
            out.write("\t\t\t\r\n\t\t\t\t\t");
if( pb.isSA( common_bean ) || "0".equals(prop.getProperty("menu.ivr","1")) ) {
            out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
            out.print( HtmlUtil.escapeDq( pb.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", common_bean) ) );
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
            out.print(( "pbx_ivr".equals( topmenu ) ) );
            out.write(" );\r\n\t\t\t\t\t");
}
            out.write("\t\t\t\r\n\t\t\t\t");
}
            out.write("\t\t\t\r\n\t\t\t\t");
if( pb.isSA( common_bean ) ){
            out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
            out.print( HtmlUtil.escapeDq( pb.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", common_bean) ) );
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
            out.print( ( "pbx_options".equals( topmenu ) ) );
            out.write(" );\r\n\t\t\t\t");
} }else if( "sa_mt".equals( menu_name ) ){
            out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
            out.print( HtmlUtil.escapeDq( pb.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", common_bean) ) );
            out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");
            out.print( HtmlUtil.escapeDq( pb.getMessage("jsp.pbxadmin.web.PbxTenantList.TITLE", common_bean) ) );
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", ");
            out.print(  ("pbx_tenants".equals( topmenu ) ) );
            out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");
            out.print( HtmlUtil.escapeDq( pb.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", common_bean) ) );
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", ");
            out.print( ("pbx_prompt".equals( topmenu ) && tenant.length() == 0 ) );
            out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
            out.print( HtmlUtil.escapeDq( pb.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", common_bean) ));
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
            out.print( ("pbx_ars".equals( topmenu ) ) );
            out.write(");\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");
            out.print(   HtmlUtil.escapeDq( pb.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", common_bean) ) );
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", ");
            out.print( ("pbx_note".equals( topmenu ) && tenant.length() == 0) );
            out.write(");\r\n\t\t\t");
if(pb.enabledIVR()) {
            out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
            out.print( HtmlUtil.escapeDq( pb.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", common_bean) ) );
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
            out.print( ( "pbx_ivr".equals( topmenu ) ) );
            out.write(");\r\n\t\t\t");
}
            out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
            out.print(  HtmlUtil.escapeDq( pb.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", common_bean) ) );
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
            out.print( ( "pbx_options".equals( topmenu ) ) );
            out.write(");\r\n\t");
} 
            out.write("\r\n\r\n");
            out.write("\r\n\t");

	}
} 

// Admin users get the "sa" login menu; any other user gets the "domain" login menu, limited to
// that login domain.
if( adminBean.isAdmin() ){

	request.setAttribute("_jsp_sip_menu", menu1);
	request.setAttribute("_jsp_sip_login", "sa");
	// The PBX flag and the advanced flag travel as the strings "true" or "false", and are compared
	// with "true".equals below.
	request.setAttribute("_jsp_sip_pbx", ( SipAdminBase.bPbx ? "true" : "false" ));
	request.setAttribute("_jsp_sip_advanced", String.valueOf(SipAdminBase.isAdvanced()) );
	

            out.write(" \r\n   ");
            out.write("\r\n\r\n\r\n\r\n\r\n\r\n\r\n");

	// In this admin path _jsp_sip_domain is not set by this page, so it reads null unless an
	// earlier part of the request set it.
	String menu_sipadmin_menu1 = (String)request.getAttribute("_jsp_sip_menu");
	String menu_sipadmin_login =  (String)request.getAttribute("_jsp_sip_login");
	String menu_sipadmin_advanced =  (String)request.getAttribute("_jsp_sip_advanced");
	String menu_sipadmin_pbx =  (String)request.getAttribute("_jsp_sip_pbx");
	String menu_sipadmin_domain =  (String)request.getAttribute("_jsp_sip_domain");

	// The three sections default to shown and are turned off only for a PBX bean whose user is not
	// SA.
	boolean menu_sipadmin_sipserver = true;
	boolean menu_sipadmin_system = true;
	boolean menu_sipadmin_maintenance =true;


	Bean menu_sipadmin_common_bean=Bean.getBean(request, response);
	// This attribute is set only by the PBX menu code above, so without PBX mode it is normally
	// null and the three section flags stay true.
	PbxBean menu_bean_pbxBean = (PbxBean)request.getAttribute("_jsp_pbx_bean");
	if( menu_bean_pbxBean != null ){
		if( ! menu_bean_pbxBean.isSA( menu_sipadmin_common_bean ) ){
			menu_sipadmin_sipserver = false;
			menu_sipadmin_system = false;
			menu_sipadmin_maintenance = false;
		}
	}

	// A login of "sa" takes this branch; only the "domain" login gets the smaller domain menu in
	// the else part.
	if( false == "domain".equals( menu_sipadmin_login ) ){
		if( menu_sipadmin_sipserver ){
            // The SIP SERVER category is pushed with toggleable false, and its first two items,
            // registered clients and active sessions, are always listed.
            out.write("\r\n\t\t\tvar itemsSipserver = [];\r\n\t\t\tvar mSipServer = {\r\n\t\t\t\tcategory_id : \"sipservermenu\",\r\n\t\t\t\ttitle : \"SIP SERVER\",\r\n\t\t\t\ttoggleable : false,\r\n\t\t\t\titems : itemsSipserver\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mSipServer );\r\n\t\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.RegisterdList\",  \"Registered Clients\", itemsSipserver, \"sipadmin.web.RegisterdList@sipservermenu\",  ");
            out.print( "sip_registered".equals( menu_sipadmin_menu1 ) );
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  ");
            out.print( "sip_sessions".equals( menu_sipadmin_menu1 ) );
            out.write(");\r\n\t\r\n\t\t\t");
			// User Authentication is listed only when the authentication database is in use.
			if( SipAdminBase.isUseAuthDb() ){
            out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList\",  \"User Authentication\", itemsSipserver, \"sipadmin.web.SvUsersList@sipservermenu\",  ");
            out.print( "sip_users".equals( menu_sipadmin_menu1 ) );
            out.write(");\r\n\t\t\t");
			}
            out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DialPlan\",  \"Dial Plan\", itemsSipserver, \"sipadmin.web.DialPlan@sipservermenu\",  ");
            out.print( "sip_dialplan".equals( menu_sipadmin_menu1 ) );
            out.write(");\r\n\t\t\t\t\t   \r\n\t\t\t");
			// Aliases are listed outside PBX mode, or in PBX mode only when advanced mode is on.
			// For example, pbx "true" and advanced "false" hide the item.
			if( false == "true".equals( menu_sipadmin_pbx ) || "true".equals( menu_sipadmin_advanced ) ){
            out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.AliasList\",  \"Aliases\", itemsSipserver, \"sipadmin.web.AliasList@sipservermenu\",  ");
            out.print( "sip_alias".equals( menu_sipadmin_menu1 ) );
            out.write(");\r\n\t\t\t");
			}
            out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionLogSelect\",  \"Logs\", itemsSipserver, \"sipadmin.web.SessionLogSelect@sipservermenu\",  ");
            out.print( "sip_log".equals( menu_sipadmin_menu1 ) );
            // Push Notification is listed with no condition.
            out.write(");\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.PnDeviceList\",  \"Push Notification\",  itemsSipserver, \"sipadmin.web.PnDeviceList@sipservermenu\",  ");
            out.print( "sip_pn".equals( menu_sipadmin_menu1 ) );
            out.write(" );\r\n\t\t\t");
			// The Domains item is left out in PBX mode.
			if( false == "true".equals( menu_sipadmin_pbx ) ){
            out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Domain\",  \"Domains\", itemsSipserver, \"sipadmin.web.Domain@sipservermenu\",  ");
            out.print( "sip_domain".equals( menu_sipadmin_menu1 ) );
            out.write(" );\r\n\t\t\t");
			}
            out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Configuration\",  \"Configuration\", itemsSipserver, \"sipadmin.web.Configuration@sipservermenu\",  ");
            out.print( "sip_conf".equals( menu_sipadmin_menu1 ) );
            out.write(");\r\n\t");
		}
            out.write("\r\n\t\t\r\n\t");
		// In PBX mode the system and maintenance categories each follow their own flag, and both
		// use PBX beans for the status, redundancy and start/shutdown pages.
		if( "true".equals( menu_sipadmin_pbx ) ){
			if( menu_sipadmin_system ){
            out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxServerStatus\",  \"Status\", itemsSystemmenu, \"pbxadmin.web.PbxServerStatus@system\",  ");
            out.print( "status".equals( menu_sipadmin_menu1 ) );
            // In this PBX system menu the Block List item is marked selected when menu 1 is
            // "blocklist"; the non-PBX menu below uses "sip_blocklist" for the same item.
            out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
            out.print( "blocklist".equals( menu_sipadmin_menu1 ) );
            out.write(");\r\n\t\t\t\t");
				// Provisioning is listed only when provisioning is enabled.
				if( Provisioning.isEnable() ){
            out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
            out.print( "provisioning".equals( menu_sipadmin_menu1 ) );
            out.write("); \r\n\t\t\t    ");
				}
            out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
            out.print( "openflow".equals( menu_sipadmin_menu1 ) );
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxAutoSync\",  \"Redundancy\", itemsSystemmenu, \"pbxadmin.web.PbxAutoSync@system\",  ");
            out.print( "redundancy".equals( menu_sipadmin_menu1 ) );
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
            out.print( "tools".equals( menu_sipadmin_menu1 ) );
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
            out.print( "diagnostics".equals( menu_sipadmin_menu1 ) );
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
            out.print( "sysadmin".equals( menu_sipadmin_menu1 ) );
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
            out.print( "email".equals( menu_sipadmin_menu1 ) );
            out.write(");\r\n\t\t\t\t\r\n\t\t");
			}
            out.write("\r\n\t\t");
			if( menu_sipadmin_maintenance ){
            out.write("\t\t\t\t\t\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxInvoker\", \"Start/Shutdown\", itemsMaintemenu, \"pbxadmin.web.PbxInvoker@maintenance\", ");
            out.print( "start_shutdown".equals( menu_sipadmin_menu1 ) );
            out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxManage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"pbxadmin.web.PbxManage&page=backup@maintenance\",  ");
            out.print( "software".equals( menu_sipadmin_menu1 ) );
            // The emitted settings line starts with //, so in the browser it adds nothing even
            // though the selected flag is still printed.
            out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"pbxadmin.web.PbxSettings\",  \"Settings\", itemsMaintemenu, \"pbxadmin.web.PbxSettings@maintenance\",  ");
            out.print( "m_settings".equals( menu_sipadmin_menu1 ) );
            out.write(" ); \r\n\t\t\t");
			}
		}else{
            // Outside PBX mode the system and maintenance categories are always both pushed, the
            // maintenance one without the open setting that the PBX version gives it.
            out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerStatus\",  \"Status\", itemsSystemmenu, \"sipadmin.web.ServerStatus@system\",  ");
            out.print( "status".equals( menu_sipadmin_menu1 ) );
            out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
            out.print( "sip_blocklist".equals( menu_sipadmin_menu1 ) );
            out.write(");\r\n\t\t\t\t");
			if( Provisioning.isEnable() ){
            out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
            out.print( "provisioning".equals( menu_sipadmin_menu1 ) );
            out.write("); \r\n\t\t\t    ");
			}
            out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
            out.print( "openflow".equals( menu_sipadmin_menu1 ) );
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SipAutoSync\",  \"Redundancy\", itemsSystemmenu, \"sipadmin.web.SipAutoSync@system\",  ");
            out.print( "redundancy".equals( menu_sipadmin_menu1 ) );
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
            out.print( "tools".equals( menu_sipadmin_menu1 ) );
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
            out.print( "diagnostics".equals( menu_sipadmin_menu1 ) );
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
            out.print( "sysadmin".equals( menu_sipadmin_menu1 ) );
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
            out.print( "email".equals( menu_sipadmin_menu1 ) );
            out.write(");\r\n\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\t//open : false,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerInvoker\",  \"Start/Shutdown\", itemsMaintemenu, \"sipadmin.web.ServerInvoker@maintenance\",  ");
            out.print( "start_shutdown".equals( menu_sipadmin_menu1 ) );
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Manage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"sipadmin.web.Manage&page=backup@maintenance\",  ");
            out.print( "software".equals( menu_sipadmin_menu1 ) );
            out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"sipadmin.web.SipSettings\",  \"Settings\", itemsMaintemenu, \"sipadmin.web.SipSettings@maintenance\",  ");
            out.print( "m_settings".equals( menu_sipadmin_menu1 ) );
            out.write(" );\r\n\t\t");
		}
	}else{
		// The domain menu links carry the process domain as an extra _prdomain parameter, so each
		// page opens for that domain.
		String menu_sipadmin_process_domain = null;
		// The common bean is cast to SipAdminBase here, so a request bean of another type would
		// throw before the null check below.
		SipAdminBase menu_sipadmin_bean = (SipAdminBase)menu_sipadmin_common_bean;
		if( menu_sipadmin_bean != null ){
			menu_sipadmin_process_domain = menu_sipadmin_bean.getProcessDomain();
		}
		String domainEditParam_sip;
		if( menu_sipadmin_process_domain == null ){
			domainEditParam_sip = "";
		}else{
			// The domain is URL-encoded as UTF-8 before it is appended; with no process domain the
			// suffix is empty and the links stay bare.
			domainEditParam_sip = "&_prdomain=" + NetUtil.encodeURLParam( menu_sipadmin_process_domain, "UTF-8" );
		}

            // The links take the _prdomain suffix while their menu ids do not, so a selected item
            // is matched by its plain bean name.
            out.write("\r\n\t\tvar itemsDomain = [];\r\n\t\tvar mDomain = {\r\n\t\t\tcategory_id : \"domainmenu\",\r\n\t\t\ttitle : \"Domain\",\r\n\t\t\t//\"toggleable\" : true,\r\n\t\t\t\"items\" : itemsDomain\r\n\t\t}\r\n\t\t_SIDEMENU_CATEGORIES.push( mDomain );\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList");
            out.print(  domainEditParam_sip );
            out.write("\",  \"User Authentication\", itemsDomain, \"sipadmin.web.SvUsersList@domainmenu\",  ");
            out.print( "sip_users".equals( menu_sipadmin_menu1 ) );
            out.write(");\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.DomainEdit");
            out.print(  domainEditParam_sip );
            out.write("\",  \"Domains\", itemsDomain, \"sipadmin.web.DomainEdit@domainmenu\",  ");
            out.print( "sip_domain".equals( menu_sipadmin_menu1 ) );
            out.write(");\r\n\t\t");
if( Provisioning.isEnable() ){
            out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsDomain, \"sipadmin.web.ProvisioningDevices@domainmenu\", ");
            out.print( "provisioning".equals( menu_sipadmin_menu1 ) );
            out.write("); \r\n\t\t");
}
            out.write("\r\n\t\t");
	}
            out.write("\r\n");
            out.write("\r\n");
 
}
else{

	// The non-admin path sets login "domain" and the login domain, and it does not set
	// _jsp_sip_advanced.
	request.setAttribute("_jsp_sip_menu", menu1);
	request.setAttribute("_jsp_sip_login", "domain");
	request.setAttribute("_jsp_sip_pbx", ( SipAdminBase.bPbx ? "true" : "false" ));
	request.setAttribute("_jsp_sip_domain", adminBean.getLoginDomain() );

            out.write("\t\t\t   \r\n   ");
            out.write("\r\n\r\n\r\n\r\n\r\n\r\n\r\n");

	String menu_sipadmin_menu1 = (String)request.getAttribute("_jsp_sip_menu");
	String menu_sipadmin_login =  (String)request.getAttribute("_jsp_sip_login");
	// With no _jsp_sip_advanced set on this path, menu_sipadmin_advanced is null unless set
	// earlier in the request; it is only read in the SA branch, which this login skips.
	String menu_sipadmin_advanced =  (String)request.getAttribute("_jsp_sip_advanced");
	String menu_sipadmin_pbx =  (String)request.getAttribute("_jsp_sip_pbx");
	String menu_sipadmin_domain =  (String)request.getAttribute("_jsp_sip_domain");

	boolean menu_sipadmin_sipserver = true;
	boolean menu_sipadmin_system = true;
	boolean menu_sipadmin_maintenance =true;


	Bean menu_sipadmin_common_bean=Bean.getBean(request, response);
	PbxBean menu_bean_pbxBean = (PbxBean)request.getAttribute("_jsp_pbx_bean");
	if( menu_bean_pbxBean != null ){
		if( ! menu_bean_pbxBean.isSA( menu_sipadmin_common_bean ) ){
			menu_sipadmin_sipserver = false;
			menu_sipadmin_system = false;
			menu_sipadmin_maintenance = false;
		}
	}

	// Because login was just set to "domain", the else branch at the end of this section builds
	// the domain menu, and the sections before it are skipped here.
	if( false == "domain".equals( menu_sipadmin_login ) ){
		if( menu_sipadmin_sipserver ){
            out.write("\r\n\t\t\tvar itemsSipserver = [];\r\n\t\t\tvar mSipServer = {\r\n\t\t\t\tcategory_id : \"sipservermenu\",\r\n\t\t\t\ttitle : \"SIP SERVER\",\r\n\t\t\t\ttoggleable : false,\r\n\t\t\t\titems : itemsSipserver\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mSipServer );\r\n\t\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.RegisterdList\",  \"Registered Clients\", itemsSipserver, \"sipadmin.web.RegisterdList@sipservermenu\",  ");
            out.print( "sip_registered".equals( menu_sipadmin_menu1 ) );
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  ");
            out.print( "sip_sessions".equals( menu_sipadmin_menu1 ) );
            out.write(");\r\n\t\r\n\t\t\t");
			if( SipAdminBase.isUseAuthDb() ){
            out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList\",  \"User Authentication\", itemsSipserver, \"sipadmin.web.SvUsersList@sipservermenu\",  ");
            out.print( "sip_users".equals( menu_sipadmin_menu1 ) );
            out.write(");\r\n\t\t\t");
			}
            out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DialPlan\",  \"Dial Plan\", itemsSipserver, \"sipadmin.web.DialPlan@sipservermenu\",  ");
            out.print( "sip_dialplan".equals( menu_sipadmin_menu1 ) );
            out.write(");\r\n\t\t\t\t\t   \r\n\t\t\t");
			if( false == "true".equals( menu_sipadmin_pbx ) || "true".equals( menu_sipadmin_advanced ) ){
            out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.AliasList\",  \"Aliases\", itemsSipserver, \"sipadmin.web.AliasList@sipservermenu\",  ");
            out.print( "sip_alias".equals( menu_sipadmin_menu1 ) );
            out.write(");\r\n\t\t\t");
			}
            out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionLogSelect\",  \"Logs\", itemsSipserver, \"sipadmin.web.SessionLogSelect@sipservermenu\",  ");
            out.print( "sip_log".equals( menu_sipadmin_menu1 ) );
            out.write(");\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.PnDeviceList\",  \"Push Notification\",  itemsSipserver, \"sipadmin.web.PnDeviceList@sipservermenu\",  ");
            out.print( "sip_pn".equals( menu_sipadmin_menu1 ) );
            out.write(" );\r\n\t\t\t");
			if( false == "true".equals( menu_sipadmin_pbx ) ){
            out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Domain\",  \"Domains\", itemsSipserver, \"sipadmin.web.Domain@sipservermenu\",  ");
            out.print( "sip_domain".equals( menu_sipadmin_menu1 ) );
            out.write(" );\r\n\t\t\t");
			}
            out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Configuration\",  \"Configuration\", itemsSipserver, \"sipadmin.web.Configuration@sipservermenu\",  ");
            out.print( "sip_conf".equals( menu_sipadmin_menu1 ) );
            out.write(");\r\n\t");
		}
            out.write("\r\n\t\t\r\n\t");
		if( "true".equals( menu_sipadmin_pbx ) ){
			if( menu_sipadmin_system ){
            out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxServerStatus\",  \"Status\", itemsSystemmenu, \"pbxadmin.web.PbxServerStatus@system\",  ");
            out.print( "status".equals( menu_sipadmin_menu1 ) );
            out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
            out.print( "blocklist".equals( menu_sipadmin_menu1 ) );
            out.write(");\r\n\t\t\t\t");
				if( Provisioning.isEnable() ){
            out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
            out.print( "provisioning".equals( menu_sipadmin_menu1 ) );
            out.write("); \r\n\t\t\t    ");
				}
            out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
            out.print( "openflow".equals( menu_sipadmin_menu1 ) );
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxAutoSync\",  \"Redundancy\", itemsSystemmenu, \"pbxadmin.web.PbxAutoSync@system\",  ");
            out.print( "redundancy".equals( menu_sipadmin_menu1 ) );
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
            out.print( "tools".equals( menu_sipadmin_menu1 ) );
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
            out.print( "diagnostics".equals( menu_sipadmin_menu1 ) );
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
            out.print( "sysadmin".equals( menu_sipadmin_menu1 ) );
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
            out.print( "email".equals( menu_sipadmin_menu1 ) );
            out.write(");\r\n\t\t\t\t\r\n\t\t");
			}
            out.write("\r\n\t\t");
			if( menu_sipadmin_maintenance ){
            out.write("\t\t\t\t\t\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxInvoker\", \"Start/Shutdown\", itemsMaintemenu, \"pbxadmin.web.PbxInvoker@maintenance\", ");
            out.print( "start_shutdown".equals( menu_sipadmin_menu1 ) );
            out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxManage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"pbxadmin.web.PbxManage&page=backup@maintenance\",  ");
            out.print( "software".equals( menu_sipadmin_menu1 ) );
            out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"pbxadmin.web.PbxSettings\",  \"Settings\", itemsMaintemenu, \"pbxadmin.web.PbxSettings@maintenance\",  ");
            out.print( "m_settings".equals( menu_sipadmin_menu1 ) );
            out.write(" ); \r\n\t\t\t");
			}
		}else{
            out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerStatus\",  \"Status\", itemsSystemmenu, \"sipadmin.web.ServerStatus@system\",  ");
            out.print( "status".equals( menu_sipadmin_menu1 ) );
            out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
            out.print( "sip_blocklist".equals( menu_sipadmin_menu1 ) );
            out.write(");\r\n\t\t\t\t");
			if( Provisioning.isEnable() ){
            out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
            out.print( "provisioning".equals( menu_sipadmin_menu1 ) );
            out.write("); \r\n\t\t\t    ");
			}
            out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
            out.print( "openflow".equals( menu_sipadmin_menu1 ) );
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SipAutoSync\",  \"Redundancy\", itemsSystemmenu, \"sipadmin.web.SipAutoSync@system\",  ");
            out.print( "redundancy".equals( menu_sipadmin_menu1 ) );
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
            out.print( "tools".equals( menu_sipadmin_menu1 ) );
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
            out.print( "diagnostics".equals( menu_sipadmin_menu1 ) );
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
            out.print( "sysadmin".equals( menu_sipadmin_menu1 ) );
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
            out.print( "email".equals( menu_sipadmin_menu1 ) );
            out.write(");\r\n\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\t//open : false,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerInvoker\",  \"Start/Shutdown\", itemsMaintemenu, \"sipadmin.web.ServerInvoker@maintenance\",  ");
            out.print( "start_shutdown".equals( menu_sipadmin_menu1 ) );
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Manage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"sipadmin.web.Manage&page=backup@maintenance\",  ");
            out.print( "software".equals( menu_sipadmin_menu1 ) );
            out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"sipadmin.web.SipSettings\",  \"Settings\", itemsMaintemenu, \"sipadmin.web.SipSettings@maintenance\",  ");
            out.print( "m_settings".equals( menu_sipadmin_menu1 ) );
            out.write(" );\r\n\t\t");
		}
	}else{
		// The domain menu again takes its process domain from the request bean cast to
		// SipAdminBase.
		String menu_sipadmin_process_domain = null;
		SipAdminBase menu_sipadmin_bean = (SipAdminBase)menu_sipadmin_common_bean;
		if( menu_sipadmin_bean != null ){
			menu_sipadmin_process_domain = menu_sipadmin_bean.getProcessDomain();
		}
		String domainEditParam_sip;
		if( menu_sipadmin_process_domain == null ){
			domainEditParam_sip = "";
		}else{
			// Same encoding rule as in the admin path: the process domain is URL-encoded into a
			// _prdomain suffix, or left out when there is none.
			domainEditParam_sip = "&_prdomain=" + NetUtil.encodeURLParam( menu_sipadmin_process_domain, "UTF-8" );
		}

            out.write("\r\n\t\tvar itemsDomain = [];\r\n\t\tvar mDomain = {\r\n\t\t\tcategory_id : \"domainmenu\",\r\n\t\t\ttitle : \"Domain\",\r\n\t\t\t//\"toggleable\" : true,\r\n\t\t\t\"items\" : itemsDomain\r\n\t\t}\r\n\t\t_SIDEMENU_CATEGORIES.push( mDomain );\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList");
            out.print(  domainEditParam_sip );
            out.write("\",  \"User Authentication\", itemsDomain, \"sipadmin.web.SvUsersList@domainmenu\",  ");
            out.print( "sip_users".equals( menu_sipadmin_menu1 ) );
            out.write(");\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.DomainEdit");
            out.print(  domainEditParam_sip );
            out.write("\",  \"Domains\", itemsDomain, \"sipadmin.web.DomainEdit@domainmenu\",  ");
            out.print( "sip_domain".equals( menu_sipadmin_menu1 ) );
            out.write(");\r\n\t\t");
if( Provisioning.isEnable() ){
            out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsDomain, \"sipadmin.web.ProvisioningDevices@domainmenu\", ");
            out.print( "provisioning".equals( menu_sipadmin_menu1 ) );
            out.write("); \r\n\t\t");
}
            out.write("\r\n\t\t");
	}
            out.write("\r\n");
            out.write("\r\n   ");
}


            // Closes the menu script; all categories have now been pushed onto
            // _SIDEMENU_CATEGORIES, before _onReadyTop builds the content page from variables.
            out.write("\r\n\r\n//-->\r\n");
            out.write("</script>\r\n");
            out.write("\r\n\r\n");
            // _submitForm puts the operation name into the hidden operation field and submits
            // through the shared submitForm helper. onClickBack ignores its argument and changes
            // the bean field to the model edit page before submitting.
            out.write("<script type=\"text/javascript\">\r\nfunction _submitForm(operation)\r\n{\r\n\tdocument.form.operation.value = operation;\r\n\tsubmitForm( document.form );\r\n}\r\n\r\nfunction onClickBack(operation)\r\n{\r\n\tdocument.form.bean.value = 'sipadmin.web.ProvisioningModelEdit';\r\n\tsubmitForm( document.form );\r\n}\r\n");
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
            out.write("<!--");
            out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/SipRightTop_common.css\" />-->\r\n");

// Menu 1 chooses the tab set below, and menu 2 names the tab passed as selected to setTabMenu.
SipAdminBase sipadmin_bean3 = (SipAdminBase)Bean.getBean(request,response);
String menu_1 = sipadmin_bean3.getMenu(1);
String menu_2 = sipadmin_bean3.getMenu(2);


            out.write("\r\n");
            // tabMenuData starts empty; a menu 1 value with no matching branch below, or one whose
            // conditions fail, leaves no tabs.
            out.write("<script type=\"text/javascript\">\r\n\tvar tabMenuData = [];\r\n");
            out.write("</script>\r\n");
// The status tabs depend on bPbx: two tabs for SIP, and four for PBX with PBX and media server
// first.
if( "status".equals( menu_1 ) ){

if( ! SipAdminBase.bPbx ){ 

            out.write("\r\n\t");
            out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"SIP Server\",id:\"serverstatus\",bean:\"sipadmin.web.ServerStatus\"},\r\n        \t{name:\"System\",id:\"system_status\",bean:\"sipadmin.web.SystemStatus\"}\r\n\t\t]];\r\n\t");
            out.write("</script>\r\n");
}else{ 

            out.write("\r\n\t");
            out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n            \t{name:\"PBX\",id:\"pbx_status\",bean:\"pbxadmin.web.PbxServerStatus\"},\r\n            \t{name:\"Media Server\",id:\"ms_status\",bean:\"pbxadmin.web.PbxServerStatus&page=ms\"},\r\n            \t{name:\"SIP Server\",id:\"serverstatus\",bean:\"sipadmin.web.ServerStatus\"},\r\n            \t{name:\"System\",id:\"system_status\",bean:\"sipadmin.web.SystemStatus\"}\r\n\t\t]];\r\n\t");
            out.write("</script>\r\n");
}

}

else if( "sip_registered".equals( menu_1 ) ){


// The manual register tab appears only when the current user's configuration has
// sipadmin.reg.manual exactly equal to "true"; a missing configuration or property leaves the tab
// list empty.
java.util.Properties currentprop = SipAdminBase.getCurrentUserConfigProperties();
String manualregister = null; 
if( currentprop != null ){
	manualregister = currentprop.getProperty("sipadmin.reg.manual");
}
// The ternary adds nothing to the equals test; "TRUE" or " true" would also count as false.
boolean manual_register_enable = ( "true".equals( manualregister ) ) ? true : false;
if( manual_register_enable ){

            out.write("\r\n\t");
            out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Registered Clients\",id:\"list\",bean:\"sipadmin.web.RegisterdList\"},\r\n\t\t\t{name:\"Manual Register\",id:\"new\",bean:\"sipadmin.web.RegisterNew\"}\r\n\t\t]];\r\n\t");
            out.write("</script>\r\n");
}

}

else if( "sip_dialplan".equals( menu_1 ) ){

            out.write("\r\n\t");
            // The dial plan tabs are fixed, and the preliminary tab opens the same bean with
            // type=1.
            out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Rules\",id:\"dialplan\",bean:\"sipadmin.web.DialPlan\"},\r\n\t\t\t{name:\"Preliminary\",id:\"pre_dialplan\",bean:\"sipadmin.web.DialPlan&type=1\"},\r\n\t\t\t{name:\"History\",id:\"dialplan_history\",bean:\"sipadmin.web.DialPlanHistory\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.DialPlanImport\"}\r\n\t\t]];\r\n\t");
            out.write("</script>\r\n\r\n");
}

else if( "sip_alias".equals( menu_1 ) ){

            out.write("\r\n\t");
            out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Aliases\",id:\"alias\",bean:\"sipadmin.web.AliasList\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.AliasImport\"}\r\n\t\t]];\r\n\t");
            out.write("</script>\r\n");
}else if( "sip_users".equals( menu_1 ) ){

            out.write("\r\n\t");
            out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"User Authentication\",id:\"users\",bean:\"sipadmin.web.SvUsersList\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.SvUsersImport\"}\r\n\t\t]];\r\n\t");
            out.write("</script>\r\n");
}else if( "sip_conf".equals( menu_1 ) ){

            out.write("\r\n\t");
            out.write("<script type=\"text/javascript\">\r\n\t\t");

		// first marks whether a tab has been written yet, so a comma goes before every tab except
		// the first.
		int first=1;
		
            // This assignment begins with var, which in the global scope of a browser script just
            // assigns the existing tabMenuData.
            out.write("\r\n\t\tvar tabMenuData = [[\r\n\t\t\t");

		// One tab per configuration page, with ids conf0, conf1 and so on, and submenu numbers
		// from 0. For example, a count of 2 plus advanced mode gives conf0, conf1 and conf_ex
		// joined by two commas.
		for(int i=0;i<Configuration.getConfCount();i++){
			if(first == 1){
				first = 0;
			} else{
			
            out.write(',');

			}
		
            out.write("\r\n\t\t\t\t{name:\"");
            out.print( Configuration.ptitle[i] );
            out.write("\",id:\"");
            out.print(  "conf"+ i );
            out.write("\",bean:\"sipadmin.web.Configuration&submenu=");
            out.print( i );
            out.write("\"}\r\n\t\t\t");

		}
		
            out.write("\r\n\t\t\t");

		// The Advanced tab uses the same comma rule, so it is still written correctly when the
		// configuration count is 0 and it is the only tab.
		if( SipAdminBase.isEnabledAdvanced() ){
			if(first == 1){
				first = 0;
			} else{
			
            out.write(',');

			}
		
            out.write("\r\n\t\t\t\t{name:\"Advanced\",id:\"conf_ex\",bean:\"sipadmin.web.ExConfig\"}\r\n\t\t\t");

		}
		
            out.write("\r\n\t\t]];\r\n\t");
            out.write("</script>\r\n\r\n");
}else if( "redundancy".equals( menu_1 ) ){

            out.write("\r\n\t");
            out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t");
// Only the Auto Sync tab differs between PBX and SIP; Mirroring and Heartbeat use SIP beans in
// both modes.
if( SipAdminBase.bPbx ){
            out.write("\r\n\t\t\t\t{name:\"Auto Sync\",id:\"autosync\",bean:\"pbxadmin.web.PbxAutoSync\"},\r\n\t\t\t");
}else{
            out.write("\r\n\t\t\t\t{name:\"Auto Sync\",id:\"sip_autosync\",bean:\"sipadmin.web.SipAutoSync\"},\r\n\t\t\t");
}
            out.write("\r\n\t\t\t{name:\"Mirroring\",id:\"sip_mirroring\",bean:\"sipadmin.web.Redundancy\"},\r\n\t\t\t{name:\"Heartbeat\",id:\"sip_heartbeat\",bean:\"sipadmin.web.Heartbeat\"}\r\n\t\t]];\r\n\t");
            out.write("</script>\r\n\t");
}
else if( "sip_log".equals( menu_1 ) ){

            out.write("\r\n\t");
            out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Session logs\",id:\"sip_sessionlogselect\",bean:\"sipadmin.web.SessionLogSelect\"},\r\n\t\t\t{name:\"Error logs\",id:\"sip_errorlogselect\",bean:\"sipadmin.web.ErrorLogSelect\"},\r\n\t\t\t{name:\"Blocked logs\",id:\"sip_blockedlogselect\",bean:\"sipadmin.web.BlockedLogSelect\"},\r\n\t\t\t{name:\"Push Notification logs\",id:\"sip_pnlogselect\",bean:\"sipadmin.web.PnLogSelect\"}\r\n\t\t]];\r\n\t");
            out.write("</script>\r\n\r\n");
}else if( "sip_blocklist".equals( menu_1 ) ){

            out.write("\r\n\t");
            out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Blocked IP Address\",id:\"sip_blocklistIpaddress\",bean:\"sipadmin.web.BlocklistIpaddress\"},\r\n\t\t\t{name:\"Blocked User Name\",id:\"sip_blocklistUsername\",bean:\"sipadmin.web.BlocklistUsername\"},\r\n\t\t\t{name:\"Filtering Policy\",id:\"sip_blocklistFilteringpolicyList\",bean:\"sipadmin.web.BlocklistFilteringpolicyList\"},\r\n\t\t\t{name:\"Settings\",id:\"sip_blocklistsettings\",bean:\"sipadmin.web.BlocklistSettings\"}\r\n\t\t]];\r\n\t");
            out.write("</script>\r\n");
}else if(  "provisioning".equals( menu_1 ) ){

            out.write("\r\n\t");
            // The provisioning tab set is fixed at seven tabs and does not depend on bPbx.
            out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Devices\",id:\"devices\",bean:\"sipadmin.web.ProvisioningDevices\"},\r\n\t\t\t{name:\"Import/Export\",id:\"csv\",bean:\"sipadmin.web.ProvisioningCsv\"},\r\n\t\t\t{name:\"Model\",id:\"model\",bean:\"sipadmin.web.ProvisioningModel\"},\r\n\t\t\t{name:\"Log\",id:\"log\",bean:\"sipadmin.web.ProvisioningLog\"},\r\n\t\t\t{name:\"Pending\",id:\"pending\",bean:\"sipadmin.web.ProvisioningPending\"},\r\n\t\t\t{name:\"Start/Stop\",id:\"startstop\",bean:\"sipadmin.web.ProvisioningStartStop\"},\r\n\t\t\t{name:\"Test\",id:\"test\",bean:\"sipadmin.web.ProvisioningTest\"}\r\n\t\t]];\r\n\t");
            out.write("</script>\r\n");
}

else if( "sip_pn".equals( menu_1 ) ){

            out.write("\r\n\t");
            out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t{name:\"Devices\",id:\"sip_pndevice\",bean:\"sipadmin.web.PnDeviceList\"},\r\n\t\t\t{name:\"Application\",id:\"sip_application\",bean:\"sipadmin.web.PnApplicationList\"},\r\n\t\t\t{name:\"Settings\",id:\"sip_settings\",bean:\"sipadmin.web.PnSettings\"}\r\n\t\t]];\r\n\t");
            out.write("</script>\r\n");
}

else if( "email".equals( menu_1 ) ){

            out.write("\r\n\t");
            out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t{name:\"Email History\",id:\"email_history\",bean:\"sipadmin.web.EmailHistory\"},\r\n\t\t\t{name:\"Send\",id:\"email_send\",bean:\"sipadmin.web.EmailSend\"},\r\n\t\t\t{name:\"Settings\",id:\"email_settings\",bean:\"sipadmin.web.EmailSettings\"}\r\n\t\t]];\r\n\t");
            out.write("</script>\r\n");
}

else if( "openflow".equals( menu_1 )) {
            out.write("\r\n");
            out.write("<script type=\"text/javascript\">\r\n\ttabMenuData = [[\r\n       \t\t{name:\"OpenFlow Settings\",id:\"openflow_settings\",bean:\"sipadmin.web.OpenFlowSettings\"},\r\n       \t\t{name:\"OpenFlow Diagnostics\",id:\"openflow_tools\",bean:\"sipadmin.web.OpenFlowTools\"}\r\n\t]];\r\n");
            out.write("</script>\r\n");
}
                

else if( "software".equals( menu_1 ) ){

	// In PBX mode Back Up and Restore are always written first, which is why each optional tab
	// after them begins with its own comma.
	if( SipAdminBase.bPbx ){
            out.write("\r\n\t\t\t");
            out.write("<script type=\"text/javascript\">\r\n\t\t\t\ttabMenuData = [[\r\n\t\t\t\t\t{name:\"Back Up\",id:\"pbx_backup\",bean:\"pbxadmin.web.PbxManage&page=backup\"},\r\n\t\t\t\t\t{name:\"Restore\",id:\"pbx_restore\",bean:\"pbxadmin.web.PbxManage&page=restore\"}\r\n\t\t\t\t\t");
// The Report tab needs multi-tenant PBX, Software Update needs isPbxMultiPbx() to be false, and
// Activate License needs isSaxaSmall() to be false.
if( SipAdminBase.pbxBean.isMT() ){
            out.write("\r\n\t\t\t\t\t\t,{name:\"Report\",id:\"pbx_report\",bean:\"pbxadmin.web.PbxTenantReport\"}\r\n\t\t\t\t\t");
}
            out.write("\r\n\t\t\t\t\t");
if( ! SipAdminBase.pbxBean.isPbxMultiPbx() ){
            out.write("\r\n\t\t\t\t\t\t,{name:\"Software Update\",id:\"pbx_update\",bean:\"pbxadmin.web.PbxUpdate\"}\r\n\t\t\t\t\t");
}
            out.write("\r\n\t\t\t\t\t");
if( ! SipAdminBase.pbxBean.isSaxaSmall() ) {
            out.write("\r\n\t\t\t\t\t\t,{name:\"Activate License\",id:\"pbx_reactivate\",bean:\"pbxadmin.web.PbxReactivate\"}\r\n\t\t\t\t\t");
}
            out.write("\r\n\t\t\t\t\t");
// Remote Support appears when the remote.support property has at least three characters; the
// default "" has length 0, so a missing property hides it.
if( SipAdminBase.pbxBean.getPbxProp().getProperty("remote.support","").length() >= 3   ){
            out.write("\r\n\t\t\t\t\t\t,{name:\"Remote Support\",id:\"pbx_support\",bean:\"pbxadmin.web.PbxSupport\"}\r\n\t\t\t\t\t");
}
            out.write("\r\n\t\t\t\t]];\r\n\t\t\t");
            out.write("</script>\r\n\t\t");
}else{
            out.write("\r\n\t\t");
            out.write("<script type=\"text/javascript\">\r\n\t\t\ttabMenuData = [[\r\n\t\t\t\t{name:\"Back up\",id:\"sip_backup\",bean:\"sipadmin.web.Manage&page=backup\"},\r\n\t\t\t\t{name:\"Restore\",id:\"sip_restore\",bean:\"sipadmin.web.Manage&page=restore\"},\r\n\t\t\t\t{name:\"Update Software\",id:\"update\",bean:\"sipadmin.web.Update\"},\r\n\t\t\t\t{name:\"Activate License\",id:\"sip_reactivate\",bean:\"sipadmin.web.Reactivate\"}\r\n\t\t\t\t");

				// The SIP branch reads remote.support from the current user's configuration
				// instead of from the PBX properties.
				java.util.Properties currentprop = SipAdminBase.getCurrentUserConfigProperties();
				String remote_support = null; 
				if( currentprop != null ){
					remote_support = currentprop.getProperty("remote.support","");
				}
				// remote_support stays null only when there is no configuration; otherwise the ""
				// default makes it non-null and the length test decides.
				if( remote_support != null  ){
					int len = remote_support.length();
					if( len >= 3 ){  		
				
            out.write("\r\n\t\t\t\t\t,{name:\"Remote Support\",id:\"sip_support\",bean:\"sipadmin.web.Support\"}\r\n\t\t\t\t");

					}
				}
			
            out.write("\r\n\t\t\t]];\r\n\t\t");
            out.write("</script>\r\n\t");
}
}
            out.write("\r\n");
            // The tab menu is handed to the parent window's frame page together with menu 2 as the
            // selected tab, so the page relies on being loaded inside that frame.
            out.write("<script type=\"text/javascript\">\r\nwindow.parent._FRAME_PAGE.getAdminFrame().setTabMenu( tabMenuData, \"");
            out.print(menu_2);
            out.write("\" );\r\n\r\nfunction initPage(){\r\n\r\n}\r\n\r\n");
            out.write("</script>\r\n");
            out.write("\r\n");
            // The heading shows id and template separated by " - ", each HTML-escaped.
            out.write("<h1 class=\"title section_indent_l\" >");
            out.print( HtmlUtil.escape( modelBean.id ) );
            out.write(" - ");
            out.print( HtmlUtil.escape( modelBean.template ) );
            out.write("</h1>\r\n");
            out.write("<div class=\"section_separator_l\">");
            out.write("</div>\r\n");
            out.write("<div class=\"section_indent_l\">\r\n");
// The message box is written only for a non-empty message, and message must be non-null since its
// length is read.
if( 0 < modelBean.message.length() ){ out.println("<div class=\"message\">"+HtmlUtil.escape( modelBean.message )+"</div>");}
            out.write("\r\n\t\t\t\t");
            out.write("<div class=\"form\">\r\n\t\t\t\t\t");
            // The form posts to "gate"; the hidden bean field sends it back to this template page,
            // unless onClickBack changes it first.
            out.write("<form name=\"form\" method=\"post\" action=\"gate\">\r\n\r\n\r\n");
            out.write("<input type=\"hidden\" name=\"bean\" value=\"sipadmin.web.ProvisioningModelTemplate\" />\r\n");
            // operation is empty until _submitForm fills it, for example with "save" from the Save
            // button.
            out.write("<input type=\"hidden\" name=\"operation\" value=\"\" />\r\n");
            // id and template go back as hidden fields, escaped the same way as in the heading.
            out.write("<input type=\"hidden\" name=\"id\" value=\"");
            out.print( HtmlUtil.escape( modelBean.id ) );
            out.write("\" />\r\n");
            out.write("<input type=\"hidden\" name=\"template\" value=\"");
            out.print( HtmlUtil.escape( modelBean.template ) );
            out.write("\" />\r\n\r\n");
            out.write("<span class=\"vivid\">");
            // readOnly adds disabled="disabled" to Save, so a read-only template cannot be
            // submitted with the save operation from this button.
            out.write("<button data-dojo-type=\"dijit/form/Button\" type=\"button\" class=\"button_s\" onclick=\"_submitForm('save');\"");
            out.print( (readOnly ? " disabled=\"disabled\"" : "") );
            out.write(">Save");
            out.write("</button>");
            out.write("</span>\r\n");
            // Back is never disabled, so it also works on read-only templates.
            out.write("<button data-dojo-type=\"dijit/form/Button\" type=\"button\" class=\"button_s\" onclick=\"onClickBack();\" >Back");
            out.write("</button>\r\n\r\n");
            out.write("<div class=\"space_a\">");
            out.write("</div>\r\n");
            out.write("<div class=\"space_a\">");
            out.write("</div>\r\n\r\n");
            out.write("<table>\r\n\t");
            out.write("<tr>\r\n\t\t");
            out.write("<td>Description&nbsp;");
            out.write("</td>\r\n\t\t");
            out.write("<td>\r\n\t\t\t");
            // The description box allows up to 200 characters and shows the escaped current
            // description.
            out.write("<input data-dojo-type=\"dijit/form/TextBox\" type=\"text\" name=\"description\" size=\"54\" maxlength=\"200\" value=\"");
            out.print( HtmlUtil.escape( modelBean.description ) );
            out.write("\"");
            out.print( (readOnly ? " disabled=\"disabled\"" : "") );
            out.write(" />\r\n\t\t");
            out.write("</td>\r\n\t");
            out.write("</tr>\r\n");
            out.write("</table>\r\n\r\n");
            out.write("<div class=\"space_a\">");
            out.write("</div>\r\n\r\n");
            // The content area is disabled when read-only; browsers leave disabled fields out of
            // form submissions.
            out.write("<textarea data-dojo-type=\"dijit/form/SimpleTextarea\" name=\"content\" cols=\"80\" rows=\"25\"");
            out.print( (readOnly ? " disabled=\"disabled\"" : "") );
            out.write(">");
            // The content is HTML-escaped so that template text containing markup shows as text
            // inside the textarea.
            out.print( HtmlUtil.escape( modelBean.content ) );
            out.write("</textarea>\r\n\r\n\t\t");
            out.write("</form>\r\n\t");
            out.write("</div>\r\n");
            out.write("</div>\r\n");
            out.write("</body>\r\n");
            out.write("</html>\r\n");
        } catch (Throwable t) {
                // Restores the writer saved at setup, then clears whatever the 8192-character
                // buffer still holds; text already flushed by autoflush has left the server and
                // stays sent.
                out = _jspx_out;
                if (out != null && out.getBufferSize() != 0)
                    out.clearBuffer();
                // With no error page given to getPageContext, the exception goes on to the
                // container: IOException and ServletException as they are, and other Throwables
                // wrapped in a ServletException. A failure before the context exists is not
                // reported here.
                if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Runs after success and failure alike, so the page context goes back to the factory
            // whenever the factory was obtained.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
