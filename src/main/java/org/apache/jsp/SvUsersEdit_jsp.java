/*
 * Renders the page for adding or editing one user-authentication account, writing HTML and inline
 * JavaScript to the page writer in one _jspService pass. The request's bean is fetched several
 * times through Bean.getBean and cast as SvUsersEdit for the form fields and as SipAdminBase for
 * header variables, side menus and tabs. The static SipAdminBase.bPbx flag chooses between
 * SIP-only and PBX output throughout. Request attributes are set right before each navigation
 * block reads them back, and the PBX bean attribute set early is read again by the later menu
 * block, so these set-and-read pairs must keep their order. In the browser, Dojo callbacks build a
 * content page object, run the queued before-display functions, then unhide the body.
 */
package org.apache.jsp;

import com.galvetix.admintool.skin.SkinInfo;
import com.galvetix.sipadmin.PbxBean;
import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.sipadmin.web.Configuration;
import com.galvetix.sipadmin.web.Provisioning;
import com.galvetix.sipadmin.web.SvUsersEdit;
import com.galvetix.util.HtmlUtil;
import com.galvetix.util.NetUtil;
import com.galvetix.util.StringUtil;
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

public class SvUsersEdit_jsp extends HttpJspBase {
	/**
	 * Shared static list that getIncludes hands out; it is filled once by the static block below
	 * and is the same object for every request and every instance of this page.
	 */
	private static Vector _jspx_includes;
	
