/*
 * Each setting has a getter and setter pair; the page title, applet name, codebase and alignment
 * are strings, while the size and spacing values are ints.
 */
package com.borland.jbuilder.wizard.applet;

/**
 * The settings of the HTML page that shows an applet.
 */
public interface HtmlProperties {
  public String getPageTitle();
  public void setPageTitle(String pageTitle);
  public String getAppletName();
  public void setAppletName(String appletName);
  public String getCodebase();
  public void setCodebase(String codebase);
  public String getAlign();
  public void setAlign(String align);
  public int getWidth();
  public void setWidth(int width);
  public int getHeight();
  public void setHeight(int height);
  public int getHSpace();
  public void setHSpace(int hSpace);
  public int getVSpace();
  public void setVSpace(int vSpace);
}
