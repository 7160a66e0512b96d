/*
 * Adds RMI and JNI code generation to the build for Java source nodes, driven by per-node
 * properties in the "idl" category. updateBuildProcess reads the GenerateRMI and GenerateJNI flags
 * and adds an RMIBuildTask, a JNIBuildTask, or both, each with the node's URL as its source.
 * getPageFactory supplies the page that edits these properties, and initOpenTool registers one
 * instance with the builder manager.
 */
package com.borland.jbuilder.build;

import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.build.BuildProcess;
import com.borland.primetime.build.BuilderManager;
import com.borland.primetime.build.CodeGenerator;
import com.borland.primetime.node.Node;
import com.borland.primetime.properties.NodeProperty;
import com.borland.primetime.properties.PropertyPageFactory;

public class RMIJNIBuilder implements CodeGenerator {
    /**
     * Both option properties default to the empty string and both flags default to "false", so
     * nothing is generated until a flag is set to exactly "true".
     */
    public static final NodeProperty PROPKEY_JNI_ADDITIONAL = new NodeProperty("idl", "OtherJNIOptions", "");
    public static final NodeProperty PROPKEY_GENERATE_JNI = new NodeProperty("idl", "GenerateJNI", String.valueOf(false));
    public static final NodeProperty PROPKEY_RMI_ADDITIONAL = new NodeProperty("idl", "OtherRMIOptions", "");
    public static final NodeProperty PROPKEY_GENERATE_RMI = new NodeProperty("idl", "GenerateRMI", String.valueOf(false));

    public static final String JAVASOFT_JAVAH = "JavaSoft.javah";
    public static final String JAVASOFT_RMIC = "JavaSoft.rmic";
    public static final String PAGE_NAME = ResourceStrings.getString(152);
    public static final String CATEGORY = "idl";

    public PropertyPageFactory getPageFactory(Object node) {
        PropertyPageFactory factory = null;
        // Nodes that are not Java files, and nodes that are not persistent, get null, meaning no
        // page.
        if (node instanceof JavaFileNode && ((Node) node).isPersistant()) {
            factory = new RMIJNIPropertyPageFactory(node,
                    RMIJNIPropertyPage.PAGE_NAME);
        }
        return factory;
    }

    public void updateBuildProcess(BuildProcess process, Node node) {
        if (node instanceof JavaFileNode) {
            if (PROPKEY_GENERATE_RMI.getValue(node).equals("true")) {
                JavaFileNode jfile = (JavaFileNode) node;
                ExternalBuildTask theTask = new RMIBuildTask();
                // The task is stored under its class key and also appended to the task list before
                // its source URL is added.
                process.putTask(RMIBuildTask.BUILD_TASK_KEY, theTask);
                process.getBuildTaskList().add(theTask);
                theTask.addBuildSource(jfile.getUrl());
            }
            if (PROPKEY_GENERATE_JNI.getValue(node).equals("true")) {
                JavaFileNode jfile = (JavaFileNode) node;
                ExternalBuildTask theTask = new JNIBuildTask();
                process.putTask(JNIBuildTask.BUILD_TASK_KEY, theTask);
                process.getBuildTaskList().add(theTask);
                theTask.addBuildSource(jfile.getUrl());
            }
        }
    }

    public static void initOpenTool(byte majorVersion, byte minorVersion) {
        BuilderManager.registerBuilder(new RMIJNIBuilder());
    }
}