	static{
		// Sized to the nine add calls that follow, so the Vector holds its entries without
		// growing; the same path appears twice for two of the menu pages.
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
	 * Returns the static Vector itself rather than a copy, so a caller that adds or removes
	 * entries changes what every later caller of getIncludes receives.
	 */
	public List getIncludes() { return _jspx_includes; }

	/**
	 * Produces the whole response in one pass: it sets the content type, obtains a buffered page
	 * context, writes markup and script in document order, and on any Throwable clears what is
	 * still buffered and hands the error to the page context; the finally block releases the page
	 * context on both the normal and the error path.
	 */
	public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
		JspFactory _jspxFactory = null;
		PageContext pageContext = null;
		Object page = null;
		Object config = null;
		Object session = null;
		Object application = null;
		SvUsersEdit_jsp reference = this;
		JspWriter out = null;
		try{	
			_jspxFactory = JspFactory.getDefaultFactory();
			// The content type with its charset has to be set before pageContext.getOut() obtains
			// the writer, because a charset set after the writer exists no longer affects how the
			// text is encoded.
			response.setContentType("text/html;charset=UTF8");
			// The arguments ask for no error-page URL, a session, an 8192-character buffer and
			// automatic flushing; once more than the buffer size has been written, earlier output
			// has already gone to the client and the clearBuffer call in the catch block can only
			// discard the part still held.
			pageContext = _jspxFactory.getPageContext(this, request, response, (String)null, true, 8192, true);
			application = pageContext.getServletContext();
			config = pageContext.getServletConfig();
			session = pageContext.getSession();
			out = pageContext.getOut();
	          out.write("<!DOCTYPE html>\r\n");
	          out.write("\r\n");
	          out.write("\r\n");
	          out.write("\r\n");
	          out.write("\r\n");
	          out.write("\r\n");
	          out.write("\r\n");
	          out.write("\r\n");
	          out.write("\r\n");
	          
// Whatever Bean.getBean returns for this request must be an SvUsersEdit, or the cast throws and
// the catch block handles the page as failed; usersEdit later supplies the heading, the message,
// the form values and the list-return fields.
SvUsersEdit usersEdit = (SvUsersEdit)Bean.getBean(request,response);   
Properties userConfig = SipAdminBase.getCurrentUserConfigProperties();
// When no user configuration exists, null goes to StringUtil.toInt together with 20; the int
// returned here is printed into setRandomString further down as the length handed to randomString,
// so this property controls how many characters a generated password has.
int passwordLength = StringUtil.toInt(userConfig == null ? null : userConfig.getProperty("userdir.password.random.length" ),20);  
	          out.write("\r\n\r\n");
	          out.write("\r\n");
	          out.write("\r\n");
	          out.write("\r\n");
	          out.write("\r\n");
// The request's bean is cast again, here to SipAdminBase, so the object returned must satisfy both
// this cast and the SvUsersEdit cast above for the page to render.
SipAdminBase sipAdmin = (SipAdminBase)Bean.getBean(request,response);  	   
String cookiesuffix = sipAdmin.getCookieSuffix();   
	          out.write("\r\n");
	          out.write("<html>\r\n");
	          out.write("<head>\r\n\t");
	          out.write("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />\r\n\t");
	          out.write("<meta http-equiv=\"pragma\" content=\"no-cache\" />\r\n\t");
	          out.write("<meta http-equiv=\"Cache-Control\" content=\"no-store,no-cache\" />\r\n\t");
	          out.write("<meta http-equiv=\"Expires\" content=\"Thu, 01 Dec 1994 16:00:00 GMT\" /> \r\n\t");
	          out.write("<title>");
	          out.print(SipAdminBase.PN); 
	          out.write(" Administration tool");
	          out.write("</title>\r\n\t");
	          out.write("<link rel=\"stylesheet\" type=\"text/css\" href=\"common/js/dojo/dijit/themes/galvetix/galvetix.css");
	          // rev_param is appended directly after each asset path with no separator added here,
	          // so whatever text it holds becomes part of the stylesheet, script and icon URLs
	          // written into the head.
	          out.print(SipAdminBase.rev_param);
	          out.write("\"/>\r\n\t\t");
	          out.write("<style type=\"text/css\">\r\n\t\t\tbody.galvetix {\r\n\t\t\t\tdisplay:none;\r\n\t\t\t}\r\n\t\t");
	          out.write("</style>\t\r\n\t");
	          out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n\t");
	          out.write("<!--\r\n\t\tCACHE_BUST = ");
	          // A null cache-bust value becomes the JavaScript literal false; otherwise the text
	          // is passed through HtmlUtil.escapeDq and wrapped in single quotes. The resulting
	          // CACHE_BUST is read by dojoConfig.cacheBust in the next write and again by the
	          // variables object inside _onReadyTop.
	          out.print( SipAdminBase.getCacheBust() == null? "false" : "'" +HtmlUtil.escapeDq( SipAdminBase.getCacheBust() )+ "'" ); 
	          // dojoConfig must exist before the dojo loader script below is parsed, since the
	          // loader reads it at load time; async true makes every later require call load its
	          // modules asynchronously and run its callback only after they arrive.
	          out.write(";\r\n\t\tdojoConfig = {\r\n\t\t\tbaseUrl:\"common/js/\",\r\n\t\t\tasync: true,\r\n\t\t\tisDebug: false,\r\n\t\t\tparseOnLoad: false,\r\n\t\t\ttlmSiblingOfDojo:false,\r\n\t\t\tcacheBust: CACHE_BUST,\t\t\t\r\n\t\t\tpackages:[\r\n\t\t\t\t{ name: \"dojo\", location: \"dojo/dojo\" },\r\n\t\t\t\t{ name: \"dijit\", location: \"dojo/dijit\" },\r\n\t\t\t\t{ name: \"dojox\", location: \"dojo/dojox\" },\r\n\t\t\t\t{ name: \"util\", location: \"dojo/util\" },\r\n\t\t\t\t{ name: \"galvetix\", location: \"dojo/galvetix\" }\r\n\t\t\t]\r\n\t\t\t};\r\n\t\tvar _cookie_suffix = \"");
	          // _cookie_suffix is a page-level JavaScript string that the setSaOpenPage,
	          // setDomainOpenPage and setUserOpenPage helpers append to their cookie names.
	          out.print( sipAdmin.getCookieSuffix() ); 
	          out.write("\";\r\n\t//-->\r\n\t");
	          out.write("</script>\r\n\t");
	          out.write("<script src='common/js/dojo/dojo/dojo");
	          // dojoExt() is inserted between the base name and the .js extension, so its return
	          // value selects which loader file name the browser requests.
	          out.print(SipAdminBase.dojoExt());
	          out.write(".js'>");
	          out.write("</script>\r\n\r\n\t");
	          out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/general.css");
	          out.print(SipAdminBase.rev_param);
	          out.write("\" />\r\n\t");
	          out.write("<link rel=\"shortcut icon\" href=\"common/images/sip/favicon.ico");
	          out.print(SipAdminBase.rev_param);
	          out.write("\" />\r\n\t\r\n");
	          out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n");
	          // This write opens the body of the JavaScript function _onReadyTop, and the function
	          // stays open until the writes after the PBX block close it, so every statement the
	          // server code writes between here and there runs inside _onReadyTop when the page is
	          // ready, not when the script is first parsed.
	          out.write("<!--\r\n\t\trequire(\r\n\t\t\t[\"dijit/form/_FormWidget\"],\r\n\t\t\tfunction( _FormWidget ){\r\n\t\t           \t\t_FormWidget.prototype.scrollOnFocus = false;\r\n\t\t\t}\r\n\t\t);\r\n\r\n\t\t_SIDEMENU_CATEGORIES = [];\r\n\t\t\r\n\t\t_CONTENT_PAGE = null;\r\n\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS = [];\r\n\t\tfunction addOnBeforeDisplay( func ){\r\n\t\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS.push(func);\r\n\t\t}\r\n\r\n\t\tfunction _onReadyTop(SipContentPage, DojoDeferred ){\r\n\t\t\tvar _wn;\r\n\t\t\t");

		    	    // A null window name is written as JavaScript null; any other value is passed
		    	    // through HtmlUtil.escapeDq and placed in double quotes, so the _wn entry of
		    	    // the variables object is either null or a string.
		    	    String windowName = sipAdmin.getWindowNameParam();
		    	    if( windowName == null ){
		    	    	
	          out.write("\r\n\t\t\t\t_wn = null;\r\n\t\t\t");

		    	    } 
		    	    else{
		    	    
	          out.write("\r\n\t\t\t\t_wn = \"");
	          out.print( HtmlUtil.escapeDq(windowName) );
	          out.write("\";\r\n\t\t\t");

			    	    }	

	    		    String user = sipAdmin.getUser();

	          out.write("\r\n\t\t\tvar user = ");
	          // The same null-or-quoted pattern as _wn: a null user becomes the literal null, and
	          // any other value is escaped with HtmlUtil.escapeDq and quoted.
	          out.print( user==null ?"null" : "\"" +HtmlUtil.escapeDq( user )+ "\"" ); 
	          out.write(";\r\n\r\n\r\n\t\t\tvar messages = {};\r\n\t\t\t\r\n\t\t\t");

			    String processDomain = sipAdmin.getProcessDomain();
			    
	          out.write("\r\n\t\t\tvar processDomain = ");
	          out.print( processDomain==null ?"null" : "\"" +HtmlUtil.escapeDq( processDomain )+ "\"" ); 
	          // The variables object collects the values later passed to the SipContentPage
	          // constructor; the categories entry holds the same _SIDEMENU_CATEGORIES array that
	          // the menu code pushes into further down, so categories added after this line still
	          // reach the content page.
	          out.write(";\r\n\t\t\t\r\n\r\n\r\n\r\n\t\t\tvar variables = {\r\n\t\t\t\twindow__ : window,\r\n\t\t\t\t_wn : _wn,\r\n\t\t\t\tbeanname : \"");
	          out.print( HtmlUtil.escapeDq( sipAdmin.getBeanName()) );
	          out.write("\",\r\n\t\t\t\tuser : user,\r\n\t\t\t\tcategories: _SIDEMENU_CATEGORIES,\r\n\t\t\t\tprocessDomain: processDomain,\r\n\t\t\t\tcacheBust : CACHE_BUST,\r\n\t\t\t\tmessages : messages,\r\n\t\t\t\tisGalvetix : ");
	          out.print( SipAdminBase.isGalvetix() ); 
	          out.write(",\r\n\t\t\t\tWST : ");
	          out.print( SipAdminBase.WST==null ?"null" : "\"" +HtmlUtil.escapeDq( SipAdminBase.WST )+ "\"" ); 
	          out.write("\r\n\t\t\t};\r\n");
	          out.write("\t\t\t");
	          out.write("\r\n");
	          out.write("\r\n");
	          out.write("\r\n\r\n");
	
	// Fetches the request's bean a third time, cast to SipAdminBase, for the SIP-only header
	// values written in the next block.
	SipAdminBase sipAdminInfo = (SipAdminBase)Bean.getBean(request,response); 
	      
	          out.write("\r\n\r\n");
// This block runs only when SipAdminBase.bPbx is false and writes SIP license and edition values
// plus fixed English messages into variables and messages; when the request bean is itself a
// PbxBean the PBX block below can run as well, and its later assignments then replace same-named
// keys such as showWiki() and SipAdminBase.isPnEnabled().
if( !SipAdminBase.bPbx ){

	// Each value is read once into a local before being printed; strings go through a null check
	// so a null is written as the JavaScript literal null rather than the text null inside quotes.
	String SipAdminBase_WST = SipAdminBase.WST;
	String PN = SipAdminBase.PN;
	String getPID = sipAdminInfo.getPID();
	boolean isMs= SipAdminBase.isMs();
	boolean isEvalVersion = SipAdminBase.isEvalVersion();
	String VER = SipAdminBase.VER;
	String getModelName = SipAdminBase.getModelName();
	boolean isTempLicense = SipAdminBase.isTempLicense();
	boolean hasExpireDate = sipAdminInfo.hasExpireDate();
	long getDaysLeft = SipAdminBase.getDaysLeft();
	String CRT = SipAdminBase.CRT;
	String getProcessDomain = sipAdminInfo.getProcessDomain();

	      
	          out.write("\r\nvariables[\"SipAdminBase.WST\"] = ");
	          out.print(SipAdminBase_WST == null ? "null" : "\"" +HtmlUtil.escapeDq( SipAdminBase_WST )+ "\"" ); 
	          out.write(";\r\nvariables[\"SipAdminBase.isMs()\"] = ");
	          out.print(isMs); 
	          // This assignment is written after a JavaScript line-comment marker, so the browser
	          // ignores it and the bPbx value it prints does not reach the variables object.
	          out.write(";\r\n//variables[\"SipAdminBase.bPbx\"] = ");
	          out.print(SipAdminBase.bPbx); 
	          out.write(";\r\nvariables[\"SipAdminBase.PN\"] = ");
	          out.print(PN == null ? "null" : "\"" +HtmlUtil.escapeDq( PN )+ "\"" ); 
	          out.write(";\r\nvariables[\"sipadmin_bean.getPID()\"] = ");
	          out.print(getPID == null ? "null" : "\"" +HtmlUtil.escapeDq( getPID )+ "\"" ); 
	          out.write(";\r\nvariables[\"SipAdminBase.isEvalVersion()\"] = ");
	          out.print(isEvalVersion); 
	          out.write(";\r\nvariables[\"SipAdminBase.VER\"] = ");
	          out.print(VER == null ? "null" : "\"" +HtmlUtil.escapeDq( VER )+ "\"" ); 
	          out.write(";\r\nvariables[\"SipAdminBase.getModelName()\"] = ");
	          out.print(getModelName == null ? "null" : "\"" +HtmlUtil.escapeDq( getModelName )+ "\"" ); 
	          out.write(";\r\nvariables[\"SipAdminBase.isTempLicense()\"] = ");
	          out.print(isTempLicense); 
	          out.write(";\r\nvariables[\"sipadmin_bean.hasExpireDate()\"] = ");
	          out.print(hasExpireDate); 
	          out.write(";\r\nvariables[\"SipAdminBase.getDaysLeft()\"] = ");
	          out.print(getDaysLeft); 
	          out.write(";\r\nvariables[\"SipAdminBase.CRT\"] = ");
	          out.print(CRT == null ? "null" : "\"" +HtmlUtil.escapeDq( CRT )+ "\"" ); 
	          out.write(";\r\nvariables[\"sipadmin_bean.isSA()\"] = ");
	          out.print(sipAdminInfo.isSA()); 
	          out.write(";\r\nvariables[\"showWiki()\"] = ");
	          out.print(SipAdminBase.isGalvetix()); 
	          out.write(";\r\nvariables[\"sipadmin_bean.getProcessDomain()\"] = ");
	          out.print(getProcessDomain == null ? "null" : "\"" +HtmlUtil.escapeDq( getProcessDomain )+ "\"" ); 
	          out.write(";\r\nvariables[\"SipAdminBase.isPnEnabled()\"] = ");
	          out.print(SipAdminBase.isPnEnabled()); 
	          out.write(";\r\nvariables[\"SipAdminBase.isOfEnabled()\"] = ");
	          out.print(SipAdminBase.isOfEnabled()); 
	          out.write(";\r\nvariables[\"SipAdminBase.isSecurityEdition()\"] = ");
	          out.print(SipAdminBase.isSecurityEdition()); 
	          // show_statusbar is fixed to false, and the messages entries are written as literal
	          // English text rather than looked up per request.
	          out.write(";\r\nvariables[\"show_statusbar\"] = false;// \r\n\r\nmessages[\"jsp.sipadmin.web.SipFrame.ABOUT_PREFIX\"] = \"About \";\r\nmessages[\"jsp.sipadmin.web.SipFrame.ABOUT_SUFFIX\"] = \"\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.CLOSE\"] = \"Close\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.BUY\"] = \"Buy\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.ACCOUNT_SETTINGS\"] = \"Account Settings\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.GALVETIX_WIKI\"] = \"Galvetix Wiki\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.LOGOUT\"] = \"LOGOUT\";\r\n\r\n");
	 } 
	          out.write("\r\n\r\n");
	          out.write("\r\n\t\t\t");
	          out.write("\r\n");
	          out.write("\r\n");
	          out.write("\r\n");

	// Finds the PbxBean for the PBX header: the request bean itself when it is a PbxBean,
	// otherwise the static SipAdminBase.pbxBean when the request bean is a SipAdminBase and bPbx
	// is set. Any other combination leaves p null and the whole PBX block is skipped.
	Bean tempBean = Bean.getBean(request,response);
	PbxBean p = null;
	if(  tempBean instanceof PbxBean ){
		p = (PbxBean)tempBean;	
	}
	else if( tempBean instanceof SipAdminBase ){
		SipAdminBase sipbase = (SipAdminBase)tempBean;
		if( SipAdminBase.bPbx ){
			p = SipAdminBase.pbxBean;
		}
	}
	// Everything up to the matching close brace writes PBX tenant, license and branding values
	// into variables and messages, all looked up through p with tempBean as the request context.
	if( p!= null ){

	              
	          out.write("\r\n\r\n");
 
// Tenant and session user are resolved relative to tempBean, and each is written as null or as an
// escaped, quoted string in the writes below.
String pbxProcessTenant = p.getPbxProcessTenant( tempBean );
String pbxSessionUser = p.getSessionUser( tempBean );

	          out.write("\r\nvariables[\"isMultiTenant\"] = ");
	          out.print( p.isMT() ); 
	          out.write(";\r\nvariables[\"isTenantAdmin\"] = ");
	          out.print( p.isTenantAdmin( tempBean) ); 
	          out.write(";\r\nvariables[\"isTenant\"] = ");
	          out.print( p.isTenant(tempBean) ); 
	          out.write(";\r\nvariables[\"isPbxSA\"] = ");
	          out.print( p.isSA(tempBean) ); 
	          out.write(";\r\nvariables[\"processTenant\"] = ");
	          out.print( pbxProcessTenant==null ? "null" : "\"" +HtmlUtil.escapeDq( pbxProcessTenant )+ "\"" ); 
	          out.write(";\r\nvariables[\"sessionUser\"] = ");
	          out.print( pbxSessionUser==null ? "null" : "\"" +HtmlUtil.escapeDq( pbxSessionUser )+ "\"" ); 
	          out.write(";\r\n\r\n");
	          out.write("\r\n\r\n");
	          out.write("\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.LOADING\"] = \"");
	          // Each message text comes from p.getMessage with tempBean and is escaped by
	          // HtmlUtil.escapeDq because it is placed inside a double-quoted JavaScript string.
	          out.print( HtmlUtil.escapeDq(p.getMessage("jsp.pbxadmin.web.PbxFrame.LOADING",tempBean)));
	          out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.SELECT\"] = \"");
	          out.print( HtmlUtil.escapeDq(p.getMessage("jsp.pbxadmin.web.PbxFrame.SELECT",tempBean)));
	          out.write("\";\r\n");
	          out.write("\r\n\r\n");
 
// The license and product values are read once into locals and printed further down; strings are
// written as null or an escaped quoted string, while booleans and numbers are printed directly as
// JavaScript literals.
String userManager_getPID = p.getUserManagerPID();
boolean userManager_isEvalVersion = p.isUserManagerEvalVersion();
boolean userManager_isTempLicense = p.isUserManagerTempLicense();
boolean userManager_isUnbound = p.isUserManagerUnbound();
String userManager_getMaxConcurrentUsers = p.getUserManagerMaxConcurrentUsers();
int userManager_getMaxUsers = p.getUserManagerMaxUsers();
int userManager_getG729Limit = p.getUserManagerG729Limit();
int userManager_getMaxPbxAgents = p.getUserManagerMaxPbxAgents();
boolean userManager_isSaxa = p.isUserManagerSaxa();
boolean userManager_isEnabledMultiline = p.isUserManagerEnabledMultiline();
boolean userManager_isPALEnabled = p.isUserManagerPALEnabled();
boolean userManager_hasExpireDate = p.hasUserManagerExpireDate();
long userManager_getDaysLeft = p.getUserManagerDaysLeft();
String pbxAdminBase_PN = p.getPbxAdminBasePN();
String pbxAdminBase_VER = p.getPbxAdminBaseVER();
boolean userManager_ARS_TYPE_B = p.getUserManagerARS_TYPE_B();
boolean userManager_ARS_TYPE_C = p.getUserManagerARS_TYPE_C();
boolean userManager_ARS_TYPE_D = p.getUserManagerARS_TYPE_D();
boolean userManager_isJSCRIPT = p.isUserManagerJSCRIPT();
String pbxAdminBase_CRT = p.getPbxAdminBaseCRT();
String userManager_getModelName = p.getUserManagerModelName();
boolean showCopyRight = p.showCopyRight(tempBean);
boolean showWiki = p.showWiki(tempBean);
String pbxAdminBase_WST = p.getPbxAdminBaseWST();
boolean userManager_WEBRTC = p.getUserManagerWEBRTC(); 
// The session value stored under this key must be a SkinInfo or null, since any other type fails
// the cast; a null result makes the logo path below come from the current user configuration
// instead of the skin.
SkinInfo skinInfo = (SkinInfo)tempBean.getSessionValue( "^^^SKIN" );
String logopath = null;
// A logo path is written only for the isGalvetix case, and then only for non-SA users or when the
// option code contains H1. In every other case logopath stays null and is written as JavaScript
// null.
if( p.isGalvetix(tempBean) && (false == p.isSA(tempBean) || p.getOptionCode().indexOf( "H1" ) >= 0) ){
	// Example: when the condition above holds and no skin is stored in the session, logopath is
	// the logo.path property of the current user configuration; with a skin present, its logo_path
	// is used instead, and either may still be null, which is written as JavaScript null.
	if( skinInfo == null ){
		logopath = p.getCurrentUserConfigProp().getProperty( "logo.path" );
	}
	else{
		logopath = skinInfo.logo_path;  		
	}  		
}

	          // These PBX messages fill the same messages object that the SIP-only block may also
	          // have filled; where both run, the keys here use the PbxFrame prefix and do not
	          // overwrite the SipFrame entries.
	          out.write("\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS\"] = \"");
	          out.print( HtmlUtil.escapeDq(p.getMessage("jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS",tempBean)));
	          out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE\"] = \"");
	          out.print( HtmlUtil.escapeDq(p.getMessage("jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE",tempBean)));
	          out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI\"] = \"");
	          out.print( HtmlUtil.escapeDq(p.getMessage("jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI",tempBean)));
	          out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX\"] = \"");
	          out.print( HtmlUtil.escapeDq(p.getMessage("jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX",tempBean)));
	          out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX\"] = \"");
	          out.print( HtmlUtil.escapeDq(p.getMessage("jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX",tempBean)));
	          out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.LOGOUT\"] = \"");
	          out.print( HtmlUtil.escapeDq(p.getMessage("jsp.pbxadmin.web.PbxFrame.LOGOUT",tempBean)));
	          out.write("\";\r\n\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.CLOSE\"] = \"");
	          out.print( HtmlUtil.escapeDq(p.getMessage("jsp.pbxadmin.web.PbxFrame.CLOSE",tempBean)));
	          out.write("\";\t\t\t\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.BUY\"] = \"");
	          out.print( HtmlUtil.escapeDq(p.getMessage("jsp.pbxadmin.web.PbxFrame.BUY",tempBean)));
	          out.write("\";\t\t\t\r\nvariables[\"PbxAdminBase.PN\"] = ");
	          out.print( pbxAdminBase_PN==null?"null":"\"" +HtmlUtil.escapeDq( pbxAdminBase_PN )+ "\"" ); 
	          out.write(";\r\nvariables[\"UserManager.getPID()\"] = ");
	          out.print( userManager_getPID==null?"null":"\"" +HtmlUtil.escapeDq( userManager_getPID )+ "\"" ); 
	          out.write(";\r\nvariables[\"UserManager.isEvalVersion()\"] = ");
	          out.print( userManager_isEvalVersion ); 
	          out.write(";\r\nvariables[\"PbxAdminBase.VER\"] = ");
	          out.print( pbxAdminBase_VER==null?"null":"\"" +HtmlUtil.escapeDq( pbxAdminBase_VER )+ "\"" ); 
	          out.write(";\r\nvariables[\"UserManager.isTempLicense()\"] = ");
	          out.print( userManager_isTempLicense ); 
	          out.write(";\r\nvariables[\"UserManager.isUnbound()\"] = ");
	          out.print( userManager_isUnbound ); 
	          out.write(";\r\nvariables[\"UserManager.getMaxConcurrentUsers()\"] = ");
	          out.print( userManager_getMaxConcurrentUsers==null?"null":"\"" +HtmlUtil.escapeDq( userManager_getMaxConcurrentUsers )+ "\"" ); 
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
	          out.print( userManager_ARS_TYPE_B ); 
	          out.write(";\r\nvariables[\"UserManager.ARS_TYPE_C\"] = ");
	          out.print( userManager_ARS_TYPE_C ); 
	          out.write(";\r\nvariables[\"UserManager.ARS_TYPE_D\"] = ");
	          out.print( userManager_ARS_TYPE_D ); 
	          out.write(";\r\nvariables[\"UserManager.isPALEnabled()\"] = ");
	          out.print( userManager_isPALEnabled ); 
	          out.write(";\r\nvariables[\"UserManager.JSCRIPT\"] = ");
	          out.print( userManager_isJSCRIPT ); 
	          out.write(";\r\nvariables[\"UserManager.hasExpireDate()\"] = ");
	          out.print( userManager_hasExpireDate ); 
	          out.write(";\r\nvariables[\"UserManager.getDaysLeft()\"] = ");
	          out.print( userManager_getDaysLeft ); 
	          out.write(";\r\nvariables[\"UserManager.WEBRTC\"] = ");
	          out.print( userManager_WEBRTC ); 
	          // These edition flags repeat the keys written by the SIP-only block; in a JavaScript
	          // object literal assignment the later write wins, so when both blocks run these
	          // values are the ones SipContentPage sees.
	          out.write(";\r\nvariables[\"SipAdminBase.isPnEnabled()\"] = ");
	          out.print( SipAdminBase.isPnEnabled() ); 
	          out.write(";\r\nvariables[\"SipAdminBase.isOfEnabled()\"] = ");
	          out.print( SipAdminBase.isOfEnabled() ); 
	          out.write(";\r\nvariables[\"SipAdminBase.isSecurityEdition()\"] = ");
	          out.print( SipAdminBase.isSecurityEdition() ); 
	          out.write(";\r\nvariables[\"SipAdminBase.isAdvanced()\"] = ");
	          out.print( SipAdminBase.isAdvanced() ); 
	          out.write(";\r\nvariables[\"PbxAdminBase.CRT\"] = ");
	          out.print( pbxAdminBase_CRT==null?"null":"\"" +HtmlUtil.escapeDq( pbxAdminBase_CRT )+ "\"" ); 
	          out.write(";\r\nvariables[\"PbxAdminBase.getUserManagerModelName()\"] = ");
	          out.print( userManager_getModelName==null?"null":"\"" +HtmlUtil.escapeDq( userManager_getModelName )+ "\"" ); 
	          out.write(";\r\nvariables[\"showCopyRight()\"] = ");
	          out.print( showCopyRight ); 
	          out.write(";\r\nvariables[\"showWiki()\"] = ");
	          out.print( showWiki ); 
	          out.write(";\r\nvariables[\"PbxAdminBase.WST\"] = ");
	          out.print( pbxAdminBase_WST==null?"null":"\"" +HtmlUtil.escapeDq( pbxAdminBase_WST )+ "\"" ); 
	          out.write(";\r\nvariables[\"logopath\"] =  ");
	          out.print( logopath==null?"null":"\"" +HtmlUtil.escapeDq( logopath )+ "\"" ); 
	          // show_statusbar is again written as false; the alternative expression after it is
	          // inside a JavaScript line comment and has no effect.
	          out.write(";\r\nvariables[\"show_statusbar\"] = false;// variables[\"isPbxSA\"] || variables[\"isTenantAdmin\"];\r\n");
	          out.write("\r\n");

	}
	
	          // Closes the server-side part of _onReadyTop: it creates _CONTENT_PAGE from
	          // variables, then calls each queued before-display function with the Deferred class
	          // and keeps every truthy return value. The loop text is split across writes just
	          // before the less-than sign; on the page the pieces join into one statement.
	          out.write("\r\n\r\n\t\t\t_CONTENT_PAGE = new SipContentPage(variables);\r\n\t\r\n\t\t\tvar funclen = window.ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS.length;\r\n\t\t\tvar deferreds = [];\r\n\t\t\tfor( var i = 0; i ");
	          // With no deferreds collected the body is shown at once; otherwise a counter starts
	          // at their number and each resolution lowers it, showing the body when it reaches
	          // zero. Example: this page queues two functions that each return an already resolved
	          // deferred, so remain goes from 2 to 1 to 0 and _showDocumentBody runs once.
	          out.write("< funclen; i++ ){\r\n\t\t\t\tvar func = window.ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS[i];\r\n\t\t\t\tvar deferred = func(DojoDeferred);\r\n\t\t\t\tif( deferred ){\r\n\t\t\t\t\tdeferreds.push( deferred );\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t\tvar deferredCount = deferreds.length;\r\n\t\t\tif( deferredCount == 0 ){\r\n\t\t\t\t_showDocumentBody();\r\n\t\t\t}\r\n\t\t\telse{\r\n\t\t\t\tvar remain = deferredCount;\r\n\t\t\t\tfor( var i = 0; i ");
	          // _showDocumentBody waits for dojo/ready, calls onShowDocumentBody and then sets the
	          // body to display block, undoing the display:none rule written in the head style.
	          // The main require loads the form widget modules so that Parser.parse can build the
	          // data-dojo-type fields; with PARSE_ON_LOAD true, _onReadyTop runs after parsing
	          // finishes, otherwise right away.
	          out.write("< deferredCount; i++ ){\r\n\t\t\t\t\tdeferreds[i].then(\r\n\t\t\t\t\t\tfunction( _ ){\r\n\t\t\t\t\t\t\tremain--;\r\n\t\t\t\t\t\t\tif( remain === 0 ){\r\n\t\t\t\t\t\t\t\t_showDocumentBody();\r\n\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t);\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t}\r\n\r\n\r\n\t\tfunction _showDocumentBody(){\r\n\t\t\trequire( [\"dojo/ready\"],\r\n\t\t\t\tfunction( Ready ){\r\n\t\t\t\t\tReady(\r\n\t\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\t\t_CONTENT_PAGE.onShowDocumentBody();\r\n\t\t\t\t\t\t\tdocument.body.style.display =\"block\";\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t);\r\n\t\t\t\t}\r\n\t\t\t);\r\n\t\t}\r\n\r\n\r\n\r\n\t\t\r\n\t\tPARSE_ON_LOAD =true;\r\n\t\tDOJO_COOKIE = null;\r\n  require( [\"dojo/Deferred\",\"dojo/cookie\",\"dojo/parser\",\"dojo/ready\", \"SipAdmin/SipContentPage\", \"dojo/domReady!\",\"dijit/form/Form\", \"dijit/form/TextBox\", \"dijit/form/CheckBox\",\"dijit/form/Select\",\"dijit/form/MultiSelect\", \"dijit/form/SimpleTextarea\", \"dijit/form/RadioButton\"],\r\n\tfunction( DojoDeferred, DojoCookie, Parser, Ready,  SipContentPage, domReady ){\r\n\t\t\t\tDOJO_COOKIE = DojoCookie;\r\n\t\t\t\tReady(\r\n\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\tif( PARSE_ON_LOAD === true ){\r\n\t\t\t\t\t\t\tParser.parse().then( \r\n\t\t\t\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\t\t\t\t_onReadyTop(SipContentPage, DojoDeferred);\r\n");
	          // The go, submitForm and other helpers delegate to _CONTENT_PAGE, which stays null
	          // until _onReadyTop has run, so they work only after the ready sequence above; the
	          // cookie helpers likewise need DOJO_COOKIE, assigned in the require callback, and
	          // store their value for 90 days.
	          out.write("\t\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t\t);\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t\telse{\r\n\t\t\t\t\t\t\t_onReadyTop(SipContentPage, DojoDeferred );\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t}\r\n\t\t\t\t);\r\n\r\n\t});\r\n\r\n\r\n\tfunction go( s, openTarget  ){\r\n\t\t\t_CONTENT_PAGE.go( s, openTarget );\r\n\t}\r\n\r\n\tfunction go_u( s, user ){\r\n\t\tvar url = \"bean=\" + s + \"&user=\" + user;\r\n\t\t_CONTENT_PAGE.go( url, \"_self\");\r\n\t}\r\n\r\n\tfunction submitForm(f){\r\n\t\t_CONTENT_PAGE.submitForm(f);\r\n\t}\r\n\t\r\n\tfunction windowOpen( url, name, features ){\r\n\t\t_CONTENT_PAGE.windowOpen( url, name, features );\r\n\t}\r\n\r\n\tfunction toGateUrl( queryOrGateUrl ){\r\n\t\treturn _CONTENT_PAGE.toGateUrl( queryOrGateUrl );\r\n\t}\r\n\r\n\tfunction addCommonParamsToString( s ){\r\n\t\treturn _CONTENT_PAGE.addCommonParamsToString( s );\r\n\t}\r\n\t\r\n\tfunction setCommonParamsToMap( oMap ){\r\n\t\t_CONTENT_PAGE.setCommonParamsToMap( oMap );\r\n\t}\r\n\t\r\n\tfunction setSaOpenPage( b ){\r\n\t\tDOJO_COOKIE(\"");
	          // The cookie name prefix depends on bPbx, so PBX and SIP-only installations keep
	          // separate last-page cookies; the page-level _cookie_suffix is appended to each name
	          // on the client.
	          out.print( SipAdminBase.bPbx? "pbx_lastbean_admin" : "sip_lastbean_admin" ); 
	          out.write("\"  + _cookie_suffix ,b, {expires:90} );\r\n\t}\r\n\t\r\n\tfunction setDomainOpenPage( b ){\r\n\t\tDOJO_COOKIE( \"");
	          out.print( SipAdminBase.bPbx? "pbx_lastbean_domain" : "sip_lastbean_domain" ); 
	          out.write("\" + _cookie_suffix,b, {expires:90});\r\n\t}\r\n\r\n\tfunction setUserOpenPage( b ){\r\n\t\tDOJO_COOKIE( \"");
	          out.print( SipAdminBase.bPbx? "pbx_lastbean_user" : "sip_lastbean_user" ); 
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
	 
	/*
	====================================================================================
		for GALVETIX SipPBX
		Left History
	====================================================================================
	*/
	SipAdminBase sipAdminMenu = (SipAdminBase)Bean.getBean(request,response);
	// getMenu(1) selects which side-menu item is marked as selected; it is handed to the
	// navigation blocks below through request attributes rather than read again there.
	String menuVal11 = sipAdminMenu.getMenu(1);
	String menuVal12 = sipAdminMenu.getMenu(2);
	String user2 = sipAdminMenu.getUser();

	          out.write("\r\n");
