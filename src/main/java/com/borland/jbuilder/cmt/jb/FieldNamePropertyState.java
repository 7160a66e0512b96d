/*
 * Presents a subcomponent's field name as a pseudo property, so the inspector can show and edit it
 * like other properties. The object is both the property and its state: getProperty returns
 * itself, and most descriptor queries answer fixed values. Writing a value renames the
 * subcomponent through its outer component, refreshes the matching node of the outer component's
 * model tree, then fires a property change under the fixed name. Failures are printed and reported
 * in a dialog queued on the Swing event thread.
 */
package com.borland.jbuilder.cmt.jb;

import com.borland.jbuilder.cmt.CmtComponent;
import com.borland.jbuilder.cmt.CmtModelNode;
import com.borland.jbuilder.cmt.CmtProperty;
import com.borland.jbuilder.cmt.CmtPropertySetting;
import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.cmt.editors.FieldNameEditor;
import com.borland.jbuilder.designer.dm.DmDesignerNode;
import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotMethod;
import com.borland.jbuilder.jot.JotSourceFile;

import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.util.Enumeration;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public class FieldNamePropertyState
    implements CmtProperty, CmtPropertyState {
  public static final String FIELDNAME_PROPERTY_NAME = "<Aname>";
  JbSubcomponent subcomponent;

  public boolean isPseudoPropertyState() {
    return true;
  }

  public boolean isReadOnly() {
    // Read-only status follows the outer component's source file; with no source file the name
    // stays editable.
    JotSourceFile sourceFile = subcomponent.outerComponent.getSourceFile();
    return sourceFile == null ? false : sourceFile.isReadOnly();
  }

  protected void firePropertyChange(Object oldValue, Object newValue) {
    getSubcomponent().firePropertyChange(getName(), oldValue, newValue);
  }

  public void triggerPropertyChange() {
    // The old value is passed as null, and the new value is the current name, or an empty string
    // without a subcomponent.
    firePropertyChange(null, subcomponent != null ? subcomponent.getName() : "");
  }

  public void reset() {}

  public boolean isDefault() {
    return false;
  }

  public void setValueSource(String source) {}

  public String getValueSource() {
    return subcomponent != null ? subcomponent.getName() : "";
  }

  public void setValueText(String text) {
    setValue(text);
  }

  public String getValueText() {
    return subcomponent != null ? subcomponent.getName() : "";
  }

  // Searches the tree for the node of the given subcomponent and tells the model it changed
  void refreshSubcomponentNode(DefaultTreeModel treeModel, CmtSubcomponent changed, DefaultMutableTreeNode parent) {
    // Depth-first walk. A match ends only the current level's loop, and the calling level then
    // goes on with its remaining siblings. Designer nodes whose subcomponent has no live instance
    // are not descended into.
    Enumeration children = parent.children();
    do {
      if (!children.hasMoreElements()) {
        break;
      }
      Object child = children.nextElement();
      if (child instanceof CmtModelNode) {
        if (changed == ( (CmtModelNode) child).getSubcomponent()) {
          treeModel.nodeChanged( (DefaultMutableTreeNode) child);
          break;
        }
        if ( (child instanceof DmDesignerNode) && ( (CmtModelNode) child).getSubcomponent() != null &&
            ( (CmtModelNode) child).getSubcomponent().getLiveInstance(false) == null) {
          continue;
        }
      }
      if ( ( (DefaultMutableTreeNode) child).getChildCount() > 0) {
        refreshSubcomponentNode(treeModel, changed, (DefaultMutableTreeNode) child);
      }
    } while (true);
  }

  public void setValue(Object value) {
    if (value == null) {
      return;
    }
    try {
      String oldName = subcomponent.getName();
      // A non-string value fails this cast with a ClassCastException, which the catch below
      // reports like a rejected rename.
      subcomponent.outerComponent.renameSubcomponent(subcomponent, (String) value);
      DefaultTreeModel treeModel = subcomponent.outerComponent.getModelTree();
      DefaultMutableTreeNode root = (DefaultMutableTreeNode) treeModel.getRoot();
      // The node is refreshed after the rename so the tree shows the new name.
      refreshSubcomponentNode(treeModel, subcomponent, root);
      firePropertyChange(oldName, value);
    } catch (Exception exception) {
      exception.printStackTrace();
      // The message dialog is queued with invokeLater rather than shown during the rename.
      SwingUtilities.invokeLater(new MessageDialogThread(null, exception.getMessage()));
    }
  }

  public Object getValue() {
    return subcomponent.getName();
  }

  public CmtProperty getProperty() {
    return this;
  }

  public CmtPropertySetting getPropertySetting() {
    return null;
  }

  public CmtSubcomponent getSubcomponent() {
    return subcomponent;
  }

  public PropertyEditor getEditor() {
    // A new editor instance is built on each call.
    return new FieldNameEditor();
  }

  public boolean isConstrained() {
    return false;
  }

  public boolean isBound() {
    return false;
  }

  public boolean isEventRegistration() {
    return false;
  }

  public JotMethod getWriteMethod() {
    return null;
  }

  public void setWritable(boolean writable) {}

  public boolean isWritable() {
    // A subcomponent named "this" cannot be renamed; with no subcomponent the property counts as
    // writable.
    return subcomponent != null ? !subcomponent.getName().equals("this") : true;
  }

  public JotMethod getReadMethod() {
    return null;
  }

  public void setReadable(boolean readable) {}

  public boolean isReadable() {
    return true;
  }

  public JotClass getType() {
    // The type is java.lang.String, resolved from the component's package set.
    return subcomponent != null ? ( (JbComponent) subcomponent.getComponent()).components.getPackages().getClass("java.lang.String",
        1) : null;
  }

  public PropertyDescriptor getDescriptor() {
    return null;
  }

  public boolean isHidden() {
    return false;
  }

  public boolean isExpert() {
    return false;
  }

  public String getShortDescription() {
    return JbMessages.getMessage(32);
  }

  public String getDisplayName() {
    return JbMessages.getMessage(29);
  }

  public void setName(String name) {}

  public String getName() {
    return "<Aname>";
  }

  public CmtComponent getComponent() {
    return subcomponent != null ? subcomponent.getComponent() : null;
  }

  public FieldNamePropertyState(JbSubcomponent subcomponent) {
    this.subcomponent = subcomponent;
  }
}
