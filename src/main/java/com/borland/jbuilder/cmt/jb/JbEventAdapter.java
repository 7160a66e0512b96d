/*
 * Generates and maintains the Java source that links a subcomponent's events to handler methods in
 * its outer class. The static factory decides an adapter type, caches it in the event set, and
 * builds a NamedAdapterBuilder for type 0 or a PropertySettingEventAdapter for type 1. An instance
 * edits a listener class source in which the first call inside each listener method names its
 * handler. The settings array records that handler name per event index. Binding creates the
 * listener method, the call and, when needed, the handler; removing undoes them and runs a hook
 * once no event has a handler.
 */
package com.borland.jbuilder.cmt.jb;

import com.borland.jbuilder.cmt.CmtEvent;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotClassSource;
import com.borland.jbuilder.jot.JotCodeBlock;
import com.borland.jbuilder.jot.JotCodeGen;
import com.borland.jbuilder.jot.JotNames;
import com.borland.jbuilder.jot.JotParameter;
import com.borland.jbuilder.jot.JotSourceElement;
import com.borland.jbuilder.jot.JotType;
import com.borland.primetime.util.FastStringBuffer;

import java.lang.reflect.Modifier;
import java.util.StringTokenizer;

public class JbEventAdapter {
  public static JbEventAdapter newEventAdapter(JbSubcomponent subcomponent, JbEventSet eventSet,
                                               JbPropertySetting setting) {
    try {
      // Any type other than 0 or 1 yields no adapter. Anything thrown while deciding or
      // constructing is printed and also yields null.
      switch (getAdapterType(subcomponent, eventSet, setting)) {
        case 0:
          return new NamedAdapterBuilder(subcomponent, eventSet, setting);
        case 1:
          return new PropertySettingEventAdapter(subcomponent, eventSet, setting);
      }
      return null;
    }
    catch (Throwable _ex) {
      _ex.printStackTrace();
    }
    return null;
  }

  static int getAdapterType(JbSubcomponent subcomponent, JbEventSet eventSet,
                            JbPropertySetting setting) {
    // -1 marks an undecided type; any other index was cached earlier and is returned as is.
    int i = eventSet.index;
    if (i != -1) {
      return i;
    }
    if (setting == null) {
      // Without a setting, the match-event-style option reuses a type already in use nearby, and
      // the code generator's default type covers the rest.
      if (i == -1 && JotCodeGen.isMatchEventStyle()) {
        i = findAdapterType(subcomponent);
      }
      if (i == -1) {
        i = JotCodeGen.getEventAdapterType();
      }
    }
    else {
      // With a setting, the type depends only on whether the setting has an adapter target: 1 if
      // it does, 0 if not.
      if (PropertySettingEventAdapter.getAdapterTarget(setting) != null) {
        i = 1;
      }
      else {
        i = 0;
      }
    }
    // Caching the result lets later adapters for the same event set get the same type without
    // searching again.
    eventSet.index = i;
    return i;
  }

  // Looks at this subcomponent first, then at its siblings, for an adapter type already in use
  private static int findAdapterType(JbSubcomponent subcomponent) {
    int i = findExistingAdapterType(subcomponent);
    if (i != -1) {
      return i;
    }
    CmtSubcomponent siblings[] = subcomponent.getOuterComponent().getSubcomponents();
    for (int j = 0; j < siblings.length; j++) {
      // The subcomponent itself was searched first, so it is skipped among the siblings.
      if (siblings[j] == subcomponent) {
        continue;
      }
      i = findExistingAdapterType( (JbSubcomponent) siblings[j]);
      if (i != -1) {
        return i;
      }
    }

    return -1;
  }

  private static int findExistingAdapterType(JbSubcomponent subcomponent) {
    JbEventAdapter adapters[] = subcomponent.getEventAdapters();
    int j = 0;
    do {
      if (j >= adapters.length) {
        break;
      }
      // The first adapter with either a decided index or a setting settles the answer. Adapters
      // with neither are passed over, and -1 means none was found.
      if (adapters[j].eventSet != null &&
          adapters[j].eventSet.index != -1) {
        return adapters[j].eventSet.index;
      }
      if (adapters[j].setting != null) {
        if (PropertySettingEventAdapter.getAdapterTarget(adapters[j].setting) != null) {
          return 1;
        }
        else {
          return 0;
        }
      }
      j++;
    }
    while (true);
    return -1;
  }

