/*
 * Holds every breakpoint of one project in a single list and keeps the tree, the editor gutter
 * marks and the debuggee virtual machines in step with it. Breakpoints come from three places:
 * saved strings (addFromArray), gutter clicks (toggle or properties) and the create methods. A
 * create method opens a properties dialog when information is missing. Once the breakpoint is
 * complete it is connected in every tracked process, added to the list, the tree is rebuilt and
 * the project is flagged as modified. Removal runs in reverse: unmark the gutter, delete in every
 * process, drop from the list, rebuild. A catch-all exception breakpoint is added at construction
 * and survives deleteAllBreakpoints.
 */
package com.borland.jbuilder.debugger;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.jbuilder.insight.java.JavaInsight;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.editor.Gutter;
import com.borland.primetime.insight.Insight;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.TextFileNode;
import com.borland.primetime.ui.LazyTreeNode;
import com.borland.primetime.viewer.NodeViewMap;
import com.sun.jdi.Field;
import com.sun.jdi.VirtualMachine;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

public class BreakpointTreeModel extends DebugSaveTreeModel {
  private DebugJavaProcessTracker tracker      = null;
  private JBProject               project;
  /**
   * Holds only BreakpointTreeNode objects. getBreakpointList and getBreakpointsOf hand out this
   * same list, not a copy.
   */
  private ArrayList               breakpoints  = new ArrayList();

  static ArrayList  getBreakpointsOf(BreakpointTreeModel model) { return model.breakpoints;}
  public void addFromArray(String[] lines) {
    if (lines == null)
      return;
    boolean save = isIndicateProjectModified();
    setIndicateProjectModified(false);
    int length = lines.length;
    for (int i = 0; i < length; i++) {
      // The type is the integer before the first comma, so "0,..." builds a line breakpoint. Types
      // 1 to 3 are restored only when Pro is enabled. Type 4 and the -1 error code fall to default
      // and are dropped.
      switch (BreakpointTreeNode.getBreakpointType(lines[i])) {
        case 0:
          LineBreakpointTreeNode.createFromString(lines[i], this);
          break;
        case 1:
          if (JBuilderInfo.isProEnabled()) {
            ExceptionBreakpointTreeNode.createFromString(lines[i], this);
          }
          break;
        case 2:
          if (JBuilderInfo.isProEnabled()) {
            MethodBreakpointTreeNode.createFromString(lines[i], this);
          }
          break;
        case 3:
          if (JBuilderInfo.isProEnabled()) {
            ClassBreakpointTreeNode.createFromString(lines[i], this);
          }
          break;
        default: ;
      }
    }
    setIndicateProjectModified(save);
  }
  
  public boolean haveBreakpoints() {
    List breakpointList = getBreakpointList();
    return breakpointList.size() > 0;
  }
  
  public void resetBreakpoints(VirtualMachine vm) {
    // Each breakpoint's own state is reset before all of them are disconnected from the given
    // machine.
    int total = breakpoints.size();
    for (int i = 0; i < total; i++)
      ((BreakpointTreeNode)breakpoints.get(i)).reset();
    disconnectBreakpoints(vm);
  }
  
  private String getEnvClassAtLine(Gutter gutter, int line) {
    EditorPane editorPane = gutter.getEditor();
    String className = null;
    String lineText = editorPane.getTextLine(line);
    // Holds the whole trimmed line, not one character. Only its first character is used, and a
    // blank line yields a null class name.
    String firstChar = lineText.trim();
    if (firstChar.length() > 0) {
      Insight insight = NodeViewMap.getNodeViewer(editorPane).getInsight(NodeViewMap.getNode(editorPane));
      // Gives the 1-based column of the first non-blank character. For "    int x;", indexOf finds
      // 'i' at 4, so column is 5. Symbol insight at that point supplies the enclosing class.
      // Non-Java insight leaves className null.
      int column = lineText.indexOf(firstChar.charAt(0), 0) + 1;
      if (insight instanceof JavaInsight)
        className = ((JavaInsight)insight).invokeSymbolInsight(editorPane, line, column, 1, null).envClass;
    }
    return className;
  }
  
