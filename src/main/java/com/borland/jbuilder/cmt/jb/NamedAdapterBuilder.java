/*
 * Generates a named event-adapter class in the outer component's source file. The class extends
 * the event set's adapter type when one exists; otherwise it implements the listener interface and
 * gets stub methods. It holds the outer component in an adaptee field set by its constructor, and
 * the subcomponent's event property is set to "new Name(this)". Clearing all settings removes both
 * the class and that property setting.
 */
package com.borland.jbuilder.cmt.jb;

import com.borland.jbuilder.jot.JotClassSource;
import com.borland.jbuilder.jot.JotMethodSource;
import com.borland.jbuilder.jot.JotNames;

class NamedAdapterBuilder extends JbEventAdapter {

  /**
   * Taken from the type of an existing new-expression setting, or else generated from the outer
   * class, subcomponent and event set names.
   */
  private String adapterName;


  /**
   * Name of both the field and the constructor parameter in the generated class; getTargetPrefix
   * also returns it.
   */
  static final String ADAPTEE_NAME = "adaptee";
  static String ADAPTER_KIND = "NamedAdapter";

  void onAllSettingsCleared() {
    if (sourceClass != null) {
      subcomponent.outerComponent.sourceFile.removeClass(sourceClass);
      sourceClass = null;
    }

    // Runs even when no adapter class was found, so the setting is always dropped.
    subcomponent.removePropertySetting(eventSet.property.getName());
  }





  void initListenerType() {
    super.initListenerType();

    sourceClass = subcomponent.outerComponent.sourceFile.addClass(null, false, getDefaultName(), false);

    if (eventSet.adapterType != null) {
      sourceClass.setSuperclass(eventSet.adapterType.getName());
    } else {
      sourceClass.addInterface(null, true, eventSet.listenerType.getName());
    }

    // The adaptee's type is the outer class's short name, e.g. Frame1 for a fully qualified
    // Frame1.
    String targetType = JotNames.getShortClassName(subcomponent.outerComponent.getName());
    sourceClass.addField(null, false, targetType, ADAPTEE_NAME);
    JotMethodSource ctor = sourceClass.addConstructor(null, false);
    ctor.setParameterText(targetType + " " + ADAPTEE_NAME);
    ctor.getCodeBlock().addAssignment(null, false, "this." + ADAPTEE_NAME, ADAPTEE_NAME);

    // add stubs for each of the listener methods
    if (eventSet.adapterType == null)
      addListenerMethods();


    String init = "new " + getDefaultName() + "(this)";

    JbPropertySetting ps = (JbPropertySetting)subcomponent.addPropertySetting(eventSet.property, init);
    subcomponent.eventAdapters = null;
    subcomponent.eventStates = null;
  }


  String getTargetPrefix() {
    return ADAPTEE_NAME;
  }

  String getDefaultName() {
    return adapterName;
  }

  /**
   * With no usable setting, an outer class Frame1, subcomponent button1 and event set action give
   * Frame1_button1_actionAdapter. sourceClass is then any existing class of that name, or null.
   */
  NamedAdapterBuilder(JbSubcomponent subcomponent, JbEventSet eventSet, JbPropertySetting ps) {
    super(subcomponent, eventSet, ps);

    if (ps == null || ps.argument == null || ps.argument.getExpression() == null ||
        ps.argument.getExpression().getNew() == null ||
        ps.argument.getExpression().getNew().getType() == null) {
      String targetName = JotNames.getShortClassName(subcomponent.outerComponent.getName());
      adapterName = targetName + "_" + subcomponent.getName() + "_" + eventSet.getName() + "Adapter";
    } else {
      adapterName = JotNames.getShortClassName(ps.argument.getExpression().getNew().getType().getName());
    }
    sourceClass = (JotClassSource)subcomponent.outerComponent.sourceFile.getClass(getDefaultName());
  }
}
