/*
 * Renders the provisioning Pending page as one HTML document, written top to bottom into the
 * JspWriter by _jspService. The head sets up the dojo loader and builds a `variables` object and
 * message table, which `_onReadyTop` hands to SipContentPage once parsing finishes. Script blocks
 * then push side-menu categories into `_SIDEMENU_CATEGORIES` and pick a `tabMenuData` set from the
 * current menu ids. The body lists the bean's pending device requests, 20 rows per page, each with
 * a select of waiting entries, plus Delete and Save buttons and a pager. Menu sections pass their
 * parameters to each other through request attributes set just before they read them.
 */
package org.apache.jsp;

import com.galvetix.admintool.skin.SkinInfo;
import com.galvetix.sipadmin.PbxBean;
import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.sipadmin.web.Configuration;
import com.galvetix.sipadmin.web.Provisioning;
import com.galvetix.sipadmin.web.ProvisioningPending;
import com.galvetix.util.HtmlUtil;
import com.galvetix.util.NetUtil;
import com.galvetix.web.Bean;

import java.io.IOException;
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
 * Per-request state lives in locals of _jspService. The only field is the static include list, so
 * concurrent requests share nothing here except that vector and whatever static state SipAdminBase
 * holds.
 */
public class ProvisioningPending_jsp extends HttpJspBase {
    /**
     * Lists the page sections whose output is written inline below, one entry per place each is
     * used. The PBX and SIP top-menu paths appear twice because their code is written twice: once
     * for each multi-tenant branch and once for each login kind.
     */
    private static Vector _jspx_includes = new Vector(9);

