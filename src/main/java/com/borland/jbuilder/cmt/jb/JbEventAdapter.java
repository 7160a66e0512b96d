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

/**
 * Links a subcomponent's event set to generated listener methods, each of which calls a handler
 * method in the outer class.
 */
public class JbEventAdapter {
  public static JbEventAdapter newEventAdapter(JbSubcomponent jbsubcomponent, JbEventSet jbeventset,
                                               JbPropertySetting jbpropertysetting) {
    try {
      // Type 0 builds a NamedAdapterBuilder and type 1 a PropertySettingEventAdapter. Any other
      // type, or any Throwable, gives null.
      switch (getAdapterType(jbsubcomponent, jbeventset, jbpropertysetting)) {
        case 0:
          return new NamedAdapterBuilder(jbsubcomponent, jbeventset, jbpropertysetting);
        case 1:
          return new PropertySettingEventAdapter(jbsubcomponent, jbeventset, jbpropertysetting);
      }
      return null;
    }
    catch (Throwable _ex) {
      _ex.printStackTrace();
    }
    return null;
  }

  static int getAdapterType(JbSubcomponent jbsubcomponent, JbEventSet jbeventset,
                            JbPropertySetting jbpropertysetting) {
    // The type is cached in the event set's index, where -1 means not yet decided; once stored,
    // later calls return it unchanged.
    int i = jbeventset.index;
    if (i != -1) {
      return i;
    }
    if (jbpropertysetting == null) {
      // With match event style on, the type already used by this or a sibling subcomponent wins
      // over the global default.
      if (i == -1 && JotCodeGen.isMatchEventStyle()) {
        i = findAdapterType(jbsubcomponent);
      }
      if (i == -1) {
        i = JotCodeGen.getEventAdapterType();
      }
    }
    else {
      // With a property setting, the type is 1 when the setting has an adapter target, otherwise
      // 0.
      if (PropertySettingEventAdapter.getAdapterTarget(jbpropertysetting) != null) {
        i = 1;
      }
      else {
        i = 0;
      }
    }
    jbeventset.index = i;
    return i;
  }

  // Looks at this subcomponent first, then at its siblings, for an adapter type already in use
  private static int findAdapterType(JbSubcomponent jbsubcomponent) {
    int i = findExistingAdapterType(jbsubcomponent);
    if (i != -1) {
      return i;
    }
    CmtSubcomponent acmtsubcomponent[] = jbsubcomponent.getOuterComponent().getSubcomponents();
    for (int j = 0; j < acmtsubcomponent.length; j++) {
      if (acmtsubcomponent[j] == jbsubcomponent) {
        continue;
      }
      i = findExistingAdapterType( (JbSubcomponent) acmtsubcomponent[j]);
      if (i != -1) {
        return i;
      }
    }

    return -1;
  }