if( SipAdminBase.bPbx ){

	          out.write("\r\n");
	          out.write("<!--");
	          out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/PbxMenu.css\" />-->\r\n");
} else{

	          out.write("\r\n");
	          out.write("<!--");
	          out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/SipMenu.css\" />-->\r\n");
}

	          // addSidemenuCategoryItem falls back to the link as menu_id when no id is given and
	          // appends one item object to the given array. Example: a call with link a, content A
	          // and an array but no menu id pushes an item whose menu_id and link are both a and
	          // whose selected value is undefined.
	          out.write("\r\n\r\nfunction addSidemenuCategoryItem( link, content, ar, menuId, selected ){\r\n\tif( !menuId ){\r\n\t\tmenuId = link;\r\n\t}\r\n\tvar item ={\r\n\t\tmenu_id : menuId,\r\n\t\tcontent : content,\r\n\t\tlink : link,\r\n\t\tselected : selected\r\n\t};\r\n\tar.push( item );\r\n}\r\n\r\n");
// In PBX mode a Tenant category is pushed when isMT() is true and a User category otherwise; both
// start with empty item arrays and are pushed before the categories built below, so they come
// first in _SIDEMENU_CATEGORIES.
if( SipAdminBase.bPbx ){
	
	          out.write("\r\n\r\n\t");
if( SipAdminBase.pbxBean.isMT() ){
	          out.write("\r\n\t\t//showTenants\t\t\r\n\t\tvar itemsTenant = [];\r\n\t\tvar mTenant = {\r\n\t\t\tcategory_id : \"tenantmenu\",\r\n\t\t\ttitle : \"");
	          out.print(HtmlUtil.escapeDq(SipAdminBase.pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.TENANT",sipAdminMenu)));
	          out.write("\",\r\n\t\t\t//toggleable : true,\r\n\t\t\titems : itemsTenant\r\n\t\t};\r\n\t\t_SIDEMENU_CATEGORIES.push( mTenant );\r\n\r\n\t");
}else{
	          out.write("\r\n\t//showUsers\r\n\t\tvar itemsUser = [];\r\n\t\tvar mUser = {\r\n\t\t\tcategory_id : \"usermenu\",\r\n\t\t\ttitle : \"");
	          out.print(HtmlUtil.escapeDq(SipAdminBase.pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.USER",sipAdminMenu)));
	          out.write("\",\r\n\t\t\titems : itemsUser\r\n\t\t};\r\n\t\t_SIDEMENU_CATEGORIES.push( mUser );\r\n");
}
	          out.write("\r\n\r\n\r\n//hideDropdown tenant & user\r\n\r\n\r\n");
 
} 
	          out.write("\r\n\r\n");
	          out.write("<!-- column left -->\r\n");
// The PBX navigation is written by one of two blocks chosen by isMT(): the first handles the
// non-isMT case with menu sa_single, the second the isMT case with menu sa_mt. Each block sets the
// request attributes it then reads back.
if( SipAdminBase.bPbx ){

	if( !SipAdminBase.pbxBean.isMT() ){
		// These attributes are read back a few lines down; _jsp_pbx_bean also stays on the request
		// and is read again by the later SIP navigation block to decide what to hide.
		request.setAttribute( "_jsp_topmenu", menuVal11 );
		request.setAttribute( "_jsp_t_user", "" );
		request.setAttribute( "_jsp_t_tenant", "" );
		request.setAttribute( "_jsp_pbx_bean", SipAdminBase.pbxBean );
		request.setAttribute( "_jsp_pbx_menu", "sa_single" );
	          out.write("\t\t\r\n\t");
	          out.write("\r\n");
	          out.write("\r\n");
	          out.write("\r\n");
	          out.write("\r\n");
	          out.write("\r\n");

    /*
    ====================================================================================
        for GALVETIX SipPBX
        NAVIGATION SA / SINGLE
    ====================================================================================
    */
    String menu = (String)request.getAttribute( "_jsp_pbx_menu" );
    // A missing _jsp_t_tenant attribute is treated as an empty string so that the length checks in
    // the sa_mt branch do not fail on null.
    Bean bean = Bean.getBean(request,response);
    String topMenu = (String)request.getAttribute( "_jsp_topmenu" );
    String t_tenant = (String)request.getAttribute( "_jsp_t_tenant" );
    if( t_tenant == null ) t_tenant = "";
    PbxBean pbxBean = (PbxBean)request.getAttribute( "_jsp_pbx_bean" );
    
    Properties prop = pbxBean.getPbxProp();
    
	          out.write("\r\n\r\n        ");
 // The sa_single branch builds the PBX category; the attributes set just above make this the
 // branch taken in the non-isMT case.
 if( "sa_single".equals(menu) ){ 
	          out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
	          out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX",bean)));
	          out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\t\t\t\r\n\t\t\t");
 //users 
	          out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");
	          out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxUserList.TITLE",bean)));
	          out.write("\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", ");
	          // Each selected flag is a Java boolean printed as the JavaScript literal true or
	          // false, true only when the top menu value matches that item's key.
	          out.print( "pbx_extension".equals(topMenu) );
	          out.write(" );\r\n\t\t\t\t");
	          // Each optional item appears for isSA users or when its menu property equals 0; the
	          // defaults differ per item. Example: for a non-isSA user with none of the properties
	          // set, the prompt, route and IVR items stay hidden because their default is 1, while
	          // the DID and notes items appear because their default is 0.
	          if( pbxBean.isSA(bean) || "0".equals(prop.getProperty("menu.prompt","1")) ){ 
	          out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");
	          out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE",bean)));
	          out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", ");
	          out.print( "pbx_prompt".equals(topMenu) );
	          out.write(" );\r\n\t\t\t\t");
	           } //prompt menu 
	          out.write("\r\n\t\t\t\t");
	          if( pbxBean.isSA(bean) || "0".equals(prop.getProperty("menu.ars","1")) ){ 
	          out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
	          out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE",bean)));
	          out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
	          out.print( "pbx_ars".equals(topMenu) );
	          out.write(" );\r\n\t\t\t\t");
	           } //ars menu 
	          out.write("\r\n\t\t\t\t");
	          if( pbxBean.isSA(bean) || "0".equals(prop.getProperty("menu.did","0")) ){ 
	          out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");
	          out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxRouteDid.TITLE",bean)));
	          out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", ");
	          out.print( "pbx_did".equals(topMenu) );
	          out.write(" );\r\n\t\t\t\t");
	           } //did route menu 
	          out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");
	          out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxCallStatus.TITLE",bean)));
	          out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", ");
	          out.print( "pbx_admin_callstatus".equals(topMenu) );
	          out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");
	          out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxAdminLog.TITLE",bean)));
	          out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", ");
	          out.print( "pbx_admin_log".equals(topMenu) );
	          out.write(" );\r\n\t\t\t\t");
	          if( pbxBean.isSA(bean) || "0".equals(prop.getProperty("menu.notes","0")) ){ 
	          out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");
	          out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES",bean)));
	          out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", ");
	          out.print( "pbx_note".equals(topMenu) );
	          out.write(" );\r\n\t\t\t\t");
	           } //notes menu 
	          out.write("\r\n\t\t\t\t");
	           // The IVR item needs enabledIVR() first and then the same isSA-or-property rule,
	           // with menu.ivr defaulting to 1.
	           if( pbxBean.enabledIVR() ){ 			
	          out.write("\t\t\t\r\n\t\t\t\t\t");
	 if( pbxBean.isSA(bean) || "0".equals(prop.getProperty("menu.ivr","1")) ){ 
	          out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
	          out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER",bean)));
	          out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
	          out.print( "pbx_ivr".equals(topMenu) );
	          out.write(" );\r\n\t\t\t\t\t");
	           } //ivr menu 
	          out.write("\t\t\t\r\n\t\t\t\t");
	 } //has ivr menu
	          out.write("\t\t\t\r\n\t\t\t\t");
	 // The options item has no property override and is written for isSA users alone.
	 if( pbxBean.isSA(bean) ){ 
	          out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
	          out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE",bean)));
	          out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
	          out.print( "pbx_options".equals(topMenu) );
	          out.write(" );\r\n\t\t\t\t");
	 } //is SA menu 
	 } else if( "sa_mt".equals(menu) ){ //SA mode
	 	          // The sa_mt branch lists the tenant list first and applies no isSA or property
	 	          // checks. Its prompt and notes links carry type=sa and are marked selected only
	 	          // when the tenant attribute is empty; since these blocks set it to an empty
	 	          // string, that part of the test is true here and the top menu value alone
	 	          // decides.
	 	          out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
	          out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX",bean)));
	          out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");
	          out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxTenantList.TITLE",bean)));
	          out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", ");
	          out.print( "pbx_tenants".equals(topMenu) );
	          out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");
	          out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE",bean)));
	          out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", ");
	          out.print( "pbx_prompt".equals(topMenu) && t_tenant.length()==0 );
	          out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
	          out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE",bean)));
	          out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
	          out.print( "pbx_ars".equals(topMenu) );
	          out.write(");\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");
	          out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES",bean)));
	          out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", ");
	          out.print( "pbx_note".equals(topMenu) && t_tenant.length()==0 );
	          out.write(");\r\n\t\t\t");
	 if( pbxBean.enabledIVR() ){ 			
	          out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
	          out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER",bean)));
	          out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
	          out.print( "pbx_ivr".equals(topMenu) );
	          out.write(");\r\n\t\t\t");
	 } //has ivr menu
	          out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
	          out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE",bean)));
	          out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
	          out.print( "pbx_options".equals(topMenu) );
	          out.write(");\r\n\t");
	 } 
	          out.write("\r\n\r\n");
	          out.write("\r\n");
		
	} //end of not multi tenant

	// The isMT case repeats the same navigation code with menu set to sa_mt, so when the
	// attributes are read back the sa_mt branch is the one taken and the sa_single branch is
	// passed over.
	if( SipAdminBase.pbxBean.isMT() ){
		request.setAttribute( "_jsp_topmenu", menuVal11 );
		request.setAttribute( "_jsp_t_user", "" );
		request.setAttribute( "_jsp_t_tenant", "" );
		request.setAttribute( "_jsp_pbx_bean", SipAdminBase.pbxBean );
		request.setAttribute( "_jsp_pbx_menu", "sa_mt" );
	          out.write("\t\t\t\t\r\n\t\t");
	          out.write("\r\n");
	          out.write("\r\n");
	          out.write("\r\n");
	          out.write("\r\n");
	          out.write("\r\n");

    /*
    ====================================================================================
        for GALVETIX SipPBX
        NAVIGATION SA / SINGLE
    ====================================================================================
    */
    String menu = (String)request.getAttribute( "_jsp_pbx_menu" );
    // The attributes read here are the ones set immediately above, replacing the values from the
    // non-isMT block if it had run, so this copy always reads sa_mt as its menu value.
    Bean bean = Bean.getBean(request,response);
    String topMenu = (String)request.getAttribute( "_jsp_topmenu" );
    String t_tenant = (String)request.getAttribute( "_jsp_t_tenant" );
    if( t_tenant == null ) t_tenant = "";
    PbxBean pbxBean = (PbxBean)request.getAttribute( "_jsp_pbx_bean" );
    
    Properties prop = pbxBean.getPbxProp();
    
	          out.write("\r\n\r\n        ");
 if( "sa_single".equals(menu) ){ 
	          out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
	          out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX",bean)));
	          out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\t\t\t\r\n\t\t\t");
 //users 
	          out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");
	          out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxUserList.TITLE",bean)));
	          out.write("\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", ");
	          out.print( "pbx_extension".equals(topMenu) );
	          out.write(" );\r\n\t\t\t\t");
	          if( pbxBean.isSA(bean) || "0".equals(prop.getProperty("menu.prompt","1")) ){ 
	          out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");
	          out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE",bean)));
	          out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", ");
	          out.print( "pbx_prompt".equals(topMenu) );
	          out.write(" );\r\n\t\t\t\t");
	           } //prompt menu 
	          out.write("\r\n\t\t\t\t");
	          if( pbxBean.isSA(bean) || "0".equals(prop.getProperty("menu.ars","1")) ){ 
	          out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
	          out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE",bean)));
	          out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
	          out.print( "pbx_ars".equals(topMenu) );
	          out.write(" );\r\n\t\t\t\t");
	           } //ars menu 
	          out.write("\r\n\t\t\t\t");
	          if( pbxBean.isSA(bean) || "0".equals(prop.getProperty("menu.did","0")) ){ 
	          out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");
	          out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxRouteDid.TITLE",bean)));
	          out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", ");
	          out.print( "pbx_did".equals(topMenu) );
	          out.write(" );\r\n\t\t\t\t");
	           } //did route menu 
	          out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");
	          out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxCallStatus.TITLE",bean)));
	          out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", ");
	          out.print( "pbx_admin_callstatus".equals(topMenu) );
	          out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");
	          out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxAdminLog.TITLE",bean)));
	          out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", ");
	          out.print( "pbx_admin_log".equals(topMenu) );
	          out.write(" );\r\n\t\t\t\t");
	          if( pbxBean.isSA(bean) || "0".equals(prop.getProperty("menu.notes","0")) ){ 
	          out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");
	          out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES",bean)));
	          out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", ");
	          out.print( "pbx_note".equals(topMenu) );
	          out.write(" );\r\n\t\t\t\t");
	           } //notes menu 
	          out.write("\r\n\t\t\t\t");
	           if( pbxBean.enabledIVR() ){ 			
	          out.write("\t\t\t\r\n\t\t\t\t\t");
	 if( pbxBean.isSA(bean) || "0".equals(prop.getProperty("menu.ivr","1")) ){ 
	          out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
	          out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER",bean)));
	          out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
	          out.print( "pbx_ivr".equals(topMenu) );
	          out.write(" );\r\n\t\t\t\t\t");
	           } //ivr menu 
	          out.write("\t\t\t\r\n\t\t\t\t");
	 } //has ivr menu
	          out.write("\t\t\t\r\n\t\t\t\t");
	 if( pbxBean.isSA(bean) ){ 
	          out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
	          out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE",bean)));
	          out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
	          out.print( "pbx_options".equals(topMenu) );
	          out.write(" );\r\n\t\t\t\t");
	 } //is SA menu 
	 } else if( "sa_mt".equals(menu) ){ //SA mode
	 	          out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
	          out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX",bean)));
	          out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");
	          out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxTenantList.TITLE",bean)));
	          out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", ");
	          out.print( "pbx_tenants".equals(topMenu) );
	          out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");
	          out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE",bean)));
	          out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", ");
	          out.print( "pbx_prompt".equals(topMenu) && t_tenant.length()==0 );
	          out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
	          out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE",bean)));
	          out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
	          out.print( "pbx_ars".equals(topMenu) );
	          out.write(");\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");
	          out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES",bean)));
	          out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", ");
	          out.print( "pbx_note".equals(topMenu) && t_tenant.length()==0 );
	          out.write(");\r\n\t\t\t");
	 if( pbxBean.enabledIVR() ){ 			
	          out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
	          out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER",bean)));
	          out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
	          out.print( "pbx_ivr".equals(topMenu) );
	          out.write(");\r\n\t\t\t");
	 } //has ivr menu
	          out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
	          out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE",bean)));
	          out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
	          out.print( "pbx_options".equals(topMenu) );
	          out.write(");\r\n\t");
	 } 
	          out.write("\r\n\r\n");
	          out.write("\r\n\t");
		
	} //end of multi tenant
	
} 
	 // Admin users get the SIP navigation with login sa and the advanced flag; other users get it
	 // with login domain and their login domain, and no advanced attribute is set in that case.
	 if( sipAdminMenu.isAdmin() ){

	request.setAttribute( "_jsp_sip_menu", menuVal11 );
	request.setAttribute( "_jsp_sip_login", "sa" );
	// bPbx is stored as the text true or false because the block below compares strings rather
	// than booleans.
	request.setAttribute( "_jsp_sip_pbx",  SipAdminBase.bPbx==true ? "true" : "false");
	request.setAttribute( "_jsp_sip_advanced", String.valueOf( SipAdminBase.isAdvanced() ) );
	
	          out.write(" \r\n   ");
	          out.write("\r\n");
	          out.write("\r\n");
	          out.write("\r\n");
	          out.write("\r\n");
	          out.write("\r\n");
	          out.write("\r\n");
	          out.write("\r\n");

    /*
    ====================================================================================
        for GALVETIX Common Menu
        NAVIGATION SA / DOMAIN
    ====================================================================================
    */
    String menu = (String)request.getAttribute( "_jsp_sip_menu" );
    String login = (String)request.getAttribute( "_jsp_sip_login" );
    String sipAdvanced = (String)request.getAttribute( "_jsp_sip_advanced");
    String pbx = (String)request.getAttribute( "_jsp_sip_pbx" );
    String domain = (String)request.getAttribute( "_jsp_sip_domain");
    // The bean is fetched again here and, in the domain branch further down, cast to SipAdminBase
    // to read the process domain.
    Bean bean = Bean.getBean(request,response);
    PbxBean pb = (PbxBean)request.getAttribute( "_jsp_pbx_bean" );
    
    // Sections are hidden only when a PBX bean was stored on the request earlier and it reports
    // isSA as false. In SIP-only mode this page sets no _jsp_pbx_bean, so pb is null and all three
    // flags stay 0.
    int hideSipServer = 0;
    int hideSystem = 0;
    int hideMaintenance = 0;
    if( pb != null ){
    	if( !pb.isSA(bean) ){
    		hideSipServer = 1;
    		hideSystem = 1;
    		hideMaintenance = 1;
    	}  
    }    

 // Server-wide categories are written unless login is domain; with login sa set just above, this
 // branch is the one taken here, and the domain category in the else part is written by the
 // non-admin copy.
 if( !"domain".equals(login) ){ 
	 if( hideSipServer == 0 ){
	          out.write("\r\n\t\t\tvar itemsSipserver = [];\r\n\t\t\tvar mSipServer = {\r\n\t\t\t\tcategory_id : \"sipservermenu\",\r\n\t\t\t\ttitle : \"SIP SERVER\",\r\n\t\t\t\ttoggleable : false,\r\n\t\t\t\titems : itemsSipserver\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mSipServer );\r\n\t\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.RegisterdList\",  \"Registered Clients\", itemsSipserver, \"sipadmin.web.RegisterdList@sipservermenu\",  ");
	          out.print("sip_registered".equals(menu));
	          out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  ");
	          out.print("sip_sessions".equals(menu));
	          out.write(");\r\n\t\r\n\t\t\t");
	 // The user authentication entry appears under SIP SERVER only when isUseAuthDb() is true; the
	 // domain category below lists it unconditionally.
	 if( SipAdminBase.isUseAuthDb() ){ 
	          out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList\",  \"User Authentication\", itemsSipserver, \"sipadmin.web.SvUsersList@sipservermenu\",  ");
	          out.print("sip_users".equals(menu));
	          out.write(");\r\n\t\t\t");
	 } 
	          out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DialPlan\",  \"Dial Plan\", itemsSipserver, \"sipadmin.web.DialPlan@sipservermenu\",  ");
	          out.print("sip_dialplan".equals(menu));
	          out.write(");\r\n\t\t\t\t\t   \r\n\t\t\t");
			 // Aliases are shown outside PBX mode, or in PBX mode when the advanced flag is the
			 // text true. Example: pbx true with sipAdvanced false hides the entry, while pbx
			 // false shows it whatever sipAdvanced holds.
			 if( !"true".equals(pbx) || "true".equals(sipAdvanced) ){ 
	          out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.AliasList\",  \"Aliases\", itemsSipserver, \"sipadmin.web.AliasList@sipservermenu\",  ");
	          out.print("sip_alias".equals(menu));
	          out.write(");\r\n\t\t\t");
	}

	          out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionLogSelect\",  \"Logs\", itemsSipserver, \"sipadmin.web.SessionLogSelect@sipservermenu\",  ");
	          out.print("sip_log".equals(menu));
	          out.write(");\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.PnDeviceList\",  \"Push Notification\",  itemsSipserver, \"sipadmin.web.PnDeviceList@sipservermenu\",  ");
	          out.print("sip_pn".equals(menu));
	          out.write(" );\r\n\t\t\t");
	 // The Domains entry is written only when pbx is not the text true.
	 if( !"true".equals(pbx) ){ 
	          out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Domain\",  \"Domains\", itemsSipserver, \"sipadmin.web.Domain@sipservermenu\",  ");
	          out.print("sip_domain".equals(menu));
	          out.write(" );\r\n\t\t\t");
	 }
	          out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Configuration\",  \"Configuration\", itemsSipserver, \"sipadmin.web.Configuration@sipservermenu\",  ");
	          out.print("sip_conf".equals(menu));
	          out.write(");\r\n\t");
}
	          out.write("\r\n\t\t\r\n\t");
	  // PBX mode writes SYSTEM and MAINTENANCE as two separately hidden sections with PBX status,
	  // sync and invoker pages; the SIP-only branch writes both sections with no hide checks. The
	  // block-list item's selected key is blocklist here and sip_blocklist in the SIP-only branch.
	  if( "true".equals(pbx) ){
		  if( hideSystem == 0 ){ 
	          out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxServerStatus\",  \"Status\", itemsSystemmenu, \"pbxadmin.web.PbxServerStatus@system\",  ");
	          out.print("status".equals(menu));
	          out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
	          out.print("blocklist".equals(menu));
	          out.write(");\r\n\t\t\t\t");
	          // Provisioning is listed only when Provisioning.isEnable() is true, in this section
	          // and in the matching SIP-only and domain lists.
	          if( Provisioning.isEnable() ){ 
	          out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
	          out.print("provisioning".equals(menu));
	          out.write("); \r\n\t\t\t    ");
	          }
	          out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
	          out.print("openflow".equals(menu));
	          out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxAutoSync\",  \"Redundancy\", itemsSystemmenu, \"pbxadmin.web.PbxAutoSync@system\",  ");
	          out.print("redundancy".equals(menu));
	          out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
	          out.print("tools".equals(menu));
	          out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
	          out.print("diagnostics".equals(menu));
	          out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
	          out.print("sysadmin".equals(menu));
	          out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
	          out.print("email".equals(menu));
	          out.write(");\r\n\t\t\t\t\r\n\t\t");
	  } 
	          out.write("\r\n\t\t");
	  if( hideMaintenance == 0 ){
	          out.write("\t\t\t\t\t\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxInvoker\", \"Start/Shutdown\", itemsMaintemenu, \"pbxadmin.web.PbxInvoker@maintenance\", ");
	          out.print("start_shutdown".equals(menu));
	          out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxManage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"pbxadmin.web.PbxManage&page=backup@maintenance\",  ");
	          out.print("software".equals(menu));
	          // The settings item is written after a JavaScript line-comment marker, so although
	          // its selected flag is still printed, the call never runs on the page.
	          out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"pbxadmin.web.PbxSettings\",  \"Settings\", itemsMaintemenu, \"pbxadmin.web.PbxSettings@maintenance\",  ");
	          out.print("m_settings".equals(menu));
	          out.write(" ); \r\n\t\t\t");
	} //hideMaintenance end  	  
	 } else{ 
	          out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerStatus\",  \"Status\", itemsSystemmenu, \"sipadmin.web.ServerStatus@system\",  ");
	          out.print("status".equals(menu));
	          out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
	          out.print("sip_blocklist".equals(menu));
	          out.write(");\r\n\t\t\t\t");
	          if( Provisioning.isEnable() ){ 
	          out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
	          out.print("provisioning".equals(menu));
	          out.write("); \r\n\t\t\t    ");
	          }
	          out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
	          out.print("openflow".equals(menu));
	          out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SipAutoSync\",  \"Redundancy\", itemsSystemmenu, \"sipadmin.web.SipAutoSync@system\",  ");
	          out.print("redundancy".equals(menu));
	          out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
	          out.print("tools".equals(menu));
	          out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
	          out.print("diagnostics".equals(menu));
	          out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
	          out.print("sysadmin".equals(menu));
	          out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
	          out.print("email".equals(menu));
	          out.write(");\r\n\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\t//open : false,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerInvoker\",  \"Start/Shutdown\", itemsMaintemenu, \"sipadmin.web.ServerInvoker@maintenance\",  ");
	          out.print("start_shutdown".equals(menu));
	          out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Manage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"sipadmin.web.Manage&page=backup@maintenance\",  ");
	          out.print("software".equals(menu));
	          out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"sipadmin.web.SipSettings\",  \"Settings\", itemsMaintemenu, \"sipadmin.web.SipSettings@maintenance\",  ");
	          out.print("m_settings".equals(menu));
	          out.write(" );\r\n\t\t");
	 }
} else{  
	    // For domain logins the process domain, when present, is URL-encoded with UTF-8 and
	    // appended as a _prdomain parameter to the user and domain links; a null domain leaves the
	    // links bare. The menu ids keep the bare bean names, so selection matching does not depend
	    // on the domain.
	    String _prDomain = null;
	    // The bean fetched above is cast to SipAdminBase here, and the null check decides whether
	    // a process domain is read at all.
	    SipAdminBase _sa = (SipAdminBase)bean;
	    if( _sa != null ){
	    	_prDomain = _sa.getProcessDomain();
	    }	    	
		String x_prDomainParam;
		if( _prDomain == null ){
			x_prDomainParam = "";
		}
		else{
			String encoded = NetUtil.encodeURLParam( _prDomain, "UTF-8" );
			x_prDomainParam = ("&_prdomain=" + encoded);
		}   
	
	          out.write("\r\n\t\tvar itemsDomain = [];\r\n\t\tvar mDomain = {\r\n\t\t\tcategory_id : \"domainmenu\",\r\n\t\t\ttitle : \"Domain\",\r\n\t\t\t//\"toggleable\" : true,\r\n\t\t\t\"items\" : itemsDomain\r\n\t\t}\r\n\t\t_SIDEMENU_CATEGORIES.push( mDomain );\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList");
	          out.print(x_prDomainParam);
	          out.write("\",  \"User Authentication\", itemsDomain, \"sipadmin.web.SvUsersList@domainmenu\",  ");
	          out.print("sip_users".equals(menu));
	          out.write(");\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.DomainEdit");
	          out.print(x_prDomainParam);
	          out.write("\",  \"Domains\", itemsDomain, \"sipadmin.web.DomainEdit@domainmenu\",  ");
	          out.print("sip_domain".equals(menu));
	          out.write(");\r\n\t\t");
	  if( Provisioning.isEnable() ){ 
	          out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsDomain, \"sipadmin.web.ProvisioningDevices@domainmenu\", ");
	          out.print("provisioning".equals(menu));
	          out.write("); \r\n\t\t");
	  }
	          out.write("\r\n\t\t");
 
} 
	          out.write("\r\n");
	          out.write("\r\n");
}
	 else{

	// The non-admin path sets login to domain and stores the user's login domain, so the copy
	// below takes its domain branch and writes only the Domain category.
	request.setAttribute( "_jsp_sip_menu", menuVal11 );
	request.setAttribute( "_jsp_sip_login", "domain" );
	request.setAttribute( "_jsp_sip_pbx",  SipAdminBase.bPbx==true ? "true" : "false");
	request.setAttribute( "_jsp_sip_domain", sipAdminMenu.getLoginDomain() );
	
	          out.write("\t\t\t   \r\n   ");
	          out.write("\r\n");
	          out.write("\r\n");
	          out.write("\r\n");
	          out.write("\r\n");
	          out.write("\r\n");
	          out.write("\r\n");
	          out.write("\r\n");

    /*
    ====================================================================================
        for GALVETIX Common Menu
        NAVIGATION SA / DOMAIN
    ====================================================================================
    */
    String menu = (String)request.getAttribute( "_jsp_sip_menu" );
    String login = (String)request.getAttribute( "_jsp_sip_login" );
    String sipAdvanced = (String)request.getAttribute( "_jsp_sip_advanced");
    String pbx = (String)request.getAttribute( "_jsp_sip_pbx" );
    String domain = (String)request.getAttribute( "_jsp_sip_domain");
    Bean bean = Bean.getBean(request,response);
    PbxBean pb = (PbxBean)request.getAttribute( "_jsp_pbx_bean" );
    
    int hideSipServer = 0;
    int hideSystem = 0;
    int hideMaintenance = 0;
    if( pb != null ){
    	if( !pb.isSA(bean) ){
    		hideSipServer = 1;
    		hideSystem = 1;
    		hideMaintenance = 1;
    	}  
    }    

 // With login set to domain just above, this copy skips the server-wide categories and goes
 // straight to the Domain category in its else part.
 if( !"domain".equals(login) ){ 
	 if( hideSipServer == 0 ){
	          out.write("\r\n\t\t\tvar itemsSipserver = [];\r\n\t\t\tvar mSipServer = {\r\n\t\t\t\tcategory_id : \"sipservermenu\",\r\n\t\t\t\ttitle : \"SIP SERVER\",\r\n\t\t\t\ttoggleable : false,\r\n\t\t\t\titems : itemsSipserver\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mSipServer );\r\n\t\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.RegisterdList\",  \"Registered Clients\", itemsSipserver, \"sipadmin.web.RegisterdList@sipservermenu\",  ");
	          out.print("sip_registered".equals(menu));
	          out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  ");
	          out.print("sip_sessions".equals(menu));
	          out.write(");\r\n\t\r\n\t\t\t");
	 if( SipAdminBase.isUseAuthDb() ){ 
	          out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList\",  \"User Authentication\", itemsSipserver, \"sipadmin.web.SvUsersList@sipservermenu\",  ");
	          out.print("sip_users".equals(menu));
	          out.write(");\r\n\t\t\t");
	 } 
	          out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DialPlan\",  \"Dial Plan\", itemsSipserver, \"sipadmin.web.DialPlan@sipservermenu\",  ");
	          out.print("sip_dialplan".equals(menu));
	          out.write(");\r\n\t\t\t\t\t   \r\n\t\t\t");
			 if( !"true".equals(pbx) || "true".equals(sipAdvanced) ){ 
	          out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.AliasList\",  \"Aliases\", itemsSipserver, \"sipadmin.web.AliasList@sipservermenu\",  ");
	          out.print("sip_alias".equals(menu));
	          out.write(");\r\n\t\t\t");
	}

	          out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionLogSelect\",  \"Logs\", itemsSipserver, \"sipadmin.web.SessionLogSelect@sipservermenu\",  ");
	          out.print("sip_log".equals(menu));
	          out.write(");\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.PnDeviceList\",  \"Push Notification\",  itemsSipserver, \"sipadmin.web.PnDeviceList@sipservermenu\",  ");
	          out.print("sip_pn".equals(menu));
	          out.write(" );\r\n\t\t\t");
	 if( !"true".equals(pbx) ){ 
	          out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Domain\",  \"Domains\", itemsSipserver, \"sipadmin.web.Domain@sipservermenu\",  ");
	          out.print("sip_domain".equals(menu));
	          out.write(" );\r\n\t\t\t");
	 }
	          out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Configuration\",  \"Configuration\", itemsSipserver, \"sipadmin.web.Configuration@sipservermenu\",  ");
	          out.print("sip_conf".equals(menu));
	          out.write(");\r\n\t");
}
	          out.write("\r\n\t\t\r\n\t");
	  if( "true".equals(pbx) ){
		  if( hideSystem == 0 ){ 
	          out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxServerStatus\",  \"Status\", itemsSystemmenu, \"pbxadmin.web.PbxServerStatus@system\",  ");
	          out.print("status".equals(menu));
	          out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
	          out.print("blocklist".equals(menu));
	          out.write(");\r\n\t\t\t\t");
	          if( Provisioning.isEnable() ){ 
	          out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
	          out.print("provisioning".equals(menu));
	          out.write("); \r\n\t\t\t    ");
	          }
	          out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
	          out.print("openflow".equals(menu));
	          out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxAutoSync\",  \"Redundancy\", itemsSystemmenu, \"pbxadmin.web.PbxAutoSync@system\",  ");
	          out.print("redundancy".equals(menu));
	          out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
	          out.print("tools".equals(menu));
	          out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
	          out.print("diagnostics".equals(menu));
	          out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
	          out.print("sysadmin".equals(menu));
	          out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
	          out.print("email".equals(menu));
	          out.write(");\r\n\t\t\t\t\r\n\t\t");
	  } 
	          out.write("\r\n\t\t");
	  if( hideMaintenance == 0 ){
	          out.write("\t\t\t\t\t\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxInvoker\", \"Start/Shutdown\", itemsMaintemenu, \"pbxadmin.web.PbxInvoker@maintenance\", ");
	          out.print("start_shutdown".equals(menu));
	          out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxManage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"pbxadmin.web.PbxManage&page=backup@maintenance\",  ");
	          out.print("software".equals(menu));
	          out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"pbxadmin.web.PbxSettings\",  \"Settings\", itemsMaintemenu, \"pbxadmin.web.PbxSettings@maintenance\",  ");
	          out.print("m_settings".equals(menu));
	          out.write(" ); \r\n\t\t\t");
	} //hideMaintenance end  	  
	 } else{ 
	          out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerStatus\",  \"Status\", itemsSystemmenu, \"sipadmin.web.ServerStatus@system\",  ");
	          out.print("status".equals(menu));
	          out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
	          out.print("sip_blocklist".equals(menu));
	          out.write(");\r\n\t\t\t\t");
	          if( Provisioning.isEnable() ){ 
	          out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
	          out.print("provisioning".equals(menu));
	          out.write("); \r\n\t\t\t    ");
	          }
	          out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
	          out.print("openflow".equals(menu));
	          out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SipAutoSync\",  \"Redundancy\", itemsSystemmenu, \"sipadmin.web.SipAutoSync@system\",  ");
	          out.print("redundancy".equals(menu));
	          out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
	          out.print("tools".equals(menu));
	          out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
	          out.print("diagnostics".equals(menu));
	          out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
	          out.print("sysadmin".equals(menu));
	          out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
	          out.print("email".equals(menu));
	          out.write(");\r\n\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\t//open : false,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerInvoker\",  \"Start/Shutdown\", itemsMaintemenu, \"sipadmin.web.ServerInvoker@maintenance\",  ");
	          out.print("start_shutdown".equals(menu));
	          out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Manage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"sipadmin.web.Manage&page=backup@maintenance\",  ");
	          out.print("software".equals(menu));
	          out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"sipadmin.web.SipSettings\",  \"Settings\", itemsMaintemenu, \"sipadmin.web.SipSettings@maintenance\",  ");
	          out.print("m_settings".equals(menu));
	          out.write(" );\r\n\t\t");
	 }
} else{  
	    // Same domain-parameter rule as in the admin copy: no process domain means no _prdomain
	    // parameter, otherwise the encoded value is appended to both links.
	    String _prDomain = null;
	    SipAdminBase _sa = (SipAdminBase)bean;
	    if( _sa != null ){
	    	_prDomain = _sa.getProcessDomain();
	    }	    	
		String x_prDomainParam;
		if( _prDomain == null ){
			x_prDomainParam = "";
		}
		else{
			String encoded = NetUtil.encodeURLParam( _prDomain, "UTF-8" );
			x_prDomainParam = ("&_prdomain=" + encoded);
		}   
	
	          out.write("\r\n\t\tvar itemsDomain = [];\r\n\t\tvar mDomain = {\r\n\t\t\tcategory_id : \"domainmenu\",\r\n\t\t\ttitle : \"Domain\",\r\n\t\t\t//\"toggleable\" : true,\r\n\t\t\t\"items\" : itemsDomain\r\n\t\t}\r\n\t\t_SIDEMENU_CATEGORIES.push( mDomain );\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList");
	          out.print(x_prDomainParam);
	          out.write("\",  \"User Authentication\", itemsDomain, \"sipadmin.web.SvUsersList@domainmenu\",  ");
	          out.print("sip_users".equals(menu));
	          out.write(");\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.DomainEdit");
	          out.print(x_prDomainParam);
	          out.write("\",  \"Domains\", itemsDomain, \"sipadmin.web.DomainEdit@domainmenu\",  ");
	          out.print("sip_domain".equals(menu));
	          out.write(");\r\n\t\t");
	  if( Provisioning.isEnable() ){ 
	          out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsDomain, \"sipadmin.web.ProvisioningDevices@domainmenu\", ");
	          out.print("provisioning".equals(menu));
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
	          out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n");
	          // Queues a before-display function that loads dijit/registry, stores it in REGISTRY,
	          // calls initPage and resolves its deferred. gotolist clears the operation, points
	          // fpost at the user list bean and submits it. randomString builds a string of the
	          // requested length, picking each character from the mask with a value from
	          // window.crypto or window.msCrypto reduced modulo the mask length.
	          out.write("<!--\r\naddOnBeforeDisplay(\r\n\t\tfunction( DojoDeferred ){\r\n\t\t\tvar defe = new DojoDeferred();\r\n\t\t\trequire(\r\n\t\t\t\t[\"dijit/registry\"],\r\n\t\t\t\tfunction(Registry){\r\n\t\t\t\t\tREGISTRY = Registry;\r\n\t\t\t\t\tinitPage();\r\n\t\t\t\t\tdefe.resolve();\r\n\t\t\t\t}\r\n\t\t\t);\t\t\r\n\t\t\treturn defe;\r\n\t\t}\r\n);\r\n\r\n\r\nfunction deletedata( ){\r\n\tif( confirm( \"Are your sure you want to delete '\" + document.fedit.username.value + \"'\" ) ){\r\n\t\tdocument.fedit.operation.value= \"delete\";\r\n\t\tsubmitForm( document.fedit );\r\n\t}\r\n}\r\n\r\nfunction gotolist(){\r\n\tdocument.fpost.operation.value = \"\";\r\n\tdocument.fpost.bean.value = \"sipadmin.web.SvUsersList\";\r\n\tsubmitForm( document.fpost );\r\n}\r\n\r\nfunction randomString(length) {\r\n    var mask = 'abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-._~+/';\r\n    var result = '';\r\n    var rnd = window.crypto || window.msCrypto;\r\n    for (var i = length; i > 0; --i){\r\n    \tresult += mask[rnd.getRandomValues(new Uint32Array(1))[0] % mask.length];\r\n    }\r\n    return result;\r\n}\r\n\r\nfunction setRandomString(){\r\n\tvar s = randomString(");
	          out.print( passwordLength);
	          // setRandomString proposes a random password and repeats the prompt while the text
	          // exceeds 60 characters, the maxlength of both password fields; cancel or an empty
	          // answer leaves the fields unchanged, and otherwise both widgets get the same value.
	          // The REGISTRY = null line runs when the script is parsed, before the ready
	          // sequence, so it does not clear the registry stored later by the first callback.
	          out.write(");\t\r\n\tdo{\t\r\n\t\tvar s = prompt( \"Password\",  s );\r\n\t\tif( s == null ){\r\n\t\t\treturn;\r\n\t\t}\r\n\t\tif( s == \"\" ){\r\n\t\t\treturn;\r\n\t\t}\r\n\t}while( s.length > 60 );\t\r\n\tvar g = REGISTRY.byId( \"password\" );\r\n\tg.set(\"value\", s );\t\r\n\tg = REGISTRY.byId( \"password2\" );\r\n\tg.set(\"value\", s );\t\r\n}\r\n\r\n\r\naddOnBeforeDisplay(\r\n\t\tfunction( DojoDeferred ){\r\n\t\t\tvar defe = new DojoDeferred();\r\n\t\t\tinitPage();\t\r\n\t\t\tdefe.resolve();\r\n\t\t\treturn defe;\r\n\t\t}\r\n);\r\n\r\nREGISTRY = null;\r\nHIDE_FILTER = null;\r\n\r\n\r\n\r\n//-->\r\n");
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
	
	// Another fetch of the request bean; getMenu(1) chooses which tab set to build and getMenu(2)
	// names the tab passed as selected to setTabMenu.
	SipAdminBase sipAdminRight = (SipAdminBase)Bean.getBean(request,response); 
       
	String menuVal1 = sipAdminRight.getMenu(1);
	String subMenuVal1 = sipAdminRight.getMenu(2);
          
	          out.write("\r\n");
	          // tabMenuData starts as an empty array, so when no branch below matches, or a branch
	          // writes nothing, an empty tab set is passed to setTabMenu.
	          out.write("<script type=\"text/javascript\">\r\n\tvar tabMenuData = [];\r\n");
	          out.write("</script>\r\n");
 
// The status tabs are two for SIP-only mode and four for PBX mode, the PBX set adding the PBX and
// media server pages before the SIP server and system pages.
if( "status".equals(menuVal1) ){
	if( !SipAdminBase.bPbx ){ //SIP server without PBX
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
else if( "sip_registered".equals(menuVal1) ){
	    // The registered-clients tabs are written only when the current user configuration exists
	    // and its sipadmin.reg.manual property is exactly true; in all other cases tabMenuData
	    // stays empty.
	    Properties prop = SipAdminBase.getCurrentUserConfigProperties();
	    String s = null;
	    if( prop != null ){
	    	s = prop.getProperty("sipadmin.reg.manual");
	    }
	    if( "true".equals(s) ){	
	          out.write("\r\n\t");
	          out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Registered Clients\",id:\"list\",bean:\"sipadmin.web.RegisterdList\"},\r\n\t\t\t{name:\"Manual Register\",id:\"new\",bean:\"sipadmin.web.RegisterNew\"}\r\n\t\t]];\r\n\t");
	          out.write("</script>\r\n");
	    }
}
else if( "sip_dialplan".equals(menuVal1) ){
	          out.write("\r\n\t");
	          out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Rules\",id:\"dialplan\",bean:\"sipadmin.web.DialPlan\"},\r\n\t\t\t{name:\"Preliminary\",id:\"pre_dialplan\",bean:\"sipadmin.web.DialPlan&type=1\"},\r\n\t\t\t{name:\"History\",id:\"dialplan_history\",bean:\"sipadmin.web.DialPlanHistory\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.DialPlanImport\"}\r\n\t\t]];\r\n\t");
	          out.write("</script>\r\n\r\n");
}
else if( "sip_alias".equals(menuVal1) ){
	          out.write("\r\n\t");
	          out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Aliases\",id:\"alias\",bean:\"sipadmin.web.AliasList\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.AliasImport\"}\r\n\t\t]];\r\n\t");
	          out.write("</script>\r\n");
}