  JbEventAdapter(JbSubcomponent subcomponent, JbEventSet eventSet, JbPropertySetting setting) {
    this.subcomponent = subcomponent;
    this.eventSet = eventSet;
    this.setting = setting;
  }

  /**
   * Adds to the listener source class a public stub for each method the listener type declares,
   * with its return type and typed parameter list. Any exception ends the loop silently, possibly
   * after some stubs were added.
   */
  void addListenerMethods() {
    try {
      // The listener type is looked up by name in the component's package set; an unknown type
      // leaves the source class unchanged.
      JotClass listenerClass = ( (JbComponent) subcomponent.getComponent()).components.getPackages().getClass(eventSet.
          listenerType.getName(), 1);
      if (listenerClass == null) {
        return;
      }
      com.borland.jbuilder.jot.JotMethod methods[] = listenerClass.getDeclaredMethods();
      for (int i = 0; i < methods.length; i++) {
        JotType type = methods[i].getReturnType();
        String returnType = type != null ? type.getName() : "void";
        com.borland.jbuilder.jot.JotMethodSource methodSource = sourceClass.addMethod(null,
            false, returnType, methods[i].getName());
        methodSource.setModifiers(methodSource.getModifiers() | Modifier.PUBLIC);
        methodSource.setParameterText(buildParameterText(methods[i], true));
      }

    }
    catch (Exception _ex) {}
  }

  /**
   * With withTypes true it gives a declaration list such as "MouseEvent e"; with false it gives only
   * names, for a call such as "e".
   */
  String buildParameterText(com.borland.jbuilder.jot.JotMethod method, boolean withTypes) {
    JotParameter parameters[] = null;
    // The listener type is preferred, with the adapter type as fallback. It is resolved relative
    // to the source file so the parameter list can come from that class's own declaration;
    // otherwise the method's own parameters are used.
    JotClass listenerClass = eventSet.listenerType != null ? eventSet.listenerType : eventSet.adapterType;
    com.borland.jbuilder.jot.JotSourceFile file = (com.borland.jbuilder.jot.JotSourceFile) sourceClass.
        getFile();
    JotClass resolvedClass = ( (JbComponent) subcomponent.getComponent()).components.getPackages().getClass(file,
        listenerClass.getName(), 2);
    JotClass parameterTypes[] = method.getParameterTypes();
    if (resolvedClass != null) {
      com.borland.jbuilder.jot.JotMethod resolvedMethod = resolvedClass.getMethod(method.getName(), parameterTypes);
      if (resolvedMethod != null) {
        parameters = resolvedMethod.getParameters();
        for (int j = 0; j < parameters.length; j++) {
        }

      }
    }
    if (parameters == null) {
      parameters = method.getParameters();
    }
    // The EventObject class is looked up once and kept in a shared static field.
    if (JbEventSet.eventObjectClass == null) {
      JbEventSet.eventObjectClass = ( (JbComponent) subcomponent.getComponent()).components.getPackages().getClass(
          "java.util.EventObject", 1);
    }
    // A single event object parameter is always called "e"
    if (parameters.length == 1 && JbEventSet.eventObjectClass.isAssignableFrom(parameters[0].getType().
        getJotClass())) {
      // In this case the type's whole package is imported with a wildcard.
      if (!parameterTypes[0].isPrimitive()) {
        importPackageOf(parameterTypes[0].getName());
      }
      if (withTypes) {
        return JotNames.getShortClassName(parameters[0].getType().getName()) + " e";
      }
      else {
        return "e";
      }
    }
    String[] names = new String[parameters.length];
    String[] typeNames = new String[parameters.length];
    FastStringBuffer buffer = new FastStringBuffer();
    boolean afterFirst = false;
    // Each non-primitive parameter type is imported by its full name. An unnamed parameter gets a
    // name from uniqueParamName, so two unnamed int parameters become "int int1, int int2".
    for (int i = 0; i < parameters.length; i++) {
      if (!parameterTypes[i].isPrimitive()) {
        subcomponent.outerComponent.sourceFile.addImport(parameterTypes[i].getName());
      }
      typeNames[i] = JotNames.getShortClassName(parameterTypes[i].getName());
      names[i] = parameters[i].getName() != null ? parameters[i].getName() :
          uniqueParamName(typeNames, names, i);
      if (afterFirst) {
        buffer.append(", ");
      }
      afterFirst = true;
      if (withTypes) {
        buffer.append(typeNames[i] + " ");
      }
      buffer.append(names[i]);
    }

    return buffer.toString();
  }

