/*
 * Prints one line per HTTP request to standard output, giving the method, the URI with any query
 * string, and a time, then lets the inherited JSP servlet serve the request.
 */
package com.borland.jbuilder.runtime;

import java.io.IOException;
import java.util.Date;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * A JspLoader that prints each request to standard output before
 * serving it.
 */
public class JspLoaderEcho extends JspLoader {

  /**
   * Set once when the servlet object is created, so every logged line shows that same time.
   */
  Date startTime = new Date();

  public void service(HttpServletRequest request, HttpServletResponse response)
      throws IOException, ServletException {
    String query = request.getQueryString();
    // A null query prints as nothing; otherwise the query gets a leading '?'.
    if (query == null)
      query = "";
    else
      query = "?" + query;
    System.out.println("HTTP:" + request.getMethod() + " " +
                       request.getRequestURI() + query + "  " +
                       startTime.toLocaleString());
    ShtmlLoaderEcho.getParameters(request);
    super.service(request, response);
  }

  public JspLoaderEcho() {
    System.out.println(ResourceStrings.lookupString(38));
  }
}