  /**
   * The first adapter that reveals a type decides. Its event set's index is checked before its
   * setting, and adapters with neither are skipped.
   */
  private static int findExistingAdapterType(JbSubcomponent jbsubcomponent) {
    JbEventAdapter ajbeventadapter[] = jbsubcomponent.getEventAdapters();
    int j = 0;
    do {
      if (j >= ajbeventadapter.length) {
        break;
      }
      if (ajbeventadapter[j].eventSet != null &&
          ajbeventadapter[j].eventSet.index != -1) {
        return ajbeventadapter[j].eventSet.index;
      }
      if (ajbeventadapter[j].setting != null) {
        if (PropertySettingEventAdapter.getAdapterTarget(ajbeventadapter[j].setting) != null) {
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

  JbEventAdapter(JbSubcomponent jbsubcomponent, JbEventSet jbeventset, JbPropertySetting jbpropertysetting) {
    subcomponent = jbsubcomponent;
    eventSet = jbeventset;
    setting = jbpropertysetting;
  }

  /**
   * Adds a public method to the source class for each method the listener type declares. If the
   * listener class is missing, nothing is added. On an exception, methods added so far remain.
   */
  void addListenerMethods() {
    try {
      JotClass listenerClass = ( (JbComponent) subcomponent.getComponent()).components.getPackages().getClass(eventSet.
          listenerType.getName(), 1);
      if (listenerClass == null) {
        return;
      }
      com.borland.jbuilder.jot.JotMethod ajotmethod[] = listenerClass.getDeclaredMethods();
      for (int i = 0; i < ajotmethod.length; i++) {
        JotType jottype = ajotmethod[i].getReturnType();
        // A method with no return type is written as void.
        String returnType = jottype != null ? jottype.getName() : "void";
        com.borland.jbuilder.jot.JotMethodSource jotmethodsource = sourceClass.addMethod(null,
            false, returnType, ajotmethod[i].getName());
        jotmethodsource.setModifiers(jotmethodsource.getModifiers() | Modifier.PUBLIC);
        jotmethodsource.setParameterText(buildParameterText(ajotmethod[i], true));
      }

    }
    catch (Exception _ex) {}
  }

  /**
   * With withTypes true it gives a declaration list such as "MouseEvent e"; with false it gives only
   * names, for a call such as "e".
   */
  String buildParameterText(com.borland.jbuilder.jot.JotMethod method, boolean withTypes) {
    JotParameter ajotparameter[] = null;
    JotClass listenerClass = eventSet.listenerType != null ? eventSet.listenerType : eventSet.adapterType;
    com.borland.jbuilder.jot.JotSourceFile jotsourcefile = (com.borland.jbuilder.jot.JotSourceFile) sourceClass.
        getFile();
    // Parameter names are taken from the listener type resolved for this source file when it has
    // the method; otherwise they come from the given method.
    JotClass resolvedClass = ( (JbComponent) subcomponent.getComponent()).components.getPackages().getClass(jotsourcefile,
        listenerClass.getName(), 2);
    JotClass parameterTypes[] = method.getParameterTypes();
    if (resolvedClass != null) {
      com.borland.jbuilder.jot.JotMethod resolvedMethod = resolvedClass.getMethod(method.getName(), parameterTypes);
      if (resolvedMethod != null) {
        ajotparameter = resolvedMethod.getParameters();
        for (int j = 0; j < ajotparameter.length; j++) {
        }

      }
    }
    if (ajotparameter == null) {
      ajotparameter = method.getParameters();
    }
    // EventObject is looked up once and then kept in a static field shared by all adapters.
    if (JbEventSet.eventObjectClass == null) {
      JbEventSet.eventObjectClass = ( (JbComponent) subcomponent.getComponent()).components.getPackages().getClass(
          "java.util.EventObject", 1);
    }
    // A single event object parameter is always called "e"
    if (ajotparameter.length == 1 && JbEventSet.eventObjectClass.isAssignableFrom(ajotparameter[0].getType().
        getJotClass())) {
      // For the single event object, the whole package is imported; other parameters import their
      // own class.
      if (!parameterTypes[0].isPrimitive()) {
        importPackageOf(parameterTypes[0].getName());
      }
      if (withTypes) {
        return JotNames.getShortClassName(ajotparameter[0].getType().getName()) + " e";
      }
      else {
        return "e";
      }
    }
    String[] names = new String[ajotparameter.length];
    String[] typeNames = new String[ajotparameter.length];
    FastStringBuffer faststringbuffer = new FastStringBuffer();
    boolean afterFirst = false;
    for (int i = 0; i < ajotparameter.length; i++) {
      if (!parameterTypes[i].isPrimitive()) {
        subcomponent.outerComponent.sourceFile.addImport(parameterTypes[i].getName());
      }
      typeNames[i] = JotNames.getShortClassName(parameterTypes[i].getName());
      // Parameters without a name get one derived from their short type name.
      names[i] = ajotparameter[i].getName() != null ? ajotparameter[i].getName() :
          uniqueParamName(typeNames, names, i);
      if (afterFirst) {
        faststringbuffer.append(", ");
      }
      afterFirst = true;
      if (withTypes) {
        faststringbuffer.append(typeNames[i] + " ");
      }
      faststringbuffer.append(names[i]);
    }

    return faststringbuffer.toString();
  }

  // Derives a parameter name from the type name, adding a number until it clashes with no earlier one
  String uniqueParamName(String typeNames[], String names[], int i) {
    String baseName = typeNames[i];
    FastStringBuffer faststringbuffer = new FastStringBuffer(baseName);
    faststringbuffer.setCharAt(0, Character.toLowerCase(faststringbuffer.charAt(0)));
    baseName = faststringbuffer.toString();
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

  /**
   * Example: "java.awt.event.MouseEvent" adds the import "java.awt.event.*". Nothing is added for
   * a null or empty name or for a name with no package.
   */
  void importPackageOf(String className) {
    if (className != null && className.length() > 0) {
      String packageName = JotNames.getPackageFromFullClassName(className);
      if (packageName != null && packageName.length() > 0) {
        subcomponent.outerComponent.sourceFile.addImport(packageName + ".*");
      }
    }
  }

  /**
   * Rebuilds settings by event position. Each entry is the name of the first method called by the
   * matching adapter method; methods with no calls leave their slot null.
   */
  void loadSettings() {
    settings = new String[eventSet.eventCount()];
    if (sourceClass != null) {
      com.borland.jbuilder.jot.JotMethodSource ajotmethodsource[] = (com.borland.jbuilder.jot.JotMethodSource[])
          sourceClass.getDeclaredMethods();
      for (int i = 0; i < ajotmethodsource.length; i++) {
        com.borland.jbuilder.jot.JotMethodCall ajotmethodcall[] = ajotmethodsource[i].getCodeBlock().getMethodCalls();
        if (ajotmethodcall.length == 0) {
          continue;
        }
        JbEvent jbevent = (JbEvent) eventSet.getEvent(ajotmethodsource[i].getName());
        int j = eventSet.indexOfEvent(jbevent);
        if (j < 0) {
          continue;
        }
        settings[j] = ajotmethodcall[0].getMethodName();
      }

    }
  }

  /**
   * Makes sure the outer class has the event's default handler method. An existing method counts
   * only if every one of its parameter texts equals the matching token of the parameter list,
   * split at "," and ")". Any Throwable is swallowed, which leaves settings unchanged.
   */
  public void createEventDelegateMethod(JbEvent jbevent) {
    try {
      String handlerName = ( (JbEventState) subcomponent.getEventState(jbevent.listenerMethod.getName())).getDefaultHandlerText();
      com.borland.jbuilder.jot.JotMethod ajotmethod[] = subcomponent.outerComponent.componentClass.getDeclaredMethods(handlerName);
      JotType ajottype[] = jbevent.listenerMethod.getThrowSpecifiers();
      String parameterText = buildParameterText(jbevent.listenerMethod, true);
      boolean found = ajotmethod.length > 0;
      if (found) {
        found = false;
        for (int i = 0; i < ajotmethod.length; i++) {
          JotParameter ajotparameter[] = ajotmethod[i].getParameters();
          StringTokenizer stringtokenizer = new StringTokenizer(parameterText, ",)");
          int l = 0;
          do {
            if (l >= ajotparameter.length) {
              break;
            }
            String token = "";
            if (stringtokenizer.hasMoreElements()) {
              token = ((String) stringtokenizer.nextElement()).trim();
            }
            if (! ((JotSourceElement) ajotparameter[l]).getText().equals(token)) {
              break;
            }
            l++;
          }
          while (true);
          if (l == ajotparameter.length) {
            found = true;
            break;
          }
        }

      }
      if (!found) {
        com.borland.jbuilder.jot.JotMethodSource jotmethodsource = subcomponent.outerComponent.classSource.addMethod(null,
            false, "void", handlerName);
        jotmethodsource.setParameterText(parameterText);
        for (int j = 0; j < ajottype.length; j++) {
          jotmethodsource.addThrowSpecifier(null, false, JotNames.getShortClassName(ajottype[j].getName()));
        }

        // The blank line gives the new handler an empty body.
        jotmethodsource.getCodeBlock().addBlankLine(null, true);
      }
      if (settings == null) {
        settings = new String[eventSet.eventCount()];
      }
      int eventIndex = eventSet.indexOfEvent(jbevent);
      settings[eventIndex] = handlerName;
    }
    catch (Throwable _ex) {}
  }

  public void fixupEventSets() {
    if (eventSet != null) {
      CmtEvent acmtevent[] = eventSet.getEvents();
      for (int i = 0; i < acmtevent.length; i++) {
        createEventDelegateMethod( (JbEvent) acmtevent[i]);
      }
    }
  }

  /**
   * Removes only the first method of that name, and only when it has no statements.
   */
  void removeEmptyMethod(String methodName) {
    JotClassSource jotclasssource = subcomponent.outerComponent.classSource;
    com.borland.jbuilder.jot.JotMethod ajotmethod[] = jotclasssource.getDeclaredMethods(methodName);
    if (ajotmethod.length > 0) {
      com.borland.jbuilder.jot.JotMethodSource jotmethodsource = (com.borland.jbuilder.jot.JotMethodSource)
          ajotmethod[0];
      JotCodeBlock jotcodeblock = jotmethodsource.getCodeBlock();
      if (jotcodeblock != null && jotcodeblock.getStatements().length == 0) {
        jotclasssource.removeMethod(jotmethodsource);
      }
    }
  }

  /**
   * Unbinds an event. The handler it called is removed first if empty. With no adapter type the
   * listener method is kept and emptied rather than removed. When every setting is null,
   * onAllSettingsCleared runs.
   */
  void removeEventHandler(JbEvent jbevent) {
    if (sourceClass == null) {
      return;
    }
    String eventName = jbevent.getName();
    com.borland.jbuilder.jot.JotMethod ajotmethod[] = sourceClass.getDeclaredMethods(eventName);
    if (ajotmethod.length > 0) {
      loadSettings();
      int i = eventSet.indexOfEvent(jbevent);
      settings[i] = null;
      com.borland.jbuilder.jot.JotMethodSource jotmethodsource = (com.borland.jbuilder.jot.JotMethodSource)
          ajotmethod[0];
      JotCodeBlock jotcodeblock = jotmethodsource.getCodeBlock();
      com.borland.jbuilder.jot.JotMethodCall ajotmethodcall[] = jotcodeblock.getMethodCalls();
      if (ajotmethodcall.length > 0) {
        removeEmptyMethod(ajotmethodcall[0].getMethodName());
      }
      if (hasNoAdapterType()) {
        com.borland.jbuilder.jot.JotStatement ajotstatement[] = jotcodeblock.getStatements();
        for (int j = 0; j < ajotstatement.length; j++) {
          jotcodeblock.removeStatement(ajotstatement[j]);
        }

      }
      else {
        sourceClass.removeMethod(jotmethodsource);
      }
    }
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
      onAllSettingsCleared();
    }
  }

  boolean hasNoAdapterType() {
    return eventSet.adapterType == null;
  }

  /**
   * Binds an event to the handler handlerName. The listener method is created if missing, its first call is
   * pointed at handlerName, and a handler is added to the outer class when no method of that name has
   * matching parameter types.
   */
  void bindEventHandler(JbEvent jbevent, String handlerName) {
    if (sourceClass == null) {
      initListenerType();
    }
    com.borland.jbuilder.jot.JotMethodSource ajotmethodsource[] = (com.borland.jbuilder.jot.JotMethodSource[])
        sourceClass.getDeclaredMethods(jbevent.getName());
    String parameterText = buildParameterText(jbevent.listenerMethod, true);
    com.borland.jbuilder.jot.JotMethodSource jotmethodsource;
    if (ajotmethodsource.length < 1) {
      jotmethodsource = sourceClass.addMethod(null, false, "void", jbevent.getName());
      jotmethodsource.setModifiers(jotmethodsource.getModifiers() | Modifier.PUBLIC);
      jotmethodsource.setParameterText(parameterText);
    }
    else {
      jotmethodsource = ajotmethodsource[0];
    }
    JotType ajottype[] = jbevent.listenerMethod.getThrowSpecifiers();
    for (int i = 0; i < ajottype.length; i++) {
      importPackageOf(ajottype[i].getName());
      jotmethodsource.addThrowSpecifier(null, false,
                                        JotNames.getShortClassName(ajottype[i].getName()));
    }

    JotCodeBlock jotcodeblock = jotmethodsource.getCodeBlock();
    String target = getTargetPrefix();
    // With prefix p the call target is "p.handlerName"; a null prefix gives just "handlerName".
    target = (target != null ? target + "." : "") + handlerName;
    com.borland.jbuilder.jot.JotMethodCall ajotmethodcall[] = jotcodeblock.getMethodCalls();
    if (ajotmethodcall.length > 0) {
      // The previous target is removed if its body is empty, and only then is the call pointed at
      // the new one.
      removeEmptyMethod(ajotmethodcall[0].getMethodName());
      ajotmethodcall[0].setFullName(target);
    }
    else {
      jotcodeblock.addMethodCall(null, false, target,
                                 buildParameterText(jbevent.listenerMethod, false));
    }
    // Only add the handler method if no existing one has matching parameter types
    boolean found;
    com.borland.jbuilder.jot.JotMethod ajotmethod[] = subcomponent.outerComponent.componentClass.getDeclaredMethods(handlerName);
    found = ajotmethod.length > 0;
    if (found) {
      found = false;
      for (int j = 0; j < ajotmethod.length; j++) {
        JotParameter ajotparameter1[] = ajotmethod[j].getParameters();
        StringTokenizer stringtokenizer1 = new StringTokenizer(parameterText, ",)");
        int k = 0;
        do {
          if (k >= ajotparameter1.length) {
            break;
          }
          String token = "";
          if (stringtokenizer1.hasMoreElements()) {
            token = ((String) stringtokenizer1.nextElement()).trim();
          }
          else {
            break;
          }
          // Only the text before the first space is compared. A suffix match lets a qualified type
          // such as java.awt.event.MouseEvent match MouseEvent. Each token must contain a space,
          // so the list is built with withTypes true.
          String typeText = token.substring(0, token.indexOf(" "));
          String parameterTypeText = ((JotSourceElement) ajotparameter1[k]).getText();
          parameterTypeText = parameterTypeText.substring(0, parameterTypeText.indexOf(" "));
          if (!parameterTypeText.endsWith(typeText)) {
            break;
          }
          k++;
        }
        while (true);
        if (k == ajotparameter1.length) {
          found = true;
          break;
        }
      }

    }
    if (!found) {
      com.borland.jbuilder.jot.JotMethodSource jotmethodsource1 = subcomponent.outerComponent.classSource.addMethod(null,
          false, "void", handlerName);
      jotmethodsource1.setParameterText(parameterText);
      for (int l = 0; l < ajottype.length; l++) {
        jotmethodsource1.addThrowSpecifier(null, false, JotNames.getShortClassName(ajottype[l].getName()));
      }

      jotmethodsource1.getCodeBlock().addBlankLine(null, true);
    }
    if (settings == null) {
      settings = new String[eventSet.eventCount()];
    }
    int eventIndex = eventSet.indexOfEvent(jbevent);
    settings[eventIndex] = handlerName;
  }

  void onAllSettingsCleared() {
  }

  void initListenerType() {
    importPackageOf(eventSet.getListenerType().getName());
    // Drops the subcomponent's cached adapters and event states so they are built again.
    subcomponent.eventAdapters = null;
    subcomponent.eventStates = null;
  }

  String getSetting(int i) {
    // Settings are loaded lazily from the source class. Without a source class and before any
    // binding, the result is null.
    if (settings == null && sourceClass != null) {
      loadSettings();
    }
    return settings == null ? null : settings[i];
  }

  String getTargetPrefix() {
    return null;
  }

  String getDefaultName() {
    return "<noname>";
  }

  static final String PARAMS_KEY = "EventAdapterParams";
  static final String ADAPTER_KEY = "EventAdapter";
  /**
   * One slot per event, holding the name of the handler method bound to it, or null.
   */
  protected String settings[];
  JbSubcomponent subcomponent;
  JbPropertySetting setting;
  JotClassSource sourceClass;
  JbEventSet eventSet;
}
