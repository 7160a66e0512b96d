/*
 * Runs the Orbix IDL compiler as an external build task and turns its output lines into build
 * messages. The constructor points the inherited parseError hook at this object, so each output
 * line goes through parseErrorLine. generateArgs takes the tool path from the options group or
 * from the project, then adds switches from the file node's properties. It returns the command as
 * an array whose last two entries are the project's temporary output directory and the IDL source
 * path.
 */
package com.borland.jbuilder.build;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.vfs.Url;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class OrbixIDLBuildTask extends ExternalBuildTask implements ParseError {

    public static final Object BUILD_TASK_KEY = new Object();

    /**
     * A line counts as numbered only when it is longer than three characters, starts with a digit
     * and contains a colon. For "12: syntax error", the text before the colon parses to
     * errorNumber 12 and panelNumber becomes 1; otherwise both stay -1.
     */
    public BuildMessage parseErrorLine(String line, boolean isError) {
        char ch;
        int errorNumber = -1;
        int panelNumber = -1;

        // attempt to parse lines of the format nn: ... which start with a number
        if (line.length() > 3) {
            ch = line.charAt(0);
            if ('0' <= ch && ch <= '9') {
                int index = line.indexOf(':');
                if (index != -1) {
                    String num = line.substring(0, index);
                    try {
                        errorNumber = Integer.parseInt(num);
                        panelNumber = 1;
                    }
                    catch (NumberFormatException e) {
                        // Text such as "3a" before the colon fails to parse and leaves the line
                        // unnumbered. panelNumber is still -1 here, because it is set only after a
                        // successful parse.
                        errorNumber = -1;
                    }
                }
            }
        }
        // Error output gets category 1, or 0 when it mentions "IDL Compiler: "; all other output
        // gets category 2.
        int category;
        if (isError) {
            category = 1;
            if (line.indexOf("IDL Compiler: ") != -1) {
                category = 0;
            }
        }
        else {
            category = 2;
        }
        return new BuildMessage(line, category, errorNumber, panelNumber);
    }

    protected String[] generateArgs(Url buildSourceUrl) {

        FileNode idlFileNode = this.currProj.findNode(buildSourceUrl);
        List partsOfCommand = new ArrayList();
        String commandName = CORBAPropertyGroup.PROP_CORBA_ORBIX_PATH.getValue();
        // A configured directory gets a trailing separator before "idl" is appended, so "bin" and
        // "bin/" both give "bin/idl" when the separator is "/".
        if (commandName.length() > 0) { // tool path is specified in options
            if (!commandName.endsWith(File.separator)) {
                commandName += File.separator;
            }
            commandName += "idl";
        }
        else { // tool path is not defined in options
            // The project value is used as it stands, with no "idl" appended; if it is empty too,
            // the bare name "idl" is used.
            commandName = IDLBuilder.PROPKEY_ORBIX_PATH.getValue(this.currProj);
            if (commandName.length() == 0) {
                commandName = "idl";
            }
        }
        partsOfCommand.add(commandName);

        // Each switch is added only when its node property is exactly the string "true", which is
        // the form the property page writes for a checked box.
        if ("true".equals(IDLBuilder.PROPKEY_ORBIX_CLIENT_ONLY.getValue(idlFileNode))) {
            partsOfCommand.add("-jc");
        }

        if ("true".equals(IDLBuilder.PROPKEY_ORBIX_NO_COMMENT_FILTERING.getValue(idlFileNode))) {
            partsOfCommand.add("-C");
        }

        if ("true".equals(IDLBuilder.PROPKEY_ORBIX_OMG_ONLY.getValue(idlFileNode))) {
            partsOfCommand.add("-jOMG");
        }

        if ("true".equals(IDLBuilder.PROPKEY_ORBIX_PER_OBJECT_FILTERING.getValue(idlFileNode))) {
            partsOfCommand.add("-F");
        }

        if ("true".equals(IDLBuilder.PROPKEY_ORBIX_PREPROCESS_ONLY.getValue(idlFileNode))) {
            partsOfCommand.add("-E");
        }

        if ("true".equals(IDLBuilder.PROPKEY_ORBIX_SUPPORT_EQUALS.getValue(idlFileNode))) {
            partsOfCommand.add("-jQ");
        }

        // Only the value "IIOPOnly" adds a protocol option; "interOp" or an empty value adds
        // nothing.
        String prop = IDLBuilder.PROPKEY_ORBIX_PROTOCOL.getValue(idlFileNode);
        if (prop.equals("IIOPOnly")) {
            partsOfCommand.add("-m IIOPOnly");
        }

        prop = IDLBuilder.PROPKEY_INCLUDE_DIR.getValue(idlFileNode);
        if (prop.length() > 0) {
            partsOfCommand.add("-I " +
                               delimitFileNameOrPath(prop));
        }

        prop = IDLBuilder.PROPKEY_ORBIX_OTHER.getValue(idlFileNode);
        if (prop.length() > 0) {
            partsOfCommand.add(prop);
        }
        prop = IDLBuilder.PROPKEY_SYMBOLS.getValue(idlFileNode);
       if (prop.length() > 0) {
            // Symbols are stored separated by semicolons. "A;B=1" becomes the two entries "-D A"
            // and "-D B=1", and empty tokens between doubled semicolons are skipped.
            StringTokenizer tokens = new StringTokenizer(prop, ";", false);
            while (tokens.hasMoreTokens()) {
                partsOfCommand.add("-D " +
                                   tokens.nextToken());
            }
        }

        // now add the output directory and the thing we are compiling
        partsOfCommand.add("-jO");
        partsOfCommand.add(delimitFileNameOrPath(BuildUtil.getTempDir((JBProject)
            this.currProj)));
        partsOfCommand.add(delimitFileNameOrPath(buildSourceUrl.getFileObject().
            getPath()));

        // now build the command array
        String[] command = new String[partsOfCommand.size()];
        command = (String[]) partsOfCommand.toArray(command);

        return command;
    }

    public OrbixIDLBuildTask() {
        super();
        this.parseError = this;
        this.generatedPropertyKey = "Orbix.IDL";
        this.invocationErrorMessage = ExternalBuildTask.INVOCATION_MESSAGE_CORBA;
    }

}
