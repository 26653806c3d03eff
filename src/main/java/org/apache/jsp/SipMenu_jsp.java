/*
 * Writes one JavaScript block that fills the client-side _SIDEMENU_CATEGORIES array with side-menu
 * categories and items for the current request. _jspService gets the SipAdminBase bean and reads
 * its menu key. It then branches on the static SipAdminBase.bPbx flag, PbxBean.isMT(),
 * bean.isAdmin() and several feature checks to choose which categories and items to emit. Each
 * section passes its inputs to the next through request attributes such as _jsp_topmenu,
 * _jsp_pbx_menu, _jsp_sip_menu and _jsp_sip_login, which are set just before they are read back,
 * so every setAttribute must stay ahead of its matching read. Each item's selected flag is the
 * printed result of comparing the menu key with a fixed string.
 */
package org.apache.jsp;

import com.galvetix.sipadmin.PbxBean;
import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.sipadmin.web.Provisioning;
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
 * SipMenu_jsp
 */
public class SipMenu_jsp extends HttpJspBase {

  /**
   * Static, so every instance and request shares it; it holds the page paths that getIncludes
   * reports.
   */
  private static Vector _jspx_includes;
  static {
    // Filled once at class load with four entries: two paths, each added twice, in the order
    // shown.
    _jspx_includes = new Vector(4);
    _jspx_includes.add("/jsp/sipadmin/web/PbxTopMenu.jsp");
    _jspx_includes.add("/jsp/sipadmin/web/PbxTopMenu.jsp");
    _jspx_includes.add("/jsp/sipadmin/web/SipTopMenu.jsp");
    _jspx_includes.add("/jsp/sipadmin/web/SipTopMenu.jsp");
  }

  /**
   * Returns the static Vector itself rather than a copy, so a caller that changes the list changes
   * it for every later call.
   */
  public List getIncludes() {
    return _jspx_includes;
  }

