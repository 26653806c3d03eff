/*
 * Renders the software maintenance page, which shows a Back Up button, a restore upload form, or a
 * notice that the SIP server must be shut down first. One pass of _jspService writes the head, a
 * Dojo bootstrap script and a JavaScript variables object filled from the request bean and from
 * static SipAdminBase and PbxBean state. It then writes side-menu categories, tab-menu data and
 * the body. Sections pass values to each other through request attributes that are set and read
 * back within the same request, and the static flag bPbx picks the PBX or SIP variant of most
 * sections. In the browser the body stays hidden until every before-display deferred has resolved.
 */
package org.apache.jsp;

import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.runtime.HttpJspBase;

public class Manage_jsp extends HttpJspBase {

	/**
	 * Page paths reported through getIncludes. The static initializer below fills it once, and
	 * because the field is static every instance of the class shares it.
	 */
	private static java.util.Vector<String> _jspx_includes;

	static {
		// The initial capacity of 9 matches the nine add calls that follow, so the Vector does not
		// need to grow while the class loads. Entries keep their insertion order.
		_jspx_includes = new java.util.Vector<String>(9);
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
	 * Returns the static Vector itself rather than a copy, so a caller that adds to or removes
	 * from the returned list changes it for every later caller. Because the return type is the raw
	 * List, callers get Object elements.
	 */
	public List getIncludes(){
		return _jspx_includes;
	}

	/**
	 * Builds the whole response in one call: page context and writer setup, then the head,
	 * scripts, menus and body in the order they must appear in the HTML. Any Throwable raised
	 * inside the try is caught, the unsent buffer is discarded and the error is passed to the page
	 * context. The finally block returns the page context to the factory on every path.
	 */
	public void _jspService(HttpServletRequest jspx_request, HttpServletResponse jspx_response)
			throws java.io.IOException, ServletException {

		// These locals start as null and are declared outside the try so that the catch and
		// finally blocks can tell how far setup got before a failure. For example, the page
		// context is only released if the factory was obtained.
		JspFactory _jspxFactory = null;
		PageContext pageContext = null;
		Object page = null ;
		Object config = null;
		Object exception = null;
		Object session = null;
		Manage_jsp page1 = this;
		JspWriter _jspx_out = null;
		try {
			_jspxFactory = JspFactory.getDefaultFactory();
			// The content type must be set before the page context fetches the response writer.
			// Under the servlet rules, the character encoding can no longer change once the writer
			// has been obtained.
			jspx_response.setContentType("text/html;charset=UTF8");
			// The arguments are this servlet, the request and response, no error page URL, session
			// required, an 8192-character buffer and auto-flush on. With auto-flush, output past a
			// full buffer goes to the client as it is written, which limits what the catch block
			// can still discard.
			pageContext = _jspxFactory.getPageContext(page1, jspx_request, jspx_response, null, true, 8192, true);
			pageContext.getServletContext();
			config = pageContext.getServletConfig();
			session = pageContext.getSession();
			JspWriter out = pageContext.getOut();
			// Kept in a variable declared before the try so the catch block can reach the writer
			// and clear its buffer.
			_jspx_out = out;
			out.write("<!DOCTYPE html>\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			// The request's bean viewed as a Manage. Its page, message and getBeanName values
			// drive the body and the closing script. If the bean is not a Manage, the cast throws
			// ClassCastException, which ends up in the catch block.
			com.galvetix.sipadmin.web.Manage siptop_bean = (com.galvetix.sipadmin.web.Manage)com.galvetix.web.Bean.getBean(jspx_request, jspx_response);
			out.write("\r\n\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			// Bean.getBean is called again with the same request and response, and the result is
			// viewed as a SipAdminBase. This bean supplies the cookie suffix, window name, user,
			// process domain and bean name that are written into the head script.
			com.galvetix.sipadmin.SipAdminBase bean = (com.galvetix.sipadmin.SipAdminBase) com.galvetix.web.Bean.getBean(jspx_request, jspx_response);
			bean.getCookieSuffix();
			out.write("\r\n");
			out.write("<html>\r\n");
			out.write("<head>\r\n\t");
			out.write("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />\r\n\t");
			out.write("<meta http-equiv=\"pragma\" content=\"no-cache\" />\r\n\t");
			out.write("<meta http-equiv=\"Cache-Control\" content=\"no-store,no-cache\" />\r\n\t");
			out.write("<meta http-equiv=\"Expires\" content=\"Thu, 01 Dec 1994 16:00:00 GMT\" /> \r\n\t");
			out.write("<title>");
			out.print(com.galvetix.sipadmin.SipAdminBase.PN);
			out.write(" Administration tool");
			out.write("</title>\r\n\t");
			out.write("<link rel=\"stylesheet\" type=\"text/css\" href=\"common/js/dojo/dijit/themes/galvetix/galvetix.css");
			out.print(com.galvetix.sipadmin.SipAdminBase.rev_param);
			out.write("\"/>\r\n\t\t");
			// Keeps the body invisible from the start. _showDocumentBody in the script below sets
			// display to block only after every before-display deferred has resolved, so the page
			// is not shown before its widgets are ready.
			out.write("<style type=\"text/css\">\r\n\t\t\tbody.galvetix {\r\n\t\t\t\tdisplay:none;\r\n\t\t\t}\r\n\t\t");
			out.write("</style>\t\r\n\t");
			out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n\t");
			out.write("<!--\r\n\t\tCACHE_BUST = ");
			// CACHE_BUST becomes the JavaScript literal false when getCacheBust() returns null.
			// Otherwise it is the value passed through HtmlUtil.escapeDq and wrapped in single
			// quotes. It feeds both dojoConfig.cacheBust and variables.cacheBust, so both see the
			// same value.
			out.print(com.galvetix.sipadmin.SipAdminBase.getCacheBust() == null ? "false" : "'"+com.galvetix.util.HtmlUtil.escapeDq( com.galvetix.sipadmin.SipAdminBase.getCacheBust() )+"'");
			// dojoConfig must exist as a global before the loader script tag written next is
			// fetched, because the loader reads it when it starts. Async mode means every later
			// module arrives through require, and the packages list maps each module prefix to a
			// folder under baseUrl. _cookie_suffix, opened at the end of this string, is read
			// later by the three cookie-setting functions.
			out.write(";\r\n\t\tdojoConfig = {\r\n\t\t\tbaseUrl:\"common/js/\",\r\n\t\t\tasync: true,\r\n\t\t\tisDebug: false,\r\n\t\t\tparseOnLoad: false,\r\n\t\t\ttlmSiblingOfDojo:false,\r\n\t\t\tcacheBust: CACHE_BUST,\t\t\t\r\n\t\t\tpackages:[\r\n\t\t\t\t{ name: \"dojo\", location: \"dojo/dojo\" },\r\n\t\t\t\t{ name: \"dijit\", location: \"dojo/dijit\" },\r\n\t\t\t\t{ name: \"dojox\", location: \"dojo/dojox\" },\r\n\t\t\t\t{ name: \"util\", location: \"dojo/util\" },\r\n\t\t\t\t{ name: \"galvetix\", location: \"dojo/galvetix\" }\r\n\t\t\t]\r\n\t\t\t};\r\n\t\tvar _cookie_suffix = \"");
			out.print(bean.getCookieSuffix());
			out.write("\";\r\n\t//-->\r\n\t");
			out.write("</script>\r\n\t");
			out.write("<script src='common/js/dojo/dojo/dojo");
			// dojoExt() supplies the text placed between the loader's base file name and .js, so
			// the file requested depends on that static value.
			out.print(com.galvetix.sipadmin.SipAdminBase.dojoExt());
			out.write(".js'>");
			out.write("</script>\r\n\r\n\t");
			out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/general.css");
			out.print(com.galvetix.sipadmin.SipAdminBase.rev_param);
			out.write("\" />\r\n\t");
			out.write("<link rel=\"shortcut icon\" href=\"common/images/sip/favicon.ico");
			out.print(com.galvetix.sipadmin.SipAdminBase.rev_param);
			out.write("\" />\r\n\t\r\n");
			out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n");
			// Opens the script that declares the page globals and the _onReadyTop function. The
			// body of _onReadyTop is left open at the end of this string, and the Java statements
			// that follow only write further statements into that function until it is closed
			// after SipContentPage is created. Anything written between here and there therefore
			// runs in the browser inside _onReadyTop, not at page load.
			out.write("<!--\r\n\t\trequire(\r\n\t\t\t[\"dijit/form/_FormWidget\"],\r\n\t\t\tfunction( _FormWidget ){\r\n\t\t           \t\t_FormWidget.prototype.scrollOnFocus = false;\r\n\t\t\t}\r\n\t\t);\r\n\r\n\t\t_SIDEMENU_CATEGORIES = [];\r\n\t\t\r\n\t\t_CONTENT_PAGE = null;\r\n\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS = [];\r\n\t\tfunction addOnBeforeDisplay( func ){\r\n\t\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS.push(func);\r\n\t\t}\r\n\r\n\t\tfunction _onReadyTop(SipContentPage, DojoDeferred ){\r\n\t\t\tvar _wn;\r\n\t\t\t");
			String _wn_ = null;
			// A null window name becomes the JavaScript null. Any other value is escaped and put
			// in double quotes, so _wn is either null or a string.
			_wn_ = bean.getWindowNameParam();

			if( _wn_ == null ){
				out.write("\r\n\t\t\t\t_wn = null;\r\n\t\t\t");
			}
			else{
				out.write("\r\n\t\t\t\t_wn = \"");
				out.print(com.galvetix.util.HtmlUtil.escapeDq( _wn_ ));
				out.write("\";\r\n\t\t\t");
			}
			String _user_ = null;
			_user_ = bean.getUser();

			out.write("\r\n\t\t\tvar user = ");
			// Uses the same null-or-quoted pattern as _wn. A user of admin becomes var user =
			// "admin"; and a null user becomes var user = null;.
			out.print(_user_==null?"null":("\""+com.galvetix.util.HtmlUtil.escapeDq(_user_)+"\""));
			out.write(";\r\n\r\n\r\n\t\t\tvar messages = {};\r\n\t\t\t\r\n\t\t\t");
			String _processDomain_ = null;
			_processDomain_ = bean.getProcessDomain();

			out.write("\r\n\t\t\tvar processDomain = ");
			// processDomain follows the same rule. It is later copied into variables under
			// processDomain, and in SIP mode again under a second key.
			out.print (_processDomain_==null?"null":("\""+com.galvetix.util.HtmlUtil.escapeDq(_processDomain_)+"\""));
			out.write(";\r\n\t\t\t\r\n\r\n\r\n\r\n\t\t\tvar variables = {\r\n\t\t\t\twindow__ : window,\r\n\t\t\t\t_wn : _wn,\r\n\t\t\t\tbeanname : \"");
			// The bean name has no null branch: its escaped form is always placed inside double
			// quotes.
			out.print(com.galvetix.util.HtmlUtil.escapeDq(bean.getBeanName()));
			out.write("\",\r\n\t\t\t\tuser : user,\r\n\t\t\t\tcategories: _SIDEMENU_CATEGORIES,\r\n\t\t\t\tprocessDomain: processDomain,\r\n\t\t\t\tcacheBust : CACHE_BUST,\r\n\t\t\t\tmessages : messages,\r\n\t\t\t\tisGalvetix : ");
			// Booleans from SipAdminBase are printed directly, which produces the bare JavaScript
			// literals true or false.
			out.print( com.galvetix.sipadmin.SipAdminBase.isGalvetix() );
			out.write(",\r\n\t\t\t\tWST : ");
			// WST closes the object literal. The SIP and PBX blocks below add further keys by
			// assignment once the object exists.
			out.print(com.galvetix.sipadmin.SipAdminBase.WST == null?"null":("\""+com.galvetix.util.HtmlUtil.escapeDq(com.galvetix.sipadmin.SipAdminBase.WST)+"\""));
			out.write("\r\n\t\t\t};\r\n\t\t\t");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n\r\n");
			// Another Bean.getBean lookup with the same request and response, viewed as a
			// SipAdminBase. It is used only in the non-PBX block, for PID, hasExpireDate, isSA and
			// the process domain.
			com.galvetix.sipadmin.SipAdminBase bean_sip_top = (com.galvetix.sipadmin.SipAdminBase)com.galvetix.web.Bean.getBean(jspx_request, jspx_response);
			out.write("\r\n\r\n");

			// Runs only when the static bPbx flag is false. Every value is read into a local first
			// and then written as an assignment into the variables object, under a key that spells
			// out the Java expression the value came from. Strings become null or an escaped
			// double-quoted string; booleans and the long day count are printed as bare literals.
			if( !com.galvetix.sipadmin.SipAdminBase.bPbx ) {
				String _wst_ = null;
				_wst_ = com.galvetix.sipadmin.SipAdminBase.WST;
				String _PN_ = null;
				_PN_ = com.galvetix.sipadmin.SipAdminBase.PN;
				String _PID_ = null;
				_PID_ = bean_sip_top.getPID();
				boolean _isMs_ = false;
				_isMs_ = com.galvetix.sipadmin.SipAdminBase.isMs();
				boolean _isEvalVersion_ = false;
				_isEvalVersion_ = com.galvetix.sipadmin.SipAdminBase.isEvalVersion();
				String _VER_ = null;
				_VER_ = com.galvetix.sipadmin.SipAdminBase.VER;
				String _getModelName_ = null;
				_getModelName_ = com.galvetix.sipadmin.SipAdminBase.getModelName();
				boolean _isTempLicense_ = false;
				_isTempLicense_ = com.galvetix.sipadmin.SipAdminBase.isTempLicense();
				boolean _hasExpireDate_ = false;
				_hasExpireDate_ = bean_sip_top.hasExpireDate();
				long _getDaysLeft_ = 0L;
				// getDaysLeft() returns a long that is printed as a bare JavaScript number. A
				// value of 30 produces variables["SipAdminBase.getDaysLeft()"] = 30;.
				_getDaysLeft_ = com.galvetix.sipadmin.SipAdminBase.getDaysLeft();
				String _CRT_ = null;
				_CRT_ = com.galvetix.sipadmin.SipAdminBase.CRT;
				String _getProcessDomain_ = null;
				_getProcessDomain_ = bean_sip_top.getProcessDomain();

				out.write("\r\nvariables[\"SipAdminBase.WST\"] = ");
				out.print(_wst_ == null ? "null" : "\"" + com.galvetix.util.HtmlUtil.escapeDq(_wst_) + "\"");
				out.write(";\r\nvariables[\"SipAdminBase.isMs()\"] = ");
				out.print(_isMs_);
				out.write(";\r\n//variables[\"SipAdminBase.bPbx\"] = ");
				out.print(com.galvetix.sipadmin.SipAdminBase.bPbx);
				out.write(";\r\nvariables[\"SipAdminBase.PN\"] = ");
				out.print(_PN_ == null ? "null" : "\"" + com.galvetix.util.HtmlUtil.escapeDq(_PN_) + "\"");
				out.write(";\r\nvariables[\"sipadmin_bean.getPID()\"] = ");
				out.print(_PID_ == null ? "null" : "\"" + com.galvetix.util.HtmlUtil.escapeDq(_PID_) + "\"");
				out.write(";\r\nvariables[\"SipAdminBase.isEvalVersion()\"] = ");
				out.print(_isEvalVersion_);
				out.write(";\r\nvariables[\"SipAdminBase.VER\"] = ");
				out.print(_VER_ == null ? "null" : "\"" + com.galvetix.util.HtmlUtil.escapeDq(_VER_) + "\"");
				out.write(";\r\nvariables[\"SipAdminBase.getModelName()\"] = ");
				out.print(_getModelName_ == null ? "null" : "\"" + com.galvetix.util.HtmlUtil.escapeDq(_getModelName_) + "\"");
				out.write(";\r\nvariables[\"SipAdminBase.isTempLicense()\"] = ");
				out.print(_isTempLicense_);
				out.write(";\r\nvariables[\"sipadmin_bean.hasExpireDate()\"] = ");
				out.print(_hasExpireDate_);
				out.write(";\r\nvariables[\"SipAdminBase.getDaysLeft()\"] = ");
				out.print(_getDaysLeft_);
				out.write(";\r\nvariables[\"SipAdminBase.CRT\"] = ");
				out.print(_CRT_ == null ? "null" : "\"" + com.galvetix.util.HtmlUtil.escapeDq(_CRT_) + "\"");
				out.write(";\r\nvariables[\"sipadmin_bean.isSA()\"] = ");
				out.print(bean_sip_top.isSA());
				// The showWiki() key takes the same static SipAdminBase flag that was printed into
				// the variables literal above, so in SIP mode both entries agree.
				out.write(";\r\nvariables[\"showWiki()\"] = ");
				out.print(com.galvetix.sipadmin.SipAdminBase.isGalvetix());
				out.write(";\r\nvariables[\"sipadmin_bean.getProcessDomain()\"] = ");
				out.print(_getProcessDomain_ == null ? "null" : "\"" + com.galvetix.util.HtmlUtil.escapeDq(_getProcessDomain_) + "\"");
				out.write(";\r\nvariables[\"SipAdminBase.isPnEnabled()\"] = ");
				out.print(com.galvetix.sipadmin.SipAdminBase.isPnEnabled());
				out.write(";\r\nvariables[\"SipAdminBase.isOfEnabled()\"] = ");
				out.print(com.galvetix.sipadmin.SipAdminBase.isOfEnabled());
				out.write(";\r\nvariables[\"SipAdminBase.isSecurityEdition()\"] = ");
				out.print(com.galvetix.sipadmin.SipAdminBase.isSecurityEdition());
				// show_statusbar is set to false here. The SIP frame messages are fixed English
				// strings, unlike the PBX block below, which fetches each message through
				// getMessage.
				out.write(";\r\nvariables[\"show_statusbar\"] = false;// \r\n\r\nmessages[\"jsp.sipadmin.web.SipFrame.ABOUT_PREFIX\"] = \"About \";\r\nmessages[\"jsp.sipadmin.web.SipFrame.ABOUT_SUFFIX\"] = \"\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.CLOSE\"] = \"Close\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.BUY\"] = \"Buy\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.ACCOUNT_SETTINGS\"] = \"Account Settings\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.GALVETIX_WIKI\"] = \"Galvetix Wiki\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.LOGOUT\"] = \"LOGOUT\";\r\n\r\n");
			}
			out.write("\r\n\r\n");
			out.write("\r\n\t\t\t");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			// A separate lookup whose result decides whether the PBX block runs. It is held as the
			// common Bean type because it may be a PbxBean or a SipAdminBase.
			com.galvetix.web.Bean jsp_bean = com.galvetix.web.Bean.getBean(jspx_request, jspx_response);
			// the PBX bean is either the page bean itself or the one shared by the SIP admin tool
			com.galvetix.sipadmin.PbxBean bean_pbx_top = null;
			// The tests run in this order. A PbxBean page bean is used directly, even when bPbx is
			// false. A SipAdminBase yields the static pbxBean only when bPbx is true. Any other
			// bean type leaves bean_pbx_top null, which skips the whole PBX block.
			if( jsp_bean instanceof com.galvetix.sipadmin.PbxBean ){
				bean_pbx_top = (com.galvetix.sipadmin.PbxBean) jsp_bean;
			}
			else if( jsp_bean instanceof com.galvetix.sipadmin.SipAdminBase ){
				com.galvetix.sipadmin.SipAdminBase sipBean = (com.galvetix.sipadmin.SipAdminBase) jsp_bean;
				if( com.galvetix.sipadmin.SipAdminBase.bPbx ){
					bean_pbx_top = com.galvetix.sipadmin.SipAdminBase.pbxBean;
				}
			}

			// This block can run together with the non-PBX block, when a PbxBean page bean meets
			// bPbx set to false. Keys written by both, such as SipAdminBase.isPnEnabled(),
			// showWiki() and show_statusbar, then keep the values written here, because these
			// assignments come later in the script.
			if(bean_pbx_top != null) {

				out.write("\r\n\r\n");
				String _pbxProcessTenant_ = null;
				// Both lookups take the page bean as context, as do the tenant, SA and message
				// calls below, so the answers depend on the current request's bean and not only on
				// the PBX bean.
				_pbxProcessTenant_ = bean_pbx_top.getPbxProcessTenant(jsp_bean);
				String _sessionUser_ = null;
				_sessionUser_ =  bean_pbx_top.getSessionUser(jsp_bean);

				out.write("\r\nvariables[\"isMultiTenant\"] = ");
				// isMT() takes no bean argument, unlike the role checks after it. All four results
				// become bare boolean literals in the variables object.
				out.print( bean_pbx_top.isMT() );
				out.write(";\r\nvariables[\"isTenantAdmin\"] = ");
				out.print( bean_pbx_top.isTenantAdmin(jsp_bean) );
				out.write(";\r\nvariables[\"isTenant\"] = ");
				out.print( bean_pbx_top.isTenant(jsp_bean) );
				out.write(";\r\nvariables[\"isPbxSA\"] = ");
				out.print( bean_pbx_top.isSA(jsp_bean)   );
				out.write(";\r\nvariables[\"processTenant\"] = ");
				out.print( _pbxProcessTenant_==null?"null":("\""+com.galvetix.util.HtmlUtil.escapeDq(_pbxProcessTenant_)+"\""));
				out.write(";\r\nvariables[\"sessionUser\"] = ");
				out.print( _sessionUser_==null?"null":("\""+com.galvetix.util.HtmlUtil.escapeDq(_sessionUser_)+"\""));
				out.write(";\r\n\r\n");
				out.write("\r\n\r\n");
				out.write("\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.LOADING\"] = \"");
				// Each message is looked up by its key and the page bean, then escaped and placed
				// inside double quotes. The same key string is used as the messages property name,
				// so the client finds the text under the key it was fetched with.
				out.print( com.galvetix.util.HtmlUtil.escapeDq(bean_pbx_top.getMessage("jsp.pbxadmin.web.PbxFrame.LOADING", jsp_bean)) );
				out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.SELECT\"] = \"");
				out.print( com.galvetix.util.HtmlUtil.escapeDq(bean_pbx_top.getMessage("jsp.pbxadmin.web.PbxFrame.SELECT", jsp_bean)) );
				out.write("\";\r\n");
				out.write("\r\n\r\n");
				// All of these PbxBean values are read into locals before any of them is written,
				// and the write section below prints them in a different order. Keeping reads and
				// writes apart lets the printed order change without moving the calls.
				String _getUserManagerPID_ = null;
				_getUserManagerPID_ = bean_pbx_top.getUserManagerPID();
				boolean _isUserManagerEvalVersion_ = false;
				_isUserManagerEvalVersion_ = bean_pbx_top.isUserManagerEvalVersion();
				boolean _isUserManagerTempLicense_ = false;
				_isUserManagerTempLicense_ = bean_pbx_top.isUserManagerTempLicense();
				boolean _isUserManagerUnbound_ = false;
				_isUserManagerUnbound_=bean_pbx_top.isUserManagerUnbound();
				String _getUserManagerMaxConcurrentUsers_ = null;
				_getUserManagerMaxConcurrentUsers_ = bean_pbx_top.getUserManagerMaxConcurrentUsers();
				int _getUserManagerMaxUsers_ = 0;
				_getUserManagerMaxUsers_ = bean_pbx_top.getUserManagerMaxUsers();
				int _getUserManagerG729Limit_ = 0;
				_getUserManagerG729Limit_ = bean_pbx_top.getUserManagerG729Limit();
				int _getUserManagerMaxPbxAgents_ = 0;
				_getUserManagerMaxPbxAgents_ = bean_pbx_top.getUserManagerMaxPbxAgents();
				boolean _isUserManagerSaxa_ = false;
				_isUserManagerSaxa_ = bean_pbx_top.isUserManagerSaxa();
				boolean _isUserManagerEnabledMultiline_ = false;
				_isUserManagerEnabledMultiline_ = bean_pbx_top.isUserManagerEnabledMultiline();
				boolean _isUserManagerPALEnabled_ = false;
				_isUserManagerPALEnabled_ = bean_pbx_top.isUserManagerPALEnabled();
				boolean _hasUserManagerExpireDate_ = false;
				_hasUserManagerExpireDate_ = bean_pbx_top.hasUserManagerExpireDate();
				long _getUserManagerDaysLeft_ = 0L;
				_getUserManagerDaysLeft_ = bean_pbx_top.getUserManagerDaysLeft();
				String _getPbxAdminBasePN_ = null;
				_getPbxAdminBasePN_ = bean_pbx_top.getPbxAdminBasePN();
				String _getPbxAdminBaseVER_ = null;
				_getPbxAdminBaseVER_ = bean_pbx_top.getPbxAdminBaseVER();
				boolean _getUserManagerARS_TYPE_B_ = false;
				_getUserManagerARS_TYPE_B_ = bean_pbx_top.getUserManagerARS_TYPE_B();
				boolean _getUserManagerARS_TYPE_C_ = false;
				_getUserManagerARS_TYPE_C_ = bean_pbx_top.getUserManagerARS_TYPE_C();
				boolean _getUserManagerARS_TYPE_D_ = false;
				_getUserManagerARS_TYPE_D_ = bean_pbx_top.getUserManagerARS_TYPE_D();
				boolean _isUserManagerJSCRIPT_ = false;
				_isUserManagerJSCRIPT_ = bean_pbx_top.isUserManagerJSCRIPT();
				String _getPbxAdminBaseCRT_ = null;
				_getPbxAdminBaseCRT_ = bean_pbx_top.getPbxAdminBaseCRT();
				String _getUserManagerModelName_ = null;
				_getUserManagerModelName_ = bean_pbx_top.getUserManagerModelName();
				boolean _showCopyRight_ = false;
				_showCopyRight_ = bean_pbx_top.showCopyRight(jsp_bean);
				boolean _showWiki_ = false;
				_showWiki_ = bean_pbx_top.showWiki(jsp_bean);
				String _getPbxAdminBaseWST_ = null;
				_getPbxAdminBaseWST_ = bean_pbx_top.getPbxAdminBaseWST();
				boolean _getUserManagerWEBRTC_ = false;
				_getUserManagerWEBRTC_ = bean_pbx_top.getUserManagerWEBRTC();

				// The skin object stored in the session under the key shown. It may be null, in
				// which case the logo path falls back to the user configuration property.
				com.galvetix.admintool.skin.SkinInfo _skin_ = (com.galvetix.admintool.skin.SkinInfo) jsp_bean.getSessionValue( "^^^SKIN" );

				String _logopath_ = null;
				// A logo path is looked up only when the first bean test passes and the user is
				// either not SA or has an option code containing H1. For an SA whose option code
				// is A1H1, indexOf returns 2, so the path is read. With A1 it returns -1, so
				// _logopath_ stays null and is written as the JavaScript null.
				if( bean_pbx_top.isGalvetix(jsp_bean) && ( false == bean_pbx_top.isSA(jsp_bean) || bean_pbx_top.getOptionCode().indexOf("H1") >= 0 ) ){
					// A skin in the session wins and its logo_path field is used. Only when there
					// is no skin is logo.path read from getCurrentUserConfigProp().
					_logopath_ = _skin_ == null? bean_pbx_top.getCurrentUserConfigProp().getProperty( "logo.path" ) : _skin_.logo_path;
				}

				out.write("\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS\"] = \"");
				out.print( com.galvetix.util.HtmlUtil.escapeDq(bean_pbx_top.getMessage("jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS", jsp_bean)) );
				out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE\"] = \"");
				out.print( com.galvetix.util.HtmlUtil.escapeDq(bean_pbx_top.getMessage("jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE", jsp_bean)) );
				out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI\"] = \"");
				out.print( com.galvetix.util.HtmlUtil.escapeDq(bean_pbx_top.getMessage("jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI", jsp_bean)) );
				out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX\"] = \"");
				out.print( com.galvetix.util.HtmlUtil.escapeDq(bean_pbx_top.getMessage("jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX", jsp_bean)) );
				out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX\"] = \"");
				out.print( com.galvetix.util.HtmlUtil.escapeDq(bean_pbx_top.getMessage("jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX", jsp_bean)) );
				out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.LOGOUT\"] = \"");
				out.print( com.galvetix.util.HtmlUtil.escapeDq(bean_pbx_top.getMessage("jsp.pbxadmin.web.PbxFrame.LOGOUT", jsp_bean)) );
				out.write("\";\r\n\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.CLOSE\"] = \"");
				out.print( com.galvetix.util.HtmlUtil.escapeDq(bean_pbx_top.getMessage("jsp.pbxadmin.web.PbxFrame.CLOSE", jsp_bean)) );
				out.write("\";\t\t\t\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.BUY\"] = \"");
				out.print( com.galvetix.util.HtmlUtil.escapeDq(bean_pbx_top.getMessage("jsp.pbxadmin.web.PbxFrame.BUY", jsp_bean)) );
				// From here on, the variables assignments reuse the locals read above: strings as
				// null or escaped quoted text, booleans and counts as bare literals.
				out.write("\";\t\t\t\r\nvariables[\"PbxAdminBase.PN\"] = ");
				out.print(_getPbxAdminBasePN_==null?"null":("\""+com.galvetix.util.HtmlUtil.escapeDq(_getPbxAdminBasePN_)+"\""));
				out.write(";\r\nvariables[\"UserManager.getPID()\"] = ");
				out.print(_getUserManagerPID_==null?"null":("\""+com.galvetix.util.HtmlUtil.escapeDq(_getUserManagerPID_)+"\""));
				out.write(";\r\nvariables[\"UserManager.isEvalVersion()\"] = ");
				out.print(_isUserManagerEvalVersion_);
				out.write(";\r\nvariables[\"PbxAdminBase.VER\"] = ");
				out.print(_getPbxAdminBaseVER_==null?"null":("\""+com.galvetix.util.HtmlUtil.escapeDq(_getPbxAdminBaseVER_)+"\""));
				out.write(";\r\nvariables[\"UserManager.isTempLicense()\"] = ");
				out.print(_isUserManagerTempLicense_);
				out.write(";\r\nvariables[\"UserManager.isUnbound()\"] = ");
				out.print(_isUserManagerUnbound_);
				out.write(";\r\nvariables[\"UserManager.getMaxConcurrentUsers()\"] = ");
				// getUserManagerMaxConcurrentUsers() returns a String, so it is quoted like text.
				// The max users, G729 limit and agent count are ints and are printed as bare
				// numbers, so client code reading these keys gets a string for one and numbers for
				// the others.
				out.print(_getUserManagerMaxConcurrentUsers_==null?"null":("\""+com.galvetix.util.HtmlUtil.escapeDq(_getUserManagerMaxConcurrentUsers_)+"\""));
				out.write(";\r\nvariables[\"UserManager.getMaxUsers()\"] = ");
				out.print(_getUserManagerMaxUsers_);
				out.write(";\r\nvariables[\"UserManager.getG729Limit()\"] = ");
				out.print(_getUserManagerG729Limit_);
				out.write(";\r\nvariables[\"UserManager.getMaxPbxAgents()\"] = ");
				out.print(_getUserManagerMaxPbxAgents_);
				out.write(";\r\nvariables[\"UserManager.isSaxa()\"] = ");
				out.print(_isUserManagerSaxa_);
				out.write(";\r\nvariables[\"UserManager.isEnabledMultiline()\"] = ");
				out.print(_isUserManagerEnabledMultiline_);
				out.write(";\r\nvariables[\"UserManager.ARS_TYPE_B\"] = ");
				out.print(_getUserManagerARS_TYPE_B_);
				out.write(";\r\nvariables[\"UserManager.ARS_TYPE_C\"] = ");
				out.print(_getUserManagerARS_TYPE_C_);
				out.write(";\r\nvariables[\"UserManager.ARS_TYPE_D\"] = ");
				out.print(_getUserManagerARS_TYPE_D_);
				out.write(";\r\nvariables[\"UserManager.isPALEnabled()\"] = ");
				out.print(_isUserManagerPALEnabled_);
				out.write(";\r\nvariables[\"UserManager.JSCRIPT\"] = ");
				out.print(_isUserManagerJSCRIPT_);
				out.write(";\r\nvariables[\"UserManager.hasExpireDate()\"] = ");
				out.print(_hasUserManagerExpireDate_);
				out.write(";\r\nvariables[\"UserManager.getDaysLeft()\"] = ");
				out.print(_getUserManagerDaysLeft_);
				out.write(";\r\nvariables[\"UserManager.WEBRTC\"] = ");
				out.print(_getUserManagerWEBRTC_);
				// These three SipAdminBase flags are written here as well as in the non-PBX block.
				// isAdvanced() is written only in this block.
				out.write(";\r\nvariables[\"SipAdminBase.isPnEnabled()\"] = ");
				out.print(com.galvetix.sipadmin.SipAdminBase.isPnEnabled());
				out.write(";\r\nvariables[\"SipAdminBase.isOfEnabled()\"] = ");
				out.print(com.galvetix.sipadmin.SipAdminBase.isOfEnabled());
				out.write(";\r\nvariables[\"SipAdminBase.isSecurityEdition()\"] = ");
				out.print(com.galvetix.sipadmin.SipAdminBase.isSecurityEdition());
				out.write(";\r\nvariables[\"SipAdminBase.isAdvanced()\"] = ");
				out.print(com.galvetix.sipadmin.SipAdminBase.isAdvanced());
				out.write(";\r\nvariables[\"PbxAdminBase.CRT\"] = ");
				out.print(_getPbxAdminBaseCRT_==null?"null":("\""+com.galvetix.util.HtmlUtil.escapeDq(_getPbxAdminBaseCRT_)+"\""));
				out.write(";\r\nvariables[\"PbxAdminBase.getUserManagerModelName()\"] = ");
				out.print(_getUserManagerModelName_==null?"null":("\""+com.galvetix.util.HtmlUtil.escapeDq(_getUserManagerModelName_)+"\""));
				out.write(";\r\nvariables[\"showCopyRight()\"] = ");
				out.print(_showCopyRight_);
				out.write(";\r\nvariables[\"showWiki()\"] = ");
				out.print(_showWiki_);
				out.write(";\r\nvariables[\"PbxAdminBase.WST\"] = ");
				out.print(_getPbxAdminBaseWST_==null?"null":("\""+com.galvetix.util.HtmlUtil.escapeDq(_getPbxAdminBaseWST_)+"\""));
				out.write(";\r\nvariables[\"logopath\"] =  ");
				// logopath is the JavaScript null unless the rule above found a path.
				out.print(_logopath_ == null? "null" : "\"" + com.galvetix.util.HtmlUtil.escapeDq(_logopath_) + "\"" );
				// show_statusbar is forced to false. The expression after the double slash is a
				// JavaScript comment and has no effect.
				out.write(";\r\nvariables[\"show_statusbar\"] = false;// variables[\"isPbxSA\"] || variables[\"isTenantAdmin\"];\r\n");
				out.write("\r\n");
			}
			// Closes the server-filled part of _onReadyTop. The finished variables object is
			// handed to SipContentPage, and then each function queued with addOnBeforeDisplay is
			// called with the Deferred class. Only truthy return values are collected, and if
			// there are none the body is shown at once. With three callbacks of which one returns
			// a deferred, deferredCount is 1 and remain starts at 1, so the body appears when that
			// deferred resolves.
			out.write("\r\n\r\n\t\t\t_CONTENT_PAGE = new SipContentPage(variables);\r\n\t\r\n\t\t\tvar funclen = window.ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS.length;\r\n\t\t\tvar deferreds = [];\r\n\t\t\tfor( var i = 0; i ");
			out.write("< funclen; i++ ){\r\n\t\t\t\tvar func = window.ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS[i];\r\n\t\t\t\tvar deferred = func(DojoDeferred);\r\n\t\t\t\tif( deferred ){\r\n\t\t\t\t\tdeferreds.push( deferred );\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t\tvar deferredCount = deferreds.length;\r\n\t\t\tif( deferredCount == 0 ){\r\n\t\t\t\t_showDocumentBody();\r\n\t\t\t}\r\n\t\t\telse{\r\n\t\t\t\tvar remain = deferredCount;\r\n\t\t\t\tfor( var i = 0; i ");
			// _showDocumentBody waits for dojo/ready, lets the content page react through
			// onShowDocumentBody, and only then makes the body visible. The main require loads the
			// form widget modules and stores dojo/cookie in DOJO_COOKIE. Because PARSE_ON_LOAD is
			// true, the parser runs before _onReadyTop, so widgets declared in the markup exist
			// before any before-display callback looks them up.
			out.write("< deferredCount; i++ ){\r\n\t\t\t\t\tdeferreds[i].then(\r\n\t\t\t\t\t\tfunction( _ ){\r\n\t\t\t\t\t\t\tremain--;\r\n\t\t\t\t\t\t\tif( remain === 0 ){\r\n\t\t\t\t\t\t\t\t_showDocumentBody();\r\n\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t);\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t}\r\n\r\n\r\n\t\tfunction _showDocumentBody(){\r\n\t\t\trequire( [\"dojo/ready\"],\r\n\t\t\t\tfunction( Ready ){\r\n\t\t\t\t\tReady(\r\n\t\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\t\t_CONTENT_PAGE.onShowDocumentBody();\r\n\t\t\t\t\t\t\tdocument.body.style.display =\"block\";\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t);\r\n\t\t\t\t}\r\n\t\t\t);\r\n\t\t}\r\n\r\n\r\n\r\n\t\t\r\n\t\tPARSE_ON_LOAD =true;\r\n\t\tDOJO_COOKIE = null;\r\n  require( [\"dojo/Deferred\",\"dojo/cookie\",\"dojo/parser\",\"dojo/ready\", \"SipAdmin/SipContentPage\", \"dojo/domReady!\",\"dijit/form/Form\", \"dijit/form/TextBox\", \"dijit/form/CheckBox\",\"dijit/form/Select\",\"dijit/form/MultiSelect\", \"dijit/form/SimpleTextarea\", \"dijit/form/RadioButton\"],\r\n\tfunction( DojoDeferred, DojoCookie, Parser, Ready,  SipContentPage, domReady ){\r\n\t\t\t\tDOJO_COOKIE = DojoCookie;\r\n\t\t\t\tReady(\r\n\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\tif( PARSE_ON_LOAD === true ){\r\n\t\t\t\t\t\t\tParser.parse().then( \r\n\t\t\t\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\t\t\t\t_onReadyTop(SipContentPage, DojoDeferred);\r\n");
			// go, go_u, submitForm and the other helpers forward to _CONTENT_PAGE, which stays
			// null until _onReadyTop has run, so they work only after page start-up. go_u joins
			// the bean and user values into a query string exactly as they are passed in.
			out.write("\t\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t\t);\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t\telse{\r\n\t\t\t\t\t\t\t_onReadyTop(SipContentPage, DojoDeferred );\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t}\r\n\t\t\t\t);\r\n\r\n\t});\r\n\r\n\r\n\tfunction go( s, openTarget  ){\r\n\t\t\t_CONTENT_PAGE.go( s, openTarget );\r\n\t}\r\n\r\n\tfunction go_u( s, user ){\r\n\t\tvar url = \"bean=\" + s + \"&user=\" + user;\r\n\t\t_CONTENT_PAGE.go( url, \"_self\");\r\n\t}\r\n\r\n\tfunction submitForm(f){\r\n\t\t_CONTENT_PAGE.submitForm(f);\r\n\t}\r\n\t\r\n\tfunction windowOpen( url, name, features ){\r\n\t\t_CONTENT_PAGE.windowOpen( url, name, features );\r\n\t}\r\n\r\n\tfunction toGateUrl( queryOrGateUrl ){\r\n\t\treturn _CONTENT_PAGE.toGateUrl( queryOrGateUrl );\r\n\t}\r\n\r\n\tfunction addCommonParamsToString( s ){\r\n\t\treturn _CONTENT_PAGE.addCommonParamsToString( s );\r\n\t}\r\n\t\r\n\tfunction setCommonParamsToMap( oMap ){\r\n\t\t_CONTENT_PAGE.setCommonParamsToMap( oMap );\r\n\t}\r\n\t\r\n\tfunction setSaOpenPage( b ){\r\n\t\tDOJO_COOKIE(\"");
			// The cookie name prefix is chosen on the server from bPbx, and the suffix is added in
			// the browser. With bPbx true and a suffix of _a, setSaOpenPage stores the value under
			// pbx_lastbean_admin_a. dojo/cookie counts the expires value of 90 in days.
			out.print( com.galvetix.sipadmin.SipAdminBase.bPbx ? "pbx_lastbean_admin" : "sip_lastbean_admin" );
			out.write("\"  + _cookie_suffix ,b, {expires:90} );\r\n\t}\r\n\t\r\n\tfunction setDomainOpenPage( b ){\r\n\t\tDOJO_COOKIE( \"");
			// The domain and user page cookies follow the same pattern: a pbx_ or sip_ prefix from
			// bPbx, the suffix from _cookie_suffix, and a 90-day expiry.
			out.print( com.galvetix.sipadmin.SipAdminBase.bPbx ? "pbx_lastbean_domain" : "sip_lastbean_domain" );
			out.write("\" + _cookie_suffix,b, {expires:90});\r\n\t}\r\n\r\n\tfunction setUserOpenPage( b ){\r\n\t\tDOJO_COOKIE( \"");
			out.print( com.galvetix.sipadmin.SipAdminBase.bPbx ? "pbx_lastbean_user" : "sip_lastbean_user" );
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
			// Menu lookup for the side-menu script. getMenu(1) is the key of the currently
			// selected top-level page; it is compared against fixed keys to set each item's
			// selected flag, and it is stored in request attributes for the PBX and SIP menu
			// sections.
			com.galvetix.sipadmin.SipAdminBase bean_sip_menu = (com.galvetix.sipadmin.SipAdminBase)com.galvetix.web.Bean.getBean(jspx_request, jspx_response);

			String _getMenu1_ = null;
			_getMenu1_ = bean_sip_menu.getMenu(1);
			bean_sip_menu.getMenu(2);
			bean_sip_menu.getUser();

			out.write("\r\n");
			// Only the name of the stylesheet differs between modes. The link is wrapped in an
			// HTML comment, so it is not loaded in either case.
			if( com.galvetix.sipadmin.SipAdminBase.bPbx ){

				out.write("\r\n");
				out.write("<!--");
				out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/PbxMenu.css\" />-->\r\n");
			}
			else{

				out.write("\r\n");
				out.write("<!--");
				out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/SipMenu.css\" />-->\r\n");
			}
			// addSidemenuCategoryItem must be defined before the category code below calls it.
			// When menuId is empty it falls back to the link, and each call appends one item to
			// the array it is given, so items appear in call order. For example,
			// addSidemenuCategoryItem("x", "X", ar) pushes {menu_id: "x", content: "X", link: "x",
			// selected: undefined}.
			out.write("\r\n\r\nfunction addSidemenuCategoryItem( link, content, ar, menuId, selected ){\r\n\tif( !menuId ){\r\n\t\tmenuId = link;\r\n\t}\r\n\tvar item ={\r\n\t\tmenu_id : menuId,\r\n\t\tcontent : content,\r\n\t\tlink : link,\r\n\t\tselected : selected\r\n\t};\r\n\tar.push( item );\r\n}\r\n\r\n");
			
