/*
 * Builds the rows of an HTML settings form from the array of property descriptors held by the
 * request's SettingsBase bean. Each descriptor first passes visibility filters (canShow, PBX mode,
 * memory model, edition). It is then written by its type as a text, password or number input, a
 * select, a radio group, a section header, a textarea or a file input, taking its current value
 * from bean.prop and falling back to a default. A final row adds a Save button and, when the bean
 * has a back page, a Back button, both calling the page's gogo script. Any exception clears the
 * buffered output and goes to handlePageException, and the page context is released in finally.
 */
package org.apache.jsp;

import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.sipadmin.web.SettingsBase;
import com.galvetix.util.HtmlUtil;
import com.galvetix.util.proptool.FilePropertyInfo;
import com.galvetix.util.proptool.NumberPropertyInfo;
import com.galvetix.util.proptool.PasswordPropertyInfo;
import com.galvetix.util.proptool.PropertyInfo;
import com.galvetix.util.proptool.RadioPropertyInfo;
import com.galvetix.util.proptool.SectionPropertyInfo;
import com.galvetix.util.proptool.SelectPropertyInfo;
import com.galvetix.util.proptool.TextPropertyInfo;
import com.galvetix.util.proptool.TextareaPropertyInfo;
import com.galvetix.web.Bean;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Settings jsp page base
 *
 */
public class SettingsBase_jsp extends org.apache.jasper.runtime.HttpJspBase  {


    private static java.util.Vector _jspx_includes;

    /**
     * Hands back the static list itself, so every caller shares one reference; nothing in this
     * class assigns it.
     */
    public java.util.List getIncludes() {
        return _jspx_includes;
    }

