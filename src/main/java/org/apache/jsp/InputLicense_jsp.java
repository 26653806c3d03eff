/*
 * Renders the license-entry page of the SIP administration web tool as one HTML response: a head
 * with client-side scripts, a top menu bar, a content area and a footer band. The request bean
 * returned by Bean.getBean supplies bReenter, message and getLicenseString(), and these pick which
 * controls and which script bodies are written. The content area takes one of three forms: the
 * built-in agreement with key fields and license-type radio buttons, an agreement text read from
 * the bean, or a welcome message with key fields that are enabled at once. Every form posts a form
 * named fl to "gate", with a hidden bean field naming sipadmin.web.InputLicense and a licensetype
 * value that the emitted scripts set just before they submit. The scripts and the markup are tied
 * by element names and radio indices, so the two have to be changed together.
 */
package org.apache.jsp;

import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.sipadmin.web.InputLicense;
import com.galvetix.util.HtmlUtil;
import com.galvetix.util.project.Pd;
import com.galvetix.web.Bean;

import java.io.IOException;
import java.util.List;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.runtime.HttpJspBase;

/**
 * Servlet for one JSP page. It runs on the Jasper runtime base class, which calls _jspService once
 * per request; the class keeps no per-request state in fields.
 */
public class InputLicense_jsp extends HttpJspBase {

  /**
   * Paths of the two pages this page depends on. The list is built once in the static initializer
   * and shared by every instance and request.
   */
  private static Vector _jspx_includes;

  static {
    // The capacity of 2 matches the two paths added below; adding more paths only makes the Vector
    // grow.
    _jspx_includes = new Vector(2);
    _jspx_includes.add("/jsp/sipadmin/web/LoginTitle.jsp");
    _jspx_includes.add("/jsp/sipadmin/web/Footer.jsp");
  }

  /**
   * Hands back the shared static Vector itself rather than a copy, so any caller that changes it
   * changes it for every instance of the page.
   */
  public List getIncludes() {
    return _jspx_includes;
  }

