/*
 * Renders the administration page that lists blocked IP addresses, with a filter form, an add box,
 * a paged table whose rows can be removed, and the side and tab menus around it. _jspService
 * writes everything in one pass. First come the head and a bootstrap script that fills a shared
 * `variables` object, a `messages` object and a `_SIDEMENU_CATEGORIES` array. Then the menus are
 * written, and finally the page body. Values come from the request's bean, fetched several times
 * through Bean.getBean and cast to BlocklistIpaddress or SipAdminBase, and from static
 * SipAdminBase and PbxBean state. The menu parts receive their inputs through request attributes
 * set just before they are read. In the browser, nothing is shown until dojo is ready, the content
 * page has been built from `variables`, and every queued before-display callback has finished.
 */
package org.apache.jsp;

import com.galvetix.admintool.skin.SkinInfo;
import com.galvetix.sipadmin.PbxBean;
import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.sipadmin.blocklist.BlocklistDb;
import com.galvetix.sipadmin.web.BlocklistIpaddress;
import com.galvetix.sipadmin.web.Configuration;
import com.galvetix.sipadmin.web.Provisioning;
import com.galvetix.util.DateUtil;
import com.galvetix.util.HtmlUtil;
import com.galvetix.util.NetUtil;
import com.galvetix.web.Bean;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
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

public class BlocklistIpaddress_jsp extends HttpJspBase {


  /**
   * Static list of the page fragments whose content is folded into this page, one entry per point
   * where a fragment is used, so a fragment used twice appears twice; getIncludes hands it out.
   */
  private static Vector _jspx_includes;

