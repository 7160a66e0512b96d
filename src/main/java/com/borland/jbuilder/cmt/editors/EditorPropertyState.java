package com.borland.jbuilder.cmt.editors;

import com.borland.jbuilder.cmt.CmtComponent;
import com.borland.jbuilder.cmt.CmtProperty;
import com.borland.jbuilder.cmt.CmtPropertyEditor;
import com.borland.jbuilder.cmt.CmtPropertyEditor2;
import com.borland.jbuilder.cmt.CmtPropertySetting;
import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.designer.DesignerViewer;
import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotMethod;

import java.beans.PropertyEditor;
import java.beans.PropertyVetoException;

/**
 * Pseudo property state wrapping a standalone PropertyEditor. It has no read or write methods and
 * no property setting, and it acts as its own property.
 */
public class EditorPropertyState implements CmtProperty, CmtPropertyState {
  //interface CmtPropertyDescriptor
  public boolean isHidden() {
    return false;
  }

  public boolean isExpert() {
    return false;
  }

  public String getShortDescription() {
    return shortDescription;
  }

  public String getDisplayName() {
    return displayName;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  //interface CmtProperty
  public CmtComponent getComponent() {
    return subcomponent.getComponent();
  }

  public PropertyEditor getEditor() {
    return editor;
  }

  //interface CmtFeatureDescriptor
  public boolean isConstrained() {
    return false;
  }

  public boolean isBound() {
    return false;
  }

  //interface CmtPropertyDescriptor
  public JotMethod getWriteMethod() {
    return null;
  }

  public boolean isWritable() {
    return true;
  }

  public JotMethod getReadMethod() {
    return null;
  }

  public boolean isReadable() {
    return true;
  }

  public JotClass getType() {
    return type;
  }

  public boolean isReadOnly() {
    return false;
  }

  //interface CmtPropertyState
  public boolean isPseudoPropertyState() {
    return true;
  }

  /**
   * Set value source. This is a value which should be used for generating
   * java source. The value can be a literal (i.e. "10" or "true"), or
   * an expression the will evaluate to the required type (i.e. "new Font(...)"
   * or "myapp.MyClass.MY_FLOAT").
   * <p>
   * The text is handed to the property editor via setAsText.
   */
  public void setValueSource(String text) {
    // Parse errors surface as IllegalArgumentException. The cached value field is updated from
    // the editor once the text is accepted.
    editor.setAsText(text);
    this.value = editor.getValue();
  }

  /**
   * Answer the value source value. This is the value computed by the property
   * editor.
   */
  public String getValueSource() {
    return editor.getJavaInitializationString();
  }

  /**
   * Return true if the property is at its default value.
   * Only applicable to properties which are being actively edited in the IDE,
   * in which case it is used to display a special font.
   */
  public boolean isDefault() {
    return false;
  }

  /**
   * If possible resets the value of the property to its default.
   * Only applicable to properties which are being actively edited in the IDE,
   * and have a default value.
   */
  public void reset() {
    // @todo: need something.
  }

  /**
   * Propatage a property change event.
   */
  public void triggerPropertyChange() {
    // @todo: need something here
  }

  public void setValueText(String value) {
    // Like setValueSource, the text goes to the editor and the cached value is then taken from the
    // editor, so getValue() reflects the edit.
    editor.setAsText(value);
    this.value = editor.getValue();
  }

  public String getValueText() {
    // The editor gets this state before being asked for text, because editors such as IconEditor
    // resolve names and sources through it.
    if (editor instanceof CmtPropertyEditor) {
      ( (CmtPropertyEditor) editor).setPropertyState(this);
    }
    return editor.getAsText();
  }

  public void setValue(Object value) throws PropertyVetoException {
    // The context has to be set before setValue, so a context-aware editor such as IconEditor
    // knows the project when it handles the value.
    if (editor instanceof CmtPropertyEditor2) {
      ( (CmtPropertyEditor2) editor).setContext(viewer);
    }
    editor.setValue(value);
    // Cached only after the editor accepts the value. If editor.setValue throws, the old value
    // stays.
    this.value = value;
  }

  public Object getValue() {
    return value;
  }

  public CmtPropertySetting getPropertySetting() {
    return null;
  }

  public CmtProperty getProperty() {
    return this;
  }

  public CmtSubcomponent getSubcomponent() {
    return subcomponent;
  }

  public EditorPropertyState(CmtSubcomponent subcomponent, PropertyEditor editor, Object source, DesignerViewer viewer) {
    this.subcomponent = subcomponent;
    this.source = source;
    this.editor = editor;
    // The editor must be non-null. The starting value is whatever the editor already holds.
    this.value = editor.getValue();
    this.viewer = viewer;
  }

  /**
   * Used as the name until setName is called.
   */
  String name = "fake"; // interface CmtPropertyDescriptor
  DesignerViewer viewer;
  JotClass type; // interface CmtPropertyDescriptor
  Object value;
  String shortDescription;
  String displayName;

  Object source;
  PropertyEditor editor;
  CmtSubcomponent subcomponent;
}