else if( "sip_users".equals(menuVal1) ){
	          out.write("\r\n\t");
	          out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"User Authentication\",id:\"users\",bean:\"sipadmin.web.SvUsersList\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.SvUsersImport\"}\r\n\t\t]];\r\n\t");
	          out.write("</script>\r\n");
}
else if( "sip_conf".equals(menuVal1) ){
	          out.write("\r\n\t");
	          out.write("<script type=\"text/javascript\">\r\n\t\t");
// i acts as a first-element flag: it starts at 1, is cleared by the first entry, and after that
// each entry is preceded by a comma. Example: with getConfCount() returning 3 the tabs conf0,
// conf1 and conf2 are written with commas before the second and third.
int i=1;
	          out.write("\r\n\t\tvar tabMenuData = [[\r\n\t\t\t");
 // Configuration.ptitle is indexed by the loop counter, so it must hold at least getConfCount()
 // titles; each tab's id and submenu parameter carry the same index.
 for( int m = 0;m <Configuration.getConfCount(); m=m+1 ){ 
	if( i == 1 ) i=0; else out.print(",");
	          out.write("\r\n\t\t\t\t{name:\"");
	          out.print(Configuration.ptitle[m]);
	          out.write("\",id:\"");
	          out.print("conf" + m);
	          out.write("\",bean:\"sipadmin.web.Configuration&submenu=");
	          out.print( m );
	          out.write("\"}\r\n\t\t\t");
 } 
	          out.write("\r\n\t\t\t");
// The Advanced tab gets a leading comma only when i was cleared, meaning at least one
// configuration tab was written. Example: a count of 0 with advanced enabled produces a
// one-element array with no stray comma.
if( SipAdminBase.isEnabledAdvanced() ){
		if( i == 1 ) {}
		else { out.print(",");}
		     	
	          out.write("\r\n\t\t\t\t{name:\"Advanced\",id:\"conf_ex\",bean:\"sipadmin.web.ExConfig\"}\r\n\t\t\t");
} 
	          out.write("\r\n\t\t]];\r\n\t");
	          out.write("</script>\r\n\r\n");
}
else if( "redundancy".equals(menuVal1) ){
	          out.write("\r\n\t");
	          out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t");
// Only the auto-sync tab differs between PBX and SIP-only mode, in both its id and its bean;
// mirroring and heartbeat follow in both cases.
if( SipAdminBase.bPbx ){
		          out.write("\r\n\t\t\t\t{name:\"Auto Sync\",id:\"autosync\",bean:\"pbxadmin.web.PbxAutoSync\"},\r\n\t\t\t");
}
else{	
		          out.write("\r\n\t\t\t\t{name:\"Auto Sync\",id:\"sip_autosync\",bean:\"sipadmin.web.SipAutoSync\"},\r\n\t\t\t");
}
	          out.write("\r\n\t\t\t{name:\"Mirroring\",id:\"sip_mirroring\",bean:\"sipadmin.web.Redundancy\"},\r\n\t\t\t{name:\"Heartbeat\",id:\"sip_heartbeat\",bean:\"sipadmin.web.Heartbeat\"}\r\n\t\t]];\r\n\t");
	          out.write("</script>\r\n\t");
} 
else if( "sip_log".equals(menuVal1) ){
	          out.write("\r\n\t");
	          out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Session logs\",id:\"sip_sessionlogselect\",bean:\"sipadmin.web.SessionLogSelect\"},\r\n\t\t\t{name:\"Error logs\",id:\"sip_errorlogselect\",bean:\"sipadmin.web.ErrorLogSelect\"},\r\n\t\t\t{name:\"Blocked logs\",id:\"sip_blockedlogselect\",bean:\"sipadmin.web.BlockedLogSelect\"},\r\n\t\t\t{name:\"Push Notification logs\",id:\"sip_pnlogselect\",bean:\"sipadmin.web.PnLogSelect\"}\r\n\t\t]];\r\n\t");
	          out.write("</script>\r\n\r\n");
}
else if( "sip_blocklist".equals(menuVal1) ){
	          out.write("\r\n\t");
	          out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Blocked IP Address\",id:\"sip_blocklistIpaddress\",bean:\"sipadmin.web.BlocklistIpaddress\"},\r\n\t\t\t{name:\"Blocked User Name\",id:\"sip_blocklistUsername\",bean:\"sipadmin.web.BlocklistUsername\"},\r\n\t\t\t{name:\"Filtering Policy\",id:\"sip_blocklistFilteringpolicyList\",bean:\"sipadmin.web.BlocklistFilteringpolicyList\"},\r\n\t\t\t{name:\"Settings\",id:\"sip_blocklistsettings\",bean:\"sipadmin.web.BlocklistSettings\"}\r\n\t\t]];\r\n\t");
	          out.write("</script>\r\n");
}
else if( "provisioning".equals(menuVal1) ){
	          out.write("\r\n\t");
	          out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Devices\",id:\"devices\",bean:\"sipadmin.web.ProvisioningDevices\"},\r\n\t\t\t{name:\"Import/Export\",id:\"csv\",bean:\"sipadmin.web.ProvisioningCsv\"},\r\n\t\t\t{name:\"Model\",id:\"model\",bean:\"sipadmin.web.ProvisioningModel\"},\r\n\t\t\t{name:\"Log\",id:\"log\",bean:\"sipadmin.web.ProvisioningLog\"},\r\n\t\t\t{name:\"Pending\",id:\"pending\",bean:\"sipadmin.web.ProvisioningPending\"},\r\n\t\t\t{name:\"Start/Stop\",id:\"startstop\",bean:\"sipadmin.web.ProvisioningStartStop\"},\r\n\t\t\t{name:\"Test\",id:\"test\",bean:\"sipadmin.web.ProvisioningTest\"}\r\n\t\t]];\r\n\t");
	          out.write("</script>\r\n");
}
else if( "sip_pn".equals(menuVal1) ){
	          out.write("\r\n\t");
	          out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t{name:\"Devices\",id:\"sip_pndevice\",bean:\"sipadmin.web.PnDeviceList\"},\r\n\t\t\t{name:\"Application\",id:\"sip_application\",bean:\"sipadmin.web.PnApplicationList\"},\r\n\t\t\t{name:\"Settings\",id:\"sip_settings\",bean:\"sipadmin.web.PnSettings\"}\r\n\t\t]];\r\n\t");
	          out.write("</script>\r\n");
}
else if( "email".equals(menuVal1) ){
	          out.write("\r\n\t");
	          out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t{name:\"Email History\",id:\"email_history\",bean:\"sipadmin.web.EmailHistory\"},\r\n\t\t\t{name:\"Send\",id:\"email_send\",bean:\"sipadmin.web.EmailSend\"},\r\n\t\t\t{name:\"Settings\",id:\"email_settings\",bean:\"sipadmin.web.EmailSettings\"}\r\n\t\t]];\r\n\t");
	          out.write("</script>\r\n");
}
else if( "openflow".equals(menuVal1) ){
	          out.write("\r\n");
	          out.write("<script type=\"text/javascript\">\r\n\ttabMenuData = [[\r\n       \t\t{name:\"OpenFlow Settings\",id:\"openflow_settings\",bean:\"sipadmin.web.OpenFlowSettings\"},\r\n       \t\t{name:\"OpenFlow Diagnostics\",id:\"openflow_tools\",bean:\"sipadmin.web.OpenFlowTools\"}\r\n\t]];\r\n");
	          out.write("</script>\r\n");
}
else if( "software".equals(menuVal1) ){
	// Back up and restore are the fixed first two PBX tabs, so every optional tab after them is
	// written with a leading comma.
	if( SipAdminBase.bPbx ){ 
			          out.write("\r\n\t\t\t");
			          out.write("<script type=\"text/javascript\">\r\n\t\t\t\ttabMenuData = [[\r\n\t\t\t\t\t{name:\"Back Up\",id:\"pbx_backup\",bean:\"pbxadmin.web.PbxManage&page=backup\"},\r\n\t\t\t\t\t{name:\"Restore\",id:\"pbx_restore\",bean:\"pbxadmin.web.PbxManage&page=restore\"}\r\n\t\t\t\t\t");
 if( SipAdminBase.pbxBean.isMT()  ){ 
			          out.write("\r\n\t\t\t\t\t\t,{name:\"Report\",id:\"pbx_report\",bean:\"pbxadmin.web.PbxTenantReport\"}\r\n\t\t\t\t\t");
} 
			          out.write("\r\n\t\t\t\t\t");
 if( !SipAdminBase.pbxBean.isPbxMultiPbx()  ){ 
			          out.write("\r\n\t\t\t\t\t\t,{name:\"Software Update\",id:\"pbx_update\",bean:\"pbxadmin.web.PbxUpdate\"}\r\n\t\t\t\t\t");
} 
			          out.write("\r\n\t\t\t\t\t");
 if( !SipAdminBase.pbxBean.isSaxaSmall() ){ 
			          out.write("\r\n\t\t\t\t\t\t,{name:\"Activate License\",id:\"pbx_reactivate\",bean:\"pbxadmin.web.PbxReactivate\"}\r\n\t\t\t\t\t");
} 
			          out.write("\r\n\t\t\t\t\t");
 // Remote support is listed when the remote.support property is at least three characters long;
 // the empty default has length 0 and hides it. Example: a value of abc shows the tab, ab does
 // not.
 if( SipAdminBase.pbxBean.getPbxProp().getProperty( "remote.support", "" ).length() >=3 ){ 
			          out.write("\r\n\t\t\t\t\t\t,{name:\"Remote Support\",id:\"pbx_support\",bean:\"pbxadmin.web.PbxSupport\"}\r\n\t\t\t\t\t");
} 
			          out.write("\r\n\t\t\t\t]];\r\n\t\t\t");
			          out.write("</script>\r\n\t\t");
 
}
 else {
	        
		          out.write("\r\n\t\t");
		          out.write("<script type=\"text/javascript\">\r\n\t\t\ttabMenuData = [[\r\n\t\t\t\t{name:\"Back up\",id:\"sip_backup\",bean:\"sipadmin.web.Manage&page=backup\"},\r\n\t\t\t\t{name:\"Restore\",id:\"sip_restore\",bean:\"sipadmin.web.Manage&page=restore\"},\r\n\t\t\t\t{name:\"Update Software\",id:\"update\",bean:\"sipadmin.web.Update\"},\r\n\t\t\t\t{name:\"Activate License\",id:\"sip_reactivate\",bean:\"sipadmin.web.Reactivate\"}\r\n\t\t\t\t");
	        
	    		// The SIP-only rule is the same three-character minimum, but here a missing user
	    		// configuration leaves s null and also hides the tab.
	    		Properties prop = SipAdminBase.getCurrentUserConfigProperties();
	    		String s = null;
	    		if( prop != null ){
	    		    	s = prop.getProperty("remote.support","");
	    		}
			if( s != null && s.length()>=3 ){
		          out.write("\r\n\t\t\t\t\t,{name:\"Remote Support\",id:\"sip_support\",bean:\"sipadmin.web.Support\"}\r\n\t\t\t\t");
}
		          out.write("\r\n\t\t\t]];\r\n\t\t");
		          out.write("</script>\r\n\t");
}
}
	          out.write("\r\n");
	          // This script runs as soon as it is parsed and expects the page to sit in a frame
	          // whose parent defines _FRAME_PAGE with getAdminFrame; it passes the tab array and
	          // the selected tab name. initPage is declared empty here and is invoked by both
	          // queued before-display functions.
	          out.write("<script type=\"text/javascript\">\r\nwindow.parent._FRAME_PAGE.getAdminFrame().setTabMenu( tabMenuData, \"");
	          out.print( subMenuVal1 );
	          out.write("\" );\r\n\r\nfunction initPage(){\r\n\r\n}\r\n\r\n");
	          out.write("</script>\r\n");
	          out.write("\r\n");
	          out.write("<div class=\"pagenavi\" >");
	          out.write("<a class=\"pagenavi\" href=\"javascript:gotolist()\" >User Authentication");
	          out.write("</a>\r\n&nbsp;&nbsp;&gt;&gt;");
	          out.write("</div>\r\n");
	          out.write("<h1 class=\"title section_indent_l\" >");
	          // operation must be non-null because equals is called on it; the value update gives
	          // the Edit User heading and any other value gives New User, the same test used below
	          // for the button label and the password defaults.
	          out.print( usersEdit.operation.equals("update") ? "Edit User" : "New User" ); 
	          out.write("</h1>\r\n");
	          out.write("<div class=\"section_separator_l\">");
	          out.write("</div>\r\n");
	          out.write("<table class=\"t_content section_indent_l content_space\">");
	          out.write("<tbody>");
	          out.write("<tr>");
	          out.write("<td>\r\n");