  /**
   * Writes the whole page in document order and branches only on the request bean's fields and on
   * static product values. Any Throwable raised while writing is caught below, and the page
   * context is released on every path.
   */
  public void _jspService(HttpServletRequest request, 
                  HttpServletResponse response)
        throws IOException, ServletException  {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;


    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      // The content type is set before any output is written, so the header is in place when the
      // buffered writer first sends data.
      response.setContentType("text/html;charset=UTF8");
      // The arguments ask for no error page URL, a session for this request, an 8192-character
      // output buffer and automatic flushing when that buffer fills. With no error page, the
      // exception handler below has nowhere to forward to.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();
      // Keeps the writer obtained at setup so that the catch block can go back to it and clear its
      // buffer, whatever out refers to by then.
      _jspx_out = out;


      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      // The request bean drives the page: bReenter decides which license radios and script bodies
      // are written, message is printed beside the Product ID label, and getLicenseString()
      // decides the content branch. If getBean returns an object of another type, the cast throws
      // and the catch block handles it.
      com.galvetix.sipadmin.web.InputLicense input = 
            (com.galvetix.sipadmin.web.InputLicense)Bean.getBean(request, response);
      out.write("\r\n");
      out.write("<HTML>\r\n");
      out.write("<HEAD>\r\n\t");
      out.write("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">\r\n\t");
      out.write("<meta http-equiv=\"pragma\" content=\"no-cache\">\r\n\t");
      out.write("<meta http-equiv=\"Cache-Control\" content=\"no-cache\">\r\n        ");
      out.write("<TITLE>");
      // The page title is built from the static InputLicense.PDT followed by a fixed suffix.
      out.print( InputLicense.PDT );
      out.write(" Administration tool");
      out.write("</TITLE>\r\n\t\t");

    // Stays null until it is filled in from the same Bean.getBean call just before the menu bar is
    // written.
    SipAdminBase sb = null;

  

      out.write("<link rel=stylesheet href=img/oss/ss.css>\r\n");
      out.write("<script language=JavaScript>\r\n");
      out.write("<!--\r\n");
      // c() runs when the agree radios in the built-in agreement branch are clicked. agree[0] is
      // the accept button, so choosing accept enables the OK button and the key fields, and
      // choosing decline disables them.
      out.write("function c(){\r\n");
      out.write("\tif(  document.fl.agree[0].checked ){\r\n");
      out.write("\t\tdocument.fl.submitg.disabled = false;\r\n");

  // The licenseradio statements are written into the script only when bReenter is false, because
  // the radios themselves are rendered only in that case. If they were written anyway, the browser
  // would fail on a missing document.fl.licenseradio when the user clicks accept.
  if( !input.bReenter ){

  
      out.write("\r\n");
      out.write("\t\tdocument.fl.licenseradio[0].disabled = false;\r\n");
      out.write("\t\tdocument.fl.licenseradio[1].disabled = false;\r\n");
      out.write("\t\tdocument.fl.licenseradio[2].disabled = false;\r\n");
      out.write("\t\tdocument.fl.licenseradio[3].disabled = false;\r\n");

  }

  
      // The three key fields and the OK button are toggled in both modes, because the built-in
      // agreement branch renders them whatever the value of bReenter is.
      out.write("\r\n");
      out.write("\t\tdocument.fl.licensekey1.disabled = false;\r\n");
      out.write("\t\tdocument.fl.licensekey2.disabled = false;\r\n");
      out.write("\t\tdocument.fl.licensekey3.disabled = false;\r\n");
      out.write("\t}else{\r\n");
      out.write("\t\tdocument.fl.submitg.disabled = true;\r\n");

  // On decline, the Next button is disabled along with the radios, so a license type chosen
  // earlier can't be submitted once the agreement has been declined.
  if( !input.bReenter ){

  
      out.write("\r\n");
      // Accepting does not enable submitp here. Only c2() enables it once a radio is picked, so
      // Next stays disabled until both steps have been done.
      out.write("\t\tdocument.fl.submitp.disabled = true;\r\n");
      out.write("\t\tdocument.fl.licenseradio[0].disabled = true;\r\n");
      out.write("\t\tdocument.fl.licenseradio[1].disabled = true;\r\n");
      out.write("\t\tdocument.fl.licenseradio[2].disabled = true;\r\n");
      out.write("\t\tdocument.fl.licenseradio[3].disabled = true;\r\n");

  }

  
      out.write("\r\n");
      out.write("\t\tdocument.fl.licensekey1.disabled = true;\r\n");
      out.write("\t\tdocument.fl.licensekey2.disabled = true;\r\n");
      out.write("\t\tdocument.fl.licensekey3.disabled = true;\r\n");
      out.write("\t}\r\n");
      out.write("}\r\n");
      out.write("\r\n");
      // c2() is the onclick handler of the four licenseradio buttons. When bReenter is true, no
      // radios are rendered and the function is written with an empty body.
      out.write("function c2(){\r\n");

  if( !input.bReenter ){

  
      out.write("\r\n");
      // Only radios 0, 1 and 2 enable Next. Choosing radio 3 (General Use) falls through to the
      // final else and leaves Next disabled.
      out.write("\tif( document.fl.licenseradio[0].checked ){\r\n");
      out.write("\t\tdocument.fl.submitp.disabled = false;\r\n");
      out.write("\t}else if(  document.fl.licenseradio[1].checked ){\r\n");
      out.write("\t\tdocument.fl.submitp.disabled = false;\r\n");
      out.write("\t}else if( document.fl.licenseradio[2].checked ){\r\n");
      out.write("\t\tdocument.fl.submitp.disabled = false;\r\n");
      out.write("\t}else{\r\n");
      out.write("\t\tdocument.fl.submitp.disabled = true;\r\n");
      out.write("\t}\r\n");

  }

  
      out.write("\r\n");
      out.write("}\r\n");
      out.write("\r\n");
      // coem() is the agree handler for the bean-supplied agreement branch. It toggles only the
      // key fields and the OK button, because that branch renders no licenseradio buttons and no
      // Next button, and a reference to them would fail in the browser.
      out.write("function coem(){\r\n");
      out.write("\tif(  document.fl.agree[0].checked ){\r\n");
      out.write("\t\tdocument.fl.submitg.disabled = false;\r\n");
      out.write("\t\tdocument.fl.licensekey1.disabled = false;\r\n");
      out.write("\t\tdocument.fl.licensekey2.disabled = false;\r\n");
      out.write("\t\tdocument.fl.licensekey3.disabled = false;\r\n");
      out.write("\t}else{\r\n");
      out.write("\t\tdocument.fl.submitg.disabled = true;\r\n");
      out.write("\t\tdocument.fl.licensekey1.disabled = true;\r\n");
      out.write("\t\tdocument.fl.licensekey2.disabled = true;\r\n");
      out.write("\t\tdocument.fl.licensekey3.disabled = true;\r\n");
      out.write("\t}\r\n");
      out.write("}\r\n");
      out.write("\r\n");
      // inputlicense() is the OK button's handler in all three branches. It stamps licensetype
      // with 4 and submits form fl by script, which is the only way the OK path sets a nonzero
      // type.
      out.write("function inputlicense(){\r\n");
      out.write("\tdocument.fl.licensetype.value = '");
      out.print( 4 );
      out.write("';\r\n");
      out.write("\tdocument.fl.submit();\r\n");
      out.write("}\r\n");
      out.write("\r\n");
      // golicense() is the Next button's handler. It maps the checked radio to licensetype 1, 2 or
      // 3, asks the user to confirm the restrictions of that license, and submits only when the
      // user confirms.
      out.write("function golicense(){\r\n");

  if( !input.bReenter ){

  
      out.write("\r\n");
      out.write("\tvar bOk = false;\r\n");
      // Radio order is fixed by the markup further down: index 0 is educational and yields 1,
      // index 1 is evaluation and yields 2, and index 2 is personal and yields 3. For example,
      // picking the second radio and pressing OK in the dialog posts licensetype=2.
      out.write("\tif( document.fl.licenseradio[0].checked ){\r\n");
      out.write("\t\tdocument.fl.licensetype.value = '");
      out.print( 1 );
      out.write("';\r\n");
      out.write("\t\tbOk = confirm( 'You have chosen an \"Educational Use\" license.\\nYou may not use this software for commercial use. The software license is granted only for\\nuse by students, faculty members, or staff members of an educational institution.' );\r\n");
      out.write("\t}else if(  document.fl.licenseradio[1].checked ){\r\n");
      out.write("\t\tdocument.fl.licensetype.value = '");
      out.print( 2 );
      out.write("';\r\n");
      out.write("\t\tbOk = confirm( 'You have chosen an \"Evaluation Use\" license.\\nYou can evaluate this software free of charge for 30 days.\\nIf you decide to keep the software, you will need to purchase a \"General Use\" license.' );\r\n");
      out.write("\t}else if( document.fl.licenseradio[2].checked ){\r\n");
      out.write("\t\tdocument.fl.licensetype.value = '");
      out.print( 3 );
      out.write("';\r\n");
      out.write("\t\tbOk = confirm( 'You have chosen a \"Personal Use\" license.\\nYou may not use this software for commercial use. The software license is granted to use only for NON-commercial personal use.' );\r\n");
      // With radio 3 or no radio checked, the function returns before submitting, so licensetype
      // is left as set (normally its initial 0) and nothing is sent.
      out.write("\t}else{\r\n");
      out.write("\t\treturn;\r\n");
      out.write("\t}\r\n");
      // confirm() returns false on Cancel. The field already holds the new type, but the form is
      // not submitted, so nothing reaches the server until the user tries again.
      out.write("\tif( bOk == false ){\r\n");
      out.write("\t\treturn;\r\n");
      out.write("\t}\r\n");
      out.write("\tdocument.fl.submit();\r\n");

  }

  
      // When bReenter is true, golicense() is written with an empty body, because the radios it
      // reads and the Next button that calls it don't exist then.
      out.write("\r\n");
      out.write("}\r\n");
      out.write("\r\n");
      out.write("//-->\r\n");
      out.write("");
      out.write("</script>\r\n");
      out.write("");
      out.write("</HEAD>\r\n");
      out.write("");
      out.write("<BODY>\r\n");
      out.write("");
      out.write("\r\n");
      out.write("");
      out.write("\r\n");
      out.write("\r\n");
out.write ("<script language=\"JavaScript\" >\r\n");
out.write ("<!--\r\n");
// go(s) puts the given bean name into the fmenu form and submits it, but only while the hidden act
// field still holds the string 'false'. The menu entries written below have no link or handler
// that calls it.
out.write ("function go( s  ){\r\n");
out.write ("\t\t\tif( document.fmenu.act.value == 'false' ){\r\n");
out.write ("\t\t\t\tdocument.fmenu.bean.value=s;\r\n");
out.write ("\t\t\t\tdocument.fmenu.submit();\r\n");
out.write ("\t\t\t}\r\n");
out.write ("}\r\n");
out.write ("//-->\r\n");
out.write ("</script>\r\n");

    // The same Bean.getBean call is repeated, this time cast to SipAdminBase, so the menu bar
    // reads PDT and WST through this reference. A bean of another type makes the cast throw into
    // the catch block.
    sb = (SipAdminBase)Bean.getBean(request, response);

  

out.write ("\r\n");
// fmenu is a separate form with no method attribute, so a script submit sends a GET to "gate"
// carrying only the bean and act fields.
out.write ("   <FORM name=fmenu action=gate>\r\n");
out.write ("  <INPUT type=hidden name=bean >\r\n");
out.write ("  <INPUT  type=hidden value=false name=act >\r\n");
out.write ("  </FORM>\r\n");
out.write ("<center>\r\n");
out.write ("<table class=menu  width=\"800\" height=\"75\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\" align=center >\r\n");
out.write ("  <tr class=menu >\r\n");
out.write ("  ");

   // When the product name starts with the tested prefix, the menu banner image links to sb.WST in
   // a new window; otherwise the same image is written with no link.
   if( sb.PDT.startsWith("Telet") ) { 

  
      out.write("\r\n");
      out.write("    ");
      out.write("<td class=menu height=\"51\" valign=\"top\">");
      out.write("<a href=\"");
      out.print( sb.WST );
      out.write("\" target=_blank >");
      out.write("<img src=\"img/oss/menu-bar_r1_c1.gif\" >");
      out.write("</A>");
      out.write("</td>\r\n");
      out.write("  ");

  }else{

  
      out.write("\r\n");
      out.write("    ");
      out.write("<td class=menu height=\"51\" valign=\"top\">");
      out.write("<img src=\"img/oss/menu-bar_r1_c1.gif\" >");
      out.write("</td>\r\n");
      out.write("  ");

  }

  
// Each menu label is an anchor with no href and no handler, so in this page the menu bar only
// shows the sections and can't be used to navigate.
out.write ("\r\n");
out.write ("  ");
out.write ("</tr class=menu >\r\n");
out.write ("  ");
out.write ("<tr class=menu >\r\n");
out.write ("    ");
out.write ("<td class=menu align=\"center\" valign=\"top\" background=\"img/oss/menu-bar_r2_c1.gif\">\r\n");
out.write ("      ");
out.write ("<table class=menu width=\"773\" border=\"0\" cellpadding=\"1\" cellspacing=\"0\" >\r\n");
out.write ("        ");
out.write ("<tr class=menu align=\"center\">\r\n");
out.write ("          ");
out.write ("<td class=menu height=18 width=\"88\" background=\"img/oss/menu-bg.gif\">");
out.write ("<A class=menutextgray >Start/Shutdown");
out.write ("</A>");
out.write ("</td>\r\n");
out.write ("          ");
out.write ("<td class=menu width=\"88\">&nbsp;");
out.write ("<A class=menutextgray >Status");
out.write ("</A>");
out.write ("</td>\r\n");
out.write ("         ");
out.write ("<td class=menu width=\"88\" background=\"img/oss/menu-bg.gif\" class=menusl>&nbsp;");
out.write ("<A class=menutextgray >Registered");
out.write ("</A> ");
out.write ("</td>\r\n");
out.write ("          ");
out.write ("<td class=menu width=\"88\">&nbsp;");
out.write ("<A class=menutextgray >Sessions ");
out.write ("</A>");
out.write ("</td>\r\n");
out.write ("          ");
out.write ("<td class=menu width=\"88\" background=\"img/oss/menu-bg.gif\">&nbsp;");
out.write ("<A class=menutextgray >Dial Plan");
out.write ("</A>");
out.write ("</td>\r\n");
out.write ("          ");
out.write ("<td class=menu width=\"88\">&nbsp;");
out.write ("<A class=menutextgray >Authentication");
out.write ("</A>");
out.write ("</td>\r\n");
out.write ("          ");
out.write ("<td class=menu width=\"88\"  background=\"img/oss/menu-bg.gif\" >&nbsp;");
out.write ("<A class=menutextgray >Log");
out.write ("</A>");
out.write ("</td>\r\n");
out.write ("          ");
out.write ("<td class=menu width=\"88\">&nbsp;");
out.write ("<A class=menutextgray >Config");
out.write ("</A>");
out.write ("</td>\r\n");
out.write ("          ");
out.write ("<td class=menu width=\"88\"  background=\"img/oss/menu-bg.gif\" >&nbsp;");
out.write ("<A class=menutextgray >Logout");
out.write ("</A>");
out.write ("</td>\r\n");
out.write ("          ");
out.write ("</tr>\r\n");
out.write ("        ");
out.write ("</table>\r\n");
out.write ("\t");
out.write ("</td>\r\n");
out.write ("  ");
out.write ("</tr>\r\n");
out.write ("");
out.write ("</table>\r\n");
out.write ("</center>\r\n");
out.write ("");



      // This outer table holds the logo row and the content cell. It is closed only after the
      // three-way content branch and the spacer, so every branch has to leave its own tables and
      // forms balanced inside the cell.
      out.write("<TABLE class=back width=\"800\" cellpadding=\"0\" cellspacing=\"0\" align=center >\r\n");
      out.write("  ");
      out.write("<TBODY>\r\n");
      out.write("    ");
      out.write("<TR>\r\n");
      out.write("      ");
      out.write("<TD colSpan=2>&nbsp; ");
      out.write("</TD>\r\n");
      out.write("    ");
      out.write("</TR>\r\n");
      out.write("    ");
      out.write("<TR vAlign=top>\r\n");
      out.write("      ");
      out.write("<TD width=\"100%\">\r\n");
      out.write("\t\t ");
      out.write("<table width=\"100%\" height=\"24\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\r\n");
      out.write("            ");
      out.write("<tr>\r\n");
      out.write(" ");
 // This check is the inverse of the menu-bar test and reads the static SipAdminBase.PDT. When the
 // prefix does not match, a company logo linking to SipAdminBase.WST is shown; when it does match,
 // the cell is only a solid colour.
 if( SipAdminBase.PDT.startsWith("Telet") == false ){ 
      out.write("\r\n");
      out.write("            ");
      out.write("<td width=\"100%\" align=\"right\" background=\"img/oss/comp-bg.gif\">");
      out.write("<a href=\"");
      out.print( SipAdminBase.WST );
      out.write("\"  target=_blank >");
      out.write("<img border=0 src=\"img/oss/company.gif\" >");
      out.write("</a>&nbsp;");
      out.write("</td>\r\n");
      out.write("  ");
 } else { 
      out.write("\r\n");
      out.write("            ");
      out.write("<td width=\"100%\"  bgcolor=\"#688096\" >&nbsp;");
      out.write("</td>\r\n");
      out.write("  ");
 } 
      out.write("\r\n");
      out.write("\r\n");
      out.write("          ");
      out.write("</tr>\r\n");
      out.write("        ");
      out.write("</table>\r\n");
      out.write("\t");
      out.write("</td>");
      out.write("</tr>\r\n");
      out.write("\t");
      out.write("<tr>\r\n");
      out.write("\t");
      out.write("<TD colspan=2 align=center >\r\n");
      out.write("\r\n");

   // The content has three forms. When Pd.C0 equals 'O' and InputLicense.PDT starts with the
   // tested prefix, the built-in agreement is shown. Otherwise, a non-empty getLicenseString()
   // gives the bean-supplied agreement, and an empty or null one gives the welcome form.
   if( Pd.C0 == 'O' && InputLicense.PDT.startsWith("Galvetix") ){ 

      out.write("\r\n");
out.write ("<H3 style=\"TEXT-ALIGN: left;\" >&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;License Agreement");
out.write ("</H3>\r\n");
// All three branches use the name fl for their form, because every script function reaches its
// fields through document.fl.
out.write ("<form name=fl method=post action=\"gate\" >\r\n");
out.write ("<table width=90% align=center  cellspacing=\"0\" cellpadding=\"2\" >\r\n");
out.write (" \t");
out.write ("<tr>\r\n");
out.write (" \t");
out.write ("<td>");
out.write ("<center>\r\n");
out.write (" \t \t");
// The built-in agreement is fixed text written into a read-only textarea. Nothing from the request
// is put into it.
out.write ("<textarea readonly=\"readonly\" cols=\"80\" rows=\"11\"  wrap=\"VIRTUAL\">January 6, 2004\r\n");
out.write ("ACMEVOX SOFTWARE END USER LICENSE AGREEMENT\r\n");
out.write ("\r\n");
out.write ("IMPORTANT: THIS SOFTWARE END USER LICENSE AGREEMENT (\"EULA\") IS A LEGAL AGREEMENT BETWEEN YOU (EITHER AN INDIVIDUAL OR, IF PURCHASED OR OTHERWISE ACQUIRED BY OR FOR AN ENTITY, AN ENTITY) AND ACMEVOX CORP. READ IT CAREFULLY BEFORE COMPLETING THE INSTALLATION PROCESS AND USING THE SOFTWARE. IT PROVIDES A LICENSE TO USE THE SOFTWARE AND CONTAINS WARRANTY INFORMATION AND LIABILITY DISCLAIMERS. BY DOWNLOADING, INSTALLING, AND USING THE SOFTWARE, YOU ARE CONFIRMING YOUR ACCEPTANCE OF THE SOFTWARE AND AGREEING TO BECOME BOUND BY THE TERMS OF THIS AGREEMENT. IF YOU DO NOT AGREE WITH ALL OF THE TERMS AND CONDITIONS OF THIS AGREEMENT, YOU MUST\r\n");
out.write ("(i)\tNOT DOWNLOAD THE SOFTWARE,\r\n");
out.write ("(ii)\tIMMEDIATELY CEASE USING THE SOFTWARE, AND\r\n");
out.write ("(iii)\tDESTROY ALL COPIES OF THE SAME, INCLUDING ANY COPIES STORED ON YOUR HARD DRIVE AND ANY ARCHIVAL COPIES.\r\n");
out.write ("\r\n");
out.write ("1\tDefinitions\r\n");
out.write ("1.1\t\"Educational Use\" means a version of the license for use by students and faculty members or staff members of a degree-granting educational institution (elementary schools, middle or junior high schools, high schools, and junior college, college, university), only.\r\n");
out.write ("1.2\t\"Evaluation Use\" means a version of the license for use by anyone who wishes to internally evaluate the Software during the Evaluation Period, as such term is defined in Paragraph 2.2.2 of this EULA.\r\n");
out.write ("1.3\t\"Personal Use\" means a license of the Software to be used only for non-commercial personal use. The Software may only be installed on a personally owned computer that is located at the licensee's residential property that does not belong to any businesses or institutions and is not used by or on behalf of any business or institution.\r\n");
out.write ("1.4\t\"General Use\" means a license of the Software to be used by commercial users and by general users other than those specified in \"Educational Use,\" \"Evaluation Use,\" or \"Personal Use.\"\r\n");
out.write ("1.5\t\"Acmevox\" means Acmevox Corp. and its licensors, if any.\r\n");
out.write ("1.6\t\"Software\" means the Acmevox OnDO SIP Server including any upgrades, modified versions or updates of the Software and corresponding documentation, associated media, printed materials, and online or electronic documentation made available to you by Acmevox.\r\n");
out.write ("\r\n");
out.write ("2\tLicense Grants and Limitations\r\n");
out.write ("The rights granted under this EULA apply only to this Software.  You must procure a separate license to use other Acmevox software.  The Software is deemed accepted by you upon download of the Software.  Acmevox grants you a limited right and license to use the Software as follows:\r\n");
out.write ("\r\n");
out.write ("2.1\tEDUCATIONAL USE LICENSE\r\n");
out.write ("2.1.1\tGrant.  Acmevox grants you the personal, nonexclusive, nontransferable, revocable, and limited license to use the Software solely for Educational Use, as that term is defined in Paragraph 1.1 of this EULA.  You may use the Software to create works for your own personal use in providing or receiving instruction within the limited scope of guided computer programming and/or software training courses in which you are a direct and personal participant, either as student or instructor (\"Courses\") at a degree-granting educational institution only.  You may only reproduce, distribute and use works, in source or object code form, to other participants of the Courses for educational or training purposes only.\r\n");
out.write ("2.1.2\tLimitations.\r\n");
out.write ("2.1.2.1\tYou may not use the Software or works created with the Software for any commercial, business, governmental or institutional purpose of any kind. You are strictly prohibited from downloading, installing or using the Software for any commercial training purpose.\r\n");
out.write ("2.1.2.2\tSoftware may not be used for, or distributed to any party for, any commercial purpose unless you acquire General Use license for the Software.\r\n");
out.write ("2.1.2.3\tCommercial use for training, certification or use by nonprofit organizations is not allowed.\r\n");
out.write ("\r\n");
out.write ("2.2\tEVALUATION LICENSE\r\n");
out.write ("2.2.1\tGrant.  Acmevox grants you the personal, nonexclusive, nontransferable, revocable, and limited license to use the Software solely for Evaluation Use, as that term is defined in Paragraph 1.2 of this EULA.  In order to evaluate the Software, you may install the Software on a temporary basis for trial, internal evaluation, non-commercial, and non-production purposes only.\r\n");
out.write ("2.2.2\tTerm.  The term of the Evaluation Use license is limited to the greater of the period specified to you by Acmevox or thirty (30) days from the date the Software is installed (the \"Evaluation Period\").  At the end of the Evaluation Period, your license to use the Software automatically expires.  The Evaluation Period applies only to Software licensed directly from Acmevox or Acmevox's authorized distributor or reseller. At the expiration of the Evaluation Period, you must take one of the following actions:  (i) comply with the termination provisions under Paragraph 11.3, (ii) obtain a license certificate at no charge from Acmevox or its authorized distributors or resellers, or (iii) acquire a General Use license.\r\n");
out.write ("2.2.3\tLimitations.\r\n");
out.write ("2.2.3.1\tYou may not use the Software during the Evaluation Period for any commercial, business, governmental, or institutional purpose of any kind.  You are strictly prohibited from using the Software for any commercial training purpose.\r\n");
out.write ("2.2.3.2\tYou may not distribute (internally or externally) the Software in any way.\r\n");
out.write ("\r\n");
out.write ("2.3\tPERSONAL USE LICENSE\r\n");
out.write ("2.3.1\tGrant.  Acmevox grants you the personal, nonexclusive, nontransferable, revocable, and limited license to use the Software solely for Personal Use, as that term is defined in Paragraph 1.3 of this EULA.  The only purpose of the Personal Use license is for your use and satisfaction and not for commercial or production purposes.  You must not obtain any direct or indirect monetary benefit from the use of the Software.  Use of the Software within the context of a home-based or part-time business falls under commercial use and is prohibited under the Personal Use license.\r\n");
out.write ("2.3.2\tLimitations.\r\n");
out.write ("2.3.2.1\tYou may not use the Software for any commercial, business, governmental, or institutional purpose of any kind.  You are strictly prohibited from using the Software for any commercial training purpose.\r\n");
out.write ("2.3.2.2\tYou may not distribute the Software in any way.\r\n");
out.write ("\r\n");
out.write ("2.4\tGENERAL USE LICENSE\r\n");
out.write ("2.4.1\tGrant.  Acmevox grants you the personal, nonexclusive, nontransferable, revocable, and limited license to use the Software solely for General Use, as that term is defined in Paragraph 1.4 of this EULA.\r\n");
out.write ("2.4.2\tLimitations.\r\n");
out.write ("2.4.2.1\tYou may install and use the Software on a single computer; OR install and store the Software on a storage device, such as a network server, used only to install the Software on your other computers over an internal network, provided you have a license for each separate computer on which the Software is installed and run. A license for the Software may not be shared, installed or used concurrently on different computers.\r\n");
out.write ("2.4.2.2\tYou may make one copy of the Software in machine-readable form solely for back-up purposes. You must reproduce on any such copy all copyright notices and any other proprietary legends on the original copy of the Software. You may not sell, license, or otherwise transfer any copy of the Software made for back-up purposes.\r\n");
out.write ("2.4.2.3\tYou may not distribute (internally or externally) the Software with this license. You must acquire a separate \"Software Reseller Agreement License\" from Acmevox before you may distribute the Software.\r\n");
out.write ("\r\n");
out.write ("3\tLicense Restrictions\r\n");
out.write ("The following restrictions shall apply to all types of licenses under this EULA:\r\n");
out.write ("3.1\tYou may receive the Software in more than one medium but you shall only install or use one medium. Regardless of the number of media you receive, you may use only the medium that is appropriate for the server or computer on which the Software is to be installed.\r\n");
out.write ("3.2\tYou shall not:\r\n");
out.write ("3.2.1\tMake or distribute copies of the Software, or electronically transfer the Software from one computer to another or over a network;\r\n");
out.write ("3.2.2\tUse the Software to develop any application having the same primary function as the Software;\r\n");
out.write ("3.2.3\tModify, adapt, alter, translate, or create derivative works of the Software or merge the Software with other software other than as described in the Software's accompanying documentation or as approved of in writing by Acmevox;\r\n");
out.write ("3.2.4\tLease, sell, transfer, rent, or loan the Software to any third party;\r\n");
out.write ("3.2.5\tSublicense, distribute or otherwise transfer the Software or any component thereof to any third party except as expressly authorized by Acmevox;\r\n");
out.write ("3.2.6\tReverse engineer, decompile, disassemble, attempt to derive the source code of the Software, or otherwise reduce the Software to a human-perceivable form;\r\n");
out.write ("3.2.7\tRemove, alter, or obscure any confidentiality or proprietary notices (including copyright and trademark notices) of Acmevox, its licensors or suppliers on the Software;\r\n");
out.write ("3.2.8\tReproduce the Software; or\r\n");
out.write ("3.2.9\tDisclose or publish performance benchmark results for the Software.\r\n");
out.write ("\r\n");
out.write ("4\tUpgrades\r\n");
out.write ("If this copy of the Software is an upgrade from an earlier version of the Software, it is provided to you on a license exchange basis. You agree by your installation and use of such copy of the Software to voluntarily terminate your earlier EULA and that you will not continue to use the earlier version of the Software or transfer it to another person or entity unless such transfer is in compliance with this EULA.\r\n");
out.write ("\r\n");
out.write ("5\tOwnership\r\n");
out.write ("The Software is proprietary to Acmevox and its licensors. Acmevox and its licensors retain all copyrights, trade secret rights, patents, trademarks and any other proprietary rights relating to the Software. The Software is licensed, not sold, to you notwithstanding any reference herein to \"purchases.\"  You acknowledge and agree that:  (a) the Software is protected under U.S. copyright and other laws; (b) Acmevox and its licensors retain all copyrights and other intellectual property rights in the Software; (c) there are no implied licenses under this License, and any rights not expressly granted to you hereunder are reserved by Acmevox; (d) you acquire no ownership or other interest (other than your license rights) in or to the Software; and (e) Acmevox owns all copies of the Software, however made.  You agree that you will not, at any time, contest anywhere in the world Acmevox's ownership of the Software, nor will you challenge the validity of Acmevox's rights in the Software.  You have no rights hereunder to use any trademark or service mark belonging to Acmevox.\r\n");
out.write ("\r\n");
out.write ("6\tAcmevox's Audit Right\r\n");
out.write ("You agree that Acmevox may audit your use of the Software for compliance with these terms at any time, upon reasonable notice. In the event that such audit reveals any use of the Software by you other than in full compliance with the terms of this EULA, you shall reimburse Acmevox for all reasonable expenses related to such audit in addition to any other liabilities Acmevox may incur as a result of such non-compliance.\r\n");
out.write ("\r\n");
out.write ("7\tLimited Warranty and Disclaimer\r\n");
out.write ("Acmevox warrants to you, the original purchaser and to no other party, that any physical media included with the Software, as and when provided to you, will be free of physical defects in materials and workmanship for a period of thirty (30) days after the date that you initially acquire the Software.  Your exclusive remedy and Acmevox's sole liability for breach of this warranty is that Acmevox will replace any defective media returned to Acmevox within the thirty (30) day warranty period.  This warranty does not apply to damages resulting from misuse, abuse or neglect.  Any replacement media will be warranted as above for the remainder of the original warranty period or fourteen (14) days from the date we ship it to you, whichever is longer.  EXCEPT FOR THIS EXPRESS LIMITED WARRANTY, THE SOFTWARE IS PROVIDED \"AS IS\" AND WITHOUT WARRANTY OF ANY KIND.  ACMEVOX HEREBY EXCLUDES AND DISCLAIMS ALL IMPLIED OR STATUTORY WARRANTIES, INCLUDING ANY WARRANTIES OF MERCHANTABILITY, FITNESS FOR A PARTICULAR PURPOSE, QUALITY, NON-INFRINGEMENT, TITLE, RESULTS, EFFORTS OR QUIET ENJOYMENT.  THERE IS NO WARRANTY THAT THE SOFTWARE WILL BE ERROR-FREE OR WILL FUNCTION WITHOUT INTERRUPTION.  YOU ASSUME THE ENTIRE RISK FOR THE RESULTS OBTAINED USING THE SOFTWARE.  TO THE EXTENT THAT ACMEVOX MAY NOT DISCLAIM ANY WARRANTY AS A MATTER OF APPLICABLE LAW, THE SCOPE AND DURATION OF SUCH WARRANTY WILL BE THE MINIMUM PERMITTED UNDER SUCH LAW.\r\n");
out.write ("\r\n");
out.write ("SOME STATES DO NOT ALLOW THE EXCLUSION OF IMPLIED WARRANTIES, SO THE ABOVE EXCLUSION MAY NOT APPLY TO YOU.  THIS LIMITED WARRANTY GIVES YOU SPECIFIC LEGAL RIGHTS, AND YOU MAY ALSO HAVE OTHER LEGAL RIGHTS, WHICH VARY FROM STATE TO STATE.\r\n");
out.write ("\r\n");
out.write ("8\tTechnical Services; Updates; Product Changes\r\n");
out.write ("Acmevox is not required under this License to provide any installation, training or other technical services to you.  Such services, if available, must be purchased separately.  If, pursuant to a separate support agreement or otherwise, Acmevox provides you with a new release, error correction, update, upgrade or other modification to the Software, such modification will be deemed part of the Software, and subject to the terms of this License, unless the modification is expressly provided subject to a separate license agreement. Acmevox reserves the right at any time not to release or to discontinue release of any Software and to alter prices, features, specifications, capabilities, functions, licensing terms, release dates, general availability or other characteristics of any future releases of the Software.\r\n");
out.write ("\r\n");
out.write ("9\tConfidentiality\r\n");
out.write ("You acknowledge that the Software in source code form remains a confidential trade secret of Acmevox.  You agree to hold this information in strict confidence, not disclose it to any person, and not use it for any purpose other than the use and operation of the Software as permitted under this License.\r\n");
out.write ("\r\n");
out.write ("10\tLimitation of Liability\r\n");
out.write ("IN NO EVENT WILL ACMEVOX BE LIABLE TO ANY PARTY FOR ANY INDIRECT, INCIDENTAL, CONSEQUENTIAL, EXEMPLARY, SPECIAL OR PUNITIVE DAMAGES, INCLUDING ANY LOSS OF PROFIT, REVENUE, BUSINESS OPPORTUNITY OR DATA, ARISING FROM OR RELATING TO THIS LICENSE OR THE SOFTWARE, WHETHER IN CONTRACT, IN TORT, NEGLIGENCE OR OTHERWISE, EVEN IF ACMEVOX KNEW, SHOULD HAVE KNOWN OR HAS BEEN ADVISED OF THE POSSIBILITY OF SUCH DAMAGES.  ACMEVOX'S TOTAL CUMULATIVE LIABILITY ARISING FROM OR RELATED TO THIS LICENSE OR THE SOFTWARE, WHETHER IN CONTRACT, IN TORT OR OTHERWISE, WILL NOT EXCEED THE FEES ACTUALLY PAID BY YOU UNDER THIS LICENSE.  THIS PARAGRAPH 10 WILL APPLY EVEN IF AN EXCLUSIVE REMEDY HEREUNDER HAS FAILED OF ITS ESSENTIAL PURPOSE.\r\n");
out.write ("\r\n");
out.write ("SOME STATES DO NOT ALLOW THE EXCLUSION OR LIMITATION OF INCIDENTAL OR CONSEQUENTIAL DAMAGES, SO THE ABOVE LIMITATION OR EXCLUSION MAY NOT APPLY TO YOU.\r\n");
out.write ("\r\n");
out.write ("11\tTermination\r\n");
out.write ("11.1\tTERMINATION FOR CONVENIENCE\r\n");
out.write ("Each party may terminate this License for any reason, or for no reason, by giving the other party five (5) days' written notice.\r\n");
out.write ("11.2\tTERMINATION FOR CAUSE\r\n");
out.write ("Acmevox may immediately terminate this License if you breach any of your obligations hereunder.\r\n");
out.write ("11.3\tEFFECT OF TERMINATION\r\n");
out.write ("Upon the termination of this EULA for any reason, the following terms shall apply:  (a) all rights granted under this EULA will immediately terminate and you must stop all use of the Software; (b) you must return to Acmevox or permanently destroy all copies of the Software provided to or made by you, and, within ten (10) days after the effective date of termination, provide Acmevox with written certification that all such copies have been returned or destroyed; (c) you must permanently remove or delete the Software from all computer systems, including servers and workstations, on which the Software was installed, and (d) Paragraphs 3, 5, 6, 7, 9, and 10 shall survive termination of this EULA for any reason.\r\n");
out.write ("\r\n");
out.write ("12\tGeneral Provisions\r\n");
out.write ("12.1\tCANADIAN TRANSACTIONS\r\n");
out.write ("If you are subject to Canadian law, you agree to the following:\r\n");
out.write ("\r\n");
out.write ("The parties hereto have expressly required that the present EULA and its Exhibits, if any, be drawn up in the English language.  /  Les parties aux presentes ont expressement exige que la presente Convention et ses Annexes soient redigees en langue anglaise.\r\n");
out.write ("\r\n");
out.write ("12.2\tHAZARDOUS USES\r\n");
out.write ("The Software is not intended for use in connection with any application requiring fail-safe performance such as the operation of nuclear power facilities, air traffic control or navigation systems, weapons control systems, life support systems, or any other system whose failure could lead to injury, death, environmental damage or mass destruction.  You agree that Acmevox will have no liability of any nature, and you are solely responsible, for any expense, loss, injury or damage incurred as a result of such use of the Software.\r\n");
out.write ("\r\n");
out.write ("12.3\tGOVERNING LAW\r\n");
out.write ("This License will be governed by and construed in accordance with the laws of the State of California, United States of America, without giving effect to any conflicts or choice of laws principles that would require the application of the laws of a different jurisdiction.  The parties expressly exclude the application of the 1980 United Nations Convention on the International Sale of Goods (if applicable).\r\n");
out.write ("\r\n");
out.write ("12.4\tENTIRE AGREEMENT; SEVERABILITY\r\n");
out.write ("This EULA constitutes the entire, final and exclusive agreement between you and Acmevox regarding the specific license transaction described herein.  If any provision of this EULA is held to be illegal, invalid or unenforceable for any reason, then such provision will be enforced to the maximum extent permissible and the remainder of the provisions of this EULA will remain in full force and effect.\r\n");
out.write ("\r\n");
out.write ("12.5\tEXPORT CONTROL\r\n");
out.write ("You may not directly or indirectly transfer the Software, including its documentation, to any country if such transfer would be prohibited by applicable law, including the U.S. Export Administration Act and the regulations issued thereunder. You agree to the foregoing and you are representing and warranting that you are not located in, under the control of, or a national or resident of any such country. You will be solely responsible for identifying and complying with all laws of any jurisdiction outside of the United States regarding the import, export or use of Software and technical data supplied by Acmevox.  You will obtain at your own expense all licenses, permits or approvals required by any government to use the Software.\r\n");
out.write ("\r\n");
out.write ("12.6\tU.S. GOVERNMENT RIGHTS\r\n");
out.write ("The Software is a \"commercial item\" as that term is defined at 48 C.F.R. 2.101, consisting of \"commercial computer software\" and \"commercial computer software documentation\" as such terms are used in 48 C.F.R. 12.212.  Consistent with 48 C.F.R. 12.212 and 48 C.F.R. 227.7202-1 through 227.7202-4, all U.S. Government end users acquire the Software with only those rights set forth in this EULA.\r\n");
out.write ("\r\n");
out.write ("12.7\tWAIVER AND MODIFICTIONS\r\n");
out.write ("All waivers must be in writing.  Any waiver or failure to enforce a provision of this EULA on one occasion shall not be deemed a waiver of any other provision or such provision on any other occasion.\r\n");
out.write ("\r\n");
out.write ("If you have any questions about this EULA, please contact your Acmevox authorized reseller or Acmevox.\r\n");
out.write ("\r\n");
out.write ("NOTICE TO U.S. GOVERNMENT END USERS. The Software and any accompanying documentation are provided with RESTRICTED RIGHTS. Use, duplication, or disclosure by the U.S. Government or its contractors is subject to restrictions as set forth in subparagraph (c)(1)(ii) of the Rights in Technical Data and Computer Software clause at DFARS 252.227-7013, or any successor regulation or as set forth in the particular department or agency regulations or rules which provide Acmevox or its licensors with protection equivalent to or greater than that clause.\r\n");
out.write ("\r\n");
out.write ("  ");
out.write ("</textarea>");
out.write ("</center>");
out.write ("<br>\r\n");
out.write ("\t\t");
out.write ("<center>");
// The accept radio comes first, so it is agree[0] in the script. If the two radios were reordered,
// c() would enable the fields on decline.
out.write ("<input type=radio class=rbtn  name=agree value=accept onclick=c() >&nbsp;&nbsp; accept\r\n");
out.write ("\t\t&nbsp;&nbsp;&nbsp;");
out.write ("<input type=radio class=rbtn name=agree value=decline onclick=c()  >&nbsp;&nbsp; decline &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
out.write ("</center>\r\n");
out.write ("\t\t");
out.write ("<p>Purchase a licence from ");
out.write ("<a href=\"http://www.acmevox.example/en/oss_dl/accept_lic.htm\" target=_blank >our\r\n");
out.write (" \t    website");
out.write ("</a>.");
out.write ("</p>\r\n");
out.write ("\t\t");
// The hidden bean field tells "gate" which handler processes the post. The same value is written
// in all three branches.
out.write ("<input type=hidden name=bean value=sipadmin.web.InputLicense >\r\n");
out.write ("\t\t");
// bReenter goes back to the server as the text "true" or "false", so the handler receives the mode
// the page was rendered in.
out.write ("<input type=hidden  name=reenter value=\"");
out.print( input.bReenter );
out.write ("\" >\r\n");
out.write ("\t\t");
// Starts at "0". Only inputlicense() and golicense() replace it before they call submit(), and the
// OK and Next buttons are plain buttons that never submit the form on their own.
out.write ("<input type=hidden  name=licensetype value=\"0\" >\r\n");
out.write (" \t\tProduct ID  &nbsp;&nbsp;&nbsp;");
out.write ("<font color=red>");
// The bean's message is printed verbatim in red beside the Product ID label. A null message prints
// as the text "null".
out.print( input.message );
out.write ("</font>");
out.write ("<br>");
// The key is split into three fields of at most 6, 3 and 7 characters. They start disabled here
// and are enabled only by c() when accept is chosen. Disabled fields are not sent with a form, so
// the key reaches the server only after acceptance.
out.write ("<input type=text disabled=true name=\"licensekey1\"  size=4 maxlength=6 > - ");
out.write ("<input type=text disabled=true name=\"licensekey2\"  size=1 maxlength=3 > - ");
out.write ("<input disabled=true type=text name=\"licensekey3\"  size=5 maxlength=7 >\r\n");
out.write (" \t\t");
// OK starts disabled and is enabled by c() together with the key fields.
out.write ("<input type=button class=bn disabled=true name=\"submitg\" value=\"OK\" onclick=\"inputlicense()\" >\r\n");
out.write ("\t\t");
out.write ("<br>");
out.write ("<br>\r\n");
out.write ("");

  // The four license-type radios and the Next button are written only when bReenter is false. The
  // scripts above are written under the same condition, so the radio indices they read exist
  // exactly when these elements do.
  if( !input.bReenter ){

  
out.write ("\r\n");
out.write ("\t\t");
out.write ("<p>");
// All four radios share the name licenseradio, so the browser exposes them as an array in document
// order: educational, evaluation, personal, then general. The script indices depend on that order.
out.write ("<input type=radio class=rbtn disabled=true name=licenseradio value=educational onclick=c2() >\r\n");
out.write ("\t\tEducational Use");
out.write ("<br>\r\n");
out.write ("\t\t          &quot;Educational Use&quot; means\r\n");
out.write ("\t\t          a version of the license for use by students and faculty members or\r\n");
out.write ("\t\t          staff members of a degree-granting educational institution (elementary\r\n");
out.write ("\t\t          schools, middle or junior high schools, high schools, and junior college,\r\n");
out.write ("          college, university), only.");
out.write ("</p>\r\n");
out.write ("\t\t");
out.write ("<p>");
out.write ("<input type=radio class=rbtn disabled=true name=licenseradio value=evaluation onclick=c2() >  Evaluation Use");
out.write ("<br>\r\n");
out.write ("  &quot;Evaluation Use&quot; means\r\n");
out.write ("a version of the license for use by anyone who wishes to internally evaluate\r\n");
out.write ("the Software for\r\n");
out.write ("a thirty (30) day period of time from the date\r\n");
out.write ("they install the Software.");
out.write ("</p>\r\n");
out.write ("\t\t");
out.write ("<p>");
out.write ("<input type=radio class=rbtn disabled=true name=licenseradio value=personal onclick=c2()  >  Personal Use ");
out.write ("<br>\r\n");
out.write ("  &quot;Personal Use&quot; means a license of the Software to be used only\r\n");
out.write ("  for non-commercial personal use. The Software may only be installed on a personally\r\n");
out.write ("  owned computer that is located at licensee's residential property that\r\n");
out.write ("  does not belong to any businesses or institutions and is not used by or on\r\n");
out.write ("  behalf of any business or institution. ");
out.write ("</P>\r\n");
out.write ("\t\t");
out.write ("<p>");
out.write ("<input type=radio class=rbtn disabled=true name=licenseradio value=other onclick=c2()  > General Use ");
out.write ("<br>\r\n");
out.write ("  &quot;General\r\n");
out.write ("      Use&quot; means a license of the Software to be used in\r\n");
out.write ("  commercial users and by general users other than those specified in &quot;Educational\r\n");
out.write ("  Use,&quot; &quot;Evaluation Use,&quot; or &quot;Personal Use.&quot; ");
out.write ("</p>\r\n");
out.write ("\t\t");
// Next starts disabled. It is enabled by c2() only for the first three radios and disabled again
// by c() on decline.
out.write ("<input type=button class=bn disabled=true name=\"submitp\" value=\"Next\" onclick=\"golicense()\" >\r\n");
out.write ("");

  }

  
out.write ("\r\n");
out.write (" \t");
out.write ("</td>");
out.write ("</tr>\r\n");
out.write (" ");
out.write ("</table>\r\n");
out.write ("</form>\r\n");
out.write ("");
out.write ("");

  } else {


	// Reached when the built-in agreement condition fails. The bean's license text decides between
	// showing an agreement and going straight to key entry.
	String eula = input.getLicenseString();
	// A null or zero-length string takes the welcome branch, so an empty agreement is never shown
	// with accept and decline buttons.
	if(eula != null && eula.length() != 0){

out.write ("\r\n");
out.write ("");
out.write ("<H3 style=\"TEXT-ALIGN: left;\" >&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;License Agreement");
out.write ("</H3>\r\n");
out.write ("<form name=fl method=post action=\"gate\" >\r\n");
out.write ("");
out.write ("<table width=90% align=center  cellspacing=\"0\" cellpadding=\"2\" >\r\n");
out.write (" \t");
out.write ("<tr>\r\n");
out.write (" \t");
out.write ("<td>");
out.write ("<center>\r\n");
out.write (" \t \t");
out.write ("<textarea readonly=\"readonly\" cols=\"80\" rows=\"11\"  wrap=\"VIRTUAL\">");
// The bean-supplied text is HTML-escaped before it is written, so characters such as < or & show
// up as text in the textarea instead of ending the element early.
out.print(HtmlUtil.escape(eula));
out.write ("</textarea>");
out.write ("</center>");
out.write ("<br>\r\n");
out.write ("\t\t");
out.write ("<center>");
// These agree radios call coem() rather than c(), because this branch has no licenseradio buttons
// or Next button for c() to toggle.
out.write ("<input type=radio class=rbtn  name=agree value=accept onclick=coem() >&nbsp;&nbsp; accept\r\n");
out.write ("\t\t&nbsp;&nbsp;&nbsp;");
out.write ("<input type=radio class=rbtn name=agree value=decline onclick=coem()  >&nbsp;&nbsp; decline\r\n");
out.write ("\t\t&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
out.write ("</center>");
out.write ("<br>");
out.write ("<br>\r\n");
out.write ("");
out.write ("<form name=fl method=post action=\"gate\" >\r\n");
out.write ("");
out.write ("<input type=hidden name=bean value=sipadmin.web.InputLicense >\r\n");
out.write ("");
out.write ("<input type=hidden  name=reenter value=\"");
out.print( input.bReenter );
out.write ("\" >\r\n");
out.write ("");
out.write ("<input type=hidden  name=licensetype value=\"0\" >\r\n");
out.write ("");
out.write ("<font color=red>");
out.print( input.message );
out.write ("</font>");
out.write ("<br>\r\n");
out.write ("Product ID &nbsp;&nbsp;&nbsp;");
// As in the built-in branch, the key fields and OK start disabled, and only an accept click
// through coem() enables them.
out.write ("<input type=text name=\"licensekey1\"  size=4 maxlength=6 disabled=true > - ");
out.write ("<input type=text name=\"licensekey2\"  size=1 maxlength=3 disabled=true > - ");
out.write ("<input type=text name=\"licensekey3\"  size=5 maxlength=7 disabled=true >\r\n");
out.write ("");
out.write ("<input type=button class=bn name=\"submitg\" value=\"OK\" onclick=\"inputlicense()\" disabled=true >\r\n");
out.write ("");
out.write ("</form>\r\n");
out.write ("");
out.write ("</td>");
out.write ("</tr>\r\n");
out.write ("");
out.write ("</table>\r\n");
out.write ("");

	} else {

// Welcome branch: no agreement is shown, so the key fields and the OK button are rendered enabled
// and inputlicense() can submit at once.
out.write ("\r\n");
out.write ("");
out.write ("<table width=100% align=center  cellspacing=\"0\" cellpadding=\"2\" >\r\n");
out.write ("");
out.write ("<tr>");
out.write ("<td>&nbsp;");
out.write ("</td>");
out.write ("</tr>\r\n");
out.write ("");
out.write ("<tr>");
out.write ("<td>");
out.write ("<br>");
out.write ("<br>");
out.write ("<br>");
out.write ("<br>");
out.write ("<br>");
out.write ("<br>");
out.write ("<br>");
// The greeting uses the same static product name as the page title.
out.write ("<center>Welcome to ");
out.print( InputLicense.PDT );
out.write ("<br>");
out.write ("<br>");
out.write ("<br>");
out.write ("<br>\r\n");
out.write ("");
out.write ("<form name=fl method=post action=\"gate\" >\r\n");
out.write ("");
out.write ("<input type=hidden name=bean value=sipadmin.web.InputLicense >\r\n");
out.write ("");
out.write ("<input type=hidden  name=reenter value=\"");
out.print( input.bReenter );
out.write ("\" >\r\n");
out.write ("");
out.write ("<input type=hidden  name=licensetype value=\"0\" >\r\n");
out.write ("");
out.write ("<font color=red>");
out.print( input.message );
out.write ("</font>");
out.write ("<br>\r\n");
out.write ("Product ID &nbsp;&nbsp;&nbsp;");
out.write ("<input type=text name=\"licensekey1\"  size=4 maxlength=6 > - ");
out.write ("<input type=text name=\"licensekey2\"  size=1 maxlength=3 > - ");
out.write ("<input type=text name=\"licensekey3\"  size=5 maxlength=7 >\r\n");
out.write ("");
// The only submit path in this branch is OK, which posts licensetype 4 together with the three key
// fields.
out.write ("<input type=button class=bn name=\"submitg\" value=\"OK\" onclick=\"inputlicense()\" >\r\n");
out.write ("");
out.write ("</form>");
out.write ("</center>\r\n");
out.write ("");
out.write ("</td>");
out.write ("</tr>\r\n");
out.write ("");
out.write ("</table>\r\n");
out.write ("");
out.write ("<table width=100% height=50  align=center  cellspacing=\"0\" cellpadding=\"2\" >\r\n");
out.write ("");
out.write ("<tr>");
out.write ("<td>&nbsp;");
out.write ("</td>");
out.write ("</tr>\r\n");
out.write ("");
out.write ("</table>\r\n");
out.write ("");

}  // if( eula )

  } // if( license ); 

  
      out.write("\r\n");
      out.write("");
      // A 10-pixel spacer table ends the content cell the same way in all three branches.
      out.write("<table width=100% height=10  align=center  cellspacing=\"0\" cellpadding=\"2\" >\r\n");
      out.write("");
      out.write("<tr>");
      out.write("<td>&nbsp;");
      out.write("</td>");
      out.write("</tr>\r\n");
      out.write("");
      out.write("</table>\r\n");
      out.write("");
      out.write("<SCRIPT Language=\"JavaScript\">\r\n");
      out.write("<!--\r\n");
      out.write("//document.fl.licensekey1.focus();\r\n");
      out.write("// -->\r\n");
      out.write("");
      out.write("</SCRIPT>\r\n");
      out.write("");
      out.write("\r\n");
      out.write("");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      // These tags close the content cell, row, body and table opened at the start of the main
      // content area.
      out.write("</TD>\r\n");
      out.write("    ");
      out.write("</TR>\r\n");
      out.write("  ");
      out.write("</TBODY>\r\n");
      out.write("");
      out.write("</TABLE>\r\n");

      out.write("");



out.write ("");

   sb = (SipAdminBase)Bean.getBean(request, response);

  

out.write ("");
out.write ("\r\n");
// Footer band: a single full-width row whose look depends on the same PDT prefix as the logo row,
// without the logo link.
out.write ("<table class=back width=\"800\" cellpadding=\"0\" cellspacing=\"0\" align=center >\r\n");
out.write ("    ");
out.write ("<TR vAlign=top>\r\n");
out.write ("      ");
out.write ("<TD width=\"100%\">\r\n");
out.write ("\t\t ");
out.write ("<table width=\"100%\" height=\"24\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\r\n");
out.write ("            ");
out.write ("<tr>\r\n");
out.write ("  ");
 // As in the logo row, the background image is used when the prefix does not match and the solid
 // colour when it does, so the header and the footer always match.
 if( SipAdminBase.PDT.startsWith("Telet") == false ){ 
out.write ("\r\n");
out.write ("             ");
out.write ("<td width=\"100%\" align=\"right\" background=\"img/oss/comp-bg.gif\">&nbsp;");
out.write ("</td>\r\n");
out.write ("  ");
 } else { 
out.write ("\r\n");
out.write ("            ");
out.write ("<td width=\"100%\" bgcolor=\"#688096\" >&nbsp;");
out.write ("</td>\r\n");
out.write ("  ");
 } 
out.write ("\r\n");
out.write ("          ");
out.write ("</tr>\r\n");
out.write ("        ");
out.write ("</table>\r\n");
out.write ("        ");
out.write ("</TD>\r\n");
out.write ("      ");
out.write ("</TR>\r\n");
out.write ("");
out.write ("</table>\r\n");
out.write ("\r\n");
out.write ("");





      out.write("\r\n");
      out.write("");
      out.write("</BODY>\r\n");
      out.write("");
      out.write("</HTML>\r\n");
    } catch (Throwable t) {
      // Goes back to the writer obtained at setup before the buffer is cleared, so the clear acts
      // on the page's own output.
      out = _jspx_out;
      // clearBuffer drops only output that has not been flushed yet. With an 8192-character buffer
      // and automatic flushing, a failure after the long agreement text can leave part of the page
      // already sent to the client.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // With no error page configured, the page context passes the Throwable back up as an
      // exception. If pageContext itself was never created, the exception is dropped here.
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on success and on failure alike, returning the page context to the factory. The null
      // check covers a failure before the factory was obtained; a null pageContext is passed
      // through as it is.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
