/*
 * Stand-in for the JSP web server host (com.sun.web.shell.Startup), which is not available. It
 * takes the options the JSP runner passes, "-port N -docbase DIR", listens on that port and serves
 * the document base's files; .jsp pages go through the JSP engine servlet
 * (com.sun.jsp.runtime.JspServlet), given only the request, response and context members it calls.
 */
package com.sun.web.shell;

import com.sun.jsp.runtime.JspServlet;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintWriter;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class Startup {

  public static void main(String[] args) throws Exception {
    int port = 8080;
    String docBase = ".";
    for (int i = 0; i + 1 < args.length; i += 2) {
      if (args[i].equals("-port"))
        port = Integer.parseInt(args[i + 1]);
      else if (args[i].equals("-docbase"))
        docBase = args[i + 1];
    }
    final File root = new File(docBase);
    final JspServlet jsp = new JspServlet();
    HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
    server.createContext("/", exchange -> {
      String path = exchange.getRequestURI().getPath();
      File file = new File(root, path);
      int[] status = {200};
      ByteArrayOutputStream body = new ByteArrayOutputStream();
      try {
        if (path.endsWith(".jsp")) {
          PrintWriter writer = new PrintWriter(body);
          Object servlet = Proxy.newProxyInstance(Startup.class.getClassLoader(),
              new Class[] {ServletConfig.class, ServletContext.class, HttpServletRequest.class, HttpServletResponse.class},
              (proxy, method, a) -> {
                switch (method.getName()) {
                  case "getServletContext": return proxy;
                  case "getServletPath": return path;
                  case "getRealPath": return new File(root, (String)a[0]).getPath();
                  case "setContentType": exchange.getResponseHeaders().set("Content-Type", (String)a[0]); return null;
                  case "getWriter": return writer;
                  case "sendError": status[0] = (Integer)a[0]; writer.print(a[1]); return null;
                  default: return null;
                }
              });
          jsp.init((ServletConfig)servlet);
          jsp.service((HttpServletRequest)servlet, (HttpServletResponse)servlet);
          writer.flush();
        }
        else if (file.isFile()) {
          body.write(Files.readAllBytes(file.toPath()));
        }
        else {
          status[0] = 404;
        }
      }
      catch (Exception ex) {
        status[0] = 500;
        body.write(ex.toString().getBytes());
      }
      exchange.sendResponseHeaders(status[0], body.size() == 0 ? -1 : body.size());
      exchange.getResponseBody().write(body.toByteArray());
      exchange.close();
    });
    server.start();
    System.out.println("Serving " + root.getAbsolutePath() + " on port " + port);
  }
}