  // Derives a parameter name from the type name, adding a number until it clashes with no earlier one
  String uniqueParamName(String typeNames[], String names[], int i) {
    // The base name is the short type name with its first letter lowered, so MouseEvent gives
    // mouseEvent. A candidate is accepted once it equals no type name and no chosen name at
    // indexes 0 to i. The plain base is tried first, then base1 up to base97, and null is returned
    // if all of them clash.
    String baseName = typeNames[i];
    FastStringBuffer buffer = new FastStringBuffer(baseName);
    buffer.setCharAt(0, Character.toLowerCase(buffer.charAt(0)));
    baseName = buffer.toString();
    String candidate = baseName;
    for (int j = 1; j < 99; j++) {
      int l = 0;
      do {
        if (l > i) {
          break;
        }
        if (candidate.equals(typeNames[l]) || candidate.equals(names[l])) {
          break;
        }
        l++;
      }
      while (true);
      if (l > i) {
        return candidate;
      }
      candidate = baseName + Integer.toString(j);
    }

    return null;
  }

  void importPackageOf(String className) {
    if (className != null && className.length() > 0) {
      // A class with no package gives no import; otherwise its package is imported with a
      // wildcard.
      String packageName = JotNames.getPackageFromFullClassName(className);
      if (packageName != null && packageName.length() > 0) {
        subcomponent.outerComponent.sourceFile.addImport(packageName + ".*");
      }
    }
  }

  void loadSettings() {
    // The array is always rebuilt at the event set's size; without a source class every slot stays
    // null.
    settings = new String[eventSet.eventCount()];
    if (sourceClass != null) {
      com.borland.jbuilder.jot.JotMethodSource methods[] = (com.borland.jbuilder.jot.JotMethodSource[])
          sourceClass.getDeclaredMethods();
      for (int i = 0; i < methods.length; i++) {
        com.borland.jbuilder.jot.JotMethodCall calls[] = methods[i].getCodeBlock().getMethodCalls();
        if (calls.length == 0) {
          continue;
        }
        // A listener method is matched to its event by method name, and its first call is taken as
        // the handler; methods with no calls or no matching event are skipped.
        JbEvent event = (JbEvent) eventSet.getEvent(methods[i].getName());
        int j = eventSet.indexOfEvent(event);
        if (j < 0) {
          continue;
        }
        settings[j] = calls[0].getMethodName();
      }

    }
  }

  /**
   * Makes sure the outer class has a handler for the event and records it, without touching the
   * listener class. Every Throwable is swallowed, so a failure can leave the settings slot unset.
   */
  public void createEventDelegateMethod(JbEvent event) {
    try {
      // The handler name is taken from the event state's default handler text.
      String handlerName = ( (JbEventState) subcomponent.getEventState(event.listenerMethod.getName())).getDefaultHandlerText();
      com.borland.jbuilder.jot.JotMethod handlers[] = subcomponent.outerComponent.componentClass.getDeclaredMethods(handlerName);
      JotType exceptions[] = event.listenerMethod.getThrowSpecifiers();
      String parameterText = buildParameterText(event.listenerMethod, true);
      boolean found = handlers.length > 0;
      // An existing handler counts only if each of its parameter texts equals the matching trimmed
      // token of the typed list, such as "MouseEvent e". This comparison uses the whole text,
      // unlike the type-only check in bindEventHandler.
      if (found) {
        found = false;
        for (int i = 0; i < handlers.length; i++) {
          JotParameter parameters[] = handlers[i].getParameters();
          StringTokenizer tokens = new StringTokenizer(parameterText, ",)");
          int l = 0;
          do {
            if (l >= parameters.length) {
              break;
            }
            String token = "";
            if (tokens.hasMoreElements()) {
              token = ((String) tokens.nextElement()).trim();
            }
            if (! ((JotSourceElement) parameters[l]).getText().equals(token)) {
              break;
            }
            l++;
          }
          while (true);
          if (l == parameters.length) {
            found = true;
            break;
          }
        }

      }
      if (!found) {
        // The new handler copies the listener method's parameters and throws clause and gets an
        // empty body.
        com.borland.jbuilder.jot.JotMethodSource handler = subcomponent.outerComponent.classSource.addMethod(null,
            false, "void", handlerName);
        handler.setParameterText(parameterText);
        for (int j = 0; j < exceptions.length; j++) {
          handler.addThrowSpecifier(null, false, JotNames.getShortClassName(exceptions[j].getName()));
        }

        handler.getCodeBlock().addBlankLine(null, true);
      }
      // Settings can still be null when nothing was loaded, so an array is made before the handler
      // is recorded.
      if (settings == null) {
        settings = new String[eventSet.eventCount()];
      }
      int eventIndex = eventSet.indexOfEvent(event);
      settings[eventIndex] = handlerName;
    }
    catch (Throwable _ex) {}
  }

