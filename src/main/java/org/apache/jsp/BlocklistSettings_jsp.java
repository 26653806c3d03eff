/*
 * Renders the block-list settings admin page as one HTML document: a head that loads Dojo and
 * writes server values into a JavaScript variables object, script that builds side menu categories
 * and a tab bar, then a form showing the current block-list parameters. _jspService runs top to
 * bottom on every request, and the two static helpers write the on/off radio rows and the
 * count-within-period rows, each reading the stored value from bean._ValueProps and falling back
 * to the parameter's initial value. Menu sections hand their inputs on through request attributes
 * that are set just before the code after them reads them back. In the browser the body stays
 * hidden until the Dojo parser has finished, each callback registered with addOnBeforeDisplay has
 * run and every Deferred they return has resolved. The form posts to gate with operation=save and
 * uses the parameter names as field names.
 */
package org.apache.jsp;

import com.galvetix.admintool.skin.SkinInfo;
import com.galvetix.sipadmin.PbxBean;
import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.sipadmin.web.BlocklistSettings;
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
 * Keeps no per-request fields: every value lives in locals of _jspService or of the static
 * helpers, and the only static state is the include list filled once by the static initializer, so
 * concurrent requests share nothing else on this class.
 */
public class BlocklistSettings_jsp extends HttpJspBase {
	
	/**
	 * Overload for the common case: it delegates with disabled set to false, so both radio buttons
	 * of the row stay editable and the chosen value is posted with the form.
	 */
	private static void writeOnOffParamRow( JspWriter out, BlocklistSettings bean, String paramName )
	throws IOException
	{
		writeOnOffParamRow( out, bean, paramName, false);
	}
	/**
	 * Writes one table row with a label and two dijit RadioButtons that share the name paramName,
	 * so the browser posts at most one of the two values under that name. Which button starts
	 * checked depends on the stored value: if the validation values were {"1","0"} and _ValueProps
	 * held "0", only the off button would be checked, and a stored value matching neither leaves
	 * both buttons unchecked.
	 */
	private static void writeOnOffParamRow( JspWriter out, BlocklistSettings bean, String paramName, boolean disabled )
	throws IOException
	{
		// getParamInfo has to return a ParamInfo for paramName; a null result makes
		// info.getValidation() throw NullPointerException, which ends up in the catch block of
		// _jspService and goes to handlePageException.
		BlocklistSettings.ParamInfo info = BlocklistSettings.getParamInfo(paramName);
		// The cast requires this parameter to be validated by a SelectValidation; any other
		// validation type throws ClassCastException here, before anything of the row has been
		// written.
		BlocklistSettings.SelectValidation validation = (BlocklistSettings.SelectValidation)info.getValidation();
		// The values array is read by position: index 0 is the value the on button posts and index
		// 1 the value the off button posts, so it must hold at least two entries or an
		// ArrayIndexOutOfBoundsException follows.
		String[] validationVal = validation.getValues();
		String on = validationVal[0];
		String off = validationVal[1];
		
		// Properties.getProperty with a default returns the initial value when the key is absent,
		// so a parameter that was never saved still shows a checked button whenever its initial
		// value equals the on or off value.
		String enabled = bean._ValueProps.getProperty( paramName, info.getInitialValue() );

		out.println("<tr>");
        out.print("<td><label>");
        out.print(info.getTitle());
        out.println("</label></td>");
        out.println("<td style=\"vertical-align:middle\">");
        out.print("<input data-dojo-type=\"dijit/form/RadioButton\" type=\"radio\" name=\"");
        // paramName becomes the form field name, which is how the posted save request carries the
        // chosen value back under the same parameter key that _ValueProps is read with.
        out.print(paramName);
        out.print("\" value=\"");
        // The value is HTML-escaped because it is placed inside a double-quoted attribute, while
        // the comparison just below still uses the raw, unescaped value.
        out.print( HtmlUtil.escape(on) );
        out.print("\"");
        // The match uses String.equals against the raw stored value, so it is exact and
        // case-sensitive; if the property lookup ever yields null, equals simply returns false and
        // the button stays unchecked.
        if( on.equals(enabled) ){
            out.print( " checked");
        }
        // The disabled flag is applied to both buttons alike; under HTML form rules a disabled
        // control is not submitted, so a disabled row shows its state but posts nothing for
        // paramName.
        if( disabled ){
        	out.print(" disabled");
        }
        out.println(" />&nbsp;on&nbsp;&nbsp;");
        out.print("<input data-dojo-type=\"dijit/form/RadioButton\" type=\"radio\" name=\"");
        out.print(paramName);
        out.print("\" value=\"");
        // Same escaping as the on value, so both buttons carry values in the same attribute-safe
        // form even when the raw values contain quotes or angle brackets.
        out.print( HtmlUtil.escape(off) );
        out.print("\"");
        if( off.equals(enabled) ){
            out.print( " checked=\"checked\"");
        }
        if( disabled ){
        	out.print(" disabled");
        }
        out.println(" />&nbsp;off&nbsp;&nbsp;");
        out.println("</td>");
        out.println("</tr>");
	}
	
	/**
	 * Writes one row that pairs a count parameter and a period parameter as two text boxes,
	 * reading as "Block if N times within S seconds". Each parameter is looked up separately and
	 * falls back to its own initial value, and only the period goes through a view conversion, so
	 * the text shown for it can differ from what is stored.
	 */
	private static void writeTrackingParamRow(JspWriter out, BlocklistSettings bean, String countParamName, String periodParamName)
	throws IOException
	{
		// Both lookups must succeed; a null ParamInfo for either name fails later at getTitle or
		// getInitialValue with NullPointerException and aborts the page through the catch block.
		BlocklistSettings.ParamInfo pi_count = BlocklistSettings.getParamInfo(countParamName);
		BlocklistSettings.ParamInfo pi_period = BlocklistSettings.getParamInfo(periodParamName);
		
		// Row label is the count title up to the first '('
		String title = pi_count.getTitle();
		StringBuilder sb = new StringBuilder();
		// Copies characters one by one and stops at the first '(' without copying it; with no '('
		// the whole title is kept. Example: a title "Auth failure (times)" gives "Auth failure "
		// here, which trim below turns into "Auth failure".
		for( int i = 0, ilen = title.length(); i < ilen; i++ ){
			char ch = title.charAt(i);
			if( ch == '(' ){
				break;
			}
			sb.append(ch);
		}
		// trim drops the space left in front of the cut point; an empty title, or one that starts
		// with '(', ends up as an empty label.
		title = sb.toString().trim();
		
		// The count falls back to the count parameter's own initial value, never to the period's,
		// so the two boxes can show defaults from different sources.
		String count = bean._ValueProps.getProperty( countParamName, pi_count.getInitialValue() );
		String period = bean._ValueProps.getProperty( periodParamName, pi_period.getInitialValue() );
		// The cast requires the period parameter to use SecondsValidation; toViewValue turns the
		// stored period into the text shown before the word seconds, so editing this box edits the
		// view form, not necessarily the raw stored one.
		period = ((BlocklistSettings.SecondsValidation)pi_period.getValidation()).toViewValue( period );
		
		out.println("<tr>");
        out.print("<td><label>");
        out.print(title);
        out.println("</label></td>");
        
        out.println("<td>");
        // Field names are the parameter names, so the posted form carries count and period under
        // their own keys; maxlength limits each box to 8 characters and the 40px width keeps both
        // on one line with the surrounding text.
        out.print("Block if <input data-dojo-type=\"dijit/form/TextBox\" type=\"text\" name=\"");
        out.print(countParamName);
        out.print("\" style=\"width:40px;\" value=\"");
        // The count is escaped for the double-quoted value attribute, just like the converted
        // period written into the second box.
        out.print(HtmlUtil.escape(count));
        out.print("\" maxlength=\"8\" /> times within ");
        out.print("<input data-dojo-type=\"dijit/form/TextBox\" type=\"text\" name=\"");
        out.print(periodParamName);
        out.print("\" style=\"width:40px;\" value=\"");
        out.print(HtmlUtil.escape(period));
        out.println("\" maxlength=\"8\" /> seconds ");
        out.println("</td>");
        out.println("</tr>");
	}
	
	

  /**
   * Paths of the pages included into this one, filled once when the class is loaded and handed out
   * as the same List object by getIncludes.
   */
  private static List _jspx_includes;

