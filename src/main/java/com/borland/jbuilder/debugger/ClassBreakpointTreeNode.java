/*
 * Represents a breakpoint that stops whenever any method of one named class is entered. It also
 * turns that breakpoint into a comma-separated save string and back. createSaveString writes a
 * leading tag followed by six fields, and createFromString checks the separator count against
 * getItemCount before reading those fields. connect registers a JDI method-entry request on a live
 * VM and attaches a delegate that handles the resulting events. isConnected, setBreakpointEnabled,
 * deleteBreakpoint and disconnect then work on whatever request getEventRequest returns for that
 * VM.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.util.Strings;
import com.sun.jdi.VirtualMachine;
import com.sun.jdi.request.MethodEntryRequest;

public class ClassBreakpointTreeNode extends BreakpointTreeNode {
  private String className;

  static String describeNode(ClassBreakpointTreeNode node) {
    return node.describe();
  }

  public String toString() {
    return DebuggerStrings.getString(81) + getClassName() + super.toString();
  }

  private String describe() {
    return Strings.format(DebuggerStrings.getString(71), getClassName());
  }

  /**
   * The first element of the separator array must equal getItemCount(), and elements 1 to 6 are
   * used as comma positions. For "3,Foo,1,x,a,c,n", the text between the first and second commas
   * gives the class name "Foo", and the later fields give the enabled flag, disabled
   * configurations, action, condition and count. The leading tag is skipped, and an empty class
   * name creates nothing.
   */
  public static void createFromString(String str, BreakpointTreeModel model) {
    int[] commas = DebugSaveTreeNode.findSeparators(str, ',');

    if (commas.length > 0 && commas[0] == getItemCount()) {
      String className = str.substring(commas[1] + 1, commas[2]);
      if (!className.equals("")) {
        BreakpointTreeNode node = model.createClassBreakpoint(null, className);

        node.setEnabled("1".equals(str.substring(commas[2] + 1, commas[3])));
        node.setDisabledConfigurationsFromString(str.substring(commas[3] + 1, commas[4]));
        node.setAction(parseAction(str.substring(commas[4] + 1, commas[5])));
        node.setCondition(unescape(str.substring(commas[5] + 1, commas[6])));
        node.setCount(parseCount(str.substring(commas[6] + 1)));
      }
    }
  }

  /**
   * Must match the number of commas written by createSaveString, which is six.
   */
  public static int getItemCount() {
    return 6;
  }

  /**
   * The condition goes through escape here and is read back through unescape in createFromString.
   * The class name is written raw.
   */
  public String createSaveString() {
    StringBuffer buf = new StringBuffer();

    buf.append(3);
    buf.append(',');
    buf.append(getClassName());
    buf.append(',');
    buf.append(isEnabled()? '1' : '0');
    buf.append(',');
    buf.append(getDisabledConfigurationsAsString());
    buf.append(',');
    buf.append(getAction());
    buf.append(',');
    buf.append(escape(getCondition()));
    buf.append(',');
    buf.append(getCount());

    return buf.toString();
  }

  public boolean hasAllNecessaryInfo() {
    return !getClassName().equals("");
  }

  public void reset() { }

  public void disconnect(VirtualMachine vm) {
    removeEventRequest(vm);
    removePassCount(vm);
  }

  /**
   * Nothing is registered when there is no VM or this configuration disables the breakpoint. The
   * request is created even if the breakpoint is disabled, so that setBreakpointEnabled can later
   * switch it on without reconnecting.
   */
  public void connect(VirtualMachine vm) {
    if (vm != null && !isBreakpointDisabledForCurrentConfiguration()) {
      resetPassCount(vm);

      MethodEntryRequest mer = vm.eventRequestManager().createMethodEntryRequest();

      mer.addClassFilter(fixedInnerClassName(className));
      // Event dispatch looks up the handler under DebugEventDelegate.KEY, so this property routes
      // method-entry events to this breakpoint.
      mer.putProperty(DebugEventDelegate.KEY, new ClassBreakpointDelegate(this));

      mer.setEnabled(isEnabled());

      addEventRequest(mer);
    }
  }

  public boolean isConnected(VirtualMachine vm) {
    return getEventRequest(vm) != null;
  }

  public boolean isBreakpointEnabled() {
    return isEnabled();
  }

  /**
   * The stored flag is always updated, and the live request only when one exists for this VM.
   */
  public void setBreakpointEnabled(VirtualMachine vm, boolean enabled) {
    setEnabled(enabled);

    if (isConnected(vm))
      ((MethodEntryRequest) getEventRequest(vm)).setEnabled(enabled);

    updateVisualBreakpoint();
  }

  /**
   * The request is first removed from the VM's manager, and then disconnect drops the local
   * bookkeeping and pass count.
   */
  public void deleteBreakpoint(VirtualMachine vm) {
    if (isConnected(vm)) {
      vm.eventRequestManager().deleteEventRequest(getEventRequest(vm));
      disconnect(vm);
    }
  }


  public void setClassName(String className) {
    this.className = className;
  }

  public String getClassName() {
    return className;
  }


  public ClassBreakpointTreeNode(String className, BreakpointTreeModel model) {
    super(model);
    this.className = className;
  }
}
