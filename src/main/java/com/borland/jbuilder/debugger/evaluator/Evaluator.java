/*
 * Defines the contract a debugger expression evaluator fulfils against a JDI thread: testing a
 * condition, building tooltip text, evaluating text or a watch into a Variable, and modifying a
 * value.
 */
package com.borland.jbuilder.debugger.evaluator;

import com.borland.jbuilder.debugger.Variable;
import com.borland.jbuilder.debugger.WatchDescriptor;
import com.sun.jdi.ThreadReference;

public abstract class Evaluator
{
  public abstract boolean evalCondition(String expression, ThreadReference threadReference);
  public abstract String evalTooltip(String expression, String addr, String frameind, String threadref, ThreadReference threadReference);
  public abstract String evaluate(String exp, ThreadReference threadReference);
  public abstract Variable evaluate(WatchDescriptor watchDescriptor, ThreadReference threadReference);
  public abstract String modify(String expression, ThreadReference threadReference);
  public abstract boolean canModify();
  public abstract String modifyValue();
  /**
   * Subclasses supply cache clearing and state reset; nothing here says when they are called.
   */
  public abstract void clearTooltipCache();
  public abstract void reset();
}
