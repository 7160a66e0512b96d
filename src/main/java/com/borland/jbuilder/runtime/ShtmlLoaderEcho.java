/*
 * Extends ShtmlLoader with request logging to standard output. echo prints the method, the request
 * URI with any query string and the inherited date value, then getParameters lists each request
 * parameter.
 */
package com.borland.jbuilder.runtime;

import java.util.Enumeration;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

public class ShtmlLoaderEcho extends ShtmlLoader {

   /**
    * displays the HTTP's Service Parameters
    *
    * @param   req    the HTTP servlet request.
    */
   public static void getParameters(HttpServletRequest req) {
      // Any exception while reading parameters is caught and ends the listing silently.
      try {
         ServletRequest request = req;
         Enumeration parameterNames = request.getParameterNames();
         while (parameterNames.hasMoreElements()) {
            String param = (String) parameterNames.nextElement();
            String values[] = request.getParameterValues(param);
            // A single value prints as name = value. Several values print one line each with an
            // index, such as name[0] and name[1]. A parameter with no values prints nothing.
            if (values.length == 1) {
               System.out.println("\t" + param + "\t = \t" + values[0]);
            } else {
               for (int i = 0; (i != values.length); i++) {
                  System.out.println("\t" + param + "[" + i + "]\t = \t" + values[i]);
               }
            }
         }
      } catch (Exception ex) {
      }
   }


   /**
    * logs an HTTP Request
    */
   protected void echo(HttpServletRequest request) {
      String query = request.getQueryString();
      // For the query a=1, the line shows ?a=1 after the URI; with no query, nothing is appended.
      query = (query != null) ? '?' + query : "";
      System.out.println("HTTP:" + request.getMethod() + " " +
            request.getRequestURI() + query + "  " + date);
      getParameters(request);
   }


   /**
    * Init servlet..
    * @param config
    * @exception javax.servlet.ServletException
    */
   public void init(ServletConfig config) throws ServletException {
      super.init(config);
   }
}
