package com.borland.jbuilder.runtime;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.util.Date;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet that serves .shtml pages below the web application's folder, expanding server-side
 * includes (<!--#include file="..."--> and virtual="...").
 */
public class ShtmlLoader extends HttpServlet {

  /** When the servlet was started. */
  protected Date date;

  public void init(ServletConfig config) throws ServletException {
    super.init(config);
    date = new Date();
  }

  /**
   * Logs a request; nothing here, subclasses print it.
   */
  protected void echo(HttpServletRequest request) {
  }

  public void service(HttpServletRequest request, HttpServletResponse response)
      throws ServletException, IOException {
    echo(request);
    String path = request.getServletPath();
    if (request.getPathInfo() != null) {
      path += request.getPathInfo();
    }
    String text = read(path);
    if (text == null) {
      response.sendError(HttpServletResponse.SC_NOT_FOUND, path);
      return;
    }
    response.setContentType("text/html");
    PrintWriter out = response.getWriter();
    out.write(expand(text, path));
    out.flush();
  }

  private String read(String path) throws IOException {
    String real = getServletContext().getRealPath(path);
    if (real == null || !new File(real).isFile()) {
      return null;
    }
    return new String(Files.readAllBytes(new File(real).toPath()), "ISO-8859-1");
  }

  /**
   * Replaces each include directive with the named file (relative to the page for file=, to the
   * web application for virtual=); a missing file gives an empty string.
   */
  private String expand(String text, String path) throws IOException {
    StringBuffer result = new StringBuffer();
    int pos = 0;
    while (true) {
      int start = text.indexOf("<!--#include", pos);
      int end = start == -1 ? -1 : text.indexOf("-->", start);
      if (end == -1) {
        result.append(text.substring(pos));
        return result.toString();
      }
      result.append(text.substring(pos, start));
      String directive = text.substring(start, end);
      int q1 = directive.indexOf('"');
      int q2 = q1 == -1 ? -1 : directive.indexOf('"', q1 + 1);
      if (q2 != -1) {
        String name = directive.substring(q1 + 1, q2);
        String target = directive.indexOf("virtual") != -1 || name.startsWith("/") ? name :
            path.substring(0, path.lastIndexOf('/') + 1) + name;
        String included = read(target);
        if (included != null) {
          result.append(included);
        }
      }
      pos = end + 3;
    }
  }
}
