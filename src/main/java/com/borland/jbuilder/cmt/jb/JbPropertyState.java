package com.borland.jbuilder.cmt.jb;

import com.borland.jbuilder.cmt.CmtProperty;
import com.borland.jbuilder.cmt.CmtPropertyAccessor;
import com.borland.jbuilder.cmt.CmtPropertySetting;
import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.jot.JotMethod;
import com.borland.jbuilder.jot.JotSourceFile;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.util.FastStringBuffer;
import com.borland.primetime.util.Strings;

import java.beans.PropertyEditor;
import java.beans.PropertyVetoException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.TreeSet;

/**
 * One property of one subcomponent: its value on the live instance and its setting (the setter
 * call) in the init method. Editors that know better read and write the live value through a
 * CmtPropertyAccessor.
 */
public class JbPropertyState implements CmtPropertyState {
  JbSubcomponent subcomponent;
  JbProperty property;
  JbPropertySetting setting;
  CmtPropertyAccessor accessor;
  Object defaultValue;
  boolean hasDefaultValue;

  public JbPropertyState(JbSubcomponent subcomponent, JbProperty property, JbPropertySetting setting) {
    this.subcomponent = subcomponent;
    this.property = property;
    this.setting = setting;
    // a delegated setting of "this" may be made on the subcomponent holding its delegate
    JbSubcomponent holder = subcomponent.outerComponent.delegateSubcomponent;
    if (setting == null && holder != null && subcomponent == subcomponent.outerComponent.thisSubcomponent && isDelegated())
      this.setting = (JbPropertySetting) holder.getPropertySetting(property.getName());
  }

  /** A setter that goes through the container delegate (a frame's setLayout, to its content pane). */
  boolean isDelegated() {
    return property.getWriteMethod() != null && JbMethod.isDelegatedCall(subcomponent, property.getWriteMethod().getName());
  }

  /** The live object the property is read from and set on: for a delegated setter, the delegate. */
  Object getLiveTarget() {
    Object live = subcomponent.getLiveInstance(false);
    return live != null && isDelegated() ? subcomponent.getAsContainer() : live;
  }

  public JbPropertyState(JbSubcomponent subcomponent, JbProperty property) {
    this(subcomponent, property, null);
  }

  public boolean isPseudoPropertyState() {
    return false;
  }

  public boolean isReadOnly() {
    if (!property.isWritable())
      return true;
    JotSourceFile file = subcomponent.outerComponent.getSourceFile();
    return file == null || file.isReadOnly();
  }

  public void triggerPropertyChange() {
    subcomponent.firePropertyChange(property.getName(), null, getValue());
  }

  /**
   * Drops the setting from the source and puts the default value back on the live instance.
   */
  public void reset() {
    if (setting != null) {
      setting.subcomponent.removePropertySetting(property.getName());
      setting = null;
    }
    if (hasDefaultValue)
      applyToLive(defaultValue);
    triggerPropertyChange();
  }

  public boolean isDefault() {
    return setting == null;
  }

  /**
   * Writes the source text of the value into the setter call, adding the call when there is none,
   * and applies the result to the live instance.
   */
  public void setValueSource(String source) {
    writeSource(source);
    refreshValue();
  }

  /** The setter call's argument becomes the source text; the call is added when there is none. */
  private void writeSource(String source) {
    if (setting != null)
      setting.setValueSource(source);
    else
      setting = (JbPropertySetting) subcomponent.addPropertySetting(property, source);
  }

  public String getValueSource() {
    return setting != null ? setting.getValueSource() : null;
  }

  public void setValueText(String text) {
    PropertyEditor ed = property.getEditor();
    if (ed == null) {
      setValueSource(text);
      return;
    }
    ed.setAsText(text);
    setValue(ed.getValue(), true);
  }

  public String getValueText() {
    PropertyEditor ed = property.getEditor();
    Object v = getValue();
    if (ed == null)
      return v != null ? v.toString() : null;
    ed.setValue(v);
    return ed.getAsText();
  }

  public void setValue(Object value) throws PropertyVetoException {
    setValue(value, true);
  }

  /**
   * Writes the value's Java text into the source; with apply, also sets it on the live instance
   * (without, the live instance already holds it, as after a customizer).
   */
  public void setValue(Object value, boolean apply) {
    Object old = getValue();
    PropertyEditor ed = property.getEditor();
    String source;
    if (ed != null) {
      if (ed instanceof com.borland.jbuilder.cmt.CmtPropertyEditor)
        ((com.borland.jbuilder.cmt.CmtPropertyEditor) ed).setPropertyState(this);
      ed.setValue(value);
      source = ed.getJavaInitializationString();
    }
    else
      source = String.valueOf(value);
    writeSource(source);
    if (apply)
      applyToLive(value);
    subcomponent.firePropertyChange(property.getName(), old, value);
  }

  public void setDefaultValue(Object value) {
    defaultValue = value;
    hasDefaultValue = true;
  }

  /** The value on the live instance, or the setting's value while there is none. */
  public Object getValue() {
    Object live = getLiveTarget();
    try {
      if (live != null && property.isReadable())
        return getPropertyValue(live);
    }
    catch (Exception e) {
    }
    if (setting != null)
      return setting.getValue();
    return hasDefaultValue ? defaultValue : null;
  }

