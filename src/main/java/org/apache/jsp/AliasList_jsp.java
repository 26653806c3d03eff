/*
 * Renders the alias list page of the SIP administration tool as a single HTML document. The head
 * sets up the Dojo loader and page-wide JavaScript state, the side menu and tab bar follow, and
 * the body holds a filter form and a table of alias records. The request's bean is fetched several
 * times through Bean.getBean and cast to AliasList, SipAdminBase or PbxBean to supply per-request
 * values, while static SipAdminBase flags such as bPbx choose between PBX and plain SIP menus.
 * Some sections pass values to the next one through request attributes, setting them just before
 * the block that reads them. In the browser, the scripts fill a variables object and
 * _SIDEMENU_CATEGORIES, build a SipContentPage after Dojo parses the page, and reveal the body
 * only when every registered before-display callback has finished.
 */
package org.apache.jsp;

import com.galvetix.admintool.skin.SkinInfo;
import com.galvetix.sipadmin.PbxBean;
import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.sipadmin.web.AliasList;
import com.galvetix.sipadmin.web.Configuration;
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
 * Serves the page through _jspService, the request method that HttpJspBase dispatches to. Its only
 * field is the static include list, so each request works purely with local variables and no state
 * is shared between requests through instance fields.
 */
public class AliasList_jsp extends HttpJspBase {

  /**
   * Page paths reported by getIncludes, filled once in the static initializer below. Two of the
   * paths are added twice, and a Vector keeps both copies, so the list has nine entries, not seven
   * distinct ones.
   */
  private static Vector _jspx_includes;

