/*
 * A code generator that, for Java source nodes, offers a VisiBroker property page and adds
 * Java-to-IIOP and Java-to-IDL build tasks. Its settings are NodeProperty keys, each stored as a
 * string that defaults to "false" or "". initOpenTool registers a single instance with
 * BuilderManager.
 */
package com.borland.jbuilder.build;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.build.BuildProcess;
import com.borland.primetime.build.BuilderManager;
import com.borland.primetime.build.CodeGenerator;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.properties.NodeProperty;
import com.borland.primetime.properties.PropertyPageFactory;

/**
 * Visibroker java builder
 */
public class VisiBrokerJavaBuilder
    implements CodeGenerator {

  /**
   * Every property key below is stored under this one category on the node.
   */
  public static final String CATEGORY = "idl";

  /**
   *
   * IIOP related properties...
   */
  public static final NodeProperty PROPKEY_GENERATE_IIOP = new NodeProperty(
      CATEGORY, "GenerateIIOP", String.valueOf(false));

  public static final NodeProperty PROPKEY_STRICT = new NodeProperty(CATEGORY,
      "Strict", String.valueOf(false));

  public static final NodeProperty PROPKEY_GENERATE_EXAMPLE = new NodeProperty(
      CATEGORY, "GenerateExample", String.valueOf(false));

  public static final NodeProperty PROPKEY_GENERATE_TIE = new NodeProperty(
      CATEGORY, "GenerateTie", String.valueOf(false));

  public static final NodeProperty PROPKEY_GENERATE_COMMENT = new NodeProperty(
      CATEGORY, "GenerateComment", String.valueOf(false));

  public static final NodeProperty PROPKEY_DEPRECATED_SKELETON =
      new NodeProperty(
          CATEGORY, "DeprecatedSkeleton", String.valueOf(false));

  public static final NodeProperty PROPKEY_IIOP_ADDITIONAL = new NodeProperty(
      CATEGORY, "OtherIIOPOptions", "");

  public static final NodeProperty PROPKEY_GENERATE_IDL = new NodeProperty(
      CATEGORY, "GenerateIDL", String.valueOf(false));

  public static final NodeProperty PROPKEY_IDL_ADDITIONAL = new NodeProperty(
      CATEGORY, "OtherIDLOptions", "");

  public static final String PAGE_NAME = ResourceStrings.getString(234);

  public static final String VISIBROKER_JAVA2IIOP = "VisiBroker.Java2IIOP";
  public static final String VISIBROKER_JAVA2IDL = "VisiBroker.Java2IDL";

  // construct entry
  public VisiBrokerJavaBuilder() {
  }

  public static void initOpenTool(byte major, byte minor) {
    BuilderManager.registerBuilder(new VisiBrokerJavaBuilder());
  }

  // get property page factory
  public PropertyPageFactory getPageFactory(Object node) {
    // The result is null, meaning no page, unless the node is a persistent JavaFileNode in a
    // project whose compiler IDLBuilder reports as VisiBroker; the title comes from
    // VisiBrokerJavaPropertyPage.PAGE_NAME, not from this class's constant.
    PropertyPageFactory ret = null;

    if ( (node instanceof JavaFileNode)) {
      JavaFileNode jFileNode = (JavaFileNode) node;

      if (jFileNode.isPersistant()) {
        if(IDLBuilder.isVisiBrokerCompiler(jFileNode.getProject())){
          ret = new VisiBrokerJavaPropertyPageFactory(node, VisiBrokerJavaPropertyPage.PAGE_NAME);
        }
      }
    }
    return ret;
  }

  // update build process
  public void updateBuildProcess(BuildProcess process, Node node) {
    // Only Java file nodes with enterprise support get tasks, and the two flags are checked
    // independently, so one file can get both tasks with the IIOP task added first.
    if (node instanceof JavaFileNode && JBuilderInfo.isEntEnabled()) {

      // The check uses "true".equals, so an unset or other value counts as off.
      if("true".equals(PROPKEY_GENERATE_IIOP.getValue(node))){
          FileNode fileNode = (JavaFileNode) node; // localcopy

            Java2IIOPBuildTask j2idl = new Java2IIOPBuildTask();

            // A new task is registered under its class's key, appended to the task list and given
            // this file's URL as a source.
            process.putTask(Java2IIOPBuildTask.BUILD_TASK_KEY,j2idl);
            process.getBuildTaskList().add(j2idl);
            j2idl.addBuildSource(fileNode.getUrl());
      }

      if("true".equals(PROPKEY_GENERATE_IDL.getValue(node))){
        FileNode fileNode = (JavaFileNode) node; // localcopy

        Java2IDLBuildTask j2idl = new Java2IDLBuildTask();

        process.putTask(Java2IDLBuildTask.BUILD_TASK_KEY,j2idl);
        process.getBuildTaskList().add(j2idl);
        j2idl.addBuildSource(fileNode.getUrl());
      }
    }
  }
}
