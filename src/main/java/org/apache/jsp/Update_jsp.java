/*
 * Renders the update-software page of a SIP and PBX administration web interface as a single HTML
 * response. It first has the request's Update bean run productUpdate. It then writes a head whose
 * inline JavaScript fills a shared variables map and a messages map from the request bean and from
 * static SipAdminBase state. After that it builds side menu categories and a tab menu, choosing
 * them by the bean's two menu levels, the PBX mode flag and the caller's role. The body then shows
 * either an upload form or a notice to stop the server. The embedded menu sections pass values to
 * each other through request attributes that are set just before they are read back. In the
 * browser, the body stays hidden until Dojo has loaded, SipContentPage has been built from
 * variables, and every queued before-display callback has settled.
 */
package org.apache.jsp;

import com.galvetix.admintool.skin.SkinInfo;
import com.galvetix.sipadmin.PbxBean;
import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.sipadmin.web.Configuration;
import com.galvetix.sipadmin.web.Provisioning;
import com.galvetix.sipadmin.web.Update;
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
 * Extends HttpJspBase, whose service entry calls _jspService once per request. The only
 * class-level state is the static include list, so every per-request value lives in locals of
 * _jspService and nothing else held by this class is shared between concurrent requests.
 */
public class Update_jsp extends HttpJspBase {

	/**
	 * Paths of the fragment pages whose output is written inline in _jspService. The list is
	 * filled once in the static initializer and handed out by getIncludes.
	 */
	private static Vector _jspx_includes;

