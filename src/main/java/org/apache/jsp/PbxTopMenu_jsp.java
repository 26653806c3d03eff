/*
 * Writes JavaScript source that builds the PBX side-menu category and its entries. Its inputs are
 * request attributes set before this page runs: the menu mode, the current top-menu key, the
 * tenant and a PbxBean that supplies system properties, permission checks and localized labels.
 * "sa_single" mode shows entries according to SA status and "menu.*" properties. "sa_mt" mode
 * shows a fixed, tenant-aware list. The last argument of each addSidemenuCategoryItem call is true
 * only for the entry whose key matches the top-menu key. Any other menu value writes whitespace
 * only.
 */
package org.apache.jsp;

import com.galvetix.sipadmin.PbxBean;
import com.galvetix.util.HtmlUtil;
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

public class PbxTopMenu_jsp extends HttpJspBase {

	private static Vector _jspx_includes;
	public List getIncludes()
	{
		return _jspx_includes;
	}

	/**
	 * Produces the response through a PageContext that is always released in the finally block.
	 * Any Throwable, including a NullPointerException from a missing bean attribute, discards the
	 * buffered output and is passed to handlePageException.
	 */
	public void _jspService(HttpServletRequest request, HttpServletResponse response)
		throws IOException, ServletException
	{
		JspFactory _jspxFactory = null;
		PageContext pageContext = null;
		JspWriter out = null;
		JspWriter _jspx_out = null;


	    try {
			_jspxFactory = JspFactory.getDefaultFactory();
			response.setContentType("text/html;charset=ISO-8859-1");
			// The arguments are no error page URL, session participation on, an 8192-byte buffer
			// and autoflush on. The buffer is what lets the catch block clear partial output.
			pageContext = _jspxFactory.getPageContext(this, request, response,
						null, true, 8192, true);
			pageContext.getServletContext();
			pageContext.getServletConfig();
			pageContext.getSession();
			out = pageContext.getOut();
			_jspx_out = out;

out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");

	    // *********************************************** //
  	    // menu
		String menu = (String)request.getAttribute("_jsp_pbx_menu");
		// Bean
	    Bean bean = Bean.getBean(request, response );
	    // topmenu
	    String topMenu = (String)request.getAttribute("_jsp_topmenu");
	    // Starts as null and is replaced with the request attribute, or with an empty string when
	    // the attribute is absent.
	    String	tenant	= null;

	    // tenant
	    tenant	= (String)request.getAttribute("_jsp_t_tenant");
	    
	    // The empty default lets the tenant.length() checks in the "sa_mt" branch run without a
	    // null check.
	    if( tenant == null ) {
	    	tenant = "";
	    }
		
		// system prop
		com.galvetix.sipadmin.PbxBean pbxBean = (com.galvetix.sipadmin.PbxBean)request.getAttribute("_jsp_pbx_bean");
		// pbxBean is dereferenced without a check, so a missing "_jsp_pbx_bean" attribute ends in
		// the catch block before any menu text is written.
		Properties prop = pbxBean.getPbxProp();
		
        
//@ ************************* PbxTopMenu ************************* @

out.write("\r\n\r\n        ");
 // Single-system administration menu. Most entries depend on pbxBean.isSA(bean) or on a "menu.*"
 // property being "0".
 if( "sa_single".equals( menu ) ) { 
out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
// The localized label is printed inside a double-quoted JavaScript string, so it is passed through
// escapeDq first.
out.print( HtmlUtil.escapeDq( pbxBean.getMessage( "jsp.pbxadmin.web.PbxFrame.PBX", bean ) ) );
out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\t\t\t\r\n\t\t\t");
out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");
out.print( HtmlUtil.escapeDq( pbxBean.getMessage( "jsp.pbxadmin.web.PbxUserList.TITLE", bean ) ) );
out.write("\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", ");
// Prints a bare true or false as a JavaScript boolean. For example, a topMenu of "pbx_extension"
// prints true, and any other value, or null, prints false.
out.print( "pbx_extension".equals( topMenu ) );
out.write(" );\r\n\t\t\t\t");
 // The default here is "1", so a non-SA user sees the prompt entry only when "menu.prompt" is
 // explicitly "0". An SA user always sees it.
 if( pbxBean.isSA(bean)||"0".equals(prop.getProperty("menu.prompt","1")) ) { 
out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");
out.print( HtmlUtil.escapeDq( pbxBean.getMessage( "jsp.pbxadmin.web.PbxPrompts.TITLE", bean ) ) );
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", ");
out.print( "pbx_prompt".equals( topMenu ) );
out.write(" );\r\n\t\t\t\t");
 } 
out.write("\r\n\t\t\t\t");
 if( pbxBean.isSA(bean)||"0".equals(prop.getProperty("menu.ars","1")) ) { 
out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
out.print( HtmlUtil.escapeDq( pbxBean.getMessage( "jsp.pbxadmin.web.PbxRoute.TITLE", bean ) ) );
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
out.print( "pbx_ars".equals( topMenu ) );
out.write(" );\r\n\t\t\t\t");
 } 
out.write("\r\n\t\t\t\t");
 // The default here is "0", so a non-SA user sees the DID entry unless "menu.did" is set to some
 // other value. The "menu.notes" check below works the same way.
 if( pbxBean.isSA(bean)||"0".equals(prop.getProperty("menu.did","0")) ) { 
out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");
out.print( HtmlUtil.escapeDq( pbxBean.getMessage( "jsp.pbxadmin.web.PbxRouteDid.TITLE", bean ) ) );
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", ");
out.print( "pbx_did".equals( topMenu ) );
out.write(" );\r\n\t\t\t\t");
 } 
// The call-status and admin-log entries are emitted with no permission or property check.
out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");
out.print( HtmlUtil.escapeDq( pbxBean.getMessage( "jsp.pbxadmin.web.PbxCallStatus.TITLE", bean ) ) );
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", ");
out.print( "pbx_admin_callstatus".equals( topMenu ) );
out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");
out.print( HtmlUtil.escapeDq( pbxBean.getMessage( "jsp.pbxadmin.web.PbxAdminLog.TITLE", bean ) ) );
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", ");
out.print( "pbx_admin_log".equals( topMenu ) );
out.write(" );\r\n\t\t\t\t");
 if( pbxBean.isSA(bean)||"0".equals(prop.getProperty("menu.notes","0")) ) { 
out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");
out.print( HtmlUtil.escapeDq( pbxBean.getMessage( "jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", bean ) ) );
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", ");
out.print( "pbx_note".equals( topMenu ) );
out.write(" );\r\n\t\t\t\t");
 } 
