/*
 * Base for every breakpoint kind. It keeps the user settings shared by all kinds: enabled flag,
 * action bits, condition, hit count and the run configurations the breakpoint is disabled for. It
 * also keeps per-machine runtime records (event requests, class-prepare requests and pass
 * counters), each found by identity of the VirtualMachine. Subclasses supply connect, disconnect,
 * enable and delete for one machine. The AllProcesses methods repeat these over every tracker of
 * the model's project. Static helpers parse fields of saved breakpoint strings. The icon and popup
 * menu are built from the enabled state and the current configuration.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.ui.ImageListIcon;
import com.borland.primetime.ui.LazyTreeNode;
import com.sun.jdi.VirtualMachine;
import com.sun.jdi.request.ClassPrepareRequest;
import com.sun.jdi.request.EventRequest;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.Icon;

public abstract class BreakpointTreeNode extends DebugSaveTreeNode {
  private boolean       enabled = true;
  private BreakpointTreeModel model   = null;

  /**
   * Bit set of actions. It starts at 1, addAction and removeAction set and clear bits, and
   * parseAction only ever yields 1 or 2.
   */
  private       int action = 1;
  private       String condition = "";
  /**
   * Starts at 1, and parseCount never yields less than 1.
   */
  private       int count = 1;
  private ArrayList disabledConfigurations = new ArrayList();


  /**
   * Each list holds at most one entry per machine when used through the add and remove pairs.
   * Lookups compare machines by identity.
   */
  private ArrayList  eventRequests = new ArrayList();//EventRequest(s)
  private ArrayList  classPrepareRequests = new ArrayList();//ClassPrepareRequest(s)
  private ArrayList  passCounts = new ArrayList();//VirtualMachineHandle(s)

  /**
   * By default a breakpoint can be enabled in any machine.
   */
  public boolean isEnableable(VirtualMachine vm) {
    return true;
  }
  public abstract boolean hasAllNecessaryInfo();
  public abstract void disconnect(VirtualMachine vm);
  public abstract void connect(VirtualMachine vm);
  public abstract boolean isConnected(VirtualMachine vm);
  public abstract void reset();
  public abstract void setBreakpointEnabled(VirtualMachine vm, boolean enable);
  public abstract boolean isBreakpointEnabled();
  public abstract void deleteBreakpoint(VirtualMachine vm);

  public String toString() {
    // Empty for an enabled breakpoint, otherwise the disabled-label string.
    String ret = "";
    if (isEnabled() == false)
      ret = DebuggerStrings.getString(103);
    return ret;
  }

  /**
   * "2" gives 2, "1" gives 1. "3", "x" and null all give 1, since Integer.valueOf throws on null
   * and on non-numbers.
   */
  public static int parseAction(String actionParm) {
    int result = 1;
    try {
      result = Integer.valueOf(actionParm).intValue();
      if (result != 2 && result != 1)
        result = 1;
    } catch (Exception ex) {
      result = 1;
    }
    return result;
  }

  /**
   * "7" gives 7. "0", "-5" or unparseable text give 1.
   */
  public static int parseCount(String countParm) {
    int result = 1;
    try {
      result = Integer.valueOf(countParm).intValue();
      if (result < 1)
        result = 1;
    } catch (Exception ex) {
      result = 1;
    }
    return result;
  }

  protected String fixedInnerClassName(String className) {
    // Turns nested-class separators into dots: "a.B$C" becomes "a.B.C".
    if (className.indexOf('$') != -1)
      className = className.replace('$', '.');
    return className;
  }
  
  public String getClassName() {
    return "";
  }
  public boolean canUseInternalClassName() { return true;}
  
  /**
   * Reads the integer before the first comma. "3,..." gives 3, "7,..." gives -1 because only 0 to
   * 4 are accepted. No comma, a leading comma, or non-numeric text also give -1.
   */
  public static int getBreakpointType(String inBreakpoint) {
    int type = -1;
    try {
      if (inBreakpoint != null) {
        int end = inBreakpoint.indexOf(',');
        if (end > 0) {
          type = Integer.valueOf(inBreakpoint.substring(0, end)).intValue();
          if (type < 0 || type > 4)
            type = -1;
        }
      }
    } catch (Exception ex) {
      type = -1;
    }
    return type;
  }

  public void showBreakpointProperties(Component parent, String title) {
    BreakpointProperties properties = new BreakpointProperties(parent, this, title);
    properties.show();
    // The whole tree is reloaded after the dialog so any edits are displayed.
    getModel().reload();
  }

  public void setDisabledConfigurationsFromString(String disabledConfigurationsAsString) {
    // separators[0] holds the number of '&' characters and the following entries hold their
    // positions. For "a&bc" that is {1, 1}: i=1 takes "a", then i=2 takes the rest from index 2,
    // "bc". Names are appended to the existing list, and an empty string adds nothing.
    int separators[] = DebugSaveTreeNode.findSeparators(disabledConfigurationsAsString, '&');
    if (separators != null && separators.length > 0) {
      int sepCount = separators[0];
      int lastSepLocation = 0;

      if (sepCount > 0) {//it contains the ampersand delimiter
        for (int i=1; i <= sepCount+1; i++) {
          String configurationName;

          if (i == sepCount+1)//last one
            configurationName = disabledConfigurationsAsString.substring(lastSepLocation);
          else//just another one
            configurationName = disabledConfigurationsAsString.substring(lastSepLocation, separators[i]);

          disabledConfigurations.add(unescape(configurationName));
          if (i <= sepCount)
            lastSepLocation = separators[i] + 1;
        }
      } else if (!disabledConfigurationsAsString.equals("")){//must be a single entry with no ampersand delimiters!
        disabledConfigurations.add(unescape(disabledConfigurationsAsString));
      }
    }
  }

  /**
   * Inverse of setDisabledConfigurationsFromString: ["a","bc"] gives "a&bc", an empty list gives
   * "". Each name is escaped, so a name holding '&' or ',' reads back whole.
   */
  public String getDisabledConfigurationsAsString() {
    // Each name is followed by '&' and the final '&' is removed after the loop.
    StringBuffer result = new StringBuffer("");

    int count = disabledConfigurations.size();
    if (count > 0) {
      for (int i=0; i < count; i++) {
        result.append(escape((String)disabledConfigurations.get(i)));
        result.append('&');
      }

      result.deleteCharAt(result.length()-1);//delete the last '&'
    }

    return result.toString();
  }

  public void disableBreakpointForConfiguration(String configurationName, boolean disable) {

    // Disabling never adds a duplicate name. Enabling removes one occurrence.
    if (disable) {
      if (!disabledConfigurations.contains(configurationName))
        disabledConfigurations.add(configurationName);
    } else
      disabledConfigurations.remove(configurationName);
  }

  public boolean isBreakpointDisabledForCurrentConfiguration() {
    boolean result = false;

    // false when there is no model or no tracker. Otherwise the tracker's current configuration
    // name decides.
    if (getModel() != null && getModel().getTracker() != null) {
      result = isBreakpointDisabledForConfiguration(getModel().getTracker().getCurrentConfigurationName());
    }

    return result;
  }

  public boolean isBreakpointDisabledForConfiguration(String configurationName) {
    boolean result = false;

    // configurationName must not be null. An empty name never counts as disabled.
    if (disabledConfigurations.size() > 0 && !configurationName.equals(""))
      result = disabledConfigurations.contains(configurationName);

    return result;
  }

  public void updateVisualBreakpoint() {
    getModel().nodeChanged(this);
    getModel().reload(this);
  }

  public Icon getIcon() {
    ImageListIcon result;

    // The global disabled state takes priority, then disabled for the current configuration, then
    // the normal icon.
    if (isEnabled() == false)
      result = BrowserIcons.ICON_BREAKPOINTDISABLED;
    else
      if (isBreakpointDisabledForCurrentConfiguration() == true)
        result = BrowserIcons.ICON_BREAKPOINT_DISABLED_FOR_PROCESS;
      else
        result = BrowserIcons.ICON_BREAKPOINT;

    return result;
  }

  public ActionGroup getPopupActionGroup(DebugJavaProcessTracker tracker, DebugTree tree) {
    ActionGroup actionGroup = new ActionGroup();

    ActionGroup sub = new ActionGroup();
    sub.add(new EnableBreakpointAction(this, tracker));
    sub.add(new RunConfigurationsActionGroup(this, DebuggerStrings.getString(100),
                                             DebuggerStrings.getString(101).charAt(0),
                                             DebuggerStrings.getString(99),
                                             null,
                                             true));
    // The delete action belongs to the tree and is shared, so its enabled state is reset from this
    // node every time the menu is built.
    tree.getDeleteAction().setEnabled(isRemovable());
    sub.add(tree.getDeleteAction());
    sub.add(new BreakpointPropertiesAction(this));
    actionGroup.add(sub);

    return actionGroup;
  }

  public boolean isRemovable() {
    return true;
  }

  public boolean isModifiable() {
    return true;
  }

  public VirtualMachine getVirtualMachine() {
    return getModel().getVirtualMachine();
  }

  public int getCount() {
    return count;
  }

  public void setCount(int count) {
    this.count = count;
  }

  public String getCondition() {
    return condition;
  }

  public void setCondition(String condition) {
    this.condition = condition;
  }

  public String getStopMessage(String countMessage) {
    return DebuggerStrings.getString(281) + countMessage;
  }

  public String getLogMessage(String countMessage) {
    return DebuggerStrings.getString(162) + countMessage;
  }

  public void removeAction(int action) {
    // Clears the given bits: with action 3, removeAction(1) leaves 2, and addAction(1) makes it 3
    // again.
    this.action &= ~action;
  }

  public void setAction(int action) {
    this.action = action;
  }

  public void addAction(int action) {
    this.action |= action;
  }

  public int getAction() {
    return action;
  }

  public BreakpointTreeModel getModel() {
    return model;
  }

  public void setModel(BreakpointTreeModel m) {
    model = m;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(boolean enable) {
    enabled = enable;
  }

  public void enableBreakpointAllProcesses(boolean enable) {
    // Goes through every tracker of the project. With none, the subclass is called once with a
    // null machine.
    ArrayList trackers = DebugJavaProcessTracker.getTrackers(getModel().getProject());
    int total = trackers.size();
    if (total > 0) {
      for (int i = 0; i < total; i++){
        VirtualMachine vm = ((DebugJavaProcessTracker)trackers.get(i)).virtualMachine();
        setBreakpointEnabled(vm, enable);
      }
    } else
      setBreakpointEnabled(null, enable);
  }

  public void deleteBreakpointAllProcesses() {
    // Same fan-out as enableBreakpointAllProcesses, including the single null-machine call when no
    // process exists.
    ArrayList trackers = DebugJavaProcessTracker.getTrackers(getModel().getProject());
    int total = trackers.size();
    if (total > 0) {
      for (int i = 0; i < total; i++) {
        VirtualMachine vm = ((DebugJavaProcessTracker)trackers.get(i)).virtualMachine();
        deleteBreakpoint(vm);
      }
    } else
      deleteBreakpoint(null);
  }

  public void connectBreakpointAllProcesses() {
    // Unlike enable and delete, this has no null fallback, so with no tracked process nothing is
    // connected.
    ArrayList trackers = DebugJavaProcessTracker.getTrackers(getModel().getProject());
    int total = trackers.size();
    for (int i = 0; i < total; i++)
      connect(((DebugJavaProcessTracker)trackers.get(i)).virtualMachine());
  }

  public void removePassCount(VirtualMachine vm) {
    if (vm != null) {
      synchronized(passCounts) {
        // Only the first record for this machine is removed.
        for (int i = 0, length = passCounts.size(); i < length; i++) {
          if (((VirtualMachineHandle)passCounts.get(i)).virtualMachine() == vm) {
            passCounts.remove(i);
            break;
          }
        }
      }
    }
  }

  /**
   * Returns the count of the first record for vm, or 0 if none exists.
   */
  public int getPassCount(VirtualMachine vm) {
    synchronized(passCounts) {
      for (int i = 0, length = passCounts.size(); i < length; i++) {
        VirtualMachineHandle handle = (VirtualMachineHandle)passCounts.get(i);
        if (handle.virtualMachine() == vm)
          return handle.count();
      }
    }
    return 0;
  }

  public void resetPassCount(VirtualMachine vm) {
    synchronized(passCounts) {
      // Always appends a record seeded with the configured count and never replaces one. Since
      // getPassCount reads the earliest record for a machine, an older record must be removed
      // first for the new one to take effect.
      passCounts.add(new VirtualMachineHandle(count, vm));
    }
  }

  /**
   * Returns the first class-prepare request owned by vm, or null, including when vm is null.
   */
  public ClassPrepareRequest getClassPrepareRequest(VirtualMachine vm) {
    if (vm != null) {
      synchronized(classPrepareRequests) {
        for (int i = 0, length = classPrepareRequests.size(); i < length; i++) {
          ClassPrepareRequest request = (ClassPrepareRequest)classPrepareRequests.get(i);
          if (request.virtualMachine() == vm)
            return request;
        }
      }
    }
    return null;
  }

  public void removeClassPrepareRequest(VirtualMachine vm) {
    if (vm != null) {
      synchronized(classPrepareRequests) {
        for (int i = 0, length = classPrepareRequests.size(); i < length; i++) {
          // Only the first request for this machine is dropped.
          if (((ClassPrepareRequest)classPrepareRequests.get(i)).virtualMachine() == vm) {
            classPrepareRequests.remove(i);
            break;
          }
        }
      }
    }
  }

  public void addClassPrepareRequest(ClassPrepareRequest request) {
    synchronized(classPrepareRequests) {
      classPrepareRequests.add(request);
    }
  }

  /**
   * Same lookup as getClassPrepareRequest, over event requests.
   */
  public EventRequest getEventRequest(VirtualMachine vm) {
    if (vm != null) {
      synchronized(eventRequests) {
        for (int i = 0, length = eventRequests.size(); i < length; i++) {
          EventRequest request = (EventRequest)eventRequests.get(i);
          if (request.virtualMachine() == vm)
            return request;
        }
      }
    }
    return null;
  }

  public void removeEventRequest(VirtualMachine vm) {
    if (vm != null) {
      synchronized(eventRequests) {
        for (int i = 0, length = eventRequests.size(); i < length; i++) {
          // Only the first event request for this machine is dropped.
          if (((EventRequest)eventRequests.get(i)).virtualMachine() == vm) {
            eventRequests.remove(i);
            break;
          }
        }
      }
    }
  }

  public void addEventRequest(EventRequest request) {
    synchronized(eventRequests) {
      eventRequests.add(request);
    }
  }

  public BreakpointTreeNode() {
    super();
    // Breakpoint nodes are leaves in the tree.
    setNodes(LazyTreeNode.EMPTY_NODES);
  }
  
  /**
   * The no-argument constructor leaves the model null. getModel-based methods such as the
   * AllProcesses ones need a model set first, and this constructor supplies one.
   */
  public BreakpointTreeNode(BreakpointTreeModel inModel) {
    super();
    setNodes(LazyTreeNode.EMPTY_NODES);
    setModel(inModel);
  }
}
