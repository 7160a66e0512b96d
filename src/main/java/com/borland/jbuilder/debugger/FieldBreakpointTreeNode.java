/*
 * A breakpoint tree node that watches a single JDI Field and is bound to that field's VM. The
 * constructor connects at once, creating an access and/or a modification watchpoint request as the
 * VM's capabilities allow. Each request carries a delegate under DebugEventDelegate.KEY.
 * Operations given a different VM are ignored through isOnMachine. These nodes are not persisted:
 * getSaveItemCount returns 0, createSaveString returns null and restoreSaveString does nothing.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.ui.ImageListIcon;
import com.borland.primetime.ui.LazyTreeNode;
import com.borland.primetime.util.Strings;
import com.sun.jdi.Field;
import com.sun.jdi.VirtualMachine;
import com.sun.jdi.request.AccessWatchpointRequest;
import com.sun.jdi.request.EventRequestManager;
import com.sun.jdi.request.ModificationWatchpointRequest;

import javax.swing.Icon;

public class FieldBreakpointTreeNode extends BreakpointTreeNode {
  private Field field;
  private ModificationWatchpointRequest modificationRequest;
  private AccessWatchpointRequest accessRequest;

  // package-level access to private state
  static AccessWatchpointRequest accessRequestOf(FieldBreakpointTreeNode node) {
    return node.accessRequest;
  }

  static ModificationWatchpointRequest modificationRequestOf(FieldBreakpointTreeNode node) {
    return node.modificationRequest;
  }

  static String accessDescriptionOf(FieldBreakpointTreeNode node) {
    return node.accessDescription();
  }

  static String modificationDescriptionOf(FieldBreakpointTreeNode node) {
    return node.modificationDescription();
  }

  static boolean isOnMachineOf(FieldBreakpointTreeNode node, VirtualMachine vm) {
    return node.isOnMachine(vm);
  }

  public String toString() {
    // The label is the declaring type name, a dot and the field name, followed by the superclass
    // text.
    return new StringBuffer().append(field.declaringType().name()).append('.').append(field.name()).append(super.toString()).toString();
  }

  public ActionGroup getPopupActionGroup(DebugJavaProcessTracker jpt, DebugTree debugTree) {
    ActionGroup ag = super.getPopupActionGroup(jpt, debugTree);
    ag.add(new ToggleFieldBreakpointAction2(this));
    ag.add(new ToggleFieldBreakpointAction(this));
    return ag;
  }

  public Icon getIcon() {
    // The other-VM check comes first, so a node from another process never shows the enabled or
    // disabled icons.
    if(! isOnMachine(getVirtualMachine())) {
      return BrowserIcons.ICON_BREAKPOINT_DISABLED_FOR_PROCESS;
    }
    if(isEnabled()) {
      return BrowserIcons.ICON_FIELD_BREAKPOINT;
    } else {
      return BrowserIcons.ICON_BREAKPOINTDISABLED;
    }
  }

  public boolean canUseInternalClassName() {
    return false;
  }

  public static int getSaveItemCount() {
    return 0; // don't save field breakpoints
  }

  public boolean isEnableable(VirtualMachine vm) {
    return isOnMachine(vm);
  }

  public void restoreSaveString(String saveString) {
  }
  
  public String createSaveString() {
    return null;
  }

  public boolean hasAllNecessaryInfo() {
    return true;
  }

  public void reset() {
  }

  public void disconnect(VirtualMachine vm) {
    // Only the local references and the pass count are cleared here; deleteBreakpoint deletes the
    // JDI requests first.
    if(!isOnMachine(vm))
      return;
    
    accessRequest = null;
    modificationRequest = null;
    removePassCount(vm);
  }

  public void connect(VirtualMachine vm) {
    if(!isOnMachine(vm))
      return;

    resetPassCount(vm);

    EventRequestManager erm = vm.eventRequestManager();
    // Each request is created only if the VM supports it, so one of the two can stay null;
    // isConnected is true when either exists.
    if (vm.canWatchFieldAccess()) {
      accessRequest = erm.createAccessWatchpointRequest(field);
      accessRequest.putProperty(DebugEventDelegate.KEY, 
                                new FieldModificationDelegate(FieldBreakpointTreeNode.this));
      // Both requests start enabled, whatever the node's enabled flag is.
      accessRequest.setEnabled(true);
    }
    
    if (vm.canWatchFieldModification()) {
      modificationRequest = erm.createModificationWatchpointRequest(field);
      modificationRequest.putProperty(DebugEventDelegate.KEY, 
                                      new FieldAccessDelegate(FieldBreakpointTreeNode.this));
      modificationRequest.setEnabled(true);
    }
    
    // The node's children are set to the empty node array.
    this.setNodes(LazyTreeNode.EMPTY_NODES);
  }
  
  public boolean isConnected(VirtualMachine vm) {
    // The vm argument is not consulted; the result depends only on the stored requests.
    return ((accessRequest != null) || (modificationRequest != null));
  }
  
  public void deleteBreakpoint(VirtualMachine vm) {
    if(isConnected(vm)) {
      // The field's own VM is used rather than the argument, since the requests were created
      // there.
      EventRequestManager erm = field.virtualMachine().eventRequestManager();
      if(accessRequest != null) {
        erm.deleteEventRequest(accessRequest);
      }
      if(modificationRequest != null) {
        erm.deleteEventRequest(modificationRequest);
      }
      disconnect(field.virtualMachine()); 
    }
  }
  
  public boolean isBreakpointEnabled() {
    return isEnabled();
  }
  
  public void setBreakpointEnabled(VirtualMachine vm, boolean enabled) {
    // Enabling is ignored for other VMs. When connected, both existing requests follow the new
    // state.
    if(isOnMachine(vm)) {
      setEnabled(enabled);
      if(isConnected(vm)) {
        if(accessRequest != null) {
          accessRequest.setEnabled(enabled);
        }
        if(modificationRequest != null) {
          modificationRequest.setEnabled(enabled);
        }
      }
      updateVisualBreakpoint();
    }
  }
  
  private boolean isOnMachine(VirtualMachine vm) {
    // This compares by reference identity, so the VM must be the very instance that owns the
    // field.
    return field.virtualMachine() == vm;
  }

  private String modificationDescription() {
    return Strings.format(DebuggerStrings.getString(151),toString());
  }

  private String accessDescription() {
    return Strings.format(DebuggerStrings.getString(150),toString());
  }
  
  public String getFieldName() {
    // For example, field count in type Foo gives "Foo.count".
    return new StringBuffer().append(field.declaringType().name()).append('.').append(field.name()).toString();
  }
  
  public FieldBreakpointTreeNode(Field field, BreakpointTreeModel model) {
    super(model);
    this.field = field;
    connect(field.virtualMachine());
  }
}
