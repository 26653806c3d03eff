/*
 * Writes a JavaScript fragment rather than a full page: statements that fill `variables` and
 * `messages` objects with license, version, product and feature values from `SipAdminBase` and the
 * request bean. The emitted code only assigns into those objects, so the surrounding script must
 * already declare them. `SipFrame_jsp` declares both and lists this page's path among its
 * includes. Nothing but blank lines is written when `bPbx` is true.
 */
package org.apache.jsp;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;

import org.apache.jasper.runtime.HttpJspBase;

public class SipJsVariables_jsp extends HttpJspBase {

  private static java.util.Vector _jspx_includes;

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
      response.setContentType("text/html;charset=ISO-8859-1");
      // The page context is session-enabled with an 8192-byte autoflushing buffer, which lets the
      // catch block discard partial output.
      pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      // The bean returned by Bean.getBean is cast to SipAdminBase; a different type raises
      // ClassCastException, which is handled by the catch block.
      com.galvetix.sipadmin.SipAdminBase sipadmin_bean = (com.galvetix.sipadmin.SipAdminBase) com.galvetix.web.Bean.getBean(request, response);
      out.write("\r\n\r\n");

							// Only when bPbx is false are the assignments emitted; the caller's
							// variables and messages objects are otherwise left untouched.
							if( !com.galvetix.sipadmin.SipAdminBase.bPbx ){		    
    					
    					// Each value is captured in a local before output starts, so every one is
    					// evaluated once.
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
      // A null string prints the bare JavaScript literal null; any other value is escaped and
      // double-quoted, e.g. WST "abc" becomes "abc".
      out.print( __var_SipAdminBase_WST == null?"null":"\"" + com.galvetix.util.HtmlUtil.escapeDq(__var_SipAdminBase_WST) + "\"" );
      out.write(";\r\nvariables[\"SipAdminBase.isMs()\"] = ");
      out.print( __var_SipAdminBase_isMs);
      // The printed value follows a JavaScript line comment, so the browser ignores it; within
      // this branch bPbx is always false.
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
      // getDaysLeft() is a long and is written as a bare JavaScript number, e.g. 30.
      out.print( __var_SipAdminBase_getDaysLeft);
      out.write(";\r\nvariables[\"SipAdminBase.CRT\"] = ");
      out.print( __var_SipAdminBase_CRT == null?"null":"\"" + com.galvetix.util.HtmlUtil.escapeDq(__var_SipAdminBase_CRT) + "\"" );
      out.write(";\r\nvariables[\"sipadmin_bean.isSA()\"] = ");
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
      // show_statusbar is fixed to false, and the constant English labels are written under
      // jsp.sipadmin.web.SipFrame message keys.
      out.write(";\r\nvariables[\"show_statusbar\"] = false;// \r\n\r\nmessages[\"jsp.sipadmin.web.SipFrame.ABOUT_PREFIX\"] = \"About \";\r\nmessages[\"jsp.sipadmin.web.SipFrame.ABOUT_SUFFIX\"] = \"\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.CLOSE\"] = \"Close\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.BUY\"] = \"Buy\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.ACCOUNT_SETTINGS\"] = \"Account Settings\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.GALVETIX_WIKI\"] = \"Galvetix Wiki\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.LOGOUT\"] = \"LOGOUT\";\r\n\r\n");
    			}
   							
      out.write("\r\n\r\n");
    } catch (Throwable t) {
      // Restores the original writer, clears buffered output, and forwards the throwable to
      // handlePageException.
      out = _jspx_out;
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Releases the page context on every exit path once the factory exists.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
