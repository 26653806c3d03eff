/*
 * Writes JavaScript statements, without script tags, that build an admin side menu: each category
 * is an object pushed onto _SIDEMENU_CATEGORIES and filled through addSidemenuCategoryItem calls,
 * whose last argument is the literal true only for the item whose key matches the _jsp_sip_menu
 * request attribute. Request attributes choose the layout. A _jsp_sip_login of "domain" gets a
 * single Domain category, and any other value gets SIP SERVER, SYSTEM and MAINTENANCE categories,
 * with a _jsp_sip_pbx of "true" switching targets and visibility rules. A PbxBean whose isSA check
 * fails for the request's bean hides SIP SERVER in both modes, and SYSTEM and MAINTENANCE in PBX
 * mode.
 */
package org.apache.jsp;

import com.galvetix.sipadmin.PbxBean;
import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.sipadmin.web.Provisioning;
import com.galvetix.util.NetUtil;
import com.galvetix.web.Bean;

import java.io.IOException;
import java.util.List;
import java.util.Vector;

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
 * Serves the menu script on each request through _jspService; the only field is the static include
 * list, shared by every instance.
 */
public class SipTopMenu_jsp extends HttpJspBase {

 /**
  * Returns the static include list declared at the bottom of the class.
  */
 public List getIncludes() { return _jspx_includes; }

