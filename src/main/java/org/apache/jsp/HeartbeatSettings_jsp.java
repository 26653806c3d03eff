/*
 * Renders the heartbeat settings admin page as one HTML document in a single pass through
 * _jspService. The head section configures dojo and fills a JavaScript variables object and
 * messages map from the session bean, using the SIP or PBX values as the mode requires. It then
 * builds side menu categories and a tab list from the bean's menu ids. The body renders a form
 * from the HeartbeatSettings bean's templates and property descriptors. Menu blocks pass state to
 * each other only through request attributes that one block sets and the next reads back, so those
 * setAttribute calls must stay ahead of the reads. On the client, the body stays hidden until dojo
 * has parsed the page and every before-display callback has finished.
 */
package org.apache.jsp;

import com.galvetix.admintool.skin.SkinInfo;
import com.galvetix.sipadmin.PbxBean;
import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.sipadmin.web.Configuration;
import com.galvetix.sipadmin.web.HeartbeatSettings;
import com.galvetix.sipadmin.web.Provisioning;
import com.galvetix.util.HtmlUtil;
import com.galvetix.util.NetUtil;
import com.galvetix.util.proptool.NumberPropertyInfo;
import com.galvetix.util.proptool.PasswordPropertyInfo;
import com.galvetix.util.proptool.PropertyInfo;
import com.galvetix.util.proptool.SectionPropertyInfo;
import com.galvetix.util.proptool.SelectPropertyInfo;
import com.galvetix.util.proptool.TextPropertyInfo;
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
 * Extends Jasper's HttpJspBase, which sends each request into _jspService. The class keeps no
 * per-request state in fields; the only field is the static include list.
 */
public class HeartbeatSettings_jsp extends HttpJspBase
{

    /**
     * Static list of page paths, shared by every instance of this class. It is filled once by the
     * static block and returned as is by getIncludes. Vector's methods are synchronized, so
     * concurrent reads need no extra locking.
     */
    private static Vector _jspx_includes;