  static {
    // The initial capacity of 9 matches the nine add calls that follow, so the Vector is filled
    // without growing.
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
   * Returns the shared static list itself rather than a copy, so anything a caller changes in it
   * is seen by every later caller.
   */
  public List getIncludes() {
    return _jspx_includes;
  }

  /**
   * Writes the whole page for one request: it sets up the PageContext, writes the head and the
   * script blocks, builds side menu and tab data from bean state, then writes the settings form.
   * Any Throwable is caught, buffered output is cleared and the exception goes to the page
   * context, and the page context is released in finally on every path.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    // Declared before the try and set to null so the catch and finally blocks can test them; if
    // getDefaultFactory or getPageContext fails, those null checks skip the cleanup steps that
    // need the missing object.
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    JspWriter _jspx_out = null;


    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      // Set before any output is written, because the content type of a response can no longer
      // change once the response has been committed.
      response.setContentType("text/html;charset=UTF8");
      // The arguments after the response are: no error page URL, the page takes part in a session,
      // an 8192-byte output buffer, and auto-flush on, so output that overflows the buffer is sent
      // out instead of raising an overflow error.
      pageContext = _jspxFactory.getPageContext(this, request, response,
			null, true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();
      // _jspx_out keeps a reference to the page writer so the catch block can clear whatever is
      // still buffered before the error is handled.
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
 // Bean.getBean resolves the bean for this request and the cast requires a BlocklistSettings;
 // beanName is used later in the hidden bean field of the form and in the setSaOpenPage call that
 // runs before display.
 BlocklistSettings bean = (BlocklistSettings)Bean.getBean(request,response); 
 String beanName = bean.getBeanName(); 
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
 // Same lookup, this time cast to SipAdminBase for the header values; a bean that is not a
 // SipAdminBase makes this cast throw ClassCastException and the page falls into the catch block.
 SipAdminBase sipAdmin = (SipAdminBase)Bean.getBean(request,response); 
      out.write("\r\n");
      out.write("<html>\r\n");
      out.write("<head>\r\n");
      out.write("\t<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />\r\n");
      out.write("\t<meta http-equiv=\"pragma\" content=\"no-cache\" />\r\n");
      out.write("\t<meta http-equiv=\"Cache-Control\" content=\"no-store,no-cache\" />\r\n");
      out.write("\t<meta http-equiv=\"Expires\" content=\"Thu, 01 Dec 1994 16:00:00 GMT\" /> \r\n");
      out.write("\t<title>");
      out.print(SipAdminBase.PN);
      out.write(" Administration tool");
      out.write("</title>\r\n");
      out.write("\t<link rel=\"stylesheet\" type=\"text/css\" href=\"common/js/dojo/dijit/themes/galvetix/galvetix.css");
      // rev_param is appended directly after the stylesheet path, and the same value follows
      // general.css and the favicon path below, so all three asset URLs change together whenever
      // rev_param does.
      out.print(SipAdminBase.rev_param);
      out.write("\"/>\r\n");
      out.write("\t\t<style type=\"text/css\">\r\n");
      // This rule hides the body from the start; _showDocumentBody later sets display to block, so
      // the user never sees the page before its widgets and content page have been set up.
      out.write("\t\t\tbody.galvetix {\r\n");
      out.write("\t\t\t\tdisplay:none;\r\n");
      out.write("\t\t\t}\r\n");
      out.write("\t\t</style>\t\r\n");
      out.write("\t<script language=\"JavaScript\" type=\"text/javascript\" >\r\n");
      out.write("\t<!--\r\n");
      out.write("\t\tCACHE_BUST = ");
 // CACHE_BUST becomes the JavaScript literal false when getCacheBust returns null and a
 // single-quoted string otherwise; that value is handed to dojoConfig.cacheBust and to the
 // variables object.
 out.print(SipAdminBase.getCacheBust()==null ? "false" : "'"+HtmlUtil.escapeDq(SipAdminBase.getCacheBust())+"'");
      out.write(";\r\n");
      // dojoConfig has to exist before the loader script below runs, since the Dojo loader reads
      // it at start-up; async loading and parseOnLoad false mean widgets are parsed only by the
      // explicit Parser.parse call further down.
      out.write("\t\tdojoConfig = {\r\n");
      out.write("\t\t\tbaseUrl:\"common/js/\",\r\n");
      out.write("\t\t\tasync: true,\r\n");
      out.write("\t\t\tisDebug: false,\r\n");
      out.write("\t\t\tparseOnLoad: false,\r\n");
      out.write("\t\t\ttlmSiblingOfDojo:false,\r\n");
      out.write("\t\t\tcacheBust: CACHE_BUST,\t\t\t\r\n");
      out.write("\t\t\tpackages:[\r\n");
      out.write("\t\t\t\t{ name: \"dojo\", location: \"dojo/dojo\" },\r\n");
      out.write("\t\t\t\t{ name: \"dijit\", location: \"dojo/dijit\" },\r\n");
      out.write("\t\t\t\t{ name: \"dojox\", location: \"dojo/dojox\" },\r\n");
      out.write("\t\t\t\t{ name: \"util\", location: \"dojo/util\" },\r\n");
      out.write("\t\t\t\t{ name: \"galvetix\", location: \"dojo/galvetix\" }\r\n");
      out.write("\t\t\t]\r\n");
      out.write("\t\t\t};\r\n");
      out.write("\t\tvar _cookie_suffix = \"");
      // String.valueOf accepts any type of suffix and turns a null object into the text null; the
      // resulting _cookie_suffix is appended to the cookie names used by the setXxxOpenPage
      // helpers.
      out.print(HtmlUtil.escapeDq(String.valueOf(sipAdmin.getCookieSuffix())));
      out.write("\";\r\n");
      out.write("\t//-->\r\n");
      out.write("\t</script>\r\n");
      out.write("\t<script src='common/js/dojo/dojo/dojo");
      // dojoExt() supplies the part of the loader file name between dojo and .js, so the same page
      // can point at different loader builds.
      out.print( SipAdminBase.dojoExt() );
      out.write(".js'>");
      out.write("</script>\r\n");
      out.write("\r\n");
      out.write("\t<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/general.css");
      out.print(SipAdminBase.rev_param);
      out.write("\" />\r\n");
      out.write("\t<link rel=\"shortcut icon\" href=\"common/images/sip/favicon.ico");
      out.print(SipAdminBase.rev_param);
      out.write("\" />\r\n");
      out.write("\t\r\n");
      out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n");
      out.write("<!--\r\n");
      // Switches off scroll-on-focus for all form widgets by setting it on the shared _FormWidget
      // prototype, so focusing a field does not scroll the page; it runs as soon as that module
      // loads.
      out.write("\t\trequire(\r\n");
      out.write("\t\t\t[\"dijit/form/_FormWidget\"],\r\n");
      out.write("\t\t\tfunction( _FormWidget ){\r\n");
      out.write("\t\t           \t\t_FormWidget.prototype.scrollOnFocus = false;\r\n");
      out.write("\t\t\t}\r\n");
      out.write("\t\t);\r\n");
      out.write("\r\n");
      // Globals filled later: _SIDEMENU_CATEGORIES by the menu script,
      // ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS through addOnBeforeDisplay, and _CONTENT_PAGE when
      // _onReadyTop runs; go, submitForm and the other wrappers call _CONTENT_PAGE, so they only
      // work after that point.
      out.write("\t\t_SIDEMENU_CATEGORIES = [];\r\n");
      out.write("\t\t\r\n");
      out.write("\t\t_CONTENT_PAGE = null;\r\n");
      out.write("\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS = [];\r\n");
      out.write("\t\tfunction addOnBeforeDisplay( func ){\r\n");
      out.write("\t\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS.push(func);\r\n");
      out.write("\t\t}\r\n");
      out.write("\r\n");
      // _onReadyTop is called after widget parsing with the SipContentPage class and
      // dojo/Deferred. It assembles the variables object from the server values written below,
      // creates _CONTENT_PAGE from it, runs the registered before-display callbacks and shows the
      // body once all returned Deferreds have resolved.
      out.write("\t\tfunction _onReadyTop(SipContentPage, DojoDeferred ){\r\n");
      out.write("\t\t\tvar _wn;\r\n");
      out.write("\t\t\t");
 // A null window name param is written as the literal null; any other value is escaped with
 // escapeDq and wrapped in double quotes so it fits inside the JavaScript string.
 String wn = sipAdmin.getWindowNameParam(); 
 if( wn == null ){ 
      out.write("\r\n");
      out.write("\t\t\t\t_wn = null;\r\n");
      out.write("\t\t\t");
 } 
 else{ 
      out.write("\r\n");
      out.write("\t\t\t\t_wn = \"");
      out.print( HtmlUtil.escapeDq(wn) );
      out.write("\";\r\n");
      out.write("\t\t\t");
 } 
 // The same null-or-quoted pattern recurs for every string written into the script: null becomes
 // JavaScript null, anything else is escaped with HtmlUtil.escapeDq and wrapped in double quotes.
 // A user abc is written as "abc", and a missing user reads null in the browser.
 String u = sipAdmin.getUser(); 
      out.write("\r\n");
      out.write("\t\t\tvar user = ");
      out.print(u == null ? "null" : "\"" + HtmlUtil.escapeDq(u) + "\"");
      out.write(";\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\t\t\tvar messages = {};\r\n");
      out.write("\t\t\t\r\n");
      out.write("\t\t\t");
 // The process domain follows the same pattern and goes into the variables object as
 // processDomain, where the content page can read it.
 String processDomain = sipAdmin.getProcessDomain(); 
      out.write("\r\n");
      out.write("\t\t\tvar processDomain = ");
      out.print( processDomain == null ? "null" : "\"" + HtmlUtil.escapeDq(processDomain) + "\"" );
      out.write(";\r\n");
      out.write("\t\t\t\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      // variables is the one object handed to the SipContentPage constructor; the later blocks add
      // more keys by bracket assignment, and since all of them are written inside _onReadyTop
      // ahead of the new SipContentPage call, every key is present when the constructor runs.
      out.write("\t\t\tvar variables = {\r\n");
      out.write("\t\t\t\twindow__ : window,\r\n");
      out.write("\t\t\t\t_wn : _wn,\r\n");
      out.write("\t\t\t\tbeanname : \"");
      out.print( HtmlUtil.escapeDq(sipAdmin.getBeanName()) );
      out.write("\",\r\n");
      out.write("\t\t\t\tuser : user,\r\n");
      out.write("\t\t\t\tcategories: _SIDEMENU_CATEGORIES,\r\n");
      out.write("\t\t\t\tprocessDomain: processDomain,\r\n");
      out.write("\t\t\t\tcacheBust : CACHE_BUST,\r\n");
      out.write("\t\t\t\tmessages : messages,\r\n");
      out.write("\t\t\t\tisGalvetix : ");
      // A boolean printed bare becomes the JavaScript literal true or false, so the script side
      // can test it without string comparison.
      out.print( SipAdminBase.isGalvetix() );
      out.write(",\r\n");
      out.write("\t\t\t\tWST : ");
      out.print(SipAdminBase.WST == null ? "null" : "\"" + HtmlUtil.escapeDq(SipAdminBase.WST) + "\"");
      out.write("\r\n");
      out.write("\t\t\t};\r\n");
      out.write("\t\t\t");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

// Another lookup of the request's bean cast to SipAdminBase, used for the instance calls getPID,
// hasExpireDate, isSA and getProcessDomain in the block that follows.
SipAdminBase sipAdminbase = (SipAdminBase) Bean.getBean(request, response);

      out.write("\r\n");
      out.write("\r\n");

// Only when bPbx is false: SIP-only license and version values plus fixed English frame messages
// are added; the PBX block further down writes its own set when a PbxBean is found.
if(!SipAdminBase.bPbx){
	
// Each value is read into a local first and written below under a key named after the call it came
// from, so the script side looks values up by those key strings; renaming a key here breaks any
// script that reads it.
String SipAdminBase_WST = SipAdminBase.WST;

String SipAdminBase_PN = SipAdminBase.PN;

String bean_getPID =  sipAdminbase.getPID();

boolean SipAdminBase_isMs = SipAdminBase.isMs();

boolean SipAdminBase_isEvalVersion	 = SipAdminBase.isEvalVersion();

String SipAdminBase_VER = SipAdminBase.VER;

String SipAdminBase_getModelName = SipAdminBase.getModelName();

boolean SipAdminBase_isTempLicense = SipAdminBase.isTempLicense();

boolean hasExpireDate = sipAdminbase.hasExpireDate();

// getDaysLeft returns a long, printed bare so it arrives as a JavaScript number rather than a
// string.
long SipAdminBase_getDaysLeft = SipAdminBase.getDaysLeft();

String SipAdminBase_CRT = SipAdminBase.CRT;

String processDomainName = sipAdminbase.getProcessDomain();

      out.write("\r\n");
      out.write("variables[\"SipAdminBase.WST\"] = ");
      out.print(SipAdminBase_WST == null ? "null" : "\"" + HtmlUtil.escapeDq(SipAdminBase_WST) + "\"");
      out.write(";\r\n");
      out.write("variables[\"SipAdminBase.isMs()\"] = ");
      out.print( SipAdminBase_isMs);
      out.write(";\r\n");
      out.write("//variables[\"SipAdminBase.bPbx\"] = ");
      out.print(SipAdminBase.bPbx);
      out.write(";\r\n");
      out.write("variables[\"SipAdminBase.PN\"] = ");
      out.print(SipAdminBase_PN == null ? "null" : "\"" + HtmlUtil.escapeDq(SipAdminBase_PN) + "\"");
      out.write(";\r\n");
      out.write("variables[\"sipadmin_bean.getPID()\"] = ");
      out.print(bean_getPID == null ? "null" : "\"" + HtmlUtil.escapeDq(bean_getPID) + "\"");
      out.write(";\r\n");
      out.write("variables[\"SipAdminBase.isEvalVersion()\"] = ");
      out.print(SipAdminBase_isEvalVersion);
      out.write(";\r\n");
      out.write("variables[\"SipAdminBase.VER\"] = ");
      out.print(SipAdminBase_VER == null ? "null" : "\"" + HtmlUtil.escapeDq(SipAdminBase_VER) + "\"");
      out.write(";\r\n");
      out.write("variables[\"SipAdminBase.getModelName()\"] = ");
      out.print(SipAdminBase_getModelName == null ? "null" : "\"" + HtmlUtil.escapeDq(SipAdminBase_getModelName) + "\"");
      out.write(";\r\n");
      out.write("variables[\"SipAdminBase.isTempLicense()\"] = ");
      out.print(SipAdminBase_isTempLicense);
      out.write(";\r\n");
      out.write("variables[\"sipadmin_bean.hasExpireDate()\"] = ");
      out.print(hasExpireDate);
      out.write(";\r\n");
      out.write("variables[\"SipAdminBase.getDaysLeft()\"] = ");
      out.print(SipAdminBase_getDaysLeft);
      out.write(";\r\n");
      out.write("variables[\"SipAdminBase.CRT\"] = ");
      out.print(SipAdminBase_CRT == null ? "null" : "\"" + HtmlUtil.escapeDq(SipAdminBase_CRT) + "\"");
      out.write(";\r\n");
      out.write("variables[\"sipadmin_bean.isSA()\"] = ");
      out.print(sipAdminbase.isSA());
      out.write(";\r\n");
      out.write("variables[\"showWiki()\"] = ");
      out.print( SipAdminBase.isGalvetix() );
      out.write(";\r\n");
      out.write("variables[\"sipadmin_bean.getProcessDomain()\"] = ");
      out.print(processDomainName == null ? "null" : "\"" + HtmlUtil.escapeDq(processDomainName) + "\"");
      out.write(";\r\n");
      out.write("variables[\"SipAdminBase.isPnEnabled()\"] = ");
      out.print(SipAdminBase.isPnEnabled());
      out.write(";\r\n");
      out.write("variables[\"SipAdminBase.isOfEnabled()\"] = ");
      out.print(SipAdminBase.isOfEnabled());
      out.write(";\r\n");
      out.write("variables[\"SipAdminBase.isSecurityEdition()\"] = ");
      out.print(SipAdminBase.isSecurityEdition());
      out.write(";\r\n");
      // show_statusbar is fixed to false here and written again as false in the PBX block, so the
      // status bar stays off in both modes.
      out.write("variables[\"show_statusbar\"] = false;// \r\n");
      out.write("\r\n");
      // In SIP mode these frame texts are fixed English strings, whereas the PBX block below
      // fetches the matching texts through pbxBean.getMessage per request.
      out.write("messages[\"jsp.sipadmin.web.SipFrame.ABOUT_PREFIX\"] = \"About \";\r\n");
      out.write("messages[\"jsp.sipadmin.web.SipFrame.ABOUT_SUFFIX\"] = \"\";\r\n");
      out.write("messages[\"jsp.sipadmin.web.SipFrame.CLOSE\"] = \"Close\";\r\n");
      out.write("messages[\"jsp.sipadmin.web.SipFrame.BUY\"] = \"Buy\";\r\n");
      out.write("messages[\"jsp.sipadmin.web.SipFrame.ACCOUNT_SETTINGS\"] = \"Account Settings\";\r\n");
      out.write("messages[\"jsp.sipadmin.web.SipFrame.GALVETIX_WIKI\"] = \"Galvetix Wiki\";\r\n");
      out.write("messages[\"jsp.sipadmin.web.SipFrame.LOGOUT\"] = \"LOGOUT\";\r\n");
      out.write("\r\n");
 } 
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\t\t\t");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
 // Finds the PbxBean in one of two ways: the request bean is itself a PbxBean, or it is a
 // SipAdminBase whose bPbx flag is set, and then its pbxBean field is used. Any other bean, or a
 // SipAdminBase with bPbx false, leaves pbxBean null and the PBX variables and messages are not
 // written.
 Bean currentBean = Bean.getBean(request, response); 
 com.galvetix.sipadmin.PbxBean pbxBean = null; 
 if (currentBean instanceof com.galvetix.sipadmin.PbxBean){ 
 pbxBean = (com.galvetix.sipadmin.PbxBean) currentBean; 
 }else if (currentBean  instanceof com.galvetix.sipadmin.SipAdminBase){ 
 SipAdminBase sipadminbean =(SipAdminBase) currentBean; 
 if( sipadminbean.bPbx ) { 
 pbxBean = sipadminbean.pbxBean; 
 }} 
 if (pbxBean != null) { 
      out.write("\r\n");
      out.write("\r\n");

	// Tenant and session user are asked of pbxBean with currentBean as context, then written as
	// null or as an escaped quoted string like the other values.
	String pbx_process_tenant = pbxBean.getPbxProcessTenant( currentBean );
	String pbx_session_user   = pbxBean.getSessionUser( currentBean );   

      out.write("\r\n");
      out.write("variables[\"isMultiTenant\"] = ");
      // isMT() is exposed to the script under the key isMultiTenant, next to the tenant admin,
      // tenant and isPbxSA flags, each printed as a bare boolean.
      out.print(pbxBean.isMT());
      out.write(";\r\n");
      out.write("variables[\"isTenantAdmin\"] = ");
      out.print( pbxBean.isTenantAdmin( currentBean ));
      out.write(";\r\n");
      out.write("variables[\"isTenant\"] = ");
      out.print( pbxBean.isTenant( currentBean ));
      out.write(";\r\n");
      out.write("variables[\"isPbxSA\"] = ");
      out.print( pbxBean.isSA( currentBean ));
      out.write(";\r\n");
      out.write("variables[\"processTenant\"] = ");
      out.print( pbx_process_tenant == null ? "null" : "\"" + HtmlUtil.escapeDq(pbx_process_tenant) + "\"" );
      out.write(";\r\n");
      out.write("variables[\"sessionUser\"] = ");
      out.print( pbx_session_user == null ? "null" : "\"" + HtmlUtil.escapeDq(pbx_session_user) + "\"" );
      out.write(";\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("messages[\"jsp.pbxadmin.web.PbxFrame.LOADING\"] = \"");
      // Messages are looked up per request through getMessage with currentBean and then escaped
      // for a double-quoted script string; the keys on the script side match the lookup keys.
      out.print( HtmlUtil.escapeDq( pbxBean.getMessage( "jsp.pbxadmin.web.PbxFrame.LOADING", currentBean ) ) );
      out.write("\";\r\n");
      out.write("messages[\"jsp.pbxadmin.web.PbxFrame.SELECT\"] = \"");
      out.print( HtmlUtil.escapeDq( pbxBean.getMessage( "jsp.pbxadmin.web.PbxFrame.SELECT", currentBean ) ) );
      out.write("\";\r\n");
      out.write("\r\n");
      out.write("\r\n");

	// All license values are fetched up front, before any is written, and then emitted one by one
	// as variables keyed by the call they came from.
	String usermanager_getPID =  pbxBean.getUserManagerPID();
	boolean usermanager_isEvalVersion	 = pbxBean.isUserManagerEvalVersion();
	boolean usermanager_isTempLicense	 = pbxBean.isUserManagerTempLicense();
	boolean usermanager_isUnounded	 = pbxBean.isUserManagerUnbound();
	String usermanager_getMaxConcurrentUsers	 = pbxBean.getUserManagerMaxConcurrentUsers();
	int usermanager_getMaxUsers	 = pbxBean.getUserManagerMaxUsers();
	int usermanager_getG729Limit	 = pbxBean.getUserManagerG729Limit();
	int usermanager_getMaxPbxAgents	 = pbxBean.getUserManagerMaxPbxAgents();
	boolean usermanager_isSaxa	 = pbxBean.isUserManagerSaxa();
	boolean usermanager_isEnabledMultiline	 = pbxBean.isUserManagerEnabledMultiline();
	boolean usermanager_isPAL	 = pbxBean.isUserManagerPALEnabled();
	boolean usermanager_hasExpireDate	 = pbxBean.hasUserManagerExpireDate();
	long usermanager_getDaysLeft	 = pbxBean.getUserManagerDaysLeft();
	String _jsp_str	 = pbxBean.getPbxAdminBasePN();
	String _jsp_str2	 = pbxBean.getPbxAdminBaseVER();
	boolean _jsp_isb	 = pbxBean.getUserManagerARS_TYPE_B();
	boolean _jsp_isc	 = pbxBean.getUserManagerARS_TYPE_C();
	boolean _jsp_isd	 = pbxBean.getUserManagerARS_TYPE_D();


	boolean _jsp_js	 = pbxBean.isUserManagerJSCRIPT();
	String PbxAdminBase_CRT	 = pbxBean.getPbxAdminBaseCRT();
	String UserManager_getModelName	 = pbxBean.getUserManagerModelName();
	// The two booleans are turned into the strings true and false so they print as JavaScript
	// literals later, exactly like a bare boolean would.
	String showCopyRightFlg = pbxBean.showCopyRight(currentBean) ? "true" : "false";
	String showWikiFlg = pbxBean.showWiki(currentBean) ? "true" : "false";
	String PbxAdminBase_WST = pbxBean.getPbxAdminBaseWST();
	
	boolean usermanager_WEBRTC = pbxBean.getUserManagerWEBRTC();


	// The SkinInfo comes from the session value stored under "^^^SKIN"; it may be missing, and the
	// logo path code below handles that case.
	SkinInfo si = (SkinInfo) currentBean.getSessionValue( "^^^SKIN" );
	
	String logopath = null;
	if( pbxBean.isGalvetix(currentBean) ){
		// A logo path is set only for Galvetix builds, and then only for non-SA users or when the
		// option code contains "H1". Otherwise the variable is written as null.
		if( false == pbxBean.isSA(currentBean) || pbxBean.getOptionCode().indexOf("H1")>=0 ){
			// With no SkinInfo in the session the path comes from the logo.path entry of the
			// current user config; with one, its logo_path field is used as is, even when that
			// field is null.
			logopath = si == null ? pbxBean.getCurrentUserConfigProp().getProperty("logo.path") : si.logo_path;
		}
	}

      out.write("\r\n");
      out.write("messages[\"jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS\"] = \"");
      // PBX frame texts are looked up through getMessage with currentBean and escaped before being
      // put in double quotes, so they follow the user's message set rather than fixed text.
      out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS",currentBean)));
      out.write("\";\r\n");
      out.write("messages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE\"] = \"");
      out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE",currentBean)));
      out.write("\";\r\n");
      out.write("messages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI\"] = \"");
      out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI",currentBean)));
      out.write("\";\r\n");
      out.write("messages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX\"] = \"");
      out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX",currentBean)));
      out.write("\";\r\n");
      out.write("messages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX\"] = \"");
      out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX",currentBean)));
      out.write("\";\r\n");
      out.write("messages[\"jsp.pbxadmin.web.PbxFrame.LOGOUT\"] = \"");
      out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.LOGOUT",currentBean)));
      out.write("\";\r\n");
      out.write("\r\n");
      out.write("messages[\"jsp.pbxadmin.web.PbxFrame.CLOSE\"] = \"");
      out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.CLOSE",currentBean)));
      out.write("\";\t\t\t\r\n");
      out.write("messages[\"jsp.pbxadmin.web.PbxFrame.BUY\"] = \"");
      out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.BUY",currentBean)));
      out.write("\";\t\t\t\r\n");
      out.write("variables[\"PbxAdminBase.PN\"] = ");
      out.print(_jsp_str == null ? "null" : "\"" + HtmlUtil.escapeDq(_jsp_str) + "\"");
      out.write(";\r\n");
      out.write("variables[\"UserManager.getPID()\"] = ");
      out.print(usermanager_getPID == null ? "null" : "\"" + HtmlUtil.escapeDq(usermanager_getPID) + "\"");
      out.write(";\r\n");
      out.write("variables[\"UserManager.isEvalVersion()\"] = ");
      out.print(usermanager_isEvalVersion);
      out.write(";\r\n");
      out.write("variables[\"PbxAdminBase.VER\"] = ");
      out.print(_jsp_str2 == null ? "null" : "\"" + HtmlUtil.escapeDq(_jsp_str2) + "\"");
      out.write(";\r\n");
      out.write("variables[\"UserManager.isTempLicense()\"] = ");
      out.print(usermanager_isTempLicense);
      out.write(";\r\n");
      out.write("variables[\"UserManager.isUnbound()\"] = ");
      out.print(usermanager_isUnounded);
      out.write(";\r\n");
      out.write("variables[\"UserManager.getMaxConcurrentUsers()\"] = ");
      out.print(usermanager_getMaxConcurrentUsers == null ? "null" : "\"" + HtmlUtil.escapeDq(usermanager_getMaxConcurrentUsers) + "\"");
      out.write(";\r\n");
      out.write("variables[\"UserManager.getMaxUsers()\"] = ");
      // int values such as the user limits are printed bare and arrive as JavaScript numbers.
      out.print(usermanager_getMaxUsers);
      out.write(";\r\n");
      out.write("variables[\"UserManager.getG729Limit()\"] = ");
      out.print(usermanager_getG729Limit);
      out.write(";\r\n");
      out.write("variables[\"UserManager.getMaxPbxAgents()\"] = ");
      out.print(usermanager_getMaxPbxAgents);
      out.write(";\r\n");
      out.write("variables[\"UserManager.isSaxa()\"] = ");
      out.print(usermanager_isSaxa);
      out.write(";\r\n");
      out.write("variables[\"UserManager.isEnabledMultiline()\"] = ");
      out.print(usermanager_isEnabledMultiline);
      out.write(";\r\n");
      out.write("variables[\"UserManager.ARS_TYPE_B\"] = ");
      out.print(_jsp_isb);
      out.write(";\r\n");
      out.write("variables[\"UserManager.ARS_TYPE_C\"] = ");
      out.print(_jsp_isc);
      out.write(";\r\n");
      out.write("variables[\"UserManager.ARS_TYPE_D\"] = ");
      out.print(_jsp_isd);
      out.write(";\r\n");
      out.write("variables[\"UserManager.isPALEnabled()\"] = ");
      out.print(usermanager_isPAL);
      out.write(";\r\n");
      out.write("variables[\"UserManager.JSCRIPT\"] = ");
      out.print(_jsp_js);
      out.write(";\r\n");
      out.write("variables[\"UserManager.hasExpireDate()\"] = ");
      out.print(usermanager_hasExpireDate);
      out.write(";\r\n");
      out.write("variables[\"UserManager.getDaysLeft()\"] = ");
      out.print(usermanager_getDaysLeft);
      out.write(";\r\n");
      out.write("variables[\"UserManager.WEBRTC\"] = ");
      out.print(usermanager_WEBRTC);
      out.write(";\r\n");
      out.write("variables[\"SipAdminBase.isPnEnabled()\"] = ");
      out.print(SipAdminBase.isPnEnabled());
      out.write(";\r\n");
      out.write("variables[\"SipAdminBase.isOfEnabled()\"] = ");
      out.print(SipAdminBase.isOfEnabled());
      out.write(";\r\n");
      out.write("variables[\"SipAdminBase.isSecurityEdition()\"] = ");
      out.print(SipAdminBase.isSecurityEdition());
      out.write(";\r\n");
      out.write("variables[\"SipAdminBase.isAdvanced()\"] = ");
      out.print(SipAdminBase.isAdvanced());
      out.write(";\r\n");
      out.write("variables[\"PbxAdminBase.CRT\"] = ");
      out.print(PbxAdminBase_CRT == null ? "null" : "\"" + HtmlUtil.escapeDq(PbxAdminBase_CRT) + "\"");
      out.write(";\r\n");
      out.write("variables[\"PbxAdminBase.getUserManagerModelName()\"] = ");
      out.print(UserManager_getModelName == null ? "null" : "\"" + HtmlUtil.escapeDq(UserManager_getModelName) + "\"");
      out.write(";\r\n");
      out.write("variables[\"showCopyRight()\"] = ");
      out.print(showCopyRightFlg);
      out.write(";\r\n");
      out.write("variables[\"showWiki()\"] = ");
      out.print(showWikiFlg);
      out.write(";\r\n");
      out.write("variables[\"PbxAdminBase.WST\"] = ");
      out.print(PbxAdminBase_WST == null ? "null" : "\"" + HtmlUtil.escapeDq(PbxAdminBase_WST) + "\"");
      out.write(";\r\n");
      out.write("variables[\"logopath\"] =  ");
      // logopath stays null unless both checks above passed, and is then written as null or as a
      // quoted, escaped path.
      out.print( logopath == null ? "null" : "\"" + HtmlUtil.escapeDq(logopath) + "\"" );
      out.write(";\r\n");
      out.write("variables[\"show_statusbar\"] = false;// variables[\"isPbxSA\"] || variables[\"isTenantAdmin\"];\r\n");
      out.write("\r\n");
 } 
      out.write("\r\n");
      out.write("\r\n");
      // _CONTENT_PAGE is created only after every variables entry above has been written, because
      // the constructor receives the finished object.
      out.write("\t\t\t_CONTENT_PAGE = new SipContentPage(variables);\r\n");
      out.write("\t\r\n");
      // Calls each registered callback in the order of registration with the Deferred class, and
      // keeps any truthy return value as a Deferred to wait on.
      out.write("\t\t\tvar funclen = window.ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS.length;\r\n");
      out.write("\t\t\tvar deferreds = [];\r\n");
      out.write("\t\t\tfor( var i = 0; i ");
      out.write("< funclen; i++ ){\r\n");
      out.write("\t\t\t\tvar func = window.ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS[i];\r\n");
      out.write("\t\t\t\tvar deferred = func(DojoDeferred);\r\n");
      out.write("\t\t\t\tif( deferred ){\r\n");
      out.write("\t\t\t\t\tdeferreds.push( deferred );\r\n");
      out.write("\t\t\t\t}\r\n");
      out.write("\t\t\t}\r\n");
      out.write("\t\t\tvar deferredCount = deferreds.length;\r\n");
      // With nothing to wait for, the body is shown at once. Otherwise remain counts down as each
      // Deferred resolves: for three Deferreds it goes 3, 2, 1, 0, and only the last resolution
      // calls _showDocumentBody. Only the success callback is given to then, so a rejected
      // Deferred never counts down.
      out.write("\t\t\tif( deferredCount == 0 ){\r\n");
      out.write("\t\t\t\t_showDocumentBody();\r\n");
      out.write("\t\t\t}\r\n");
      out.write("\t\t\telse{\r\n");
      out.write("\t\t\t\tvar remain = deferredCount;\r\n");
      out.write("\t\t\t\tfor( var i = 0; i ");
      out.write("< deferredCount; i++ ){\r\n");
      out.write("\t\t\t\t\tdeferreds[i].then(\r\n");
      out.write("\t\t\t\t\t\tfunction( _ ){\r\n");
      out.write("\t\t\t\t\t\t\tremain--;\r\n");
      out.write("\t\t\t\t\t\t\tif( remain === 0 ){\r\n");
      out.write("\t\t\t\t\t\t\t\t_showDocumentBody();\r\n");
      out.write("\t\t\t\t\t\t\t}\r\n");
      out.write("\t\t\t\t\t\t}\r\n");
      out.write("\t\t\t\t\t);\r\n");
      out.write("\t\t\t\t}\r\n");
      out.write("\t\t\t}\r\n");
      out.write("\t\t}\r\n");
      out.write("\r\n");
      out.write("\r\n");
      // Waits for dojo/ready, then calls onShowDocumentBody before unhiding the body, so the
      // content page's handler runs while the body is still hidden.
      out.write("\t\tfunction _showDocumentBody(){\r\n");
      out.write("\t\t\trequire( [\"dojo/ready\"],\r\n");
      out.write("\t\t\t\tfunction( Ready ){\r\n");
      out.write("\t\t\t\t\tReady(\r\n");
      out.write("\t\t\t\t\t\tfunction(){\r\n");
      out.write("\t\t\t\t\t\t\t_CONTENT_PAGE.onShowDocumentBody();\r\n");
      out.write("\t\t\t\t\t\t\tdocument.body.style.display =\"block\";\r\n");
      out.write("\t\t\t\t\t\t}\r\n");
      out.write("\t\t\t\t\t);\r\n");
      out.write("\t\t\t\t}\r\n");
      out.write("\t\t\t);\r\n");
      out.write("\t\t}\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\t\t\r\n");
      // PARSE_ON_LOAD is read only inside the ready callback; a script that sets it to anything
      // other than true before then skips Parser.parse and has _onReadyTop called straight away.
      out.write("\t\tPARSE_ON_LOAD =true;\r\n");
      out.write("\t\tDOJO_COOKIE = null;\r\n");
      // The dijit form modules in the list are loaded so the parser can build the widgets declared
      // with data-dojo-type on this page; only the first five results are named in the callback.
      out.write("  require( [\"dojo/Deferred\",\"dojo/cookie\",\"dojo/parser\",\"dojo/ready\", \"SipAdmin/SipContentPage\", \"dojo/domReady!\",\"dijit/form/Form\", \"dijit/form/TextBox\", \"dijit/form/CheckBox\",\"dijit/form/Select\",\"dijit/form/MultiSelect\", \"dijit/form/SimpleTextarea\", \"dijit/form/RadioButton\"],\r\n");
      out.write("\tfunction( DojoDeferred, DojoCookie, Parser, Ready,  SipContentPage, domReady ){\r\n");
      // DOJO_COOKIE is set here, so setSaOpenPage, setDomainOpenPage and setUserOpenPage work only
      // once this require callback has run.
      out.write("\t\t\t\tDOJO_COOKIE = DojoCookie;\r\n");
      out.write("\t\t\t\tReady(\r\n");
      out.write("\t\t\t\t\tfunction(){\r\n");
      out.write("\t\t\t\t\t\tif( PARSE_ON_LOAD === true ){\r\n");
      // Parser.parse returns a promise and _onReadyTop waits for it, so every widget exists before
      // the content page is built and the before-display callbacks run.
      out.write("\t\t\t\t\t\t\tParser.parse().then( \r\n");
      out.write("\t\t\t\t\t\t\t\tfunction(){\r\n");
      out.write("\t\t\t\t\t\t\t\t\t_onReadyTop(SipContentPage, DojoDeferred);\r\n");
      out.write("\t\t\t\t\t\t\t\t}\r\n");
      out.write("\t\t\t\t\t\t\t);\r\n");
      out.write("\t\t\t\t\t\t}\r\n");
      out.write("\t\t\t\t\t\telse{\r\n");
      out.write("\t\t\t\t\t\t\t_onReadyTop(SipContentPage, DojoDeferred );\r\n");
      out.write("\t\t\t\t\t\t}\r\n");
      out.write("\t\t\t\t\t}\r\n");
      out.write("\t\t\t\t);\r\n");
      out.write("\r\n");
      out.write("\t});\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\tfunction go( s, openTarget  ){\r\n");
      out.write("\t\t\t_CONTENT_PAGE.go( s, openTarget );\r\n");
      out.write("\t}\r\n");
      out.write("\r\n");
      // go_u builds a bean=...&user=... query from its two arguments and opens it through the
      // content page in the current window.
      out.write("\tfunction go_u( s, user ){\r\n");
      out.write("\t\tvar url = \"bean=\" + s + \"&user=\" + user;\r\n");
      out.write("\t\t_CONTENT_PAGE.go( url, \"_self\");\r\n");
      out.write("\t}\r\n");
      out.write("\r\n");
      out.write("\tfunction submitForm(f){\r\n");
      out.write("\t\t_CONTENT_PAGE.submitForm(f);\r\n");
      out.write("\t}\r\n");
      out.write("\t\r\n");
      out.write("\tfunction windowOpen( url, name, features ){\r\n");
      out.write("\t\t_CONTENT_PAGE.windowOpen( url, name, features );\r\n");
      out.write("\t}\r\n");
      out.write("\r\n");
      out.write("\tfunction toGateUrl( queryOrGateUrl ){\r\n");
      out.write("\t\treturn _CONTENT_PAGE.toGateUrl( queryOrGateUrl );\r\n");
      out.write("\t}\r\n");
      out.write("\r\n");
      out.write("\tfunction addCommonParamsToString( s ){\r\n");
      out.write("\t\treturn _CONTENT_PAGE.addCommonParamsToString( s );\r\n");
      out.write("\t}\r\n");
      out.write("\t\r\n");
      out.write("\tfunction setCommonParamsToMap( oMap ){\r\n");
      out.write("\t\t_CONTENT_PAGE.setCommonParamsToMap( oMap );\r\n");
      out.write("\t}\r\n");
      out.write("\t\r\n");
      // Cookie names start with pbx_ or sip_ depending on bPbx and end with _cookie_suffix; with
      // dojo/cookie an expires of 90 means 90 days. This page calls setSaOpenPage with its own
      // bean name before display.
      out.write("\tfunction setSaOpenPage( b ){\r\n");
      out.write("\t\tDOJO_COOKIE(\"");
      out.print(SipAdminBase.bPbx ? ("pbx_lastbean_admin") : ("sip_lastbean_admin"));
      out.write("\"  + _cookie_suffix ,b, {expires:90} );\r\n");
      out.write("\t}\r\n");
      out.write("\t\r\n");
      out.write("\tfunction setDomainOpenPage( b ){\r\n");
      out.write("\t\tDOJO_COOKIE( \"");
      out.print(SipAdminBase.bPbx ? ("pbx_lastbean_domain") : ("sip_lastbean_domain"));
      out.write("\" + _cookie_suffix,b, {expires:90});\r\n");
      out.write("\t}\r\n");
      out.write("\r\n");
      out.write("\tfunction setUserOpenPage( b ){\r\n");
      out.write("\t\tDOJO_COOKIE( \"");
      out.print(SipAdminBase.bPbx ? ("pbx_lastbean_user") : ("sip_lastbean_user"));
      out.write("\"  + _cookie_suffix,b, {expires:90} );\r\n");
      out.write("\t}\r\n");
      out.write("\r\n");
      out.write("//-->\r\n");
      out.write("</script>\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n");
      out.write("<!--\r\n");
 
// menu is the level-1 menu key of the request's bean; the side menu uses it to decide which item
// is marked selected.
SipAdminBase sipadminbase = (SipAdminBase)Bean.getBean(request,response);
String menu = sipadminbase.getMenu(1);

      out.write("\r\n");
 if(SipAdminBase.bPbx){ 
      out.write("\r\n");
      out.write("<!--");
      out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/PbxMenu.css\" />-->\r\n");
 }else{ 
      out.write("\r\n");
      out.write("<!--");
      out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/SipMenu.css\" />-->\r\n");
 } 
      out.write("\r\n");
      out.write("\r\n");
      // Appends one item to the array ar. A missing or empty menuId falls back to the link, so an
      // item added with link x and no menuId gets menu_id x; selected is passed through unchanged,
      // here a true or false printed by the server.
      out.write("function addSidemenuCategoryItem( link, content, ar, menuId, selected ){\r\n");
      out.write("\tif( !menuId ){\r\n");
      out.write("\t\tmenuId = link;\r\n");
      out.write("\t}\r\n");
      out.write("\tvar item ={\r\n");
      out.write("\t\tmenu_id : menuId,\r\n");
      out.write("\t\tcontent : content,\r\n");
      out.write("\t\tlink : link,\r\n");
      out.write("\t\tselected : selected\r\n");
      out.write("\t};\r\n");
      out.write("\tar.push( item );\r\n");
      out.write("}\r\n");
      out.write("\r\n");
 // In PBX mode exactly one category is opened first: a tenant category when isMT() is true,
 // otherwise a user category; both start with an empty item list.
 if(SipAdminBase.bPbx){ 
      out.write("\r\n");
      out.write("\r\n");
      out.write("\t");
 if(SipAdminBase.pbxBean.isMT()){ 
      out.write("\r\n");
      out.write("\t\t//showTenants\t\t\r\n");
      out.write("\t\tvar itemsTenant = [];\r\n");
      out.write("\t\tvar mTenant = {\r\n");
      out.write("\t\t\tcategory_id : \"tenantmenu\",\r\n");
      out.write("\t\t\ttitle : \"");
      out.print(HtmlUtil.escapeDq(SipAdminBase.pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.TENANT",sipadminbase)));
      out.write("\",\r\n");
      out.write("\t\t\t//toggleable : true,\r\n");
      out.write("\t\t\titems : itemsTenant\r\n");
      out.write("\t\t};\r\n");
      out.write("\t\t_SIDEMENU_CATEGORIES.push( mTenant );\r\n");
      out.write("\r\n");
      out.write("\t");
 } else{ 
      out.write("\r\n");
      out.write("\t//showUsers\r\n");
      out.write("\t\tvar itemsUser = [];\r\n");
      out.write("\t\tvar mUser = {\r\n");
      out.write("\t\t\tcategory_id : \"usermenu\",\r\n");
      out.write("\t\t\ttitle : \"");
      out.print( HtmlUtil.escapeDq(SipAdminBase.pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.USER",sipadminbase)));
      out.write("\",\r\n");
      out.write("\t\t\titems : itemsUser\r\n");
      out.write("\t\t};\r\n");
      out.write("\t\t_SIDEMENU_CATEGORIES.push( mUser );\r\n");
 } 
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("//hideDropdown tenant & user\r\n");
      out.write("\r\n");
      out.write("\r\n");
 } 
      out.write("\r\n");
      out.write("\r\n");
      out.write("<!-- column left -->\r\n");
   
// PBX only. Each branch stores its menu inputs as request attributes and the code right after
// reads them back on the same request, so the attribute names must match on both sides;
// _jsp_pbx_menu then picks the single or multi-tenant item list.
if (SipAdminBase.bPbx) {

	if (!SipAdminBase.pbxBean.isMT()) {

        // Not multi-tenant: menu type sa_single, and tenant and user set to empty strings.
        request.setAttribute("_jsp_topmenu", menu);
        request.setAttribute("_jsp_t_user", "");
        request.setAttribute("_jsp_t_tenant", "");
        request.setAttribute("_jsp_pbx_bean", SipAdminBase.pbxBean);
        request.setAttribute("_jsp_pbx_menu", "sa_single");
      out.write("\t\t\r\n");
      out.write("\t");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
 
	String pbxmenu_type = (String) request.getAttribute("_jsp_pbx_menu");
	Bean menuBean = Bean.getBean(request, response);
	String menu_t = (String) request.getAttribute("_jsp_topmenu");
	String t_tenant = (String) request.getAttribute("_jsp_t_tenant");
	// A missing tenant attribute becomes an empty string so the length checks further on cannot
	// throw NullPointerException.
	if (t_tenant == null) {
		t_tenant = "";
	}
	PbxBean pbxMenuBean = (PbxBean) request.getAttribute("_jsp_pbx_bean");
	// cProp holds the PBX properties whose menu entries decide which items a user without isSA
	// sees.
	Properties cProp = pbxMenuBean.getPbxProp();
 
      out.write("\r\n");
      out.write("\r\n");
      out.write("        ");
 // sa_single builds the PBX category with extensions, prompts, routes, DID, call status, admin
 // log, notes, IVR and options, where several items depend on isSA or a property.
 if ("sa_single".equals(pbxmenu_type)) { 
      out.write("\r\n");
      out.write("\t\t\tvar itemsPbxmenu = [];\r\n");
      out.write("\t\t\tvar mPbxmenu = {\r\n");
      out.write("\t\t\t\tcategory_id : \"pbxmenu\",\r\n");
      out.write("\t\t\t\ttitle : \"");
      out.print(HtmlUtil.escapeDq(pbxMenuBean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX",menuBean)));
      out.write("\",\r\n");
      out.write("\t\t\t\t//toggleable : true,\r\n");
      out.write("\t\t\t\titems : itemsPbxmenu\r\n");
      out.write("\t\t\t};\r\n");
      out.write("\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n");
      out.write("\t\t\t\r\n");
      out.write("\t\t\t");
      out.write("\r\n");
      // The last argument prints true only when menu_t equals this item's key; since every key in
      // the category differs, at most one item is marked selected.
      out.write("\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");
      out.print(HtmlUtil.escapeDq(pbxMenuBean.getMessage("jsp.pbxadmin.web.PbxUserList.TITLE",menuBean)));
      out.write("\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", ");
      out.print("pbx_extension".equals(menu_t));
      out.write(" );\r\n");
      out.write("\t\t\t\t");
 // Shown to isSA users, or to others when menu.prompt is "0"; the default "1" hides it, so without
 // that property only isSA users see prompts. menu.ars and menu.ivr use the same default, while
 // menu.did and menu.notes default to "0" and show unless set otherwise.
 if (pbxMenuBean.isSA(menuBean) || "0".equals(cProp.getProperty("menu.prompt","1"))) { 
      out.write(" \r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");
      out.print(HtmlUtil.escapeDq(pbxMenuBean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE",menuBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", ");
      out.print("pbx_prompt".equals(menu_t));
      out.write(" );\r\n");
      out.write("\t\t\t\t");
 } 
      out.write("\r\n");
      out.write("\t\t\t\t");
 if (pbxMenuBean.isSA(menuBean) || "0".equals(cProp.getProperty("menu.ars","1"))) { 
      out.write(" \r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
      out.print(HtmlUtil.escapeDq(pbxMenuBean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE",menuBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
      out.print("pbx_ars".equals(menu_t));
      out.write(" );\r\n");
      out.write("\t\t\t\t");
 } 
      out.write("\r\n");
      out.write("\t\t\t\t");
 if (pbxMenuBean.isSA(menuBean) || "0".equals(cProp.getProperty("menu.did","0"))) { 
      out.write(" \r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");
      out.print(HtmlUtil.escapeDq(pbxMenuBean.getMessage("jsp.pbxadmin.web.PbxRouteDid.TITLE",menuBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", ");
      out.print("pbx_did".equals(menu_t));
      out.write(" );\r\n");
      out.write("\t\t\t\t");
 } 
      out.write("\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");
      out.print(HtmlUtil.escapeDq(pbxMenuBean.getMessage("jsp.pbxadmin.web.PbxCallStatus.TITLE",menuBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", ");
      out.print("pbx_admin_callstatus".equals(menu_t));
      out.write(" );\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");
      out.print(HtmlUtil.escapeDq(pbxMenuBean.getMessage("jsp.pbxadmin.web.PbxAdminLog.TITLE",menuBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", ");
      out.print("pbx_admin_log".equals(menu_t));
      out.write(" );\r\n");
      out.write("\t\t\t\t");
 if (pbxMenuBean.isSA(menuBean) || "0".equals(cProp.getProperty("menu.notes","0"))) { 
      out.write("\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");
      out.print(HtmlUtil.escapeDq(pbxMenuBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES",menuBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", ");
      out.print("pbx_note".equals(menu_t));
      out.write(" );\r\n");
      out.write("\t\t\t\t");
 } 
      out.write("\r\n");
      out.write("\t\t\t\t");
// The IVR item needs enabledIVR first and then passes the same isSA-or-property test as the other
// optional items.
if(pbxMenuBean.enabledIVR()){
      out.write("\t\t\t\r\n");
      out.write("\t\t\t\t\t");
 if (pbxMenuBean.isSA(menuBean) || "0".equals(cProp.getProperty("menu.ivr","1"))) { 
      out.write(" \r\n");
      out.write("\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
      out.print(HtmlUtil.escapeDq(pbxMenuBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER",menuBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
      out.print("pbx_ivr".equals(menu_t));
      out.write(" );\r\n");
      out.write("\t\t\t\t\t");
 } 
      out.write("\t\t\t\r\n");
      out.write("\t\t\t\t");
 } 
      out.write("\t\t\t\r\n");
      out.write("\t\t\t\t");
 // The options item appears only for isSA users; no property can make it visible to others.
 if (pbxMenuBean.isSA(menuBean)) { 
      out.write(" \r\n");
      out.write("\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
      out.print(HtmlUtil.escapeDq(pbxMenuBean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE",menuBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
      out.print("pbx_options".equals(menu_t));
      out.write(" );\r\n");
      out.write("\t\t\t\t");
 } 
 } else if ("sa_mt".equals(pbxmenu_type)) { 
      out.write("\r\n");
      out.write("\t\t\tvar itemsPbxmenu = [];\r\n");
      out.write("\t\t\tvar mPbxmenu = {\r\n");
      out.write("\t\t\t\tcategory_id : \"pbxmenu\",\r\n");
      out.write("\t\t\t\ttitle : \"");
      out.print(HtmlUtil.escapeDq(pbxMenuBean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX",menuBean)));
      out.write("\",\r\n");
      out.write("\t\t\t\t//toggleable : true,\r\n");
      out.write("\t\t\t\titems : itemsPbxmenu\r\n");
      out.write("\t\t\t};\r\n");
      out.write("\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n");
      out.write("\r\n");
      out.write("\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");
      out.print(HtmlUtil.escapeDq(pbxMenuBean.getMessage("jsp.pbxadmin.web.PbxTenantList.TITLE",menuBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", ");
      out.print("pbx_tenants".equals(menu_t));
      out.write(" );\r\n");
      out.write("\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");
      out.print(HtmlUtil.escapeDq(pbxMenuBean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE",menuBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", ");
      // Prompts and notes count as selected only when no tenant is set; t_tenant was stored empty,
      // so menu_t alone decides. For menu_t pbx_prompt this prints true.
      out.print("pbx_prompt".equals(menu_t) && t_tenant.length() == 0);
      out.write(" );\r\n");
      out.write("\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
      out.print(HtmlUtil.escapeDq(pbxMenuBean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE",menuBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
      out.print("pbx_ars".equals(menu_t));
      out.write(");\r\n");
      out.write("\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");
      out.print(HtmlUtil.escapeDq(pbxMenuBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES",menuBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", ");
      out.print("pbx_note".equals(menu_t) && t_tenant.length() == 0);
      out.write(");\r\n");
      out.write("\t\t\t");
 if(pbxMenuBean.enabledIVR()){ 
      out.write("\t\t\t\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
      out.print(HtmlUtil.escapeDq(pbxMenuBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER",menuBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
      out.print("pbx_ivr".equals(menu_t));
      out.write(");\r\n");
      out.write("\t\t\t");
 } 
      out.write("\t\t\t\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
      out.print(HtmlUtil.escapeDq(pbxMenuBean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE",menuBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
      out.print("pbx_options".equals(menu_t));
      out.write(");\r\n");
      out.write("\t");
 } 
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
 } 

	// Multi-tenant case: the same attribute hand-off with type sa_mt, so the sa_mt item list below
	// is the one built.
	if(SipAdminBase.pbxBean.isMT()){

        request.setAttribute("_jsp_topmenu", menu);
        request.setAttribute("_jsp_t_user", "");
        request.setAttribute("_jsp_t_tenant", "");
        request.setAttribute("_jsp_pbx_bean", SipAdminBase.pbxBean);
        request.setAttribute("_jsp_pbx_menu", "sa_mt");
      out.write("\t\t\t\t\r\n");
      out.write("\t\t");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
 
	String type = (String) request.getAttribute("_jsp_pbx_menu");
	Bean menuBean = Bean.getBean(request, response);
	String menu_t = (String) request.getAttribute("_jsp_topmenu");
	String t_tenant = (String) request.getAttribute("_jsp_t_tenant");
	if (t_tenant == null) {
		t_tenant = "";
	}
	// The PbxBean comes back from the request attribute set just above; it is also read later by
	// the hide checks of the SIP menus.
	PbxBean pbxMenuBean = (PbxBean) request.getAttribute("_jsp_pbx_bean");
	Properties cProp = pbxMenuBean.getPbxProp();
 
      out.write("\r\n");
      out.write("\r\n");
      out.write("        ");
 if ("sa_single".equals(type)) { 
      out.write("\r\n");
      out.write("\t\t\tvar itemsPbxmenu = [];\r\n");
      out.write("\t\t\tvar mPbxmenu = {\r\n");
      out.write("\t\t\t\tcategory_id : \"pbxmenu\",\r\n");
      out.write("\t\t\t\ttitle : \"");
      out.print(HtmlUtil.escapeDq(pbxMenuBean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX",menuBean)));
      out.write("\",\r\n");
      out.write("\t\t\t\t//toggleable : true,\r\n");
      out.write("\t\t\t\titems : itemsPbxmenu\r\n");
      out.write("\t\t\t};\r\n");
      out.write("\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n");
      out.write("\t\t\t\r\n");
      out.write("\t\t\t");
      out.write("\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");
      out.print(HtmlUtil.escapeDq(pbxMenuBean.getMessage("jsp.pbxadmin.web.PbxUserList.TITLE",menuBean)));
      out.write("\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", ");
      out.print("pbx_extension".equals(menu_t));
      out.write(" );\r\n");
      out.write("\t\t\t\t");
 if (pbxMenuBean.isSA(menuBean) || "0".equals(cProp.getProperty("menu.prompt","1"))) { 
      out.write(" \r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");
      out.print(HtmlUtil.escapeDq(pbxMenuBean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE",menuBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", ");
      out.print("pbx_prompt".equals(menu_t));
      out.write(" );\r\n");
      out.write("\t\t\t\t");
 } 
      out.write("\r\n");
      out.write("\t\t\t\t");
 if (pbxMenuBean.isSA(menuBean) || "0".equals(cProp.getProperty("menu.ars","1"))) { 
      out.write(" \r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
      out.print(HtmlUtil.escapeDq(pbxMenuBean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE",menuBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
      out.print("pbx_ars".equals(menu_t));
      out.write(" );\r\n");
      out.write("\t\t\t\t");
 } 
      out.write("\r\n");
      out.write("\t\t\t\t");
 if (pbxMenuBean.isSA(menuBean) || "0".equals(cProp.getProperty("menu.did","0"))) { 
      out.write(" \r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");
      out.print(HtmlUtil.escapeDq(pbxMenuBean.getMessage("jsp.pbxadmin.web.PbxRouteDid.TITLE",menuBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", ");
      out.print("pbx_did".equals(menu_t));
      out.write(" );\r\n");
      out.write("\t\t\t\t");
 } 
      out.write("\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");
      out.print(HtmlUtil.escapeDq(pbxMenuBean.getMessage("jsp.pbxadmin.web.PbxCallStatus.TITLE",menuBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", ");
      out.print("pbx_admin_callstatus".equals(menu_t));
      out.write(" );\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");
      out.print(HtmlUtil.escapeDq(pbxMenuBean.getMessage("jsp.pbxadmin.web.PbxAdminLog.TITLE",menuBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", ");
      out.print("pbx_admin_log".equals(menu_t));
      out.write(" );\r\n");
      out.write("\t\t\t\t");
 if (pbxMenuBean.isSA(menuBean) || "0".equals(cProp.getProperty("menu.notes","0"))) { 
      out.write("\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");
      out.print(HtmlUtil.escapeDq(pbxMenuBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES",menuBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", ");
      out.print("pbx_note".equals(menu_t));
      out.write(" );\r\n");
      out.write("\t\t\t\t");
 } 
      out.write("\r\n");
      out.write("\t\t\t\t");
if(pbxMenuBean.enabledIVR()){
      out.write("\t\t\t\r\n");
      out.write("\t\t\t\t\t");
 if (pbxMenuBean.isSA(menuBean) || "0".equals(cProp.getProperty("menu.ivr","1"))) { 
      out.write(" \r\n");
      out.write("\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
      out.print(HtmlUtil.escapeDq(pbxMenuBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER",menuBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
      out.print("pbx_ivr".equals(menu_t));
      out.write(" );\r\n");
      out.write("\t\t\t\t\t");
 } 
      out.write("\t\t\t\r\n");
      out.write("\t\t\t\t");
 } 
      out.write("\t\t\t\r\n");
      out.write("\t\t\t\t");
 if (pbxMenuBean.isSA(menuBean)) { 
      out.write(" \r\n");
      out.write("\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
      out.print(HtmlUtil.escapeDq(pbxMenuBean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE",menuBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
      out.print("pbx_options".equals(menu_t));
      out.write(" );\r\n");
      out.write("\t\t\t\t");
 } 
 } else if ("sa_mt".equals(type)) { 
      out.write("\r\n");
      out.write("\t\t\tvar itemsPbxmenu = [];\r\n");
      out.write("\t\t\tvar mPbxmenu = {\r\n");
      out.write("\t\t\t\tcategory_id : \"pbxmenu\",\r\n");
      out.write("\t\t\t\ttitle : \"");
      out.print(HtmlUtil.escapeDq(pbxMenuBean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX",menuBean)));
      out.write("\",\r\n");
      out.write("\t\t\t\t//toggleable : true,\r\n");
      out.write("\t\t\t\titems : itemsPbxmenu\r\n");
      out.write("\t\t\t};\r\n");
      out.write("\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n");
      out.write("\r\n");
      out.write("\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");
      out.print(HtmlUtil.escapeDq(pbxMenuBean.getMessage("jsp.pbxadmin.web.PbxTenantList.TITLE",menuBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", ");
      out.print("pbx_tenants".equals(menu_t));
      out.write(" );\r\n");
      // The type=sa suffix is part of both the link and the menu id, so this item is told apart
      // from a tenant-level prompt page.
      out.write("\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");
      out.print(HtmlUtil.escapeDq(pbxMenuBean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE",menuBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", ");
      out.print("pbx_prompt".equals(menu_t) && t_tenant.length() == 0);
      out.write(" );\r\n");
      out.write("\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
      out.print(HtmlUtil.escapeDq(pbxMenuBean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE",menuBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
      out.print("pbx_ars".equals(menu_t));
      out.write(");\r\n");
      out.write("\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");
      out.print(HtmlUtil.escapeDq(pbxMenuBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES",menuBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", ");
      out.print("pbx_note".equals(menu_t) && t_tenant.length() == 0);
      out.write(");\r\n");
      out.write("\t\t\t");
 if(pbxMenuBean.enabledIVR()){ 
      out.write("\t\t\t\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
      out.print(HtmlUtil.escapeDq(pbxMenuBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER",menuBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
      out.print("pbx_ivr".equals(menu_t));
      out.write(");\r\n");
      out.write("\t\t\t");
 } 
      out.write("\t\t\t\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
      out.print(HtmlUtil.escapeDq(pbxMenuBean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE",menuBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
      out.print("pbx_options".equals(menu_t));
      out.write(");\r\n");
      out.write("\t");
 } 
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\t");
 }} 
 // isAdmin decides the login kind passed on: sa here and domain in the else branch; the code that
 // reads it back then builds either the server menus or the domain menu.
 if(sipadminbase.isAdmin()){ 
request.setAttribute("_jsp_sip_menu", menu);
request.setAttribute("_jsp_sip_login", "sa");
request.setAttribute("_jsp_sip_pbx", ((SipAdminBase.bPbx) ?"true":"false"));
// Stored as the string true or false and compared against "true" when read back, not as a boolean.
request.setAttribute("_jsp_sip_advanced", String.valueOf(SipAdminBase.isAdvanced()));
      out.write(" \r\n");
      out.write("   ");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
 
String menu2 = (String) request.getAttribute("_jsp_sip_menu");
String login = (String) request.getAttribute("_jsp_sip_login");
String advanced = (String) request.getAttribute("_jsp_sip_advanced");
String pbx = (String) request.getAttribute("_jsp_sip_pbx");
Bean menuBean = Bean.getBean(request, response);
// Set only by the PBX branches earlier on this request; in SIP mode it is null, and then nothing
// is hidden.
PbxBean pbxMenuBean = (PbxBean) request.getAttribute("_jsp_pbx_bean");

// PBX users who are not SA don't get the SIP server, system and maintenance menus
boolean hideSipServerMenu = false;
// The three flags move together: false when there is no PbxBean attribute or the user isSA, true
// otherwise. A PBX user for whom isSA is false thus gets no SIP server, system or maintenance
// category.
boolean hideSystemMenu = false;
boolean hideMaintenanceMenu = false;
if (pbxMenuBean == null || pbxMenuBean.isSA(menuBean)) {	
	hideSipServerMenu = false;
	hideSystemMenu = false;
	hideMaintenanceMenu = false;
} else {	
	hideSipServerMenu = true;
	hideSystemMenu = true;
	hideMaintenanceMenu = true;
}

 // Not a domain login: build the SIP server category, then either the PBX or the SIP system and
 // maintenance categories.
 if (false == "domain".equals(login)) { 
 if (!hideSipServerMenu) { 
      out.write("\r\n");
      out.write("\t\t\tvar itemsSipserver = [];\r\n");
      out.write("\t\t\tvar mSipServer = {\r\n");
      out.write("\t\t\t\tcategory_id : \"sipservermenu\",\r\n");
      out.write("\t\t\t\ttitle : \"SIP SERVER\",\r\n");
      out.write("\t\t\t\ttoggleable : false,\r\n");
      out.write("\t\t\t\titems : itemsSipserver\r\n");
      out.write("\t\t\t};\r\n");
      out.write("\t\t\t_SIDEMENU_CATEGORIES.push( mSipServer );\r\n");
      out.write("\t\t\t\t\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.RegisterdList\",  \"Registered Clients\", itemsSipserver, \"sipadmin.web.RegisterdList@sipservermenu\",  ");
      out.print("sip_registered".equals(menu2));
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  ");
      out.print("sip_sessions".equals(menu2));
      out.write(");\r\n");
      out.write("\t\r\n");
      out.write("\t\t\t");
 // The User Authentication item shows in the server menu only when isUseAuthDb holds.
 if( SipAdminBase.isUseAuthDb() ){ 
      out.write("\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList\",  \"User Authentication\", itemsSipserver, \"sipadmin.web.SvUsersList@sipservermenu\",  ");
      out.print("sip_users".equals(menu2));
      out.write(");\r\n");
      out.write("\t\t\t");
 } 
      out.write("\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DialPlan\",  \"Dial Plan\", itemsSipserver, \"sipadmin.web.DialPlan@sipservermenu\",  ");
      out.print("sip_dialplan".equals(menu2));
      out.write(");\r\n");
      out.write("\t\t\t\t\t   \r\n");
      out.write("\t\t\t");
 // Aliases show outside PBX mode or when advanced is true; both are strings compared with "true",
 // so a null attribute counts as false.
 if (false == "true".equals(pbx) || "true".equals(advanced) ) { 
      out.write("\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.AliasList\",  \"Aliases\", itemsSipserver, \"sipadmin.web.AliasList@sipservermenu\",  ");
      out.print("sip_alias".equals(menu2));
      out.write(");\r\n");
      out.write("\t\t\t");
 } 
      out.write("\r\n");
      out.write("\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionLogSelect\",  \"Logs\", itemsSipserver, \"sipadmin.web.SessionLogSelect@sipservermenu\",  ");
      out.print("sip_log".equals(menu2));
      out.write(");\r\n");
      out.write("\t\t\taddSidemenuCategoryItem(\"sipadmin.web.PnDeviceList\",  \"Push Notification\",  itemsSipserver, \"sipadmin.web.PnDeviceList@sipservermenu\",  ");
      out.print("sip_pn".equals(menu2));
      out.write(" );\r\n");
      out.write("\t\t\t");
 // Domains show only outside PBX mode.
 if (false == "true".equals(pbx)) { 
      out.write("\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Domain\",  \"Domains\", itemsSipserver, \"sipadmin.web.Domain@sipservermenu\",  ");
      out.print("sip_domain".equals(menu2));
      out.write(" );\r\n");
      out.write("\t\t\t");
 } 
      out.write("\r\n");
      out.write("\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Configuration\",  \"Configuration\", itemsSipserver, \"sipadmin.web.Configuration@sipservermenu\",  ");
      out.print("sip_conf".equals(menu2));
      out.write(");\r\n");
      out.write("\t");
 } 
      out.write("\r\n");
      out.write("\t\t\r\n");
      out.write("\t");
 // PBX mode: the system and maintenance categories point at pbxadmin pages for status, redundancy
 // and start/shutdown, and each category can be hidden by its own flag.
 if ("true".equals(pbx)) { 
 if (false == hideSystemMenu) { 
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
      out.print("status".equals(menu2));
      out.write(" );\r\n");
      // Here the Block List item is selected on the key blocklist, while the SIP branch uses
      // sip_blocklist.
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
      out.print("blocklist".equals(menu2));
      out.write(");\r\n");
      out.write("\t\t\t\t");
 // Provisioning shows only when Provisioning.isEnable() holds.
 if (Provisioning.isEnable()) { 
      out.write("\r\n");
      out.write("\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
      out.print("provisioning".equals(menu2));
      out.write("); \r\n");
      out.write("\t\t\t    ");
 } 
      out.write("\r\n");
      out.write("\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
      out.print("openflow".equals(menu2));
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxAutoSync\",  \"Redundancy\", itemsSystemmenu, \"pbxadmin.web.PbxAutoSync@system\",  ");
      out.print("redundancy".equals(menu2));
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
      out.print("tools".equals(menu2));
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
      out.print("diagnostics".equals(menu2));
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
      out.print("sysadmin".equals(menu2));
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
      out.print("email".equals(menu2));
      out.write(");\r\n");
      out.write("\t\t\t\t\r\n");
      out.write("\t\t");
 } 
      out.write("\r\n");
      out.write("\t\t");
 if (false == hideMaintenanceMenu) { 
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
      out.print("start_shutdown".equals(menu2));
      out.write(" );\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxManage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"pbxadmin.web.PbxManage&page=backup@maintenance\",  ");
      out.print("software".equals(menu2));
      out.write(" ); \r\n");
      out.write("\t\t\t\t//addSidemenuCategoryItem(\"pbxadmin.web.PbxSettings\",  \"Settings\", itemsMaintemenu, \"pbxadmin.web.PbxSettings@maintenance\",  ");
      out.print("m_settings".equals(menu2));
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
      out.print("status".equals(menu2));
      out.write(" );\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
      out.print("sip_blocklist".equals(menu2));
      out.write(");\r\n");
      out.write("\t\t\t\t");
 if (Provisioning.isEnable()) { 
      out.write("\r\n");
      out.write("\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
      out.print("provisioning".equals(menu2));
      out.write("); \r\n");
      out.write("\t\t\t    ");
 } 
      out.write("\r\n");
      out.write("\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
      out.print("openflow".equals(menu2));
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SipAutoSync\",  \"Redundancy\", itemsSystemmenu, \"sipadmin.web.SipAutoSync@system\",  ");
      out.print("redundancy".equals(menu2));
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
      out.print("tools".equals(menu2));
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
      out.print("diagnostics".equals(menu2));
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
      out.print("sysadmin".equals(menu2));
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
      out.print("email".equals(menu2));
      out.write(");\r\n");
      out.write("\r\n");
      out.write("\t\t\t\tvar itemsMaintemenu = [];\r\n");
      out.write("\t\t\t\tvar mMaintemenu = {\r\n");
      out.write("\t\t\t\t\tcategory_id : \"maintenance\",\r\n");
      out.write("\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n");
      out.write("\t\t\t\t\t//open : false,\r\n");
      out.write("\t\t\t\t\ttoggleable : true,\r\n");
      out.write("\t\t\t\t\titems : itemsMaintemenu\r\n");
      out.write("\t\t\t\t};\r\n");
      out.write("\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerInvoker\",  \"Start/Shutdown\", itemsMaintemenu, \"sipadmin.web.ServerInvoker@maintenance\",  ");
      out.print("start_shutdown".equals(menu2));
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Manage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"sipadmin.web.Manage&page=backup@maintenance\",  ");
      out.print("software".equals(menu2));
      out.write(" ); \r\n");
      out.write("\t\t\t\t//addSidemenuCategoryItem(\"sipadmin.web.SipSettings\",  \"Settings\", itemsMaintemenu, \"sipadmin.web.SipSettings@maintenance\",  ");
      out.print("m_settings".equals(menu2));
      out.write(" );\r\n");
      out.write("\t\t");
 } 
 }else{ 
 // Domain login: links carry the process domain as an extra parameter, giving for example
 // sipadmin.web.SvUsersList followed by &_prdomain= and the encoded domain; with no process domain
 // para stays empty and the plain bean name is used.
 String para = "";
   // The cast requires the request bean to be a SipAdminBase; the null check that follows covers
   // only a missing bean.
   SipAdminBase admin = (SipAdminBase)menuBean;
  String dname = admin == null ? null : admin.getProcessDomain();
  if(dname!=null){
   para = "&_prdomain="+NetUtil.encodeURLParam(dname, "UTF-8");
  } 
      out.write("\r\n");
      out.write("\t\tvar itemsDomain = [];\r\n");
      out.write("\t\tvar mDomain = {\r\n");
      out.write("\t\t\tcategory_id : \"domainmenu\",\r\n");
      out.write("\t\t\ttitle : \"Domain\",\r\n");
      out.write("\t\t\t//\"toggleable\" : true,\r\n");
      out.write("\t\t\t\"items\" : itemsDomain\r\n");
      out.write("\t\t}\r\n");
      out.write("\t\t_SIDEMENU_CATEGORIES.push( mDomain );\r\n");
      out.write("\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList");
      out.print(para);
      out.write("\",  \"User Authentication\", itemsDomain, \"sipadmin.web.SvUsersList@domainmenu\",  ");
      out.print("sip_users".equals(menu2));
      out.write(");\r\n");
      out.write("\t\taddSidemenuCategoryItem(\"sipadmin.web.DomainEdit");
      out.print(para);
      out.write("\",  \"Domains\", itemsDomain, \"sipadmin.web.DomainEdit@domainmenu\",  ");
      out.print("sip_domain".equals(menu2));
      out.write(");\r\n");
      out.write("\t\t");
 if (Provisioning.isEnable()) { 
      out.write("\r\n");
      out.write("\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsDomain, \"sipadmin.web.ProvisioningDevices@domainmenu\", ");
      out.print("provisioning".equals(menu2));
      out.write("); \r\n");
      out.write("\t\t");
 } 
      out.write("\r\n");
      out.write("\t\t");
 } 
      out.write("\r\n");
      out.write("\r\n");
 } else { 
request.setAttribute("_jsp_sip_menu", menu);
// Non-admin login: the login kind is stored as domain, which makes the code that reads it back
// build only the domain menu.
request.setAttribute("_jsp_sip_login", "domain");
request.setAttribute("_jsp_sip_pbx", ((SipAdminBase.bPbx) ?"true":"false"));
request.setAttribute("_jsp_sip_domain", sipadminbase.getLoginDomain());
      out.write("\t\t\t   \r\n");
      out.write("   ");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
 
String menu2 = (String) request.getAttribute("_jsp_sip_menu");
String login = (String) request.getAttribute("_jsp_sip_login");
// _jsp_sip_advanced is not set on this path; whatever it holds is only consulted for non-domain
// logins.
String advanced = (String) request.getAttribute("_jsp_sip_advanced");
String pbx = (String) request.getAttribute("_jsp_sip_pbx");
Bean menuBean = Bean.getBean(request, response);
PbxBean pbxMenuBean = (PbxBean) request.getAttribute("_jsp_pbx_bean");

// PBX users who are not SA don't get the SIP server, system and maintenance menus
boolean hideSipServerMenu = false;
boolean hideSystemMenu = false;
boolean hideMaintenanceMenu = false;
if (pbxMenuBean == null || pbxMenuBean.isSA(menuBean)) {	
	hideSipServerMenu = false;
	hideSystemMenu = false;
	hideMaintenanceMenu = false;
} else {	
	hideSipServerMenu = true;
	hideSystemMenu = true;
	hideMaintenanceMenu = true;
}

 // With login set to domain the test fails, so the domain menu in the else part is built.
 if (false == "domain".equals(login)) { 
 if (!hideSipServerMenu) { 
      out.write("\r\n");
      out.write("\t\t\tvar itemsSipserver = [];\r\n");
      out.write("\t\t\tvar mSipServer = {\r\n");
      out.write("\t\t\t\tcategory_id : \"sipservermenu\",\r\n");
      out.write("\t\t\t\ttitle : \"SIP SERVER\",\r\n");
      out.write("\t\t\t\ttoggleable : false,\r\n");
      out.write("\t\t\t\titems : itemsSipserver\r\n");
      out.write("\t\t\t};\r\n");
      out.write("\t\t\t_SIDEMENU_CATEGORIES.push( mSipServer );\r\n");
      out.write("\t\t\t\t\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.RegisterdList\",  \"Registered Clients\", itemsSipserver, \"sipadmin.web.RegisterdList@sipservermenu\",  ");
      out.print("sip_registered".equals(menu2));
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  ");
      out.print("sip_sessions".equals(menu2));
      out.write(");\r\n");
      out.write("\t\r\n");
      out.write("\t\t\t");
 if( SipAdminBase.isUseAuthDb() ){ 
      out.write("\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList\",  \"User Authentication\", itemsSipserver, \"sipadmin.web.SvUsersList@sipservermenu\",  ");
      out.print("sip_users".equals(menu2));
      out.write(");\r\n");
      out.write("\t\t\t");
 } 
      out.write("\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DialPlan\",  \"Dial Plan\", itemsSipserver, \"sipadmin.web.DialPlan@sipservermenu\",  ");
      out.print("sip_dialplan".equals(menu2));
      out.write(");\r\n");
      out.write("\t\t\t\t\t   \r\n");
      out.write("\t\t\t");
 if (false == "true".equals(pbx) || "true".equals(advanced) ) { 
      out.write("\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.AliasList\",  \"Aliases\", itemsSipserver, \"sipadmin.web.AliasList@sipservermenu\",  ");
      out.print("sip_alias".equals(menu2));
      out.write(");\r\n");
      out.write("\t\t\t");
 } 
      out.write("\r\n");
      out.write("\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionLogSelect\",  \"Logs\", itemsSipserver, \"sipadmin.web.SessionLogSelect@sipservermenu\",  ");
      out.print("sip_log".equals(menu2));
      out.write(");\r\n");
      out.write("\t\t\taddSidemenuCategoryItem(\"sipadmin.web.PnDeviceList\",  \"Push Notification\",  itemsSipserver, \"sipadmin.web.PnDeviceList@sipservermenu\",  ");
      out.print("sip_pn".equals(menu2));
      out.write(" );\r\n");
      out.write("\t\t\t");
 if (false == "true".equals(pbx)) { 
      out.write("\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Domain\",  \"Domains\", itemsSipserver, \"sipadmin.web.Domain@sipservermenu\",  ");
      out.print("sip_domain".equals(menu2));
      out.write(" );\r\n");
      out.write("\t\t\t");
 } 
      out.write("\r\n");
      out.write("\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Configuration\",  \"Configuration\", itemsSipserver, \"sipadmin.web.Configuration@sipservermenu\",  ");
      out.print("sip_conf".equals(menu2));
      out.write(");\r\n");
      out.write("\t");
 } 
      out.write("\r\n");
      out.write("\t\t\r\n");
      out.write("\t");
 if ("true".equals(pbx)) { 
 if (false == hideSystemMenu) { 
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
      out.print("status".equals(menu2));
      out.write(" );\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
      out.print("blocklist".equals(menu2));
      out.write(");\r\n");
      out.write("\t\t\t\t");
 if (Provisioning.isEnable()) { 
      out.write("\r\n");
      out.write("\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
      out.print("provisioning".equals(menu2));
      out.write("); \r\n");
      out.write("\t\t\t    ");
 } 
      out.write("\r\n");
      out.write("\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
      out.print("openflow".equals(menu2));
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxAutoSync\",  \"Redundancy\", itemsSystemmenu, \"pbxadmin.web.PbxAutoSync@system\",  ");
      out.print("redundancy".equals(menu2));
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
      out.print("tools".equals(menu2));
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
      out.print("diagnostics".equals(menu2));
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
      out.print("sysadmin".equals(menu2));
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
      out.print("email".equals(menu2));
      out.write(");\r\n");
      out.write("\t\t\t\t\r\n");
      out.write("\t\t");
 } 
      out.write("\r\n");
      out.write("\t\t");
 if (false == hideMaintenanceMenu) { 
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
      out.print("start_shutdown".equals(menu2));
      out.write(" );\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxManage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"pbxadmin.web.PbxManage&page=backup@maintenance\",  ");
      out.print("software".equals(menu2));
      out.write(" ); \r\n");
      out.write("\t\t\t\t//addSidemenuCategoryItem(\"pbxadmin.web.PbxSettings\",  \"Settings\", itemsMaintemenu, \"pbxadmin.web.PbxSettings@maintenance\",  ");
      out.print("m_settings".equals(menu2));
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
      out.print("status".equals(menu2));
      out.write(" );\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
      out.print("sip_blocklist".equals(menu2));
      out.write(");\r\n");
      out.write("\t\t\t\t");
 if (Provisioning.isEnable()) { 
      out.write("\r\n");
      out.write("\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
      out.print("provisioning".equals(menu2));
      out.write("); \r\n");
      out.write("\t\t\t    ");
 } 
      out.write("\r\n");
      out.write("\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
      out.print("openflow".equals(menu2));
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SipAutoSync\",  \"Redundancy\", itemsSystemmenu, \"sipadmin.web.SipAutoSync@system\",  ");
      out.print("redundancy".equals(menu2));
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
      out.print("tools".equals(menu2));
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
      out.print("diagnostics".equals(menu2));
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
      out.print("sysadmin".equals(menu2));
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
      out.print("email".equals(menu2));
      out.write(");\r\n");
      out.write("\r\n");
      out.write("\t\t\t\tvar itemsMaintemenu = [];\r\n");
      out.write("\t\t\t\tvar mMaintemenu = {\r\n");
      out.write("\t\t\t\t\tcategory_id : \"maintenance\",\r\n");
      out.write("\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n");
      out.write("\t\t\t\t\t//open : false,\r\n");
      out.write("\t\t\t\t\ttoggleable : true,\r\n");
      out.write("\t\t\t\t\titems : itemsMaintemenu\r\n");
      out.write("\t\t\t\t};\r\n");
      out.write("\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerInvoker\",  \"Start/Shutdown\", itemsMaintemenu, \"sipadmin.web.ServerInvoker@maintenance\",  ");
      out.print("start_shutdown".equals(menu2));
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Manage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"sipadmin.web.Manage&page=backup@maintenance\",  ");
      out.print("software".equals(menu2));
      out.write(" ); \r\n");
      out.write("\t\t\t\t//addSidemenuCategoryItem(\"sipadmin.web.SipSettings\",  \"Settings\", itemsMaintemenu, \"sipadmin.web.SipSettings@maintenance\",  ");
      out.print("m_settings".equals(menu2));
      out.write(" );\r\n");
      out.write("\t\t");
 } 
 }else{ 
 // Same process domain parameter as in the admin path, appended to the SvUsersList and DomainEdit
 // links.
 String para = "";
   SipAdminBase admin = (SipAdminBase)menuBean;
  String dname = admin == null ? null : admin.getProcessDomain();
  if(dname!=null){
   para = "&_prdomain="+NetUtil.encodeURLParam(dname, "UTF-8");
  } 
      out.write("\r\n");
      out.write("\t\tvar itemsDomain = [];\r\n");
      out.write("\t\tvar mDomain = {\r\n");
      out.write("\t\t\tcategory_id : \"domainmenu\",\r\n");
      out.write("\t\t\ttitle : \"Domain\",\r\n");
      out.write("\t\t\t//\"toggleable\" : true,\r\n");
      out.write("\t\t\t\"items\" : itemsDomain\r\n");
      out.write("\t\t}\r\n");
      out.write("\t\t_SIDEMENU_CATEGORIES.push( mDomain );\r\n");
      out.write("\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList");
      out.print(para);
      out.write("\",  \"User Authentication\", itemsDomain, \"sipadmin.web.SvUsersList@domainmenu\",  ");
      out.print("sip_users".equals(menu2));
      out.write(");\r\n");
      out.write("\t\taddSidemenuCategoryItem(\"sipadmin.web.DomainEdit");
      out.print(para);
      out.write("\",  \"Domains\", itemsDomain, \"sipadmin.web.DomainEdit@domainmenu\",  ");
      out.print("sip_domain".equals(menu2));
      out.write(");\r\n");
      out.write("\t\t");
 if (Provisioning.isEnable()) { 
      out.write("\r\n");
      out.write("\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsDomain, \"sipadmin.web.ProvisioningDevices@domainmenu\", ");
      out.print("provisioning".equals(menu2));
      out.write("); \r\n");
      out.write("\t\t");
 } 
      out.write("\r\n");
      out.write("\t\t");
 } 
      out.write("\r\n");
      out.write("\r\n");
      out.write("   ");
 } 
      out.write("\r\n");
      out.write("\r\n");
      out.write("//-->\r\n");
      out.write("</script>\r\n");
      out.write("\r\n");
      out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n");
      out.write("<!--\r\n");
      out.write("addOnBeforeDisplay(\r\n");
      out.write("\tfunction(){\r\n");
      out.write("\t\tsetSaOpenPage( \"");
      out.print( HtmlUtil.escapeDq(String.valueOf(beanName)) );
      out.write("\" );\r\n");
      out.write("\t\tinitPage();\r\n");
      out.write("\t}\r\n");
      out.write(");\r\n");
      out.write("//-->\r\n");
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

// The menu keys are read again: level 1 picks the tab set below, level 2 is passed to setTabMenu
// to mark the active tab.
SipAdminBase sipadminbase_common = (SipAdminBase)Bean.getBean(request,response);
menu = sipadminbase_common.getMenu(1);
String submenu = sipadminbase_common.getMenu(2);

      out.write("\r\n");
      out.write("<script type=\"text/javascript\">\r\n");
      // tabMenuData starts empty; a menu key with no branch below, or a branch whose condition
      // fails, leaves it empty and an empty tab set is sent.
      out.write("\tvar tabMenuData = [];\r\n");
      out.write("</script>\r\n");
 
if("status".equals(menu)){
	// Status tabs: two in SIP mode, four in PBX mode, which adds PBX and media server status ahead
	// of them.
	if(!SipAdminBase.bPbx){
		
      out.write("\r\n");
      out.write("\t");
      out.write("<script type=\"text/javascript\">\r\n");
      out.write("\t\ttabMenuData = [[\r\n");
      out.write("\t\t\t{name:\"SIP Server\",id:\"serverstatus\",bean:\"sipadmin.web.ServerStatus\"},\r\n");
      out.write("        \t{name:\"System\",id:\"system_status\",bean:\"sipadmin.web.SystemStatus\"}\r\n");
      out.write("\t\t]];\r\n");
      out.write("\t");
      out.write("</script>\r\n");
 }else{ 
      out.write("\r\n");
      out.write("\t");
      out.write("<script type=\"text/javascript\">\r\n");
      out.write("\t\ttabMenuData = [[\r\n");
      out.write("            \t{name:\"PBX\",id:\"pbx_status\",bean:\"pbxadmin.web.PbxServerStatus\"},\r\n");
      out.write("            \t{name:\"Media Server\",id:\"ms_status\",bean:\"pbxadmin.web.PbxServerStatus&page=ms\"},\r\n");
      out.write("            \t{name:\"SIP Server\",id:\"serverstatus\",bean:\"sipadmin.web.ServerStatus\"},\r\n");
      out.write("            \t{name:\"System\",id:\"system_status\",bean:\"sipadmin.web.SystemStatus\"}\r\n");
      out.write("\t\t]];\r\n");
      out.write("\t");
      out.write("</script>\r\n");
 }
}else if("sip_registered".equals(menu)){

// The Manual Register tab set is written only when the user config has sipadmin.reg.manual equal
// to "true"; a null config or any other value leaves tabMenuData empty.
Properties p = SipAdminBase.getCurrentUserConfigProperties();
String isman = null;
if( p != null ){
	isman = p.getProperty("sipadmin.reg.manual");
}
if("true".equals(isman)){

      out.write("\r\n");
      out.write("\t");
      out.write("<script type=\"text/javascript\">\r\n");
      out.write("\t\ttabMenuData = [[\r\n");
      out.write("\t\t\t{name:\"Registered Clients\",id:\"list\",bean:\"sipadmin.web.RegisterdList\"},\r\n");
      out.write("\t\t\t{name:\"Manual Register\",id:\"new\",bean:\"sipadmin.web.RegisterNew\"}\r\n");
      out.write("\t\t]];\r\n");
      out.write("\t");
      out.write("</script>\r\n");
 }
}else if("sip_dialplan".equals(menu)){
      out.write("\r\n");
      out.write("\t");
      out.write("<script type=\"text/javascript\">\r\n");
      out.write("\t\ttabMenuData = [[\r\n");
      out.write("\t\t\t{name:\"Rules\",id:\"dialplan\",bean:\"sipadmin.web.DialPlan\"},\r\n");
      out.write("\t\t\t{name:\"Preliminary\",id:\"pre_dialplan\",bean:\"sipadmin.web.DialPlan&type=1\"},\r\n");
      out.write("\t\t\t{name:\"History\",id:\"dialplan_history\",bean:\"sipadmin.web.DialPlanHistory\"},\r\n");
      out.write("\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.DialPlanImport\"}\r\n");
      out.write("\t\t]];\r\n");
      out.write("\t");
      out.write("</script>\r\n");
      out.write("\r\n");
 }else if("sip_alias".equals(menu)){
      out.write("\r\n");
      out.write("\t");
      out.write("<script type=\"text/javascript\">\r\n");
      out.write("\t\ttabMenuData = [[\r\n");
      out.write("\t\t\t{name:\"Aliases\",id:\"alias\",bean:\"sipadmin.web.AliasList\"},\r\n");
      out.write("\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.AliasImport\"}\r\n");
      out.write("\t\t]];\r\n");
      out.write("\t");
      out.write("</script>\r\n");
 }else if("sip_users".equals(menu)){
      out.write("\r\n");
      out.write("\t");
      out.write("<script type=\"text/javascript\">\r\n");
      out.write("\t\ttabMenuData = [[\r\n");
      out.write("\t\t\t{name:\"User Authentication\",id:\"users\",bean:\"sipadmin.web.SvUsersList\"},\r\n");
      out.write("\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.SvUsersImport\"}\r\n");
      out.write("\t\t]];\r\n");
      out.write("\t");
      out.write("</script>\r\n");
}else if("sip_conf".equals(menu)){
      out.write("\r\n");
      out.write("\t");
      out.write("<script type=\"text/javascript\">\r\n");
      out.write("\t\t");
 // firstFlg puts a comma before every entry but the first so the array stays valid. With
 // getConfCount 3 and advanced enabled the entries are conf0, conf1, conf2 and conf_ex, joined by
 // commas; with a count of 0 the Advanced entry comes first without a comma.
 boolean firstFlg = true; 
      out.write("\r\n");
      out.write("\t\tvar tabMenuData = [[\r\n");
      out.write("\t\t\t");
			for(int i = 0; i < Configuration.getConfCount(); i++){
			if(firstFlg){
				firstFlg = false;
			} else {
				out.print(",");
			}
      out.write("\r\n");
      out.write("\t\t\t\t{name:\"");
      out.print( Configuration.ptitle[i] );
      out.write("\",id:\"");
      // Tab id and submenu number both follow the index: index 2 gives id conf2 and bean
      // sipadmin.web.Configuration&submenu=2.
      out.print( "conf" + i );
      out.write("\",bean:\"sipadmin.web.Configuration&submenu=");
      out.print( i );
      out.write("\"}\r\n");
      out.write("\t\t\t");
}
      out.write("\r\n");
      out.write("\t\t\t");
 if (SipAdminBase.isEnabledAdvanced()) { 
				if(firstFlg){
					firstFlg = false;
				} else {
					out.print(",");
				}
      out.write("\r\n");
      out.write("\t\t\t\t{name:\"Advanced\",id:\"conf_ex\",bean:\"sipadmin.web.ExConfig\"}\r\n");
      out.write("\t\t\t");
} 
      out.write("\r\n");
      out.write("\t\t]];\r\n");
      out.write("\t");
      out.write("</script>\r\n");
      out.write("\r\n");
}else if("redundancy".equals(menu)){
      out.write("\r\n");
      out.write("\t");
      out.write("<script type=\"text/javascript\">\r\n");
      out.write("\t\ttabMenuData = [[\r\n");
      out.write("   \t\t\t");
 // Only the Auto Sync tab differs by mode; mirroring and heartbeat tabs are the same in both.
 if(SipAdminBase.bPbx){ 
      out.write("\r\n");
      out.write("\t\t\t\t{name:\"Auto Sync\",id:\"autosync\",bean:\"pbxadmin.web.PbxAutoSync\"},\r\n");
      out.write("\t\t\t");
 }else{ 
      out.write("\r\n");
      out.write("\t\t\t\t{name:\"Auto Sync\",id:\"sip_autosync\",bean:\"sipadmin.web.SipAutoSync\"},\r\n");
      out.write("\t\t\t");
 } 
      out.write("\r\n");
      out.write("\t\t\t{name:\"Mirroring\",id:\"sip_mirroring\",bean:\"sipadmin.web.Redundancy\"},\r\n");
      out.write("\t\t\t{name:\"Heartbeat\",id:\"sip_heartbeat\",bean:\"sipadmin.web.Heartbeat\"}\r\n");
      out.write("\t\t]];\r\n");
      out.write("\t");
      out.write("</script>\r\n");
      out.write("\t");
}else if("sip_log".equals(menu)){
      out.write("\r\n");
      out.write("\t");
      out.write("<script type=\"text/javascript\">\r\n");
      out.write("\t\ttabMenuData = [[\r\n");
      out.write("\t\t\t{name:\"Session logs\",id:\"sip_sessionlogselect\",bean:\"sipadmin.web.SessionLogSelect\"},\r\n");
      out.write("\t\t\t{name:\"Error logs\",id:\"sip_errorlogselect\",bean:\"sipadmin.web.ErrorLogSelect\"},\r\n");
      out.write("\t\t\t{name:\"Blocked logs\",id:\"sip_blockedlogselect\",bean:\"sipadmin.web.BlockedLogSelect\"},\r\n");
      out.write("\t\t\t{name:\"Push Notification logs\",id:\"sip_pnlogselect\",bean:\"sipadmin.web.PnLogSelect\"}\r\n");
      out.write("\t\t]];\r\n");
      out.write("\t");
      out.write("</script>\r\n");
      out.write("\r\n");
}else if("sip_blocklist".equals(menu)){
      out.write("\r\n");
      out.write("\t");
      out.write("<script type=\"text/javascript\">\r\n");
      out.write("\t\ttabMenuData = [[\r\n");
      out.write("\t\t\t{name:\"Blocked IP Address\",id:\"sip_blocklistIpaddress\",bean:\"sipadmin.web.BlocklistIpaddress\"},\r\n");
      out.write("\t\t\t{name:\"Blocked User Name\",id:\"sip_blocklistUsername\",bean:\"sipadmin.web.BlocklistUsername\"},\r\n");
      out.write("\t\t\t{name:\"Filtering Policy\",id:\"sip_blocklistFilteringpolicyList\",bean:\"sipadmin.web.BlocklistFilteringpolicyList\"},\r\n");
      out.write("\t\t\t{name:\"Settings\",id:\"sip_blocklistsettings\",bean:\"sipadmin.web.BlocklistSettings\"}\r\n");
      out.write("\t\t]];\r\n");
      out.write("\t");
      out.write("</script>\r\n");
}else if("provisioning".equals(menu)){
      out.write("\r\n");
      out.write("\t");
      out.write("<script type=\"text/javascript\">\r\n");
      out.write("\t\ttabMenuData = [[\r\n");
      out.write("\t\t\t{name:\"Devices\",id:\"devices\",bean:\"sipadmin.web.ProvisioningDevices\"},\r\n");
      out.write("\t\t\t{name:\"Import/Export\",id:\"csv\",bean:\"sipadmin.web.ProvisioningCsv\"},\r\n");
      out.write("\t\t\t{name:\"Model\",id:\"model\",bean:\"sipadmin.web.ProvisioningModel\"},\r\n");
      out.write("\t\t\t{name:\"Log\",id:\"log\",bean:\"sipadmin.web.ProvisioningLog\"},\r\n");
      out.write("\t\t\t{name:\"Pending\",id:\"pending\",bean:\"sipadmin.web.ProvisioningPending\"},\r\n");
      out.write("\t\t\t{name:\"Start/Stop\",id:\"startstop\",bean:\"sipadmin.web.ProvisioningStartStop\"},\r\n");
      out.write("\t\t\t{name:\"Test\",id:\"test\",bean:\"sipadmin.web.ProvisioningTest\"}\r\n");
      out.write("\t\t]];\r\n");
      out.write("\t");
      out.write("</script>\r\n");
 }else if ( "sip_pn".equals( menu ) ){
      out.write("\r\n");
      out.write("\t");
      out.write("<script type=\"text/javascript\">\r\n");
      out.write("\t\ttabMenuData = [[\r\n");
      out.write("   \t\t\t{name:\"Devices\",id:\"sip_pndevice\",bean:\"sipadmin.web.PnDeviceList\"},\r\n");
      out.write("\t\t\t{name:\"Application\",id:\"sip_application\",bean:\"sipadmin.web.PnApplicationList\"},\r\n");
      out.write("\t\t\t{name:\"Settings\",id:\"sip_settings\",bean:\"sipadmin.web.PnSettings\"}\r\n");
      out.write("\t\t]];\r\n");
      out.write("\t");
      out.write("</script>\r\n");
}else if ( "email".equals( menu ) ){
      out.write("\r\n");
      out.write("\t");
      out.write("<script type=\"text/javascript\">\r\n");
      out.write("\t\ttabMenuData = [[\r\n");
      out.write("   \t\t\t{name:\"Email History\",id:\"email_history\",bean:\"sipadmin.web.EmailHistory\"},\r\n");
      out.write("\t\t\t{name:\"Send\",id:\"email_send\",bean:\"sipadmin.web.EmailSend\"},\r\n");
      out.write("\t\t\t{name:\"Settings\",id:\"email_settings\",bean:\"sipadmin.web.EmailSettings\"}\r\n");
      out.write("\t\t]];\r\n");
      out.write("\t");
      out.write("</script>\r\n");
}else if ( "openflow".equals( menu ) ){
      out.write("\r\n");
      out.write("<script type=\"text/javascript\">\r\n");
      out.write("\ttabMenuData = [[\r\n");
      out.write("       \t\t{name:\"OpenFlow Settings\",id:\"openflow_settings\",bean:\"sipadmin.web.OpenFlowSettings\"},\r\n");
      out.write("       \t\t{name:\"OpenFlow Diagnostics\",id:\"openflow_tools\",bean:\"sipadmin.web.OpenFlowTools\"}\r\n");
      out.write("\t]];\r\n");
      out.write("</script>\r\n");
}else if("software".equals(menu)){
// PBX software tabs: Back Up and Restore always, then optional tabs that each start with a comma
// because Restore, always present, is written without a trailing one.
if(SipAdminBase.bPbx){
      out.write("\r\n");
      out.write("\t\t\t");
      out.write("<script type=\"text/javascript\">\r\n");
      out.write("\t\t\t\ttabMenuData = [[\r\n");
      out.write("\t\t\t\t\t{name:\"Back Up\",id:\"pbx_backup\",bean:\"pbxadmin.web.PbxManage&page=backup\"},\r\n");
      out.write("\t\t\t\t\t{name:\"Restore\",id:\"pbx_restore\",bean:\"pbxadmin.web.PbxManage&page=restore\"}\r\n");
      out.write("\t\t\t\t\t");
 if(SipAdminBase.pbxBean.isMT()){ 
      out.write("\r\n");
      out.write("\t\t\t\t\t\t,{name:\"Report\",id:\"pbx_report\",bean:\"pbxadmin.web.PbxTenantReport\"}\r\n");
      out.write("\t\t\t\t\t");
 } 
      out.write("\r\n");
      out.write("\t\t\t\t\t");
 if(!SipAdminBase.pbxBean.isPbxMultiPbx()){ 
      out.write("\r\n");
      out.write("\t\t\t\t\t\t,{name:\"Software Update\",id:\"pbx_update\",bean:\"pbxadmin.web.PbxUpdate\"}\r\n");
      out.write("\t\t\t\t\t");
 } 
      out.write("\r\n");
      out.write("\t\t\t\t\t");
 if(!SipAdminBase.pbxBean.isSaxaSmall()){ 
      out.write("\r\n");
      out.write("\t\t\t\t\t\t,{name:\"Activate License\",id:\"pbx_reactivate\",bean:\"pbxadmin.web.PbxReactivate\"}\r\n");
      out.write("\t\t\t\t\t");
 } 
      out.write("\r\n");
      out.write("\t\t\t\t\t");
 // Remote Support shows when remote.support has at least three characters: "abc" shows it, while
 // "ab" or a missing key, defaulting to "", hides it.
 if(SipAdminBase.pbxBean.getPbxProp().getProperty("remote.support","").length()>=3){ 
      out.write("\r\n");
      out.write("\t\t\t\t\t\t,{name:\"Remote Support\",id:\"pbx_support\",bean:\"pbxadmin.web.PbxSupport\"}\r\n");
      out.write("\t\t\t\t\t");
 } 
      out.write("\r\n");
      out.write("\t\t\t\t]];\r\n");
      out.write("\t\t\t");
      out.write("</script>\r\n");
      out.write("\t\t");
}else{
      out.write("\r\n");
      out.write("\t\t");
      out.write("<script type=\"text/javascript\">\r\n");
      out.write("\t\t\ttabMenuData = [[\r\n");
      out.write("\t\t\t\t{name:\"Back up\",id:\"sip_backup\",bean:\"sipadmin.web.Manage&page=backup\"},\r\n");
      out.write("\t\t\t\t{name:\"Restore\",id:\"sip_restore\",bean:\"sipadmin.web.Manage&page=restore\"},\r\n");
      out.write("\t\t\t\t{name:\"Update Software\",id:\"update\",bean:\"sipadmin.web.Update\"},\r\n");
      out.write("\t\t\t\t{name:\"Activate License\",id:\"sip_reactivate\",bean:\"sipadmin.web.Reactivate\"}\r\n");
      out.write("\t\t\t\t");
 // Remote support tab
Properties p = SipAdminBase.getCurrentUserConfigProperties();
// In SIP mode a null user config leaves remSupport null, and the tab is then left out just as for
// a short value.
String remSupport = null;
if( p != null ){
	remSupport = p.getProperty("remote.support","");
}
if(remSupport != null && remSupport.length()>=3){ 
      out.write("\r\n");
      out.write("\t\t\t\t\t,{name:\"Remote Support\",id:\"sip_support\",bean:\"sipadmin.web.Support\"}\r\n");
      out.write("\t\t\t\t");
} 
      out.write("\r\n");
      out.write("\t\t\t]];\r\n");
      out.write("\t\t");
      out.write("</script>\r\n");
      out.write("\t");
}
}
      out.write("\r\n");
      out.write("<script type=\"text/javascript\">\r\n");
      // The tab data goes to the parent window's _FRAME_PAGE admin frame, so the page expects to
      // run inside that frame; a null submenu arrives as the text null.
      out.write("window.parent._FRAME_PAGE.getAdminFrame().setTabMenu( tabMenuData, \"");
      out.print(HtmlUtil.escapeDq(String.valueOf(submenu)));
      out.write("\" );\r\n");
      out.write("\r\n");
      // initPage must exist even though it is empty here, because the before-display callback
      // registered in the head calls it.
      out.write("function initPage(){\r\n");
      out.write("\r\n");
      out.write("}\r\n");
      out.write("\r\n");
      out.write("</script>\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("<h1 class=\"title section_indent_l\">Settings");
      out.write("</h1>\r\n");
      out.write("<div class=\"section_separator_l\">");
      out.write("</div>\r\n");
      out.write("<div class=\"content_space_bottom\">\r\n");
    // The message box appears only when bean.message is non-null and non-empty, and its text is
    // HTML-escaped.
    if(bean.message!=null && bean.message.length() > 0){ 
      out.write("\r\n");
      out.write("\t");
      out.write("<div class=\"section_indent_l\">");
      out.write("<div class=\"message\" >");
      out.print( HtmlUtil.escape(bean.message) );
      out.write("</div>");
      out.write("</div>\r\n");
    } 
      out.write("\r\n");
      out.write("\r\n");
      // The form posts to gate with the hidden bean name and operation=save; each field is named
      // after its parameter, so the server side can match posted values to parameters.
      out.write("<form name=\"f\" action=\"gate\" method=\"POST\"  >\r\n");
      out.write("\t");
      out.write("<input type=\"hidden\" name=\"bean\" value=\"");
      out.print( HtmlUtil.escape(String.valueOf(beanName)) );
      out.write("\" />\r\n");
      out.write("\t");
      out.write("<input type=\"hidden\" name=\"operation\" value=\"save\" />\r\n");
      out.write("\t");
      out.write("<table class=\"proprows t_side\" >\r\n");
      out.write("\t\t");
      out.write("<tr>\r\n");
      out.write("\t\t\t");
      out.write("<td colspan=\"2\">");
      out.write("<h3>General");
      out.write("</h3>");
      out.write("</td>\r\n");
      out.write("\t\t");
      out.write("</tr>\r\n");
      out.write("\t\t");
      // The General section opens with the net.block.use on/off row.
      writeOnOffParamRow( out, bean, "net.block.use" );
      out.write("\r\n");
      out.write("\t\t");
      out.write("<tr>\r\n");
      out.write("\t\t\t");

			// Name, title and default come from the PARAMINFO constant rather than a lookup by
			// name; the box shows the stored value or the initial one, escaped for the attribute.
			BlocklistSettings.ParamInfo info = BlocklistSettings.PARAMINFO_NET_BLOCK_CACHE_SIZE;
			
      out.write("\r\n");
      out.write("\t\t\t");
      out.write("<td>");
      out.write("<label>");
      out.print(info.getTitle());
      out.write("</label>");
      out.write("</td>\r\n");
      out.write("\t\t\t");
      out.write("<td>");
      out.write("<input data-dojo-type=\"dijit/form/TextBox\" type=\"text\" name=\"");
      out.print( info.getName() );
      out.write("\" value=\"");
      out.print( HtmlUtil.escape(bean._ValueProps.getProperty( info.getName(), info.getInitialValue() )) );
      out.write("\" maxlength=\"20\" />");
      out.write("</td>\r\n");
      out.write("\t\t");
      out.write("</tr>\r\n");
      out.write("\t\t");
      writeOnOffParamRow( out, bean, "net.block.user" );
      writeOnOffParamRow( out, bean, "net.block.accept.local-ip" );
      writeOnOffParamRow( out, bean, "net.block.notification.alert.use" );
      out.write("\r\n");
      out.write("\t\t");
      out.write("<tr>");
      out.write("<td colspan=\"2\" class=\"section2_separator_m\">");
      out.write("</td>");
      out.write("</tr>\t\t\r\n");
      out.write("\t\t");
      out.write("<tr>\r\n");
      out.write("\t\t\t");
      out.write("<td colspan=\"2\">");
      out.write("<h3>Attempt Monitoring");
      out.write("</h3>");
      out.write("</td>\r\n");
      out.write("\t\t");
      out.write("</tr>\r\n");
      out.write("\t\t");
      // Six count/period pairs, one per tracking kind, each passed as its .count and .period
      // names; the helper takes the row label from the count parameter.
      writeTrackingParamRow( out, bean, "net.block.tracking.authfailed.count", "net.block.tracking.authfailed.period" );
      writeTrackingParamRow( out, bean, "net.block.tracking.notfound.count", "net.block.tracking.notfound.period" );
      writeTrackingParamRow( out, bean, "net.block.tracking.invalidpacket.count", "net.block.tracking.invalidpacket.period" );
      writeTrackingParamRow( out, bean, "net.block.tracking.multiaccess.count", "net.block.tracking.multiaccess.period" );
      writeTrackingParamRow( out, bean, "net.block.tracking.prefixscan.count", "net.block.tracking.prefixscan.period" );
      writeTrackingParamRow( out, bean, "net.block.tracking.multitransport.count", "net.block.tracking.multitransport.period" );
      out.write("\r\n");
      out.write("\t\t");
      out.write("<tr>");
      out.write("<td colspan=\"2\" class=\"section2_separator_m\">");
      out.write("</td>");
      out.write("</tr>\t\t\r\n");
      out.write("\t\t");
      out.write("<tr>\r\n");
      out.write("\t\t\t");
      out.write("\r\n");
      out.write("\t\t\t");
      out.write("<td colspan=\"2\" >\r\n");
      out.write("\t\t\t\t");
      out.write("<h3>Notify to other SIP servers");
      out.write("</h3>\r\n");
      out.write("\t\t\t");
      out.write("</td>\r\n");
      out.write("\t\t");
      out.write("</tr>\r\n");
      out.write("\t\t");
      // Passes disabled as false explicitly, which writes the same row as the three-argument form.
      writeOnOffParamRow( out, bean, "net.block.notification.others.use", false );
      out.write("\r\n");
      out.write("\t\t");
      out.write("<tr>\r\n");
      out.write("\t\t\t");

			// info is reused for the notification target; its box allows up to 1000 characters at
			// 320px wide, far longer than the cache size box.
			info = BlocklistSettings.PARAMINFO_NET_BLOCK_NOTIFICATION_OTHERS_TARGET;
			
      out.write("\r\n");
      out.write("\t\t\t");
      out.write("<td>");
      out.write("<label>");
      out.print(info.getTitle());
      out.write("</label>");
      out.write("</td>\r\n");
      out.write("\t\t\t");
      out.write("<td>");
      out.write("<input data-dojo-type=\"dijit/form/TextBox\" type=\"text\" name=\"");
      out.print( info.getName() );
      out.write("\" value=\"");
      out.print( HtmlUtil.escape(bean._ValueProps.getProperty( info.getName(), info.getInitialValue() )) );
      out.write("\" style=\"width:320px;\" maxlength=\"1000\" />");
      out.write("</td>\r\n");
      out.write("\t\t");
      out.write("</tr>\r\n");
      out.write("\t\t");
      out.write("<tr>\r\n");
      out.write("\t\t\t");
      out.write("<td colspan=\"2\">\r\n");
      out.write("\t\t\t");
      out.write("<div class=\"vivid\">");
      // The button sends document.f through submitForm, which hands the form to _CONTENT_PAGE
      // rather than submitting it directly.
      out.write("<button data-dojo-type=\"dijit/form/Button\" type=\"button\" onclick=\"javascript:submitForm( document.f );\" class=\"button_s\">Save");
      out.write("</button>");
      out.write("</div> &nbsp;Your changes will be in effect after restart.\r\n");
      out.write("\t\t\t");
      out.write("</td>\r\n");
      out.write("\t\t");
      out.write("</tr>\r\n");
      out.write("\t");
      out.write("</table>\r\n");
      out.write("</form>\r\n");
      out.write("</div>\r\n");
      // fpost is a second form with a fixed bean value and no operation field, separate from the
      // save form.
      out.write("<form action=\"gate\" method=\"post\" name=\"fpost\">\r\n");
      out.write("\t");
      out.write("<input type=\"hidden\" name=\"bean\" value=\"sipadmin.web.BlocklistSettings\"  >\r\n");
      out.write("</form>\r\n");
      out.write("\r\n");
      out.write("</body>\r\n");
      out.write("</html>\r\n");
  } catch( Throwable t ){ 
    // Output buffered so far is discarded first, so the error output does not follow a
    // half-written page; a buffer size of 0 means nothing is held back and there is nothing to
    // clear.
    if( _jspx_out != null && _jspx_out.getBufferSize() != 0 ){
      _jspx_out.clearBuffer();
    }
    // handlePageException runs only when a page context exists, that is, when the failure came
    // after getPageContext returned.
    if( pageContext != null ){
      pageContext.handlePageException(t);
    }
  }
  finally{
    // Releasing the page context in finally returns it to the factory whether the page completed
    // or failed.
    if( _jspxFactory != null ){
      _jspxFactory.releasePageContext(pageContext);
    }
  }
  }
}
