/*
 * Renders the dial-plan Import/Export administration page as one HTML document, written to the
 * response in a single pass of _jspService. The request's bean is fetched several times through
 * Bean.getBean and cast to DialPlanImport, SipAdminBase or PbxBean. Its values fill a head script
 * that configures Dojo, builds the variables and messages objects for SipContentPage, and fills
 * _SIDEMENU_CATEGORIES according to SipAdminBase.bPbx, isMT() and isAdmin(). Each menu section
 * takes its parameters from request attributes that are set just before the block that reads them
 * back. The body stays hidden by CSS until _onReadyTop has run the callbacks registered with
 * addOnBeforeDisplay and their deferreds resolve. The page ends with the tab list sent to the
 * parent frame, the bean's message and the upload and export forms.
 */
package org.apache.jsp;

import com.galvetix.admintool.skin.SkinInfo;
import com.galvetix.sipadmin.PbxBean;
import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.sipadmin.web.Configuration;
import com.galvetix.sipadmin.web.DialPlanImport;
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
 * The container calls _jspService once per request. The only field is the static include list, so
 * no per-request state is kept on the instance between calls.
 */
public class DialPlanImport_jsp extends HttpJspBase {

    
  /**
   * Paths of the page fragments whose output is written inline further down. The list is built
   * once when the class loads and is handed out by getIncludes.
   */
  private static Vector _jspx_includes;

