/*
 * Presents one event of a subcomponent as a property-like state whose value is the name of the
 * handler bound to that event. The value lives in a JbEventAdapter at a fixed index. Setting text
 * binds or removes a handler through the adapter, asking the subcomponent for an adapter when none
 * is held, and fires a change named after the event. Both property editors are static and shared
 * by every instance.
 */
package com.borland.jbuilder.cmt.jb;

public class JbEventState
    implements com.borland.jbuilder.cmt.CmtEventState {
  static JbEventPropertyEditor transducerEditor;
  static JbEventPropertyEditor editor;
  int index;
  JbEventAdapter adapter;
  JbEvent event;
  JbSubcomponent subcomponent;
  static final String className = "JbEventState";

  static {
    editor = new JbEventPropertyEditor();
    transducerEditor = new JbEventPropertyEditor();
  }

  public boolean isPseudoPropertyState() {
    return false;
  }

  /**
   * With no source file the state counts as editable; otherwise it follows the file's read-only
   * flag.
   */
  public boolean isReadOnly() {
    com.borland.jbuilder.jot.JotSourceFile sourceFile
        = subcomponent.outerComponent.getSourceFile();
    if (sourceFile == null)
      return false;
    return sourceFile.isReadOnly();
  }

  /**
   * For example, subcomponent button1 with event actionPerformed gives button1_actionPerformed.
   */
  public String getDefaultHandlerText() {
    return subcomponent.getName() + "_" + event.getName();
  }

  public java.beans.PropertyEditor getEditor() {
    return editor;
  }

  public java.beans.PropertyEditor getTransducer() {
    return transducerEditor;
  }

  protected void firePropertyChange(Object oldVal, Object newVal) {
     subcomponent.firePropertyChange(event.getName(), oldVal, newVal);
  }

  /**
   * Fires with the same value as old and new, so listeners refresh even though nothing changed.
   */
  public void triggerPropertyChange() {
    Object v = getValue();
    firePropertyChange(v, v);
  }

  /**
   * The handler is removed only if one is bound. After that, the shared editors are cleared and
   * the outer component is committed. Any exception in those steps is swallowed, so reset never
   * throws from them.
   */
  public void reset() {
    if (adapter != null && adapter.getSetting(index) != null)
      adapter.removeEventHandler(event);
    try {
      if (transducerEditor != null)
        transducerEditor.setAsText(null);
      if (editor != null)
        editor.setAsText(null);
      if (subcomponent != null && subcomponent.outerComponent != null)
        subcomponent.outerComponent.commit(true);
    }
    catch (Exception ex) { /* ignore */ }
  }

  public boolean isDefault() {
    return adapter == null || adapter.getSetting(index) == null;
  }

  public void setValueSource(String source) {

  }

  public String getValueSource() {
    return null;
  }

  /**
   * A null or empty name unbinds the handler; any other name binds it, creating the adapter first
   * if needed.
   */
  public void setValueText(String handlerName) {
    String prevVal = getValueText();
    if (handlerName == null || handlerName.length() == 0) {
      if (adapter != null)
        adapter.removeEventHandler(event);
    }
    else {
      if (adapter == null)
        adapter = subcomponent.getEventAdapter(event);
      adapter.bindEventHandler(event, handlerName);
    }
    String newVal = getValueText();
    // Fires unless both values are the same reference. For example, null to null stays silent,
    // while null to button1_actionPerformed fires.
    if (newVal != prevVal || prevVal != null && !prevVal.equals(newVal)) {
      firePropertyChange(prevVal, newVal);
    }
  }

  public String getValueText() {
    return adapter != null ? adapter.getSetting(index) : null;
  }

  /**
   * Values that are not Strings are ignored without error.
   */
  public void setValue(Object o) throws java.beans.PropertyVetoException {
    if (o instanceof String) {
      setValueText( (String) o);
    }
  }

  public Object getValue() {
    return getValueText();
  }

  public com.borland.jbuilder.cmt.CmtPropertySetting getPropertySetting() {
    return null;
  }

  public com.borland.jbuilder.cmt.CmtProperty getProperty() {
    return event;
  }

  public com.borland.jbuilder.cmt.CmtSubcomponent getSubcomponent() {
    return subcomponent;
  }

  public JbEventState(JbSubcomponent subcomponent, JbEvent event, JbEventAdapter adapter, int index) {
    super();
    this.subcomponent = subcomponent;
    this.event = event;
    this.adapter = adapter;
    this.index = index;
  }
}
