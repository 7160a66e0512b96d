/*
 * Shows one JDI stack frame in the debugger tree, labelled with its method, line, declaring type
 * and source file, and opens the frame's location in the editor when selected. createNodes builds
 * the children, 'this' first when present and then the visible locals, and turns a failure into a
 * single error node.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.ide.BrowserIcons;
import com.sun.jdi.AbsentInformationException;
import com.sun.jdi.LocalVariable;
import com.sun.jdi.Location;
import com.sun.jdi.ObjectReference;
import com.sun.jdi.StackFrame;
import com.sun.jdi.Value;

import java.util.List;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.tree.TreeNode;

public class StackFrameTreeNode extends DebugTreeNode {
  private StackFrame frame;
  private Location loc;

  /**
   * For example, "run() : 42, Foo, Foo.java", with the source part left empty when no source
   * information is available.
   */
  public String toString() {
    String sourceName = "";
    try {
      sourceName = loc.sourceName();
    } catch (AbsentInformationException e) {
    }
    StringBuffer result = new StringBuffer();
    result.append(loc.method().name());
    result.append("() : ");
    result.append(loc.lineNumber());
    result.append(", ");
    result.append(loc.declaringType().name());
    result.append(", ");
    result.append(sourceName);
    return result.toString();
  }

  public TreeNode[] createNodes() {
    try {
      TreeNode[] result;
      List vars = null;
      Map vals = null;
      int numVars = 0;
      ObjectReference thisObject = frame.thisObject();
      // thisVar shifts the locals along by one slot when 'this' exists, so 2 locals plus 'this'
      // give an array of 3 with the locals at indexes 1 and 2.
      int thisVar = thisObject == null ? 0 : 1;

      try {
        vars = frame.visibleVariables();
        numVars = vars.size();
        vals = frame.getValues(vars);
      } catch (Exception e) {
        // Still show what is available when there is a 'this' or a variable list;
        // otherwise let the error through
        if (vars == null && thisObject == null) {
          // With neither a 'this' nor a variable list there is nothing to show, so the error
          // becomes an error node: string 196 for missing debug info, string 170 for anything
          // else.
          throw e;
        }
      }
      WatchDescriptor thisWd = new WatchDescriptor(frame);
      result = new TreeNode[numVars + thisVar];

      if (thisObject != null) {
        result[0] = new ReferenceTreeNode(new ThisVariable(frame),
                                          thisObject,
                                          thisWd.duplicate("this"));
      }
      for (int i = 0; i < numVars; ++i) {
        LocalVariable lv = (LocalVariable)vars.get(i);
        Variable v = new StackFrameVariable(frame, lv);
        // vals is null when getValues failed after the list was read, and each value is then
        // fetched one at a time through its variable.
        Value val = vals == null ? v.getValue() : (Value)vals.get(lv);
        result[i + thisVar] = DebugTreeNode.createValueNode(v, val, thisWd.duplicate(lv.name()), null);
      }
      return result;
    } catch(AbsentInformationException e) {
      return new TreeNode[] { new ErrorTreeNode(DebuggerStrings.getString(196)) };
    } catch (Exception e) {
    }
    return new TreeNode[] { new ErrorTreeNode(DebuggerStrings.getString(170)) };
  }

  /**
   * The same text as toString but without the line number.
   */
  public String getStringForPath() {
    String sourceName = "";
    try {
      sourceName = loc.sourceName();
    } catch (AbsentInformationException e) {
    }
    StringBuffer result = new StringBuffer();
    result.append(loc.method().name());
    result.append("() : ");
    result.append(loc.declaringType().name());
    result.append(", ");
    result.append(sourceName);
    return result.toString();
  }

  public void nodeSelected(DebugJavaProcessTracker djpTracker) {
    // The second argument tells whether this frame's location is the current suspended location.
    djpTracker.showLocation(loc, loc.equals(djpTracker.getDebugJavaProcess().getSuspendedLocation()));
  }

  public Icon getIcon() {
    return BrowserIcons.ICON_SHOWEXECPOINT;
  }

  public StackFrameTreeNode(StackFrame stackFrame) {
    frame = stackFrame;
    loc = frame.location();
  }
}
