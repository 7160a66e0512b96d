/*
 * Declares a try statement that gives its catch clauses as an array.
 */
package com.borland.jbuilder.jot;

public interface JotTry extends JotStatement {
  public JotCatch[] getCatches();
}
