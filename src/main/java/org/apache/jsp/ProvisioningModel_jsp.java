/*
 * Renders the provisioning model list page as one HTML document, written in sequence to a single
 * JspWriter. The head holds a loader configuration and a script that fills a JS `variables` object
 * and side-menu categories from several beans tied to the request. It also holds tab-menu data
 * that is handed to the parent frame. The body lists models with edit, copy and delete links and
 * hosts a tag editor. Stages pass values to later stages through request attributes that are set
 * and read back within the same call, and any Throwable clears what is still buffered before going
 * to the page context's exception handling.
 */
package org.apache.jsp;

import com.galvetix.sipadmin.PbxBean;
import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.util.HtmlUtil;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;

/**
 * Page servlet whose only per-request entry point is _jspService. Its one field is static and is
 * filled once at class load, so a single instance can serve concurrent requests without sharing
 * request data through fields.
 */
public class ProvisioningModel_jsp extends org.apache.jasper.runtime.HttpJspBase
    {

	/**
	 * Paths of the pages whose content makes up this page, in inclusion order. A path appears once
	 * for each time that page is pulled in, which is why the two top-menu paths are listed twice.
	 */
	private static java.util.Vector _jspx_includes;

	static {
		// The initial capacity of 9 matches the nine add calls below, so the vector is filled
		// without growing.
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
	 * Returns the shared static vector itself rather than a new list. Anything a caller adds to or
	 * removes from it is therefore seen by every later call and by every other request.
	 */
	public java.util.List getIncludes() {
		return _jspx_includes;
	}

	private static String toJsStringContent(Object value) {
		String s = String.valueOf(value);
		// The buffer is sized to the input length, which is exact when no character needs
		// escaping. Each escaped character adds five more units, and the buffer then grows on its
		// own.
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '_' || c == '-' || c == '.') {
				sb.append(c);
			} else {
				sb.append("\\u").append(Integer.toHexString(0x10000 | c).substring(1));
			}
		}
		return sb.toString();
	}

	/**
	 * Writes the whole response in document order: head, loader setup, variables and menus, tab
	 * data, then the body. All of this runs inside one try block, so any failure at any stage ends
	 * in the shared catch block. Beans are fetched again through Bean.getBean at each stage and
	 * cast to the type that stage needs.
	 */
	public void _jspService(HttpServletRequest request, HttpServletResponse response)
		         throws java.io.IOException, ServletException {

		JspFactory _jspxFactory = null;
		javax.servlet.jsp.PageContext pageContext = null;
		JspWriter out = null;
		JspWriter _jspx_out = null;

		try {
			_jspxFactory = JspFactory.getDefaultFactory();
			// The content type is set before the page context, and with it the writer, is
			// obtained, so the charset is in place before any character is encoded.
			response.setContentType("text/html;charset=UTF8");
			// The arguments request a session, an 8192-character buffer and autoflush. Once more
			// than 8192 characters have been written, part of the page may already be sent, and
			// the catch block can then discard only what is still buffered.
			pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
			pageContext.getServletContext();
			pageContext.getServletConfig();
			pageContext.getSession();
			out = pageContext.getOut();
			// The catch block reads _jspx_out, not out. It stays null when a failure happens
			// before the writer exists, and the null check there relies on that.
			_jspx_out = out;

			out.write("<!DOCTYPE html>\r\n");
			out.write("\r\n");
	// bean_p supplies json_settings, json_values, message, scope and items for the script and body
	// near the end of the page. If the request's bean is not a ProvisioningModel, the cast throws
	// here before any markup beyond the doctype is built, and the catch block handles it.
	com.galvetix.sipadmin.web.ProvisioningModel bean_p = (com.galvetix.sipadmin.web.ProvisioningModel)com.galvetix.web.Bean.getBean(request, response);
	out.write("\r\n");
	out.write("\r\n");
	out.write("\r\n");
	out.write("\r\n");
	out.write("\r\n");
	
	// This fetches the request's bean again and casts it to SipAdminBase. Rendering continues only
	// if both this cast and the one above succeed on the returned objects.
	com.galvetix.sipadmin.SipAdminBase sipadmin_bean = (com.galvetix.sipadmin.SipAdminBase)com.galvetix.web.Bean.getBean(request, response);
	sipadmin_bean.getCookieSuffix();
	out.write("\r\n");
	out.write("<html>\r\n");
	out.write("<head>\r\n\t");
	out.write("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />\r\n\t");
	out.write("<meta http-equiv=\"pragma\" content=\"no-cache\" />\r\n\t");
	out.write("<meta http-equiv=\"Cache-Control\" content=\"no-store,no-cache\" />\r\n\t");
	out.write("<meta http-equiv=\"Expires\" content=\"Thu, 01 Dec 1994 16:00:00 GMT\" /> \r\n\t");
	out.write("<title>");
	out.print(SipAdminBase.PN );
	out.write(" Administration tool");
	out.write("</title>\r\n\t");
	out.write("<link rel=\"stylesheet\" type=\"text/css\" href=\"common/js/dojo/dijit/themes/galvetix/galvetix.css");
	out.print(SipAdminBase.rev_param );
	out.write("\"/>\r\n\t\t");
	out.write("<style type=\"text/css\">\r\n\t\t\tbody.galvetix {\r\n\t\t\t\tdisplay:none;\r\n\t\t\t}\r\n\t\t");
	out.write("</style>\t\r\n\t");
	out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n\t");
	// CACHE_BUST becomes the JS literal false when getCacheBust returns null, and a quoted string
	// otherwise. dojoConfig.cacheBust and the variables object below both read this one global.
	out.write("<!--\r\n\t\tCACHE_BUST = ");
	out.print( (SipAdminBase.getCacheBust()==null )?"false":"'"+HtmlUtil.escapeDq(SipAdminBase.getCacheBust())+"'" );
	// dojoConfig has to be defined before the dojo.js script tag written below, because the loader
	// reads it when it loads. The package list maps module prefixes such as "dijit" to folders
	// under baseUrl, and async true means modules arrive through require callbacks.
	out.write(";\r\n\t\tdojoConfig = {\r\n\t\t\tbaseUrl:\"common/js/\",\r\n\t\t\tasync: true,\r\n\t\t\tisDebug: false,\r\n\t\t\tparseOnLoad: false,\r\n\t\t\ttlmSiblingOfDojo:false,\r\n\t\t\tcacheBust: CACHE_BUST,\t\t\t\r\n\t\t\tpackages:[\r\n\t\t\t\t{ name: \"dojo\", location: \"dojo/dojo\" },\r\n\t\t\t\t{ name: \"dijit\", location: \"dojo/dijit\" },\r\n\t\t\t\t{ name: \"dojox\", location: \"dojo/dojox\" },\r\n\t\t\t\t{ name: \"util\", location: \"dojo/util\" },\r\n\t\t\t\t{ name: \"galvetix\", location: \"dojo/galvetix\" }\r\n\t\t\t]\r\n\t\t\t};\r\n\t\tvar _cookie_suffix = \"");
	// _cookie_suffix is appended to the cookie names built by setSaOpenPage, setDomainOpenPage and
	// setUserOpenPage near the end of this script section.
	out.print( sipadmin_bean.getCookieSuffix() );
	out.write("\";\r\n\t//-->\r\n\t");
	out.write("</script>\r\n\t");
	out.write("<script src='common/js/dojo/dojo/dojo");
	// The value of dojoExt() is placed between the base file name "dojo" and ".js", so it picks
	// which variant of the loader file the page requests.
	out.print( SipAdminBase.dojoExt() );
	out.write(".js'>");
	out.write("</script>\r\n\r\n\t");
	out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/general.css");
	out.print(SipAdminBase.rev_param );
	out.write("\" />\r\n\t");
	out.write("<link rel=\"shortcut icon\" href=\"common/images/sip/favicon.ico");
	out.print(SipAdminBase.rev_param );
	out.write("\" />\r\n\t\r\n");
	out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n");
	// Sets up the client-side globals that later scripts on this page rely on.
	// _SIDEMENU_CATEGORIES is filled by the menu scripts further down, and addOnBeforeDisplay
	// queues callbacks that _onReadyTop runs. The body of _onReadyTop is left open here; the
	// server code that follows writes its middle, which fills `variables`, before the closing part
	// is written.
	out.write("<!--\r\n\t\trequire(\r\n\t\t\t[\"dijit/form/_FormWidget\"],\r\n\t\t\tfunction( _FormWidget ){\r\n\t\t           \t\t_FormWidget.prototype.scrollOnFocus = false;\r\n\t\t\t}\r\n\t\t);\r\n\r\n\t\t_SIDEMENU_CATEGORIES = [];\r\n\t\t\r\n\t\t_CONTENT_PAGE = null;\r\n\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS = [];\r\n\t\tfunction addOnBeforeDisplay( func ){\r\n\t\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS.push(func);\r\n\t\t}\r\n\r\n\t\tfunction _onReadyTop(SipContentPage, DojoDeferred ){\r\n\t\t\tvar _wn;\r\n\t\t\t");
	final String _wnName = sipadmin_bean.getWindowNameParam();
	// _wn is written as JS null when no window-name parameter exists, and as a double-quoted
	// escaped string otherwise. The user and processDomain values below follow the same
	// null-or-quoted rule.
	if( _wnName == null ){
		out.write("\r\n\t\t\t\t_wn = null;\r\n\t\t\t");
	}
	else{
		out.write("\r\n\t\t\t\t_wn = \"");
		out.print( HtmlUtil.escapeDq(_wnName) );
		out.write("\";\r\n\t\t\t");
	}
	final String _user = sipadmin_bean.getUser();
	out.write("\r\n\t\t\tvar user = ");
	out.print( _user==null?"null":"\""+HtmlUtil.escapeDq(_user)+"\"" );
	out.write(";\r\n\r\n\r\n\t\t\tvar messages = {};\r\n\t\t\t\r\n\t\t\t");
	final String _processDomain = sipadmin_bean.getProcessDomain();
	out.write("\r\n\t\t\tvar processDomain = ");
	out.print( _processDomain==null?"null":"\""+HtmlUtil.escapeDq(_processDomain)+"\"" );
	// The variables object refers to globals defined just above (window, _wn, user,
	// _SIDEMENU_CATEGORIES, CACHE_BUST, messages). Those globals therefore have to be declared
	// earlier in the same script, which the write order guarantees.
	out.write(";\r\n\t\t\t\r\n\r\n\r\n\r\n\t\t\tvar variables = {\r\n\t\t\t\twindow__ : window,\r\n\t\t\t\t_wn : _wn,\r\n\t\t\t\tbeanname : \"");
	out.print( HtmlUtil.escapeDq( sipadmin_bean.getBeanName() ));
	out.write("\",\r\n\t\t\t\tuser : user,\r\n\t\t\t\tcategories: _SIDEMENU_CATEGORIES,\r\n\t\t\t\tprocessDomain: processDomain,\r\n\t\t\t\tcacheBust : CACHE_BUST,\r\n\t\t\t\tmessages : messages,\r\n\t\t\t\tisGalvetix : ");
	// isGalvetix() and the other boolean results on this page are printed as bare true or false,
	// so they reach JS as booleans, not strings.
	out.print(  SipAdminBase.isGalvetix() );
	out.write(",\r\n\t\t\t\tWST : ");
	out.print( (SipAdminBase.WST==null)? "null" : "\""+HtmlUtil.escapeDq(SipAdminBase.WST)+"\""  );
	out.write("\r\n\t\t\t};\r\n\t\t\t");
	out.write("\r\n");
	out.write("\r\n");
	out.write("\r\n\r\n");
	 // A third lookup of the request's bean. It supplies the per-session values, PID, expire date,
	 // SA flag and process domain, for the SIP-mode block.
	 SipAdminBase bean_jsp = (SipAdminBase)com.galvetix.web.Bean.getBean(request, response);
	out.write("\r\n\r\n");
	 // Runs only when SipAdminBase.bPbx is false. Every value is read into a local first and then
	 // written as variables["<expression text>"] = value. Strings use the same
	 // null-or-escaped-quote rule as above, and booleans and the daysLeft long are written as bare
	 // literals. For example, a VER of 5 written as text gives variables["SipAdminBase.VER"] =
	 // "5";. The message texts in this block are fixed English strings, not looked up per user.
	 if( !SipAdminBase.bPbx){ 
		// SIP
		final String _WST = SipAdminBase.WST; 
		final String PN = SipAdminBase.PN; 
		final String pid = bean_jsp.getPID();
		final boolean isMs = SipAdminBase.isMs();
		final boolean isEval = SipAdminBase.isEvalVersion();
		final String VER = SipAdminBase.VER;
		final String modelname = SipAdminBase.getModelName();
		final boolean bTemp = SipAdminBase.isTempLicense();
		final boolean hasExpiredate = bean_jsp.hasExpireDate();
		// daysLeft is a long and is written as a plain JS number, so the client can compare it
		// numerically.
		final long daysLeft = SipAdminBase.getDaysLeft();
		final String CRT = SipAdminBase.CRT;
		final String processDomain = bean_jsp.getProcessDomain();
	
	out.write("\r\nvariables[\"SipAdminBase.WST\"] = ");
	out.print( _WST==null?"null":"\""+HtmlUtil.escapeDq(_WST)+"\"" );
	out.write(";\r\nvariables[\"SipAdminBase.isMs()\"] = ");
	out.print( isMs );
	// The bPbx value is written after a // marker, so the browser treats it as a comment. The
	// value shows in the page source but never reaches `variables`.
	out.write(";\r\n//variables[\"SipAdminBase.bPbx\"] = ");
	out.print( SipAdminBase.bPbx );
	out.write(";\r\nvariables[\"SipAdminBase.PN\"] = ");
	out.print( PN==null?"null":"\""+HtmlUtil.escapeDq(PN)+"\"" );
	out.write(";\r\nvariables[\"sipadmin_bean.getPID()\"] = ");
	out.print( pid==null?"null":"\""+HtmlUtil.escapeDq(pid)+"\"" );
	out.write(";\r\nvariables[\"SipAdminBase.isEvalVersion()\"] = ");
	out.print( isEval );
	out.write(";\r\nvariables[\"SipAdminBase.VER\"] = ");
	out.print( VER==null?"null":"\""+HtmlUtil.escapeDq(VER)+"\"" );
	out.write(";\r\nvariables[\"SipAdminBase.getModelName()\"] = ");
	out.print( modelname==null?"null":"\""+HtmlUtil.escapeDq(modelname)+"\"" );
	out.write(";\r\nvariables[\"SipAdminBase.isTempLicense()\"] = ");
	out.print( bTemp );
	out.write(";\r\nvariables[\"sipadmin_bean.hasExpireDate()\"] = ");
	out.print( hasExpiredate );
	out.write(";\r\nvariables[\"SipAdminBase.getDaysLeft()\"] = ");
	out.print( daysLeft );
	out.write(";\r\nvariables[\"SipAdminBase.CRT\"] = ");
	out.print( CRT==null?"null":"\""+HtmlUtil.escapeDq(CRT)+"\"" );
	out.write(";\r\nvariables[\"sipadmin_bean.isSA()\"] = ");
	out.print( bean_jsp.isSA() );
	out.write(";\r\nvariables[\"showWiki()\"] = ");
	out.print( SipAdminBase.isGalvetix() );
	out.write(";\r\nvariables[\"sipadmin_bean.getProcessDomain()\"] = ");
	out.print( processDomain==null?"null":"\""+HtmlUtil.escapeDq(processDomain)+"\"" );
	out.write(";\r\nvariables[\"SipAdminBase.isPnEnabled()\"] = ");
	out.print( SipAdminBase.isPnEnabled() );
	out.write(";\r\nvariables[\"SipAdminBase.isOfEnabled()\"] = ");
	out.print( SipAdminBase.isOfEnabled() );
	out.write(";\r\nvariables[\"SipAdminBase.isSecurityEdition()\"] = ");
	out.print( SipAdminBase.isSecurityEdition() );
	out.write(";\r\nvariables[\"show_statusbar\"] = false;// \r\n\r\nmessages[\"jsp.sipadmin.web.SipFrame.ABOUT_PREFIX\"] = \"About \";\r\nmessages[\"jsp.sipadmin.web.SipFrame.ABOUT_SUFFIX\"] = \"\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.CLOSE\"] = \"Close\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.BUY\"] = \"Buy\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.ACCOUNT_SETTINGS\"] = \"Account Settings\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.GALVETIX_WIKI\"] = \"Galvetix Wiki\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.LOGOUT\"] = \"LOGOUT\";\r\n\r\n");
	 } 
	out.write("\r\n\r\n");
	out.write("\r\n\t\t\t");
	out.write("\r\n");
	out.write("\r\n");
	out.write("\r\n");
	 
	// Picks the bean that provides PBX data. A PbxBean request bean is used as it is. A
	// SipAdminBase request bean yields the shared static SipAdminBase.pbxBean, but only in PBX
	// mode. In every other case __jsp_pbxBean stays null and the whole PBX block below is skipped.
	com.galvetix.web.Bean __jsp_instance = com.galvetix.web.Bean.getBean(request, response);

	PbxBean __jsp_pbxBean = null;
	if (__jsp_instance instanceof PbxBean) {
		__jsp_pbxBean = (PbxBean)__jsp_instance;
	} else if (__jsp_instance instanceof SipAdminBase) {
		SipAdminBase __jsp_sipadminBean = (SipAdminBase)__jsp_instance;
		// In SIP mode with a SipAdminBase bean, __jsp_pbxBean stays null. In SIP mode with a
		// PbxBean request bean, both this block and the SIP block above run. Keys written by both,
		// such as showWiki() and isPnEnabled(), then keep the value written here, because the
		// later JS assignment wins.
		if (SipAdminBase.bPbx) {
			__jsp_pbxBean = SipAdminBase.pbxBean;
		}
	}

	//pbxBean should be instance of PbxBean, or PbxBean that SipAdminBase has.
	if (__jsp_pbxBean != null) {
	

	out.write("\r\n\r\n");
	 
		// PBX
		final String processTenant = __jsp_pbxBean.getPbxProcessTenant(__jsp_instance);
		final String user = __jsp_pbxBean.getSessionUser(__jsp_instance);
	
	out.write("\r\nvariables[\"isMultiTenant\"] = ");
	out.print( __jsp_pbxBean.isMT() );
	out.write(";\r\nvariables[\"isTenantAdmin\"] = ");
	out.print( __jsp_pbxBean.isTenantAdmin(__jsp_instance) );
	out.write(";\r\nvariables[\"isTenant\"] = ");
	out.print( __jsp_pbxBean.isTenant(__jsp_instance) );
	out.write(";\r\nvariables[\"isPbxSA\"] = ");
	out.print( __jsp_pbxBean.isSA(__jsp_instance) );
	out.write(";\r\nvariables[\"processTenant\"] = ");
	out.print( (processTenant == null) ? "null" : ("\""+HtmlUtil.escapeDq(processTenant)+"\"") );
	out.write(";\r\nvariables[\"sessionUser\"] = ");
	out.print( (user == null) ? "null" : ("\""+HtmlUtil.escapeDq(user)+"\"") );
	out.write(";\r\n\r\n");
	out.write("\r\n\r\n");
	// Localized texts come from getMessage with the message key and the request bean. Each one is
	// passed through escapeDq because it is printed between double quotes in a JS string literal.
	out.write("\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.LOADING\"] = \"");
	out.print(  HtmlUtil.escapeDq( __jsp_pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.LOADING",__jsp_instance) ));
	out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.SELECT\"] = \"");
	out.print(  HtmlUtil.escapeDq( __jsp_pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.SELECT",__jsp_instance) ));
	out.write("\";\r\n");
	out.write("\r\n\r\n");
	 
		// License and model values are read into locals before any of them is written. The writes
		// below then only format and never call the bean between output steps.
		final String UserManager_PID = __jsp_pbxBean.getUserManagerPID();
		final boolean UserManager_isEvalVersion = __jsp_pbxBean.isUserManagerEvalVersion();
		final boolean UserManager_isTempLicense = __jsp_pbxBean.isUserManagerTempLicense();
		final boolean UserManager_isUnbound = __jsp_pbxBean.isUserManagerUnbound();
		final String UserManager_getMaxConcurrentUsers = __jsp_pbxBean.getUserManagerMaxConcurrentUsers();
		final int UserManager_getMaxUsers = __jsp_pbxBean.getUserManagerMaxUsers();
		final int UserManager_getG729Limit = __jsp_pbxBean.getUserManagerG729Limit();
		final int UserManager_getMaxPbxAgents = __jsp_pbxBean.getUserManagerMaxPbxAgents();
		final boolean UserManager_isSaxa = __jsp_pbxBean.isUserManagerSaxa();
		final boolean UserManager_isEnabledMultiline = __jsp_pbxBean.isUserManagerEnabledMultiline();
		final boolean UserManager_ISPAL = __jsp_pbxBean.isUserManagerPALEnabled();
		final boolean UserManager_hasExpireDate = __jsp_pbxBean.hasUserManagerExpireDate();
		final long UserManager_getDaysLeft = __jsp_pbxBean.getUserManagerDaysLeft();
		final String PN = __jsp_pbxBean.getPbxAdminBasePN();
		final String VER = __jsp_pbxBean.getPbxAdminBaseVER();
		final boolean ARS_TYPE_B = __jsp_pbxBean.getUserManagerARS_TYPE_B();
		final boolean ARS_TYPE_C = __jsp_pbxBean.getUserManagerARS_TYPE_C();
		final boolean ARS_TYPE_D = __jsp_pbxBean.getUserManagerARS_TYPE_D();
		final boolean JSCRIPT = __jsp_pbxBean.isUserManagerJSCRIPT();
		final String CRT = __jsp_pbxBean.getPbxAdminBaseCRT();
		final String modelname = __jsp_pbxBean.getUserManagerModelName();
		final boolean showCopyRight = __jsp_pbxBean.showCopyRight(__jsp_instance);
		final boolean showWiki = __jsp_pbxBean.showWiki(__jsp_instance);
		final String WST = __jsp_pbxBean.getPbxAdminBaseWST();
		final boolean WEBRTC = __jsp_pbxBean.getUserManagerWEBRTC();
		
		// logopath: from the session skin, else from the user config
		com.galvetix.admintool.skin.SkinInfo skin = (com.galvetix.admintool.skin.SkinInfo)__jsp_instance.getSessionValue("^^^SKIN");
		String logopath = null;

		// logopath is filled only when isGalvetix(instance) holds and the user is either not SA or
		// has an option code containing "H1". For example, an SA with option code "A1H1" gets a
		// logo path, while an SA with "A1" keeps null. A stored skin's logo_path wins over the
		// logo.path property of the current user config. When the condition fails,
		// variables["logopath"] is written as JS null.
		if( __jsp_pbxBean.isGalvetix(__jsp_instance)
				&& (
				(false==__jsp_pbxBean.isSA(__jsp_instance)) ||
				 __jsp_pbxBean.getOptionCode().indexOf("H1") >= 0
				)
		){
			logopath = ((skin==null)?__jsp_pbxBean.getCurrentUserConfigProp().getProperty("logo.path"):skin.logo_path);
		}
	
	out.write("\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS\"] = \"");
	out.print(  HtmlUtil.escapeDq( __jsp_pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS",__jsp_instance) ));
	out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE\"] = \"");
	out.print(  HtmlUtil.escapeDq( __jsp_pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE",__jsp_instance) ));
	out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI\"] = \"");
	out.print(  HtmlUtil.escapeDq( __jsp_pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI",__jsp_instance) ));
	out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX\"] = \"");
	out.print(  HtmlUtil.escapeDq( __jsp_pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX",__jsp_instance) ));
	out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX\"] = \"");
	out.print(  HtmlUtil.escapeDq( __jsp_pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX",__jsp_instance) ));
	out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.LOGOUT\"] = \"");
	out.print(  HtmlUtil.escapeDq( __jsp_pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.LOGOUT",__jsp_instance) ));
	out.write("\";\r\n\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.CLOSE\"] = \"");
	out.print(  HtmlUtil.escapeDq( __jsp_pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.CLOSE",__jsp_instance) ));
	out.write("\";\t\t\t\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.BUY\"] = \"");
	out.print(  HtmlUtil.escapeDq( __jsp_pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.BUY",__jsp_instance) ));
	// The values below use the same null-or-escaped-quote rule for strings and bare literals for
	// booleans, ints and longs. For example, getMaxUsers() returning 50 is written as
	// variables["UserManager.getMaxUsers()"] = 50;.
	out.write("\";\t\t\t\r\nvariables[\"PbxAdminBase.PN\"] = ");
	out.print( PN==null?"null":"\""+HtmlUtil.escapeDq(PN)+"\"" );
	out.write(";\r\nvariables[\"UserManager.getPID()\"] = ");
	out.print( UserManager_PID==null?"null":"\""+HtmlUtil.escapeDq(UserManager_PID)+"\"" );
	out.write(";\r\nvariables[\"UserManager.isEvalVersion()\"] = ");
	out.print( UserManager_isEvalVersion );
	out.write(";\r\nvariables[\"PbxAdminBase.VER\"] = ");
	out.print( VER==null?"null":"\""+HtmlUtil.escapeDq(VER)+"\"" );
	out.write(";\r\nvariables[\"UserManager.isTempLicense()\"] = ");
	out.print( UserManager_isTempLicense );
	out.write(";\r\nvariables[\"UserManager.isUnbound()\"] = ");
	out.print( UserManager_isUnbound );
	out.write(";\r\nvariables[\"UserManager.getMaxConcurrentUsers()\"] = ");
	out.print( UserManager_getMaxConcurrentUsers==null?"null":"\""+HtmlUtil.escapeDq(UserManager_getMaxConcurrentUsers)+"\"" );
	out.write(";\r\nvariables[\"UserManager.getMaxUsers()\"] = ");
	out.print( UserManager_getMaxUsers );
	out.write(";\r\nvariables[\"UserManager.getG729Limit()\"] = ");
	out.print( UserManager_getG729Limit );
	out.write(";\r\nvariables[\"UserManager.getMaxPbxAgents()\"] = ");
	out.print( UserManager_getMaxPbxAgents );
	out.write(";\r\nvariables[\"UserManager.isSaxa()\"] = ");
	out.print( UserManager_isSaxa );
	out.write(";\r\nvariables[\"UserManager.isEnabledMultiline()\"] = ");
	out.print( UserManager_isEnabledMultiline );
	out.write(";\r\nvariables[\"UserManager.ARS_TYPE_B\"] = ");
	out.print( ARS_TYPE_B );
	out.write(";\r\nvariables[\"UserManager.ARS_TYPE_C\"] = ");
	out.print( ARS_TYPE_C );
	out.write(";\r\nvariables[\"UserManager.ARS_TYPE_D\"] = ");
	out.print( ARS_TYPE_D );
	out.write(";\r\nvariables[\"UserManager.isPALEnabled()\"] = ");
	out.print( UserManager_ISPAL );
	out.write(";\r\nvariables[\"UserManager.JSCRIPT\"] = ");
	out.print( JSCRIPT );
	out.write(";\r\nvariables[\"UserManager.hasExpireDate()\"] = ");
	out.print( UserManager_hasExpireDate );
	out.write(";\r\nvariables[\"UserManager.getDaysLeft()\"] = ");
	out.print( UserManager_getDaysLeft );
	out.write(";\r\nvariables[\"UserManager.WEBRTC\"] = ");
	out.print( WEBRTC );
	out.write(";\r\nvariables[\"SipAdminBase.isPnEnabled()\"] = ");
	out.print( SipAdminBase.isPnEnabled() );
	out.write(";\r\nvariables[\"SipAdminBase.isOfEnabled()\"] = ");
	out.print( SipAdminBase.isOfEnabled() );
	out.write(";\r\nvariables[\"SipAdminBase.isSecurityEdition()\"] = ");
	out.print( SipAdminBase.isSecurityEdition() );
	// The SIP-level flags isPnEnabled, isOfEnabled, isSecurityEdition and isAdvanced are static,
	// so they are written here the same way whichever bean supplied the PBX values.
	out.write(";\r\nvariables[\"SipAdminBase.isAdvanced()\"] = ");
	out.print( SipAdminBase.isAdvanced() );
	out.write(";\r\nvariables[\"PbxAdminBase.CRT\"] = ");
	out.print( CRT==null?"null":"\""+HtmlUtil.escapeDq(CRT)+"\"" );
	out.write(";\r\nvariables[\"PbxAdminBase.getUserManagerModelName()\"] = ");
	out.print( modelname==null?"null":"\""+HtmlUtil.escapeDq(modelname)+"\"" );
	out.write(";\r\nvariables[\"showCopyRight()\"] = ");
	out.print( showCopyRight );
	out.write(";\r\nvariables[\"showWiki()\"] = ");
	out.print( showWiki );
	out.write(";\r\nvariables[\"PbxAdminBase.WST\"] = ");
	out.print( WST==null?"null":"\""+HtmlUtil.escapeDq(WST)+"\"" );
	out.write(";\r\nvariables[\"logopath\"] =  ");
	out.print( logopath==null ? "null":"\""+HtmlUtil.escapeDq(logopath)+"\"" );
	// show_statusbar is fixed to false. The role-based alternative after // is a JS comment and
	// has no effect.
	out.write(";\r\nvariables[\"show_statusbar\"] = false;// variables[\"isPbxSA\"] || variables[\"isTenantAdmin\"];\r\n");
	out.write("\r\n");
	} //if
	// Closes _onReadyTop. The content page is built from `variables` only here, after all
	// server-side assignments, so any new key has to be written before this line. Each queued
	// callback gets the Deferred class and may return a deferred. If none return one, the body is
	// shown at once. Otherwise a countdown named remain shows it when the last one resolves. For
	// example, with two callbacks of which one returns a deferred, deferredCount is 1 and the body
	// appears when that one resolves.
	out.write("\r\n\r\n\t\t\t_CONTENT_PAGE = new SipContentPage(variables);\r\n\t\r\n\t\t\tvar funclen = window.ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS.length;\r\n\t\t\tvar deferreds = [];\r\n\t\t\tfor( var i = 0; i ");
	out.write("< funclen; i++ ){\r\n\t\t\t\tvar func = window.ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS[i];\r\n\t\t\t\tvar deferred = func(DojoDeferred);\r\n\t\t\t\tif( deferred ){\r\n\t\t\t\t\tdeferreds.push( deferred );\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t\tvar deferredCount = deferreds.length;\r\n\t\t\tif( deferredCount == 0 ){\r\n\t\t\t\t_showDocumentBody();\r\n\t\t\t}\r\n\t\t\telse{\r\n\t\t\t\tvar remain = deferredCount;\r\n\t\t\t\tfor( var i = 0; i ");
	// The body starts hidden through the body.galvetix display:none rule in the head.
	// _showDocumentBody waits for dojo/ready, calls onShowDocumentBody, and only then sets display
	// to block. Each then() is given only a success handler, so a deferred that is rejected never
	// lowers remain and the body stays hidden.
	out.write("< deferredCount; i++ ){\r\n\t\t\t\t\tdeferreds[i].then(\r\n\t\t\t\t\t\tfunction( _ ){\r\n\t\t\t\t\t\t\tremain--;\r\n\t\t\t\t\t\t\tif( remain === 0 ){\r\n\t\t\t\t\t\t\t\t_showDocumentBody();\r\n\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t);\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t}\r\n\r\n\r\n\t\tfunction _showDocumentBody(){\r\n\t\t\trequire( [\"dojo/ready\"],\r\n\t\t\t\tfunction( Ready ){\r\n\t\t\t\t\tReady(\r\n\t\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\t\t_CONTENT_PAGE.onShowDocumentBody();\r\n\t\t\t\t\t\t\tdocument.body.style.display =\"block\";\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t);\r\n\t\t\t\t}\r\n\t\t\t);\r\n\t\t}\r\n\r\n\r\n\r\n\t\t\r\n\t\tPARSE_ON_LOAD =true;\r\n\t\tDOJO_COOKIE = null;\r\n  require( [\"dojo/Deferred\",\"dojo/cookie\",\"dojo/parser\",\"dojo/ready\", \"SipAdmin/SipContentPage\", \"dojo/domReady!\",\"dijit/form/Form\", \"dijit/form/TextBox\", \"dijit/form/CheckBox\",\"dijit/form/Select\",\"dijit/form/MultiSelect\", \"dijit/form/SimpleTextarea\", \"dijit/form/RadioButton\"],\r\n\tfunction( DojoDeferred, DojoCookie, Parser, Ready,  SipContentPage, domReady ){\r\n\t\t\t\tDOJO_COOKIE = DojoCookie;\r\n\t\t\t\tReady(\r\n\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\tif( PARSE_ON_LOAD === true ){\r\n\t\t\t\t\t\t\tParser.parse().then( \r\n\t\t\t\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\t\t\t\t_onReadyTop(SipContentPage, DojoDeferred);\r\n");
	// With PARSE_ON_LOAD true, widget markup such as the TextBox and Buttons in the body is parsed
	// before _onReadyTop runs. Otherwise _onReadyTop runs right after ready. DOJO_COOKIE is set
	// only inside this require callback, so the setXxxOpenPage helpers need that callback to have
	// run before they are called.
	out.write("\t\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t\t);\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t\telse{\r\n\t\t\t\t\t\t\t_onReadyTop(SipContentPage, DojoDeferred );\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t}\r\n\t\t\t\t);\r\n\r\n\t});\r\n\r\n\r\n\tfunction go( s, openTarget  ){\r\n\t\t\t_CONTENT_PAGE.go( s, openTarget );\r\n\t}\r\n\r\n\tfunction go_u( s, user ){\r\n\t\tvar url = \"bean=\" + s + \"&user=\" + user;\r\n\t\t_CONTENT_PAGE.go( url, \"_self\");\r\n\t}\r\n\r\n\tfunction submitForm(f){\r\n\t\t_CONTENT_PAGE.submitForm(f);\r\n\t}\r\n\t\r\n\tfunction windowOpen( url, name, features ){\r\n\t\t_CONTENT_PAGE.windowOpen( url, name, features );\r\n\t}\r\n\r\n\tfunction toGateUrl( queryOrGateUrl ){\r\n\t\treturn _CONTENT_PAGE.toGateUrl( queryOrGateUrl );\r\n\t}\r\n\r\n\tfunction addCommonParamsToString( s ){\r\n\t\treturn _CONTENT_PAGE.addCommonParamsToString( s );\r\n\t}\r\n\t\r\n\tfunction setCommonParamsToMap( oMap ){\r\n\t\t_CONTENT_PAGE.setCommonParamsToMap( oMap );\r\n\t}\r\n\t\r\n\tfunction setSaOpenPage( b ){\r\n\t\tDOJO_COOKIE(\"");
	// Cookie names get a pbx_ or sip_ prefix from the server-side mode plus the page's
	// _cookie_suffix. With dojo/cookie, the numeric expires value of 90 is a number of days.
	out.print( SipAdminBase.bPbx ? "pbx_lastbean_admin" : "sip_lastbean_admin");
	out.write("\"  + _cookie_suffix ,b, {expires:90} );\r\n\t}\r\n\t\r\n\tfunction setDomainOpenPage( b ){\r\n\t\tDOJO_COOKIE( \"");
	out.print( SipAdminBase.bPbx ? "pbx_lastbean_domain" : "sip_lastbean_domain");
	out.write("\" + _cookie_suffix,b, {expires:90});\r\n\t}\r\n\r\n\tfunction setUserOpenPage( b ){\r\n\t\tDOJO_COOKIE( \"");
	out.print( SipAdminBase.bPbx ? "pbx_lastbean_user" : "sip_lastbean_user");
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
	// bean_m.getMenu(1) is the side-menu key that decides which item is marked selected, such as
	// "pbx_ars" or "sip_conf". The same key is read again later to choose the tab set.
	com.galvetix.sipadmin.SipAdminBase bean_m = (com.galvetix.sipadmin.SipAdminBase) com.galvetix.web.Bean.getBean(request, response);
    	String _sip_menu = bean_m.getMenu(1);
    	bean_m.getMenu(2);
      bean_m.getUser();
	out.write("\r\n");
	if(SipAdminBase.bPbx) {
	out.write("\r\n");
  out.write("<!--");
  out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/PbxMenu.css\" />-->\r\n");
  } else {
	out.write("\r\n");
  out.write("<!--");
  out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/SipMenu.css\" />-->\r\n");
  } 
	// The client helper that every menu item below goes through. menuId defaults to the link when
	// it is missing, and the item is pushed onto the category's own array. For example,
	// addSidemenuCategoryItem("x", "X", ar) pushes {menu_id:"x", content:"X", link:"x",
	// selected:undefined}.
	out.write("\r\n\r\nfunction addSidemenuCategoryItem( link, content, ar, menuId, selected ){\r\n\tif( !menuId ){\r\n\t\tmenuId = link;\r\n\t}\r\n\tvar item ={\r\n\t\tmenu_id : menuId,\r\n\t\tcontent : content,\r\n\t\tlink : link,\r\n\t\tselected : selected\r\n\t};\r\n\tar.push( item );\r\n}\r\n\r\n");
// In PBX mode the first category pushed is a tenant category on multi-tenant systems and a user
// category otherwise. Its title comes from the shared pbxBean's localized messages, and it starts
// with an empty items array.
if( SipAdminBase.bPbx) {
	out.write("\r\n\r\n\t");
	 if(SipAdminBase.pbxBean.isMT()) {
	out.write("\r\n\t\t//showTenants\t\t\r\n\t\tvar itemsTenant = [];\r\n\t\tvar mTenant = {\r\n\t\t\tcategory_id : \"tenantmenu\",\r\n\t\t\ttitle : \"");
	out.print( HtmlUtil.escapeDq( SipAdminBase.pbxBean.getMessage( "jsp.pbxadmin.web.PbxFrame.TENANT", bean_m) ));
	out.write("\",\r\n\t\t\t//toggleable : true,\r\n\t\t\titems : itemsTenant\r\n\t\t};\r\n\t\t_SIDEMENU_CATEGORIES.push( mTenant );\r\n\r\n\t");
	} else { 
	out.write("\r\n\t//showUsers\r\n\t\tvar itemsUser = [];\r\n\t\tvar mUser = {\r\n\t\t\tcategory_id : \"usermenu\",\r\n\t\t\ttitle : \"");
	out.print( HtmlUtil.escapeDq( SipAdminBase.pbxBean.getMessage( "jsp.pbxadmin.web.PbxFrame.USER", bean_m) ));
	out.write("\",\r\n\t\t\titems : itemsUser\r\n\t\t};\r\n\t\t_SIDEMENU_CATEGORIES.push( mUser );\r\n");
	} 
	out.write("\r\n\r\n\r\n//hideDropdown tenant & user\r\n\r\n\r\n");
	}
	out.write("\r\n\r\n");
	out.write("<!-- column left -->\r\n");
	// For single-tenant PBX, the request attributes below are inputs to the menu code that
	// follows, which reads them straight back. _jsp_t_user and _jsp_t_tenant are set to "", so no
	// tenant is in effect. _jsp_pbx_menu is set to "sa_single", so only the first branch of the
	// code below writes output.
	if(SipAdminBase.bPbx) {
		if( SipAdminBase.pbxBean.isMT()==false) {
			request.setAttribute("_jsp_topmenu", _sip_menu);
			request.setAttribute("_jsp_t_user", "");
			request.setAttribute("_jsp_t_tenant","");
			request.setAttribute("_jsp_pbx_bean", SipAdminBase.pbxBean);
			request.setAttribute("_jsp_pbx_menu", "sa_single");
	out.write("\t\t\r\n\t");
	out.write("\r\n");
	out.write("\r\n");
	out.write("\r\n");
	out.write("\r\n");
	out.write("\r\n");

        String _pbx_menu = (String)request.getAttribute("_jsp_pbx_menu");

        com.galvetix.web.Bean bean = com.galvetix.web.Bean.getBean(request, response);
        String _jsp_topmenu = (String)request.getAttribute("_jsp_topmenu");
        String _jsp_t_tenant = (String)request.getAttribute("_jsp_t_tenant");
        // A missing tenant attribute is turned into "", so the length() checks on it in the
        // "sa_mt" branch never see null.
        if( _jsp_t_tenant==null) _jsp_t_tenant = "";
        com.galvetix.sipadmin.PbxBean pbxBean = (com.galvetix.sipadmin.PbxBean)request.getAttribute("_jsp_pbx_bean");

        // pbx_prop holds the per-item menu.* switches used below. getPbxProp must return a
        // non-null Properties here, because getProperty is called on it directly.
        final java.util.Properties pbx_prop = pbxBean.getPbxProp();

	out.write("\r\n\r\n        ");
	 // Builds the single-tenant PBX category. Each item's last argument is printed as a bare
	 // boolean that is true only when the current top-menu key matches, for example
	 // "pbx_extension" for the extension item.
	 if( "sa_single".equals( _pbx_menu)) { 
	out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
	out.print( HtmlUtil.escapeDq( pbxBean.getMessage( "jsp.pbxadmin.web.PbxFrame.PBX", bean) ));
	out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\t\t\t\r\n\t\t\t");
	out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");
	out.print( HtmlUtil.escapeDq( pbxBean.getMessage(  "jsp.pbxadmin.web.PbxUserList.TITLE" , bean) ));
	out.write("\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", ");
	out.print( "pbx_extension".equals(_jsp_topmenu) );
	out.write(" );\r\n\t\t\t\t");
	// The rule for optional items: an SA always sees them, and anyone else only when the matching
	// property equals "0". The defaults differ by item: menu.prompt, menu.ars and menu.ivr default
	// to "1", which hides them, while menu.did and menu.notes default to "0", which shows them.
	// For example, a non-SA user with no properties set sees DID and Notes but not Prompts or
	// Routes.
	if ( pbxBean.isSA(bean) || "0".equals(pbx_prop.getProperty("menu.prompt", "1")) ) { 
	out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");
	out.print( HtmlUtil.escapeDq( pbxBean.getMessage( "jsp.pbxadmin.web.PbxPrompts.TITLE" , bean) ));
	out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", ");
	out.print( "pbx_prompt".equals(_jsp_topmenu) );
	out.write(" );\r\n\t\t\t\t");
	}
	out.write("\r\n\t\t\t\t");
	if ( pbxBean.isSA(bean) || "0".equals(pbx_prop.getProperty("menu.ars", "1")) ) { 
	out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
	out.print( HtmlUtil.escapeDq( pbxBean.getMessage( "jsp.pbxadmin.web.PbxRoute.TITLE" , bean) ));
	out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
	out.print( "pbx_ars".equals(_jsp_topmenu) );
	out.write(" );\r\n\t\t\t\t");
	}
	out.write("\r\n\t\t\t\t");
	if ( pbxBean.isSA(bean) || "0".equals(pbx_prop.getProperty("menu.did", "0")) ) { 
	out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");
	out.print( HtmlUtil.escapeDq( pbxBean.getMessage( "jsp.pbxadmin.web.PbxRouteDid.TITLE" , bean) ));
	out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", ");
	out.print( "pbx_did".equals(_jsp_topmenu) );
	out.write(" );\r\n\t\t\t\t");
	}
	// Call status and admin log items are added for every user, with no property check.
	out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");
	out.print( HtmlUtil.escapeDq( pbxBean.getMessage( "jsp.pbxadmin.web.PbxCallStatus.TITLE" , bean) ));
	out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", ");
	out.print( "pbx_admin_callstatus".equals(_jsp_topmenu) );
	out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");
	out.print( HtmlUtil.escapeDq( pbxBean.getMessage( "jsp.pbxadmin.web.PbxAdminLog.TITLE" , bean) ));
	out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", ");
	out.print( "pbx_admin_log".equals(_jsp_topmenu) );
	out.write(" );\r\n\t\t\t\t");
	if ( pbxBean.isSA(bean) || "0".equals(pbx_prop.getProperty("menu.notes", "0")) ) { 
	out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");
	out.print( HtmlUtil.escapeDq( pbxBean.getMessage( "jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES" , bean) ));
	out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", ");
	out.print( "pbx_note".equals(_jsp_topmenu) );
	out.write(" );\r\n\t\t\t\t");
	}
	out.write("\r\n\t\t\t\t");
	// The IVR item needs enabledIVR() first, and then the same SA-or-"0" rule with menu.ivr.
	if(pbxBean.enabledIVR()) { 
	out.write("\t\t\t\r\n\t\t\t\t\t");
		if ( pbxBean.isSA(bean) || "0".equals(pbx_prop.getProperty("menu.ivr", "1")) ) { 
	out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
	out.print( HtmlUtil.escapeDq( pbxBean.getMessage(  "jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER" , bean) ));
	out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
	out.print( "pbx_ivr".equals(_jsp_topmenu) );
	out.write(" );\r\n\t\t\t\t\t");
	}
	out.write("\t\t\t\r\n\t\t\t\t");
	}
	out.write("\t\t\t\r\n\t\t\t\t");
	 // The options item has no property switch and is shown to SAs only.
	 if ( pbxBean.isSA(bean) ) { 
	out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
	out.print( HtmlUtil.escapeDq( pbxBean.getMessage(  "jsp.pbxadmin.web.PbxOption.TITLE" , bean) ));
	out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
	out.print( "pbx_options".equals(_jsp_topmenu) );
	out.write(" );\r\n\t\t\t\t");
	}
			}else if( "sa_mt".equals( _pbx_menu)) { 
	// Items for the "sa_mt" category, which this copy of the code never reaches because _pbx_menu
	// was set to "sa_single" above. The prompt and notes links carry &type=sa and are marked
	// selected only when no tenant is set.
	out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
	out.print( HtmlUtil.escapeDq( pbxBean.getMessage( "jsp.pbxadmin.web.PbxFrame.PBX", bean) ));
	out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");
	out.print( HtmlUtil.escapeDq( pbxBean.getMessage( "jsp.pbxadmin.web.PbxTenantList.TITLE" , bean) ));
	out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", ");
	out.print( "pbx_tenants".equals(_jsp_topmenu) );
	out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");
	out.print( HtmlUtil.escapeDq( pbxBean.getMessage( "jsp.pbxadmin.web.PbxPrompts.TITLE" , bean) ));
	out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", ");
	out.print( "pbx_prompt".equals(_jsp_topmenu) && (_jsp_t_tenant.length()==0) );
	out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
	out.print( HtmlUtil.escapeDq( pbxBean.getMessage( "jsp.pbxadmin.web.PbxRoute.TITLE" , bean) ));
	out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
	out.print( "pbx_ars".equals(_jsp_topmenu) );
	out.write(");\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");
	out.print( HtmlUtil.escapeDq( pbxBean.getMessage( "jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES" , bean) ));
	out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", ");
	out.print( "pbx_note".equals(_jsp_topmenu) && (_jsp_t_tenant.length()==0) );
	out.write(");\r\n\t\t\t");
	if(pbxBean.enabledIVR()) { 
	out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
	out.print( HtmlUtil.escapeDq( pbxBean.getMessage(  "jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER" , bean) ));
	out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
	out.print( "pbx_ivr".equals(_jsp_topmenu) );
	out.write(");\r\n\t\t\t");
	}
	out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
	out.print( HtmlUtil.escapeDq( pbxBean.getMessage(  "jsp.pbxadmin.web.PbxOption.TITLE" , bean) ));
	out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
	out.print( "pbx_options".equals(_jsp_topmenu) );
	out.write(");\r\n\t");
	}
	out.write("\r\n\r\n");
	out.write("\r\n");
	}
		// For multi-tenant PBX, the same attributes are set with _jsp_pbx_menu set to "sa_mt". In
		// the code that follows, only the "sa_mt" branch writes output.
		if( SipAdminBase.pbxBean.isMT()) {
			request.setAttribute("_jsp_topmenu", _sip_menu);
			request.setAttribute("_jsp_t_user", "");
			request.setAttribute("_jsp_t_tenant","");
			request.setAttribute("_jsp_pbx_bean", SipAdminBase.pbxBean);
			request.setAttribute("_jsp_pbx_menu", "sa_mt");
	out.write("\t\t\t\t\r\n\t\t");
	out.write("\r\n");
	out.write("\r\n");
	out.write("\r\n");
	out.write("\r\n");
	out.write("\r\n");

        // The attributes are read back exactly as in the single-tenant copy above. pbxBean is the
        // shared SipAdminBase.pbxBean that was stored just before.
        String _pbx_menu = (String)request.getAttribute("_jsp_pbx_menu");

        com.galvetix.web.Bean bean = com.galvetix.web.Bean.getBean(request, response);
        String _jsp_topmenu = (String)request.getAttribute("_jsp_topmenu");
        String _jsp_t_tenant = (String)request.getAttribute("_jsp_t_tenant");
        if( _jsp_t_tenant==null) _jsp_t_tenant = "";
        com.galvetix.sipadmin.PbxBean pbxBean = (com.galvetix.sipadmin.PbxBean)request.getAttribute("_jsp_pbx_bean");

        final java.util.Properties pbx_prop = pbxBean.getPbxProp();

	out.write("\r\n\r\n        ");
	 if( "sa_single".equals( _pbx_menu)) { 
	out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
	out.print( HtmlUtil.escapeDq( pbxBean.getMessage( "jsp.pbxadmin.web.PbxFrame.PBX", bean) ));
	out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\t\t\t\r\n\t\t\t");
	out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");
	out.print( HtmlUtil.escapeDq( pbxBean.getMessage(  "jsp.pbxadmin.web.PbxUserList.TITLE" , bean) ));
	out.write("\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", ");
	out.print( "pbx_extension".equals(_jsp_topmenu) );
	out.write(" );\r\n\t\t\t\t");
	if ( pbxBean.isSA(bean) || "0".equals(pbx_prop.getProperty("menu.prompt", "1")) ) { 
	out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");
	out.print( HtmlUtil.escapeDq( pbxBean.getMessage( "jsp.pbxadmin.web.PbxPrompts.TITLE" , bean) ));
	out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", ");
	out.print( "pbx_prompt".equals(_jsp_topmenu) );
	out.write(" );\r\n\t\t\t\t");
	}
	out.write("\r\n\t\t\t\t");
	if ( pbxBean.isSA(bean) || "0".equals(pbx_prop.getProperty("menu.ars", "1")) ) { 
	out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
	out.print( HtmlUtil.escapeDq( pbxBean.getMessage( "jsp.pbxadmin.web.PbxRoute.TITLE" , bean) ));
	out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
	out.print( "pbx_ars".equals(_jsp_topmenu) );
	out.write(" );\r\n\t\t\t\t");
	}
	out.write("\r\n\t\t\t\t");
	if ( pbxBean.isSA(bean) || "0".equals(pbx_prop.getProperty("menu.did", "0")) ) { 
	out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");
	out.print( HtmlUtil.escapeDq( pbxBean.getMessage( "jsp.pbxadmin.web.PbxRouteDid.TITLE" , bean) ));
	out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", ");
	out.print( "pbx_did".equals(_jsp_topmenu) );
	out.write(" );\r\n\t\t\t\t");
	}
	out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");
	out.print( HtmlUtil.escapeDq( pbxBean.getMessage( "jsp.pbxadmin.web.PbxCallStatus.TITLE" , bean) ));
	out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", ");
	out.print( "pbx_admin_callstatus".equals(_jsp_topmenu) );
	out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");
	out.print( HtmlUtil.escapeDq( pbxBean.getMessage( "jsp.pbxadmin.web.PbxAdminLog.TITLE" , bean) ));
	out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", ");
	out.print( "pbx_admin_log".equals(_jsp_topmenu) );
	out.write(" );\r\n\t\t\t\t");
	if ( pbxBean.isSA(bean) || "0".equals(pbx_prop.getProperty("menu.notes", "0")) ) { 
	out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");
	out.print( HtmlUtil.escapeDq( pbxBean.getMessage( "jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES" , bean) ));
	out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", ");
	out.print( "pbx_note".equals(_jsp_topmenu) );
	out.write(" );\r\n\t\t\t\t");
	}
	out.write("\r\n\t\t\t\t");
	if(pbxBean.enabledIVR()) { 
	out.write("\t\t\t\r\n\t\t\t\t\t");
		if ( pbxBean.isSA(bean) || "0".equals(pbx_prop.getProperty("menu.ivr", "1")) ) { 
	out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
	out.print( HtmlUtil.escapeDq( pbxBean.getMessage(  "jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER" , bean) ));
	out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
	out.print( "pbx_ivr".equals(_jsp_topmenu) );
	out.write(" );\r\n\t\t\t\t\t");
	}
	out.write("\t\t\t\r\n\t\t\t\t");
	}
	out.write("\t\t\t\r\n\t\t\t\t");
	 if ( pbxBean.isSA(bean) ) { 
	out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
	out.print( HtmlUtil.escapeDq( pbxBean.getMessage(  "jsp.pbxadmin.web.PbxOption.TITLE" , bean) ));
	out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
	out.print( "pbx_options".equals(_jsp_topmenu) );
	out.write(" );\r\n\t\t\t\t");
	}
			}else if( "sa_mt".equals( _pbx_menu)) { 
	out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
	out.print( HtmlUtil.escapeDq( pbxBean.getMessage( "jsp.pbxadmin.web.PbxFrame.PBX", bean) ));
	out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");
	out.print( HtmlUtil.escapeDq( pbxBean.getMessage( "jsp.pbxadmin.web.PbxTenantList.TITLE" , bean) ));
	out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", ");
	out.print( "pbx_tenants".equals(_jsp_topmenu) );
	out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");
	out.print( HtmlUtil.escapeDq( pbxBean.getMessage( "jsp.pbxadmin.web.PbxPrompts.TITLE" , bean) ));
	out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", ");
	// _jsp_t_tenant was set to "" above, so length()==0 always holds on this page, and selection
	// depends only on the top-menu key "pbx_prompt".
	out.print( "pbx_prompt".equals(_jsp_topmenu) && (_jsp_t_tenant.length()==0) );
	out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
	out.print( HtmlUtil.escapeDq( pbxBean.getMessage( "jsp.pbxadmin.web.PbxRoute.TITLE" , bean) ));
	out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
	out.print( "pbx_ars".equals(_jsp_topmenu) );
	out.write(");\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");
	out.print( HtmlUtil.escapeDq( pbxBean.getMessage( "jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES" , bean) ));
	out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", ");
	out.print( "pbx_note".equals(_jsp_topmenu) && (_jsp_t_tenant.length()==0) );
	out.write(");\r\n\t\t\t");
	if(pbxBean.enabledIVR()) { 
	out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
	out.print( HtmlUtil.escapeDq( pbxBean.getMessage(  "jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER" , bean) ));
	out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
	out.print( "pbx_ivr".equals(_jsp_topmenu) );
	out.write(");\r\n\t\t\t");
	}
	out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
	out.print( HtmlUtil.escapeDq( pbxBean.getMessage(  "jsp.pbxadmin.web.PbxOption.TITLE" , bean) ));
	out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
	out.print( "pbx_options".equals(_jsp_topmenu) );
	out.write(");\r\n\t");
	}
	out.write("\r\n\r\n");
	out.write("\r\n\t");
		} //end pbxBean.isMT()
	}
	// Admins get "sa" as the login kind and domain users get "domain". The SIP menu code in each
	// branch reads these attributes back. _jsp_sip_advanced is set only in this admin branch, so
	// in the domain branch SIP_ADVANCED reads null unless something earlier in the request set it.
	if( bean_m.isAdmin() ) {
	request.setAttribute("_jsp_sip_menu",_sip_menu );
	request.setAttribute("_jsp_sip_login","sa");
	request.setAttribute("_jsp_sip_pbx", (SipAdminBase.bPbx) ? "true" : "false" );
	request.setAttribute("_jsp_sip_advanced", String.valueOf(SipAdminBase.isAdvanced()) );
	out.write(" \r\n   ");
	out.write("\r\n");
	out.write("\r\n");
	out.write("\r\n");
	out.write("\r\n");
	out.write("\r\n");
	out.write("\r\n");
	out.write("\r\n");
    
    // Reads back the attributes just set. SIP_DOMAIN is null here because only the domain branch
    // stores _jsp_sip_domain.
    String SIP_MENU = (String)request.getAttribute("_jsp_sip_menu");
    String SIP_LOGIN = (String)request.getAttribute("_jsp_sip_login");
    String SIP_ADVANCED =  (String)request.getAttribute("_jsp_sip_advanced");
    String SIP_PBX = (String)request.getAttribute("_jsp_sip_pbx");
    String SIP_DOMAIN = (String)request.getAttribute("_jsp_sip_domain");
    com.galvetix.web.Bean bean = com.galvetix.web.Bean.getBean(request, response);
    // _jsp_pbx_bean is set only in the PBX menu code above. In SIP mode pbxBean is null, the three
    // flags stay false, and every category below is written.
    com.galvetix.sipadmin.PbxBean pbxBean = (com.galvetix.sipadmin.PbxBean)request.getAttribute("_jsp_pbx_bean");
    //show menu definition

    // PBX users who are not SA don't get the SIP server, system and maintenance menus
    boolean pbx_SipServer =false;
    boolean pbx_System =false;
    boolean pbx_Maintenance =false;

    // A PBX user who is not an SA, judged by the request bean, gets all three flags set. That
    // drops the SIP server category and both PBX system and maintenance categories.
    if( pbxBean!=null && pbxBean.isSA(bean)==false ){
    	pbx_SipServer =true;
    	pbx_System =true;
    	pbx_Maintenance =true;
    }

	// SIP_LOGIN is "sa" in this branch, so this part writes the server menus and the domain-login
	// part further down does not run.
	if( "domain".equals(SIP_LOGIN)==false ) {
		if (pbx_SipServer==false) { 
	out.write("\r\n\t\t\tvar itemsSipserver = [];\r\n\t\t\tvar mSipServer = {\r\n\t\t\t\tcategory_id : \"sipservermenu\",\r\n\t\t\t\ttitle : \"SIP SERVER\",\r\n\t\t\t\ttoggleable : false,\r\n\t\t\t\titems : itemsSipserver\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mSipServer );\r\n\t\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.RegisterdList\",  \"Registered Clients\", itemsSipserver, \"sipadmin.web.RegisterdList@sipservermenu\",  ");
	out.print( "sip_registered".equals(SIP_MENU) );
	out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  ");
	out.print( "sip_sessions".equals(SIP_MENU) );
	out.write(");\r\n\t\r\n\t\t\t");
			// The user authentication item appears only when isUseAuthDb() is true.
			if (SipAdminBase.isUseAuthDb()) { 
	out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList\",  \"User Authentication\", itemsSipserver, \"sipadmin.web.SvUsersList@sipservermenu\",  ");
	out.print( "sip_users".equals(SIP_MENU) );
	out.write(");\r\n\t\t\t");
	}
	out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DialPlan\",  \"Dial Plan\", itemsSipserver, \"sipadmin.web.DialPlan@sipservermenu\",  ");
	out.print( "sip_dialplan".equals(SIP_MENU) );
	out.write(");\r\n\t\t\t\t\t   \r\n\t\t\t");
	// Aliases are shown when not in PBX mode, or in PBX mode with the advanced flag. For example,
	// SIP_PBX "true" with SIP_ADVANCED "false" hides the item, and SIP_PBX "false" shows it
	// whatever the advanced flag says.
	if(("true".equals(SIP_PBX)==false)||("true".equals(SIP_ADVANCED))) { 
	out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.AliasList\",  \"Aliases\", itemsSipserver, \"sipadmin.web.AliasList@sipservermenu\",  ");
	out.print( "sip_alias".equals(SIP_MENU) );
	out.write(");\r\n\t\t\t");
	}
	out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionLogSelect\",  \"Logs\", itemsSipserver, \"sipadmin.web.SessionLogSelect@sipservermenu\",  ");
	out.print( "sip_log".equals(SIP_MENU) );
	out.write(");\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.PnDeviceList\",  \"Push Notification\",  itemsSipserver, \"sipadmin.web.PnDeviceList@sipservermenu\",  ");
	out.print( "sip_pn".equals(SIP_MENU) );
	out.write(" );\r\n\t\t\t");
	// The Domains item appears only outside PBX mode.
	if( "true".equals(SIP_PBX)==false) { 
	out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Domain\",  \"Domains\", itemsSipserver, \"sipadmin.web.Domain@sipservermenu\",  ");
	out.print( "sip_domain".equals(SIP_MENU) );
	out.write(" );\r\n\t\t\t");
	}
	out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Configuration\",  \"Configuration\", itemsSipserver, \"sipadmin.web.Configuration@sipservermenu\",  ");
	out.print( "sip_conf".equals(SIP_MENU) );
	out.write(");\r\n\t");
	}
	out.write("\r\n\t\t\r\n\t");
	// The PBX system category uses pbxadmin status and auto-sync beans and marks Block List
	// selected on the key "blocklist". The SIP variant below uses "sip_blocklist" instead. The
	// provisioning item in both depends on Provisioning.isEnable().
	if( "true".equals(SIP_PBX) ) { 
		if (pbx_System==false) { 
	out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxServerStatus\",  \"Status\", itemsSystemmenu, \"pbxadmin.web.PbxServerStatus@system\",  ");
	out.print( "status".equals(SIP_MENU) );
	out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
	out.print( "blocklist".equals(SIP_MENU) );
	out.write(");\r\n\t\t\t\t");
	if (com.galvetix.sipadmin.web.Provisioning.isEnable()) {
	out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
	out.print( "provisioning".equals(SIP_MENU) );
	out.write("); \r\n\t\t\t    ");
	}
	out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
	out.print( "openflow".equals(SIP_MENU) );
	out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxAutoSync\",  \"Redundancy\", itemsSystemmenu, \"pbxadmin.web.PbxAutoSync@system\",  ");
	out.print( "redundancy".equals(SIP_MENU) );
	out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
	out.print( "tools".equals(SIP_MENU) );
	out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
	out.print( "diagnostics".equals(SIP_MENU) );
	out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
	out.print( "sysadmin".equals(SIP_MENU) );
	out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
	out.print( "email".equals(SIP_MENU) );
	out.write(");\r\n\t\t\t\t\r\n\t\t");
	}//pbx_System
	out.write("\r\n\t\t");
	if (pbx_Maintenance==false) { 
	out.write("\t\t\t\t\t\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxInvoker\", \"Start/Shutdown\", itemsMaintemenu, \"pbxadmin.web.PbxInvoker@maintenance\", ");
	out.print( "start_shutdown".equals(SIP_MENU) );
	out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxManage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"pbxadmin.web.PbxManage&page=backup@maintenance\",  ");
	out.print( "software".equals(SIP_MENU) );
	// The Settings line is written after //, so the browser ignores it. The print below still
	// runs, and its true or false lands inside that JS comment.
	out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"pbxadmin.web.PbxSettings\",  \"Settings\", itemsMaintemenu, \"pbxadmin.web.PbxSettings@maintenance\",  ");
	out.print( "m_settings".equals(SIP_MENU) );
	out.write(" ); \r\n\t\t\t");
	}//pbx_Maintenance
	}else { 
	// In SIP mode the system and maintenance categories are always written together. The
	// maintenance category leaves `open` commented out, unlike the PBX variant, which sets open to
	// true.
	out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerStatus\",  \"Status\", itemsSystemmenu, \"sipadmin.web.ServerStatus@system\",  ");
	out.print( "status".equals(SIP_MENU) );
	out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
	out.print( "sip_blocklist".equals(SIP_MENU) );
	out.write(");\r\n\t\t\t\t");
	if (com.galvetix.sipadmin.web.Provisioning.isEnable()) {
	out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
	out.print( "provisioning".equals(SIP_MENU) );
	out.write("); \r\n\t\t\t    ");
	}
	out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
	out.print( "openflow".equals(SIP_MENU) );
	out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SipAutoSync\",  \"Redundancy\", itemsSystemmenu, \"sipadmin.web.SipAutoSync@system\",  ");
	out.print( "redundancy".equals(SIP_MENU) );
	out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
	out.print( "tools".equals(SIP_MENU) );
	out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
	out.print( "diagnostics".equals(SIP_MENU) );
	out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
	out.print( "sysadmin".equals(SIP_MENU) );
	out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
	out.print( "email".equals(SIP_MENU) );
	out.write(");\r\n\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\t//open : false,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerInvoker\",  \"Start/Shutdown\", itemsMaintemenu, \"sipadmin.web.ServerInvoker@maintenance\",  ");
	out.print( "start_shutdown".equals(SIP_MENU) );
	out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Manage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"sipadmin.web.Manage&page=backup@maintenance\",  ");
	out.print( "software".equals(SIP_MENU) );
	out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"sipadmin.web.SipSettings\",  \"Settings\", itemsMaintemenu, \"sipadmin.web.SipSettings@maintenance\",  ");
	out.print( "m_settings".equals(SIP_MENU) );
	out.write(" );\r\n\t\t");
	} 
   	}else{ 
	//Login in domain
    String prDomain = null; 
    // In a domain login the request bean is cast to SipAdminBase for its process domain. When the
    // domain is null, no parameter is added.
    com.galvetix.sipadmin.SipAdminBase sipadmin = (com.galvetix.sipadmin.SipAdminBase)bean; 
    if( sipadmin!=null ){ 
    	prDomain = sipadmin.getProcessDomain();
    } 
	// When present, the domain is URL-encoded as UTF-8 and appended to the link, for example
	// sipadmin.web.SvUsersList&_prdomain=<encoded>. The menu_id keeps the bare bean name, so which
	// item is selected does not depend on the domain.
	String prDomainVar = (prDomain==null )?"" : "&_prdomain=" + com.galvetix.util.NetUtil.encodeURLParam(prDomain, "UTF-8"); 
	out.write("\r\n\t\tvar itemsDomain = [];\r\n\t\tvar mDomain = {\r\n\t\t\tcategory_id : \"domainmenu\",\r\n\t\t\ttitle : \"Domain\",\r\n\t\t\t//\"toggleable\" : true,\r\n\t\t\t\"items\" : itemsDomain\r\n\t\t}\r\n\t\t_SIDEMENU_CATEGORIES.push( mDomain );\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList");
	out.print( prDomainVar );
	out.write("\",  \"User Authentication\", itemsDomain, \"sipadmin.web.SvUsersList@domainmenu\",  ");
	out.print( "sip_users".equals(SIP_MENU) );
	out.write(");\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.DomainEdit");
	out.print( prDomainVar );
	out.write("\",  \"Domains\", itemsDomain, \"sipadmin.web.DomainEdit@domainmenu\",  ");
	out.print( "sip_domain".equals(SIP_MENU) );
	out.write(");\r\n\t\t");
	if (com.galvetix.sipadmin.web.Provisioning.isEnable()) {
	out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsDomain, \"sipadmin.web.ProvisioningDevices@domainmenu\", ");
	out.print( "provisioning".equals(SIP_MENU) );
	out.write("); \r\n\t\t");
	}
	out.write("\r\n\t\t");
 } //### Domain Login 
	out.write("\r\n");
	out.write("\r\n");
 } else {
	// Domain users get "domain" as the login kind plus their login domain. The menu code that
	// follows then writes only its domain-login part.
	request.setAttribute("_jsp_sip_menu",_sip_menu );
	request.setAttribute("_jsp_sip_login","domain");
	request.setAttribute("_jsp_sip_pbx", (SipAdminBase.bPbx) ? "true" : "false" );
	request.setAttribute("_jsp_sip_domain", bean_m.getLoginDomain() );
	out.write("\t\t\t   \r\n   ");
	out.write("\r\n");
	out.write("\r\n");
	out.write("\r\n");
	out.write("\r\n");
	out.write("\r\n");
	out.write("\r\n");
	out.write("\r\n");
    
    String SIP_MENU = (String)request.getAttribute("_jsp_sip_menu");
    String SIP_LOGIN = (String)request.getAttribute("_jsp_sip_login");
    // The advanced attribute is not set in this branch. The alias check it feeds sits in the part
    // that "domain".equals(SIP_LOGIN) skips.
    String SIP_ADVANCED =  (String)request.getAttribute("_jsp_sip_advanced");
    String SIP_PBX = (String)request.getAttribute("_jsp_sip_pbx");
    String SIP_DOMAIN = (String)request.getAttribute("_jsp_sip_domain");
    com.galvetix.web.Bean bean = com.galvetix.web.Bean.getBean(request, response);
    com.galvetix.sipadmin.PbxBean pbxBean = (com.galvetix.sipadmin.PbxBean)request.getAttribute("_jsp_pbx_bean");
    //show menu definition

    // PBX users who are not SA don't get the SIP server, system and maintenance menus
    boolean pbx_SipServer =false;
    boolean pbx_System =false;
    boolean pbx_Maintenance =false;

    if( pbxBean!=null && pbxBean.isSA(bean)==false ){
    	pbx_SipServer =true;
    	pbx_System =true;
    	pbx_Maintenance =true;
    }

	// SIP_LOGIN is "domain" here, so the server, system and maintenance part is skipped and only
	// the domain menu further down writes output.
	if( "domain".equals(SIP_LOGIN)==false ) {
		if (pbx_SipServer==false) { 
	out.write("\r\n\t\t\tvar itemsSipserver = [];\r\n\t\t\tvar mSipServer = {\r\n\t\t\t\tcategory_id : \"sipservermenu\",\r\n\t\t\t\ttitle : \"SIP SERVER\",\r\n\t\t\t\ttoggleable : false,\r\n\t\t\t\titems : itemsSipserver\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mSipServer );\r\n\t\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.RegisterdList\",  \"Registered Clients\", itemsSipserver, \"sipadmin.web.RegisterdList@sipservermenu\",  ");
	out.print( "sip_registered".equals(SIP_MENU) );
	out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  ");
	out.print( "sip_sessions".equals(SIP_MENU) );
	out.write(");\r\n\t\r\n\t\t\t");
			if (SipAdminBase.isUseAuthDb()) { 
	out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList\",  \"User Authentication\", itemsSipserver, \"sipadmin.web.SvUsersList@sipservermenu\",  ");
	out.print( "sip_users".equals(SIP_MENU) );
	out.write(");\r\n\t\t\t");
	}
	out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DialPlan\",  \"Dial Plan\", itemsSipserver, \"sipadmin.web.DialPlan@sipservermenu\",  ");
	out.print( "sip_dialplan".equals(SIP_MENU) );
	out.write(");\r\n\t\t\t\t\t   \r\n\t\t\t");
	if(("true".equals(SIP_PBX)==false)||("true".equals(SIP_ADVANCED))) { 
	out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.AliasList\",  \"Aliases\", itemsSipserver, \"sipadmin.web.AliasList@sipservermenu\",  ");
	out.print( "sip_alias".equals(SIP_MENU) );
	out.write(");\r\n\t\t\t");
	}
	out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionLogSelect\",  \"Logs\", itemsSipserver, \"sipadmin.web.SessionLogSelect@sipservermenu\",  ");
	out.print( "sip_log".equals(SIP_MENU) );
	out.write(");\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.PnDeviceList\",  \"Push Notification\",  itemsSipserver, \"sipadmin.web.PnDeviceList@sipservermenu\",  ");
	out.print( "sip_pn".equals(SIP_MENU) );
	out.write(" );\r\n\t\t\t");
	if( "true".equals(SIP_PBX)==false) { 
	out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Domain\",  \"Domains\", itemsSipserver, \"sipadmin.web.Domain@sipservermenu\",  ");
	out.print( "sip_domain".equals(SIP_MENU) );
	out.write(" );\r\n\t\t\t");
	}
	out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Configuration\",  \"Configuration\", itemsSipserver, \"sipadmin.web.Configuration@sipservermenu\",  ");
	out.print( "sip_conf".equals(SIP_MENU) );
	out.write(");\r\n\t");
	}
	out.write("\r\n\t\t\r\n\t");
	if( "true".equals(SIP_PBX) ) { 
		if (pbx_System==false) { 
	out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxServerStatus\",  \"Status\", itemsSystemmenu, \"pbxadmin.web.PbxServerStatus@system\",  ");
	out.print( "status".equals(SIP_MENU) );
	out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
	out.print( "blocklist".equals(SIP_MENU) );
	out.write(");\r\n\t\t\t\t");
	if (com.galvetix.sipadmin.web.Provisioning.isEnable()) {
	out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
	out.print( "provisioning".equals(SIP_MENU) );
	out.write("); \r\n\t\t\t    ");
	}
	out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
	out.print( "openflow".equals(SIP_MENU) );
	out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxAutoSync\",  \"Redundancy\", itemsSystemmenu, \"pbxadmin.web.PbxAutoSync@system\",  ");
	out.print( "redundancy".equals(SIP_MENU) );
	out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
	out.print( "tools".equals(SIP_MENU) );
	out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
	out.print( "diagnostics".equals(SIP_MENU) );
	out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
	out.print( "sysadmin".equals(SIP_MENU) );
	out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
	out.print( "email".equals(SIP_MENU) );
	out.write(");\r\n\t\t\t\t\r\n\t\t");
	}//pbx_System
	out.write("\r\n\t\t");
	if (pbx_Maintenance==false) { 
	out.write("\t\t\t\t\t\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxInvoker\", \"Start/Shutdown\", itemsMaintemenu, \"pbxadmin.web.PbxInvoker@maintenance\", ");
	out.print( "start_shutdown".equals(SIP_MENU) );
	out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxManage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"pbxadmin.web.PbxManage&page=backup@maintenance\",  ");
	out.print( "software".equals(SIP_MENU) );
	out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"pbxadmin.web.PbxSettings\",  \"Settings\", itemsMaintemenu, \"pbxadmin.web.PbxSettings@maintenance\",  ");
	out.print( "m_settings".equals(SIP_MENU) );
	out.write(" ); \r\n\t\t\t");
	}//pbx_Maintenance
	}else { 
	out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerStatus\",  \"Status\", itemsSystemmenu, \"sipadmin.web.ServerStatus@system\",  ");
	out.print( "status".equals(SIP_MENU) );
	out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
	out.print( "sip_blocklist".equals(SIP_MENU) );
	out.write(");\r\n\t\t\t\t");
	if (com.galvetix.sipadmin.web.Provisioning.isEnable()) {
	out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
	out.print( "provisioning".equals(SIP_MENU) );
	out.write("); \r\n\t\t\t    ");
	}
	out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
	out.print( "openflow".equals(SIP_MENU) );
	out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SipAutoSync\",  \"Redundancy\", itemsSystemmenu, \"sipadmin.web.SipAutoSync@system\",  ");
	out.print( "redundancy".equals(SIP_MENU) );
	out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
	out.print( "tools".equals(SIP_MENU) );
	out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
	out.print( "diagnostics".equals(SIP_MENU) );
	out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
	out.print( "sysadmin".equals(SIP_MENU) );
	out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
	out.print( "email".equals(SIP_MENU) );
	out.write(");\r\n\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\t//open : false,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerInvoker\",  \"Start/Shutdown\", itemsMaintemenu, \"sipadmin.web.ServerInvoker@maintenance\",  ");
	out.print( "start_shutdown".equals(SIP_MENU) );
	out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Manage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"sipadmin.web.Manage&page=backup@maintenance\",  ");
	out.print( "software".equals(SIP_MENU) );
	out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"sipadmin.web.SipSettings\",  \"Settings\", itemsMaintemenu, \"sipadmin.web.SipSettings@maintenance\",  ");
	out.print( "m_settings".equals(SIP_MENU) );
	out.write(" );\r\n\t\t");
	} 
   	}else{ 
	//Login in domain
    String prDomain = null; 
    com.galvetix.sipadmin.SipAdminBase sipadmin = (com.galvetix.sipadmin.SipAdminBase)bean; 
    if( sipadmin!=null ){ 
    	prDomain = sipadmin.getProcessDomain();
    } 
	// The process domain is encoded the same way as in the admin-branch copy, and an empty string
	// is used when it is null.
	String prDomainVar = (prDomain==null )?"" : "&_prdomain=" + com.galvetix.util.NetUtil.encodeURLParam(prDomain, "UTF-8"); 
	out.write("\r\n\t\tvar itemsDomain = [];\r\n\t\tvar mDomain = {\r\n\t\t\tcategory_id : \"domainmenu\",\r\n\t\t\ttitle : \"Domain\",\r\n\t\t\t//\"toggleable\" : true,\r\n\t\t\t\"items\" : itemsDomain\r\n\t\t}\r\n\t\t_SIDEMENU_CATEGORIES.push( mDomain );\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList");
	out.print( prDomainVar );
	out.write("\",  \"User Authentication\", itemsDomain, \"sipadmin.web.SvUsersList@domainmenu\",  ");
	out.print( "sip_users".equals(SIP_MENU) );
	out.write(");\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.DomainEdit");
	out.print( prDomainVar );
	out.write("\",  \"Domains\", itemsDomain, \"sipadmin.web.DomainEdit@domainmenu\",  ");
	out.print( "sip_domain".equals(SIP_MENU) );
	out.write(");\r\n\t\t");
	if (com.galvetix.sipadmin.web.Provisioning.isEnable()) {
	out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsDomain, \"sipadmin.web.ProvisioningDevices@domainmenu\", ");
	out.print( "provisioning".equals(SIP_MENU) );
	out.write("); \r\n\t\t");
	}
	out.write("\r\n\t\t");
 } //### Domain Login 
	out.write("\r\n");
	out.write("\r\n   ");
 }
	out.write("\r\n\r\n//-->\r\n");
	out.write("</script>\r\n");
	out.write("\r\n\r\n");
	// json_settings and json_values are printed unescaped as JS expressions. They therefore have
	// to hold valid JS or JSON text, because an empty value would give "var tag_settings = ;" and
	// break the whole script block.
	out.write("<script type=\"text/javascript\">\r\nvar tag_settings = ");
	out.print(bean_p.json_settings );
	out.write(";\r\nvar tag_values = ");
	out.print(bean_p.json_values );
	// Every action goes through _submitForm. It sets the hidden operation field, then submitForm
	// hands the form to _CONTENT_PAGE. Delete asks for confirmation first. Copy suggests the id
	// without a leading underscore, for example "_base" suggests "base", and stops on cancel,
	// empty input or the same name. Edit switches bean to ProvisioningModelEdit and sends an empty
	// operation. Create stops when the text box is empty.
	out.write(";\r\n\r\nfunction _submitForm(operation)\r\n{\r\n\tdocument.form.operation.value = operation;\r\n\tsubmitForm( document.form );\r\n}\r\n\r\nfunction onClickDelete(id)\r\n{\r\n\tif(!confirm('Are you sure you want to delete model: \\'' + id + '\\'?')){\r\n\t\treturn;\r\n\t}\r\n\r\n\tdocument.form.id.value = id;\r\n\t_submitForm('delete');\r\n}\r\n\r\nfunction onClickCopy(id)\r\n{\r\n\tvar id_copy = prompt('Enter a new model name', '_' == id.charAt(0) ? id.slice(1) : id);\r\n\tif(!id_copy || id_copy == id){\r\n\t\treturn;\r\n\t}\r\n\r\n\tdocument.form.id.value = id;\r\n\tdocument.form.id_copy.value = id_copy;\r\n\r\n\t_submitForm('copy');\r\n}\r\n\r\nfunction onClickEdit(id)\r\n{\r\n\tdocument.form.id.value = id;\r\n\tdocument.form.bean.value = \"sipadmin.web.ProvisioningModelEdit\";\r\n\t_submitForm('');\r\n}\r\n\r\nfunction onClickTagSetting(scope)\r\n{\r\n\tdocument.form.bean.value = \"sipadmin.web.ProvisioningTagSettings\";\r\n\t_submitForm('');\r\n}\r\n\r\nfunction onClickCreate()\r\n{\r\n\tvar value = document.form.create.value;\r\n\tif(!value){\r\n\t\treturn;\r\n\t}\r\n\r\n\t_submitForm('create');\r\n}\r\n\r\naddOnBeforeDisplay(\r\n\tfunction( DojoDeferred ){\r\n");
	// The TagEdit callback returns a deferred that resolves only after the editor is built into
	// #itemlist. The body is therefore not shown before the editor exists, and a failure to load
	// pv/TagEdit leaves it hidden.
	out.write("\t\tvar defe = new DojoDeferred();\r\n\r\n\t\trequire([\"pv/TagEdit\"],\r\n\t\t\tfunction( TagEdit ){\r\n\t\t\t\tnew TagEdit('itemlist', tag_settings, tag_values, 'tag');\r\n\t\t\t\tdefe.resolve();\r\n\t\t\t}\r\n\t\t);\r\n\r\n\t\treturn defe;\r\n\t}\r\n);\r\n\r\n");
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
	// getMenu(1) picks the tab set below. getMenu(2) names the active tab and is passed to
	// setTabMenu at the end.
	com.galvetix.sipadmin.SipAdminBase b = (com.galvetix.sipadmin.SipAdminBase) com.galvetix.web.Bean.getBean(request, response);
	final String menu = b.getMenu(1);
	final String tabmenu = b.getMenu(2); 
	out.write("\r\n");
	// tabMenuData defaults to an empty array. Any menu key without a branch below, and
	// sip_registered without manual registration, hands the frame an empty tab list.
	out.write("<script type=\"text/javascript\">\r\n\tvar tabMenuData = [];\r\n");
	out.write("</script>\r\n");
	if("status".equals(menu)){
		if( !SipAdminBase.bPbx){ // SIP
	out.write("\r\n\t");
	out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"SIP Server\",id:\"serverstatus\",bean:\"sipadmin.web.ServerStatus\"},\r\n        \t{name:\"System\",id:\"system_status\",bean:\"sipadmin.web.SystemStatus\"}\r\n\t\t]];\r\n\t");
	out.write("</script>\r\n");

		}else{ // PBX
	out.write("\r\n\t");
	out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n            \t{name:\"PBX\",id:\"pbx_status\",bean:\"pbxadmin.web.PbxServerStatus\"},\r\n            \t{name:\"Media Server\",id:\"ms_status\",bean:\"pbxadmin.web.PbxServerStatus&page=ms\"},\r\n            \t{name:\"SIP Server\",id:\"serverstatus\",bean:\"sipadmin.web.ServerStatus\"},\r\n            \t{name:\"System\",id:\"system_status\",bean:\"sipadmin.web.SystemStatus\"}\r\n\t\t]];\r\n\t");
	out.write("</script>\r\n");

		}
	}else if("sip_registered".equals(menu)){
		// The Manual Register tab appears only when the current user config has
		// sipadmin.reg.manual equal to exactly "true". When there are no config properties, the
		// tab list stays empty.
		java.util.Properties prop = com.galvetix.sipadmin.SipAdminBase.getCurrentUserConfigProperties();
        String manualRegistReceive = null;
        if (prop != null) {
            manualRegistReceive = prop.getProperty("sipadmin.reg.manual");
        }
        if ("true".equals(manualRegistReceive)) { 
	out.write("\r\n\t");
	out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Registered Clients\",id:\"list\",bean:\"sipadmin.web.RegisterdList\"},\r\n\t\t\t{name:\"Manual Register\",id:\"new\",bean:\"sipadmin.web.RegisterNew\"}\r\n\t\t]];\r\n\t");
	out.write("</script>\r\n");
	 } 
	}else if("sip_dialplan".equals(menu)){ 
	out.write("\r\n\t");
	out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Rules\",id:\"dialplan\",bean:\"sipadmin.web.DialPlan\"},\r\n\t\t\t{name:\"Preliminary\",id:\"pre_dialplan\",bean:\"sipadmin.web.DialPlan&type=1\"},\r\n\t\t\t{name:\"History\",id:\"dialplan_history\",bean:\"sipadmin.web.DialPlanHistory\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.DialPlanImport\"}\r\n\t\t]];\r\n\t");
	out.write("</script>\r\n\r\n");
	}else if("sip_alias".equals(menu)){ 
	out.write("\r\n\t");
	out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Aliases\",id:\"alias\",bean:\"sipadmin.web.AliasList\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.AliasImport\"}\r\n\t\t]];\r\n\t");
	out.write("</script>\r\n");
	}else if("sip_users".equals(menu)){ 
	out.write("\r\n\t");
	out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"User Authentication\",id:\"users\",bean:\"sipadmin.web.SvUsersList\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.SvUsersImport\"}\r\n\t\t]];\r\n\t");
	out.write("</script>\r\n");
	}else if("sip_conf".equals(menu)){ 
	out.write("\r\n\t");
	out.write("<script type=\"text/javascript\">\r\n\t\t");
	// itemcnt stays 1 until the first tab is written, so later tabs get a leading comma
	int itemcnt = 1;
	// With getConfCount() = 3 and advanced enabled, this writes conf0, then ,conf1, then ,conf2,
	// then ,Advanced. With a count of 0 and advanced enabled, Advanced is written with no leading
	// comma. With a count of 0 and no advanced, the inner array is empty. The count is re-read on
	// every loop test.
	int i=0;
	out.write("\r\n\t\tvar tabMenuData = [[\r\n\t\t\t");
	while( i<com.galvetix.sipadmin.web.Configuration.getConfCount() ){
		if(itemcnt == 1){
			itemcnt = 0;
		}else{
			out.print(",");
		}
	out.write("\r\n\t\t\t\t{name:\"");
	out.print( com.galvetix.sipadmin.web.Configuration.ptitle[i] );
	out.write("\",id:\"");
	out.print( "conf" + i );
	out.write("\",bean:\"sipadmin.web.Configuration&submenu=");
	out.print( i );
	out.write("\"}\r\n\t\t\t");
	 i++;
	}
	out.write("\r\n\t\t\t");
	 if(com.galvetix.sipadmin.SipAdminBase.isEnabledAdvanced()){
			if(itemcnt == 1){
				itemcnt = 0;
			}else{
				out.print(",");
			} 
	out.write("\r\n\t\t\t\t{name:\"Advanced\",id:\"conf_ex\",bean:\"sipadmin.web.ExConfig\"}\r\n\t\t\t");
	 }
	out.write("\r\n\t\t]];\r\n\t");
	out.write("</script>\r\n\r\n");
	}else if("redundancy".equals(menu)){ 
	out.write("\r\n\t");
	out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t");
	// Only the Auto Sync tab depends on the mode, using the pbxadmin bean in PBX mode and the
	// sipadmin bean otherwise. The Mirroring and Heartbeat tabs are the same in both modes.
	if(com.galvetix.sipadmin.SipAdminBase.bPbx ){
	out.write("\r\n\t\t\t\t{name:\"Auto Sync\",id:\"autosync\",bean:\"pbxadmin.web.PbxAutoSync\"},\r\n\t\t\t");
	} else {
	out.write("\r\n\t\t\t\t{name:\"Auto Sync\",id:\"sip_autosync\",bean:\"sipadmin.web.SipAutoSync\"},\r\n\t\t\t");
	}
	out.write("\r\n\t\t\t{name:\"Mirroring\",id:\"sip_mirroring\",bean:\"sipadmin.web.Redundancy\"},\r\n\t\t\t{name:\"Heartbeat\",id:\"sip_heartbeat\",bean:\"sipadmin.web.Heartbeat\"}\r\n\t\t]];\r\n\t");
 
	out.write("</script>\r\n\t");
 //redundancy 
	}else if("sip_log".equals(menu)){ 
	out.write("\r\n\t");
	out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Session logs\",id:\"sip_sessionlogselect\",bean:\"sipadmin.web.SessionLogSelect\"},\r\n\t\t\t{name:\"Error logs\",id:\"sip_errorlogselect\",bean:\"sipadmin.web.ErrorLogSelect\"},\r\n\t\t\t{name:\"Blocked logs\",id:\"sip_blockedlogselect\",bean:\"sipadmin.web.BlockedLogSelect\"},\r\n\t\t\t{name:\"Push Notification logs\",id:\"sip_pnlogselect\",bean:\"sipadmin.web.PnLogSelect\"}\r\n\t\t]];\r\n\t");
	out.write("</script>\r\n\r\n");
	}else if("sip_blocklist".equals(menu)){ 
	out.write("\r\n\t");
	out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Blocked IP Address\",id:\"sip_blocklistIpaddress\",bean:\"sipadmin.web.BlocklistIpaddress\"},\r\n\t\t\t{name:\"Blocked User Name\",id:\"sip_blocklistUsername\",bean:\"sipadmin.web.BlocklistUsername\"},\r\n\t\t\t{name:\"Filtering Policy\",id:\"sip_blocklistFilteringpolicyList\",bean:\"sipadmin.web.BlocklistFilteringpolicyList\"},\r\n\t\t\t{name:\"Settings\",id:\"sip_blocklistsettings\",bean:\"sipadmin.web.BlocklistSettings\"}\r\n\t\t]];\r\n\t");
	out.write("</script>\r\n");
	}else if("provisioning".equals(menu)){ 
	out.write("\r\n\t");
	out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Devices\",id:\"devices\",bean:\"sipadmin.web.ProvisioningDevices\"},\r\n\t\t\t{name:\"Import/Export\",id:\"csv\",bean:\"sipadmin.web.ProvisioningCsv\"},\r\n\t\t\t{name:\"Model\",id:\"model\",bean:\"sipadmin.web.ProvisioningModel\"},\r\n\t\t\t{name:\"Log\",id:\"log\",bean:\"sipadmin.web.ProvisioningLog\"},\r\n\t\t\t{name:\"Pending\",id:\"pending\",bean:\"sipadmin.web.ProvisioningPending\"},\r\n\t\t\t{name:\"Start/Stop\",id:\"startstop\",bean:\"sipadmin.web.ProvisioningStartStop\"},\r\n\t\t\t{name:\"Test\",id:\"test\",bean:\"sipadmin.web.ProvisioningTest\"}\r\n\t\t]];\r\n\t");
	out.write("</script>\r\n");
	}else if("sip_pn".equals(menu)){ 
	out.write("\r\n\t");
	out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t{name:\"Devices\",id:\"sip_pndevice\",bean:\"sipadmin.web.PnDeviceList\"},\r\n\t\t\t{name:\"Application\",id:\"sip_application\",bean:\"sipadmin.web.PnApplicationList\"},\r\n\t\t\t{name:\"Settings\",id:\"sip_settings\",bean:\"sipadmin.web.PnSettings\"}\r\n\t\t]];\r\n\t");
	out.write("</script>\r\n");
	}else if("email".equals(menu)){ 
	out.write("\r\n\t");
	out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t{name:\"Email History\",id:\"email_history\",bean:\"sipadmin.web.EmailHistory\"},\r\n\t\t\t{name:\"Send\",id:\"email_send\",bean:\"sipadmin.web.EmailSend\"},\r\n\t\t\t{name:\"Settings\",id:\"email_settings\",bean:\"sipadmin.web.EmailSettings\"}\r\n\t\t]];\r\n\t");
	out.write("</script>\r\n");
	}else if("openflow".equals(menu)){ 
	out.write("\r\n");
	out.write("<script type=\"text/javascript\">\r\n\ttabMenuData = [[\r\n       \t\t{name:\"OpenFlow Settings\",id:\"openflow_settings\",bean:\"sipadmin.web.OpenFlowSettings\"},\r\n       \t\t{name:\"OpenFlow Diagnostics\",id:\"openflow_tools\",bean:\"sipadmin.web.OpenFlowTools\"}\r\n\t]];\r\n");
	out.write("</script>\r\n");
	}else if("software".equals(menu)){ 
	// In PBX mode, Back Up and Restore are always present, so every optional tab after them starts
	// with a comma. Report is added for multi-tenant systems, Software Update unless
	// isPbxMultiPbx(), and Activate License unless isSaxaSmall().
	if( com.galvetix.sipadmin.SipAdminBase.bPbx ){
	out.write("\r\n\t\t\t");
	out.write("<script type=\"text/javascript\">\r\n\t\t\t\ttabMenuData = [[\r\n\t\t\t\t\t{name:\"Back Up\",id:\"pbx_backup\",bean:\"pbxadmin.web.PbxManage&page=backup\"},\r\n\t\t\t\t\t{name:\"Restore\",id:\"pbx_restore\",bean:\"pbxadmin.web.PbxManage&page=restore\"}\r\n\t\t\t\t\t");
	
	if( SipAdminBase.pbxBean.isMT() ){
	
	out.write("\r\n\t\t\t\t\t\t,{name:\"Report\",id:\"pbx_report\",bean:\"pbxadmin.web.PbxTenantReport\"}\r\n\t\t\t\t\t");
	
	}
	
	out.write("\r\n\t\t\t\t\t");
	
	if( com.galvetix.sipadmin.SipAdminBase.pbxBean.isPbxMultiPbx()==false ){
	
	out.write("\r\n\t\t\t\t\t\t,{name:\"Software Update\",id:\"pbx_update\",bean:\"pbxadmin.web.PbxUpdate\"}\r\n\t\t\t\t\t");
	
	}
	
	out.write("\r\n\t\t\t\t\t");
	
	if( com.galvetix.sipadmin.SipAdminBase.pbxBean.isSaxaSmall()==false){ 
	
	out.write("\r\n\t\t\t\t\t\t,{name:\"Activate License\",id:\"pbx_reactivate\",bean:\"pbxadmin.web.PbxReactivate\"}\r\n\t\t\t\t\t");
	
	}
	
	out.write("\r\n\t\t\t\t\t");
	
	final java.util.Properties prop = com.galvetix.sipadmin.SipAdminBase.pbxBean.getPbxProp();
	// Remote Support needs a remote.support value of at least three characters. For example, "ab"
	// has length 2 and adds no tab, while a missing property defaults to "" and adds none either.
	final String remotesupport = prop.getProperty("remote.support","");
	if( remotesupport.length()>=3){
	
	out.write("\r\n\t\t\t\t\t\t,{name:\"Remote Support\",id:\"pbx_support\",bean:\"pbxadmin.web.PbxSupport\"}\r\n\t\t\t\t\t");
	
	}
	
	out.write("\r\n\t\t\t\t]];\r\n\t\t\t");
	out.write("</script>\r\n\t\t");
	
	}else{
	
	out.write("\r\n\t\t");
	out.write("<script type=\"text/javascript\">\r\n\t\t\ttabMenuData = [[\r\n\t\t\t\t{name:\"Back up\",id:\"sip_backup\",bean:\"sipadmin.web.Manage&page=backup\"},\r\n\t\t\t\t{name:\"Restore\",id:\"sip_restore\",bean:\"sipadmin.web.Manage&page=restore\"},\r\n\t\t\t\t{name:\"Update Software\",id:\"update\",bean:\"sipadmin.web.Update\"},\r\n\t\t\t\t{name:\"Activate License\",id:\"sip_reactivate\",bean:\"sipadmin.web.Reactivate\"}\r\n\t\t\t\t");
	  
		// The SIP user config may be null, and remotesupport then stays null, so the check below
		// tests for null before length.
		final java.util.Properties prop = com.galvetix.sipadmin.SipAdminBase.getCurrentUserConfigProperties();
        String remotesupport = null;
        if (prop != null) {
            remotesupport = prop.getProperty("remote.support","");
        }
		if( remotesupport!=null && remotesupport.length()>=3){
	
	out.write("\r\n\t\t\t\t\t,{name:\"Remote Support\",id:\"sip_support\",bean:\"sipadmin.web.Support\"}\r\n\t\t\t\t");

		}
	
	out.write("\r\n\t\t\t]];\r\n\t\t");
	out.write("</script>\r\n\t");
	
	}
	
}
	out.write("\r\n");
	// The page expects to be loaded in a frame whose parent defines _FRAME_PAGE. setTabMenu gets
	// the tab data built above and the active tab name from getMenu(2).
	out.write("<script type=\"text/javascript\">\r\nwindow.parent._FRAME_PAGE.getAdminFrame().setTabMenu( tabMenuData, \"");
	out.print(tabmenu);
	out.write("\" );\r\n\r\nfunction initPage(){\r\n\r\n}\r\n\r\n");
	out.write("</script>\r\n");
	out.write("\r\n");
	out.write("<h1 class=\"title section_indent_l\" >Model");
	out.write("</h1>\r\n");
	out.write("<div class=\"section_separator_l\">");
	out.write("</div>\r\n");
	out.write("<div class=\"section_indent_l\">\r\n");
	// The message box appears only when message is non-empty, and its text is HTML-escaped before
	// output.
	if(0 < bean_p.message.length()) {
		out.println("<div class=\"message\">" + com.galvetix.util.HtmlUtil.escape(bean_p.message) + "</div>");
	}
	out.write("\r\n\t\t\t\t");
	out.write("<div class=\"form\">\r\n\t\t\t\t\t");
	// onsubmit returns false, so pressing Enter never posts the form natively. Every post goes
	// through _submitForm with the hidden fields below, which the JS handlers fill in.
	out.write("<form name=\"form\" method=\"post\" action=\"gate\" onsubmit=\"return false\">\r\n\r\n\r\n");
	out.write("<input type=\"hidden\" name=\"bean\" value=\"sipadmin.web.ProvisioningModel\" />\r\n");
	out.write("<input type=\"hidden\" name=\"operation\" value=\"\" />\r\n");
	out.write("<input type=\"hidden\" name=\"id\" value=\"\" />\r\n");
	out.write("<input type=\"hidden\" name=\"scope\" value=\"");
	out.print(bean_p.scope);
	out.write("\" />\r\n");
	out.write("<input type=\"hidden\" name=\"id_copy\" value=\"\" />\r\n\r\n");
	// onClickCreate reads this field as document.form.create.value, so the field's name has to
	// stay "create".
	out.write("<input data-dojo-type=\"dijit/form/TextBox\" type=\"text\" name=\"create\" />\r\n");
	out.write("<button data-dojo-type=\"dijit/form/Button\" type=\"button\" class=\"button_s\" onclick=\"onClickCreate();\">New Model");
	out.write("</button>\r\n\r\n");
	out.write("<div class=\"space_a\">");
	out.write("</div>\r\n\r\n");
	out.write("<table class=\"t_list\">\r\n\t");
	out.write("<thead>\r\n\t\t");
	out.write("<tr>\r\n\t\t\t");
	out.write("<th>Model");
	out.write("</th>\r\n\t\t\t");
	out.write("<th>Templates");
	out.write("</th>\r\n\t\t\t");
	out.write("<th>Firmwares");
	out.write("</th>\r\n\t\t\t");
	out.write("<th>Description");
	out.write("</th>\r\n\t\t\t");
	out.write("<th>&nbsp;");
	out.write("</th>\r\n\t\t");
	out.write("</tr>\r\n\t");
	out.write("</thead>\r\n\t");
	out.write("<tbody>\r\n");
	// Rows are collected in one String and printed at once after the loop. Each item is a map that
	// must have a non-null "disabled" value and an "id" that casts to String. A missing templates,
	// firmwares or description value shows as the text "null" through String.valueOf.
	String html = "";
	for (int i = 0; i < bean_p.items.length; i++) {
		String rowClass = bean_p.items[i].get("disabled").equals("true") ? " class=\"disabled\"" : "";
		String id = (String)bean_p.items[i].get("id");
		html += "<tr>";
		html += "<td" + rowClass + ">" + "<a href=\"javascript:void(0);\" onclick=\"onClickEdit('" + toJsStringContent(bean_p.items[i].get("id")) + "');\">" + HtmlUtil.escape(String.valueOf(bean_p.items[i].get("id"))) + "</a></td>";
		html += "<td align=\"right\"" + rowClass + ">" + HtmlUtil.escape(String.valueOf(bean_p.items[i].get("templates"))) + "</td>";
		html += "<td align=\"right\"" + rowClass + ">" + HtmlUtil.escape(String.valueOf(bean_p.items[i].get("firmwares"))) + "</td>";
		html += "<td" + rowClass + ">" + HtmlUtil.escape(String.valueOf(bean_p.items[i].get("description"))) + "</td>";
		html += "<td" + rowClass + " style=\"padding: 3px; white-space: nowrap;\">";
		// Every row gets a copy icon. For example, an item with id "_default" and disabled "false"
		// shows only the copy icon with no class on its cells, while "phoneA" with disabled "true"
		// shows copy and delete, with class="disabled" on each cell.
		html += "<a href=\"#\" onclick=\"onClickCopy('" + toJsStringContent(bean_p.items[i].get("id")) + "');\"><img border=\"0\" src=\"common/images/icn_copy_16x16.png\"></a>&nbsp;";
		// models whose id starts with "_" can't be deleted
		if(!id.startsWith("_")) html += "<a href=\"#\" onclick=\"onClickDelete('" + toJsStringContent(bean_p.items[i].get("id")) + "');\"><img border=\"0\" src=\"common/images/icn_delete_16x16.png\"></a>";
		html += "</td>";
		html += "</tr>";
	}
	out.println(html);
	out.write("\r\n\t");
	out.write("</tbody>\r\n");
	out.write("</table>\r\n\r\n");
	out.write("<div class=\"space_a\">");
	out.write("</div>\r\n");
	out.write("<div class=\"space_a\">");
	out.write("</div>\r\n\r\n");
	out.write("<table>");
	out.write("<tbody>\r\n\t");
	out.write("<tr>\r\n\t\t");
	out.write("<td>\r\n\t\t\t");
	out.write("<h3>Global Settings");
	out.write("</h3>\r\n\t\t");
	out.write("</td>\r\n\t\t");
	out.write("<td>\r\n\t\t\t&nbsp;&nbsp;&nbsp;&nbsp;");
	// The link calls onClickTagSetting, which switches bean to ProvisioningTagSettings and submits
	// with an empty operation.
	out.write("<a class=\"sub_page\" href=\"javascript:void(0);\" onclick=\"onClickTagSetting('global');\">Tag Settings");
	out.write("</a>\r\n\t\t");
	out.write("</td>\r\n\t");
	out.write("</tr>\r\n");
	out.write("</tbody>");
	out.write("</table>\r\n\r\n");
	out.write("<div class=\"space_a\">");
	out.write("</div>\r\n\r\n");
	// An empty container that the TagEdit callback fills from tag_settings and tag_values once the
	// page is shown.
	out.write("<div id=\"itemlist\">");
	out.write("</div>\r\n\r\n");
	out.write("<div class=\"space_a\">");
	out.write("</div>\r\n");
	out.write("<div class=\"space_a\">");
	out.write("</div>\r\n");
	out.write("<div class=\"space_a\">");
	out.write("</div>\r\n\r\n");
	out.write("<span class=\"vivid\">");
	// Save posts the form with operation "save", carrying the hidden fields and any inputs inside
	// the form, including those in #itemlist.
	out.write("<button data-dojo-type=\"dijit/form/Button\" type=\"button\" class=\"button_s\" onclick=\"_submitForm('save');\">Save");
	out.write("</button>");
	out.write("</span>\r\n\r\n\t\t");
	out.write("</form>\r\n\t");
	out.write("</div>\r\n");
	out.write("</div>\r\n");
	out.write("</body>\r\n");
	out.write("</html>\r\n");
  }
  catch( java.lang.Throwable t  ){
     // Only content still in the buffer can be discarded. A buffer size of 0 means nothing is held
     // back, so the clear is skipped. handlePageException then passes the error on to the page's
     // error handling. When the failure happens before the page context exists, neither step runs
     // and the method returns normally.
     if (_jspx_out != null && _jspx_out.getBufferSize() != 0) {
       _jspx_out.clearBuffer();
     }
     if (pageContext != null) {
        pageContext.handlePageException(t);
     }
  }
  finally {
     // The page context is released in finally whether rendering finished or failed. The null
     // check covers a failure before the factory was obtained.
     if (_jspxFactory != null){
       _jspxFactory.releasePageContext(pageContext);
     }
  }
 }
}