    static 
    {
        // The initial capacity of 9 equals the number of add calls below, so the Vector never has
        // to grow. Entries keep insertion order, and Vector stores a path again each time it is
        // added.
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
     * Returns the shared static Vector itself rather than a copy. Any caller that modifies the
     * returned list changes what every later call and every other instance sees.
     */
    public List getIncludes() {
        return _jspx_includes;
    }

    /**
     * Every write happens inside the try, so any Throwable, including a ClassCastException from a
     * bean lookup, reaches the catch. The catch discards buffered output and passes the error to
     * the page context. The finally block always releases the page context, whether the page
     * finished or failed.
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
            // The content type is set before the page context, and with it the writer, is created,
            // so the charset is in place for the writer.
            response.setContentType("text/html;charset=UTF8");
            // Arguments: no error page URL (null), a session is needed (true), an 8192-character
            // buffer, and autoflush on. Because output is buffered, the catch block can still wipe
            // a partly written page as long as no more than one buffer's worth has been flushed.
            pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            pageContext.getSession();
            out = pageContext.getOut();
            // Keeps a handle on the outermost writer so the catch block can clear its buffer even
            // though out is a local of the try.
            _jspx_out = out;

out.write("<!DOCTYPE html>\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");

// Bean.getBean resolves the page's bean from the request and response. Cast to HeartbeatSettings,
// it supplies message, hid, type, propHaTmpl, prop and getHaPropInfo to the form at the end of the
// page. If the bean is another type, the ClassCastException goes to the catch block before any
// markup is flushed.
HeartbeatSettings heartbeat = (HeartbeatSettings)Bean.getBean( request, response );
int confCount = Configuration.getConfCount();

out.write("\r\n\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
// The same lookup is cast to SipAdminBase. Both casts succeed only if the bean is a
// HeartbeatSettings that is also a SipAdminBase. The suffix read here is later added to the names
// of the cookies written by setSaOpenPage, setDomainOpenPage and setUserOpenPage.
SipAdminBase sipAdmin = (SipAdminBase)Bean.getBean( request, response );
String cookieSuffix = sipAdmin.getCookieSuffix();

out.write("\r\n");
out.write("<html>\r\n");
out.write("<head>\r\n\t");
out.write("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />\r\n\t");
// These meta tags together with the past Expires date below ask browsers and proxies not to cache
// or store the page, so each visit asks the server again for current settings.
out.write("<meta http-equiv=\"pragma\" content=\"no-cache\" />\r\n\t");
out.write("<meta http-equiv=\"Cache-Control\" content=\"no-store,no-cache\" />\r\n\t");
out.write("<meta http-equiv=\"Expires\" content=\"Thu, 01 Dec 1994 16:00:00 GMT\" /> \r\n\t");
out.write("<title>");
out.print( SipAdminBase.PN );
out.write(" Administration tool");
out.write("</title>\r\n\t");
out.write("<link rel=\"stylesheet\" type=\"text/css\" href=\"common/js/dojo/dijit/themes/galvetix/galvetix.css");
// rev_param is written right after each asset path (stylesheet, favicon), so whatever text it
// holds becomes part of that URL.
out.print( SipAdminBase.rev_param );
out.write("\"/>\r\n\t\t");
// The body starts hidden. _showDocumentBody sets display to block only after dojo has parsed the
// widgets and every before-display deferred has resolved, so the user does not see unstyled form
// controls first.
out.write("<style type=\"text/css\">\r\n\t\t\tbody.galvetix {\r\n\t\t\t\tdisplay:none;\r\n\t\t\t}\r\n\t\t");
out.write("</style>\t\r\n\t");
out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n\t");
out.write("<!--\r\n\t\tCACHE_BUST = ");
// A null cache-bust value becomes the JavaScript literal false. Otherwise the value is passed
// through escapeDq and wrapped in single quotes. dojoConfig.cacheBust then reads the CACHE_BUST
// global.
out.print( SipAdminBase.getCacheBust() == null ? "false" : ("'"  + HtmlUtil.escapeDq( SipAdminBase.getCacheBust() ) + "'") );
// dojoConfig has to be a global before the dojo script tag below loads, because dojo reads its
// configuration at load time. With async true, modules load only through require calls, and the
// packages list maps each module prefix to a folder under common/js/.
out.write(";\r\n\t\tdojoConfig = {\r\n\t\t\tbaseUrl:\"common/js/\",\r\n\t\t\tasync: true,\r\n\t\t\tisDebug: false,\r\n\t\t\tparseOnLoad: false,\r\n\t\t\ttlmSiblingOfDojo:false,\r\n\t\t\tcacheBust: CACHE_BUST,\t\t\t\r\n\t\t\tpackages:[\r\n\t\t\t\t{ name: \"dojo\", location: \"dojo/dojo\" },\r\n\t\t\t\t{ name: \"dijit\", location: \"dojo/dijit\" },\r\n\t\t\t\t{ name: \"dojox\", location: \"dojo/dojox\" },\r\n\t\t\t\t{ name: \"util\", location: \"dojo/util\" },\r\n\t\t\t\t{ name: \"galvetix\", location: \"dojo/galvetix\" }\r\n\t\t\t]\r\n\t\t\t};\r\n\t\tvar _cookie_suffix = \"");
out.print(cookieSuffix);
out.write("\";\r\n\t//-->\r\n\t");
out.write("</script>\r\n\t");
out.write("<script src='common/js/dojo/dojo/dojo");
// The value of dojoExt() goes between "dojo" and ".js" in the script URL, so it decides which dojo
// file the browser loads.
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
// Declares the page-wide globals the later scripts use. _SIDEMENU_CATEGORIES is filled by the side
// menu script, and ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS is filled through addOnBeforeDisplay.
// _onReadyTop is called only after dojo has parsed the page. Turning off scrollOnFocus on
// _FormWidget stops dijit form widgets from scrolling the page when they gain focus.
out.write("<!--\r\n\t\trequire(\r\n\t\t\t[\"dijit/form/_FormWidget\"],\r\n\t\t\tfunction( _FormWidget ){\r\n\t\t           \t\t_FormWidget.prototype.scrollOnFocus = false;\r\n\t\t\t}\r\n\t\t);\r\n\r\n\t\t_SIDEMENU_CATEGORIES = [];\r\n\t\t\r\n\t\t_CONTENT_PAGE = null;\r\n\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS = [];\r\n\t\tfunction addOnBeforeDisplay( func ){\r\n\t\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS.push(func);\r\n\t\t}\r\n\r\n\t\tfunction _onReadyTop(SipContentPage, DojoDeferred ){\r\n\t\t\tvar _wn;\r\n\t\t\t");

	// A null window name is written as JavaScript null rather than a string, so client code can
	// tell "no name" apart from an empty name.
	String wn = sipAdmin.getWindowNameParam();
	if( wn == null ){
out.write("\r\n\t\t\t\t_wn = null;\r\n\t\t\t");
	}
	else{
out.write("\r\n\t\t\t\t_wn = \"");
out.print( HtmlUtil.escapeDq( wn ) );
out.write("\";\r\n\t\t\t");
	}
	String user = sipAdmin.getUser();
	
out.write("\r\n\t\t\tvar user = ");
// Same pattern as the other nullable strings on this page: null becomes the bare literal null, and
// any other value is passed through escapeDq and wrapped in double quotes.
out.print( user == null ? "null" : ("\"" + HtmlUtil.escapeDq( user ) + "\"") );
out.write(";\r\n\r\n\r\n\t\t\tvar messages = {};\r\n\t\t\t\r\n\t\t\t");

String processDomain = sipAdmin.getProcessDomain();

out.write("\r\n\t\t\tvar processDomain = ");
out.print ( processDomain == null ? "null" : ("\"" + HtmlUtil.escapeDq( processDomain ) + "\"" ) );
// The variables object is built here and extended below with mode-specific keys. It is handed to
// the SipContentPage constructor only after the server has written every key, in the script at the
// end of _onReadyTop.
out.write(";\r\n\t\t\t\r\n\r\n\r\n\r\n\t\t\tvar variables = {\r\n\t\t\t\twindow__ : window,\r\n\t\t\t\t_wn : _wn,\r\n\t\t\t\tbeanname : \"");
out.print( HtmlUtil.escapeDq( sipAdmin.getBeanName()) );
out.write("\",\r\n\t\t\t\tuser : user,\r\n\t\t\t\tcategories: _SIDEMENU_CATEGORIES,\r\n\t\t\t\tprocessDomain: processDomain,\r\n\t\t\t\tcacheBust : CACHE_BUST,\r\n\t\t\t\tmessages : messages,\r\n\t\t\t\tisGalvetix : ");
out.print( SipAdminBase.isGalvetix()  );
out.write(",\r\n\t\t\t\tWST : ");
out.print( SipAdminBase.WST == null ? "null" : ("\"" + HtmlUtil.escapeDq( SipAdminBase.WST ) + "\"") );
out.write("\r\n\t\t\t};\r\n\t\t\t");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n\r\n");

// A third lookup of the same request bean, used only to fill the SIP-mode variables below.
SipAdminBase sipAdminCheck = (SipAdminBase)Bean.getBean( request, response );		

out.write("\r\n\r\n");

	// Only SIP mode writes the SipAdminBase.* variables and the fixed English SIP frame messages.
	// In PBX mode the PbxBean block further down supplies the equivalent keys. bPbx is also read
	// as SipAdminBase.bPbx elsewhere in this page, so reading it through the instance gives the
	// same flag.
	if (!sipAdminCheck.bPbx) {
		String _WST = sipAdminCheck.WST;
		String _PN  = sipAdminCheck.PN;
		String _PID = sipAdminCheck.getPID();
		boolean _ms = sipAdminCheck.isMs();
		boolean _evalVersion = sipAdminCheck.isEvalVersion();
		String _VER = sipAdminCheck.VER;
		String _modelName = sipAdminCheck.getModelName();
		boolean _tempLicense = sipAdminCheck.isTempLicense();
		boolean _hasExpireDate = sipAdminCheck.hasExpireDate();
		long _daysLeft = sipAdminCheck.getDaysLeft();
		String _CRT = sipAdminCheck.CRT;
		String _processDomain = sipAdminCheck.getProcessDomain();

out.write("\r\nvariables[\"SipAdminBase.WST\"] = ");
out.print( _WST == null ? "null" : ("\"" + HtmlUtil.escapeDq( _WST ) + "\"" ) );
out.write(";\r\nvariables[\"SipAdminBase.isMs()\"] = ");
out.print( _ms );
// The bPbx value is written after a JavaScript line comment marker. It shows up in the page
// source, but no variables key is assigned from it.
out.write(";\r\n//variables[\"SipAdminBase.bPbx\"] = ");
out.print( sipAdminCheck.bPbx );
out.write(";\r\nvariables[\"SipAdminBase.PN\"] = ");
out.print( _PN == null ? "null" : ("\"" + HtmlUtil.escapeDq( _PN ) + "\"" ) );
out.write(";\r\nvariables[\"sipadmin_bean.getPID()\"] = ");
out.print( _PID == null ? "null" : ("\"" + HtmlUtil.escapeDq( _PID ) + "\"" ) );
out.write(";\r\nvariables[\"SipAdminBase.isEvalVersion()\"] = ");
out.print( _evalVersion );
out.write(";\r\nvariables[\"SipAdminBase.VER\"] = ");
out.print( _VER == null ? "null" : ("\"" + HtmlUtil.escapeDq( _VER ) + "\"" ) );
out.write(";\r\nvariables[\"SipAdminBase.getModelName()\"] = ");
out.print( _modelName == null ? "null" : ("\"" + HtmlUtil.escapeDq( _modelName ) + "\"" ) );
out.write(";\r\nvariables[\"SipAdminBase.isTempLicense()\"] = ");
out.print( _tempLicense );
out.write(";\r\nvariables[\"sipadmin_bean.hasExpireDate()\"] = ");
out.print( _hasExpireDate );
out.write(";\r\nvariables[\"SipAdminBase.getDaysLeft()\"] = ");
// A long is printed as a bare number, so the client gets a numeric daysLeft rather than a string.
out.print( _daysLeft );
out.write(";\r\nvariables[\"SipAdminBase.CRT\"] = ");
out.print( _CRT == null ? "null" : ("\"" + HtmlUtil.escapeDq( _CRT ) + "\"" ) );
out.write(";\r\nvariables[\"sipadmin_bean.isSA()\"] = ");
out.print( sipAdminCheck.isSA() );
out.write(";\r\nvariables[\"showWiki()\"] = ");
out.print( SipAdminBase.isGalvetix() );
out.write(";\r\nvariables[\"sipadmin_bean.getProcessDomain()\"] = ");
out.print( _processDomain == null ? "null" : ("\"" + HtmlUtil.escapeDq( _processDomain ) + "\"" ) );
out.write(";\r\nvariables[\"SipAdminBase.isPnEnabled()\"] = ");
out.print( SipAdminBase.isPnEnabled() );
out.write(";\r\nvariables[\"SipAdminBase.isOfEnabled()\"] = ");
out.print( SipAdminBase.isOfEnabled() );
out.write(";\r\nvariables[\"SipAdminBase.isSecurityEdition()\"] = ");
out.print( SipAdminBase.isSecurityEdition() );
// In this branch the messages are fixed English text. The PBX branch instead localizes the
// equivalent keys through getMessage. show_statusbar is forced to false.
out.write(";\r\nvariables[\"show_statusbar\"] = false;// \r\n\r\nmessages[\"jsp.sipadmin.web.SipFrame.ABOUT_PREFIX\"] = \"About \";\r\nmessages[\"jsp.sipadmin.web.SipFrame.ABOUT_SUFFIX\"] = \"\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.CLOSE\"] = \"Close\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.BUY\"] = \"Buy\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.ACCOUNT_SETTINGS\"] = \"Account Settings\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.GALVETIX_WIKI\"] = \"Galvetix Wiki\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.LOGOUT\"] = \"LOGOUT\";\r\n\r\n");

	}

out.write("\r\n\r\n");
out.write("\r\n\t\t\t");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");

	// Finds the PbxBean in one of two ways: the request bean is itself a PbxBean, or it is a
	// SipAdminBase in PBX mode, in which case its pbxBean field is used. In any other case
	// _pbxBean stays null and the whole PBX variables block is skipped.
	Bean pbxFrameBean = Bean.getBean( request, response );
	PbxBean _pbxBean = null;
	if( pbxFrameBean instanceof PbxBean ){
		_pbxBean = (PbxBean) pbxFrameBean;
	}
	else if( pbxFrameBean instanceof SipAdminBase ){
		SipAdminBase sipAdminBase = (SipAdminBase) pbxFrameBean;
		if( sipAdminBase.bPbx ){
			_pbxBean = sipAdminBase.pbxBean;
		}
	}

	if( _pbxBean != null ){

out.write("\r\n\r\n");

boolean isMT = _pbxBean.isMT();
// Each role check receives the request bean, so the PbxBean answers for the current session rather
// than in general.
boolean isTenantAdmin = _pbxBean.isTenantAdmin( pbxFrameBean );
boolean isTenant = _pbxBean.isTenant( pbxFrameBean );
boolean isPbxSA = _pbxBean.isSA( pbxFrameBean );
String processTenant = _pbxBean.getPbxProcessTenant( pbxFrameBean );
String sessionUser = _pbxBean.getSessionUser( pbxFrameBean );

out.write("\r\nvariables[\"isMultiTenant\"] = ");
out.print( isMT );
out.write(";\r\nvariables[\"isTenantAdmin\"] = ");
out.print( isTenantAdmin );
out.write(";\r\nvariables[\"isTenant\"] = ");
out.print( isTenant );
out.write(";\r\nvariables[\"isPbxSA\"] = ");
out.print( isPbxSA );
out.write(";\r\nvariables[\"processTenant\"] = ");
// The tenant and session user are nullable, so they use the null-or-quoted pattern. The boolean
// flags above are printed as bare true or false.
out.print( processTenant == null ? "null" : ("\"" + HtmlUtil.escapeDq( processTenant ) + "\"" ) );
out.write(";\r\nvariables[\"sessionUser\"] = ");
out.print( sessionUser == null ? "null" : ("\"" + HtmlUtil.escapeDq( sessionUser ) + "\"" ) );
out.write(";\r\n\r\n");
out.write("\r\n\r\n");
out.write("\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.LOADING\"] = \"");
// PBX messages come from getMessage with the request bean. The localized text is passed through
// escapeDq before it is placed inside the double-quoted JavaScript literal.
out.print(HtmlUtil.escapeDq( _pbxBean.getMessage( "jsp.pbxadmin.web.PbxFrame.LOADING", pbxFrameBean ) ));
out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.SELECT\"] = \"");
out.print(HtmlUtil.escapeDq( _pbxBean.getMessage( "jsp.pbxadmin.web.PbxFrame.SELECT", pbxFrameBean ) ));
out.write("\";\r\n");
out.write("\r\n\r\n");

String _um_pid = _pbxBean.getUserManagerPID();
boolean _um_eval_version = _pbxBean.isUserManagerEvalVersion();
boolean _um_temp_license = _pbxBean.isUserManagerTempLicense();
boolean _um_unbound = _pbxBean.isUserManagerUnbound();
String _um_MaxCCUser = _pbxBean.getUserManagerMaxConcurrentUsers();
int _um_MaxUsers = _pbxBean.getUserManagerMaxUsers();
int _um_G729Limit = _pbxBean.getUserManagerG729Limit();
int _um_MaxPbxAgents = _pbxBean.getUserManagerMaxPbxAgents();
boolean _um_isSaxa = _pbxBean.isUserManagerSaxa();
boolean _um_EnabledMultiline = _pbxBean.isUserManagerEnabledMultiline();
boolean _um_PALEnabled = _pbxBean.isUserManagerPALEnabled();
boolean _um_has_ex_date = _pbxBean.hasUserManagerExpireDate();
long _um_daysLeft = _pbxBean.getUserManagerDaysLeft();
String _ab_pn = _pbxBean.getPbxAdminBasePN();
String _ab_ver = _pbxBean.getPbxAdminBaseVER();
boolean _um_arms = _pbxBean.getUserManagerARS_TYPE_B();
boolean _um_arslbi = _pbxBean.getUserManagerARS_TYPE_C();
boolean _um_ars2_66 = _pbxBean.getUserManagerARS_TYPE_D();
boolean _um_js = _pbxBean.isUserManagerJSCRIPT();
String _ab_crt = _pbxBean.getPbxAdminBaseCRT();
String _um_modelName = _pbxBean.getUserManagerModelName();
boolean _ab_hasCopyRight = _pbxBean.showCopyRight( pbxFrameBean );
boolean hasWiki = _pbxBean.showWiki( pbxFrameBean );
String _ab_wst = _pbxBean.getPbxAdminBaseWST();
boolean _um_webrtc = _pbxBean.getUserManagerWEBRTC();
// The skin, if any, is read from the session under the key "^^^SKIN". It may be null, and its only
// use is to pick the logo path below.
SkinInfo si = (SkinInfo) pbxFrameBean.getSessionValue( "^^^SKIN" );
// Stays null whenever the condition below is false, and is then written as JavaScript null in
// variables["logopath"].
String logopath =  null;
// A logo is used only for Galvetix builds where the user is not SA or the option code contains
// "H1"; a skin's logo overrides the logo.path config.
if( _pbxBean.isGalvetix( pbxFrameBean ) && ( false == _pbxBean.isSA( pbxFrameBean ) || ( _pbxBean.getOptionCode().indexOf( "H1" ) >= 0 ) )){
	// With no skin, the path comes from the current user's configuration property logo.path. That
	// lookup returns null when the key is absent, which again gives JavaScript null.
	logopath = (si == null) ? _pbxBean.getCurrentUserConfigProp().getProperty( "logo.path" )
			: si.logo_path;
}

out.write("\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS\"] = \"");
out.print(HtmlUtil.escapeDq( _pbxBean.getMessage( "jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS", pbxFrameBean ) ));
out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE\"] = \"");
out.print(HtmlUtil.escapeDq(_pbxBean.getMessage( "jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE", pbxFrameBean )));
out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI\"] = \"");
out.print(HtmlUtil.escapeDq( _pbxBean.getMessage( "jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI", pbxFrameBean ) ));
out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX\"] = \"");
out.print(HtmlUtil.escapeDq( _pbxBean.getMessage( "jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX", pbxFrameBean ) ));
out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX\"] = \"");
out.print(HtmlUtil.escapeDq( _pbxBean.getMessage( "jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX", pbxFrameBean )));
out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.LOGOUT\"] = \"");
out.print(HtmlUtil.escapeDq( _pbxBean.getMessage( "jsp.pbxadmin.web.PbxFrame.LOGOUT", pbxFrameBean ) ));
out.write("\";\r\n\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.CLOSE\"] = \"");
out.print(HtmlUtil.escapeDq( _pbxBean.getMessage( "jsp.pbxadmin.web.PbxFrame.CLOSE", pbxFrameBean )));
out.write("\";\t\t\t\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.BUY\"] = \"");
out.print(HtmlUtil.escapeDq( _pbxBean.getMessage( "jsp.pbxadmin.web.PbxFrame.BUY", pbxFrameBean ) ));
out.write("\";\t\t\t\r\nvariables[\"PbxAdminBase.PN\"] = ");
out.print( _ab_pn  == null ? "null" : ("\"" + HtmlUtil.escapeDq( _ab_pn ) + "\"" ) );
out.write(";\r\nvariables[\"UserManager.getPID()\"] = ");
out.print( _um_pid  == null ? "null" : ("\"" + HtmlUtil.escapeDq( _um_pid ) + "\"" ) );
out.write(";\r\nvariables[\"UserManager.isEvalVersion()\"] = ");
out.print( _um_eval_version );
out.write(";\r\nvariables[\"PbxAdminBase.VER\"] = ");
out.print( _ab_ver  == null ? "null" : ("\"" + HtmlUtil.escapeDq( _ab_ver ) + "\"" ) );
out.write(";\r\nvariables[\"UserManager.isTempLicense()\"] = ");
out.print( _um_temp_license );
out.write(";\r\nvariables[\"UserManager.isUnbound()\"] = ");
out.print( _um_unbound );
out.write(";\r\nvariables[\"UserManager.getMaxConcurrentUsers()\"] = ");
out.print( _um_MaxCCUser  == null ? "null" : ("\"" + HtmlUtil.escapeDq( _um_MaxCCUser ) + "\"" ) );
out.write(";\r\nvariables[\"UserManager.getMaxUsers()\"] = ");
out.print( _um_MaxUsers  );
out.write(";\r\nvariables[\"UserManager.getG729Limit()\"] = ");
out.print( _um_G729Limit  );
out.write(";\r\nvariables[\"UserManager.getMaxPbxAgents()\"] = ");
out.print( _um_MaxPbxAgents  );
out.write(";\r\nvariables[\"UserManager.isSaxa()\"] = ");
out.print( _um_isSaxa  );
out.write(";\r\nvariables[\"UserManager.isEnabledMultiline()\"] = ");
out.print( _um_EnabledMultiline  );
out.write(";\r\nvariables[\"UserManager.ARS_TYPE_B\"] = ");
out.print( _um_arms  );
out.write(";\r\nvariables[\"UserManager.ARS_TYPE_C\"] = ");
out.print( _um_arslbi  );
out.write(";\r\nvariables[\"UserManager.ARS_TYPE_D\"] = ");
out.print( _um_ars2_66  );
out.write(";\r\nvariables[\"UserManager.isPALEnabled()\"] = ");
out.print( _um_PALEnabled  );
out.write(";\r\nvariables[\"UserManager.JSCRIPT\"] = ");
out.print( _um_js  );
out.write(";\r\nvariables[\"UserManager.hasExpireDate()\"] = ");
out.print( _um_has_ex_date  );
out.write(";\r\nvariables[\"UserManager.getDaysLeft()\"] = ");
out.print( _um_daysLeft  );
out.write(";\r\nvariables[\"UserManager.WEBRTC\"] = ");
out.print( _um_webrtc  );
out.write(";\r\nvariables[\"SipAdminBase.isPnEnabled()\"] = ");
out.print( SipAdminBase.isPnEnabled() );
out.write(";\r\nvariables[\"SipAdminBase.isOfEnabled()\"] = ");
out.print( SipAdminBase.isOfEnabled() );
out.write(";\r\nvariables[\"SipAdminBase.isSecurityEdition()\"] = ");
out.print( SipAdminBase.isSecurityEdition() );
out.write(";\r\nvariables[\"SipAdminBase.isAdvanced()\"] = ");
out.print( SipAdminBase.isAdvanced() );
out.write(";\r\nvariables[\"PbxAdminBase.CRT\"] = ");
out.print( _ab_crt  == null ? "null" : ("\"" + HtmlUtil.escapeDq( _ab_crt ) + "\"" ) );
out.write(";\r\nvariables[\"PbxAdminBase.getUserManagerModelName()\"] = ");
out.print( _um_modelName  == null ? "null" : ("\"" + HtmlUtil.escapeDq( _um_modelName ) + "\"" ) );
out.write(";\r\nvariables[\"showCopyRight()\"] = ");
out.print( _ab_hasCopyRight  );
out.write(";\r\nvariables[\"showWiki()\"] = ");
out.print( hasWiki  );
out.write(";\r\nvariables[\"PbxAdminBase.WST\"] = ");
out.print( _ab_wst  == null ? "null" : ("\"" + HtmlUtil.escapeDq( _ab_wst ) + "\"" ) );
out.write(";\r\nvariables[\"logopath\"] =  ");
out.print( logopath  == null ? "null" : ("\"" + HtmlUtil.escapeDq( logopath ) + "\"" ) );
// show_statusbar is always false here. The role expression after it sits inside a JavaScript line
// comment and is never evaluated.
out.write(";\r\nvariables[\"show_statusbar\"] = false;// variables[\"isPbxSA\"] || variables[\"isTenantAdmin\"];\r\n");
out.write("\r\n");

	}

// On the client, SipContentPage is constructed from the completed variables, then each registered
// before-display callback runs with the dojo Deferred class. Only callbacks that return a truthy
// deferred are counted. For example, three callbacks of which two return deferreds give remain =
// 2, and the body is shown when the second of those resolves. If no callback returns a deferred,
// the body is shown at once.
out.write("\r\n\r\n\t\t\t_CONTENT_PAGE = new SipContentPage(variables);\r\n\t\r\n\t\t\tvar funclen = window.ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS.length;\r\n\t\t\tvar deferreds = [];\r\n\t\t\tfor( var i = 0; i ");
out.write("< funclen; i++ ){\r\n\t\t\t\tvar func = window.ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS[i];\r\n\t\t\t\tvar deferred = func(DojoDeferred);\r\n\t\t\t\tif( deferred ){\r\n\t\t\t\t\tdeferreds.push( deferred );\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t\tvar deferredCount = deferreds.length;\r\n\t\t\tif( deferredCount == 0 ){\r\n\t\t\t\t_showDocumentBody();\r\n\t\t\t}\r\n\t\t\telse{\r\n\t\t\t\tvar remain = deferredCount;\r\n\t\t\t\tfor( var i = 0; i ");
// Only a success handler is attached to each deferred, so a rejected deferred never decrements
// remain. PARSE_ON_LOAD true makes the dojo/ready callback run Parser.parse first and call
// _onReadyTop only after parsing resolves. DOJO_COOKIE is stored for the set*OpenPage helpers.
out.write("< deferredCount; i++ ){\r\n\t\t\t\t\tdeferreds[i].then(\r\n\t\t\t\t\t\tfunction( _ ){\r\n\t\t\t\t\t\t\tremain--;\r\n\t\t\t\t\t\t\tif( remain === 0 ){\r\n\t\t\t\t\t\t\t\t_showDocumentBody();\r\n\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t);\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t}\r\n\r\n\r\n\t\tfunction _showDocumentBody(){\r\n\t\t\trequire( [\"dojo/ready\"],\r\n\t\t\t\tfunction( Ready ){\r\n\t\t\t\t\tReady(\r\n\t\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\t\t_CONTENT_PAGE.onShowDocumentBody();\r\n\t\t\t\t\t\t\tdocument.body.style.display =\"block\";\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t);\r\n\t\t\t\t}\r\n\t\t\t);\r\n\t\t}\r\n\r\n\r\n\r\n\t\t\r\n\t\tPARSE_ON_LOAD =true;\r\n\t\tDOJO_COOKIE = null;\r\n  require( [\"dojo/Deferred\",\"dojo/cookie\",\"dojo/parser\",\"dojo/ready\", \"SipAdmin/SipContentPage\", \"dojo/domReady!\",\"dijit/form/Form\", \"dijit/form/TextBox\", \"dijit/form/CheckBox\",\"dijit/form/Select\",\"dijit/form/MultiSelect\", \"dijit/form/SimpleTextarea\", \"dijit/form/RadioButton\"],\r\n\tfunction( DojoDeferred, DojoCookie, Parser, Ready,  SipContentPage, domReady ){\r\n\t\t\t\tDOJO_COOKIE = DojoCookie;\r\n\t\t\t\tReady(\r\n\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\tif( PARSE_ON_LOAD === true ){\r\n\t\t\t\t\t\t\tParser.parse().then( \r\n\t\t\t\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\t\t\t\t_onReadyTop(SipContentPage, DojoDeferred);\r\n");
// go, go_u, submitForm and the other helpers all forward to _CONTENT_PAGE. That global is null
// until _onReadyTop runs, so these helpers only work after parsing and construction have finished.
out.write("\t\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t\t);\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t\telse{\r\n\t\t\t\t\t\t\t_onReadyTop(SipContentPage, DojoDeferred );\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t}\r\n\t\t\t\t);\r\n\r\n\t});\r\n\r\n\r\n\tfunction go( s, openTarget  ){\r\n\t\t\t_CONTENT_PAGE.go( s, openTarget );\r\n\t}\r\n\r\n\tfunction go_u( s, user ){\r\n\t\tvar url = \"bean=\" + s + \"&user=\" + user;\r\n\t\t_CONTENT_PAGE.go( url, \"_self\");\r\n\t}\r\n\r\n\tfunction submitForm(f){\r\n\t\t_CONTENT_PAGE.submitForm(f);\r\n\t}\r\n\t\r\n\tfunction windowOpen( url, name, features ){\r\n\t\t_CONTENT_PAGE.windowOpen( url, name, features );\r\n\t}\r\n\r\n\tfunction toGateUrl( queryOrGateUrl ){\r\n\t\treturn _CONTENT_PAGE.toGateUrl( queryOrGateUrl );\r\n\t}\r\n\r\n\tfunction addCommonParamsToString( s ){\r\n\t\treturn _CONTENT_PAGE.addCommonParamsToString( s );\r\n\t}\r\n\t\r\n\tfunction setCommonParamsToMap( oMap ){\r\n\t\t_CONTENT_PAGE.setCommonParamsToMap( oMap );\r\n\t}\r\n\t\r\n\tfunction setSaOpenPage( b ){\r\n\t\tDOJO_COOKIE(\"");
// The cookie name prefix is chosen on the server from the static mode flag, then joined on the
// client with _cookie_suffix. For example, in SIP mode with suffix "_x" the cookie is
// sip_lastbean_admin_x. The expiry is 90 days.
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

// Another lookup of the same bean. Menu level 1 is the selected main menu id and level 2 the sub
// menu id. The main menu id is passed on through request attributes to mark the selected side menu
// item.
SipAdminBase sipAdminBase = (SipAdminBase) Bean.getBean( request, response );
String menu = sipAdminBase.getMenu( 1 );
String menu2 = sipAdminBase.getMenu( 2 );
String _user = sipAdminBase.getUser();

out.write("\r\n");

	if( SipAdminBase.bPbx ){

out.write("\r\n");
out.write("<!--");
out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/PbxMenu.css\" />-->\r\n");

	}
	else{

out.write("\r\n");
out.write("<!--");
out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/SipMenu.css\" />-->\r\n");

	}

// Client helper that appends one menu item to an items array. If no menuId is given, it falls back
// to the link. For example, addSidemenuCategoryItem("a", "A", arr) pushes {menu_id:"a",
// content:"A", link:"a", selected:undefined}.
out.write("\r\n\r\nfunction addSidemenuCategoryItem( link, content, ar, menuId, selected ){\r\n\tif( !menuId ){\r\n\t\tmenuId = link;\r\n\t}\r\n\tvar item ={\r\n\t\tmenu_id : menuId,\r\n\t\tcontent : content,\r\n\t\tlink : link,\r\n\t\tselected : selected\r\n\t};\r\n\tar.push( item );\r\n}\r\n\r\n");

	// In PBX mode the first side menu category is either a tenant category (multi-tenant) or a
	// user category. Both start with an empty items array and are pushed before any other
	// category, so they appear first.
	if( SipAdminBase.bPbx ){
out.write("\r\n\r\n\t");
		if( SipAdminBase.pbxBean.isMT() ){

out.write("\r\n\t\t//showTenants\t\t\r\n\t\tvar itemsTenant = [];\r\n\t\tvar mTenant = {\r\n\t\t\tcategory_id : \"tenantmenu\",\r\n\t\t\ttitle : \"");
out.print(HtmlUtil.escapeDq(SipAdminBase.pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.TENANT", sipAdminBase)));
out.write("\",\r\n\t\t\t//toggleable : true,\r\n\t\t\titems : itemsTenant\r\n\t\t};\r\n\t\t_SIDEMENU_CATEGORIES.push( mTenant );\r\n\r\n\t");

		}
		else{

out.write("\r\n\t//showUsers\r\n\t\tvar itemsUser = [];\r\n\t\tvar mUser = {\r\n\t\t\tcategory_id : \"usermenu\",\r\n\t\t\ttitle : \"");
out.print( HtmlUtil.escapeDq( (SipAdminBase.pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.USER", sipAdminBase)) ) );
out.write("\",\r\n\t\t\titems : itemsUser\r\n\t\t};\r\n\t\t_SIDEMENU_CATEGORIES.push( mUser );\r\n");

		}

out.write("\r\n\r\n\r\n//hideDropdown tenant & user\r\n\r\n\r\n");

	}

out.write("\r\n\r\n");
out.write("<!-- column left -->\r\n");

	// The PBX side menu is built in two steps. The request attributes are set first, then read
	// back by the block that follows. _jsp_pbx_bean stays on the request afterwards, and the SIP
	// menu block later reads it to decide which categories to limit.
	if( SipAdminBase.bPbx ){
		// pbx side menu
		if ( !SipAdminBase.pbxBean.isMT() ){

			request.setAttribute( "_jsp_topmenu", menu );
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

	// the menu type, selected menu, tenant and pbx bean come in as request attributes
	String pbxmenu = (String) request.getAttribute( "_jsp_pbx_menu" );
	// Menu lookup for this block. menuBean is passed to getMessage and isSA so that labels and
	// role checks follow the current session.
	Bean menuBean = Bean.getBean(request, response);
	String _topmenu = (String) request.getAttribute( "_jsp_topmenu" );
	String tenant = (String) request.getAttribute( "_jsp_t_tenant" );
	// A missing tenant attribute becomes "", so the tenant.length() calls in the sa_mt branch
	// cannot throw. Here it was set to "" just above.
	if (tenant == null) tenant = "";
	PbxBean pbxBean = (PbxBean) request.getAttribute( "_jsp_pbx_bean" );
	// pbxBean comes from the attribute set a few lines above, so it is non-null at this point and
	// getPbxProp can be called.
	Properties pbxProp = pbxBean.getPbxProp();

out.write("\r\n\r\n        ");
        // Chooses the menu layout from the menu kind. Here the attribute was just set to
        // "sa_single", so only the first branch runs. Any other value writes no PBX category.
        if ("sa_single".equals(pbxmenu)) {

out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", menuBean)));
out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\t\t\t\r\n\t\t\t");
out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");
out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxUserList.TITLE", menuBean)));
out.write("\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", ");
// Each item's selected flag is true only when the top menu id equals that item's id. For example,
// a top menu of "pbx_ars" marks only the Route item as selected.
out.print( "pbx_extension".equals(_topmenu));
out.write(" );\r\n\t\t\t\t");
 // Administrators always see the item. Other users see it only when the PBX property is "0".
 // Defaults for a missing key differ: "1" (hidden) for menu.prompt, menu.ars and menu.ivr, and "0"
 // (shown) for menu.did and menu.notes. For example, a non-administrator with no menu.prompt key
 // gets "1", so the prompt item is left out.
 if( (pbxBean.isSA( menuBean ) || "0".equals( pbxProp.getProperty("menu.prompt", "1") ))){
 
out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");
out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", menuBean)));
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", ");
out.print( "pbx_prompt".equals(_topmenu));
out.write(" );\r\n\t\t\t\t");
 }
out.write("\r\n\t\t\t\t");
 if( (pbxBean.isSA( menuBean ) || "0".equals( pbxProp.getProperty("menu.ars", "1" )))){
 
out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", menuBean)));
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
out.print( "pbx_ars".equals(_topmenu));
out.write(" );\r\n\t\t\t\t");
 }
out.write("\r\n\t\t\t\t");
 if( (pbxBean.isSA( menuBean ) || "0".equals( pbxProp.getProperty("menu.did", "0") ))){
 
out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");
out.print(HtmlUtil.escapeDq( pbxBean.getMessage("jsp.pbxadmin.web.PbxRouteDid.TITLE", menuBean)));
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", ");
out.print( "pbx_did".equals(_topmenu));
out.write(" );\r\n\t\t\t\t");
 }
// Call status and the admin log are added for every user, with no role or property check.
out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");
out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxCallStatus.TITLE", menuBean)));
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", ");
out.print( "pbx_admin_callstatus".equals(_topmenu));
out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");
out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxAdminLog.TITLE", menuBean)));
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", ");
out.print( "pbx_admin_log".equals(_topmenu));
out.write(" );\r\n\t\t\t\t");
 if( (pbxBean.isSA( menuBean ) || "0".equals( pbxProp.getProperty("menu.notes", "0") ))){
 
out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");
out.print( HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", menuBean)));
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", ");
out.print( "pbx_note".equals(_topmenu));
out.write(" );\r\n\t\t\t\t");
 } 
out.write("\r\n\t\t\t\t");
 // The IVR item needs two checks: IVR must be enabled, and the user must be an administrator or
 // have menu.ivr set to "0".
 if( pbxBean.enabledIVR() ){ 
out.write("\t\t\t\r\n\t\t\t\t\t");
 if( (pbxBean.isSA( menuBean ) || "0".equals( pbxProp.getProperty("menu.ivr", "1") ))){ 
out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
out.print(HtmlUtil.escapeDq( pbxBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", menuBean)));
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
out.print( "pbx_ivr".equals(_topmenu));
out.write(" );\r\n\t\t\t\t\t");
 } 
out.write("\t\t\t\r\n\t\t\t\t");
 }
out.write("\t\t\t\r\n\t\t\t\t");
 // The options item is for administrators only, with no property override.
 if( (pbxBean.isSA( menuBean )) ){
 
out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
out.print( HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", menuBean)));
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
out.print( "pbx_options".equals(_topmenu));
out.write(" );\r\n\t\t\t\t");
 }
        } else if ("sa_mt".equals(pbxmenu)) {

out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", menuBean)));
out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");
out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxTenantList.TITLE", menuBean)));
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", ");
out.print( "pbx_tenants".equals(_topmenu));
out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");
out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", menuBean)));
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", ");
// Prompt and notes are marked selected only when no tenant is set. Because the tenant was set to
// "" above, selection here depends on the menu id alone.
out.print( "pbx_prompt".equals(_topmenu) && tenant.length() == 0);
out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", menuBean)));
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
out.print( "pbx_ars".equals(_topmenu));
out.write(");\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");
out.print( HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", menuBean)));
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", ");
out.print( "pbx_note".equals(_topmenu) && tenant.length() == 0);
out.write(");\r\n\t\t\t");
 if( pbxBean.enabledIVR() ){ 
out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", menuBean)));
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
out.print( "pbx_ivr".equals(_topmenu));
out.write(");\r\n\t\t\t");
 } 
out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
out.print( HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", menuBean)));
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
out.print( "pbx_options".equals(_topmenu));
out.write(");\r\n\t");
        }

out.write("\r\n\r\n");
out.write("\r\n");
		}
		// A separate if, not an else. It re-evaluates isMT, so exactly one of the two blocks runs
		// as long as isMT gives the same answer both times.
		if( SipAdminBase.pbxBean.isMT() ){
			request.setAttribute( "_jsp_topmenu", menu );
			request.setAttribute( "_jsp_t_user", "" );
			request.setAttribute( "_jsp_t_tenant", "" );
			request.setAttribute( "_jsp_pbx_bean", SipAdminBase.pbxBean );
			// The menu kind is "sa_mt", which sends the block below into its multi-tenant branch.
			request.setAttribute( "_jsp_pbx_menu", "sa_mt" );

out.write("\t\t\t\t\r\n\t\t");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");

	// the menu type, selected menu, tenant and pbx bean come in as request attributes
	String pbxmenu = (String) request.getAttribute( "_jsp_pbx_menu" );
	// Reads the same attributes as the single-tenant copy. They were just overwritten, so this
	// copy sees the multi-tenant values.
	Bean menuBean = Bean.getBean(request, response);
	String _topmenu = (String) request.getAttribute( "_jsp_topmenu" );
	String tenant = (String) request.getAttribute( "_jsp_t_tenant" );
	if (tenant == null) tenant = "";
	PbxBean pbxBean = (PbxBean) request.getAttribute( "_jsp_pbx_bean" );
	Properties pbxProp = pbxBean.getPbxProp();

out.write("\r\n\r\n        ");
        // Cannot match here, because the attribute was just set to "sa_mt". Only the else-if
        // branch below runs.
        if ("sa_single".equals(pbxmenu)) {

out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", menuBean)));
out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\t\t\t\r\n\t\t\t");
out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");
out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxUserList.TITLE", menuBean)));
out.write("\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", ");
out.print( "pbx_extension".equals(_topmenu));
out.write(" );\r\n\t\t\t\t");
 if( (pbxBean.isSA( menuBean ) || "0".equals( pbxProp.getProperty("menu.prompt", "1") ))){
 
out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");
out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", menuBean)));
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", ");
out.print( "pbx_prompt".equals(_topmenu));
out.write(" );\r\n\t\t\t\t");
 }
out.write("\r\n\t\t\t\t");
 if( (pbxBean.isSA( menuBean ) || "0".equals( pbxProp.getProperty("menu.ars", "1" )))){
 
out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", menuBean)));
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
out.print( "pbx_ars".equals(_topmenu));
out.write(" );\r\n\t\t\t\t");
 }
out.write("\r\n\t\t\t\t");
 if( (pbxBean.isSA( menuBean ) || "0".equals( pbxProp.getProperty("menu.did", "0") ))){
 
out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");
out.print(HtmlUtil.escapeDq( pbxBean.getMessage("jsp.pbxadmin.web.PbxRouteDid.TITLE", menuBean)));
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", ");
out.print( "pbx_did".equals(_topmenu));
out.write(" );\r\n\t\t\t\t");
 }
out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");
out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxCallStatus.TITLE", menuBean)));
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", ");
out.print( "pbx_admin_callstatus".equals(_topmenu));
out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");
out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxAdminLog.TITLE", menuBean)));
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", ");
out.print( "pbx_admin_log".equals(_topmenu));
out.write(" );\r\n\t\t\t\t");
 if( (pbxBean.isSA( menuBean ) || "0".equals( pbxProp.getProperty("menu.notes", "0") ))){
 
out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");
out.print( HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", menuBean)));
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", ");
out.print( "pbx_note".equals(_topmenu));
out.write(" );\r\n\t\t\t\t");
 } 
out.write("\r\n\t\t\t\t");
 if( pbxBean.enabledIVR() ){ 
out.write("\t\t\t\r\n\t\t\t\t\t");
 if( (pbxBean.isSA( menuBean ) || "0".equals( pbxProp.getProperty("menu.ivr", "1") ))){ 
out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
out.print(HtmlUtil.escapeDq( pbxBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", menuBean)));
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
out.print( "pbx_ivr".equals(_topmenu));
out.write(" );\r\n\t\t\t\t\t");
 } 
out.write("\t\t\t\r\n\t\t\t\t");
 }
out.write("\t\t\t\r\n\t\t\t\t");
 if( (pbxBean.isSA( menuBean )) ){
 
out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
out.print( HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", menuBean)));
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
out.print( "pbx_options".equals(_topmenu));
out.write(" );\r\n\t\t\t\t");
 }
        } else if ("sa_mt".equals(pbxmenu)) {

out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", menuBean)));
// Same multi-tenant category as the earlier copy: tenants, system prompts, routes, notes, optional
// IVR and options, pushed as one "pbxmenu" category.
out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");
out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxTenantList.TITLE", menuBean)));
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", ");
out.print( "pbx_tenants".equals(_topmenu));
out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");
out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", menuBean)));
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", ");
out.print( "pbx_prompt".equals(_topmenu) && tenant.length() == 0);
out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", menuBean)));
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
out.print( "pbx_ars".equals(_topmenu));
out.write(");\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");
out.print( HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", menuBean)));
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", ");
out.print( "pbx_note".equals(_topmenu) && tenant.length() == 0);
out.write(");\r\n\t\t\t");
 if( pbxBean.enabledIVR() ){ 
out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", menuBean)));
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
out.print( "pbx_ivr".equals(_topmenu));
out.write(");\r\n\t\t\t");
 } 
out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
out.print( HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", menuBean)));
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
out.print( "pbx_options".equals(_topmenu));
out.write(");\r\n\t");
        }

out.write("\r\n\r\n");
out.write("\r\n\t");

		}
	}
	// System administrators get login kind "sa" and an advanced flag. Other logins get kind
	// "domain" and their login domain. _jsp_sip_advanced is set only on this path, so in the
	// domain path sadvanced reads null.
	if( sipAdminBase.isAdmin() ){
		request.setAttribute( "_jsp_sip_menu", menu );
		request.setAttribute( "_jsp_sip_login", "sa" );
		request.setAttribute( "_jsp_sip_pbx", (sipAdminBase.bPbx) ? "true" : "false" );
		request.setAttribute( "_jsp_sip_advanced", String.valueOf(SipAdminBase.isAdvanced()) );

out.write(" \r\n   ");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");

	// Reads back the attributes set just above. _jsp_pbx_bean is present only if a PBX block set
	// it earlier on this request, so in SIP mode pbxmenuBean is null and no limits apply.
	String smenu = (String) request.getAttribute( "_jsp_sip_menu" );
	String admin = (String) request.getAttribute( "_jsp_sip_login" );
	String sadvanced  = (String) request.getAttribute( "_jsp_sip_advanced" );
	String spbx = (String) request.getAttribute( "_jsp_sip_pbx" );
	String sdomain = (String) request.getAttribute( "_jsp_sip_domain" );
	Bean sipmenuBean = Bean.getBean(request, response);
	PbxBean pbxmenuBean = (PbxBean) request.getAttribute( "_jsp_pbx_bean" );

	boolean isLimitSipMenu       = false;
	boolean isLimitSystemMenu    = false;
	boolean isLimitMaintenanceMenu  = false;
	
	// In PBX mode, a user who is not a PBX administrator loses all three categories: SIP SERVER,
	// SYSTEM and MAINTENANCE.
	if ( pbxmenuBean != null && !pbxmenuBean.isSA( sipmenuBean ) )
	{
		isLimitSipMenu      = true;
		isLimitSystemMenu   = true;
		isLimitMaintenanceMenu = true;
	}

	// admin was set to "sa" just above, so this condition holds and the domain-user branch of this
	// copy is not reached.
	if (!"domain".equals(admin)){
	
		if( !isLimitSipMenu ){

out.write("\r\n\t\t\tvar itemsSipserver = [];\r\n\t\t\tvar mSipServer = {\r\n\t\t\t\tcategory_id : \"sipservermenu\",\r\n\t\t\t\ttitle : \"SIP SERVER\",\r\n\t\t\t\ttoggleable : false,\r\n\t\t\t\titems : itemsSipserver\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mSipServer );\r\n\t\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.RegisterdList\",  \"Registered Clients\", itemsSipserver, \"sipadmin.web.RegisterdList@sipservermenu\",  ");
out.print( "sip_registered".equals(smenu) );
out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  ");
out.print( "sip_sessions".equals(smenu) );
out.write(");\r\n\t\r\n\t\t\t");
 // The user authentication item appears only when the authentication database is in use.
 if (SipAdminBase.isUseAuthDb()) { 
out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList\",  \"User Authentication\", itemsSipserver, \"sipadmin.web.SvUsersList@sipservermenu\",  ");
out.print( "sip_users".equals(smenu) );
out.write(");\r\n\t\t\t");
 } 
out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DialPlan\",  \"Dial Plan\", itemsSipserver, \"sipadmin.web.DialPlan@sipservermenu\",  ");
out.print( "sip_dialplan".equals(smenu) );
out.write(");\r\n\t\t\t\t\t   \r\n\t\t\t");
 // spbx holds the text "true" or "false". Aliases are shown in SIP mode, or in PBX mode when the
 // advanced flag is "true".
 if( false == "true".equals(spbx) || "true".equals(sadvanced) ){ 
out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.AliasList\",  \"Aliases\", itemsSipserver, \"sipadmin.web.AliasList@sipservermenu\",  ");
out.print( "sip_alias".equals(smenu) );
out.write(");\r\n\t\t\t");
 } 
out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionLogSelect\",  \"Logs\", itemsSipserver, \"sipadmin.web.SessionLogSelect@sipservermenu\",  ");
out.print( "sip_log".equals(smenu) );
out.write(");\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.PnDeviceList\",  \"Push Notification\",  itemsSipserver, \"sipadmin.web.PnDeviceList@sipservermenu\",  ");
out.print("sip_pn".equals(smenu) );
out.write(" );\r\n\t\t\t");
 // Domains appear only in SIP mode.
 if( false == "true".equals(spbx) ){ 
out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Domain\",  \"Domains\", itemsSipserver, \"sipadmin.web.Domain@sipservermenu\",  ");
out.print( "sip_domain".equals(smenu) );
out.write(" );\r\n\t\t\t");
 } 
out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Configuration\",  \"Configuration\", itemsSipserver, \"sipadmin.web.Configuration@sipservermenu\",  ");
out.print( "sip_conf".equals(smenu) );
out.write(");\r\n\t");
 } 
out.write("\r\n\t\t\r\n\t");
 // PBX mode builds SYSTEM and MAINTENANCE with pbxadmin pages, each subject to its limit flag. SIP
 // mode always builds both with sipadmin pages. The block list's selection id also differs:
 // "blocklist" in PBX mode, "sip_blocklist" in SIP mode.
 if( "true".equals(spbx)){ 
 if( !isLimitSystemMenu ){ 
out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxServerStatus\",  \"Status\", itemsSystemmenu, \"pbxadmin.web.PbxServerStatus@system\",  ");
out.print( "status".equals(smenu) );
out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
out.print( "blocklist".equals(smenu) );
out.write(");\r\n\t\t\t\t");
 // The provisioning item is added only when provisioning is enabled. The same check guards it in
 // every menu layout.
 if (Provisioning.isEnable()) { 
out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
out.print( "provisioning".equals(smenu) );
out.write("); \r\n\t\t\t    ");
 } 
out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
out.print( "openflow".equals(smenu));
out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxAutoSync\",  \"Redundancy\", itemsSystemmenu, \"pbxadmin.web.PbxAutoSync@system\",  ");
out.print( "redundancy".equals(smenu) );
out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
out.print( "tools".equals(smenu) );
out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
out.print( "diagnostics".equals(smenu) );
out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
out.print( "sysadmin".equals(smenu) );
out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
out.print( "email".equals(smenu) );
out.write(");\r\n\t\t\t\t\r\n\t\t");
 } 
out.write("\r\n\t\t");
 if( !isLimitMaintenanceMenu ){ 
out.write("\t\t\t\t\t\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxInvoker\", \"Start/Shutdown\", itemsMaintemenu, \"pbxadmin.web.PbxInvoker@maintenance\", ");
out.print("start_shutdown".equals(smenu) );
out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxManage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"pbxadmin.web.PbxManage&page=backup@maintenance\",  ");
out.print( "software".equals(smenu) );
// The Settings item is written inside a JavaScript line comment. The server still prints its
// boolean into that comment, but no item is added.
out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"pbxadmin.web.PbxSettings\",  \"Settings\", itemsMaintemenu, \"pbxadmin.web.PbxSettings@maintenance\",  ");
out.print( "m_settings".equals(smenu) );
out.write(" ); \r\n\t\t\t");
 } 
 } else { 
out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerStatus\",  \"Status\", itemsSystemmenu, \"sipadmin.web.ServerStatus@system\",  ");
out.print( "status".equals(smenu) );
out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
out.print( "sip_blocklist".equals(smenu) );
out.write(");\r\n\t\t\t\t");
 if (Provisioning.isEnable()) { 
out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
out.print( "provisioning".equals(smenu) );
out.write("); \r\n\t\t\t    ");
 } 
out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
out.print( "openflow".equals(smenu));
out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SipAutoSync\",  \"Redundancy\", itemsSystemmenu, \"sipadmin.web.SipAutoSync@system\",  ");
out.print( "redundancy".equals(smenu) );
out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
out.print( "tools".equals(smenu) );
out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
out.print( "diagnostics".equals(smenu) );
out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
out.print( "sysadmin".equals(smenu) );
out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
out.print( "email".equals(smenu) );
out.write(");\r\n\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\t//open : false,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerInvoker\",  \"Start/Shutdown\", itemsMaintemenu, \"sipadmin.web.ServerInvoker@maintenance\",  ");
out.print("start_shutdown".equals(smenu) );
out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Manage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"sipadmin.web.Manage&page=backup@maintenance\",  ");
out.print( "software".equals(smenu) );
out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"sipadmin.web.SipSettings\",  \"Settings\", itemsMaintemenu, \"sipadmin.web.SipSettings@maintenance\",  ");
out.print( "m_settings".equals(smenu) );
out.write(" );\r\n\t\t");
 } 
	}
	else{ // for domain user 

		// Domain users get links that carry their process domain. A null domain gives an empty
		// r_p, so the links stay bare. The cast requires the request bean to be a SipAdminBase.
		String r_param = null;
		SipAdminBase sipBase = (SipAdminBase) sipmenuBean;
		if( sipBase != null ){
			r_param = sipBase.getProcessDomain();
		}

		// The domain is URL-encoded as UTF-8 before it is appended, so characters such as & or =
		// in it do not split the query string.
		String r_p = (r_param == null) ? "" : ("&_prdomain=" + NetUtil.encodeURLParam(r_param, "UTF-8") );

// Only the link carries r_p. The menu ids stay fixed, so selection and item identity do not depend
// on the domain.
out.write("\r\n\t\tvar itemsDomain = [];\r\n\t\tvar mDomain = {\r\n\t\t\tcategory_id : \"domainmenu\",\r\n\t\t\ttitle : \"Domain\",\r\n\t\t\t//\"toggleable\" : true,\r\n\t\t\t\"items\" : itemsDomain\r\n\t\t}\r\n\t\t_SIDEMENU_CATEGORIES.push( mDomain );\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList");
out.print( r_p );
out.write("\",  \"User Authentication\", itemsDomain, \"sipadmin.web.SvUsersList@domainmenu\",  ");
out.print( "sip_users".equals(smenu) );
out.write(");\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.DomainEdit");
out.print( r_p );
out.write("\",  \"Domains\", itemsDomain, \"sipadmin.web.DomainEdit@domainmenu\",  ");
out.print( "sip_domain".equals(smenu) );
out.write(");\r\n\t\t");
 if (Provisioning.isEnable()) { 
out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsDomain, \"sipadmin.web.ProvisioningDevices@domainmenu\", ");
out.print( "provisioning".equals(smenu) );
out.write("); \r\n\t\t");
 } 
out.write("\r\n\t\t");

	}

out.write("\r\n");
out.write("\r\n");
	}
	else{
		// Domain login path: the login kind is "domain" and the login domain is stored. The
		// advanced attribute is never set here, so sadvanced in the block below reads null.
		request.setAttribute( "_jsp_sip_menu", menu );
		request.setAttribute( "_jsp_sip_login", "domain" );
		request.setAttribute( "_jsp_sip_pbx", (sipAdminBase.bPbx) ? "true" : "false" );
		request.setAttribute( "_jsp_sip_domain", sipAdminBase.getLoginDomain() );

out.write("\t\t\t   \r\n   ");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");

	// Reads back the domain-login attributes. sdomain is read but the menu is built from the
	// process domain of the request bean instead.
	String smenu = (String) request.getAttribute( "_jsp_sip_menu" );
	String admin = (String) request.getAttribute( "_jsp_sip_login" );
	String sadvanced  = (String) request.getAttribute( "_jsp_sip_advanced" );
	String spbx = (String) request.getAttribute( "_jsp_sip_pbx" );
	String sdomain = (String) request.getAttribute( "_jsp_sip_domain" );
	Bean sipmenuBean = Bean.getBean(request, response);
	PbxBean pbxmenuBean = (PbxBean) request.getAttribute( "_jsp_pbx_bean" );

	boolean isLimitSipMenu       = false;
	boolean isLimitSystemMenu    = false;
	boolean isLimitMaintenanceMenu  = false;
	
	if ( pbxmenuBean != null && !pbxmenuBean.isSA( sipmenuBean ) )
	{
		isLimitSipMenu      = true;
		isLimitSystemMenu   = true;
		isLimitMaintenanceMenu = true;
	}

	// admin was set to "domain" just above, so only the domain-user else branch below runs in this
	// copy.
	if (!"domain".equals(admin)){
	
		if( !isLimitSipMenu ){

out.write("\r\n\t\t\tvar itemsSipserver = [];\r\n\t\t\tvar mSipServer = {\r\n\t\t\t\tcategory_id : \"sipservermenu\",\r\n\t\t\t\ttitle : \"SIP SERVER\",\r\n\t\t\t\ttoggleable : false,\r\n\t\t\t\titems : itemsSipserver\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mSipServer );\r\n\t\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.RegisterdList\",  \"Registered Clients\", itemsSipserver, \"sipadmin.web.RegisterdList@sipservermenu\",  ");
out.print( "sip_registered".equals(smenu) );
out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  ");
out.print( "sip_sessions".equals(smenu) );
out.write(");\r\n\t\r\n\t\t\t");
 if (SipAdminBase.isUseAuthDb()) { 
out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList\",  \"User Authentication\", itemsSipserver, \"sipadmin.web.SvUsersList@sipservermenu\",  ");
out.print( "sip_users".equals(smenu) );
out.write(");\r\n\t\t\t");
 } 
out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DialPlan\",  \"Dial Plan\", itemsSipserver, \"sipadmin.web.DialPlan@sipservermenu\",  ");
out.print( "sip_dialplan".equals(smenu) );
out.write(");\r\n\t\t\t\t\t   \r\n\t\t\t");
 if( false == "true".equals(spbx) || "true".equals(sadvanced) ){ 
out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.AliasList\",  \"Aliases\", itemsSipserver, \"sipadmin.web.AliasList@sipservermenu\",  ");
out.print( "sip_alias".equals(smenu) );
out.write(");\r\n\t\t\t");
 } 
out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionLogSelect\",  \"Logs\", itemsSipserver, \"sipadmin.web.SessionLogSelect@sipservermenu\",  ");
out.print( "sip_log".equals(smenu) );
out.write(");\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.PnDeviceList\",  \"Push Notification\",  itemsSipserver, \"sipadmin.web.PnDeviceList@sipservermenu\",  ");
out.print("sip_pn".equals(smenu) );
out.write(" );\r\n\t\t\t");
 if( false == "true".equals(spbx) ){ 
out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Domain\",  \"Domains\", itemsSipserver, \"sipadmin.web.Domain@sipservermenu\",  ");
out.print( "sip_domain".equals(smenu) );
out.write(" );\r\n\t\t\t");
 } 
out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Configuration\",  \"Configuration\", itemsSipserver, \"sipadmin.web.Configuration@sipservermenu\",  ");
out.print( "sip_conf".equals(smenu) );
out.write(");\r\n\t");
 } 
out.write("\r\n\t\t\r\n\t");
 if( "true".equals(spbx)){ 
 if( !isLimitSystemMenu ){ 
out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxServerStatus\",  \"Status\", itemsSystemmenu, \"pbxadmin.web.PbxServerStatus@system\",  ");
out.print( "status".equals(smenu) );
out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
out.print( "blocklist".equals(smenu) );
out.write(");\r\n\t\t\t\t");
 if (Provisioning.isEnable()) { 
out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
out.print( "provisioning".equals(smenu) );
out.write("); \r\n\t\t\t    ");
 } 
out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
out.print( "openflow".equals(smenu));
out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxAutoSync\",  \"Redundancy\", itemsSystemmenu, \"pbxadmin.web.PbxAutoSync@system\",  ");
out.print( "redundancy".equals(smenu) );
out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
out.print( "tools".equals(smenu) );
out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
out.print( "diagnostics".equals(smenu) );
out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
out.print( "sysadmin".equals(smenu) );
out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
out.print( "email".equals(smenu) );
out.write(");\r\n\t\t\t\t\r\n\t\t");
 } 
out.write("\r\n\t\t");
 if( !isLimitMaintenanceMenu ){ 
out.write("\t\t\t\t\t\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxInvoker\", \"Start/Shutdown\", itemsMaintemenu, \"pbxadmin.web.PbxInvoker@maintenance\", ");
out.print("start_shutdown".equals(smenu) );
out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxManage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"pbxadmin.web.PbxManage&page=backup@maintenance\",  ");
out.print( "software".equals(smenu) );
out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"pbxadmin.web.PbxSettings\",  \"Settings\", itemsMaintemenu, \"pbxadmin.web.PbxSettings@maintenance\",  ");
out.print( "m_settings".equals(smenu) );
out.write(" ); \r\n\t\t\t");
 } 
 } else { 
out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerStatus\",  \"Status\", itemsSystemmenu, \"sipadmin.web.ServerStatus@system\",  ");
out.print( "status".equals(smenu) );
out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
out.print( "sip_blocklist".equals(smenu) );
out.write(");\r\n\t\t\t\t");
 if (Provisioning.isEnable()) { 
out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
out.print( "provisioning".equals(smenu) );
out.write("); \r\n\t\t\t    ");
 } 
out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
out.print( "openflow".equals(smenu));
out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SipAutoSync\",  \"Redundancy\", itemsSystemmenu, \"sipadmin.web.SipAutoSync@system\",  ");
out.print( "redundancy".equals(smenu) );
out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
out.print( "tools".equals(smenu) );
out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
out.print( "diagnostics".equals(smenu) );
out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
out.print( "sysadmin".equals(smenu) );
out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
out.print( "email".equals(smenu) );
out.write(");\r\n\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\t//open : false,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerInvoker\",  \"Start/Shutdown\", itemsMaintemenu, \"sipadmin.web.ServerInvoker@maintenance\",  ");
out.print("start_shutdown".equals(smenu) );
out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Manage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"sipadmin.web.Manage&page=backup@maintenance\",  ");
out.print( "software".equals(smenu) );
out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"sipadmin.web.SipSettings\",  \"Settings\", itemsMaintemenu, \"sipadmin.web.SipSettings@maintenance\",  ");
out.print( "m_settings".equals(smenu) );
out.write(" );\r\n\t\t");
 } 
	}
	else{ // for domain user 

		// Same domain-link construction as the earlier copy: the process domain from the bean, or
		// an empty suffix when it is null.
		String r_param = null;
		SipAdminBase sipBase = (SipAdminBase) sipmenuBean;
		if( sipBase != null ){
			r_param = sipBase.getProcessDomain();
		}

		String r_p = (r_param == null) ? "" : ("&_prdomain=" + NetUtil.encodeURLParam(r_param, "UTF-8") );

out.write("\r\n\t\tvar itemsDomain = [];\r\n\t\tvar mDomain = {\r\n\t\t\tcategory_id : \"domainmenu\",\r\n\t\t\ttitle : \"Domain\",\r\n\t\t\t//\"toggleable\" : true,\r\n\t\t\t\"items\" : itemsDomain\r\n\t\t}\r\n\t\t_SIDEMENU_CATEGORIES.push( mDomain );\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList");
out.print( r_p );
out.write("\",  \"User Authentication\", itemsDomain, \"sipadmin.web.SvUsersList@domainmenu\",  ");
out.print( "sip_users".equals(smenu) );
out.write(");\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.DomainEdit");
out.print( r_p );
out.write("\",  \"Domains\", itemsDomain, \"sipadmin.web.DomainEdit@domainmenu\",  ");
out.print( "sip_domain".equals(smenu) );
out.write(");\r\n\t\t");
 if (Provisioning.isEnable()) { 
out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsDomain, \"sipadmin.web.ProvisioningDevices@domainmenu\", ");
out.print( "provisioning".equals(smenu) );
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
// Registers initPage to run before the body is shown. The wrapper returns undefined, so it adds no
// deferred to wait on.
out.write("<!--\r\n\r\n//function listPrimarySelected(){\r\n////\tdocument.f[ \"net.sip.mirroring.pair\" ].disabled = ( \"false\" == document.f[ \"net.sip.mirroring.primary\" ].value );\r\n////\tif( document.f[ \"net.sip.mirroring.pair\" ].disabled == true ){\r\n////\t\tdocument.f[ \"net.sip.mirroring.pair\" ].value = \"\";\r\n////\t}\r\n//}\r\n\r\naddOnBeforeDisplay(\r\n\t\tfunction(){\r\n\t\t\tinitPage();\r\n\t\t}\r\n);\r\n\r\n//-->\r\n");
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
// A fifth lookup of the request bean. Menu level 1 selects which tab set to build, and level 2 is
// the tab passed to setTabMenu as selected.
SipAdminBase _SipAdminBase_SipRightTop = (SipAdminBase) Bean.getBean(request, response);
String _SipRightTop_mainMenu = _SipAdminBase_SipRightTop.getMenu(1);
String _SipRightTop_subMenu = _SipAdminBase_SipRightTop.getMenu(2);
out.write("\r\n");
// Default of an empty tab list. If no branch below matches the main menu, the parent frame
// receives [].
out.write("<script type=\"text/javascript\">\r\n\tvar tabMenuData = [];\r\n");
out.write("</script>\r\n");

		// The main menu id is compared against each known id in turn, and the first match writes
		// its tab list. Status tabs differ by mode: SIP mode gets two tabs, PBX mode adds PBX and
		// media server tabs.
		if ("status".equals(_SipRightTop_mainMenu)) {
			if (!SipAdminBase.bPbx) {

out.write("\r\n\t");
out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"SIP Server\",id:\"serverstatus\",bean:\"sipadmin.web.ServerStatus\"},\r\n        \t{name:\"System\",id:\"system_status\",bean:\"sipadmin.web.SystemStatus\"}\r\n\t\t]];\r\n\t");
out.write("</script>\r\n");
 } else { 
out.write("\r\n\t");
out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n            \t{name:\"PBX\",id:\"pbx_status\",bean:\"pbxadmin.web.PbxServerStatus\"},\r\n            \t{name:\"Media Server\",id:\"ms_status\",bean:\"pbxadmin.web.PbxServerStatus&page=ms\"},\r\n            \t{name:\"SIP Server\",id:\"serverstatus\",bean:\"sipadmin.web.ServerStatus\"},\r\n            \t{name:\"System\",id:\"system_status\",bean:\"sipadmin.web.SystemStatus\"}\r\n\t\t]];\r\n\t");
out.write("</script>\r\n");
				}
		} else if ("sip_registered".equals(_SipRightTop_mainMenu)) {
			// The manual-register tab appears only when sipadmin.reg.manual is exactly "true".
			// Otherwise this branch writes nothing, and tabMenuData stays empty.
			Properties _sysProp = sipAdminBase.getCurrentUserConfigProperties();
			String manualReg = null;
			if ( _sysProp != null ) {
				manualReg = _sysProp.getProperty("sipadmin.reg.manual");
			}
			if ("true".equals(manualReg)) {

out.write("\r\n\t");
out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Registered Clients\",id:\"list\",bean:\"sipadmin.web.RegisterdList\"},\r\n\t\t\t{name:\"Manual Register\",id:\"new\",bean:\"sipadmin.web.RegisterNew\"}\r\n\t\t]];\r\n\t");
out.write("</script>\r\n");
			}
		} else if ("sip_dialplan".equals(_SipRightTop_mainMenu)) {

out.write("\r\n\t");
out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Rules\",id:\"dialplan\",bean:\"sipadmin.web.DialPlan\"},\r\n\t\t\t{name:\"Preliminary\",id:\"pre_dialplan\",bean:\"sipadmin.web.DialPlan&type=1\"},\r\n\t\t\t{name:\"History\",id:\"dialplan_history\",bean:\"sipadmin.web.DialPlanHistory\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.DialPlanImport\"}\r\n\t\t]];\r\n\t");
out.write("</script>\r\n\r\n");
		} else if ("sip_alias".equals(_SipRightTop_mainMenu)) {

out.write("\r\n\t");
out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Aliases\",id:\"alias\",bean:\"sipadmin.web.AliasList\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.AliasImport\"}\r\n\t\t]];\r\n\t");
out.write("</script>\r\n");
		} else if ("sip_users".equals(_SipRightTop_mainMenu)) {

out.write("\r\n\t");
out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"User Authentication\",id:\"users\",bean:\"sipadmin.web.SvUsersList\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.SvUsersImport\"}\r\n\t\t]];\r\n\t");
out.write("</script>\r\n");
		} else if ("sip_conf".equals(_SipRightTop_mainMenu)) {

out.write("\r\n\t");
out.write("<script type=\"text/javascript\">\r\n\t\t");

			// _t marks the first tab: it is 1 before the first entry and 0 after, so every entry
			// except the first is preceded by a comma. For example, with three configurations and
			// advanced enabled, the output is conf0,conf1,conf2,Advanced with three commas. A
			// top-level var in a new script block assigns the same global tabMenuData.
			int _t = 1;

out.write("\r\n\t\tvar tabMenuData = [[\r\n\t\t\t");

			// configuration tabs
			for(int i = 0; i < Configuration.getConfCount(); i++){
				if (_t==1) {_t=0;} else {out.print(",");}

out.write("\r\n\t\t\t\t{name:\"");
// ptitle is indexed up to getConfCount() - 1, so it needs at least that many entries. A shorter
// array throws ArrayIndexOutOfBoundsException into the catch.
out.print( Configuration.ptitle[i] );
out.write("\",id:\"");
out.print( "conf"+i );
out.write("\",bean:\"sipadmin.web.Configuration&submenu=");
out.print( i );
out.write("\"}\r\n\t\t\t");
			} // for

out.write("\r\n\t\t\t");
 // The Advanced tab uses the same comma rule. If there are no configurations, it becomes the first
 // entry and gets no leading comma.
 if( SipAdminBase.isEnabledAdvanced() ) { 
				if (_t==1) {_t=0;} else {out.print(",");}

out.write("\r\n\t\t\t\t{name:\"Advanced\",id:\"conf_ex\",bean:\"sipadmin.web.ExConfig\"}\r\n\t\t\t");
 } 
out.write("\r\n\t\t]];\r\n\t");
out.write("</script>\r\n\r\n");
		} else if ("redundancy".equals(_SipRightTop_mainMenu)) {

out.write("\r\n\t");
out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t");
 // The auto-sync page and tab id depend on the mode. Mirroring and Heartbeat are always listed
 // after it.
 if( SipAdminBase.bPbx ){ 
out.write("\r\n\t\t\t\t{name:\"Auto Sync\",id:\"autosync\",bean:\"pbxadmin.web.PbxAutoSync\"},\r\n\t\t\t");
 }else{ 
out.write("\r\n\t\t\t\t{name:\"Auto Sync\",id:\"sip_autosync\",bean:\"sipadmin.web.SipAutoSync\"},\r\n\t\t\t");
 } 
out.write("\r\n\t\t\t{name:\"Mirroring\",id:\"sip_mirroring\",bean:\"sipadmin.web.Redundancy\"},\r\n\t\t\t{name:\"Heartbeat\",id:\"sip_heartbeat\",bean:\"sipadmin.web.Heartbeat\"}\r\n\t\t]];\r\n\t");
out.write("</script>\r\n\t");
		} else if ("sip_log".equals(_SipRightTop_mainMenu)) {

out.write("\r\n\t");
out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Session logs\",id:\"sip_sessionlogselect\",bean:\"sipadmin.web.SessionLogSelect\"},\r\n\t\t\t{name:\"Error logs\",id:\"sip_errorlogselect\",bean:\"sipadmin.web.ErrorLogSelect\"},\r\n\t\t\t{name:\"Blocked logs\",id:\"sip_blockedlogselect\",bean:\"sipadmin.web.BlockedLogSelect\"},\r\n\t\t\t{name:\"Push Notification logs\",id:\"sip_pnlogselect\",bean:\"sipadmin.web.PnLogSelect\"}\r\n\t\t]];\r\n\t");
out.write("</script>\r\n\r\n");
		} else if ("sip_blocklist".equals(_SipRightTop_mainMenu)) {

out.write("\r\n\t");
out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Blocked IP Address\",id:\"sip_blocklistIpaddress\",bean:\"sipadmin.web.BlocklistIpaddress\"},\r\n\t\t\t{name:\"Blocked User Name\",id:\"sip_blocklistUsername\",bean:\"sipadmin.web.BlocklistUsername\"},\r\n\t\t\t{name:\"Filtering Policy\",id:\"sip_blocklistFilteringpolicyList\",bean:\"sipadmin.web.BlocklistFilteringpolicyList\"},\r\n\t\t\t{name:\"Settings\",id:\"sip_blocklistsettings\",bean:\"sipadmin.web.BlocklistSettings\"}\r\n\t\t]];\r\n\t");
out.write("</script>\r\n");
		} else if ("provisioning".equals(_SipRightTop_mainMenu)) {

out.write("\r\n\t");
out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Devices\",id:\"devices\",bean:\"sipadmin.web.ProvisioningDevices\"},\r\n\t\t\t{name:\"Import/Export\",id:\"csv\",bean:\"sipadmin.web.ProvisioningCsv\"},\r\n\t\t\t{name:\"Model\",id:\"model\",bean:\"sipadmin.web.ProvisioningModel\"},\r\n\t\t\t{name:\"Log\",id:\"log\",bean:\"sipadmin.web.ProvisioningLog\"},\r\n\t\t\t{name:\"Pending\",id:\"pending\",bean:\"sipadmin.web.ProvisioningPending\"},\r\n\t\t\t{name:\"Start/Stop\",id:\"startstop\",bean:\"sipadmin.web.ProvisioningStartStop\"},\r\n\t\t\t{name:\"Test\",id:\"test\",bean:\"sipadmin.web.ProvisioningTest\"}\r\n\t\t]];\r\n\t");
out.write("</script>\r\n");
		} else if ("sip_pn".equals(_SipRightTop_mainMenu)) {

out.write("\r\n\t");
out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t{name:\"Devices\",id:\"sip_pndevice\",bean:\"sipadmin.web.PnDeviceList\"},\r\n\t\t\t{name:\"Application\",id:\"sip_application\",bean:\"sipadmin.web.PnApplicationList\"},\r\n\t\t\t{name:\"Settings\",id:\"sip_settings\",bean:\"sipadmin.web.PnSettings\"}\r\n\t\t]];\r\n\t");
out.write("</script>\r\n");
		} else if ("email".equals(_SipRightTop_mainMenu)) {

out.write("\r\n\t");
out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t{name:\"Email History\",id:\"email_history\",bean:\"sipadmin.web.EmailHistory\"},\r\n\t\t\t{name:\"Send\",id:\"email_send\",bean:\"sipadmin.web.EmailSend\"},\r\n\t\t\t{name:\"Settings\",id:\"email_settings\",bean:\"sipadmin.web.EmailSettings\"}\r\n\t\t]];\r\n\t");
out.write("</script>\r\n");
		} else if ("openflow".equals(_SipRightTop_mainMenu)) {

out.write("\r\n");
out.write("<script type=\"text/javascript\">\r\n\ttabMenuData = [[\r\n       \t\t{name:\"OpenFlow Settings\",id:\"openflow_settings\",bean:\"sipadmin.web.OpenFlowSettings\"},\r\n       \t\t{name:\"OpenFlow Diagnostics\",id:\"openflow_tools\",bean:\"sipadmin.web.OpenFlowTools\"}\r\n\t]];\r\n");
out.write("</script>\r\n");
		} else if ("software".equals(_SipRightTop_mainMenu)) {

			if( SipAdminBase.bPbx ){

out.write("\r\n\t\t\t");
out.write("<script type=\"text/javascript\">\r\n\t\t\t\ttabMenuData = [[\r\n\t\t\t\t\t{name:\"Back Up\",id:\"pbx_backup\",bean:\"pbxadmin.web.PbxManage&page=backup\"},\r\n\t\t\t\t\t{name:\"Restore\",id:\"pbx_restore\",bean:\"pbxadmin.web.PbxManage&page=restore\"}\r\n\t\t\t\t\t");
 // Back Up and Restore are always written first, so every optional tab below starts with its own
 // leading comma.
 if( SipAdminBase.pbxBean.isMT() ){ 
out.write("\r\n\t\t\t\t\t\t,{name:\"Report\",id:\"pbx_report\",bean:\"pbxadmin.web.PbxTenantReport\"}\r\n\t\t\t\t\t");
 } 
out.write("\r\n\t\t\t\t\t");
 if( !SipAdminBase.pbxBean.isPbxMultiPbx() ){ 
out.write("\r\n\t\t\t\t\t\t,{name:\"Software Update\",id:\"pbx_update\",bean:\"pbxadmin.web.PbxUpdate\"}\r\n\t\t\t\t\t");
 } 
out.write("\r\n\t\t\t\t\t");
 if( !SipAdminBase.pbxBean.isSaxaSmall() ){ 
out.write("\r\n\t\t\t\t\t\t,{name:\"Activate License\",id:\"pbx_reactivate\",bean:\"pbxadmin.web.PbxReactivate\"}\r\n\t\t\t\t\t");
 } 
out.write("\r\n\t\t\t\t\t");
 // Remote support is listed only when remote.support has at least 3 characters. A missing key
 // gives "" and hides the tab.
 if( SipAdminBase.pbxBean.getPbxProp().getProperty("remote.support","").length() >= 3 ){ 
out.write("\r\n\t\t\t\t\t\t,{name:\"Remote Support\",id:\"pbx_support\",bean:\"pbxadmin.web.PbxSupport\"}\r\n\t\t\t\t\t");
 } 
out.write("\r\n\t\t\t\t]];\r\n\t\t\t");
out.write("</script>\r\n\t\t");
 }else{ 
out.write("\r\n\t\t");
out.write("<script type=\"text/javascript\">\r\n\t\t\ttabMenuData = [[\r\n\t\t\t\t{name:\"Back up\",id:\"sip_backup\",bean:\"sipadmin.web.Manage&page=backup\"},\r\n\t\t\t\t{name:\"Restore\",id:\"sip_restore\",bean:\"sipadmin.web.Manage&page=restore\"},\r\n\t\t\t\t{name:\"Update Software\",id:\"update\",bean:\"sipadmin.web.Update\"},\r\n\t\t\t\t{name:\"Activate License\",id:\"sip_reactivate\",bean:\"sipadmin.web.Reactivate\"}\r\n\t\t\t\t");
// In SIP mode, a null configuration leaves supportKey null, and the null check below then hides
// the remote support tab.
Properties _sysProp = sipAdminBase.getCurrentUserConfigProperties();
				String supportKey = null;
				if ( _sysProp != null ) {
					supportKey = _sysProp.getProperty("remote.support","");
				}
				if ( supportKey != null && supportKey.length() >= 3 ) {
out.write("\r\n\t\t\t\t\t,{name:\"Remote Support\",id:\"sip_support\",bean:\"sipadmin.web.Support\"}\r\n\t\t\t\t");
 } 
out.write("\r\n\t\t\t]];\r\n\t\t");
out.write("</script>\r\n\t");
 }
		} 
out.write("\r\n");
// Hands the tab list and the selected sub menu id to the admin frame in the parent window, so the
// page must be loaded in a frame whose parent defines _FRAME_PAGE. initPage is declared here but
// registered earlier through addOnBeforeDisplay. It runs only after parsing, by which time this
// script has loaded.
out.write("<script type=\"text/javascript\">\r\nwindow.parent._FRAME_PAGE.getAdminFrame().setTabMenu( tabMenuData, \"");
out.print( _SipRightTop_subMenu );
out.write("\" );\r\n\r\nfunction initPage(){\r\n\r\n}\r\n\r\n");
out.write("</script>\r\n");
out.write("\r\n");
out.write("<div class=\"pagenavi\" >");
out.write("<a class=\"pagenavi\" href=\"javascript:go('sipadmin.web.Heartbeat')\" >Heartbeat");
out.write("</a>\r\n&nbsp;&nbsp;&gt;&gt;");
out.write("</div>\r\n");
out.write("<h2 class=\"title section_indent_l\" >Heartbeat Settings");
out.write("</h2>\r\n");
out.write("<div class=\"section_separator_l\">");
out.write("</div>\r\n");
out.write("<table class=\"t_content section_indent_l\" >");
out.write("<tbody>");
out.write("<tr>");
out.write("<td>\r\n");

	// The status message box is written only when the message is non-empty, and its text is
	// HTML-escaped. A null message would throw NullPointerException into the catch.
	if( heartbeat.message.length() > 0 ){

out.write("\r\n\t");
out.write("<div class=\"message\" >\r\n\t\t");
out.print(HtmlUtil.escape( heartbeat.message ));
out.write("\r\n\t");
out.write("</div>\r\n");

	}

out.write("\r\n");
out.write("<div>\r\n");
// The main form posts to gate with the bean name, hid and an operation field. Client handlers fill
// operation just before submitForm: 'ha_switch_type' when the type select changes, and 'save' or
// 'back' from the buttons.
out.write("<form name=\"f\" action=\"gate\" method=\"post\"  >\r\n");
out.write("<input type=\"hidden\" name=\"bean\" value=\"sipadmin.web.HeartbeatSettings\" />\r\n");
out.write("<input type=\"hidden\" name=\"hid\" value=\"");
out.print(HtmlUtil.escape( String.valueOf( heartbeat.hid ) ));
out.write("\" />\r\n\t\t");
out.write("<table class=\"t_padding\">");
out.write("<tbody>\r\n\t\t\t");
out.write("<tr>");
out.write("<td>\t\t\r\n\t\t");
out.write("<label for=\"type\" title=\"\" >&nbsp;Monitoring Method&nbsp;");
out.write("</label>\r\n\t\t\t");
out.write("</td>");
out.write("<td>\r\n\t\t");
out.write("<select data-dojo-type=\"dijit/form/Select\" name=type onchange=\"document.f.operation.value='ha_switch_type';submitForm( document.f );\" >\r\n\t\t");

			// Template options are read from propHaTmpl in order, starting at index 1, until the
			// first missing .name key. For example, entries for 1 and 2 with none for 3 give two
			// options. A gap at 2 would hide 3 and every template after it.
			int index = 1;
			String propTemplateName = null;
			String propTemplateType = null;
			for(;;){
				propTemplateName = heartbeat.propHaTmpl.getProperty( "hatmpl.heartbeat" + index + ".name");
				propTemplateType = heartbeat.propHaTmpl.getProperty( "hatmpl.heartbeat" + index + ".type");
				if( propTemplateName == null ){ break; }
				
				
out.write("\r\n\t\t\t");
out.write("<option value=\"");
out.print( HtmlUtil.escape( propTemplateType ) );
out.write("\" ");
// The option is marked selected when the template type equals the bean's current type. A template
// that has a name but no type would throw NullPointerException here.
out.print( propTemplateType.equals( heartbeat.type )  ?  "selected=\"selected\"" : "" );
out.write(" >");
out.print( HtmlUtil.escape( propTemplateName ) );
out.write("</option>\r\n\t\t");

				
				index++;
			}
			
out.write("\r\n\t\t");
out.write("</select>\r\n\t\t\t");
out.write("</td>");
out.write("</tr>\r\n\t\t\t");
out.write("<tr>");
out.write("<td>\r\n\t\t\t");
out.write("<label for=\"type\" title=\"\" >&nbsp;&nbsp;");
out.write("</label>\r\n\t\t\t");
out.write("</td>");
out.write("<td>\r\n\t\t\t");
out.write("<input data-dojo-type=\"dijit/form/CheckBox\" type=\"checkbox\" name=\"disabled\" ");
// The checkbox state mirrors the bean's disabled flag.
out.print( heartbeat.disabled  ? "checked=\"checked\"" : "" );
out.write(" /> Disabled\r\n\t\t\t");
out.write("</td>");
out.write("</tr>\r\n");

				
				
				// Gets the property descriptors for the current heartbeat type. Each descriptor
				// normally becomes one table row, with the caption in the first cell and the
				// control in the second.
				PropertyInfo[] list = heartbeat.getHaPropInfo( heartbeat.type );
				int len = list.length;
				String[] values;
				String[] options;
				for (int i = 0; i < len; i++) {
					// In PBX mode, descriptors whose pbx-hidden property is "true" (compared
					// case-insensitively) are skipped entirely, with no row written.
					if( HeartbeatSettings.bPbx && "true".equalsIgnoreCase(list[i].getProperty ("pbx-hidden")) ){
						continue;
					}
					
					out.print( "<tr><td>" );
					// Password, text and number descriptors all get a label and a dijit TextBox.
					// Only the input type differs: password for password descriptors, text for the
					// others.
					if (list[i].getType().equals(PasswordPropertyInfo.TYPE) ||
						list[i].getType().equals(TextPropertyInfo.TYPE) ||
						list[i].getType().equals(NumberPropertyInfo.TYPE)) {
						out.print( "<label for=\"" + HtmlUtil.escape (list[i].strKey) + "\" title=\"" + HtmlUtil.escape (list[i].strComment) + "\" >&nbsp;" );
						out.println( list[i].strCaption );
						out.print( "&nbsp;</label></td><td>" );

						if (list[i].getType().equals(PasswordPropertyInfo.TYPE)) {
							out.print( "<input data-dojo-type=\"dijit/form/TextBox\" type=\"password\" size=\"40\" class=\"input_l\" " );
						} else {
							out.print( "<input data-dojo-type=\"dijit/form/TextBox\" type=\"text\" size=\"40\" class=\"input_l\" ");
						}
						
						// Integer.MAX_VALUE means no limit, so the maxlength attribute is left
						// out. The cast requires password and number descriptors to also be
						// TextPropertyInfo instances.
						if (((TextPropertyInfo)list[i]).getMaxLength() != Integer.MAX_VALUE) {
							out.print( "maxlength=" + ( ((TextPropertyInfo)list[i]).getMaxLength()) );
						}

					
						out.println( " id=\"" + HtmlUtil.escape (list[i].strKey) + "\" " );
						out.println( "name=\"" + HtmlUtil.escape (list[i].strKey) + "\"" );
						
						// The saved value is used when present. Otherwise the descriptor's default
						// is used.
						String value = heartbeat.prop.getProperty (list[i].strKey, null);
						if (value == null) {
							value = ((TextPropertyInfo)list[i]).getDefault();
						}
						String p_comment = list[i].getProperty("comment");
						// When the descriptor is marked "*Advanced Edition Only" and the edition
						// is not advanced, the input is written as disabled with a single space as
						// its value, so the saved value is not shown. Browsers do not submit
						// disabled fields.
						if ("*Advanced Edition Only".equals(p_comment) && !HeartbeatSettings.isAdvanced()) {
							out.println( "value=\" \" disabled />" );
						} else {
							out.println( "value=\"" + HtmlUtil.escape (value) + "\" />" );
						}
						// A non-empty comment is written after the control as raw HTML text.
						if (p_comment != null && p_comment.length() > 0) {
							out.println( "&nbsp;" + p_comment );
						}
					} else if (list[i].getType().equals(SelectPropertyInfo.TYPE)) {
						out.print( "<label for=\"" + HtmlUtil.escape (list[i].strKey) + "\" TITLE=\"" + HtmlUtil.escape( list[i].strComment ) + "\" >&nbsp;" );
						out.println(list[i].strCaption);
						out.print( "&nbsp;</label></td><td>" );
						// values and options are parallel arrays. The loop below runs over
						// options.length and indexes values with the same j, so values must be at
						// least as long as options.
						values = ((SelectPropertyInfo)list[i]).getValues ();
						options = ((SelectPropertyInfo)list[i]).getOptions ();
						
						out.print( "<select data-dojo-type=\"dijit/form/Select\"" );
						out.println( " id=\"" + HtmlUtil.escape (list[i].strKey) + "\" " );
						
						String p_comment = list[i].getProperty("comment");
						if ("*Advanced Edition Only".equals(p_comment) && !HeartbeatSettings.isAdvanced()) {
							out.println( "name=\"" + HtmlUtil.escape (list[i].strKey) + "\" disabled />" );
						} else {
							out.println( "name=\"" + HtmlUtil.escape (list[i].strKey) + "\" >" );
						}
						
						// Falls back to the descriptor's default property. If both are null, no
						// option matches, and none is marked selected.
						String currentValue = heartbeat.prop.getProperty (list[i].strKey);
						if (currentValue == null) {
							currentValue = list[i].getProperty("default");
						}
						for (int j = 0; j < options.length; j++) {
							String selected = "";
							if (values[j].equals (currentValue)) {
								selected = " selected=\"selected\" ";
							}
							out.println( "<option value=\"" + HtmlUtil.escape( values[j] ) + "\"" + selected + " >" + HtmlUtil.escape( options[j] ) + "</option>" );
						}
						out.print( "</select>" );
						if (p_comment != null && p_comment.length() > 0) {
							out.println( "&nbsp;" + p_comment );
						}
					} else if( HeartbeatSettings.bPbx && (!HeartbeatSettings.isPbxAdvancedOption()) && list[i].getType().equals(SectionPropertyInfo.TYPE) && list[i].strCaption.equals("Thirdparty Alias Database") ){
						// skip every entry up to the next section
						i++;
						while( i < len ){
							if(list[i].getType().equals(SectionPropertyInfo.TYPE)){
								break;
							}
							i++;
						}
						i--;
					} else {
						if (list[i].getType().equals(SectionPropertyInfo.TYPE)) {
							
						}
						// Section headers and any other descriptor types write the caption as is,
						// followed by an empty second cell.
						out.println( list[i].strCaption );
						out.print( "</td><td>" );
					}
					out.println( "</td></tr>" );
				}
			// Closes the t_padding table opened before the Monitoring Method row, after the last
			// property row.
			out.print( "</tbody></table>" );
			
out.print( "<div>" );
out.println( "<label>&nbsp;</label><br>" );
// Both buttons are type="button", so neither submits the form by itself. Each one sets operation
// and then calls submitForm through _CONTENT_PAGE.
out.println( "<div class=\"vivid\"><button data-dojo-type=\"dijit/form/Button\" type=\"button\" class=\"button_s\" onclick=\"document.f.operation.value='save';submitForm( document.f );\" >Save</button></div>" );
out.println( "<button data-dojo-type=\"dijit/form/Button\" type=\"button\" class=\"button_s\" onclick=\"document.f.operation.value='back';submitForm( document.f );\" >Cancel</button>" );
out.print( "</div>" );

out.write("\r\n");
out.write("<input type=\"hidden\" name=\"operation\" value=\"\" />\r\n");
out.write("</form>\r\n");
// A second form with the same bean and hid, whose operation is fixed to ha.edit. Submitting it
// sends no property fields.
out.write("<form name=\"fpost\" action=\"gate\" method=\"post\"  >\r\n");
out.write("<input type=\"hidden\" name=\"bean\" value=\"sipadmin.web.HeartbeatSettings\" />\r\n");
out.write("<input type=\"hidden\" name=\"hid\" value=\"");
out.print(HtmlUtil.escape( String.valueOf( heartbeat.hid ) ));
out.write("\" />\r\n");
out.write("<input type=\"hidden\" name=\"operation\" value=\"ha.edit\" />\r\n");
out.write("</form>\r\n");
out.write("</td>");
out.write("</tr>");
out.write("</tbody>");
out.write("</table>\r\n");
out.write("</body>\r\n");
out.write("</html>\r\n");
        } catch( Throwable t ) {
            // When the writer has a buffer, its unflushed content is discarded so the page
            // exception is not mixed with a half-written page. The exception then goes to
            // handlePageException.
            if (_jspx_out != null && _jspx_out.getBufferSize() != 0)
                _jspx_out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Runs on success and on failure alike, returning the page context to the factory.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
