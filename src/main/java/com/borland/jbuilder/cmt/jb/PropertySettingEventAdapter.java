package com.borland.jbuilder.cmt.jb;

import com.borland.jbuilder.jot.JotAnonymousClass;
import com.borland.jbuilder.jot.JotClassSource;
import com.borland.jbuilder.jot.JotExpression;
import com.borland.jbuilder.jot.JotNames;
import com.borland.jbuilder.jot.JotNew;

/**
 * The anonymous adapter style: the listener is an anonymous class written as the argument of the
 * add-listener call, e.g. button1.addActionListener(new ActionListener() {...}), and its methods
 * call the handlers of the outer class directly.
 */
class PropertySettingEventAdapter extends JbEventAdapter {

  /**
   * The anonymous class in the setting's "new X() {...}" argument, or null when the argument is
   * anything else.
   */
  static JotClassSource getAdapterTarget(JbPropertySetting ps) {
    if (ps == null || ps.argument == null)
      return null;
    JotExpression e = ps.argument.getExpression();
    JotNew n = e != null ? e.getNew() : null;
    JotAnonymousClass a = n != null ? n.getAnonymousClass() : null;
    return a instanceof JotClassSource ? (JotClassSource) a : null;
  }

  /** With no handler left, the add-listener call goes. */
  void onAllSettingsCleared() {
    subcomponent.removePropertySetting(eventSet.property.getName());
    setting = null;
    sourceClass = null;
  }

  /**
   * Writes the add-listener call with an empty anonymous listener (or adapter subclass), with
   * stubs for all listener methods when it implements the interface itself.
   */
  void initListenerType() {
    super.initListenerType();
    String type = eventSet.adapterType != null ? eventSet.adapterType.getName()
        : eventSet.listenerType.getName();
    importPackageOf(type);
    String init = "new " + JotNames.getShortClassName(type) + "() {}";
    setting = (JbPropertySetting) subcomponent.addPropertySetting(eventSet.property, init);
    sourceClass = getAdapterTarget(setting);
    if (eventSet.adapterType == null && sourceClass != null)
      addListenerMethods();
  }

  PropertySettingEventAdapter(JbSubcomponent subcomponent, JbEventSet eventSet, JbPropertySetting ps) {
    super(subcomponent, eventSet, ps);
    sourceClass = getAdapterTarget(ps);
  }
}
