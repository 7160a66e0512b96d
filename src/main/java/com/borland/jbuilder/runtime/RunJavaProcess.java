/*
 * Starts a Java program as an operating-system process and keeps the resulting Process so its exit
 * code can be read and the process destroyed later. startJavaProcess builds one command line from
 * the launcher in the given directory's bin folder, the merged VM options and class path, the main
 * class and the program arguments. When the system name lacks "Windows" and the command contains
 * double quotes, splitArguments splits it so quoted text with spaces stays one argument; otherwise
 * the whole string goes to exec. A failed launch is reported through fireJavaProcessSent as an
 * error and returns null.
 */
package com.borland.jbuilder.runtime;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class RunJavaProcess extends JavaProcess {
  private Process process;

  /**
   * Returns -1 when nothing was started or stopJavaProcess cleared the process, Integer.MIN_VALUE
   * while the process is still running, and otherwise its exit code.
   */
  public int getProcessExitCode() {
    if (process == null)
      return -1;
    try {
      return process.exitValue(); // throws IllegalThreadStateException if not terminated
    }
    catch (IllegalThreadStateException e) {
      return Integer.MIN_VALUE;
    }
    catch (NullPointerException e) {
      return -1;
    }
    catch (Throwable e) {
      return -1;
    }
  }

  public void stopJavaProcess() {
    if (this.process != null) {
      this.process.destroy();
      this.process = null;
    }
  }

  /**
   * Splits on spaces outside quotes and on the closing quote inside them. For a "b c" d, the
   * opening quote switches the delimiter, which gives a, b c and d with the quotes removed and
   * empty pieces dropped. Any exception yields null, which makes the caller fall back to the
   * single-string exec.
   */
  private String[] splitArguments(String commandLine) {
    final char Q = '"';
    final char S = ' ';
    char delimeter = ' ';
    int p = 0;
    int commandLineLen = commandLine.length();
    char c;
    int i = 0;
    boolean inQuotes = false;
    ArrayList q = new ArrayList();
    try {
      for (; i < commandLineLen; i++) {
        c = commandLine.charAt(i);
        if (i < commandLineLen) {
          if (c == delimeter) {
            String arg = stripQuotes(commandLine.substring(p, i).trim());
            p = i+1;
            if (arg.length() != 0) {
              q.add(arg);
            }
          }
          if (c == Q) {
            delimeter = inQuotes == false ? Q : S;
            inQuotes = !inQuotes;
          }
        }
      }
      // the last argument is not followed by a delimiter
      String lastArg = stripQuotes(commandLine.substring(p).trim());
      if (lastArg.length() != 0) {
        q.add(lastArg);
      }
      return (String[])q.toArray(new String[1]);
    }
    catch (Exception ex) {
      return null;
    }
  }

  private String stripQuotes(String s) {
    int p = s.indexOf('"');
    while (p != -1) {
      s = s.substring(0, p) + s.substring(p+1);
      p = s.indexOf('"');
    }
    return s;
  }

  public Process startJavaProcess(File workingDir, String mainClass,
                              String classpathString, String vmParams, String extTools, String progParams) {
    StringBuffer commandBuf = new StringBuffer();
    File javaExecutable = new File(workingDir, "bin"+File.separatorChar + getJavaLauncher());
    commandBuf.append(javaExecutable.getAbsolutePath());
    commandBuf.append(' ');

    String launchVMParams = extTools;
    launchVMParams = insertVMParamOnLeft(launchVMParams, vmParams);
    launchVMParams = insertVMParamOnLeft(launchVMParams, formatClasspath(classpathString));
    // Null when no class path, VM parameters or tools are given, as from the runtime test frame.
    commandBuf.append(launchVMParams != null ? launchVMParams : "");
    commandBuf.append(' ');

    commandBuf.append(mainClass);

    if (progParams != null) {
      commandBuf.append(' ');
      commandBuf.append(progParams);
    }

    try {
      setCommandLine(commandBuf.toString() + "\n");
      String os = System.getProperty("os.name");
      String[] cmdArray = null;
      if ((os.indexOf("Windows") == -1) && (commandBuf.toString().indexOf("\"") != -1)) {
        cmdArray = splitArguments(commandBuf.toString());
      }
      if (cmdArray != null) {
        this.process = Runtime.getRuntime().exec(cmdArray);
      }
      else {
        this.process = Runtime.getRuntime().exec(commandBuf.toString());
      }
      return this.process;
    }
    catch (IOException ex) {
      fireJavaProcessSent(ResourceStrings.lookupString(7), true);
      return null;
    }
  }

}
