/*
 * Declares an if statement exposing its then and else statements.
 */
package com.borland.jbuilder.jot;

public interface JotIf extends JotStatement {
  public JotStatement getThen();
  public JotStatement getElse();
}
