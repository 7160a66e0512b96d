package com.borland.jbuilder.insight.java;

/**
 * The factory of the parse that counts the arguments typed so far; it makes the plain nodes.
 */
class ArgCounter extends AstFactory {
  ArgCounter(JavaInsightHelper helper) {
    super(helper);
  }
}