    /**
     * Writes the whole form body in one pass over the descriptor array, so the order of the
     * descriptors sets the order of the rows.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
            throws java.io.IOException, ServletException {

        javax.servlet.jsp.JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        javax.servlet.http.HttpSession session = null;
        javax.servlet.ServletContext application = null;
        javax.servlet.ServletConfig config = null;
        javax.servlet.jsp.JspWriter out = null;
        java.lang.Object page = this;
        javax.servlet.jsp.JspWriter _jspx_out = null;


        try {
            _jspxFactory = javax.servlet.jsp.JspFactory.getDefaultFactory();
            // The content type is set before the page context creates its writer, so the
            // ISO-8859-1 charset applies to everything written below.
            response.setContentType("text/html;charset=ISO-8859-1");
            // The arguments give no error page URL, join the session, use an 8192-byte buffer and
            // turn autoflush on; output past the buffer size is flushed and can no longer be
            // cleared by the catch block.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			null, true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

            out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

  // The bean comes from the request and response; it carries both the descriptors (props.pi) and
  // the current values (prop) used by every branch below.
  SettingsBase bean = (SettingsBase) Bean.getBean( request, response );
  PropertyInfo[] pi = bean.props.pi;

      out.write("\r\n\r\n");

// Starts at 1 so the first section header gets no separator; after any header it is 0, and every
// later header first writes a separator row.
int nsection = 1;

for ( int i = 0, len = pi.length; i < len; ++i ) {
    PropertyInfo p = pi[i];
    // In the condition below, PBX mode skips descriptors whose pbx-hidden is "true" (any case),
    // and other modes skip those whose pbx-only is "true"; memory model 1 also skips any with
    // mm-hidden "1".
    String key = p.strKey;
    // 表示/非表示
    if ((true == SettingsBase.canShow(key)) && (SettingsBase.bPbx ? !"true".equalsIgnoreCase(p.getProperty("pbx-hidden")) : !"true".equalsIgnoreCase(p.getProperty("pbx-only")))) {
        // <MemoryModel>
        if (SipAdminBase.memoryModel() == 1 && "1".equals(p.getProperty("mm-hidden"))) continue;
        // <GUI / Edition>
        String hide_editions = p.getProperty("edition-hidden", "");
        // The first true edition test picks the code that is searched, so an eval-advanced install
        // is checked against "adv" even if other tests would also hold. The search is a substring
        // match: edition-hidden "std,pnl" hides the row in Standard and Personal, and the default
        // "" hides nothing.
        if ( SettingsBase.isEvalAdvanced() ? hide_editions.indexOf("adv")<0 // Eval advanced
                : SettingsBase.isEvalVersion() ? hide_editions.indexOf("evl")<0 // Eval normal version
                        : SettingsBase.isAdvanced() ? hide_editions.indexOf("adv")<0 // Advanced
                                : SettingsBase.isAcademic() ? hide_editions.indexOf("acd")<0 // Academic
                                        : SettingsBase.isPersonal() ? hide_editions.indexOf("pnl")<0 // Personal
                                                : hide_editions.indexOf("std")<0 ) { // Standard
            // <GUI / Edition>
                boolean disabled = false;
                String disable_editions = p.getProperty("edition-disabled", "");
                // Uses the same edition order as the hide test, with edition-disabled "adv"
                // disabling the field on both eval-advanced and advanced installs.
                if ( SettingsBase.isEvalAdvanced() ? disable_editions.indexOf("adv")>=0 :// Eval advanced
                    SettingsBase.isEvalVersion() ? disable_editions.indexOf("evl")>=0 : // Eval normal version
                    SettingsBase.isAdvanced() ? disable_editions.indexOf("adv")>=0 : // Advanced
                    SettingsBase.isAcademic() ? disable_editions.indexOf("acd")>=0 : // Academic
                    SettingsBase.isPersonal() ? disable_editions.indexOf("pnl")>=0 : // Personal
                    disable_editions.indexOf("std")>=0 ) { // Standard
                    disabled = true;
                }
                // May be replaced by comment-disabled or cleared below, depending on isGalvetix
                // and the disabled state.
                String comment = p.getProperty("comment");
                boolean display = true;
                // When SipAdminBase.isGalvetix() is true, disabled fields are still shown, and
                // comment-disabled replaces the comment when present. Otherwise a disabled field
                // is skipped by continue before its <tr> is written, so no empty row is left.
                if (SipAdminBase.isGalvetix()) {
                    if (disabled) {
                        // for Galvetix SIP Server
                        String tmpcomment = p.getProperty("comment-disabled");
                        if ( tmpcomment != null ) {
                            comment = tmpcomment;
                        }
                    }
                } else {
                    // for other OEM
                    if (disabled) continue;
                    // Unlike the PBX checks, this is an exact, case-sensitive match with "true".
                    if ("true".equals(p.getProperty("oem-comment-hidden"))) {
                        comment = null;
                    }
                }
                // Every type branch fills this row, and it is closed after the chain; a type
                // matching no branch leaves an empty row.
                out.println("<tr>");
                // Text Property
                if (p.getType().equals(PasswordPropertyInfo.TYPE) || p.getType().equals(TextPropertyInfo.TYPE) || p.getType().equals(NumberPropertyInfo.TYPE)) {
                    out.print("<td><label for=\"" + HtmlUtil.escape(key) + "\" TITLE=\""+ HtmlUtil.escape(p.strComment) +"\" >");
                    out.println(p.strCaption);
                    out.print("&nbsp;</label></td><td>");
                    // Null when the key has no stored value; the text branch then falls back to
                    // the descriptor's default.
                    String value = bean.prop.getProperty(key, null);
                    // Key
                    if (bean.isKey(key)) {
                        // A key property is shown as plain text, and a hidden input still submits
                        // its value, so it can't be edited but is posted with the form.
                        out.print(HtmlUtil.escape(value));
                        out.print("<input name=\"" + HtmlUtil.escape(key) + "\" type=\"hidden\" value=\"");
                        out.print(HtmlUtil.escape(value));
                        out.print("\" >");
                    }
                    // else Key
                    else {
                        if (p.getType().equals(PasswordPropertyInfo.TYPE)){
                            out.print("<input data-dojo-type=\"dijit/form/TextBox\" type=\"password\" ");
                        }else {
                            out.print("<input data-dojo-type=\"dijit/form/TextBox\" type=\"text\" ");
                        }
                        // Password and number descriptors are cast to TextPropertyInfo here too,
                        // so they must be TextPropertyInfo instances or a ClassCastException ends
                        // the page. Integer.MAX_VALUE means no limit, and then no maxlength
                        // attribute is written.
                        if (((TextPropertyInfo)p).getMaxLength() != Integer.MAX_VALUE) {
                            out.print("maxlength=" + ((TextPropertyInfo)p).getMaxLength());
                        }
                        
                        out.println(" id=\"" + HtmlUtil.escape(key) + "\" ");
                        out.println("name=\"" + HtmlUtil.escape(key) + "\"");
                        // Default lookup happens only after the id and name are written, and only
                        // for a missing stored value.
                        if (value == null) value = ((TextPropertyInfo)p).getDefault();
                        out.println("size=\"40\" ");
                        if (disabled) {
                            // A disabled field shows a single space, and since browsers don't
                            // submit disabled controls the stored value isn't posted from it.
                            out.println("value=\" \" DISABLED />");
                        }
                        else {
                            if(p.getType().equals(PasswordPropertyInfo.TYPE)) {
                                // Stored passwords are never echoed: new data gets an empty box,
                                // and existing data gets the SettingsBase.DEFAULT_PW_DISPLAY
                                // placeholder.
                                if (bean.isNewData()) {
                                    out.println("value=\"\" />");
                                } else {
                                    out.println("value=\"" + SettingsBase.DEFAULT_PW_DISPLAY + "\" />");
                                }
                            }
                            else {
                                out.println("value=\"" + HtmlUtil.escape(value) + "\" />");
                            }
                        }
                        if(comment != null && comment.length() > 0){
                            // The comment is written as markup, so it may hold HTML.
                            out.println("&nbsp;" + comment);
                        }
                        if(p.getType().equals(PasswordPropertyInfo.TYPE)) {
							// if password confirmation.
							if (bean.passwordConfirm(key)) {
								// Ends the password cell and row, then adds a second labelled
								// password box for confirmation.
								out.print("</td></tr>");
								out.print("<td><label for=\"" + HtmlUtil.escape(key) + "\" TITLE=\""+ HtmlUtil.escape(p.strComment) +"\" >");
								out.println(p.strCaption);
								out.print(" (Confirm)&nbsp;</label></td><td>");
								out.print("<input data-dojo-type=\"dijit/form/TextBox\" type=\"password\" ");
								if (((TextPropertyInfo)p).getMaxLength() != Integer.MAX_VALUE) {
									out.print("maxlength=" + ((TextPropertyInfo)p).getMaxLength());
								}

								// The confirmation field's id and name are the key plus "2", so
								// key "adminpw" gives "adminpw2".
								out.println(" id=\"" + HtmlUtil.escape(key) + "2\" ");
								out.println("name=\"" + HtmlUtil.escape(key) + "2\"");
								if (value == null) value = ((TextPropertyInfo)p).getDefault();
								out.println("size=\"40\" ");
								if (bean.isNewData()) {
									out.println("value=\"\" />");
								} else {
									out.println("value=\"" + SettingsBase.DEFAULT_PW_DISPLAY + "\" />");
								}
							}
                        }
                    }
                    
                    
                    
      // Closes the value cell opened after the label.
      out.write("\r\n\t\t\t");
      out.write("</td>\r\n\t\t\t");
  }
                // SELECT property
                else if (p.getType().equals(SelectPropertyInfo.TYPE)) {
                    out.print("<td><label for=\"" + HtmlUtil.escape(key) + "\" TITLE=\""+ HtmlUtil.escape(p.strComment) +"\" >");
                    out.println(p.strCaption);
                    out.print("&nbsp;</label></td><td>");
                    SelectPropertyInfo sp = (SelectPropertyInfo)p;
                    String[] options = sp.getOptions();
                    String[] values = sp.getValues();
                    
                    
                    out.print("<select data-dojo-type=\"dijit/form/Select\" ");
                    
                    out.println(" id=\"" + HtmlUtil.escape(key) + "\" "); 
                    if ( disabled ) {
                        out.println("name=\"" + HtmlUtil.escape(key) + "\" disabled />");
                    } else {
                        out.println("name=\"" + HtmlUtil.escape(key) + "\" >");
                    }
                    // Falls back to the descriptor's "default" property when no value is stored;
                    // if no option value equals sel, no option is marked selected.
                    String sel = bean.prop.getProperty(key);
                    if (sel == null) {
                        sel = p.getProperty("default");
                    }
                    // options and values are read as parallel arrays, so values needs at least as
                    // many entries as options.
                    for (int j = 0; j < options.length; j++) {
                        String add_sel = "";
                        if (values[j].equals(sel)) {
                            add_sel = " selected=\"selected\" ";
                        }
                        // Option values are quoted with single quotes and captions written as
                        // given.
                        out.println("<option value='" + values[j] + "'" + add_sel + " >" + options[j] + "</option>");
                    }
                    out.print("</select>");
                    
                    if(comment != null && comment.length() > 0){
                        
                        out.println("&nbsp;" + comment);
                    }
                    
    
    
      out.write("\r\n\t\t\t");
      out.write("</td>\r\n\t\t\t");
}
             // Radio property
             else if (pi[i].getType().equals(RadioPropertyInfo.TYPE)) {
                 out.print("<td><label for=\"" + HtmlUtil.escape(key) + "\" TITLE=\""+ HtmlUtil.escape(p.strComment) +"\" >");
                 out.println(p.strCaption);
                 out.print("&nbsp;</label></td><td style=\"vertical-align:middle\" >");
                 RadioPropertyInfo sp = (RadioPropertyInfo)p;
                 String[] options = sp.getOptions();
                 String[] values = sp.getValues();
                 String sel = bean.prop.getProperty(key);
                 // A field disabled by edition or by the descriptor always shows its default,
                 // ignoring any stored value.
                 if (sel == null || disabled || p.getDisabled()) {
                     sel = p.getProperty("default");
                 }
                 // Each button's id is the key plus its index, such as "mode0" and "mode1", while
                 // all share the key as name, so they form one radio group.
                 String optionDefaultId = HtmlUtil.escape(p.strKey);
                 for (int j = 0; j < options.length; j++) {
                     out.print("<input data-dojo-type=\"dijit/form/RadioButton\" type=\"radio\" ");
                     if(disabled || p.getDisabled()) out.print("disabled=\"true\" ");
                     String add_sel = "";
                     if (values[j].equals(sel)) {
                         add_sel = " checked=\"checked\" ";
                     }
                     // onchange names a script function that is called with no arguments:
                     // "updateMode" becomes onchange="updateMode();".
                     String onchange = p.getProperty("onchange");
                     if(onchange != null && onchange.length() > 0){
                         out.print(" onchange=\"");
                         out.print(onchange);
                         out.print("();\" ");
                     }
                     out.print(" id=\"" + optionDefaultId + j + "\" ");
                     out.print("name=\""+ optionDefaultId + "\" ");
                     out.print("value='" + values[j] + "'" + add_sel + " />&nbsp;" + options[j]);
                     out.println("&nbsp;&nbsp;");
                 }
                 if(comment != null && comment.length() > 0){
                     out.println("&nbsp;&nbsp;" + comment);
                 }
                 out.println("</td>");
             }
             // Section Property
             else if(p.getType().equals(SectionPropertyInfo.TYPE)){
                 // Only the first section header in the form skips the separator; nsection never
                 // returns to 1.
                 if(nsection != 0){
                     nsection = 0;
                 }else{
                     
    
    
      out.write("\r\n\t\t\t");
      // The separator cell ends the current row and opens a new one, and the header cells below go
      // in that new row, which the shared closing tag ends.
      out.write("<td colspan=\"2\" class=\"section2_separator_m\">");
      out.write("</td>");
      out.write("</tr>");
      out.write("<tr>\r\n\t\t\t");
  }
                 out.print("<td colspan=2><h3>");
                 out.println(p.strCaption);
                 out.print("</h3></td>");
             }
             // Textarea Property
             else if(p.getType().equals(TextareaPropertyInfo.TYPE)){
                 out.print("<td>");
                 out.print("<label for=\"" + HtmlUtil.escape(p.strKey) + "\" TITLE=\""+ HtmlUtil.escape(p.strComment) +"\" >");
                 out.println(p.strCaption);
                 out.print("&nbsp;</label>");
                 out.print("</td>");
                 out.print("<td>");
                 out.print("<textarea data-dojo-type=\"dijit/form/SimpleTextarea\" rows=\"");
                 // Row count comes from the descriptor, while the width is fixed at 44 columns.
                 out.print( ((TextareaPropertyInfo)p).getRows() );
                 out.print("\" cols=\"44\" ");
                 out.println(" id=\"" + HtmlUtil.escape(p.strKey) + "\" ");
                 out.println(" name=\"" + HtmlUtil.escape(p.strKey) + "\" ");
                 // Only the descriptor's own disabled flag applies here; the edition-based
                 // disabled value isn't used for textareas.
                 if (p.getDisabled()) out.print("disabled=\"true\" ");
                 String value = bean.prop.getProperty(p.strKey, null);
                 // The text between the tags is escaped, so stored markup appears as text in the
                 // box.
                 if (value == null) value = ((TextareaPropertyInfo)p).getDefault();
                 out.println(">" + HtmlUtil.escape(value) + "</textarea>");
                 out.print("</td>");
             }
             // File Property
             else if(p.getType().equals(FilePropertyInfo.TYPE)){
                 out.print("<td><label for=\"" + HtmlUtil.escape(key) + "\" TITLE=\""+ HtmlUtil.escape(p.strComment) +"\" >");
                 out.println(p.strCaption);
                 out.print("&nbsp;</label></td><td>");
                 
                 out.println("<table><tr><td style=\"width:100px;\" ><label>");
                 FilePropertyInfo fp = (FilePropertyInfo)p;
                 // A negative size means no file is present; 0 shows as "0&nbsp;bytes", not "No
                 // File".
                 long size = bean.getFileSize(fp);
                 String strsize = "&nbsp;No File&nbsp;";
                 if(size >= 0){
                     strsize = String.valueOf(size);
                     strsize += "&nbsp;bytes";
                 }
                 out.print(strsize+"&nbsp;&nbsp;");
                 out.print("</label></td><td><input data-dojo-type=\"dijit/form/TextBox\" type=\"file\" ");
                 out.println("id=\"" + HtmlUtil.escape(p.strKey) + "\" ");
                 if (disabled) out.println("disabled=\"true\" ");
                 out.println("name=\"" + HtmlUtil.escape(p.strKey) + "\" />&nbsp;");
                 
                 // Closes the inner two-cell table and then the value cell of the outer row.
                 out.println("</td></tr></table></td>");
             }
                out.println("</tr>");
        }
    }
}
    // Written after every descriptor, whether or not any row passed the filters.
    out.print("<tr><td colspan=2><div class=\"space_a\" ></div><div class=\"space_a\" ></div>");
    
    out.println("<label></label>");
    
    out.println("<div class=\"vivid\"><button data-dojo-type=\"dijit/form/Button\" type=\"button\" onclick=\"gogo( 'store' )\" class=\"button_s\">Save</button></div>");
    // The Back button appears only when the bean gives a back page.
    if(bean.getBackPage() != null) {
        out.println("<div class=\"nonvivid\"><button data-dojo-type=\"dijit/form/Button\" type=\"button\" onclick=\"gogo( 'back' )\" class=\"button_s\">Back</button></div>");
    }
    out.print("</td></tr>");

      out.write("\r\n\r\n\r\n");
    } catch (Throwable t) {
        // Discards unflushed output so the error handling starts from an empty buffer; content
        // already flushed by autoflush stays sent.
        if (_jspx_out != null && _jspx_out.getBufferSize() != 0)
            _jspx_out.clearBuffer();
        if (pageContext != null) pageContext.handlePageException(t);
    } finally {
        // Runs on success and on failure, so the page context is released after every request.
        if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
