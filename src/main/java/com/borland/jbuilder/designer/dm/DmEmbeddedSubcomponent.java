package com.borland.jbuilder.designer.dm;

import com.borland.jbuilder.cmt.CmtProperty;
import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.jbuilder.cmt.jb.JbComponent;
import com.borland.jbuilder.cmt.jb.JbMethod;
import com.borland.jbuilder.cmt.jb.JbSubcomponent;

import java.util.ArrayList;

/**
 * A subcomponent for an object held inside another (a column of a data set): it has no field, its
 * live instance is given, and its property states are PropertyNodes on that instance.
 */
class DmEmbeddedSubcomponent extends JbSubcomponent {
  Object embedded;
  String name;
  ArrayList states;

  public Object getLiveInstance() {
    return embedded;
  }

  public Object getLiveInstance(boolean create) {
    return embedded;
  }

  public void setLiveInstance(Object live) {
    embedded = live;
  }

  public void releaseLiveInstance() {
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getSourceName() {
    return name;
  }

  /** Makes the state of one property; subclasses make their own kind. */
  CmtPropertyState newState(CmtProperty property) {
    return new PropertyNode(property, this, null, property.getName());
  }

  public CmtPropertyState[] getPropertyStates() {
    if (states == null) {
      states = new ArrayList();
      CmtProperty[] props = getComponent() != null ? getComponent().getProperties() : new CmtProperty[0];
      for (int i = 0; i < props.length; i++)
        if (props[i].isReadable() && !props[i].isHidden())
          states.add(newState(props[i]));
    }
    return (CmtPropertyState[])states.toArray(new CmtPropertyState[states.size()]);
  }

  public CmtPropertyState getPropertyState(String propertyName) {
    return ColumnPropertyState.findStateByName(propertyName, getPropertyStates());
  }

  DmEmbeddedSubcomponent(JbComponent outer, JbComponent component, JbMethod initMethod,
                         Object embedded, String name) {
    super(outer, component, null, initMethod, CLASS_SCOPE);
    this.embedded = embedded;
    this.name = name;
  }
}