    static {
        // Runs once, when the class loads. The order of the adds follows the order in which the
        // sections appear in the rendered page.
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
	 * Returns the static Vector itself rather than a copy, so a caller that changes it changes it
	 * for every later request.
	 */
	public List getIncludes() {
		return _jspx_includes;
	}

	private static String jsEscape(String s) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			// The c < 128 bound is needed because Character.isLetterOrDigit also accepts letters
			// outside ASCII, such as é or CJK ideographs. Those must be escaped too.
			if (c < 128 && Character.isLetterOrDigit(c)) sb.append(c);
			else sb.append(String.format("\\u%04x", (int) c));
		}
		return sb.toString();
	}

	/**
	 * The single entry point for each request. It obtains a PageContext and writer, then writes
	 * the whole page in document order. Any Throwable discards the output still in the buffer and
	 * goes to the page context's exception handling. The finally block always releases the page
	 * context, including on failure.
	 */
	public void _jspService(final HttpServletRequest request,
			final HttpServletResponse response) throws IOException,
			ServletException {

	// These start as null so that the catch and finally blocks can tell how far setup got before a
	// failure.
	JspFactory _jspxFactory = null;
	javax.servlet.jsp.PageContext pageContext = null;
	JspWriter out = null;
	Object page = this;
	JspWriter _jspx_out = null;


		try {
			_jspxFactory = JspFactory.getDefaultFactory();
			// The content type is set before the page context and its writer are created, so it
			// applies to the writer obtained below.
			response.setContentType("text/html;charset=UTF8");
			// The arguments are: this servlet, the request and response, no error page URL, a
			// session is needed, an 8192-character buffer, and autoflush on. With autoflush,
			// output beyond the buffer size is sent as the page grows, and the catch block can
			// only discard what has not yet been flushed.
			pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
			// The return values of these three calls are discarded, and nothing later in the
			// method reads them.
			pageContext.getServletContext();
			pageContext.getServletConfig();
			pageContext.getSession();
			out = pageContext.getOut();
			// Keeps the original writer so that the catch block works on it, even if `out` were
			// reassigned during rendering.
			_jspx_out = out;

			out.write("<!DOCTYPE html>\r\n\r\n");


// The request's bean, cast to ProvisioningPending. If it is another type, a ClassCastException is
// thrown here and handled by the catch block. Its `pendings` list gives the total row count used
// by the pager and the row slice below.
ProvisioningPending bean = (ProvisioningPending)Bean.getBean(request, response);
int count = bean.pendings.size();
// number of pages (20 rows each) and the current page, clamped to the last page
int right = count / 20 + (0 == count % 20 ? 0 : 1);
// Clamps the requested page index into 0..right-1, and to 0 when there are no pages. With count
// 45: right is 3 (20+20+5). A page of 1 stays 1. A page of 5 gives 5 >= 3, so left = 3 - 1 = 2,
// the last page. With count 0: right is 0, so 0 <= page and left = 0 - 0 = 0. With count 40: right
// is exactly 2, because 40 % 20 is 0.
int left = right <= bean.page ? right - (0 < right ? 1 : 0) : bean.page;


			out.write("\r\n\r\n\r\n\r\n\r\n");

// Fetches the request's bean again, this time as SipAdminBase. The shared head section below reads
// the cookie suffix, window name, user and domain from it.
SipAdminBase __sipAdminBase = (SipAdminBase)Bean.getBean(request, response);

			out.write("\r\n<html>\r\n<head>\r\n\t");

		// These three values are read once and only used in the head markup and scripts below.
		String _cookie_suffix = __sipAdminBase.getCookieSuffix();
		String _jsp_cache_bust = SipAdminBase.getCacheBust();
		String _dojo_ext = SipAdminBase.dojoExt();
	
			out.write("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />\r\n\t<meta http-equiv=\"pragma\" content=\"no-cache\" />\r\n\t<meta http-equiv=\"Cache-Control\" content=\"no-store,no-cache\" />\r\n\t<meta http-equiv=\"Expires\" content=\"Thu, 01 Dec 1994 16:00:00 GMT\" /> \r\n\t<title>");
			out.print(SipAdminBase.PN );
			out.write(" Administration tool</title>\r\n\t<link rel=\"stylesheet\" type=\"text/css\" href=\"common/js/dojo/dijit/themes/galvetix/galvetix.css");
			out.print(SipAdminBase.rev_param );
			// The inline style hides body.galvetix until script sets display:block, so the page
			// stays invisible until the widgets are parsed and the before-display callbacks have
			// finished. CACHE_BUST becomes the JavaScript literal false when the value is null,
			// and a quoted string otherwise.
			out.write("\"/>\r\n\t\t<style type=\"text/css\">\r\n\t\t\tbody.galvetix {\r\n\t\t\t\tdisplay:none;\r\n\t\t\t}\r\n\t\t</style>\t\r\n\t<script language=\"JavaScript\" type=\"text/javascript\" >\r\n\t<!--\r\n\t\tCACHE_BUST = ");
			out.print(_jsp_cache_bust == null ? "false" : "'"+HtmlUtil.escapeDq(_jsp_cache_bust)+"'" );
			// dojoConfig must be defined before the dojo.js script tag below, because the loader
			// reads it when it starts. Its cacheBust field points at the CACHE_BUST global written
			// just above.
			out.write(";\r\n\t\tdojoConfig = {\r\n\t\t\tbaseUrl:\"common/js/\",\r\n\t\t\tasync: true,\r\n\t\t\tisDebug: false,\r\n\t\t\tparseOnLoad: false,\r\n\t\t\ttlmSiblingOfDojo:false,\r\n\t\t\tcacheBust: CACHE_BUST,\t\t\t\r\n\t\t\tpackages:[\r\n\t\t\t\t{ name: \"dojo\", location: \"dojo/dojo\" },\r\n\t\t\t\t{ name: \"dijit\", location: \"dojo/dijit\" },\r\n\t\t\t\t{ name: \"dojox\", location: \"dojo/dojox\" },\r\n\t\t\t\t{ name: \"util\", location: \"dojo/util\" },\r\n\t\t\t\t{ name: \"galvetix\", location: \"dojo/galvetix\" }\r\n\t\t\t]\r\n\t\t\t};\r\n\t\tvar _cookie_suffix = \"");
			out.print(_cookie_suffix );
			out.write("\";\r\n\t//-->\r\n\t</script>\r\n\t<script src='common/js/dojo/dojo/dojo");
			// The extension string goes between "dojo" and ".js", so it chooses which loader file
			// the browser fetches.
			out.print(_dojo_ext );
			out.write(".js'></script>\r\n\r\n\t<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/general.css");
			out.print(SipAdminBase.rev_param );
			out.write("\" />");
			out.write("\r\n\t<link rel=\"shortcut icon\" href=\"common/images/sip/favicon.ico");
			out.print(SipAdminBase.rev_param );
			out.write("\" />\r\n\t");
			// Setting scrollOnFocus on the _FormWidget prototype turns it off for every form
			// widget at once. `_SIDEMENU_CATEGORIES` starts empty here. Later script blocks push
			// categories into this same array, and `_onReadyTop` passes it to SipContentPage
			// through variables.categories.
			out.write("\r\n<script language=\"JavaScript\" type=\"text/javascript\" >\r\n<!--\r\n\t\trequire(\r\n\t\t\t[\"dijit/form/_FormWidget\"],\r\n\t\t\tfunction( _FormWidget ){\r\n\t\t           \t\t_FormWidget.prototype.scrollOnFocus = false;\r\n\t\t\t}\r\n\t\t);\r\n\r\n\t\t_SIDEMENU_CATEGORIES = [];\r\n\t\t");

		String _wn = __sipAdminBase.getWindowNameParam();
	
		String _user = __sipAdminBase.getUser();
	

		String _processDomain = __sipAdminBase.getProcessDomain();
		
			// `addOnBeforeDisplay` only collects functions. They are run, in registration order,
			// inside `_onReadyTop` after SipContentPage is created, so they must be registered
			// before dojo's ready fires.
			out.write("\r\n\t\t_CONTENT_PAGE = null;\r\n\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS = [];\r\n\t\tfunction addOnBeforeDisplay( func ){\r\n\t\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS.push(func);\r\n\t\t}\r\n\r\n\t\tfunction _onReadyTop(SipContentPage, DojoDeferred ){\r\n\t\t\tvar _wn;\r\n\t\t\t");
			// A null window name becomes the JavaScript value null. Any other value becomes a
			// double-quoted string literal escaped with escapeDq.
			if( _wn == null){
	
			out.write("\r\n\t\t\t\t_wn = null;\r\n\t\t\t");
			}
			else{
	
			out.write("\r\n\t\t\t\t_wn = \"");
			out.print(HtmlUtil.escapeDq(_wn) );
			out.write("\";\r\n\t\t\t");
			}
			out.write("\r\n\t\t\tvar user = ");
			// The same pattern is used for user, processDomain and the other optional strings
			// below: Java null becomes the JavaScript literal null, and anything else becomes an
			// escaped double-quoted string.
			out.print(_user == null ? "null" : "\""+HtmlUtil.escapeDq(_user)+"\"" );
			out.write(";\r\n\r\n\r\n\t\t\tvar messages = {};\r\n\t\t\t\r\n\t\t\t");
			out.write("\r\n\t\t\tvar processDomain = ");
			out.print(_processDomain == null ? "null" : "\""+HtmlUtil.escapeDq(_processDomain)+"\"" );
			// `variables` is the configuration object given to the SipContentPage constructor. The
			// SIP and PBX sections below add keys to it by index before the constructor call is
			// written out.
			out.write(";\r\n\t\t\t\r\n\r\n\r\n\r\n\t\t\tvar variables = {\r\n\t\t\t\twindow__ : window,\r\n\t\t\t\t_wn : _wn,\r\n\t\t\t\tbeanname : \"");
			out.print(HtmlUtil.escapeDq( __sipAdminBase.getBeanName()) );
			out.write("\",\r\n\t\t\t\tuser : user,\r\n\t\t\t\tcategories: _SIDEMENU_CATEGORIES,\r\n\t\t\t\tprocessDomain: processDomain,\r\n\t\t\t\tcacheBust : CACHE_BUST,\r\n\t\t\t\tmessages : messages,\r\n\t\t\t\tisGalvetix : ");
			out.print(SipAdminBase.isGalvetix() );
			out.write(",\r\n\t\t\t\tWST : ");
			out.print(SipAdminBase.WST == null ? "null" : "\""+HtmlUtil.escapeDq(SipAdminBase.WST)+"\"" );
			out.write("\r\n\t\t\t};\r\n\t\t\t");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n\r\n");

// Fetched again as SipAdminBase for the SIP-only variable block. getPID, hasExpireDate, isSA and
// getProcessDomain are read from this instance, and the rest from static members.
SipAdminBase sipadmin_bean = (SipAdminBase)Bean.getBean(request, response);

			out.write("\r\n\r\n");

// Runs only when the static bPbx flag is false. The PBX variable block further down depends on a
// different test, the type of the request bean, so its condition is separate from this one.
if( false == SipAdminBase.bPbx ){

	String _sip_wst = SipAdminBase.WST;
	String _sip_pn = SipAdminBase.PN;
	String _sip_pid = sipadmin_bean.getPID();
	boolean _sip_isMs = SipAdminBase.isMs();
	boolean _sip_isEvalVersion = SipAdminBase.isEvalVersion();
	String _sip_ver = SipAdminBase.VER;
	String _sip_modelName = SipAdminBase.getModelName();
	boolean _sip_isTempLicense = SipAdminBase.isTempLicense();
	boolean _sip_hasExpireDate = sipadmin_bean.hasExpireDate();
	long _sip_daysLeft = SipAdminBase.getDaysLeft();
	String _sip_crt = SipAdminBase.CRT;
	String _sip_processDomain = sipadmin_bean.getProcessDomain();

			// Each string value becomes null or an escaped, double-quoted JavaScript literal.
			// Booleans and the long days-left value are printed bare, so they arrive in JavaScript
			// as true/false and a number.
			out.write("\r\nvariables[\"SipAdminBase.WST\"] = ");
			out.print(_sip_wst == null ? "null" : "\""+HtmlUtil.escapeDq(_sip_wst)+"\"" );
			out.write(";\r\nvariables[\"SipAdminBase.isMs()\"] = ");
			out.print(_sip_isMs );
			// This line is written after a // in the JavaScript, so the value is emitted but never
			// assigned into `variables`.
			out.write(";\r\n//variables[\"SipAdminBase.bPbx\"] = ");
			out.print(SipAdminBase.bPbx );
			out.write(";\r\nvariables[\"SipAdminBase.PN\"] = ");
			out.print(_sip_pn == null ? "null" : "\""+HtmlUtil.escapeDq(_sip_pn)+"\"" );
			out.write(";\r\nvariables[\"sipadmin_bean.getPID()\"] = ");
			out.print(_sip_pid == null ? "null" : "\""+HtmlUtil.escapeDq(_sip_pid)+"\"" );
			out.write(";\r\nvariables[\"SipAdminBase.isEvalVersion()\"] = ");
			out.print(_sip_isEvalVersion );
			out.write(";\r\nvariables[\"SipAdminBase.VER\"] = ");
			out.print(_sip_ver == null ? "null" : "\""+HtmlUtil.escapeDq(_sip_ver)+"\"" );
			out.write(";\r\nvariables[\"SipAdminBase.getModelName()\"] = ");
			out.print(_sip_modelName == null ? "null" : "\""+HtmlUtil.escapeDq(_sip_modelName)+"\"" );
			out.write(";\r\nvariables[\"SipAdminBase.isTempLicense()\"] = ");
			out.print(_sip_isTempLicense );
			out.write(";\r\nvariables[\"sipadmin_bean.hasExpireDate()\"] = ");
			out.print(_sip_hasExpireDate );
			out.write(";\r\nvariables[\"SipAdminBase.getDaysLeft()\"] = ");
			out.print(_sip_daysLeft );
			out.write(";\r\nvariables[\"SipAdminBase.CRT\"] = ");
			out.print(_sip_crt == null ? "null" : "\""+HtmlUtil.escapeDq(_sip_crt)+"\"" );
			out.write(";\r\nvariables[\"sipadmin_bean.isSA()\"] = ");
			out.print(sipadmin_bean.isSA() );
			out.write(";\r\nvariables[\"showWiki()\"] = ");
			out.print(SipAdminBase.isGalvetix() );
			out.write(";\r\nvariables[\"sipadmin_bean.getProcessDomain()\"] = ");
			out.print(_sip_processDomain == null ? "null" : "\""+HtmlUtil.escapeDq(_sip_processDomain)+"\"" );
			out.write(";\r\nvariables[\"SipAdminBase.isPnEnabled()\"] = ");
			out.print(SipAdminBase.isPnEnabled() );
			out.write(";\r\nvariables[\"SipAdminBase.isOfEnabled()\"] = ");
			out.print(SipAdminBase.isOfEnabled() );
			out.write(";\r\nvariables[\"SipAdminBase.isSecurityEdition()\"] = ");
			out.print(SipAdminBase.isSecurityEdition() );
			// In this SIP-only path, show_statusbar is always false and the messages are fixed
			// English strings. The PBX path instead looks its messages up through pbx.getMessage.
			out.write(";\r\nvariables[\"show_statusbar\"] = false;// \r\n\r\nmessages[\"jsp.sipadmin.web.SipFrame.ABOUT_PREFIX\"] = \"About \";\r\nmessages[\"jsp.sipadmin.web.SipFrame.ABOUT_SUFFIX\"] = \"\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.CLOSE\"] = \"Close\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.BUY\"] = \"Buy\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.ACCOUNT_SETTINGS\"] = \"Account Settings\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.GALVETIX_WIKI\"] = \"Galvetix Wiki\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.LOGOUT\"] = \"LOGOUT\";\r\n\r\n");
}

			out.write("\r\n\r\n");
			out.write("\r\n\t\t\t");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");

// Resolves the PBX bean. If the request bean is itself a PbxBean, it is used directly. If the bean
// is a SipAdminBase and bPbx is set, the static pbxBean is used. Otherwise pbx stays null and the
// PBX variable block is skipped.
Bean adminBean = Bean.getBean(request, response);
PbxBean pbx = null;

if( adminBean instanceof PbxBean ){
	pbx = (PbxBean)adminBean;
}
else if( adminBean instanceof SipAdminBase ){
	SipAdminBase sipAdmin = (SipAdminBase)adminBean;
	if( SipAdminBase.bPbx ){
		pbx = SipAdminBase.pbxBean;
	}
}

if( pbx != null ){

			out.write("\r\n\r\n");

// The tenant and session user are computed once from the PbxBean using the request bean. Null
// results become JavaScript null below.
String processTenant = pbx.getPbxProcessTenant( adminBean );
String sessionUser = pbx.getSessionUser( adminBean );

			out.write("\r\nvariables[\"isMultiTenant\"] = ");
			out.print(pbx.isMT() );
			out.write(";\r\nvariables[\"isTenantAdmin\"] = ");
			out.print(pbx.isTenantAdmin( adminBean ));
			out.write(";\r\nvariables[\"isTenant\"] = ");
			out.print(pbx.isTenant( adminBean ));
			out.write(";\r\nvariables[\"isPbxSA\"] = ");
			out.print(pbx.isSA( adminBean ) );
			out.write(";\r\nvariables[\"processTenant\"] = ");
			out.print(processTenant == null ? "null" : "\""+HtmlUtil.escapeDq(processTenant)+"\"" );
			out.write(";\r\nvariables[\"sessionUser\"] = ");
			out.print(sessionUser == null ? "null" : "\""+HtmlUtil.escapeDq(sessionUser)+"\"" );
			out.write(";\r\n\r\n");
			out.write("\r\n\r\n");
			out.write("\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.LOADING\"] = \"");
			// Each message text is looked up by key for the request bean, then escaped with
			// escapeDq because it is written between double quotes in the script.
			out.print(HtmlUtil.escapeDq(pbx.getMessage("jsp.pbxadmin.web.PbxFrame.LOADING", adminBean)));
			out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.SELECT\"] = \"");
			out.print(HtmlUtil.escapeDq(pbx.getMessage("jsp.pbxadmin.web.PbxFrame.SELECT", adminBean)));
			out.write("\";\r\n");
			out.write("\r\n\r\n");

// Each licence and model value is read into a local first, then written into `variables` further
// down. A new value needs both a read here and a matching write below.
String _userManager_PID = pbx.getUserManagerPID();

boolean _userManager_isEvalVersion = pbx.isUserManagerEvalVersion();

boolean _userManager_isTempLicense = pbx.isUserManagerTempLicense();

boolean _userManager_isUnbound = pbx.isUserManagerUnbound();

String _userManager_getMaxConcurrentUsers = pbx.getUserManagerMaxConcurrentUsers();

int _userManager_getMaxUsers = pbx.getUserManagerMaxUsers();

int _userManager_getG729Limit = pbx.getUserManagerG729Limit();

int _userManager_getMaxPbxAgents = pbx.getUserManagerMaxPbxAgents();

boolean _userManager_isSaxa = pbx.isUserManagerSaxa();

boolean _userManager_isEnabledMultiline = pbx.isUserManagerEnabledMultiline();

boolean _userManager_isPALEnabled = pbx.isUserManagerPALEnabled();

boolean _userManager_hasExpireDate = pbx.hasUserManagerExpireDate();

long _userManager_getDaysLeft = pbx.getUserManagerDaysLeft();

String _pbxAdminBase_PN = pbx.getPbxAdminBasePN();

String _pbxAdminBase_VER = pbx.getPbxAdminBaseVER();

boolean _userManager_ARS_TYPE_B = pbx.getUserManagerARS_TYPE_B();

boolean _userManager_ARS_TYPE_C = pbx.getUserManagerARS_TYPE_C();

boolean _userManager_ARS_TYPE_D = pbx.getUserManagerARS_TYPE_D();

boolean _userManager_JSCRIPT = pbx.isUserManagerJSCRIPT();

String _pbxAdminBase_CRT = pbx.getPbxAdminBaseCRT();

String _userManager_getModelName = pbx.getUserManagerModelName();

boolean showCopyRight = pbx.showCopyRight(adminBean);

boolean showWiki = pbx.showWiki(adminBean);

String _pbxAdminBase_WST = pbx.getPbxAdminBaseWST();

boolean _userManager_WEBRTC = pbx.getUserManagerWEBRTC();

	// The skin comes from the session value under the shown key, and is null when none is stored.
	// It is only used when the logo condition below holds.
	SkinInfo skinInfo = (SkinInfo)adminBean.getSessionValue("^^^SKIN");
	String logoPath = null;
	// A logo path is set only for isGalvetix, and then only for non-SA users or when the option
	// code contains "H1". Otherwise logopath is emitted as null.
	if(	pbx.isGalvetix(adminBean) &&
		(
			false == pbx.isSA(adminBean) ||
			0 <= pbx.getOptionCode().indexOf( "H1" )
		)
	){
		// A skin stored in the session takes precedence. Without one, the logo path comes from the
		// current user's config property logo.path, which may itself be absent and so leave
		// logoPath null.
		if( skinInfo == null ){
			logoPath  = pbx.getCurrentUserConfigProp().getProperty( "logo.path" );
		}
		else{
			logoPath = skinInfo.logo_path;
		}
	}

			out.write("\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS\"] = \"");
			out.print(HtmlUtil.escapeDq(pbx.getMessage("jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS", adminBean)));
			out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE\"] = \"");
			out.print(HtmlUtil.escapeDq(pbx.getMessage("jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE", adminBean)));
			out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI\"] = \"");
			out.print(HtmlUtil.escapeDq(pbx.getMessage("jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI", adminBean)));
			out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX\"] = \"");
			out.print(HtmlUtil.escapeDq(pbx.getMessage("jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX", adminBean)));
			out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX\"] = \"");
			out.print(HtmlUtil.escapeDq(pbx.getMessage("jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX", adminBean)));
			out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.LOGOUT\"] = \"");
			out.print(HtmlUtil.escapeDq(pbx.getMessage("jsp.pbxadmin.web.PbxFrame.LOGOUT", adminBean)));
			out.write("\";\r\n\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.CLOSE\"] = \"");
			out.print(HtmlUtil.escapeDq(pbx.getMessage("jsp.pbxadmin.web.PbxFrame.CLOSE", adminBean)));
			out.write("\";\t\t\t\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.BUY\"] = \"");
			out.print(HtmlUtil.escapeDq(pbx.getMessage("jsp.pbxadmin.web.PbxFrame.BUY", adminBean)));
			// From here, the locals read above are written into `variables`. Strings go through
			// the same null-or-quoted pattern, and numbers and booleans are written bare.
			out.write("\";\t\t\t\r\nvariables[\"PbxAdminBase.PN\"] = ");
			out.print(_pbxAdminBase_PN == null ? "null" : "\""+HtmlUtil.escapeDq(_pbxAdminBase_PN)+"\"" );
			out.write(";\r\nvariables[\"UserManager.getPID()\"] = ");
			out.print( _userManager_PID == null ? "null" : "\""+HtmlUtil.escapeDq(_userManager_PID)+"\"" );
			out.write(";\r\nvariables[\"UserManager.isEvalVersion()\"] = ");
			out.print( _userManager_isEvalVersion );
			out.write(";\r\nvariables[\"PbxAdminBase.VER\"] = ");
			out.print(_pbxAdminBase_VER == null ? "null" : "\""+HtmlUtil.escapeDq(_pbxAdminBase_VER)+"\"" );
			out.write(";\r\nvariables[\"UserManager.isTempLicense()\"] = ");
			out.print( _userManager_isTempLicense );
			out.write(";\r\nvariables[\"UserManager.isUnbound()\"] = ");
			out.print( _userManager_isUnbound);
			out.write(";\r\nvariables[\"UserManager.getMaxConcurrentUsers()\"] = ");
			out.print( _userManager_getMaxConcurrentUsers == null ? "null" : "\""+HtmlUtil.escapeDq(_userManager_getMaxConcurrentUsers)+"\"" );
			out.write(";\r\nvariables[\"UserManager.getMaxUsers()\"] = ");
			out.print( _userManager_getMaxUsers);
			out.write(";\r\nvariables[\"UserManager.getG729Limit()\"] = ");
			out.print( _userManager_getG729Limit);
			out.write(";\r\nvariables[\"UserManager.getMaxPbxAgents()\"] = ");
			out.print( _userManager_getMaxPbxAgents);
			out.write(";\r\nvariables[\"UserManager.isSaxa()\"] = ");
			out.print( _userManager_isSaxa );
			out.write(";\r\nvariables[\"UserManager.isEnabledMultiline()\"] = ");
			out.print( _userManager_isEnabledMultiline );
			out.write(";\r\nvariables[\"UserManager.ARS_TYPE_B\"] = ");
			out.print( _userManager_ARS_TYPE_B );
			out.write(";\r\nvariables[\"UserManager.ARS_TYPE_C\"] = ");
			out.print( _userManager_ARS_TYPE_C);
			out.write(";\r\nvariables[\"UserManager.ARS_TYPE_D\"] = ");
			out.print( _userManager_ARS_TYPE_D);
			out.write(";\r\nvariables[\"UserManager.isPALEnabled()\"] = ");
			out.print( _userManager_isPALEnabled );
			out.write(";\r\nvariables[\"UserManager.JSCRIPT\"] = ");
			out.print( _userManager_JSCRIPT );
			out.write(";\r\nvariables[\"UserManager.hasExpireDate()\"] = ");
			out.print( _userManager_hasExpireDate );
			out.write(";\r\nvariables[\"UserManager.getDaysLeft()\"] = ");
			out.print( _userManager_getDaysLeft);
			out.write(";\r\nvariables[\"UserManager.WEBRTC\"] = ");
			out.print( _userManager_WEBRTC );
			out.write(";\r\nvariables[\"SipAdminBase.isPnEnabled()\"] = ");
			out.print(SipAdminBase.isPnEnabled() );
			out.write(";\r\nvariables[\"SipAdminBase.isOfEnabled()\"] = ");
			out.print(SipAdminBase.isOfEnabled() );
			out.write(";\r\nvariables[\"SipAdminBase.isSecurityEdition()\"] = ");
			out.print(SipAdminBase.isSecurityEdition() );
			out.write(";\r\nvariables[\"SipAdminBase.isAdvanced()\"] = ");
			out.print(SipAdminBase.isAdvanced() );
			out.write(";\r\nvariables[\"PbxAdminBase.CRT\"] = ");
			out.print( _pbxAdminBase_CRT == null ? "null" : "\""+HtmlUtil.escapeDq(_pbxAdminBase_CRT)+"\"" );
			out.write(";\r\nvariables[\"PbxAdminBase.getUserManagerModelName()\"] = ");
			out.print( _userManager_getModelName == null ? "null" : "\""+HtmlUtil.escapeDq(_userManager_getModelName)+"\"" );
			out.write(";\r\nvariables[\"showCopyRight()\"] = ");
			out.print( showCopyRight );
			out.write(";\r\nvariables[\"showWiki()\"] = ");
			out.print( showWiki );
			out.write(";\r\nvariables[\"PbxAdminBase.WST\"] = ");
			out.print(_pbxAdminBase_WST == null ? "null" : "\""+HtmlUtil.escapeDq(_pbxAdminBase_WST)+"\"" );
			// logopath ends up null unless the logo condition above held and a path was found,
			// either in the session skin or in the config property.
			out.write(";\r\nvariables[\"logopath\"] =  ");
			out.print(logoPath == null ? "null" : "\""+HtmlUtil.escapeDq(logoPath)+"\"" );
			// The status bar flag is always false. The alternative expression follows // and is
			// never evaluated.
			out.write(";\r\nvariables[\"show_statusbar\"] = false;// variables[\"isPbxSA\"] || variables[\"isTenantAdmin\"];\r\n");
			out.write("\r\n");

}

			// Builds the content page from `variables`, then calls each before-display callback
			// with the Deferred class. Callbacks that return a deferred are counted, and the body
			// is shown only after every returned deferred resolves. For example, with two
			// deferreds, remain goes 2 to 1 to 0, and only then does `_showDocumentBody` run.
			// `_showDocumentBody` waits for dojo/ready before calling `onShowDocumentBody` and
			// setting display:block. The final require loads the widget modules. When
			// PARSE_ON_LOAD is true, it parses the markup first and then calls `_onReadyTop`.
			out.write("\r\n\r\n\t\t\t_CONTENT_PAGE = new SipContentPage(variables);\r\n\t\r\n\t\t\tvar funclen = window.ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS.length;\r\n\t\t\tvar deferreds = [];\r\n\t\t\tfor( var i = 0; i < funclen; i++ ){\r\n\t\t\t\tvar func = window.ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS[i];\r\n\t\t\t\tvar deferred = func(DojoDeferred);\r\n\t\t\t\tif( deferred ){\r\n\t\t\t\t\tdeferreds.push( deferred );\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t\tvar deferredCount = deferreds.length;\r\n\t\t\tif( deferredCount == 0 ){\r\n\t\t\t\t_showDocumentBody();\r\n\t\t\t}\r\n\t\t\telse{\r\n\t\t\t\tvar remain = deferredCount;\r\n\t\t\t\tfor( var i = 0; i < deferredCount; i++ ){\r\n\t\t\t\t\tdeferreds[i].then(\r\n\t\t\t\t\t\tfunction( _ ){\r\n\t\t\t\t\t\t\tremain--;\r\n\t\t\t\t\t\t\tif( remain === 0 ){\r\n\t\t\t\t\t\t\t\t_showDocumentBody();\r\n\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t);\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t}\r\n\r\n\r\n\t\tfunction _showDocumentBody(){\r\n\t\t\trequire( [\"dojo/ready\"],\r\n\t\t\t\tfunction( Ready ){\r\n\t\t\t\t\tReady(\r\n\t\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\t\t_CONTENT_PAGE.onShowDocumentBody();\r\n\t\t\t\t\t\t\tdocument.body.style.display =\"block\";\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t);\r\n\t\t\t\t}\r\n\t\t\t);\r\n\t\t}\r\n\r\n\r\n\r\n\t\t\r\n\t\tPARSE_ON_LOAD =true;\r\n\t\tDOJO_COOKIE = null;\r\n  require( [\"dojo/Deferred\",\"dojo/cookie\",\"dojo/parser\",\"dojo/ready\", \"SipAdmin/SipContentPage\", \"dojo/domReady!\",\"dijit/form/Form\", \"dijit/form/TextBox\", \"dijit/form/CheckBox\",\"dijit/form/Select\",\"dijit/form/MultiSelect\", \"dijit/form/SimpleTextarea\", \"dijit/form/RadioButton\"],\r\n\tfunction( DojoDeferred, DojoCookie, Parser, Ready,  SipContentPage, domReady ){\r\n\t\t\t\tDOJO_COOKIE = DojoCookie;\r\n\t\t\t\tReady(\r\n\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\tif( PARSE_ON_LOAD === true ){\r\n\t\t\t\t\t\t\tParser.parse().then( \r\n\t\t\t\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\t\t\t\t_onReadyTop(SipContentPage, DojoDeferred);\r\n");
			// These global helpers delegate to `_CONTENT_PAGE`, which exists only after
			// `_onReadyTop` has run, so they must not be called earlier. Each open-page cookie
			// name starts with pbx_ or sip_ depending on bPbx, has the per-user cookie suffix
			// appended, and is written with a 90-day expiry.
			out.write("\t\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t\t);\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t\telse{\r\n\t\t\t\t\t\t\t_onReadyTop(SipContentPage, DojoDeferred );\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t}\r\n\t\t\t\t);\r\n\r\n\t});\r\n\r\n\r\n\tfunction go( s, openTarget  ){\r\n\t\t\t_CONTENT_PAGE.go( s, openTarget );\r\n\t}\r\n\r\n\tfunction go_u( s, user ){\r\n\t\tvar url = \"bean=\" + s + \"&user=\" + user;\r\n\t\t_CONTENT_PAGE.go( url, \"_self\");\r\n\t}\r\n\r\n\tfunction submitForm(f){\r\n\t\t_CONTENT_PAGE.submitForm(f);\r\n\t}\r\n\t\r\n\tfunction windowOpen( url, name, features ){\r\n\t\t_CONTENT_PAGE.windowOpen( url, name, features );\r\n\t}\r\n\r\n\tfunction toGateUrl( queryOrGateUrl ){\r\n\t\treturn _CONTENT_PAGE.toGateUrl( queryOrGateUrl );\r\n\t}\r\n\r\n\tfunction addCommonParamsToString( s ){\r\n\t\treturn _CONTENT_PAGE.addCommonParamsToString( s );\r\n\t}\r\n\t\r\n\tfunction setCommonParamsToMap( oMap ){\r\n\t\t_CONTENT_PAGE.setCommonParamsToMap( oMap );\r\n\t}\r\n\t\r\n\tfunction setSaOpenPage( b ){\r\n\t\tDOJO_COOKIE(\"");
			out.print(com.galvetix.sipadmin.SipAdminBase.bPbx ? "pbx_lastbean_admin" : "sip_lastbean_admin" );
			out.write("\"  + _cookie_suffix ,b, {expires:90} );\r\n\t}\r\n\t\r\n\tfunction setDomainOpenPage( b ){\r\n\t\tDOJO_COOKIE( \"");
			out.print(com.galvetix.sipadmin.SipAdminBase.bPbx ? "pbx_lastbean_domain" : "sip_lastbean_domain" );
			out.write("\" + _cookie_suffix,b, {expires:90});\r\n\t}\r\n\r\n\tfunction setUserOpenPage( b ){\r\n\t\tDOJO_COOKIE( \"");
			out.print(com.galvetix.sipadmin.SipAdminBase.bPbx ? "pbx_lastbean_user" : "sip_lastbean_user" );
			out.write("\"  + _cookie_suffix,b, {expires:90} );\r\n\t}\r\n\r\n//-->\r\n</script>\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n\r\n");
			// This script runs as soon as the browser parses it, before dojo's ready callbacks.
			// The categories it pushes are therefore in `_SIDEMENU_CATEGORIES` by the time
			// `_onReadyTop` hands the array to SipContentPage.
			out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n<!--\r\n");

