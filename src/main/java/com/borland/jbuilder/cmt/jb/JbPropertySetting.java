package com.borland.jbuilder.cmt.jb;

import com.borland.jbuilder.cmt.CmtProperty;
import com.borland.jbuilder.cmt.CmtPropertySetting;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.cmt.CmtValue;

/**
 * A property set in the source: the setter call on a subcomponent and its one argument.
 */
public class JbPropertySetting implements CmtPropertySetting {
  JbSubcomponent subcomponent;
  CmtProperty property;
  JbMethodCall methodCall;
  CmtValue argument;

  public JbPropertySetting(JbSubcomponent subcomponent, CmtProperty property, JbMethodCall methodCall) {
    this.subcomponent = subcomponent;
    this.property = property;
    setMethodCall(methodCall);
  }

  public JbPropertySetting(JbSubcomponent subcomponent, CmtProperty property) {
    this(subcomponent, property, null);
  }

  public JbMethodCall getMethodCall() {
    return methodCall;
  }

  /** The call's first argument becomes the setting's value. */
  public void setMethodCall(JbMethodCall methodCall) {
    this.methodCall = methodCall;
    CmtValue[] args = methodCall != null ? methodCall.getArguments() : null;
    argument = args != null && args.length > 0 ? args[0] : null;
  }

  public CmtProperty getProperty() {
    return property;
  }

  public CmtSubcomponent getSubcomponent() {
    return subcomponent;
  }

  public String getValueSource() {
    return argument != null ? argument.getText() : null;
  }

  public void setValueSource(String source) {
    if (argument != null)
      argument.setText(source);
  }

  /** The argument's value as the property's type; null without an argument. */
  public Object getValue() {
    return argument != null ? argument.getValue(property.getType()) : null;
  }
}