  /**
   * Sets the content type, obtains the page context and writer, and writes the whole script. Any
   * Throwable goes to the page context's exception handling, and the finally block releases the
   * page context whether or not writing failed.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse 
response)
        throws IOException, ServletException {

    // These start as null so the catch and finally blocks can tell how far setup got before a
    // failure; for example, a failure inside getPageContext leaves pageContext null and skips
    // handlePageException.
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    JspWriter _jspx_out = null;


    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      // Set before the page context and writer exist, so the header is fixed before any output can
      // commit the response.
      response.setContentType("text/html;charset=ISO-8859-1");
      // JspFactory arguments: no error page URL, a session is needed, an 8192-character buffer and
      // autoflush on. With autoflush, output past 8192 characters is sent early and can no longer
      // be cleared by the catch block.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();
      // Keeps the top-level writer so the catch block can restore it into out before clearing the
      // buffer.
      _jspx_out = out;

      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      // From here until the closing tag near the end, everything written is JavaScript run by the
      // browser, so each out.write and out.print below must produce valid script text.
      out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n");
      out.write("<!--\r\n");
 	// A bean that is not a SipAdminBase makes this cast throw; the throw is caught below and
 	// passed to handlePageException, so no menu is written.
 	SipAdminBase bean = (SipAdminBase)Bean.getBean(request,response);

	// This one key feeds two sections: the PBX lists compare it with keys such as "pbx_ars", and
	// the server lists compare it with keys such as "sip_conf". A value of "pbx_ars" therefore
	// marks only the PBX Routes item as selected.
	String menu = bean.getMenu( 1 );
	bean.getMenu( 2 );
	
	bean.getUser();
	
      out.write("\r\n");
	
	// menu style from menu title bar
	if ( SipAdminBase.bPbx ) {
		
      // The stylesheet link chosen by bPbx is written between HTML comment markers, so the browser
      // never loads either stylesheet.
      out.write("\r\n");
      out.write("<!--");
      out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/PbxMenu.css\" />-->\r\n");

	} else {
		
      out.write("\r\n");
      out.write("<!--");
      out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/SipMenu.css\" />-->\r\n");

	}
	
      // Defines the JavaScript helper used by every item below. When menuId is falsy it falls back
      // to the link, and it pushes {menu_id, content, link, selected} onto the array it is given.
      // Every call below passes an explicit id of the form link + "@" + category_id, for example
      // "pbxadmin.web.PbxRouteList@pbxmenu".
      out.write("\r\n\r\nfunction addSidemenuCategoryItem( link, content, ar, menuId, selected ){\r\n\tif( !menuId ){\r\n\t\tmenuId = link;\r\n\t}\r\n\tvar item ={\r\n\t\tmenu_id : menuId,\r\n\t\tcontent : content,\r\n\t\tlink : link,\r\n\t\tselected : selected\r\n\t};\r\n\tar.push( item );\r\n}\r\n\r\n");

// Header category for PBX setups only; a plain SIP server skips straight to the column markup.
if ( SipAdminBase.bPbx ) { 

      out.write("\r\n\r\n\t");
 // A multi-tenant PBX gets a Tenant category and a single-tenant PBX gets a User category. This
 // page pushes no items into either array.
 if ( SipAdminBase.pbxBean.isMT() ) { 
      out.write("\r\n\t\t//showTenants\t\t\r\n\t\tvar itemsTenant = [];\r\n\t\tvar mTenant = {\r\n\t\t\tcategory_id : \"tenantmenu\",\r\n\t\t\ttitle : \"");
      // The title text comes from the PBX message lookup and goes through HtmlUtil.escapeDq before
      // being printed between the double quotes of the title string.
      out.print( HtmlUtil.escapeDq(SipAdminBase.pbxBean.getMessage( "jsp.pbxadmin.web.PbxFrame.TENANT", bean )) );
      out.write("\",\r\n\t\t\t//toggleable : true,\r\n\t\t\titems : itemsTenant\r\n\t\t};\r\n\t\t_SIDEMENU_CATEGORIES.push( mTenant );\r\n\r\n\t");
 } else { 
      out.write("\r\n\t//showUsers\r\n\t\tvar itemsUser = [];\r\n\t\tvar mUser = {\r\n\t\t\tcategory_id : \"usermenu\",\r\n\t\t\ttitle : \"");
      out.print( HtmlUtil.escapeDq(SipAdminBase.pbxBean.getMessage( "jsp.pbxadmin.web.PbxFrame.USER", bean )) );
      out.write("\",\r\n\t\t\titems : itemsUser\r\n\t\t};\r\n\t\t_SIDEMENU_CATEGORIES.push( mUser );\r\n");
 } 
      out.write("\r\n\r\n\r\n//hideDropdown tenant & user\r\n\r\n\r\n");
   
}

      out.write("\r\n\r\n");
      out.write("<!-- column left -->\r\n");
// PBX section. The test at 122 (!isMT) and the test at 256 (isMT) are opposites, so exactly one
// block runs when isMT() gives the same answer both times.
if ( SipAdminBase.bPbx ) {

	// PbxMenu -------------------------

	if ( ! SipAdminBase.pbxBean.isMT() ) {

		// Single tenant 
		request.setAttribute("_jsp_topmenu", menu);
		// These five attributes are the only inputs to the block below. An empty tenant makes
		// every tenant.length() == 0 test true, and "sa_single" selects the single-tenant branch
		// at 149.
		request.setAttribute("_jsp_t_user", "");
		request.setAttribute("_jsp_t_tenant", "");
		request.setAttribute("_jsp_pbx_bean", SipAdminBase.pbxBean);
		request.setAttribute("_jsp_pbx_menu", "sa_single");
		
      // Writes whitespace only; the script text starts at 148.
      out.write("\t\t\r\n\t");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

	// Reads back the attributes set just above. Since _jsp_pbx_menu was just set to "sa_single",
	// the "sa_mt" branch further down cannot run in this block.
	String pbxMenu = (String)request.getAttribute("_jsp_pbx_menu");

	// A second Bean.getBean call; its result is passed to getMessage and isSA throughout this
	// block.
	Bean msgBean = Bean.getBean(request,response);
	String topMenu = (String)request.getAttribute("_jsp_topmenu");
	String tenant = (String)request.getAttribute("_jsp_t_tenant");
	// Guards against an unset attribute so the later tenant.length() calls cannot throw; here the
	// value is always "" from the setAttribute above.
	if ( null == tenant ) tenant = "";
	// Holds SipAdminBase.pbxBean as stored at 128; if it were null, getPbxProp would throw and the
	// catch block would take over.
	PbxBean pbxBean = (PbxBean)request.getAttribute("_jsp_pbx_bean");
	// Holds the menu.* switches that decide, for users who are not SA, which optional items
	// appear.
	Properties pbxProp = pbxBean.getPbxProp();


      out.write("\r\n\r\n        ");
 // Single-tenant list. Items are pushed after the category object is pushed, which still works
 // because the category holds a reference to the same itemsPbxmenu array.
 if ( "sa_single".equals( pbxMenu ) ) { 
      out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
      out.print( HtmlUtil.escapeDq(pbxBean.getMessage( "jsp.pbxadmin.web.PbxFrame.PBX", msgBean )) );
      out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\t\t\t\r\n\t\t\t");
      // The link is a javascript: URL instead of a page name, and the id still follows the
      // link@pbxmenu pattern.
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");
      out.print( HtmlUtil.escapeDq(pbxBean.getMessage( "jsp.pbxadmin.web.PbxUserList.TITLE", msgBean )) );
      out.write("\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", ");
      // Printing a boolean writes true or false as a bare JavaScript literal; with topMenu
      // "pbx_extension" the call ends "..., true );".
      out.print( "pbx_extension".equals(topMenu) );
      out.write(" );\r\n\t\t\t\t");
 // SA users always see Prompts; other users see it only when menu.prompt equals "0". A missing
 // property defaults to "1", which hides it from everyone else.
 if (pbxBean.isSA( msgBean ) || "0".equals(pbxProp.getProperty("menu.prompt", "1"))){ 
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");
      out.print( HtmlUtil.escapeDq(pbxBean.getMessage( "jsp.pbxadmin.web.PbxPrompts.TITLE", msgBean )) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", ");
      out.print( "pbx_prompt".equals(topMenu) );
      out.write(" );\r\n\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\t");
 // Same rule for Routes: menu.ars defaults to "1", so the item is hidden from users who are not SA
 // unless the property is set to "0".
 if (pbxBean.isSA( msgBean ) || "0".equals(pbxProp.getProperty("menu.ars", "1"))){ 
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
      out.print( HtmlUtil.escapeDq(pbxBean.getMessage( "jsp.pbxadmin.web.PbxRoute.TITLE", msgBean )) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
      out.print( "pbx_ars".equals(topMenu) );
      out.write(" );\r\n\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\t");
 // menu.did defaults to "0", so unlike Prompts and Routes, the DID item is shown to every user
 // unless the property is set to something other than "0".
 if (pbxBean.isSA( msgBean ) || "0".equals(pbxProp.getProperty("menu.did", "0"))){ 
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");
      out.print( HtmlUtil.escapeDq(pbxBean.getMessage( "jsp.pbxadmin.web.PbxRouteDid.TITLE", msgBean )) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", ");
      out.print( "pbx_did".equals(topMenu) );
      out.write(" );\r\n\t\t\t\t");
 } 
      // Call Status and Admin Log carry no SA or property check, so every single-tenant PBX user
      // gets them.
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");
      out.print( HtmlUtil.escapeDq(pbxBean.getMessage( "jsp.pbxadmin.web.PbxCallStatus.TITLE", msgBean )) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", ");
      out.print( "pbx_admin_callstatus".equals(topMenu) );
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");
      out.print( HtmlUtil.escapeDq(pbxBean.getMessage( "jsp.pbxadmin.web.PbxAdminLog.TITLE", msgBean )) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", ");
      out.print( "pbx_admin_log".equals(topMenu) );
      out.write(" );\r\n\t\t\t\t");
 // menu.notes also defaults to "0", so Notes is shown unless the property turns it off.
 if (pbxBean.isSA( msgBean ) || "0".equals(pbxProp.getProperty("menu.notes", "0"))){ 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");
      out.print( HtmlUtil.escapeDq(pbxBean.getMessage( "jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", msgBean )) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", ");
      out.print( "pbx_note".equals(topMenu) );
      out.write(" );\r\n\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\t");
 // enabledIVR() gates the IVR item even for SA users. Inside that gate, menu.ivr defaults to "1",
 // which shows it only to SA users by default.
 if (pbxBean.enabledIVR()) { 
      out.write("\t\t\t\r\n\t\t\t\t\t");
 if (pbxBean.isSA( msgBean ) || "0".equals(pbxProp.getProperty("menu.ivr", "1"))){ 
      out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
      out.print( HtmlUtil.escapeDq(pbxBean.getMessage( "jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", msgBean )) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
      out.print( "pbx_ivr".equals(topMenu) );
      out.write(" );\r\n\t\t\t\t\t");
 } 
      out.write("\t\t\t\r\n\t\t\t\t");
 } 
      out.write("\t\t\t\r\n\t\t\t\t");
 // Options has no property override; only SA users get it.
 if (pbxBean.isSA( msgBean )) { 
      out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
      out.print( HtmlUtil.escapeDq(pbxBean.getMessage( "jsp.pbxadmin.web.PbxOption.TITLE", msgBean )) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
      out.print( "pbx_options".equals(topMenu) );
      out.write(" );\r\n\t\t\t\t");
 } 
 } else if ( "sa_mt".equals( pbxMenu ) ) { 
      // Multi-tenant list: a fixed set of items with no SA or menu.* checks, where only IVR
      // depends on enabledIVR().
      out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
      out.print( HtmlUtil.escapeDq(pbxBean.getMessage( "jsp.pbxadmin.web.PbxFrame.PBX", msgBean )) );
      out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");
      out.print( HtmlUtil.escapeDq(pbxBean.getMessage( "jsp.pbxadmin.web.PbxTenantList.TITLE", msgBean )) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", ");
      out.print( "pbx_tenants".equals(topMenu) );
      // The &type=sa suffix is part of both the link and the id, so the id becomes
      // "pbxadmin.web.PbxPromptSys&type=sa@pbxmenu".
      out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");
      out.print( HtmlUtil.escapeDq(pbxBean.getMessage( "jsp.pbxadmin.web.PbxPrompts.TITLE", msgBean )) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", ");
      // Selected only when the key is "pbx_prompt" and no tenant is set. With tenant "" from the
      // attributes this reduces to the key test, so "pbx_prompt" prints true.
      out.print( "pbx_prompt".equals(topMenu) && tenant.length() == 0 );
      out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
      out.print( HtmlUtil.escapeDq(pbxBean.getMessage( "jsp.pbxadmin.web.PbxRoute.TITLE", msgBean )) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
      out.print( "pbx_ars".equals(topMenu) );
      out.write(");\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");
      out.print( HtmlUtil.escapeDq(pbxBean.getMessage( "jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", msgBean )) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", ");
      // Same rule as Prompts: the key must be "pbx_note" and tenant must be empty.
      out.print( "pbx_note".equals(topMenu) && tenant.length() == 0 );
      out.write(");\r\n\t\t\t");
 if (pbxBean.enabledIVR()) { 
      out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
      out.print( HtmlUtil.escapeDq(pbxBean.getMessage( "jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", msgBean )) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
      out.print( "pbx_ivr".equals(topMenu) );
      out.write(");\r\n\t\t\t");
 } 
      // Options is unconditional in the multi-tenant list, whereas the single-tenant list shows it
      // only to SA users.
      out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
      out.print( HtmlUtil.escapeDq(pbxBean.getMessage( "jsp.pbxadmin.web.PbxOption.TITLE", msgBean )) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
      out.print( "pbx_options".equals(topMenu) );
      out.write(");\r\n\t");
 } 
      out.write("\r\n\r\n");
      out.write("\r\n");

	} // bMT

	// Multi tenant
	if ( SipAdminBase.pbxBean.isMT() ) {

		// Same attributes as the single-tenant block except _jsp_pbx_menu is "sa_mt", so the
		// read-back below selects the branch at 351.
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

	// Because _jsp_pbx_menu was just set to "sa_mt", the "sa_single" branch at 282 is never taken
	// in this block.
	String pbxMenu = (String)request.getAttribute("_jsp_pbx_menu");

	Bean msgBean = Bean.getBean(request,response);
	String topMenu = (String)request.getAttribute("_jsp_topmenu");
	String tenant = (String)request.getAttribute("_jsp_t_tenant");
	// Null guard as above; tenant is "" here because of the setAttribute at 260.
	if ( null == tenant ) tenant = "";
	PbxBean pbxBean = (PbxBean)request.getAttribute("_jsp_pbx_bean");
	Properties pbxProp = pbxBean.getPbxProp();


      out.write("\r\n\r\n        ");
 // Single-tenant list with the same property rules as the block above; it is reached only if
 // _jsp_pbx_menu reads "sa_single".
 if ( "sa_single".equals( pbxMenu ) ) { 
      out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
      out.print( HtmlUtil.escapeDq(pbxBean.getMessage( "jsp.pbxadmin.web.PbxFrame.PBX", msgBean )) );
      out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\t\t\t\r\n\t\t\t");
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");
      out.print( HtmlUtil.escapeDq(pbxBean.getMessage( "jsp.pbxadmin.web.PbxUserList.TITLE", msgBean )) );
      out.write("\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", ");
      out.print( "pbx_extension".equals(topMenu) );
      out.write(" );\r\n\t\t\t\t");
 // SA users, or others when menu.prompt is "0"; the default "1" hides it.
 if (pbxBean.isSA( msgBean ) || "0".equals(pbxProp.getProperty("menu.prompt", "1"))){ 
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");
      out.print( HtmlUtil.escapeDq(pbxBean.getMessage( "jsp.pbxadmin.web.PbxPrompts.TITLE", msgBean )) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", ");
      out.print( "pbx_prompt".equals(topMenu) );
      out.write(" );\r\n\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\t");
 if (pbxBean.isSA( msgBean ) || "0".equals(pbxProp.getProperty("menu.ars", "1"))){ 
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
      out.print( HtmlUtil.escapeDq(pbxBean.getMessage( "jsp.pbxadmin.web.PbxRoute.TITLE", msgBean )) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
      out.print( "pbx_ars".equals(topMenu) );
      out.write(" );\r\n\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\t");
 if (pbxBean.isSA( msgBean ) || "0".equals(pbxProp.getProperty("menu.did", "0"))){ 
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");
      out.print( HtmlUtil.escapeDq(pbxBean.getMessage( "jsp.pbxadmin.web.PbxRouteDid.TITLE", msgBean )) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", ");
      out.print( "pbx_did".equals(topMenu) );
      out.write(" );\r\n\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");
      out.print( HtmlUtil.escapeDq(pbxBean.getMessage( "jsp.pbxadmin.web.PbxCallStatus.TITLE", msgBean )) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", ");
      out.print( "pbx_admin_callstatus".equals(topMenu) );
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");
      out.print( HtmlUtil.escapeDq(pbxBean.getMessage( "jsp.pbxadmin.web.PbxAdminLog.TITLE", msgBean )) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", ");
      out.print( "pbx_admin_log".equals(topMenu) );
      out.write(" );\r\n\t\t\t\t");
 if (pbxBean.isSA( msgBean ) || "0".equals(pbxProp.getProperty("menu.notes", "0"))){ 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");
      out.print( HtmlUtil.escapeDq(pbxBean.getMessage( "jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", msgBean )) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", ");
      out.print( "pbx_note".equals(topMenu) );
      out.write(" );\r\n\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\t");
 if (pbxBean.enabledIVR()) { 
      out.write("\t\t\t\r\n\t\t\t\t\t");
 if (pbxBean.isSA( msgBean ) || "0".equals(pbxProp.getProperty("menu.ivr", "1"))){ 
      out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
      out.print( HtmlUtil.escapeDq(pbxBean.getMessage( "jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", msgBean )) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
      out.print( "pbx_ivr".equals(topMenu) );
      out.write(" );\r\n\t\t\t\t\t");
 } 
      out.write("\t\t\t\r\n\t\t\t\t");
 } 
      out.write("\t\t\t\r\n\t\t\t\t");
 if (pbxBean.isSA( msgBean )) { 
      out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
      out.print( HtmlUtil.escapeDq(pbxBean.getMessage( "jsp.pbxadmin.web.PbxOption.TITLE", msgBean )) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
      out.print( "pbx_options".equals(topMenu) );
      out.write(" );\r\n\t\t\t\t");
 } 
 } else if ( "sa_mt".equals( pbxMenu ) ) { 
      // Multi-tenant list used by this block: Tenants, system Prompts, Routes, system Notes,
      // optional IVR and Options, in that order.
      out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
      out.print( HtmlUtil.escapeDq(pbxBean.getMessage( "jsp.pbxadmin.web.PbxFrame.PBX", msgBean )) );
      out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");
      out.print( HtmlUtil.escapeDq(pbxBean.getMessage( "jsp.pbxadmin.web.PbxTenantList.TITLE", msgBean )) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", ");
      out.print( "pbx_tenants".equals(topMenu) );
      out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");
      out.print( HtmlUtil.escapeDq(pbxBean.getMessage( "jsp.pbxadmin.web.PbxPrompts.TITLE", msgBean )) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", ");
      // Empty tenant plus key "pbx_prompt" prints true; any non-empty tenant prints false whatever
      // the key.
      out.print( "pbx_prompt".equals(topMenu) && tenant.length() == 0 );
      out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
      out.print( HtmlUtil.escapeDq(pbxBean.getMessage( "jsp.pbxadmin.web.PbxRoute.TITLE", msgBean )) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
      out.print( "pbx_ars".equals(topMenu) );
      out.write(");\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");
      out.print( HtmlUtil.escapeDq(pbxBean.getMessage( "jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", msgBean )) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", ");
      out.print( "pbx_note".equals(topMenu) && tenant.length() == 0 );
      out.write(");\r\n\t\t\t");
 // enabledIVR() alone decides IVR here; there is no menu.ivr check in the multi-tenant list.
 if (pbxBean.enabledIVR()) { 
      out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
      out.print( HtmlUtil.escapeDq(pbxBean.getMessage( "jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", msgBean )) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
      out.print( "pbx_ivr".equals(topMenu) );
      out.write(");\r\n\t\t\t");
 } 
      out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
      out.print( HtmlUtil.escapeDq(pbxBean.getMessage( "jsp.pbxadmin.web.PbxOption.TITLE", msgBean )) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
      out.print( "pbx_options".equals(topMenu) );
      out.write(");\r\n\t");
 } 
      out.write("\r\n\r\n");
      out.write("\r\n\t");

	} 

}

 // Server menus split by login type: admins get login "sa" plus the advanced flag, and others get
 // login "domain" plus their login domain.
 if ( bean.isAdmin() ) { 
  	request.setAttribute("_jsp_sip_menu", menu);
  	request.setAttribute("_jsp_sip_login", "sa");
  	// The flag is stored as the string "true" or "false" because the code below compares it with
  	// "true".equals, not as a boolean.
  	request.setAttribute("_jsp_sip_pbx", SipAdminBase.bPbx ? "true" : "false");
  	// String.valueOf gives "true" or "false", which the Aliases test compares with "true".
  	request.setAttribute("_jsp_sip_advanced", String.valueOf(SipAdminBase.isAdvanced()));
	
      out.write(" \r\n   ");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

	// Reads back the attributes just set; _jsp_pbx_bean was stored only inside the PBX section
	// above.
	String sipMenu = (String)request.getAttribute("_jsp_sip_menu");
	String sipLogin = (String)request.getAttribute("_jsp_sip_login");
	String sipAdvanced = (String)request.getAttribute("_jsp_sip_advanced");
	String pbxFlag = (String)request.getAttribute("_jsp_sip_pbx");
	String sipDomain = (String)request.getAttribute("_jsp_sip_domain");
	Bean msgBean = Bean.getBean(request,response);
	// Stays null on this path when bPbx is false, because only the PBX section sets _jsp_pbx_bean;
	// the hide flags then stay 0.
	PbxBean pbxBean = (PbxBean)request.getAttribute("_jsp_pbx_bean");

	// 0 means show and 1 means hide. All three are set together, only when a PbxBean exists and
	// isSA is false for msgBean.
	int hideSipServer = 0;
	int hideSystem = 0;
	int hideMaint = 0;
		if (pbxBean != null) {
		if (!pbxBean.isSA(msgBean)) {
			hideSipServer = 1;
			hideSystem = 1;
			hideMaint = 1;
		}
		}

 // The login was just set to "sa", so this path always builds the admin menus, not the domain
 // menu.
 if ( false == "domain".equals(sipLogin) )  {

		// The SIP SERVER category is skipped for a PBX user who is not SA.
		if (hideSipServer == 0) {


      // toggleable is false here, while SYSTEM and MAINTENANCE below are toggleable.
      out.write("\r\n\t\t\tvar itemsSipserver = [];\r\n\t\t\tvar mSipServer = {\r\n\t\t\t\tcategory_id : \"sipservermenu\",\r\n\t\t\t\ttitle : \"SIP SERVER\",\r\n\t\t\t\ttoggleable : false,\r\n\t\t\t\titems : itemsSipserver\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mSipServer );\r\n\t\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.RegisterdList\",  \"Registered Clients\", itemsSipserver, \"sipadmin.web.RegisterdList@sipservermenu\",  ");
      out.print( "sip_registered".equals(sipMenu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  ");
      out.print( "sip_sessions".equals(sipMenu) );
      out.write(");\r\n\t\r\n\t\t\t");
 // User Authentication appears only when SipAdminBase.isUseAuthDb() is true.
 if (SipAdminBase.isUseAuthDb()) { 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList\",  \"User Authentication\", itemsSipserver, \"sipadmin.web.SvUsersList@sipservermenu\",  ");
      out.print( "sip_users".equals(sipMenu) );
      out.write(");\r\n\t\t\t");
 } 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DialPlan\",  \"Dial Plan\", itemsSipserver, \"sipadmin.web.DialPlan@sipservermenu\",  ");
      out.print( "sip_dialplan".equals(sipMenu) );
      out.write(");\r\n\t\t\t\t\t   \r\n\t\t\t");
 // Aliases appear on a plain SIP server or when advanced mode is on. For example, pbxFlag "true"
 // with sipAdvanced "false" hides them, and pbxFlag "false" shows them whatever sipAdvanced is.
 if ( (false == "true".equals(pbxFlag)) || "true".equals(sipAdvanced) ) { 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.AliasList\",  \"Aliases\", itemsSipserver, \"sipadmin.web.AliasList@sipservermenu\",  ");
      out.print( "sip_alias".equals(sipMenu) );
      out.write(");\r\n\t\t\t");
 } 
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionLogSelect\",  \"Logs\", itemsSipserver, \"sipadmin.web.SessionLogSelect@sipservermenu\",  ");
      out.print( "sip_log".equals(sipMenu) );
      out.write(");\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.PnDeviceList\",  \"Push Notification\",  itemsSipserver, \"sipadmin.web.PnDeviceList@sipservermenu\",  ");
      out.print( "sip_pn".equals(sipMenu) );
      out.write(" );\r\n\t\t\t");
 // Domains in this category appear only when the server is not a PBX.
 if ( false == "true".equals(pbxFlag) ) { 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Domain\",  \"Domains\", itemsSipserver, \"sipadmin.web.Domain@sipservermenu\",  ");
      out.print( "sip_domain".equals(sipMenu) );
      out.write(" );\r\n\t\t\t");
 } 
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Configuration\",  \"Configuration\", itemsSipserver, \"sipadmin.web.Configuration@sipservermenu\",  ");
      out.print( "sip_conf".equals(sipMenu) );
      out.write(");\r\n\t");

	} 
      out.write("\r\n\t\t\r\n\t");
 // A PBX gets SYSTEM and MAINTENANCE built from pbxadmin pages, each behind its hide flag; a plain
 // SIP server gets both from sipadmin pages with no hide checks.
 if ( "true".equals(pbxFlag) ) { 

		// for PBX
		// SYSTEMメニュー
		if (hideSystem == 0) {

      // Status points to the PBX status page. Block List is selected by the key "blocklist" here
      // but by "sip_blocklist" in the non-PBX list, so the same key cannot select both.
      out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxServerStatus\",  \"Status\", itemsSystemmenu, \"pbxadmin.web.PbxServerStatus@system\",  ");
      out.print( "status".equals(sipMenu) );
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
      out.print( "blocklist".equals(sipMenu) );
      out.write(");\r\n\t\t\t\t");
 // Provisioning appears only when Provisioning.isEnable() is true, in every list that offers it.
 if ( Provisioning.isEnable() ) { 
      out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
      out.print( "provisioning".equals(sipMenu) );
      out.write("); \r\n\t\t\t    ");
 } 
      out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
      out.print( "openflow".equals(sipMenu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxAutoSync\",  \"Redundancy\", itemsSystemmenu, \"pbxadmin.web.PbxAutoSync@system\",  ");
      out.print( "redundancy".equals(sipMenu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
      out.print( "tools".equals(sipMenu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
      out.print( "diagnostics".equals(sipMenu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
      out.print( "sysadmin".equals(sipMenu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
      out.print( "email".equals(sipMenu) );
      out.write(");\r\n\t\t\t\t\r\n\t\t");
 } 
      out.write("\r\n\t\t");
 // MAINTENANCE is hidden for a PBX user who is not SA, just like SYSTEM.
 if ( hideMaint == 0 ) { 
      out.write("\t\t\t\t\t\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxInvoker\", \"Start/Shutdown\", itemsMaintemenu, \"pbxadmin.web.PbxInvoker@maintenance\", ");
      out.print( "start_shutdown".equals(sipMenu) );
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxManage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"pbxadmin.web.PbxManage&page=backup@maintenance\",  ");
      out.print( "software".equals(sipMenu) );
      // The Settings call is written as a JavaScript line comment, so the browser never runs it,
      // and the boolean printed after it ends up inside that comment.
      out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"pbxadmin.web.PbxSettings\",  \"Settings\", itemsMaintemenu, \"pbxadmin.web.PbxSettings@maintenance\",  ");
      out.print( "m_settings".equals(sipMenu) );
      out.write(" ); \r\n\t\t\t");
 } 
 } else { 
      // Non-PBX branch: SYSTEM and MAINTENANCE are written unconditionally, with Redundancy
      // pointing to sipadmin.web.SipAutoSync instead of the PBX page.
      out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerStatus\",  \"Status\", itemsSystemmenu, \"sipadmin.web.ServerStatus@system\",  ");
      out.print( "status".equals(sipMenu) );
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
      out.print( "sip_blocklist".equals(sipMenu) );
      out.write(");\r\n\t\t\t\t");
 if ( Provisioning.isEnable() ) { 
      out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
      out.print( "provisioning".equals(sipMenu) );
      out.write("); \r\n\t\t\t    ");
 } 
      out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
      out.print( "openflow".equals(sipMenu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SipAutoSync\",  \"Redundancy\", itemsSystemmenu, \"sipadmin.web.SipAutoSync@system\",  ");
      out.print( "redundancy".equals(sipMenu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
      out.print( "tools".equals(sipMenu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
      out.print( "diagnostics".equals(sipMenu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
      out.print( "sysadmin".equals(sipMenu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
      out.print( "email".equals(sipMenu) );
      // The open field of the MAINTENANCE object is commented out, so unlike the PBX version the
      // object has no open property.
      out.write(");\r\n\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\t//open : false,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerInvoker\",  \"Start/Shutdown\", itemsMaintemenu, \"sipadmin.web.ServerInvoker@maintenance\",  ");
      out.print( "start_shutdown".equals(sipMenu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Manage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"sipadmin.web.Manage&page=backup@maintenance\",  ");
      out.print( "software".equals(sipMenu) );
      out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"sipadmin.web.SipSettings\",  \"Settings\", itemsMaintemenu, \"sipadmin.web.SipSettings@maintenance\",  ");
      out.print( "m_settings".equals(sipMenu) );
      out.write(" );\r\n\t\t");
 } 

} else { 
		
		// for PBX domain admin
		
		String processDomain = null;
		// msgBean comes from Bean.getBean; a bean that is not a SipAdminBase makes this cast throw
		// into the catch block.
		SipAdminBase sipBase = (SipAdminBase)msgBean;
		if (sipBase != null) {
			processDomain = sipBase.getProcessDomain();
		}
		
		String prDomainParam;
		// With no process domain the parameter is empty, and the links are bare page names such as
		// "sipadmin.web.SvUsersList".
		if (processDomain == null) {
			prDomainParam = "";
		} else {
			// The domain is URL-encoded as UTF-8 and appended, so the link becomes
			// "sipadmin.web.SvUsersList&_prdomain=" followed by the encoded domain.
			prDomainParam = "&_prdomain=" + NetUtil.encodeURLParam(processDomain, "UTF-8");
		}



      out.write("\r\n\t\tvar itemsDomain = [];\r\n\t\tvar mDomain = {\r\n\t\t\tcategory_id : \"domainmenu\",\r\n\t\t\ttitle : \"Domain\",\r\n\t\t\t//\"toggleable\" : true,\r\n\t\t\t\"items\" : itemsDomain\r\n\t\t}\r\n\t\t_SIDEMENU_CATEGORIES.push( mDomain );\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList");
      // The parameter is added only to the link; the id stays
      // "sipadmin.web.SvUsersList@domainmenu" whichever domain is being processed.
      out.print(prDomainParam);
      out.write("\",  \"User Authentication\", itemsDomain, \"sipadmin.web.SvUsersList@domainmenu\",  ");
      out.print( "sip_users".equals(sipMenu) );
      out.write(");\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.DomainEdit");
      out.print(prDomainParam);
      out.write("\",  \"Domains\", itemsDomain, \"sipadmin.web.DomainEdit@domainmenu\",  ");
      out.print( "sip_domain".equals(sipMenu) );
      out.write(");\r\n\t\t");
 if ( Provisioning.isEnable() ) { 
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsDomain, \"sipadmin.web.ProvisioningDevices@domainmenu\", ");
      out.print( "provisioning".equals(sipMenu) );
      out.write("); \r\n\t\t");
 } 
      out.write("\r\n\t\t");
 } 
      out.write("\r\n");
      out.write("\r\n");
 } else { // domain admin 
  	// This branch sets no _jsp_sip_advanced, so the read-back below gets whatever that attribute
  	// already holds on the request.
  	request.setAttribute("_jsp_sip_menu", menu);
  	// With login "domain", the test at 607 is false, so this block always reaches the domain menu
  	// at 737.
  	request.setAttribute("_jsp_sip_login", "domain");
  	request.setAttribute("_jsp_sip_pbx", SipAdminBase.bPbx ? "true" : "false");
  	// Stores the bean's login domain for the read-back as _jsp_sip_domain.
  	request.setAttribute("_jsp_sip_domain", bean.getLoginDomain());

	
      out.write("\t\t\t   \r\n   ");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

	String sipMenu = (String)request.getAttribute("_jsp_sip_menu");
	String sipLogin = (String)request.getAttribute("_jsp_sip_login");
	String sipAdvanced = (String)request.getAttribute("_jsp_sip_advanced");
	String pbxFlag = (String)request.getAttribute("_jsp_sip_pbx");
	String sipDomain = (String)request.getAttribute("_jsp_sip_domain");
	Bean msgBean = Bean.getBean(request,response);
	PbxBean pbxBean = (PbxBean)request.getAttribute("_jsp_pbx_bean");

	int hideSipServer = 0;
	int hideSystem = 0;
	int hideMaint = 0;
		// Same hide rule: the flags become 1 only when a PbxBean is present and isSA is false.
		if (pbxBean != null) {
		if (!pbxBean.isSA(msgBean)) {
			hideSipServer = 1;
			hideSystem = 1;
			hideMaint = 1;
		}
		}

 // The login was set to "domain" just above, so the admin lists up to 716 are skipped and control
 // goes to the domain branch.
 if ( false == "domain".equals(sipLogin) )  {

		if (hideSipServer == 0) {


      out.write("\r\n\t\t\tvar itemsSipserver = [];\r\n\t\t\tvar mSipServer = {\r\n\t\t\t\tcategory_id : \"sipservermenu\",\r\n\t\t\t\ttitle : \"SIP SERVER\",\r\n\t\t\t\ttoggleable : false,\r\n\t\t\t\titems : itemsSipserver\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mSipServer );\r\n\t\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.RegisterdList\",  \"Registered Clients\", itemsSipserver, \"sipadmin.web.RegisterdList@sipservermenu\",  ");
      out.print( "sip_registered".equals(sipMenu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  ");
      out.print( "sip_sessions".equals(sipMenu) );
      out.write(");\r\n\t\r\n\t\t\t");
 if (SipAdminBase.isUseAuthDb()) { 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList\",  \"User Authentication\", itemsSipserver, \"sipadmin.web.SvUsersList@sipservermenu\",  ");
      out.print( "sip_users".equals(sipMenu) );
      out.write(");\r\n\t\t\t");
 } 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DialPlan\",  \"Dial Plan\", itemsSipserver, \"sipadmin.web.DialPlan@sipservermenu\",  ");
      out.print( "sip_dialplan".equals(sipMenu) );
      out.write(");\r\n\t\t\t\t\t   \r\n\t\t\t");
 if ( (false == "true".equals(pbxFlag)) || "true".equals(sipAdvanced) ) { 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.AliasList\",  \"Aliases\", itemsSipserver, \"sipadmin.web.AliasList@sipservermenu\",  ");
      out.print( "sip_alias".equals(sipMenu) );
      out.write(");\r\n\t\t\t");
 } 
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionLogSelect\",  \"Logs\", itemsSipserver, \"sipadmin.web.SessionLogSelect@sipservermenu\",  ");
      out.print( "sip_log".equals(sipMenu) );
      out.write(");\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.PnDeviceList\",  \"Push Notification\",  itemsSipserver, \"sipadmin.web.PnDeviceList@sipservermenu\",  ");
      out.print( "sip_pn".equals(sipMenu) );
      out.write(" );\r\n\t\t\t");
 if ( false == "true".equals(pbxFlag) ) { 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Domain\",  \"Domains\", itemsSipserver, \"sipadmin.web.Domain@sipservermenu\",  ");
      out.print( "sip_domain".equals(sipMenu) );
      out.write(" );\r\n\t\t\t");
 } 
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Configuration\",  \"Configuration\", itemsSipserver, \"sipadmin.web.Configuration@sipservermenu\",  ");
      out.print( "sip_conf".equals(sipMenu) );
      out.write(");\r\n\t");

	} 
      out.write("\r\n\t\t\r\n\t");
 if ( "true".equals(pbxFlag) ) { 

		// for PBX
		// SYSTEMメニュー
		if (hideSystem == 0) {

      out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxServerStatus\",  \"Status\", itemsSystemmenu, \"pbxadmin.web.PbxServerStatus@system\",  ");
      out.print( "status".equals(sipMenu) );
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
      out.print( "blocklist".equals(sipMenu) );
      out.write(");\r\n\t\t\t\t");
 if ( Provisioning.isEnable() ) { 
      out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
      out.print( "provisioning".equals(sipMenu) );
      out.write("); \r\n\t\t\t    ");
 } 
      out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
      out.print( "openflow".equals(sipMenu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxAutoSync\",  \"Redundancy\", itemsSystemmenu, \"pbxadmin.web.PbxAutoSync@system\",  ");
      out.print( "redundancy".equals(sipMenu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
      out.print( "tools".equals(sipMenu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
      out.print( "diagnostics".equals(sipMenu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
      out.print( "sysadmin".equals(sipMenu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
      out.print( "email".equals(sipMenu) );
      out.write(");\r\n\t\t\t\t\r\n\t\t");
 } 
      out.write("\r\n\t\t");
 if ( hideMaint == 0 ) { 
      out.write("\t\t\t\t\t\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxInvoker\", \"Start/Shutdown\", itemsMaintemenu, \"pbxadmin.web.PbxInvoker@maintenance\", ");
      out.print( "start_shutdown".equals(sipMenu) );
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxManage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"pbxadmin.web.PbxManage&page=backup@maintenance\",  ");
      out.print( "software".equals(sipMenu) );
      out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"pbxadmin.web.PbxSettings\",  \"Settings\", itemsMaintemenu, \"pbxadmin.web.PbxSettings@maintenance\",  ");
      out.print( "m_settings".equals(sipMenu) );
      out.write(" ); \r\n\t\t\t");
 } 
 } else { 
      out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerStatus\",  \"Status\", itemsSystemmenu, \"sipadmin.web.ServerStatus@system\",  ");
      out.print( "status".equals(sipMenu) );
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
      out.print( "sip_blocklist".equals(sipMenu) );
      out.write(");\r\n\t\t\t\t");
 if ( Provisioning.isEnable() ) { 
      out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
      out.print( "provisioning".equals(sipMenu) );
      out.write("); \r\n\t\t\t    ");
 } 
      out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
      out.print( "openflow".equals(sipMenu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SipAutoSync\",  \"Redundancy\", itemsSystemmenu, \"sipadmin.web.SipAutoSync@system\",  ");
      out.print( "redundancy".equals(sipMenu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
      out.print( "tools".equals(sipMenu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
      out.print( "diagnostics".equals(sipMenu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
      out.print( "sysadmin".equals(sipMenu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
      out.print( "email".equals(sipMenu) );
      out.write(");\r\n\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\t//open : false,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerInvoker\",  \"Start/Shutdown\", itemsMaintemenu, \"sipadmin.web.ServerInvoker@maintenance\",  ");
      out.print( "start_shutdown".equals(sipMenu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Manage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"sipadmin.web.Manage&page=backup@maintenance\",  ");
      out.print( "software".equals(sipMenu) );
      out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"sipadmin.web.SipSettings\",  \"Settings\", itemsMaintemenu, \"sipadmin.web.SipSettings@maintenance\",  ");
      out.print( "m_settings".equals(sipMenu) );
      out.write(" );\r\n\t\t");
 } 

} else { 
			
		// for PBX domain admin
		
		String processDomain = null;
		// Same process-domain lookup as the admin path; a null bean leaves processDomain null and
		// the parameter empty.
		SipAdminBase sipBase = (SipAdminBase)msgBean;
		if (sipBase != null) {
			processDomain = sipBase.getProcessDomain();
		}
		
		String prDomainParam;
		if (processDomain == null) {
			prDomainParam = "";
		} else {
			prDomainParam = "&_prdomain=" + NetUtil.encodeURLParam(processDomain, "UTF-8");
		}



      // The domain category has User Authentication and Domains, both carrying the process-domain
      // parameter in their links.
      out.write("\r\n\t\tvar itemsDomain = [];\r\n\t\tvar mDomain = {\r\n\t\t\tcategory_id : \"domainmenu\",\r\n\t\t\ttitle : \"Domain\",\r\n\t\t\t//\"toggleable\" : true,\r\n\t\t\t\"items\" : itemsDomain\r\n\t\t}\r\n\t\t_SIDEMENU_CATEGORIES.push( mDomain );\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList");
      out.print(prDomainParam);
      out.write("\",  \"User Authentication\", itemsDomain, \"sipadmin.web.SvUsersList@domainmenu\",  ");
      out.print( "sip_users".equals(sipMenu) );
      out.write(");\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.DomainEdit");
      out.print(prDomainParam);
      out.write("\",  \"Domains\", itemsDomain, \"sipadmin.web.DomainEdit@domainmenu\",  ");
      out.print( "sip_domain".equals(sipMenu) );
      out.write(");\r\n\t\t");
 // Provisioning for domain admins also depends only on Provisioning.isEnable().
 if ( Provisioning.isEnable() ) { 
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsDomain, \"sipadmin.web.ProvisioningDevices@domainmenu\", ");
      out.print( "provisioning".equals(sipMenu) );
      out.write("); \r\n\t\t");
 } 
      out.write("\r\n\t\t");
 } 
      out.write("\r\n");
      out.write("\r\n   ");
 } 
      // Closes the JavaScript comment opened after the script tag, then closes the script.
      out.write("\r\n\r\n//-->\r\n");
      out.write("</script>\r\n");

    } catch (Throwable t) {
      // Restores the top-level writer so the buffer being cleared is the page's own.
      out = _jspx_out;
      // Discards output still in the buffer so error output does not follow a half-written script;
      // anything already flushed under autoflush stays sent.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // Hands the Throwable to the page context; if setup failed before the context existed,
      // nothing handles it here.
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on success and failure alike so the page context is always returned to the factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