SipAdminBase menuBean = (SipAdminBase)Bean.getBean(request, response);
// The level-1 menu id decides which side-menu item is marked selected. The results of getMenu(2)
// and getUser on the next lines are discarded.
String _jsp_current_menu = menuBean.getMenu(1);
menuBean.getMenu(2);
menuBean.getUser();

			out.write("\r\n");
if( SipAdminBase.bPbx ){
			out.write("\r\n");
			out.write("<!--");
			out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/PbxMenu.css\" />-->\r\n");
} else {
			out.write("\r\n");
			out.write("<!--");
			out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/SipMenu.css\" />-->\r\n");
}
			// `addSidemenuCategoryItem` appends one item to the given array. menu_id defaults to
			// the link when none is given. For example, ("a.B", "Text", ar, null, true) pushes
			// {menu_id:"a.B", content:"Text", link:"a.B", selected:true}. The selected argument is
			// the Java boolean printed bare after each call.
			out.write("\r\n\r\nfunction addSidemenuCategoryItem( link, content, ar, menuId, selected ){\r\n\tif( !menuId ){\r\n\t\tmenuId = link;\r\n\t}\r\n\tvar item ={\r\n\t\tmenu_id : menuId,\r\n\t\tcontent : content,\r\n\t\tlink : link,\r\n\t\tselected : selected\r\n\t};\r\n\tar.push( item );\r\n}\r\n\r\n");

