package com.borland.jbuilder.runtime;

import com.sun.jsp.runtime.JspServlet;

/**
 * Servlet used to load JSP pages.
 */
public class JspLoader extends JspServlet{
}