    static {
        // Filled once in this static initializer when the class loads. The capacity of 9 equals
        // the number of add calls, so the Vector never has to grow, and every instance of the page
        // sees the same list.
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
   * Returns the shared static Vector itself, not a copy, so a caller that modifies it changes the
   * list for every instance. The raw List type gives callers untyped elements; all of them are the
   * path strings added above.
   */
  public List getIncludes() {
    return _jspx_includes;
  }

  /**
   * Writes the whole response in one pass, in this order: the head with its meta tags, the shared
   * JavaScript bootstrap, the side menu, and the tab menu. The body follows with the filter form,
   * the add box, the paged table and the hidden forms. Any Throwable raised along the way ends up
   * in the catch block at the bottom instead of propagating. That includes a failed cast of the
   * bean and a null bean field.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    // Declared before the try so that the catch and finally blocks can see them. Each starts as
    // null, and those blocks test for null, because a failure can happen before the factory or the
    // page context has been obtained.
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    JspWriter _jspx_out = null;


    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      // Set before the page context and its writer are created, so that the writer encodes the
      // output as UTF-8. That is the same charset the meta tag in the head declares.
      response.setContentType("text/html;charset=UTF-8");
      // The trailing arguments mean no error page URL, a session is required, an 8 KB output
      // buffer, and auto-flush on. With auto-flush the buffer goes to the client each time it
      // fills, so clearBuffer in the catch can drop only what was written since the last flush.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      // _jspx_out keeps the writer obtained here. The catch block points out back at it before
      // clearing the buffer, so error handling always works on the page's own writer.
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("<!DOCTYPE html>\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      // The request's bean viewed as BlocklistIpaddress. The body reads its message, its filter
      // fields, offset and page size, totalCount, _RecordList, removeIps and its bean name. If the
      // bean is of another type, the cast throws ClassCastException, and the catch block passes it
      // to handlePageException.
      BlocklistIpaddress _jspx_page = (BlocklistIpaddress)com.galvetix.web.Bean.getBean( request, response );
      // DateUtil comes from getInstance and is used only in the table loop. There it turns each
      // record's timestamp into text with toYYYY_MM_DD_HH_MM_SS.
      DateUtil sipadmin_util_dateUtil = DateUtil.getInstance();
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      // The lookup is repeated and cast to SipAdminBase for the head script. As with the cast
      // above, a type mismatch throws and the request falls through to the error handling.
      SipAdminBase sipadmin_bean = (SipAdminBase)com.galvetix.web.Bean.getBean( request, response );
      sipadmin_bean.getCookieSuffix();
      out.write("\r\n");
      out.write("<html>\r\n");
      out.write("<head>\r\n\t");
      out.write("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />\r\n\t");
      // Together with the next two meta tags, this asks the browser not to keep a copy of the
      // page. Coming back to it then requests the current block list again.
      out.write("<meta http-equiv=\"pragma\" content=\"no-cache\" />\r\n\t");
      out.write("<meta http-equiv=\"Cache-Control\" content=\"no-store,no-cache\" />\r\n\t");
      out.write("<meta http-equiv=\"Expires\" content=\"Thu, 01 Dec 1994 16:00:00 GMT\" /> \r\n\t");
      out.write("<title>");
      	out.print( SipAdminBase.PN );
      	out.write(" Administration tool");
      out.write("</title>\r\n\t");
      // Every stylesheet, script and icon URL in the head gets SipAdminBase.rev_param appended, so
      // a change to that value changes all of these URLs together.
      out.write("<link rel=\"stylesheet\" type=\"text/css\" href=\"common/js/dojo/dijit/themes/galvetix/galvetix.css");
      	out.print( SipAdminBase.rev_param );
      	out.write("\"/>\r\n\t\t");
      // The body's class hides it until _showDocumentBody sets display to block. That happens only
      // after every before-display callback has finished, so a callback that never completes
      // leaves the page blank.
      out.write("<style type=\"text/css\">\r\n\t\t\tbody.galvetix {\r\n\t\t\t\tdisplay:none;\r\n\t\t\t}\r\n\t\t");
      out.write("</style>\t\r\n\t");
      out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n\t");
      out.write("<!--\r\n\t\tCACHE_BUST = ");
      	// CACHE_BUST becomes the literal false when getCacheBust returns null. Otherwise it is the
      	// value in double quotes after HtmlUtil.escapeDq. dojoConfig reads it as its cacheBust
      	// setting, and `variables` passes it on to the content page.
      	out.print( SipAdminBase.getCacheBust() == null ? "false" : "'" + com.galvetix.util.HtmlUtil.escapeDq( SipAdminBase.getCacheBust() ) + "'");
      	// The loader runs asynchronously, and parseOnLoad is off because parsing is started
      	// explicitly in the main require callback, and only when PARSE_ON_LOAD is true. The
      	// packages entries map module prefixes to folders under baseUrl, so dijit/form/Select
      	// loads from common/js/dojo/dijit/form/Select.js. _cookie_suffix is appended to each
      	// cookie name set by setSaOpenPage, setDomainOpenPage and setUserOpenPage.
      	out.write(";\r\n\t\tdojoConfig = {\r\n\t\t\tbaseUrl:\"common/js/\",\r\n\t\t\tasync: true,\r\n\t\t\tisDebug: false,\r\n\t\t\tparseOnLoad: false,\r\n\t\t\ttlmSiblingOfDojo:false,\r\n\t\t\tcacheBust: CACHE_BUST,\t\t\t\r\n\t\t\tpackages:[\r\n\t\t\t\t{ name: \"dojo\", location: \"dojo/dojo\" },\r\n\t\t\t\t{ name: \"dijit\", location: \"dojo/dijit\" },\r\n\t\t\t\t{ name: \"dojox\", location: \"dojo/dojox\" },\r\n\t\t\t\t{ name: \"util\", location: \"dojo/util\" },\r\n\t\t\t\t{ name: \"galvetix\", location: \"dojo/galvetix\" }\r\n\t\t\t]\r\n\t\t\t};\r\n\t\tvar _cookie_suffix = \"");
      out.print( sipadmin_bean.getCookieSuffix() );
      out.write("\";\r\n\t//-->\r\n\t");
      out.write("</script>\r\n\t");
      // The loader file name is dojo, plus whatever SipAdminBase.dojoExt() returns, plus .js. The
      // dojoConfig global has to exist before this script tag runs, which is why it is written
      // first.
      out.write("<script src='common/js/dojo/dojo/dojo");
      	out.print( SipAdminBase.dojoExt() );
      	out.write(".js'>");
      out.write("</script>\r\n\r\n\t");
      out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/general.css");
      	out.print( SipAdminBase.rev_param );
      	out.write("\" />\r\n\t");
      out.write("<link rel=\"shortcut icon\" href=\"common/images/sip/favicon.ico");
      	out.print( SipAdminBase.rev_param );
      	out.write("\" />\r\n\t\r\n");
      out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n");
      // The require here sets scrollOnFocus to false on the shared _FormWidget prototype, so every
      // form widget inherits it. _SIDEMENU_CATEGORIES starts empty and is filled by the menu
      // script written later in the head. _onReadyTop hands it on as variables.categories only
      // after dojo reports ready, by which time those later scripts have run. addOnBeforeDisplay
      // only queues a function; the queue is drained once, inside _onReadyTop.
      out.write("<!--\r\n\t\trequire(\r\n\t\t\t[\"dijit/form/_FormWidget\"],\r\n\t\t\tfunction( _FormWidget ){\r\n\t\t           \t\t_FormWidget.prototype.scrollOnFocus = false;\r\n\t\t\t}\r\n\t\t);\r\n\r\n\t\t_SIDEMENU_CATEGORIES = [];\r\n\t\t\r\n\t\t_CONTENT_PAGE = null;\r\n\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS = [];\r\n\t\tfunction addOnBeforeDisplay( func ){\r\n\t\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS.push(func);\r\n\t\t}\r\n\r\n\t\tfunction _onReadyTop(SipContentPage, DojoDeferred ){\r\n\t\t\tvar _wn;\r\n\t\t\t");
      	// A null window name is written as JavaScript null; anything else becomes a double-quoted
      	// string passed through HtmlUtil.escapeDq. Every server string put into this script
      	// follows the same null-or-quoted pattern, while booleans and numbers are printed bare.
      	String windowName__ = sipadmin_bean.getWindowNameParam();
      	if( windowName__ == null ){
      		out.write("\r\n\t\t\t\t_wn = null;\r\n\t\t\t");
      	}else{
      		out.write("\r\n\t\t\t\t_wn = \"");
      		out.print( HtmlUtil.escapeDq( windowName__ ) );
      		out.write("\";\r\n\t\t\t");
      	}
      	// The logged-in user from getUser follows the null-or-quoted pattern and reaches the
      	// content page as variables.user.
      	String user__ = sipadmin_bean.getUser(); 
      	out.write("\r\n\t\t\tvar user = ");
      out.print( user__ == null ? "null" : "\"" + HtmlUtil.escapeDq( user__ ) + "\"");
      out.write(";\r\n\r\n\r\n\t\t\tvar messages = {};\r\n\t\t\t\r\n\t\t\t");
      	String processDomain__ = sipadmin_bean.getProcessDomain();
      	out.write("\r\n\t\t\tvar processDomain = ");
      out.print( processDomain__ == null ? "null" : "\"" + HtmlUtil.escapeDq( processDomain__ ) + "\"");
      // variables is the single object given to new SipContentPage(variables) in _onReadyTop.
      // Later sections add keys to it by name, so the client reads those key strings, not the Java
      // expressions.
      out.write(";\r\n\t\t\t\r\n\r\n\r\n\r\n\t\t\tvar variables = {\r\n\t\t\t\twindow__ : window,\r\n\t\t\t\t_wn : _wn,\r\n\t\t\t\tbeanname : \"");
      out.print( HtmlUtil.escapeDq( sipadmin_bean.getBeanName()) );
      out.write("\",\r\n\t\t\t\tuser : user,\r\n\t\t\t\tcategories: _SIDEMENU_CATEGORIES,\r\n\t\t\t\tprocessDomain: processDomain,\r\n\t\t\t\tcacheBust : CACHE_BUST,\r\n\t\t\t\tmessages : messages,\r\n\t\t\t\tisGalvetix : ");
      out.print( SipAdminBase.isGalvetix() );
      out.write(",\r\n\t\t\t\tWST : ");
      out.print( SipAdminBase.WST == null ? "null" : "\"" + HtmlUtil.escapeDq( SipAdminBase.WST ) + "\"");
      out.write("\r\n\t\t\t};\r\n\t\t\t");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      // Another lookup of the request's bean, cast to SipAdminBase. Its PID, expire-date flag, SA
      // flag and process domain are read only inside the non-PBX block that follows.
      SipAdminBase mBeanInfo = (SipAdminBase)com.galvetix.web.Bean.getBean( request, response );
      out.write("\r\n\r\n");
      // Runs only when SipAdminBase.bPbx is false. It copies product, version, license and edition
      // values into variables under keys spelled like the Java expression that produced each one,
      // so the client can look a value up by that name. Strings follow the null-or-quoted pattern;
      // booleans and the long day count are printed as bare literals.
      if( SipAdminBase.bPbx == false ){ 
      	String wst__ = SipAdminBase.WST;
      	String productName__ = SipAdminBase.PN; 
      	String productId__ = mBeanInfo.getPID(); 
      	
      	boolean isMsPage__ = SipAdminBase.isMs(); 
      	boolean isEvalVersion__ = SipAdminBase.isEvalVersion(); 
      	String version__ = SipAdminBase.VER; 
      	String modelName__ = SipAdminBase.getModelName(); 
      	boolean isTempLicense__ = SipAdminBase.isTempLicense(); 
      	
      	boolean hasExpireDate__ = mBeanInfo.hasExpireDate(); 
      	// The days-left count is a long printed as a bare JavaScript number, so the client
      	// receives a number rather than a string.
      	long sipadmin_lic_expire__ = SipAdminBase.getDaysLeft(); 
      	String sipadmin_crt__ = SipAdminBase.CRT;
      	
      	String beanProcessDomain__ = mBeanInfo.getProcessDomain(); 
      	out.write("\r\nvariables[\"SipAdminBase.WST\"] = ");
      out.print( wst__ == null ? "null" : "\"" + HtmlUtil.escapeDq( wst__ ) + "\"");
      out.write(";\r\nvariables[\"SipAdminBase.isMs()\"] = ");
      out.print( isMsPage__ );
      // This value is printed after a JavaScript line-comment marker. It shows in the page source
      // but never sets a key in variables.
      out.write(";\r\n//variables[\"SipAdminBase.bPbx\"] = ");
      out.print( SipAdminBase.bPbx );
      out.write(";\r\nvariables[\"SipAdminBase.PN\"] = ");
      out.print( productName__ == null ? "null" : "\"" + HtmlUtil.escapeDq( productName__ ) + "\"");
      out.write(";\r\nvariables[\"sipadmin_bean.getPID()\"] = ");
      out.print( productId__ == null ? "null" : "\"" + HtmlUtil.escapeDq( productId__ ) + "\"");
      out.write(";\r\nvariables[\"SipAdminBase.isEvalVersion()\"] = ");
      out.print( isEvalVersion__ );
      out.write(";\r\nvariables[\"SipAdminBase.VER\"] = ");
      out.print( version__ == null ? "null" : "\"" + HtmlUtil.escapeDq( version__ ) + "\"");
      out.write(";\r\nvariables[\"SipAdminBase.getModelName()\"] = ");
      out.print( modelName__ == null ? "null" : "\"" + HtmlUtil.escapeDq( modelName__ ) + "\"");
      out.write(";\r\nvariables[\"SipAdminBase.isTempLicense()\"] = ");
      out.print( isTempLicense__ );
      out.write(";\r\nvariables[\"sipadmin_bean.hasExpireDate()\"] = ");
      out.print( hasExpireDate__ );
      out.write(";\r\nvariables[\"SipAdminBase.getDaysLeft()\"] = ");
      out.print( sipadmin_lic_expire__ );
      out.write(";\r\nvariables[\"SipAdminBase.CRT\"] = ");
      out.print( sipadmin_crt__ == null ? "null" : "\"" + HtmlUtil.escapeDq( sipadmin_crt__ ) + "\"");
      out.write(";\r\nvariables[\"sipadmin_bean.isSA()\"] = ");
      out.print( mBeanInfo.isSA() );
      out.write(";\r\nvariables[\"showWiki()\"] = ");
      out.print( SipAdminBase.isGalvetix() );
      out.write(";\r\nvariables[\"sipadmin_bean.getProcessDomain()\"] = ");
      out.print( beanProcessDomain__ == null ? "null" : "\"" + HtmlUtil.escapeDq( beanProcessDomain__ ) + "\"");
      out.write(";\r\nvariables[\"SipAdminBase.isPnEnabled()\"] = ");
      out.print( SipAdminBase.isPnEnabled() );
      out.write(";\r\nvariables[\"SipAdminBase.isOfEnabled()\"] = ");
      out.print( SipAdminBase.isOfEnabled() );
      out.write(";\r\nvariables[\"SipAdminBase.isSecurityEdition()\"] = ");
      out.print( SipAdminBase.isSecurityEdition() );
      // show_statusbar is forced to false, and the frame labels (About, Close, Buy, Account
      // Settings, the wiki link and Logout) are fixed English strings here. The PBX block below
      // fetches the matching labels through pbxBean.getMessage instead.
      out.write(";\r\nvariables[\"show_statusbar\"] = false;// \r\n\r\nmessages[\"jsp.sipadmin.web.SipFrame.ABOUT_PREFIX\"] = \"About \";\r\nmessages[\"jsp.sipadmin.web.SipFrame.ABOUT_SUFFIX\"] = \"\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.CLOSE\"] = \"Close\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.BUY\"] = \"Buy\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.ACCOUNT_SETTINGS\"] = \"Account Settings\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.GALVETIX_WIKI\"] = \"Galvetix Wiki\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.LOGOUT\"] = \"LOGOUT\";\r\n\r\n");
      }
      out.write("\r\n\r\n");
      out.write("\r\n\t\t\t");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      // Finds the PbxBean in one of two ways: the request's bean itself when it is a PbxBean, or
      // the static SipAdminBase.pbxBean when the bean is a SipAdminBase and bPbx is true. Any
      // other case leaves pbxBean null and skips the whole PBX block, so no PBX keys or PBX
      // messages reach the client.
      PbxBean pbxBean = null;
      Bean pbxadmin_bean = com.galvetix.web.Bean.getBean( request, response );
      if( pbxadmin_bean instanceof PbxBean ){
      	pbxBean = (PbxBean) pbxadmin_bean;
      }
      else if( pbxadmin_bean instanceof SipAdminBase ){
      	SipAdminBase sipBean = (SipAdminBase)pbxadmin_bean;
      	if( SipAdminBase.bPbx ) pbxBean = SipAdminBase.pbxBean;
      }
      	if( pbxBean != null ){
      		out.write("\r\n\r\n");
      		// Values that depend on who is logged in are fetched by passing the request's bean to
      		// pbxBean, not read from pbxBean alone. The tenant and user strings then follow the
      		// null-or-quoted pattern.
      		String pbxadmin_process_tenant = pbxBean.getPbxProcessTenant( pbxadmin_bean );
      		String pbxadmin_user = pbxBean.getSessionUser( pbxadmin_bean );
      		out.write("\r\nvariables[\"isMultiTenant\"] = ");
      out.print( pbxBean.isMT() );
      out.write(";\r\nvariables[\"isTenantAdmin\"] = ");
      out.print( pbxBean.isTenantAdmin(pbxadmin_bean) );
      out.write(";\r\nvariables[\"isTenant\"] = ");
      out.print( pbxBean.isTenant(pbxadmin_bean) );
      out.write(";\r\nvariables[\"isPbxSA\"] = ");
      out.print( pbxBean.isSA(pbxadmin_bean) );
      out.write(";\r\nvariables[\"processTenant\"] = ");
      out.print( pbxadmin_process_tenant == null ? "null" : "\"" + HtmlUtil.escapeDq( pbxadmin_process_tenant ) + "\"");
      out.write(";\r\nvariables[\"sessionUser\"] = ");
      out.print( pbxadmin_user == null ? "null" : "\"" + HtmlUtil.escapeDq( pbxadmin_user ) + "\"");
      out.write(";\r\n\r\n");
      out.write("\r\n\r\n");
      out.write("\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.LOADING\"] = \"");
      // Each label is looked up with pbxBean.getMessage using its key and the request's bean,
      // escaped with HtmlUtil.escapeDq, and written into messages under the same key. The client
      // therefore uses the server key unchanged.
      out.print( HtmlUtil.escapeDq( pbxBean.getMessage( "jsp.pbxadmin.web.PbxFrame.LOADING", pbxadmin_bean ) ) ); 
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.SELECT\"] = \"");
      out.print( HtmlUtil.escapeDq( pbxBean.getMessage( "jsp.pbxadmin.web.PbxFrame.SELECT", pbxadmin_bean ) ) ); 
      out.write("\";\r\n");
      out.write("\r\n\r\n");
      	// PBX license and product values are read into locals first and printed further down under
      	// keys such as UserManager.getMaxUsers(). Ints and booleans go out bare; strings, the
      	// max-concurrent-users value among them, use the null-or-quoted pattern.
      	String productName__ = pbxBean.getUserManagerPID(); 
      	boolean isEvalVersion__ = pbxBean.isUserManagerEvalVersion(); 
      	boolean isTempLicense__ = pbxBean.isUserManagerTempLicense(); 
      	boolean isLimitUser__ = pbxBean.isUserManagerUnbound(); 
      	String maxUsers__ = pbxBean.getUserManagerMaxConcurrentUsers(); 
      	int maxUsers2__ = pbxBean.getUserManagerMaxUsers(); 
      	int maxUsers3__ = pbxBean.getUserManagerG729Limit(); 
      	int maxAgents__ = pbxBean.getUserManagerMaxPbxAgents(); 
      	boolean isSaxa__ = pbxBean.isUserManagerSaxa(); 
      	boolean enabledMultiline__ = pbxBean.isUserManagerEnabledMultiline(); 
      	boolean enabledPal__ = pbxBean.isUserManagerPALEnabled(); 
      	boolean hasExpireDate__ = pbxBean.hasUserManagerExpireDate(); 
      	long pbxadmin_lic_expire__ = pbxBean.getUserManagerDaysLeft(); 
      	String pbxadmin_pn__ = pbxBean.getPbxAdminBasePN(); 
      	String pbxadmin_ver__ = pbxBean.getPbxAdminBaseVER(); 
      	boolean ars__ = pbxBean.getUserManagerARS_TYPE_B(); 
      	boolean ars2__ = pbxBean.getUserManagerARS_TYPE_C(); 
      	boolean ars3__ = pbxBean.getUserManagerARS_TYPE_D(); 
      	boolean jscript__ = pbxBean.isUserManagerJSCRIPT(); 
      	String pbxadmin_crt__ = pbxBean.getPbxAdminBaseCRT(); 
      	String modelName__ = pbxBean.getUserManagerModelName(); 
      	
      	
      	boolean copyRight__ = pbxBean.showCopyRight( pbxadmin_bean );
      	boolean wiki__ = pbxBean.showWiki( pbxadmin_bean );
      	String wst__ = pbxBean.getPbxAdminBaseWST();
      	boolean webrtc__ = pbxBean.getUserManagerWEBRTC(); 
      	
      	// The session value under the key ^^^SKIN, cast to SkinInfo. It is null when the session
      	// holds nothing there, and a value of another type makes the cast throw.
      	SkinInfo skin = (SkinInfo)pbxadmin_bean.getSessionValue( "^^^SKIN" );
      	String logo_path = null;
      	// logo_path is set only when the first pbxBean check on the request's bean passes and, in
      	// addition, either the user is not SA by pbxBean.isSA or getOptionCode contains H1.
      	// Examples: a non-SA user gets a path whatever the option code; an SA user with option
      	// code XH1Y gets one; an SA user with ABC gets null. getOptionCode must not return null
      	// when the user is SA, since indexOf is then called on it.
      	if( pbxBean.isGalvetix( pbxadmin_bean ) &&
      		( false == pbxBean.isSA( pbxadmin_bean )
      			|| pbxBean.getOptionCode().indexOf("H1") >= 0
      			) ){
      		// A SkinInfo in the session wins. Otherwise the logo.path property from
      		// getCurrentUserConfigProp is used, and a missing property leaves logo_path null,
      		// which reaches the client as variables.logopath = null.
      		logo_path = skin != null ? skin.logo_path : pbxBean.getCurrentUserConfigProp().getProperty("logo.path");
      	}
      	
      	
      	out.write("\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS\"] = \"");
      out.print( HtmlUtil.escapeDq( pbxBean.getMessage( "jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS", pbxadmin_bean ) ) ); 
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE\"] = \"");
      out.print( HtmlUtil.escapeDq( pbxBean.getMessage( "jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE", pbxadmin_bean ) ) ); 
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI\"] = \"");
      out.print( HtmlUtil.escapeDq( pbxBean.getMessage( "jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI", pbxadmin_bean ) ) ); 
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX\"] = \"");
      out.print( HtmlUtil.escapeDq( pbxBean.getMessage( "jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX", pbxadmin_bean ) ) ); 
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX\"] = \"");
      out.print( HtmlUtil.escapeDq( pbxBean.getMessage( "jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX", pbxadmin_bean ) ) ); 
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.LOGOUT\"] = \"");
      out.print( HtmlUtil.escapeDq( pbxBean.getMessage( "jsp.pbxadmin.web.PbxFrame.LOGOUT", pbxadmin_bean ) ) ); 
      out.write("\";\r\n\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.CLOSE\"] = \"");
      out.print( HtmlUtil.escapeDq( pbxBean.getMessage( "jsp.pbxadmin.web.PbxFrame.CLOSE", pbxadmin_bean ) ) ); 
      out.write("\";\t\t\t\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.BUY\"] = \"");
      out.print( HtmlUtil.escapeDq( pbxBean.getMessage( "jsp.pbxadmin.web.PbxFrame.BUY", pbxadmin_bean ) ) ); 
      out.write("\";\t\t\t\r\nvariables[\"PbxAdminBase.PN\"] = ");
      out.print( pbxadmin_pn__ == null ? "null" : "\"" + HtmlUtil.escapeDq( pbxadmin_pn__ ) + "\"");
      out.write(";\r\nvariables[\"UserManager.getPID()\"] = ");
      out.print( productName__ == null ? "null" : "\"" + HtmlUtil.escapeDq( productName__ ) + "\"");
      out.write(";\r\nvariables[\"UserManager.isEvalVersion()\"] = ");
      out.print( isEvalVersion__ );
      out.write(";\r\nvariables[\"PbxAdminBase.VER\"] = ");
      out.print( pbxadmin_ver__ == null ? "null" : "\"" + HtmlUtil.escapeDq( pbxadmin_ver__ ) + "\"");
      out.write(";\r\nvariables[\"UserManager.isTempLicense()\"] = ");
      out.print( isTempLicense__ );
      out.write(";\r\nvariables[\"UserManager.isUnbound()\"] = ");
      out.print( isLimitUser__ );
      out.write(";\r\nvariables[\"UserManager.getMaxConcurrentUsers()\"] = ");
      out.print( maxUsers__ == null ? "null" : "\"" + HtmlUtil.escapeDq( maxUsers__ ) + "\"");
      out.write(";\r\nvariables[\"UserManager.getMaxUsers()\"] = ");
      out.print( maxUsers2__ );
      out.write(";\r\nvariables[\"UserManager.getG729Limit()\"] = ");
      out.print( maxUsers3__ );
      out.write(";\r\nvariables[\"UserManager.getMaxPbxAgents()\"] = ");
      out.print( maxAgents__ );
      out.write(";\r\nvariables[\"UserManager.isSaxa()\"] = ");
      out.print( isSaxa__ );
      out.write(";\r\nvariables[\"UserManager.isEnabledMultiline()\"] = ");
      out.print( enabledMultiline__ );
      out.write(";\r\nvariables[\"UserManager.ARS_TYPE_B\"] = ");
      out.print( ars__ );
      out.write(";\r\nvariables[\"UserManager.ARS_TYPE_C\"] = ");
      out.print( ars2__ );
      out.write(";\r\nvariables[\"UserManager.ARS_TYPE_D\"] = ");
      out.print( ars3__ );
      out.write(";\r\nvariables[\"UserManager.isPALEnabled()\"] = ");
      out.print( enabledPal__ );
      out.write(";\r\nvariables[\"UserManager.JSCRIPT\"] = ");
      out.print( jscript__ );
      out.write(";\r\nvariables[\"UserManager.hasExpireDate()\"] = ");
      out.print( hasExpireDate__ );
      out.write(";\r\nvariables[\"UserManager.getDaysLeft()\"] = ");
      out.print( pbxadmin_lic_expire__ );
      out.write(";\r\nvariables[\"UserManager.WEBRTC\"] = ");
      out.print( webrtc__ );
      // These SIP feature flags are the same ones the non-PBX block writes, so the client finds
      // them under identical keys in either branch; isAdvanced is written only here.
      out.write(";\r\nvariables[\"SipAdminBase.isPnEnabled()\"] = ");
      out.print( SipAdminBase.isPnEnabled() );
      out.write(";\r\nvariables[\"SipAdminBase.isOfEnabled()\"] = ");
      out.print( SipAdminBase.isOfEnabled() );
      out.write(";\r\nvariables[\"SipAdminBase.isSecurityEdition()\"] = ");
      out.print( SipAdminBase.isSecurityEdition() );
      out.write(";\r\nvariables[\"SipAdminBase.isAdvanced()\"] = ");
      out.print( SipAdminBase.isAdvanced() );
      out.write(";\r\nvariables[\"PbxAdminBase.CRT\"] = ");
      out.print( pbxadmin_crt__ == null ? "null" : "\"" + HtmlUtil.escapeDq( pbxadmin_crt__ ) + "\"");
      out.write(";\r\nvariables[\"PbxAdminBase.getUserManagerModelName()\"] = ");
      out.print( modelName__ == null ? "null" : "\"" + HtmlUtil.escapeDq( modelName__ ) + "\"");
      out.write(";\r\nvariables[\"showCopyRight()\"] = ");
      out.print( copyRight__ );
      out.write(";\r\nvariables[\"showWiki()\"] = ");
      out.print( wiki__ );
      out.write(";\r\nvariables[\"PbxAdminBase.WST\"] = ");
      out.print( wst__ == null ? "null" : "\"" + HtmlUtil.escapeDq( wst__ ) + "\"");
      out.write(";\r\nvariables[\"logopath\"] =  ");
      out.print( logo_path == null ? "null" : "\"" + HtmlUtil.escapeDq( logo_path ) + "\"");
      // show_statusbar is forced to false. The alternative expression after the JavaScript comment
      // marker has no effect.
      out.write(";\r\nvariables[\"show_statusbar\"] = false;// variables[\"isPbxSA\"] || variables[\"isTenantAdmin\"];\r\n");
      out.write("\r\n");
      }
      // The rest of _onReadyTop creates _CONTENT_PAGE from variables, calls each queued function
      // with the Deferred constructor, and keeps any deferred returned. With none, the body shows
      // at once. Otherwise remain starts at the deferred count and each success handler decrements
      // it, showing the body at zero. Example: three callbacks, two returning deferreds, give
      // remain = 2, and the body appears when the second resolves. Only success handlers are
      // attached, so a rejected deferred leaves the body hidden.
      out.write("\r\n\r\n\t\t\t_CONTENT_PAGE = new SipContentPage(variables);\r\n\t\r\n\t\t\tvar funclen = window.ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS.length;\r\n\t\t\tvar deferreds = [];\r\n\t\t\tfor( var i = 0; i ");
      out.write("< funclen; i++ ){\r\n\t\t\t\tvar func = window.ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS[i];\r\n\t\t\t\tvar deferred = func(DojoDeferred);\r\n\t\t\t\tif( deferred ){\r\n\t\t\t\t\tdeferreds.push( deferred );\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t\tvar deferredCount = deferreds.length;\r\n\t\t\tif( deferredCount == 0 ){\r\n\t\t\t\t_showDocumentBody();\r\n\t\t\t}\r\n\t\t\telse{\r\n\t\t\t\tvar remain = deferredCount;\r\n\t\t\t\tfor( var i = 0; i ");
      // _showDocumentBody waits for dojo/ready, calls _CONTENT_PAGE.onShowDocumentBody, then
      // overrides the hidden display. The main require loads the widget modules and
      // SipContentPage. Once ready, it parses the data-dojo-type markup first when PARSE_ON_LOAD
      // is true and calls _onReadyTop only after parsing completes. The widgets that
      // updateCheckboxes and HideFilter look up therefore already exist when the callbacks run.
      // DOJO_COOKIE stays null until this callback runs.
      out.write("< deferredCount; i++ ){\r\n\t\t\t\t\tdeferreds[i].then(\r\n\t\t\t\t\t\tfunction( _ ){\r\n\t\t\t\t\t\t\tremain--;\r\n\t\t\t\t\t\t\tif( remain === 0 ){\r\n\t\t\t\t\t\t\t\t_showDocumentBody();\r\n\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t);\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t}\r\n\r\n\r\n\t\tfunction _showDocumentBody(){\r\n\t\t\trequire( [\"dojo/ready\"],\r\n\t\t\t\tfunction( Ready ){\r\n\t\t\t\t\tReady(\r\n\t\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\t\t_CONTENT_PAGE.onShowDocumentBody();\r\n\t\t\t\t\t\t\tdocument.body.style.display =\"block\";\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t);\r\n\t\t\t\t}\r\n\t\t\t);\r\n\t\t}\r\n\r\n\r\n\r\n\t\t\r\n\t\tPARSE_ON_LOAD =true;\r\n\t\tDOJO_COOKIE = null;\r\n  require( [\"dojo/Deferred\",\"dojo/cookie\",\"dojo/parser\",\"dojo/ready\", \"SipAdmin/SipContentPage\", \"dojo/domReady!\",\"dijit/form/Form\", \"dijit/form/TextBox\", \"dijit/form/CheckBox\",\"dijit/form/Select\",\"dijit/form/MultiSelect\", \"dijit/form/SimpleTextarea\", \"dijit/form/RadioButton\"],\r\n\tfunction( DojoDeferred, DojoCookie, Parser, Ready,  SipContentPage, domReady ){\r\n\t\t\t\tDOJO_COOKIE = DojoCookie;\r\n\t\t\t\tReady(\r\n\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\tif( PARSE_ON_LOAD === true ){\r\n\t\t\t\t\t\t\tParser.parse().then( \r\n\t\t\t\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\t\t\t\t_onReadyTop(SipContentPage, DojoDeferred);\r\n");
      // go, go_u, submitForm, windowOpen, toGateUrl and the common-params helpers only forward to
      // _CONTENT_PAGE, so they fail if called before _onReadyTop has assigned it. The three cookie
      // setters store a page name for 90 days; dojo/cookie reads a number as days. The cookie name
      // depends on bPbx and has _cookie_suffix appended.
      out.write("\t\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t\t);\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t\telse{\r\n\t\t\t\t\t\t\t_onReadyTop(SipContentPage, DojoDeferred );\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t}\r\n\t\t\t\t);\r\n\r\n\t});\r\n\r\n\r\n\tfunction go( s, openTarget  ){\r\n\t\t\t_CONTENT_PAGE.go( s, openTarget );\r\n\t}\r\n\r\n\tfunction go_u( s, user ){\r\n\t\tvar url = \"bean=\" + s + \"&user=\" + user;\r\n\t\t_CONTENT_PAGE.go( url, \"_self\");\r\n\t}\r\n\r\n\tfunction submitForm(f){\r\n\t\t_CONTENT_PAGE.submitForm(f);\r\n\t}\r\n\t\r\n\tfunction windowOpen( url, name, features ){\r\n\t\t_CONTENT_PAGE.windowOpen( url, name, features );\r\n\t}\r\n\r\n\tfunction toGateUrl( queryOrGateUrl ){\r\n\t\treturn _CONTENT_PAGE.toGateUrl( queryOrGateUrl );\r\n\t}\r\n\r\n\tfunction addCommonParamsToString( s ){\r\n\t\treturn _CONTENT_PAGE.addCommonParamsToString( s );\r\n\t}\r\n\t\r\n\tfunction setCommonParamsToMap( oMap ){\r\n\t\t_CONTENT_PAGE.setCommonParamsToMap( oMap );\r\n\t}\r\n\t\r\n\tfunction setSaOpenPage( b ){\r\n\t\tDOJO_COOKIE(\"");
      // Example: with bPbx false and a cookie suffix of _a, setSaOpenPage writes the cookie
      // sip_lastbean_admin_a; with bPbx true the same call writes pbx_lastbean_admin_a. The domain
      // and user setters below follow the same rule.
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
      // Side menu: the request's bean as SipAdminBase. getMenu(1) is the key each menu item below
      // is compared with to compute its selected flag. It is also handed to the PBX and SIP menu
      // parts through request attributes.
      SipAdminBase _jspx_sipmenu_bean = (SipAdminBase) com.galvetix.web.Bean.getBean( request, response );
      String sipmenu_menu = _jspx_sipmenu_bean.getMenu( 1 );
      _jspx_sipmenu_bean.getMenu( 2 );
      _jspx_sipmenu_bean.getUser();
      out.write("\r\n");
      if( SipAdminBase.bPbx ){
      out.write("\r\n");
      out.write("<!--");
      out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/PbxMenu.css\" />-->\r\n");
      }else{
      out.write("\r\n");
      out.write("<!--");
      out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/SipMenu.css\" />-->\r\n");
      }
      // addSidemenuCategoryItem uses link as the menu id when none is given, then appends the
      // item. The menu therefore lists items in the order the calls below are written.
      out.write("\r\n\r\nfunction addSidemenuCategoryItem( link, content, ar, menuId, selected ){\r\n\tif( !menuId ){\r\n\t\tmenuId = link;\r\n\t}\r\n\tvar item ={\r\n\t\tmenu_id : menuId,\r\n\t\tcontent : content,\r\n\t\tlink : link,\r\n\t\tselected : selected\r\n\t};\r\n\tar.push( item );\r\n}\r\n\r\n");
      // In PBX mode, a first category is pushed ahead of the others: Tenant when pbxBean.isMT() is
      // true, User otherwise. Its title comes from getMessage with the menu bean.
      if( SipAdminBase.bPbx ){ 
      out.write("\r\n\r\n\t");
      if( SipAdminBase.pbxBean.isMT() ){ 
      out.write("\r\n\t\t//showTenants\t\t\r\n\t\tvar itemsTenant = [];\r\n\t\tvar mTenant = {\r\n\t\t\tcategory_id : \"tenantmenu\",\r\n\t\t\ttitle : \"");
      	out.print( HtmlUtil.escapeDq( SipAdminBase.pbxBean.getMessage( "jsp.pbxadmin.web.PbxFrame.TENANT", _jspx_sipmenu_bean ) ) );  
      out.write("\",\r\n\t\t\t//toggleable : true,\r\n\t\t\titems : itemsTenant\r\n\t\t};\r\n\t\t_SIDEMENU_CATEGORIES.push( mTenant );\r\n\r\n\t");
      }else{ 
      out.write("\r\n\t//showUsers\r\n\t\tvar itemsUser = [];\r\n\t\tvar mUser = {\r\n\t\t\tcategory_id : \"usermenu\",\r\n\t\t\ttitle : \"");
      	out.print( HtmlUtil.escapeDq( SipAdminBase.pbxBean.getMessage( "jsp.pbxadmin.web.PbxFrame.USER", _jspx_sipmenu_bean ) ) );  
      out.write("\",\r\n\t\t\titems : itemsUser\r\n\t\t};\r\n\t\t_SIDEMENU_CATEGORIES.push( mUser );\r\n");
      }
      out.write("\r\n\r\n\r\n//hideDropdown tenant & user\r\n\r\n\r\n");
      }
      out.write("\r\n\r\n");
      out.write("<!-- column left -->\r\n");
      if( SipAdminBase.bPbx ){
      // isMT picks the variant: single-tenant passes menu mode sa_single, and the isMT block
      // further down passes sa_mt. Both hand over the same selected-menu key, an empty user and
      // tenant, and the static SipAdminBase.pbxBean.
      if( SipAdminBase.pbxBean.isMT() == false ) {

      // the included PBX menu reads its settings back from these request attributes
      request.setAttribute("_jsp_topmenu", sipmenu_menu );
      request.setAttribute("_jsp_t_user", "");
      request.setAttribute("_jsp_t_tenant", "");
      request.setAttribute("_jsp_pbx_bean", SipAdminBase.pbxBean );
      request.setAttribute("_jsp_pbx_menu","sa_single");
      out.write("\t\t\r\n\t");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      // Reads the handoff back. A missing tenant becomes the empty string, so the tenant.length()
      // calls in the sa_mt branch cannot fail. The PbxBean cast is not null-checked, so
      // _jsp_pbx_bean must be set before this point, as the lines above do.
      String _jsp_pbx_menu = (String)request.getAttribute("_jsp_pbx_menu");
      Bean  mMBean = com.galvetix.web.Bean.getBean( request, response);
      String top_menu = (String)request.getAttribute("_jsp_topmenu");
      String tenant = (String)request.getAttribute("_jsp_t_tenant");
      if( tenant == null ){
      	tenant = "";
      }
      PbxBean jsp_pbxBean = (PbxBean)request.getAttribute("_jsp_pbx_bean");
      // getPbxProp supplies the menu.* properties that hide items from users who are not SA. prop
      // must be non-null for the getProperty calls below.
      java.util.Properties prop = jsp_pbxBean.getPbxProp();
      out.write("\r\n\r\n        ");
      // sa_single builds the PBX category. Extensions comes first, as a javascript: link, followed
      // by prompts, routes, DID, call status, admin log, notes, IVR and options, each gated as
      // written.
      if( "sa_single".equals(_jsp_pbx_menu)){ 
      out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
      out.print( HtmlUtil.escapeDq( jsp_pbxBean.getMessage( "jsp.pbxadmin.web.PbxFrame.PBX", mMBean ) ) ); 
      out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\t\t\t\r\n\t\t\t");
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");
      	out.print( HtmlUtil.escapeDq( jsp_pbxBean.getMessage( "jsp.pbxadmin.web.PbxUserList.TITLE", mMBean ) ) ); 
      out.write("\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", ");
      out.print( "pbx_extension".equals(top_menu) );
      out.write(" );\r\n\t\t\t\t");
 // An SA sees every gated item; anyone else sees one only when its menu.* property equals 0.
 // menu.prompt, menu.ars and menu.ivr default to 1, so they are hidden for non-SA users unless set
 // to 0. menu.did and menu.notes default to 0, so they are shown unless set to something else.
 // Example: a non-SA user with no properties set gets Extensions, DID, Call Status, Admin Log and
 // Notes.
 if( jsp_pbxBean.isSA( mMBean ) || "0".equals(prop.getProperty("menu.prompt","1")) ){ 
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");
      	out.print( HtmlUtil.escapeDq( jsp_pbxBean.getMessage( "jsp.pbxadmin.web.PbxPrompts.TITLE", mMBean ) ) ); 
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", ");
      out.print( "pbx_prompt".equals(top_menu) );
      out.write(" );\r\n\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\t");
 if( jsp_pbxBean.isSA( mMBean ) || "0".equals(prop.getProperty("menu.ars","1")) ){ 
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
      	out.print( HtmlUtil.escapeDq( jsp_pbxBean.getMessage( "jsp.pbxadmin.web.PbxRoute.TITLE", mMBean ) ) ); 
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
      out.print( "pbx_ars".equals(top_menu) );
      out.write(" );\r\n\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\t");
 if( jsp_pbxBean.isSA( mMBean ) || "0".equals(prop.getProperty("menu.did","0")) ){ 
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");
      	out.print( HtmlUtil.escapeDq( jsp_pbxBean.getMessage( "jsp.pbxadmin.web.PbxRouteDid.TITLE", mMBean ) ) ); 
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", ");
      out.print( "pbx_did".equals(top_menu) );
      out.write(" );\r\n\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");
      	out.print( HtmlUtil.escapeDq( jsp_pbxBean.getMessage( "jsp.pbxadmin.web.PbxCallStatus.TITLE", mMBean ) ) ); 
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", ");
      out.print( "pbx_admin_callstatus".equals(top_menu) );
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");
      	out.print( HtmlUtil.escapeDq( jsp_pbxBean.getMessage( "jsp.pbxadmin.web.PbxAdminLog.TITLE", mMBean ) ) ); 
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", ");
      out.print( "pbx_admin_log".equals(top_menu) );
      out.write(" );\r\n\t\t\t\t");
 if( jsp_pbxBean.isSA( mMBean ) || "0".equals(prop.getProperty("menu.notes","0")) ){ 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");
      	out.print( HtmlUtil.escapeDq( jsp_pbxBean.getMessage( "jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", mMBean ) ) ); 
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", ");
      out.print( "pbx_note".equals(top_menu) );
      out.write(" );\r\n\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\t");
 // IVR needs enabledIVR first, and inside it the usual SA-or-menu.ivr check applies. Even an SA
 // gets no IVR item when enabledIVR is false.
 if( jsp_pbxBean.enabledIVR() ){ 
      out.write("\t\t\t\r\n\t\t\t\t\t");
 if( jsp_pbxBean.isSA( mMBean ) || "0".equals(prop.getProperty("menu.ivr","1")) ){ 
      out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
      	out.print( HtmlUtil.escapeDq( jsp_pbxBean.getMessage( "jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", mMBean ) ) ); 
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
      out.print( "pbx_ivr".equals(top_menu) );
      out.write(" );\r\n\t\t\t\t\t");
 } 
      out.write("\t\t\t\r\n\t\t\t\t");
 } 
      out.write("\t\t\t\r\n\t\t\t\t");
 // Options has no property override: only users who are SA by jsp_pbxBean.isSA see it.
 if( jsp_pbxBean.isSA( mMBean ) ){ 
      out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
      	out.print( HtmlUtil.escapeDq( jsp_pbxBean.getMessage( "jsp.pbxadmin.web.PbxOption.TITLE", mMBean ) ) ); 
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
      out.print( "pbx_options".equals(top_menu) );
      out.write(" );\r\n\t\t\t\t");
 } 
 }else if( "sa_mt".equals(_jsp_pbx_menu)){ 
      // sa_mt builds the multi-tenant PBX category without SA or menu.* checks. It lists the
      // tenant list, system prompts and notes with &type=sa, routes, IVR when enabledIVR, and
      // options. Prompts and notes count as selected only when the key matches and tenant is
      // empty. With the empty tenant passed above, that reduces to the key match.
      out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
      out.print( HtmlUtil.escapeDq( jsp_pbxBean.getMessage( "jsp.pbxadmin.web.PbxFrame.PBX", mMBean ) ) ); 
      out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");
      	out.print( HtmlUtil.escapeDq( jsp_pbxBean.getMessage( "jsp.pbxadmin.web.PbxTenantList.TITLE", mMBean ) ) ); 
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", ");
      out.print( "pbx_tenants".equals(top_menu) );
      out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");
      	out.print( HtmlUtil.escapeDq( jsp_pbxBean.getMessage( "jsp.pbxadmin.web.PbxPrompts.TITLE", mMBean ) ) ); 
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", ");
      out.print( "pbx_prompt".equals(top_menu) && tenant.length() == 0 );
      out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
      	out.print( HtmlUtil.escapeDq( jsp_pbxBean.getMessage( "jsp.pbxadmin.web.PbxRoute.TITLE", mMBean ) ) ); 
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
      out.print( "pbx_ars".equals(top_menu) );
      out.write(");\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");
      out.print( HtmlUtil.escapeDq( jsp_pbxBean.getMessage( "jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", mMBean ) ) ); 
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", ");
      out.print( "pbx_note".equals(top_menu) && tenant.length() == 0 );
      out.write(");\r\n\t\t\t");
 if( jsp_pbxBean.enabledIVR() ){ 
      out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
      	out.print( HtmlUtil.escapeDq( jsp_pbxBean.getMessage( "jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", mMBean ) ) ); 
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
      out.print( "pbx_ivr".equals(top_menu) );
      out.write(");\r\n\t\t\t");
 } 
      out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
      out.print( HtmlUtil.escapeDq( jsp_pbxBean.getMessage( "jsp.pbxadmin.web.PbxOption.TITLE", mMBean ) ) ); 
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
      out.print( "pbx_options".equals(top_menu) );
      out.write(");\r\n\t");
 } 
      out.write("\r\n\r\n");
      out.write("\r\n");
      }
      // Multi-tenant handoff with mode sa_mt. The menu code after it is a second copy of the code
      // following the single-tenant handoff, so a change to either copy needs the same change in
      // the other.
      if( SipAdminBase.pbxBean.isMT() ){

      request.setAttribute("_jsp_topmenu", sipmenu_menu );
      request.setAttribute("_jsp_t_user", "");
      request.setAttribute("_jsp_t_tenant", "");
      request.setAttribute("_jsp_pbx_bean", SipAdminBase.pbxBean );
      request.setAttribute("_jsp_pbx_menu","sa_mt");
      out.write("\t\t\t\t\r\n\t\t");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      String _jsp_pbx_menu = (String)request.getAttribute("_jsp_pbx_menu");
      Bean  mMBean = com.galvetix.web.Bean.getBean( request, response);
      String top_menu = (String)request.getAttribute("_jsp_topmenu");
      String tenant = (String)request.getAttribute("_jsp_t_tenant");
      if( tenant == null ){
      	tenant = "";
      }
      PbxBean jsp_pbxBean = (PbxBean)request.getAttribute("_jsp_pbx_bean");
      java.util.Properties prop = jsp_pbxBean.getPbxProp();
      out.write("\r\n\r\n        ");
      if( "sa_single".equals(_jsp_pbx_menu)){ 
      out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
      out.print( HtmlUtil.escapeDq( jsp_pbxBean.getMessage( "jsp.pbxadmin.web.PbxFrame.PBX", mMBean ) ) ); 
      out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\t\t\t\r\n\t\t\t");
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");
      	out.print( HtmlUtil.escapeDq( jsp_pbxBean.getMessage( "jsp.pbxadmin.web.PbxUserList.TITLE", mMBean ) ) ); 
      out.write("\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", ");
      out.print( "pbx_extension".equals(top_menu) );
      out.write(" );\r\n\t\t\t\t");
 if( jsp_pbxBean.isSA( mMBean ) || "0".equals(prop.getProperty("menu.prompt","1")) ){ 
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");
      	out.print( HtmlUtil.escapeDq( jsp_pbxBean.getMessage( "jsp.pbxadmin.web.PbxPrompts.TITLE", mMBean ) ) ); 
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", ");
      out.print( "pbx_prompt".equals(top_menu) );
      out.write(" );\r\n\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\t");
 if( jsp_pbxBean.isSA( mMBean ) || "0".equals(prop.getProperty("menu.ars","1")) ){ 
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
      	out.print( HtmlUtil.escapeDq( jsp_pbxBean.getMessage( "jsp.pbxadmin.web.PbxRoute.TITLE", mMBean ) ) ); 
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
      out.print( "pbx_ars".equals(top_menu) );
      out.write(" );\r\n\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\t");
 if( jsp_pbxBean.isSA( mMBean ) || "0".equals(prop.getProperty("menu.did","0")) ){ 
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");
      	out.print( HtmlUtil.escapeDq( jsp_pbxBean.getMessage( "jsp.pbxadmin.web.PbxRouteDid.TITLE", mMBean ) ) ); 
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", ");
      out.print( "pbx_did".equals(top_menu) );
      out.write(" );\r\n\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");
      	out.print( HtmlUtil.escapeDq( jsp_pbxBean.getMessage( "jsp.pbxadmin.web.PbxCallStatus.TITLE", mMBean ) ) ); 
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", ");
      out.print( "pbx_admin_callstatus".equals(top_menu) );
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");
      	out.print( HtmlUtil.escapeDq( jsp_pbxBean.getMessage( "jsp.pbxadmin.web.PbxAdminLog.TITLE", mMBean ) ) ); 
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", ");
      out.print( "pbx_admin_log".equals(top_menu) );
      out.write(" );\r\n\t\t\t\t");
 if( jsp_pbxBean.isSA( mMBean ) || "0".equals(prop.getProperty("menu.notes","0")) ){ 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");
      	out.print( HtmlUtil.escapeDq( jsp_pbxBean.getMessage( "jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", mMBean ) ) ); 
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", ");
      out.print( "pbx_note".equals(top_menu) );
      out.write(" );\r\n\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\t");
 if( jsp_pbxBean.enabledIVR() ){ 
      out.write("\t\t\t\r\n\t\t\t\t\t");
 if( jsp_pbxBean.isSA( mMBean ) || "0".equals(prop.getProperty("menu.ivr","1")) ){ 
      out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
      	out.print( HtmlUtil.escapeDq( jsp_pbxBean.getMessage( "jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", mMBean ) ) ); 
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
      out.print( "pbx_ivr".equals(top_menu) );
      out.write(" );\r\n\t\t\t\t\t");
 } 
      out.write("\t\t\t\r\n\t\t\t\t");
 } 
      out.write("\t\t\t\r\n\t\t\t\t");
 if( jsp_pbxBean.isSA( mMBean ) ){ 
      out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
      	out.print( HtmlUtil.escapeDq( jsp_pbxBean.getMessage( "jsp.pbxadmin.web.PbxOption.TITLE", mMBean ) ) ); 
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
      out.print( "pbx_options".equals(top_menu) );
      out.write(" );\r\n\t\t\t\t");
 } 
 }else if( "sa_mt".equals(_jsp_pbx_menu)){ 
      out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
      out.print( HtmlUtil.escapeDq( jsp_pbxBean.getMessage( "jsp.pbxadmin.web.PbxFrame.PBX", mMBean ) ) ); 
      out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");
      	out.print( HtmlUtil.escapeDq( jsp_pbxBean.getMessage( "jsp.pbxadmin.web.PbxTenantList.TITLE", mMBean ) ) ); 
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", ");
      out.print( "pbx_tenants".equals(top_menu) );
      out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");
      	out.print( HtmlUtil.escapeDq( jsp_pbxBean.getMessage( "jsp.pbxadmin.web.PbxPrompts.TITLE", mMBean ) ) ); 
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", ");
      out.print( "pbx_prompt".equals(top_menu) && tenant.length() == 0 );
      out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
      	out.print( HtmlUtil.escapeDq( jsp_pbxBean.getMessage( "jsp.pbxadmin.web.PbxRoute.TITLE", mMBean ) ) ); 
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
      out.print( "pbx_ars".equals(top_menu) );
      out.write(");\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");
      out.print( HtmlUtil.escapeDq( jsp_pbxBean.getMessage( "jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", mMBean ) ) ); 
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", ");
      out.print( "pbx_note".equals(top_menu) && tenant.length() == 0 );
      out.write(");\r\n\t\t\t");
 if( jsp_pbxBean.enabledIVR() ){ 
      out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
      	out.print( HtmlUtil.escapeDq( jsp_pbxBean.getMessage( "jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", mMBean ) ) ); 
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
      out.print( "pbx_ivr".equals(top_menu) );
      out.write(");\r\n\t\t\t");
 } 
      out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
      out.print( HtmlUtil.escapeDq( jsp_pbxBean.getMessage( "jsp.pbxadmin.web.PbxOption.TITLE", mMBean ) ) ); 
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
      out.print( "pbx_options".equals(top_menu) );
      out.write(");\r\n\t");
 } 
      out.write("\r\n\r\n");
      out.write("\r\n\t");
      }
      }
      // isAdmin chooses between two handoffs to the SIP menu code. Admins get login sa, plus the
      // PBX and advanced flags as the strings true or false. The else branch passes login domain
      // and the login domain instead. The menu code after each handoff is identical, so edits must
      // be made to both copies.
      if( _jspx_sipmenu_bean.isAdmin() ){
 
      request.setAttribute("_jsp_sip_menu", sipmenu_menu);
   	request.setAttribute("_jsp_sip_login", "sa");
   	request.setAttribute("_jsp_sip_pbx", SipAdminBase.bPbx ? "true" : "false");
      request.setAttribute("_jsp_sip_advanced", String.valueOf(SipAdminBase.isAdvanced()));
      out.write(" \r\n   ");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      	// Attributes the preceding branch did not set come back null: here that is
      	// _jsp_sip_domain, and in the domain path it is _jsp_sip_advanced. The comparisons below
      	// put the literal first, so a null attribute simply compares false.
      	String jsp_sip_menu = (String)request.getAttribute("_jsp_sip_menu");
      	String jsp_sip_login = (String)request.getAttribute("_jsp_sip_login");
      	String jsp_sip_advanced = (String)request.getAttribute("_jsp_sip_advanced");
      	String jsp_sip_pbx = (String)request.getAttribute("_jsp_sip_pbx");
      	String jsp_sip_domain = (String)request.getAttribute("_jsp_sip_domain");
      	Bean mbean = com.galvetix.web.Bean.getBean( request, response );
      	
      	// _jsp_pbx_bean is set earlier in this page only in PBX mode. When it is present and the
      	// request's bean is not SA by it, all three hide flags become 1. That removes the SIP
      	// SERVER category and the PBX-mode SYSTEM and MAINTENANCE categories together; in non-PBX
      	// mode the attribute is null and nothing is hidden.
      	PbxBean jsp_pbxBean = (PbxBean)request.getAttribute("_jsp_pbx_bean");
      	int isHidePbxTab = 0;
      	int isHidePbxSystemTab = 0;
      	int isHidePbxMaintenanceTab = 0;
      	if( jsp_pbxBean != null && jsp_pbxBean.isSA( mbean ) == false ){
      		isHidePbxTab = 1;
      		isHidePbxSystemTab = 1;
      		isHidePbxMaintenanceTab = 1;
      	}
      	
      	// Any login other than domain gets the server-wide menus. The domain login gets only the
      	// Domain category, built in the else branch at the end.
      	if( "domain".equals(jsp_sip_login) == false ) {
      		if( isHidePbxTab == 0 ){
      		out.write("\r\n\t\t\tvar itemsSipserver = [];\r\n\t\t\tvar mSipServer = {\r\n\t\t\t\tcategory_id : \"sipservermenu\",\r\n\t\t\t\ttitle : \"SIP SERVER\",\r\n\t\t\t\ttoggleable : false,\r\n\t\t\t\titems : itemsSipserver\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mSipServer );\r\n\t\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.RegisterdList\",  \"Registered Clients\", itemsSipserver, \"sipadmin.web.RegisterdList@sipservermenu\",  ");
      out.print( "sip_registered".equals(jsp_sip_menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  ");
      out.print( "sip_sessions".equals(jsp_sip_menu) );
      out.write(");\r\n\t\r\n\t\t\t");
 // User Authentication appears in SIP SERVER only when SipAdminBase.isUseAuthDb() returns true.
 if( SipAdminBase.isUseAuthDb() ) { 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList\",  \"User Authentication\", itemsSipserver, \"sipadmin.web.SvUsersList@sipservermenu\",  ");
      out.print( "sip_users".equals(jsp_sip_menu) );
      out.write(");\r\n\t\t\t");
 } 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DialPlan\",  \"Dial Plan\", itemsSipserver, \"sipadmin.web.DialPlan@sipservermenu\",  ");
      out.print( "sip_dialplan".equals(jsp_sip_menu) );
      out.write(");\r\n\t\t\t\t\t   \r\n\t\t\t");
 // The Aliases rule, traced: non-PBX (pbx flag false) shows it, and PBX with advanced true shows
 // it. PBX with advanced false hides it, as does PBX with the advanced attribute null, as in the
 // domain handoff.
 if( ( false == "true".equals(jsp_sip_pbx) )
                     || "true".equals(jsp_sip_advanced) ){ 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.AliasList\",  \"Aliases\", itemsSipserver, \"sipadmin.web.AliasList@sipservermenu\",  ");
      out.print( "sip_alias".equals(jsp_sip_menu) );
      out.write(");\r\n\t\t\t");
 } 
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionLogSelect\",  \"Logs\", itemsSipserver, \"sipadmin.web.SessionLogSelect@sipservermenu\",  ");
      out.print( "sip_log".equals(jsp_sip_menu) );
      out.write(");\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.PnDeviceList\",  \"Push Notification\",  itemsSipserver, \"sipadmin.web.PnDeviceList@sipservermenu\",  ");
      out.print( "sip_pn".equals(jsp_sip_menu) );
      out.write(" );\r\n\t\t\t");
 // Domains is listed in SIP SERVER only outside PBX mode; in PBX mode there is no Domains entry in
 // this category.
 if( false == "true".equals(jsp_sip_pbx)  ) { 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Domain\",  \"Domains\", itemsSipserver, \"sipadmin.web.Domain@sipservermenu\",  ");
      out.print( "sip_domain".equals(jsp_sip_menu) );
      out.write(" );\r\n\t\t\t");
 } 
      // Configuration ends the SIP SERVER category. It is selected for the key sip_conf, the same
      // key that picks the configuration tab set in the tab section.
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Configuration\",  \"Configuration\", itemsSipserver, \"sipadmin.web.Configuration@sipservermenu\",  ");
      out.print( "sip_conf".equals(jsp_sip_menu) );
      out.write(");\r\n\t");
      		}
      out.write("\r\n\t\t\r\n\t");
 // In PBX mode, SYSTEM and MAINTENANCE each depend on their own hide flag, though the flags are
 // set together above. Their status, redundancy, start/shutdown and backup items point at pbxadmin
 // pages, where the non-PBX branch uses sipadmin ones.
 if( "true".equals(jsp_sip_pbx) ){ 
      if( isHidePbxSystemTab == 0 ){
      out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxServerStatus\",  \"Status\", itemsSystemmenu, \"pbxadmin.web.PbxServerStatus@system\",  ");
      out.print( "status".equals(jsp_sip_menu) );
      // In PBX mode, Block List is selected when the key is blocklist, while the non-PBX branch
      // below checks sip_blocklist. The tab section near the end builds the block-list tabs only
      // for sip_blocklist.
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
      out.print( "blocklist".equals(jsp_sip_menu) );
      out.write(");\r\n\t\t\t\t");
 // Provisioning is added only when Provisioning.isEnable() is true, in whichever category is being
 // built at that point.
 if( Provisioning.isEnable() ) { 
      out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
      out.print( "provisioning".equals(jsp_sip_menu) );
      out.write("); \r\n\t\t\t    ");
 } 
      out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
      out.print( "openflow".equals(jsp_sip_menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxAutoSync\",  \"Redundancy\", itemsSystemmenu, \"pbxadmin.web.PbxAutoSync@system\",  ");
      out.print( "redundancy".equals(jsp_sip_menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
      out.print( "tools".equals(jsp_sip_menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
      out.print( "diagnostics".equals(jsp_sip_menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
      out.print( "sysadmin".equals(jsp_sip_menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
      out.print( "email".equals(jsp_sip_menu) );
      out.write(");\r\n\t\t\t\t\r\n\t\t");
      }
      out.write("\r\n\t\t");
      if( isHidePbxMaintenanceTab == 0 ){
      out.write("\t\t\t\t\t\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxInvoker\", \"Start/Shutdown\", itemsMaintemenu, \"pbxadmin.web.PbxInvoker@maintenance\", ");
      out.print( "start_shutdown".equals(jsp_sip_menu) );
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxManage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"pbxadmin.web.PbxManage&page=backup@maintenance\",  ");
      out.print( "software".equals(jsp_sip_menu) );
      // This Settings entry sits after a JavaScript comment marker. Its selected flag is still
      // computed and printed, but no item is added.
      out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"pbxadmin.web.PbxSettings\",  \"Settings\", itemsMaintemenu, \"pbxadmin.web.PbxSettings@maintenance\",  ");
      out.print( "m_settings".equals(jsp_sip_menu) );
      out.write(" ); \r\n\t\t\t");
      }
 }else {
      // Non-PBX mode builds SYSTEM and MAINTENANCE without consulting the hide flags. MAINTENANCE
      // is pushed after SYSTEM, and Redundancy links to SipAutoSync.
      out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerStatus\",  \"Status\", itemsSystemmenu, \"sipadmin.web.ServerStatus@system\",  ");
      out.print( "status".equals(jsp_sip_menu) );
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
      out.print( "sip_blocklist".equals(jsp_sip_menu) );
      out.write(");\r\n\t\t\t\t");
 if( Provisioning.isEnable() ) { 
      out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
      out.print( "provisioning".equals(jsp_sip_menu) );
      out.write("); \r\n\t\t\t    ");
 } 
      out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
      out.print( "openflow".equals(jsp_sip_menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SipAutoSync\",  \"Redundancy\", itemsSystemmenu, \"sipadmin.web.SipAutoSync@system\",  ");
      out.print( "redundancy".equals(jsp_sip_menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
      out.print( "tools".equals(jsp_sip_menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
      out.print( "diagnostics".equals(jsp_sip_menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
      out.print( "sysadmin".equals(jsp_sip_menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
      out.print( "email".equals(jsp_sip_menu) );
      out.write(");\r\n\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\t//open : false,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerInvoker\",  \"Start/Shutdown\", itemsMaintemenu, \"sipadmin.web.ServerInvoker@maintenance\",  ");
      out.print( "start_shutdown".equals(jsp_sip_menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Manage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"sipadmin.web.Manage&page=backup@maintenance\",  ");
      out.print( "software".equals(jsp_sip_menu) );
      out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"sipadmin.web.SipSettings\",  \"Settings\", itemsMaintemenu, \"sipadmin.web.SipSettings@maintenance\",  ");
      out.print( "m_settings".equals(jsp_sip_menu) );
      out.write(" );\r\n\t\t");
 } 
 }else{
	// Domain-login menu. The process domain comes from the request's bean cast to SipAdminBase;
	// the cast throws for another bean type, and only a null bean skips the lookup. A null domain
	// gives an empty param; a domain d gives &_prdomain= followed by NetUtil.encodeURLParam(d,
	// UTF-8). param is appended to the SvUsersList and DomainEdit links but not to their menu ids,
	// so selection matches whatever the domain is.
	String jsp_sip_menu_domain = null;
	SipAdminBase sipadmin_menu_bean = (SipAdminBase)mbean;
	if( null != sipadmin_menu_bean ){
		jsp_sip_menu_domain = sipadmin_menu_bean.getProcessDomain();
	}
	String param;
	if( jsp_sip_menu_domain == null ){
		param = "";
	}else{
		param = "&_prdomain=" + NetUtil.encodeURLParam( jsp_sip_menu_domain, "UTF-8" );
	}
      out.write("\r\n\t\tvar itemsDomain = [];\r\n\t\tvar mDomain = {\r\n\t\t\tcategory_id : \"domainmenu\",\r\n\t\t\ttitle : \"Domain\",\r\n\t\t\t//\"toggleable\" : true,\r\n\t\t\t\"items\" : itemsDomain\r\n\t\t}\r\n\t\t_SIDEMENU_CATEGORIES.push( mDomain );\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList");
      out.print(param);
      out.write("\",  \"User Authentication\", itemsDomain, \"sipadmin.web.SvUsersList@domainmenu\",  ");
      out.print( "sip_users".equals(jsp_sip_menu) );
      out.write(");\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.DomainEdit");
      out.print(param);
      out.write("\",  \"Domains\", itemsDomain, \"sipadmin.web.DomainEdit@domainmenu\",  ");
      out.print( "sip_domain".equals(jsp_sip_menu) );
      out.write(");\r\n\t\t");
 if( Provisioning.isEnable() ) { 
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsDomain, \"sipadmin.web.ProvisioningDevices@domainmenu\", ");
      out.print( "provisioning".equals(jsp_sip_menu) );
      out.write("); \r\n\t\t");
 } 
      out.write("\r\n\t\t");
 }
      out.write("\r\n");
      out.write("\r\n");
      }else{

      // Non-admin handoff: login domain, with the domain taken from getLoginDomain.
      // _jsp_sip_advanced is not set here, so it reads as null below. With login domain, this copy
      // of the menu code takes its final else and builds only the Domain category.
      request.setAttribute("_jsp_sip_menu", sipmenu_menu);
   	request.setAttribute("_jsp_sip_login", "domain");
   	request.setAttribute("_jsp_sip_pbx", SipAdminBase.bPbx ? "true" : "false");
      request.setAttribute("_jsp_sip_domain", _jspx_sipmenu_bean.getLoginDomain());
      out.write("\t\t\t   \r\n   ");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      	String jsp_sip_menu = (String)request.getAttribute("_jsp_sip_menu");
      	String jsp_sip_login = (String)request.getAttribute("_jsp_sip_login");
      	String jsp_sip_advanced = (String)request.getAttribute("_jsp_sip_advanced");
      	String jsp_sip_pbx = (String)request.getAttribute("_jsp_sip_pbx");
      	String jsp_sip_domain = (String)request.getAttribute("_jsp_sip_domain");
      	Bean mbean = com.galvetix.web.Bean.getBean( request, response );
      	
      	PbxBean jsp_pbxBean = (PbxBean)request.getAttribute("_jsp_pbx_bean");
      	int isHidePbxTab = 0;
      	int isHidePbxSystemTab = 0;
      	int isHidePbxMaintenanceTab = 0;
      	if( jsp_pbxBean != null && jsp_pbxBean.isSA( mbean ) == false ){
      		isHidePbxTab = 1;
      		isHidePbxSystemTab = 1;
      		isHidePbxMaintenanceTab = 1;
      	}
      	
      	if( "domain".equals(jsp_sip_login) == false ) {
      		if( isHidePbxTab == 0 ){
      		out.write("\r\n\t\t\tvar itemsSipserver = [];\r\n\t\t\tvar mSipServer = {\r\n\t\t\t\tcategory_id : \"sipservermenu\",\r\n\t\t\t\ttitle : \"SIP SERVER\",\r\n\t\t\t\ttoggleable : false,\r\n\t\t\t\titems : itemsSipserver\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mSipServer );\r\n\t\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.RegisterdList\",  \"Registered Clients\", itemsSipserver, \"sipadmin.web.RegisterdList@sipservermenu\",  ");
      out.print( "sip_registered".equals(jsp_sip_menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  ");
      out.print( "sip_sessions".equals(jsp_sip_menu) );
      out.write(");\r\n\t\r\n\t\t\t");
 if( SipAdminBase.isUseAuthDb() ) { 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList\",  \"User Authentication\", itemsSipserver, \"sipadmin.web.SvUsersList@sipservermenu\",  ");
      out.print( "sip_users".equals(jsp_sip_menu) );
      out.write(");\r\n\t\t\t");
 } 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DialPlan\",  \"Dial Plan\", itemsSipserver, \"sipadmin.web.DialPlan@sipservermenu\",  ");
      out.print( "sip_dialplan".equals(jsp_sip_menu) );
      out.write(");\r\n\t\t\t\t\t   \r\n\t\t\t");
 if( ( false == "true".equals(jsp_sip_pbx) )
                     || "true".equals(jsp_sip_advanced) ){ 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.AliasList\",  \"Aliases\", itemsSipserver, \"sipadmin.web.AliasList@sipservermenu\",  ");
      out.print( "sip_alias".equals(jsp_sip_menu) );
      out.write(");\r\n\t\t\t");
 } 
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionLogSelect\",  \"Logs\", itemsSipserver, \"sipadmin.web.SessionLogSelect@sipservermenu\",  ");
      out.print( "sip_log".equals(jsp_sip_menu) );
      out.write(");\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.PnDeviceList\",  \"Push Notification\",  itemsSipserver, \"sipadmin.web.PnDeviceList@sipservermenu\",  ");
      out.print( "sip_pn".equals(jsp_sip_menu) );
      out.write(" );\r\n\t\t\t");
 if( false == "true".equals(jsp_sip_pbx)  ) { 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Domain\",  \"Domains\", itemsSipserver, \"sipadmin.web.Domain@sipservermenu\",  ");
      out.print( "sip_domain".equals(jsp_sip_menu) );
      out.write(" );\r\n\t\t\t");
 } 
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Configuration\",  \"Configuration\", itemsSipserver, \"sipadmin.web.Configuration@sipservermenu\",  ");
      out.print( "sip_conf".equals(jsp_sip_menu) );
      out.write(");\r\n\t");
      		}
      out.write("\r\n\t\t\r\n\t");
 if( "true".equals(jsp_sip_pbx) ){ 
      if( isHidePbxSystemTab == 0 ){
      out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxServerStatus\",  \"Status\", itemsSystemmenu, \"pbxadmin.web.PbxServerStatus@system\",  ");
      out.print( "status".equals(jsp_sip_menu) );
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
      out.print( "blocklist".equals(jsp_sip_menu) );
      out.write(");\r\n\t\t\t\t");
 if( Provisioning.isEnable() ) { 
      out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
      out.print( "provisioning".equals(jsp_sip_menu) );
      out.write("); \r\n\t\t\t    ");
 } 
      out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
      out.print( "openflow".equals(jsp_sip_menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxAutoSync\",  \"Redundancy\", itemsSystemmenu, \"pbxadmin.web.PbxAutoSync@system\",  ");
      out.print( "redundancy".equals(jsp_sip_menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
      out.print( "tools".equals(jsp_sip_menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
      out.print( "diagnostics".equals(jsp_sip_menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
      out.print( "sysadmin".equals(jsp_sip_menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
      out.print( "email".equals(jsp_sip_menu) );
      out.write(");\r\n\t\t\t\t\r\n\t\t");
      }
      out.write("\r\n\t\t");
      if( isHidePbxMaintenanceTab == 0 ){
      out.write("\t\t\t\t\t\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxInvoker\", \"Start/Shutdown\", itemsMaintemenu, \"pbxadmin.web.PbxInvoker@maintenance\", ");
      out.print( "start_shutdown".equals(jsp_sip_menu) );
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxManage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"pbxadmin.web.PbxManage&page=backup@maintenance\",  ");
      out.print( "software".equals(jsp_sip_menu) );
      out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"pbxadmin.web.PbxSettings\",  \"Settings\", itemsMaintemenu, \"pbxadmin.web.PbxSettings@maintenance\",  ");
      out.print( "m_settings".equals(jsp_sip_menu) );
      out.write(" ); \r\n\t\t\t");
      }
 }else {
      out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerStatus\",  \"Status\", itemsSystemmenu, \"sipadmin.web.ServerStatus@system\",  ");
      out.print( "status".equals(jsp_sip_menu) );
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
      out.print( "sip_blocklist".equals(jsp_sip_menu) );
      out.write(");\r\n\t\t\t\t");
 if( Provisioning.isEnable() ) { 
      out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
      out.print( "provisioning".equals(jsp_sip_menu) );
      out.write("); \r\n\t\t\t    ");
 } 
      out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
      out.print( "openflow".equals(jsp_sip_menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SipAutoSync\",  \"Redundancy\", itemsSystemmenu, \"sipadmin.web.SipAutoSync@system\",  ");
      out.print( "redundancy".equals(jsp_sip_menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
      out.print( "tools".equals(jsp_sip_menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
      out.print( "diagnostics".equals(jsp_sip_menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
      out.print( "sysadmin".equals(jsp_sip_menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
      out.print( "email".equals(jsp_sip_menu) );
      out.write(");\r\n\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\t//open : false,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerInvoker\",  \"Start/Shutdown\", itemsMaintemenu, \"sipadmin.web.ServerInvoker@maintenance\",  ");
      out.print( "start_shutdown".equals(jsp_sip_menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Manage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"sipadmin.web.Manage&page=backup@maintenance\",  ");
      out.print( "software".equals(jsp_sip_menu) );
      out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"sipadmin.web.SipSettings\",  \"Settings\", itemsMaintemenu, \"sipadmin.web.SipSettings@maintenance\",  ");
      out.print( "m_settings".equals(jsp_sip_menu) );
      out.write(" );\r\n\t\t");
 } 
 }else{
	String jsp_sip_menu_domain = null;
	SipAdminBase sipadmin_menu_bean = (SipAdminBase)mbean;
	if( null != sipadmin_menu_bean ){
		jsp_sip_menu_domain = sipadmin_menu_bean.getProcessDomain();
	}
	String param;
	if( jsp_sip_menu_domain == null ){
		param = "";
	}else{
		param = "&_prdomain=" + NetUtil.encodeURLParam( jsp_sip_menu_domain, "UTF-8" );
	}
      out.write("\r\n\t\tvar itemsDomain = [];\r\n\t\tvar mDomain = {\r\n\t\t\tcategory_id : \"domainmenu\",\r\n\t\t\ttitle : \"Domain\",\r\n\t\t\t//\"toggleable\" : true,\r\n\t\t\t\"items\" : itemsDomain\r\n\t\t}\r\n\t\t_SIDEMENU_CATEGORIES.push( mDomain );\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList");
      out.print(param);
      out.write("\",  \"User Authentication\", itemsDomain, \"sipadmin.web.SvUsersList@domainmenu\",  ");
      out.print( "sip_users".equals(jsp_sip_menu) );
      out.write(");\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.DomainEdit");
      out.print(param);
      out.write("\",  \"Domains\", itemsDomain, \"sipadmin.web.DomainEdit@domainmenu\",  ");
      out.print( "sip_domain".equals(jsp_sip_menu) );
      out.write(");\r\n\t\t");
 if( Provisioning.isEnable() ) { 
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsDomain, \"sipadmin.web.ProvisioningDevices@domainmenu\", ");
      out.print( "provisioning".equals(jsp_sip_menu) );
      out.write("); \r\n\t\t");
 } 
      out.write("\r\n\t\t");
 }
      out.write("\r\n");
      out.write("\r\n   ");
 } 
      out.write("\r\n\r\n//-->\r\n");
      out.write("</script>\r\n");
      out.write("\r\n");
      out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n");
      // The page's own before-display callback. It returns a Deferred that resolves only after
      // several steps: common/HideFilter has loaded and been wired to the two hideFilter divs, the
      // bean name has been stored through setSaOpenPage, the checkboxes have been synced, and
      // initPage has run. Until then, _onReadyTop keeps the body hidden.
      out.write("<!--\r\n\r\naddOnBeforeDisplay(\r\n\tfunction( DojoDeferred ){\r\n\t\tvar defe = new DojoDeferred();\r\n\t\trequire([\"common/HideFilter\"],\r\n\t\t\tfunction(HideFilter){\r\n\t\t\t\tHIDE_FILTER = new HideFilter( \"BlocklistIpaddress_hideFilter\", document.getElementById('hideFilter_show'), document.getElementById('hideFilter_hide') );\r\n\t\t\t\tsetSaOpenPage( '");
      out.print( _jspx_page.getBeanName());
      // submitSearch sets operation search and an explicit row offset on form_search; the
      // page-number links use it. submitRemove asks for confirmation and returns without
      // submitting on cancel. submitRemove and submitAdd set the operation on form_list, whose
      // hidden fields repeat the current filter. checkAll copies the header checkbox state to
      // every form_list widget whose name starts with removeIp, then recomputes the button state.
      out.write("' );\r\n\t\t\t\tupdateCheckboxes();\r\n\t\t\t\tinitPage();\r\n\t\t\t\tdefe.resolve();\r\n\t\t\t}\r\n\t\t);\t\r\n\t\treturn defe;\r\n\t}\r\n);\r\n\r\nfunction submitSearch( offset ){\r\n\tdocument.form_search.operation.value =\"search\";\r\n\tdocument.form_search.offset.value= offset;\r\n\tsubmitForm( document.form_search );\r\n}\r\nfunction submitRemove(){\r\n\r\n\tif( confirm(\"Are your sure you want to delete the checked items?\") !== true){\r\n\t\treturn;\r\n\t}\r\n\tdocument.form_list.operation.value =\"remove\";\r\n\tsubmitForm( document.form_list );\r\n}\r\nfunction submitAdd(){\r\n\tdocument.form_list.operation.value =\"add\";\r\n\tsubmitForm( document.form_list );\r\n}\r\n\r\nfunction checkAll(){\r\n\r\n\tvar wCbAll = REGISTRY.byId(\"cb_all\");\r\n\tvar bCbAll = wCbAll.get(\"checked\");\r\n\r\n\tvar skipNode = false;\r\n\tvar widgets = REGISTRY.findWidgets( document.form_list, skipNode );\r\n\r\n\tfor (var i=0; i");
      // updateCheckboxes stops at the first checked removeIp checkbox. Any checked row enables the
      // Remove buttons. With none checked, they are disabled and the header checkbox is cleared,
      // so unchecking the last row also clears cb_all. Each button lookup is guarded, so a missing
      // id is skipped. The removeIp prefix must stay in step with the checkbox names written in
      // the table loop.
      out.write("< widgets.length; i++)\r\n\t{\r\n\t\tvar w = widgets[i];\r\n\t\tif( w.type=='checkbox' && w.name.indexOf('removeIp') === 0 )\r\n\t\t{\r\n\t\t\tw.set(\"checked\", bCbAll );\r\n\t\t}\r\n\t}\r\n\tupdateCheckboxes();\r\n}\r\n\r\nfunction updateCheckboxes(){\r\n\tif( !document.form_list ){\r\n\t\treturn;\r\n\t}\r\n\tvar skipNode = false;\r\n\tvar widgets = REGISTRY.findWidgets( document.form_list, skipNode );\r\n\tvar c = false;\r\n\tfor (var i=0; i");
      // REGISTRY and HIDE_FILTER start as null, and REGISTRY is filled by its own require
      // callback. checkAll and updateCheckboxes call REGISTRY methods, so they rely on that
      // callback having run.
      out.write("< widgets.length; i++)\r\n\t{\r\n\t\tvar w = widgets[i];\r\n\t\tif (w.type == 'checkbox' && w.name && w.name.indexOf(\"removeIp\") === 0  )\r\n\t\t{\r\n\t\t\tvar v = w.get(\"checked\" );\r\n\t\t\tif( v ){\r\n\t\t\t\tc = true;\r\n\t\t\t\tbreak;\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n\tif( c ){\r\n\t\tvar w = REGISTRY.byId(\"btnDeleteChecked1\");\r\n\t\tif( w ){\r\n\t\t\tw.set( \"disabled\", false );\r\n\t\t}\r\n\t\tw = REGISTRY.byId(\"btnDeleteChecked2\");\r\n\t\tif( w ){\r\n\t\t\tw.set( \"disabled\", false );\r\n\t\t}\t\t\r\n\t}else{\r\n\t\tvar wCbAll = REGISTRY.byId(\"cb_all\");\r\n\t\tif( wCbAll ){\r\n\t\t\twCbAll.set( \"checked\", false );\r\n\t\t}\r\n\t\tvar w = REGISTRY.byId(\"btnDeleteChecked1\");\r\n\t\tif( w ){\r\n\t\t\tw.set( \"disabled\", true );\r\n\t\t}\r\n\t\tw = REGISTRY.byId(\"btnDeleteChecked2\");\r\n\t\tif( w ){\r\n\t\t\tw.set( \"disabled\", true );\r\n\t\t}\t\t\r\n\t}\r\n}\r\n\r\nvar REGISTRY = null;\r\nvar HIDE_FILTER = null;\r\n\r\nrequire(\r\n\t[\"dijit/registry\"],\r\n\tfunction(Registry ){\r\n\t\tREGISTRY = Registry;\r\n\t}\r\n);\r\n\r\n//-->\r\n");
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
      // Tab menu: getMenu(1) picks the tab set, and getMenu(2) names the active tab passed to
      // setTabMenu at the end. tabMenuData starts as an empty array. A key with no branch below,
      // or a branch whose condition fails, leaves it empty and shows no tabs.
      SipAdminBase tmxTopMenuBean = (SipAdminBase)Bean.getBean( request, response );
      String topmenu = tmxTopMenuBean.getMenu( 1 ); 
      String submenu = tmxTopMenuBean.getMenu( 2 );
      out.write("\r\n");
      out.write("<script type=\"text/javascript\">\r\n\tvar tabMenuData = [];\r\n");
      out.write("</script>\r\n");
 // Status tabs: non-PBX gets SIP Server and System, while PBX puts PBX and Media Server in front
 // of those two.
 if( "status".equals(topmenu) ){ 
 	if( SipAdminBase.bPbx == false ){ 
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"SIP Server\",id:\"serverstatus\",bean:\"sipadmin.web.ServerStatus\"},\r\n        \t{name:\"System\",id:\"system_status\",bean:\"sipadmin.web.SystemStatus\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
}else{ 
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n            \t{name:\"PBX\",id:\"pbx_status\",bean:\"pbxadmin.web.PbxServerStatus\"},\r\n            \t{name:\"Media Server\",id:\"ms_status\",bean:\"pbxadmin.web.PbxServerStatus&page=ms\"},\r\n            \t{name:\"SIP Server\",id:\"serverstatus\",bean:\"sipadmin.web.ServerStatus\"},\r\n            \t{name:\"System\",id:\"system_status\",bean:\"sipadmin.web.SystemStatus\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
}
} else if("sip_registered".equals(topmenu)) {
      // The Registered Clients tabs are set only when the current user's config properties exist
      // and sipadmin.reg.manual equals true. Otherwise tabMenuData stays empty, and this key shows
      // no tabs at all.
      Properties registerProp = SipAdminBase.getCurrentUserConfigProperties();
      String manual = null;
      if(registerProp != null) manual = registerProp.getProperty("sipadmin.reg.manual");
      if ("true".equals(manual)){
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Registered Clients\",id:\"list\",bean:\"sipadmin.web.RegisterdList\"},\r\n\t\t\t{name:\"Manual Register\",id:\"new\",bean:\"sipadmin.web.RegisterNew\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
}
} else if("sip_dialplan".equals(topmenu)) { 
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Rules\",id:\"dialplan\",bean:\"sipadmin.web.DialPlan\"},\r\n\t\t\t{name:\"Preliminary\",id:\"pre_dialplan\",bean:\"sipadmin.web.DialPlan&type=1\"},\r\n\t\t\t{name:\"History\",id:\"dialplan_history\",bean:\"sipadmin.web.DialPlanHistory\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.DialPlanImport\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n\r\n");
} else if("sip_alias".equals(topmenu)) { 
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Aliases\",id:\"alias\",bean:\"sipadmin.web.AliasList\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.AliasImport\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
} else if("sip_users".equals(topmenu)) { 
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"User Authentication\",id:\"users\",bean:\"sipadmin.web.SvUsersList\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.SvUsersImport\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
} else if("sip_conf".equals(topmenu)) { 
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\t");
 // The configuration tabs come from a loop: one tab per index from 0 to getConfCount() - 1, titled
 // from Configuration.ptitle, with ids conf0, conf1 and so on. first suppresses the comma before
 // the first entry, so a count of 3 writes three entries separated by two commas.
 int confcnt = 0; boolean first = true; 
      out.write("\r\n\t\tvar tabMenuData = [[\r\n\t\t\t");
 for( confcnt=0; confcnt < Configuration.getConfCount(); confcnt++){ if (first) {first = false;} else out.print(","); 
      out.write("\r\n\t\t\t\t{name:\"");
      out.print( Configuration.ptitle[confcnt] );
      out.write("\",id:\"");
      out.print( "conf" + confcnt );
      out.write("\",bean:\"sipadmin.web.Configuration&submenu=");
      out.print( confcnt );
      out.write("\"}\r\n\t\t\t");
 } 
      out.write("\r\n\t\t\t");
 // An Advanced tab is appended when isEnabledAdvanced() is true. A comma is printed before it only
 // when a configuration tab has already been written.
 if(SipAdminBase.isEnabledAdvanced()) { if (first) {} else { out.print(","); first = false;} 
      out.write("\r\n\t\t\t\t{name:\"Advanced\",id:\"conf_ex\",bean:\"sipadmin.web.ExConfig\"}\r\n\t\t\t");
 } 
      out.write("\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n\r\n");
} else if("redundancy".equals(topmenu)) { 
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t");
// Redundancy: the Auto Sync tab targets PbxAutoSync in PBX mode and SipAutoSync otherwise, with
// different ids. Mirroring and Heartbeat follow in both modes, which is why each Auto Sync entry
// ends with a comma.
if (SipAdminBase.bPbx) { 
      out.write("\r\n\t\t\t\t{name:\"Auto Sync\",id:\"autosync\",bean:\"pbxadmin.web.PbxAutoSync\"},\r\n\t\t\t");
} else{ 
      out.write("\r\n\t\t\t\t{name:\"Auto Sync\",id:\"sip_autosync\",bean:\"sipadmin.web.SipAutoSync\"},\r\n\t\t\t");
} 
      out.write("\r\n\t\t\t{name:\"Mirroring\",id:\"sip_mirroring\",bean:\"sipadmin.web.Redundancy\"},\r\n\t\t\t{name:\"Heartbeat\",id:\"sip_heartbeat\",bean:\"sipadmin.web.Heartbeat\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n\t");
} else if("sip_log".equals(topmenu)) { 
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Session logs\",id:\"sip_sessionlogselect\",bean:\"sipadmin.web.SessionLogSelect\"},\r\n\t\t\t{name:\"Error logs\",id:\"sip_errorlogselect\",bean:\"sipadmin.web.ErrorLogSelect\"},\r\n\t\t\t{name:\"Blocked logs\",id:\"sip_blockedlogselect\",bean:\"sipadmin.web.BlockedLogSelect\"},\r\n\t\t\t{name:\"Push Notification logs\",id:\"sip_pnlogselect\",bean:\"sipadmin.web.PnLogSelect\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n\r\n");
} else if("sip_blocklist".equals(topmenu)) { 
      // Block-list tab set: this page is the first tab, with id sip_blocklistIpaddress. The
      // submenu key passed to setTabMenu decides which of the four tabs is marked active.
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Blocked IP Address\",id:\"sip_blocklistIpaddress\",bean:\"sipadmin.web.BlocklistIpaddress\"},\r\n\t\t\t{name:\"Blocked User Name\",id:\"sip_blocklistUsername\",bean:\"sipadmin.web.BlocklistUsername\"},\r\n\t\t\t{name:\"Filtering Policy\",id:\"sip_blocklistFilteringpolicyList\",bean:\"sipadmin.web.BlocklistFilteringpolicyList\"},\r\n\t\t\t{name:\"Settings\",id:\"sip_blocklistsettings\",bean:\"sipadmin.web.BlocklistSettings\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
} else if ("provisioning".equals(topmenu)) {
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Devices\",id:\"devices\",bean:\"sipadmin.web.ProvisioningDevices\"},\r\n\t\t\t{name:\"Import/Export\",id:\"csv\",bean:\"sipadmin.web.ProvisioningCsv\"},\r\n\t\t\t{name:\"Model\",id:\"model\",bean:\"sipadmin.web.ProvisioningModel\"},\r\n\t\t\t{name:\"Log\",id:\"log\",bean:\"sipadmin.web.ProvisioningLog\"},\r\n\t\t\t{name:\"Pending\",id:\"pending\",bean:\"sipadmin.web.ProvisioningPending\"},\r\n\t\t\t{name:\"Start/Stop\",id:\"startstop\",bean:\"sipadmin.web.ProvisioningStartStop\"},\r\n\t\t\t{name:\"Test\",id:\"test\",bean:\"sipadmin.web.ProvisioningTest\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
} else if("sip_pn".equals(topmenu)) { 
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t{name:\"Devices\",id:\"sip_pndevice\",bean:\"sipadmin.web.PnDeviceList\"},\r\n\t\t\t{name:\"Application\",id:\"sip_application\",bean:\"sipadmin.web.PnApplicationList\"},\r\n\t\t\t{name:\"Settings\",id:\"sip_settings\",bean:\"sipadmin.web.PnSettings\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
} else if("email".equals(topmenu)) { 
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t{name:\"Email History\",id:\"email_history\",bean:\"sipadmin.web.EmailHistory\"},\r\n\t\t\t{name:\"Send\",id:\"email_send\",bean:\"sipadmin.web.EmailSend\"},\r\n\t\t\t{name:\"Settings\",id:\"email_settings\",bean:\"sipadmin.web.EmailSettings\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
} else if("openflow".equals(topmenu)) {
      out.write("\r\n");
      out.write("<script type=\"text/javascript\">\r\n\ttabMenuData = [[\r\n       \t\t{name:\"OpenFlow Settings\",id:\"openflow_settings\",bean:\"sipadmin.web.OpenFlowSettings\"},\r\n       \t\t{name:\"OpenFlow Diagnostics\",id:\"openflow_tools\",bean:\"sipadmin.web.OpenFlowTools\"}\r\n\t]];\r\n");
      out.write("</script>\r\n");
} else if("software".equals(topmenu)) { 
 		// PBX software tabs: Back Up and Restore are fixed, so every optional tab is written with
 		// a leading comma. Report needs isMT(), Software Update needs isPbxMultiPbx() false, and
 		// Activate License needs isSaxaSmall() false. Remote Support needs the remote.support
 		// property to be at least 3 characters long; a missing property defaults to the empty
 		// string and hides it.
 		if( SipAdminBase.bPbx ){ 
      out.write("\r\n\t\t\t");
      out.write("<script type=\"text/javascript\">\r\n\t\t\t\ttabMenuData = [[\r\n\t\t\t\t\t{name:\"Back Up\",id:\"pbx_backup\",bean:\"pbxadmin.web.PbxManage&page=backup\"},\r\n\t\t\t\t\t{name:\"Restore\",id:\"pbx_restore\",bean:\"pbxadmin.web.PbxManage&page=restore\"}\r\n\t\t\t\t\t");
 if( SipAdminBase.pbxBean.isMT() ){ 
      out.write("\r\n\t\t\t\t\t\t,{name:\"Report\",id:\"pbx_report\",bean:\"pbxadmin.web.PbxTenantReport\"}\r\n\t\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\t\t");
 if( ! SipAdminBase.pbxBean.isPbxMultiPbx()){ 
      out.write("\r\n\t\t\t\t\t\t,{name:\"Software Update\",id:\"pbx_update\",bean:\"pbxadmin.web.PbxUpdate\"}\r\n\t\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\t\t");
 if( ! SipAdminBase.pbxBean.isSaxaSmall()){ 
      out.write("\r\n\t\t\t\t\t\t,{name:\"Activate License\",id:\"pbx_reactivate\",bean:\"pbxadmin.web.PbxReactivate\"}\r\n\t\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\t\t");
 if(SipAdminBase.pbxBean.getPbxProp().getProperty("remote.support","").length() >= 3){ 
      out.write("\r\n\t\t\t\t\t\t,{name:\"Remote Support\",id:\"pbx_support\",bean:\"pbxadmin.web.PbxSupport\"}\r\n\t\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\t]];\r\n\t\t\t");
      out.write("</script>\r\n\t\t");
}else{ 
      out.write("\r\n\t\t");
      out.write("<script type=\"text/javascript\">\r\n\t\t\ttabMenuData = [[\r\n\t\t\t\t{name:\"Back up\",id:\"sip_backup\",bean:\"sipadmin.web.Manage&page=backup\"},\r\n\t\t\t\t{name:\"Restore\",id:\"sip_restore\",bean:\"sipadmin.web.Manage&page=restore\"},\r\n\t\t\t\t{name:\"Update Software\",id:\"update\",bean:\"sipadmin.web.Update\"},\r\n\t\t\t\t{name:\"Activate License\",id:\"sip_reactivate\",bean:\"sipadmin.web.Reactivate\"}\r\n\t\t\t\t");
 				// Non-PBX remote-support check: with no config properties, remote stays null, and
 				// a missing property reads as the empty string. Either way, the Remote Support tab
 				// needs a value at least 3 characters long.
 				String remote = null;
				java.util.Properties sipProp = SipAdminBase.getCurrentUserConfigProperties();
				if( sipProp != null ){
					remote = sipProp.getProperty( "remote.support", "" );
				}
 				if( remote != null && remote.length() >= 3 ){ 
      out.write("\r\n\t\t\t\t\t,{name:\"Remote Support\",id:\"sip_support\",bean:\"sipadmin.web.Support\"}\r\n\t\t\t\t");
 } 
      out.write("\r\n\t\t\t]];\r\n\t\t");
      out.write("</script>\r\n\t");
}
} 
      out.write("\r\n");
      // Hands the tab set and the active-tab key to the admin frame reached through
      // window.parent._FRAME_PAGE. The page must therefore load in a window whose parent defines
      // _FRAME_PAGE, or this script throws.
      out.write("<script type=\"text/javascript\">\r\nwindow.parent._FRAME_PAGE.getAdminFrame().setTabMenu( tabMenuData, \"");
      	out.print( submenu );  
      // initPage is empty but has to exist, because the before-display callback calls it.
      out.write("\" );\r\n\r\nfunction initPage(){\r\n\r\n}\r\n\r\n");
      out.write("</script>\r\n");
      out.write("\r\n");
      out.write("<h1 class=\"title section_indent_l\" >Blocked IP Address");
      out.write("</h1>\r\n");
      out.write("<div class=\"section_separator_l\">");
      out.write("</div>\r\n");
      out.write("<table class=\"t_content section_indent_l content_space\" >");
      out.write("<tbody>");
      out.write("<tr>");
      out.write("<td>\r\n");

// The bean's message is shown only when it is non-null and non-empty, escaped with
// HtmlUtil.escape.
if(_jspx_page.message != null && _jspx_page.message.length() > 0)  {
      out.write("<div class=\"message\" >");
      out.print( HtmlUtil.escape(_jspx_page.message));
      out.write("</div>");
    }
      out.write("\r\n");
      out.write("\r\n");
      // The Search button submits this form as written, with operation search and offset 0, so a
      // new search starts at the first page. submitSearch overwrites offset for the page links.
      out.write("<form name=\"form_search\" method=\"post\" action=\"gate\">\r\n");
      out.write("<input type=\"hidden\" name=\"bean\" value=\"sipadmin.web.BlocklistIpaddress\">\r\n");
      out.write("<input type=\"hidden\" name=\"operation\" value=\"search\">\r\n");
      out.write("<input type=\"hidden\" name=\"offset\" value=\"0\" />\r\n");
      out.write("<div>\r\n\t");
      // Both filter divs start hidden. HideFilter, created in the before-display callback with
      // these two ids, decides which one to show, and the links switch between them through
      // HIDE_FILTER.setShow.
      out.write("<div id=\"hideFilter_hide\" style=\"display:none;\">\r\n\t\t");
      out.write("<a class=\"hideFilter_link\" href=\"javascript:HIDE_FILTER.setShow(true);\">Show Filter");
      out.write("</a>\r\n\t");
      out.write("</div>\r\n\t");
      out.write("<div id=\"hideFilter_show\" style=\"display:none;\">\r\n\t\t");
      out.write("<a class=\"hideFilter_link\" href=\"javascript:HIDE_FILTER.setShow(false);\">Hide Filter");
      out.write("</a>");
      out.write("<br />\r\n\t\t");
      out.write("<fieldset class=\"filter\">\r\n\t\t\t");
      out.write("<legend>&nbsp;Filter&nbsp;");
      out.write("</legend>\r\n\t\t\t");
      out.write("<table>\r\n\t\t\t\t");
      out.write("<tbody>\r\n\t\t\t\t");
      out.write("<tr>\r\n\t\t\t\t\t");
      out.write("<td>\r\n\t\t\t\t\t\t");
      out.write("<label class=\"row_title\" for=\"\">Time Added");
      out.write("</label>\r\n\t\t\t\t\t");
      out.write("</td>\r\n\t\t\t\t\t");
      out.write("<td>:");
      out.write("</td>\r\n\t\t\t\t\t");
      out.write("<td>\r\n\t\t\t\t\t\t");
      out.write("\r\n\t\t\t\t\t\t");
      // Each filter select marks the option whose value equals the bean's field, and the blank
      // option is marked when the field is empty. Because length() is called on them, timeAddedY,
      // timeAddedM and timeAddedD must not be null.
      out.write("<select data-dojo-type=\"dijit/form/Select\" name=\"timeAddedY\" class=\"select_c4\">\r\n\t\t\t\t\t\t\t");
      out.write("<option value=\"\"");
      out.print( _jspx_page.timeAddedY.length()==0 ? " selected=\"selected\"" : "");
      out.write(">");
      out.write("</option>\r\n\t\t\t\t\t\t\t");
      // Year options run from 2000 through the current year. If the clock reports a year Y below
      // 2000, the range becomes Y - 100 through Y, 101 options, so the list is never empty.
      int basey = 2000, nowy = Calendar.getInstance().get(Calendar.YEAR);
      if(nowy < basey) basey = nowy - 100;
      for(int i=basey; i<=nowy; i++) {
      String s=String.valueOf(i);
      out.write("\r\n\t\t\t\t\t\t\t\t");
      out.write("<option value=\"");
      out.print(s);
      out.write("\"");
      out.print(s.equals(_jspx_page.timeAddedY) ? " selected=\"selected\"" : "");
      out.write(">");
      out.print(s);
      out.write("</option>\r\n\t\t\t\t\t\t\t");
      }
      out.write("\r\n\t\t\t\t\t\t");
      out.write("</select>\r\n\t\t\t\t\t\t/\r\n\t\t\t\t\t\t");
      out.write("<select data-dojo-type=\"dijit/form/Select\" name=\"timeAddedM\" class=\"select_c2\" >\r\n\t\t\t\t\t\t\t");
      out.write("<option value=\"\"");
      out.print( _jspx_page.timeAddedM.length()==0 ? " selected=\"selected\"" : "");
      out.write(">");
      out.write("</option>\r\n\t\t\t\t\t\t\t");
      for(int i=1; i<=12; i++) {
      // Month values 1 to 12 are formatted with BlocklistIpaddress.to2Length and compared as
      // strings with timeAddedM. The bean must hold the month in that same format for the
      // selection to come back.
      String s=BlocklistIpaddress.to2Length(i);
      out.write("\r\n\t\t\t\t\t\t\t\t");
      out.write("<option value=\"");
      out.print(s);
      out.write("\"");
      out.print(s.equals(_jspx_page.timeAddedM) ? " selected=\"selected\"" : "");
      out.write(">");
      out.print(s);
      out.write("</option>\r\n\t\t\t\t\t\t\t");
      }
      out.write("\r\n\t\t\t\t\t\t");
      out.write("</select>\r\n\t\t\t\t\t\t/\r\n\t\t\t\t\t\t");
      out.write("<select data-dojo-type=\"dijit/form/Select\" name=\"timeAddedD\" class=\"select_c2\" >\r\n\t\t\t\t\t\t\t");
      out.write("<option value=\"\"");
      out.print( _jspx_page.timeAddedD.length()==0 ? " selected=\"selected\"" : "");
      out.write(">");
      out.write("</option>\r\n\t\t\t\t\t\t\t");
      // Days 1 to 31 are offered for every month; nothing here limits the day to the chosen month.
      for(int i=1; i<=31; i++) {
      String s=BlocklistIpaddress.to2Length(i);
      out.write("\r\n\t\t\t\t\t\t\t\t");
      out.write("<option value=\"");
      out.print(s);
      out.write("\"");
      out.print(s.equals(_jspx_page.timeAddedD) ? " selected=\"selected\"" : "");
      out.write(">");
      out.print(s);
      out.write("</option>\r\n\t\t\t\t\t\t\t");
      }
      out.write("\r\n\t\t\t\t\t\t");
      out.write("</select>\r\n\t\t\t\t\t\t&nbsp;\r\n\t\t\t\t\t\t");
      out.write("<select data-dojo-type=\"dijit/form/Select\" name=\"timeAddedHour\" class=\"select_c2\">\r\n\t\t\t\t\t\t\t");
      // Hour and minute have no blank option, unlike year, month and day, and a value matching no
      // option leaves none marked. Hours run 0 to 23 and minutes 0 to 59, both formatted through
      // to2Length.
      for(int i=0; i<24; i++) {
      String s=BlocklistIpaddress.to2Length(i);
      out.write("\r\n\t\t\t\t\t\t\t\t");
      out.write("<option value=\"");
      out.print(s);
      out.write("\"");
      out.print(s.equals(_jspx_page.timeAddedHour) ? " selected=\"selected\"" : "");
      out.write(">");
      out.print(s);
      out.write("</option>\r\n\t\t\t\t\t\t\t");
      }
      out.write("\r\n\t\t\t\t\t\t");
      out.write("</select>\r\n\t\t\t\t\t\t:\r\n\t\t\t\t\t\t");
      out.write("<select data-dojo-type=\"dijit/form/Select\" name=\"timeAddedMinute\" class=\"select_c2\">\r\n\t\t\t\t\t\t\t");
      for(int i=0; i<60; i++) {
      String s=BlocklistIpaddress.to2Length(i);
      out.write("\r\n\t\t\t\t\t\t\t\t");
      out.write("<option value=\"");
      out.print(s);
      out.write("\"");
      out.print(s.equals(_jspx_page.timeAddedMinute) ? " selected=\"selected\"" : "");
      out.write(">");
      out.print(s);
      out.write("</option>\r\n\t\t\t\t\t\t\t");
      }
      out.write("\r\n\t\t\t\t\t\t");
      out.write("</select>\r\n\t\t\t\t\t\t~\r\n\t\t\t\t\t\t");
      out.write("\r\n\t\t\t\t\t");
      out.write("</td>\r\n\t\t\t\t");
      out.write("</tr>\r\n\t\t\t\t");
      out.write("<tr>\r\n\t\t\t\t\t");
      out.write("<td>");
      out.write("<label class=\"row_title\" for=\"ipAddrSearch\">IP Address");
      out.write("</label>");
      out.write("</td>\r\n\t\t\t\t\t");
      out.write("<td>:");
      out.write("</td>\r\n\t\t\t\t\t");
      out.write("<td>");
      out.write("<input data-dojo-type=\"dijit/form/TextBox\" type=\"text\" name=\"ipAddrSearch\" size=\"50\" maxlength=\"");
      out.print( 39);
      out.write("\" value=\"");
      out.print( HtmlUtil.escape(_jspx_page.ipAddrSearch));
      out.write("\"  >");
      out.write("</td>\r\n\t\t\t\t");
      out.write("</tr>\r\n\t\t\t\t");
      out.write("<tr>\r\n\t\t\t\t\t");
      out.write("<td>");
      out.write("<label class=\"row_title\" for=\"reasonSearch\">Reason");
      out.write("</label>");
      out.write("</td>\r\n\t\t\t\t\t");
      out.write("<td>:");
      out.write("</td>\r\n\t\t\t\t\t");
      out.write("<td>");
      out.write("<input data-dojo-type=\"dijit/form/TextBox\" type=\"text\" name=\"reasonSearch\" size=\"50\" maxlength=\"");
      out.print( 512);
      out.write("\" value=\"");
      out.print( HtmlUtil.escape(_jspx_page.reasonSearch));
      out.write("\"  >");
      out.write("</td>\r\n\t\t\t\t");
      out.write("</tr>\r\n\t\t\t\t");
      out.write("<tr>\r\n\t\t\t\t\t");
      out.write("<td>\r\n\t\t\t\t\t\t");
      out.write("<label class=\"row_title\" for=\"maxCountSearch\">Max Rows");
      out.write("</label>\r\n\t\t\t\t\t");
      out.write("</td>\r\n\t\t\t\t\t");
      out.write("<td>:");
      out.write("</td>\r\n\t\t\t\t\t");
      out.write("<td>\r\n\t\t\t\t\t\t");
      out.write("<select data-dojo-type=\"dijit/form/Select\" name=\"maxCountSearch\"  class=\"select_c3\">\r\n\t\t\t\t\t\t\t");
      out.write("<option value=\"10\" ");
      // The page sizes 10, 20, 50, 100 and 500 are compared as strings with maxCountSearch; a
      // value outside this set marks no option.
      out.print( "10".equals(_jspx_page.maxCountSearch) ? "selected=\"selected\"" : "");
      out.write(" >10");
      out.write("</option>\r\n\t\t\t\t\t\t\t");
      out.write("<option value=\"20\" ");
      out.print( "20".equals(_jspx_page.maxCountSearch) ? "selected=\"selected\"" : "");
      out.write(" >20");
      out.write("</option>\r\n\t\t\t\t\t\t\t");
      out.write("<option value=\"50\" ");
      out.print( "50".equals(_jspx_page.maxCountSearch) ? "selected=\"selected\"" : "");
      out.write(" >50");
      out.write("</option>\r\n\t\t\t\t\t\t\t");
      out.write("<option value=\"100\" ");
      out.print( "100".equals(_jspx_page.maxCountSearch) ? "selected=\"selected\"" : "");
      out.write(" >100");
      out.write("</option>\r\n\t\t\t\t\t\t\t");
      out.write("<option value=\"500\" ");
      out.print( "500".equals(_jspx_page.maxCountSearch) ? "selected=\"selected\"" : "");
      out.write(" >500");
      out.write("</option>\r\n\t\t\t\t\t\t");
      out.write("</select>\r\n\t\t\t\t\t");
      out.write("</td>\r\n\t\t\t\t");
      out.write("</tr>\r\n\t\t\t\t");
      out.write("<tr>\r\n\t\t\t\t\t");
      out.write("<td colspan=\"2\">");
      out.write("<label for=\"\">&nbsp;");
      out.write("</label>");
      out.write("</td>\r\n\t\t\t\t\t");
      out.write("<td>");
      out.write("<div class=\"vivid\">");
      out.write("<button data-dojo-type=\"dijit/form/Button\"  type=\"button\" onclick=\"javascript:submitForm( document.form_search );\" class=\"button_s\">Search");
      out.write("</button>");
      out.write("</div>");
      out.write("</td>\r\n\t\t\t\t");
      out.write("</tr>\r\n\t\t\t");
      out.write("</tbody>\r\n\t\t\t");
      out.write("</table>\r\n\t\t");
      out.write("</fieldset>\r\n\t");
      out.write("</div>\r\n");
      out.write("</div>\r\n");
      out.write("</form>\r\n");
      out.write("\r\n");
      // form_list is what Add and Remove submit. Its hidden fields repeat the current filter,
      // offset and page size from the bean, so the response to an add or remove can rebuild the
      // same filtered page. Unlike in form_search, the offset here is the current one rather than
      // 0.
      out.write("<form action=\"gate\" method=\"post\" name=\"form_list\" >\r\n\t");
      out.write("<input type=\"hidden\" name=\"bean\" value=\"sipadmin.web.BlocklistIpaddress\"  />\r\n\t");
      out.write("<input type=\"hidden\" name=\"operation\" value=\"\" />\r\n\t");
      out.write("\r\n\t");
      out.write("<input type=\"hidden\" name=\"ipAddrSearch\" value=\"");
      out.print( HtmlUtil.escape(_jspx_page.ipAddrSearch));
      out.write("\" />\r\n\t");
      out.write("<input type=\"hidden\" name=\"timeAddedY\" value=\"");
      out.print( HtmlUtil.escape(_jspx_page.timeAddedY));
      out.write("\" />\r\n\t");
      out.write("<input type=\"hidden\" name=\"timeAddedM\" value=\"");
      out.print( HtmlUtil.escape(_jspx_page.timeAddedM));
      out.write("\" />\r\n\t");
      out.write("<input type=\"hidden\" name=\"timeAddedD\" value=\"");
      out.print( HtmlUtil.escape(_jspx_page.timeAddedD));
      out.write("\" />\r\n\t");
      out.write("<input type=\"hidden\" name=\"timeAddedHour\" value=\"");
      out.print( HtmlUtil.escape(_jspx_page.timeAddedHour));
      out.write("\" />\r\n\t");
      out.write("<input type=\"hidden\" name=\"timeAddedMinute\" value=\"");
      out.print( HtmlUtil.escape(_jspx_page.timeAddedMinute));
      out.write("\" />\r\n\t");
      out.write("<input type=\"hidden\" name=\"reasonSearch\" value=\"");
      out.print( HtmlUtil.escape(_jspx_page.reasonSearch));
      out.write("\" />\r\n\t");
      out.write("<input type=\"hidden\" name=\"offset\" value=\"");
      out.print( HtmlUtil.escape(_jspx_page.offset));
      out.write("\" />\r\n\t");
      out.write("<input type=\"hidden\" name=\"maxCountSearch\" value=\"");
      out.print( HtmlUtil.escape(_jspx_page.maxCountSearch));
      out.write("\" />\r\n\t");
      out.write("\r\n\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n");
      // The add box is prefilled from the bean's addIpAddr and addReason. Its inputs sit inside
      // form_list, so submitAdd sends them together with operation add and the hidden filter.
      out.write("<div>\r\n");
      out.write("<label for=\"addIpAddr\">IP Address");
      out.write("</label>:");
      out.write("<input data-dojo-type=\"dijit/form/TextBox\" type=\"text\" maxlength=\"");
      out.print( 39);
      out.write("\" name=\"addIpAddr\"  value=\"");
      out.print( HtmlUtil.escape(_jspx_page.addIpAddr));
      out.write("\" />\r\n");
      out.write("<label for=\"addReason\">&nbsp;Reason");
      out.write("</label>:");
      out.write("<input data-dojo-type=\"dijit/form/TextBox\" type=\"text\" maxlength=\"");
      out.print( 512);
      out.write("\" name=\"addReason\"  value=\"");
      out.print( HtmlUtil.escape(_jspx_page.addReason));
      out.write("\" />\r\n");
      out.write("<div class=\"nonvivid\">");
      out.write("<button data-dojo-type=\"dijit/form/Button\" type=\"button\" onclick=\"submitAdd();\" class=\"button_s\">Add");
      out.write("</button>");
      out.write("</div>\r\n");
      out.write("</div>\r\n");
      out.write("<table style=\"width:98%\">\r\n");
      out.write("<tbody>\r\n");
      out.write("<tr>");
      out.write("<td>\r\n\t");
      out.write("<table style=\"width:100%;\">\r\n\t");
      out.write("<tbody>\r\n\t\t");
      out.write("<tr>\r\n\t\t");
      out.write("<td style=\"width:1%;\">");
      out.write("<div class=\"nonvivid\">");
      // Starts enabled in the markup. updateCheckboxes, run from the before-display callback,
      // disables it while no row is checked.
      out.write("<button data-dojo-type=\"dijit/form/Button\" type=\"button\" onclick=\"submitRemove();\" id=\"btnDeleteChecked1\" name=\"btnDeleteChecked1\" class=\"button_s\">Remove");
      out.write("</button>");
      out.write("</div>");
      out.write("</td>\r\n\t\t");
      // totalCount is an object that may be null; null is read as 0 results.
      int tc = _jspx_page.totalCount==null ? 0 : _jspx_page.totalCount;
      out.write("\r\n\t\t");
      out.write("<td style=\"text-align:right;\">Results: ");
      	out.print( tc);  
      out.write("&nbsp;\r\n\t\t");

						// With no results, the text is Pages: 1 and no page links are written.
						if( tc == 0 ){
							out.println("Pages: 1");
						}else{
							// pl is the page count, tc divided by the page size and rounded up. ps
							// is the zero-based current page, rounded down for an offset that is
							// not a multiple of the size. Example: tc = 95 and iMaxCountSearch =
							// 20 give pl = 94 / 20 + 1 = 5, and offset 40 gives ps = 2, the third
							// page. iMaxCountSearch must be non-zero here.
							int pl = (tc - 1) / _jspx_page.iMaxCountSearch + 1;
							int ps = _jspx_page.iOffset / _jspx_page.iMaxCountSearch;
					
      out.write("\r\n\t\t\t\tPages:\r\n\t\t\t");

						// with many pages, show the first and last three pages and a window around the current one
						boolean pagec1 = false;
						boolean pagec2 = false;

						// Truncation only starts above 10 pages. pagec1 is set when ps > 7 and
						// adds the first three pages plus a gap. pagec2 is set when ps < pl - 8
						// and adds a gap plus the last three pages. With pl = 25: ps = 7 leaves
						// pagec1 false and ps = 8 sets it; ps = 16 sets pagec2 and ps = 17 leaves
						// it false.
						if (pl > 10) {
							if (ps > 7) pagec1 = true;
							if (ps < pl - 8) pagec2 = true;
						}
						int i;
						int j;

						// Leading block: links to pages 1 to 3, at offsets 0, one page size and
						// two page sizes. The gap follows, and the window then starts two pages
						// before the current one.
						if (pagec1) {

							for (i = 0; i < 3; i++) {
								int o = i * _jspx_page.iMaxCountSearch;	
								out.println("<a href=\"javascript:submitSearch(" + o + ")\" >" + (i+1) + "</a>");
							}

							out.print(" . . ");
							j = ps - 2;
						} else {
							j = 0;
						}

						// The window ends at the last page, or two pages after the current one
						// when pagec2 is set. Example with pl = 25, page size 10 and ps = 12:
						// links 1 2 3, a gap, 11 to 15 with 13 highlighted, a gap, then 23 24 25.
						int jl = pl;
						if (pagec2) {
							jl = ps + 3;
						}

						for (i = j; i < jl; i++) {
							int o = i * _jspx_page.iMaxCountSearch;	
							// The current page is still a link, drawn in orange. Every link calls
							// submitSearch with that page's row offset, the page index times the
							// page size.
							if (i == ps) {
								out.println("<a style=\"color:orange;\" href=\"javascript:submitSearch(" + o + ")\" >" + (i+1) + "</a>");
							} else {
								out.println("<a href=\"javascript:submitSearch(" + o + ")\" >" + (i+1) + "</a>");
							}
						}
						
						if (pagec2) {
							out.print(" . . ");
							// Trailing block: the last three pages, indexes pl - 3 to pl - 1.
							// Example with pl = 25 and size 10: labels 23, 24 and 25 at offsets
							// 220, 230 and 240.
							for (i = pl - 3; i < pl; i++) {
								
								int o = i * _jspx_page.iMaxCountSearch;	
								out.println("<a href=\"javascript:submitSearch(" + o + ")\" >" + (i+1) + "</a>");
							}
						}
					 } 
      out.write("\r\n\t\t");
      out.write("</td>\r\n\t\t");
      out.write("</tr>\r\n\t");
      out.write("</tbody>\r\n\t");
      out.write("</table>\r\n");
      out.write("</td>");
      out.write("</tr>\r\n");
      out.write("<tr>");
      out.write("<td>\r\n\t");
      out.write("<div class=\"space_a\">");
      out.write("</div>\r\n\t");
      out.write("<table class=\"t_list\" style=\"width:100%\">\r\n\t\t");
      out.write("<thead>\r\n\t\t\t");
      out.write("<tr class=\"mover\" >\r\n\t\t\t\t");
      out.write("<th style=\"text-align:center\" width=\"1%\">");
      out.write("<input data-dojo-type=\"dijit/form/CheckBox\" type=\"checkbox\" id=\"cb_all\" onClick=\"checkAll()\" />");
      out.write("</th>\r\n\t\t\t\t");
      out.write("<th style=\"min-width:120px;\">IP Address");
      out.write("</th>\r\n\t\t\t\t");
      out.write("<th style=\"min-width:120px;\">Reason");
      out.write("</th>\r\n\t\t\t\t");
      out.write("<th style=\"min-width:120px;\">Time Added");
      out.write("</th>\r\n\t\t\t");
      out.write("</tr>\r\n\t\t");
      out.write("</thead>\r\n\t\t");
      out.write("<tbody>\r\n\t\t");
      	// One row per entry in the bean's _RecordList, each cast to
      	// BlocklistDb.t_blocked_ip.Record; an element of another type makes the cast throw.
      	for( int i=0; i<_jspx_page._RecordList.size(); i++ ){
      		BlocklistDb.t_blocked_ip.Record rs =
      		(BlocklistDb.t_blocked_ip.Record)(_jspx_page._RecordList.get(i));
      	
      		String blocked_ip_addr =rs.blocked_ip_addr;
      		String blocked_reason =rs.blocked_reason;
      		// A null reason shows as an empty cell rather than the text null.
      		if(blocked_reason==null) blocked_reason="";
      		// record_timestamp is a Long of milliseconds since the epoch, as new Date(long)
      		// expects. Null shows as an empty cell; otherwise DateUtil formats it.
      		String record_timestamp =rs.record_timestamp==null ? "" : sipadmin_util_dateUtil.toYYYY_MM_DD_HH_MM_SS( new Date(rs.record_timestamp.longValue()) );
      	
      		boolean _header_exist = false;
      		// A linear scan of the bean's removeIps list; when it holds this row's address, the
      		// checkbox is written pre-checked. Example: if removeIps contains address A, the row
      		// showing A comes back checked. The work grows with the number of rows times the
      		// length of that list.
      		for (int j = 0; j< _jspx_page.removeIps.size(); j++) {
      			if (  _jspx_page.removeIps.get(j).equals(blocked_ip_addr) ) {
      				_header_exist = true;
      				break;
      			}
      		}
      	
      out.write("\r\n\t\t\t\t");
      out.write("<tr class=\"mover\" >\r\n\t\t\t\t\t");
      out.write("<td class=\"font_s\" width=\"1%\" align=\"center\">");
      // Checkbox names are removeIp followed by the row index (removeIp0, removeIp1 and so on),
      // and each value is the escaped address. The client code finds them by the removeIp prefix.
      out.write("<input name=\"removeIp");
      out.print( i);
      out.write("\" onclick=\"javascript:updateCheckboxes();\" data-dojo-type=\"dijit/form/CheckBox\" type=\"checkbox\" value=\"");
      out.print( HtmlUtil.escape(blocked_ip_addr)); 
      out.write("\"");
      out.print( _header_exist ? " checked=\"checked\"" : "");
      out.write(" />");
      out.write("</td>\r\n\t\t\t\t\t");
      out.write("<td class=\"font_s\" >");
      out.print( HtmlUtil.escape(blocked_ip_addr));
      out.write("</td>\r\n\t\t\t\t\t");
      out.write("<td class=\"font_s\" >");
      out.print( HtmlUtil.escape(blocked_reason));
      out.write("</td>\r\n\t\t\t\t\t");
      out.write("<td class=\"font_s\" >");
      out.print( record_timestamp);
      out.write("</td>\r\n\t\t\t\t");
      out.write("</tr>\r\n\t\t\t\t");
      		}
      out.write("\r\n\t\t");
      out.write("</tbody>\r\n\t");
      out.write("</table>\r\n");
      out.write("</td>");
      out.write("</tr>\r\n");
      out.write("</tbody>\r\n");
      out.write("</table>\r\n");
      out.write("</form>\r\n");
      out.write("\r\n");
      out.write("<br>\r\n");
      out.write("<br>\r\n");
      out.write("<br>\r\n\r\n");
      out.write("\r\n");
      // fpost carries the same hidden filter, offset and page-size fields as form_list, with an
      // empty operation.
      out.write("<form action=\"gate\" method=\"post\" name=\"fpost\" >\r\n\t");
      out.write("<input type=\"hidden\" name=\"bean\" value=\"sipadmin.web.BlocklistIpaddress\"  />\r\n\t");
      out.write("<input type=\"hidden\" name=\"operation\" value=\"\" />\r\n\t");
      out.write("\r\n\t");
      out.write("<input type=\"hidden\" name=\"ipAddrSearch\" value=\"");
      out.print( HtmlUtil.escape(_jspx_page.ipAddrSearch));
      out.write("\" />\r\n\t");
      out.write("<input type=\"hidden\" name=\"timeAddedY\" value=\"");
      out.print( HtmlUtil.escape(_jspx_page.timeAddedY));
      out.write("\" />\r\n\t");
      out.write("<input type=\"hidden\" name=\"timeAddedM\" value=\"");
      out.print( HtmlUtil.escape(_jspx_page.timeAddedM));
      out.write("\" />\r\n\t");
      out.write("<input type=\"hidden\" name=\"timeAddedD\" value=\"");
      out.print( HtmlUtil.escape(_jspx_page.timeAddedD));
      out.write("\" />\r\n\t");
      out.write("<input type=\"hidden\" name=\"timeAddedHour\" value=\"");
      out.print( HtmlUtil.escape(_jspx_page.timeAddedHour));
      out.write("\" />\r\n\t");
      out.write("<input type=\"hidden\" name=\"timeAddedMinute\" value=\"");
      out.print( HtmlUtil.escape(_jspx_page.timeAddedMinute));
      out.write("\" />\r\n\t");
      out.write("<input type=\"hidden\" name=\"reasonSearch\" value=\"");
      out.print( HtmlUtil.escape(_jspx_page.reasonSearch));
      out.write("\" />\r\n\t");
      out.write("<input type=\"hidden\" name=\"offset\" value=\"");
      out.print( HtmlUtil.escape(_jspx_page.offset));
      out.write("\" />\r\n\t");
      out.write("<input type=\"hidden\" name=\"maxCountSearch\" value=\"");
      out.print( HtmlUtil.escape(_jspx_page.maxCountSearch));
      out.write("\" />\r\n\t");
      out.write("\r\n");
      out.write("</form>\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("</td>");
      out.write("</tr>");
      out.write("</tbody>");
      out.write("</table>\r\n");
      out.write("</body>\r\n");
      out.write("</html>\r\n");
  } catch (Throwable t) {
      // Restores the page's writer and, when it is buffered, drops whatever has not been flushed
      // yet. A failure partway through then does not leave half a page ahead of the error output.
      out = _jspx_out;
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // handlePageException deals with the Throwable. When pageContext is null because the failure
      // came before it was obtained, nothing further is done with the Throwable here.
      if (pageContext != null) pageContext.handlePageException(t);
  } finally {
    // Runs on success and failure alike and returns the page context to the factory; the null
    // check covers a failure inside getDefaultFactory.
    if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
  }
}
}
