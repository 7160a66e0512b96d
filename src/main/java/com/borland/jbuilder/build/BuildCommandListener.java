/*
 * Turns each build event into one line printed by the BuildCommand: problems, status and messages
 * print their text, and start and finish print the command's fixed building and done messages.
 */
package com.borland.jbuilder.build;

import com.borland.primetime.build.BuildListener;
import com.borland.primetime.build.BuildProcess;
import com.borland.primetime.node.Project;
import com.borland.primetime.util.Strings;
import com.borland.primetime.vfs.Url;

class BuildCommandListener implements BuildListener {
  final BuildCommand buildCmd;

  BuildCommandListener(BuildCommand cmd) {
    buildCmd = cmd;
  }

  public void buildProblem(BuildProcess process, Project project, Url url,
                           boolean isError, String message, int line, int column, String detail) {
    // A problem without a URL prints only its message; otherwise file name, message, line and
    // column fill resource string 65.
    if (url == null) {
      buildCmd.printLineFor( buildCmd, message);
    }
    else {
      Object[] args = { url.getName(), message, Integer.toString(line), Integer.toString(column) };
      buildCmd.printLineFor( buildCmd, Strings.format(ResourceStrings.getString(65), args));
    }
  }

  public void buildStatus(BuildProcess process, String status, boolean flush) {
    buildCmd.printLineFor( buildCmd, status);
  }

  public void buildMessage(BuildProcess process, String source, String message) {
    // Messages get three dots appended, so "Compiling" prints as "Compiling...".
    String mess = message + "...";
    buildCmd.printLineFor( buildCmd, mess);
  }

  public synchronized void buildFinish(BuildProcess process) {
    buildCmd.printLineFor(buildCmd, BuildCommand.MSG_DONE);
  }

  public void buildStart(BuildProcess process) {
    buildCmd.printLineFor(buildCmd, BuildCommand.MSG_BUILDING);
  }

}