// The message must be non-null, since its length is read; an empty message writes no message box,
// and a non-empty one is HTML-escaped before output.
if( usersEdit.message.length() > 0 ){
	          out.write("<div class=\"message\" >");
	          out.print( HtmlUtil.escape(usersEdit.message) );
	          out.write("</div>");
}

	          out.write("\r\n");
	          out.write("<div>&nbsp;");
	          out.write("</div>\r\n");
// When the static bChangedDb flag is set and the server is not active, only a notice is written
// and no edit form appears; the fpost form below is still written.
if( SvUsersEdit.bChangedDb && SvUsersEdit.isServerActive() == false ){
	          out.write("\r\n\r\n\t\t");
	          out.write("<table style=\"width:100%;\">");
	          out.write("<tbody>\r\n\t\t\t");
	          out.write("<tr>");
	          out.write("<td style=\"height:90px;\">&nbsp;");
	          out.write("</td>");
	          out.write("</tr>\r\n\t\t\t");
	          out.write("<tr>");
	          out.write("<td style=\"text-align:center;\">\r\n\t\t\t\tDatabase settings have changed. Please start the SIP Server before continuing.\r\n\t\t\t");
	          out.write("</td>");
	          out.write("</tr>\r\n\t\t\t");
	          out.write("<tr>");
	          out.write("<td style=\"height:90px;\">&nbsp;");
	          out.write("</td>");
	          out.write("</tr>\r\n\t\t");
	          out.write("</tbody>");
	          out.write("</table>\r\n\r\n");
 } else{ 
	          out.write("\t\t\t\t\t\r\n\t\t\t\t\t\r\n\t\t\t\t\t\r\n");
 // When bMaxAuthUser is set the page shows a notice in place of the edit form, so no add or modify
 // request can be sent from it.
 if( usersEdit.bMaxAuthUser){ 
	          out.write("\r\n");
	          out.write("<form>\r\n\tCannot add users. Please contact your sales representative if you wish to add more users.\r\n");
	          out.write("</form>\r\n");
 } else{ 
	          out.write("\r\n");
	          // The fedit form posts to gate with the bean name, the current operation, the uid
	          // and the sync token as hidden fields, so the same bean handles the submission.
	          out.write("<form name=fedit method=post action=gate >\r\n");
	          out.write("<input type=hidden name=bean value=sipadmin.web.SvUsersEdit >\r\n");
	          out.write("<input type=hidden name=operation value=\"");
	          out.print( HtmlUtil.escape(usersEdit.operation) );
	          out.write("\" >\r\n");
	          out.write("<input type=hidden name=uid value=\"");
	          out.print(HtmlUtil.escape(String.valueOf(usersEdit.rc.uid)));
	          out.write("\" >\r\n");
	          out.write("<input type=\"hidden\" name=\"sst\" value=\"");
	          out.print(usersEdit.getSyncToken());
	          out.write("\" >\r\n\t");
	          out.write("<table>\r\n\t\t");
	          out.write("<tbody>\r\n\t\t");
	          out.write("<tr>\r\n\t\t\t");
	          out.write("<td>");
	          out.write("<label class=\"row_title\" for=\"username\">User");
	          out.write("</label>");
	          out.write("</td>\r\n\t\t\t");
	          out.write("<td>\r\n\t\t\t\t");
	          out.write("<input data-dojo-type=\"dijit/form/TextBox\" type=text maxlength=100 name=username ");
	          // On update the username field is read-only, keeping the account name fixed while
	          // the other fields are edited.
	          out.print( usersEdit.operation.equals("update")? "readonly" : "");
	          out.write(" value=\"");
	          out.print(HtmlUtil.escape(usersEdit.rc.username));
	          out.write("\" >\r\n\t\t\t");
	          out.write("</td>\r\n\t\t");
	          out.write("</tr>\r\n\t\t");
	          out.write("<tr>\r\n\t\t\t");
	          out.write("<td>");
	          out.write("<label class=\"row_title\" for=\"password\">Password");
	          out.write("</label>");
	          out.write("</td>\r\n\t\t\t");
	          out.write("<td>\r\n\t\t\t\t");
	          out.write("<input data-dojo-type=\"dijit/form/TextBox\" type=password size=22 maxlength=60 name=password id=\"password\" value=\"");
	          // On update both password fields are prefilled with SvUsersEdit.DISP_PW, and on add
	          // they start empty; the confirm field uses the same value so the two match unless
	          // the user changes one.
	          out.print(usersEdit.operation.equals("update") ? SvUsersEdit.DISP_PW : "");
	          out.write("\" >\r\n\t\t\t\t&nbsp;&nbsp;&nbsp;");
	          out.write("<button data-dojo-type=\"dijit/form/Button\" type=\"button\" onclick=\"javascript:setRandomString();\" class=\"button_l\">Generate a password");
	          out.write("</button>\r\n\t\t\t");
	          out.write("</td>\r\n\t\t");
	          out.write("</tr>\r\n\t\t");
	          out.write("<tr>\r\n\t\t\t");
	          out.write("<td>");
	          out.write("<label class=\"row_title\" for=\"password2\">Confirm Password");
	          out.write("</label>");
	          out.write("</td>\r\n\t\t\t");
	          out.write("<td>\r\n\t\t\t\t");
	          out.write("<input data-dojo-type=\"dijit/form/TextBox\" type=password class=\"textbox\" size=22 maxlength=60 name=password2 id=\"password2\" value=\"");
	          out.print(usersEdit.operation.equals("update") ? SvUsersEdit.DISP_PW : "");
	          out.write("\" >\r\n\t\t\t");
	          out.write("</td>\r\n\t\t");
	          out.write("</tr>\r\n\t\t");
	          out.write("<tr>\r\n\t\t\t");
	          out.write("<td>");
	          out.write("<label class=\"row_title\" for=\"longname\">Name");
	          out.write("</label>");
	          out.write("</td>\r\n\t\t\t");
	          out.write("<td>");
	          out.write("<input data-dojo-type=\"dijit/form/TextBox\" type=text name=longname maxlength=100 value=\"");
	          out.print(HtmlUtil.escape(usersEdit.rc.longname));
	          out.write("\" >");
	          out.write("</td>\r\n\t\t");
	          out.write("</tr>\r\n\t\t");
	          out.write("<tr>\r\n\t\t\t");
	          out.write("<td>");
	          out.write("<label class=\"row_title\" for=\"email\">Email Address");
	          out.write("</label>");
	          out.write("</td>\r\n\t\t\t");
	          out.write("<td>\r\n\t\t\t\t");
	          out.write("<input data-dojo-type=\"dijit/form/TextBox\" type=text maxlength=60 name=email value=\"");
	          out.print(HtmlUtil.escape(usersEdit.rc.email));
	          out.write("\" >\r\n\t\t\t");
	          out.write("</td>\r\n\t\t");
	          out.write("</tr>\r\n\t\t");
	          out.write("<tr>\r\n\t\t\t");
	          out.write("<td>");
	          out.write("<label class=\"row_title\" for=\"desc\">Description");
	          out.write("</label>");
	          out.write("</td>\r\n\t\t\t");
	          out.write("<td>");
	          out.write("<textarea data-dojo-type=\"dijit/form/SimpleTextarea\" cols=80 rows=6 name=desc >");
	          out.print(HtmlUtil.escape(usersEdit.rc.desc));
	          out.write("</textarea>");
	          out.write("</td>\r\n\t\t");
	          out.write("</tr>\r\n\t\t");
	          out.write("<tr>\r\n\t\t\t");
	          out.write("<td>");
	          out.write("<label clas=\"row_title\" for=\"\">&nbsp;");
	          out.write("</label>");
	          out.write("</td>\r\n\t\t\t");
	          out.write("<td>\r\n\t\t\t\t");
	          out.write("<div class=\"vivid\">");
	          out.write("<button data-dojo-type=\"dijit/form/Button\" type=\"button\" onclick=\"javascript:submitForm( document.fedit );\" class=\"button_s\">");
	          // The submit button label follows the same operation test as the heading: update
	          // gives Modify, anything else gives Add.
	          out.print(usersEdit.operation.equals("update") ? " Modify" : "Add");
	          out.write("</button>");
	          out.write("</div>&nbsp;\r\n\t\t\t\t");
	          out.write("<button data-dojo-type=\"dijit/form/Button\" type=\"button\" onclick=\"javascript:gotolist();\" class=\"button_s\">Cancel");
	          out.write("</button>\t\t\t\t\r\n\t\t\t\t");
	          out.write("<!-- input type=button class=img_button_s value=\"Delete\" ");
	          out.print(usersEdit.operation.equals("update") ? " " : "disabled=true");
	          out.write(" onclick=\"deletedata()\" &nbsp;-->\r\n\t\t\t");
	          out.write("</td>\r\n\t\t");
	          out.write("</tr>\r\n\t\t");
	          out.write("</tbody>\r\n\t");
	          out.write("</table>\r\n");
	          out.write("</form>\r\n");
 } 
	          out.write("\r\n\r\n\r\n");
} 
	          out.write("\r\n\r\n");
	          // fpost is written regardless of which branch above ran; gotolist changes its
	          // operation and bean before submitting, and its hidden fields carry the username,
	          // filter, max and field values back with the request.
	          out.write("<form name=fpost action=\"gate\" method=POST >\r\n");
	          out.write("<input type=hidden name=operation value=\"disp\" >\r\n");
	          out.write("<input type=hidden name=bean value=\"sipadmin.web.SvUsersEdit\" >\r\n");
	          out.write("<input type=hidden name=username value=\"");
	          out.print(HtmlUtil.escape(usersEdit.rc.username));
	          out.write("\" >\r\n");
	          out.write("<input type=hidden name=filter value=\"");
	          out.print(HtmlUtil.escape(usersEdit.filter));
	          out.write("\" >\r\n");
	          out.write("<input type=hidden name=max value=\"");
	          out.print(usersEdit.max);
	          out.write("\" >\r\n");
	          out.write("<input type=hidden name=field value=\"");
	          out.print(HtmlUtil.escape(usersEdit.field));
	          out.write("\" >\r\n");
	          out.write("</form>\r\n");
	          out.write("</td>");
	          out.write("</tr>");
	          out.write("</tbody>");
	          out.write("</table>\r\n");
	          out.write("</body>\r\n");
	          out.write("</html>\r\n");

		} catch( Throwable t ){
			// On any Throwable the part of the output still buffered is discarded, then the page
			// context handles the exception; output already flushed by the automatic flush cannot
			// be taken back.
			if( out != null && out.getBufferSize() != 0 )
				out.clearBuffer();
			if( pageContext != null ) pageContext.handlePageException(t);
			return;
		}
		finally{
			// The page context is released in finally so it is returned on both the normal and the
			// error path; the null check covers a failure before the factory was obtained.
			if( _jspxFactory != null ) _jspxFactory.releasePageContext(pageContext);
		}
	}
}