  public Object getPropertyValue(Object target) throws Exception {
    if (accessor != null)
      return accessor.getPropertyValue(this, target);
    JotMethod read = property.getReadMethod();
    if (read == null || target == null)
      return null;
    Method m = target.getClass().getMethod(read.getName(), new Class[0]);
    m.setAccessible(true);
    return m.invoke(target, new Object[0]);
  }

  public void setPropertyValue(Object target, Object value) throws Exception {
    if (accessor != null) {
      accessor.setPropertyValue(this, target, value);
      return;
    }
    JotMethod write = property.getWriteMethod();
    if (write == null || target == null)
      return;
    Class type = JbProperty.liveClass(property.getType());
    Method m = type != null ? target.getClass().getMethod(write.getName(), new Class[] {type}) : null;
    if (m == null)
      return;
    m.setAccessible(true);
    m.invoke(target, new Object[] {value});
  }

  public void setPropertyAccessor(CmtPropertyAccessor accessor) {
    this.accessor = accessor;
  }

  public void resetPropertyAccessor() {
    accessor = null;
  }

  public CmtPropertySetting getPropertySetting() {
    return setting;
  }

  public void setPropertySetting(CmtPropertySetting setting) {
    this.setting = (JbPropertySetting) setting;
  }

  public JbMethodCall getSetterMethod() {
    return setting != null ? setting.getMethodCall() : null;
  }

  /** Applies the setting's value to the live instance again. */
  public void refreshValue() {
    if (setting != null && subcomponent.getLiveInstance(false) != null)
      applyToLive(setting.getValue());
  }

  /** Sets the value on the live instance, when there is one; a failure becomes a designer message. */
  private void applyToLive(Object value) {
    Object live = getLiveTarget();
    if (live == null)
      return;
    try {
      setPropertyValue(live, value);
    }
    catch (Exception e) {
      subcomponent.addDesignerMessage(e.toString(), e);
    }
  }

  /**
   * "ResourceBundle...": keeps the String value in a resource bundle, where the setting reads it
   * as var.getString("key"), or back in the source as a literal.
   */
  public void doResource() {
    final JbComponent outer = subcomponent.outerComponent;
    final JBProject project = outer.components.getProject();
    JbResourceCall call = setting != null && setting.argument instanceof JbValue
        ? JbResourceCall.getResourceCall(outer, ((JbValue) setting.argument).expression) : null;
    TreeSet names = new TreeSet();
    Iterator it = outer.resources.values().iterator();
    while (it.hasNext())
      names.add(((JbResource) it.next()).getBundleName());
    if (call != null && call.getBundleName() != null)
      names.add(call.getBundleName());
    final Object value = getValue();
    ResourceDlg dlg = new ResourceDlg(Browser.getActiveBrowser(), JbMessages.getMessage(60), true);
    dlg.setCallback(new ResourceCallback() {
      public String createNewResource() {
        NewResourceBundleDialog d = new NewResourceBundleDialog(Browser.getActiveBrowser(), JbMessages.getMessage(19), true);
        d.setVisible(true);
        String name = d.getResult();
        return name != null && outer.getResource(project, name, true) != null ? name : null;
      }

      public String moveToResource(String bundleName, String key) {
        JbResource r = outer.getResource(project, bundleName, true);
        if (r == null)
          return Strings.format(JbMessages.getMessage(49), new Object[] {bundleName});
        String old = r.getValue(key);
        if (old != null && !old.equals(value))
          return Strings.format(JbMessages.getMessage(55), new Object[] {key, bundleName});
        r.setValue(key, value != null ? value.toString() : "");
        r.commit();
        setValueSource(outer.getResourceVar(r) + ".getString(" + FastStringBuffer.textToSource(key, false) + ")");
        return null;
      }

      public String moveFromResourceToLiteral() {
        setValueSource(value != null ? FastStringBuffer.textToSource(value.toString(), false).toString() : "null");
        return null;
      }

      public String suggestResourceKey(String bundleName, boolean existing) {
        JbResource r = outer.getResource(project, bundleName, false);
        if (existing) {
          String[][] rows = r != null ? r.getContents() : null;
          for (int i = 0; rows != null && i < rows.length; i++)
            if (rows[i][1] != null && rows[i][1].equals(value))
              return rows[i][0];
          return null;
        }
        String key = subcomponent.getName() + "_" + property.getName();
        return r != null ? r.uniqueKey(key) : key;
      }
    });
    dlg.setResources((String[]) names.toArray(new String[names.size()]));
    if (call != null) {
      dlg.selectResource(call.getBundleName());
      dlg.setKeyText(call.getKey());
    }
    dlg.setAlreadyResourced(call != null && call.getBundleName() != null);
    dlg.setVisible(true);
  }

  public CmtProperty getProperty() {
    return property;
  }

  public CmtSubcomponent getSubcomponent() {
    return subcomponent;
  }

  public String toString() {
    return property.getName() + "=" + getValueSource();
  }
}