  static {
    // The initial capacity of 9 equals the number of add calls below, so the Vector never has to
    // grow while the static block runs.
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
   * Returns the shared static Vector itself rather than a copy, so anything one caller adds or
   * removes is seen by every later caller.
   */
  public List getIncludes() {
    return _jspx_includes;
  }

  /**
   * Escapes text for HTML element content and attribute values by turning <, >, &, double quote
   * and single quote into entities and copying every other char unchanged. For example, a<b & "c"
   * becomes a&lt;b &amp; &quot;c&quot;. In this page it is applied only to bean.message in the
   * body.
   */
  private static String escapeHtml(String s) {
    // A null input yields an empty string, so out.print never writes the word null into the
    // message box.
    if (s == null) return "";
    // The input length is only a starting size; each replaced character adds up to five more chars
    // and the builder grows as needed.
    StringBuilder sb = new StringBuilder(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        // Every ampersand is replaced, including one that already starts an entity, so an input of
        // &lt; is shown literally as &lt; rather than as a less-than sign.
        case '&': sb.append("&amp;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * Writes the whole page for one request. Any Throwable raised on the way, including a
   * ClassCastException from one of the bean casts, lands in the catch block at the end. The page
   * context is released in finally on every path.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    // The four locals are declared outside the try so that the catch and finally blocks can test
    // them for null when an early step failed.
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    JspWriter _jspx_out = null;


    try {
      // The default JspFactory supplies the page context here and takes it back in finally; the
      // same factory instance must be used for both calls.
      _jspxFactory = JspFactory.getDefaultFactory();
      // The content type is set before getPageContext obtains the writer, because a charset set
      // after the writer exists no longer changes how that writer encodes.
      response.setContentType("text/html;charset=UTF8");
      // After the response come these arguments: no error page URL, a session is required, an
      // 8192-char buffer, and autoflush on. Until 8192 chars have been written nothing reaches the
      // client, so the catch block can still discard a half-written page.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();
      // Keeps the page's own writer so the catch block clears exactly the writer this page wrote
      // to.
      _jspx_out = out;
      out.write("<!DOCTYPE html>\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");


	// The cast is to DialPlanImport because the body reads bean.message and the last head script
	// reads bean.getBeanName(). If getBean returns another type, the ClassCastException goes to
	// the catch block before any body HTML is written.
	DialPlanImport bean = (DialPlanImport)Bean.getBean( request, response );

      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      // This SipAdminBase view of the request bean supplies the cookie suffix, window name, user,
      // process domain and bean name that the head script embeds.
      com.galvetix.sipadmin.SipAdminBase sipadmin_bean = (com.galvetix.sipadmin.SipAdminBase)Bean.getBean( request, response );
      sipadmin_bean.getCookieSuffix();
	
      out.write("\r\n");
      out.write("<html>\r\n");
      out.write("<head>\r\n\t");
      out.write("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />\r\n\t");
      out.write("<meta http-equiv=\"pragma\" content=\"no-cache\" />\r\n\t");
      out.write("<meta http-equiv=\"Cache-Control\" content=\"no-store,no-cache\" />\r\n\t");
      out.write("<meta http-equiv=\"Expires\" content=\"Thu, 01 Dec 1994 16:00:00 GMT\" /> \r\n\t");
      out.write("<title>");
      out.print( SipAdminBase.PN );
      out.write(" Administration tool");
      out.write("</title>\r\n\t");
      // SipAdminBase.rev_param is appended to the theme stylesheet, general CSS and favicon URLs.
      // Changing its value produces new URLs, so the browser fetches fresh files instead of cached
      // ones.
      out.write("<link rel=\"stylesheet\" type=\"text/css\" href=\"common/js/dojo/dijit/themes/galvetix/galvetix.css");
      out.print( SipAdminBase.rev_param );
      out.write("\"/>\r\n\t\t");
      // The body starts hidden. _showDocumentBody sets display to block only after Dojo has parsed
      // the page and the before-display callbacks have finished, so unparsed widget markup is
      // never visible.
      out.write("<style type=\"text/css\">\r\n\t\t\tbody.galvetix {\r\n\t\t\t\tdisplay:none;\r\n\t\t\t}\r\n\t\t");
      out.write("</style>\t\r\n\t");
      out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n\t");
      out.write("<!--\r\n\t\tCACHE_BUST = ");
      // A null cache-bust value becomes the JavaScript literal false; any other value becomes a
      // single-quoted string passed through HtmlUtil.escapeDq. CACHE_BUST then feeds both
      // dojoConfig.cacheBust and the variables object.
      out.print(com.galvetix.sipadmin.SipAdminBase.getCacheBust() == null ? "false" : "'" + HtmlUtil.escapeDq(com.galvetix.sipadmin.SipAdminBase.getCacheBust()) + "'");
      // dojoConfig must exist before the loader script below runs, because the loader reads it at
      // start-up. async true loads modules on demand. parseOnLoad false leaves widget parsing to
      // the explicit Parser.parse call in the final require block. The packages list maps module
      // prefixes such as dijit to folders under baseUrl.
      out.write(";\r\n\t\tdojoConfig = {\r\n\t\t\tbaseUrl:\"common/js/\",\r\n\t\t\tasync: true,\r\n\t\t\tisDebug: false,\r\n\t\t\tparseOnLoad: false,\r\n\t\t\ttlmSiblingOfDojo:false,\r\n\t\t\tcacheBust: CACHE_BUST,\t\t\t\r\n\t\t\tpackages:[\r\n\t\t\t\t{ name: \"dojo\", location: \"dojo/dojo\" },\r\n\t\t\t\t{ name: \"dijit\", location: \"dojo/dijit\" },\r\n\t\t\t\t{ name: \"dojox\", location: \"dojo/dojox\" },\r\n\t\t\t\t{ name: \"util\", location: \"dojo/util\" },\r\n\t\t\t\t{ name: \"galvetix\", location: \"dojo/galvetix\" }\r\n\t\t\t]\r\n\t\t\t};\r\n\t\tvar _cookie_suffix = \"");
      // _cookie_suffix is appended to the cookie names written by setSaOpenPage, setDomainOpenPage
      // and setUserOpenPage, so each suffix value keeps its own last-page cookies.
      out.print(sipadmin_bean.getCookieSuffix());
      out.write("\";\r\n\t//-->\r\n\t");
      out.write("</script>\r\n\t");
      out.write("<script src='common/js/dojo/dojo/dojo");
      // dojoExt() supplies the text between dojo and .js in the loader file name, so the server
      // chooses which loader file the browser loads.
      out.print(SipAdminBase.dojoExt());
      out.write(".js'>");
      out.write("</script>\r\n\r\n\t");
      out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/general.css");
      out.print( SipAdminBase.rev_param );
      out.write("\" />\r\n\t");
      out.write("<link rel=\"shortcut icon\" href=\"common/images/sip/favicon.ico");
      out.print( SipAdminBase.rev_param );
      out.write("\" />\r\n\t\r\n");
      out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n");
      // Defines the shared page globals: _SIDEMENU_CATEGORIES collects the side menu built further
      // down, _CONTENT_PAGE stays null until _onReadyTop creates it, and addOnBeforeDisplay
      // appends to the array that _onReadyTop drains. Turning scrollOnFocus off on the _FormWidget
      // prototype affects every form widget created afterwards. The written text ends inside
      // _onReadyTop, whose body continues across the following writes.
      out.write("<!--\r\n\t\trequire(\r\n\t\t\t[\"dijit/form/_FormWidget\"],\r\n\t\t\tfunction( _FormWidget ){\r\n\t\t           \t\t_FormWidget.prototype.scrollOnFocus = false;\r\n\t\t\t}\r\n\t\t);\r\n\r\n\t\t_SIDEMENU_CATEGORIES = [];\r\n\t\t\r\n\t\t_CONTENT_PAGE = null;\r\n\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS = [];\r\n\t\tfunction addOnBeforeDisplay( func ){\r\n\t\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS.push(func);\r\n\t\t}\r\n\r\n\t\tfunction _onReadyTop(SipContentPage, DojoDeferred ){\r\n\t\t\tvar _wn;\r\n\t\t\t");

		// The window name reaches _wn either as null or as a double-quoted string passed through
		// escapeDq. The same null-or-quoted pattern is used for every string value written into
		// the scripts below; for example, a user bob becomes var user = "bob";.
		String wn = sipadmin_bean.getWindowNameParam();
		if( wn==null ){
			out.write("\r\n\t\t\t\t_wn = null;\r\n\t\t\t");
}
		else{
			out.write("\r\n\t\t\t\t_wn = \"");
      out.print( HtmlUtil.escapeDq(wn) );
      out.write("\";\r\n\t\t\t");
}
		String sessionUser = sipadmin_bean.getUser();
		out.write("\r\n\t\t\tvar user = ");
      out.print( (sessionUser==null)?"null":("\""+HtmlUtil.escapeDq(sessionUser)+"\"") );
      out.write(";\r\n\r\n\r\n\t\t\tvar messages = {};\r\n\t\t\t\r\n\t\t\t");
		// The process domain is read again by the domain-login menu further down, where it becomes
		// a URL parameter of two menu links.
		String pd = sipadmin_bean.getProcessDomain();
		out.write("\r\n\t\t\tvar processDomain = ");
      out.print( (pd==null)?"null":("\""+HtmlUtil.escapeDq(pd)+"\"") );
      // variables is the one object handed to new SipContentPage(variables). Every variables[...]
      // line written below adds to it before that constructor runs, because the constructor call
      // sits at the end of _onReadyTop.
      out.write(";\r\n\t\t\t\r\n\r\n\r\n\r\n\t\t\tvar variables = {\r\n\t\t\t\twindow__ : window,\r\n\t\t\t\t_wn : _wn,\r\n\t\t\t\tbeanname : \"");
      out.print( HtmlUtil.escapeDq(sipadmin_bean.getBeanName()) );
      out.write("\",\r\n\t\t\t\tuser : user,\r\n\t\t\t\tcategories: _SIDEMENU_CATEGORIES,\r\n\t\t\t\tprocessDomain: processDomain,\r\n\t\t\t\tcacheBust : CACHE_BUST,\r\n\t\t\t\tmessages : messages,\r\n\t\t\t\tisGalvetix : ");
      // Java booleans print as the bare literals true and false, so they arrive in the script as
      // JavaScript booleans, not strings.
      out.print( SipAdminBase.isGalvetix() );
      out.write(",\r\n\t\t\t\tWST : ");
      out.print( (SipAdminBase.WST==null)?"null":("\""+HtmlUtil.escapeDq(SipAdminBase.WST)+"\"") );
      out.write("\r\n\t\t\t};\r\n\t\t\t");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      // Another SipAdminBase view of the request bean. The non-PBX block reads its PID, expiry
      // flag, process domain and isSA from it; the other values there come from static
      // SipAdminBase members.
      com.galvetix.sipadmin.SipAdminBase sipAdminBase_bean = (com.galvetix.sipadmin.SipAdminBase)Bean.getBean( request, response );
      out.write("\r\n\r\n");

	// Runs only when SipAdminBase.bPbx is false. It adds license and edition values to variables,
	// each keyed by the Java expression that produced it, and fixed English strings to messages.
	// When bPbx is true, the pbxBean block below supplies its own set of keys instead.
	if( !SipAdminBase.bPbx ){
		
		String WST = SipAdminBase.WST;	
		String PN = SipAdminBase.PN;	
		String PID = sipAdminBase_bean.getPID();
		boolean isMs = SipAdminBase.isMs();
		boolean bEV = SipAdminBase.isEvalVersion();
		String VER = SipAdminBase.VER;
		String modelName = SipAdminBase.getModelName();
		boolean isTemp = SipAdminBase.isTempLicense();
		boolean hasExpireDate = sipAdminBase_bean.hasExpireDate();
		// daysLeft is a long and prints as a bare number, so the script can compare it
		// numerically.
		long daysLeft = SipAdminBase.getDaysLeft();
		String CRT = SipAdminBase.CRT;
		String processDomain = sipAdminBase_bean.getProcessDomain();


      out.write("\r\nvariables[\"SipAdminBase.WST\"] = ");
      out.print( (WST==null)?"null":("\""+HtmlUtil.escapeDq(WST)+"\"") );
      out.write(";\r\nvariables[\"SipAdminBase.isMs()\"] = ");
      out.print( isMs );
      out.write(";\r\n//variables[\"SipAdminBase.bPbx\"] = ");
      out.print( SipAdminBase.bPbx );
      out.write(";\r\nvariables[\"SipAdminBase.PN\"] = ");
      out.print( (PN==null)?"null":("\""+HtmlUtil.escapeDq(PN)+"\"") );
      out.write(";\r\nvariables[\"sipadmin_bean.getPID()\"] = ");
      out.print( (PID==null)?"null":("\""+HtmlUtil.escapeDq(PID)+"\"") );
      out.write(";\r\nvariables[\"SipAdminBase.isEvalVersion()\"] = ");
      out.print( bEV );
      out.write(";\r\nvariables[\"SipAdminBase.VER\"] = ");
      out.print( (VER==null)?"null":("\""+HtmlUtil.escapeDq(VER)+"\"") );
      out.write(";\r\nvariables[\"SipAdminBase.getModelName()\"] = ");
      out.print( (modelName==null)?"null":("\""+HtmlUtil.escapeDq(modelName)+"\"") );
      out.write(";\r\nvariables[\"SipAdminBase.isTempLicense()\"] = ");
      out.print( isTemp );
      out.write(";\r\nvariables[\"sipadmin_bean.hasExpireDate()\"] = ");
      out.print( hasExpireDate );
      out.write(";\r\nvariables[\"SipAdminBase.getDaysLeft()\"] = ");
      out.print( daysLeft );
      out.write(";\r\nvariables[\"SipAdminBase.CRT\"] = ");
      out.print( (CRT==null)?"null":("\""+HtmlUtil.escapeDq(CRT)+"\"") );
      out.write(";\r\nvariables[\"sipadmin_bean.isSA()\"] = ");
      // isSA() is asked of the instance rather than statically, so its value follows the current
      // request's bean.
      out.print( sipAdminBase_bean.isSA() );
      out.write(";\r\nvariables[\"showWiki()\"] = ");
      out.print( SipAdminBase.isGalvetix() );
      out.write(";\r\nvariables[\"sipadmin_bean.getProcessDomain()\"] = ");
      out.print( (processDomain==null)?"null":("\""+HtmlUtil.escapeDq(processDomain)+"\"") );
      out.write(";\r\nvariables[\"SipAdminBase.isPnEnabled()\"] = ");
      out.print( SipAdminBase.isPnEnabled() );
      out.write(";\r\nvariables[\"SipAdminBase.isOfEnabled()\"] = ");
      out.print( SipAdminBase.isOfEnabled() );
      out.write(";\r\nvariables[\"SipAdminBase.isSecurityEdition()\"] = ");
      out.print( SipAdminBase.isSecurityEdition() );
      // show_statusbar is forced to false. Messages here are fixed English text, unlike the PBX
      // block, which looks each label up through getMessage.
      out.write(";\r\nvariables[\"show_statusbar\"] = false;// \r\n\r\nmessages[\"jsp.sipadmin.web.SipFrame.ABOUT_PREFIX\"] = \"About \";\r\nmessages[\"jsp.sipadmin.web.SipFrame.ABOUT_SUFFIX\"] = \"\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.CLOSE\"] = \"Close\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.BUY\"] = \"Buy\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.ACCOUNT_SETTINGS\"] = \"Account Settings\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.GALVETIX_WIKI\"] = \"Galvetix Wiki\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.LOGOUT\"] = \"LOGOUT\";\r\n\r\n");
}
      out.write("\r\n\r\n");
      out.write("\r\n\t\t\t");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
// pbxBean is resolved in one of two ways: the request bean itself when it is a PbxBean, or the
// static SipAdminBase.pbxBean when the bean is a SipAdminBase and bPbx is true. Every other case
// leaves it null and skips the whole PBX block.
Bean bean_ = Bean.getBean( request, response );
PbxBean pbxBean = null;
if( bean_ instanceof PbxBean ){
	pbxBean = (PbxBean)bean_;
}
else if( bean_ instanceof  com.galvetix.sipadmin.SipAdminBase ){
	SipAdminBase sipBase = (SipAdminBase)bean_;
	if( SipAdminBase.bPbx ){
		pbxBean = SipAdminBase.pbxBean;
	}
}

if( pbxBean != null ){

      out.write("\r\n\r\n");


	// Tenant and user are looked up with bean_ as the session context and are written as
	// null-or-quoted strings.
	String loginTenant = pbxBean.getPbxProcessTenant( bean_ );
	String loginUser = pbxBean.getSessionUser( bean_ );

      out.write("\r\nvariables[\"isMultiTenant\"] = ");
      out.print( pbxBean.isMT() );
      out.write(";\r\nvariables[\"isTenantAdmin\"] = ");
      out.print( pbxBean.isTenantAdmin( bean_ ) );
      out.write(";\r\nvariables[\"isTenant\"] = ");
      out.print( pbxBean.isTenant( bean_ ) );
      out.write(";\r\nvariables[\"isPbxSA\"] = ");
      out.print( pbxBean.isSA( bean_ ) );
      out.write(";\r\nvariables[\"processTenant\"] = ");
      out.print( (loginTenant==null)?"null":("\""+HtmlUtil.escapeDq(loginTenant)+"\"") );
      out.write(";\r\nvariables[\"sessionUser\"] = ");
      out.print( (loginUser==null)?"null":("\""+HtmlUtil.escapeDq(loginUser)+"\"") );
      out.write(";\r\n\r\n");
      out.write("\r\n\r\n");
      out.write("\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.LOADING\"] = \"");
      // Each label comes from pbxBean.getMessage with bean_ as context. escapeDq is applied
      // because each value sits inside a double-quoted JavaScript string.
      out.print( HtmlUtil.escapeDq(pbxBean.getMessage( "jsp.pbxadmin.web.PbxFrame.LOADING", bean_ )) );
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.SELECT\"] = \"");
      out.print( HtmlUtil.escapeDq(pbxBean.getMessage( "jsp.pbxadmin.web.PbxFrame.SELECT", bean_ )) );
      out.write("\";\r\n");
      out.write("\r\n\r\n");


        // All license and limit values are read into locals first and printed afterwards. The int
        // limits (maxUsers, g729Limit, maxAgents) and the long daysLeft print as bare numbers;
        // maxCCU is a String and is quoted.
        String pid = pbxBean.getUserManagerPID();
        boolean isEV = pbxBean.isUserManagerEvalVersion();
        boolean isTemp = pbxBean.isUserManagerTempLicense();
        boolean isUnbound = pbxBean.isUserManagerUnbound();
        String maxCCU = pbxBean.getUserManagerMaxConcurrentUsers();
        int maxUsers = pbxBean.getUserManagerMaxUsers();
        int g729Limit = pbxBean.getUserManagerG729Limit();
        int maxAgents = pbxBean.getUserManagerMaxPbxAgents();
        boolean isSaxa = pbxBean.isUserManagerSaxa();
        boolean isMultiline = pbxBean.isUserManagerEnabledMultiline();
        boolean isPal = pbxBean.isUserManagerPALEnabled();

        boolean hasExpireDate = pbxBean.hasUserManagerExpireDate();
        long daysLeft = pbxBean.getUserManagerDaysLeft();

        String PN = pbxBean.getPbxAdminBasePN();
        String VER = pbxBean.getPbxAdminBaseVER();

        boolean ARS_B = pbxBean.getUserManagerARS_TYPE_B();
        boolean ARS_C = pbxBean.getUserManagerARS_TYPE_C();
        boolean ARS_D = pbxBean.getUserManagerARS_TYPE_D();

        boolean isJ = pbxBean.isUserManagerJSCRIPT();

        String CRT = pbxBean.getPbxAdminBaseCRT();
        String modelName = pbxBean.getUserManagerModelName();


        boolean showCopyRight = pbxBean.showCopyRight( bean_ );
        boolean showWiki = pbxBean.showWiki( bean_ );
        String WST = pbxBean.getPbxAdminBaseWST();
        boolean WEBRTC = pbxBean.getUserManagerWEBRTC();
        
        // The skin object is read from the session under the key shown; it is used only for the
        // logo path below.
        SkinInfo askin = (SkinInfo)bean_.getSessionValue("^^^SKIN");
        String _ls_logopath = null;
        // A logo path is set only when the first pbxBean check passes and either isSA(bean_) is
        // false or getOptionCode() contains the code tested. The session skin's logo_path wins
        // over the logo.path config property. Otherwise _ls_logopath stays null and the page gets
        // variables["logopath"] = null.
        if( pbxBean.isGalvetix(bean_) && ( false == pbxBean.isSA(bean_) || pbxBean.getOptionCode().indexOf( "H1" )>= 0 ) ){
            _ls_logopath = (askin==null) ? pbxBean.getCurrentUserConfigProp().getProperty("logo.path") : askin.logo_path;
        }

      out.write("\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS\"] = \"");
      out.print( HtmlUtil.escapeDq(pbxBean.getMessage( "jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS", bean_ )) );
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE\"] = \"");
      out.print( HtmlUtil.escapeDq(pbxBean.getMessage( "jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE", bean_ )) );
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI\"] = \"");
      out.print( HtmlUtil.escapeDq(pbxBean.getMessage( "jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI", bean_ )) );
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX\"] = \"");
      out.print( HtmlUtil.escapeDq(pbxBean.getMessage( "jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX", bean_ )) );
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX\"] = \"");
      out.print( HtmlUtil.escapeDq(pbxBean.getMessage( "jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX", bean_ )) );
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.LOGOUT\"] = \"");
      out.print( HtmlUtil.escapeDq(pbxBean.getMessage( "jsp.pbxadmin.web.PbxFrame.LOGOUT", bean_ )) );
      out.write("\";\r\n\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.CLOSE\"] = \"");
      out.print( HtmlUtil.escapeDq(pbxBean.getMessage( "jsp.pbxadmin.web.PbxFrame.CLOSE", bean_ )) );
      out.write("\";\t\t\t\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.BUY\"] = \"");
      out.print( HtmlUtil.escapeDq(pbxBean.getMessage( "jsp.pbxadmin.web.PbxFrame.BUY", bean_ )) );
      out.write("\";\t\t\t\r\nvariables[\"PbxAdminBase.PN\"] = ");
      out.print( (PN==null)?"null":("\""+HtmlUtil.escapeDq(PN)+"\"") );
      out.write(";\r\nvariables[\"UserManager.getPID()\"] = ");
      out.print( (pid==null)?"null":("\""+HtmlUtil.escapeDq(pid)+"\"") );
      out.write(";\r\nvariables[\"UserManager.isEvalVersion()\"] = ");
      out.print( isEV );
      out.write(";\r\nvariables[\"PbxAdminBase.VER\"] = ");
      out.print( (VER==null)?"null":("\""+HtmlUtil.escapeDq(VER)+"\"") );
      out.write(";\r\nvariables[\"UserManager.isTempLicense()\"] = ");
      out.print( isTemp );
      out.write(";\r\nvariables[\"UserManager.isUnbound()\"] = ");
      out.print( isUnbound );
      out.write(";\r\nvariables[\"UserManager.getMaxConcurrentUsers()\"] = ");
      out.print( (maxCCU==null)?"null":("\""+HtmlUtil.escapeDq(maxCCU)+"\"") );
      out.write(";\r\nvariables[\"UserManager.getMaxUsers()\"] = ");
      out.print( maxUsers );
      out.write(";\r\nvariables[\"UserManager.getG729Limit()\"] = ");
      out.print( g729Limit );
      out.write(";\r\nvariables[\"UserManager.getMaxPbxAgents()\"] = ");
      out.print( maxAgents );
      out.write(";\r\nvariables[\"UserManager.isSaxa()\"] = ");
      out.print( isSaxa );
      out.write(";\r\nvariables[\"UserManager.isEnabledMultiline()\"] = ");
      out.print( isMultiline );
      out.write(";\r\nvariables[\"UserManager.ARS_TYPE_B\"] = ");
      out.print( ARS_B );
      out.write(";\r\nvariables[\"UserManager.ARS_TYPE_C\"] = ");
      out.print( ARS_C );
      out.write(";\r\nvariables[\"UserManager.ARS_TYPE_D\"] = ");
      out.print( ARS_D );
      out.write(";\r\nvariables[\"UserManager.isPALEnabled()\"] = ");
      out.print( isPal );
      out.write(";\r\nvariables[\"UserManager.JSCRIPT\"] = ");
      out.print( isJ );
      out.write(";\r\nvariables[\"UserManager.hasExpireDate()\"] = ");
      out.print( hasExpireDate );
      out.write(";\r\nvariables[\"UserManager.getDaysLeft()\"] = ");
      out.print( daysLeft );
      out.write(";\r\nvariables[\"UserManager.WEBRTC\"] = ");
      out.print( WEBRTC );
      out.write(";\r\nvariables[\"SipAdminBase.isPnEnabled()\"] = ");
      out.print( SipAdminBase.isPnEnabled() );
      out.write(";\r\nvariables[\"SipAdminBase.isOfEnabled()\"] = ");
      out.print( SipAdminBase.isOfEnabled() );
      out.write(";\r\nvariables[\"SipAdminBase.isSecurityEdition()\"] = ");
      out.print( SipAdminBase.isSecurityEdition() );
      out.write(";\r\nvariables[\"SipAdminBase.isAdvanced()\"] = ");
      out.print( SipAdminBase.isAdvanced() );
      out.write(";\r\nvariables[\"PbxAdminBase.CRT\"] = ");
      out.print( (CRT==null)?"null":("\""+HtmlUtil.escapeDq(CRT)+"\"") );
      out.write(";\r\nvariables[\"PbxAdminBase.getUserManagerModelName()\"] = ");
      out.print( (modelName==null)?"null":("\""+HtmlUtil.escapeDq(modelName)+"\"") );
      out.write(";\r\nvariables[\"showCopyRight()\"] = ");
      out.print( showCopyRight );
      out.write(";\r\nvariables[\"showWiki()\"] = ");
      out.print( showWiki );
      out.write(";\r\nvariables[\"PbxAdminBase.WST\"] = ");
      out.print( (WST==null)?"null":("\""+HtmlUtil.escapeDq(WST)+"\"") );
      out.write(";\r\nvariables[\"logopath\"] =  ");
      out.print( (_ls_logopath==null)?"null":("\""+HtmlUtil.escapeDq(_ls_logopath)+"\"") );
      // show_statusbar is forced to false here as in the non-PBX block; the expression that
      // follows it sits in a JavaScript line comment.
      out.write(";\r\nvariables[\"show_statusbar\"] = false;// variables[\"isPbxSA\"] || variables[\"isTenantAdmin\"];\r\n");
      out.write("\r\n");

}//if( pbxBean != null )


      // Continues _onReadyTop: SipContentPage is built from variables, then each before-display
      // callback is called with the Deferred constructor and every truthy return value is kept.
      // With no deferreds the body is shown at once; otherwise a countdown shows it when the last
      // one resolves. For example, three callbacks of which two return deferreds give remain = 2,
      // and the body appears after the second one resolves.
      out.write("\r\n\r\n\t\t\t_CONTENT_PAGE = new SipContentPage(variables);\r\n\t\r\n\t\t\tvar funclen = window.ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS.length;\r\n\t\t\tvar deferreds = [];\r\n\t\t\tfor( var i = 0; i ");
      out.write("< funclen; i++ ){\r\n\t\t\t\tvar func = window.ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS[i];\r\n\t\t\t\tvar deferred = func(DojoDeferred);\r\n\t\t\t\tif( deferred ){\r\n\t\t\t\t\tdeferreds.push( deferred );\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t\tvar deferredCount = deferreds.length;\r\n\t\t\tif( deferredCount == 0 ){\r\n\t\t\t\t_showDocumentBody();\r\n\t\t\t}\r\n\t\t\telse{\r\n\t\t\t\tvar remain = deferredCount;\r\n\t\t\t\tfor( var i = 0; i ");
      // Only success handlers are attached, so remain drops only for resolved deferreds and a
      // rejected one leaves the body hidden. _showDocumentBody waits for dojo/ready, calls
      // onShowDocumentBody, then unhides the body. The main require loads the form widget modules
      // so Parser.parse can build them, and keeps dojo/cookie in DOJO_COOKIE. It calls _onReadyTop
      // after parsing when PARSE_ON_LOAD is true, or directly otherwise.
      out.write("< deferredCount; i++ ){\r\n\t\t\t\t\tdeferreds[i].then(\r\n\t\t\t\t\t\tfunction( _ ){\r\n\t\t\t\t\t\t\tremain--;\r\n\t\t\t\t\t\t\tif( remain === 0 ){\r\n\t\t\t\t\t\t\t\t_showDocumentBody();\r\n\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t);\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t}\r\n\r\n\r\n\t\tfunction _showDocumentBody(){\r\n\t\t\trequire( [\"dojo/ready\"],\r\n\t\t\t\tfunction( Ready ){\r\n\t\t\t\t\tReady(\r\n\t\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\t\t_CONTENT_PAGE.onShowDocumentBody();\r\n\t\t\t\t\t\t\tdocument.body.style.display =\"block\";\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t);\r\n\t\t\t\t}\r\n\t\t\t);\r\n\t\t}\r\n\r\n\r\n\r\n\t\t\r\n\t\tPARSE_ON_LOAD =true;\r\n\t\tDOJO_COOKIE = null;\r\n  require( [\"dojo/Deferred\",\"dojo/cookie\",\"dojo/parser\",\"dojo/ready\", \"SipAdmin/SipContentPage\", \"dojo/domReady!\",\"dijit/form/Form\", \"dijit/form/TextBox\", \"dijit/form/CheckBox\",\"dijit/form/Select\",\"dijit/form/MultiSelect\", \"dijit/form/SimpleTextarea\", \"dijit/form/RadioButton\"],\r\n\tfunction( DojoDeferred, DojoCookie, Parser, Ready,  SipContentPage, domReady ){\r\n\t\t\t\tDOJO_COOKIE = DojoCookie;\r\n\t\t\t\tReady(\r\n\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\tif( PARSE_ON_LOAD === true ){\r\n\t\t\t\t\t\t\tParser.parse().then( \r\n\t\t\t\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\t\t\t\t_onReadyTop(SipContentPage, DojoDeferred);\r\n");
      // The global helpers forward to _CONTENT_PAGE, so they work only once _onReadyTop has
      // assigned it; called earlier, they hit null. go_u joins the bean name and user into
      // bean=...&user=... and opens that in the same window. The three set...OpenPage functions
      // store their argument in a cookie for 90 days, since dojo/cookie reads a numeric expires as
      // days.
      out.write("\t\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t\t);\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t\telse{\r\n\t\t\t\t\t\t\t_onReadyTop(SipContentPage, DojoDeferred );\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t}\r\n\t\t\t\t);\r\n\r\n\t});\r\n\r\n\r\n\tfunction go( s, openTarget  ){\r\n\t\t\t_CONTENT_PAGE.go( s, openTarget );\r\n\t}\r\n\r\n\tfunction go_u( s, user ){\r\n\t\tvar url = \"bean=\" + s + \"&user=\" + user;\r\n\t\t_CONTENT_PAGE.go( url, \"_self\");\r\n\t}\r\n\r\n\tfunction submitForm(f){\r\n\t\t_CONTENT_PAGE.submitForm(f);\r\n\t}\r\n\t\r\n\tfunction windowOpen( url, name, features ){\r\n\t\t_CONTENT_PAGE.windowOpen( url, name, features );\r\n\t}\r\n\r\n\tfunction toGateUrl( queryOrGateUrl ){\r\n\t\treturn _CONTENT_PAGE.toGateUrl( queryOrGateUrl );\r\n\t}\r\n\r\n\tfunction addCommonParamsToString( s ){\r\n\t\treturn _CONTENT_PAGE.addCommonParamsToString( s );\r\n\t}\r\n\t\r\n\tfunction setCommonParamsToMap( oMap ){\r\n\t\t_CONTENT_PAGE.setCommonParamsToMap( oMap );\r\n\t}\r\n\t\r\n\tfunction setSaOpenPage( b ){\r\n\t\tDOJO_COOKIE(\"");
      // The cookie name prefix depends on bPbx: pbx_lastbean_admin plus the suffix on a PBX
      // system, sip_lastbean_admin plus the suffix otherwise.
      out.print( SipAdminBase.bPbx?"pbx_lastbean_admin":"sip_lastbean_admin" );
      out.write("\"  + _cookie_suffix ,b, {expires:90} );\r\n\t}\r\n\t\r\n\tfunction setDomainOpenPage( b ){\r\n\t\tDOJO_COOKIE( \"");
      out.print( SipAdminBase.bPbx?"pbx_lastbean_domain":"sip_lastbean_domain" );
      out.write("\" + _cookie_suffix,b, {expires:90});\r\n\t}\r\n\r\n\tfunction setUserOpenPage( b ){\r\n\t\tDOJO_COOKIE( \"");
      out.print( SipAdminBase.bPbx?"pbx_lastbean_user":"sip_lastbean_user" );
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

		// getMenu(1) is the top-level menu id that each side-menu item below compares against to
		// set its selected flag.
		SipAdminBase sipMenu_bean = (SipAdminBase)Bean.getBean( request, response );
		String sipMenu_menu = sipMenu_bean.getMenu(1);
		String sipMenu_submenu = sipMenu_bean.getMenu(2);
		String sipMenu_user = sipMenu_bean.getUser();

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

      // addSidemenuCategoryItem uses the link as menu id when none is passed, and appends a plain
      // object to the given array. For example, ("a", "A", items) pushes {menu_id:"a",
      // content:"A", link:"a", selected:undefined}.
      out.write("\r\n\r\nfunction addSidemenuCategoryItem( link, content, ar, menuId, selected ){\r\n\tif( !menuId ){\r\n\t\tmenuId = link;\r\n\t}\r\n\tvar item ={\r\n\t\tmenu_id : menuId,\r\n\t\tcontent : content,\r\n\t\tlink : link,\r\n\t\tselected : selected\r\n\t};\r\n\tar.push( item );\r\n}\r\n\r\n");

	// On PBX systems one empty category is pushed first: a tenant category when isMT() is true,
	// otherwise a user category. Both titles are looked up through pbxBean.getMessage with
	// sipMenu_bean as context.
	if( SipAdminBase.bPbx ){

      out.write("\r\n\r\n\t");
 if( SipAdminBase.pbxBean.isMT() ){ 
      out.write("\r\n\t\t//showTenants\t\t\r\n\t\tvar itemsTenant = [];\r\n\t\tvar mTenant = {\r\n\t\t\tcategory_id : \"tenantmenu\",\r\n\t\t\ttitle : \"");
      out.print( HtmlUtil.escapeDq(SipAdminBase.pbxBean.getMessage( "jsp.pbxadmin.web.PbxFrame.TENANT", sipMenu_bean )) );
      out.write("\",\r\n\t\t\t//toggleable : true,\r\n\t\t\titems : itemsTenant\r\n\t\t};\r\n\t\t_SIDEMENU_CATEGORIES.push( mTenant );\r\n\r\n\t");
 }else{ 
      out.write("\r\n\t//showUsers\r\n\t\tvar itemsUser = [];\r\n\t\tvar mUser = {\r\n\t\t\tcategory_id : \"usermenu\",\r\n\t\t\ttitle : \"");
      out.print( HtmlUtil.escapeDq(SipAdminBase.pbxBean.getMessage( "jsp.pbxadmin.web.PbxFrame.USER", sipMenu_bean )) );
      out.write("\",\r\n\t\t\titems : itemsUser\r\n\t\t};\r\n\t\t_SIDEMENU_CATEGORIES.push( mUser );\r\n");
 } 
      out.write("\r\n\r\n\r\n//hideDropdown tenant & user\r\n\r\n\r\n");

	}

      out.write("\r\n\r\n");
      out.write("<!-- column left -->\r\n");
 // When bPbx is true and isMT() is false, the request attributes below are the inputs of the PBX
 // menu block that follows. That block reads them back at once, and the value sa_single selects
 // its first branch.
 if( SipAdminBase.bPbx ){ 
	if( !SipAdminBase.pbxBean.isMT() ){ 

		request.setAttribute( "_jsp_topmenu", sipMenu_menu );
		// Tenant and user are set to empty strings, so the tenant-length tests in the menu block
		// see an empty tenant.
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

// Reads back the attributes just set. A missing tenant becomes an empty string so
// pbx_tenant.length() cannot fail, and getPbxProp supplies the menu.* switches tested below.
String pbx_menu = (String)request.getAttribute( "_jsp_pbx_menu" );

Bean menuBean = Bean.getBean( request, response );//for getMessage

String pbx_topmenu = (String)request.getAttribute( "_jsp_topmenu" );
String pbx_tenant = (String)request.getAttribute( "_jsp_t_tenant" );
if( pbx_tenant == null )pbx_tenant = "";
PbxBean pbxMenu_bean = (PbxBean)request.getAttribute( "_jsp_pbx_bean" );
Properties prop = pbxMenu_bean.getPbxProp();

      out.write("\r\n\r\n        ");
 // In the sa_single list the extension, call status and admin log items always appear, and Options
 // appears only for isSA. The remaining items appear for isSA or when their property is "0", and
 // their defaults differ. menu.prompt, menu.ars and menu.ivr default to "1", so a non-SA user does
 // not see them unless the property is set to "0". menu.did and menu.notes default to "0", so
 // those items are shown.
 if( "sa_single".equals(pbx_menu) ){ 
      out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
      out.print( HtmlUtil.escapeDq(pbxMenu_bean.getMessage( "jsp.pbxadmin.web.PbxFrame.PBX", menuBean )) );
      out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\t\t\t\r\n\t\t\t");
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");
      out.print( HtmlUtil.escapeDq(pbxMenu_bean.getMessage( "jsp.pbxadmin.web.PbxUserList.TITLE", menuBean )) );
      out.write("\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", ");
      // The fifth argument prints as true or false and marks the item as selected when the top
      // menu matches; for example, pbx_extension selects the extension entry.
      out.print( "pbx_extension".equals(pbx_topmenu) );
      out.write(" );\r\n\t\t\t\t");
 if( pbxMenu_bean.isSA(menuBean) || "0".equals( prop.getProperty("menu.prompt","1" ))){ 
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");
      out.print( HtmlUtil.escapeDq(pbxMenu_bean.getMessage( "jsp.pbxadmin.web.PbxPrompts.TITLE", menuBean )) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", ");
      out.print( "pbx_prompt".equals(pbx_topmenu) );
      out.write(" );\r\n\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\t");
 if( pbxMenu_bean.isSA(menuBean) || "0".equals( prop.getProperty("menu.ars","1" ))){ 
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
      out.print( HtmlUtil.escapeDq(pbxMenu_bean.getMessage( "jsp.pbxadmin.web.PbxRoute.TITLE", menuBean )) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
      out.print( "pbx_ars".equals(pbx_topmenu)  );
      out.write(" );\r\n\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\t");
 if( pbxMenu_bean.isSA(menuBean) || "0".equals( prop.getProperty("menu.did","0" ))){ 
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");
      out.print( HtmlUtil.escapeDq(pbxMenu_bean.getMessage( "jsp.pbxadmin.web.PbxRouteDid.TITLE", menuBean )) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", ");
      out.print( "pbx_did".equals(pbx_topmenu) );
      out.write(" );\r\n\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");
      out.print( HtmlUtil.escapeDq(pbxMenu_bean.getMessage( "jsp.pbxadmin.web.PbxCallStatus.TITLE", menuBean )) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", ");
      out.print( "pbx_admin_callstatus".equals(pbx_topmenu) );
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");
      out.print( HtmlUtil.escapeDq(pbxMenu_bean.getMessage( "jsp.pbxadmin.web.PbxAdminLog.TITLE", menuBean )) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", ");
      out.print( "pbx_admin_log".equals(pbx_topmenu) );
      out.write(" );\r\n\t\t\t\t");
 if( pbxMenu_bean.isSA(menuBean) || "0".equals( prop.getProperty("menu.notes","0" ))){ 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");
      out.print( HtmlUtil.escapeDq(pbxMenu_bean.getMessage( "jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", menuBean )) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", ");
      out.print( "pbx_note".equals(pbx_topmenu) );
      out.write(" );\r\n\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\t");
 // The IVR entry needs enabledIVR() as well as the SA-or-property test nested inside it.
 if( pbxMenu_bean.enabledIVR() ){ 
      out.write("\t\t\t\r\n\t\t\t\t\t");
 if( pbxMenu_bean.isSA(menuBean) || "0".equals( prop.getProperty("menu.ivr","1" ))){ 
      out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
      out.print( HtmlUtil.escapeDq(pbxMenu_bean.getMessage( "jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", menuBean )) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
      out.print( "pbx_ivr".equals(pbx_topmenu) );
      out.write(" );\r\n\t\t\t\t\t");
 } 
      out.write("\t\t\t\r\n\t\t\t\t");
 } 
      out.write("\t\t\t\r\n\t\t\t\t");
 if( pbxMenu_bean.isSA(menuBean) ){ 
      out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
      out.print( HtmlUtil.escapeDq(pbxMenu_bean.getMessage( "jsp.pbxadmin.web.PbxOption.TITLE", menuBean )) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
      out.print( "pbx_options".equals(pbx_topmenu) );
      out.write(" );\r\n\t\t\t\t");
 } 
 }else if( "sa_mt".equals(pbx_menu) ){ 
      out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
      out.print( HtmlUtil.escapeDq(pbxMenu_bean.getMessage( "jsp.pbxadmin.web.PbxFrame.PBX", menuBean )) );
      out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");
      out.print( HtmlUtil.escapeDq(pbxMenu_bean.getMessage( "jsp.pbxadmin.web.PbxTenantList.TITLE", menuBean )) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", ");
      out.print( "pbx_tenants".equals(pbx_topmenu) );
      out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");
      out.print( HtmlUtil.escapeDq(pbxMenu_bean.getMessage( "jsp.pbxadmin.web.PbxPrompts.TITLE", menuBean )) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", ");
      out.print( "pbx_prompt".equals(pbx_topmenu) && pbx_tenant.length() == 0 );
      out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
      out.print( HtmlUtil.escapeDq(pbxMenu_bean.getMessage( "jsp.pbxadmin.web.PbxRoute.TITLE", menuBean )) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
      out.print( "pbx_ars".equals(pbx_topmenu) );
      out.write(");\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");
      out.print( HtmlUtil.escapeDq(pbxMenu_bean.getMessage( "jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", menuBean )) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", ");
      out.print( "pbx_note".equals(pbx_topmenu) && pbx_tenant.length() == 0  );
      out.write(");\r\n\t\t\t");
 if( pbxMenu_bean.enabledIVR() ){ 
      out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
      out.print( HtmlUtil.escapeDq(pbxMenu_bean.getMessage( "jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", menuBean )) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
      out.print( "pbx_ivr".equals(pbx_topmenu) );
      out.write(");\r\n\t\t\t");
 } 
      out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
      out.print( HtmlUtil.escapeDq(pbxMenu_bean.getMessage( "jsp.pbxadmin.web.PbxOption.TITLE", menuBean )) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
      out.print( "pbx_options".equals(pbx_topmenu) );
      out.write(");\r\n\t");
 }  
      out.write("\r\n\r\n");
      out.write("\r\n");
	} 

	// Counterpart for isMT() true: the same attributes are set with sa_mt, so the repeated menu
	// block below takes its multi-tenant branch.
	if( SipAdminBase.pbxBean.isMT() ){
		request.setAttribute( "_jsp_topmenu", sipMenu_menu );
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

// Same read-back as in the single-PBX case. Here pbx_menu is sa_mt, so control passes over the
// sa_single list to the branch at the sa_mt test.
String pbx_menu = (String)request.getAttribute( "_jsp_pbx_menu" );

Bean menuBean = Bean.getBean( request, response );//for getMessage

String pbx_topmenu = (String)request.getAttribute( "_jsp_topmenu" );
String pbx_tenant = (String)request.getAttribute( "_jsp_t_tenant" );
if( pbx_tenant == null )pbx_tenant = "";
PbxBean pbxMenu_bean = (PbxBean)request.getAttribute( "_jsp_pbx_bean" );
Properties prop = pbxMenu_bean.getPbxProp();

      out.write("\r\n\r\n        ");
 if( "sa_single".equals(pbx_menu) ){ 
      out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
      out.print( HtmlUtil.escapeDq(pbxMenu_bean.getMessage( "jsp.pbxadmin.web.PbxFrame.PBX", menuBean )) );
      out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\t\t\t\r\n\t\t\t");
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");
      out.print( HtmlUtil.escapeDq(pbxMenu_bean.getMessage( "jsp.pbxadmin.web.PbxUserList.TITLE", menuBean )) );
      out.write("\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", ");
      out.print( "pbx_extension".equals(pbx_topmenu) );
      out.write(" );\r\n\t\t\t\t");
 if( pbxMenu_bean.isSA(menuBean) || "0".equals( prop.getProperty("menu.prompt","1" ))){ 
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");
      out.print( HtmlUtil.escapeDq(pbxMenu_bean.getMessage( "jsp.pbxadmin.web.PbxPrompts.TITLE", menuBean )) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", ");
      out.print( "pbx_prompt".equals(pbx_topmenu) );
      out.write(" );\r\n\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\t");
 if( pbxMenu_bean.isSA(menuBean) || "0".equals( prop.getProperty("menu.ars","1" ))){ 
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
      out.print( HtmlUtil.escapeDq(pbxMenu_bean.getMessage( "jsp.pbxadmin.web.PbxRoute.TITLE", menuBean )) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
      out.print( "pbx_ars".equals(pbx_topmenu)  );
      out.write(" );\r\n\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\t");
 if( pbxMenu_bean.isSA(menuBean) || "0".equals( prop.getProperty("menu.did","0" ))){ 
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");
      out.print( HtmlUtil.escapeDq(pbxMenu_bean.getMessage( "jsp.pbxadmin.web.PbxRouteDid.TITLE", menuBean )) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", ");
      out.print( "pbx_did".equals(pbx_topmenu) );
      out.write(" );\r\n\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");
      out.print( HtmlUtil.escapeDq(pbxMenu_bean.getMessage( "jsp.pbxadmin.web.PbxCallStatus.TITLE", menuBean )) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", ");
      out.print( "pbx_admin_callstatus".equals(pbx_topmenu) );
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");
      out.print( HtmlUtil.escapeDq(pbxMenu_bean.getMessage( "jsp.pbxadmin.web.PbxAdminLog.TITLE", menuBean )) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", ");
      out.print( "pbx_admin_log".equals(pbx_topmenu) );
      out.write(" );\r\n\t\t\t\t");
 if( pbxMenu_bean.isSA(menuBean) || "0".equals( prop.getProperty("menu.notes","0" ))){ 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");
      out.print( HtmlUtil.escapeDq(pbxMenu_bean.getMessage( "jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", menuBean )) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", ");
      out.print( "pbx_note".equals(pbx_topmenu) );
      out.write(" );\r\n\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\t");
 if( pbxMenu_bean.enabledIVR() ){ 
      out.write("\t\t\t\r\n\t\t\t\t\t");
 if( pbxMenu_bean.isSA(menuBean) || "0".equals( prop.getProperty("menu.ivr","1" ))){ 
      out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
      out.print( HtmlUtil.escapeDq(pbxMenu_bean.getMessage( "jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", menuBean )) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
      out.print( "pbx_ivr".equals(pbx_topmenu) );
      out.write(" );\r\n\t\t\t\t\t");
 } 
      out.write("\t\t\t\r\n\t\t\t\t");
 } 
      out.write("\t\t\t\r\n\t\t\t\t");
 if( pbxMenu_bean.isSA(menuBean) ){ 
      out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
      out.print( HtmlUtil.escapeDq(pbxMenu_bean.getMessage( "jsp.pbxadmin.web.PbxOption.TITLE", menuBean )) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
      out.print( "pbx_options".equals(pbx_topmenu) );
      out.write(" );\r\n\t\t\t\t");
 } 
 }else if( "sa_mt".equals(pbx_menu) ){ 
      out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
      out.print( HtmlUtil.escapeDq(pbxMenu_bean.getMessage( "jsp.pbxadmin.web.PbxFrame.PBX", menuBean )) );
      out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");
      out.print( HtmlUtil.escapeDq(pbxMenu_bean.getMessage( "jsp.pbxadmin.web.PbxTenantList.TITLE", menuBean )) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", ");
      out.print( "pbx_tenants".equals(pbx_topmenu) );
      out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");
      out.print( HtmlUtil.escapeDq(pbxMenu_bean.getMessage( "jsp.pbxadmin.web.PbxPrompts.TITLE", menuBean )) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", ");
      out.print( "pbx_prompt".equals(pbx_topmenu) && pbx_tenant.length() == 0 );
      out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
      out.print( HtmlUtil.escapeDq(pbxMenu_bean.getMessage( "jsp.pbxadmin.web.PbxRoute.TITLE", menuBean )) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
      out.print( "pbx_ars".equals(pbx_topmenu) );
      out.write(");\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");
      out.print( HtmlUtil.escapeDq(pbxMenu_bean.getMessage( "jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", menuBean )) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", ");
      out.print( "pbx_note".equals(pbx_topmenu) && pbx_tenant.length() == 0  );
      out.write(");\r\n\t\t\t");
 if( pbxMenu_bean.enabledIVR() ){ 
      out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
      out.print( HtmlUtil.escapeDq(pbxMenu_bean.getMessage( "jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", menuBean )) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
      out.print( "pbx_ivr".equals(pbx_topmenu) );
      out.write(");\r\n\t\t\t");
 } 
      out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
      out.print( HtmlUtil.escapeDq(pbxMenu_bean.getMessage( "jsp.pbxadmin.web.PbxOption.TITLE", menuBean )) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
      out.print( "pbx_options".equals(pbx_topmenu) );
      out.write(");\r\n\t");
 }  
      out.write("\r\n\r\n");
      out.write("\r\n\t");
	}
 } 



// isAdmin() decides which side menu the following block builds. Admins get the login value sa and
// the SIP server, system and maintenance menus; everyone else gets domain and only the domain
// menu.
if( sipMenu_bean.isAdmin() ){

	request.setAttribute( "_jsp_sip_menu", sipMenu_menu );
	request.setAttribute( "_jsp_sip_login", "sa" );
	// Booleans are passed as the strings "true" and "false", so the block compares them with
	// "true".equals, which also treats a missing attribute as false.
	request.setAttribute( "_jsp_sip_pbx", SipAdminBase.bPbx ? "true" : "false" );
	request.setAttribute( "_jsp_sip_advanced", String.valueOf(SipAdminBase.isAdvanced()) );

      out.write(" \r\n   ");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
String sipMenu_attr = (String)request.getAttribute( "_jsp_sip_menu" );
String sipMenu_login = (String)request.getAttribute( "_jsp_sip_login" );
String sipMenu_advanced = (String)request.getAttribute( "_jsp_sip_advanced" );
String sipMenu_pbx = (String)request.getAttribute( "_jsp_sip_pbx" );
String sipMenu_domain = (String)request.getAttribute( "_jsp_sip_domain" );
Bean menuBean = Bean.getBean( request, response );
// In this page, _jsp_pbx_bean is set only on the PBX path. When it is null, the hide flags stay 0
// and all admin categories are shown.
PbxBean pbxMenu_bean = (PbxBean)request.getAttribute( "_jsp_pbx_bean" );


// A PBX user for whom isSA is false has all three admin categories hidden at once; the flags are
// ints used as 0 and 1.
int hideSipServer = 0;
int hideSys = 0;
int hideMaint = 0;
if( (pbxMenu_bean != null) && !pbxMenu_bean.isSA(menuBean) ){
	hideSipServer = 1;
	hideSys = 1;
	hideMaint = 1;
}

// Any login value other than domain, here sa, builds the admin categories. SIP SERVER is written
// with toggleable false, while SYSTEM and MAINTENANCE are toggleable and open.
if( !"domain".equals(sipMenu_login) ){
     
	if( hideSipServer == 0 ){

      out.write("\r\n\t\t\tvar itemsSipserver = [];\r\n\t\t\tvar mSipServer = {\r\n\t\t\t\tcategory_id : \"sipservermenu\",\r\n\t\t\t\ttitle : \"SIP SERVER\",\r\n\t\t\t\ttoggleable : false,\r\n\t\t\t\titems : itemsSipserver\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mSipServer );\r\n\t\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.RegisterdList\",  \"Registered Clients\", itemsSipserver, \"sipadmin.web.RegisterdList@sipservermenu\",  ");
      out.print( "sip_registered".equals(sipMenu_attr) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  ");
      out.print( "sip_sessions".equals(sipMenu_attr) );
      out.write(");\r\n\t\r\n\t\t\t");
 // User Authentication appears only when isUseAuthDb() is true.
 if( SipAdminBase.isUseAuthDb() ){ 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList\",  \"User Authentication\", itemsSipserver, \"sipadmin.web.SvUsersList@sipservermenu\",  ");
      out.print( "sip_users".equals(sipMenu_attr) );
      out.write(");\r\n\t\t\t");
 } 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DialPlan\",  \"Dial Plan\", itemsSipserver, \"sipadmin.web.DialPlan@sipservermenu\",  ");
      out.print( "sip_dialplan".equals(sipMenu_attr) );
      out.write(");\r\n\t\t\t\t\t   \r\n\t\t\t");
 // Aliases appear on non-PBX systems, or on PBX systems when the advanced attribute is "true".
 // Domains, further down, appear only on non-PBX systems.
 if( !"true".equals(sipMenu_pbx) || "true".equals(sipMenu_advanced) ){ 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.AliasList\",  \"Aliases\", itemsSipserver, \"sipadmin.web.AliasList@sipservermenu\",  ");
      out.print( "sip_alias".equals(sipMenu_attr) );
      out.write(");\r\n\t\t\t");
 } 
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionLogSelect\",  \"Logs\", itemsSipserver, \"sipadmin.web.SessionLogSelect@sipservermenu\",  ");
      out.print( "sip_log".equals(sipMenu_attr) );
      out.write(");\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.PnDeviceList\",  \"Push Notification\",  itemsSipserver, \"sipadmin.web.PnDeviceList@sipservermenu\",  ");
      out.print( "sip_pn".equals(sipMenu_attr) );
      out.write(" );\r\n\t\t\t");
 if( !"true".equals(sipMenu_pbx) ){ 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Domain\",  \"Domains\", itemsSipserver, \"sipadmin.web.Domain@sipservermenu\",  ");
      out.print( "sip_domain".equals(sipMenu_attr) );
      out.write(" );\r\n\t\t\t");
 } 
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Configuration\",  \"Configuration\", itemsSipserver, \"sipadmin.web.Configuration@sipservermenu\",  ");
      out.print( "sip_conf".equals(sipMenu_attr) );
      out.write(");\r\n\t");
}
      out.write("\r\n\t\t\r\n\t");
 // PBX systems use the pbxadmin status, sync and invoker beans and respect hideSys and hideMaint.
 // Non-PBX systems use the sipadmin ones and always show both categories. Block List is selected
 // by blocklist on PBX systems and by sip_blocklist otherwise.
 if( "true".equals(sipMenu_pbx) ){ 

		if( hideSys == 0 ){
      out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxServerStatus\",  \"Status\", itemsSystemmenu, \"pbxadmin.web.PbxServerStatus@system\",  ");
      out.print( "status".equals(sipMenu_attr) );
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
      out.print( "blocklist".equals(sipMenu_attr) );
      out.write(");\r\n\t\t\t\t");
 // The Provisioning entry requires Provisioning.isEnable() in the PBX, non-PBX and domain menus
 // alike.
 if( Provisioning.isEnable() ){ 
      out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
      out.print( "provisioning".equals(sipMenu_attr) );
      out.write("); \r\n\t\t\t    ");
 } 
      out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
      out.print( "openflow".equals(sipMenu_attr) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxAutoSync\",  \"Redundancy\", itemsSystemmenu, \"pbxadmin.web.PbxAutoSync@system\",  ");
      out.print( "redundancy".equals(sipMenu_attr) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
      out.print( "tools".equals(sipMenu_attr)  );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
      out.print( "diagnostics".equals(sipMenu_attr) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
      out.print( "sysadmin".equals(sipMenu_attr) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
      out.print( "email".equals(sipMenu_attr) );
      out.write(");\r\n\t\t\t\t\r\n\t\t");
 } 
      out.write("\r\n\t\t");

		if( hideMaint == 0 ){

      out.write("\t\t\t\t\t\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxInvoker\", \"Start/Shutdown\", itemsMaintemenu, \"pbxadmin.web.PbxInvoker@maintenance\", ");
      out.print( "start_shutdown".equals(sipMenu_attr) );
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxManage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"pbxadmin.web.PbxManage&page=backup@maintenance\",  ");
      out.print( "software".equals(sipMenu_attr) );
      out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"pbxadmin.web.PbxSettings\",  \"Settings\", itemsMaintemenu, \"pbxadmin.web.PbxSettings@maintenance\",  ");
      out.print( "m_settings".equals(sipMenu_attr) );
      out.write(" ); \r\n\t\t\t");

		}

 }else{ 

      out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerStatus\",  \"Status\", itemsSystemmenu, \"sipadmin.web.ServerStatus@system\",  ");
      out.print( "status".equals(sipMenu_attr) );
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
      out.print( "sip_blocklist".equals(sipMenu_attr) );
      out.write(");\r\n\t\t\t\t");
 if( Provisioning.isEnable() ){ 
      out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
      out.print( "provisioning".equals(sipMenu_attr) );
      out.write("); \r\n\t\t\t    ");
 } 
      out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
      out.print( "openflow".equals(sipMenu_attr) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SipAutoSync\",  \"Redundancy\", itemsSystemmenu, \"sipadmin.web.SipAutoSync@system\",  ");
      out.print( "redundancy".equals(sipMenu_attr) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
      out.print( "tools".equals(sipMenu_attr)  );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
      out.print( "diagnostics".equals(sipMenu_attr) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
      out.print( "sysadmin".equals(sipMenu_attr) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
      out.print( "email".equals(sipMenu_attr) );
      out.write(");\r\n\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\t//open : false,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerInvoker\",  \"Start/Shutdown\", itemsMaintemenu, \"sipadmin.web.ServerInvoker@maintenance\",  ");
      out.print( "start_shutdown".equals(sipMenu_attr) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Manage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"sipadmin.web.Manage&page=backup@maintenance\",  ");
      out.print( "software".equals(sipMenu_attr) );
      out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"sipadmin.web.SipSettings\",  \"Settings\", itemsMaintemenu, \"sipadmin.web.SipSettings@maintenance\",  ");
      out.print( "m_settings".equals(sipMenu_attr) );
      out.write(" );\r\n\t\t");

	}//end if pbx

}else{

	// Domain login: the User Authentication and Domains links carry the process domain as an extra
	// _prdomain parameter, URL-encoded as UTF-8. With no process domain the suffix is empty and
	// the links are the bare bean names.
	String domainParam = null;

	String domainPd = null;
	// menuBean is cast to SipAdminBase to reach getProcessDomain. The null check only matters if
	// getBean returns null, since a cast of null succeeds.
	SipAdminBase sipadbase = (SipAdminBase)menuBean;
	if( sipadbase != null ){
		domainPd = sipadbase.getProcessDomain();
	}
	if( domainPd==null ){
		domainParam = "";
	}
	else{
		domainParam = "&_prdomain="+NetUtil.encodeURLParam(domainPd,"UTF-8");
	}

      // mDomain mixes quoted and unquoted property names, which JavaScript treats the same, so
      // items is read like the other categories.
      out.write("\r\n\t\tvar itemsDomain = [];\r\n\t\tvar mDomain = {\r\n\t\t\tcategory_id : \"domainmenu\",\r\n\t\t\ttitle : \"Domain\",\r\n\t\t\t//\"toggleable\" : true,\r\n\t\t\t\"items\" : itemsDomain\r\n\t\t}\r\n\t\t_SIDEMENU_CATEGORIES.push( mDomain );\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList");
      out.print( domainParam );
      out.write("\",  \"User Authentication\", itemsDomain, \"sipadmin.web.SvUsersList@domainmenu\",  ");
      out.print( "sip_users".equals(sipMenu_attr) );
      out.write(");\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.DomainEdit");
      out.print( domainParam );
      out.write("\",  \"Domains\", itemsDomain, \"sipadmin.web.DomainEdit@domainmenu\",  ");
      out.print( "sip_domain".equals(sipMenu_attr) );
      out.write(");\r\n\t\t");
 if( Provisioning.isEnable() ){ 
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsDomain, \"sipadmin.web.ProvisioningDevices@domainmenu\", ");
      out.print( "provisioning".equals(sipMenu_attr) );
      out.write("); \r\n\t\t");
 } 
      out.write("\r\n\t\t");
}
      out.write("\r\n");
      out.write("\r\n");

}else{//else !sipMenu_bean.isAdmin()

	// Non-admin path: the login value domain and the login domain make the following copy of the
	// menu block take only its domain branch.
	request.setAttribute( "_jsp_sip_menu", sipMenu_menu );
	request.setAttribute( "_jsp_sip_login", "domain" );
	request.setAttribute( "_jsp_sip_pbx", SipAdminBase.bPbx ? "true" : "false" );
	request.setAttribute( "_jsp_sip_domain", sipMenu_bean.getLoginDomain() );

      out.write("\t\t\t   \r\n   ");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
String sipMenu_attr = (String)request.getAttribute( "_jsp_sip_menu" );
String sipMenu_login = (String)request.getAttribute( "_jsp_sip_login" );
String sipMenu_advanced = (String)request.getAttribute( "_jsp_sip_advanced" );
String sipMenu_pbx = (String)request.getAttribute( "_jsp_sip_pbx" );
String sipMenu_domain = (String)request.getAttribute( "_jsp_sip_domain" );
Bean menuBean = Bean.getBean( request, response );
PbxBean pbxMenu_bean = (PbxBean)request.getAttribute( "_jsp_pbx_bean" );


int hideSipServer = 0;
int hideSys = 0;
int hideMaint = 0;
if( (pbxMenu_bean != null) && !pbxMenu_bean.isSA(menuBean) ){
	hideSipServer = 1;
	hideSys = 1;
	hideMaint = 1;
}

// With the login set to domain just above, this test is false and control goes to the domain
// branch at the end of the block.
if( !"domain".equals(sipMenu_login) ){
     
	if( hideSipServer == 0 ){

      out.write("\r\n\t\t\tvar itemsSipserver = [];\r\n\t\t\tvar mSipServer = {\r\n\t\t\t\tcategory_id : \"sipservermenu\",\r\n\t\t\t\ttitle : \"SIP SERVER\",\r\n\t\t\t\ttoggleable : false,\r\n\t\t\t\titems : itemsSipserver\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mSipServer );\r\n\t\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.RegisterdList\",  \"Registered Clients\", itemsSipserver, \"sipadmin.web.RegisterdList@sipservermenu\",  ");
      out.print( "sip_registered".equals(sipMenu_attr) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  ");
      out.print( "sip_sessions".equals(sipMenu_attr) );
      out.write(");\r\n\t\r\n\t\t\t");
 if( SipAdminBase.isUseAuthDb() ){ 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList\",  \"User Authentication\", itemsSipserver, \"sipadmin.web.SvUsersList@sipservermenu\",  ");
      out.print( "sip_users".equals(sipMenu_attr) );
      out.write(");\r\n\t\t\t");
 } 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DialPlan\",  \"Dial Plan\", itemsSipserver, \"sipadmin.web.DialPlan@sipservermenu\",  ");
      out.print( "sip_dialplan".equals(sipMenu_attr) );
      out.write(");\r\n\t\t\t\t\t   \r\n\t\t\t");
 if( !"true".equals(sipMenu_pbx) || "true".equals(sipMenu_advanced) ){ 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.AliasList\",  \"Aliases\", itemsSipserver, \"sipadmin.web.AliasList@sipservermenu\",  ");
      out.print( "sip_alias".equals(sipMenu_attr) );
      out.write(");\r\n\t\t\t");
 } 
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionLogSelect\",  \"Logs\", itemsSipserver, \"sipadmin.web.SessionLogSelect@sipservermenu\",  ");
      out.print( "sip_log".equals(sipMenu_attr) );
      out.write(");\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.PnDeviceList\",  \"Push Notification\",  itemsSipserver, \"sipadmin.web.PnDeviceList@sipservermenu\",  ");
      out.print( "sip_pn".equals(sipMenu_attr) );
      out.write(" );\r\n\t\t\t");
 if( !"true".equals(sipMenu_pbx) ){ 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Domain\",  \"Domains\", itemsSipserver, \"sipadmin.web.Domain@sipservermenu\",  ");
      out.print( "sip_domain".equals(sipMenu_attr) );
      out.write(" );\r\n\t\t\t");
 } 
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Configuration\",  \"Configuration\", itemsSipserver, \"sipadmin.web.Configuration@sipservermenu\",  ");
      out.print( "sip_conf".equals(sipMenu_attr) );
      out.write(");\r\n\t");
}
      out.write("\r\n\t\t\r\n\t");
 if( "true".equals(sipMenu_pbx) ){ 

		if( hideSys == 0 ){
      out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxServerStatus\",  \"Status\", itemsSystemmenu, \"pbxadmin.web.PbxServerStatus@system\",  ");
      out.print( "status".equals(sipMenu_attr) );
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
      out.print( "blocklist".equals(sipMenu_attr) );
      out.write(");\r\n\t\t\t\t");
 if( Provisioning.isEnable() ){ 
      out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
      out.print( "provisioning".equals(sipMenu_attr) );
      out.write("); \r\n\t\t\t    ");
 } 
      out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
      out.print( "openflow".equals(sipMenu_attr) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxAutoSync\",  \"Redundancy\", itemsSystemmenu, \"pbxadmin.web.PbxAutoSync@system\",  ");
      out.print( "redundancy".equals(sipMenu_attr) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
      out.print( "tools".equals(sipMenu_attr)  );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
      out.print( "diagnostics".equals(sipMenu_attr) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
      out.print( "sysadmin".equals(sipMenu_attr) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
      out.print( "email".equals(sipMenu_attr) );
      out.write(");\r\n\t\t\t\t\r\n\t\t");
 } 
      out.write("\r\n\t\t");

		if( hideMaint == 0 ){

      out.write("\t\t\t\t\t\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxInvoker\", \"Start/Shutdown\", itemsMaintemenu, \"pbxadmin.web.PbxInvoker@maintenance\", ");
      out.print( "start_shutdown".equals(sipMenu_attr) );
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxManage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"pbxadmin.web.PbxManage&page=backup@maintenance\",  ");
      out.print( "software".equals(sipMenu_attr) );
      out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"pbxadmin.web.PbxSettings\",  \"Settings\", itemsMaintemenu, \"pbxadmin.web.PbxSettings@maintenance\",  ");
      out.print( "m_settings".equals(sipMenu_attr) );
      out.write(" ); \r\n\t\t\t");

		}

 }else{ 

      out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerStatus\",  \"Status\", itemsSystemmenu, \"sipadmin.web.ServerStatus@system\",  ");
      out.print( "status".equals(sipMenu_attr) );
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
      out.print( "sip_blocklist".equals(sipMenu_attr) );
      out.write(");\r\n\t\t\t\t");
 if( Provisioning.isEnable() ){ 
      out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
      out.print( "provisioning".equals(sipMenu_attr) );
      out.write("); \r\n\t\t\t    ");
 } 
      out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
      out.print( "openflow".equals(sipMenu_attr) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SipAutoSync\",  \"Redundancy\", itemsSystemmenu, \"sipadmin.web.SipAutoSync@system\",  ");
      out.print( "redundancy".equals(sipMenu_attr) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
      out.print( "tools".equals(sipMenu_attr)  );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
      out.print( "diagnostics".equals(sipMenu_attr) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
      out.print( "sysadmin".equals(sipMenu_attr) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
      out.print( "email".equals(sipMenu_attr) );
      out.write(");\r\n\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\t//open : false,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerInvoker\",  \"Start/Shutdown\", itemsMaintemenu, \"sipadmin.web.ServerInvoker@maintenance\",  ");
      out.print( "start_shutdown".equals(sipMenu_attr) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Manage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"sipadmin.web.Manage&page=backup@maintenance\",  ");
      out.print( "software".equals(sipMenu_attr) );
      out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"sipadmin.web.SipSettings\",  \"Settings\", itemsMaintemenu, \"sipadmin.web.SipSettings@maintenance\",  ");
      out.print( "m_settings".equals(sipMenu_attr) );
      out.write(" );\r\n\t\t");

	}//end if pbx

}else{

	// Builds the same _prdomain suffix as the admin path; a null process domain leaves both links
	// without it.
	String domainParam = null;

	String domainPd = null;
	SipAdminBase sipadbase = (SipAdminBase)menuBean;
	if( sipadbase != null ){
		domainPd = sipadbase.getProcessDomain();
	}
	if( domainPd==null ){
		domainParam = "";
	}
	else{
		domainParam = "&_prdomain="+NetUtil.encodeURLParam(domainPd,"UTF-8");
	}

      // The suffix is appended directly after the bean name in the link, for example
      // sipadmin.web.DomainEdit followed by &_prdomain= and the encoded domain. The menu id passed
      // as the fourth argument stays without it.
      out.write("\r\n\t\tvar itemsDomain = [];\r\n\t\tvar mDomain = {\r\n\t\t\tcategory_id : \"domainmenu\",\r\n\t\t\ttitle : \"Domain\",\r\n\t\t\t//\"toggleable\" : true,\r\n\t\t\t\"items\" : itemsDomain\r\n\t\t}\r\n\t\t_SIDEMENU_CATEGORIES.push( mDomain );\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList");
      out.print( domainParam );
      out.write("\",  \"User Authentication\", itemsDomain, \"sipadmin.web.SvUsersList@domainmenu\",  ");
      out.print( "sip_users".equals(sipMenu_attr) );
      out.write(");\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.DomainEdit");
      out.print( domainParam );
      out.write("\",  \"Domains\", itemsDomain, \"sipadmin.web.DomainEdit@domainmenu\",  ");
      out.print( "sip_domain".equals(sipMenu_attr) );
      out.write(");\r\n\t\t");
 if( Provisioning.isEnable() ){ 
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsDomain, \"sipadmin.web.ProvisioningDevices@domainmenu\", ");
      out.print( "provisioning".equals(sipMenu_attr) );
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
      // The callback is queued after _onReadyTop is defined but before it runs, so it is in the
      // array when the callbacks are drained. It records this bean's name through setSaOpenPage
      // and calls initPage, which is defined further down. It returns nothing, so it adds no
      // deferred to the countdown.
      out.write("<!--\r\naddOnBeforeDisplay(\r\n\tfunction(){\r\n\t\tsetSaOpenPage( '");
      out.print( bean.getBeanName() );
      // up() refuses to submit while no file is chosen and shows an alert instead; otherwise it
      // submits form f through submitForm, which hands the form to _CONTENT_PAGE.
      out.write("' );\r\n\t\tinitPage();\r\n\t}\r\n);\r\n\r\nfunction newedit( pos ){\r\n\tdocument.f.operation.value=\"newedit\";\r\n\tdocument.f.rulename.value=\"\";\r\n\tdocument.f.position.value=pos;\r\n\tsubmitForm( document.f );\r\n}\r\n\r\n\r\nfunction up( ){\r\n\tif( document.f.uploadfile.value == \"\" ){\r\n\t\talert( 'Select a .TBL file.' );\r\n\t\treturn;\r\n\t}\r\n\tsubmitForm( document.f );\r\n}\r\n\r\nfunction newedit( pos ){\r\n\tdocument.f.operation.value=\"newedit\";\r\n\tdocument.f.rulename.value=\"\";\r\n\tdocument.f.position.value=pos;\r\n\tsubmitForm( document.f );\r\n}\r\n\r\n\r\n//-->\r\n");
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
// The top menu picks the tab set below. getMenu(2) names the tab to mark as current when the list
// is sent to the parent frame.
com.galvetix.sipadmin.SipAdminBase rightTop_bean = (com.galvetix.sipadmin.SipAdminBase)Bean.getBean( request, response );
String top_menu = rightTop_bean.getMenu(1);
String top_submenu = rightTop_bean.getMenu(2);

      out.write("\r\n");
      // tabMenuData starts empty, so any top menu without a branch below, or a branch that writes
      // nothing, sends an empty list.
      out.write("<script type=\"text/javascript\">\r\n\tvar tabMenuData = [];\r\n");
      out.write("</script>\r\n");
 // Status tabs: two on SIP-only systems, four on PBX systems, where the PBX and media server tabs
 // come first.
 if( "status".equals( top_menu ) ){  

	if( !SipAdminBase.bPbx ){

      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"SIP Server\",id:\"serverstatus\",bean:\"sipadmin.web.ServerStatus\"},\r\n        \t{name:\"System\",id:\"system_status\",bean:\"sipadmin.web.SystemStatus\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");

	}else{

      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n            \t{name:\"PBX\",id:\"pbx_status\",bean:\"pbxadmin.web.PbxServerStatus\"},\r\n            \t{name:\"Media Server\",id:\"ms_status\",bean:\"pbxadmin.web.PbxServerStatus&page=ms\"},\r\n            \t{name:\"SIP Server\",id:\"serverstatus\",bean:\"sipadmin.web.ServerStatus\"},\r\n            \t{name:\"System\",id:\"system_status\",bean:\"sipadmin.web.SystemStatus\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");

	}

 }else if( "sip_registered".equals( top_menu ) ){

	// The Manual Register tab is offered only when the current user config has sipadmin.reg.manual
	// set to "true". With no config, or any other value, no tabs are written for this menu and the
	// empty default is sent.
	Properties regProp = SipAdminBase.getCurrentUserConfigProperties();
	String manualRegister = null;
	if( regProp != null ){
		manualRegister = regProp.getProperty( "sipadmin.reg.manual" );
	}
	if( "true".equals(manualRegister) ){

      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Registered Clients\",id:\"list\",bean:\"sipadmin.web.RegisterdList\"},\r\n\t\t\t{name:\"Manual Register\",id:\"new\",bean:\"sipadmin.web.RegisterNew\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");

	}

 }else if( "sip_dialplan".equals( top_menu ) ){

      out.write("\r\n\t");
      // This page's own tab is the one with id import among the four dial-plan tabs, so it is
      // highlighted when getMenu(2) returns import.
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Rules\",id:\"dialplan\",bean:\"sipadmin.web.DialPlan\"},\r\n\t\t\t{name:\"Preliminary\",id:\"pre_dialplan\",bean:\"sipadmin.web.DialPlan&type=1\"},\r\n\t\t\t{name:\"History\",id:\"dialplan_history\",bean:\"sipadmin.web.DialPlanHistory\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.DialPlanImport\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n\r\n");
 }else if( "sip_alias".equals( top_menu ) ){

      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Aliases\",id:\"alias\",bean:\"sipadmin.web.AliasList\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.AliasImport\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
 }else if( "sip_users".equals( top_menu ) ){

      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"User Authentication\",id:\"users\",bean:\"sipadmin.web.SvUsersList\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.SvUsersImport\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
 }else if( "sip_conf".equals( top_menu ) ){

      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\t");
 // A comma is written before every entry except the first, tracked by first across the loop and
 // the Advanced entry. For example, getConfCount() of 2 with advanced enabled gives conf0, conf1
 // and conf_ex. A count of 0 with advanced enabled gives conf_ex alone, with no leading comma.
 boolean first = true; 
      out.write("\r\n\t\tvar tabMenuData = [[\r\n\t\t\t");
 for( int ii = 0; ii < Configuration.getConfCount(); ii++ ){
		if( first ){
			first = false;
		}
		else{
			out.print(",");
		}

      out.write("\r\n\t\t\t\t{name:\"");
      out.print( Configuration.ptitle[ii] );
      out.write("\",id:\"");
      // Tab ii gets the id conf plus ii and the submenu parameter ii, so the tab id and the
      // requested configuration section always share the same index.
      out.print( "conf"+ii );
      out.write("\",bean:\"sipadmin.web.Configuration&submenu=");
      out.print( ii );
      out.write("\"}\r\n\t\t\t");
}
      out.write("\r\n\t\t\t");
		if( SipAdminBase.isEnabledAdvanced() ){
			if( first ){
				first = false;
			}
			else{
				out.print(",");
			}

      out.write("\r\n\t\t\t\t{name:\"Advanced\",id:\"conf_ex\",bean:\"sipadmin.web.ExConfig\"}\r\n\t\t\t");

		}

      out.write("\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n\r\n");
 }else if( "redundancy".equals( top_menu ) ){

      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t");
 // Only the Auto Sync bean and id depend on bPbx; the Mirroring and Heartbeat tabs are the same on
 // both systems.
 if( SipAdminBase.bPbx ){ 
      out.write("\r\n\t\t\t\t{name:\"Auto Sync\",id:\"autosync\",bean:\"pbxadmin.web.PbxAutoSync\"},\r\n\t\t\t");
 }else{ 
      out.write("\r\n\t\t\t\t{name:\"Auto Sync\",id:\"sip_autosync\",bean:\"sipadmin.web.SipAutoSync\"},\r\n\t\t\t");
 } 
      out.write("\r\n\t\t\t{name:\"Mirroring\",id:\"sip_mirroring\",bean:\"sipadmin.web.Redundancy\"},\r\n\t\t\t{name:\"Heartbeat\",id:\"sip_heartbeat\",bean:\"sipadmin.web.Heartbeat\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n\t");
 }else if( "sip_log".equals( top_menu ) ){

      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Session logs\",id:\"sip_sessionlogselect\",bean:\"sipadmin.web.SessionLogSelect\"},\r\n\t\t\t{name:\"Error logs\",id:\"sip_errorlogselect\",bean:\"sipadmin.web.ErrorLogSelect\"},\r\n\t\t\t{name:\"Blocked logs\",id:\"sip_blockedlogselect\",bean:\"sipadmin.web.BlockedLogSelect\"},\r\n\t\t\t{name:\"Push Notification logs\",id:\"sip_pnlogselect\",bean:\"sipadmin.web.PnLogSelect\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n\r\n");
 }else if( "sip_blocklist".equals( top_menu ) ){

      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Blocked IP Address\",id:\"sip_blocklistIpaddress\",bean:\"sipadmin.web.BlocklistIpaddress\"},\r\n\t\t\t{name:\"Blocked User Name\",id:\"sip_blocklistUsername\",bean:\"sipadmin.web.BlocklistUsername\"},\r\n\t\t\t{name:\"Filtering Policy\",id:\"sip_blocklistFilteringpolicyList\",bean:\"sipadmin.web.BlocklistFilteringpolicyList\"},\r\n\t\t\t{name:\"Settings\",id:\"sip_blocklistsettings\",bean:\"sipadmin.web.BlocklistSettings\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
 }else if( "provisioning".equals( top_menu ) ){

      out.write("\r\n\t");
      // The provisioning tab set is fixed at seven entries and does not depend on bPbx or on any
      // configuration value.
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Devices\",id:\"devices\",bean:\"sipadmin.web.ProvisioningDevices\"},\r\n\t\t\t{name:\"Import/Export\",id:\"csv\",bean:\"sipadmin.web.ProvisioningCsv\"},\r\n\t\t\t{name:\"Model\",id:\"model\",bean:\"sipadmin.web.ProvisioningModel\"},\r\n\t\t\t{name:\"Log\",id:\"log\",bean:\"sipadmin.web.ProvisioningLog\"},\r\n\t\t\t{name:\"Pending\",id:\"pending\",bean:\"sipadmin.web.ProvisioningPending\"},\r\n\t\t\t{name:\"Start/Stop\",id:\"startstop\",bean:\"sipadmin.web.ProvisioningStartStop\"},\r\n\t\t\t{name:\"Test\",id:\"test\",bean:\"sipadmin.web.ProvisioningTest\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
 }else if( "sip_pn".equals( top_menu ) ){

      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t{name:\"Devices\",id:\"sip_pndevice\",bean:\"sipadmin.web.PnDeviceList\"},\r\n\t\t\t{name:\"Application\",id:\"sip_application\",bean:\"sipadmin.web.PnApplicationList\"},\r\n\t\t\t{name:\"Settings\",id:\"sip_settings\",bean:\"sipadmin.web.PnSettings\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
 }else if( "email".equals( top_menu ) ){

      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t{name:\"Email History\",id:\"email_history\",bean:\"sipadmin.web.EmailHistory\"},\r\n\t\t\t{name:\"Send\",id:\"email_send\",bean:\"sipadmin.web.EmailSend\"},\r\n\t\t\t{name:\"Settings\",id:\"email_settings\",bean:\"sipadmin.web.EmailSettings\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
 }else if( "openflow".equals( top_menu ) ){

      out.write("\r\n");
      out.write("<script type=\"text/javascript\">\r\n\ttabMenuData = [[\r\n       \t\t{name:\"OpenFlow Settings\",id:\"openflow_settings\",bean:\"sipadmin.web.OpenFlowSettings\"},\r\n       \t\t{name:\"OpenFlow Diagnostics\",id:\"openflow_tools\",bean:\"sipadmin.web.OpenFlowTools\"}\r\n\t]];\r\n");
      out.write("</script>\r\n");
 }else if( "software".equals( top_menu ) ){
	
	if( SipAdminBase.bPbx ){

      out.write("\r\n\t\t\t");
      out.write("<script type=\"text/javascript\">\r\n\t\t\t\ttabMenuData = [[\r\n\t\t\t\t\t{name:\"Back Up\",id:\"pbx_backup\",bean:\"pbxadmin.web.PbxManage&page=backup\"},\r\n\t\t\t\t\t{name:\"Restore\",id:\"pbx_restore\",bean:\"pbxadmin.web.PbxManage&page=restore\"}\r\n\t\t\t\t\t");
 // Back Up and Restore always come first, so each optional entry below starts with its own comma.
 // Report needs isMT(), Software Update needs isPbxMultiPbx() to be false, and Activate License
 // needs isSaxaSmall() to be false.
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
 // Remote Support appears when remote.support has at least three characters. The "" default has
 // length 0, so an unset property hides it, while a value such as abc shows it.
 if( SipAdminBase.pbxBean.getPbxProp().getProperty( "remote.support", "" ).length() >= 3 ){ 
      out.write("\r\n\t\t\t\t\t\t,{name:\"Remote Support\",id:\"pbx_support\",bean:\"pbxadmin.web.PbxSupport\"}\r\n\t\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\t]];\r\n\t\t\t");
      out.write("</script>\r\n\t\t");

	}else{

      out.write("\r\n\t\t");
      out.write("<script type=\"text/javascript\">\r\n\t\t\ttabMenuData = [[\r\n\t\t\t\t{name:\"Back up\",id:\"sip_backup\",bean:\"sipadmin.web.Manage&page=backup\"},\r\n\t\t\t\t{name:\"Restore\",id:\"sip_restore\",bean:\"sipadmin.web.Manage&page=restore\"},\r\n\t\t\t\t{name:\"Update Software\",id:\"update\",bean:\"sipadmin.web.Update\"},\r\n\t\t\t\t{name:\"Activate License\",id:\"sip_reactivate\",bean:\"sipadmin.web.Reactivate\"}\r\n\t\t\t\t");
		// Without a current user config, supportBeans stays null and the Remote Support tab is
		// left out, just as for a value shorter than three characters.
		Properties prop   = SipAdminBase.getCurrentUserConfigProperties();
		String supportBeans = null ;
		if( prop != null ){
			supportBeans = prop.getProperty( "remote.support", "");	
		}
	if( supportBeans != null && supportBeans.length() >= 3 ){
      out.write("\r\n\t\t\t\t\t,{name:\"Remote Support\",id:\"sip_support\",bean:\"sipadmin.web.Support\"}\r\n\t\t\t\t");
	
	}

      out.write("\r\n\t\t\t]];\r\n\t\t");
      out.write("</script>\r\n\t");

	}

 } 
      out.write("\r\n");
      // The tab list is sent to window.parent._FRAME_PAGE, so this page expects to run inside a
      // frame whose parent defines that object. initPage, called by the before-display callback,
      // does nothing on this page.
      out.write("<script type=\"text/javascript\">\r\nwindow.parent._FRAME_PAGE.getAdminFrame().setTabMenu( tabMenuData, \"");
      out.print( top_submenu );
      out.write("\" );\r\n\r\nfunction initPage(){\r\n\r\n}\r\n\r\n");
      out.write("</script>\r\n");
      out.write("\r\n");
      out.write("<h1 class=\"title section_indent_l\" >Import/Export");
      out.write("</h1>\r\n");
      out.write("<div class=\"section_separator_l\">");
      out.write("</div>\r\n");
      out.write("<div class=\"section_indent_l content_space\">\r\n");
 // The message box appears only when bean.message is non-empty, and its text passes through
 // escapeHtml.
 if( bean.message.length() > 0 ){ 
      out.write("<table class=\"message\">");
      out.write("<tbody>");
      out.write("<tr>");
      out.write("<td>");
      out.print( escapeHtml(bean.message) );
      out.write("</td>");
      out.write("</tr>");
      out.write("</tbody>");
      out.write("</table>");
} 
      out.write("\r\n");
      out.write("<table>");
      out.write("<tbody>\r\n");
      out.write("<tr>");
      out.write("<td>\r\n\t");
      out.write("<h4 class=\"sub_title\" >Import Rules");
      out.write("</h4>\r\n\t\t\t\t\t\t");
      out.write("<div>\r\n\t\t\t\t\t\t");
      out.write("<p>Select a Dial Plan Table file to import (.TBL).");
      out.write("</p>\r\n\t\t\t\t\t\t");
      out.write("</div>\r\n\t");
      // The upload form is a multipart POST to gate that names sipadmin.web.DialPlanImport as bean
      // and carries the file in uploadfile. Its button has type button, so only up() submits it.
      out.write("<form name=f action=\"gate\" method=POST enctype=\"multipart/form-data\" >\r\n\t");
      out.write("<input type=hidden name=bean value=sipadmin.web.DialPlanImport >\r\n\t\t\t\t\t\t\t");
      out.write("<div>\r\n\t\t\t\t\t\t\t\t");
      out.write("<label for=\"txt1\">Dial Plan File:");
      out.write("</label>\r\n\t\t\t\t\t\t\t\t");
      out.write("<input type=\"file\" name=uploadfile id=\"txt1\" value=\"\" class=\"file_m\" />\r\n\t\t\t\t\t\t\t\t");
      out.write("<div class=\"vivid\">");
      out.write("<button data-dojo-type=\"dijit/form/Button\" type=\"button\" class=\"button_s\" onclick=\"javascript:up()\">Upload");
      out.write("</button>");
      out.write("</div>\r\n\t\t\t\t\t\t\t");
      out.write("</div>\r\n\t");
      out.write("</form>\r\n\t");
      out.write("<br />\r\n\t");
      out.write("<h4 class=\"sub_title\" >Export Rules");
      out.write("</h4>\r\n\t");
      // The export form posts operation export to the sipadmin.web.DialPlan bean through
      // submitForm, so the export is handled by a different bean from this page's.
      out.write("<form name=fexport action=\"gate\" method=POST enctype=\"multipart/form-data\" style=\"margin:0px;\" >\r\n\t");
      out.write("<input type=hidden name=bean value=\"sipadmin.web.DialPlan\" />\r\n\t");
      out.write("<input type=hidden name=operation value=\"export\" />\r\n\t");
      out.write("<button data-dojo-type=\"dijit/form/Button\" type=\"button\" class=\"button_s\" onclick=\"javascript:submitForm( document.fexport );\">Export");
      out.write("</button>\r\n\t");
      out.write("</form>\r\n");
      out.write("</td>");
      out.write("</tr>\r\n");
      out.write("</tbody>");
      out.write("</table>\r\n");
      out.write("<form action=gate method=post name=fpost >\r\n");
      out.write("<input type=hidden name=bean value=\"sipadmin.web.DialPlanImport\"  >\r\n");
      out.write("</form>\r\n");
      out.write("</div>\r\n");
      out.write("<!-- end column body -->\r\n");
      out.write("</body>\r\n");
      out.write("</html>\r\n");
    } catch (Throwable t) {
      // On failure, the buffered output is dropped when the writer has a buffer, and
      // handlePageException passes the Throwable on to the container's error handling.
      out = _jspx_out;
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Returns the page context to the factory on every path, including after an exception, so it
      // is released once per request.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
