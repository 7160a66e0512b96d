/*
 * Represents an exception breakpoint in the breakpoint tree and keeps the exception class name and
 * the caught/uncaught flags. It converts that state to and from a comma-separated save string, and
 * it installs JDI requests in a target VM. connect looks the class up in the VM. If a prepared
 * type with exactly that name exists, addExceptionRequest creates the exception request, marks the
 * node verified and refreshes the tree. Otherwise a class-prepare request, with a
 * ClassPrepareDelegate2 holding this node, is registered so the exception request can be added
 * later. Requests are tracked per VM through the superclass helpers.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.ui.ImageListIcon;
import com.borland.primetime.util.Strings;
import com.sun.jdi.ClassType;
import com.sun.jdi.VirtualMachine;
import com.sun.jdi.event.ExceptionEvent;
import com.sun.jdi.request.ClassPrepareRequest;
import com.sun.jdi.request.EventRequest;
import com.sun.jdi.request.EventRequestManager;
import com.sun.jdi.request.ExceptionRequest;

import java.util.List;

import javax.swing.Icon;

public class ExceptionBreakpointTreeNode extends BreakpointTreeNode {

  private boolean notifyUncaught;
  private boolean notifyCaught;
  /**
   * Set to true only by indicateVerifiedBreakpoint when an exception request is created, and set
   * back to false by reset; it drives both the icon and the unverified label suffix.
   */
  private boolean verified = false;
  private boolean initiallyEnabled = true;
  private String className;

  // package-level access to private state
  static String classNameOf(ExceptionBreakpointTreeNode node) {
    return node.className;
  }

  static String describeCatchOf(ExceptionBreakpointTreeNode node, ExceptionEvent event) {
    return node.describeCatch(event);
  }

  /**
   * The label prefix depends on the flags: both flags give string 59, caught only gives 62,
   * uncaught only gives 292, and neither gives no prefix. The class name, an unverified suffix and
   * the superclass text follow.
   */
  public String toString() {
    StringBuffer buf = new StringBuffer("");

    if (notifyCaught) {
      if (notifyUncaught) {
        buf.append(DebuggerStrings.getString(59));
      } else {
        buf.append(DebuggerStrings.getString(62));
      }
    } else if (notifyUncaught) {
      buf.append(DebuggerStrings.getString(292));
    }

    buf.append(getClassName());

    if(!isVerified()) {
      buf.append(DebuggerStrings.getString(294));
    }
    
    buf.append(super.toString());
    
    return buf.toString();
  }
  
  /**
   * The checks run in priority order, so a user-disabled breakpoint shows the disabled icon even
   * when it is also verified or disabled for the current configuration.
   */
  public Icon getIcon() {
    if(! isEnabled()) {
      return BrowserIcons.ICON_BREAKPOINTDISABLED;
    }
    if(isBreakpointDisabledForCurrentConfiguration()) {
      return BrowserIcons.ICON_BREAKPOINT_DISABLED_FOR_PROCESS;
    }
    if(isVerified()) {
      return BrowserIcons.ICON_BREAKPOINTVERIFIED;
    }
    return BrowserIcons.ICON_BREAKPOINT;
  }

  private String describeCatch(ExceptionEvent e) {
    // In JDI a null catch location means the exception was not caught, so the uncaught message
    // names only the class. Otherwise the message also names the type that declares the catch
    // location.
    if (e.catchLocation()==null)
      return Strings.format(DebuggerStrings.getString(290), getClassName());
    else
      return Strings.format(DebuggerStrings.getString(60),
                            getClassName(), e.catchLocation().declaringType().name());
  }

  public static void createFromString(String saveString, BreakpointTreeModel model) {
    int[] ci = DebugSaveTreeNode.findSeparators(saveString, ',');

    // ci[0] must equal getItemCount(), which is 8, the number of commas createSaveString writes.
    // ci[1] to ci[8] are then used as comma positions, and anything else is silently ignored.
    if (ci.length<=0 || ci[0] != getItemCount())
      return;

    String name = saveString.substring(ci[1] + 1, ci[2]);
    // Only the exact text "1" counts as true. For example, "1,java.io.IOException,1,0,..." gives
    // notifyCaught true and notifyUncaught false.
    boolean notifyCaught = "1".equals(saveString.substring(ci[2] + 1, ci[3]));
    boolean notifyUncaught = "1".equals(saveString.substring(ci[3] + 1, ci[4]));

    // throw away if unspecified
    if (name.equals("") || (!notifyCaught && !notifyUncaught))
      return;

    BreakpointTreeNode b = model.createExceptionBreakpoint(null, name, notifyCaught, notifyUncaught);
    b.setEnabled("1".equals(saveString.substring(ci[4] + 1, ci[5])));
    b.setDisabledConfigurationsFromString(saveString.substring(ci[5] + 1, ci[6]));
    b.setAction(BreakpointTreeNode.parseAction(saveString.substring(ci[6] + 1, ci[7])));
    // This reverses the escape applied to the condition in createSaveString; the other fields are
    // read raw.
    b.setCondition(unescape(saveString.substring(ci[7] + 1, ci[8])));
    // The count is the rest of the string after the eighth comma, so it must stay the last field.
    b.setCount(BreakpointTreeNode.parseCount(saveString.substring(ci[8] + 1)));
  }

  public static int getItemCount() {
    return 8;
  }

  /**
   * The leading 1 is the node-type field, which createFromString skips. The field order here must
   * match the indexes read there.
   */
  public String createSaveString() {
    // node type, class name, notifyCaught, notifyUncaught, isEnabled,
    // disabled configurations, action, condition, count
    StringBuffer buf = new StringBuffer();
    buf.append(1);
    buf.append(',');
    buf.append(getClassName());
    buf.append(',');
    buf.append(isNotifyCaught() ? '1' : '0');
    buf.append(',');
    buf.append(isNotifyUncaught() ? '1' : '0');
    buf.append(',');
    buf.append(isEnabled() ? '1' : '0');
    buf.append(',');
    buf.append(getDisabledConfigurationsAsString());

    buf.append(',');
    buf.append(this.getAction());
    buf.append(',');
    buf.append(escape(this.getCondition()));
    buf.append(',');
    buf.append(this.getCount());

    return buf.toString();
  }
  
  /**
   * The class name is the only thing required; an empty name is also rejected by createFromString.
   */
  public boolean hasAllNecessaryInfo() {
    return (!getClassName().equals(""));
  }

  /**
   * Clearing verification makes the label and icon show unverified until the next successful
   * connect.
   */
  public void reset() {
    setVerified(false);
    updateVisualBreakpoint();
  }

  public void disconnect(VirtualMachine vm) {
    removeClassPrepareRequest(vm);
    removeEventRequest(vm);
    removePassCount(vm);
  }
  
  public void connect(VirtualMachine vm) {
    // Nothing is installed when there is no VM or when the breakpoint is disabled for the current
    // configuration; the pass count is reset only in the installing case.
    if(vm != null && !isBreakpointDisabledForCurrentConfiguration()) {
      resetPassCount(vm);
	
      List classes = vm.classesByName(className);
      int templ = classes.size();

      if (templ > 0) {
        ClassType temp = null;
        // classesByName can return several types. The first one whose name matches exactly is
        // chosen, and each entry is cast to ClassType.
        for (int i=0; i < templ; i++) {
          ClassType t = (ClassType)classes.get(i);
          if (t.name().equals(className)) {
            temp = t;
            break;
          }
        }
        // A type that is loaded but not yet prepared is handled like an unloaded one, through a
        // class-prepare request.
        if (temp != null && temp.isPrepared()) {
          addExceptionRequest(temp);
        }
        else {
          addLoadedClassRequest(vm);
        }
      }
      else {
        addLoadedClassRequest(vm);
      }
    }
  }

  /**
   * Only an installed exception request counts; a pending class-prepare request alone leaves the
   * node unconnected.
   */
  public boolean isConnected(VirtualMachine vm) {
    EventRequest er = getEventRequest(vm);
    return (er != null);
  }

  public boolean canUseInternalClassName() {
    return false;
  }
  
  public boolean isBreakpointEnabled() {
    return isEnabled();
  }
  
  public void setBreakpointEnabled(VirtualMachine vm, boolean enabled) {
    // The node's flag is always updated, but the live request is changed only when one exists for
    // this VM.
    setEnabled(enabled);
    if(isConnected(vm)) {
      ((ExceptionRequest)getEventRequest(vm)).setEnabled(enabled);
    }
    updateVisualBreakpoint();
  }
  
  public void deleteBreakpoint(VirtualMachine vm) {
    // The JDI request is deleted from the VM before disconnect clears the local bookkeeping.
    if(isConnected(vm)) {
      vm.eventRequestManager().deleteEventRequest(getEventRequest(vm));
      disconnect(vm);
    } else {
      // If the breakpoint never connected, only a pending class-prepare request can exist, so that
      // is what gets deleted.
      ClassPrepareRequest classPrepareRequest = getClassPrepareRequest(vm);
      if(classPrepareRequest != null) {
        vm.eventRequestManager().deleteEventRequest(classPrepareRequest);
        removeClassPrepareRequest(vm);
      }
    }
  }

  public String getClassName() {
    return className;
  }

  public boolean isNotifyUncaught() {
    return notifyUncaught;
  }

  public void setNotifyUncaught(boolean notifyUncaught) {
    this.notifyUncaught = notifyUncaught;
  }

  public boolean isNotifyCaught() {
    return notifyCaught;
  }

  public void setNotifyCaught(boolean notifyCaught) {
    this.notifyCaught = notifyCaught;
  }

	public boolean isVerified() {
		return verified;
	}

	public void setVerified(boolean verified) {
		this.verified = verified;
	}

 	public void setClassName(String className) {
		this.className = className;
 	}

  public void addExceptionRequest(ClassType type) {
    indicateVerifiedBreakpoint();
    EventRequestManager erm = type.virtualMachine().eventRequestManager();
    // The request carries the current caught/uncaught flags; changing them later does not alter a
    // request that already exists.
    EventRequest request = erm.createExceptionRequest(type, notifyCaught, notifyUncaught);
    request.putProperty(DebugEventDelegate.KEY, 
                        new ExceptionBreakpointDelegate(this));
    // The request starts in the node's enabled state, so a breakpoint the user disabled stays
    // inactive after connecting.
    request.setEnabled(isEnabled());
    addEventRequest(request);
  }
  
  public void updateVisualBreakpoint() {
    getModel().nodeChanged(this);
    getModel().reload(this);
  }
  
  public void indicateVerifiedBreakpoint() {
    setVerified(true);
    updateVisualBreakpoint();
  }
	
  public void addLoadedClassRequest(VirtualMachine vm) {
    ClassPrepareRequest request = vm.eventRequestManager().createClassPrepareRequest();
    // The filter uses fixedInnerClassName(className) rather than the raw name.
    request.addClassFilter(fixedInnerClassName(className));
    request.putProperty(DebugEventDelegate.KEY, new ClassPrepareDelegate2(this));
    request.enable();
    addClassPrepareRequest(request);
  }
	
  public ExceptionBreakpointTreeNode(String className, boolean notifyCaught,
                                     boolean notifyUncaught,
                                     BreakpointTreeModel model) {
    super(model);
    verified = false;
    // These defaults are overwritten just below by the constructor arguments.
    this.notifyCaught = true;
    this.notifyUncaught = false;

    this.className = className;
    this.notifyCaught = notifyCaught;
    this.notifyUncaught = notifyUncaught;
  }
}