  /**
   * Runs createEventDelegateMethod for every event in the set; nothing happens without an event
   * set.
   */
  public void fixupEventSets() {
    if (eventSet != null) {
      CmtEvent events[] = eventSet.getEvents();
      for (int i = 0; i < events.length; i++) {
        createEventDelegateMethod( (JbEvent) events[i]);
      }
    }
  }

  /**
   * Only the first method of that name is checked, and it is removed only when its body has no
   * statements, so a handler with code in it is kept.
   */
  void removeEmptyMethod(String methodName) {
    JotClassSource classSource = subcomponent.outerComponent.classSource;
    com.borland.jbuilder.jot.JotMethod methods[] = classSource.getDeclaredMethods(methodName);
    if (methods.length > 0) {
      com.borland.jbuilder.jot.JotMethodSource method = (com.borland.jbuilder.jot.JotMethodSource)
          methods[0];
      JotCodeBlock codeBlock = method.getCodeBlock();
      if (codeBlock != null && codeBlock.getStatements().length == 0) {
        classSource.removeMethod(method);
      }
    }
  }

  void removeEventHandler(JbEvent event) {
    if (sourceClass == null) {
      return;
    }
    String eventName = event.getName();
    com.borland.jbuilder.jot.JotMethod methods[] = sourceClass.getDeclaredMethods(eventName);
    if (methods.length > 0) {
      // Settings are reloaded from source before the slot is cleared, so they reflect the calls
      // now in the listener class.
      loadSettings();
      int i = eventSet.indexOfEvent(event);
      settings[i] = null;
      com.borland.jbuilder.jot.JotMethodSource method = (com.borland.jbuilder.jot.JotMethodSource)
          methods[0];
      JotCodeBlock codeBlock = method.getCodeBlock();
      com.borland.jbuilder.jot.JotMethodCall calls[] = codeBlock.getMethodCalls();
      if (calls.length > 0) {
        // The handler the listener method called is removed as well, but only if its body is still
        // empty.
        removeEmptyMethod(calls[0].getMethodName());
      }
      // Without an adapter type the listener method is kept with an emptied body; with one, the
      // method is removed from the listener class.
      if (hasNoAdapterType()) {
        com.borland.jbuilder.jot.JotStatement statements[] = codeBlock.getStatements();
        for (int j = 0; j < statements.length; j++) {
          codeBlock.removeStatement(statements[j]);
        }

      }
      else {
        sourceClass.removeMethod(method);
      }
    }
    // When the event had no listener method, settings are still loaded if missing, so the check
    // below can see whether any event keeps a handler.
    if (settings == null) {
      loadSettings();
    }
    boolean anySet = false;
    for (int k = 0; k < settings.length; k++) {
      if (settings[k] != null) {
        anySet = true;
        break;
      }
    }

    if (!anySet) {
      // This hook does nothing here and can be overridden to react once no event has a handler.
      onAllSettingsCleared();
    }
  }

  boolean hasNoAdapterType() {
    return eventSet.adapterType == null;
  }

