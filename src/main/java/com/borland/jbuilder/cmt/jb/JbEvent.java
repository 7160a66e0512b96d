package com.borland.jbuilder.cmt.jb;

import com.borland.jbuilder.cmt.CmtEvent;
import com.borland.jbuilder.cmt.CmtProperty;
import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotMethod;

import java.beans.PropertyEditor;

/**
 * One method of an event set's listener interface, named after the method. In the inspector it is
 * shown like a property whose value is the handler.
 */
public class JbEvent extends JbFeature implements CmtEvent, CmtProperty {
  JbEventSet eventSet;
  /** the listener interface method */
  JotMethod listenerMethod;
  /** the same method, as the event set lists it */
  JotMethod method;

  public JbEvent(JbEventSet eventSet, JotMethod method) {
    super(eventSet.component, method.getName());
    this.eventSet = eventSet;
    this.listenerMethod = method;
    this.method = method;
  }

  public JotClass getType() {
    return eventSet.listenerType;
  }

  public PropertyEditor getEditor() {
    return JbEventState.editor;
  }

  public JotMethod getReadMethod() {
    return null;
  }

  /** the event set's add-listener method */
  public JotMethod getWriteMethod() {
    return eventSet.addListenerMethod;
  }

  public boolean isReadable() {
    return true;
  }

  public boolean isWritable() {
    return true;
  }

  public boolean isBound() {
    return false;
  }

  public boolean isConstrained() {
    return false;
  }
}
