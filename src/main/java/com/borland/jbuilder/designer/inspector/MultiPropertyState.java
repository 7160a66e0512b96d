/*
 * Spreads one CmtProperty across an array of subcomponents. Each subcomponent's own state is
 * looked up by the property's name on every call, not cached. Writes (value, text, source, reset,
 * change trigger) go to every subcomponent that has the property. Reads give the first
 * subcomponent's answer only when isCommon finds all the values equal. A subcomponent lacking the
 * property makes the whole read-only and counts as a null value when comparing.
 */
package com.borland.jbuilder.designer.inspector;

import com.borland.jbuilder.cmt.CmtProperty;
import com.borland.jbuilder.cmt.CmtPropertySetting;
import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.jbuilder.cmt.CmtSubcomponent;

import java.beans.PropertyVetoException;

/**
 * One property shared by several selected subcomponents: reading gives the common value (or
 * "<multiple>" as text where they differ), writing sets it on every one of them.
 */
class MultiPropertyState implements CmtPropertyState {
  CmtProperty property;
  CmtSubcomponent[] subcomponents;

  MultiPropertyState(CmtProperty property, CmtSubcomponent[] subcomponents) {
    this.property = property;
    this.subcomponents = subcomponents;
  }

  CmtPropertyState stateOf(int i) {
    // Null when that subcomponent has no state under the property's name; callers skip it or treat
    // its value as null.
    return subcomponents[i].getPropertyState(property.getName());
  }

  /** true when every subcomponent has the same value (equal or both null) */
  boolean isCommon() {
    // Each value is compared with the first one. For example, values 3, 3 and 4 fail at the third.
    // With zero or one subcomponent the loop never runs and the answer is true.
    Object first = getFirstValue();
    for (int i = 1; i < subcomponents.length; i++) {
      CmtPropertyState s = stateOf(i);
      Object v = s != null ? s.getValue() : null;
      // Uses equals, so distinct but equal objects still count as common.
      if (first == null ? v != null : !first.equals(v)) {
        return false;
      }
    }
    return true;
  }

  Object getFirstValue() {
    // An empty array gives null.
    CmtPropertyState s = subcomponents.length > 0 ? stateOf(0) : null;
    return s != null ? s.getValue() : null;
  }

  public boolean isPseudoPropertyState() {
    return false;
  }

  public boolean isReadOnly() {
    // One missing or read-only state makes the whole read-only. An empty array gives false.
    for (int i = 0; i < subcomponents.length; i++) {
      CmtPropertyState s = stateOf(i);
      if (s == null || s.isReadOnly()) {
        return true;
      }
    }
    return false;
  }

  public void triggerPropertyChange() {
    for (int i = 0; i < subcomponents.length; i++) {
      CmtPropertyState s = stateOf(i);
      if (s != null) {
        s.triggerPropertyChange();
      }
    }
  }

  public void reset() {
    for (int i = 0; i < subcomponents.length; i++) {
      CmtPropertyState s = stateOf(i);
      if (s != null) {
        s.reset();
      }
    }
  }

  /**
   * Missing states are skipped, so with no states at all the answer is true.
   */
  public boolean isDefault() {
    for (int i = 0; i < subcomponents.length; i++) {
      CmtPropertyState s = stateOf(i);
      if (s != null && !s.isDefault()) {
        return false;
      }
    }
    return true;
  }

  public void setValueSource(String source) {
    for (int i = 0; i < subcomponents.length; i++) {
      CmtPropertyState s = stateOf(i);
      if (s != null) {
        s.setValueSource(source);
      }
    }
  }

  public String getValueSource() {
    CmtPropertyState s = subcomponents.length > 0 ? stateOf(0) : null;
    // The first subcomponent's source is reported only when all values agree; otherwise the result
    // is null.
    return s != null && isCommon() ? s.getValueSource() : null;
  }

  public void setValueText(String text) {
    for (int i = 0; i < subcomponents.length; i++) {
      CmtPropertyState s = stateOf(i);
      if (s != null) {
        s.setValueText(text);
      }
    }
  }

  public String getValueText() {
    if (!isCommon()) {
      // Differing values give the bundle text at index 9 rather than any one subcomponent's text.
      return StringResources.get(9);
    }
    CmtPropertyState s = subcomponents.length > 0 ? stateOf(0) : null;
    // Gives empty text when there are no subcomponents or the first has no state.
    return s != null ? s.getValueText() : "";
  }

  public void setValue(Object value) throws PropertyVetoException {
    // A veto from one subcomponent ends the loop there, and the ones before it keep their new
    // value.
    for (int i = 0; i < subcomponents.length; i++) {
      CmtPropertyState s = stateOf(i);
      if (s != null) {
        s.setValue(value);
      }
    }
  }

  public Object getValue() {
    // Differing values give null, the same answer as a common null value.
    return isCommon() ? getFirstValue() : null;
  }

  public CmtPropertySetting getPropertySetting() {
    // Uses the first subcomponent's setting, whether or not the values agree.
    CmtPropertyState s = subcomponents.length > 0 ? stateOf(0) : null;
    return s != null ? s.getPropertySetting() : null;
  }

  public CmtProperty getProperty() {
    return property;
  }

  public CmtSubcomponent getSubcomponent() {
    // The first subcomponent represents the group; an empty array gives null.
    return subcomponents.length > 0 ? subcomponents[0] : null;
  }
}
