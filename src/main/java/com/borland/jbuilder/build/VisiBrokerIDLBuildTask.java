/*
 * Runs the VisiBroker idl2java compiler as an external build task on one IDL file at a time. The
 * constructor makes the task the parser of its own output and sets the property key and invocation
 * error message that the inherited code uses. generateArgs turns the file's node properties into a
 * command line, with the executable first and the IDL file path last. parseErrorLine turns each
 * output line into a BuildMessage and pulls out a line number where it can.
 */
package com.borland.jbuilder.build;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.node.Node;
import com.borland.primetime.vfs.Url;

import java.io.File;
import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * VisiBroker IDL build task
 */
public class VisiBrokerIDLBuildTask
    extends ExternalBuildTask
    implements ParseError {

  /**
   * Construct entry.
   */
  public VisiBrokerIDLBuildTask() {

    // The task parses its own compiler output, so each message line reaches parseErrorLine below.
    parseError = this;
    this.generatedPropertyKey = "VisiBroker.IDL2Java";
    this.invocationErrorMessage = INVOCATION_MESSAGE_CORBA;
  }

  /**
   * public static final BuildTaskKey. Build task key for VisiBroker IDL2Java.
   */
  public static final Object BUILD_TASK_KEY = new Object();

  /**
   * public void parseErrorLine. Parse error line protocol.
   *
   * @param line
   *   String. message line passed in.
   * @param warning
   *   boolean. flag warning.
   * @return
   *   BuildMessage. the message to display.
   */
  public BuildMessage parseErrorLine(String line, boolean warning) {

    int lineNumber = -1;
    int columnNumber = -1;

    String message = line;

    // Each pass tests only the first colon; on no match it drops everything up to two characters
    // past that colon and tries again, so "Error: in foo.idl: 12: x" fails at "Error:" and then
    // yields 12 from "in foo.idl: 12: x".
    for (;;) {
      int length = message.length();

      // Looks for a colon, a space, then a digit, e.g. "foo.idl: 12: syntax error" gives colon=7,
      // nextColon=11 and substring(9, 11) = "12".
      int colon = message.indexOf(':');

      if (colon != -1 && length > colon + 3) {

        if (message.charAt(colon + 1) == ' ') {

          char ch = message.charAt(colon + 2);

          if ('0' <= ch && ch <= '9') {
            int nextColon = message.indexOf(':', colon + 1);

            if (nextColon != -1) {
              String lineNumberString = message.substring(colon + 2, nextColon);

              try {
                lineNumber = Integer.parseInt(lineNumberString);
                columnNumber = 1;
                break;
              }
              catch (NumberFormatException ex) {
                // A digit run that is not a whole number, as in "a: 1x: b", ends the search with
                // no position.
                lineNumber = -1;
                break;
              }
            }
          }
        }
      }
      message = message.substring(Math.min(colon + 2, length));

      // The loop stops once four or fewer characters remain, so an empty line exits on its first
      // pass with line and column left at -1.
      if (message.length() <= 4) {
        break;
      }
    }
    // The severity is 1 for a warning and 2 otherwise, and the whole original line is kept as the
    // text.
    return new BuildMessage(line,
                            warning ? 1 : 2,
                            lineNumber, columnNumber);
  }

  /**
   * protected String[] generateArgs. Generate compile arguments.
   *
   * @param f
   *   Url. file to compile.
   * @return
   *   String[]. array of arguments.
   */
  protected String[] generateArgs(Url f) {

    Node node = this.currProj.findNode(f);
    JBProject proj = (JBProject)currProj;

    ArrayList args = new ArrayList();

    String visibrokerHome = IDLBuilder.PROPKEY_COMPILER.getValue(
        node.getParent());

    String visibrokerPath = CORBAPropertyGroup.getPath(visibrokerHome);

    // An empty compiler home falls back to the global VisiBroker path property.
    if (visibrokerHome.length() == 0) {
      visibrokerPath = CORBAPropertyGroup.PROP_CORBA_VISIBROKER_PATH.getValue();
    }

    // A non-empty path gets a trailing separator so that idl2java is joined as a file name; an
    // empty path leaves the bare command name.
    if (visibrokerPath.length() > 0 && !visibrokerPath.endsWith(File.separator)) {
      visibrokerPath += File.separator;
    }
    args.add(visibrokerPath + "idl2java");

    if (IDLBuilder.PROPKEY_STRICT_IDL.getValue(node).equals("true")) {
      args.add("-strict");
    }

    if (IDLBuilder.PROPKEY_GENERATE_EXAMPLE.getValue(node).equals("false")) {
      args.add("-no_examples");
    }

    if (IDLBuilder.PROPKEY_GENERATE_TIE.getValue(node).equals("false")) {
      args.add("-no_tie");
    }

    if (IDLBuilder.PROPKEY_GENERATE_COMMENT.getValue(node).equals("false")) {
      args.add("-no_comments");
    }

    String incDir = IDLBuilder.PROPKEY_INCLUDE_DIR.getValue(node);

    if (incDir.length() > 0) {
      args.add("-I" + delimitFileNameOrPath(incDir));
    }

    String packageName = IDLBuilder.PROPKEY_PACKAGE.getValue(node);

    if (packageName.length() > 0) {
      args.add("-package " + packageName);
    }

    String idlFile = IDLBuilder.PROPKEY_IDL2PACKAGE_IDL.getValue(node);
    if (idlFile.length() > 0) {
      String pname = IDLBuilder.PROPKEY_IDL2PACKAGE_PACKAGE.getValue(node);

      args.add("-idl2package " + idlFile + " " + pname);
    }

    String symbols = IDLBuilder.PROPKEY_SYMBOLS.getValue(node);

    if (symbols.length() > 0) {
      // Symbols are stored ';'-separated, so "A;B=1" yields the arguments "-D A" and "-D B=1";
      // StringTokenizer skips empty tokens such as the one in "A;;B".
      StringTokenizer tokenizer = new StringTokenizer(symbols, ";", false);

      while (tokenizer.hasMoreTokens()) {
        args.add("-D " + tokenizer.nextToken());
      }
    }

    args.add("-root_dir");
    args.add(delimitFileNameOrPath(BuildUtil.getTempDir(proj)));

    String additional = IDLBuilder.PROPKEY_ADDITIONAL.getValue(node);

    if(additional.length() > 0){
      args.add(additional);
    }

    // The IDL file path always comes last, after every option.
    args.add(delimitFileNameOrPath(f.getFileObject().getPath()));

    String [] retval = new String[args.size()];

    return (String [])args.toArray(retval);
  }
}
