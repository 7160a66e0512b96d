/*
 * Pairs a node with the browser it belongs to, with both fields set only by the constructor,
 * either allowed to be null, and both used for equality and hashing.
 */
package com.borland.primetime.ide;

import com.borland.primetime.node.Node;

/*
 * Wrapper for storing a node with respect to a specific browser.
 */
public class Context {
  private Node node;
  private Browser browser;

  public String toString() {
    return "Context[" + browser + "," + node + "]";
  }
  public int hashCode() {
    // XORs the two hashes, using 0 for a null field, so two contexts that are equal by equals
    // always get the same hash.
    return
      (browser != null ? browser.hashCode() : 0) ^
      (node != null ? node.hashCode() : 0);
  }
  public boolean equals(Object other) {
    if (!(other instanceof Context))
      return false;
    Context context = (Context)other;
    return
      (browser == context.browser || (browser != null && browser.equals(context.browser))) &&
      (node == context.node || (node != null && node.equals(context.node)));
  }
  public Node getNode() {
    return node;
  }
  public Browser getBrowser() {
    return browser;
  }
  public Context(Browser browser, Node node) {
    this.browser = browser;
    this.node = node;
  }
}
