/*
 * Builds the rmic command for the first class of one Java source file, as an external build task.
 * The command holds the Java tool directory plus "rmic", "-keepgenerated", one "-classpath ..."
 * entry, any extra options stored on the node, and "-d" followed by the project's temporary
 * directory. The class name comes last.
 */
package com.borland.jbuilder.build;

import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.vfs.Url;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RMIBuildTask extends ExternalBuildTask {
    public static final Object BUILD_TASK_KEY = new Object();

    protected String[] generateArgs(Url buildSourceUrl) {
        FileNode node = this.currProj.findNode(buildSourceUrl);
        List partsOfCommand = new ArrayList();
        JBProject jbProject = (JBProject) this.currProj;
        String commandName = ExternalBuildTask.findJavaTool(jbProject);
        commandName += File.separator;
        commandName += "rmic";

        partsOfCommand.add(commandName);
        partsOfCommand.add("-keepgenerated");

        commandName = "-classpath ";
        commandName += buildClassPathArgument(jbProject);

        partsOfCommand.add(commandName);

        // The node must be a JavaFileNode here, since the cast fails for any other node type.
        String additional = RMIJNIBuilder.PROPKEY_RMI_ADDITIONAL.getValue((
            JavaFileNode) node);
        if (additional.length() > 0) {
            partsOfCommand.add(additional);
        }

        partsOfCommand.add("-d");
        commandName = BuildUtil.getTempDir(jbProject);
        commandName = delimitFileNameOrPath(commandName);
        partsOfCommand.add(commandName);

        // Add name of interface, only if it can be resolved in the project
        JotClass[] classes = jbProject.getJotPackages().getFile(buildSourceUrl).getClasses();
        String[] command = null;
        // Only the first class declared in the file is used, and only when the project can resolve
        // its name to a URL. Otherwise, including for a file with no classes, the method returns
        // null instead of a command.
        if (classes.length >= 1) {
            String className = classes[0].getName();
            if (jbProject.getJotPackages().getUrl(className, 1) != null) {
                partsOfCommand.add(classes[0].getName());

                // now build the command array
                command = new String[partsOfCommand.size()];
                command = (String[]) partsOfCommand.toArray(command);
            }
        }

        return command;
    }

    public RMIBuildTask() {
        super();
        this.generatedPropertyKey = RMIJNIBuilder.JAVASOFT_RMIC;
        this.compilingStatusMessage = ResourceStrings.getString(113);
    }
}