  public void showLineBreakpointProperties(Gutter gutter, int line) {
    String className = getEnvClassAtLine(gutter, line);
    if (className != null && !className.equals("")) {
      LineBreakpointTreeNode breakpoint = findLineBreakpointByClass(className, line);
      if (breakpoint != null) {
        // Core information is made unmodifiable while the dialog opened from the gutter is shown.
        // The earlier setting is restored after it closes.
        boolean save = breakpoint.isCoreInfoModifiable();
        breakpoint.setCoreInfoModifiable(false);
        breakpoint.showBreakpointProperties(gutter.getEditor(), DebuggerStrings.getString(47));
        breakpoint.setCoreInfoModifiable(save);
      }
    }
  }
  
  /**
   * Looks up by source file path. A null or empty url returns null without searching.
   */
  public LineBreakpointTreeNode getBreakpointFromLine(String url, int line) {
    LineBreakpointTreeNode lineBreakpoint = null;
    if (url != null && !url.equals(""))
      lineBreakpoint = findLineBreakpointByFile(url, line);
    return lineBreakpoint;
  }
  
  public LineBreakpointTreeNode getBreakpointFromLine(Gutter gutter, int line) {
    LineBreakpointTreeNode lineBreakpoint = null;
    // Looks up by the class found at that line through symbol insight rather than by file.
    String className = getEnvClassAtLine(gutter, line);
    if (className != null && !className.equals(""))
      lineBreakpoint = findLineBreakpointByClass(className, line);
    return lineBreakpoint;
  }

  public void toggleBreakpoint(Gutter gutter, int line) {
    String url = null;
    EditorPane editorPane = gutter.getEditor();
    FileNode fileNode = NodeViewMap.getNode(editorPane);
    // Only text file nodes give a url, taken as the file part of the node's URL. For any other
    // editor content the toggle does nothing.
    if (fileNode != null && fileNode instanceof TextFileNode)
      url = ((TextFileNode)fileNode).getUrl().getFile();
    
    if (url != null && !url.equals("")) {
      LineBreakpointTreeNode breakpoint = findLineBreakpointByFile(url, line);
      if (breakpoint == null) {
        // With no breakpoint on the line, one is created for the class at that line. If no class
        // can be determined, nothing is created.
        String className = getEnvClassAtLine(gutter, line);
        if (className != null && !className.equals("")) 
          createLineBreakpoint(editorPane, className, line, gutter);
      } else {
        // Removes every line breakpoint matching this file and line, not just the first, and stops
        // when the lookup returns null.
        do {
          removeBreakpoint(breakpoint, gutter);
          breakpoint = findLineBreakpointByFile(url, line);
        } while (breakpoint != null);
      }
    }
  }

  public void linesChanged(Gutter gutter, String url) {
    // url must not be null. When a breakpoint is removed the list shrinks, so length and i step
    // back to re-examine the element that moved into slot i. With 3 items and a removal at i=1,
    // length becomes 2 and i returns to 0, then the loop increments it to 1 for the former third
    // item.
    synchronized (breakpoints) {
      int length = breakpoints.size();
      for (int i = 0; i < length; i++) {
        BreakpointTreeNode breakpoint = (BreakpointTreeNode)breakpoints.get(i);
        if (breakpoint instanceof LineBreakpointTreeNode) {
          LineBreakpointTreeNode lineBreakpoint = (LineBreakpointTreeNode)breakpoint;
          if (url.equals(lineBreakpoint.getFileName())) {
            if (lineBreakpoint.checkLineChanged()) {
              removeBreakpoint(lineBreakpoint, gutter);
              length--;
              i--;
            }
          }
        }
      }
    }
  }

  public void lineClicked(Gutter gutter, int line, MouseEvent e) {
    // Ctrl-click opens the properties of the breakpoint on that line. A plain click toggles it.
    if (e.isControlDown())
      showLineBreakpointProperties(gutter, line);
    else
      toggleBreakpoint(gutter, line);
  }
  
  public void setProject(JBProject newProject) {
    project = newProject;
  }
  
  public JBProject getProject() {
    return project;
  }
  
  public VirtualMachine getVirtualMachine() {
    // null while no process tracker is attached.
    VirtualMachine vm = null;
    if (tracker != null)
      vm = tracker.virtualMachine();
    return vm;
  }
  
  public DebugJavaProcessTracker getTracker() {
    return tracker;
  }
  
  public void setTracker(DebugJavaProcessTracker newTracker) {
    tracker = newTracker;
  }
  