  /**
   * Binds an event to the handler handlerName. The listener method is created if missing, its
   * first call is pointed at handlerName, and a handler is added to the outer class when no method
   * of that name has matching parameter types.
   */
  void bindEventHandler(JbEvent event, String handlerName) {
    if (sourceClass == null) {
      initListenerType();
    }
    com.borland.jbuilder.jot.JotMethodSource listenerMethods[] = (com.borland.jbuilder.jot.JotMethodSource[])
        sourceClass.getDeclaredMethods(event.getName());
    String parameterText = buildParameterText(event.listenerMethod, true);
    com.borland.jbuilder.jot.JotMethodSource method;
    // An absent listener method is created public with the typed parameter list; an existing one
    // is reused.
    if (listenerMethods.length < 1) {
      method = sourceClass.addMethod(null, false, "void", event.getName());
      method.setModifiers(method.getModifiers() | Modifier.PUBLIC);
      method.setParameterText(parameterText);
    }
    else {
      method = listenerMethods[0];
    }
    JotType exceptions[] = event.listenerMethod.getThrowSpecifiers();
    for (int i = 0; i < exceptions.length; i++) {
      // Each thrown exception's package is imported, and its short name is added to the listener
      // method's throws clause.
      importPackageOf(exceptions[i].getName());
      method.addThrowSpecifier(null, false,
                                        JotNames.getShortClassName(exceptions[i].getName()));
    }

    JotCodeBlock codeBlock = method.getCodeBlock();
    String target = getTargetPrefix();
    // With prefix p the call target is "p.handlerName"; a null prefix gives just "handlerName".
    target = (target != null ? target + "." : "") + handlerName;
    com.borland.jbuilder.jot.JotMethodCall calls[] = codeBlock.getMethodCalls();
    // An existing first call is pointed at the new target, and the handler it named before is
    // dropped if still empty. Otherwise a new call passes only the parameter names, such as "e".
    if (calls.length > 0) {
      removeEmptyMethod(calls[0].getMethodName());
      calls[0].setFullName(target);
    }
    else {
      codeBlock.addMethodCall(null, false, target,
                                 buildParameterText(event.listenerMethod, false));
    }
    // Only add the handler method if no existing one has matching parameter types
    boolean found;
    com.borland.jbuilder.jot.JotMethod handlers[] = subcomponent.outerComponent.componentClass.getDeclaredMethods(handlerName);
    found = handlers.length > 0;
    if (found) {
      found = false;
      for (int j = 0; j < handlers.length; j++) {
        JotParameter parameters[] = handlers[j].getParameters();
        StringTokenizer tokens = new StringTokenizer(parameterText, ",)");
        int k = 0;
        do {
          if (k >= parameters.length) {
            break;
          }
          String token = "";
          if (tokens.hasMoreElements()) {
            token = ((String) tokens.nextElement()).trim();
          }
          else {
            break;
          }
          // Only the text before the first space is compared. A suffix match lets a qualified type
          // such as java.awt.event.MouseEvent match MouseEvent. Each token must contain a space,
          // so the list is built with withTypes true.
          String typeText = token.substring(0, token.indexOf(" "));
          String parameterTypeText = ((JotSourceElement) parameters[k]).getText();
          parameterTypeText = parameterTypeText.substring(0, parameterTypeText.indexOf(" "));
          if (!parameterTypeText.endsWith(typeText)) {
            break;
          }
          k++;
        }
        while (true);
        if (k == parameters.length) {
          found = true;
          break;
        }
      }

    }
    // The new handler mirrors the listener's parameters and throws clause and gets an empty body.
    if (!found) {
      com.borland.jbuilder.jot.JotMethodSource handler = subcomponent.outerComponent.classSource.addMethod(null,
          false, "void", handlerName);
      handler.setParameterText(parameterText);
      for (int l = 0; l < exceptions.length; l++) {
        handler.addThrowSpecifier(null, false, JotNames.getShortClassName(exceptions[l].getName()));
      }

      handler.getCodeBlock().addBlankLine(null, true);
    }
    if (settings == null) {
      settings = new String[eventSet.eventCount()];
    }
    // The handler name is stored at the event's index, the same position that loadSettings and
    // getSetting use.
    int eventIndex = eventSet.indexOfEvent(event);
    settings[eventIndex] = handlerName;
  }

  void onAllSettingsCleared() {
  }

  /**
   * Imports the listener type's package and sets the subcomponent's eventAdapters and eventStates
   * fields to null.
   */
  void initListenerType() {
    importPackageOf(eventSet.getListenerType().getName());
    subcomponent.eventAdapters = null;
    subcomponent.eventStates = null;
  }

  /**
   * Loads settings from the listener source on first use. Returns null when there is no source and
   * nothing was recorded; the index must be within the event set's size.
   */
  String getSetting(int i) {
    if (settings == null && sourceClass != null) {
      loadSettings();
    }
    return settings == null ? null : settings[i];
  }

  /**
   * No prefix here, so bindEventHandler writes an unqualified call.
   */
  String getTargetPrefix() {
    return null;
  }

  String getDefaultName() {
    return "<noname>";
  }

  static final String PARAMS_KEY = "EventAdapterParams";
  static final String ADAPTER_KEY = "EventAdapter";
  /**
   * Handler names indexed by event position in eventSet; a null slot means that event has no
   * handler.
   */
  protected String settings[];
  JbSubcomponent subcomponent;
  JbPropertySetting setting;
  /**
   * Source of the generated listener class; while it is null, loadSettings leaves every slot null
   * and removeEventHandler returns at once.
   */
  JotClassSource sourceClass;
  JbEventSet eventSet;
}
