package com.borland.jbuilder.cmt.editors;

import com.borland.jbuilder.cmt.CmtPropertyEditor2;
import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.designer.DesignerViewer;

import java.awt.Component;
import java.beans.PropertyEditorSupport;
import java.beans.PropertyVetoException;

import javax.swing.border.Border;

/**
 * Property editor for Swing borders. Its custom editor (BorderEditorChooserPanel) picks the kind
 * of border and its settings, writing the source of the border as it goes; the text shown is the
 * border's variable name or its kind.
 */
public class BorderEditor extends PropertyEditorSupport implements CmtPropertyEditor2 {
  CmtPropertyState propertyState;
  DesignerViewer viewer;
  BorderEditorChooserPanel chooserPanel;

  CmtPropertyState getPropertyState() {
    return propertyState;
  }

  public void setPropertyState(CmtPropertyState state) {
    if (state == null)
      chooserPanel = null;
    propertyState = state;
  }

  public void setContext(DesignerViewer viewer) {
    this.viewer = viewer;
  }

  /** Gives the panel the designer the editor works in, for the editors of its rows. */
  void prepareContext() {
    if (chooserPanel != null && viewer != null)
      chooserPanel.viewer = viewer;
  }

  public void prepareOpen() {
    if (chooserPanel != null)
      chooserPanel.init();
  }

  /** Takes the border the panel built (writing its source) when the panel was changed. */
  public void prepareCommit() throws PropertyVetoException {
    if (chooserPanel != null && chooserPanel.isDirty())
      setValue(chooserPanel.getValue());
  }

  public boolean supportsCustomEditor() {
    return true;
  }

  public Component getCustomEditor() {
    if (chooserPanel == null || chooserPanel.isDisposed())
      chooserPanel = new BorderEditorChooserPanel(this);
    return chooserPanel;
  }

  /** The field that holds the border, or null. */
  CmtSubcomponent findSubcomponent(Object border) {
    if (border == null || propertyState == null)
      return null;
    CmtSubcomponent[] subs = propertyState.getSubcomponent().getOuterComponent().getSubcomponents();
    for (int i = 0; i < subs.length; i++)
      if (subs[i].getLiveInstance() == border)
        return subs[i];
    return null;
  }

  public String getAsText() {
    Object border = getValue();
    if (border == null)
      return ResourceStrings.getString(127);
    CmtSubcomponent sub = findSubcomponent(border);
    if (sub != null)
      return sub.getName();
    String name = border.getClass().getName();
    return name.substring(name.lastIndexOf('.') + 1);
  }

  public void setAsText(String text) {
    if (propertyState != null && text != null) {
      CmtSubcomponent sub = propertyState.getSubcomponent().getOuterComponent().getSubcomponent(text.trim());
      if (sub != null && sub.getLiveInstance() instanceof Border) {
        setValue(sub.getLiveInstance());
        return;
      }
    }
    throw new IllegalArgumentException(text);
  }

  public String getJavaInitializationString() {
    if (chooserPanel != null && chooserPanel.pendingText != null)
      return chooserPanel.pendingText;
    CmtSubcomponent sub = findSubcomponent(getValue());
    return sub != null ? sub.getSourceName() : "null";
  }
}
