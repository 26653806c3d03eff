/*
 * Renders a session-log page for one day. It writes an HTML page whose head sets up the Dojo
 * loader, a shared JavaScript variables and messages object, and a side menu. It then reads that
 * day's comma-separated log file line by line and prints each kept line as a table row.
 * _jspService takes its state from the request bean, which it views as SessionLogViewer for the
 * day, file, filters, start time, row cap and message, and as SipAdminBase or PbxBean for menu and
 * license data. Menu sections pass parameters to each other through request attributes, so
 * attributes set earlier also steer later sections. The body stays hidden until every
 * before-display callback has finished.
 */
package org.apache.jsp;

import com.galvetix.admintool.skin.SkinInfo;
import com.galvetix.sipadmin.PbxBean;
import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.sipadmin.web.Provisioning;
import com.galvetix.sipadmin.web.SessionLogViewer;
import com.galvetix.str.StrDate;
import com.galvetix.str.StrEscape;
import com.galvetix.util.DateUtil;
import com.galvetix.util.HtmlUtil;
import com.galvetix.util.IOUtil;
import com.galvetix.util.NetUtil;
import com.galvetix.util.StringUtil;
import com.galvetix.web.Bean;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.runtime.HttpJspBase;

/**
 * Holds the fixed include list and the disconnect-code helper used by the log table, while
 * _jspService builds the whole response anew for each request.
 */
public class SessionLogViewer_jsp extends HttpJspBase {



	/**
	 * Built once at class load and handed out by getIncludes; the capacity of 8 matches the eight
	 * add calls in the static block.
	 */
	private static Vector _jspx_includes= new Vector(8);
	static {
		_jspx_includes.add("/jsp/sipadmin/web/SipTop.jsp");
		_jspx_includes.add("/jsp/sipadmin/web/SipJsVariables.jsp");
		_jspx_includes.add("/jsp/sipadmin/web/PbxJsVariables.jsp");
		_jspx_includes.add("/jsp/sipadmin/web/SipMenu.jsp");
		_jspx_includes.add("/jsp/sipadmin/web/PbxTopMenu.jsp");
		_jspx_includes.add("/jsp/sipadmin/web/PbxTopMenu.jsp");
		_jspx_includes.add("/jsp/sipadmin/web/SipTopMenu.jsp");
		_jspx_includes.add("/jsp/sipadmin/web/SipTopMenu.jsp");
	}

    public SessionLogViewer_jsp() {
    }

	/**
	 * Maps a disconnect code from log column 11 to a label: "1" gives UAC, "2" gives UAS, "3"
	 * gives Server, and anything else, including an empty string, gives Error. The value must not
	 * be null, because trim runs first. Example: " 2 " trims to "2" and returns UAS.
	 */
	public static String toDisconnectedByString(String value){
		// Trimming first lets codes padded with spaces after the comma split still match, so " 3"
		// becomes Server instead of Error.
		value = value.trim();
		
		String res;
		if( "1".equals(value) ){
			res = "UAC";
		}
		else if( "2".equals(value) ){
			res = "UAS";
		}
		else if( "3".equals(value) ){
			res = "Server";
		}
		else {
			// Fallback for every unknown code, so the table shows Error rather than the raw value.
			res = "Error";
		}
		return res;
	}

  /**
   * Returns the static list itself rather than a copy, so a change made by any caller is seen by
   * every later call.
   */
  public List getIncludes() {
    return _jspx_includes;
  }

