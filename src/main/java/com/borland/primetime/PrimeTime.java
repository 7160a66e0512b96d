package com.borland.primetime;

import com.borland.compiler.frontend.csg3ReflImpl;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

/**
 * PrimeTime startup services.
 */

public class PrimeTime {
  /**
   * Set only by start(), before OpenTools are scanned, so discovery and initialization diagnostics
   * honour it.
   */
  private static boolean verbose = false;
  private static HashMap commands = new HashMap();
  /**
   * Null until findOpenTools() runs; non-null means the classpath scan is done. Maps each group
   * name to an ArrayList of class names in discovery order, without duplicates.
   */
  private static HashMap openToolsByGroup;

  private static final String OPEN_TOOLS_PREFIX = "OpenTools-";

  // Keep a list of all initialized open tools so they are not loaded
  // more than once.
  private static ArrayList initializedOpenTools = new ArrayList();

  static {
    registerCommand(ErrorMessages.getString(6), new HelpCommand());
  }

  // flag used to control emitting the failure hint.
  // after we emit the hint so stop emitting it again
  private static boolean failureHintPending = true;

  static void showHelp(String[] args) {
    showHelpFor(args);
  }

  private static synchronized void printCommandHelp(String command) {
    Command cmd = (Command) commands.get(command);
    if (cmd == null) {
      System.out.println(MessageFormat.format(ErrorMessages.getString(17),
       "-" + command));
      System.out.println();
    }
    else {
      System.out.println(MessageFormat.format(
       cmd.takesCommandArguments() ?
        ErrorMessages.getString(3) :
        ErrorMessages.getString(4), command));
      System.out.println();
      cmd.printCommandHelp(System.out);
      System.out.println();
    }
  }

  private synchronized static void listCommands() {
    System.out.println(ErrorMessages.getString(0));
    System.out.println();

    ArrayList cmds = new ArrayList();
    cmds.addAll(commands.keySet());
    // The default command is registered under a null key. Removing it keeps it out of the listing,
    // and sort() would fail comparing null.
    cmds.remove(null);
    Collections.sort(cmds);
    for (int i = 0; i < cmds.size(); i++) {
      String name = (String) cmds.get(i);
      String description = ((Command)commands.get(name)).getCommandDescription();
      // Commands without a description are hidden from the listing.
      if (description != null) {
        System.out.println(
         MessageFormat.format(ErrorMessages.getString(2), name, description));
      }
    }
    // verbose is consumed by start() rather than registered, so it is listed by hand.
    System.out.println(MessageFormat.format(ErrorMessages.getString(2),
     "verbose", ErrorMessages.getString(19)));
  }

  private static void showHelpFor(String[] commands) {
    if (commands == null || commands.length == 0) {
      listCommands();
    }
    else {
      for (int i = 0; i < commands.length; i++) {
        printCommandHelp(commands[i]);
      }
    }
  }

  // Parse the given names string, tokenizing each name into an
  // openTool or an openTool name to exclude.  All tokens that
  // refer to OpenTools are added to the group's list; excluded names
  // are marked as already initialized.

  private static void collectNames(String names, String activeGroup) {
      ArrayList openTools = (ArrayList) openToolsByGroup.get(activeGroup);
      for (StringTokenizer st = new StringTokenizer(names); st.hasMoreTokens(); ) {
        // The group's list is created on the first token, so a blank value adds no group.
        if (openTools == null) {
          openTools = new ArrayList();
          openToolsByGroup.put(activeGroup, openTools);
        }

        String name = st.nextToken();
        // A leading '-' blocks the tool everywhere. The scan finishes before any initialization,
        // so this works whichever jar or group lists the name.
        if (name.charAt(0) == '-') {
          name = name.substring(1);
          initializedOpenTools.add(name);
          if (verbose) {
            System.out.println(MessageFormat.format(ErrorMessages.getString(1), name));
          }
        }
        else {
          if (!openTools.contains(name)) {
            openTools.add(name);
          }
        }
      }
  }

