/*
 * Writes a small HTML fragment: a div holding fixed text followed by the server's current time in
 * milliseconds, so the output changes with each request. It uses the same page-context setup,
 * buffered writer and error handling as the menu page, and looks up the request's bean as a
 * StatusBar.
 */
package org.apache.jsp;

import com.galvetix.sipadmin.web.StatusBar;
import com.galvetix.web.Bean;

import java.io.IOException;
import java.util.List;
import java.util.Vector;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.runtime.HttpJspBase;

public class StatusBar_jsp extends HttpJspBase {

 public List getIncludes() { return _jspx_includes; }

  public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;


    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      // Set before the page context supplies its writer, so the charset applies to the output.
      response.setContentType("text/html;charset=UTF8");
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
      out.write("\r\n");
      out.write("\r\n");
      
	// The cast fails with ClassCastException if the request's bean is not a StatusBar; the catch
	// block then clears the buffer and passes the exception to handlePageException.
	StatusBar _StatusBar = (StatusBar) Bean.getBean(request, response);

      out.write("\r\n");
      out.write("<div>kekekogeug ga;lsijtga;ldj;lskjdf;lsakjd  ");
      // Prints System.currentTimeMillis(), milliseconds since the epoch, as decimal digits.
      out.print(System.currentTimeMillis());
      out.write("</div>");
	} catch (Throwable t) {
        // Restores the original writer, discards buffered output and hands the exception to the
        // page context; the finally block releases the context on every path.
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }

  private static Vector _jspx_includes;
}