  /**
   * Writes the complete page in one pass: the head and loader setup, the JavaScript variables and
   * messages objects, the side-menu categories, the filter form, and finally the log table read
   * from abean.file. Any Throwable is routed to the page context's error handling. The page
   * context is released in the finally block whether or not an error occurred.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    // These start as null so the catch and finally blocks can tell how far setup got before a
    // failure.
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    JspWriter _jspx_out = null;


    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      // The content type is set before the page context and writer are obtained, so the header is
      // in place before any body text is buffered.
      response.setContentType("text/html;charset=UTF8");
      // The arguments ask for no error page URL, a session, an 8192-character buffer and
      // auto-flush. The buffer is what lets the catch block clear partial output when an error
      // happens before a flush.
      pageContext = _jspxFactory.getPageContext(this, request, response,
			null, true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();
      // A second reference to the writer, used by the catch block to clear its buffer.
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
      out.write("\r\n");
      out.write("\r\n");

	// This bean supplies the day (ymd), the log file, the From and To filters, the start time, the
	// row cap and the message used in the body. The cast throws ClassCastException if the
	// request's bean is of another type.
	SessionLogViewer abean = (SessionLogViewer) Bean.getBean(request, response);
	// Date helper used for the title date, for day-of-month and HH:MM extraction in the time
	// filter, and for timestamp cells in the table.
	DateUtil du = DateUtil.getInstance();
	
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

	// The request bean fetched again and viewed as SipAdminBase. It supplies the window name,
	// user, domain, bean name and cookie suffix written into the head script.
	SipAdminBase sabean = (SipAdminBase)Bean.getBean(request, response);
	sabean.getCookieSuffix();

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
      out.print(SipAdminBase.rev_param);
      out.write("\"/>\r\n\t\t");
      // The body starts hidden. Only _showDocumentBody in the script below shows it, and only
      // after every before-display callback has finished, so the page does not appear half-built.
      out.write("<style type=\"text/css\">\r\n\t\t\tbody.galvetix {\r\n\t\t\t\tdisplay:none;\r\n\t\t\t}\r\n\t\t");
      out.write("</style>\t\r\n\t");
      out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n\t");
      out.write("<!--\r\n\t\tCACHE_BUST = ");
      // CACHE_BUST becomes the JavaScript literal false when no value is set. Otherwise it is the
      // value passed through HtmlUtil.escapeDq and wrapped in single quotes, e.g. abc becomes
      // 'abc'. dojoConfig then hands it to the loader as cacheBust.
      out.print( SipAdminBase.getCacheBust()==null ? "false" : "'"+HtmlUtil.escapeDq(SipAdminBase.getCacheBust()) +"'" );
      // The loader configuration maps package names to folders under common/js/ and turns
      // automatic parsing off, because parsing is started by hand in the ready handler further
      // down.
      out.write(";\r\n\t\tdojoConfig = {\r\n\t\t\tbaseUrl:\"common/js/\",\r\n\t\t\tasync: true,\r\n\t\t\tisDebug: false,\r\n\t\t\tparseOnLoad: false,\r\n\t\t\ttlmSiblingOfDojo:false,\r\n\t\t\tcacheBust: CACHE_BUST,\t\t\t\r\n\t\t\tpackages:[\r\n\t\t\t\t{ name: \"dojo\", location: \"dojo/dojo\" },\r\n\t\t\t\t{ name: \"dijit\", location: \"dojo/dijit\" },\r\n\t\t\t\t{ name: \"dojox\", location: \"dojo/dojox\" },\r\n\t\t\t\t{ name: \"util\", location: \"dojo/util\" },\r\n\t\t\t\t{ name: \"galvetix\", location: \"dojo/galvetix\" }\r\n\t\t\t]\r\n\t\t\t};\r\n\t\tvar _cookie_suffix = \"");
      // This suffix is appended to the last-page cookie names written by setSaOpenPage and its
      // sibling functions below.
      out.print(sabean.getCookieSuffix());
      out.write("\";\r\n\t//-->\r\n\t");
      out.write("</script>\r\n\t");
      out.write("<script src='common/js/dojo/dojo/dojo");
      // The loader script name is built from a suffix supplied by SipAdminBase.dojoExt, placed
      // between dojo and .js.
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
      // Declares the page-wide JavaScript state. _SIDEMENU_CATEGORIES is filled by the menu script
      // later in the head, _CONTENT_PAGE is set inside _onReadyTop, and addOnBeforeDisplay appends
      // to the callback list. _onReadyTop is opened here, and the writes that follow complete its
      // body.
      out.write("<!--\r\n\t\trequire(\r\n\t\t\t[\"dijit/form/_FormWidget\"],\r\n\t\t\tfunction( _FormWidget ){\r\n\t\t           \t\t_FormWidget.prototype.scrollOnFocus = false;\r\n\t\t\t}\r\n\t\t);\r\n\r\n\t\t_SIDEMENU_CATEGORIES = [];\r\n\t\t\r\n\t\t_CONTENT_PAGE = null;\r\n\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS = [];\r\n\t\tfunction addOnBeforeDisplay( func ){\r\n\t\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS.push(func);\r\n\t\t}\r\n\r\n\t\tfunction _onReadyTop(SipContentPage, DojoDeferred ){\r\n\t\t\tvar _wn;\r\n\t\t\t");
      
			// The window name reaches the script as _wn: the JavaScript literal null when absent,
			// otherwise a quoted string passed through HtmlUtil.escapeDq.
			String wn = sabean.getWindowNameParam();
			if( wn == null ){
		
      out.write("\r\n\t\t\t\t_wn = null;\r\n\t\t\t");

			}
			else{
			
      out.write("\r\n\t\t\t\t_wn = \"");
      out.print(HtmlUtil.escapeDq(wn));
      out.write("\";\r\n\t\t\t");

			}
			String user = sabean.getUser();
			
      out.write("\r\n\t\t\tvar user = ");
      // Same null-or-quoted rule as _wn, so a null user becomes the bare literal null and not the
      // string "null".
      out.print(user==null ? "null" : "\"" +HtmlUtil.escapeDq(user)+ "\"" );
      out.write(";\r\n\r\n\r\n\t\t\tvar messages = {};\r\n\t\t\t\r\n\t\t\t");

			String processDomain = sabean.getProcessDomain();
			
      out.write("\r\n\t\t\tvar processDomain = ");
      // Same rule for the process domain, which is also stored in variables under processDomain.
      out.print(processDomain==null ? "null" : "\"" +HtmlUtil.escapeDq(processDomain)+ "\"" );
      // The variables object gathers everything handed to SipContentPage. Later writes add more
      // keys to it before _CONTENT_PAGE is created.
      out.write(";\r\n\t\t\t\r\n\r\n\r\n\r\n\t\t\tvar variables = {\r\n\t\t\t\twindow__ : window,\r\n\t\t\t\t_wn : _wn,\r\n\t\t\t\tbeanname : \"");
      out.print(HtmlUtil.escapeDq(sabean.getBeanName()));
      out.write("\",\r\n\t\t\t\tuser : user,\r\n\t\t\t\tcategories: _SIDEMENU_CATEGORIES,\r\n\t\t\t\tprocessDomain: processDomain,\r\n\t\t\t\tcacheBust : CACHE_BUST,\r\n\t\t\t\tmessages : messages,\r\n\t\t\t\tisGalvetix : ");
      // Printed as a bare boolean, so the script receives true or false and not a string.
      out.print(SipAdminBase.isGalvetix());
      out.write(",\r\n\t\t\t\tWST : ");
      out.print( SipAdminBase.WST==null ? "null" : "\""+HtmlUtil.escapeDq(SipAdminBase.WST)+"\"" );
      out.write("\r\n\t\t\t};\r\n\t\t\t");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");

	SipAdminBase sipadmin_bean = (SipAdminBase) Bean.getBean(request, response);

      out.write("\r\n\r\n");

	// These extra keys are added only outside PBX mode; in PBX mode the PBX block further down
	// adds its own keys instead. Each key is the text of the Java expression whose value it
	// carries.
	if( !SipAdminBase.bPbx ){
		String 	wWST 		= SipAdminBase.WST;
		String 	wPN 		= SipAdminBase.PN;
		String 	wPID 		= sipadmin_bean.getPID();
		boolean	wMS			= SipAdminBase.isMs();
		boolean	wEVAL 		= SipAdminBase.isEvalVersion();
		String 	wVER 		= SipAdminBase.VER;
		String 	wMOD 		= SipAdminBase.getModelName();
		boolean	wTRIAL 		= SipAdminBase.isTempLicense();
		boolean	wEXPIRE 	= sipadmin_bean.hasExpireDate();
		// Days left is printed as a bare number, while the other values below are booleans or
		// null-or-quoted strings.
		long	wDAYSLEFT 	= SipAdminBase.getDaysLeft();
		String 	wDI 		= SipAdminBase.CRT;
		String	wPROCESSDOMAIN = sipadmin_bean.getProcessDomain();
	
      out.write("\r\nvariables[\"SipAdminBase.WST\"] = ");
      // Every string value in this run follows one rule: null becomes JavaScript null, and
      // anything else becomes a double-quoted string passed through HtmlUtil.escapeDq.
      out.print( wWST==null ? "null" : "\""+HtmlUtil.escapeDq(wWST)+"\"" );
      out.write(";\r\nvariables[\"SipAdminBase.isMs()\"] = ");
      out.print( wMS );
      out.write(";\r\n//variables[\"SipAdminBase.bPbx\"] = ");
      out.print( SipAdminBase.bPbx );
      out.write(";\r\nvariables[\"SipAdminBase.PN\"] = ");
      out.print( wPN==null ? "null" : "\""+HtmlUtil.escapeDq(wPN)+"\"" );
      out.write(";\r\nvariables[\"sipadmin_bean.getPID()\"] = ");
      out.print( wPID==null ? "null" : "\""+HtmlUtil.escapeDq(wPID)+"\"" );
      out.write(";\r\nvariables[\"SipAdminBase.isEvalVersion()\"] = ");
      out.print( wEVAL );
      out.write(";\r\nvariables[\"SipAdminBase.VER\"] = ");
      out.print( wVER==null ? "null" : "\""+HtmlUtil.escapeDq(wVER)+"\"" );
      out.write(";\r\nvariables[\"SipAdminBase.getModelName()\"] = ");
      out.print( wMOD==null ? "null" : "\""+HtmlUtil.escapeDq(wMOD)+"\"" );
      out.write(";\r\nvariables[\"SipAdminBase.isTempLicense()\"] = ");
      out.print( wTRIAL );
      out.write(";\r\nvariables[\"sipadmin_bean.hasExpireDate()\"] = ");
      out.print( wEXPIRE );
      out.write(";\r\nvariables[\"SipAdminBase.getDaysLeft()\"] = ");
      out.print( wDAYSLEFT );
      out.write(";\r\nvariables[\"SipAdminBase.CRT\"] = ");
      out.print( wDI==null ? "null" : "\""+HtmlUtil.escapeDq(wDI)+"\"" );
      out.write(";\r\nvariables[\"sipadmin_bean.isSA()\"] = ");
      out.print( sipadmin_bean.isSA() );
      out.write(";\r\nvariables[\"showWiki()\"] = ");
      out.print( SipAdminBase.isGalvetix() );
      out.write(";\r\nvariables[\"sipadmin_bean.getProcessDomain()\"] = ");
      out.print( wPROCESSDOMAIN==null ? "null" : "\""+HtmlUtil.escapeDq(wPROCESSDOMAIN)+"\"" );
      out.write(";\r\nvariables[\"SipAdminBase.isPnEnabled()\"] = ");
      out.print(SipAdminBase.isPnEnabled());
      out.write(";\r\nvariables[\"SipAdminBase.isOfEnabled()\"] = ");
      out.print(SipAdminBase.isOfEnabled());
      out.write(";\r\nvariables[\"SipAdminBase.isSecurityEdition()\"] = ");
      out.print(SipAdminBase.isSecurityEdition());
      // Fixed English labels for the frame outside PBX mode; the PBX block takes its labels from
      // pbxBean.getMessage instead. show_statusbar is written as false on this path.
      out.write(";\r\nvariables[\"show_statusbar\"] = false;// \r\n\r\nmessages[\"jsp.sipadmin.web.SipFrame.ABOUT_PREFIX\"] = \"About \";\r\nmessages[\"jsp.sipadmin.web.SipFrame.ABOUT_SUFFIX\"] = \"\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.CLOSE\"] = \"Close\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.BUY\"] = \"Buy\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.ACCOUNT_SETTINGS\"] = \"Account Settings\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.GALVETIX_WIKI\"] = \"Galvetix Wiki\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.LOGOUT\"] = \"LOGOUT\";\r\n\r\n");

	}

      out.write("\r\n\r\n");
      out.write("\r\n\t\t\t");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

	// Picks the PBX bean. The request bean is used if it is a PbxBean; otherwise the shared
	// SipAdminBase.pbxBean is used, but only when SipAdminBase.bPbx is set. In every other case
	// pbxBean stays null and the whole PBX block is skipped.
	Bean nowbean = Bean.getBean(request, response);
	PbxBean pbxBean = null;
	if( nowbean instanceof PbxBean ){
		pbxBean = (PbxBean) nowbean;
	}
	else if( nowbean instanceof SipAdminBase ){
		if( SipAdminBase.bPbx ){
			pbxBean = SipAdminBase.pbxBean;
		}
	}
	
 // PBX-only section: tenant flags, localized frame labels, and license and model values are added
 // to variables and messages.
 if( pbxBean != null ){ 
      out.write("\r\n\r\n");

	// The tenant and the session user are resolved against the request bean and printed as null or
	// as quoted strings.
	String processTenant = pbxBean.getPbxProcessTenant( nowbean );
	String sessionUser = pbxBean.getSessionUser( nowbean );
	
      out.write("\r\nvariables[\"isMultiTenant\"] = ");
      out.print( pbxBean.isMT() );
      out.write(";\r\nvariables[\"isTenantAdmin\"] = ");
      out.print( pbxBean.isTenantAdmin(nowbean) );
      out.write(";\r\nvariables[\"isTenant\"] = ");
      out.print( pbxBean.isTenant(nowbean) );
      out.write(";\r\nvariables[\"isPbxSA\"] = ");
      out.print( pbxBean.isSA(nowbean) );
      out.write(";\r\nvariables[\"processTenant\"] = ");
      out.print( processTenant==null ? "null" : "\""+HtmlUtil.escapeDq(processTenant)+"\"" );
      out.write(";\r\nvariables[\"sessionUser\"] = ");
      out.print( sessionUser==null ? "null" : "\""+HtmlUtil.escapeDq(sessionUser)+"\"" );
      out.write(";\r\n\r\n");
      out.write("\r\n\r\n");
      out.write("\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.LOADING\"] = \"");
      // Each label comes from pbxBean.getMessage for the request bean and is passed through
      // HtmlUtil.escapeDq, because it lands inside a JavaScript string literal.
      out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.LOADING", nowbean)));
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.SELECT\"] = \"");
      out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.SELECT", nowbean)));
      out.write("\";\r\n");
      out.write("\r\n\r\n");

	// License and model values are read into locals here and printed in one run further down. Int
	// and long values are printed as bare numbers and booleans as true or false.
	String	U_PID	= pbxBean.getUserManagerPID();
	boolean	U_EVAL      = pbxBean.isUserManagerEvalVersion();
	boolean	U_TRIAL		= pbxBean.isUserManagerTempLicense();
	boolean	U_UNBOUND	= pbxBean.isUserManagerUnbound();
	String	U_MAXCONCURRENTS 
		= pbxBean.getUserManagerMaxConcurrentUsers();
	int		U_MAXUSERS	= pbxBean.getUserManagerMaxUsers();
	int		U_MAXG729S	= pbxBean.getUserManagerG729Limit();
	int		U_MAXDORAGENT	= pbxBean.getUserManagerMaxPbxAgents();
	boolean	U_SAXA		= pbxBean.isUserManagerSaxa();
	boolean	U_ENABLEDMULTILINE = pbxBean.isUserManagerEnabledMultiline();
	boolean	U_PAL		= pbxBean.isUserManagerPALEnabled();
	boolean	U_EXPIRE	= pbxBean.hasUserManagerExpireDate();
	long	U_DAYSLEFT	= pbxBean.getUserManagerDaysLeft();

	String	PN		= pbxBean.getPbxAdminBasePN();
	String	U_EVAL_VER = pbxBean.getPbxAdminBaseVER();

	boolean bARS_TYPE_B = pbxBean.getUserManagerARS_TYPE_B();
	boolean bARS_TYPE_C = pbxBean.getUserManagerARS_TYPE_C();
	boolean bARS_TYPE_D = pbxBean.getUserManagerARS_TYPE_D();

	boolean bJSCRIPT = pbxBean.isUserManagerJSCRIPT();

	String	CRT = pbxBean.getPbxAdminBaseCRT();

	String MODNAME = pbxBean.getUserManagerModelName();

	boolean showCopyRight = pbxBean.showCopyRight(nowbean);
	boolean showWiki = pbxBean.showWiki(nowbean);

	String  WST		= pbxBean.getPbxAdminBaseWST();
	boolean bWEBRTC = pbxBean.getUserManagerWEBRTC();

	// the skin logo is only shown for non-admin users or with option code H1
	SkinInfo skinInfo = (SkinInfo) nowbean.getSessionValue("^^^SKIN");
	String	logopath = null;
	// The option code is tested with indexOf, so H1 anywhere in the code string counts. When the
	// whole condition fails, logopath stays null and the script receives null.
	if( pbxBean.isGalvetix(nowbean) && ( !pbxBean.isSA(nowbean) || pbxBean.getOptionCode().indexOf("H1") >= 0 ) ){
		// A skin stored in the session takes precedence. Without one, the logo.path property of
		// the current user's configuration is used, and that property may itself be missing.
		logopath = ( skinInfo == null ) ? pbxBean.getCurrentUserConfigProp().getProperty("logo.path") : skinInfo.logo_path;
	}
		
      out.write("\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS\"] = \"");
      out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS", nowbean)));
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE\"] = \"");
      out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE", nowbean)));
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI\"] = \"");
      out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI", nowbean)));
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX\"] = \"");
      out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX", nowbean)));
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX\"] = \"");
      out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX", nowbean)));
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.LOGOUT\"] = \"");
      out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.LOGOUT", nowbean)));
      out.write("\";\r\n\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.CLOSE\"] = \"");
      out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.CLOSE", nowbean)));
      out.write("\";\t\t\t\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.BUY\"] = \"");
      out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.BUY", nowbean)));
      out.write("\";\t\t\t\r\nvariables[\"PbxAdminBase.PN\"] = ");
      // From here on the PBX values use the same null-or-quoted rule for strings; the int, long
      // and boolean locals read above are printed bare.
      out.print(PN==null ? "null" : "\"" +HtmlUtil.escapeDq(PN)+ "\"" );
      out.write(";\r\nvariables[\"UserManager.getPID()\"] = ");
      out.print(U_PID==null ? "null" : "\"" +HtmlUtil.escapeDq(U_PID)+ "\"" );
      out.write(";\r\nvariables[\"UserManager.isEvalVersion()\"] = ");
      out.print(U_EVAL);
      out.write(";\r\nvariables[\"PbxAdminBase.VER\"] = ");
      out.print(U_EVAL_VER==null ? "null" : "\"" +HtmlUtil.escapeDq(U_EVAL_VER)+ "\"" );
      out.write(";\r\nvariables[\"UserManager.isTempLicense()\"] = ");
      out.print(U_TRIAL);
      out.write(";\r\nvariables[\"UserManager.isUnbound()\"] = ");
      out.print(U_UNBOUND);
      out.write(";\r\nvariables[\"UserManager.getMaxConcurrentUsers()\"] = ");
      out.print(U_MAXCONCURRENTS==null ? "null" : "\"" +HtmlUtil.escapeDq(U_MAXCONCURRENTS)+ "\"" );
      out.write(";\r\nvariables[\"UserManager.getMaxUsers()\"] = ");
      out.print(U_MAXUSERS);
      out.write(";\r\nvariables[\"UserManager.getG729Limit()\"] = ");
      out.print(U_MAXG729S);
      out.write(";\r\nvariables[\"UserManager.getMaxPbxAgents()\"] = ");
      out.print(U_MAXDORAGENT);
      out.write(";\r\nvariables[\"UserManager.isSaxa()\"] = ");
      out.print(U_SAXA);
      out.write(";\r\nvariables[\"UserManager.isEnabledMultiline()\"] = ");
      out.print(U_ENABLEDMULTILINE);
      out.write(";\r\nvariables[\"UserManager.ARS_TYPE_B\"] = ");
      out.print(bARS_TYPE_B);
      out.write(";\r\nvariables[\"UserManager.ARS_TYPE_C\"] = ");
      out.print(bARS_TYPE_C);
      out.write(";\r\nvariables[\"UserManager.ARS_TYPE_D\"] = ");
      out.print(bARS_TYPE_D);
      out.write(";\r\nvariables[\"UserManager.isPALEnabled()\"] = ");
      out.print(U_PAL);
      out.write(";\r\nvariables[\"UserManager.JSCRIPT\"] = ");
      out.print(bJSCRIPT);
      out.write(";\r\nvariables[\"UserManager.hasExpireDate()\"] = ");
      out.print(U_EXPIRE);
      out.write(";\r\nvariables[\"UserManager.getDaysLeft()\"] = ");
      out.print(U_DAYSLEFT);
      out.write(";\r\nvariables[\"UserManager.WEBRTC\"] = ");
      out.print(bWEBRTC);
      out.write(";\r\nvariables[\"SipAdminBase.isPnEnabled()\"] = ");
      out.print(SipAdminBase.isPnEnabled());
      out.write(";\r\nvariables[\"SipAdminBase.isOfEnabled()\"] = ");
      out.print(SipAdminBase.isOfEnabled());
      out.write(";\r\nvariables[\"SipAdminBase.isSecurityEdition()\"] = ");
      out.print(SipAdminBase.isSecurityEdition());
      out.write(";\r\nvariables[\"SipAdminBase.isAdvanced()\"] = ");
      out.print(SipAdminBase.isAdvanced());
      out.write(";\r\nvariables[\"PbxAdminBase.CRT\"] = ");
      out.print(CRT==null ? "null" : "\"" +HtmlUtil.escapeDq(CRT)+ "\"" );
      out.write(";\r\nvariables[\"PbxAdminBase.getUserManagerModelName()\"] = ");
      out.print(MODNAME==null ? "null" : "\"" +HtmlUtil.escapeDq(MODNAME)+ "\"" );
      out.write(";\r\nvariables[\"showCopyRight()\"] = ");
      out.print(showCopyRight);
      out.write(";\r\nvariables[\"showWiki()\"] = ");
      out.print(showWiki);
      out.write(";\r\nvariables[\"PbxAdminBase.WST\"] = ");
      out.print(WST==null ? "null" : "\"" +HtmlUtil.escapeDq(WST)+ "\"" );
      out.write(";\r\nvariables[\"logopath\"] =  ");
      out.print(logopath==null ? "null" : "\"" +HtmlUtil.escapeDq(logopath)+ "\"" );
      out.write(";\r\nvariables[\"show_statusbar\"] = false;// variables[\"isPbxSA\"] || variables[\"isTenantAdmin\"];\r\n");
      out.write("\r\n");
 } 
      // Creates the content page from variables, then calls each registered before-display
      // callback with the Deferred class. If no callback returned a deferred, the body is shown at
      // once. Otherwise each deferred's then-handler decrements remain, and the handler that
      // brings it to 0 shows the body. Example: with two pending deferreds, the body appears after
      // the second one resolves.
      out.write("\r\n\r\n\t\t\t_CONTENT_PAGE = new SipContentPage(variables);\r\n\t\r\n\t\t\tvar funclen = window.ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS.length;\r\n\t\t\tvar deferreds = [];\r\n\t\t\tfor( var i = 0; i ");
      out.write("< funclen; i++ ){\r\n\t\t\t\tvar func = window.ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS[i];\r\n\t\t\t\tvar deferred = func(DojoDeferred);\r\n\t\t\t\tif( deferred ){\r\n\t\t\t\t\tdeferreds.push( deferred );\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t\tvar deferredCount = deferreds.length;\r\n\t\t\tif( deferredCount == 0 ){\r\n\t\t\t\t_showDocumentBody();\r\n\t\t\t}\r\n\t\t\telse{\r\n\t\t\t\tvar remain = deferredCount;\r\n\t\t\t\tfor( var i = 0; i ");
      // _showDocumentBody waits for dojo/ready, lets _CONTENT_PAGE react, and only then switches
      // the body from display none to block. The main require loads the loader modules and form
      // widgets and keeps the cookie module in DOJO_COOKIE. With PARSE_ON_LOAD true, it parses the
      // page's widgets before calling _onReadyTop, so the widgets exist when the callbacks run.
      out.write("< deferredCount; i++ ){\r\n\t\t\t\t\tdeferreds[i].then(\r\n\t\t\t\t\t\tfunction( _ ){\r\n\t\t\t\t\t\t\tremain--;\r\n\t\t\t\t\t\t\tif( remain === 0 ){\r\n\t\t\t\t\t\t\t\t_showDocumentBody();\r\n\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t);\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t}\r\n\r\n\r\n\t\tfunction _showDocumentBody(){\r\n\t\t\trequire( [\"dojo/ready\"],\r\n\t\t\t\tfunction( Ready ){\r\n\t\t\t\t\tReady(\r\n\t\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\t\t_CONTENT_PAGE.onShowDocumentBody();\r\n\t\t\t\t\t\t\tdocument.body.style.display =\"block\";\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t);\r\n\t\t\t\t}\r\n\t\t\t);\r\n\t\t}\r\n\r\n\r\n\r\n\t\t\r\n\t\tPARSE_ON_LOAD =true;\r\n\t\tDOJO_COOKIE = null;\r\n  require( [\"dojo/Deferred\",\"dojo/cookie\",\"dojo/parser\",\"dojo/ready\", \"SipAdmin/SipContentPage\", \"dojo/domReady!\",\"dijit/form/Form\", \"dijit/form/TextBox\", \"dijit/form/CheckBox\",\"dijit/form/Select\",\"dijit/form/MultiSelect\", \"dijit/form/SimpleTextarea\", \"dijit/form/RadioButton\"],\r\n\tfunction( DojoDeferred, DojoCookie, Parser, Ready,  SipContentPage, domReady ){\r\n\t\t\t\tDOJO_COOKIE = DojoCookie;\r\n\t\t\t\tReady(\r\n\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\tif( PARSE_ON_LOAD === true ){\r\n\t\t\t\t\t\t\tParser.parse().then( \r\n\t\t\t\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\t\t\t\t_onReadyTop(SipContentPage, DojoDeferred);\r\n");
      // The global helpers go, go_u, submitForm, windowOpen and the URL helpers all forward to
      // _CONTENT_PAGE, so they work only after _onReadyTop has set it. The open-page setters store
      // the last page in cookies that expire after 90 days.
      out.write("\t\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t\t);\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t\telse{\r\n\t\t\t\t\t\t\t_onReadyTop(SipContentPage, DojoDeferred );\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t}\r\n\t\t\t\t);\r\n\r\n\t});\r\n\r\n\r\n\tfunction go( s, openTarget  ){\r\n\t\t\t_CONTENT_PAGE.go( s, openTarget );\r\n\t}\r\n\r\n\tfunction go_u( s, user ){\r\n\t\tvar url = \"bean=\" + s + \"&user=\" + user;\r\n\t\t_CONTENT_PAGE.go( url, \"_self\");\r\n\t}\r\n\r\n\tfunction submitForm(f){\r\n\t\t_CONTENT_PAGE.submitForm(f);\r\n\t}\r\n\t\r\n\tfunction windowOpen( url, name, features ){\r\n\t\t_CONTENT_PAGE.windowOpen( url, name, features );\r\n\t}\r\n\r\n\tfunction toGateUrl( queryOrGateUrl ){\r\n\t\treturn _CONTENT_PAGE.toGateUrl( queryOrGateUrl );\r\n\t}\r\n\r\n\tfunction addCommonParamsToString( s ){\r\n\t\treturn _CONTENT_PAGE.addCommonParamsToString( s );\r\n\t}\r\n\t\r\n\tfunction setCommonParamsToMap( oMap ){\r\n\t\t_CONTENT_PAGE.setCommonParamsToMap( oMap );\r\n\t}\r\n\t\r\n\tfunction setSaOpenPage( b ){\r\n\t\tDOJO_COOKIE(\"");
      // The cookie name prefix is chosen at render time from SipAdminBase.bPbx, so PBX and SIP
      // modes keep separate last-page cookies, each ending in _cookie_suffix.
      out.print( SipAdminBase.bPbx ? "pbx_lastbean_admin" : "sip_lastbean_admin" );
      out.write("\"  + _cookie_suffix ,b, {expires:90} );\r\n\t}\r\n\t\r\n\tfunction setDomainOpenPage( b ){\r\n\t\tDOJO_COOKIE( \"");
      out.print( SipAdminBase.bPbx ? "pbx_lastbean_domain" : "sip_lastbean_domain" );
      out.write("\" + _cookie_suffix,b, {expires:90});\r\n\t}\r\n\r\n\tfunction setUserOpenPage( b ){\r\n\t\tDOJO_COOKIE( \"");
      out.print( SipAdminBase.bPbx ? "pbx_lastbean_user" : "sip_lastbean_user" );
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

	// The request bean viewed as SipAdminBase for the menus. getMenu(1) gives the current page
	// key, which the menu code compares against to mark one item as selected.
	SipAdminBase	sipmenu_bean = (SipAdminBase) Bean.getBean(request, response);
	String		topmenu = sipmenu_bean.getMenu(1) ;
	sipmenu_bean.getMenu(2) ;
	sipmenu_bean.getUser() ;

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
      // addSidemenuCategoryItem appends one item to a category's array, and the link doubles as
      // the id when menuId is missing. The calls below pass ids of the form link@category, so the
      // same link can appear in two categories without a clash.
      out.write("\r\n\r\nfunction addSidemenuCategoryItem( link, content, ar, menuId, selected ){\r\n\tif( !menuId ){\r\n\t\tmenuId = link;\r\n\t}\r\n\tvar item ={\r\n\t\tmenu_id : menuId,\r\n\t\tcontent : content,\r\n\t\tlink : link,\r\n\t\tselected : selected\r\n\t};\r\n\tar.push( item );\r\n}\r\n\r\n");
 // In PBX mode the first side-menu category is a Tenant list when isMT() is true and a User list
 // otherwise. Both start with empty item arrays.
 if( SipAdminBase.bPbx ){ 
      out.write("\r\n\r\n\t");
 if( SipAdminBase.pbxBean.isMT() ){ 
      out.write("\r\n\t\t//showTenants\t\t\r\n\t\tvar itemsTenant = [];\r\n\t\tvar mTenant = {\r\n\t\t\tcategory_id : \"tenantmenu\",\r\n\t\t\ttitle : \"");
      out.print( HtmlUtil.escapeDq(SipAdminBase.pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.TENANT", sipmenu_bean)));
      out.write("\",\r\n\t\t\t//toggleable : true,\r\n\t\t\titems : itemsTenant\r\n\t\t};\r\n\t\t_SIDEMENU_CATEGORIES.push( mTenant );\r\n\r\n\t");
 } else{ 
      out.write("\r\n\t//showUsers\r\n\t\tvar itemsUser = [];\r\n\t\tvar mUser = {\r\n\t\t\tcategory_id : \"usermenu\",\r\n\t\t\ttitle : \"");
      out.print( HtmlUtil.escapeDq(SipAdminBase.pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.USER", sipmenu_bean)) );
      out.write("\",\r\n\t\t\titems : itemsUser\r\n\t\t};\r\n\t\t_SIDEMENU_CATEGORIES.push( mUser );\r\n");
 } 
      out.write("\r\n\r\n\r\n//hideDropdown tenant & user\r\n\r\n\r\n");
 } 
      out.write("\r\n\r\n");
      out.write("<!-- column left -->\r\n");

	// Each of the two blocks below sets the request attributes read by the PBX menu code that
	// follows it. The test on isMT() is negated here and plain at the second block, so one of them
	// runs per request when isMT() gives the same answer both times.
	if( SipAdminBase.bPbx ){
		if( ! SipAdminBase.pbxBean.isMT() ){
			// PBX menu for single-tenant mode; parameters are passed through request attributes
			request.setAttribute( "_jsp_topmenu", topmenu );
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

	// Reads back the parameters just placed in the request. A missing tenant becomes the empty
	// string so the length checks below do not fail. menuPbxBean must be present, because
	// getPbxProp is called on it directly.
	String				menutype =  (String) request.getAttribute( "_jsp_pbx_menu" );
	Bean b = Bean.getBean(request, response);
	String				pbx_topmenu=	(String) request.getAttribute( "_jsp_topmenu" );
	String				t_tenant=	(String) request.getAttribute( "_jsp_t_tenant" );
    if( t_tenant == null ){
		t_tenant = "";
    }
	PbxBean 			menuPbxBean=	(PbxBean) request.getAttribute( "_jsp_pbx_bean" );
    Properties prop = menuPbxBean.getPbxProp();

      out.write("\r\n\r\n        ");
 // Single-mode menu. Extensions, call status and the admin log always appear. The other items
 // appear for SA users, or for everyone when the matching menu.* property is "0". Missing
 // properties default to "1" for prompt, ars and ivr but to "0" for did and notes, so without any
 // property entries non-SA users see did and notes but not prompt, ars or ivr.
 if( "sa_single".equals(menutype) ){
	
      out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
      out.print( HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", b) ));
      out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\t\t\t\r\n\t\t\t");
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");
      out.print( HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxUserList.TITLE", b) ));
      out.write("\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", ");
      // Each item's last argument is true only when the current page key matches; e.g.
      // pbx_extension marks the extensions item as selected.
      out.print( "pbx_extension".equals(pbx_topmenu) );
      out.write(" );\r\n\t\t\t\t");
 if( menuPbxBean.isSA(b) || "0".equals(prop.getProperty("menu.prompt", "1")) ){ 
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");
      out.print( HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", b) ));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", ");
      out.print( "pbx_prompt".equals(pbx_topmenu) );
      out.write(" );\r\n\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\t");
 if( menuPbxBean.isSA(b) || "0".equals(prop.getProperty("menu.ars", "1")) ){ 
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
      out.print( HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", b) ));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
      out.print( "pbx_ars".equals(pbx_topmenu) );
      out.write(" );\r\n\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\t");
 if( menuPbxBean.isSA(b) || "0".equals(prop.getProperty("menu.did", "0")) ){ 
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");
      out.print( HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxRouteDid.TITLE", b) ));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", ");
      out.print( "pbx_did".equals(pbx_topmenu) );
      out.write(" );\r\n\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");
      out.print( HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxCallStatus.TITLE", b) ));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", ");
      out.print( "pbx_admin_callstatus".equals(pbx_topmenu) );
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");
      out.print( HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxAdminLog.TITLE", b) ));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", ");
      out.print( "pbx_admin_log".equals(pbx_topmenu) );
      out.write(" );\r\n\t\t\t\t");
 if( menuPbxBean.isSA(b) || "0".equals(prop.getProperty("menu.notes", "0")) ){ 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");
      out.print( HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", b) ));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", ");
      out.print( "pbx_note".equals(pbx_topmenu) );
      out.write(" );\r\n\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\t");
 // IVR needs enabledIVR() and then the same SA-or-property test; if either fails, the item is left
 // out.
 if( menuPbxBean.enabledIVR() ){ 
      out.write("\t\t\t\r\n\t\t\t\t\t");
 if( menuPbxBean.isSA(b) || "0".equals(prop.getProperty("menu.ivr", "1")) ){ 
      out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
      out.print( HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", b) ));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
      out.print( "pbx_ivr".equals(pbx_topmenu) );
      out.write(" );\r\n\t\t\t\t\t");
 } 
      out.write("\t\t\t\r\n\t\t\t\t");
 } 
      out.write("\t\t\t\r\n\t\t\t\t");
 // The options item has no property override and appears only for SA users.
 if( menuPbxBean.isSA(b) ){ 
      out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
      out.print( HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", b) ));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
      out.print( "pbx_options".equals(pbx_topmenu) );
      out.write(" );\r\n\t\t\t\t");
 } 
 
			}
			else if( "sa_mt".equals(menutype) ){
		
      out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
      out.print( HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", b) ));
      out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");
      out.print( HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxTenantList.TITLE", b) ));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", ");
      out.print( "pbx_tenants".equals(pbx_topmenu) );
      out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");
      out.print( HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", b) ));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", ");
      out.print( "pbx_prompt".equals(pbx_topmenu) && t_tenant.length() == 0 );
      out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
      out.print( HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", b) ));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
      out.print( "pbx_ars".equals(pbx_topmenu) );
      out.write(");\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");
      out.print( HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", b) ));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", ");
      out.print( "pbx_note".equals(pbx_topmenu) && t_tenant.length() == 0 );
      out.write(");\r\n\t\t\t");
 // Only enabledIVR() gates the IVR item on this branch; there is no SA or property check.
 if( menuPbxBean.enabledIVR() ){ 
      out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
      out.print( HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", b) ));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
      out.print( "pbx_ivr".equals(pbx_topmenu) );
      out.write(");\r\n\t\t\t");
 } 
      out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
      out.print( HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", b) ));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
      out.print( "pbx_options".equals(pbx_topmenu) );
      out.write(");\r\n\t");
 
			}
			
      out.write("\r\n\r\n");
      out.write("\r\n");

		}
		// Sets the same attributes as the single-mode block but with menu type sa_mt, so only the
		// second branch of the menu code below runs.
		if( SipAdminBase.pbxBean.isMT() ){
			// PBX menu for multi-tenant mode
			request.setAttribute( "_jsp_topmenu", topmenu );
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

	// The same menu code as above, run again with the multi-tenant block's attributes.
	String				menutype =  (String) request.getAttribute( "_jsp_pbx_menu" );
	Bean b = Bean.getBean(request, response);
	String				pbx_topmenu=	(String) request.getAttribute( "_jsp_topmenu" );
	String				t_tenant=	(String) request.getAttribute( "_jsp_t_tenant" );
    if( t_tenant == null ){
		t_tenant = "";
    }
	PbxBean 			menuPbxBean=	(PbxBean) request.getAttribute( "_jsp_pbx_bean" );
    Properties prop = menuPbxBean.getPbxProp();

      out.write("\r\n\r\n        ");
 // Not taken on this path, because _jsp_pbx_menu was just set to sa_mt.
 if( "sa_single".equals(menutype) ){
	
      out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
      out.print( HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", b) ));
      out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\t\t\t\r\n\t\t\t");
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");
      out.print( HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxUserList.TITLE", b) ));
      out.write("\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", ");
      out.print( "pbx_extension".equals(pbx_topmenu) );
      out.write(" );\r\n\t\t\t\t");
 if( menuPbxBean.isSA(b) || "0".equals(prop.getProperty("menu.prompt", "1")) ){ 
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");
      out.print( HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", b) ));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", ");
      out.print( "pbx_prompt".equals(pbx_topmenu) );
      out.write(" );\r\n\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\t");
 if( menuPbxBean.isSA(b) || "0".equals(prop.getProperty("menu.ars", "1")) ){ 
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
      out.print( HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", b) ));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
      out.print( "pbx_ars".equals(pbx_topmenu) );
      out.write(" );\r\n\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\t");
 if( menuPbxBean.isSA(b) || "0".equals(prop.getProperty("menu.did", "0")) ){ 
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");
      out.print( HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxRouteDid.TITLE", b) ));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", ");
      out.print( "pbx_did".equals(pbx_topmenu) );
      out.write(" );\r\n\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");
      out.print( HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxCallStatus.TITLE", b) ));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", ");
      out.print( "pbx_admin_callstatus".equals(pbx_topmenu) );
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");
      out.print( HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxAdminLog.TITLE", b) ));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", ");
      out.print( "pbx_admin_log".equals(pbx_topmenu) );
      out.write(" );\r\n\t\t\t\t");
 if( menuPbxBean.isSA(b) || "0".equals(prop.getProperty("menu.notes", "0")) ){ 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");
      out.print( HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", b) ));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", ");
      out.print( "pbx_note".equals(pbx_topmenu) );
      out.write(" );\r\n\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\t");
 if( menuPbxBean.enabledIVR() ){ 
      out.write("\t\t\t\r\n\t\t\t\t\t");
 if( menuPbxBean.isSA(b) || "0".equals(prop.getProperty("menu.ivr", "1")) ){ 
      out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
      out.print( HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", b) ));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
      out.print( "pbx_ivr".equals(pbx_topmenu) );
      out.write(" );\r\n\t\t\t\t\t");
 } 
      out.write("\t\t\t\r\n\t\t\t\t");
 } 
      out.write("\t\t\t\r\n\t\t\t\t");
 if( menuPbxBean.isSA(b) ){ 
      out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
      out.print( HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", b) ));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
      out.print( "pbx_options".equals(pbx_topmenu) );
      out.write(" );\r\n\t\t\t\t");
 } 
 
			}
			else if( "sa_mt".equals(menutype) ){
		
      out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
      out.print( HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", b) ));
      out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");
      out.print( HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxTenantList.TITLE", b) ));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", ");
      out.print( "pbx_tenants".equals(pbx_topmenu) );
      out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");
      out.print( HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", b) ));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", ");
      out.print( "pbx_prompt".equals(pbx_topmenu) && t_tenant.length() == 0 );
      out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
      out.print( HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", b) ));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
      out.print( "pbx_ars".equals(pbx_topmenu) );
      out.write(");\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");
      out.print( HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", b) ));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", ");
      out.print( "pbx_note".equals(pbx_topmenu) && t_tenant.length() == 0 );
      out.write(");\r\n\t\t\t");
 if( menuPbxBean.enabledIVR() ){ 
      out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
      out.print( HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", b) ));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
      out.print( "pbx_ivr".equals(pbx_topmenu) );
      out.write(");\r\n\t\t\t");
 } 
      out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
      out.print( HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", b) ));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
      out.print( "pbx_options".equals(pbx_topmenu) );
      out.write(");\r\n\t");
 
			}
			
      out.write("\r\n\r\n");
      out.write("\r\n\t");

		}
	}

 // Admins get the server menu with login type sa. Everyone else takes the else branch, with login
 // type domain and the login domain. Both paths set the attributes read by the SIP menu code that
 // follows each of them.
 if( sipmenu_bean.isAdmin() ){ 

			// SIP server menu for the system administrator
			request.setAttribute( "_jsp_sip_menu", topmenu );
			request.setAttribute( "_jsp_sip_login", "sa" );
			request.setAttribute( "_jsp_sip_pbx", SipAdminBase.bPbx ? "true" : "false" );
			// _jsp_sip_advanced is set only on this admin path. The domain path reads the
			// attribute but never reaches the Aliases test that uses it.
			request.setAttribute( "_jsp_sip_advanced", String.valueOf(SipAdminBase.isAdvanced()) );
		
      out.write(" \r\n   ");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

		// Reads back the SIP menu parameters. _jsp_sip_domain is set only on the domain path, so
		// it is null here.
		String				sip_menu =  (String) request.getAttribute( "_jsp_sip_menu" );
		String				sip_login =	(String) request.getAttribute( "_jsp_sip_login" );
		String				sip_advanced =	(String) request.getAttribute( "_jsp_sip_advanced" );
	  	String				sip_pbx =	(String) request.getAttribute( "_jsp_sip_pbx" );
	  	String				sip_domain =	(String) request.getAttribute( "_jsp_sip_domain" );
	  	Bean				b = Bean.getBean(request, response);
	  	// This attribute is set only by the PBX menu blocks above, so outside PBX mode it is null
	  	// and nothing is hidden.
	  	PbxBean				sip_pbxBean =  (PbxBean) request.getAttribute( "_jsp_pbx_bean" );
		boolean hideServer = false;
		boolean hiddenSistem = false;
		boolean hiddenMaintenance = false;
		// When a PBX bean is present and the request bean is not SA for it, the SIP SERVER, SYSTEM
		// and MAINTENANCE categories are all suppressed. The admin then gets no categories at all
		// from this section.
		if( sip_pbxBean != null && !sip_pbxBean.isSA( b ) ){
			hideServer = true;
			hiddenSistem = true;
			hiddenMaintenance = true;
		}
		
 // Every login type other than domain builds the server categories; domain logins get the short
 // domain menu in the else branch instead.
 if( ! "domain".equals(sip_login) ){ 
 if( false == hideServer ){ 
      out.write("\r\n\t\t\tvar itemsSipserver = [];\r\n\t\t\tvar mSipServer = {\r\n\t\t\t\tcategory_id : \"sipservermenu\",\r\n\t\t\t\ttitle : \"SIP SERVER\",\r\n\t\t\t\ttoggleable : false,\r\n\t\t\t\titems : itemsSipserver\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mSipServer );\r\n\t\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.RegisterdList\",  \"Registered Clients\", itemsSipserver, \"sipadmin.web.RegisterdList@sipservermenu\",  ");
      out.print("sip_registered".equals(sip_menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  ");
      out.print("sip_sessions".equals(sip_menu) );
      out.write(");\r\n\t\r\n\t\t\t");
 // User Authentication is listed in the server menu only when SipAdminBase.isUseAuthDb() is true.
 if( SipAdminBase.isUseAuthDb() ){ 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList\",  \"User Authentication\", itemsSipserver, \"sipadmin.web.SvUsersList@sipservermenu\",  ");
      out.print("sip_users".equals(sip_menu) );
      out.write(");\r\n\t\t\t");
 } 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DialPlan\",  \"Dial Plan\", itemsSipserver, \"sipadmin.web.DialPlan@sipservermenu\",  ");
      out.print("sip_dialplan".equals(sip_menu) );
      out.write(");\r\n\t\t\t\t\t   \r\n\t\t\t");
 // Aliases appear outside PBX mode, and in PBX mode only when the advanced flag is "true". Both
 // flags are compared as strings, so a null attribute counts as not "true".
 if( false == "true".equals(sip_pbx) || "true".equals(sip_advanced) ){ 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.AliasList\",  \"Aliases\", itemsSipserver, \"sipadmin.web.AliasList@sipservermenu\",  ");
      out.print("sip_alias".equals(sip_menu) );
      out.write(");\r\n\t\t\t");
 } 
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionLogSelect\",  \"Logs\", itemsSipserver, \"sipadmin.web.SessionLogSelect@sipservermenu\",  ");
      out.print("sip_log".equals(sip_menu) );
      out.write(");\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.PnDeviceList\",  \"Push Notification\",  itemsSipserver, \"sipadmin.web.PnDeviceList@sipservermenu\",  ");
      out.print("sip_pn".equals(sip_menu) );
      out.write(" );\r\n\t\t\t");
 // Domains is a server-wide item only outside PBX mode.
 if( false == "true".equals(sip_pbx) ){ 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Domain\",  \"Domains\", itemsSipserver, \"sipadmin.web.Domain@sipservermenu\",  ");
      out.print("sip_domain".equals(sip_menu) );
      out.write(" );\r\n\t\t\t");
 } 
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Configuration\",  \"Configuration\", itemsSipserver, \"sipadmin.web.Configuration@sipservermenu\",  ");
      out.print("sip_conf".equals(sip_menu) );
      out.write(");\r\n\t");
 } 
      out.write("\r\n\t\t\r\n\t");
 // The system and maintenance sets differ by mode. PBX mode links to pbxadmin pages and uses the
 // page key blocklist for the block list, while SIP mode links to sipadmin pages and uses
 // sip_blocklist, so a key matches only in its own mode.
 if( "true".equals(sip_pbx) ){ 
 if( hiddenSistem == false ) { 
      out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxServerStatus\",  \"Status\", itemsSystemmenu, \"pbxadmin.web.PbxServerStatus@system\",  ");
      out.print("status".equals(sip_menu) );
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
      out.print("blocklist".equals(sip_menu) );
      out.write(");\r\n\t\t\t\t");
 
			// Provisioning appears only when Provisioning.isEnable() is true; the other system
			// items are listed unconditionally.
			if( Provisioning.isEnable() ) 
			{
				
      out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
      out.print("provisioning".equals(sip_menu) );
      out.write("); \r\n\t\t\t    ");

			}
			
      out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
      out.print("openflow".equals(sip_menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxAutoSync\",  \"Redundancy\", itemsSystemmenu, \"pbxadmin.web.PbxAutoSync@system\",  ");
      out.print("redundancy".equals(sip_menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
      out.print("tools".equals(sip_menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
      out.print("diagnostics".equals(sip_menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
      out.print("sysadmin".equals(sip_menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
      out.print("email".equals(sip_menu) );
      out.write(");\r\n\t\t\t\t\r\n\t\t");
 } 
      out.write("\r\n\t\t");
 // In PBX mode the maintenance category is written with open set to true and can be hidden along
 // with the others. In SIP mode it is always built and its open flag is left out.
 if( hiddenMaintenance == false ) { 
      out.write("\t\t\t\t\t\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxInvoker\", \"Start/Shutdown\", itemsMaintemenu, \"pbxadmin.web.PbxInvoker@maintenance\", ");
      out.print("start_shutdown".equals(sip_menu) );
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxManage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"pbxadmin.web.PbxManage&page=backup@maintenance\",  ");
      out.print("software".equals(sip_menu) );
      out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"pbxadmin.web.PbxSettings\",  \"Settings\", itemsMaintemenu, \"pbxadmin.web.PbxSettings@maintenance\",  ");
      out.print("m_settings".equals(sip_menu) );
      out.write(" ); \r\n\t\t\t");
 } 
 } else{ 
      // SIP-mode system category. It links to sipadmin.web.ServerStatus and
      // sipadmin.web.SipAutoSync where PBX mode uses the pbxadmin pages.
      out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerStatus\",  \"Status\", itemsSystemmenu, \"sipadmin.web.ServerStatus@system\",  ");
      out.print("status".equals(sip_menu) );
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
      out.print("sip_blocklist".equals(sip_menu) );
      out.write(");\r\n\t\t\t\t");
 
			if( Provisioning.isEnable() ) 
			{
				
      out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
      out.print("provisioning".equals(sip_menu) );
      out.write("); \r\n\t\t\t    ");

			}
			
      out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
      out.print("openflow".equals(sip_menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SipAutoSync\",  \"Redundancy\", itemsSystemmenu, \"sipadmin.web.SipAutoSync@system\",  ");
      out.print("redundancy".equals(sip_menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
      out.print("tools".equals(sip_menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
      out.print("diagnostics".equals(sip_menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
      out.print("sysadmin".equals(sip_menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
      out.print("email".equals(sip_menu) );
      // SIP-mode maintenance items link to sipadmin.web.ServerInvoker and sipadmin.web.Manage with
      // page=backup.
      out.write(");\r\n\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\t//open : false,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerInvoker\",  \"Start/Shutdown\", itemsMaintemenu, \"sipadmin.web.ServerInvoker@maintenance\",  ");
      out.print("start_shutdown".equals(sip_menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Manage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"sipadmin.web.Manage&page=backup@maintenance\",  ");
      out.print("software".equals(sip_menu) );
      out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"sipadmin.web.SipSettings\",  \"Settings\", itemsMaintemenu, \"sipadmin.web.SipSettings@maintenance\",  ");
      out.print("m_settings".equals(sip_menu) );
      out.write(" );\r\n\t\t");
 } 
 
			}
			else{
				// domain login: links carry the processed domain
				String prDomain = null;
				// The request bean is cast to SipAdminBase, which throws ClassCastException for
				// any other type; the null check then covers a missing bean.
				SipAdminBase domainBean = (SipAdminBase) b;
				if( domainBean != null ){
					prDomain = domainBean.getProcessDomain();
				}
				String prDomainParam;
				// With no domain the parameter is empty and links stay plain, e.g.
				// sipadmin.web.DomainEdit. With a domain they gain &_prdomain= followed by the
				// domain passed through NetUtil.encodeURLParam with UTF-8.
				if( prDomain == null ){
					prDomainParam = "";
				}
				else{
					prDomainParam = "&_prdomain=" + NetUtil.encodeURLParam(prDomain, "UTF-8");
				}
			
      // Only the link carries the domain parameter. The ids passed as the fourth argument stay
      // fixed, so selection ids do not change from domain to domain.
      out.write("\r\n\t\tvar itemsDomain = [];\r\n\t\tvar mDomain = {\r\n\t\t\tcategory_id : \"domainmenu\",\r\n\t\t\ttitle : \"Domain\",\r\n\t\t\t//\"toggleable\" : true,\r\n\t\t\t\"items\" : itemsDomain\r\n\t\t}\r\n\t\t_SIDEMENU_CATEGORIES.push( mDomain );\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList");
      out.print( prDomainParam );
      out.write("\",  \"User Authentication\", itemsDomain, \"sipadmin.web.SvUsersList@domainmenu\",  ");
      out.print("sip_users".equals(sip_menu) );
      out.write(");\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.DomainEdit");
      out.print( prDomainParam );
      out.write("\",  \"Domains\", itemsDomain, \"sipadmin.web.DomainEdit@domainmenu\",  ");
      out.print("sip_domain".equals(sip_menu) );
      out.write(");\r\n\t\t");
 // In the domain menu, Provisioning also depends only on Provisioning.isEnable().
 if( Provisioning.isEnable() ){ 
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsDomain, \"sipadmin.web.ProvisioningDevices@domainmenu\", ");
      out.print("provisioning".equals(sip_menu) );
      out.write("); \r\n\t\t");
 } 
      out.write("\r\n\t\t");
 
			} 
		
      out.write("\r\n");
      out.write("\r\n");
 } else{ 

			// SIP server menu for a domain login
			request.setAttribute( "_jsp_sip_menu", topmenu );
			request.setAttribute( "_jsp_sip_login", "domain" );
			request.setAttribute( "_jsp_sip_pbx", SipAdminBase.bPbx ? "true" : "false" );
			// The login domain is stored for the menu code below; that code reads it into
			// sip_domain.
			request.setAttribute( "_jsp_sip_domain", sipmenu_bean.getLoginDomain() );
		
      out.write("\t\t\t   \r\n   ");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

		// The same SIP menu code as the admin path, fed with login type domain. sip_advanced is
		// null here, since only the admin path sets it.
		String				sip_menu =  (String) request.getAttribute( "_jsp_sip_menu" );
		String				sip_login =	(String) request.getAttribute( "_jsp_sip_login" );
		String				sip_advanced =	(String) request.getAttribute( "_jsp_sip_advanced" );
	  	String				sip_pbx =	(String) request.getAttribute( "_jsp_sip_pbx" );
	  	String				sip_domain =	(String) request.getAttribute( "_jsp_sip_domain" );
	  	Bean				b = Bean.getBean(request, response);
	  	PbxBean				sip_pbxBean =  (PbxBean) request.getAttribute( "_jsp_pbx_bean" );
		boolean hideServer = false;
		boolean hiddenSistem = false;
		boolean hiddenMaintenance = false;
		// A PBX bean attribute left over from the PBX menu blocks still applies on this path, but
		// the flags it sets only affect the server branch, which is skipped here.
		if( sip_pbxBean != null && !sip_pbxBean.isSA( b ) ){
			hideServer = true;
			hiddenSistem = true;
			hiddenMaintenance = true;
		}
		
 // sip_login was just set to domain, so this test fails and only the domain branch further down
 // produces output on this path.
 if( ! "domain".equals(sip_login) ){ 
 if( false == hideServer ){ 
      out.write("\r\n\t\t\tvar itemsSipserver = [];\r\n\t\t\tvar mSipServer = {\r\n\t\t\t\tcategory_id : \"sipservermenu\",\r\n\t\t\t\ttitle : \"SIP SERVER\",\r\n\t\t\t\ttoggleable : false,\r\n\t\t\t\titems : itemsSipserver\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mSipServer );\r\n\t\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.RegisterdList\",  \"Registered Clients\", itemsSipserver, \"sipadmin.web.RegisterdList@sipservermenu\",  ");
      out.print("sip_registered".equals(sip_menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  ");
      out.print("sip_sessions".equals(sip_menu) );
      out.write(");\r\n\t\r\n\t\t\t");
 if( SipAdminBase.isUseAuthDb() ){ 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList\",  \"User Authentication\", itemsSipserver, \"sipadmin.web.SvUsersList@sipservermenu\",  ");
      out.print("sip_users".equals(sip_menu) );
      out.write(");\r\n\t\t\t");
 } 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DialPlan\",  \"Dial Plan\", itemsSipserver, \"sipadmin.web.DialPlan@sipservermenu\",  ");
      out.print("sip_dialplan".equals(sip_menu) );
      out.write(");\r\n\t\t\t\t\t   \r\n\t\t\t");
 if( false == "true".equals(sip_pbx) || "true".equals(sip_advanced) ){ 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.AliasList\",  \"Aliases\", itemsSipserver, \"sipadmin.web.AliasList@sipservermenu\",  ");
      out.print("sip_alias".equals(sip_menu) );
      out.write(");\r\n\t\t\t");
 } 
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionLogSelect\",  \"Logs\", itemsSipserver, \"sipadmin.web.SessionLogSelect@sipservermenu\",  ");
      out.print("sip_log".equals(sip_menu) );
      out.write(");\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.PnDeviceList\",  \"Push Notification\",  itemsSipserver, \"sipadmin.web.PnDeviceList@sipservermenu\",  ");
      out.print("sip_pn".equals(sip_menu) );
      out.write(" );\r\n\t\t\t");
 if( false == "true".equals(sip_pbx) ){ 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Domain\",  \"Domains\", itemsSipserver, \"sipadmin.web.Domain@sipservermenu\",  ");
      out.print("sip_domain".equals(sip_menu) );
      out.write(" );\r\n\t\t\t");
 } 
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Configuration\",  \"Configuration\", itemsSipserver, \"sipadmin.web.Configuration@sipservermenu\",  ");
      out.print("sip_conf".equals(sip_menu) );
      out.write(");\r\n\t");
 } 
      out.write("\r\n\t\t\r\n\t");
 if( "true".equals(sip_pbx) ){ 
 if( hiddenSistem == false ) { 
      out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxServerStatus\",  \"Status\", itemsSystemmenu, \"pbxadmin.web.PbxServerStatus@system\",  ");
      out.print("status".equals(sip_menu) );
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
      out.print("blocklist".equals(sip_menu) );
      out.write(");\r\n\t\t\t\t");
 
			if( Provisioning.isEnable() ) 
			{
				
      out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
      out.print("provisioning".equals(sip_menu) );
      out.write("); \r\n\t\t\t    ");

			}
			
      out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
      out.print("openflow".equals(sip_menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxAutoSync\",  \"Redundancy\", itemsSystemmenu, \"pbxadmin.web.PbxAutoSync@system\",  ");
      out.print("redundancy".equals(sip_menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
      out.print("tools".equals(sip_menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
      out.print("diagnostics".equals(sip_menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
      out.print("sysadmin".equals(sip_menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
      out.print("email".equals(sip_menu) );
      out.write(");\r\n\t\t\t\t\r\n\t\t");
 } 
      out.write("\r\n\t\t");
 if( hiddenMaintenance == false ) { 
      out.write("\t\t\t\t\t\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxInvoker\", \"Start/Shutdown\", itemsMaintemenu, \"pbxadmin.web.PbxInvoker@maintenance\", ");
      out.print("start_shutdown".equals(sip_menu) );
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxManage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"pbxadmin.web.PbxManage&page=backup@maintenance\",  ");
      out.print("software".equals(sip_menu) );
      out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"pbxadmin.web.PbxSettings\",  \"Settings\", itemsMaintemenu, \"pbxadmin.web.PbxSettings@maintenance\",  ");
      out.print("m_settings".equals(sip_menu) );
      out.write(" ); \r\n\t\t\t");
 } 
 } else{ 
      out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerStatus\",  \"Status\", itemsSystemmenu, \"sipadmin.web.ServerStatus@system\",  ");
      out.print("status".equals(sip_menu) );
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
      out.print("sip_blocklist".equals(sip_menu) );
      out.write(");\r\n\t\t\t\t");
 
			if( Provisioning.isEnable() ) 
			{
				
      out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
      out.print("provisioning".equals(sip_menu) );
      out.write("); \r\n\t\t\t    ");

			}
			
      out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
      out.print("openflow".equals(sip_menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SipAutoSync\",  \"Redundancy\", itemsSystemmenu, \"sipadmin.web.SipAutoSync@system\",  ");
      out.print("redundancy".equals(sip_menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
      out.print("tools".equals(sip_menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
      out.print("diagnostics".equals(sip_menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
      out.print("sysadmin".equals(sip_menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
      out.print("email".equals(sip_menu) );
      out.write(");\r\n\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\t//open : false,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerInvoker\",  \"Start/Shutdown\", itemsMaintemenu, \"sipadmin.web.ServerInvoker@maintenance\",  ");
      out.print("start_shutdown".equals(sip_menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Manage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"sipadmin.web.Manage&page=backup@maintenance\",  ");
      out.print("software".equals(sip_menu) );
      out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"sipadmin.web.SipSettings\",  \"Settings\", itemsMaintemenu, \"sipadmin.web.SipSettings@maintenance\",  ");
      out.print("m_settings".equals(sip_menu) );
      out.write(" );\r\n\t\t");
 } 
 
			}
			else{
				// domain login: links carry the processed domain
				String prDomain = null;
				// As on the admin path, a null process domain leaves the domain links without a
				// _prdomain parameter.
				SipAdminBase domainBean = (SipAdminBase) b;
				if( domainBean != null ){
					prDomain = domainBean.getProcessDomain();
				}
				String prDomainParam;
				if( prDomain == null ){
					prDomainParam = "";
				}
				else{
					prDomainParam = "&_prdomain=" + NetUtil.encodeURLParam(prDomain, "UTF-8");
				}
			
      out.write("\r\n\t\tvar itemsDomain = [];\r\n\t\tvar mDomain = {\r\n\t\t\tcategory_id : \"domainmenu\",\r\n\t\t\ttitle : \"Domain\",\r\n\t\t\t//\"toggleable\" : true,\r\n\t\t\t\"items\" : itemsDomain\r\n\t\t}\r\n\t\t_SIDEMENU_CATEGORIES.push( mDomain );\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList");
      out.print( prDomainParam );
      out.write("\",  \"User Authentication\", itemsDomain, \"sipadmin.web.SvUsersList@domainmenu\",  ");
      out.print("sip_users".equals(sip_menu) );
      out.write(");\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.DomainEdit");
      out.print( prDomainParam );
      out.write("\",  \"Domains\", itemsDomain, \"sipadmin.web.DomainEdit@domainmenu\",  ");
      out.print("sip_domain".equals(sip_menu) );
      out.write(");\r\n\t\t");
 if( Provisioning.isEnable() ){ 
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsDomain, \"sipadmin.web.ProvisioningDevices@domainmenu\", ");
      out.print("provisioning".equals(sip_menu) );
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
      out.write("<script type=\"text/javascript\">\r\n");
      // Registers a before-display callback that loads common/HideFilter, binds it to the two
      // hideFilter elements of the filter form, and then resolves its deferred. _onReadyTop
      // therefore keeps the body hidden until this module has loaded.
      out.write("<!--\r\nHIDE_FILTER = null;\r\n\r\naddOnBeforeDisplay(\r\n\tfunction( DojoDeferred ){\r\n\t\tvar defe = new DojoDeferred();\r\n\t\trequire([\"common/HideFilter\"],\r\n\t\t\tfunction(HideFilter){\r\n\t\t\t\tHIDE_FILTER = new HideFilter( \"hideFilter\", document.getElementById('hideFilter_show'), document.getElementById('hideFilter_hide') );\r\n\t\t\t\tdefe.resolve();\r\n\t\t\t}\r\n\t\t);\r\n\t\treturn defe;\r\n\t}\r\n);\r\n\r\n//-->\r\n");
      out.write("</script>\r\n\r\n");
      out.write("</head>\r\n");
      out.write("<body class=\"galvetix\" style=\"padding: 8px\">\r\n");
      out.write("<table>");
      out.write("<tbody>\r\n");
      out.write("<tr>");
      out.write("<td colspan=\"2\" >\r\n");
      out.write("<table>");
      out.write("<tbody>\r\n");
      out.write("<tr>");
      out.write("<td style=\"width:100%;padding-right:8px;\" >\r\n\r\n");
      out.write("<h4 class=\"sub_title\" >Session Logs ( ");
      // The title shows the bean's day as formatted by the date helper's YYYYMMDDtoYYYY_MM_DD.
      out.print(du.YYYYMMDDtoYYYY_MM_DD(abean.ymd));
      out.write(" )");
      out.write("</h4>\r\n");
      out.write("<div class=\"content_space\" >\r\n");
 // The message box appears only for a non-empty message, and message must not be null. Its text is
 // passed through HtmlUtil.escape.
 if( abean.message.length() > 0 ){ 
      out.write("<div class=\"message\" >");
      out.print( HtmlUtil.escape(abean.message) );
      out.write("</div>");
 } 
      out.write("\r\n");
      out.write("<!-- filter form begins -->\r\n\r\n");
      out.write("<form name=fsearch method=post action=gate >\r\n");
      out.write("<input type=hidden name=bean value=\"sipadmin.web.SessionLogViewer\">\r\n");
      // The day travels in a hidden field, so a new search reads the same day's log file.
      out.write("<input type=hidden name=ymd value=\"");
      out.print(HtmlUtil.escape(abean.ymd));
      out.write("\" >\r\n");
      out.write("<div>\r\n\t");
      out.write("<div id=\"hideFilter_hide\" style=\"display:none;\">\r\n\t\t");
      // Both toggle containers start hidden; the HideFilter created before display receives both
      // elements.
      out.write("<a class=\"hideFilter_link\" href=\"javascript:HIDE_FILTER.setShow(true);\">Show Filter");
      out.write("</a>\r\n\t");
      out.write("</div>\r\n\t");
      out.write("<div id=\"hideFilter_show\" style=\"display:none;\">\r\n\t\t");
      out.write("<a class=\"hideFilter_link\" href=\"javascript:HIDE_FILTER.setShow(false);\">Hide Filter");
      out.write("</a>");
      out.write("<br />\r\n\t\t");
      out.write("<fieldset class=\"filter\">\r\n\t\t\t");
      out.write("<legend>&nbsp;Filter&nbsp;");
      out.write("</legend>\r\n\r\n\t\t\t");
      out.write("<table>\r\n\t\t\t");
      out.write("<tbody>\r\n\t\t\t");
      out.write("<tr>\r\n\t\t\t\t");
      out.write("<td>");
      out.write("<label class=\"row_title\" for=\"fromurlfilter\">From-URI");
      out.write("</label>");
      out.write("</td>\r\n\t\t\t\t");
      out.write("<td>:");
      out.write("</td>\r\n\t\t\t\t");
      out.write("<td>");
      // The filter fields are refilled from the bean through HtmlUtil.escape, so the last search
      // stays visible after submit.
      out.write("<input data-dojo-type=\"dijit/form/TextBox\" type=\"text\"  name=\"fromurlfilter\" size=\"35\" maxlength=\"35\" value=\"");
      out.print(HtmlUtil.escape(abean.fromUrlFilter));
      out.write("\" >");
      out.write("</td>\r\n\t\t\t");
      out.write("</tr>\r\n\t\t\t");
      out.write("<tr>\r\n\t\t\t\t");
      out.write("<td>");
      out.write("<label class=\"row_title\" for=\"tourlfilter\">To-URI");
      out.write("</label>\r\n\t\t\t\t");
      out.write("<td>:");
      out.write("</td>\r\n\t\t\t\t");
      out.write("<td>");
      out.write("<input data-dojo-type=\"dijit/form/TextBox\" type=\"text\"  name=\"tourlfilter\" size=\"35\" maxlength=\"35\" value=\"");
      out.print(HtmlUtil.escape(abean.toUrlFilter));
      out.write("\" />");
      out.write("</td>\r\n\t\t\t");
      out.write("</tr>\r\n\t\t\t");
      out.write("<tr>\r\n\t\t\t\t");
      out.write("<td>\r\n\t\t\t\t\t");
      out.write("<label class=\"row_title\" for=\"\">Start Time");
      out.write("</label>\r\n\t\t\t\t");
      out.write("</td>\r\n\t\t\t\t");
      out.write("<td>:");
      out.write("</td>\r\n\t\t\t\t");
      out.write("<td>\r\n\t\t\t\t\t");
      out.write("<select data-dojo-type=\"dijit/form/Select\" name=\"starttime\" class=\"select_c5\">\r\n\t\t\t\t\t\t");

							// half-hour steps; 00:00 means no start time filter
							for( int i = 0; i < 24; i++ ){
								for( int j = 0; j < 60; j+=30 ){
									String i2 = (i < 10) ? "0" + i : "" + i;
									String j2 = (j < 10) ? "0" + j : "" + j;
									String hm = i2 + ":" + j2;
								
      out.write("\r\n\t\t\t\t\t\t");
      out.write("<option value=\"");
      out.print(hm);
      out.write("\" ");
      // An option is marked selected only when it equals abean.starttime exactly, so a start time
      // off the half-hour grid leaves no option marked.
      out.print(abean.starttime.equals(hm)?"selected=\"selected\"":"");
      out.write(" >");
      out.print((i == 0 && j == 0) ? "All" : hm);
      out.write("</option>\r\n\t\t\t\t\t\t");

								}
							}
						
      out.write("\r\n\t\t\t\t\t");
      out.write("</select>\r\n\t\t\t\t");
      out.write("</td>\r\n\t\t\t");
      out.write("</tr>\r\n\t\t\t");
      out.write("<tr>\r\n\t\t\t\t");
      out.write("<td>\r\n\t\t\t\t\t");
      out.write("<label class=\"row_title\" for=\"\">Max Rows");
      out.write("</label>\r\n\t\t\t\t");
      out.write("</td>\r\n\t\t\t\t");
      out.write("<td>:");
      out.write("</td>\r\n\t\t\t\t");
      out.write("<td>\r\n\t\t\t\t\t");

						// The row cap is compared as text, so any cap other than the seven listed
						// values leaves no option marked.
						String maxcount = String.valueOf(abean.maxcount);
					
      out.write("\r\n\t\t\t\t\t");
      out.write("<select data-dojo-type=\"dijit/form/Select\" name=\"maxcount\" class=\"select_c5\">\r\n\t\t\t\t\t\t");
      out.write("<option value=\"10\" ");
      out.print(maxcount.equals("10")?"selected=\"selected\"":"");
      out.write(" >10");
      out.write("</option>\r\n\t\t\t\t\t\t");
      out.write("<option value=\"50\" ");
      out.print(maxcount.equals("50")?"selected=\"selected\"":"");
      out.write(" >50");
      out.write("</option>\r\n\t\t\t\t\t\t");
      out.write("<option value=\"100\" ");
      out.print(maxcount.equals("100")?"selected=\"selected\"":"");
      out.write(" >100");
      out.write("</option>\r\n\t\t\t\t\t\t");
      out.write("<option value=\"500\" ");
      out.print(maxcount.equals("500")?"selected=\"selected\"":"");
      out.write(" >500");
      out.write("</option>\r\n\t\t\t\t\t\t");
      out.write("<option value=\"1000\" ");
      out.print(maxcount.equals("1000")?"selected=\"selected\"":"");
      out.write(" >1000");
      out.write("</option>\r\n\t\t\t\t\t\t");
      out.write("<option value=\"5000\" ");
      out.print(maxcount.equals("5000")?"selected=\"selected\"":"");
      out.write(" >5000");
      out.write("</option>\r\n\t\t\t\t\t\t");
      out.write("<option value=\"10000\" ");
      out.print(maxcount.equals("10000")?"selected=\"selected\"":"");
      out.write(" >10000");
      out.write("</option>\r\n\t\t\t\t\t");
      out.write("</select>\r\n\t\t\t\t");
      out.write("</td>\t\t\t\r\n\t\t\t");
      out.write("</tr>\r\n\t\t\t");
      out.write("<tr>\r\n\t\t\t\t");
      out.write("<td colspan=\"2\">");
      out.write("<label for=\"\">&nbsp;");
      out.write("</label>");
      out.write("</td>\r\n\t\t\t\t");
      out.write("<td>");
      out.write("<div class=\"vivid\">");
      // The search goes through submitForm, which forwards to _CONTENT_PAGE, rather than a plain
      // form submit.
      out.write("<button data-dojo-type=\"dijit/form/Button\" type=\"button\" onclick=\"javascript:submitForm( document.fsearch );\" class=\"button_s\">Search");
      out.write("</button>");
      out.write("</div>");
      out.write("</td>\r\n\t\t\t");
      out.write("</tr>\r\n\t\t\t");
      out.write("</tbody>\r\n\t\t\t");
      out.write("</table>\r\n\t\t");
      out.write("</fieldset>\r\n\t");
      out.write("</div>\r\n");
      out.write("</div>\r\n");
      out.write("</form>\r\n\r\n");
      out.write("<!-- filter form ends -->\r\n");
      out.write("<div class=\"space_a\" >");
      out.write("</div>\r\n");
      out.write("<table class=\"t_list\">\r\n\t");
      out.write("<thead>\r\n\t\t");
      out.write("<tr>\r\n\t\t\t");
      // Sixteen header columns, matching the cap of 16 cells (indices 0 to 15) on epoch-format
      // rows below. Column 4 is the invite start time used by the start-time filter, and column 11
      // is the disconnect code.
      out.write("<th> SID");
      out.write("</th>\r\n\t\t\t");
      out.write("<th> From URI");
      out.write("</th>\r\n\t\t\t");
      out.write("<th> To URI");
      out.write("</th>\r\n\t\t\t");
      out.write("<th> Talking Length");
      out.write("</th>\r\n\t\t\t");
      out.write("<th> Invite Start Time");
      out.write("</th>\r\n\t\t\t");
      out.write("<th> Talk Start Time");
      out.write("</th>\r\n\t\t\t");
      out.write("<th> End Time");
      out.write("</th>\r\n\t\t\t");
      out.write("<th> Result");
      out.write("</th>\r\n\t\t\t");
      out.write("<th> Error ");
      out.write("</th>\r\n\t\t\t");
      out.write("<th> UAC Address");
      out.write("</th>\r\n\t\t\t");
      out.write("<th> UAS Address");
      out.write("</th>\r\n\t\t\t");
      out.write("<th> Disconnected By");
      out.write("</th>\r\n\t\t\t");
      out.write("<th> Rule Name");
      out.write("</th>\r\n\t\t\t");
      out.write("<th> UAC User-Agent");
      out.write("</th>\r\n\t\t\t");
      out.write("<th> UAS User-Agent");
      out.write("</th>\r\n\t\t\t");
      out.write("<th> Phase before Disconnect");
      out.write("</th>\r\n\t\t");
      out.write("</tr>\r\n\t");
      out.write("</thead>\r\n\t");
      out.write("<tbody>\r\n\r\n");

	// Set when the row cap is hit while more lines remain; it adds the more-rows notice after the
	// table.
	boolean	over = false;
	FileInputStream fis = null;
	BufferedReader	br = null;
	// Characters 6 and 7 of ymd are the two-digit day compared with each line's day. A ymd shorter
	// than eight characters throws here, outside the file's try block, and ends in the page's
	// error handling.
	String		d = abean.ymd.substring(6, 8);
	// Captures the last two-digit day, with a first digit from 0 to 3, that is followed by a space
	// and an HH:MM:SS time. Group 1 is the day, and groups 2 and 3 are hour and minute. Example:
	// text ending in 15 09:45:12 gives 15 and 09:45. The leading .* is greedy, so the last such
	// match in the string wins.
	Pattern		p = Pattern.compile(".*([0123][0123456789]) ([0123456789]{2,2}):([0123456789]{2,2}):[0123456789]{2,2}.*");

	try
  {
        	// A missing file raises FileNotFoundException, which the outer catch below handles.
        	fis = new FileInputStream(abean.file);
		// No charset is given, so the reader uses the platform default.
		br = new BufferedReader( new InputStreamReader(fis) );
		// count tracks rows printed, not lines read; skipped and filtered lines leave it
		// unchanged.
		int		count = 0;
		// With start time 00:00, the All option, every line passes the time check. Otherwise print
		// turns true at the first line on the day at or after the start time. After that, later
		// lines are printed without any day or time check.
		boolean		print = ("00:00".equals(abean.starttime));

		// The loop ends only by break: at end of file, or once the row cap is reached.
		while( true )
    {
			String		s = null;

			// Each line has its own try, so an exception while handling one line, such as a
			// malformed number, is logged and the loop moves on to the next line.
			try
      {
				s = br.readLine();

				if( s != null )
        {
					// Once count reaches maxcount, reading one more line of any content sets over
					// and stops. That line is not checked against the filters.
					if( count < abean.maxcount )
					{
						// Empty lines are skipped without being counted.
						if( s.length() != 0 )
						{
							String[] l = StrEscape.split( s, ',' );

							// A line needs at least five columns and a first column that does not
							// start with #. The URI filters are case-insensitive substring matches
							// on column 1 (From) and column 2 (To); e.g. the filter AbC keeps a
							// column reading xabcx.
							if( l.length >= 5 && l[0].trim().charAt(0) != '#'
							&& (abean.fromUrlFilter == "" || l[1].toLowerCase().indexOf(abean.fromUrlFilter.toLowerCase()) != -1)
							&& (abean.toUrlFilter == "" || l[2].toLowerCase().indexOf(abean.toUrlFilter.toLowerCase()) != -1))
						{
							// Column 4 is the invite start time, the only column used for the day
							// and start-time checks.
							String time = l[4].trim();
							// the time column holds either epoch milliseconds or a formatted date
							if( time.indexOf(':') < 0 )
						{
							// The day and time check runs only until the first line passes; after
							// that print stays true.
							if( false == print )
							{
								// Column 4 is read as epoch milliseconds through StringUtil.toLong
								// with 0 as its second argument, and the day of that instant is
								// taken from the date helper.
								Date date2 = new Date( StringUtil.toLong(time, 0) );
								int dd = du.getDayOfMonth( date2 );

								// The day is padded to two digits before comparing; e.g. 7 becomes
								// 07, matching a ymd whose last two characters are 07.
								if( d.equals(dd < 10 ? "0" + dd : dd + "" ) )
								{
									String hhmm = du.toHH_MM(date2);

									// Zero-padded HH:MM strings compare correctly as text. E.g. a
									// start of 09:30 against 10:05 gives a negative result, so the
									// line is printed. Against 09:00 the result is positive, and
									// continue skips the line without counting it.
									if( abean.starttime.compareTo(hhmm) <= 0 )
										{
											print = true;
										}
									else
										continue;
								}
								else
									continue;
							}
							++count;
							out.print("<tr class=\"mover\" >");
							// Cells are formatted by column index. Column 3 goes through
							// StrDate.timeLength, columns 4 to 6 become date-time strings from
							// epoch milliseconds, and column 11 goes through
							// toDisconnectedByString. Other columns pass through unchanged, and
							// empty columns skip formatting.
							for( int i = 0; i < l.length; i++ )
							{
								String str = l[i].trim();

								if( str.length() > 0 )
								{
									switch(i)
									{
										case 3:
										str = StrDate.timeLength(StringUtil.parseLong(str));
										break;

										case 4:
										case 5:
										case 6:
										str = du.toYYYY_MM_DD_HH_MM_SS_SSS( new Date(StringUtil.parseLong(str)));
										break;

										case 11:
										str = toDisconnectedByString( str );
										break;
									}
								}
								
								// Each cell is passed through HtmlUtil.escape and then
								// HtmlUtil.spaceIfEmpty before it is wrapped in a td.
								out.print( "<td class=\"font_s\">" + HtmlUtil.spaceIfEmpty(HtmlUtil.escape(str)) +"</td>" );

								// Stops after index 15, so columns beyond the sixteenth are not
								// shown and each row lines up with the 16 header columns.
								if( i >= 15 )
								break;
							}
						}
						else
						{
							// Formatted-time lines are checked with the regex instead. If the
							// pattern does not match, replaceFirst returns the text unchanged,
							// which equals the two-character day only if the text is exactly that
							// day. Otherwise the line is skipped.
							if ( false == print )
							{
								Matcher	m = p.matcher( time );
								if ( d.equals( m.replaceFirst("$1") ) )
								{
									// Rebuilds HH:MM from the captured hour and minute, e.g.
									// 09:45, for the same text comparison as the epoch branch.
									String hhmm = m.replaceFirst("$2:$3");
									
									if ( abean.starttime.compareTo(hhmm) <= 0 )
									{
										print = true;
									}
									else
										continue;
								}
								else
									continue;
							}
							++count;
							out.print("<tr class=\"mover\" >");
							// Formatted-time rows are printed as stored, except column 11, and
							// with no 16-column cap.
							for( int i = 0; i < l.length; i++ )
							{
								String str = l[i].trim();

								if ( i == 11 )
									str = toDisconnectedByString( str );

								out.print( "<td class=\"font_s\">" + HtmlUtil.spaceIfEmpty(HtmlUtil.escape(str)) +"</td>" );
							}
						}
								// Closes the row for both the epoch branch and the formatted
								// branch.
								out.println("</tr>");
							} }
					}
					else
					{
						over = true;
						break;
					}
				}
				else
				{
					break;
				}
			}
			catch(Exception ee)
			{
				// Passes the exception to SessionLogViewer.out.debug with an empty message; the
				// loop then continues.
				SessionLogViewer.out.debug( "", ee );
			}
		}
	}
	catch(FileNotFoundException fnfe)
	{
		// no log file for this day: show an empty table
	}
	finally
	{
		// Both the stream and the reader are passed to IOUtil.close. This runs whether the loop
		// ended at end of file, by the row cap, or because the file was missing.
		IOUtil.close( fis );
		IOUtil.close( br );
	}

      out.write("\r\n");
      out.write("</tbody>\r\n");
      out.write("</TABLE>\r\n");
      out.write("<br>\r\n");
 // Shown only when the cap stopped reading while lines remained; e.g. with a cap of 100 and a
 // 101st line present.
 if( over ){ 
      out.write("\r\n\t");
      out.write("<div class=\"message\" >There are more than ");
      out.print(abean.maxcount);
      out.write(" rows found.");
      out.write("</div>\r\n");
 } else{ 
      out.write("\r\n\t");
      out.write("<br>\r\n");
 } 
      out.write("\r\n");
      out.write("<form>\r\n");
      out.write("<table align=\"center\">");
      out.write("<tr>");
      out.write("<td>\r\n");
      // Close calls window.close() on the window showing this page.
      out.write("<button data-dojo-type=\"dijit/form/Button\" type=\"button\" onclick=\"window.close()\" class=\"button_s\">Close");
      out.write("</button>\r\n");
      out.write("</td>");
      out.write("</tr>");
      out.write("</table>");
      out.write("</form>\r\n");
      out.write("</div>\r\n");
      out.write("</body>\r\n");
      out.write("</html>\r\n");
    } catch (Throwable t) {
      // Restores the page's own writer and clears whatever is still buffered, so error output does
      // not follow half a page. A buffer size of 0 means nothing is held to clear.
      out = _jspx_out;
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // Passes the error to pageContext.handlePageException. pageContext is null only if the
      // failure came before it was obtained.
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Releases the page context back to the factory after both normal completion and errors.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