// In PBX mode the first category pushed is a tenant menu when the static pbxBean reports isMT(),
// and a user menu otherwise.
if( com.galvetix.sipadmin.SipAdminBase.bPbx ){

out.write("\r\n\r\n\t");

	if( com.galvetix.sipadmin.SipAdminBase.pbxBean.isMT() ){


out.write("\r\n\t\t//showTenants\t\t\r\n\t\tvar itemsTenant = [];\r\n\t\tvar mTenant = {\r\n\t\t\tcategory_id : \"tenantmenu\",\r\n\t\t\ttitle : \"");
// The title text comes from getMessage with the menu bean as context and is escaped for a
// double-quoted string.
out.print( com.galvetix.util.HtmlUtil.escapeDq(com.galvetix.sipadmin.SipAdminBase.pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.TENANT", bean_sip_menu)) );
out.write("\",\r\n\t\t\t//toggleable : true,\r\n\t\t\titems : itemsTenant\r\n\t\t};\r\n\t\t_SIDEMENU_CATEGORIES.push( mTenant );\r\n\r\n\t");
	}
	else{


out.write("\r\n\t//showUsers\r\n\t\tvar itemsUser = [];\r\n\t\tvar mUser = {\r\n\t\t\tcategory_id : \"usermenu\",\r\n\t\t\ttitle : \"");
out.print( com.galvetix.util.HtmlUtil.escapeDq(com.galvetix.sipadmin.SipAdminBase.pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.USER", bean_sip_menu)) );
out.write("\",\r\n\t\t\titems : itemsUser\r\n\t\t};\r\n\t\t_SIDEMENU_CATEGORIES.push( mUser );\r\n");
	}


out.write("\r\n\r\n\r\n//hideDropdown tenant & user\r\n\r\n\r\n");

}


out.write("\r\n\r\n");
out.write("<!-- column left -->\r\n");

// PBX menu section. The request attributes are set and then read back in the same pass, so
// everything the menu needs travels through the request. The isMT() test picks the block:
// single-tenant sets _jsp_pbx_menu to sa_single and multi-tenant sets it to sa_mt. Within each
// block, only the branch matching that value is reached.
if( com.galvetix.sipadmin.SipAdminBase.bPbx ){

	
	if(!com.galvetix.sipadmin.SipAdminBase.pbxBean.isMT()){
		

		// The _jsp_pbx_bean attribute set here is also read by the SIP menu section further down,
		// where a non-SA PBX bean hides the server, system and maintenance menus. Outside PBX mode
		// this page does not set the attribute, so those menus stay visible unless something
		// earlier in the request stored one.
		jspx_request.setAttribute( "_jsp_topmenu", _getMenu1_ );
		jspx_request.setAttribute( "_jsp_t_user", ""  );
		jspx_request.setAttribute( "_jsp_t_tenant", ""  );
		jspx_request.setAttribute( "_jsp_pbx_bean", com.galvetix.sipadmin.SipAdminBase.pbxBean  );
		jspx_request.setAttribute( "_jsp_pbx_menu", "sa_single"  );

out.write("\t\t\r\n\t");
		out.write("\r\n");
		out.write("\r\n");
		out.write("\r\n");
		out.write("\r\n");
		out.write("\r\n");
		// Values read back from the attributes just set. _topmenu_ is null when getMenu(1)
		// returned null, and each equals test below then yields false.
		String _pbxMenu_ = (String) jspx_request.getAttribute("_jsp_pbx_menu");
		com.galvetix.web.Bean bean_topmenu = com.galvetix.web.Bean.getBean(jspx_request, jspx_response);
		String _topmenu_ = (String) jspx_request.getAttribute("_jsp_topmenu");
		String _tTenant_ = (String) jspx_request.getAttribute("_jsp_t_tenant");
		// A missing tenant becomes an empty string, so the length() checks in the sa_mt branch
		// need no null test. In this block the value is the empty string set just above.
		if( _tTenant_ == null ){
			_tTenant_ = "";
		}
		com.galvetix.sipadmin.PbxBean _pbxBean_ = (com.galvetix.sipadmin.PbxBean) jspx_request.getAttribute("_jsp_pbx_bean");
		// The PBX properties decide which items a non-SA user sees. An item's property must equal
		// 0 for the item to show, and the default passed to getProperty applies when the key is
		// missing.
		java.util.Properties _pbxProp_ = _pbxBean_.getPbxProp();
		out.write("\r\n\r\n        ");
		// Single-tenant menu. The enterExtension, call status and admin log items are always
		// added. Prompts, routes, DID, notes and IVR need SA or their property set to 0, and
		// options need SA. With no menu keys set, a non-SA user sees DID and notes, whose defaults
		// are 0, but not prompts, routes or IVR, whose defaults are 1.
		if( "sa_single".equals(_pbxMenu_) ){
			out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
			out.print(com.galvetix.util.HtmlUtil.escapeDq(_pbxBean_.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", bean_topmenu)));
			out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\t\t\t\r\n\t\t\t");
			out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");
			out.print(com.galvetix.util.HtmlUtil.escapeDq(_pbxBean_.getMessage("jsp.pbxadmin.web.PbxUserList.TITLE", bean_topmenu)));
			out.write("\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", ");
			// The selected argument is printed as a bare true or false, by comparing the current
			// menu key with this item's key.
			out.print("pbx_extension".equals(_topmenu_));
			out.write(" );\r\n\t\t\t\t");
			if( _pbxBean_.isSA(bean_topmenu) || "0".equals(_pbxProp_.getProperty("menu.prompt", "1")) ){
				out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");
				out.print(com.galvetix.util.HtmlUtil.escapeDq(_pbxBean_.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", bean_topmenu)));
				out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", ");
				out.print("pbx_prompt".equals(_topmenu_));
				out.write(" );\r\n\t\t\t\t");
			}
			out.write("\r\n\t\t\t\t");
			if( _pbxBean_.isSA(bean_topmenu) || "0".equals(_pbxProp_.getProperty("menu.ars", "1")) ){
				out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
				out.print(com.galvetix.util.HtmlUtil.escapeDq(_pbxBean_.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", bean_topmenu)));
				out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
				out.print("pbx_ars".equals(_topmenu_));
				out.write(" );\r\n\t\t\t\t");
			}
			out.write("\r\n\t\t\t\t");
			if( _pbxBean_.isSA(bean_topmenu) || "0".equals(_pbxProp_.getProperty("menu.did", "0")) ){
				out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");
				out.print(com.galvetix.util.HtmlUtil.escapeDq(_pbxBean_.getMessage("jsp.pbxadmin.web.PbxRouteDid.TITLE", bean_topmenu)));
				out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", ");
				out.print("pbx_did".equals(_topmenu_));
				out.write(" );\r\n\t\t\t\t");
			}
			out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");
			out.print(com.galvetix.util.HtmlUtil.escapeDq(_pbxBean_.getMessage("jsp.pbxadmin.web.PbxCallStatus.TITLE", bean_topmenu)));
			out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", ");
			out.print("pbx_admin_callstatus".equals(_topmenu_));
			out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");
			out.print(com.galvetix.util.HtmlUtil.escapeDq(_pbxBean_.getMessage("jsp.pbxadmin.web.PbxAdminLog.TITLE", bean_topmenu)));
			out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", ");
			out.print("pbx_admin_log".equals(_topmenu_));
			out.write(" );\r\n\t\t\t\t");
			if( _pbxBean_.isSA(bean_topmenu) || "0".equals(_pbxProp_.getProperty("menu.notes", "0")) ){
				out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");
				out.print(com.galvetix.util.HtmlUtil.escapeDq(_pbxBean_.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", bean_topmenu)));
				out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", ");
				out.print("pbx_note".equals(_topmenu_));
				out.write(" );\r\n\t\t\t\t");
			}
			out.write("\r\n\t\t\t\t");
			// IVR needs two conditions: enabledIVR() must be true on the PBX bean, and then the
			// user must be SA or menu.ivr must be set to 0.
			if( _pbxBean_.enabledIVR() ){
				out.write("\t\t\t\r\n\t\t\t\t\t");
				if( _pbxBean_.isSA(bean_topmenu) || "0".equals(_pbxProp_.getProperty("menu.ivr", "1")) ){
					out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
					out.print(com.galvetix.util.HtmlUtil.escapeDq(_pbxBean_.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", bean_topmenu)));
					out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
					out.print("pbx_ivr".equals(_topmenu_));
					out.write(" );\r\n\t\t\t\t\t");
				}
				out.write("\t\t\t\r\n\t\t\t\t");
			}
			out.write("\t\t\t\r\n\t\t\t\t");
			if( _pbxBean_.isSA(bean_topmenu) ){
				out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
				out.print(com.galvetix.util.HtmlUtil.escapeDq(_pbxBean_.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", bean_topmenu)));
				out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
				out.print("pbx_options".equals(_topmenu_));
				out.write(" );\r\n\t\t\t\t");
			}
		}
		else if( "sa_mt".equals(_pbxMenu_) ){
			// Multi-tenant menu. Every item is unconditional except IVR, which depends only on
			// enabledIVR(), and the property file is not consulted. The prompt and note links
			// carry &type=sa and are marked selected only when the menu key matches and the tenant
			// is empty. With pbx_prompt and an empty tenant, the prompt item is selected.
			out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
			out.print(com.galvetix.util.HtmlUtil.escapeDq(_pbxBean_.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", bean_topmenu)));
			out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");
			out.print(com.galvetix.util.HtmlUtil.escapeDq(_pbxBean_.getMessage("jsp.pbxadmin.web.PbxTenantList.TITLE", bean_topmenu)));
			out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", ");
			out.print("pbx_tenants".equals(_topmenu_));
			out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");
			out.print(com.galvetix.util.HtmlUtil.escapeDq(_pbxBean_.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", bean_topmenu)));
			out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", ");
			out.print("pbx_prompt".equals(_topmenu_) && _tTenant_.length() == 0);
			out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
			out.print(com.galvetix.util.HtmlUtil.escapeDq(_pbxBean_.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", bean_topmenu)));
			out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
			out.print("pbx_ars".equals(_topmenu_));
			out.write(");\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");
			out.print(com.galvetix.util.HtmlUtil.escapeDq(_pbxBean_.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", bean_topmenu)));
			out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", ");
			out.print("pbx_note".equals(_topmenu_) && _tTenant_.length() == 0);
			out.write(");\r\n\t\t\t");
			if( _pbxBean_.enabledIVR() ){
				out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
				out.print(com.galvetix.util.HtmlUtil.escapeDq(_pbxBean_.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", bean_topmenu)));
				out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
				out.print("pbx_ivr".equals(_topmenu_));
				out.write(");\r\n\t\t\t");
			}
			out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
			out.print(com.galvetix.util.HtmlUtil.escapeDq(_pbxBean_.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", bean_topmenu)));
			out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
			out.print("pbx_options".equals(_topmenu_));
			out.write(");\r\n\t");
		}
		out.write("\r\n\r\n");
		out.write("\r\n");
	}


	// Runs when isMT() is true and stores sa_mt, so only the multi-tenant branch of the copy below
	// is reached.
	if(com.galvetix.sipadmin.SipAdminBase.pbxBean.isMT()){
	jspx_request.setAttribute( "_jsp_topmenu", _getMenu1_ );
	jspx_request.setAttribute( "_jsp_t_user", ""  );
	jspx_request.setAttribute( "_jsp_t_tenant", ""  );
	jspx_request.setAttribute( "_jsp_pbx_bean", com.galvetix.sipadmin.SipAdminBase.pbxBean  );
	jspx_request.setAttribute( "_jsp_pbx_menu", "sa_mt"  );

out.write("\t\t\t\t\r\n\t\t");
		out.write("\r\n");
		out.write("\r\n");
		out.write("\r\n");
		out.write("\r\n");
		out.write("\r\n");
		// Same attribute read-back as the single-tenant block. These locals are scoped to this if
		// block, so the same names can be declared again.
		String _pbxMenu_ = (String) jspx_request.getAttribute("_jsp_pbx_menu");
		com.galvetix.web.Bean bean_topmenu = com.galvetix.web.Bean.getBean(jspx_request, jspx_response);
		String _topmenu_ = (String) jspx_request.getAttribute("_jsp_topmenu");
		String _tTenant_ = (String) jspx_request.getAttribute("_jsp_t_tenant");
		if( _tTenant_ == null ){
			_tTenant_ = "";
		}
		com.galvetix.sipadmin.PbxBean _pbxBean_ = (com.galvetix.sipadmin.PbxBean) jspx_request.getAttribute("_jsp_pbx_bean");
		java.util.Properties _pbxProp_ = _pbxBean_.getPbxProp();
		out.write("\r\n\r\n        ");
		if( "sa_single".equals(_pbxMenu_) ){
			out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
			out.print(com.galvetix.util.HtmlUtil.escapeDq(_pbxBean_.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", bean_topmenu)));
			out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\t\t\t\r\n\t\t\t");
			out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");
			out.print(com.galvetix.util.HtmlUtil.escapeDq(_pbxBean_.getMessage("jsp.pbxadmin.web.PbxUserList.TITLE", bean_topmenu)));
			out.write("\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", ");
			out.print("pbx_extension".equals(_topmenu_));
			out.write(" );\r\n\t\t\t\t");
			if( _pbxBean_.isSA(bean_topmenu) || "0".equals(_pbxProp_.getProperty("menu.prompt", "1")) ){
				out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");
				out.print(com.galvetix.util.HtmlUtil.escapeDq(_pbxBean_.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", bean_topmenu)));
				out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", ");
				out.print("pbx_prompt".equals(_topmenu_));
				out.write(" );\r\n\t\t\t\t");
			}
			out.write("\r\n\t\t\t\t");
			if( _pbxBean_.isSA(bean_topmenu) || "0".equals(_pbxProp_.getProperty("menu.ars", "1")) ){
				out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
				out.print(com.galvetix.util.HtmlUtil.escapeDq(_pbxBean_.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", bean_topmenu)));
				out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
				out.print("pbx_ars".equals(_topmenu_));
				out.write(" );\r\n\t\t\t\t");
			}
			out.write("\r\n\t\t\t\t");
			if( _pbxBean_.isSA(bean_topmenu) || "0".equals(_pbxProp_.getProperty("menu.did", "0")) ){
				out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");
				out.print(com.galvetix.util.HtmlUtil.escapeDq(_pbxBean_.getMessage("jsp.pbxadmin.web.PbxRouteDid.TITLE", bean_topmenu)));
				out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", ");
				out.print("pbx_did".equals(_topmenu_));
				out.write(" );\r\n\t\t\t\t");
			}
			out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");
			out.print(com.galvetix.util.HtmlUtil.escapeDq(_pbxBean_.getMessage("jsp.pbxadmin.web.PbxCallStatus.TITLE", bean_topmenu)));
			out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", ");
			out.print("pbx_admin_callstatus".equals(_topmenu_));
			out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");
			out.print(com.galvetix.util.HtmlUtil.escapeDq(_pbxBean_.getMessage("jsp.pbxadmin.web.PbxAdminLog.TITLE", bean_topmenu)));
			out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", ");
			out.print("pbx_admin_log".equals(_topmenu_));
			out.write(" );\r\n\t\t\t\t");
			if( _pbxBean_.isSA(bean_topmenu) || "0".equals(_pbxProp_.getProperty("menu.notes", "0")) ){
				out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");
				out.print(com.galvetix.util.HtmlUtil.escapeDq(_pbxBean_.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", bean_topmenu)));
				out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", ");
				out.print("pbx_note".equals(_topmenu_));
				out.write(" );\r\n\t\t\t\t");
			}
			out.write("\r\n\t\t\t\t");
			if( _pbxBean_.enabledIVR() ){
				out.write("\t\t\t\r\n\t\t\t\t\t");
				if( _pbxBean_.isSA(bean_topmenu) || "0".equals(_pbxProp_.getProperty("menu.ivr", "1")) ){
					out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
					out.print(com.galvetix.util.HtmlUtil.escapeDq(_pbxBean_.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", bean_topmenu)));
					out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
					out.print("pbx_ivr".equals(_topmenu_));
					out.write(" );\r\n\t\t\t\t\t");
				}
				out.write("\t\t\t\r\n\t\t\t\t");
			}
			out.write("\t\t\t\r\n\t\t\t\t");
			if( _pbxBean_.isSA(bean_topmenu) ){
				out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
				out.print(com.galvetix.util.HtmlUtil.escapeDq(_pbxBean_.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", bean_topmenu)));
				out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
				out.print("pbx_options".equals(_topmenu_));
				out.write(" );\r\n\t\t\t\t");
			}
		}
		else if( "sa_mt".equals(_pbxMenu_) ){
			out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
			out.print(com.galvetix.util.HtmlUtil.escapeDq(_pbxBean_.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", bean_topmenu)));
			out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");
			out.print(com.galvetix.util.HtmlUtil.escapeDq(_pbxBean_.getMessage("jsp.pbxadmin.web.PbxTenantList.TITLE", bean_topmenu)));
			out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", ");
			out.print("pbx_tenants".equals(_topmenu_));
			out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");
			out.print(com.galvetix.util.HtmlUtil.escapeDq(_pbxBean_.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", bean_topmenu)));
			out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", ");
			out.print("pbx_prompt".equals(_topmenu_) && _tTenant_.length() == 0);
			out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
			out.print(com.galvetix.util.HtmlUtil.escapeDq(_pbxBean_.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", bean_topmenu)));
			out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
			out.print("pbx_ars".equals(_topmenu_));
			out.write(");\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");
			out.print(com.galvetix.util.HtmlUtil.escapeDq(_pbxBean_.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", bean_topmenu)));
			out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", ");
			out.print("pbx_note".equals(_topmenu_) && _tTenant_.length() == 0);
			out.write(");\r\n\t\t\t");
			if( _pbxBean_.enabledIVR() ){
				out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
				out.print(com.galvetix.util.HtmlUtil.escapeDq(_pbxBean_.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", bean_topmenu)));
				out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
				out.print("pbx_ivr".equals(_topmenu_));
				out.write(");\r\n\t\t\t");
			}
			out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
			out.print(com.galvetix.util.HtmlUtil.escapeDq(_pbxBean_.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", bean_topmenu)));
			out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
			out.print("pbx_options".equals(_topmenu_));
			out.write(");\r\n\t");
		}
		out.write("\r\n\r\n");
		out.write("\r\n\t");
	}

}



// Admins get the full SIP menu, with login type sa and the advanced flag. Other users get login
// type domain and their login domain. Both branches store booleans as the strings true and false,
// which the menu code compares with equals rather than parsing.
if( bean_sip_menu.isAdmin() ) {
	jspx_request.setAttribute( "_jsp_sip_menu", _getMenu1_ );
	jspx_request.setAttribute( "_jsp_sip_login", "sa"  );
	jspx_request.setAttribute( "_jsp_sip_pbx", com.galvetix.sipadmin.SipAdminBase.bPbx ? "true":"false"  );
	jspx_request.setAttribute( "_jsp_sip_advanced", String.valueOf(com.galvetix.sipadmin.SipAdminBase.isAdvanced())  );

out.write(" \r\n   ");
	out.write("\r\n");
	out.write("\r\n");
	out.write("\r\n");
	out.write("\r\n");
	out.write("\r\n");
	out.write("\r\n");
	out.write("\r\n");
	// Some of these reads can be null. This page does not set _jsp_sip_domain in the admin branch,
	// and it sets _jsp_pbx_bean only in PBX mode.
	String _sipMenu_ = (String) jspx_request.getAttribute("_jsp_sip_menu");
	String _sipLogin_ = (String) jspx_request.getAttribute("_jsp_sip_login");
	String _sipAdvanced_ = (String) jspx_request.getAttribute("_jsp_sip_advanced");
	String _sipPbx_ = (String) jspx_request.getAttribute("_jsp_sip_pbx");
	String _sipDomain_ = (String) jspx_request.getAttribute("_jsp_sip_domain");
	com.galvetix.web.Bean bean_menu = com.galvetix.web.Bean.getBean(jspx_request, jspx_response);
	com.galvetix.sipadmin.PbxBean _menuPbxBean_ = (com.galvetix.sipadmin.PbxBean) jspx_request.getAttribute("_jsp_pbx_bean");
	// All three menus are shown by default. They are hidden only when a PBX bean was stored in the
	// request and it does not report SA for this page bean.
	boolean hideSipServer = false;
	boolean hideSystem = false;
	boolean hideMaintenance = false;
	// PBX administrators without SA rights see none of the server, system and maintenance menus
	if( _menuPbxBean_ != null && !_menuPbxBean_.isSA(bean_menu) ){
		hideSipServer = true;
		hideSystem = true;
		hideMaintenance = true;
	}
	// Non-domain login: the SIP SERVER category first, then SYSTEM and MAINTENANCE. User
	// Authentication needs isUseAuthDb(), Aliases needs non-PBX mode or the advanced flag, and
	// Domains needs non-PBX mode. With PBX on and advanced off, _sipPbx_ is true and _sipAdvanced_
	// is false, so the test is false || false and Aliases is skipped.
	if( false == "domain".equals(_sipLogin_) ){
		if( !hideSipServer ){
			out.write("\r\n\t\t\tvar itemsSipserver = [];\r\n\t\t\tvar mSipServer = {\r\n\t\t\t\tcategory_id : \"sipservermenu\",\r\n\t\t\t\ttitle : \"SIP SERVER\",\r\n\t\t\t\ttoggleable : false,\r\n\t\t\t\titems : itemsSipserver\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mSipServer );\r\n\t\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.RegisterdList\",  \"Registered Clients\", itemsSipserver, \"sipadmin.web.RegisterdList@sipservermenu\",  ");
			out.print("sip_registered".equals(_sipMenu_));
			out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  ");
			out.print("sip_sessions".equals(_sipMenu_));
			out.write(");\r\n\t\r\n\t\t\t");
			if( com.galvetix.sipadmin.SipAdminBase.isUseAuthDb() ){
				out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList\",  \"User Authentication\", itemsSipserver, \"sipadmin.web.SvUsersList@sipservermenu\",  ");
				out.print("sip_users".equals(_sipMenu_));
				out.write(");\r\n\t\t\t");
			}
			out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DialPlan\",  \"Dial Plan\", itemsSipserver, \"sipadmin.web.DialPlan@sipservermenu\",  ");
			out.print("sip_dialplan".equals(_sipMenu_));
			out.write(");\r\n\t\t\t\t\t   \r\n\t\t\t");
			if( false == "true".equals(_sipPbx_) || "true".equals(_sipAdvanced_) ){
				out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.AliasList\",  \"Aliases\", itemsSipserver, \"sipadmin.web.AliasList@sipservermenu\",  ");
				out.print("sip_alias".equals(_sipMenu_));
				out.write(");\r\n\t\t\t");
			}
			out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionLogSelect\",  \"Logs\", itemsSipserver, \"sipadmin.web.SessionLogSelect@sipservermenu\",  ");
			out.print("sip_log".equals(_sipMenu_));
			out.write(");\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.PnDeviceList\",  \"Push Notification\",  itemsSipserver, \"sipadmin.web.PnDeviceList@sipservermenu\",  ");
			out.print("sip_pn".equals(_sipMenu_));
			out.write(" );\r\n\t\t\t");
			if( false == "true".equals(_sipPbx_) ){
				out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Domain\",  \"Domains\", itemsSipserver, \"sipadmin.web.Domain@sipservermenu\",  ");
				out.print("sip_domain".equals(_sipMenu_));
				out.write(" );\r\n\t\t\t");
			}
			out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Configuration\",  \"Configuration\", itemsSipserver, \"sipadmin.web.Configuration@sipservermenu\",  ");
			out.print("sip_conf".equals(_sipMenu_));
			out.write(");\r\n\t");
		}
		out.write("\r\n\t\t\r\n\t");
		// In PBX mode, SYSTEM and MAINTENANCE each respect their hide flag and link to pbxadmin
		// pages for status, redundancy and maintenance. In SIP mode both categories are always
		// added and link to sipadmin pages. The Block List item is selected by the key blocklist
		// in PBX mode but by sip_blocklist in SIP mode.
		if( "true".equals(_sipPbx_) ){
			if( !hideSystem ){
				out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxServerStatus\",  \"Status\", itemsSystemmenu, \"pbxadmin.web.PbxServerStatus@system\",  ");
				out.print("status".equals(_sipMenu_));
				out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
				out.print("blocklist".equals(_sipMenu_));
				out.write(");\r\n\t\t\t\t");
				// Provisioning appears only when Provisioning.isEnable() returns true. The other
				// items in the category are unconditional.
				if( com.galvetix.sipadmin.web.Provisioning.isEnable() ){
					out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
					out.print("provisioning".equals(_sipMenu_));
					out.write("); \r\n\t\t\t    ");
				}
				out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
				out.print("openflow".equals(_sipMenu_));
				out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxAutoSync\",  \"Redundancy\", itemsSystemmenu, \"pbxadmin.web.PbxAutoSync@system\",  ");
				out.print("redundancy".equals(_sipMenu_));
				out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
				out.print("tools".equals(_sipMenu_));
				out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
				out.print("diagnostics".equals(_sipMenu_));
				out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
				out.print("sysadmin".equals(_sipMenu_));
				out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
				out.print("email".equals(_sipMenu_));
				out.write(");\r\n\t\t\t\t\r\n\t\t");
			}
			out.write("\r\n\t\t");
			if( !hideMaintenance ){
				// Adds the Start/Shutdown and Software Maintenance items. The Settings call sits
				// inside a JavaScript comment, so its selected flag is still printed but no item
				// is added.
				out.write("\t\t\t\t\t\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxInvoker\", \"Start/Shutdown\", itemsMaintemenu, \"pbxadmin.web.PbxInvoker@maintenance\", ");
				out.print("start_shutdown".equals(_sipMenu_));
				out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxManage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"pbxadmin.web.PbxManage&page=backup@maintenance\",  ");
				out.print("software".equals(_sipMenu_));
				out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"pbxadmin.web.PbxSettings\",  \"Settings\", itemsMaintemenu, \"pbxadmin.web.PbxSettings@maintenance\",  ");
				out.print("m_settings".equals(_sipMenu_));
				out.write(" ); \r\n\t\t\t");
			}
		}
		else{
			// Without PBX mode the hide flags are not consulted, so this branch always adds SYSTEM
			// and MAINTENANCE. Its maintenance category sets no open property, unlike the PBX one.
			out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerStatus\",  \"Status\", itemsSystemmenu, \"sipadmin.web.ServerStatus@system\",  ");
			out.print("status".equals(_sipMenu_));
			out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
			out.print("sip_blocklist".equals(_sipMenu_));
			out.write(");\r\n\t\t\t\t");
			if( com.galvetix.sipadmin.web.Provisioning.isEnable() ){
				out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
				out.print("provisioning".equals(_sipMenu_));
				out.write("); \r\n\t\t\t    ");
			}
			out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
			out.print("openflow".equals(_sipMenu_));
			out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SipAutoSync\",  \"Redundancy\", itemsSystemmenu, \"sipadmin.web.SipAutoSync@system\",  ");
			out.print("redundancy".equals(_sipMenu_));
			out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
			out.print("tools".equals(_sipMenu_));
			out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
			out.print("diagnostics".equals(_sipMenu_));
			out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
			out.print("sysadmin".equals(_sipMenu_));
			out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
			out.print("email".equals(_sipMenu_));
			out.write(");\r\n\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\t//open : false,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerInvoker\",  \"Start/Shutdown\", itemsMaintemenu, \"sipadmin.web.ServerInvoker@maintenance\",  ");
			out.print("start_shutdown".equals(_sipMenu_));
			out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Manage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"sipadmin.web.Manage&page=backup@maintenance\",  ");
			out.print("software".equals(_sipMenu_));
			out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"sipadmin.web.SipSettings\",  \"Settings\", itemsMaintemenu, \"sipadmin.web.SipSettings@maintenance\",  ");
			out.print("m_settings".equals(_sipMenu_));
			out.write(" );\r\n\t\t");
		}
	}
	else{
		// Domain login. The menu bean's process domain, if any, becomes an extra query parameter
		// appended to the User Authentication and Domains links but not to their menu ids. A null
		// domain adds nothing; a domain d adds &_prdomain= followed by d as encoded by
		// NetUtil.encodeURLParam with UTF-8.
		String _domain_ = null;
		// The null check covers a missing bean. A bean of a type other than SipAdminBase would
		// instead make this cast throw ClassCastException.
		com.galvetix.sipadmin.SipAdminBase sipBean = (com.galvetix.sipadmin.SipAdminBase) bean_menu;
		if( sipBean != null ){
			_domain_ = sipBean.getProcessDomain();
		}
		String _prdomainParam_;
		if( _domain_ == null ){
			_prdomainParam_ = "";
		}
		else{
			_prdomainParam_ = "&_prdomain=" + com.galvetix.util.NetUtil.encodeURLParam(_domain_, "UTF-8");
		}
		out.write("\r\n\t\tvar itemsDomain = [];\r\n\t\tvar mDomain = {\r\n\t\t\tcategory_id : \"domainmenu\",\r\n\t\t\ttitle : \"Domain\",\r\n\t\t\t//\"toggleable\" : true,\r\n\t\t\t\"items\" : itemsDomain\r\n\t\t}\r\n\t\t_SIDEMENU_CATEGORIES.push( mDomain );\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList");
		out.print(_prdomainParam_);
		out.write("\",  \"User Authentication\", itemsDomain, \"sipadmin.web.SvUsersList@domainmenu\",  ");
		out.print("sip_users".equals(_sipMenu_));
		out.write(");\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.DomainEdit");
		out.print(_prdomainParam_);
		out.write("\",  \"Domains\", itemsDomain, \"sipadmin.web.DomainEdit@domainmenu\",  ");
		out.print("sip_domain".equals(_sipMenu_));
		out.write(");\r\n\t\t");
		if( com.galvetix.sipadmin.web.Provisioning.isEnable() ){
			out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsDomain, \"sipadmin.web.ProvisioningDevices@domainmenu\", ");
			out.print("provisioning".equals(_sipMenu_));
			out.write("); \r\n\t\t");
		}
		out.write("\r\n\t\t");
	}
	out.write("\r\n");
	out.write("\r\n");

}
else{
	// Non-admin users: login type domain together with the login domain. The advanced flag is not
	// stored here, so _sipAdvanced_ reads back null unless something earlier in the request set
	// it. Because _jsp_sip_login is domain, the domain branch of the menu code below is the one
	// taken.
	jspx_request.setAttribute( "_jsp_sip_menu", _getMenu1_ );
	jspx_request.setAttribute( "_jsp_sip_login", "domain"  );
	jspx_request.setAttribute( "_jsp_sip_pbx", com.galvetix.sipadmin.SipAdminBase.bPbx ? "true":"false"  );
	jspx_request.setAttribute( "_jsp_sip_domain", bean_sip_menu.getLoginDomain()  );

out.write("\t\t\t   \r\n   ");
	out.write("\r\n");
	out.write("\r\n");
	out.write("\r\n");
	out.write("\r\n");
	out.write("\r\n");
	out.write("\r\n");
	out.write("\r\n");
	String _sipMenu_ = (String) jspx_request.getAttribute("_jsp_sip_menu");
	String _sipLogin_ = (String) jspx_request.getAttribute("_jsp_sip_login");
	String _sipAdvanced_ = (String) jspx_request.getAttribute("_jsp_sip_advanced");
	String _sipPbx_ = (String) jspx_request.getAttribute("_jsp_sip_pbx");
	String _sipDomain_ = (String) jspx_request.getAttribute("_jsp_sip_domain");
	com.galvetix.web.Bean bean_menu = com.galvetix.web.Bean.getBean(jspx_request, jspx_response);
	com.galvetix.sipadmin.PbxBean _menuPbxBean_ = (com.galvetix.sipadmin.PbxBean) jspx_request.getAttribute("_jsp_pbx_bean");
	boolean hideSipServer = false;
	boolean hideSystem = false;
	boolean hideMaintenance = false;
	// PBX administrators without SA rights see none of the server, system and maintenance menus
	if( _menuPbxBean_ != null && !_menuPbxBean_.isSA(bean_menu) ){
		hideSipServer = true;
		hideSystem = true;
		hideMaintenance = true;
	}
	if( false == "domain".equals(_sipLogin_) ){
		if( !hideSipServer ){
			out.write("\r\n\t\t\tvar itemsSipserver = [];\r\n\t\t\tvar mSipServer = {\r\n\t\t\t\tcategory_id : \"sipservermenu\",\r\n\t\t\t\ttitle : \"SIP SERVER\",\r\n\t\t\t\ttoggleable : false,\r\n\t\t\t\titems : itemsSipserver\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mSipServer );\r\n\t\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.RegisterdList\",  \"Registered Clients\", itemsSipserver, \"sipadmin.web.RegisterdList@sipservermenu\",  ");
			out.print("sip_registered".equals(_sipMenu_));
			out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  ");
			out.print("sip_sessions".equals(_sipMenu_));
			out.write(");\r\n\t\r\n\t\t\t");
			if( com.galvetix.sipadmin.SipAdminBase.isUseAuthDb() ){
				out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList\",  \"User Authentication\", itemsSipserver, \"sipadmin.web.SvUsersList@sipservermenu\",  ");
				out.print("sip_users".equals(_sipMenu_));
				out.write(");\r\n\t\t\t");
			}
			out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DialPlan\",  \"Dial Plan\", itemsSipserver, \"sipadmin.web.DialPlan@sipservermenu\",  ");
			out.print("sip_dialplan".equals(_sipMenu_));
			out.write(");\r\n\t\t\t\t\t   \r\n\t\t\t");
			if( false == "true".equals(_sipPbx_) || "true".equals(_sipAdvanced_) ){
				out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.AliasList\",  \"Aliases\", itemsSipserver, \"sipadmin.web.AliasList@sipservermenu\",  ");
				out.print("sip_alias".equals(_sipMenu_));
				out.write(");\r\n\t\t\t");
			}
			out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionLogSelect\",  \"Logs\", itemsSipserver, \"sipadmin.web.SessionLogSelect@sipservermenu\",  ");
			out.print("sip_log".equals(_sipMenu_));
			out.write(");\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.PnDeviceList\",  \"Push Notification\",  itemsSipserver, \"sipadmin.web.PnDeviceList@sipservermenu\",  ");
			out.print("sip_pn".equals(_sipMenu_));
			out.write(" );\r\n\t\t\t");
			if( false == "true".equals(_sipPbx_) ){
				out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Domain\",  \"Domains\", itemsSipserver, \"sipadmin.web.Domain@sipservermenu\",  ");
				out.print("sip_domain".equals(_sipMenu_));
				out.write(" );\r\n\t\t\t");
			}
			out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Configuration\",  \"Configuration\", itemsSipserver, \"sipadmin.web.Configuration@sipservermenu\",  ");
			out.print("sip_conf".equals(_sipMenu_));
			out.write(");\r\n\t");
		}
		out.write("\r\n\t\t\r\n\t");
		if( "true".equals(_sipPbx_) ){
			if( !hideSystem ){
				out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxServerStatus\",  \"Status\", itemsSystemmenu, \"pbxadmin.web.PbxServerStatus@system\",  ");
				out.print("status".equals(_sipMenu_));
				out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
				out.print("blocklist".equals(_sipMenu_));
				out.write(");\r\n\t\t\t\t");
				if( com.galvetix.sipadmin.web.Provisioning.isEnable() ){
					out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
					out.print("provisioning".equals(_sipMenu_));
					out.write("); \r\n\t\t\t    ");
				}
				out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
				out.print("openflow".equals(_sipMenu_));
				out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxAutoSync\",  \"Redundancy\", itemsSystemmenu, \"pbxadmin.web.PbxAutoSync@system\",  ");
				out.print("redundancy".equals(_sipMenu_));
				out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
				out.print("tools".equals(_sipMenu_));
				out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
				out.print("diagnostics".equals(_sipMenu_));
				out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
				out.print("sysadmin".equals(_sipMenu_));
				out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
				out.print("email".equals(_sipMenu_));
				out.write(");\r\n\t\t\t\t\r\n\t\t");
			}
			out.write("\r\n\t\t");
			if( !hideMaintenance ){
				out.write("\t\t\t\t\t\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxInvoker\", \"Start/Shutdown\", itemsMaintemenu, \"pbxadmin.web.PbxInvoker@maintenance\", ");
				out.print("start_shutdown".equals(_sipMenu_));
				out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxManage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"pbxadmin.web.PbxManage&page=backup@maintenance\",  ");
				out.print("software".equals(_sipMenu_));
				out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"pbxadmin.web.PbxSettings\",  \"Settings\", itemsMaintemenu, \"pbxadmin.web.PbxSettings@maintenance\",  ");
				out.print("m_settings".equals(_sipMenu_));
				out.write(" ); \r\n\t\t\t");
			}
		}
		else{
			out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerStatus\",  \"Status\", itemsSystemmenu, \"sipadmin.web.ServerStatus@system\",  ");
			out.print("status".equals(_sipMenu_));
			out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
			out.print("sip_blocklist".equals(_sipMenu_));
			out.write(");\r\n\t\t\t\t");
			if( com.galvetix.sipadmin.web.Provisioning.isEnable() ){
				out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
				out.print("provisioning".equals(_sipMenu_));
				out.write("); \r\n\t\t\t    ");
			}
			out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
			out.print("openflow".equals(_sipMenu_));
			out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SipAutoSync\",  \"Redundancy\", itemsSystemmenu, \"sipadmin.web.SipAutoSync@system\",  ");
			out.print("redundancy".equals(_sipMenu_));
			out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
			out.print("tools".equals(_sipMenu_));
			out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
			out.print("diagnostics".equals(_sipMenu_));
			out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
			out.print("sysadmin".equals(_sipMenu_));
			out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
			out.print("email".equals(_sipMenu_));
			out.write(");\r\n\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\t//open : false,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerInvoker\",  \"Start/Shutdown\", itemsMaintemenu, \"sipadmin.web.ServerInvoker@maintenance\",  ");
			out.print("start_shutdown".equals(_sipMenu_));
			out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Manage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"sipadmin.web.Manage&page=backup@maintenance\",  ");
			out.print("software".equals(_sipMenu_));
			out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"sipadmin.web.SipSettings\",  \"Settings\", itemsMaintemenu, \"sipadmin.web.SipSettings@maintenance\",  ");
			out.print("m_settings".equals(_sipMenu_));
			out.write(" );\r\n\t\t");
		}
	}
	else{
		// The domain-login menu for non-admin users, built in the same way as the admin branch's
		// domain case: an optional &_prdomain parameter on two links, plus Provisioning when it is
		// enabled.
		String _domain_ = null;
		com.galvetix.sipadmin.SipAdminBase sipBean = (com.galvetix.sipadmin.SipAdminBase) bean_menu;
		if( sipBean != null ){
			_domain_ = sipBean.getProcessDomain();
		}
		String _prdomainParam_;
		if( _domain_ == null ){
			_prdomainParam_ = "";
		}
		else{
			_prdomainParam_ = "&_prdomain=" + com.galvetix.util.NetUtil.encodeURLParam(_domain_, "UTF-8");
		}
		out.write("\r\n\t\tvar itemsDomain = [];\r\n\t\tvar mDomain = {\r\n\t\t\tcategory_id : \"domainmenu\",\r\n\t\t\ttitle : \"Domain\",\r\n\t\t\t//\"toggleable\" : true,\r\n\t\t\t\"items\" : itemsDomain\r\n\t\t}\r\n\t\t_SIDEMENU_CATEGORIES.push( mDomain );\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList");
		out.print(_prdomainParam_);
		out.write("\",  \"User Authentication\", itemsDomain, \"sipadmin.web.SvUsersList@domainmenu\",  ");
		out.print("sip_users".equals(_sipMenu_));
		out.write(");\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.DomainEdit");
		out.print(_prdomainParam_);
		out.write("\",  \"Domains\", itemsDomain, \"sipadmin.web.DomainEdit@domainmenu\",  ");
		out.print("sip_domain".equals(_sipMenu_));
		out.write(");\r\n\t\t");
		if( com.galvetix.sipadmin.web.Provisioning.isEnable() ){
			out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsDomain, \"sipadmin.web.ProvisioningDevices@domainmenu\", ");
			out.print("provisioning".equals(_sipMenu_));
			out.write("); \r\n\t\t");
		}
		out.write("\r\n\t\t");
	}
	out.write("\r\n");
	out.write("\r\n   ");

}


// Closes the side-menu script. variables.categories refers to this same _SIDEMENU_CATEGORIES
// array, and _onReadyTop runs only after the parser finishes, so the array is complete by the time
// SipContentPage receives it.
out.write("\r\n\r\n//-->\r\n");
out.write("</script>\r\n");

	out.write("\r\n\r\n");
	out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n");
	out.write("<!--\r\n//setSaOpenPage( \"");
	out.print( com.galvetix.util.HtmlUtil.escapeDq( siptop_bean.getBeanName() + "&page=" + siptop_bean.page ) );
	// Registers a before-display callback that returns a Deferred, which is resolved once
	// dijit/registry has loaded. REGISTRY is stored first so that smt2 can look up the st2 button,
	// and the body stays hidden until this deferred resolves. initPage is declared in a later
	// script block, which has already run when this asynchronous callback fires, and it is called
	// after the deferred is resolved.
	out.write("\" );\r\n\r\n//function init(){\r\n//\r\n//}\r\nREGISTRY = null;\r\naddOnBeforeDisplay(\r\n\tfunction( DojoDeferred ){\r\n\t\tvar defe = new DojoDeferred();\r\n\t\trequire(\r\n\t\t\t[\"dijit/registry\"],\r\n\t\t\tfunction(Registry){\r\n\t\t\t\tREGISTRY = Registry;\r\n\t\t\t\t//setSaOpenPage( \"");
	out.print( com.galvetix.util.HtmlUtil.escapeDq( siptop_bean.getBeanName() ) );
	// gogo puts an operation into form f and submits it. smt2 disables the st2 widget and then
	// writes op into the fpost form's operation field; an empty op returns false without
	// submitting. Otherwise the form goes through submitForm, which forwards to the content page.
	out.write("\" );\r\n\t\t\t\tdefe.resolve();\r\n\t\t\t\tinitPage();\r\n\t\t\t\t//init();\r\n\t\t\t}\r\n\t\t);\r\n\t\treturn defe;\r\n\t}\r\n);\r\n\r\nfunction gogo( s  ){\r\n\tdocument.f.operation.value = s;\r\n\tsubmitForm( document.f );\r\n}\r\n\r\n\r\nfunction smt2( op ){\r\n\tvar w = REGISTRY.byId(\"st2\");\r\n\tw.set( 'disabled', true );\r\n\tdocument.fpost.operation.value = op;\r\n\tif( document.fpost.operation.value == '' ){\r\n\t\treturn false;\r\n\t}\r\n\tsubmitForm( document.fpost );\r\n}\r\n\r\n\r\n//-->\r\n");
	out.write("</script>\r\n");


out.write("\r\n");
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
// Menu keys for the tab bar. getMenu(1) selects which tab set is written, and getMenu(2) names the
// tab to select when that set is passed to the parent frame.
com.galvetix.sipadmin.SipAdminBase bean_top = (com.galvetix.sipadmin.SipAdminBase)com.galvetix.web.Bean.getBean(jspx_request, jspx_response);
String _topMenu1_ = null;
_topMenu1_ = bean_top.getMenu(1);
String _topMenu2_ = null;
_topMenu2_ = bean_top.getMenu(2);
out.write("\r\n");
// tabMenuData starts empty. A menu key with no matching branch, or a branch whose condition fails,
// leaves the tab bar without tabs.
out.write("<script type=\"text/javascript\">\r\n\tvar tabMenuData = [];\r\n");
out.write("</script>\r\n");
// Status tabs: SIP mode gets SIP Server and System, and PBX mode adds PBX and Media Server in
// front of them.
if( "status".equals(_topMenu1_) ){
	if( !com.galvetix.sipadmin.SipAdminBase.bPbx ){
		out.write("\r\n\t");
		out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"SIP Server\",id:\"serverstatus\",bean:\"sipadmin.web.ServerStatus\"},\r\n        \t{name:\"System\",id:\"system_status\",bean:\"sipadmin.web.SystemStatus\"}\r\n\t\t]];\r\n\t");
		out.write("</script>\r\n");
	}
	else{
		out.write("\r\n\t");
		out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n            \t{name:\"PBX\",id:\"pbx_status\",bean:\"pbxadmin.web.PbxServerStatus\"},\r\n            \t{name:\"Media Server\",id:\"ms_status\",bean:\"pbxadmin.web.PbxServerStatus&page=ms\"},\r\n            \t{name:\"SIP Server\",id:\"serverstatus\",bean:\"sipadmin.web.ServerStatus\"},\r\n            \t{name:\"System\",id:\"system_status\",bean:\"sipadmin.web.SystemStatus\"}\r\n\t\t]];\r\n\t");
		out.write("</script>\r\n");
	}
}
else if( "sip_registered".equals(_topMenu1_) ){
	// The Registered Clients tab set is written only when the user configuration has
	// sipadmin.reg.manual set to exactly true. With no properties, or with any other value,
	// tabMenuData stays empty.
	java.util.Properties properties = com.galvetix.sipadmin.SipAdminBase.getCurrentUserConfigProperties();
	String _manualRegister_ = null;
	if( properties != null ) _manualRegister_ = (String)properties.getProperty( "sipadmin.reg.manual" );

	if( "true".equals(_manualRegister_) ){
		out.write("\r\n\t");
		out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Registered Clients\",id:\"list\",bean:\"sipadmin.web.RegisterdList\"},\r\n\t\t\t{name:\"Manual Register\",id:\"new\",bean:\"sipadmin.web.RegisterNew\"}\r\n\t\t]];\r\n\t");
		out.write("</script>\r\n");
	}
}
else if( "sip_dialplan".equals(_topMenu1_) ){
	out.write("\r\n\t");
	// Fixed tab sets such as this one are written whenever the menu key matches, with no further
	// condition. The Preliminary tab reuses the DialPlan bean with type=1.
	out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Rules\",id:\"dialplan\",bean:\"sipadmin.web.DialPlan\"},\r\n\t\t\t{name:\"Preliminary\",id:\"pre_dialplan\",bean:\"sipadmin.web.DialPlan&type=1\"},\r\n\t\t\t{name:\"History\",id:\"dialplan_history\",bean:\"sipadmin.web.DialPlanHistory\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.DialPlanImport\"}\r\n\t\t]];\r\n\t");
	out.write("</script>\r\n\r\n");
}
else if( "sip_alias".equals(_topMenu1_) ){
	out.write("\r\n\t");
	out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Aliases\",id:\"alias\",bean:\"sipadmin.web.AliasList\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.AliasImport\"}\r\n\t\t]];\r\n\t");
	out.write("</script>\r\n");
}
else if( "sip_users".equals(_topMenu1_) ){
	out.write("\r\n\t");
	out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"User Authentication\",id:\"users\",bean:\"sipadmin.web.SvUsersList\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.SvUsersImport\"}\r\n\t\t]];\r\n\t");
	out.write("</script>\r\n");
}
else if( "sip_conf".equals(_topMenu1_) ){
	out.write("\r\n\t");
	out.write("<script type=\"text/javascript\">\r\n\t\t");
	// Declares tabMenuData again with var. At script top level this assigns the same global that
	// the other branches use.
	out.write("\r\n\t\tvar tabMenuData = [[\r\n\t\t\t");
	// Builds one tab per configuration section, with a comma before every entry except the first.
	// Each id is conf plus the index, and each bean link ends in submenu= followed by that index.
	// With getConfCount() returning 2, the output is conf0, then ,conf1.
	int first = 1;
	for( int i = 0; i < com.galvetix.sipadmin.web.Configuration.getConfCount(); i++ ){

		if( first == 1 ) first = 0 ;
		else out.print(",");

		out.write("\r\n\t\t\t\t{name:\"");
		out.print( com.galvetix.sipadmin.web.Configuration.ptitle[i] );
		out.write("\",id:\"");
		out.print( "conf"+i );
		out.write("\",bean:\"sipadmin.web.Configuration&submenu=");
		out.print(i);
		out.write("\"}\r\n\t\t\t");
	}

	out.write("\r\n\t\t\t");
	// The Advanced tab follows the same comma rule as the loop. With a count of 0 it is written
	// without a leading comma; after any configuration tab it gets one.
	if( com.galvetix.sipadmin.SipAdminBase.isEnabledAdvanced() ){
		if( first == 1 ) first = 0 ;
		else out.print(",");

		out.write("\r\n\t\t\t\t{name:\"Advanced\",id:\"conf_ex\",bean:\"sipadmin.web.ExConfig\"}\r\n\t\t\t");
	}

	out.write("\r\n\t\t]];\r\n\t");
	out.write("</script>\r\n\r\n");
}
else if( "redundancy".equals(_topMenu1_) ){
	out.write("\r\n\t");
	out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t");
// Auto Sync points to the PBX or SIP page, with its own id, depending on bPbx. Mirroring and
// Heartbeat are common to both modes.
if( com.galvetix.sipadmin.SipAdminBase.bPbx ){

out.write("\r\n\t\t\t\t{name:\"Auto Sync\",id:\"autosync\",bean:\"pbxadmin.web.PbxAutoSync\"},\r\n\t\t\t");
}
else{

out.write("\r\n\t\t\t\t{name:\"Auto Sync\",id:\"sip_autosync\",bean:\"sipadmin.web.SipAutoSync\"},\r\n\t\t\t");
}

out.write("\r\n\t\t\t{name:\"Mirroring\",id:\"sip_mirroring\",bean:\"sipadmin.web.Redundancy\"},\r\n\t\t\t{name:\"Heartbeat\",id:\"sip_heartbeat\",bean:\"sipadmin.web.Heartbeat\"}\r\n\t\t]];\r\n\t");
	out.write("</script>\r\n\t");
}
else if( "sip_log".equals(_topMenu1_) ){
	out.write("\r\n\t");
	out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Session logs\",id:\"sip_sessionlogselect\",bean:\"sipadmin.web.SessionLogSelect\"},\r\n\t\t\t{name:\"Error logs\",id:\"sip_errorlogselect\",bean:\"sipadmin.web.ErrorLogSelect\"},\r\n\t\t\t{name:\"Blocked logs\",id:\"sip_blockedlogselect\",bean:\"sipadmin.web.BlockedLogSelect\"},\r\n\t\t\t{name:\"Push Notification logs\",id:\"sip_pnlogselect\",bean:\"sipadmin.web.PnLogSelect\"}\r\n\t\t]];\r\n\t");
	out.write("</script>\r\n\r\n");
}
else if( "sip_blocklist".equals(_topMenu1_) ){
	out.write("\r\n\t");
	out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Blocked IP Address\",id:\"sip_blocklistIpaddress\",bean:\"sipadmin.web.BlocklistIpaddress\"},\r\n\t\t\t{name:\"Blocked User Name\",id:\"sip_blocklistUsername\",bean:\"sipadmin.web.BlocklistUsername\"},\r\n\t\t\t{name:\"Filtering Policy\",id:\"sip_blocklistFilteringpolicyList\",bean:\"sipadmin.web.BlocklistFilteringpolicyList\"},\r\n\t\t\t{name:\"Settings\",id:\"sip_blocklistsettings\",bean:\"sipadmin.web.BlocklistSettings\"}\r\n\t\t]];\r\n\t");
	out.write("</script>\r\n");
}
else if( "provisioning".equals(_topMenu1_) ){
	out.write("\r\n\t");
	out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Devices\",id:\"devices\",bean:\"sipadmin.web.ProvisioningDevices\"},\r\n\t\t\t{name:\"Import/Export\",id:\"csv\",bean:\"sipadmin.web.ProvisioningCsv\"},\r\n\t\t\t{name:\"Model\",id:\"model\",bean:\"sipadmin.web.ProvisioningModel\"},\r\n\t\t\t{name:\"Log\",id:\"log\",bean:\"sipadmin.web.ProvisioningLog\"},\r\n\t\t\t{name:\"Pending\",id:\"pending\",bean:\"sipadmin.web.ProvisioningPending\"},\r\n\t\t\t{name:\"Start/Stop\",id:\"startstop\",bean:\"sipadmin.web.ProvisioningStartStop\"},\r\n\t\t\t{name:\"Test\",id:\"test\",bean:\"sipadmin.web.ProvisioningTest\"}\r\n\t\t]];\r\n\t");
	out.write("</script>\r\n");
}
else if( "sip_pn".equals(_topMenu1_) ){
	out.write("\r\n\t");
	out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t{name:\"Devices\",id:\"sip_pndevice\",bean:\"sipadmin.web.PnDeviceList\"},\r\n\t\t\t{name:\"Application\",id:\"sip_application\",bean:\"sipadmin.web.PnApplicationList\"},\r\n\t\t\t{name:\"Settings\",id:\"sip_settings\",bean:\"sipadmin.web.PnSettings\"}\r\n\t\t]];\r\n\t");
	out.write("</script>\r\n");
}
else if( "email".equals(_topMenu1_) ){
	out.write("\r\n\t");
	out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t{name:\"Email History\",id:\"email_history\",bean:\"sipadmin.web.EmailHistory\"},\r\n\t\t\t{name:\"Send\",id:\"email_send\",bean:\"sipadmin.web.EmailSend\"},\r\n\t\t\t{name:\"Settings\",id:\"email_settings\",bean:\"sipadmin.web.EmailSettings\"}\r\n\t\t]];\r\n\t");
	out.write("</script>\r\n");
}
else if( "openflow".equals(_topMenu1_) ){
	out.write("\r\n");
	out.write("<script type=\"text/javascript\">\r\n\ttabMenuData = [[\r\n       \t\t{name:\"OpenFlow Settings\",id:\"openflow_settings\",bean:\"sipadmin.web.OpenFlowSettings\"},\r\n       \t\t{name:\"OpenFlow Diagnostics\",id:\"openflow_tools\",bean:\"sipadmin.web.OpenFlowTools\"}\r\n\t]];\r\n");
	out.write("</script>\r\n");
}
else if( "software".equals(_topMenu1_) ){
	// PBX software tabs. Back Up and Restore are always present, so each optional tab begins with
	// a comma. Report needs isMT(), Software Update needs isPbxMultiPbx() false, Activate License
	// needs isSaxaSmall() false, and Remote Support needs remote.support to be at least three
	// characters long: abc shows it, ab does not, and a missing key defaults to the empty string.
	if( com.galvetix.sipadmin.SipAdminBase.bPbx ){
		out.write("\r\n\t\t\t");
		out.write("<script type=\"text/javascript\">\r\n\t\t\t\ttabMenuData = [[\r\n\t\t\t\t\t{name:\"Back Up\",id:\"pbx_backup\",bean:\"pbxadmin.web.PbxManage&page=backup\"},\r\n\t\t\t\t\t{name:\"Restore\",id:\"pbx_restore\",bean:\"pbxadmin.web.PbxManage&page=restore\"}\r\n\t\t\t\t\t");
if( com.galvetix.sipadmin.SipAdminBase.pbxBean.isMT() ){

out.write("\r\n\t\t\t\t\t\t,{name:\"Report\",id:\"pbx_report\",bean:\"pbxadmin.web.PbxTenantReport\"}\r\n\t\t\t\t\t");
}

out.write("\r\n\t\t\t\t\t");
if( !com.galvetix.sipadmin.SipAdminBase.pbxBean.isPbxMultiPbx() ){
out.write("\r\n\t\t\t\t\t\t,{name:\"Software Update\",id:\"pbx_update\",bean:\"pbxadmin.web.PbxUpdate\"}\r\n\t\t\t\t\t");
}

out.write("\r\n\t\t\t\t\t");
if( !com.galvetix.sipadmin.SipAdminBase.pbxBean.isSaxaSmall() ){
out.write("\r\n\t\t\t\t\t\t,{name:\"Activate License\",id:\"pbx_reactivate\",bean:\"pbxadmin.web.PbxReactivate\"}\r\n\t\t\t\t\t");
}

out.write("\r\n\t\t\t\t\t");
if( com.galvetix.sipadmin.SipAdminBase.pbxBean.getPbxProp().getProperty( "remote.support","" ).length() >= 3 ){

out.write("\r\n\t\t\t\t\t\t,{name:\"Remote Support\",id:\"pbx_support\",bean:\"pbxadmin.web.PbxSupport\"}\r\n\t\t\t\t\t");
}

out.write("\r\n\t\t\t\t]];\r\n\t\t\t");
		out.write("</script>\r\n\t\t");
	}
	else{
		out.write("\r\n\t\t");
		out.write("<script type=\"text/javascript\">\r\n\t\t\ttabMenuData = [[\r\n\t\t\t\t{name:\"Back up\",id:\"sip_backup\",bean:\"sipadmin.web.Manage&page=backup\"},\r\n\t\t\t\t{name:\"Restore\",id:\"sip_restore\",bean:\"sipadmin.web.Manage&page=restore\"},\r\n\t\t\t\t{name:\"Update Software\",id:\"update\",bean:\"sipadmin.web.Update\"},\r\n\t\t\t\t{name:\"Activate License\",id:\"sip_reactivate\",bean:\"sipadmin.web.Reactivate\"}\r\n\t\t\t\t");
		
			// SIP mode reads remote.support from the current user configuration instead, with the
			// same three-character rule. When the properties are null, the value stays null and
			// the tab is not written.
			java.util.Properties properties = com.galvetix.sipadmin.SipAdminBase.getCurrentUserConfigProperties();
			String _getRemoteSupport_ = null;
			if( properties != null ) _getRemoteSupport_ = properties.getProperty( "remote.support","" );

			if( _getRemoteSupport_ != null && _getRemoteSupport_.length() >= 3 ){

		out.write("\r\n\t\t\t\t\t,{name:\"Remote Support\",id:\"sip_support\",bean:\"sipadmin.web.Support\"}\r\n\t\t\t\t");
		}

		out.write("\r\n\t\t\t]];\r\n\t\t");
		out.write("</script>\r\n\t");
	}
}
out.write("\r\n");
// Hands the tab data to the admin frame through window.parent._FRAME_PAGE, so this page expects to
// be loaded inside a frame whose parent defines that object. _topMenu2_ is escaped for the
// double-quoted argument. When it is null, print receives a null String and writes the text null
// between the quotes.
out.write("<script type=\"text/javascript\">\r\nwindow.parent._FRAME_PAGE.getAdminFrame().setTabMenu( tabMenuData, \"");
out.print(_topMenu2_ == null ? null : com.galvetix.util.HtmlUtil.escapeDq(_topMenu2_));
out.write("\" );\r\n\r\nfunction initPage(){\r\n\r\n}\r\n\r\n");
out.write("</script>\r\n");
out.write("\r\n");
out.write("<h1 class=\"title section_indent_l\" >");
// The heading depends only on page: exactly backup gives Back up, and any other value gives
// Restore.
out.print( siptop_bean.page.equals("backup")?"Back up" : "Restore" );
out.write("</h1>\r\n");
out.write("<div class=\"section_separator_l\">");
out.write("</div>\r\n");
out.write("<table class=\"t_content section_indent_l content_space\" style=\"text-align:left;\" >");
out.write("<tbody>");
out.write("<tr>");
out.write("<td>\r\n");
out.write("<div class=\"space_a\">");
out.write("</div>\r\n");
// The message block is written only when the bean's message is non-empty, and its text is
// HTML-escaped before output.
if( siptop_bean.message.length() > 0 ) {
	out.write("\r\n\t");
	out.write("<div class=\"message\" >");
	out.print( com.galvetix.util.HtmlUtil.escape(siptop_bean.message) );
	out.write("</div>\r\n");
}
out.write("\t\t\r\n");
// The server-active check comes first. While Manage.isServerActive() is true, only the shutdown
// notice is shown, and neither the backup button nor the restore form is written, whatever page
// says.
if(com.galvetix.sipadmin.web.Manage.isServerActive()){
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
}
else 
if( siptop_bean.page.equals("backup") ){
	out.write("\r\n\t\t\t\t");
	out.write("<div>\r\n\t\t\t\t\t");
	out.write("<div class=\"vivid\">");
	// The click runs smt2 with backup, which disables this button through its id st2 and submits
	// the fpost form with operation backup.
	out.write("<button data-dojo-type=\"dijit/form/Button\" class=\"button_s\" type=\"button\" id=\"st2\" name=\"st2\" onclick=\"smt2('backup');\" >Back Up");
	out.write("</button>");
	out.write("</div>\r\n\t\t\t\t");
	out.write("</div>\r\n");
}
else {
	out.write("\r\n\t\t\t\t");
	out.write("<div>\r\n");
// The restore note is printed only when Manage.isEvalVersion() is true; otherwise nothing is
// written here.
out.print( com.galvetix.sipadmin.web.Manage.isEvalVersion() ? com.galvetix.sipadmin.web.Manage.RESTORE_NOTE : "" );
out.write("\r\n");
// Restore upload form: a multipart POST to gate carrying the restore operation, the Manage bean
// name, the page and the chosen file as uploadfile. The button asks for confirmation first and
// submits only on OK, through submitForm and therefore through the content page.
out.write("<form name=f action=\"gate\" method=POST enctype=\"multipart/form-data\" >\r\n");
out.write("<input type=hidden name=operation value=\"restore\" >\r\n");
out.write("<input type=hidden name=bean value=\"sipadmin.web.Manage\" >\r\n");
out.write("<input type=hidden name=page value=\"restore\" >\r\n");
out.write("<input type=file name=uploadfile class=\"file_m\" >\r\n");
out.write("<div class=\"vivid\">");
out.write("<button data-dojo-type=\"dijit/form/Button\" type=button onclick=\"if( confirm( 'All current settings will be overwritten.  Would you like to continue?' ) ){ submitForm( document.f ); }\" class=\"button_s\" >Restore");
out.write("</button>");
out.write("</div>\r\n");
out.write("</form>\r\n\t\t\t\t");
out.write("</div>\r\n\t\t\t\t");
out.write("<br />\r\n\t\t\t\t");
out.write("<div>Settings may not be properly restored when a backup file from a later version is used.");
out.write("</div>\r\n");
}
out.write("\r\n\t\t");
out.write("<table>");
out.write("<tbody>\r\n\t\t");
out.write("<tr>");
out.write("<td style=\"height:200px;\">&nbsp;");
out.write("</td>");
out.write("</tr>\r\n\t\t");
out.write("</tbody>");
out.write("</table>\r\n");
// Second form, used by smt2. Its operation starts empty and is filled in by script before submit,
// and page carries the bean's current page value, HTML-escaped for the attribute.
out.write("<form name=fpost action=\"gate\" method=POST >\r\n");
out.write("<input type=hidden name=operation value=\"\" >\r\n");
out.write("<input type=hidden name=bean value=\"sipadmin.web.Manage\" >\r\n");
out.write("<input type=hidden name=page value=\"");
out.print(com.galvetix.util.HtmlUtil.escape(siptop_bean.page));
out.write("\" >\r\n");
out.write("</form>\r\n");
out.write("</td>");
out.write("</tr>");
out.write("</tbody>");
out.write("</table>\r\n");
out.write("</body>\r\n");
out.write("</html>\r\n\r\n");
		} catch( Throwable t ) {
			// If the writer exists and is buffered, its unsent part is discarded so that error
			// handling does not follow half a page. Anything auto-flush has already sent has
			// reached the client and cannot be withdrawn.
			JspWriter writer = _jspx_out;
			if (writer != null && writer.getBufferSize() != 0)
				writer.clearBuffer();
			// The Throwable goes to handlePageException only when a page context was created.
			// Without one, the method returns with no further handling.
			if (pageContext != null) pageContext.handlePageException(t);
			return;
		} finally {
			// Runs on every exit, including the return in the catch block, so a page context
			// obtained at the start is always handed back to the factory.
			if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
		}
	}
}
