/*
 * Edits a MasterLinkDescriptor, resolving the master data set against the fields of the edited
 * class reached through the property state. setAsText parses the text form and getAsText produces
 * it, while getJavaInitializationString writes a constructor call naming the master field's source
 * name. The custom editor is built lazily on the first getCustomEditor and kept in step with later
 * property states. Its changes come back through MasterLinkDescriptorChanged, which calls setValue
 * and so notifies this editor's listeners.
 */
package com.borland.jbuilder.cmt.editors;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.MasterLinkDescriptor;
import com.borland.jbuilder.cmt.CmtPropertyEditor;
import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.jbuilder.cmt.CmtSubcomponent;

import java.awt.Component;
import java.beans.PropertyEditorSupport;

/**
 * Property editor for MasterLinkDescriptor values (the master data set of a detail and the linked
 * columns). The text form is "master, master columns, detail columns, fetch as needed", the
 * columns joined by "|"; the custom editor is the master link chooser panel.
 */
public class MasterLinkDescriptorEditor extends PropertyEditorSupport implements CmtPropertyEditor {
  CmtPropertyState propertyState;
  MasterLinkDescriptorCustomEditor customEditor;

  /**
   * The existing custom editor gets the new state first, then a null state drops it, so the next
   * getCustomEditor builds a fresh one.
   */
  public void setPropertyState(CmtPropertyState state) {
    if (customEditor != null)
      customEditor.setPropertyState(state);
    if (state == null)
      customEditor = null;
    propertyState = state;
  }

  public boolean supportsCustomEditor() {
    return true;
  }

  public Component getCustomEditor() {
    // Built once and reused; it gets the property state before the current value is loaded into
    // it, and a null value leaves the panel as constructed.
    if (customEditor == null) {
      customEditor = new MasterLinkDescriptorCustomEditor(this);
      customEditor.setPropertyState(propertyState);
      if (getValue() != null)
        customEditor.setMasterLinkDescriptorValue((MasterLinkDescriptor)getValue());
    }
    return customEditor;
  }

  /** Callback from the custom editor; stores the value and tells the listeners. */
  void MasterLinkDescriptorChanged(MasterLinkDescriptor changed) {
    setValue(changed);
  }

  /** The field whose live instance is the data set, or null. */
  CmtSubcomponent findSubcomponent(Object dataSet) {
    // The field named "this" is skipped and matching is by identity, so only a field holding that
    // very data set is found; the first such field wins.
    if (dataSet == null || propertyState == null)
      return null;
    CmtSubcomponent[] subs = propertyState.getSubcomponent().getOuterComponent().getSubcomponents();
    for (int i = 0; i < subs.length; i++)
      if (!"this".equals(subs[i].getName()) && subs[i].getLiveInstance() == dataSet)
        return subs[i];
    return null;
  }

  public void setAsText(String text) throws IllegalArgumentException {
    // Fewer than three parts, or no property state to look the master up in, is rejected.
    String[] parts = StringArrays.arrayOfStrings(text, ",;");
    if (parts.length < 3 || propertyState == null)
      throw new IllegalArgumentException(text);
    CmtSubcomponent master = propertyState.getSubcomponent().getOuterComponent().getSubcomponent(parts[0]);
    // An unknown field name, or a field that is not a DataSet, throws with the field name as the
    // message.
    if (master == null || !(master.getLiveInstance() instanceof DataSet))
      throw new IllegalArgumentException(parts[0]);
    setValue(new MasterLinkDescriptor((DataSet)master.getLiveInstance(),
                                      StringArrays.arrayOfStrings(parts[1], "|"),
                                      StringArrays.arrayOfStrings(parts[2], "|"),
                                      parts.length > 3 && Boolean.valueOf(parts[3]).booleanValue()));
  }

  public String getAsText() {
    MasterLinkDescriptor d = (MasterLinkDescriptor)getValue();
    // No descriptor or no master gives resource text 127, and a master with no link columns gives
    // resource text 126, instead of the joined form.
    if (d == null || d.getMasterDataSet() == null)
      return ResourceStrings.getString(127);
    if (d.getMasterLinkColumns() == null || d.getMasterLinkColumns().length == 0)
      return ResourceStrings.getString(126);
    CmtSubcomponent master = findSubcomponent(d.getMasterDataSet());
    // A master data set held by no field leaves the name empty, so the text then starts with ", ".
    return (master != null ? master.getName() : "") + ", " +
           StringArrays.stringFromArray(d.getMasterLinkColumns()) + ", " +
           StringArrays.stringFromArray(d.getDetailLinkColumns()) + ", " + d.isFetchAsNeeded();
  }

  public String getJavaInitializationString() {
    MasterLinkDescriptor d = (MasterLinkDescriptor)getValue();
    if (d == null)
      return "null";
    CmtSubcomponent master = findSubcomponent(d.getMasterDataSet());
    // An unresolved master is written as null, null column arrays as a String[] cast of null, and
    // the cascade update and delete flags are written too, though the text form leaves them out.
    return "new com.borland.dx.dataset.MasterLinkDescriptor(" +
           (master != null ? master.getSourceName() : "null") + ", " +
           (d.getMasterLinkColumns() == null ? "(String[]) null" :
            StringArrayEditor.javaInitializationForArrayOfStrings(d.getMasterLinkColumns())) + ", " +
           (d.getDetailLinkColumns() == null ? "(String[]) null" :
            StringArrayEditor.javaInitializationForArrayOfStrings(d.getDetailLinkColumns())) + ", " +
           d.isFetchAsNeeded() + ", " + d.isCascadeUpdates() + ", " + d.isCascadeDeletes() + ")";
  }
}
