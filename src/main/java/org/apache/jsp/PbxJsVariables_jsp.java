/*
 * Writes a block of JavaScript statements that fill `variables` and `messages` entries with the
 * PBX role flags, localized frame texts, and license and product data for the current request.
 * `_jspService` resolves the request's bean to a PbxBean, either directly or through a
 * SipAdminBase whose `bPbx` flag is set, and writes only blank lines when no PbxBean is found.
 * String values become either the JavaScript literal null or a double-quoted string passed through
 * `HtmlUtil.escapeDq`, while booleans and numbers are printed bare. A throwable clears the
 * buffered output and goes to the page context, and the page context is released in `finally` once
 * a factory was obtained.
 */
package org.apache.jsp;

import com.galvetix.admintool.skin.SkinInfo;
import com.galvetix.sipadmin.PbxBean;
import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.util.HtmlUtil;
import com.galvetix.web.Bean;

import java.io.IOException;
import java.util.List;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.runtime.HttpJspBase;

public class PbxJsVariables_jsp extends HttpJspBase {

	private static Vector _jspx_includes;
	public List getIncludes() {
		return _jspx_includes;
	}

	/**
	 * Handles one request; all output goes through the page context's buffered writer, so nothing
	 * reaches the client until the buffer fills or the page ends.
	 */
	public void _jspService(HttpServletRequest request, HttpServletResponse response)
		throws IOException, ServletException {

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
			// The content type is set before the page context is created, so the writer it
			// supplies already uses ISO-8859-1.
			response.setContentType("text/html;charset=ISO-8859-1");
			// Arguments are: no error page URL, a session is needed, an 8192-character buffer, and
			// auto-flush on.
			pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
			application = pageContext.getServletContext();
			config = pageContext.getServletConfig();
			session = pageContext.getSession();
			out = pageContext.getOut();
			_jspx_out = out;

			  out.write("\r\n");
  out.write("\r\n");
  out.write("\r\n");

			// Prints Variables for PbxFrame

			Bean l_bean = Bean.getBean(request, response);
			// Stays null unless one of the two branches below finds a PbxBean; null means the
			// whole variable block is skipped.
			PbxBean l_pbxBean = null;
			if (l_bean instanceof PbxBean) {
			    l_pbxBean = (PbxBean) l_bean;
			}
			else if (l_bean instanceof SipAdminBase) {
			    SipAdminBase l_sipAdminBase = (SipAdminBase) l_bean;
			    // A SipAdminBase contributes only the shared static `pbxBean`, and only when its
			    // `bPbx` flag is true; with the flag false the page emits no variables at all.
			    if (l_sipAdminBase.bPbx) {
			        l_pbxBean = SipAdminBase.pbxBean;
			    }
			}

			// With no PbxBean, the response holds just the three leading line breaks.
			if (l_pbxBean != null) {

			  out.write("\r\n\r\n");

			// variables for account setting page
			String l_processTenant = l_pbxBean.getPbxProcessTenant(l_bean);
			// Tenant and user are read once here and reused for the quoted output further down.
			String l_sessionUser = l_pbxBean.getSessionUser(l_bean);
			
			  out.write("\r\n");
  out.write("variables[\"isMultiTenant\"] = ");
  out.print( l_pbxBean.isMT() );
  out.write(";\r\n");
  out.write("variables[\"isTenantAdmin\"] = ");
  out.print( l_pbxBean.isTenantAdmin(l_bean) );
  out.write(";\r\n");
  out.write("variables[\"isTenant\"] = ");
  out.print( l_pbxBean.isTenant(l_bean) );
  out.write(";\r\n");
  out.write("variables[\"isPbxSA\"] = ");
  out.print( l_pbxBean.isSA(l_bean) );
  out.write(";\r\n");
  out.write("variables[\"processTenant\"] = ");
  // A null value is written as the bare JavaScript null, not as the string "null". For example, a
  // null tenant yields `variables["processTenant"] = null;`, and any other value is escaped and
  // then wrapped in double quotes.
  out.print( l_processTenant==null ? "null" : "\"" + HtmlUtil.escapeDq(l_processTenant) + "\"" );
  out.write(";\r\n");
  out.write("variables[\"sessionUser\"] = ");
  out.print( l_sessionUser==null ? "null" : "\"" + HtmlUtil.escapeDq(l_sessionUser) + "\"" );
  out.write(";\r\n");
  out.write("\r\n");

			  out.write("\r\n");
  out.write("\r\n");

			  out.write("\r\n");
  out.write("messages[\"jsp.pbxadmin.web.PbxFrame.LOADING\"] = \"");
  // Message texts are always written inside quotes with no null branch, unlike the string
  // variables.
  out.print( HtmlUtil.escapeDq(l_pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.LOADING", l_bean)) );
  out.write("\";\r\n");
  out.write("messages[\"jsp.pbxadmin.web.PbxFrame.SELECT\"] = \"");
  out.print( HtmlUtil.escapeDq(l_pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.SELECT", l_bean)) );
  out.write("\";\r\n");

			  out.write("\r\n");
  out.write("\r\n");

			// license and product information
			String l_pid = l_pbxBean.getUserManagerPID();
			boolean l_isEvalVersion = l_pbxBean.isUserManagerEvalVersion();
			boolean l_isTempLicense = l_pbxBean.isUserManagerTempLicense();
			boolean l_isUnbound = l_pbxBean.isUserManagerUnbound();
			String l_maxConcurrentUsers = l_pbxBean.getUserManagerMaxConcurrentUsers();
			int l_maxUsers = l_pbxBean.getUserManagerMaxUsers();
			int l_g729Limit = l_pbxBean.getUserManagerG729Limit();
			int l_maxPbxAgents = l_pbxBean.getUserManagerMaxPbxAgents();
			boolean l_isSaxa = l_pbxBean.isUserManagerSaxa();
			boolean l_isEnabledMultiline = l_pbxBean.isUserManagerEnabledMultiline();
			boolean l_isPALEnabled = l_pbxBean.isUserManagerPALEnabled();
			boolean l_hasExpireDate = l_pbxBean.hasUserManagerExpireDate();
			long l_daysLeft = l_pbxBean.getUserManagerDaysLeft();
			String l_pbxAdminBasePN = l_pbxBean.getPbxAdminBasePN();
			String l_pbxAdminBaseVER = l_pbxBean.getPbxAdminBaseVER();
			boolean l_ARS_TYPE_B = l_pbxBean.getUserManagerARS_TYPE_B();
			boolean l_ARS_TYPE_C = l_pbxBean.getUserManagerARS_TYPE_C();
			boolean l_ARS_TYPE_D = l_pbxBean.getUserManagerARS_TYPE_D();
			boolean l_JSCRIPT = l_pbxBean.isUserManagerJSCRIPT();
			String l_pbxAdminBaseCRT = l_pbxBean.getPbxAdminBaseCRT();
			String l_userManagerModelName = l_pbxBean.getUserManagerModelName();
			
			boolean l_showCopyRight = l_pbxBean.showCopyRight( l_bean );
			boolean l_showWiki = l_pbxBean.showWiki( l_bean );
			String l_pbxAdminBaseWST = l_pbxBean.getPbxAdminBaseWST();
			boolean l_WEBRTC = l_pbxBean.getUserManagerWEBRTC();
			
			// The skin comes from the session under the key "^^^SKIN" and may be absent, in which
			// case the logo path falls back to user configuration below.
			SkinInfo l_skinInfo = (SkinInfo)l_bean.getSessionValue("^^^SKIN");
			
			String l_logoPath = null;
			
			if( l_pbxBean.isGalvetix(l_bean) ){
				// The logo is chosen only for Galvetix-branded beans, and for a system
				// administrator only when the option code contains "H1"; otherwise logopath stays
				// null and is printed as JavaScript null.
				if( l_pbxBean.isSA(l_bean)==false || l_pbxBean.getOptionCode().indexOf("H1")>=0 ){
					// When no skin is stored, the path is the "logo.path" property of the current
					// user's configuration; otherwise it is the skin's `logo_path`. Either source
					// may still give null, which prints as JavaScript null.
					l_logoPath = (l_skinInfo==null) ? l_pbxBean.getCurrentUserConfigProp().getProperty("logo.path") : l_skinInfo.logo_path;
				}
			}
			
			  out.write("\r\n");
  out.write("messages[\"jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS\"] = \"");
  out.print( HtmlUtil.escapeDq(l_pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS", l_bean)) );
  out.write("\";\r\n");
  out.write("messages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE\"] = \"");
  out.print( HtmlUtil.escapeDq(l_pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE", l_bean)) );
  out.write("\";\r\n");
  out.write("messages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI\"] = \"");
  out.print( HtmlUtil.escapeDq(l_pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI", l_bean)) );
  out.write("\";\r\n");
  out.write("messages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX\"] = \"");
  out.print( HtmlUtil.escapeDq(l_pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX", l_bean)) );
  out.write("\";\r\n");
  out.write("messages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX\"] = \"");
  out.print( HtmlUtil.escapeDq(l_pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX", l_bean)) );
  out.write("\";\r\n");
  out.write("messages[\"jsp.pbxadmin.web.PbxFrame.LOGOUT\"] = \"");
  out.print( HtmlUtil.escapeDq(l_pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.LOGOUT", l_bean)) );
  out.write("\";\r\n");
  out.write("\r\n");
  out.write("messages[\"jsp.pbxadmin.web.PbxFrame.CLOSE\"] = \"");
  out.print( HtmlUtil.escapeDq(l_pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.CLOSE", l_bean)) );
  out.write("\";\t\t\t\r\n");
  out.write("messages[\"jsp.pbxadmin.web.PbxFrame.BUY\"] = \"");
  out.print( HtmlUtil.escapeDq(l_pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.BUY", l_bean)) );
  out.write("\";\t\t\t\r\n");
  // Keys name the bean methods that produced each value, so client script reads them by these
  // exact strings.
  out.write("variables[\"PbxAdminBase.PN\"] = ");
  out.print( l_pbxAdminBasePN==null ? "null" : "\"" + HtmlUtil.escapeDq(l_pbxAdminBasePN) + "\"" );
  out.write(";\r\n");
  out.write("variables[\"UserManager.getPID()\"] = ");
  out.print( l_pid==null ? "null" : "\"" + HtmlUtil.escapeDq(l_pid) + "\"" );
  out.write(";\r\n");
  // Booleans print as true or false without quotes, so the client sees real JavaScript booleans.
  out.write("variables[\"UserManager.isEvalVersion()\"] = ");
  out.print( l_isEvalVersion );
  out.write(";\r\n");
  out.write("variables[\"PbxAdminBase.VER\"] = ");
  out.print( l_pbxAdminBaseVER==null ? "null" : "\"" + HtmlUtil.escapeDq(l_pbxAdminBaseVER) + "\"" );
  out.write(";\r\n");
  out.write("variables[\"UserManager.isTempLicense()\"] = ");
  out.print( l_isTempLicense );
  out.write(";\r\n");
  out.write("variables[\"UserManager.isUnbound()\"] = ");
  out.print( l_isUnbound );
  out.write(";\r\n");
  out.write("variables[\"UserManager.getMaxConcurrentUsers()\"] = ");
  out.print( l_maxConcurrentUsers==null ? "null" : "\"" + HtmlUtil.escapeDq(l_maxConcurrentUsers) + "\"" );
  out.write(";\r\n");
  out.write("variables[\"UserManager.getMaxUsers()\"] = ");
  // Integer limits are printed as bare JavaScript numbers.
  out.print( l_maxUsers );
  out.write(";\r\n");
  out.write("variables[\"UserManager.getG729Limit()\"] = ");
  out.print( l_g729Limit );
  out.write(";\r\n");
  out.write("variables[\"UserManager.getMaxPbxAgents()\"] = ");
  out.print( l_maxPbxAgents );
  out.write(";\r\n");
  out.write("variables[\"UserManager.isSaxa()\"] = ");
  out.print( l_isSaxa );
  out.write(";\r\n");
  out.write("variables[\"UserManager.isEnabledMultiline()\"] = ");
  out.print( l_isEnabledMultiline );
  out.write(";\r\n");
  out.write("variables[\"UserManager.ARS_TYPE_B\"] = ");
  out.print( l_ARS_TYPE_B );
  out.write(";\r\n");
  out.write("variables[\"UserManager.ARS_TYPE_C\"] = ");
  out.print( l_ARS_TYPE_C );
  out.write(";\r\n");
  out.write("variables[\"UserManager.ARS_TYPE_D\"] = ");
  out.print( l_ARS_TYPE_D );
  out.write(";\r\n");
  out.write("variables[\"UserManager.isPALEnabled()\"] = ");
  out.print( l_isPALEnabled );
  out.write(";\r\n");
  out.write("variables[\"UserManager.JSCRIPT\"] = ");
  out.print( l_JSCRIPT );
  out.write(";\r\n");
  out.write("variables[\"UserManager.hasExpireDate()\"] = ");
  out.print( l_hasExpireDate );
  out.write(";\r\n");
  out.write("variables[\"UserManager.getDaysLeft()\"] = ");
  // `l_daysLeft` is a long, and it too prints as a plain number.
  out.print( l_daysLeft );
  out.write(";\r\n");
  out.write("variables[\"UserManager.WEBRTC\"] = ");
  out.print( l_WEBRTC );
  out.write(";\r\n");
  out.write("variables[\"SipAdminBase.isPnEnabled()\"] = ");
  // These four flags come from static SipAdminBase methods and do not depend on the resolved bean.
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
  out.print( l_pbxAdminBaseCRT==null ? "null" : "\"" + HtmlUtil.escapeDq(l_pbxAdminBaseCRT) + "\"" );
  out.write(";\r\n");
  out.write("variables[\"PbxAdminBase.getUserManagerModelName()\"] = ");
  out.print( l_userManagerModelName==null ? "null" : "\"" + HtmlUtil.escapeDq(l_userManagerModelName) + "\"" );
  out.write(";\r\n");
  out.write("variables[\"showCopyRight()\"] = ");
  out.print( l_showCopyRight );
  out.write(";\r\n");
  out.write("variables[\"showWiki()\"] = ");
  out.print( l_showWiki );
  out.write(";\r\n");
  out.write("variables[\"PbxAdminBase.WST\"] = ");
  out.print( l_pbxAdminBaseWST==null ? "null" : "\"" + HtmlUtil.escapeDq(l_pbxAdminBaseWST) + "\"" );
  out.write(";\r\n");
  // The extra space after `=` only changes the spacing of the emitted JavaScript.
  out.write("variables[\"logopath\"] =  ");
  out.print( l_logoPath==null ? "null" : "\"" + HtmlUtil.escapeDq(l_logoPath) + "\"" );
  out.write(";\r\n");
  // `show_statusbar` is always written as false; the text after `//` ends up as a JavaScript
  // comment in the output.
  out.write("variables[\"show_statusbar\"] = false;// variables[\"isPbxSA\"] || variables[\"isTenantAdmin\"];\r\n");

			  out.write("\r\n");

			}

		} catch (Throwable t) {
			// Partially written output is discarded before the exception is handed on, so an error
			// page does not follow half a script; an unbuffered writer has nothing to clear.
			if (out != null && out.getBufferSize() != 0)
				out.clearBuffer();
			// `pageContext` is null only if the failure came before it was created, and then the
			// throwable is not passed anywhere.
			if (pageContext != null) pageContext.handlePageException(t);
		} finally {
			// The page context goes back to the factory on every path, whether or not an exception
			// occurred, provided the factory lookup itself succeeded.
			if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
		}
	}
}