  public List getBreakpointList() {
    // Returns the live list, so changes made by callers affect this model directly.
    return breakpoints;
  }
  
  public void enableAllBreakpoints(boolean enabled) {
    int total = breakpoints.size();
    // Applies the enabled state in every tracked process of the project, then refreshes the tree
    // and flags the project.
    for (int i = 0; i < total; i++)
      ((BreakpointTreeNode)breakpoints.get(i)).enableBreakpointAllProcesses(enabled);
    
    rebuildModel();
    if (isIndicateProjectModified() == true)
      DebugPropertyGroup.projectModified(getProject());
  }

  public void deleteAllBreakpoints() {
    // The catch-all exception breakpoint is set aside and re-added after clear. Every other
    // breakpoint has its gutter mark cleared (no gutter given) and is deleted from every process.
    BreakpointTreeNode catchAllException = null;
    int total = breakpoints.size();
    for (int i = 0; i < total; i++) {
      BreakpointTreeNode breakpoint = (BreakpointTreeNode)breakpoints.get(i);
      if (breakpoint instanceof CatchAllExceptionBreakpointNode)
        catchAllException = breakpoint;
      else {
        if (breakpoint instanceof LineBreakpointTreeNode)
          ((LineBreakpointTreeNode)breakpoint).markLine(false, (Gutter)null, false);
        breakpoint.deleteBreakpointAllProcesses();
      }
    }
      
    breakpoints.clear();
    if (catchAllException != null)
      breakpoints.add(catchAllException);
    
    rebuildModel();
    if (isIndicateProjectModified() == true)
      DebugPropertyGroup.projectModified(getProject());
  }
  
  /**
   * Returns the first line breakpoint matching file and line, or null.
   */
  private LineBreakpointTreeNode findLineBreakpointByFile(String url, int line) {
    int total = breakpoints.size();
    for (int i = 0; i < total; i++) {
      BreakpointTreeNode breakpoint = (BreakpointTreeNode)breakpoints.get(i);
      if (breakpoint instanceof LineBreakpointTreeNode) {
        LineBreakpointTreeNode lineBreakpoint = (LineBreakpointTreeNode)breakpoint;
        if (lineBreakpoint.equalsFileName(line, url))
          return lineBreakpoint;
      }
    }
    return null;
  }
  
  /**
   * Same as findLineBreakpointByFile but matches on class name and line.
   */
  private LineBreakpointTreeNode findLineBreakpointByClass(String className, int line) {
    int total = breakpoints.size();
    for (int i = 0; i < total; i++) {
      BreakpointTreeNode breakpoint = (BreakpointTreeNode)breakpoints.get(i);
      if (breakpoint instanceof LineBreakpointTreeNode) {
        LineBreakpointTreeNode lineBreakpoint = (LineBreakpointTreeNode)breakpoint;
        if (lineBreakpoint.equalsClassName(line, className))
          return lineBreakpoint;
      }
    }
    return null;
  }
  
  public void disconnectBreakpoints(VirtualMachine vm) {
    int total = breakpoints.size();
    for (int i = 0; i < total; i++)
      ((BreakpointTreeNode)breakpoints.get(i)).disconnect(vm);
  }
  
  public void connectBreakpoints(VirtualMachine vm) {
    int total = breakpoints.size();
    for (int i = 0; i < total; i++)
      ((BreakpointTreeNode)breakpoints.get(i)).connect(vm);
  }
  
  /**
   * Order: clear the gutter mark, delete the request in every process, drop from the list, then
   * rebuild and flag the project.
   */
  private void removeBreakpoint(BreakpointTreeNode breakpoint, Gutter gutter) {
    if (breakpoint instanceof LineBreakpointTreeNode)
      ((LineBreakpointTreeNode)breakpoint).markLine(false, gutter, false);
    breakpoint.deleteBreakpointAllProcesses();
    breakpoints.remove(breakpoint);
    
    rebuildModel();
    if (isIndicateProjectModified() == true)
      DebugPropertyGroup.projectModified(getProject());
  }
  
  public void deleteBreakpoint(BreakpointTreeNode breakpoint) {
    // Tree-initiated deletes pass no gutter.
    removeBreakpoint(breakpoint, null);
  }