  public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;


    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      // The charset is set before the page context hands out its writer, since the servlet API
      // ignores a charset given after the writer is obtained.
      response.setContentType("text/html;charset=ISO-8859-1");
      // Arguments mean no error page, a session is required, an 8192-character output buffer and
      // auto-flush on, so output past that size is flushed instead of overflowing.
      pageContext = _jspxFactory.getPageContext(this, request, response,
        null, true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      // Kept aside so the catch block can still clear the buffer of the writer this page started
      // with.
      _jspx_out = out;

      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

	// All four strings may be null; every test below calls equals on a literal, so a missing
	// attribute counts as a non-match: sipLogin null means the admin layout, and sipPbx null means
	// non-PBX mode.
	String sipMenu 		= (String) request.getAttribute("_jsp_sip_menu");
	String sipLogin 	= (String) request.getAttribute("_jsp_sip_login");
	String sipAdvanced 	= (String) request.getAttribute("_jsp_sip_advanced");
	String sipPbx 		= (String) request.getAttribute("_jsp_sip_pbx");
						
	String sipDomain	= (String) request.getAttribute("_jsp_sip_domain");
	// The bean is passed to isSA below and, in the domain layout, cast to SipAdminBase.
	Bean bean			= Bean.getBean(request, response);
	
	// Optional; when this attribute is absent, no menu is hidden.
	PbxBean pbxBean = (PbxBean) request.getAttribute("_jsp_pbx_bean");

	boolean systemmenuHidden = false;
	boolean sipServerMenuHidden = false;
	boolean maintemenuHidden = false;

	// Example: a PbxBean whose isSA returns false for this bean sets all three flags. SIP SERVER
	// is then dropped in every admin layout, but SYSTEM and MAINTENANCE only in PBX mode, because
	// the non-PBX branch writes them without reading these flags.
	if ( pbxBean != null && ! pbxBean.isSA(bean))
	{
		// hide sip server, system and maintenance menus
		systemmenuHidden = true;
		maintemenuHidden = true;
		sipServerMenuHidden = true;
	}

	
	
	// Any login value other than "domain", including null, selects the admin layout; "domain"
	// selects the single Domain category in the else branch.
	if ( false == "domain".equals(sipLogin))
	{
		if ( ! sipServerMenuHidden )
		{
		out.write("\r\n");
		out.write("\t\t\tvar itemsSipserver = [];\r\n");
		out.write("\t\t\tvar mSipServer = {\r\n");
		out.write("\t\t\t\tcategory_id : \"sipservermenu\",\r\n");
		out.write("\t\t\t\ttitle : \"SIP SERVER\",\r\n");
		out.write("\t\t\t\ttoggleable : false,\r\n");
		out.write("\t\t\t\titems : itemsSipserver\r\n");
		out.write("\t\t\t};\r\n");
		// The category is pushed before its items are added; the object holds the same
		// itemsSipserver array that the following calls receive as their third argument.
		out.write("\t\t\t_SIDEMENU_CATEGORIES.push( mSipServer );\r\n");
		out.write("\t\t\t\t\r\n");
		out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.RegisterdList\",  \"Registered Clients\", itemsSipserver, \"sipadmin.web.RegisterdList@sipservermenu\",  ");
		// Prints the boolean as a JavaScript literal that marks the item selected. With sipMenu
		// "sip_log", only the Logs item gets true and every other call gets false; a null sipMenu
		// marks none.
		out.print( "sip_registered".equals(sipMenu) );
		out.write(");\r\n");
		out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  ");
		out.print( "sip_sessions".equals(sipMenu) );
		out.write(");\r\n");
		out.write("\t\r\n");
		out.write("\t\t\t");
 // User Authentication appears here only while SipAdminBase.isUseAuthDb() is true, whereas the
 // domain layout lists it unconditionally.
 if( SipAdminBase.isUseAuthDb() ) { 
		out.write("\r\n");
		out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList\",  \"User Authentication\", itemsSipserver, \"sipadmin.web.SvUsersList@sipservermenu\",  ");
		out.print( "sip_users".equals(sipMenu) );
		out.write(");\r\n");
		out.write("\t\t\t");
 } 
		out.write("\r\n");
		out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DialPlan\",  \"Dial Plan\", itemsSipserver, \"sipadmin.web.DialPlan@sipservermenu\",  ");
		out.print( "sip_dialplan".equals(sipMenu) );
		out.write(");\r\n");
		out.write("\t\t\t\t\t   \r\n");
		out.write("\t\t\t");
 // Aliases shows outside PBX mode, and in PBX mode only when advanced is "true". For example,
 // sipPbx "true" with sipAdvanced null hides it, and with sipAdvanced "true" shows it.
 if ( ! "true".equals(sipPbx) || "true".equals( sipAdvanced )) { 
		out.write("\r\n");
		out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.AliasList\",  \"Aliases\", itemsSipserver, \"sipadmin.web.AliasList@sipservermenu\",  ");
		out.print( "sip_alias".equals(sipMenu) );
		out.write(");\r\n");
		out.write("\t\t\t");
 } 
		out.write("\r\n");
		out.write("\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionLogSelect\",  \"Logs\", itemsSipserver, \"sipadmin.web.SessionLogSelect@sipservermenu\",  ");
		out.print( "sip_log".equals(sipMenu) );
		out.write(");\r\n");
		out.write("\t\t\taddSidemenuCategoryItem(\"sipadmin.web.PnDeviceList\",  \"Push Notification\",  itemsSipserver, \"sipadmin.web.PnDeviceList@sipservermenu\",  ");
		out.print( "sip_pn".equals(sipMenu) );
		out.write(" );\r\n");
		out.write("\t\t\t");
 // Domains is listed only outside PBX mode.
 if ( ! "true".equals(sipPbx)) { 
		out.write("\r\n");
		out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Domain\",  \"Domains\", itemsSipserver, \"sipadmin.web.Domain@sipservermenu\",  ");
		out.print( "sip_domain".equals(sipMenu) );
		out.write(" );\r\n");
		out.write("\t\t\t");
 } 
		out.write("\r\n");
		out.write("\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Configuration\",  \"Configuration\", itemsSipserver, \"sipadmin.web.Configuration@sipservermenu\",  ");
		out.print( "sip_conf".equals(sipMenu) );
		out.write(");\r\n");
		out.write("\t");
}
		out.write("\r\n");
		out.write("\t\t\r\n");
		out.write("\t");
 // In PBX mode, SYSTEM and MAINTENANCE each obey their own hidden flag, and Status, Redundancy,
 // Start/Shutdown and Software Maintenance point at pbxadmin targets instead of sipadmin ones.
 if ( "true".equals(sipPbx)) { 
 if ( ! systemmenuHidden ){ 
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
		out.print("status".equals(sipMenu) );
		out.write(" );\r\n");
		out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
		// The selection key here is "blocklist", while the non-PBX branch matches "sip_blocklist"
		// for the same page.
		out.print("blocklist".equals(sipMenu) );
		out.write(");\r\n");
		out.write("\t\t\t\t");
 // Provisioning is listed only when Provisioning.isEnable() is true, in each of the three layouts.
 if (Provisioning.isEnable()) { 
		out.write("\r\n");
		out.write("\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
		out.print("provisioning".equals(sipMenu) );
		out.write("); \r\n");
		out.write("\t\t\t    ");
 } 
		out.write("\r\n");
		out.write("\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
		out.print("openflow".equals(sipMenu) );
		out.write(");\r\n");
		out.write("\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxAutoSync\",  \"Redundancy\", itemsSystemmenu, \"pbxadmin.web.PbxAutoSync@system\",  ");
		out.print("redundancy".equals(sipMenu) );
		out.write(");\r\n");
		out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
		out.print("tools".equals(sipMenu) );
		out.write(");\r\n");
		out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
		out.print("diagnostics".equals(sipMenu) );
		out.write(");\r\n");
		out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
		out.print("sysadmin".equals(sipMenu) );
		out.write(");\r\n");
		out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
		out.print("email".equals(sipMenu) );
		out.write(");\r\n");
		out.write("\t\t\t\t\r\n");
		out.write("\t\t");
 } 
		out.write("\r\n");
		out.write("\t\t");
 if ( ! maintemenuHidden ) { 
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
		out.print("start_shutdown".equals(sipMenu) );
		out.write(" );\r\n");
		// The target carries a page=backup query fragment, and the same text is repeated in the
		// item id.
		out.write("\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxManage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"pbxadmin.web.PbxManage&page=backup@maintenance\",  ");
		out.print("software".equals(sipMenu) );
		out.write(" ); \r\n");
		// This line starts with a JavaScript comment marker, so the Settings call and the boolean
		// printed into it do nothing in the browser; the next write ends the comment line.
		out.write("\t\t\t\t//addSidemenuCategoryItem(\"pbxadmin.web.PbxSettings\",  \"Settings\", itemsMaintemenu, \"pbxadmin.web.PbxSettings@maintenance\",  ");
		out.print("m_settings".equals(sipMenu) );
		out.write(" ); \r\n");
		out.write("\t\t\t");
 } 
} else { 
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
		out.print("status".equals(sipMenu) );
		out.write(" );\r\n");
		out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
		out.print("sip_blocklist".equals(sipMenu) );
		out.write(");\r\n");
		out.write("\t\t\t\t");
 if (Provisioning.isEnable()) { 
		out.write("\r\n");
		out.write("\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
		out.print("provisioning".equals(sipMenu) );
		out.write("); \r\n");
		out.write("\t\t\t    ");
 } 
		out.write("\r\n");
		out.write("\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
		out.print("openflow".equals(sipMenu) );
		out.write(");\r\n");
		out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SipAutoSync\",  \"Redundancy\", itemsSystemmenu, \"sipadmin.web.SipAutoSync@system\",  ");
		out.print("redundancy".equals(sipMenu) );
		out.write(");\r\n");
		out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
		out.print("tools".equals(sipMenu) );
		out.write(");\r\n");
		out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
		out.print("diagnostics".equals(sipMenu) );
		out.write(");\r\n");
		out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
		out.print("sysadmin".equals(sipMenu) );
		out.write(");\r\n");
		out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
		out.print("email".equals(sipMenu) );
		out.write(");\r\n");
		out.write("\r\n");
		out.write("\t\t\t\tvar itemsMaintemenu = [];\r\n");
		out.write("\t\t\t\tvar mMaintemenu = {\r\n");
		out.write("\t\t\t\t\tcategory_id : \"maintenance\",\r\n");
		out.write("\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n");
		// The open property is commented out in the emitted script, so this MAINTENANCE category
		// carries no open setting, unlike the SYSTEM category above it.
		out.write("\t\t\t\t\t//open : false,\r\n");
		out.write("\t\t\t\t\ttoggleable : true,\r\n");
		out.write("\t\t\t\t\titems : itemsMaintemenu\r\n");
		out.write("\t\t\t\t};\r\n");
		out.write("\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n");
		out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerInvoker\",  \"Start/Shutdown\", itemsMaintemenu, \"sipadmin.web.ServerInvoker@maintenance\",  ");
		out.print("start_shutdown".equals(sipMenu) );
		out.write(");\r\n");
		out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Manage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"sipadmin.web.Manage&page=backup@maintenance\",  ");
		out.print("software".equals(sipMenu) );
		out.write(" ); \r\n");
		// Emitted as a commented-out JavaScript line, like the PBX-mode Settings entry.
		out.write("\t\t\t\t//addSidemenuCategoryItem(\"sipadmin.web.SipSettings\",  \"Settings\", itemsMaintemenu, \"sipadmin.web.SipSettings@maintenance\",  ");
		out.print("m_settings".equals(sipMenu) );
		out.write(" );\r\n");
		out.write("\t\t");

	}
	}
	else 
	{
	// In the domain layout, the process domain comes from the request bean, which must be a
	// SipAdminBase; any other type throws ClassCastException, which the catch block passes to
	// handlePageException.
	String _PARAM_PRDOMAIN = null;
	SipAdminBase sipbase = (SipAdminBase) bean;
	// A null bean leaves the process domain null, so no domain parameter is appended.
	if (sipbase!=null)
	{
		_PARAM_PRDOMAIN = sipbase.getProcessDomain();
	}
	
	String _PRDOMAIN_COMPONENT = "";
	
	if (_PARAM_PRDOMAIN==null)
	{
		_PRDOMAIN_COMPONENT = "";
	}
	else
	{
		// Yields "&_prdomain=" followed by the value as NetUtil encodes it under UTF-8; the result
		// is written inside the quoted JavaScript target string.
		_PRDOMAIN_COMPONENT = "&_prdomain="+NetUtil.encodeURLParam(_PARAM_PRDOMAIN, "UTF-8");
	}

		

		out.write("\r\n");
		out.write("\t\tvar itemsDomain = [];\r\n");
		out.write("\t\tvar mDomain = {\r\n");
		out.write("\t\t\tcategory_id : \"domainmenu\",\r\n");
		out.write("\t\t\ttitle : \"Domain\",\r\n");
		// toggleable is commented out in the emitted script, so the Domain category carries no
		// such setting.
		out.write("\t\t\t//\"toggleable\" : true,\r\n");
		out.write("\t\t\t\"items\" : itemsDomain\r\n");
		out.write("\t\t}\r\n");
		out.write("\t\t_SIDEMENU_CATEGORIES.push( mDomain );\r\n");
		out.write("\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList");
		// Only User Authentication and Domains receive the process domain parameter; the
		// Provisioning item below does not.
		out.print(_PRDOMAIN_COMPONENT);
		out.write("\",  \"User Authentication\", itemsDomain, \"sipadmin.web.SvUsersList@domainmenu\",  ");
		out.print( "sip_users".equals(sipMenu) );
		out.write(");\r\n");
		out.write("\t\taddSidemenuCategoryItem(\"sipadmin.web.DomainEdit");
		out.print(_PRDOMAIN_COMPONENT);
		out.write("\",  \"Domains\", itemsDomain, \"sipadmin.web.DomainEdit@domainmenu\",  ");
		out.print( "sip_domain".equals(sipMenu) );
		out.write(");\r\n");
		out.write("\t\t");

			if ( Provisioning.isEnable()) 
			{
		out.write("\r\n");
		out.write("\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsDomain, \"sipadmin.web.ProvisioningDevices@domainmenu\", ");
		out.print("provisioning".equals(sipMenu) );
		out.write("); \r\n");
		out.write("\t\t");

			}		
		out.write("\r\n");
		out.write("\t\t");

	}
		out.write("\r\n");
	} catch (Throwable t) {
        // Falls back to the writer obtained at setup, and discards any buffered output before
        // handlePageException, so a partial menu is not sent ahead of the error handling.
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Returns the page context to the factory on every path, including after an exception.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }

  /**
   * Static, so shared by all instances; getIncludes returns it.
   */
  private static Vector _jspx_includes;
}
