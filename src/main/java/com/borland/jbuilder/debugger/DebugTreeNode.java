/*
 * Base class for debugger tree nodes built on LazyTreeNode. Display text and path text come from
 * toString, and a style int holds flag bits such as FADED. Several hooks do nothing until a
 * subclass overrides them. createValueNode picks the node class for a JDI value.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.ui.LazyTreeNode;
import com.sun.jdi.ObjectReference;
import com.sun.jdi.PrimitiveValue;
import com.sun.jdi.Value;

import javax.swing.Icon;

public abstract class DebugTreeNode extends LazyTreeNode {
  public static final int NONE = 0;
  public static final int FADED = 1 << 0;

  private int style;

  /**
   * DebugTree matches saved expand paths against this string.
   */
  public String getStringForPath() {
    return toString();
  }

  public String getDisplayText() {
    try {
      // If toString throws, the text of the exception is shown instead.
      return toString();
    }
    catch (Exception ex) {
      return ex.toString();
    }
  }

  public void setDisplayInHex(boolean hex) {
  }

  public void setArrayDisplayRange(int low, int high) {
  }

  public ActionGroup getPopupActionGroup(DebugJavaProcessTracker tracker, DebugTree tree) {
    return null;
  }

  public void nodeSelected(DebugJavaProcessTracker tracker) {
  }

  /**
   * A null value gives a ReferenceTreeNode with a null reference. A reference gives a
   * WatchReferenceTreeNode only when parentWatchNode is set. Other values, such as a VoidValue,
   * give an ErrorTreeNode.
   */
  public static DebugTreeNode createValueNode(Variable variable, Value value,
                                              WatchDescriptor wd, WatchTreeNode parentWatchNode) {
    if (value == null)
      return new ReferenceTreeNode(variable, (ObjectReference)value, wd);
    else if (value instanceof ObjectReference) {
      if (parentWatchNode == null)
        return new ReferenceTreeNode(variable, (ObjectReference)value, wd);
      else
        return
            new WatchReferenceTreeNode(variable, (ObjectReference)value, wd,
                                       parentWatchNode);
    }
    else if (value instanceof PrimitiveValue) {
      return new PrimitiveTreeNode(variable, (PrimitiveValue)value, wd);
    }
    else
      return new ErrorTreeNode(variable, value.toString());
  }

  abstract public Icon getIcon();

  public void setStyle(int style) {
    this.style = style;
  }

  public int getStyle() {
    return style;
  }
}
