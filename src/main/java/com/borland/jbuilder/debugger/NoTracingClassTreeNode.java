/*
 * Leaf node for one class name whose tracing can be switched on or off. It writes itself as a
 * comma-separated save string and is rebuilt from one through the owning model's addClass.
 * Changing the enabled flag refreshes the node in the model and switches its icon.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.ui.LazyTreeNode;

import javax.swing.Icon;

public class NoTracingClassTreeNode extends DebugSaveTreeNode implements Comparable {
  private NoTracingClassesTreeModel model = null;
  private String className;
  private boolean enabled = true;

  public NoTracingClassTreeNode(String myClassName, NoTracingClassesTreeModel aModel) {
    className = myClassName;
    model = aModel;
    // Always a leaf: it never has child nodes.
    setNodes(LazyTreeNode.EMPTY_NODES);
  }

  public String toString() {
    return className;
  }

  public String getDisplayText() {
    return className;
  }

  //
  // create string for saving
  public String createSaveString() {
    // The save string begins with a separator, for example ",a.B,1" when enabled or ",a.B,0" when
    // disabled.
    StringBuffer sb = new StringBuffer();
    sb.append(',');
    sb.append(getClassName());
    sb.append(',');
    sb.append(isNoTracingClassEnabled() ? "1" : "0");
    return sb.toString();
  }

  public static int getItemCount() {
    return 2;
  }


  /**
   * create class from save string
   */
  public static void createFromString(String theSaveString, NoTracingClassesTreeModel model) {
    // The code expects indices[0] to equal getItemCount(). It reads indices[1] and indices[2] as
    // the separators around the class name, and the flag as the text after indices[2].
    int[] indices = DebugSaveTreeNode.findSeparators(theSaveString, ',');

    // first item always identifies type
    if (indices.length > 0 && indices[0] == NoTracingClassTreeNode.getItemCount()) {
      String sClassName;
      sClassName = theSaveString.substring(indices[0 + 1] + 1, indices[0 + 2]);
      // An empty class name is skipped, so no node is added for it.
      if (!sClassName.equals("")) {
        NoTracingClassTreeNode myClass = model.addClass( sClassName );
        // Only the exact text "1" enables the class; any other text disables it.
        myClass.setNoTracingClassEnabled( "1".equals( theSaveString.substring( indices[0 + 2] + 1 ) ) );
      }
    }
  }

  public int compareTo(Object o) {
    // Orders by class name against o.toString(); a null argument gives -1.
    return o == null ? -1 : className.compareTo(o.toString());
  }

  public String getClassName()      {return className;}

  public void updateVisualNode() {
    getModel().nodeChanged( this );
    getModel().reload( this );
  }

  public NoTracingClassesTreeModel getModel() {return model;}

  public boolean isNoTracingClassEnabled() {return enabled;}

  /**
   * Each call refreshes the view, including the one made for every entry loaded by
   * createFromString.
   */
  public void setNoTracingClassEnabled(boolean theFlag) {
     enabled = theFlag;
     updateVisualNode();  // update view
  }

  // returns the popup menu associated with this node
  public ActionGroup getPopupActionGroup(DebugJavaProcessTracker aTracker, DebugTree aTree) {
    // The toggle and the tree's delete action share one nested group.
    ActionGroup actionGroup = new ActionGroup();

    ActionGroup delGroup = new ActionGroup();
    delGroup.add(new ToggleNoTracingAction(this));
    delGroup.add(aTree.getDeleteAction());
    actionGroup.add(delGroup);

    return actionGroup;
  }

  public Icon getIcon() {
    return isNoTracingClassEnabled() ? BrowserIcons.ICON_NOTRACING_CLASSPATTERN : BrowserIcons.ICON_NOTRACING_CLASSPATTERN_DISABLED;
  }

}