  public LineBreakpointTreeNode createLineBreakpoint(Component parent, String className, int line, Gutter gutter) {
    LineBreakpointTreeNode breakpoint = new LineBreakpointTreeNode(className, line, this);
    
    // The dialog opens only when information is missing.
    if (breakpoint.hasAllNecessaryInfo() == false)
      breakpoint.showBreakpointProperties(parent, DebuggerStrings.getString(17));
    
    // The information is checked again because the dialog can close with it still incomplete. In
    // that case nothing is added and null is returned.
    if (breakpoint.hasAllNecessaryInfo() == true) {
      breakpoint.connectBreakpointAllProcesses();
      breakpoints.add(breakpoint);
  
      rebuildModel();
      // A gutter mark is added only if the breakpoint has none yet.
      if (breakpoint.getLineMark() == null)
        breakpoint.markLine(true, gutter, false);
      if (isIndicateProjectModified() == true)
        DebugPropertyGroup.projectModified(getProject());
    } else
      breakpoint = null;
    return breakpoint;
  }
  
  public void createFieldBreakpoint(Field field) {
    // Unlike the other create methods, this adds the breakpoint directly. It does not prompt,
    // connect to any process, or flag the project as modified.
    FieldBreakpointTreeNode breakpoint = new FieldBreakpointTreeNode(field, this);
    breakpoints.add(breakpoint);
    rebuildModel();
  }
  
  /**
   * Follows the same prompt, recheck, connect, add and rebuild sequence as createLineBreakpoint,
   * without a gutter mark.
   */
  public ExceptionBreakpointTreeNode createExceptionBreakpoint(Component parent, String excClass, boolean notifyCaught, boolean notifyUncaught) {
    ExceptionBreakpointTreeNode breakpoint = new ExceptionBreakpointTreeNode(excClass, notifyCaught, notifyUncaught, this);
    if (breakpoint.hasAllNecessaryInfo() == false)
      breakpoint.showBreakpointProperties(parent, DebuggerStrings.getString(12));
    
    if (breakpoint.hasAllNecessaryInfo() == true) {
      breakpoint.connectBreakpointAllProcesses();
      breakpoints.add(breakpoint);
      
      rebuildModel();
      if (isIndicateProjectModified() == true)
        DebugPropertyGroup.projectModified(getProject());
    } else
      breakpoint = null;
      
    return breakpoint;
  }
  
  
  /**
   * Same sequence as createExceptionBreakpoint, for a method given by name, parameters and class.
   */
  public MethodBreakpointTreeNode createMethodBreakpoint(Component parent, String methodName, String parameters, String className) {
    MethodBreakpointTreeNode breakpoint = new MethodBreakpointTreeNode(methodName, parameters, className, this);
    if (breakpoint.hasAllNecessaryInfo() == false)
      breakpoint.showBreakpointProperties(parent, DebuggerStrings.getString(22));
    
    if (breakpoint.hasAllNecessaryInfo() == true) {
      breakpoint.connectBreakpointAllProcesses();
      breakpoints.add(breakpoint);
      
      rebuildModel();
      if (isIndicateProjectModified() == true)
        DebugPropertyGroup.projectModified(getProject());
    } else
      breakpoint = null;
      
    return breakpoint;
  }
  
  
  /**
   * Same sequence as createExceptionBreakpoint, for a whole class.
   */
  public ClassBreakpointTreeNode createClassBreakpoint(Component parent, String className) {
    ClassBreakpointTreeNode breakpoint = new ClassBreakpointTreeNode(className, this);
    if (breakpoint.hasAllNecessaryInfo() == false)
      breakpoint.showBreakpointProperties(parent, DebuggerStrings.getString(6));
    
    if (breakpoint.hasAllNecessaryInfo() == true) {
      breakpoint.connectBreakpointAllProcesses();
      breakpoints.add(breakpoint);
      
      rebuildModel();
      if (isIndicateProjectModified() == true)
        DebugPropertyGroup.projectModified(getProject());
    } else
      breakpoint = null;
      
    return breakpoint;
  }
  
  public BreakpointTreeModel(JBProject inProject) {
    // The placeholder root passed to super is replaced at once by a BreakpointChildrenNode bound
    // to this model.
    super(new LazyTreeNode());
    setRoot(new BreakpointChildrenNode(this));
    setProject(inProject);
    // The catch-all exception breakpoint is always the list's first entry at construction.
    breakpoints.add(new CatchAllExceptionBreakpointNode(this));
  }
}