  private static void scanOpenToolsManifest(File file) {
    Manifest manifest = null;
    try {
      // A sibling file such as lib/x.jar.opentools replaces that jar's manifest, and the jar is
      // not opened. For a classpath directory this is the only source, since opening it as a jar
      // throws.
      File overrideFile = new File(file.getAbsolutePath() + ".opentools");
      if (overrideFile.exists()) {
        if (verbose) {
          System.out.println(MessageFormat.format(
           "Scanning OpenTools override definition {0}", overrideFile));
        }
        FileInputStream in = new FileInputStream(overrideFile);
        try {
          manifest = new Manifest(in);
        } finally {
          in.close();
        }
      }
      if (manifest == null) {
        JarFile jarFile = new JarFile(file);
        try {
          manifest = jarFile.getManifest();
        } finally {
          jarFile.close();
        }
        if (manifest != null && verbose) {
          System.out.println(MessageFormat.format("Scanning manifest from {0}",
           file));
        }
      }
    } catch (IOException exception) {
      if (verbose) {
        System.out.println(MessageFormat.format(
         "{0} processing opentools for {1}", exception.toString(), file));
      }
    }

    if (manifest != null) {
      Attributes att = manifest.getMainAttributes();
      for (Iterator iter = att.keySet().iterator(); iter.hasNext(); ) {
        Attributes.Name name = (Attributes.Name) iter.next();
        String keyString = name.toString();
        // Only main attributes count, matched case-sensitively. "OpenTools-UI" feeds group "UI".
        if (keyString.startsWith(OPEN_TOOLS_PREFIX)) {
          String activeGroup = keyString.substring(OPEN_TOOLS_PREFIX.length());
          String names = att.getValue(name);
          if (names != null) {
            collectNames(names, activeGroup);
          }
        }
      }
    }
  }

  /**
   * Examine the entries in the classpath and locate OpenTool manifest
   * elements.  All OpenTools found are cataloged in openToolsByGroup
   * for later startup initialization.
   * <p>
   * This method is thread safe.
   */

  public synchronized static void findOpenTools() {
    // The scan runs once per JVM, so later classpath changes are not seen.
    if (openToolsByGroup != null) {
      return;
    }

    openToolsByGroup = new HashMap();

    long timeBase = 0;
    if (verbose) {
      timeBase = System.currentTimeMillis();
    }

    String classpath = System.getProperties().getProperty("java.class.path");
    // Classpath order decides the order of tools within each group.
    for (StringTokenizer st = new StringTokenizer(classpath, File.pathSeparator); st.hasMoreTokens();){
      String entry = st.nextToken();
            File file = new File(entry);
            scanOpenToolsManifest(file);
    } // for tokenizer

    if (verbose) {
      System.out.println(
       "OpenTools discovered (" +
       (System.currentTimeMillis() - timeBase) + "ms)");
    }
  }

  private static void initializeOpenTool(String className) {
    // Checking and recording under one lock means each name initializes at most once. It is
    // recorded before loading, so a failed tool is never retried.
    synchronized (initializedOpenTools) {
      if (initializedOpenTools.contains(className)) {
        if (verbose) {
          System.err.println(MessageFormat.format(ErrorMessages.getString(14), className));
        }
        return;
      }
      initializedOpenTools.add(className);
    }

    long timeBase = 0;
    if (verbose) {
      timeBase = System.currentTimeMillis();
    }

    try {
      Class clazz = csg3ReflImpl.forName(className);
      // The method must be public and static, since it is invoked with a null receiver. It
      // receives the major version, then the minor version.
      Method initMethod = clazz.getMethod("initOpenTool",
       new Class[] {Byte.TYPE, Byte.TYPE});

      if (initMethod != null) {
          long pollTime = 0;
          if (verbose) {
            pollTime = System.currentTimeMillis();
          }
          initMethod.invoke(null,
                            new Object[] {
                              new Byte(CURRENT_MAJOR_VERSION),
                              new Byte(CURRENT_MINOR_VERSION)
                            });
          if (verbose) {
            // The first figure is load and lookup time; the second is time spent in initOpenTool.
            System.out.println("OpenTool " + className + " (" +
             (pollTime - timeBase) + '+' +
             (System.currentTimeMillis() - pollTime) + "ms)");
          }
      }
      else {
        System.err.println(MessageFormat.format(
         ErrorMessages.getString(15), className));
      }
    } catch (Throwable exception) {
      // Failures never propagate, so startup continues with the next tool. The hint prints once,
      // and only without verbose, which prints the stack trace instead.
      if (failureHintPending && !verbose) {
        System.err.println(ErrorMessages.getString(18));
        failureHintPending = false;
      }
      System.err.println(MessageFormat.format(
       ErrorMessages.getString(16), className));
      if (verbose) {
        exception.printStackTrace(System.err);
      }
    }
  }

  /**
   * Returns the names of all OpenTools that have been initialized or
   * blocked from initialization.
   */

