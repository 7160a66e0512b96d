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

/**
 * Pseudo-property that shows the subcomponent's name as an editable value; setting it renames the
 * subcomponent.
 */
public class FieldNamePropertyState
    implements CmtProperty, CmtPropertyState {
  public static final String FIELDNAME_PROPERTY_NAME = "<Aname>";
  JbSubcomponent subcomponent;

  public boolean isPseudoPropertyState() {
    return true;
  }

  public boolean isReadOnly() {
    // Without a source file the name counts as editable.
    JotSourceFile jotsourcefile = subcomponent.outerComponent.getSourceFile();
    return jotsourcefile == null ? false : jotsourcefile.isReadOnly();
  }

  protected void firePropertyChange(Object obj, Object obj1) {
    getSubcomponent().firePropertyChange(getName(), obj, obj1);
  }

  public void triggerPropertyChange() {
    // The old value is sent as null; the new value is the current name, or "" when there is no
    // subcomponent.
    firePropertyChange(null, subcomponent != null ? ( (Object) (subcomponent.getName())) : "");
  }

  public void reset() {}

  public boolean isDefault() {
    return false;
  }

  public void setValueSource(String s) {}

  public String getValueSource() {
    return subcomponent != null ? subcomponent.getName() : "";
  }

  public void setValueText(String s) {
    setValue(s);
  }

  public String getValueText() {
    return subcomponent != null ? subcomponent.getName() : "";
  }

  // Searches the tree for the node of the given subcomponent and tells the model it changed
  void refreshSubcomponentNode(DefaultTreeModel defaulttreemodel, CmtSubcomponent cmtsubcomponent, DefaultMutableTreeNode defaultmutabletreenode) {
    Enumeration enumeration = defaultmutabletreenode.children();
    do {
      if (!enumeration.hasMoreElements()) {
        break;
      }
      Object obj = enumeration.nextElement();
      if (obj instanceof CmtModelNode) {
        if (cmtsubcomponent == ( (CmtModelNode) obj).getSubcomponent()) {
          defaulttreemodel.nodeChanged( (DefaultMutableTreeNode) obj);
          // A match ends the search among these children only; a recursive caller keeps looping
          // over its own children.
          break;
        }
        // Data module nodes whose subcomponent has no live instance are not searched into.
        if ( (obj instanceof DmDesignerNode) && ( (CmtModelNode) obj).getSubcomponent() != null &&
            ( (CmtModelNode) obj).getSubcomponent().getLiveInstance(false) == null) {
          continue;
        }
      }
      if ( ( (DefaultMutableTreeNode) obj).getChildCount() > 0) {
        refreshSubcomponentNode(defaulttreemodel, cmtsubcomponent, (DefaultMutableTreeNode) obj);
      }
    } while (true);
  }

  /**
   * A null value is ignored. A value that is not a String fails the cast, and the error is shown
   * like any failed rename.
   */
  public void setValue(Object obj) {
    if (obj == null) {
      return;
    }
    try {
      // The old name is read before renaming so the change event can carry both the old and the
      // new name.
      String s = subcomponent.getName();
      subcomponent.outerComponent.renameSubcomponent(subcomponent, (String) obj);
      DefaultTreeModel defaulttreemodel = subcomponent.outerComponent.getModelTree();
      DefaultMutableTreeNode defaultmutabletreenode = (DefaultMutableTreeNode) defaulttreemodel.getRoot();
      refreshSubcomponentNode(defaulttreemodel, subcomponent, defaultmutabletreenode);
      firePropertyChange(s, obj);
    } catch (Exception exception) {
      exception.printStackTrace();
      // The message dialog is shown later on the event thread, not while the rename is still
      // running.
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
    // A fresh editor is created on every call.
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

  public void setWritable(boolean flag) {}

  public boolean isWritable() {
    return subcomponent != null ? !subcomponent.getName().equals("this") : true;
  }

  public JotMethod getReadMethod() {
    return null;
  }

  public void setReadable(boolean flag) {}

  public boolean isReadable() {
    return true;
  }

  public JotClass getType() {
    // The type is String, resolved through the component's package provider; it is null without a
    // subcomponent.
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

  public void setName(String s) {}

  public String getName() {
    return "<Aname>";
  }

  public CmtComponent getComponent() {
    return subcomponent != null ? subcomponent.getComponent() : null;
  }

  public FieldNamePropertyState(JbSubcomponent jbsubcomponent) {
    subcomponent = jbsubcomponent;
  }
}