	static {
		// The initial capacity of 9 matches the nine add calls below. Vector keeps insertion order
		// and keeps any repeated path as its own entry.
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
	 * Returns the shared static Vector itself, not a copy, so a caller that changes the list
	 * changes it for every later call on every instance.
	 */
	public List getIncludes() {
		return _jspx_includes;
	}

	/**
	 * Writes the whole page in one pass, in this order: bean work, head script, side menu scripts,
	 * tab menu script, then body. All output goes through the page context's JspWriter, so
	 * whatever a failure leaves in its buffer can still be discarded by the catch block.
	 */
	public void _jspService(HttpServletRequest request, HttpServletResponse response)
		throws IOException, ServletException {
		// These locals are set to null before the try so that catch and finally can tell which of
		// them existed when a failure happened. The session, application, config and page locals
		// are set up for page code even though the body shown here does not read them.
		JspFactory _jspxFactory = null;
		PageContext pageContext = null;
		javax.servlet.http.HttpSession session = null;
		javax.servlet.ServletContext application = null;
		javax.servlet.ServletConfig config = null;
		JspWriter out = null;
		Object page = this;
		JspWriter _jspx_out = null;

		try {
			_jspxFactory = JspFactory.getDefaultFactory();
			// The content type is set before getPageContext obtains the writer, because a
			// response's character encoding has to be fixed before its writer is taken.
			response.setContentType("text/html;charset=UTF8");
			// The arguments mean: no error page URL, take part in a session, an 8192-character
			// buffer, and auto-flush on. With auto-flush, output beyond 8192 characters reaches
			// the client as the buffer fills. After that, clearBuffer in the catch block can only
			// drop what is still buffered.
			pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
			application = pageContext.getServletContext();
			config = pageContext.getServletConfig();
			session = pageContext.getSession();
			out = pageContext.getOut();
			// _jspx_out keeps the top-level writer so the catch block can put it back into out
			// before clearing the buffer.
			_jspx_out = out;
      out.write("<!DOCTYPE html>\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

	// The cast requires Bean.getBean to return an Update for this request. Any other type throws
	// ClassCastException, which the catch block passes to handlePageException. productUpdate runs
	// before the rest of the page so that bean.message and bean.bUploaded, read at the end of the
	// body, already reflect this request.
	Update bean = (Update) Bean.getBean(request, response);
	bean.productUpdate();

      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

	// Each embedded section looks its bean up again through Bean.getBean and casts it to the type
	// it needs. This section depends on the lookup returning something usable as SipAdminBase,
	// just as the cast above required an Update.
	SipAdminBase top_bean = (SipAdminBase) Bean.getBean(request, response);
	top_bean.getCookieSuffix();

      out.write("\r\n");
      out.write("<html>\r\n");
      out.write("<head>\r\n\t");
      out.write("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />\r\n\t");
      out.write("<meta http-equiv=\"pragma\" content=\"no-cache\" />\r\n\t");
      out.write("<meta http-equiv=\"Cache-Control\" content=\"no-store,no-cache\" />\r\n\t");
      out.write("<meta http-equiv=\"Expires\" content=\"Thu, 01 Dec 1994 16:00:00 GMT\" /> \r\n\t");
      out.write("<title>");
      out.print( com.galvetix.sipadmin.SipAdminBase.PN);
      out.write(" Administration tool");
      out.write("</title>\r\n\t");
      // rev_param is appended to the static asset URLs, here and later for general.css and the
      // favicon. When its value changes, the browser sees new URLs and fetches the files again.
      out.write("<link rel=\"stylesheet\" type=\"text/css\" href=\"common/js/dojo/dijit/themes/galvetix/galvetix.css");
      out.print( com.galvetix.sipadmin.SipAdminBase.rev_param);
      out.write("\"/>\r\n\t\t");
      // This rule hides the body from the start. Only _showDocumentBody sets display to block,
      // after Dojo is ready and all before-display callbacks have settled, so widgets are never
      // seen half built.
      out.write("<style type=\"text/css\">\r\n\t\t\tbody.galvetix {\r\n\t\t\t\tdisplay:none;\r\n\t\t\t}\r\n\t\t");
      out.write("</style>\t\r\n\t");
      out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n\t");
      out.write("<!--\r\n\t\tCACHE_BUST = ");
      // CACHE_BUST becomes the bare JavaScript literal false when getCacheBust returns null.
      // Otherwise it becomes the escapeDq result wrapped in single quotes. Both
      // dojoConfig.cacheBust and variables.cacheBust read it, so a null value writes CACHE_BUST =
      // false; and both configurations get false.
      out.print(com.galvetix.sipadmin.SipAdminBase.getCacheBust() == null ? "false" : "'" + com.galvetix.util.HtmlUtil.escapeDq( com.galvetix.sipadmin.SipAdminBase.getCacheBust()) + "'");
      // dojoConfig has to exist before the loader script below runs, because the loader reads it
      // at start-up. With async set to true, modules arrive only through require calls, which is
      // why every later use of Dojo on this page goes through require.
      out.write(";\r\n\t\tdojoConfig = {\r\n\t\t\tbaseUrl:\"common/js/\",\r\n\t\t\tasync: true,\r\n\t\t\tisDebug: false,\r\n\t\t\tparseOnLoad: false,\r\n\t\t\ttlmSiblingOfDojo:false,\r\n\t\t\tcacheBust: CACHE_BUST,\t\t\t\r\n\t\t\tpackages:[\r\n\t\t\t\t{ name: \"dojo\", location: \"dojo/dojo\" },\r\n\t\t\t\t{ name: \"dijit\", location: \"dojo/dijit\" },\r\n\t\t\t\t{ name: \"dojox\", location: \"dojo/dojox\" },\r\n\t\t\t\t{ name: \"util\", location: \"dojo/util\" },\r\n\t\t\t\t{ name: \"galvetix\", location: \"dojo/galvetix\" }\r\n\t\t\t]\r\n\t\t\t};\r\n\t\tvar _cookie_suffix = \"");
      // _cookie_suffix is read later by setSaOpenPage, setDomainOpenPage and setUserOpenPage,
      // which each append it to their cookie name.
      out.print(top_bean.getCookieSuffix());
      out.write("\";\r\n\t//-->\r\n\t");
      out.write("</script>\r\n\t");
      out.write("<script src='common/js/dojo/dojo/dojo");
      out.print( com.galvetix.sipadmin.SipAdminBase.dojoExt());
      out.write(".js'>");
      out.write("</script>\r\n\r\n\t");
      out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/general.css");
      out.print( com.galvetix.sipadmin.SipAdminBase.rev_param);
      out.write("\" />\r\n\t");
      out.write("<link rel=\"shortcut icon\" href=\"common/images/sip/favicon.ico");
      out.print( com.galvetix.sipadmin.SipAdminBase.rev_param);
      out.write("\" />\r\n\t\r\n");
      out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n");
      // Sets up global registries that later script blocks fill in. The menu scripts push side
      // menu categories onto _SIDEMENU_CATEGORIES. addOnBeforeDisplay queues callbacks such as the
      // initPage wrapper registered at the end of the head. The body of _onReadyTop continues
      // across the following writes and builds the variables object from server values.
      out.write("<!--\r\n\t\trequire(\r\n\t\t\t[\"dijit/form/_FormWidget\"],\r\n\t\t\tfunction( _FormWidget ){\r\n\t\t           \t\t_FormWidget.prototype.scrollOnFocus = false;\r\n\t\t\t}\r\n\t\t);\r\n\r\n\t\t_SIDEMENU_CATEGORIES = [];\r\n\t\t\r\n\t\t_CONTENT_PAGE = null;\r\n\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS = [];\r\n\t\tfunction addOnBeforeDisplay( func ){\r\n\t\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS.push(func);\r\n\t\t}\r\n\r\n\t\tfunction _onReadyTop(SipContentPage, DojoDeferred ){\r\n\t\t\tvar _wn;\r\n\t\t\t");

	// _wn becomes JavaScript null when the bean has no window name parameter. Otherwise it becomes
	// the escaped value in double quotes. It reaches the content page as variables._wn.
	String windowNameParam = top_bean.getWindowNameParam();
if( windowNameParam == null ){
      out.write("\r\n\t\t\t\t_wn = null;\r\n\t\t\t");
} else {
      out.write("\r\n\t\t\t\t_wn = \"");
      out.print( com.galvetix.util.HtmlUtil.escapeDq(windowNameParam) );
      out.write("\";\r\n\t\t\t");
}
	String user = top_bean.getUser();
      out.write("\r\n\t\t\tvar user = ");
      // Strings sent to the script follow one pattern throughout: a Java null prints the bare
      // literal null, and any other value goes through escapeDq inside double quotes. A user of
      // bob writes var user = "bob"; and a missing user writes var user = null;. Script code can
      // therefore test for null rather than for an empty string.
      out.print( user == null ? "null" : "\"" + HtmlUtil.escapeDq(user) + "\"" );
      out.write(";\r\n\r\n\r\n\t\t\tvar messages = {};\r\n\t\t\t\r\n\t\t\t");
	String processDomain = top_bean.getProcessDomain();
      out.write("\r\n\t\t\tvar processDomain = ");
      out.print( processDomain == null ? "null" : "\"" + HtmlUtil.escapeDq(processDomain) + "\"" );
      // variables collects everything SipContentPage receives. The SIP and PBX sections below add
      // more keys to this same object, and all of them are written before the line in _onReadyTop
      // that constructs the page from it.
      out.write(";\r\n\t\t\t\r\n\r\n\r\n\r\n\t\t\tvar variables = {\r\n\t\t\t\twindow__ : window,\r\n\t\t\t\t_wn : _wn,\r\n\t\t\t\tbeanname : \"");
      out.print( HtmlUtil.escapeDq(top_bean.getBeanName()) );
      out.write("\",\r\n\t\t\t\tuser : user,\r\n\t\t\t\tcategories: _SIDEMENU_CATEGORIES,\r\n\t\t\t\tprocessDomain: processDomain,\r\n\t\t\t\tcacheBust : CACHE_BUST,\r\n\t\t\t\tmessages : messages,\r\n\t\t\t\tisGalvetix : ");
      // A Java boolean prints as the bare word true or false, which is valid JavaScript without
      // quotes. The same holds for every boolean, int and long printed further down.
      out.print( SipAdminBase.isGalvetix() );
      out.write(",\r\n\t\t\t\tWST : ");
      out.print( SipAdminBase.WST == null ? "null" : "\"" + HtmlUtil.escapeDq(SipAdminBase.WST) + "\"" );
      out.write("\r\n\t\t\t};\r\n\t\t\t");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");

	// sipadmin_bean is only read inside the non-PBX branch. Static SipAdminBase values and the
	// bean's own values are first copied into locals, so each null check and the print that
	// follows use the same fetched value.
	SipAdminBase sipadmin_bean = (SipAdminBase)Bean.getBean(request, response);
	
      out.write("\r\n\r\n");
// Runs only when the static bPbx flag is false. Each key is named after the Java expression that
// produced it, for example variables["SipAdminBase.VER"], so script code looks values up by those
// literal strings. The bPbx line is written as a script comment and sets nothing.
if( !SipAdminBase.bPbx ){ 
	String wst = SipAdminBase.WST;
	String pn = SipAdminBase.PN;
	String pid = sipadmin_bean.getPID();
	boolean isMs = SipAdminBase.isMs();
	boolean isEval = SipAdminBase.isEvalVersion();
	String ver = SipAdminBase.VER;
	String modelName = SipAdminBase.getModelName();
	boolean tmpLicense = SipAdminBase.isTempLicense();
	boolean hasExpire = sipadmin_bean.hasExpireDate();
	// daysLeft is a long and prints as a plain number literal. The license and model values next
	// to it follow the null-or-quoted rule for strings.
	long daysLeft = SipAdminBase.getDaysLeft();
	String crt = SipAdminBase.CRT;
	String sipProcessDomain = sipadmin_bean.getProcessDomain();
      out.write("\r\nvariables[\"SipAdminBase.WST\"] = ");
      out.print(wst == null ? "null" : "\"" + HtmlUtil.escapeDq(wst) + "\"");
      out.write(";\r\nvariables[\"SipAdminBase.isMs()\"] = ");
      out.print(isMs);
      out.write(";\r\n//variables[\"SipAdminBase.bPbx\"] = ");
      out.print(SipAdminBase.bPbx );
      out.write(";\r\nvariables[\"SipAdminBase.PN\"] = ");
      out.print(pn == null ? "null" : "\"" + HtmlUtil.escapeDq(pn) + "\"");
      out.write(";\r\nvariables[\"sipadmin_bean.getPID()\"] = ");
      out.print(pid == null ? "null" : "\"" + HtmlUtil.escapeDq(pid) + "\"");
      out.write(";\r\nvariables[\"SipAdminBase.isEvalVersion()\"] = ");
      out.print(isEval);
      out.write(";\r\nvariables[\"SipAdminBase.VER\"] = ");
      out.print(ver == null ? "null" : "\"" + HtmlUtil.escapeDq(ver) + "\"");
      out.write(";\r\nvariables[\"SipAdminBase.getModelName()\"] = ");
      out.print(modelName == null ? "null" : "\"" + HtmlUtil.escapeDq(modelName) + "\"");
      out.write(";\r\nvariables[\"SipAdminBase.isTempLicense()\"] = ");
      out.print(tmpLicense);
      out.write(";\r\nvariables[\"sipadmin_bean.hasExpireDate()\"] = ");
      out.print(hasExpire);
      out.write(";\r\nvariables[\"SipAdminBase.getDaysLeft()\"] = ");
      out.print(daysLeft);
      out.write(";\r\nvariables[\"SipAdminBase.CRT\"] = ");
      out.print(crt == null ? "null" : "\"" + HtmlUtil.escapeDq(crt) + "\"");
      out.write(";\r\nvariables[\"sipadmin_bean.isSA()\"] = ");
      out.print(sipadmin_bean.isSA() );
      out.write(";\r\nvariables[\"showWiki()\"] = ");
      out.print(SipAdminBase.isGalvetix());
      out.write(";\r\nvariables[\"sipadmin_bean.getProcessDomain()\"] = ");
      out.print(sipProcessDomain == null ? "null" : "\"" + HtmlUtil.escapeDq(sipProcessDomain) + "\"");
      out.write(";\r\nvariables[\"SipAdminBase.isPnEnabled()\"] = ");
      out.print(SipAdminBase.isPnEnabled());
      out.write(";\r\nvariables[\"SipAdminBase.isOfEnabled()\"] = ");
      out.print(SipAdminBase.isOfEnabled());
      out.write(";\r\nvariables[\"SipAdminBase.isSecurityEdition()\"] = ");
      out.print(SipAdminBase.isSecurityEdition());
      // Here show_statusbar is forced to false, and the SIP-side message texts are fixed English
      // strings. The PBX section below instead fetches its messages through pbxBean.getMessage.
      out.write(";\r\nvariables[\"show_statusbar\"] = false;// \r\n\r\nmessages[\"jsp.sipadmin.web.SipFrame.ABOUT_PREFIX\"] = \"About \";\r\nmessages[\"jsp.sipadmin.web.SipFrame.ABOUT_SUFFIX\"] = \"\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.CLOSE\"] = \"Close\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.BUY\"] = \"Buy\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.ACCOUNT_SETTINGS\"] = \"Account Settings\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.GALVETIX_WIKI\"] = \"Galvetix Wiki\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.LOGOUT\"] = \"LOGOUT\";\r\n\r\n");
}
      out.write("\r\n\r\n");
      out.write("\r\n\t\t\t");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

	// Resolves the PBX bean used for the PBX keys. A request bean that is a PbxBean is used
	// directly. A SipAdminBase falls back to the static SipAdminBase.pbxBean, but only while bPbx
	// is set. Every other case leaves pbxBean null and the section below is skipped, so a SIP-only
	// setup writes no PBX keys.
	Bean base_bean_for_pbxinfo = Bean.getBean(request, response);
	PbxBean pbxBean = null;
	if (base_bean_for_pbxinfo instanceof PbxBean) {
		pbxBean = (PbxBean)base_bean_for_pbxinfo;
	} else {
		if (base_bean_for_pbxinfo instanceof SipAdminBase) {
			SipAdminBase sab = (SipAdminBase)base_bean_for_pbxinfo;
			if (SipAdminBase.bPbx) {
				pbxBean = SipAdminBase.pbxBean;
			}
		}
	}

 	if( pbxBean != null ){
      out.write("\r\n\r\n");

	// Tenant and session user are resolved against the request's bean rather than a static one, so
	// they describe the caller. Either may be null, in which case it prints as the null literal.
	String processTenant 	= pbxBean.getPbxProcessTenant( base_bean_for_pbxinfo );
	String sessionUser 	= pbxBean.getSessionUser( base_bean_for_pbxinfo );

      // The role flags isTenantAdmin, isTenant and isSA each take the request bean, so their
      // answers are per caller. isMT takes no argument and describes the installation.
      out.write("\r\nvariables[\"isMultiTenant\"] = ");
      out.print(pbxBean.isMT() );
      out.write(";\r\nvariables[\"isTenantAdmin\"] = ");
      out.print(pbxBean.isTenantAdmin( base_bean_for_pbxinfo ) );
      out.write(";\r\nvariables[\"isTenant\"] = ");
      out.print(pbxBean.isTenant( base_bean_for_pbxinfo ) );
      out.write(";\r\nvariables[\"isPbxSA\"] = ");
      out.print(pbxBean.isSA( base_bean_for_pbxinfo ) );
      out.write(";\r\nvariables[\"processTenant\"] = ");
      out.print(processTenant == null ? "null" : "\"" + HtmlUtil.escapeDq(processTenant) + "\"");
      out.write(";\r\nvariables[\"sessionUser\"] = ");
      out.print(sessionUser == null ? "null" : "\"" + HtmlUtil.escapeDq(sessionUser) + "\"");
      out.write(";\r\n\r\n");
      out.write("\r\n\r\n");
      // Message texts come from pbxBean.getMessage with the request bean and are escaped for a
      // double-quoted script string. Each key written here has to match the key that script code
      // reads from messages.
      out.write("\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.LOADING\"] = \"");
      out.print( HtmlUtil.escapeDq( pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.LOADING", base_bean_for_pbxinfo )) );
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.SELECT\"] = \"");
      out.print( HtmlUtil.escapeDq( pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.SELECT", base_bean_for_pbxinfo )) );
      out.write("\";\r\n");
      out.write("\r\n\r\n");

	// pbx_bean refers to the same object as pbxBean. Every license value is fetched once into a
	// local before printing. Ints and longs print as number literals, and strings follow the
	// null-or-quoted rule.
	PbxBean pbx_bean = pbxBean;
	String userPID 		= pbx_bean.getUserManagerPID();
	boolean evalVersion 	= pbx_bean.isUserManagerEvalVersion();
	boolean tmpLicense 	= pbx_bean.isUserManagerTempLicense();
	boolean unbound 	= pbx_bean.isUserManagerUnbound();
	String maxConcurrentUsers = pbx_bean.getUserManagerMaxConcurrentUsers();
	int maxUsers 		= pbx_bean.getUserManagerMaxUsers();
	int g729Limit 		= pbx_bean.getUserManagerG729Limit();
	int maxAgents 		= pbx_bean.getUserManagerMaxPbxAgents();
	boolean isSaxa 		= pbx_bean.isUserManagerSaxa();
	boolean emult 		= pbx_bean.isUserManagerEnabledMultiline();
	boolean palEnabled 	= pbx_bean.isUserManagerPALEnabled();
	boolean hasExpDate 	= pbx_bean.hasUserManagerExpireDate();
	long daysLeft 		= pbx_bean.getUserManagerDaysLeft();

	String pbx_pn 	= pbx_bean.getPbxAdminBasePN();
	String pbx_ver 	= pbx_bean.getPbxAdminBaseVER();
	boolean b1 	= pbx_bean.getUserManagerARS_TYPE_B();
	boolean c1 	= pbx_bean.getUserManagerARS_TYPE_C();
	boolean d1 	= pbx_bean.getUserManagerARS_TYPE_D();
	boolean script 	= pbx_bean.isUserManagerJSCRIPT();
	String pbx_crt 	= pbx_bean.getPbxAdminBaseCRT();

	String model 	= pbx_bean.getUserManagerModelName();
	boolean crtef 	= pbx_bean.showCopyRight(base_bean_for_pbxinfo);
	boolean wikif 	= pbx_bean.showWiki(base_bean_for_pbxinfo);
	String pbx_wst 	= pbx_bean.getPbxAdminBaseWST();
	boolean webrtc 	= pbx_bean.getUserManagerWEBRTC();
	
	// The cast requires the session value to be a SkinInfo or null. A missing value leaves
	// skininfo null, and the logo selection below handles that case.
	SkinInfo skininfo = (SkinInfo)base_bean_for_pbxinfo.getSessionValue("^^^SKIN");

	String logopath = null;
	// A logo path is set only for a Galvetix setup, and only for a non-SA user or one whose option
	// code contains "H1". It comes from the session skin when one is present, otherwise from the
	// logo.path user config property.
	if (pbxBean.isGalvetix(base_bean_for_pbxinfo) && 
	    (false == pbxBean.isSA(base_bean_for_pbxinfo) || pbxBean.getOptionCode().indexOf("H1") >= 0)) {
		logopath = skininfo == null ? pbxBean.getCurrentUserConfigProp().getProperty("logo.path") : skininfo.logo_path;
	}

      // These PBX messages are looked up the same way as LOADING and SELECT above, each escaped
      // for a double-quoted script string.
      out.write("\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS\"] = \"");
      out.print( HtmlUtil.escapeDq( pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS", base_bean_for_pbxinfo )) );
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE\"] = \"");
      out.print( HtmlUtil.escapeDq( pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE", base_bean_for_pbxinfo )) );
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI\"] = \"");
      out.print( HtmlUtil.escapeDq( pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI", base_bean_for_pbxinfo )) );
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX\"] = \"");
      out.print( HtmlUtil.escapeDq( pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX", base_bean_for_pbxinfo )) );
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX\"] = \"");
      out.print( HtmlUtil.escapeDq( pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX", base_bean_for_pbxinfo )) );
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.LOGOUT\"] = \"");
      out.print( HtmlUtil.escapeDq( pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.LOGOUT", base_bean_for_pbxinfo )) );
      out.write("\";\r\n\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.CLOSE\"] = \"");
      out.print( HtmlUtil.escapeDq( pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.CLOSE", base_bean_for_pbxinfo )) );
      out.write("\";\t\t\t\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.BUY\"] = \"");
      out.print( HtmlUtil.escapeDq( pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.BUY", base_bean_for_pbxinfo )) );
      // From here on, keys carry the PbxAdminBase and UserManager names of their sources.
      // isPnEnabled, isOfEnabled, isSecurityEdition and show_statusbar are also written by the SIP
      // section. When a PbxBean request bean comes in while bPbx is false, both sections run, and
      // these later assignments replace the earlier ones.
      out.write("\";\t\t\t\r\nvariables[\"PbxAdminBase.PN\"] = ");
      out.print(pbx_pn == null ? "null" : "\"" + HtmlUtil.escapeDq(pbx_pn) + "\"");
      out.write(";\r\nvariables[\"UserManager.getPID()\"] = ");
      out.print(userPID == null ? "null" : "\"" + HtmlUtil.escapeDq(userPID) + "\"");
      out.write(";\r\nvariables[\"UserManager.isEvalVersion()\"] = ");
      out.print(evalVersion);
      out.write(";\r\nvariables[\"PbxAdminBase.VER\"] = ");
      out.print(pbx_ver == null ? "null" : "\"" + HtmlUtil.escapeDq(pbx_ver) + "\"");
      out.write(";\r\nvariables[\"UserManager.isTempLicense()\"] = ");
      out.print(tmpLicense);
      out.write(";\r\nvariables[\"UserManager.isUnbound()\"] = ");
      out.print( unbound );
      out.write(";\r\nvariables[\"UserManager.getMaxConcurrentUsers()\"] = ");
      out.print(maxConcurrentUsers == null ? "null" : "\"" + HtmlUtil.escapeDq(maxConcurrentUsers) + "\"");
      out.write(";\r\nvariables[\"UserManager.getMaxUsers()\"] = ");
      out.print(maxUsers);
      out.write(";\r\nvariables[\"UserManager.getG729Limit()\"] = ");
      out.print(g729Limit);
      out.write(";\r\nvariables[\"UserManager.getMaxPbxAgents()\"] = ");
      out.print(maxAgents);
      out.write(";\r\nvariables[\"UserManager.isSaxa()\"] = ");
      out.print(isSaxa);
      out.write(";\r\nvariables[\"UserManager.isEnabledMultiline()\"] = ");
      out.print(emult);
      out.write(";\r\nvariables[\"UserManager.ARS_TYPE_B\"] = ");
      out.print(b1);
      out.write(";\r\nvariables[\"UserManager.ARS_TYPE_C\"] = ");
      out.print(c1);
      out.write(";\r\nvariables[\"UserManager.ARS_TYPE_D\"] = ");
      out.print(d1);
      out.write(";\r\nvariables[\"UserManager.isPALEnabled()\"] = ");
      out.print(palEnabled);
      out.write(";\r\nvariables[\"UserManager.JSCRIPT\"] = ");
      out.print(script);
      out.write(";\r\nvariables[\"UserManager.hasExpireDate()\"] = ");
      out.print( hasExpDate);
      out.write(";\r\nvariables[\"UserManager.getDaysLeft()\"] = ");
      out.print(daysLeft);
      out.write(";\r\nvariables[\"UserManager.WEBRTC\"] = ");
      out.print(webrtc);
      out.write(";\r\nvariables[\"SipAdminBase.isPnEnabled()\"] = ");
      out.print(SipAdminBase.isPnEnabled());
      out.write(";\r\nvariables[\"SipAdminBase.isOfEnabled()\"] = ");
      out.print(SipAdminBase.isOfEnabled());
      out.write(";\r\nvariables[\"SipAdminBase.isSecurityEdition()\"] = ");
      out.print(SipAdminBase.isSecurityEdition());
      out.write(";\r\nvariables[\"SipAdminBase.isAdvanced()\"] = ");
      out.print(SipAdminBase.isAdvanced());
      out.write(";\r\nvariables[\"PbxAdminBase.CRT\"] = ");
      out.print(pbx_crt == null ? "null" : "\"" + HtmlUtil.escapeDq(pbx_crt) + "\"");
      out.write(";\r\nvariables[\"PbxAdminBase.getUserManagerModelName()\"] = ");
      out.print(model == null ? "null" : "\"" + HtmlUtil.escapeDq(model) + "\"");
      out.write(";\r\nvariables[\"showCopyRight()\"] = ");
      out.print(crtef);
      out.write(";\r\nvariables[\"showWiki()\"] = ");
      out.print(wikif);
      out.write(";\r\nvariables[\"PbxAdminBase.WST\"] = ");
      out.print(pbx_wst == null ? "null" : "\"" + HtmlUtil.escapeDq(pbx_wst) + "\"");
      // logopath stays null unless the conditions above set it, and in that case it prints as the
      // null literal.
      out.write(";\r\nvariables[\"logopath\"] =  ");
      out.print(logopath == null ? "null" : "\"" + HtmlUtil.escapeDq(logopath) + "\"");
      out.write(";\r\nvariables[\"show_statusbar\"] = false;// variables[\"isPbxSA\"] || variables[\"isTenantAdmin\"];\r\n");
      out.write("\r\n");
 } // end if 
      // Once all keys are set, _onReadyTop constructs SipContentPage with variables. It then calls
      // every queued before-display callback, passing the Deferred constructor. Callbacks that
      // return a truthy value are collected as deferreds, and falsy returns are ignored.
      out.write("\r\n\r\n\t\t\t_CONTENT_PAGE = new SipContentPage(variables);\r\n\t\r\n\t\t\tvar funclen = window.ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS.length;\r\n\t\t\tvar deferreds = [];\r\n\t\t\tfor( var i = 0; i ");
      // With no collected deferreds the body is shown at once. Otherwise remain starts at the
      // count and each success handler lowers it by one, and the body is shown when it reaches
      // zero. With two deferreds, the first resolution leaves 1 and the second reaches 0 and shows
      // the body. Only success handlers are attached, so a rejected or never-settled deferred
      // keeps the body hidden.
      out.write("< funclen; i++ ){\r\n\t\t\t\tvar func = window.ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS[i];\r\n\t\t\t\tvar deferred = func(DojoDeferred);\r\n\t\t\t\tif( deferred ){\r\n\t\t\t\t\tdeferreds.push( deferred );\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t\tvar deferredCount = deferreds.length;\r\n\t\t\tif( deferredCount == 0 ){\r\n\t\t\t\t_showDocumentBody();\r\n\t\t\t}\r\n\t\t\telse{\r\n\t\t\t\tvar remain = deferredCount;\r\n\t\t\t\tfor( var i = 0; i ");
      // _showDocumentBody waits for dojo/ready, calls onShowDocumentBody on the content page, and
      // then unhides the body. When PARSE_ON_LOAD is true, _onReadyTop runs only after
      // Parser.parse() resolves, so declarative widgets exist before callbacks such as initPage
      // run. DOJO_COOKIE is assigned inside this require callback.
      out.write("< deferredCount; i++ ){\r\n\t\t\t\t\tdeferreds[i].then(\r\n\t\t\t\t\t\tfunction( _ ){\r\n\t\t\t\t\t\t\tremain--;\r\n\t\t\t\t\t\t\tif( remain === 0 ){\r\n\t\t\t\t\t\t\t\t_showDocumentBody();\r\n\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t);\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t}\r\n\r\n\r\n\t\tfunction _showDocumentBody(){\r\n\t\t\trequire( [\"dojo/ready\"],\r\n\t\t\t\tfunction( Ready ){\r\n\t\t\t\t\tReady(\r\n\t\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\t\t_CONTENT_PAGE.onShowDocumentBody();\r\n\t\t\t\t\t\t\tdocument.body.style.display =\"block\";\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t);\r\n\t\t\t\t}\r\n\t\t\t);\r\n\t\t}\r\n\r\n\r\n\r\n\t\t\r\n\t\tPARSE_ON_LOAD =true;\r\n\t\tDOJO_COOKIE = null;\r\n  require( [\"dojo/Deferred\",\"dojo/cookie\",\"dojo/parser\",\"dojo/ready\", \"SipAdmin/SipContentPage\", \"dojo/domReady!\",\"dijit/form/Form\", \"dijit/form/TextBox\", \"dijit/form/CheckBox\",\"dijit/form/Select\",\"dijit/form/MultiSelect\", \"dijit/form/SimpleTextarea\", \"dijit/form/RadioButton\"],\r\n\tfunction( DojoDeferred, DojoCookie, Parser, Ready,  SipContentPage, domReady ){\r\n\t\t\t\tDOJO_COOKIE = DojoCookie;\r\n\t\t\t\tReady(\r\n\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\tif( PARSE_ON_LOAD === true ){\r\n\t\t\t\t\t\t\tParser.parse().then( \r\n\t\t\t\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\t\t\t\t_onReadyTop(SipContentPage, DojoDeferred);\r\n");
      // go, submitForm, windowOpen and the other helpers forward to _CONTENT_PAGE, which stays
      // null until _onReadyTop has run, so they work only after that point. go_u joins its
      // arguments as a query, so go_u("x", "u1") sends bean=x&user=u1 with target _self.
      out.write("\t\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t\t);\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t\telse{\r\n\t\t\t\t\t\t\t_onReadyTop(SipContentPage, DojoDeferred );\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t}\r\n\t\t\t\t);\r\n\r\n\t});\r\n\r\n\r\n\tfunction go( s, openTarget  ){\r\n\t\t\t_CONTENT_PAGE.go( s, openTarget );\r\n\t}\r\n\r\n\tfunction go_u( s, user ){\r\n\t\tvar url = \"bean=\" + s + \"&user=\" + user;\r\n\t\t_CONTENT_PAGE.go( url, \"_self\");\r\n\t}\r\n\r\n\tfunction submitForm(f){\r\n\t\t_CONTENT_PAGE.submitForm(f);\r\n\t}\r\n\t\r\n\tfunction windowOpen( url, name, features ){\r\n\t\t_CONTENT_PAGE.windowOpen( url, name, features );\r\n\t}\r\n\r\n\tfunction toGateUrl( queryOrGateUrl ){\r\n\t\treturn _CONTENT_PAGE.toGateUrl( queryOrGateUrl );\r\n\t}\r\n\r\n\tfunction addCommonParamsToString( s ){\r\n\t\treturn _CONTENT_PAGE.addCommonParamsToString( s );\r\n\t}\r\n\t\r\n\tfunction setCommonParamsToMap( oMap ){\r\n\t\t_CONTENT_PAGE.setCommonParamsToMap( oMap );\r\n\t}\r\n\t\r\n\tfunction setSaOpenPage( b ){\r\n\t\tDOJO_COOKIE(\"");
      // Cookie names take a pbx_ or sip_ prefix from the static bPbx flag, followed by the cookie
      // suffix, and are stored for 90 days. SIP and PBX installations therefore keep separate
      // last-opened pages for admin, domain and user views.
      out.print( (com.galvetix.sipadmin.SipAdminBase.bPbx) ? "pbx_lastbean_admin" : "sip_lastbean_admin" );
      out.write("\"  + _cookie_suffix ,b, {expires:90} );\r\n\t}\r\n\t\r\n\tfunction setDomainOpenPage( b ){\r\n\t\tDOJO_COOKIE( \"");
      out.print( (com.galvetix.sipadmin.SipAdminBase.bPbx) ? "pbx_lastbean_domain" : "sip_lastbean_domain" );
      out.write("\" + _cookie_suffix,b, {expires:90});\r\n\t}\r\n\r\n\tfunction setUserOpenPage( b ){\r\n\t\tDOJO_COOKIE( \"");
      out.print( (com.galvetix.sipadmin.SipAdminBase.bPbx) ? "pbx_lastbean_user" : "sip_lastbean_user" );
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

	// mainMenuId, the first menu level, decides which side menu item is marked selected. Every
	// item below compares it, or its copy in a request attribute, with that item's fixed id.
	SipAdminBase menuBean = (SipAdminBase) Bean.getBean(request, response);

	String mainMenuId = menuBean.getMenu(1);
	menuBean.getMenu(2);
	menuBean.getUser();

      out.write("\r\n");

	// Both style sheet links are written inside HTML comment markers, so the browser loads neither
	// one. The branch only chooses which commented-out line appears.
	if(SipAdminBase.bPbx) {
      out.write("\r\n");
      out.write("<!--");
      out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/PbxMenu.css\" />-->\r\n");
	}else{
      out.write("\r\n");
      out.write("<!--");
      out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/SipMenu.css\" />-->\r\n");
	}

      // addSidemenuCategoryItem appends one item to the array it is given. A missing or empty
      // menuId falls back to the link. Every call below passes an explicit id of the form
      // link@category.
      out.write("\r\n\r\nfunction addSidemenuCategoryItem( link, content, ar, menuId, selected ){\r\n\tif( !menuId ){\r\n\t\tmenuId = link;\r\n\t}\r\n\tvar item ={\r\n\t\tmenu_id : menuId,\r\n\t\tcontent : content,\r\n\t\tlink : link,\r\n\t\tselected : selected\r\n\t};\r\n\tar.push( item );\r\n}\r\n\r\n");
 // In PBX mode, isMT on the static pbxBean chooses the first category. Multi-tenant installations
 // get a tenant category and the others get a user category. Each title comes from getMessage
 // escaped for a double-quoted string.
 if( SipAdminBase.bPbx ){
      out.write("\r\n\r\n\t");
       if( SipAdminBase.pbxBean.isMT() ){
      out.write("\r\n\t\t//showTenants\t\t\r\n\t\tvar itemsTenant = [];\r\n\t\tvar mTenant = {\r\n\t\t\tcategory_id : \"tenantmenu\",\r\n\t\t\ttitle : \"");
      out.print( HtmlUtil.escapeDq(SipAdminBase.pbxBean.getMessage( "jsp.pbxadmin.web.PbxFrame.TENANT", menuBean)) );
      out.write("\",\r\n\t\t\t//toggleable : true,\r\n\t\t\titems : itemsTenant\r\n\t\t};\r\n\t\t_SIDEMENU_CATEGORIES.push( mTenant );\r\n\r\n\t");
 } else { 
      out.write("\r\n\t//showUsers\r\n\t\tvar itemsUser = [];\r\n\t\tvar mUser = {\r\n\t\t\tcategory_id : \"usermenu\",\r\n\t\t\ttitle : \"");
      out.print( HtmlUtil.escapeDq(SipAdminBase.pbxBean.getMessage( "jsp.pbxadmin.web.PbxFrame.USER", menuBean) ));
      out.write("\",\r\n\t\t\titems : itemsUser\r\n\t\t};\r\n\t\t_SIDEMENU_CATEGORIES.push( mUser );\r\n");
} // eof else 
      out.write("\r\n\r\n\r\n//hideDropdown tenant & user\r\n\r\n\r\n");
 } // eof if(bPbx) 
      out.write("\r\n\r\n");
      out.write("<!-- column left -->\r\n");

	// PBX side menu. The two sections test opposite results of isMT. Each one sets the request
	// attributes that the embedded menu code reads right after, with _jsp_pbx_menu set to
	// sa_single or sa_mt and tenant and user set to empty strings.
	if(SipAdminBase.bPbx) {
		if (!SipAdminBase.pbxBean.isMT()) {

		request.setAttribute("_jsp_topmenu", mainMenuId);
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

	// Reads back the attributes just set. Because _jsp_pbx_menu is sa_single in this copy, only
	// the first branch below runs. The cast of _jsp_pbx_bean requires a PbxBean, and getPbxProp
	// has to return non-null Properties for the property checks.
	String _jsp_pbx_menu = (String)request.getAttribute("_jsp_pbx_menu");
	Bean topMenuBean = Bean.getBean(request, response);
	String topmenu = (String)request.getAttribute("_jsp_topmenu");
	String tenant2 = (String)request.getAttribute("_jsp_t_tenant");
	String _tenant = tenant2 == null ? "" : tenant2;
	// pbx_bean is the static SipAdminBase.pbxBean that was stored in the attribute, while
	// topMenuBean is the request bean that role checks and message lookups are made against.
	PbxBean pbx_bean = (PbxBean)request.getAttribute("_jsp_pbx_bean");	
	Properties prop = pbx_bean.getPbxProp();

      out.write("\r\n\r\n        ");
 // All items go into itemsPbxmenu under the pbxmenu category. The last argument of each call is
 // the selected flag, true only when topmenu equals that item's fixed id. The ids are all
 // different, so at most one item is marked.
 if("sa_single".equals(_jsp_pbx_menu)){
      out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage( "jsp.pbxadmin.web.PbxFrame.PBX", topMenuBean)) );
      out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\t\t\t\r\n\t\t\t");
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage( "jsp.pbxadmin.web.PbxUserList.TITLE", topMenuBean)) );
      out.write("\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", ");
      out.print(("pbx_extension".equals(topmenu)) );
      out.write(" );\r\n\t\t\t\t");
      // Optional items appear for an SA, or when the menu property equals "0", and each item has
      // its own default. menu.prompt and menu.ars default to "1", so a non-SA caller sees them
      // only when the property is set to "0". menu.did and menu.notes default to "0", so an absent
      // menu.did shows Route DID to everyone.
      if( pbx_bean.isSA( topMenuBean ) || "0".equals(prop.getProperty("menu.prompt", "1")) ){ 
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage( "jsp.pbxadmin.web.PbxPrompts.TITLE", topMenuBean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", ");
      out.print(("pbx_prompt".equals(topmenu)) );
      out.write(" );\r\n\t\t\t\t");
      } // eof if 
      out.write("\r\n\t\t\t\t");
      if( pbx_bean.isSA( topMenuBean ) || "0".equals(prop.getProperty("menu.ars", "1")) ){ 
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage( "jsp.pbxadmin.web.PbxRoute.TITLE", topMenuBean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
      out.print(("pbx_ars".equals(topmenu)) );
      out.write(" );\r\n\t\t\t\t");
      } // eof if 
      out.write("\r\n\t\t\t\t");
      // An SA always sees this item. A non-SA caller loses it only when menu.did is set to
      // something other than "0".
      if( pbx_bean.isSA( topMenuBean ) || "0".equals(prop.getProperty("menu.did", "0")) ){ 
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage( "jsp.pbxadmin.web.PbxRouteDid.TITLE", topMenuBean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", ");
      out.print(("pbx_did".equals(topmenu)) );
      out.write(" );\r\n\t\t\t\t");
      } // eof if 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage( "jsp.pbxadmin.web.PbxCallStatus.TITLE", topMenuBean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", ");
      out.print(("pbx_admin_callstatus".equals(topmenu)) );
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage( "jsp.pbxadmin.web.PbxAdminLog.TITLE", topMenuBean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", ");
      out.print(("pbx_admin_log".equals(topmenu)) );
      out.write(" );\r\n\t\t\t\t");
      if( pbx_bean.isSA( topMenuBean ) || "0".equals(prop.getProperty("menu.notes", "0")) ){ 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage( "jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", topMenuBean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", ");
      out.print(("pbx_note".equals(topmenu)) );
      out.write(" );\r\n\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\t");
 // The IVR designer appears only when enabledIVR is true, and then follows the same SA-or-property
 // rule, with menu.ivr defaulting to "1".
 if(pbx_bean.enabledIVR()){ 
      out.write("\t\t\t\r\n\t\t\t\t\t");
      if( pbx_bean.isSA( topMenuBean ) || "0".equals(prop.getProperty("menu.ivr", "1")) ){ 
      out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage( "jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", topMenuBean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
      out.print(("pbx_ivr".equals(topmenu)) );
      out.write(" );\r\n\t\t\t\t\t");
 } // eof if 
      out.write("\t\t\t\r\n\t\t\t\t");
 } // eof if  ( enable IVR )
      out.write("\t\t\t\r\n\t\t\t\t");
      // The options item has no property override, so only an SA sees it.
      if( pbx_bean.isSA( topMenuBean )){ 
      out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage( "jsp.pbxadmin.web.PbxOption.TITLE", topMenuBean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
      out.print(("pbx_options".equals(topmenu) ) );
      out.write(" );\r\n\t\t\t\t");
      } // eof if 
 } else if("sa_mt".equals(_jsp_pbx_menu)){ 
      // Multi-tenant variant: a fixed item set with no menu.* property checks, where only IVR
      // depends on enabledIVR. The prompt and notes links carry type=sa.
      out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage( "jsp.pbxadmin.web.PbxFrame.PBX", topMenuBean)) );
      out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage( "jsp.pbxadmin.web.PbxTenantList.TITLE", topMenuBean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", ");
      out.print(("pbx_tenants".equals(topmenu)) );
      out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage( "jsp.pbxadmin.web.PbxPrompts.TITLE", topMenuBean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", ");
      // Prompt and notes count as selected only when no tenant is set. _tenant is the empty string
      // here, so the test comes down to the topmenu match, and a non-empty tenant would unmark
      // both items.
      out.print( ("pbx_prompt".equals(topmenu) && _tenant.length() == 0) );
      out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage( "jsp.pbxadmin.web.PbxRoute.TITLE", topMenuBean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
      out.print(("pbx_ars".equals(topmenu)) );
      out.write(");\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage( "jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", topMenuBean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", ");
      out.print( ("pbx_note".equals(topmenu) && _tenant.length() == 0) );
      out.write(");\r\n\t\t\t");
 if( pbx_bean.enabledIVR() ){ 
      out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage( "jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", topMenuBean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
      out.print( ("pbx_ivr".equals(topmenu)) );
      out.write(");\r\n\t\t\t");
 } //eof enabled 
      out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage( "jsp.pbxadmin.web.PbxOption.TITLE", topMenuBean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
      out.print( ("pbx_options".equals(topmenu)) );
      out.write(");\r\n\t");
 }
      out.write("\r\n\r\n");
      out.write("\r\n");
		}
		// Repeats the menu code with _jsp_pbx_menu set to sa_mt, so in this copy only the
		// multi-tenant branch runs. The sa_single branch is present but is not taken with these
		// attribute values.
		if (SipAdminBase.pbxBean.isMT()) {

		request.setAttribute("_jsp_topmenu", mainMenuId);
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

	// Reads the freshly set attributes back in the same way as the first copy. The cast and
	// getPbxProp preconditions are the same.
	String _jsp_pbx_menu = (String)request.getAttribute("_jsp_pbx_menu");
	Bean topMenuBean = Bean.getBean(request, response);
	String topmenu = (String)request.getAttribute("_jsp_topmenu");
	String tenant2 = (String)request.getAttribute("_jsp_t_tenant");
	String _tenant = tenant2 == null ? "" : tenant2;
	PbxBean pbx_bean = (PbxBean)request.getAttribute("_jsp_pbx_bean");	
	Properties prop = pbx_bean.getPbxProp();

      out.write("\r\n\r\n        ");
 // With _jsp_pbx_menu equal to sa_mt, this test is false and control moves on to the sa_mt branch
 // further down.
 if("sa_single".equals(_jsp_pbx_menu)){
      out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage( "jsp.pbxadmin.web.PbxFrame.PBX", topMenuBean)) );
      out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\t\t\t\r\n\t\t\t");
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage( "jsp.pbxadmin.web.PbxUserList.TITLE", topMenuBean)) );
      out.write("\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", ");
      out.print(("pbx_extension".equals(topmenu)) );
      out.write(" );\r\n\t\t\t\t");
      if( pbx_bean.isSA( topMenuBean ) || "0".equals(prop.getProperty("menu.prompt", "1")) ){ 
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage( "jsp.pbxadmin.web.PbxPrompts.TITLE", topMenuBean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", ");
      out.print(("pbx_prompt".equals(topmenu)) );
      out.write(" );\r\n\t\t\t\t");
      } // eof if 
      out.write("\r\n\t\t\t\t");
      if( pbx_bean.isSA( topMenuBean ) || "0".equals(prop.getProperty("menu.ars", "1")) ){ 
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage( "jsp.pbxadmin.web.PbxRoute.TITLE", topMenuBean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
      out.print(("pbx_ars".equals(topmenu)) );
      out.write(" );\r\n\t\t\t\t");
      } // eof if 
      out.write("\r\n\t\t\t\t");
      if( pbx_bean.isSA( topMenuBean ) || "0".equals(prop.getProperty("menu.did", "0")) ){ 
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage( "jsp.pbxadmin.web.PbxRouteDid.TITLE", topMenuBean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", ");
      out.print(("pbx_did".equals(topmenu)) );
      out.write(" );\r\n\t\t\t\t");
      } // eof if 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage( "jsp.pbxadmin.web.PbxCallStatus.TITLE", topMenuBean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", ");
      out.print(("pbx_admin_callstatus".equals(topmenu)) );
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage( "jsp.pbxadmin.web.PbxAdminLog.TITLE", topMenuBean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", ");
      out.print(("pbx_admin_log".equals(topmenu)) );
      out.write(" );\r\n\t\t\t\t");
      if( pbx_bean.isSA( topMenuBean ) || "0".equals(prop.getProperty("menu.notes", "0")) ){ 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage( "jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", topMenuBean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", ");
      out.print(("pbx_note".equals(topmenu)) );
      out.write(" );\r\n\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\t");
 if(pbx_bean.enabledIVR()){ 
      out.write("\t\t\t\r\n\t\t\t\t\t");
      if( pbx_bean.isSA( topMenuBean ) || "0".equals(prop.getProperty("menu.ivr", "1")) ){ 
      out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage( "jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", topMenuBean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
      out.print(("pbx_ivr".equals(topmenu)) );
      out.write(" );\r\n\t\t\t\t\t");
 } // eof if 
      out.write("\t\t\t\r\n\t\t\t\t");
 } // eof if  ( enable IVR )
      out.write("\t\t\t\r\n\t\t\t\t");
      if( pbx_bean.isSA( topMenuBean )){ 
      out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage( "jsp.pbxadmin.web.PbxOption.TITLE", topMenuBean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
      out.print(("pbx_options".equals(topmenu) ) );
      out.write(" );\r\n\t\t\t\t");
      } // eof if 
 } else if("sa_mt".equals(_jsp_pbx_menu)){ 
      out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage( "jsp.pbxadmin.web.PbxFrame.PBX", topMenuBean)) );
      out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage( "jsp.pbxadmin.web.PbxTenantList.TITLE", topMenuBean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", ");
      out.print(("pbx_tenants".equals(topmenu)) );
      out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage( "jsp.pbxadmin.web.PbxPrompts.TITLE", topMenuBean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", ");
      out.print( ("pbx_prompt".equals(topmenu) && _tenant.length() == 0) );
      out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage( "jsp.pbxadmin.web.PbxRoute.TITLE", topMenuBean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
      out.print(("pbx_ars".equals(topmenu)) );
      out.write(");\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage( "jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", topMenuBean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", ");
      out.print( ("pbx_note".equals(topmenu) && _tenant.length() == 0) );
      out.write(");\r\n\t\t\t");
 if( pbx_bean.enabledIVR() ){ 
      out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage( "jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", topMenuBean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
      out.print( ("pbx_ivr".equals(topmenu)) );
      out.write(");\r\n\t\t\t");
 } //eof enabled 
      out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage( "jsp.pbxadmin.web.PbxOption.TITLE", topMenuBean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
      out.print( ("pbx_options".equals(topmenu)) );
      out.write(");\r\n\t");
 }
      out.write("\r\n\r\n");
      out.write("\r\n\t");
		}
	} 

	// The SIP menus depend on isAdmin. An admin gets login sa and the advanced flag. A non-admin
	// gets login domain and the bean's login domain. _jsp_sip_pbx is the text true or false
	// derived from bPbx, and the embedded code compares all of these attributes as strings.
	if( menuBean.isAdmin() ){

		request.setAttribute("_jsp_sip_menu", mainMenuId);
		request.setAttribute("_jsp_sip_login", "sa");
		request.setAttribute("_jsp_sip_pbx", com.galvetix.sipadmin.SipAdminBase.bPbx ? "true" : "false");

		// _jsp_sip_advanced is set only on this admin path. On the domain path it stays unset and
		// reads back as null, and "true".equals(null) is false.
		request.setAttribute("_jsp_sip_advanced", String.valueOf(SipAdminBase.isAdvanced()));
	
      out.write(" \r\n   ");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

	// Reads the attributes back as strings. Login is sa here, so the server, system and
	// maintenance path below is the one taken.
	String _jsp_sip_menu = (String)request.getAttribute("_jsp_sip_menu");
	String _jsp_sip_login = (String)request.getAttribute("_jsp_sip_login");
	String _jsp_sip_advanced = (String)request.getAttribute("_jsp_sip_advanced");
	String _jsp_sip_pbx = (String)request.getAttribute("_jsp_sip_pbx");		
	String _jsp_sip_domain = (String)request.getAttribute("_jsp_sip_domain");
	Bean sipMenuBean = Bean.getBean(request, response);
		
	// _jsp_pbx_bean is set only by the PBX side menu code above. In a non-PBX request it is null,
	// and none of the three menus below are hidden.
	PbxBean pbx_bean = (PbxBean)request.getAttribute("_jsp_pbx_bean");	

	// non-SA PBX users get no SIP server, system or maintenance menus
	int hm_bhide_sipadmin_tab = 0;
	int hm_bhide_system_tab = 0;
	int hm_bhide_maintenance_tab = 0;
	if( pbx_bean!= null && !pbx_bean.isSA(sipMenuBean) ){
		hm_bhide_sipadmin_tab = 1;
		hm_bhide_system_tab = 1;
		hm_bhide_maintenance_tab = 1;
	}

	// Any login other than domain gets the server menus. A domain login gets only the Domain
	// category built in the else branch at the end.
	if( ! ("domain".equals(_jsp_sip_login) ) ){
		if( hm_bhide_sipadmin_tab == 0 ){

      out.write("\r\n\t\t\tvar itemsSipserver = [];\r\n\t\t\tvar mSipServer = {\r\n\t\t\t\tcategory_id : \"sipservermenu\",\r\n\t\t\t\ttitle : \"SIP SERVER\",\r\n\t\t\t\ttoggleable : false,\r\n\t\t\t\titems : itemsSipserver\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mSipServer );\r\n\t\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.RegisterdList\",  \"Registered Clients\", itemsSipserver, \"sipadmin.web.RegisterdList@sipservermenu\",  ");
      out.print( ("sip_registered".equals(_jsp_sip_menu)) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  ");
      out.print( ("sip_sessions".equals(_jsp_sip_menu)) );
      out.write(");\r\n\t\r\n\t\t\t");
 // User Authentication appears in this category only when the static isUseAuthDb is true. In the
 // Domain category below, it appears for every domain login.
 if (SipAdminBase.isUseAuthDb()) { 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList\",  \"User Authentication\", itemsSipserver, \"sipadmin.web.SvUsersList@sipservermenu\",  ");
      out.print( ("sip_users".equals(_jsp_sip_menu)) );
      out.write(");\r\n\t\t\t");
 } 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DialPlan\",  \"Dial Plan\", itemsSipserver, \"sipadmin.web.DialPlan@sipservermenu\",  ");
      out.print(("sip_dialplan".equals(_jsp_sip_menu)) );
      out.write(");\r\n\t\t\t\t\t   \r\n\t\t\t");
 // Aliases appear outside PBX mode, or in PBX mode when the advanced attribute is the text true.
 // For example, PBX mode with advanced false omits the item.
 if( !"true".equals(_jsp_sip_pbx) || "true".equals(_jsp_sip_advanced) ){ 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.AliasList\",  \"Aliases\", itemsSipserver, \"sipadmin.web.AliasList@sipservermenu\",  ");
      out.print( ("sip_alias".equals(_jsp_sip_menu)) );
      out.write(");\r\n\t\t\t");
} 
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionLogSelect\",  \"Logs\", itemsSipserver, \"sipadmin.web.SessionLogSelect@sipservermenu\",  ");
      out.print( ("sip_log".equals(_jsp_sip_menu)) );
      out.write(");\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.PnDeviceList\",  \"Push Notification\",  itemsSipserver, \"sipadmin.web.PnDeviceList@sipservermenu\",  ");
      out.print( ("sip_pn".equals(_jsp_sip_menu)) );
      out.write(" );\r\n\t\t\t");
 // The Domains item appears only outside PBX mode.
 if( !"true".equals(_jsp_sip_pbx) ){ 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Domain\",  \"Domains\", itemsSipserver, \"sipadmin.web.Domain@sipservermenu\",  ");
      out.print( ("sip_domain".equals(_jsp_sip_menu)) );
      out.write(" );\r\n\t\t\t");
 } 
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Configuration\",  \"Configuration\", itemsSipserver, \"sipadmin.web.Configuration@sipservermenu\",  ");
      out.print( ("sip_conf".equals(_jsp_sip_menu)) );
      out.write(");\r\n\t");
		}
      out.write("\r\n\t\t\r\n\t");
 // Both modes build System and Maintenance categories with the same labels but different target
 // beans, for example PbxServerStatus against ServerStatus and PbxAutoSync against SipAutoSync.
 // Only the PBX variant checks the hide flags.
 if( "true".equals(_jsp_sip_pbx) ){ 
 if( hm_bhide_system_tab == 0 ){
      out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxServerStatus\",  \"Status\", itemsSystemmenu, \"pbxadmin.web.PbxServerStatus@system\",  ");
      out.print( ("status".equals(_jsp_sip_menu)) );
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
      out.print( ("blocklist".equals(_jsp_sip_menu)) );
      out.write(");\r\n\t\t\t\t");
      if( Provisioning.isEnable() ){ 
      out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
      out.print( ("provisioning".equals(_jsp_sip_menu)) );
      out.write("); \r\n\t\t\t    ");
      } // eof if 
      out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
      out.print( ("openflow".equals(_jsp_sip_menu)) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxAutoSync\",  \"Redundancy\", itemsSystemmenu, \"pbxadmin.web.PbxAutoSync@system\",  ");
      out.print( ("redundancy".equals(_jsp_sip_menu)) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
      out.print( ("tools".equals(_jsp_sip_menu)) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
      out.print( ("diagnostics".equals(_jsp_sip_menu)) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
      out.print( ("sysadmin".equals(_jsp_sip_menu)) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
      out.print( ("email".equals(_jsp_sip_menu)) );
      out.write(");\r\n\t\t\t\t\r\n\t\t");
 }
      out.write("\r\n\t\t");
 // The Settings item is written as a script comment, so only Start/Shutdown and Software
 // Maintenance are added. The selected flag printed into the commented-out line has no effect.
 if( hm_bhide_maintenance_tab == 0 ){
      out.write("\t\t\t\t\t\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxInvoker\", \"Start/Shutdown\", itemsMaintemenu, \"pbxadmin.web.PbxInvoker@maintenance\", ");
      out.print( ("start_shutdown".equals(_jsp_sip_menu)) );
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxManage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"pbxadmin.web.PbxManage&page=backup@maintenance\",  ");
      out.print( ("software".equals(_jsp_sip_menu)) );
      out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"pbxadmin.web.PbxSettings\",  \"Settings\", itemsMaintemenu, \"pbxadmin.web.PbxSettings@maintenance\",  ");
      out.print( ("m_settings".equals(_jsp_sip_menu)) );
      out.write(" ); \r\n\t\t\t");
 } 
 } else { 
      // In SIP mode the hide flags stay 0, because they are set only when a PBX bean was stored in
      // the request, so System and Maintenance are always built here.
      out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerStatus\",  \"Status\", itemsSystemmenu, \"sipadmin.web.ServerStatus@system\",  ");
      out.print( ("status".equals(_jsp_sip_menu)) );
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
      // In this SIP variant the Block List item is marked selected on sip_blocklist, while the PBX
      // variant above uses blocklist.
      out.print( ("sip_blocklist".equals(_jsp_sip_menu)) );
      out.write(");\r\n\t\t\t\t");
      if( Provisioning.isEnable() ){ 
      out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
      out.print( ("provisioning".equals(_jsp_sip_menu)) );
      out.write("); \r\n\t\t\t    ");
      } // eof if 
      out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
      out.print( ("openflow".equals(_jsp_sip_menu)) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SipAutoSync\",  \"Redundancy\", itemsSystemmenu, \"sipadmin.web.SipAutoSync@system\",  ");
      out.print( ("redundancy".equals(_jsp_sip_menu)) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
      out.print( ("tools".equals(_jsp_sip_menu)) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
      out.print( ("diagnostics".equals(_jsp_sip_menu)) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
      out.print( ("sysadmin".equals(_jsp_sip_menu)) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
      out.print( ("email".equals(_jsp_sip_menu)) );
      // The SIP Maintenance category has no open property, unlike System, so it follows the side
      // menu's default open state.
      out.write(");\r\n\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\t//open : false,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerInvoker\",  \"Start/Shutdown\", itemsMaintemenu, \"sipadmin.web.ServerInvoker@maintenance\",  ");
      out.print( ("start_shutdown".equals(_jsp_sip_menu)) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Manage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"sipadmin.web.Manage&page=backup@maintenance\",  ");
      out.print( ("software".equals(_jsp_sip_menu)) );
      out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"sipadmin.web.SipSettings\",  \"Settings\", itemsMaintemenu, \"sipadmin.web.SipSettings@maintenance\",  ");
      out.print( ("m_settings".equals(_jsp_sip_menu)) );
      out.write(" );\r\n\t\t");
 }  // end else 
 } else { 
  
	// Domain logins: the request bean is cast to SipAdminBase and its process domain is fetched. A
	// null bean or a null domain leaves the suffix empty, so the links carry no domain parameter.
	SipAdminBase sa_bean = (SipAdminBase)sipMenuBean;
	String sdomain = null;
	if( null != sa_bean ){
		sdomain = sa_bean.getProcessDomain();
	}
	String esc_sdomain = "";
	if( null == sdomain ){
		esc_sdomain = "";
	} else{
		// The domain is URL-encoded as UTF-8 and appended to the User Authentication and Domains
		// links as the _prdomain parameter.
		String enc_sdomain = NetUtil.encodeURLParam(sdomain, "UTF-8");
		esc_sdomain = "&_prdomain=" + enc_sdomain;

	}

      // The item ids leave out the domain suffix and only the links include it, so ids and
      // selection are the same for every domain.
      out.write("\r\n\t\tvar itemsDomain = [];\r\n\t\tvar mDomain = {\r\n\t\t\tcategory_id : \"domainmenu\",\r\n\t\t\ttitle : \"Domain\",\r\n\t\t\t//\"toggleable\" : true,\r\n\t\t\t\"items\" : itemsDomain\r\n\t\t}\r\n\t\t_SIDEMENU_CATEGORIES.push( mDomain );\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList");
      out.print( esc_sdomain);
      out.write("\",  \"User Authentication\", itemsDomain, \"sipadmin.web.SvUsersList@domainmenu\",  ");
      out.print( ("sip_users".equals(_jsp_sip_menu)) );
      out.write(");\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.DomainEdit");
      out.print( esc_sdomain );
      out.write("\",  \"Domains\", itemsDomain, \"sipadmin.web.DomainEdit@domainmenu\",  ");
      out.print( ("sip_domain".equals(_jsp_sip_menu)) );
      out.write(");\r\n\t\t");
 if( Provisioning.isEnable() ){ 
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsDomain, \"sipadmin.web.ProvisioningDevices@domainmenu\", ");
      out.print( ("provisioning".equals(_jsp_sip_menu)) );
      out.write("); \r\n\t\t");
} // eof if 
      out.write("\r\n\t\t");
 } 
      out.write("\r\n");
      out.write("\r\n");
 
	}  else {

		// Non-admin path: login is domain, the login domain comes from the bean, and the advanced
		// attribute is not set.
		request.setAttribute("_jsp_sip_menu", mainMenuId);
		request.setAttribute("_jsp_sip_login", "domain");
		request.setAttribute("_jsp_sip_pbx", com.galvetix.sipadmin.SipAdminBase.bPbx ? "true" : "false");
		// getLoginDomain is stored as _jsp_sip_domain, which the embedded section reads back along
		// with the other attributes.
		request.setAttribute("_jsp_sip_domain", menuBean.getLoginDomain());
	
      out.write("\t\t\t   \r\n   ");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

	// Reads back the domain-path attributes. Because login is domain, only the Domain category
	// branch at the end of this copy runs.
	String _jsp_sip_menu = (String)request.getAttribute("_jsp_sip_menu");
	String _jsp_sip_login = (String)request.getAttribute("_jsp_sip_login");
	String _jsp_sip_advanced = (String)request.getAttribute("_jsp_sip_advanced");
	String _jsp_sip_pbx = (String)request.getAttribute("_jsp_sip_pbx");		
	String _jsp_sip_domain = (String)request.getAttribute("_jsp_sip_domain");
	Bean sipMenuBean = Bean.getBean(request, response);
		
	PbxBean pbx_bean = (PbxBean)request.getAttribute("_jsp_pbx_bean");	

	// non-SA PBX users get no SIP server, system or maintenance menus
	int hm_bhide_sipadmin_tab = 0;
	int hm_bhide_system_tab = 0;
	int hm_bhide_maintenance_tab = 0;
	if( pbx_bean!= null && !pbx_bean.isSA(sipMenuBean) ){
		hm_bhide_sipadmin_tab = 1;
		hm_bhide_system_tab = 1;
		hm_bhide_maintenance_tab = 1;
	}

	// "domain".equals(...) is true in this copy, so this test fails and the hide flags above have
	// no effect here.
	if( ! ("domain".equals(_jsp_sip_login) ) ){
		if( hm_bhide_sipadmin_tab == 0 ){

      out.write("\r\n\t\t\tvar itemsSipserver = [];\r\n\t\t\tvar mSipServer = {\r\n\t\t\t\tcategory_id : \"sipservermenu\",\r\n\t\t\t\ttitle : \"SIP SERVER\",\r\n\t\t\t\ttoggleable : false,\r\n\t\t\t\titems : itemsSipserver\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mSipServer );\r\n\t\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.RegisterdList\",  \"Registered Clients\", itemsSipserver, \"sipadmin.web.RegisterdList@sipservermenu\",  ");
      out.print( ("sip_registered".equals(_jsp_sip_menu)) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  ");
      out.print( ("sip_sessions".equals(_jsp_sip_menu)) );
      out.write(");\r\n\t\r\n\t\t\t");
 if (SipAdminBase.isUseAuthDb()) { 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList\",  \"User Authentication\", itemsSipserver, \"sipadmin.web.SvUsersList@sipservermenu\",  ");
      out.print( ("sip_users".equals(_jsp_sip_menu)) );
      out.write(");\r\n\t\t\t");
 } 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DialPlan\",  \"Dial Plan\", itemsSipserver, \"sipadmin.web.DialPlan@sipservermenu\",  ");
      out.print(("sip_dialplan".equals(_jsp_sip_menu)) );
      out.write(");\r\n\t\t\t\t\t   \r\n\t\t\t");
 if( !"true".equals(_jsp_sip_pbx) || "true".equals(_jsp_sip_advanced) ){ 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.AliasList\",  \"Aliases\", itemsSipserver, \"sipadmin.web.AliasList@sipservermenu\",  ");
      out.print( ("sip_alias".equals(_jsp_sip_menu)) );
      out.write(");\r\n\t\t\t");
} 
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionLogSelect\",  \"Logs\", itemsSipserver, \"sipadmin.web.SessionLogSelect@sipservermenu\",  ");
      out.print( ("sip_log".equals(_jsp_sip_menu)) );
      out.write(");\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.PnDeviceList\",  \"Push Notification\",  itemsSipserver, \"sipadmin.web.PnDeviceList@sipservermenu\",  ");
      out.print( ("sip_pn".equals(_jsp_sip_menu)) );
      out.write(" );\r\n\t\t\t");
 if( !"true".equals(_jsp_sip_pbx) ){ 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Domain\",  \"Domains\", itemsSipserver, \"sipadmin.web.Domain@sipservermenu\",  ");
      out.print( ("sip_domain".equals(_jsp_sip_menu)) );
      out.write(" );\r\n\t\t\t");
 } 
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Configuration\",  \"Configuration\", itemsSipserver, \"sipadmin.web.Configuration@sipservermenu\",  ");
      out.print( ("sip_conf".equals(_jsp_sip_menu)) );
      out.write(");\r\n\t");
		}
      out.write("\r\n\t\t\r\n\t");
 if( "true".equals(_jsp_sip_pbx) ){ 
 if( hm_bhide_system_tab == 0 ){
      out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxServerStatus\",  \"Status\", itemsSystemmenu, \"pbxadmin.web.PbxServerStatus@system\",  ");
      out.print( ("status".equals(_jsp_sip_menu)) );
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
      out.print( ("blocklist".equals(_jsp_sip_menu)) );
      out.write(");\r\n\t\t\t\t");
      if( Provisioning.isEnable() ){ 
      out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
      out.print( ("provisioning".equals(_jsp_sip_menu)) );
      out.write("); \r\n\t\t\t    ");
      } // eof if 
      out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
      out.print( ("openflow".equals(_jsp_sip_menu)) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxAutoSync\",  \"Redundancy\", itemsSystemmenu, \"pbxadmin.web.PbxAutoSync@system\",  ");
      out.print( ("redundancy".equals(_jsp_sip_menu)) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
      out.print( ("tools".equals(_jsp_sip_menu)) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
      out.print( ("diagnostics".equals(_jsp_sip_menu)) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
      out.print( ("sysadmin".equals(_jsp_sip_menu)) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
      out.print( ("email".equals(_jsp_sip_menu)) );
      out.write(");\r\n\t\t\t\t\r\n\t\t");
 }
      out.write("\r\n\t\t");
 if( hm_bhide_maintenance_tab == 0 ){
      out.write("\t\t\t\t\t\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxInvoker\", \"Start/Shutdown\", itemsMaintemenu, \"pbxadmin.web.PbxInvoker@maintenance\", ");
      out.print( ("start_shutdown".equals(_jsp_sip_menu)) );
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxManage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"pbxadmin.web.PbxManage&page=backup@maintenance\",  ");
      out.print( ("software".equals(_jsp_sip_menu)) );
      out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"pbxadmin.web.PbxSettings\",  \"Settings\", itemsMaintemenu, \"pbxadmin.web.PbxSettings@maintenance\",  ");
      out.print( ("m_settings".equals(_jsp_sip_menu)) );
      out.write(" ); \r\n\t\t\t");
 } 
 } else { 
      out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerStatus\",  \"Status\", itemsSystemmenu, \"sipadmin.web.ServerStatus@system\",  ");
      out.print( ("status".equals(_jsp_sip_menu)) );
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
      out.print( ("sip_blocklist".equals(_jsp_sip_menu)) );
      out.write(");\r\n\t\t\t\t");
      if( Provisioning.isEnable() ){ 
      out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
      out.print( ("provisioning".equals(_jsp_sip_menu)) );
      out.write("); \r\n\t\t\t    ");
      } // eof if 
      out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
      out.print( ("openflow".equals(_jsp_sip_menu)) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SipAutoSync\",  \"Redundancy\", itemsSystemmenu, \"sipadmin.web.SipAutoSync@system\",  ");
      out.print( ("redundancy".equals(_jsp_sip_menu)) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
      out.print( ("tools".equals(_jsp_sip_menu)) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
      out.print( ("diagnostics".equals(_jsp_sip_menu)) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
      out.print( ("sysadmin".equals(_jsp_sip_menu)) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
      out.print( ("email".equals(_jsp_sip_menu)) );
      out.write(");\r\n\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\t//open : false,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerInvoker\",  \"Start/Shutdown\", itemsMaintemenu, \"sipadmin.web.ServerInvoker@maintenance\",  ");
      out.print( ("start_shutdown".equals(_jsp_sip_menu)) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Manage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"sipadmin.web.Manage&page=backup@maintenance\",  ");
      out.print( ("software".equals(_jsp_sip_menu)) );
      out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"sipadmin.web.SipSettings\",  \"Settings\", itemsMaintemenu, \"sipadmin.web.SipSettings@maintenance\",  ");
      out.print( ("m_settings".equals(_jsp_sip_menu)) );
      out.write(" );\r\n\t\t");
 }  // end else 
 } else { 
  
	// Same domain suffix logic as the admin copy: a null bean or domain leaves the suffix empty,
	// and anything else is URL-encoded after _prdomain=.
	SipAdminBase sa_bean = (SipAdminBase)sipMenuBean;
	String sdomain = null;
	if( null != sa_bean ){
		sdomain = sa_bean.getProcessDomain();
	}
	String esc_sdomain = "";
	if( null == sdomain ){
		esc_sdomain = "";
	} else{
		String enc_sdomain = NetUtil.encodeURLParam(sdomain, "UTF-8");
		esc_sdomain = "&_prdomain=" + enc_sdomain;

	}

      out.write("\r\n\t\tvar itemsDomain = [];\r\n\t\tvar mDomain = {\r\n\t\t\tcategory_id : \"domainmenu\",\r\n\t\t\ttitle : \"Domain\",\r\n\t\t\t//\"toggleable\" : true,\r\n\t\t\t\"items\" : itemsDomain\r\n\t\t}\r\n\t\t_SIDEMENU_CATEGORIES.push( mDomain );\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList");
      out.print( esc_sdomain);
      out.write("\",  \"User Authentication\", itemsDomain, \"sipadmin.web.SvUsersList@domainmenu\",  ");
      out.print( ("sip_users".equals(_jsp_sip_menu)) );
      out.write(");\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.DomainEdit");
      out.print( esc_sdomain );
      out.write("\",  \"Domains\", itemsDomain, \"sipadmin.web.DomainEdit@domainmenu\",  ");
      out.print( ("sip_domain".equals(_jsp_sip_menu)) );
      out.write(");\r\n\t\t");
 if( Provisioning.isEnable() ){ 
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsDomain, \"sipadmin.web.ProvisioningDevices@domainmenu\", ");
      out.print( ("provisioning".equals(_jsp_sip_menu)) );
      out.write("); \r\n\t\t");
} // eof if 
      out.write("\r\n\t\t");
 } 
      out.write("\r\n");
      out.write("\r\n   ");

	}
	
      // Closes the side menu script. variables.categories refers to the same _SIDEMENU_CATEGORIES
      // array, so categories pushed after variables was built still reach SipContentPage in push
      // order.
      out.write("\r\n\r\n//-->\r\n");
      out.write("</script>\r\n");
      out.write("\r\n\r\n");
      out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n");
      // gogo puts an operation name into form f and submits it through the content page. smt2 does
      // the same with fpost, but returns false without submitting when the operation is empty. The
      // registered callback calls initPage and returns an already resolved Deferred, which counts
      // toward the wait in _onReadyTop.
      out.write("<!--\r\nfunction gogo( s  ){\r\n\tdocument.f.operation.value = s;\r\n\tsubmitForm( document.f );\r\n}\r\n\r\n\r\nfunction smt2( op ){\r\n\tdocument.fpost.operation.value = op;\r\n\r\n\tif( document.fpost.operation.value == '' ){\r\n\t\treturn false;\r\n\t}\r\n\r\n\tsubmitForm( document.fpost );\r\n}\r\n\r\n\r\naddOnBeforeDisplay(\r\n\t\tfunction( DojoDeferred ){\r\n\t\t\tvar defe = new DojoDeferred();\r\n\t\t\tinitPage();\t\r\n\t\t\tdefe.resolve();\r\n\t\t\treturn defe;\r\n\t\t}\r\n);\r\n//-->\r\n");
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

	// The tab menu uses the same two menu levels. The first picks the tab set, and the second is
	// passed to setTabMenu as the current bean name.
	SipAdminBase rightTopBean = (SipAdminBase) Bean.getBean(request, response);
	String tabMenuStr = rightTopBean.getMenu(1);

	String curr_bean_name = rightTopBean.getMenu(2);

      out.write("\r\n");
      // tabMenuData starts as an empty array, so menus without tabs, and branches that write
      // nothing, still pass a defined value to setTabMenu. Each set is an array holding one array
      // of tab objects, each with a name, an id and a target bean.
      out.write("<script type=\"text/javascript\">\r\n\tvar tabMenuData = [];\r\n");
      out.write("</script>\r\n");
 // The status tabs differ by mode. SIP mode gets two tabs, and PBX mode gets four by adding PBX
 // and media server status ahead of them.
 if("status".equals(tabMenuStr)){ 
	if(!SipAdminBase.bPbx) {// not PBX
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"SIP Server\",id:\"serverstatus\",bean:\"sipadmin.web.ServerStatus\"},\r\n        \t{name:\"System\",id:\"system_status\",bean:\"sipadmin.web.SystemStatus\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
 } else {
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n            \t{name:\"PBX\",id:\"pbx_status\",bean:\"pbxadmin.web.PbxServerStatus\"},\r\n            \t{name:\"Media Server\",id:\"ms_status\",bean:\"pbxadmin.web.PbxServerStatus&page=ms\"},\r\n            \t{name:\"SIP Server\",id:\"serverstatus\",bean:\"sipadmin.web.ServerStatus\"},\r\n            \t{name:\"System\",id:\"system_status\",bean:\"sipadmin.web.SystemStatus\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
 }
} else if( "sip_registered".equals(tabMenuStr) ){
        // The Manual Register tab appears only when the user config property sipadmin.reg.manual
        // is exactly "true". Null properties, an absent key or any other value leave tabMenuData
        // empty for this menu.
        Properties paramProp = 	SipAdminBase.getCurrentUserConfigProperties();
	String manualRegister = null;
	if(paramProp != null) manualRegister = paramProp.getProperty("sipadmin.reg.manual");

	if("true".equals(manualRegister)) {
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Registered Clients\",id:\"list\",bean:\"sipadmin.web.RegisterdList\"},\r\n\t\t\t{name:\"Manual Register\",id:\"new\",bean:\"sipadmin.web.RegisterNew\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
  }
} else if("sip_dialplan".equals(tabMenuStr)){
      out.write("\r\n\t");
      // Dial plan tabs: the rules, the preliminary rules reached through type=1, history, and
      // import and export.
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Rules\",id:\"dialplan\",bean:\"sipadmin.web.DialPlan\"},\r\n\t\t\t{name:\"Preliminary\",id:\"pre_dialplan\",bean:\"sipadmin.web.DialPlan&type=1\"},\r\n\t\t\t{name:\"History\",id:\"dialplan_history\",bean:\"sipadmin.web.DialPlanHistory\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.DialPlanImport\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n\r\n");
} else if("sip_alias".equals(tabMenuStr)){
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Aliases\",id:\"alias\",bean:\"sipadmin.web.AliasList\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.AliasImport\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
 
}  else if("sip_users".equals(tabMenuStr)){
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"User Authentication\",id:\"users\",bean:\"sipadmin.web.SvUsersList\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.SvUsersImport\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
 
}  else if("sip_conf".equals(tabMenuStr)){
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\t");

	// There is one configuration tab per index from 0 to getConfCount()-1, each with id confN and
	// a submenu=N link, plus Advanced when isEnabledAdvanced is true. bfirst puts a comma before
	// every entry except the first. With a count of 2 and advanced on, the output is conf0, conf1
	// and conf_ex joined by two commas.
	int conf_idx;
	boolean bfirst = true;
	
      out.write("\r\n\t\tvar tabMenuData = [[\r\n\t\t\t");
 // Configuration.ptitle is indexed by conf_idx, so it has to hold at least getConfCount entries.
 // This branch declares tabMenuData with var, which at script top level assigns the same global.
 for(conf_idx=0;conf_idx<Configuration.getConfCount();conf_idx++){ 
	 if (bfirst) 
		 bfirst = false;
	 else 
		 out.print(",");
      out.write("\r\n\t\t\t\t{name:\"");
      out.print( Configuration.ptitle[conf_idx]);
      out.write("\",id:\"");
      out.print( "conf"+conf_idx);
      out.write("\",bean:\"sipadmin.web.Configuration&submenu=");
      out.print(conf_idx);
      out.write("\"}\r\n\t\t\t");
 } 
      out.write("\r\n\t\t\t");
 // When the count is 0 and advanced is on, bfirst is still true here, so Advanced becomes the only
 // entry and no comma is written.
 if( SipAdminBase.isEnabledAdvanced()){
	 if (bfirst) 
		 bfirst = false;
	 else 
		 out.print(",");
      out.write("\r\n\t\t\t\t{name:\"Advanced\",id:\"conf_ex\",bean:\"sipadmin.web.ExConfig\"}\r\n\t\t\t");
 } 
      out.write("\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n\r\n");
 
}else if("redundancy".equals(tabMenuStr)){
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t");
  // The redundancy tabs start with the Auto Sync tab for the current mode, followed by Mirroring
  // and Heartbeat in both modes.
  if( SipAdminBase.bPbx ){ 
      out.write("\r\n\t\t\t\t{name:\"Auto Sync\",id:\"autosync\",bean:\"pbxadmin.web.PbxAutoSync\"},\r\n\t\t\t");

	}else{
      out.write("\r\n\t\t\t\t{name:\"Auto Sync\",id:\"sip_autosync\",bean:\"sipadmin.web.SipAutoSync\"},\r\n\t\t\t");

	}
      out.write("\r\n\t\t\t{name:\"Mirroring\",id:\"sip_mirroring\",bean:\"sipadmin.web.Redundancy\"},\r\n\t\t\t{name:\"Heartbeat\",id:\"sip_heartbeat\",bean:\"sipadmin.web.Heartbeat\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n\t");
 
}else if( "sip_log".equals(tabMenuStr) ){
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Session logs\",id:\"sip_sessionlogselect\",bean:\"sipadmin.web.SessionLogSelect\"},\r\n\t\t\t{name:\"Error logs\",id:\"sip_errorlogselect\",bean:\"sipadmin.web.ErrorLogSelect\"},\r\n\t\t\t{name:\"Blocked logs\",id:\"sip_blockedlogselect\",bean:\"sipadmin.web.BlockedLogSelect\"},\r\n\t\t\t{name:\"Push Notification logs\",id:\"sip_pnlogselect\",bean:\"sipadmin.web.PnLogSelect\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n\r\n");
 
}else if( "sip_blocklist".equals(tabMenuStr) ){
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Blocked IP Address\",id:\"sip_blocklistIpaddress\",bean:\"sipadmin.web.BlocklistIpaddress\"},\r\n\t\t\t{name:\"Blocked User Name\",id:\"sip_blocklistUsername\",bean:\"sipadmin.web.BlocklistUsername\"},\r\n\t\t\t{name:\"Filtering Policy\",id:\"sip_blocklistFilteringpolicyList\",bean:\"sipadmin.web.BlocklistFilteringpolicyList\"},\r\n\t\t\t{name:\"Settings\",id:\"sip_blocklistsettings\",bean:\"sipadmin.web.BlocklistSettings\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
 
}else if( "provisioning".equals(tabMenuStr) ){
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Devices\",id:\"devices\",bean:\"sipadmin.web.ProvisioningDevices\"},\r\n\t\t\t{name:\"Import/Export\",id:\"csv\",bean:\"sipadmin.web.ProvisioningCsv\"},\r\n\t\t\t{name:\"Model\",id:\"model\",bean:\"sipadmin.web.ProvisioningModel\"},\r\n\t\t\t{name:\"Log\",id:\"log\",bean:\"sipadmin.web.ProvisioningLog\"},\r\n\t\t\t{name:\"Pending\",id:\"pending\",bean:\"sipadmin.web.ProvisioningPending\"},\r\n\t\t\t{name:\"Start/Stop\",id:\"startstop\",bean:\"sipadmin.web.ProvisioningStartStop\"},\r\n\t\t\t{name:\"Test\",id:\"test\",bean:\"sipadmin.web.ProvisioningTest\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
 

}else if("sip_pn".equals(tabMenuStr)){
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t{name:\"Devices\",id:\"sip_pndevice\",bean:\"sipadmin.web.PnDeviceList\"},\r\n\t\t\t{name:\"Application\",id:\"sip_application\",bean:\"sipadmin.web.PnApplicationList\"},\r\n\t\t\t{name:\"Settings\",id:\"sip_settings\",bean:\"sipadmin.web.PnSettings\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
 
}else if("email".equals(tabMenuStr)){
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t{name:\"Email History\",id:\"email_history\",bean:\"sipadmin.web.EmailHistory\"},\r\n\t\t\t{name:\"Send\",id:\"email_send\",bean:\"sipadmin.web.EmailSend\"},\r\n\t\t\t{name:\"Settings\",id:\"email_settings\",bean:\"sipadmin.web.EmailSettings\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
 
}else if("openflow".equals(tabMenuStr)){
      out.write("\r\n");
      out.write("<script type=\"text/javascript\">\r\n\ttabMenuData = [[\r\n       \t\t{name:\"OpenFlow Settings\",id:\"openflow_settings\",bean:\"sipadmin.web.OpenFlowSettings\"},\r\n       \t\t{name:\"OpenFlow Diagnostics\",id:\"openflow_tools\",bean:\"sipadmin.web.OpenFlowTools\"}\r\n\t]];\r\n");
      out.write("</script>\r\n");
 
}else if("software".equals(tabMenuStr)){	
	// PBX software tabs: Back Up and Restore always; Report only for multi-tenant; Software Update
	// unless isPbxMultiPbx; Activate License unless isSaxaSmall; Remote Support by property. Each
	// optional entry starts with its own comma, since it always follows at least Restore.
	if(SipAdminBase.bPbx) {
      out.write("\r\n\t\t\t");
      out.write("<script type=\"text/javascript\">\r\n\t\t\t\ttabMenuData = [[\r\n\t\t\t\t\t{name:\"Back Up\",id:\"pbx_backup\",bean:\"pbxadmin.web.PbxManage&page=backup\"},\r\n\t\t\t\t\t{name:\"Restore\",id:\"pbx_restore\",bean:\"pbxadmin.web.PbxManage&page=restore\"}\r\n\t\t\t\t\t");
 if(SipAdminBase.pbxBean.isMT()){
      out.write("\r\n\t\t\t\t\t\t,{name:\"Report\",id:\"pbx_report\",bean:\"pbxadmin.web.PbxTenantReport\"}\r\n\t\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\t\t");
 if(!SipAdminBase.pbxBean.isPbxMultiPbx()){
      out.write("\r\n\t\t\t\t\t\t,{name:\"Software Update\",id:\"pbx_update\",bean:\"pbxadmin.web.PbxUpdate\"}\r\n\t\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\t\t");
 if (! SipAdminBase.pbxBean.isSaxaSmall()) { 
      out.write("\r\n\t\t\t\t\t\t,{name:\"Activate License\",id:\"pbx_reactivate\",bean:\"pbxadmin.web.PbxReactivate\"}\r\n\t\t\t\t\t");
 }
      out.write("\r\n\t\t\t\t\t");
 // remote.support defaults to the empty string, length 0, so the tab is hidden when the key is
 // absent. A two-character value is also hidden, and three or more characters show the tab.
 if( SipAdminBase.pbxBean.getPbxProp().getProperty("remote.support","").length() >= 3){
      out.write("\r\n\t\t\t\t\t\t,{name:\"Remote Support\",id:\"pbx_support\",bean:\"pbxadmin.web.PbxSupport\"}\r\n\t\t\t\t\t");
} // end if 
      out.write("\r\n\t\t\t\t]];\r\n\t\t\t");
      out.write("</script>\r\n\t\t");
 }else{
		// SIP software tabs. The config properties may be null, which leaves remote_support null,
		// and the check below treats that as absent.
		Properties prop = SipAdminBase.getCurrentUserConfigProperties();
		String remote_support = null;
		if( prop != null ) remote_support = prop.getProperty("remote.support","");
      out.write("\r\n\t\t");
      out.write("<script type=\"text/javascript\">\r\n\t\t\ttabMenuData = [[\r\n\t\t\t\t{name:\"Back up\",id:\"sip_backup\",bean:\"sipadmin.web.Manage&page=backup\"},\r\n\t\t\t\t{name:\"Restore\",id:\"sip_restore\",bean:\"sipadmin.web.Manage&page=restore\"},\r\n\t\t\t\t{name:\"Update Software\",id:\"update\",bean:\"sipadmin.web.Update\"},\r\n\t\t\t\t{name:\"Activate License\",id:\"sip_reactivate\",bean:\"sipadmin.web.Reactivate\"}\r\n\t\t\t\t");
 // Same threshold as the PBX branch: "ab" hides the Remote Support tab and "abc" shows it.
 if( remote_support != null && remote_support.length() >= 3){
      out.write("\r\n\t\t\t\t\t,{name:\"Remote Support\",id:\"sip_support\",bean:\"sipadmin.web.Support\"}\r\n\t\t\t\t");
} // end if 
      out.write("\r\n\t\t\t]];\r\n\t\t");
      out.write("</script>\r\n\t");
 } 
 
} 
      out.write("\r\n");
      // Hands the tab set to the parent window's admin frame, so this page expects to run inside a
      // frame whose parent defines _FRAME_PAGE. curr_bean_name is written in double quotes as the
      // current bean. initPage is defined empty here and is called by the before-display callback.
      out.write("<script type=\"text/javascript\">\r\nwindow.parent._FRAME_PAGE.getAdminFrame().setTabMenu( tabMenuData, \"");
      out.print( curr_bean_name );
      out.write("\" );\r\n\r\nfunction initPage(){\r\n\r\n}\r\n\r\n");
      out.write("</script>\r\n");
      out.write("\r\n");
      out.write("<h1 class=\"title section_indent_l\" >Update Software");
      out.write("</h1>\r\n");
      out.write("<div class=\"section_separator_l\">");
      out.write("</div>\r\n");
      out.write("<table class=\"t_content section_indent_l content_space\" >");
      out.write("<tbody>");
      out.write("<tr>");
      out.write("<td>\r\n");
      out.write("<div class=\"space_a\">");
      out.write("</div>\r\n");

// bean.message is dereferenced directly, so productUpdate is expected to leave it non-null. An
// empty string writes no message box.
int message_len = bean.message.length();

if( 0 < message_len ){

      out.write("\r\n\t");
      out.write("<div class=\"message\" >");
      // The message text goes through HtmlUtil.escape before it enters the page body.
      out.print( com.galvetix.util.HtmlUtil.escape(bean.message));
      out.write("</div>\r\n");

}

      out.write("\r\n");

// The upload form appears when an upload has just been accepted or when the server is not active.
// Otherwise a notice asks for the server to be shut down. With bUploaded false and isServerActive
// true, only the notice is shown.
if( bean.bUploaded == true || Update.isServerActive() == false ){

      out.write("\r\n");

// Update.STR1 is written into the page as markup ahead of the form.
out.println(Update.STR1);

      out.write("\r\n");
      // The multipart form posts the chosen file in the updatejar field to gate, with bean set to
      // sipadmin.web.Update. The button sends it through submitForm, so the submit goes via the
      // content page rather than a plain browser submit.
      out.write("<form name=f action=\"gate\" method=POST enctype=\"multipart/form-data\" >\r\n");
      out.write("<input type=hidden name=bean value=sipadmin.web.Update >\r\n");
      out.write("<table width=100% cellspacing=\"0\" cellpadding=\"2\" >");
      out.write("<tbody>\r\n");
      out.write("<tr>");
      out.write("<td>");
      // isPersonal selects UPDATE_PERSONAL_NOTE as markup. Otherwise a non-breaking space keeps
      // the cell from collapsing.
      out.print( (Update.isPersonal()) ? Update.UPDATE_PERSONAL_NOTE : "&nbsp;" );
      out.write("</td>");
      out.write("</tr>\r\n");
      out.write("</tbody>");
      out.write("</table>\r\n");
      out.write("<input type=file name=updatejar class=\"file_m\">");
      out.write("<br />\r\n");
      out.write("<div class=\"space_a\" >");
      out.write("</div>\r\n");
      out.write("<div class=\"vivid\">");
      out.write("<button data-dojo-type=\"dijit/form/Button\" type=\"button\" onclick=\"javascript:submitForm( document.f );\"  class=\"button_s\" >Upload");
      out.write("</button>");
      out.write("</div>\r\n");
      out.write("</form>\r\n ");

}else{
      // The spacer tables of 50 and 60 pixels around the notice give this branch roughly the
      // height that the form takes in the other branch.
      out.write("\r\n");
      out.write("<div>\r\n");
      out.write("<table>");
      out.write("<tbody>\r\n");
      out.write("<tr>");
      out.write("<td style=\"height:50px;\">&nbsp;");
      out.write("</td>");
      out.write("</tr>\r\n");
      out.write("</tbody>");
      out.write("</table>\r\n");
      out.write("</div>\r\n");
      out.write("<div style=\"text-align:center;\">\r\n");
      out.write("\t");
      out.write("<span>SIP Server is active. Please shutdown SIP Server before continue.");
      out.write("</span>\r\n");
      out.write("</div>\r\n");
      out.write("<div>\r\n");
      out.write("<table>");
      out.write("<tbody>\r\n");
      out.write("<tr>");
      out.write("<td style=\"height:60px;\">&nbsp;");
      out.write("</td>");
      out.write("</tr>\r\n");
      out.write("</tbody>");
      out.write("</table>\r\n");
      out.write("</div>\r\n");
      out.write("\r\n");
      out.write("\r\n");

}

      out.write("\r\n\r\n");
      out.write("<table width=100% height=50  align=center  cellspacing=\"0\" cellpadding=\"2\" >");
      out.write("<tbody>\r\n");
      out.write("<tr>");
      out.write("<td>&nbsp;");
      out.write("</td>");
      out.write("</tr>\r\n");
      out.write("</tbody>");
      out.write("</table>\r\n");
      // fpost carries an empty operation field for smt2, which fills it in before submitting and
      // refuses to submit while it is empty.
      out.write("<form name=fpost action=\"gate\" method=POST >\r\n");
      out.write("<input type=hidden name=operation value=\"\" >\r\n");
      out.write("<input type=hidden name=bean value=\"sipadmin.web.Update\" >\r\n");
      out.write("</form>\r\n");
      out.write("</td>");
      out.write("</tr>");
      out.write("</tbody>");
      out.write("</table>\r\n");
      out.write("<!-- end column body -->\r\n");
      out.write("</body>\r\n");
      out.write("</html>\r\n");
    } catch (Throwable t) {
      // On any Throwable, the top-level writer is put back and its buffer is cleared if it has
      // one. The throwable then goes to handlePageException. If the page context was never
      // created, the catch block does nothing further.
      out = _jspx_out;
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on success and on failure alike and returns the page context taken at the start. The
      // factory null check covers a failure before getDefaultFactory returned.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
