/*
 * Stand-in for the JSP engine servlet of the old Java Server Web Development Kit
 * (com.sun.jsp.runtime.JspServlet), which is not available. It serves the template text of the
 * requested .jsp file below the web application's folder: JSP comments, directives, declarations,
 * scriptlets and expressions are left out, everything else is sent as it stands.
 */
package com.sun.jsp.runtime;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Files;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class JspServlet extends HttpServlet {

  public void service(HttpServletRequest request, HttpServletResponse response)
      throws ServletException, IOException {
    String path = request.getServletPath();
    if (request.getPathInfo() != null) {
      path += request.getPathInfo();
    }
    String real = getServletContext().getRealPath(path);
    File file = real == null ? null : new File(real);
    if (file == null || !file.isFile()) {
      response.sendError(HttpServletResponse.SC_NOT_FOUND, path);
      return;
    }
    String text = new String(Files.readAllBytes(file.toPath()), "ISO-8859-1");
    response.setContentType("text/html");
    PrintWriter out = response.getWriter();
    out.write(templateText(text));
    out.flush();
  }

  /**
   * The page without its JSP elements (everything between "<%" and "%>").
   */
  static String templateText(String page) {
    StringBuffer result = new StringBuffer();
    int pos = 0;
    while (true) {
      int start = page.indexOf("<%", pos);
      if (start == -1) {
        result.append(page.substring(pos));
        break;
      }
      result.append(page.substring(pos, start));
      String close = page.startsWith("<%--", start) ? "--%>" : "%>";
      int end = page.indexOf(close, start + 2);
      if (end == -1) {
        break;
      }
      pos = end + close.length();
    }
    return result.toString();
  }
}