out.write("\r\n\t\t\t\t");
 // The IVR entry needs two conditions: IVR must be enabled, and then the same SA-or-"menu.ivr"
 // rule with default "1" must pass.
 if( pbxBean.enabledIVR() ) {  
out.write("\t\t\t\r\n\t\t\t\t\t");
 if( pbxBean.isSA(bean)||"0".equals(prop.getProperty("menu.ivr","1")) ) { 
out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
out.print( HtmlUtil.escapeDq( pbxBean.getMessage( "jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", bean ) ) );
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
out.print( "pbx_ivr".equals( topMenu ) );
out.write(" );\r\n\t\t\t\t\t");
 } 
out.write("\t\t\t\r\n\t\t\t\t");
 } 
out.write("\t\t\t\r\n\t\t\t\t");
 // The options entry is gated on SA status alone, with no property override.
 if( pbxBean.isSA(bean) ) { 
out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
out.print( HtmlUtil.escapeDq( pbxBean.getMessage( "jsp.pbxadmin.web.PbxOption.TITLE", bean ) ) );
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
out.print( "pbx_options".equals( topMenu ) );
out.write(" );\r\n\t\t\t\t");
 } 
 } else if( "sa_mt".equals( menu ) ) { 
out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
out.print( HtmlUtil.escapeDq( pbxBean.getMessage( "jsp.pbxadmin.web.PbxFrame.PBX", bean ) ) );
out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");
out.print( HtmlUtil.escapeDq( pbxBean.getMessage( "jsp.pbxadmin.web.PbxTenantList.TITLE", bean ) ) );
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", ");
out.print( "pbx_tenants".equals( topMenu ) );
out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");
out.print( HtmlUtil.escapeDq( pbxBean.getMessage( "jsp.pbxadmin.web.PbxPrompts.TITLE", bean ) ) );
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", ");
// Prompts count as selected only when no tenant is chosen. With topMenu "pbx_prompt" and a
// non-empty tenant this prints false.
out.print( "pbx_prompt".equals( topMenu )  && tenant.length() == 0 );
out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
out.print( HtmlUtil.escapeDq( pbxBean.getMessage( "jsp.pbxadmin.web.PbxRoute.TITLE", bean ) ) );
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
out.print( "pbx_ars".equals( topMenu ) );
out.write(");\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");
out.print( HtmlUtil.escapeDq( pbxBean.getMessage( "jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", bean ) ) );
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", ");
// Notes follow the same rule: selected only when topMenu is "pbx_note" and the tenant string is
// empty.
out.print( "pbx_note".equals( topMenu ) && tenant.length() == 0 );
out.write(");\r\n\t\t\t");
 if( pbxBean.enabledIVR() ) {  
out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
out.print( HtmlUtil.escapeDq( pbxBean.getMessage( "jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", bean ) ) );
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
out.print( "pbx_ivr".equals( topMenu ) );
out.write(");\r\n\t\t\t");
 } 
out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
out.print( HtmlUtil.escapeDq( pbxBean.getMessage( "jsp.pbxadmin.web.PbxOption.TITLE", bean ) ) );
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
out.print( "pbx_options".equals( topMenu ) );
out.write(");\r\n\t");
 } 
out.write("\r\n\r\n");
      } catch (Throwable t) {
	  // Output is reset to the original page writer before the buffer is cleared. If the buffer
	  // size is zero, nothing can be cleared and the error handler gets the response as it stands.
	  out = _jspx_out;
	  if (out != null && out.getBufferSize() != 0)
	    out.clearBuffer();
	  if (pageContext != null) pageContext.handlePageException(t);
	  return;
      } finally {
	// Runs on both the normal path and the exception path. The factory check covers a failure that
	// happens before getDefaultFactory returns.
	if ( _jspxFactory != null ) _jspxFactory.releasePageContext(pageContext);
      }


    }
}