// In PBX mode, a tenant category is created when isMT is true, and a user category otherwise. Both
// are pushed with empty item arrays.
if( SipAdminBase.bPbx ){
			out.write("\r\n\r\n\t");
	if( SipAdminBase.pbxBean.isMT() ){
			out.write("\r\n\t\t//showTenants\t\t\r\n\t\tvar itemsTenant = [];\r\n\t\tvar mTenant = {\r\n\t\t\tcategory_id : \"tenantmenu\",\r\n\t\t\ttitle : \"");
			out.print(HtmlUtil.escapeDq(SipAdminBase.pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.TENANT", menuBean)));
			out.write("\",\r\n\t\t\t//toggleable : true,\r\n\t\t\titems : itemsTenant\r\n\t\t};\r\n\t\t_SIDEMENU_CATEGORIES.push( mTenant );\r\n\r\n\t");
 	} else { 
			out.write("\r\n\t//showUsers\r\n\t\tvar itemsUser = [];\r\n\t\tvar mUser = {\r\n\t\t\tcategory_id : \"usermenu\",\r\n\t\t\ttitle : \"");
			out.print(HtmlUtil.escapeDq(SipAdminBase.pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.USER", menuBean)));
			out.write("\",\r\n\t\t\titems : itemsUser\r\n\t\t};\r\n\t\t_SIDEMENU_CATEGORIES.push( mUser );\r\n");
 	} 
			out.write("\r\n\r\n\r\n//hideDropdown tenant & user\r\n\r\n\r\n");
}

			out.write("\r\n\r\n");
			out.write("<!-- column left -->\r\n");

if( SipAdminBase.bPbx ) {

	if( !SipAdminBase.pbxBean.isMT() ) {

// params for the PBX menu: _jsp_topmenu, _jsp_t_user, _jsp_t_tenant, _jsp_pbx_bean, _jsp_pbx_menu (sa_single)
request.setAttribute("_jsp_topmenu",_jsp_current_menu);
request.setAttribute("_jsp_t_user","");
request.setAttribute("_jsp_t_tenant","");
request.setAttribute("_jsp_pbx_bean",SipAdminBase.pbxBean);
request.setAttribute("_jsp_pbx_menu","sa_single");

			out.write("\t\t\r\n\t");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");

	// Reads back the attributes set just above. A missing tenant becomes an empty string so the
	// length() checks below cannot fail. The PbxBean comes from the attribute, which here holds
	// SipAdminBase.pbxBean.
	String _jsp_pbx_menu = (String)request.getAttribute("_jsp_pbx_menu");
	Bean _jsp_bean1 = Bean.getBean(request, response);
	String _jsp_menu = (String)request.getAttribute("_jsp_topmenu");

	String _jsp_tenant = (String)request.getAttribute("_jsp_t_tenant");
  if( _jsp_tenant == null ){
  	_jsp_tenant = "";
  }
  PbxBean _jsp_pbx_bean = (PbxBean)request.getAttribute("_jsp_pbx_bean");
  Properties pbx_prop = _jsp_pbx_bean.getPbxProp();

		
			out.write("\r\n\r\n        ");
 // sa_single builds one PBX category. The extension, call status and admin log items are always
 // added. Prompt, routes, DID, notes and IVR appear when isSA is true, or when the matching menu.*
 // property equals "0". Options appear only when isSA is true.
 if( "sa_single".equals(_jsp_pbx_menu) ){ 
    
			out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
			out.print(HtmlUtil.escapeDq(_jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", _jsp_bean1)));
			out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\t\t\t\r\n\t\t\t");
			out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");
			out.print(HtmlUtil.escapeDq(_jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxUserList.TITLE", _jsp_bean1)));
			out.write("\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", ");
			out.print("pbx_extension".equals(_jsp_menu));
			out.write(" );\r\n\t\t\t\t");
			// The defaults differ by key. menu.prompt, menu.ars and menu.ivr default to "1", so a
			// non-isSA user sees them only when the property is set to "0". menu.did and
			// menu.notes default to "0", so they show unless the property is set to something
			// else.
			if( _jsp_pbx_bean.isSA(_jsp_bean1) || "0".equals(pbx_prop.getProperty("menu.prompt","1")) ){
			out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");
			out.print(HtmlUtil.escapeDq(_jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", _jsp_bean1)));
			out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", ");
			out.print("pbx_prompt".equals(_jsp_menu));
			out.write(" );\r\n\t\t\t\t");
		 	}
			out.write("\r\n\t\t\t\t");
			if( _jsp_pbx_bean.isSA(_jsp_bean1) || "0".equals(pbx_prop.getProperty("menu.ars","1")) ){
			out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
			out.print(HtmlUtil.escapeDq(_jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", _jsp_bean1)));
			out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
			out.print("pbx_ars".equals(_jsp_menu));
			out.write(" );\r\n\t\t\t\t");
		 	}
			out.write("\r\n\t\t\t\t");
			if( _jsp_pbx_bean.isSA(_jsp_bean1) || "0".equals(pbx_prop.getProperty("menu.did","0")) ){
			out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");
			out.print(HtmlUtil.escapeDq(_jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxRouteDid.TITLE", _jsp_bean1)));
			out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", ");
			out.print("pbx_did".equals(_jsp_menu));
			out.write(" );\r\n\t\t\t\t");
		 	}
			out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");
			out.print(HtmlUtil.escapeDq(_jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxCallStatus.TITLE", _jsp_bean1)));
			out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", ");
			out.print("pbx_admin_callstatus".equals(_jsp_menu));
			out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");
			out.print(HtmlUtil.escapeDq(_jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxAdminLog.TITLE", _jsp_bean1)));
			out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", ");
			out.print("pbx_admin_log".equals(_jsp_menu));
			out.write(" );\r\n\t\t\t\t");
			if( _jsp_pbx_bean.isSA(_jsp_bean1) || "0".equals(pbx_prop.getProperty("menu.notes","0")) ){
			out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");
			out.print(HtmlUtil.escapeDq(_jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", _jsp_bean1)));
			out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", ");
			out.print("pbx_note".equals(_jsp_menu));
			out.write(" );\r\n\t\t\t\t");
		 	}
			out.write("\r\n\t\t\t\t");
 // The IVR item needs enabledIVR first, and then the same isSA-or-property gate, which here uses
 // menu.ivr with a default of "1".
 if( _jsp_pbx_bean.enabledIVR() ) { 
			out.write("\t\t\t\r\n\t\t\t\t\t");
 if( _jsp_pbx_bean.isSA(_jsp_bean1) || "0".equals(pbx_prop.getProperty("menu.ivr","1")) ){ 
			out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
			out.print(HtmlUtil.escapeDq(_jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", _jsp_bean1)));
			out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
			out.print("pbx_ivr".equals(_jsp_menu));
			out.write(" );\r\n\t\t\t\t\t");
		 	}
			out.write("\t\t\t\r\n\t\t\t\t");
 }

			out.write("\t\t\t\r\n\t\t\t\t");
 if( _jsp_pbx_bean.isSA(_jsp_bean1) ){ 
			out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
			out.print(HtmlUtil.escapeDq(_jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", _jsp_bean1)));
			out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
			out.print("pbx_options".equals(_jsp_menu));
			out.write(" );\r\n\t\t\t\t");
		}
 } else if( "sa_mt".equals(_jsp_pbx_menu) ){ 
			// sa_mt builds the PBX category without per-item property gates. Prompt and note links
			// carry &type=sa. Those two are marked selected only when the tenant attribute is
			// empty, and the caller here sets it to an empty string.
			out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
			out.print(HtmlUtil.escapeDq(_jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", _jsp_bean1)));
			out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");
			out.print(HtmlUtil.escapeDq(_jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxTenantList.TITLE", _jsp_bean1)));
			out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", ");
			out.print("pbx_tenants".equals(_jsp_menu));
			out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");
			out.print(HtmlUtil.escapeDq(_jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", _jsp_bean1)));
			out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", ");
			out.print("pbx_prompt".equals(_jsp_menu) && _jsp_tenant.length() == 0);
			out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
			out.print(HtmlUtil.escapeDq(_jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", _jsp_bean1)));
			out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
			out.print("pbx_ars".equals(_jsp_menu));
			out.write(");\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");
			out.print(HtmlUtil.escapeDq(_jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", _jsp_bean1)));
			out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", ");
			out.print("pbx_note".equals(_jsp_menu) && _jsp_tenant.length() == 0);
			out.write(");\r\n\t\t\t");
 if( _jsp_pbx_bean.enabledIVR() ) { 
			out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
			out.print(HtmlUtil.escapeDq(_jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", _jsp_bean1)));
			out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
			out.print("pbx_ivr".equals(_jsp_menu));
			out.write(");\r\n\t\t\t");
}
			out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
			out.print(HtmlUtil.escapeDq(_jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", _jsp_bean1)));
			out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
			out.print("pbx_options".equals(_jsp_menu));
			out.write(");\r\n\t");
 } 
			out.write("\r\n\r\n");
			out.write("\r\n");
	}

	if( SipAdminBase.pbxBean.isMT() ) {

// params for the PBX menu: _jsp_topmenu, _jsp_t_user, _jsp_t_tenant, _jsp_pbx_bean, _jsp_pbx_menu (sa_mt)
request.setAttribute("_jsp_topmenu",_jsp_current_menu);
request.setAttribute("_jsp_t_user","");
request.setAttribute("_jsp_t_tenant","");
request.setAttribute("_jsp_pbx_bean",SipAdminBase.pbxBean);
request.setAttribute("_jsp_pbx_menu","sa_mt");

			out.write("\t\t\t\t\r\n\t\t");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");

	// The same menu logic again, reading the attributes set just above, where `_jsp_pbx_menu` is
	// sa_mt. The code is kept in step with the earlier copy. A change to one menu variant is
	// needed in both copies.
	String _jsp_pbx_menu = (String)request.getAttribute("_jsp_pbx_menu");
	Bean _jsp_bean1 = Bean.getBean(request, response);
	String _jsp_menu = (String)request.getAttribute("_jsp_topmenu");

	String _jsp_tenant = (String)request.getAttribute("_jsp_t_tenant");
  if( _jsp_tenant == null ){
  	_jsp_tenant = "";
  }
  PbxBean _jsp_pbx_bean = (PbxBean)request.getAttribute("_jsp_pbx_bean");
  Properties pbx_prop = _jsp_pbx_bean.getPbxProp();

		
			out.write("\r\n\r\n        ");
 // The selection rules match the earlier copy. Each item's selected flag compares the top menu id
 // with a fixed string, such as pbx_prompt or pbx_ars.
 if( "sa_single".equals(_jsp_pbx_menu) ){ 
    
			out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
			out.print(HtmlUtil.escapeDq(_jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", _jsp_bean1)));
			out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\t\t\t\r\n\t\t\t");
			out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");
			out.print(HtmlUtil.escapeDq(_jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxUserList.TITLE", _jsp_bean1)));
			out.write("\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", ");
			out.print("pbx_extension".equals(_jsp_menu));
			out.write(" );\r\n\t\t\t\t");
			if( _jsp_pbx_bean.isSA(_jsp_bean1) || "0".equals(pbx_prop.getProperty("menu.prompt","1")) ){
			out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");
			out.print(HtmlUtil.escapeDq(_jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", _jsp_bean1)));
			out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", ");
			out.print("pbx_prompt".equals(_jsp_menu));
			out.write(" );\r\n\t\t\t\t");
		 	}
			out.write("\r\n\t\t\t\t");
			if( _jsp_pbx_bean.isSA(_jsp_bean1) || "0".equals(pbx_prop.getProperty("menu.ars","1")) ){
			out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
			out.print(HtmlUtil.escapeDq(_jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", _jsp_bean1)));
			out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
			out.print("pbx_ars".equals(_jsp_menu));
			out.write(" );\r\n\t\t\t\t");
		 	}
			out.write("\r\n\t\t\t\t");
			if( _jsp_pbx_bean.isSA(_jsp_bean1) || "0".equals(pbx_prop.getProperty("menu.did","0")) ){
			out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");
			out.print(HtmlUtil.escapeDq(_jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxRouteDid.TITLE", _jsp_bean1)));
			out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", ");
			out.print("pbx_did".equals(_jsp_menu));
			out.write(" );\r\n\t\t\t\t");
		 	}
			out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");
			out.print(HtmlUtil.escapeDq(_jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxCallStatus.TITLE", _jsp_bean1)));
			out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", ");
			out.print("pbx_admin_callstatus".equals(_jsp_menu));
			out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");
			out.print(HtmlUtil.escapeDq(_jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxAdminLog.TITLE", _jsp_bean1)));
			out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", ");
			out.print("pbx_admin_log".equals(_jsp_menu));
			out.write(" );\r\n\t\t\t\t");
			if( _jsp_pbx_bean.isSA(_jsp_bean1) || "0".equals(pbx_prop.getProperty("menu.notes","0")) ){
			out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");
			out.print(HtmlUtil.escapeDq(_jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", _jsp_bean1)));
			out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", ");
			out.print("pbx_note".equals(_jsp_menu));
			out.write(" );\r\n\t\t\t\t");
		 	}
			out.write("\r\n\t\t\t\t");
 if( _jsp_pbx_bean.enabledIVR() ) { 
			out.write("\t\t\t\r\n\t\t\t\t\t");
 if( _jsp_pbx_bean.isSA(_jsp_bean1) || "0".equals(pbx_prop.getProperty("menu.ivr","1")) ){ 
			out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
			out.print(HtmlUtil.escapeDq(_jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", _jsp_bean1)));
			out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
			out.print("pbx_ivr".equals(_jsp_menu));
			out.write(" );\r\n\t\t\t\t\t");
		 	}
			out.write("\t\t\t\r\n\t\t\t\t");
 }

			out.write("\t\t\t\r\n\t\t\t\t");
 if( _jsp_pbx_bean.isSA(_jsp_bean1) ){ 
			out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
			out.print(HtmlUtil.escapeDq(_jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", _jsp_bean1)));
			out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
			out.print("pbx_options".equals(_jsp_menu));
			out.write(" );\r\n\t\t\t\t");
		}
 } else if( "sa_mt".equals(_jsp_pbx_menu) ){ 
			out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
			out.print(HtmlUtil.escapeDq(_jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", _jsp_bean1)));
			out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");
			out.print(HtmlUtil.escapeDq(_jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxTenantList.TITLE", _jsp_bean1)));
			out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", ");
			out.print("pbx_tenants".equals(_jsp_menu));
			out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");
			out.print(HtmlUtil.escapeDq(_jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", _jsp_bean1)));
			out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", ");
			out.print("pbx_prompt".equals(_jsp_menu) && _jsp_tenant.length() == 0);
			out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
			out.print(HtmlUtil.escapeDq(_jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", _jsp_bean1)));
			out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
			out.print("pbx_ars".equals(_jsp_menu));
			out.write(");\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");
			out.print(HtmlUtil.escapeDq(_jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", _jsp_bean1)));
			out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", ");
			out.print("pbx_note".equals(_jsp_menu) && _jsp_tenant.length() == 0);
			out.write(");\r\n\t\t\t");
 if( _jsp_pbx_bean.enabledIVR() ) { 
			out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
			out.print(HtmlUtil.escapeDq(_jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", _jsp_bean1)));
			out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
			out.print("pbx_ivr".equals(_jsp_menu));
			out.write(");\r\n\t\t\t");
}
			out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
			out.print(HtmlUtil.escapeDq(_jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", _jsp_bean1)));
			out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
			out.print("pbx_options".equals(_jsp_menu));
			out.write(");\r\n\t");
 } 
			out.write("\r\n\r\n");
			out.write("\r\n\t");
	}
}

// isAdmin decides the SIP menu parameters. Admins get login "sa" plus the advanced flag. Everyone
// else gets login "domain" plus their login domain. The SIP menu code below branches on that login
// value.
if( menuBean.isAdmin() ){

// params for the SIP menu of a system administrator
request.setAttribute("_jsp_sip_menu",_jsp_current_menu);
request.setAttribute("_jsp_sip_login","sa");
request.setAttribute("_jsp_sip_pbx",SipAdminBase.bPbx ? "true" : "false");
request.setAttribute("_jsp_sip_advanced",String.valueOf(SipAdminBase.isAdvanced()));

			out.write(" \r\n   ");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");

	// Attributes this branch never sets read as null. The domain attribute stays null here, and
	// "true".equals(null) is simply false, so missing flags count as off.
	String _jsp_sip_menu = (String)request.getAttribute("_jsp_sip_menu");
	String _jsp_sip_login = (String)request.getAttribute("_jsp_sip_login");
	String _jsp_sip_advanced = (String)request.getAttribute("_jsp_sip_advanced");
	String _jsp_sip_pbx = (String)request.getAttribute("_jsp_sip_pbx");
	String _jsp_sip_domain = (String)request.getAttribute("_jsp_sip_domain");
	Bean _jsp_sip_bean = Bean.getBean(request, response);
	// The PbxBean attribute is set only by the PBX sections above, so it is null outside PBX mode
	// and nothing is hidden. In PBX mode, a user for whom isSA is false loses the SIP server,
	// system and maintenance categories.
	PbxBean _jsp_sip_pbx_bean = (PbxBean)request.getAttribute("_jsp_pbx_bean");
	boolean hideSipServerMenu = false;
	boolean hideSystemMenu = false;
	boolean hideMaintenanceMenu = false;
	if( _jsp_sip_pbx_bean != null && !_jsp_sip_pbx_bean.isSA(_jsp_sip_bean) ){
		hideSipServerMenu = true;
		hideSystemMenu = true;
		hideMaintenanceMenu = true;
	}

	// Any login value other than "domain" gets the server-wide categories. The "domain" login gets
	// only the domain category, at the bottom.
	if( false == "domain".equals(_jsp_sip_login) ){
		if( !hideSipServerMenu ){
			out.write("\r\n\t\t\tvar itemsSipserver = [];\r\n\t\t\tvar mSipServer = {\r\n\t\t\t\tcategory_id : \"sipservermenu\",\r\n\t\t\t\ttitle : \"SIP SERVER\",\r\n\t\t\t\ttoggleable : false,\r\n\t\t\t\titems : itemsSipserver\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mSipServer );\r\n\t\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.RegisterdList\",  \"Registered Clients\", itemsSipserver, \"sipadmin.web.RegisterdList@sipservermenu\",  ");
			out.print("sip_registered".equals(_jsp_sip_menu));
			out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  ");
			out.print("sip_sessions".equals(_jsp_sip_menu));
			out.write(");\r\n\t\r\n\t\t\t");
			if( SipAdminBase.isUseAuthDb() ){
			out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList\",  \"User Authentication\", itemsSipserver, \"sipadmin.web.SvUsersList@sipservermenu\",  ");
			out.print("sip_users".equals(_jsp_sip_menu));
			out.write(");\r\n\t\t\t");
			}
			out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DialPlan\",  \"Dial Plan\", itemsSipserver, \"sipadmin.web.DialPlan@sipservermenu\",  ");
			out.print("sip_dialplan".equals(_jsp_sip_menu));
			out.write(");\r\n\t\t\t\t\t   \r\n\t\t\t");
			// Aliases show whenever the product is not PBX. In PBX mode they show only when the
			// advanced flag is "true". For example, pbx "true" with advanced "false" hides the
			// item.
			if( false == "true".equals(_jsp_sip_pbx) || "true".equals(_jsp_sip_advanced) ){
			out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.AliasList\",  \"Aliases\", itemsSipserver, \"sipadmin.web.AliasList@sipservermenu\",  ");
			out.print("sip_alias".equals(_jsp_sip_menu));
			out.write(");\r\n\t\t\t");
			}
			out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionLogSelect\",  \"Logs\", itemsSipserver, \"sipadmin.web.SessionLogSelect@sipservermenu\",  ");
			out.print("sip_log".equals(_jsp_sip_menu));
			out.write(");\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.PnDeviceList\",  \"Push Notification\",  itemsSipserver, \"sipadmin.web.PnDeviceList@sipservermenu\",  ");
			out.print("sip_pn".equals(_jsp_sip_menu));
			out.write(" );\r\n\t\t\t");
			// Domains is a SIP server item only outside PBX mode.
			if( false == "true".equals(_jsp_sip_pbx) ){
			out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Domain\",  \"Domains\", itemsSipserver, \"sipadmin.web.Domain@sipservermenu\",  ");
			out.print("sip_domain".equals(_jsp_sip_menu));
			out.write(" );\r\n\t\t\t");
			}
			out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Configuration\",  \"Configuration\", itemsSipserver, \"sipadmin.web.Configuration@sipservermenu\",  ");
			out.print("sip_conf".equals(_jsp_sip_menu));
			out.write(");\r\n\t");
		}
			out.write("\r\n\t\t\r\n\t");
		// In PBX mode, the system and maintenance categories use PBX beans for status, auto sync,
		// start/shutdown and backup. Each category respects its hide flag. Here the block list
		// item is selected when the menu id is "blocklist", while the SIP branch uses
		// "sip_blocklist".
		if( "true".equals(_jsp_sip_pbx) ){
			if( !hideSystemMenu ){
			out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxServerStatus\",  \"Status\", itemsSystemmenu, \"pbxadmin.web.PbxServerStatus@system\",  ");
			out.print("status".equals(_jsp_sip_menu));
			out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
			out.print("blocklist".equals(_jsp_sip_menu));
			out.write(");\r\n\t\t\t\t");
				// The Provisioning item appears only when Provisioning.isEnable() returns true.
				// The same check gates it in every category that offers it.
				if( Provisioning.isEnable() ){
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
			if( !hideMaintenanceMenu ){
			out.write("\t\t\t\t\t\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxInvoker\", \"Start/Shutdown\", itemsMaintemenu, \"pbxadmin.web.PbxInvoker@maintenance\", ");
			out.print("start_shutdown".equals(_jsp_sip_menu));
			out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxManage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"pbxadmin.web.PbxManage&page=backup@maintenance\",  ");
			out.print("software".equals(_jsp_sip_menu));
			// The settings item follows //, so the call never runs. Its selected flag is still
			// printed into the comment text.
			out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"pbxadmin.web.PbxSettings\",  \"Settings\", itemsMaintemenu, \"pbxadmin.web.PbxSettings@maintenance\",  ");
			out.print("m_settings".equals(_jsp_sip_menu));
			out.write(" ); \r\n\t\t\t");
			}
		} else {
			// Outside PBX mode, the system and maintenance categories are always added. The hide
			// flags are not consulted, because they can only be set when a PbxBean attribute
			// exists.
			out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerStatus\",  \"Status\", itemsSystemmenu, \"sipadmin.web.ServerStatus@system\",  ");
			out.print("status".equals(_jsp_sip_menu));
			out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
			out.print("sip_blocklist".equals(_jsp_sip_menu));
			out.write(");\r\n\t\t\t\t");
			if( Provisioning.isEnable() ){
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
		// For the domain login, the request bean is cast to SipAdminBase to get the domain being
		// processed. When it has one, "&_prdomain=" plus its UTF-8 URL-encoded form is appended to
		// the users and domain links. Otherwise nothing is added.
		String prDomain = null;
		SipAdminBase _jsp_sip_admin = (SipAdminBase)_jsp_sip_bean;
		if( _jsp_sip_admin != null ){
			prDomain = _jsp_sip_admin.getProcessDomain();
		}
		String prDomainParam;
		if( prDomain == null ){
			prDomainParam = "";
		} else {
			prDomainParam = "&_prdomain=" + NetUtil.encodeURLParam(prDomain, "UTF-8");
		}
			out.write("\r\n\t\tvar itemsDomain = [];\r\n\t\tvar mDomain = {\r\n\t\t\tcategory_id : \"domainmenu\",\r\n\t\t\ttitle : \"Domain\",\r\n\t\t\t//\"toggleable\" : true,\r\n\t\t\t\"items\" : itemsDomain\r\n\t\t}\r\n\t\t_SIDEMENU_CATEGORIES.push( mDomain );\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList");
			out.print(prDomainParam);
			out.write("\",  \"User Authentication\", itemsDomain, \"sipadmin.web.SvUsersList@domainmenu\",  ");
			out.print("sip_users".equals(_jsp_sip_menu));
			out.write(");\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.DomainEdit");
			out.print(prDomainParam);
			out.write("\",  \"Domains\", itemsDomain, \"sipadmin.web.DomainEdit@domainmenu\",  ");
			out.print("sip_domain".equals(_jsp_sip_menu));
			out.write(");\r\n\t\t");
		if( Provisioning.isEnable() ){
			out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsDomain, \"sipadmin.web.ProvisioningDevices@domainmenu\", ");
			out.print("provisioning".equals(_jsp_sip_menu));
			out.write("); \r\n\t\t");
		}
			out.write("\r\n\t\t");
	}
			out.write("\r\n");
			out.write("\r\n");

} else {

// params for the SIP menu of a domain login
request.setAttribute("_jsp_sip_menu",_jsp_current_menu);
request.setAttribute("_jsp_sip_login","domain");
request.setAttribute("_jsp_sip_pbx",SipAdminBase.bPbx ? "true" : "false");
request.setAttribute("_jsp_sip_domain",menuBean.getLoginDomain());

			out.write("\t\t\t   \r\n   ");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");

	// The same SIP menu logic again, reading the attributes set just above. The login attribute is
	// "domain" here, so the login check routes to the domain category. The advanced attribute is
	// not set on this path and reads as null.
	String _jsp_sip_menu = (String)request.getAttribute("_jsp_sip_menu");
	String _jsp_sip_login = (String)request.getAttribute("_jsp_sip_login");
	String _jsp_sip_advanced = (String)request.getAttribute("_jsp_sip_advanced");
	String _jsp_sip_pbx = (String)request.getAttribute("_jsp_sip_pbx");
	String _jsp_sip_domain = (String)request.getAttribute("_jsp_sip_domain");
	Bean _jsp_sip_bean = Bean.getBean(request, response);
	PbxBean _jsp_sip_pbx_bean = (PbxBean)request.getAttribute("_jsp_pbx_bean");
	boolean hideSipServerMenu = false;
	boolean hideSystemMenu = false;
	boolean hideMaintenanceMenu = false;
	if( _jsp_sip_pbx_bean != null && !_jsp_sip_pbx_bean.isSA(_jsp_sip_bean) ){
		hideSipServerMenu = true;
		hideSystemMenu = true;
		hideMaintenanceMenu = true;
	}

	// Any change to category contents has to be made in this copy as well as in the admin copy
	// above, since both hold the same rules.
	if( false == "domain".equals(_jsp_sip_login) ){
		if( !hideSipServerMenu ){
			out.write("\r\n\t\t\tvar itemsSipserver = [];\r\n\t\t\tvar mSipServer = {\r\n\t\t\t\tcategory_id : \"sipservermenu\",\r\n\t\t\t\ttitle : \"SIP SERVER\",\r\n\t\t\t\ttoggleable : false,\r\n\t\t\t\titems : itemsSipserver\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mSipServer );\r\n\t\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.RegisterdList\",  \"Registered Clients\", itemsSipserver, \"sipadmin.web.RegisterdList@sipservermenu\",  ");
			out.print("sip_registered".equals(_jsp_sip_menu));
			out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  ");
			out.print("sip_sessions".equals(_jsp_sip_menu));
			out.write(");\r\n\t\r\n\t\t\t");
			if( SipAdminBase.isUseAuthDb() ){
			out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList\",  \"User Authentication\", itemsSipserver, \"sipadmin.web.SvUsersList@sipservermenu\",  ");
			out.print("sip_users".equals(_jsp_sip_menu));
			out.write(");\r\n\t\t\t");
			}
			out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DialPlan\",  \"Dial Plan\", itemsSipserver, \"sipadmin.web.DialPlan@sipservermenu\",  ");
			out.print("sip_dialplan".equals(_jsp_sip_menu));
			out.write(");\r\n\t\t\t\t\t   \r\n\t\t\t");
			if( false == "true".equals(_jsp_sip_pbx) || "true".equals(_jsp_sip_advanced) ){
			out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.AliasList\",  \"Aliases\", itemsSipserver, \"sipadmin.web.AliasList@sipservermenu\",  ");
			out.print("sip_alias".equals(_jsp_sip_menu));
			out.write(");\r\n\t\t\t");
			}
			out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionLogSelect\",  \"Logs\", itemsSipserver, \"sipadmin.web.SessionLogSelect@sipservermenu\",  ");
			out.print("sip_log".equals(_jsp_sip_menu));
			out.write(");\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.PnDeviceList\",  \"Push Notification\",  itemsSipserver, \"sipadmin.web.PnDeviceList@sipservermenu\",  ");
			out.print("sip_pn".equals(_jsp_sip_menu));
			out.write(" );\r\n\t\t\t");
			if( false == "true".equals(_jsp_sip_pbx) ){
			out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Domain\",  \"Domains\", itemsSipserver, \"sipadmin.web.Domain@sipservermenu\",  ");
			out.print("sip_domain".equals(_jsp_sip_menu));
			out.write(" );\r\n\t\t\t");
			}
			out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Configuration\",  \"Configuration\", itemsSipserver, \"sipadmin.web.Configuration@sipservermenu\",  ");
			out.print("sip_conf".equals(_jsp_sip_menu));
			out.write(");\r\n\t");
		}
			out.write("\r\n\t\t\r\n\t");
		if( "true".equals(_jsp_sip_pbx) ){
			if( !hideSystemMenu ){
			out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxServerStatus\",  \"Status\", itemsSystemmenu, \"pbxadmin.web.PbxServerStatus@system\",  ");
			out.print("status".equals(_jsp_sip_menu));
			out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
			out.print("blocklist".equals(_jsp_sip_menu));
			out.write(");\r\n\t\t\t\t");
				if( Provisioning.isEnable() ){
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
			if( !hideMaintenanceMenu ){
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
			if( Provisioning.isEnable() ){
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
		// Same domain-link parameter as the admin copy: the encoded process domain, or an empty
		// string when the bean has none.
		String prDomain = null;
		SipAdminBase _jsp_sip_admin = (SipAdminBase)_jsp_sip_bean;
		if( _jsp_sip_admin != null ){
			prDomain = _jsp_sip_admin.getProcessDomain();
		}
		String prDomainParam;
		if( prDomain == null ){
			prDomainParam = "";
		} else {
			prDomainParam = "&_prdomain=" + NetUtil.encodeURLParam(prDomain, "UTF-8");
		}
			out.write("\r\n\t\tvar itemsDomain = [];\r\n\t\tvar mDomain = {\r\n\t\t\tcategory_id : \"domainmenu\",\r\n\t\t\ttitle : \"Domain\",\r\n\t\t\t//\"toggleable\" : true,\r\n\t\t\t\"items\" : itemsDomain\r\n\t\t}\r\n\t\t_SIDEMENU_CATEGORIES.push( mDomain );\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList");
			out.print(prDomainParam);
			out.write("\",  \"User Authentication\", itemsDomain, \"sipadmin.web.SvUsersList@domainmenu\",  ");
			out.print("sip_users".equals(_jsp_sip_menu));
			out.write(");\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.DomainEdit");
			out.print(prDomainParam);
			out.write("\",  \"Domains\", itemsDomain, \"sipadmin.web.DomainEdit@domainmenu\",  ");
			out.print("sip_domain".equals(_jsp_sip_menu));
			out.write(");\r\n\t\t");
		if( Provisioning.isEnable() ){
			out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsDomain, \"sipadmin.web.ProvisioningDevices@domainmenu\", ");
			out.print("provisioning".equals(_jsp_sip_menu));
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
			// `_submitForm` stores the operation in the hidden field and posts through the content
			// page. `onClickAll` copies the all checkbox state to every widget named items.
			// `onClickItem` switches the form to the edit bean in new mode, with mac set to the
			// device. `onClickPage` sets the page field and posts. `onClickSave` skips blank
			// selects and stops at the first value chosen in two rows. Such a value, like
			// "100#d1", is split on '#' and shown as "100@d1 is a duplicate." in the message div,
			// and nothing is posted. `REGISTRY` is set by a before-display callback, so the body,
			// and with it every handler that uses `REGISTRY`, appears only after the registry
			// module has loaded.
			out.write("<script type=\"text/javascript\">\r\nfunction _submitForm(operation)\r\n{\r\n\tdocument.form.operation.value = operation;\r\n\tsubmitForm( document.form );\r\n}\r\n\r\nfunction onClickAll()\r\n{\r\n\tvar ws = _findWidgetsByName(\"items\");\r\n\tvar bChecked = REGISTRY.byId(\"all\").get(\"checked\");\r\n\r\n\tvar wsLen = ws.length;\r\n\tfor( var i = 0; i < wsLen; i++ ){\r\n\t\tvar w = ws[i];\r\n\t\tw.set(\"checked\", bChecked );\r\n\t}\r\n}\r\n\r\nfunction onClickItem(device)\r\n{\r\n\tdocument.form.bean.value = 'sipadmin.web.ProvisioningDevicesEdit';\r\n\tdocument.form.mode.value = 'new';\r\n\tdocument.form.mac.value = device;\r\n\r\n\t_submitForm('');\r\n}\r\n\r\nfunction onClickPage(page)\r\n{\r\n\tdocument.form.page.value = page;\r\n\r\n\t_submitForm('');\r\n}\r\n\r\nfunction _findWidgetsByName( name, rootNode, findWs ){\r\n\tif( !rootNode ){\r\n\t\trootNode = document.body;\r\n\t}\r\n\tif( !findWs ){\r\n\t\tfindWs = [];\r\n\t}\r\n\r\n\tvar ws = REGISTRY.findWidgets( rootNode );\r\n\tif( ws ){\r\n\t\tvar wsLen = ws.length;\r\n\t\tfor( var i = 0; i < wsLen; i++ ){\r\n\t\t\tvar w = ws[i];\r\n\t\t\tif( name == w.get(\"name\") ){\r\n\t\t\t\tfindWs.push( w );\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n\r\n\treturn findWs;\r\n}\r\n\r\nfunction onClickSave()\r\n{\r\n\tvar duplicate = false;\r\n\tvar value = null;\r\n\r\n\tvar wWaits = _findWidgetsByName(\"waits\");\r\n\tvar wWaitsLen = wWaits.length;\r\n\tfor(var i = 0; i < wWaitsLen; i ++){\r\n\t\tvar w = wWaits[i];\r\n\r\n\t\tvalue = w.get(\"value\");\r\n\t\tif('' == value)\r\n\t\t\tcontinue;\r\n\r\n\t\tfor(var j = 0; j < wWaitsLen; j ++){\r\n\t\t\tif(i == j)\r\n\t\t\t\tcontinue;\r\n\r\n\t\t\tvar w2 = wWaits[j];\r\n\r\n\t\t\tif(value == w2.get(\"value\")){\r\n\t\t\t\tduplicate = true;\r\n\t\t\t\tbreak;\r\n\t\t\t}\r\n\t\t}\r\n\r\n\t\tif(duplicate)\r\n\t\t\tbreak;\r\n\t}\r\n\r\n\tif(duplicate){\r\n\t\tvar values = value.split('#');\r\n\t\tvar id = values[0];\r\n\t\tvar domain = values[1];\r\n\r\n\t\tvar element = document.getElementById('message');\r\n\t\telement.innerHTML = id + ('' != domain ? '@' + domain : '') + ' is a duplicate.';\r\n\t\telement.style.display = 'block';\r\n\r\n\t\treturn false;\r\n\t}\r\n\r\n\t_submitForm('save');\r\n}\r\n\r\nREGISTRY = null;\r\naddOnBeforeDisplay(\r\n\tfunction( DojoDeferred ){\r\n\r\n\t\tvar defe = new DojoDeferred();\r\n\t\trequire([\"dijit/registry\",\"pv/Pending\"],\r\n\t\t\tfunction( Registry, Pending ){\r\n\t\t\t\tREGISTRY = Registry;\r\n\t\t\t\tdefe.resolve();\r\n\t\t\t}\r\n\t\t);\r\n\r\n\t\treturn defe;\r\n\t}\r\n);\r\n\r\n");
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

	SipAdminBase rightTopBean = (SipAdminBase)Bean.getBean(request, response);
	// The main menu id picks which tab set is written below. The sub menu id is passed to
	// setTabMenu to mark the active tab.
	String _jsp_main_menu = rightTopBean.getMenu(1);
	String _jsp_sub_menu = rightTopBean.getMenu(2);

			out.write("\r\n");
			// `tabMenuData` starts as an empty list, so menu ids with no matching branch below
			// produce no tabs. Each branch replaces it with one array of tab rows.
			out.write("<script type=\"text/javascript\">\r\n\tvar tabMenuData = [];\r\n");
			out.write("</script>\r\n");

	// For status, PBX mode adds PBX and media server tabs ahead of the SIP server and system tabs,
	// which both modes share.
	if( "status".equals(_jsp_main_menu) ){
		if( ! SipAdminBase.bPbx ){

			out.write("\r\n\t");
			out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"SIP Server\",id:\"serverstatus\",bean:\"sipadmin.web.ServerStatus\"},\r\n        \t{name:\"System\",id:\"system_status\",bean:\"sipadmin.web.SystemStatus\"}\r\n\t\t]];\r\n\t");
			out.write("</script>\r\n");
		} else{
			out.write("\r\n\t");
			out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n            \t{name:\"PBX\",id:\"pbx_status\",bean:\"pbxadmin.web.PbxServerStatus\"},\r\n            \t{name:\"Media Server\",id:\"ms_status\",bean:\"pbxadmin.web.PbxServerStatus&page=ms\"},\r\n            \t{name:\"SIP Server\",id:\"serverstatus\",bean:\"sipadmin.web.ServerStatus\"},\r\n            \t{name:\"System\",id:\"system_status\",bean:\"sipadmin.web.SystemStatus\"}\r\n\t\t]];\r\n\t");
			out.write("</script>\r\n");
		}

	} else if( "sip_registered".equals(_jsp_main_menu) ){

		// The Manual Register tab set is written only when the current user's config has
		// sipadmin.reg.manual equal to "true". A null config or any other value leaves
		// `tabMenuData` empty.
		Properties config = SipAdminBase.getCurrentUserConfigProperties();

		String man_reg = null;
		if( config != null ){
			man_reg = config.getProperty("sipadmin.reg.manual");
		}

		if( "true".equals(man_reg) ){

			out.write("\r\n\t");
			out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Registered Clients\",id:\"list\",bean:\"sipadmin.web.RegisterdList\"},\r\n\t\t\t{name:\"Manual Register\",id:\"new\",bean:\"sipadmin.web.RegisterNew\"}\r\n\t\t]];\r\n\t");
			out.write("</script>\r\n");
		}

	} else if( "sip_dialplan".equals(_jsp_main_menu) ){

			out.write("\r\n\t");
			out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Rules\",id:\"dialplan\",bean:\"sipadmin.web.DialPlan\"},\r\n\t\t\t{name:\"Preliminary\",id:\"pre_dialplan\",bean:\"sipadmin.web.DialPlan&type=1\"},\r\n\t\t\t{name:\"History\",id:\"dialplan_history\",bean:\"sipadmin.web.DialPlanHistory\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.DialPlanImport\"}\r\n\t\t]];\r\n\t");
			out.write("</script>\r\n\r\n");
	} else if( "sip_alias".equals(_jsp_main_menu) ){

			out.write("\r\n\t");
			out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Aliases\",id:\"alias\",bean:\"sipadmin.web.AliasList\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.AliasImport\"}\r\n\t\t]];\r\n\t");
			out.write("</script>\r\n");
	} else if( "sip_users".equals(_jsp_main_menu) ){

			out.write("\r\n\t");
			out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"User Authentication\",id:\"users\",bean:\"sipadmin.web.SvUsersList\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.SvUsersImport\"}\r\n\t\t]];\r\n\t");
			out.write("</script>\r\n");
	} else if( "sip_conf".equals(_jsp_main_menu) ){

			out.write("\r\n\t");
			out.write("<script type=\"text/javascript\">\r\n\t\t");

		// `_jsp_first` puts commas only between entries. There is one tab per configuration
		// section, with ids conf0, conf1 and so on. With three sections, the output is
		// conf0,conf1,conf2. The Advanced tab is then appended with a leading comma, unless there
		// were no configuration tabs at all.
		boolean _jsp_first = true;
	
			out.write("\r\n\t\tvar tabMenuData = [[\r\n\t\t\t");
			// getConfCount() is called again on each pass, and ptitle is indexed by the same
			// counter, so the array must have at least getConfCount() entries.
			for (int confCount = 0; confCount < Configuration.getConfCount(); confCount++) {
				if (_jsp_first) {
					_jsp_first = false;
				} else {
					out.print(",");
				}
			
			out.write("\r\n\t\t\t\t{name:\"");
			out.print(Configuration.ptitle[confCount] );
			out.write("\",id:\"");
			out.print("conf" + confCount );
			out.write("\",bean:\"sipadmin.web.Configuration&submenu=");
			out.print( confCount );
			out.write("\"}\r\n\t\t\t");
			}
			out.write("\r\n\t\t\t");

		if( SipAdminBase.isEnabledAdvanced() ){

			if( _jsp_first ){
				int irx = 0;
			} else {
				out.print(",");
			}
			
			out.write("\r\n\t\t\t\t{name:\"Advanced\",id:\"conf_ex\",bean:\"sipadmin.web.ExConfig\"}\r\n\t\t\t");
 
		} 
			out.write("\r\n\t\t]];\r\n\t");
			out.write("</script>\r\n\r\n");
	} else if( "redundancy".equals(_jsp_main_menu) ){

			out.write("\r\n\t");
			out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t");
 // Only the Auto Sync tab depends on bPbx, which switches its bean and id. Mirroring and Heartbeat
 // are shared by both modes.
 if( SipAdminBase.bPbx ){ 
			out.write("\r\n\t\t\t\t{name:\"Auto Sync\",id:\"autosync\",bean:\"pbxadmin.web.PbxAutoSync\"},\r\n\t\t\t");
 } else{ 
			out.write("\r\n\t\t\t\t{name:\"Auto Sync\",id:\"sip_autosync\",bean:\"sipadmin.web.SipAutoSync\"},\r\n\t\t\t");
 } 
			out.write("\r\n\t\t\t{name:\"Mirroring\",id:\"sip_mirroring\",bean:\"sipadmin.web.Redundancy\"},\r\n\t\t\t{name:\"Heartbeat\",id:\"sip_heartbeat\",bean:\"sipadmin.web.Heartbeat\"}\r\n\t\t]];\r\n\t");
			out.write("</script>\r\n\t");
	} else if( "sip_log".equals(_jsp_main_menu) ){

			out.write("\r\n\t");
			out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Session logs\",id:\"sip_sessionlogselect\",bean:\"sipadmin.web.SessionLogSelect\"},\r\n\t\t\t{name:\"Error logs\",id:\"sip_errorlogselect\",bean:\"sipadmin.web.ErrorLogSelect\"},\r\n\t\t\t{name:\"Blocked logs\",id:\"sip_blockedlogselect\",bean:\"sipadmin.web.BlockedLogSelect\"},\r\n\t\t\t{name:\"Push Notification logs\",id:\"sip_pnlogselect\",bean:\"sipadmin.web.PnLogSelect\"}\r\n\t\t]];\r\n\t");
			out.write("</script>\r\n\r\n");
	} else if("sip_blocklist".equals(_jsp_main_menu)) {

			out.write("\r\n\t");
			out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Blocked IP Address\",id:\"sip_blocklistIpaddress\",bean:\"sipadmin.web.BlocklistIpaddress\"},\r\n\t\t\t{name:\"Blocked User Name\",id:\"sip_blocklistUsername\",bean:\"sipadmin.web.BlocklistUsername\"},\r\n\t\t\t{name:\"Filtering Policy\",id:\"sip_blocklistFilteringpolicyList\",bean:\"sipadmin.web.BlocklistFilteringpolicyList\"},\r\n\t\t\t{name:\"Settings\",id:\"sip_blocklistsettings\",bean:\"sipadmin.web.BlocklistSettings\"}\r\n\t\t]];\r\n\t");
			out.write("</script>\r\n");

	} else if( "provisioning".equals(_jsp_main_menu) ){

			out.write("\r\n\t");
			out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Devices\",id:\"devices\",bean:\"sipadmin.web.ProvisioningDevices\"},\r\n\t\t\t{name:\"Import/Export\",id:\"csv\",bean:\"sipadmin.web.ProvisioningCsv\"},\r\n\t\t\t{name:\"Model\",id:\"model\",bean:\"sipadmin.web.ProvisioningModel\"},\r\n\t\t\t{name:\"Log\",id:\"log\",bean:\"sipadmin.web.ProvisioningLog\"},\r\n\t\t\t{name:\"Pending\",id:\"pending\",bean:\"sipadmin.web.ProvisioningPending\"},\r\n\t\t\t{name:\"Start/Stop\",id:\"startstop\",bean:\"sipadmin.web.ProvisioningStartStop\"},\r\n\t\t\t{name:\"Test\",id:\"test\",bean:\"sipadmin.web.ProvisioningTest\"}\r\n\t\t]];\r\n\t");
			out.write("</script>\r\n");

	}
	
		else if( "sip_pn".equals(_jsp_main_menu) ){

			out.write("\r\n\t");
			out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t{name:\"Devices\",id:\"sip_pndevice\",bean:\"sipadmin.web.PnDeviceList\"},\r\n\t\t\t{name:\"Application\",id:\"sip_application\",bean:\"sipadmin.web.PnApplicationList\"},\r\n\t\t\t{name:\"Settings\",id:\"sip_settings\",bean:\"sipadmin.web.PnSettings\"}\r\n\t\t]];\r\n\t");
			out.write("</script>\r\n");
	}
	 else if( "email".equals(_jsp_main_menu) ){

			out.write("\r\n\t");
			out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t{name:\"Email History\",id:\"email_history\",bean:\"sipadmin.web.EmailHistory\"},\r\n\t\t\t{name:\"Send\",id:\"email_send\",bean:\"sipadmin.web.EmailSend\"},\r\n\t\t\t{name:\"Settings\",id:\"email_settings\",bean:\"sipadmin.web.EmailSettings\"}\r\n\t\t]];\r\n\t");
			out.write("</script>\r\n");
	}
	else if("openflow".equals(_jsp_main_menu ) ){
		out.write("\r\n");
		out.write("<script type=\"text/javascript\">\r\n\ttabMenuData = [[\r\n       \t\t{name:\"OpenFlow Settings\",id:\"openflow_settings\",bean:\"sipadmin.web.OpenFlowSettings\"},\r\n       \t\t{name:\"OpenFlow Diagnostics\",id:\"openflow_tools\",bean:\"sipadmin.web.OpenFlowTools\"}\r\n\t]];\r\n");
		out.write("</script>\r\n");
	}

	else if( "software".equals(_jsp_main_menu) ){
		// The PBX software tabs start with the fixed Back Up and Restore entries. Each optional
		// tab is appended with a leading comma: Report when isMT, Update unless multi-PBX,
		// Activate License unless the small variant, and Remote Support when the remote.support
		// property is at least three characters long. An absent property defaults to "", so that
		// tab is hidden.
		if( SipAdminBase.bPbx ){
			
			out.write("\r\n\t\t\t");
			out.write("<script type=\"text/javascript\">\r\n\t\t\t\ttabMenuData = [[\r\n\t\t\t\t\t{name:\"Back Up\",id:\"pbx_backup\",bean:\"pbxadmin.web.PbxManage&page=backup\"},\r\n\t\t\t\t\t{name:\"Restore\",id:\"pbx_restore\",bean:\"pbxadmin.web.PbxManage&page=restore\"}\r\n\t\t\t\t\t");
			if( SipAdminBase.pbxBean.isMT() ){
			
			out.write("\r\n\t\t\t\t\t\t,{name:\"Report\",id:\"pbx_report\",bean:\"pbxadmin.web.PbxTenantReport\"}\r\n\t\t\t\t\t");
			}
			out.write("\r\n\t\t\t\t\t");
			if( !SipAdminBase.pbxBean.isPbxMultiPbx() ){
			
			out.write("\r\n\t\t\t\t\t\t,{name:\"Software Update\",id:\"pbx_update\",bean:\"pbxadmin.web.PbxUpdate\"}\r\n\t\t\t\t\t");
			}
			out.write("\r\n\t\t\t\t\t");
			if( !SipAdminBase.pbxBean.isSaxaSmall() ){
			
			out.write("\r\n\t\t\t\t\t\t,{name:\"Activate License\",id:\"pbx_reactivate\",bean:\"pbxadmin.web.PbxReactivate\"}\r\n\t\t\t\t\t");
			}
			out.write("\r\n\t\t\t\t\t");
			if( SipAdminBase.pbxBean.getPbxProp().getProperty("remote.support","").length() >= 3 ){
			
			out.write("\r\n\t\t\t\t\t\t,{name:\"Remote Support\",id:\"pbx_support\",bean:\"pbxadmin.web.PbxSupport\"}\r\n\t\t\t\t\t");
			}
			out.write("\r\n\t\t\t\t]];\r\n\t\t\t");
			out.write("</script>\r\n\t\t");
		}
		else{
			
			out.write("\r\n\t\t");
			out.write("<script type=\"text/javascript\">\r\n\t\t\ttabMenuData = [[\r\n\t\t\t\t{name:\"Back up\",id:\"sip_backup\",bean:\"sipadmin.web.Manage&page=backup\"},\r\n\t\t\t\t{name:\"Restore\",id:\"sip_restore\",bean:\"sipadmin.web.Manage&page=restore\"},\r\n\t\t\t\t{name:\"Update Software\",id:\"update\",bean:\"sipadmin.web.Update\"},\r\n\t\t\t\t{name:\"Activate License\",id:\"sip_reactivate\",bean:\"sipadmin.web.Reactivate\"}\r\n\t\t\t\t");

	// In SIP mode, the remote support setting comes from the current user's config. A null config
	// leaves remoteSupport null, and fewer than three characters also keeps the Remote Support tab
	// out.
	Properties prop = SipAdminBase.getCurrentUserConfigProperties();
	String remoteSupport = null;
	if (prop != null) {
		remoteSupport = prop.getProperty("remote.support","");
	}
	if (remoteSupport != null && remoteSupport.length() >= 3) {
	
			out.write("\r\n\t\t\t\t\t,{name:\"Remote Support\",id:\"sip_support\",bean:\"sipadmin.web.Support\"}\r\n\t\t\t\t");
	}
	
			out.write("\r\n\t\t\t]];\r\n\t\t");
			out.write("</script>\r\n\t");
	
		}
	}

			out.write("\r\n");
			// Runs as soon as it is parsed, and needs a parent window whose `_FRAME_PAGE` provides
			// getAdminFrame(). That frame receives the chosen tabs and the active sub menu id.
			out.write("<script type=\"text/javascript\">\r\nwindow.parent._FRAME_PAGE.getAdminFrame().setTabMenu( tabMenuData, \"");
			out.print( _jsp_sub_menu );
			out.write("\" );\r\n\r\nfunction initPage(){\r\n\r\n}\r\n\r\n");
			out.write("</script>\r\n");
			out.write("\r\n");
			out.write("<h1 class=\"title section_indent_l\">Pending");
			out.write("</h1>\r\n");
			out.write("<div class=\"section_separator_l\">");
			out.write("</div>\r\n");
			out.write("<div class=\"section_indent_l\">\r\n");

// The message div is hidden when the bean's message is empty and shown otherwise, and the text is
// HTML-escaped. `onClickSave` reuses this element, by its id "message", to show duplicate errors.
String _message = new StringBuilder().append("").append("<div id=\"message\" class=\"message\" style=\"display:").append(!bean.message.equals("") ? "block" : "none").append(";\">").toString();

_message += HtmlUtil.escape( bean.message ) + "</div>";
out.println( _message );

			out.write("\r\n\t\t\t\t");
			out.write("<div class=\"form\">");
			out.write("\r\n\t\t\t\t\t");
			out.write("<form name=\"form\" method=\"post\" action=\"gate\">\r\n\r\n\r\n");
			out.write("<input type=\"hidden\" name=\"bean\" value=\"sipadmin.web.ProvisioningPending\" />\r\n");
			out.write("<input type=\"hidden\" name=\"operation\" value=\"\" />\r\n");
			out.write("<input type=\"hidden\" name=\"mode\" value=\"\" />\r\n");
			out.write("<input type=\"hidden\" name=\"mac\" value=\"\" />\r\n");
			// Holds the clamped page index, so a Delete or Save post stays on the page being
			// viewed. `onClickPage` overwrites the value before posting.
			out.write("<input type=\"hidden\" name=\"page\" value=\"");
			out.print(left );
			out.write("\" />\r\n\r\n");
			out.write("<table>\r\n\t");
			out.write("<tr>\r\n\t\t");
			out.write("<td>\r\n\r\n\t\t\t");
			out.write("<table width=\"100%\">\r\n\t\t\t\t");
			out.write("<tr>\r\n\t\t\t\t\t");
			out.write("<td>\r\n\t\t\t\t\t\t");
			// Delete posts at once, with the checked items values. Save goes through the duplicate
			// check in `onClickSave` first.
			out.write("<button data-dojo-type=\"dijit/form/Button\" type=\"button\" class=\"button_s\" onclick=\"_submitForm('delete');\">Delete");
			out.write("</button>\r\n\t\t\t\t\t\t");
			out.write("<button data-dojo-type=\"dijit/form/Button\" type=\"button\" class=\"button_s\" onclick=\"onClickSave();\">Save");
			out.write("</button>\r\n");
			out.write("<div class=\"space_a\">");
			out.write("</div>\r\n\t\t\t\t\t");
			out.write("</td>\r\n\t\t\t\t\t");
			out.write("<td style=\"vertical-align:bottom;text-align:right;\">\r\n");

// The current page is printed in bold. Links are printed for pages within two of the current page,
// the last three pages and the first three pages. A page exactly three away that matches none of
// these prints "...". With 20 pages and left 10, indices 0-2 are links, 7 is "...", 8-9 are links,
// 10 is bold, 11-12 are links, 13 is "...", 14-16 print nothing, and 17-19 are links. The numbers
// shown are i+1.
out.println( "Results: " + count + " Pages: " );
for( int i = 0; i < right; i++ ){
	if( left == i ){
		out.println( "<b>" + (i+1) + "</b>" );
	}
	else{
		if( ((left-3) < i && (left+3) > i) || (4 > (right-i)) || (3 > i)){
			out.println( "<a href=\"#\" onclick=\"onClickPage('"+i+"')\">" + (i+1) + "</a>" );
		}
		else{
			if( (left-3) == i || (left+3) == i ){
				out.println( "..." );
			}
		}
	}
}

			out.write("\r\n\t\t\t\t\t");
			out.write("</td>\r\n\t\t\t\t");
			out.write("</tr>\r\n\t\t\t");
			out.write("</table>\r\n\r\n\t\t");
			out.write("</td>\r\n\t");
			out.write("</tr>\r\n\t");
			out.write("<tr>\r\n\t\t");
			out.write("<td>\r\n\r\n\t\t\t");
			out.write("<table class=\"t_list\" id=\"list\">\r\n\t\t\t\t");
			out.write("<thead>\r\n\t\t\t\t\t");
			out.write("<tr>\r\n\t\t\t\t\t\t");
			out.write("<th>");
			out.write("<input data-dojo-type=\"dijit/form/CheckBox\" type=\"checkbox\" id=\"all\" name=\"all\" onclick=\"onClickAll();\" />");
			out.write("</th>\r\n\t\t\t\t\t\t");
			out.write("<th style=\"min-width: 80px\">Model");
			out.write("</th>\r\n\t\t\t\t\t\t");
			out.write("<th style=\"min-width: 80px\">Device");
			out.write("</th>\r\n\t\t\t\t\t\t");
			out.write("<th style=\"min-width: 80px\">Remote IP Address");
			out.write("</th>\r\n\t\t\t\t\t\t");
			out.write("<th style=\"min-width: 80px\">Request Time");
			out.write("</th>\r\n\t\t\t\t\t");
			out.write("</tr>\r\n\t\t\t\t");
			out.write("</thead>\r\n\t\t\t\t");
			out.write("<tbody>\r\n");

// Both strings are built by concatenation. `_waits` is finished once and then copied into every
// row, so each row has its own select named waits with identical options.
String _rows = "";
String _waits = "";

		_waits += new StringBuilder().append("").append("<select data-dojo-type=\"dijit/form/Select\" name=\"waits\" style=\"width: 160px\">").toString();
		_waits += "<option value=\"\">&nbsp;</option>";

		Map map = null;
		for( int i = 0; i < bean.waits.size(); i++ ){
			map = (Map)bean.waits.get(i);

			String id = (String)map.get( "id" );
			String domain = (String)map.get( "domain" );
			String model = (String)map.get( "model" );

			// Each option value is "id#domain", which `onClickSave` splits on '#'. The label is
			// "id@domain (model)", or "id (model)" when the domain is empty. All parts are
			// HTML-escaped.
			_waits += "<option value=\"" + HtmlUtil.escape(String.valueOf(id)) + "#" + HtmlUtil.escape(domain) + "\">";
			_waits += HtmlUtil.escape(String.valueOf(id)) + (!domain.equals("") ? "@" + HtmlUtil.escape(domain) : "") + " (" + HtmlUtil.escape(String.valueOf(model)) + ")";
			_waits += "</option>";
		}

		_waits += "</select>";

		// Takes the current page's slice of `pendings`. With count 45 and left 2, _pos is 40, and
		// 40+20 > 45, so _count is 5 and rows 40 to 44 are shown. With count 0, left is 0, so
		// _count is 0 - 0 = 0 and no rows appear. Because left is clamped, _pos never goes past
		// count.
		int _pos = left * 20;
		int _rest = count;
		int _count = 20;
		if( (_pos+20) > _rest )
			_count = _rest - _pos;

		for( int i = 0; i < _count; i++ ){
			map = (Map)bean.pendings.get( _pos+i );
			// String.valueOf turns a missing "device" into the text "null" instead of failing. The
			// escaped value goes into a link label and a hidden input. The JavaScript argument
			// uses its own escaping.
			String rawDevice = String.valueOf( map.get("device") );
			String device = HtmlUtil.escape( rawDevice );

			_rows += "<tr>";
			// The checkbox value is the row's index on this page, from 0 to 19. It is not the
			// row's position in `pendings`.
			_rows += "<td><input data-dojo-type=\"dijit/form/CheckBox\" type=\"checkbox\" name=\"items\" value=\""+i+"\" /></td>";
			// When the form posts, browsers send fields in document order. Each row's waits value
			// is therefore sent next to that row's hidden devices value, and the values pair up by
			// position.
			_rows += "<td>" + _waits + "</td>";
			_rows += "<td>";
			_rows += "<a href=\"javascript:void(0);\" onclick=\"onClickItem('"+jsEscape(rawDevice)+"');\">";
			_rows += device;
			_rows += "</a>";
			_rows += "<input type=\"hidden\" name=\"devices\" value=\"" + device + "\" />";
			_rows += "</td>";
			// A missing ip or date key prints the text "null", because of String.valueOf, rather
			// than failing.
			_rows += "<td>" + HtmlUtil.escape( String.valueOf( map.get( "ip" ) ) ) + "</td>";
			_rows += "<td>" + HtmlUtil.escape( String.valueOf( map.get( "date" ) ) ) + "</td>";
			_rows += "</tr>";
		}

// The rows are written in one call, after the whole slice is built.
out.println( _rows );

			out.write("\r\n\t\t\t\t");
			out.write("</tbody>\r\n\t\t\t");
			out.write("</table>\r\n\r\n\t\t");
			out.write("</td>\r\n\t");
			out.write("</tr>\r\n");
			out.write("</table>\r\n\r\n");
			out.write("<br />\r\n");
			out.write("<br />\r\n\r\n\r\n\t\t");
			out.write("</form>\r\n\t");
			out.write("</div>\r\n");
			out.write("</div>\r\n");
			out.write("</body>\r\n");
			out.write("</html>\r\n");
		} catch (Throwable t) {
			// Goes back to the original writer, drops whatever is still buffered and not yet
			// flushed, and lets the page context handle the Throwable. Output already sent to the
			// client stays.
			out = _jspx_out;
			if (out != null && out.getBufferSize() != 0)
				out.clearBuffer();
			if (pageContext != null) pageContext.handlePageException(t);
		} finally {
			// Always returns the page context to the factory, whether the page finished or failed.
			if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
		}
	}
}
