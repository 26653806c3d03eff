/*
 * Renders the SIP administration frame page as HTML whose head loads stylesheets, configures and
 * loads the Dojo loader, and builds a JavaScript `variables` object from request-bean fields and
 * static `SipAdminBase` values. A `require` callback then constructs `SipFramePage` from that
 * object and stores it in the global `_FRAME_PAGE`. A self-rescheduling `_refreshStatusBar`
 * function polls the `gate` endpoint to refresh the status bar. The block after the `variables`
 * literal writes the same assignments as `SipJsVariables_jsp`, whose path is recorded in
 * `_jspx_includes`. Those assignments write into `variables` and `messages`, so the page must
 * declare both objects first.
 */
package org.apache.jsp;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;

import org.apache.jasper.runtime.HttpJspBase;

public class SipFrame_jsp extends HttpJspBase {

      /**
       * Paths of pages this one depends on, reported through getIncludes; the static initializer
       * fills it once with a single entry.
       */
      private static java.util.Vector _jspx_includes;

  static {
    _jspx_includes = new java.util.Vector(1);
    _jspx_includes.add("/jsp/sipadmin/web/SipJsVariables.jsp");
  }

  /**
   * Returns the shared static vector itself, so every caller sees the same list object.
   */
  public java.util.List getIncludes() {
    return _jspx_includes;
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;


    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=UTF8");
      // Requests a session-enabled page context with an 8192-byte buffer and autoflush; because
      // output is buffered, the catch block can still discard a partly written page.
      pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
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
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
  // The object from Bean.getBean is cast to SipFrame; if it is another type, the
  // ClassCastException goes to the catch block and on to handlePageException.
  com.galvetix.sipadmin.web.SipFrame bean = (com.galvetix.sipadmin.web.SipFrame) com.galvetix.web.Bean.getBean(request,response);
      out.write("\r\n");
      out.write("<!DOCTYPE html>\r\n");
      out.write("<html>\r\n");
      out.write("<head>\r\n\t");
      out.write("<meta http-equiv=\"Content-type\" content=\"text/html; charset=utf-8\">\r\n\t");
      out.write("<title>");
      out.print( com.galvetix.sipadmin.SipAdminBase.PN  );
      out.write(" Administration tool");
      out.write("</title>\r\n\t");
      // The same rev_param value is appended to the theme stylesheet, general CSS and favicon
      // URLs, so all three links change together when it changes.
      out.write("<link rel=\"stylesheet\" type=\"text/css\" href=\"common/js/dojo/dijit/themes/galvetix/galvetix.css");
      out.print( com.galvetix.sipadmin.web.SipFrame.rev_param  );
      out.write("\"/>\r\n\t");
      out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/general.css");
      out.print( com.galvetix.sipadmin.web.SipFrame.rev_param  );
      out.write("\" />\r\n\t");
      out.write("<link rel=\"shortcut icon\" href=\"common/images/sip/favicon.ico");
      out.print( com.galvetix.sipadmin.web.SipFrame.rev_param  );
      out.write("\" />\r\n\t");
      out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n\t");
      out.write("<!--\r\n\t\tCACHE_BUST = ");
      // A null getCacheBust() yields the JavaScript literal false; otherwise the escaped value is
      // wrapped in single quotes, e.g. 42 becomes '42'. CACHE_BUST must be emitted before
      // dojoConfig and the variables object, because both read it.
      out.print( 
		com.galvetix.sipadmin.web.SipFrame.getCacheBust() == null ? "false" : "'" + com.galvetix.util.HtmlUtil.escapeDq( com.galvetix.sipadmin.web.SipFrame.getCacheBust() ) + "'"
	);
      // The dojoConfig object is written before the loader script tag so that the loader can pick
      // it up. With async true, modules arrive only through the require callbacks below, and
      // packages resolve relative to baseUrl common/js/.
      out.write(";\r\n\t\tdojoConfig = {\r\n\t\t\tbaseUrl:\"common/js/\",\r\n            async: true,\r\n            isDebug: false,         \r\n            parseOnLoad: false,\r\n            tlmSiblingOfDojo:false,\r\n\t\t\tcacheBust: CACHE_BUST,\r\n            packages:[\r\n\t            { name: \"dojo\", location: \"dojo/dojo\" },\r\n\t            { name: \"dijit\", location: \"dojo/dijit\" },\r\n\t            { name: \"dojox\", location: \"dojo/dojox\" },\r\n\t            { name: \"util\", location: \"dojo/util\" },\r\n\t            { name: \"galvetix\", location: \"dojo/galvetix\" }\r\n\t        ]\r\n            };\r\n\t\tvar _cookie_suffix = \"");
      out.print(bean.getCookieSuffix());
      out.write("\";\r\n\t//-->\r\n    ");
      out.write("</script>\r\n\t");
      out.write("<script src='common/js/dojo/dojo/dojo");
      // dojoExt() is spliced between "dojo" and ".js" to choose the loader file name; an empty
      // result gives plain dojo.js.
      out.print( com.galvetix.sipadmin.web.SipFrame.dojoExt() );
      out.write(".js'>");
      out.write("</script>\t\t\r\n\t");
      out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n\t");
      // Setting scrollOnFocus on the _FormWidget prototype affects every form widget created
      // afterwards, so this require is written ahead of the page setup.
      out.write("<!--\r\n\t\trequire(\r\n\t\t\t[\"dijit/form/_FormWidget\"],\r\n\t\t\tfunction( _FormWidget ){\r\n\t\t           \t\t_FormWidget.prototype.scrollOnFocus = false;\r\n\t\t\t}\r\n\t\t);\r\n\r\n\t\t_FRAME_PAGE = null;\r\n\r\n\t\trequire(\r\n\t\t\t[\"SipAdmin/SipFrame/SipFramePage\",\"dojo/domReady!\", \"dojo/ready\"],\r\n\t\t\tfunction( SipFramePage ){\r\n\t\t\t\t");

			// A null _wn becomes an empty string, so variables._wn is always a JavaScript string,
			// whereas go and message below become JavaScript null when unset.
			String wn = bean._wn;
			if( wn == null )
				wn = "";
		
      out.write("\r\n\t\t\t\tvar messages = {};\r\n\t\t\t\tvar variables = {\r\n\t\t\t\t\t_wn : \"");
      out.print( com.galvetix.util.HtmlUtil.escapeDq( wn ) );
      out.write("\",\r\n\t\t\t\t\tgo : ");
      // Optional strings follow one pattern: null prints the bare literal null, and any other
      // value is escaped and wrapped in double quotes, e.g. go "home" becomes "home".
      out.print( bean.go==null?"null":"\"" + com.galvetix.util.HtmlUtil.escapeDq(bean.go) + "\"" );
      out.write(",\r\n\t\t\t\t\tmessage : ");
      out.print( bean.message==null?"null":"\"" + com.galvetix.util.HtmlUtil.escapeDq(bean.message) + "\"" );
      out.write(",\r\n\t\t\t\t\tproductname : \"");
      out.print( com.galvetix.util.HtmlUtil.escapeDq(com.galvetix.sipadmin.SipAdminBase.PN) );
      out.write("\",\r\n\t\t\t\t\tproductshortname : \"");
      out.print( com.galvetix.sipadmin.SipAdminBase.PSN );
      out.write("\",\r\n\t\t\t\t\tbeanname : \"");
      out.print( com.galvetix.util.HtmlUtil.escapeDq(bean.getBeanName()) );
      out.write("\",\r\n\t\t\t\t\tcategories : ");
      out.print( bean.go==null?"null":"\"" + com.galvetix.util.HtmlUtil.escapeDq(bean.categories) + "\"" );
      out.write(",\r\n\t\t\t\t\tmessages : messages,\r\n\t\t\t\t\tcacheBust : CACHE_BUST,\r\n\t\t\t\t\tisGalvetix : ");
      out.print( com.galvetix.sipadmin.SipAdminBase.isGalvetix());
      out.write(",\r\n\t\t\t\t\tWST : ");
      out.print( com.galvetix.sipadmin.SipAdminBase.WST==null?"null":"\"" + com.galvetix.util.HtmlUtil.escapeDq(com.galvetix.sipadmin.SipAdminBase.WST) + "\"" );
      out.write("\r\n\t\t\t\t};\r\n\t\t\t\t");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      // The request bean is fetched again and cast to SipAdminBase, so the page works only when
      // that object is both a SipFrame and a SipAdminBase.
      com.galvetix.sipadmin.SipAdminBase sipadmin_bean = (com.galvetix.sipadmin.SipAdminBase) com.galvetix.web.Bean.getBean(request, response);
      out.write("\r\n\r\n");

							// Everything up to the closing brace is emitted only when bPbx is
							// false; otherwise `variables` keeps only its literal keys and
							// `messages` stays empty.
							if( !com.galvetix.sipadmin.SipAdminBase.bPbx ){		    
    					
    					// Each value is read once into a local before any output is written, and
    					// string locals are then printed with the null-or-quoted pattern used
    					// above.
    					String __var_SipAdminBase_WST = com.galvetix.sipadmin.SipAdminBase.WST; 
    					String __var_SipAdminBase_PN = com.galvetix.sipadmin.SipAdminBase.PN; /* Product Name */
    		            String __var_sipadmin_bean_getPID = sipadmin_bean.getPID();
    					boolean __var_SipAdminBase_isMs = com.galvetix.sipadmin.SipAdminBase.isMs();
    					boolean __var_SipAdminBase_bPbx = com.galvetix.sipadmin.SipAdminBase.bPbx;
    		            boolean __var_SipAdminBase_isEvalVersion = com.galvetix.sipadmin.SipAdminBase.isEvalVersion(); /* Is evaluation version */
    		            String __var_SipAdminBase_VER = com.galvetix.sipadmin.SipAdminBase.VER;	
    		            String __var_SipAdminBase_getModelName = com.galvetix.sipadmin.SipAdminBase.getModelName();
    		            boolean __var_SipAdminBase_isTempLicense = com.galvetix.sipadmin.SipAdminBase.isTempLicense();
    		            boolean __var_sipadmin_bean_hasExpireDate = sipadmin_bean.hasExpireDate();
    		            long __var_SipAdminBase_getDaysLeft = com.galvetix.sipadmin.SipAdminBase.getDaysLeft();
    		            String __var_SipAdminBase_CRT = com.galvetix.sipadmin.SipAdminBase.CRT;
    		            String __var_sipadmin_bean_getProcessDomain = sipadmin_bean.getProcessDomain();
    		            
      out.write("\r\nvariables[\"SipAdminBase.WST\"] = ");
      out.print( __var_SipAdminBase_WST == null?"null":"\"" + com.galvetix.util.HtmlUtil.escapeDq(__var_SipAdminBase_WST) + "\"" );
      out.write(";\r\nvariables[\"SipAdminBase.isMs()\"] = ");
      out.print( __var_SipAdminBase_isMs);
      // The value is printed after a JavaScript line comment, so the browser ignores that
      // assignment; inside this branch it is always false.
      out.write(";\r\n//variables[\"SipAdminBase.bPbx\"] = ");
      out.print( __var_SipAdminBase_bPbx);
      out.write(";\r\nvariables[\"SipAdminBase.PN\"] = ");
      out.print( __var_SipAdminBase_PN == null?"null":"\"" + com.galvetix.util.HtmlUtil.escapeDq(__var_SipAdminBase_PN) + "\"" );
      out.write(";\r\nvariables[\"sipadmin_bean.getPID()\"] = ");
      out.print( __var_sipadmin_bean_getPID == null?"null":"\"" + com.galvetix.util.HtmlUtil.escapeDq(__var_sipadmin_bean_getPID) + "\"" );
      out.write(";\r\nvariables[\"SipAdminBase.isEvalVersion()\"] = ");
      out.print( __var_SipAdminBase_isEvalVersion);
      out.write(";\r\nvariables[\"SipAdminBase.VER\"] = ");
      out.print( __var_SipAdminBase_VER == null?"null":"\"" + com.galvetix.util.HtmlUtil.escapeDq(__var_SipAdminBase_VER) + "\"" );
      out.write(";\r\nvariables[\"SipAdminBase.getModelName()\"] = ");
      out.print( __var_SipAdminBase_getModelName == null?"null":"\"" + com.galvetix.util.HtmlUtil.escapeDq(__var_SipAdminBase_getModelName) + "\"" );
      out.write(";\r\nvariables[\"SipAdminBase.isTempLicense()\"] = ");
      out.print( __var_SipAdminBase_isTempLicense);
      out.write(";\r\nvariables[\"sipadmin_bean.hasExpireDate()\"] = ");
      out.print( __var_sipadmin_bean_hasExpireDate);
      out.write(";\r\nvariables[\"SipAdminBase.getDaysLeft()\"] = ");
      out.print( __var_SipAdminBase_getDaysLeft);
      out.write(";\r\nvariables[\"SipAdminBase.CRT\"] = ");
      out.print( __var_SipAdminBase_CRT == null?"null":"\"" + com.galvetix.util.HtmlUtil.escapeDq(__var_SipAdminBase_CRT) + "\"" );
      out.write(";\r\nvariables[\"sipadmin_bean.isSA()\"] = ");
      // These boolean results are called inline and printed as bare true or false, without
      // quoting.
      out.print( sipadmin_bean.isSA());
      out.write(";\r\nvariables[\"showWiki()\"] = ");
      out.print( com.galvetix.sipadmin.SipAdminBase.isGalvetix());
      out.write(";\r\nvariables[\"sipadmin_bean.getProcessDomain()\"] = ");
      out.print( __var_sipadmin_bean_getProcessDomain == null?"null":"\"" + com.galvetix.util.HtmlUtil.escapeDq(__var_sipadmin_bean_getProcessDomain) + "\"" );
      out.write(";\r\nvariables[\"SipAdminBase.isPnEnabled()\"] = ");
      out.print( com.galvetix.sipadmin.SipAdminBase.isPnEnabled());
      out.write(";\r\nvariables[\"SipAdminBase.isOfEnabled()\"] = ");
      out.print( com.galvetix.sipadmin.SipAdminBase.isOfEnabled());
      out.write(";\r\nvariables[\"SipAdminBase.isSecurityEdition()\"] = ");
      out.print( com.galvetix.sipadmin.SipAdminBase.isSecurityEdition());
      // show_statusbar is fixed to false, and the messages map receives constant English labels
      // under jsp.sipadmin.web.SipFrame keys.
      out.write(";\r\nvariables[\"show_statusbar\"] = false;// \r\n\r\nmessages[\"jsp.sipadmin.web.SipFrame.ABOUT_PREFIX\"] = \"About \";\r\nmessages[\"jsp.sipadmin.web.SipFrame.ABOUT_SUFFIX\"] = \"\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.CLOSE\"] = \"Close\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.BUY\"] = \"Buy\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.ACCOUNT_SETTINGS\"] = \"Account Settings\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.GALVETIX_WIKI\"] = \"Galvetix Wiki\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.LOGOUT\"] = \"LOGOUT\";\r\n\r\n");
    			}
   							
      out.write("\r\n\r\n");
      // SipFramePage is created only after domReady, and it receives the filled variables object.
      // _refreshStatusBar reads the status bar node through window.parent._FRAME_PAGE and returns
      // without rescheduling if there is no node. Otherwise it posts bean=sipadmin.web.StatusBar
      // to "gate" and writes the reply into the node. It reschedules itself after both success and
      // error, so polling continues for as long as the node exists.
      out.write("\r\n\r\n\t\t\t\t_FRAME_PAGE = new SipFramePage(variables);\r\n\r\n\t\t\t}\r\n\t\t);\r\n\r\n\t\tfunction refreshPage(){\r\n\t\t\t_FRAME_PAGE.callContentPageSnapshotFunction(\"refreshPage\");\r\n\t\t}\r\n\t\t\r\n\t\t\r\n\t\tfunction _refreshStatusBar(){\r\n\t\t\tvar _g_statusbar = window.parent._FRAME_PAGE._frame.getSatusbarNode();\r\n\t\t\tif( !_g_statusbar ){\r\n\t\t\t\treturn;\r\n\t\t\t}\r\n\t\t\tvar \tquery = {};\r\n\t\t\tquery.bean = \"sipadmin.web.StatusBar\";\r\n\t\t\t\trequire([\"dojo/request/xhr\" ],\r\n\t\t\t        function(Xhr){\r\n\t\t\t\t\t\tsetCommonParamsToMap( query );\r\n\t\t\t\t\t\tvar xhr = Xhr(\r\n\t\t\t\t\t\t\t\"gate\",\r\n\t\t\t\t\t\t\t{\r\n\t\t\t\t\t\t\t\t    method: \"post\",\r\n\t\t\t\t\t\t\t\t\tquery:query\r\n\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t);\r\n\t\t\t\t\t\txhr.then(\r\n\t\t\t\t\t\t\tfunction( text ){\r\n\t\t\t\t\t\t\t\t_g_statusbar.innerHTML = text;\r\n\t\t\t\t\t\t\t\tsetTimeout(  _refreshStatusBar, ");
      // intervalRefreshStatusbar is written as the setTimeout delay in milliseconds; the same
      // value is used at each of the three scheduling points.
      out.print( com.galvetix.sipadmin.web.SipFrame.intervalRefreshStatusbar );
      out.write(" );\r\n\t\t\t\t\t\t\t},\r\n\t\t\t\t\t\t\tfunction( err ){\r\n\t\t\t\t\t\t\t\tconsole.error( err );\r\n\t\t\t\t\t\t\t\t_g_statusbar.innerHTML = \"");
      out.write("<div style=\\\"text-align:center;\\\">\" +  err + \"");
      out.write("</div>\";\r\n\t\t\t\t\t\t\t\tsetTimeout(  _refreshStatusBar, ");
      out.print( com.galvetix.sipadmin.web.SipFrame.intervalRefreshStatusbar );
      out.write(" );\r\n\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t);\r\n\t\t\t\t\t}\r\n\t\t\t);\r\n\t\t}\r\n\t\tsetTimeout(  _refreshStatusBar, ");
      // This top-level setTimeout starts the first poll one interval after the script runs, rather
      // than immediately.
      out.print( com.galvetix.sipadmin.web.SipFrame.intervalRefreshStatusbar );
      out.write(" );\r\n\t//-->\r\n\t");
      out.write("</script>\r\n\r\n");
      out.write("</head>\r\n");
      out.write("<body class=\"galvetix\">\r\n");
      out.write("</body>\r\n");
      out.write("</html>\r\n");
    } catch (Throwable t) {
      // Restores the original writer and clears any buffered output so a half-written page is not
      // sent, then hands the throwable to the page context's error handling.
      out = _jspx_out;
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // The page context is released on both normal and exceptional exit, but only when the
      // factory was obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