  static {
    // The initial capacity of 9 matches the nine add calls that follow, so the Vector never has to
    // grow while it is being filled.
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
   * Returns the shared static Vector itself, not a copy, so a caller that modifies the returned
   * List changes what every later call to getIncludes returns.
   */
  public List getIncludes() {
    return _jspx_includes;
  }

  /**
   * Builds the whole response in one pass: each out.write or out.print appends to a buffered
   * JspWriter, and ordinary Java if/else blocks decide which HTML and JavaScript fragments reach
   * the client. Any Throwable raised while rendering, including a failed cast of the request bean,
   * is caught at the end and handed to the page context, and the finally block releases the page
   * context whether rendering succeeded or not.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    // These are declared before the try so that the catch and finally blocks can see them; they
    // stay null when a failure happens before assignment, which is why both handlers check for
    // null before using them.
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    Object page = this;
    // _value keeps a second reference to the writer because out is declared inside the try block
    // and the catch block cannot reach that local.
    JspWriter _value = null;
    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      // The content type is set before any output is written, because under the Servlet API a
      // response's character encoding has to be fixed before its writer is obtained and used.
      response.setContentType("text/html;charset=UTF8");
      // The arguments are this servlet, the request and response, no error page URL, a required
      // session, a buffer of 8192, and auto-flush enabled, so output that outgrows the buffer is
      // flushed to the client rather than raising a buffer overflow error.
      pageContext = _jspxFactory.getPageContext(this, request, response,
			null, true, 8192, true);
      javax.servlet.ServletContext application = pageContext.getServletContext();
      javax.servlet.ServletConfig config = pageContext.getServletConfig();
      javax.servlet.http.HttpSession session = pageContext.getSession();
      JspWriter out = pageContext.getOut();
      _value = out;
      out.write("<!DOCTYPE html>\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      // The request's bean is cast to AliasList; its message, filter, field, max and aliasrec
      // fields drive the content section at the end of the page. If the bean is of another type
      // the cast throws, and rendering stops in the catch block.
      AliasList bean = (AliasList)Bean.getBean(request,response);
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      // The bean lookup is repeated and the result cast to SipAdminBase. Together with the
      // AliasList cast above, this means every cast must succeed for the page to render at all; a
      // bean that is only one of the two types fails here.
      SipAdminBase sipadmin_bean = (SipAdminBase)Bean.getBean(request, response);
	  sipadmin_bean.getCookieSuffix();
  
      out.write("\r\n");
      out.write("<html>\r\n");
      out.write("<head>\r\n\t");
      out.write("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />\r\n\t");
      out.write("<meta http-equiv=\"pragma\" content=\"no-cache\" />\r\n\t");
      out.write("<meta http-equiv=\"Cache-Control\" content=\"no-store,no-cache\" />\r\n\t");
      out.write("<meta http-equiv=\"Expires\" content=\"Thu, 01 Dec 1994 16:00:00 GMT\" /> \r\n\t");
      out.write("<title>");
      out.print( com.galvetix.sipadmin.SipAdminBase.PN );
      out.write(" Administration tool");
      out.write("</title>\r\n\t");
      out.write("<link rel=\"stylesheet\" type=\"text/css\" href=\"common/js/dojo/dijit/themes/galvetix/galvetix.css");
      // Whatever rev_param holds becomes part of the stylesheet, favicon and galvetix theme URLs,
      // so a different value makes the browser treat each asset as a new resource and download it
      // again.
      out.print(  SipAdminBase.rev_param  );
      out.write("\"/>\r\n\t\t");
      // This rule hides the body from the start. _showDocumentBody later sets display to block, so
      // nothing is visible until the parser and all before-display callbacks have finished.
      out.write("<style type=\"text/css\">\r\n\t\t\tbody.galvetix {\r\n\t\t\t\tdisplay:none;\r\n\t\t\t}\r\n\t\t");
      out.write("</style>\t\r\n\t");
      out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n\t");
      out.write("<!--\r\n\t\tCACHE_BUST = ");
      // CACHE_BUST becomes the JavaScript literal false when getCacheBust returns null, or a
      // single-quoted string whose content has passed through HtmlUtil.escapeDq otherwise. For a
      // null value the browser sees CACHE_BUST = false; and dojoConfig then passes that value to
      // the loader as cacheBust.
      out.print(  com.galvetix.sipadmin.SipAdminBase.getCacheBust() == null ? "false" :"'"+ HtmlUtil.escapeDq(com.galvetix.sipadmin.SipAdminBase.getCacheBust()) +"'"  );
      // async true makes the loader fetch modules asynchronously, and parseOnLoad false leaves
      // widget parsing to the explicit Parser.parse call further down, which runs only while
      // PARSE_ON_LOAD is true. The packages list maps the module prefixes dojo, dijit, dojox, util
      // and galvetix to folders under the baseUrl common/js/.
      out.write(";\r\n\t\tdojoConfig = {\r\n\t\t\tbaseUrl:\"common/js/\",\r\n\t\t\tasync: true,\r\n\t\t\tisDebug: false,\r\n\t\t\tparseOnLoad: false,\r\n\t\t\ttlmSiblingOfDojo:false,\r\n\t\t\tcacheBust: CACHE_BUST,\t\t\t\r\n\t\t\tpackages:[\r\n\t\t\t\t{ name: \"dojo\", location: \"dojo/dojo\" },\r\n\t\t\t\t{ name: \"dijit\", location: \"dojo/dijit\" },\r\n\t\t\t\t{ name: \"dojox\", location: \"dojo/dojox\" },\r\n\t\t\t\t{ name: \"util\", location: \"dojo/util\" },\r\n\t\t\t\t{ name: \"galvetix\", location: \"dojo/galvetix\" }\r\n\t\t\t]\r\n\t\t\t};\r\n\t\tvar _cookie_suffix = \"");
      // _cookie_suffix is appended to every cookie name that setSaOpenPage, setDomainOpenPage and
      // setUserOpenPage write below, so each cookie name depends on the suffix of this bean.
      out.print(  sipadmin_bean.getCookieSuffix()  );
      out.write("\";\r\n\t//-->\r\n\t");
      out.write("</script>\r\n\t");
      out.write("<script src='common/js/dojo/dojo/dojo");
      // dojoExt supplies the middle part of the loader file name, between dojo and .js, so the
      // value it returns decides which loader file the browser requests.
      out.print( SipAdminBase.dojoExt() );
      out.write(".js'>");
      out.write("</script>\r\n\r\n\t");
      out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/general.css");
      out.print(  SipAdminBase.rev_param  );
      out.write("\" />\r\n\t");
      out.write("<link rel=\"shortcut icon\" href=\"common/images/sip/favicon.ico");
      out.print(  SipAdminBase.rev_param  );
      out.write("\" />\r\n\t\r\n");
      out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n");
      // This script declares the page-wide globals: _SIDEMENU_CATEGORIES, which the menu script
      // further down fills; the before-display callback list with its addOnBeforeDisplay helper;
      // and _onReadyTop, whose body is assembled across the following Java statements. Setting
      // scrollOnFocus to false on the form widget prototype applies to every dijit form field on
      // the page, so focusing a field does not scroll the page.
      out.write("<!--\r\n\t\trequire(\r\n\t\t\t[\"dijit/form/_FormWidget\"],\r\n\t\t\tfunction( _FormWidget ){\r\n\t\t           \t\t_FormWidget.prototype.scrollOnFocus = false;\r\n\t\t\t}\r\n\t\t);\r\n\r\n\t\t_SIDEMENU_CATEGORIES = [];\r\n\t\t\r\n\t\t_CONTENT_PAGE = null;\r\n\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS = [];\r\n\t\tfunction addOnBeforeDisplay( func ){\r\n\t\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS.push(func);\r\n\t\t}\r\n\r\n\t\tfunction _onReadyTop(SipContentPage, DojoDeferred ){\r\n\t\t\tvar _wn;\r\n\t\t\t");
      // Each branch assigns _wn, so it is always defined inside _onReadyTop: null when
      // getWindowNameParam returns null, otherwise a double-quoted string passed through
      // HtmlUtil.escapeDq.
      String windows = sipadmin_bean.getWindowNameParam();
      if (windows == null) {
			
      out.write("\r\n\t\t\t\t_wn = null;\r\n\t\t\t");

		}
		else {
			
      out.write("\r\n\t\t\t\t_wn = \"");
      out.print( HtmlUtil.escapeDq(windows) );
      out.write("\";\r\n\t\t\t");
 
		}
		
		// _tmp is reused for each optional string. A null value becomes the bare JavaScript null,
		// and any other value becomes a double-quoted string passed through HtmlUtil.escapeDq. For
		// a user named admin the output is var user = "admin"; and for a null user it is var user
		// = null;.
		String _tmp = sipadmin_bean.getUser();
			
      out.write("\r\n\t\t\tvar user = ");
      out.print(  _tmp==null?"null":("\""+HtmlUtil.escapeDq(_tmp)+"\"" )  );
      out.write(";\r\n\r\n\r\n\t\t\tvar messages = {};\r\n\t\t\t\r\n\t\t\t");

			// The process domain follows the same null-or-quoted rule and lands in the variables
			// object under the key processDomain.
			_tmp = sipadmin_bean.getProcessDomain();
			
      out.write("\r\n\t\t\tvar processDomain = ");
      out.print(  _tmp==null?"null":("\""+HtmlUtil.escapeDq(_tmp)+"\"" )  );
      // The object literal opened here is extended by the variables[...] assignments that the Java
      // blocks below print. All of them land inside _onReadyTop ahead of the SipContentPage
      // constructor call, so they are already present when variables is passed to it.
      out.write(";\r\n\t\t\t\r\n\r\n\r\n\r\n\t\t\tvar variables = {\r\n\t\t\t\twindow__ : window,\r\n\t\t\t\t_wn : _wn,\r\n\t\t\t\tbeanname : \"");
      out.print( HtmlUtil.escapeDq(sipadmin_bean.getBeanName()) );
      out.write("\",\r\n\t\t\t\tuser : user,\r\n\t\t\t\tcategories: _SIDEMENU_CATEGORIES,\r\n\t\t\t\tprocessDomain: processDomain,\r\n\t\t\t\tcacheBust : CACHE_BUST,\r\n\t\t\t\tmessages : messages,\r\n\t\t\t\tisGalvetix : ");
      // isGalvetix prints as a bare true or false, giving a real JavaScript boolean rather than a
      // string.
      out.print(  SipAdminBase.isGalvetix()  );
      out.write(",\r\n\t\t\t\tWST : ");
      // WST follows the same null-or-quoted rule as user, and here it closes the object literal
      // without a trailing comma.
      out.print(  SipAdminBase.WST==null?"null":("\""  + HtmlUtil.escapeDq(SipAdminBase.WST)  +"\"")  );
      out.write("\r\n\t\t\t};\r\n\t\t\t");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      // Another lookup cast to SipAdminBase feeds the product and license values below. Every
      // string among them goes through the null-or-quoted rule, while the booleans and the long
      // print bare.
      SipAdminBase sipJsBean = (SipAdminBase)Bean.getBean(request, response);
      out.write("\r\n\r\n");
      // This block runs only when bPbx is false. The PBX block after it can still run on such an
      // installation if the request bean is itself a PbxBean, because that block checks the bean's
      // type, not just the flag.
      if (!SipAdminBase.bPbx) {
        String wst = SipAdminBase.WST;
        String pn = SipAdminBase.PN;
        String pid = sipJsBean.getPID();
        boolean ms = SipAdminBase.isMs();
        boolean evalVersion = SipAdminBase.isEvalVersion();
        String ver = SipAdminBase.VER;
        String modelName = SipAdminBase.getModelName();
        boolean tempLicense = SipAdminBase.isTempLicense();
        boolean hasExpireDate = sipJsBean.hasExpireDate();
        // getDaysLeft returns a long that prints as a bare number; for example, 30 produces
        // variables["SipAdminBase.getDaysLeft()"] = 30;.
        long sipDaysLeft = SipAdminBase.getDaysLeft();
        String crt = SipAdminBase.CRT;
        String processDomain = sipJsBean.getProcessDomain();
      out.write("\r\nvariables[\"SipAdminBase.WST\"] = ");
      out.print(  wst==null?"null":("\""  + HtmlUtil.escapeDq(wst)  +"\"")  );
      out.write(";\r\nvariables[\"SipAdminBase.isMs()\"] = ");
      out.print(  ms  );
      // The bPbx value is printed after // inside the script, so the browser treats the whole line
      // as a comment and assigns nothing.
      out.write(";\r\n//variables[\"SipAdminBase.bPbx\"] = ");
      out.print(  SipAdminBase.bPbx  );
      out.write(";\r\nvariables[\"SipAdminBase.PN\"] = ");
      out.print(  pn==null?"null":("\""+HtmlUtil.escapeDq(pn)+"\"" )  );
      out.write(";\r\nvariables[\"sipadmin_bean.getPID()\"] = ");
      out.print(  pid==null?"null":("\""+HtmlUtil.escapeDq(pid)+"\"" )  );
      out.write(";\r\nvariables[\"SipAdminBase.isEvalVersion()\"] = ");
      out.print(  evalVersion  );
      out.write(";\r\nvariables[\"SipAdminBase.VER\"] = ");
      out.print(  ver==null?"null":("\""+HtmlUtil.escapeDq(ver)+"\"" )  );
      out.write(";\r\nvariables[\"SipAdminBase.getModelName()\"] = ");
      out.print(  modelName==null?"null":("\""+HtmlUtil.escapeDq(modelName)+"\"" )  );
      out.write(";\r\nvariables[\"SipAdminBase.isTempLicense()\"] = ");
      out.print(  tempLicense  );
      out.write(";\r\nvariables[\"sipadmin_bean.hasExpireDate()\"] = ");
      out.print(  hasExpireDate  );
      out.write(";\r\nvariables[\"SipAdminBase.getDaysLeft()\"] = ");
      out.print(  sipDaysLeft  );
      out.write(";\r\nvariables[\"SipAdminBase.CRT\"] = ");
      out.print(  crt==null?"null":("\""+HtmlUtil.escapeDq(crt)+"\"" )  );
      out.write(";\r\nvariables[\"sipadmin_bean.isSA()\"] = ");
      out.print(  sipJsBean.isSA()  );
      out.write(";\r\nvariables[\"showWiki()\"] = ");
      out.print(  com.galvetix.sipadmin.SipAdminBase.isGalvetix()  );
      out.write(";\r\nvariables[\"sipadmin_bean.getProcessDomain()\"] = ");
      out.print(  processDomain==null?"null":("\""+HtmlUtil.escapeDq(processDomain)+"\"" )  );
      out.write(";\r\nvariables[\"SipAdminBase.isPnEnabled()\"] = ");
      out.print(  com.galvetix.sipadmin.SipAdminBase.isPnEnabled()  );
      out.write(";\r\nvariables[\"SipAdminBase.isOfEnabled()\"] = ");
      out.print(  com.galvetix.sipadmin.SipAdminBase.isOfEnabled()  );
      out.write(";\r\nvariables[\"SipAdminBase.isSecurityEdition()\"] = ");
      out.print(  com.galvetix.sipadmin.SipAdminBase.isSecurityEdition()  );
      // show_statusbar is fixed to false here. The messages entries in this block are literal
      // English strings, unlike the PBX block below, which fetches each text through getMessage.
      out.write(";\r\nvariables[\"show_statusbar\"] = false;// \r\n\r\nmessages[\"jsp.sipadmin.web.SipFrame.ABOUT_PREFIX\"] = \"About \";\r\nmessages[\"jsp.sipadmin.web.SipFrame.ABOUT_SUFFIX\"] = \"\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.CLOSE\"] = \"Close\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.BUY\"] = \"Buy\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.ACCOUNT_SETTINGS\"] = \"Account Settings\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.GALVETIX_WIKI\"] = \"Galvetix Wiki\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.LOGOUT\"] = \"LOGOUT\";\r\n\r\n");
      }
      out.write("\r\n\r\n");
      out.write("\r\n\t\t\t");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      // Resolves a PbxBean from the request bean in one of two ways: the bean itself when it is a
      // PbxBean, or the pbxBean field of a SipAdminBase when the bPbx flag is set. In every other
      // case pbx_bean stays null and the whole PBX variables block is skipped.
      Bean bean3 = Bean.getBean(request,response);	
	  PbxBean pbx_bean = null;
	  if (bean3 instanceof PbxBean) {
	    pbx_bean = (PbxBean)bean3;
	  }
	  else if (bean3 instanceof SipAdminBase) {
		SipAdminBase sipAdminBase = (SipAdminBase)bean3;
		// bPbx is the static flag that other code reads as SipAdminBase.bPbx; here it is read
		// through the instance.
		if (sipAdminBase.bPbx) {
		  pbx_bean = sipAdminBase.pbxBean;
		}
	  }
	  if (pbx_bean != null) {
	 
      out.write("\r\n\r\n");
      // Both strings start out empty and are then replaced by the bean's values, which may be
      // null. A null value prints as the bare JavaScript null further down.
      String _session_user = "", _process_tenant = "";			
	  _process_tenant = pbx_bean.getPbxProcessTenant(bean3);
	  _session_user = pbx_bean.getSessionUser(bean3);

			
      // isMT takes no argument, while isTenantAdmin, isTenant and isSA are evaluated with bean3.
      // Each result prints as a bare boolean into variables.
      out.write("\r\nvariables[\"isMultiTenant\"] = ");
      out.print(  pbx_bean.isMT()  );
      out.write(";\r\nvariables[\"isTenantAdmin\"] = ");
      out.print(  pbx_bean.isTenantAdmin(bean3)  );
      out.write(";\r\nvariables[\"isTenant\"] = ");
      out.print(  pbx_bean.isTenant(bean3)  );
      out.write(";\r\nvariables[\"isPbxSA\"] = ");
      out.print(  pbx_bean.isSA(bean3)  );
      out.write(";\r\nvariables[\"processTenant\"] = ");
      out.print( _process_tenant == null ? "null":("\"" + HtmlUtil.escapeDq(_process_tenant)+"\"")   );
      out.write(";\r\nvariables[\"sessionUser\"] = ");
      out.print( _session_user == null ? "null":("\""+ HtmlUtil.escapeDq(_session_user)+"\"")   );
      out.write(";\r\n\r\n");
      out.write("\r\n\r\n");
      out.write("\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.LOADING\"] = \"");
      // Each PBX text is fetched by key through getMessage with bean3 and passed through
      // HtmlUtil.escapeDq before being placed between double quotes in the messages object.
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.LOADING", bean3)) );
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.SELECT\"] = \"");
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.SELECT", bean3)) );
      out.write("\";\r\n");
      out.write("\r\n\r\n");
      // The license and product values are read into locals in one batch and printed into
      // variables further down. The ints, the long and the booleans print bare; XSML, MS, PN, VER,
      // CRT, MODEL_NAME and WST follow the null-or-quoted rule.
      String XSML = pbx_bean.getUserManagerPID();
	  boolean Eval = pbx_bean.isUserManagerEvalVersion();
      boolean Temp = pbx_bean.isUserManagerTempLicense();	
	  boolean SI = pbx_bean.isUserManagerUnbound();
	  String MS = pbx_bean.getUserManagerMaxConcurrentUsers();
	  int MW = pbx_bean.getUserManagerMaxUsers();
	  int G729 = pbx_bean.getUserManagerG729Limit();
	  int MPA = pbx_bean.getUserManagerMaxPbxAgents();
	  boolean Saxa = pbx_bean.isUserManagerSaxa();
	  boolean Ml = pbx_bean.isUserManagerEnabledMultiline();
	  boolean PAL = pbx_bean.isUserManagerPALEnabled();
	  boolean bExpireDate = pbx_bean.hasUserManagerExpireDate();
	  long daysLeft = pbx_bean.getUserManagerDaysLeft();
	  String PN = pbx_bean.getPbxAdminBasePN();
	  String VER = pbx_bean.getPbxAdminBaseVER();
	  boolean ARS_TYPE_B = pbx_bean.getUserManagerARS_TYPE_B();
	  boolean ARS_TYPE_C = pbx_bean.getUserManagerARS_TYPE_C();
	  boolean ARS_TYPE_D = pbx_bean.getUserManagerARS_TYPE_D();  
	  boolean JSCRIPT = pbx_bean.isUserManagerJSCRIPT();
	  String CRT = pbx_bean.getPbxAdminBaseCRT();
	  String MODEL_NAME = pbx_bean.getUserManagerModelName();
	  boolean showCopyRight = pbx_bean.showCopyRight(bean3);
	  boolean showWiki = pbx_bean.showWiki(bean3);
	  String WST = pbx_bean.getPbxAdminBaseWST();
	  boolean WEBRTC = pbx_bean.getUserManagerWEBRTC();
	  // The skin info is read from the session and may be null; the logo choice below falls back
	  // to a configuration property in that case.
	  SkinInfo _skinInfo = (SkinInfo)bean3.getSessionValue("^^^SKIN");
	  String _logopath = null;
	  // A logo path is set only when isGalvetix holds and either isSA is false or the option code
	  // contains H1. The skin's logo_path is used when a skin is stored in the session; otherwise
	  // the logo.path property of the current user configuration is used. With no skin and
	  // logo.path unset, getProperty returns null and logopath prints as null; when the condition
	  // fails, it prints null as well.
	  if (pbx_bean.isGalvetix(bean3) && 
		(false == pbx_bean.isSA(bean3) || ( pbx_bean.getOptionCode().indexOf("H1") >= 0)   )) 
	  {
		_logopath = _skinInfo == null ? pbx_bean.getCurrentUserConfigProp().getProperty("logo.path") : _skinInfo.logo_path;
	  }	  
  
      out.write("\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS\"] = \"");
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS", bean3)) );
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE\"] = \"");
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE", bean3)) );
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI\"] = \"");
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI", bean3)) );
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX\"] = \"");
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX", bean3)) );
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX\"] = \"");
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX", bean3)) );
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.LOGOUT\"] = \"");
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.LOGOUT", bean3)) );
      out.write("\";\r\n\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.CLOSE\"] = \"");
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.CLOSE", bean3)) );
      out.write("\";\t\t\t\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.BUY\"] = \"");
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.BUY", bean3)) );
      // The PBX product values go into variables under their own keys, next to the SIP-side keys
      // the non-PBX block uses, so a PBX page and a SIP page hand SipContentPage different key
      // sets.
      out.write("\";\t\t\t\r\nvariables[\"PbxAdminBase.PN\"] = ");
      out.print(  PN==null?"null":("\""+HtmlUtil.escapeDq(PN)+"\"" )  );
      out.write(";\r\nvariables[\"UserManager.getPID()\"] = ");
      out.print(  XSML==null?"null":("\""+HtmlUtil.escapeDq(XSML)+"\"" )  );
      out.write(";\r\nvariables[\"UserManager.isEvalVersion()\"] = ");
      out.print(  Eval  );
      out.write(";\r\nvariables[\"PbxAdminBase.VER\"] = ");
      out.print(  VER==null?"null":("\""+HtmlUtil.escapeDq(VER)+"\"" )  );
      out.write(";\r\nvariables[\"UserManager.isTempLicense()\"] = ");
      out.print(  Temp  );
      out.write(";\r\nvariables[\"UserManager.isUnbound()\"] = ");
      out.print(  SI  );
      out.write(";\r\nvariables[\"UserManager.getMaxConcurrentUsers()\"] = ");
      out.print(  MS==null?"null":("\""+HtmlUtil.escapeDq(MS)+"\"" )  );
      out.write(";\r\nvariables[\"UserManager.getMaxUsers()\"] = ");
      out.print(  MW  );
      out.write(";\r\nvariables[\"UserManager.getG729Limit()\"] = ");
      out.print(  G729  );
      out.write(";\r\nvariables[\"UserManager.getMaxPbxAgents()\"] = ");
      out.print(  MPA  );
      out.write(";\r\nvariables[\"UserManager.isSaxa()\"] = ");
      out.print(  Saxa  );
      out.write(";\r\nvariables[\"UserManager.isEnabledMultiline()\"] = ");
      out.print(  Ml  );
      out.write(";\r\nvariables[\"UserManager.ARS_TYPE_B\"] = ");
      out.print(  ARS_TYPE_B  );
      out.write(";\r\nvariables[\"UserManager.ARS_TYPE_C\"] = ");
      out.print(  ARS_TYPE_C  );
      out.write(";\r\nvariables[\"UserManager.ARS_TYPE_D\"] = ");
      out.print(  ARS_TYPE_D  );
      out.write(";\r\nvariables[\"UserManager.isPALEnabled()\"] = ");
      out.print(  PAL  );
      out.write(";\r\nvariables[\"UserManager.JSCRIPT\"] = ");
      out.print(  JSCRIPT  );
      out.write(";\r\nvariables[\"UserManager.hasExpireDate()\"] = ");
      out.print(  bExpireDate  );
      out.write(";\r\nvariables[\"UserManager.getDaysLeft()\"] = ");
      out.print(  daysLeft  );
      out.write(";\r\nvariables[\"UserManager.WEBRTC\"] = ");
      out.print(  WEBRTC  );
      out.write(";\r\nvariables[\"SipAdminBase.isPnEnabled()\"] = ");
      out.print(  com.galvetix.sipadmin.SipAdminBase.isPnEnabled()  );
      out.write(";\r\nvariables[\"SipAdminBase.isOfEnabled()\"] = ");
      out.print(  com.galvetix.sipadmin.SipAdminBase.isOfEnabled()  );
      out.write(";\r\nvariables[\"SipAdminBase.isSecurityEdition()\"] = ");
      out.print(  com.galvetix.sipadmin.SipAdminBase.isSecurityEdition()  );
      out.write(";\r\nvariables[\"SipAdminBase.isAdvanced()\"] = ");
      out.print(  com.galvetix.sipadmin.SipAdminBase.isAdvanced()  );
      out.write(";\r\nvariables[\"PbxAdminBase.CRT\"] = ");
      out.print(  CRT==null?"null":("\""+HtmlUtil.escapeDq(CRT)+"\"" )  );
      out.write(";\r\nvariables[\"PbxAdminBase.getUserManagerModelName()\"] = ");
      out.print(  MODEL_NAME==null?"null":("\""+HtmlUtil.escapeDq(MODEL_NAME)+"\"" )  );
      out.write(";\r\nvariables[\"showCopyRight()\"] = ");
      out.print(  showCopyRight  );
      out.write(";\r\nvariables[\"showWiki()\"] = ");
      out.print(  showWiki  );
      out.write(";\r\nvariables[\"PbxAdminBase.WST\"] = ");
      out.print(  WST==null?"null":("\""+HtmlUtil.escapeDq(WST)+"\"" )  );
      out.write(";\r\nvariables[\"logopath\"] =  ");
      out.print(  _logopath==null?"null":("\""+HtmlUtil.escapeDq(_logopath)+"\"" )  );
      // The status bar flag is set to false; the expression after // is a JavaScript comment and
      // is never evaluated.
      out.write(";\r\nvariables[\"show_statusbar\"] = false;// variables[\"isPbxSA\"] || variables[\"isTenantAdmin\"];\r\n");
      out.write("\r\n");
	  } 
      // Closes _onReadyTop. The content page is built from variables, then each before-display
      // callback is called with the Deferred class, and the deferreds they return are counted.
      // With none, the body is shown at once; otherwise the shared counter remain drops as each
      // one resolves, and the body appears when it reaches zero. For example, three callbacks of
      // which two return deferreds give remain = 2. The loop text is split across writes, but they
      // join into one stream, so the browser sees i < funclen.
      out.write("\r\n\r\n\t\t\t_CONTENT_PAGE = new SipContentPage(variables);\r\n\t\r\n\t\t\tvar funclen = window.ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS.length;\r\n\t\t\tvar deferreds = [];\r\n\t\t\tfor( var i = 0; i ");
      out.write("< funclen; i++ ){\r\n\t\t\t\tvar func = window.ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS[i];\r\n\t\t\t\tvar deferred = func(DojoDeferred);\r\n\t\t\t\tif( deferred ){\r\n\t\t\t\t\tdeferreds.push( deferred );\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t\tvar deferredCount = deferreds.length;\r\n\t\t\tif( deferredCount == 0 ){\r\n\t\t\t\t_showDocumentBody();\r\n\t\t\t}\r\n\t\t\telse{\r\n\t\t\t\tvar remain = deferredCount;\r\n\t\t\t\tfor( var i = 0; i ");
      // The last require loads the Dojo modules and SipContentPage and keeps the cookie module in
      // DOJO_COOKIE for the cookie setters. On dojo/ready it either parses the widgets and then
      // calls _onReadyTop, or calls _onReadyTop directly when PARSE_ON_LOAD is not true. Parsing
      // first means widgets such as the cb_all checkbox exist in the registry before callbacks
      // like updateCheckboxes look them up.
      out.write("< deferredCount; i++ ){\r\n\t\t\t\t\tdeferreds[i].then(\r\n\t\t\t\t\t\tfunction( _ ){\r\n\t\t\t\t\t\t\tremain--;\r\n\t\t\t\t\t\t\tif( remain === 0 ){\r\n\t\t\t\t\t\t\t\t_showDocumentBody();\r\n\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t);\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t}\r\n\r\n\r\n\t\tfunction _showDocumentBody(){\r\n\t\t\trequire( [\"dojo/ready\"],\r\n\t\t\t\tfunction( Ready ){\r\n\t\t\t\t\tReady(\r\n\t\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\t\t_CONTENT_PAGE.onShowDocumentBody();\r\n\t\t\t\t\t\t\tdocument.body.style.display =\"block\";\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t);\r\n\t\t\t\t}\r\n\t\t\t);\r\n\t\t}\r\n\r\n\r\n\r\n\t\t\r\n\t\tPARSE_ON_LOAD =true;\r\n\t\tDOJO_COOKIE = null;\r\n  require( [\"dojo/Deferred\",\"dojo/cookie\",\"dojo/parser\",\"dojo/ready\", \"SipAdmin/SipContentPage\", \"dojo/domReady!\",\"dijit/form/Form\", \"dijit/form/TextBox\", \"dijit/form/CheckBox\",\"dijit/form/Select\",\"dijit/form/MultiSelect\", \"dijit/form/SimpleTextarea\", \"dijit/form/RadioButton\"],\r\n\tfunction( DojoDeferred, DojoCookie, Parser, Ready,  SipContentPage, domReady ){\r\n\t\t\t\tDOJO_COOKIE = DojoCookie;\r\n\t\t\t\tReady(\r\n\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\tif( PARSE_ON_LOAD === true ){\r\n\t\t\t\t\t\t\tParser.parse().then( \r\n\t\t\t\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\t\t\t\t_onReadyTop(SipContentPage, DojoDeferred);\r\n");
      // go, go_u, submitForm and the other wrappers forward to _CONTENT_PAGE, so they work only
      // after _onReadyTop has assigned it. Until then _CONTENT_PAGE is null, and calling a wrapper
      // throws in the browser.
      out.write("\t\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t\t);\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t\telse{\r\n\t\t\t\t\t\t\t_onReadyTop(SipContentPage, DojoDeferred );\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t}\r\n\t\t\t\t);\r\n\r\n\t});\r\n\r\n\r\n\tfunction go( s, openTarget  ){\r\n\t\t\t_CONTENT_PAGE.go( s, openTarget );\r\n\t}\r\n\r\n\tfunction go_u( s, user ){\r\n\t\tvar url = \"bean=\" + s + \"&user=\" + user;\r\n\t\t_CONTENT_PAGE.go( url, \"_self\");\r\n\t}\r\n\r\n\tfunction submitForm(f){\r\n\t\t_CONTENT_PAGE.submitForm(f);\r\n\t}\r\n\t\r\n\tfunction windowOpen( url, name, features ){\r\n\t\t_CONTENT_PAGE.windowOpen( url, name, features );\r\n\t}\r\n\r\n\tfunction toGateUrl( queryOrGateUrl ){\r\n\t\treturn _CONTENT_PAGE.toGateUrl( queryOrGateUrl );\r\n\t}\r\n\r\n\tfunction addCommonParamsToString( s ){\r\n\t\treturn _CONTENT_PAGE.addCommonParamsToString( s );\r\n\t}\r\n\t\r\n\tfunction setCommonParamsToMap( oMap ){\r\n\t\t_CONTENT_PAGE.setCommonParamsToMap( oMap );\r\n\t}\r\n\t\r\n\tfunction setSaOpenPage( b ){\r\n\t\tDOJO_COOKIE(\"");
      // The cookie name prefix depends on bPbx, so PBX and SIP installations keep separate
      // last-page cookies. For example, a non-PBX server with suffix _x makes setSaOpenPage write
      // sip_lastbean_admin_x. The expires value of 90 is a number of days for dojo/cookie.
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
      // currentTopMenu, from getMenu(1), decides which side-menu item is marked as selected; it is
      // passed to the menu sections below through request attributes.
      SipAdminBase menuBean = (SipAdminBase)Bean.getBean(request, response);
      String currentTopMenu = menuBean.getMenu(1);
      menuBean.getMenu(2);
      menuBean.getUser();
      out.write("\r\n");
      if (SipAdminBase.bPbx) {
      out.write("\r\n");
      out.write("<!--");
      out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/PbxMenu.css\" />-->\r\n");
      } else {
      out.write("\r\n");
      out.write("<!--");
      out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/SipMenu.css\" />-->\r\n");
      }
      // addSidemenuCategoryItem pushes one item object onto the given array, using link as the id
      // when menuId is missing or empty. Every menu block below calls it with a selected value
      // that Java computed and printed as a bare true or false.
      out.write("\r\n\r\nfunction addSidemenuCategoryItem( link, content, ar, menuId, selected ){\r\n\tif( !menuId ){\r\n\t\tmenuId = link;\r\n\t}\r\n\tvar item ={\r\n\t\tmenu_id : menuId,\r\n\t\tcontent : content,\r\n\t\tlink : link,\r\n\t\tselected : selected\r\n\t};\r\n\tar.push( item );\r\n}\r\n\r\n");
      // On PBX installations a first category is pushed before the PBX menu: tenants when isMT is
      // true, users otherwise. Its title comes from getMessage with menuBean.
      if (SipAdminBase.bPbx) {
      out.write("\r\n\r\n\t");
 if(SipAdminBase.pbxBean.isMT()) { 
      out.write("\r\n\t\t//showTenants\t\t\r\n\t\tvar itemsTenant = [];\r\n\t\tvar mTenant = {\r\n\t\t\tcategory_id : \"tenantmenu\",\r\n\t\t\ttitle : \"");
      out.print( HtmlUtil.escapeDq(SipAdminBase.pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.TENANT", menuBean)) );
      out.write("\",\r\n\t\t\t//toggleable : true,\r\n\t\t\titems : itemsTenant\r\n\t\t};\r\n\t\t_SIDEMENU_CATEGORIES.push( mTenant );\r\n\r\n\t");
 } else { 
      out.write("\r\n\t//showUsers\r\n\t\tvar itemsUser = [];\r\n\t\tvar mUser = {\r\n\t\t\tcategory_id : \"usermenu\",\r\n\t\t\ttitle : \"");
      out.print( HtmlUtil.escapeDq(SipAdminBase.pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.USER", menuBean)) );
      out.write("\",\r\n\t\t\titems : itemsUser\r\n\t\t};\r\n\t\t_SIDEMENU_CATEGORIES.push( mUser );\r\n");
 } 
      out.write("\r\n\r\n\r\n//hideDropdown tenant & user\r\n\r\n\r\n");
      }
      out.write("\r\n\r\n");
      out.write("<!-- column left -->\r\n");
      // The PBX menu section receives its inputs through request attributes. Each branch sets
      // _jsp_topmenu, _jsp_t_user, _jsp_t_tenant, _jsp_pbx_bean and _jsp_pbx_menu and then reads
      // them back at once. _jsp_pbx_menu is sa_single on the path where isMT is false and sa_mt on
      // the path where it is true. _jsp_pbx_bean stays on the request afterwards and is read again
      // by the SIP menu code below.
      if (SipAdminBase.bPbx) {
        if (!SipAdminBase.pbxBean.isMT()) {
      request.setAttribute("_jsp_topmenu",currentTopMenu);
      request.setAttribute("_jsp_t_user","");
      request.setAttribute("_jsp_t_tenant","");
      request.setAttribute("_jsp_pbx_bean",SipAdminBase.pbxBean);
      request.setAttribute("_jsp_pbx_menu","sa_single");
      out.write("\t\t\r\n\t");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
	  // Under this branch _topmenu5 reads back sa_single, so the sa_single arm builds the PBX
	  // category and the sa_mt arm is skipped.
	  String _topmenu5 = (String)request.getAttribute("_jsp_pbx_menu");
      Bean _bean5 = (Bean)Bean.getBean(request,response);
      String _topmenu = (String)request.getAttribute("_jsp_topmenu");
      String _tenant_key = (String)request.getAttribute("_jsp_t_tenant");
      // _tenant_key defaults to an empty string when the attribute is missing, so the length()
      // checks in the sa_mt arm never run on null.
      if(_tenant_key == null) _tenant_key = "";
      PbxBean _pbx_bean = (PbxBean)request.getAttribute("_jsp_pbx_bean");
      // prop holds the PBX properties; its menu.* keys can reveal items to users for whom isSA is
      // false.
      Properties prop = _pbx_bean.getPbxProp();
      
      out.write("\r\n\r\n        ");
 if("sa_single".equals(_topmenu5)) { 
      out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
      out.print( HtmlUtil.escapeDq(_pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", _bean5)) );
      out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\t\t\t\r\n\t\t\t");
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");
      out.print( HtmlUtil.escapeDq(_pbx_bean.getMessage("jsp.pbxadmin.web.PbxUserList.TITLE", _bean5)) );
      out.write("\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", ");
      // selected is true only when the current top menu equals the item's key; for example,
      // pbx_extension marks the extension entry.
      out.print( "pbx_extension".equals(_topmenu) );
      out.write(" );\r\n\t\t\t\t");
 // An item appears when isSA holds or its menu.* property equals 0, and the getProperty default
 // decides the case where the property is unset. menu.prompt and menu.ars default to 1, so they
 // stay hidden from non-isSA users until set to 0. menu.did and menu.notes default to 0, so they
 // show unless set to another value.
 if(_pbx_bean.isSA(_bean5) || "0".equals(prop.getProperty("menu.prompt", "1"))) { 
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");
      out.print( HtmlUtil.escapeDq(_pbx_bean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", _bean5)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", ");
      out.print( "pbx_prompt".equals(_topmenu) );
      out.write(" );\r\n\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\t");
 if(_pbx_bean.isSA(_bean5) || "0".equals(prop.getProperty("menu.ars", "1"))) { 
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
      out.print( HtmlUtil.escapeDq(_pbx_bean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", _bean5)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
      out.print( "pbx_ars".equals(_topmenu) );
      out.write(" );\r\n\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\t");
 if(_pbx_bean.isSA(_bean5) || "0".equals(prop.getProperty("menu.did", "0"))) { 
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");
      out.print( HtmlUtil.escapeDq(_pbx_bean.getMessage("jsp.pbxadmin.web.PbxRouteDid.TITLE", _bean5)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", ");
      out.print( "pbx_did".equals(_topmenu) );
      out.write(" );\r\n\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");
      out.print( HtmlUtil.escapeDq(_pbx_bean.getMessage("jsp.pbxadmin.web.PbxCallStatus.TITLE", _bean5)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", ");
      out.print( "pbx_admin_callstatus".equals(_topmenu) );
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");
      out.print( HtmlUtil.escapeDq(_pbx_bean.getMessage("jsp.pbxadmin.web.PbxAdminLog.TITLE", _bean5)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", ");
      out.print( "pbx_admin_log".equals(_topmenu) );
      out.write(" );\r\n\t\t\t\t");
 if(_pbx_bean.isSA(_bean5) || "0".equals(prop.getProperty("menu.notes", "0"))) { 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");
      out.print( HtmlUtil.escapeDq(_pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", _bean5)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", ");
      out.print( "pbx_note".equals(_topmenu) );
      out.write(" );\r\n\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\t");
 // The IVR item needs enabledIVR first, and then passes the same isSA-or-property test using
 // menu.ivr, which defaults to 1.
 if(_pbx_bean.enabledIVR()) { 
      out.write("\t\t\t\r\n\t\t\t\t\t");
 if(_pbx_bean.isSA(_bean5) || "0".equals(prop.getProperty("menu.ivr", "1"))) { 
      out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
      out.print( HtmlUtil.escapeDq(_pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", _bean5)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
      out.print( "pbx_ivr".equals(_topmenu));
      out.write(" );\r\n\t\t\t\t\t");
 } 
      out.write("\t\t\t\r\n\t\t\t\t");
 } 
      out.write("\t\t\t\r\n\t\t\t\t");
 // The options item is shown only when isSA holds; no menu.* property can override that.
 if(_pbx_bean.isSA(_bean5)) { 
      out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
      out.print( HtmlUtil.escapeDq(_pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", _bean5)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
      out.print( "pbx_options".equals(_topmenu) );
      out.write(" );\r\n\t\t\t\t");
 } 
 } else if("sa_mt".equals(_topmenu5)) { 
      // In the sa_mt arm the category lists tenants, prompts, routes, notes, an optional IVR item
      // and options, with no menu.* checks at all. The prompts and notes links carry type=sa.
      out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
      out.print( HtmlUtil.escapeDq(_pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", _bean5)) );
      out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");
      out.print( HtmlUtil.escapeDq(_pbx_bean.getMessage("jsp.pbxadmin.web.PbxTenantList.TITLE", _bean5)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", ");
      out.print( "pbx_tenants".equals(_topmenu) );
      out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");
      out.print( HtmlUtil.escapeDq(_pbx_bean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", _bean5)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", ");
      // The prompts entry is selected only when the top menu is pbx_prompt and _tenant_key is
      // empty. Because _jsp_t_tenant was set to an empty string just above, only the top menu
      // decides here; the same applies to the notes entry.
      out.print( "pbx_prompt".equals(_topmenu) && _tenant_key.length() == 0);
      out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
      out.print( HtmlUtil.escapeDq(_pbx_bean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", _bean5)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
      out.print( "pbx_ars".equals(_topmenu) );
      out.write(");\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");
      out.print( HtmlUtil.escapeDq(_pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", _bean5)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", ");
      out.print( "pbx_note".equals(_topmenu) && _tenant_key.length() == 0);
      out.write(");\r\n\t\t\t");
 if(_pbx_bean.enabledIVR()) { 
      out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
      out.print( HtmlUtil.escapeDq(_pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", _bean5)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
      out.print( "pbx_ivr".equals(_topmenu) );
      out.write(");\r\n\t\t\t");
 } 
      out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
      out.print( HtmlUtil.escapeDq(_pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", _bean5)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
      out.print( "pbx_options".equals(_topmenu) );
      out.write(");\r\n\t");
 } 
      out.write("\r\n\r\n");
      out.write("\r\n");
        }
        // The isMT path repeats the attribute setup with sa_mt and reads the attributes back the
        // same way. isMT is called again here instead of reusing the earlier result.
        if (SipAdminBase.pbxBean.isMT()) {
	  request.setAttribute("_jsp_topmenu",currentTopMenu);
	  request.setAttribute("_jsp_t_user","");
	  request.setAttribute("_jsp_t_tenant","");
	  request.setAttribute("_jsp_pbx_bean",SipAdminBase.pbxBean);
	  request.setAttribute("_jsp_pbx_menu","sa_mt");
      out.write("\t\t\t\t\r\n\t\t");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
	  String _topmenu5 = (String)request.getAttribute("_jsp_pbx_menu");
      Bean _bean5 = (Bean)Bean.getBean(request,response);
      String _topmenu = (String)request.getAttribute("_jsp_topmenu");
      String _tenant_key = (String)request.getAttribute("_jsp_t_tenant");
      if(_tenant_key == null) _tenant_key = "";
      PbxBean _pbx_bean = (PbxBean)request.getAttribute("_jsp_pbx_bean");
      Properties prop = _pbx_bean.getPbxProp();
      
      out.write("\r\n\r\n        ");
 // On this path _topmenu5 reads back sa_mt, so this sa_single arm is passed over and the sa_mt arm
 // further down builds the category.
 if("sa_single".equals(_topmenu5)) { 
      out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
      out.print( HtmlUtil.escapeDq(_pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", _bean5)) );
      out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\t\t\t\r\n\t\t\t");
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");
      out.print( HtmlUtil.escapeDq(_pbx_bean.getMessage("jsp.pbxadmin.web.PbxUserList.TITLE", _bean5)) );
      out.write("\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", ");
      out.print( "pbx_extension".equals(_topmenu) );
      out.write(" );\r\n\t\t\t\t");
 if(_pbx_bean.isSA(_bean5) || "0".equals(prop.getProperty("menu.prompt", "1"))) { 
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");
      out.print( HtmlUtil.escapeDq(_pbx_bean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", _bean5)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", ");
      out.print( "pbx_prompt".equals(_topmenu) );
      out.write(" );\r\n\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\t");
 if(_pbx_bean.isSA(_bean5) || "0".equals(prop.getProperty("menu.ars", "1"))) { 
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
      out.print( HtmlUtil.escapeDq(_pbx_bean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", _bean5)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
      out.print( "pbx_ars".equals(_topmenu) );
      out.write(" );\r\n\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\t");
 if(_pbx_bean.isSA(_bean5) || "0".equals(prop.getProperty("menu.did", "0"))) { 
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");
      out.print( HtmlUtil.escapeDq(_pbx_bean.getMessage("jsp.pbxadmin.web.PbxRouteDid.TITLE", _bean5)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", ");
      out.print( "pbx_did".equals(_topmenu) );
      out.write(" );\r\n\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");
      out.print( HtmlUtil.escapeDq(_pbx_bean.getMessage("jsp.pbxadmin.web.PbxCallStatus.TITLE", _bean5)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", ");
      out.print( "pbx_admin_callstatus".equals(_topmenu) );
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");
      out.print( HtmlUtil.escapeDq(_pbx_bean.getMessage("jsp.pbxadmin.web.PbxAdminLog.TITLE", _bean5)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", ");
      out.print( "pbx_admin_log".equals(_topmenu) );
      out.write(" );\r\n\t\t\t\t");
 if(_pbx_bean.isSA(_bean5) || "0".equals(prop.getProperty("menu.notes", "0"))) { 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");
      out.print( HtmlUtil.escapeDq(_pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", _bean5)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", ");
      out.print( "pbx_note".equals(_topmenu) );
      out.write(" );\r\n\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\t");
 if(_pbx_bean.enabledIVR()) { 
      out.write("\t\t\t\r\n\t\t\t\t\t");
 if(_pbx_bean.isSA(_bean5) || "0".equals(prop.getProperty("menu.ivr", "1"))) { 
      out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
      out.print( HtmlUtil.escapeDq(_pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", _bean5)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
      out.print( "pbx_ivr".equals(_topmenu));
      out.write(" );\r\n\t\t\t\t\t");
 } 
      out.write("\t\t\t\r\n\t\t\t\t");
 } 
      out.write("\t\t\t\r\n\t\t\t\t");
 if(_pbx_bean.isSA(_bean5)) { 
      out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
      out.print( HtmlUtil.escapeDq(_pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", _bean5)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
      out.print( "pbx_options".equals(_topmenu) );
      out.write(" );\r\n\t\t\t\t");
 } 
 } else if("sa_mt".equals(_topmenu5)) { 
      out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
      out.print( HtmlUtil.escapeDq(_pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", _bean5)) );
      out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");
      out.print( HtmlUtil.escapeDq(_pbx_bean.getMessage("jsp.pbxadmin.web.PbxTenantList.TITLE", _bean5)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", ");
      out.print( "pbx_tenants".equals(_topmenu) );
      out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");
      out.print( HtmlUtil.escapeDq(_pbx_bean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", _bean5)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", ");
      out.print( "pbx_prompt".equals(_topmenu) && _tenant_key.length() == 0);
      out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
      out.print( HtmlUtil.escapeDq(_pbx_bean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", _bean5)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
      out.print( "pbx_ars".equals(_topmenu) );
      out.write(");\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");
      out.print( HtmlUtil.escapeDq(_pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", _bean5)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", ");
      out.print( "pbx_note".equals(_topmenu) && _tenant_key.length() == 0);
      out.write(");\r\n\t\t\t");
 if(_pbx_bean.enabledIVR()) { 
      out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
      out.print( HtmlUtil.escapeDq(_pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", _bean5)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
      out.print( "pbx_ivr".equals(_topmenu) );
      out.write(");\r\n\t\t\t");
 } 
      out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
      out.print( HtmlUtil.escapeDq(_pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", _bean5)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
      out.print( "pbx_options".equals(_topmenu) );
      out.write(");\r\n\t");
 } 
      out.write("\r\n\r\n");
      out.write("\r\n\t");
        }
      }
      // Administrators get the full menu with _jsp_sip_login set to sa; every other user gets the
      // domain menu along with their login domain. _jsp_sip_pbx is stored as the text true or
      // false because the menu code compares strings.
      if (menuBean.isAdmin()) {
      request.setAttribute("_jsp_sip_menu",currentTopMenu);
      request.setAttribute("_jsp_sip_login","sa");
      request.setAttribute("_jsp_sip_pbx",SipAdminBase.bPbx ? "true" : "false");
      // _jsp_sip_advanced holds isAdvanced as text and is later compared with "true" to decide
      // whether the Aliases item appears on PBX installations.
      request.setAttribute("_jsp_sip_advanced",String.valueOf(com.galvetix.sipadmin.SipAdminBase.isAdvanced()));
      out.write(" \r\n   ");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      String _login4 = (String)request.getAttribute("_jsp_sip_login");
      String _menu4 = (String)request.getAttribute("_jsp_sip_menu");
      String _advanced5 = (String)request.getAttribute("_jsp_sip_advanced");
      String _pbx5 = (String)request.getAttribute("_jsp_sip_pbx");
      String _domain5 = (String)request.getAttribute("_jsp_sip_domain");
      // pbxBean is read from the attribute the PBX menu section may have set. When that section
      // did not run and nothing else set the attribute, it is null, and all three flags below stay
      // false.
      PbxBean pbxBean = (PbxBean)request.getAttribute("_jsp_pbx_bean");

      Bean bean4 = (Bean)Bean.getBean(request,response);
      boolean isSipsv = false;
      boolean isPbx = false;
      boolean isProvisioning = false;
      // A PBX bean for which isSA is false sets isPbx, isSipsv and isProvisioning together. That
      // hides the SIP SERVER category, and on PBX installations it also hides the SYSTEM and
      // MAINTENANCE categories.
      if( pbxBean!=null && !pbxBean.isSA(bean4) )
      {
        isPbx = true;
        isSipsv = true;
        isProvisioning = true;
      }

      // _login4 was set to sa just above, so this arm runs and the domain menu in the else arm is
      // skipped.
      if( "domain".equals(_login4)==false )
      {
	      if (!isSipsv) {      
      out.write("\r\n\t\t\tvar itemsSipserver = [];\r\n\t\t\tvar mSipServer = {\r\n\t\t\t\tcategory_id : \"sipservermenu\",\r\n\t\t\t\ttitle : \"SIP SERVER\",\r\n\t\t\t\ttoggleable : false,\r\n\t\t\t\titems : itemsSipserver\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mSipServer );\r\n\t\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.RegisterdList\",  \"Registered Clients\", itemsSipserver, \"sipadmin.web.RegisterdList@sipservermenu\",  ");
      out.print( "sip_registered".equals(_menu4) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  ");
      out.print( "sip_sessions".equals(_menu4) );
      out.write(");\r\n\t\r\n\t\t\t");
 if( com.galvetix.sipadmin.SipAdminBase.isUseAuthDb() ) { 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList\",  \"User Authentication\", itemsSipserver, \"sipadmin.web.SvUsersList@sipservermenu\",  ");
      out.print( "sip_users".equals(_menu4) );
      out.write(");\r\n\t\t\t");
 } 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DialPlan\",  \"Dial Plan\", itemsSipserver, \"sipadmin.web.DialPlan@sipservermenu\",  ");
      out.print( "sip_dialplan".equals(_menu4) );
      out.write(");\r\n\t\t\t\t\t   \r\n\t\t\t");
      // The Aliases entry shows on non-PBX installations, and on PBX ones only when _advanced5 is
      // the text true.
      if( !"true".equals(_pbx5) || "true".equals(_advanced5)) {
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.AliasList\",  \"Aliases\", itemsSipserver, \"sipadmin.web.AliasList@sipservermenu\",  ");
      out.print( "sip_alias".equals(_menu4) );
      out.write(");\r\n\t\t\t");
      }
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionLogSelect\",  \"Logs\", itemsSipserver, \"sipadmin.web.SessionLogSelect@sipservermenu\",  ");
      out.print( "sip_log".equals(_menu4) );
      out.write(");\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.PnDeviceList\",  \"Push Notification\",  itemsSipserver, \"sipadmin.web.PnDeviceList@sipservermenu\",  ");
      out.print( "sip_pn".equals(_menu4) );
      out.write(" );\r\n\t\t\t");
 // The Domains entry appears only when the installation is not PBX.
 if( !"true".equals(_pbx5)) { 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Domain\",  \"Domains\", itemsSipserver, \"sipadmin.web.Domain@sipservermenu\",  ");
      out.print( "sip_domain".equals(_menu4) );
      out.write(" );\r\n\t\t\t");
 } 
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Configuration\",  \"Configuration\", itemsSipserver, \"sipadmin.web.Configuration@sipservermenu\",  ");
      out.print( "sip_conf".equals(_menu4) );
      out.write(");\r\n\t");
 } 
      out.write("\r\n\t\t\r\n\t");
 // On PBX installations the Status, Redundancy and maintenance items point at pbxadmin beans; the
 // else arm uses sipadmin beans and adds MAINTENANCE unconditionally. The block list entry is
 // selected by blocklist here but by sip_blocklist in the SIP arm, matching the tab branch further
 // down.
 if( "true".equals(_pbx5)) { 
   if( !isPbx) { 
      out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxServerStatus\",  \"Status\", itemsSystemmenu, \"pbxadmin.web.PbxServerStatus@system\",  ");
      out.print( "status".equals(_menu4) );
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
      out.print( "blocklist".equals(_menu4) );
      out.write(");\r\n\t\t\t\t");
      // The Provisioning entry is added only while Provisioning.isEnable() returns true; the same
      // check guards it in the SIP arm and in the domain menu.
      if( Provisioning.isEnable() ) {
      out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
      out.print( "provisioning".equals(_menu4) );
      out.write("); \r\n\t\t\t    ");
      }
      out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
      out.print( "openflow".equals(_menu4) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxAutoSync\",  \"Redundancy\", itemsSystemmenu, \"pbxadmin.web.PbxAutoSync@system\",  ");
      out.print( "redundancy".equals(_menu4) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
      out.print( "tools".equals(_menu4) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
      out.print( "diagnostics".equals(_menu4) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
      out.print( "sysadmin".equals(_menu4) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
      out.print( "email".equals(_menu4) );
      out.write(");\r\n\t\t\t\t\r\n\t\t");
   } 
      out.write("\r\n\t\t");
   if( !isProvisioning) { 
      out.write("\t\t\t\t\t\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxInvoker\", \"Start/Shutdown\", itemsMaintemenu, \"pbxadmin.web.PbxInvoker@maintenance\", ");
      out.print( "start_shutdown".equals(_menu4) );
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxManage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"pbxadmin.web.PbxManage&page=backup@maintenance\",  ");
      out.print( "software".equals(_menu4) );
      // The settings item sits after // in the script, but the Java expression inside it still
      // runs and prints its boolean into that comment.
      out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"pbxadmin.web.PbxSettings\",  \"Settings\", itemsMaintemenu, \"pbxadmin.web.PbxSettings@maintenance\",  ");
      out.print( "m_settings".equals(_menu4) );
      out.write(" ); \r\n\t\t\t");
   } 
  } else {  
      out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerStatus\",  \"Status\", itemsSystemmenu, \"sipadmin.web.ServerStatus@system\",  ");
      out.print( "status".equals(_menu4) );
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
      out.print( "sip_blocklist".equals(_menu4) );
      out.write(");\r\n\t\t\t\t");
      if( Provisioning.isEnable() ) {
      out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
      out.print( "provisioning".equals(_menu4) );
      out.write("); \r\n\t\t\t    ");
      }
      out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
      out.print( "openflow".equals(_menu4) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SipAutoSync\",  \"Redundancy\", itemsSystemmenu, \"sipadmin.web.SipAutoSync@system\",  ");
      out.print( "redundancy".equals(_menu4) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
      out.print( "tools".equals(_menu4) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
      out.print( "diagnostics".equals(_menu4) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
      out.print( "sysadmin".equals(_menu4) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
      out.print( "email".equals(_menu4) );
      out.write(");\r\n\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\t//open : false,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerInvoker\",  \"Start/Shutdown\", itemsMaintemenu, \"sipadmin.web.ServerInvoker@maintenance\",  ");
      out.print( "start_shutdown".equals(_menu4) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Manage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"sipadmin.web.Manage&page=backup@maintenance\",  ");
      out.print( "software".equals(_menu4) );
      out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"sipadmin.web.SipSettings\",  \"Settings\", itemsMaintemenu, \"sipadmin.web.SipSettings@maintenance\",  ");
      out.print( "m_settings".equals(_menu4) );
      out.write(" );\r\n\t\t");
 } 

	}
	else
	{
		// The domain menu links carry the process domain as a URL-encoded _prdomain parameter.
		// When there is no bean or the domain is null, the parameter is left off and the links
		// read just sipadmin.web.SvUsersList and sipadmin.web.DomainEdit.
		String domain = null;
		SipAdminBase adminBase = (SipAdminBase)bean4;
		if( adminBase != null )
		{
			domain = adminBase.getProcessDomain();
		}
		String domainParam = null;
		if( domain == null )
		{
			domainParam = "";
		}
		else
		{
			domainParam = "&_prdomain=" + NetUtil.encodeURLParam( domain, "UTF-8" );
		}
	
      out.write("\r\n\t\tvar itemsDomain = [];\r\n\t\tvar mDomain = {\r\n\t\t\tcategory_id : \"domainmenu\",\r\n\t\t\ttitle : \"Domain\",\r\n\t\t\t//\"toggleable\" : true,\r\n\t\t\t\"items\" : itemsDomain\r\n\t\t}\r\n\t\t_SIDEMENU_CATEGORIES.push( mDomain );\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList");
      out.print( domainParam );
      out.write("\",  \"User Authentication\", itemsDomain, \"sipadmin.web.SvUsersList@domainmenu\",  ");
      out.print( "sip_users".equals(_menu4) );
      out.write(");\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.DomainEdit");
      out.print( domainParam );
      out.write("\",  \"Domains\", itemsDomain, \"sipadmin.web.DomainEdit@domainmenu\",  ");
      out.print( "sip_domain".equals(_menu4) );
      out.write(");\r\n\t\t");
 if( Provisioning.isEnable() ) { 
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsDomain, \"sipadmin.web.ProvisioningDevices@domainmenu\", ");
      out.print( "provisioning".equals(_menu4) );
      out.write("); \r\n\t\t");
 } 
      out.write("\r\n\t\t");
 } 
      out.write("\r\n");
      out.write("\r\n");
      } else {
      // Non-admin users take this path: _jsp_sip_login is domain and _jsp_sip_domain holds the
      // login domain. _jsp_sip_advanced is not set here, which matters only in the arm that this
      // login value skips.
      request.setAttribute("_jsp_sip_menu",currentTopMenu);
      request.setAttribute("_jsp_sip_login","domain");
      request.setAttribute("_jsp_sip_pbx",SipAdminBase.bPbx ? "true" : "false");
      request.setAttribute("_jsp_sip_domain",menuBean.getLoginDomain());
      out.write("\t\t\t   \r\n   ");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      String _login4 = (String)request.getAttribute("_jsp_sip_login");
      String _menu4 = (String)request.getAttribute("_jsp_sip_menu");
      String _advanced5 = (String)request.getAttribute("_jsp_sip_advanced");
      String _pbx5 = (String)request.getAttribute("_jsp_sip_pbx");
      String _domain5 = (String)request.getAttribute("_jsp_sip_domain");
      PbxBean pbxBean = (PbxBean)request.getAttribute("_jsp_pbx_bean");

      Bean bean4 = (Bean)Bean.getBean(request,response);
      boolean isSipsv = false;
      boolean isPbx = false;
      boolean isProvisioning = false;
      if( pbxBean!=null && !pbxBean.isSA(bean4) )
      {
        isPbx = true;
        isSipsv = true;
        isProvisioning = true;
      }

      // With _login4 set to domain just above, this test is false, and the domain arm at the end
      // of the block builds the menu.
      if( "domain".equals(_login4)==false )
      {
	      if (!isSipsv) {      
      out.write("\r\n\t\t\tvar itemsSipserver = [];\r\n\t\t\tvar mSipServer = {\r\n\t\t\t\tcategory_id : \"sipservermenu\",\r\n\t\t\t\ttitle : \"SIP SERVER\",\r\n\t\t\t\ttoggleable : false,\r\n\t\t\t\titems : itemsSipserver\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mSipServer );\r\n\t\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.RegisterdList\",  \"Registered Clients\", itemsSipserver, \"sipadmin.web.RegisterdList@sipservermenu\",  ");
      out.print( "sip_registered".equals(_menu4) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  ");
      out.print( "sip_sessions".equals(_menu4) );
      out.write(");\r\n\t\r\n\t\t\t");
 if( com.galvetix.sipadmin.SipAdminBase.isUseAuthDb() ) { 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList\",  \"User Authentication\", itemsSipserver, \"sipadmin.web.SvUsersList@sipservermenu\",  ");
      out.print( "sip_users".equals(_menu4) );
      out.write(");\r\n\t\t\t");
 } 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DialPlan\",  \"Dial Plan\", itemsSipserver, \"sipadmin.web.DialPlan@sipservermenu\",  ");
      out.print( "sip_dialplan".equals(_menu4) );
      out.write(");\r\n\t\t\t\t\t   \r\n\t\t\t");
      if( !"true".equals(_pbx5) || "true".equals(_advanced5)) {
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.AliasList\",  \"Aliases\", itemsSipserver, \"sipadmin.web.AliasList@sipservermenu\",  ");
      out.print( "sip_alias".equals(_menu4) );
      out.write(");\r\n\t\t\t");
      }
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionLogSelect\",  \"Logs\", itemsSipserver, \"sipadmin.web.SessionLogSelect@sipservermenu\",  ");
      out.print( "sip_log".equals(_menu4) );
      out.write(");\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.PnDeviceList\",  \"Push Notification\",  itemsSipserver, \"sipadmin.web.PnDeviceList@sipservermenu\",  ");
      out.print( "sip_pn".equals(_menu4) );
      out.write(" );\r\n\t\t\t");
 if( !"true".equals(_pbx5)) { 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Domain\",  \"Domains\", itemsSipserver, \"sipadmin.web.Domain@sipservermenu\",  ");
      out.print( "sip_domain".equals(_menu4) );
      out.write(" );\r\n\t\t\t");
 } 
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Configuration\",  \"Configuration\", itemsSipserver, \"sipadmin.web.Configuration@sipservermenu\",  ");
      out.print( "sip_conf".equals(_menu4) );
      out.write(");\r\n\t");
 } 
      out.write("\r\n\t\t\r\n\t");
 if( "true".equals(_pbx5)) { 
   if( !isPbx) { 
      out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxServerStatus\",  \"Status\", itemsSystemmenu, \"pbxadmin.web.PbxServerStatus@system\",  ");
      out.print( "status".equals(_menu4) );
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
      out.print( "blocklist".equals(_menu4) );
      out.write(");\r\n\t\t\t\t");
      if( Provisioning.isEnable() ) {
      out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
      out.print( "provisioning".equals(_menu4) );
      out.write("); \r\n\t\t\t    ");
      }
      out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
      out.print( "openflow".equals(_menu4) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxAutoSync\",  \"Redundancy\", itemsSystemmenu, \"pbxadmin.web.PbxAutoSync@system\",  ");
      out.print( "redundancy".equals(_menu4) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
      out.print( "tools".equals(_menu4) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
      out.print( "diagnostics".equals(_menu4) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
      out.print( "sysadmin".equals(_menu4) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
      out.print( "email".equals(_menu4) );
      out.write(");\r\n\t\t\t\t\r\n\t\t");
   } 
      out.write("\r\n\t\t");
   if( !isProvisioning) { 
      out.write("\t\t\t\t\t\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxInvoker\", \"Start/Shutdown\", itemsMaintemenu, \"pbxadmin.web.PbxInvoker@maintenance\", ");
      out.print( "start_shutdown".equals(_menu4) );
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxManage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"pbxadmin.web.PbxManage&page=backup@maintenance\",  ");
      out.print( "software".equals(_menu4) );
      out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"pbxadmin.web.PbxSettings\",  \"Settings\", itemsMaintemenu, \"pbxadmin.web.PbxSettings@maintenance\",  ");
      out.print( "m_settings".equals(_menu4) );
      out.write(" ); \r\n\t\t\t");
   } 
  } else {  
      out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerStatus\",  \"Status\", itemsSystemmenu, \"sipadmin.web.ServerStatus@system\",  ");
      out.print( "status".equals(_menu4) );
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
      out.print( "sip_blocklist".equals(_menu4) );
      out.write(");\r\n\t\t\t\t");
      if( Provisioning.isEnable() ) {
      out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
      out.print( "provisioning".equals(_menu4) );
      out.write("); \r\n\t\t\t    ");
      }
      out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
      out.print( "openflow".equals(_menu4) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SipAutoSync\",  \"Redundancy\", itemsSystemmenu, \"sipadmin.web.SipAutoSync@system\",  ");
      out.print( "redundancy".equals(_menu4) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
      out.print( "tools".equals(_menu4) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
      out.print( "diagnostics".equals(_menu4) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
      out.print( "sysadmin".equals(_menu4) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
      out.print( "email".equals(_menu4) );
      out.write(");\r\n\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\t//open : false,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerInvoker\",  \"Start/Shutdown\", itemsMaintemenu, \"sipadmin.web.ServerInvoker@maintenance\",  ");
      out.print( "start_shutdown".equals(_menu4) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Manage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"sipadmin.web.Manage&page=backup@maintenance\",  ");
      out.print( "software".equals(_menu4) );
      out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"sipadmin.web.SipSettings\",  \"Settings\", itemsMaintemenu, \"sipadmin.web.SipSettings@maintenance\",  ");
      out.print( "m_settings".equals(_menu4) );
      out.write(" );\r\n\t\t");
 } 

	}
	else
	{
		String domain = null;
		SipAdminBase adminBase = (SipAdminBase)bean4;
		if( adminBase != null )
		{
			domain = adminBase.getProcessDomain();
		}
		String domainParam = null;
		if( domain == null )
		{
			domainParam = "";
		}
		else
		{
			domainParam = "&_prdomain=" + NetUtil.encodeURLParam( domain, "UTF-8" );
		}
	
      out.write("\r\n\t\tvar itemsDomain = [];\r\n\t\tvar mDomain = {\r\n\t\t\tcategory_id : \"domainmenu\",\r\n\t\t\ttitle : \"Domain\",\r\n\t\t\t//\"toggleable\" : true,\r\n\t\t\t\"items\" : itemsDomain\r\n\t\t}\r\n\t\t_SIDEMENU_CATEGORIES.push( mDomain );\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList");
      out.print( domainParam );
      out.write("\",  \"User Authentication\", itemsDomain, \"sipadmin.web.SvUsersList@domainmenu\",  ");
      out.print( "sip_users".equals(_menu4) );
      out.write(");\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.DomainEdit");
      out.print( domainParam );
      out.write("\",  \"Domains\", itemsDomain, \"sipadmin.web.DomainEdit@domainmenu\",  ");
      out.print( "sip_domain".equals(_menu4) );
      out.write(");\r\n\t\t");
 if( Provisioning.isEnable() ) { 
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsDomain, \"sipadmin.web.ProvisioningDevices@domainmenu\", ");
      out.print( "provisioning".equals(_menu4) );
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
      // This callback joins the before-display list, so the body stays hidden until it resolves
      // its Deferred. Inside it the registry is stored in REGISTRY for the checkbox helpers,
      // setSaOpenPage records this bean name in the last-page cookie, a HideFilter is created only
      // if the hideFilter_show element exists, updateCheckboxes syncs the delete buttons, and
      // initPage runs before resolve. loaddata(s) copies a_s and g_s into alias_name and group_id
      // and posts with operation disp. delete_checked posts deleteChecked only after the user
      // confirms.
      out.write("<!--\r\nREGISTRY = null;\r\nHIDE_FILTER = null;\r\n\r\naddOnBeforeDisplay(\r\n\tfunction( DojoDeferred ){\r\n\t\tvar defe = new DojoDeferred();\r\n\t\t\r\n\t\trequire(\r\n\t\t\t[\"dijit/registry\",\"common/HideFilter\"],\r\n\t\t\tfunction(Registry,HideFilter){\r\n\t\t\t\tREGISTRY = Registry;\r\n\t\t\t\tsetSaOpenPage( '");
      out.print(bean.getBeanName());
      out.write("' );\r\n\t\t\t\t\r\n\t\t\t\tvar eShow = document.getElementById('hideFilter_show');\r\n\t\t\t\tif( eShow ){\r\n\t\t\t\t\tHIDE_FILTER = new HideFilter( \"showFilter\", eShow, document.getElementById('hideFilter_hide') );\r\n\t\t\t\t}\r\n\t\t\t\tupdateCheckboxes();\r\n\t\t\t\tinitPage();\r\n\t\t\t\tdefe.resolve();\r\n\t\t\t}\r\n\t\t);\r\n\t\t\r\n\t\treturn defe;\r\n\t}\r\n);\r\n\t\r\nfunction newedit(){\r\n\tdocument.fedit.bean.value=\"sipadmin.web.Alias\";\r\n\tdocument.fedit.operation.value= \"\";\r\n\tsubmitForm( document.fedit );\r\n}\r\n\r\nfunction loaddata( s ) {\r\n\tdocument.fedit.operation.value= \"disp\";\r\n\tdocument.fedit.alias_name.value = document.fedit[ 'a_' + s ].value;\r\n\tdocument.fedit.group_id.value= document.fedit[ 'g_' + s ].value;\r\n\tsubmitForm( document.fedit );\r\n}\r\n\r\nfunction delete_checked(){\r\n\tif( confirm(\"Are your sure you want to delete the checked items?\") ){\r\n\t\tdocument.fedit.bean.value=\"sipadmin.web.AliasList\";\r\n\t\tdocument.fedit.operation.value= \"deleteChecked\";\r\n\t\tsubmitForm( document.fedit );\r\n\t}\r\n}\r\n\r\nfunction checkAll(){\r\n\r\n\tvar wCbAll = REGISTRY.byId(\"cb_all\");\r\n\tvar bCbAll = wCbAll.get(\"checked\");\r\n\r\n\tvar skipNode = false;\r\n\tvar widgets = REGISTRY.findWidgets( document.fedit, skipNode );\r\n\r\n\tfor (var i=0;i");
      // checkAll copies cb_all's state to every checkbox whose name starts with cb, other than
      // cb_all itself, and then calls updateCheckboxes. updateCheckboxes enables both delete
      // buttons when any cb_ box is checked; otherwise it clears cb_all and disables them. Each
      // widget is looked up and skipped when absent, because these widgets are rendered only when
      // rows exist.
      out.write("< widgets.length;i++)\r\n\t{\r\n\t\tvar w = widgets[i];\r\n\t\tif ( w.type=='checkbox' && w.name !== undefined && w.name !== null && w.name.indexOf(\"cb\") === 0 && w.name != 'cb_all' )\r\n\t\t{\r\n\t\t\tw.set(\"checked\", bCbAll );\r\n\t\t}\r\n\t}\r\n\tupdateCheckboxes();\r\n}\r\n\r\nfunction updateCheckboxes(){\r\n\tif( !document.fedit ){\r\n\t\treturn;\r\n\t}\r\n\tvar skipNode = false;\r\n\tvar widgets = REGISTRY.findWidgets( document.fedit, skipNode );\r\n\tvar c = false;\r\n\tfor (var i=0; i");
      out.write("< widgets.length; i++)\r\n\t{\r\n\t\tvar w = widgets[i];\r\n\t\tif (w.type == 'checkbox' && w.name && w.name.indexOf(\"cb_\") === 0 &&w.name != 'cb_all' )\r\n\t\t{\r\n\t\t\tvar v = w.get(\"checked\" );\r\n\t\t\tif( v ){\r\n\t\t\t\tc = true;\r\n\t\t\t\tbreak;\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n\tif( c ){\r\n\t\tvar w = REGISTRY.byId(\"btnDeleteChecked1\");\r\n\t\tif( w ){\r\n\t\t\tw.set( \"disabled\", false );\r\n\t\t}\r\n\t\tw = REGISTRY.byId(\"btnDeleteChecked2\");\r\n\t\tif( w ){\r\n\t\t\tw.set( \"disabled\", false );\r\n\t\t}\t\t\r\n\t}else{\r\n\t\tvar wCbAll = REGISTRY.byId(\"cb_all\");\r\n\t\tif( wCbAll ){\r\n\t\t\twCbAll.set( \"checked\", false );\r\n\t\t}\r\n\t\tvar w = REGISTRY.byId(\"btnDeleteChecked1\");\r\n\t\tif( w ){\r\n\t\t\tw.set( \"disabled\", true );\r\n\t\t}\r\n\t\tw = REGISTRY.byId(\"btnDeleteChecked2\");\r\n\t\tif( w ){\r\n\t\t\tw.set( \"disabled\", true );\r\n\t\t}\t\t\r\n\t}\r\n}\r\n\r\n//-->\r\n");
      out.write("</script>\r\n");
      out.write("</head>\r\n");
      // The galvetix class matches the display:none rule in the head, which keeps the body hidden
      // until _showDocumentBody reveals it.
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
      // getMenu(1) chooses the tab set and getMenu(2) the active tab. tabMenuData starts as an
      // empty array, so a main menu with no branch below, or sip_registered without manual
      // registration, sends an empty tab set to the frame.
      SipAdminBase sipAdminBase = (SipAdminBase)Bean.getBean(request, response);
	  String _mainMenu = sipAdminBase.getMenu(1);
	  String _subMenu = sipAdminBase.getMenu(2);
      out.write("\r\n");
      out.write("<script type=\"text/javascript\">\r\n\tvar tabMenuData = [];\r\n");
      out.write("</script>\r\n");

// For the status menu, non-PBX installations show SIP Server and System tabs, while PBX
// installations put PBX and Media Server tabs in front of those two.
if ("status".equals(_mainMenu)) {
  if (!(com.galvetix.sipadmin.SipAdminBase.bPbx)) {
	
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"SIP Server\",id:\"serverstatus\",bean:\"sipadmin.web.ServerStatus\"},\r\n        \t{name:\"System\",id:\"system_status\",bean:\"sipadmin.web.SystemStatus\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");

	}
	else { 
	
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n            \t{name:\"PBX\",id:\"pbx_status\",bean:\"pbxadmin.web.PbxServerStatus\"},\r\n            \t{name:\"Media Server\",id:\"ms_status\",bean:\"pbxadmin.web.PbxServerStatus&page=ms\"},\r\n            \t{name:\"SIP Server\",id:\"serverstatus\",bean:\"sipadmin.web.ServerStatus\"},\r\n            \t{name:\"System\",id:\"system_status\",bean:\"sipadmin.web.SystemStatus\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");

	}
}
else if ("sip_registered".equals(_mainMenu)) {
	// getCurrentUserConfigProperties may return null, in which case _s stays null and the Manual
	// Register tab is left out. Only the exact string true adds the tab.
	Properties prop = com.galvetix.sipadmin.SipAdminBase.getCurrentUserConfigProperties();
	String _s = null;
	if (prop != null) {
		_s = prop.getProperty("sipadmin.reg.manual");
	}
	if ("true".equals(_s)) {

      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Registered Clients\",id:\"list\",bean:\"sipadmin.web.RegisterdList\"},\r\n\t\t\t{name:\"Manual Register\",id:\"new\",bean:\"sipadmin.web.RegisterNew\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");

	}
}
else if("sip_dialplan".equals(_mainMenu)) {
	
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Rules\",id:\"dialplan\",bean:\"sipadmin.web.DialPlan\"},\r\n\t\t\t{name:\"Preliminary\",id:\"pre_dialplan\",bean:\"sipadmin.web.DialPlan&type=1\"},\r\n\t\t\t{name:\"History\",id:\"dialplan_history\",bean:\"sipadmin.web.DialPlanHistory\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.DialPlanImport\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n\r\n");

}
else if("sip_alias".equals(_mainMenu)) {
	
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Aliases\",id:\"alias\",bean:\"sipadmin.web.AliasList\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.AliasImport\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");

}
else if("sip_users".equals(_mainMenu)) {
	
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"User Authentication\",id:\"users\",bean:\"sipadmin.web.SvUsersList\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.SvUsersImport\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");

}
else if("sip_conf".equals(_mainMenu)) {
	
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\t");
 
		// cnt counts the tabs already emitted so that a comma goes before every tab except the
		// first. With getConfCount of 3, the output is conf0, conf1 and conf2 separated by two
		// commas; when Advanced is enabled it adds one more. The var keyword here declares
		// tabMenuData again in the same global scope, which JavaScript allows, so it simply
		// replaces the earlier array.
		int cnt = 0;
			
      out.write("\r\n\t\tvar tabMenuData = [[\r\n\t\t\t");
 for (int i=0;i<Configuration.getConfCount();i++) { cnt++;
			if(cnt ==1){
			}else{out.print(",");}
		
      out.write("\r\n\t\t\t\t{name:\"");
      out.print(Configuration.ptitle[i]);
      out.write("\",id:\"");
      out.print( "conf"+(i));
      out.write("\",bean:\"sipadmin.web.Configuration&submenu=");
      out.print(i);
      out.write("\"}\r\n\t\t\t");
} 
      out.write("\r\n\t\t\t");
if  (com.galvetix.sipadmin.SipAdminBase.isEnabledAdvanced()) {
			// a comma is needed only when a tab was already printed
			if(cnt ==0){
			}else{out.print(",");}
			cnt++;
		
      out.write("\r\n\t\t\t\t{name:\"Advanced\",id:\"conf_ex\",bean:\"sipadmin.web.ExConfig\"}\r\n\t\t\t");
} 
      out.write("\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n\r\n");

}
else if("redundancy".equals(_mainMenu)) {
	
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t");
// The Auto Sync tab points at the PBX or the SIP bean depending on bPbx; the Mirroring and
// Heartbeat tabs follow in both cases.
if (com.galvetix.sipadmin.SipAdminBase.bPbx) {
      out.write("\r\n\t\t\t\t{name:\"Auto Sync\",id:\"autosync\",bean:\"pbxadmin.web.PbxAutoSync\"},\r\n\t\t\t");
}
else {
      out.write("\r\n\t\t\t\t{name:\"Auto Sync\",id:\"sip_autosync\",bean:\"sipadmin.web.SipAutoSync\"},\r\n\t\t\t");
}
      out.write("\r\n\t\t\t{name:\"Mirroring\",id:\"sip_mirroring\",bean:\"sipadmin.web.Redundancy\"},\r\n\t\t\t{name:\"Heartbeat\",id:\"sip_heartbeat\",bean:\"sipadmin.web.Heartbeat\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n\t");

}
else if("sip_log".equals(_mainMenu)) {
	
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Session logs\",id:\"sip_sessionlogselect\",bean:\"sipadmin.web.SessionLogSelect\"},\r\n\t\t\t{name:\"Error logs\",id:\"sip_errorlogselect\",bean:\"sipadmin.web.ErrorLogSelect\"},\r\n\t\t\t{name:\"Blocked logs\",id:\"sip_blockedlogselect\",bean:\"sipadmin.web.BlockedLogSelect\"},\r\n\t\t\t{name:\"Push Notification logs\",id:\"sip_pnlogselect\",bean:\"sipadmin.web.PnLogSelect\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n\r\n");

}
else if("sip_blocklist".equals(_mainMenu)) {
	
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Blocked IP Address\",id:\"sip_blocklistIpaddress\",bean:\"sipadmin.web.BlocklistIpaddress\"},\r\n\t\t\t{name:\"Blocked User Name\",id:\"sip_blocklistUsername\",bean:\"sipadmin.web.BlocklistUsername\"},\r\n\t\t\t{name:\"Filtering Policy\",id:\"sip_blocklistFilteringpolicyList\",bean:\"sipadmin.web.BlocklistFilteringpolicyList\"},\r\n\t\t\t{name:\"Settings\",id:\"sip_blocklistsettings\",bean:\"sipadmin.web.BlocklistSettings\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");

}
else if("provisioning".equals(_mainMenu)) {
	
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Devices\",id:\"devices\",bean:\"sipadmin.web.ProvisioningDevices\"},\r\n\t\t\t{name:\"Import/Export\",id:\"csv\",bean:\"sipadmin.web.ProvisioningCsv\"},\r\n\t\t\t{name:\"Model\",id:\"model\",bean:\"sipadmin.web.ProvisioningModel\"},\r\n\t\t\t{name:\"Log\",id:\"log\",bean:\"sipadmin.web.ProvisioningLog\"},\r\n\t\t\t{name:\"Pending\",id:\"pending\",bean:\"sipadmin.web.ProvisioningPending\"},\r\n\t\t\t{name:\"Start/Stop\",id:\"startstop\",bean:\"sipadmin.web.ProvisioningStartStop\"},\r\n\t\t\t{name:\"Test\",id:\"test\",bean:\"sipadmin.web.ProvisioningTest\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");

}
else if("sip_pn".equals(_mainMenu)) {
  
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t{name:\"Devices\",id:\"sip_pndevice\",bean:\"sipadmin.web.PnDeviceList\"},\r\n\t\t\t{name:\"Application\",id:\"sip_application\",bean:\"sipadmin.web.PnApplicationList\"},\r\n\t\t\t{name:\"Settings\",id:\"sip_settings\",bean:\"sipadmin.web.PnSettings\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");

}
else if("email".equals(_mainMenu)) {
	
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t{name:\"Email History\",id:\"email_history\",bean:\"sipadmin.web.EmailHistory\"},\r\n\t\t\t{name:\"Send\",id:\"email_send\",bean:\"sipadmin.web.EmailSend\"},\r\n\t\t\t{name:\"Settings\",id:\"email_settings\",bean:\"sipadmin.web.EmailSettings\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");

}
else if("openflow".equals(_mainMenu)) {
	
      out.write("\r\n");
      out.write("<script type=\"text/javascript\">\r\n\ttabMenuData = [[\r\n       \t\t{name:\"OpenFlow Settings\",id:\"openflow_settings\",bean:\"sipadmin.web.OpenFlowSettings\"},\r\n       \t\t{name:\"OpenFlow Diagnostics\",id:\"openflow_tools\",bean:\"sipadmin.web.OpenFlowTools\"}\r\n\t]];\r\n");
      out.write("</script>\r\n");

}
else if("software".equals(_mainMenu)) {
	// On PBX installations the Back Up and Restore tabs always come first, so each optional tab
	// starts with a comma. Report needs isMT; Software Update needs isPbxMultiPbx to be false;
	// Activate License needs isSaxaSmall to be false. Remote Support needs remote.support to be at
	// least three characters; an unset property defaults to an empty string of length 0.
	if(com.galvetix.sipadmin.SipAdminBase.bPbx) {
	
      out.write("\r\n\t\t\t");
      out.write("<script type=\"text/javascript\">\r\n\t\t\t\ttabMenuData = [[\r\n\t\t\t\t\t{name:\"Back Up\",id:\"pbx_backup\",bean:\"pbxadmin.web.PbxManage&page=backup\"},\r\n\t\t\t\t\t{name:\"Restore\",id:\"pbx_restore\",bean:\"pbxadmin.web.PbxManage&page=restore\"}\r\n\t\t\t\t\t");
 if (SipAdminBase.pbxBean.isMT()) { 
      out.write("\r\n\t\t\t\t\t\t,{name:\"Report\",id:\"pbx_report\",bean:\"pbxadmin.web.PbxTenantReport\"}\r\n\t\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\t\t");
 if (!SipAdminBase.pbxBean.isPbxMultiPbx()) { 
      out.write("\r\n\t\t\t\t\t\t,{name:\"Software Update\",id:\"pbx_update\",bean:\"pbxadmin.web.PbxUpdate\"}\r\n\t\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\t\t");
 if (!SipAdminBase.pbxBean.isSaxaSmall()) { 
      out.write("\r\n\t\t\t\t\t\t,{name:\"Activate License\",id:\"pbx_reactivate\",bean:\"pbxadmin.web.PbxReactivate\"}\r\n\t\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\t\t");
 if (SipAdminBase.pbxBean.getPbxProp().getProperty("remote.support", "").length() >= 3) { 
      out.write("\r\n\t\t\t\t\t\t,{name:\"Remote Support\",id:\"pbx_support\",bean:\"pbxadmin.web.PbxSupport\"}\r\n\t\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\t]];\r\n\t\t\t");
      out.write("</script>\r\n\t\t");
} else {
	
      out.write("\r\n\t\t");
      out.write("<script type=\"text/javascript\">\r\n\t\t\ttabMenuData = [[\r\n\t\t\t\t{name:\"Back up\",id:\"sip_backup\",bean:\"sipadmin.web.Manage&page=backup\"},\r\n\t\t\t\t{name:\"Restore\",id:\"sip_restore\",bean:\"sipadmin.web.Manage&page=restore\"},\r\n\t\t\t\t{name:\"Update Software\",id:\"update\",bean:\"sipadmin.web.Update\"},\r\n\t\t\t\t{name:\"Activate License\",id:\"sip_reactivate\",bean:\"sipadmin.web.Reactivate\"}\r\n\t\t\t\t");

					// The configuration properties may be null, in which case _remote_support
					// stays null and the Remote Support tab is left out; otherwise the same
					// three-character minimum applies.
					Properties prop3 = com.galvetix.sipadmin.SipAdminBase.getCurrentUserConfigProperties();
					String _remote_support = null;
					if (prop3 != null) {
						_remote_support = prop3.getProperty("remote.support", "");
					}
					if(_remote_support != null && _remote_support.length() >= 3) {
				
      out.write("\r\n\t\t\t\t\t,{name:\"Remote Support\",id:\"sip_support\",bean:\"sipadmin.web.Support\"}\r\n\t\t\t\t");
 } 
      out.write("\r\n\t\t\t]];\r\n\t\t");
      out.write("</script>\r\n\t");
} 
}
      out.write("\r\n");
      // The tab set goes to the parent window's admin frame, with _subMenu as the active tab id,
      // so this page expects to run inside a frame whose parent defines _FRAME_PAGE. initPage is
      // empty here, but it must exist because the before-display callback calls it.
      out.write("<script type=\"text/javascript\">\r\nwindow.parent._FRAME_PAGE.getAdminFrame().setTabMenu( tabMenuData, \"");
      out.print( _subMenu );
      out.write("\" );\r\n\r\nfunction initPage(){\r\n\r\n}\r\n\r\n");
      out.write("</script>\r\n");
      out.write("\r\n");

 // i is shared by the two option loops and the row loop below.
 int i;

      out.write("<h1 class=\"title section_indent_l\" >Aliases");
      out.write("</h1>\r\n");
      out.write("<div class=\"section_separator_l\">");
      out.write("</div>\r\n");
      out.write("<table class=\"t_content section_indent_l content_space\" >");
      out.write("<tbody>");
      out.write("<tr>");
      out.write("<td>\r\n");
      out.write("<div class=\"space_a\">");
      out.write("</div>\r\n");
 // When the bean's message is non-empty, it is shown escaped above the list.
 if( bean.message.length() > 0 ){ 
      out.write("\r\n\t");
      out.write("<div class=\"message\" >");
      out.print( HtmlUtil.escape( bean.message ) );
      out.write("</div>\r\n");
 }
      out.write("\t\t\t\t\r\n");
	// When the database settings have changed and the server is not active, the page shows only a
	// notice between two spacer tables and skips the filter and the list. The fpost form after
	// this block is written either way.
	if(AliasList.bChangedDb == true && !AliasList.isServerActive()) {
      out.write("\r\n\t\t");
      out.write("<div>\r\n\t\t");
      out.write("<table>");
      out.write("<tbody>\r\n\t\t");
      out.write("<tr>");
      out.write("<td style=\"height:90px;\">&nbsp;");
      out.write("</td>");
      out.write("</tr>\r\n\t\t");
      out.write("</tbody>");
      out.write("</table>\r\n\t\t");
      out.write("</div>\r\n\t\t");
      out.write("<div style=\"text-align:center;\">\r\n\t\t\tDatabase settings have changed. Please start the SIP Server before continuing.\r\n\t\t");
      out.write("</div>\r\n\t\t");
      out.write("<div>\r\n\t\t");
      out.write("<table>");
      out.write("<tbody>\r\n\t\t");
      out.write("<tr>");
      out.write("<td style=\"height:90px;\">&nbsp;");
      out.write("</td>");
      out.write("</tr>\r\n\t\t");
      out.write("</tbody>");
      out.write("</table>\r\n\t\t");
      out.write("</div>\r\n\t\t\r\n");
 } else {
	// The field arrays run in parallel: each option value comes from field_param_array and its
	// label from field_param_name at the same index.
	String[] max_array = { "10", "20", "50", "100", "200", "500", "1000" };
	String[]  field_param_array = { "alias_name", "group_id", "entity_name" };
	String[]  field_param_name = { "Alias Name", "Group ID", "Entity Name" };

      out.write("\r\n");
      out.write("<div id=\"hideFilter_hide\" style=\"display:none;\">\r\n\t");
      out.write("<a class=\"hideFilter_link\" href=\"javascript:HIDE_FILTER.setShow(true);\">Show Filter");
      out.write("</a>\r\n");
      out.write("</div>\t\t\r\n");
      out.write("<div id=\"hideFilter_show\" style=\"display:none;\">\r\n");
      out.write("<a class=\"hideFilter_link\" href=\"javascript:HIDE_FILTER.setShow(false);\">Hide Filter");
      out.write("</a>");
      out.write("<br />\r\n");
      out.write("<div>\r\n");
      // fsearch submits by GET through submitForm with bean AliasList, carrying filter, field and
      // max. The filter block starts hidden, and HideFilter later shows one of the two toggle
      // divs.
      out.write("<form name=fsearch method=get action=gate style=\"margin:0px;\" >\r\n");
      out.write("<input type=hidden name=bean value=sipadmin.web.AliasList >\r\n");
      out.write("<fieldset class=\"filter\">\r\n\t");
      out.write("<legend>&nbsp;&nbsp;Filter&nbsp;");
      out.write("</legend>\r\n\t");
      out.write("<div>\r\n\t\t");
      out.write("<table class=\"t_padding\">");
      out.write("<tbody>\r\n\t\t\t");
      out.write("<tr>\r\n\t\t\t\t");
      out.write("<td>");
      out.write("<label for=\"filter\">Containing Text");
      out.write("</label>");
      out.write("</td>\r\n\t\t\t\t");
      out.write("<td>:");
      out.write("</td>\r\n\t\t\t\t");
      out.write("<td>\t");
      out.write("<input data-dojo-type=\"dijit/form/TextBox\" type=\"text\"  name=\"filter\" size=\"25\" maxlength=\"30\" value=\"");
      out.print( HtmlUtil.escape( bean.filter ) );
      out.write("\"  >");
      out.write("</td>\r\n\t\t\t");
      out.write("</tr>\r\n\t\t\t");
      out.write("<tr>\r\n\t\t\t\t");
      out.write("<td>\t");
      out.write("<label for=\"field\">On Field");
      out.write("</label>");
      out.write("</td>\r\n\t\t\t\t");
      out.write("<td>:");
      out.write("</td>\r\n\t\t\t\t");
      out.write("<td>\r\n\t\t\t\t\t");
      out.write("<select data-dojo-type=\"dijit/form/Select\" name=field style=\"width:100px;\">\r\n\t\t\t\t\t\t");

							// An option is marked selected when bean.field equals its value; for
							// group_id, the second option is selected. If bean.field matches none
							// of the values, no option is marked.
							for(i=0; i < field_param_array.length; i++)
							 out.println("<option value=" + field_param_array[i] + (bean.field.equals(field_param_array[i])?" selected=\"selected\" ":" ") + ">" + field_param_name[i] + "</option>");
		
      out.write("\r\n\t\t\t\t\t");
      out.write("</select>\r\n\t\t\t\t");
      out.write("</td>\r\n\t\t\t");
      out.write("</tr>\r\n\t\t\t");
      out.write("<tr>\r\n\t\t\t\t");
      out.write("<td>\t");
      out.write("<label for=\"max\">Maximum Rows");
      out.write("</label>");
      out.write("</td>\r\n\t\t\t\t");
      out.write("<td>:");
      out.write("</td>\r\n\t\t\t\t");
      out.write("<td>\r\n\t\t\t\t\t");
      out.write("<select data-dojo-type=\"dijit/form/Select\" name=max class=\"select_c4\" >\r\n\t\t\t\t\t");

							// bean.max is compared as a string, so a value of 50 selects the third
							// option, while 25 matches nothing and no option is marked.
							for(i=0; i< max_array.length; i++)
							 out.println("<option value=" + max_array[i] + (bean.max.equals(max_array[i])?" selected=\"selected\" ":" ") + ">" + max_array[i] + "</option>");
		
      out.write("\r\n\t\t\t\t\t");
      out.write("</select>\r\n\t\t\t\t");
      out.write("</td>\r\n\t\t\t");
      out.write("</tr>\r\n\t\t");
      out.write("</tbody>");
      out.write("</table>\r\n\t");
      out.write("</div>\r\n\t");
      out.write("<div>\r\n\t\t");
      out.write("<label for=\"\">&nbsp;");
      out.write("</label>\r\n\t\t");
      out.write("<div class=\"vivid\">");
      out.write("<button data-dojo-type=\"dijit/form/Button\" class=\"button_s\" type=\"button\" onclick=\"javascript:submitForm(document.fsearch);\">Search");
      out.write("</button>");
      out.write("</div>\r\n\t");
      out.write("</div>\r\n");
      out.write("</fieldset>\r\n");
      out.write("</form>\r\n");
      out.write("</div>\r\n");
      out.write("</div>\r\n");
      out.write("<div class=\"nonvivid\">");
      out.write("<button data-dojo-type=\"dijit/form/Button\" class=\"button_s\" type=\"button\" onclick=\"newedit()\">New Alias");
      out.write("</button>");
      out.write("</div>");
      out.write("<br>\r\n");
 // The top delete button, like the bottom one and cb_all, is written only when there are records,
 // which is why the scripts look these widgets up and tolerate their absence.
 if(bean.aliasrec != null && bean.aliasrec.length > 0 ){ 
      out.write("\r\n\t");
      out.write("<div class=\"nonvivid\">");
      out.write("<button data-dojo-type=\"dijit/form/Button\" class=\"button_ss\" type=\"button\" id=\"btnDeleteChecked1\" name=\"btnDeleteChecked1\" onclick=\"delete_checked()\">Delete");
      out.write("</button>");
      out.write("</div>");
      out.write("<br>\r\n");
 } 
      // fedit posts back to gate with the hidden filter, field and max values, so new, edit and
      // delete requests keep the current filter. newedit, loaddata and delete_checked fill bean,
      // operation, alias_name and group_id before submitting.
      out.write("\r\n<form name=fedit method=post action=gate>\r\n<input type=hidden name=bean value=sipadmin.web.AliasList >\r\n<input type=hidden name=operation value=\"\" >\r\n<input type=hidden name=alias_name value=\"\" >\r\n<input type=hidden name=group_id value=\"\" >\r\n<input type=\"hidden\" name=\"filter\" value=\"");
      out.print( HtmlUtil.escape( bean.filter ) );
      out.write("\"  >\r\n<input type=\"hidden\" name=\"field\" value=\"");
      out.print( HtmlUtil.escape( bean.field ) );
      out.write("\" >\r\n<input type=\"hidden\" name=\"max\" value=\"");
      out.print( HtmlUtil.escape( bean.max ) );
      out.write("\" >\r\n\t\t\t\t");
      out.write("<table class=\"t_list\" >\r\n\t\t\t\t\t\t");
      out.write("<thead>\r\n\t\t\t\t\t\t\t");
      out.write("<tr>\r\n\t\t\t\t\t\t\t\t");
      out.write("<th style=\"text-align:center;width:10px;\">\r\n\t\t\t\t\t\t\t\t");
 if(bean.aliasrec != null && bean.aliasrec.length > 0 ){ 
      out.write("\r\n\t\t\t\t\t\t\t\t\t");
      out.write("<input data-dojo-type=\"dijit/form/CheckBox\" type=\"checkbox\" id=\"cb_all\" name=\"cb_all\" onclick=\"javascript:checkAll();\" />");
      out.write("</td>\r\n\t\t\t\t\t\t\t    ");
} else { 
      out.write("\r\n\t\t\t\t\t\t\t    \t&nbsp;\r\n\t\t\t\t\t\t\t    ");
} 
      out.write("\t\r\n\t\t\t\t\t\t\t    ");
      out.write("</th>\r\n\t\t\t\t\t\t\t\t");
      out.write("<th style=\"width:180px;\" >Alias Name");
      out.write("</th>\r\n\t\t\t\t\t\t\t\t");
      out.write("<th style=\"width:180px;\" >Group ID");
      out.write("</th>\r\n\t\t\t\t\t\t\t\t");
      out.write("<th style=\"width:180px;\" >Entity Name");
      out.write("</th>\r\n\t\t\t\t\t\t\t");
      out.write("</tr>\r\n\t\t\t\t\t\t");
      out.write("</thead>\r\n\t\t\t\t\t\t");
      out.write("<tbody>\r\n");
 if( bean.aliasrec != null && bean.aliasrec.length > 0 ){
				// Row i emits checkbox cb_i plus hidden fields a_i and g_i, which hold the escaped
				// alias name and group id; loaddata(i) finds the row by these names. For the first
				// record they are cb_0, a_0 and g_0.
				for (i= 0; i< bean.aliasrec.length ; i++) {
      out.write("\r\n\t\t\t\t\t\t\t");
      out.write("<tr class=\"mover\" >\r\n    \t\t\t\t\t\t\t");
      out.write("<td >");
      out.write("<input data-dojo-type=\"dijit/form/CheckBox\" type=\"checkbox\" onclick=\"javascript:updateCheckboxes();\" value=\"on\" name=\"cb_");
      out.print(i);
      out.write("\" />");
      out.write("</td>\r\n    \t\t\t\t\t\t\t\t");
      out.write("<input type=\"hidden\" name=\"a_");
      out.print(i);
      out.write("\"\tvalue=\"");
      out.print( HtmlUtil.escape(bean.aliasrec[i].alias_name) );
      out.write("\" >\r\n    \t\t\t\t\t\t\t\t");
      out.write("<input type=\"hidden\" name=\"g_");
      out.print(i);
      out.write("\"\tvalue=\"");
      out.print( HtmlUtil.escape(bean.aliasrec[i].group_id) );
      out.write("\" >\r\n\t\t\t\t\t\t\t\t");
      out.write("<td>");
      out.write("<a href=\"javascript:loaddata( '");
      out.print(i);
      out.write("' )\" >");
      out.print( HtmlUtil.escape(bean.aliasrec[i].alias_name) );
      out.write("</a>");
      out.write("</td>\r\n\t\t\t\t\t\t\t\t");
      out.write("<td>");
      out.print( HtmlUtil.escape(bean.aliasrec[i].group_id) );
      out.write("</td>\r\n\t\t\t\t\t\t\t\t");
      out.write("<td>");
      out.print( HtmlUtil.escape(bean.aliasrec[i].entity_name) );
      out.write("</td>\r\n\t\t\t\t\t\t\t");
      out.write("</tr>\r\n");
}
 } else { 
      out.write("\r\n\t\t\t\t\t\t\t");
      out.write("<tr>");
      // colspan=4 spans the checkbox column and the three data columns, so the empty-result
      // message fills the whole row.
      out.write("<td style=\"text-align:center;\" colspan=4>There are no alias entries who fit the filter criteria.");
      out.write("</td>");
      out.write("</tr>\r\n");
} 
      out.write("\r\n\t\t\t\t\t\t");
      out.write("</tbody>\r\n");
      out.write("</table>\r\n");
      out.write("</form>\r\n\t\t\t");
 if( bean.aliasrec != null && bean.aliasrec.length > 0 ){ 
      out.write("\r\n\t\t\t");
      out.write("<div class=\"space_a\">");
      out.write("</div>\r\n\t\t\t");
      out.write("<div class=\"nonvivid\">");
      out.write("<button data-dojo-type=\"dijit/form/Button\" type=\"button\" class=\"button_ss\" id=\"btnDeleteChecked2\" name=\"btnDeleteChecked2\" onclick=\"delete_checked()\">Delete");
      out.write("</button>");
      out.write("</div>\r\n\t\t\t");
 } 
      out.write("  \r\n");
 } 
      out.write("\r\n\r\n");
      // fpost repeats the filter state with an empty operation. It sits outside the
      // database-notice branch, so it is present in both layouts.
      out.write("<form name=fpost action=\"gate\" method=POST >\r\n");
      out.write("<input type=hidden name=operation value=\"\" >\r\n");
      out.write("<input type=hidden name=bean value=\"sipadmin.web.AliasList\" >\r\n");
      out.write("<input type=\"hidden\" name=\"filter\" value=\"");
      out.print( HtmlUtil.escape( bean.filter ) );
      out.write("\"  >\r\n");
      out.write("<input type=\"hidden\" name=\"field\" value=\"");
      out.print( HtmlUtil.escape( bean.field ) );
      out.write("\" >\r\n");
      out.write("<input type=\"hidden\" name=\"max\" value=\"");
      out.print( HtmlUtil.escape( bean.max ) );
      out.write("\" >\r\n");
      out.write("</form>\r\n");
      out.write("</td>");
      out.write("</tr>");
      out.write("</tbody>");
      out.write("</table>\r\n");
      out.write("</body>\r\n");
      out.write("</html>\r\n");
    } catch( Throwable t ) {
      // Output still in the buffer is cleared so the error handling starts from a clean buffer;
      // anything auto-flush already sent cannot be taken back. The Throwable is then handed to the
      // page context.
      JspWriter out = _value;
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Releasing the page context returns it to the factory, whether rendering succeeded or
      // failed; the null check covers a failure that happened before the factory was obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