  public static synchronized String[] getInitializedOpenTools() {
    synchronized (initializedOpenTools) {
      String[] list = new String[initializedOpenTools.size()];
      return (String [])initializedOpenTools.toArray(list);
    }
  }

  /**
   * Returns the list of OpenTool class names for the specified OpenTool
   * group.
   */
  private static synchronized ArrayList getOpenToolList(String activeGroup) {
    // Null when no manifest declared the group.
    return (ArrayList)openToolsByGroup.get(activeGroup);
  }

  /**
   * Initializes all OpenTools that match the given OpenTool group.
   */

  public static void initializeOpenTools(String openToolGroup) {
    // Locate all of the open tools in the current jvm
    findOpenTools();

    if (verbose) {
      System.out.println("--- Initializing OpenTools-" + openToolGroup);
    }

    long timeBase = System.currentTimeMillis();

    // Check to see if there are any OpenTools with this group name
    ArrayList openTools = getOpenToolList(openToolGroup);
    if (openTools != null) {
      for (Iterator it = openTools.iterator(); it.hasNext(); ) {
        initializeOpenTool((String) it.next());
      }
    }

    if (verbose) {
      System.out.println("--- OpenTools-" + openToolGroup +
       " initialized (" + (System.currentTimeMillis() - timeBase) + "ms total)");
    }
  }

  /**
   * Plain arguments before any flag stay in the list. A flag that takes arguments consumes them up
   * to the next '-'. ["f","-help","x","-y"] gives help ["x"] and leaves "f" for the default
   * command.
   */
  private static synchronized void processArguments(ArrayList args) {
    int i = 0;
    while (i < args.size()) {
      String arg = (String) args.get(i);
      if (!arg.startsWith("-")) {
        i++;
        continue;
      }

      // Removing instead of incrementing leaves i on the next argument.
      args.remove(i);

      Command command = (Command) commands.get(arg.substring(1));
      if (command == null) {
        System.out.println(MessageFormat.format(ErrorMessages.getString(17), arg));
        System.out.println();
        listCommands();
        // An unrecognized flag ends the process with status -1.
        System.exit(-1);
      }

      if (command.takesCommandArguments() == false) {
        command.invokeCommand(null);
      }
      else {
        ArrayList list = new ArrayList();
        while (i < args.size()) {
          String subArg = (String) args.get(i);
          if (subArg.startsWith("-")) {
            break;
          }
          else {
            args.remove(i);
            list.add(subArg);
          }
        }
        command.invokeCommand((String[]) list.toArray(new String[list.size()]));
      }
    }

    // Without a default command the process exits with 0, so start() never returns.
    Command command = (Command) commands.get(null);
    if (command != null) {
      command.invokeCommand((String[]) args.toArray(new String[args.size()]));

    }
    else {
      System.exit(0);
    }
  }

  /**
   * A null command unregisters the flag; a null flag sets the default command.
   */
  public static synchronized void registerCommand(String flag, Command command) {
    if (command == null) {
      commands.remove(flag);
    }
    else {
      commands.put(flag, command);
    }
  }

  public static boolean isVerbose() {
    return verbose;
  }

  /**
   * Initializes PrimeTime.
   * This method
   * <ul>
   * <li> finds and initializes all of the open tools that match the specified
   *      OpenTool group name
   * <li> processes any PrimeTime flags found in the args argument
   * </ul>
   * Note that arguments that do not follow a flag and do not start with '-'
   * are not removed from the argument list.  They are passed to the
   * default command, if one is registered.
   *
   * @param openToolGroup the name of the OpenTool subgroup to initialize
   * @param args command line arguments to start the IDE
   */

  public static void start(String openToolGroup, String[] args) {
    // Copied because Arrays.asList is fixed-size and the removals below would fail.
    ArrayList argList = new ArrayList(Arrays.asList(args));

    // Removed first so it is not treated as an unknown flag and applies to discovery. Only the
    // first occurrence is removed.
    int verboseIndex = argList.indexOf("-verbose");
    if (verboseIndex != -1) {
      argList.remove(verboseIndex);
      verbose = true;
    }

    // Locate and initialize only the Open tools associated
    // with this IDE.
    initializeOpenTools(openToolGroup);

    // Process PrimeTime flags
    processArguments(argList);
  }

  /**
   * Passed to every initOpenTool as (4, 0).
   */
  public static final byte CURRENT_MINOR_VERSION = 0;
  public static final byte CURRENT_MAJOR_VERSION = 4;

  private PrimeTime() {}
}
