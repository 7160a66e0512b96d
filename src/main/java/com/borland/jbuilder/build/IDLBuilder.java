/*
 * The class is registered with BuilderManager through initOpenTool. getPageFactory picks a
 * property page from the project's compiler setting, and updateBuildProcess adds each buildable
 * IDL file to a build task. Per build process there is at most one Orbix task and one VisiBroker
 * task, each created by the first file that needs it and shared by later files. All settings are
 * NodeProperty values in the "idl" category. The compiler name is read from the project, and the
 * process flag is read from each file node.
 */
package com.borland.jbuilder.build;

import com.borland.jbuilder.node.IDLFileNode;
import com.borland.primetime.build.BuildProcess;
import com.borland.primetime.build.BuilderManager;
import com.borland.primetime.build.CodeGenerator;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.properties.NodeProperty;
import com.borland.primetime.properties.PropertyPageFactory;

/**
 * Code generator for CORBA IDL files. The project's IDL compiler (set by the CORBA setup
 * dialog) picks the page and the task: VisiBroker idl2java or Orbix idl.
 */
public class IDLBuilder implements CodeGenerator {

  /**
   * Every property below is created in this category.
   */
  public static final String CATEGORY = "idl";

  /**
   * The ORB whose IDL compiler the project uses, e.g. "VisiBroker", "OrbixWeb" or "None";
   * stored on the project.
   */
  public static final NodeProperty PROPKEY_COMPILER = new NodeProperty(CATEGORY, "Compiler", "");

  // Flags below are the strings "true" or "false"; readers compare against "true".
  public static final NodeProperty PROPKEY_PROCESS_IDL = new NodeProperty(CATEGORY, "ProcessIDL", String.valueOf(false));
  public static final NodeProperty PROPKEY_STRICT_IDL = new NodeProperty(CATEGORY, "StrictIDL", String.valueOf(false));
  public static final NodeProperty PROPKEY_GENERATE_EXAMPLE = new NodeProperty(CATEGORY, "GenerateExample", String.valueOf(false));
  public static final NodeProperty PROPKEY_GENERATE_TIE = new NodeProperty(CATEGORY, "GenerateTie", String.valueOf(false));
  public static final NodeProperty PROPKEY_GENERATE_COMMENT = new NodeProperty(CATEGORY, "GenerateComment", String.valueOf(false));
  public static final NodeProperty PROPKEY_SMART_STUBS = new NodeProperty(CATEGORY, "SmartStubs", String.valueOf(false));
  public static final NodeProperty PROPKEY_DEPRECATED_SKELETON = new NodeProperty(CATEGORY, "DeprecatedSkeleton", String.valueOf(false));

  /**
   * Text settings default to the empty string.
   */
  public static final NodeProperty PROPKEY_INCLUDE_DIR = new NodeProperty(CATEGORY, "IncludeDir", "");
  public static final NodeProperty PROPKEY_PACKAGE = new NodeProperty(CATEGORY, "Package", "");
  public static final NodeProperty PROPKEY_ADDITIONAL = new NodeProperty(CATEGORY, "OtherOptions", "");
  public static final NodeProperty PROPKEY_IDL2PACKAGE_IDL = new NodeProperty(CATEGORY, "IDL2PackageIDL", "");
  public static final NodeProperty PROPKEY_IDL2PACKAGE_PACKAGE = new NodeProperty(CATEGORY, "IDL2PackagePackage", "");
  /** ';'-separated list of preprocessor symbols. */
  public static final NodeProperty PROPKEY_SYMBOLS = new NodeProperty(CATEGORY, "Symbols", "");

  // Orbix only.
  public static final NodeProperty PROPKEY_ORBIX_PATH = new NodeProperty(CATEGORY, "OrbixPath", "");
  public static final NodeProperty PROPKEY_ORBIX_PROTOCOL = new NodeProperty(CATEGORY, "OrbixProtocol", "IIOPOnly");
  public static final NodeProperty PROPKEY_ORBIX_OTHER = new NodeProperty(CATEGORY, "OrbixOtherOptions", "");
  public static final NodeProperty PROPKEY_ORBIX_CLIENT_ONLY = new NodeProperty(CATEGORY, "OrbixClientOnly", String.valueOf(false));
  public static final NodeProperty PROPKEY_ORBIX_OMG_ONLY = new NodeProperty(CATEGORY, "OrbixOMGOnly", String.valueOf(false));
  public static final NodeProperty PROPKEY_ORBIX_NO_COMMENT_FILTERING = new NodeProperty(CATEGORY, "OrbixNoCommentFiltering", String.valueOf(false));
  public static final NodeProperty PROPKEY_ORBIX_PER_OBJECT_FILTERING = new NodeProperty(CATEGORY, "OrbixPerObjectFiltering", String.valueOf(false));
  public static final NodeProperty PROPKEY_ORBIX_PREPROCESS_ONLY = new NodeProperty(CATEGORY, "OrbixPreprocessOnly", String.valueOf(false));
  public static final NodeProperty PROPKEY_ORBIX_SUPPORT_EQUALS = new NodeProperty(CATEGORY, "OrbixSupportEquals", String.valueOf(false));

  /**
   * True when the project names an ORB other than "None".
   */
  public static boolean isIDLCompilerAvailable(Project project) {
    // With no project there is no compiler.
    if (project == null) {
      return false;
    }
    String compiler = PROPKEY_COMPILER.getValue(project);
    // Example: "" gives false (nothing chosen), ORB_NONE gives false, and "VisiBroker" gives true.
    return compiler.length() > 0 && !compiler.equals(CORBAPropertyGroup.ORB_NONE);
  }

  public static boolean isVisiBrokerCompiler(Project project) {
    // Null-safe; CORBAPropertyGroup decides whether the name counts as VisiBroker.
    return project != null && CORBAPropertyGroup.isVisiBroker(PROPKEY_COMPILER.getValue(project));
  }

  /**
   * An IDL file is built when its process flag is set and its project has an IDL compiler.
   */
  public static boolean isIDLBuildable(IDLFileNode node) {
    // Both conditions must hold. A file flagged "true" in a project whose compiler is unset or
    // ORB_NONE is skipped.
    return "true".equals(PROPKEY_PROCESS_IDL.getValue(node)) && isIDLCompilerAvailable(node.getProject());
  }

  public PropertyPageFactory getPageFactory(Object node) {
    // Non-IDL nodes and nodes that are not persistent get no page.
    if (!(node instanceof IDLFileNode) || !((Node)node).isPersistant()) {
      return null;
    }
    Project project = ((IDLFileNode)node).getProject();
    String compiler = PROPKEY_COMPILER.getValue(project);
    // VisiBroker is checked before Orbix. Any other available compiler gets the generic IDL page.
    // Example: an empty compiler string fails every test and falls through to the setup page.
    if (CORBAPropertyGroup.isVisiBroker(compiler)) {
      return new VisiBrokerIDLPropertyPageFactory(node, VisiBrokerIDLPropertyPage.PAGE_NAME);
    }
    if (CORBAPropertyGroup.isOrbix(compiler)) {
      return new OrbixIDLPropertyPageFactory(node, OrbixIDLPropertyPage.PAGE_NAME);
    }
    if (isIDLCompilerAvailable(project)) {
      return new IDLPropertyPageFactory(node, IDLPropertyPage.PAGE_NAME);
    }
    // No compiler chosen yet: the page lets one be picked.
    return new IDLBuildPropertyPageFactory(node, IDLBuildPropertyPage.PAGE_NAME);
  }

  public void updateBuildProcess(BuildProcess process, Node node) {
    // Every file that reaches the lines below is buildable, so its project has a compiler other
    // than ORB_NONE.
    if (!(node instanceof IDLFileNode) || !isIDLBuildable((IDLFileNode)node)) {
      return;
    }
    String compiler = PROPKEY_COMPILER.getValue(node.getProject());
    ExternalBuildTask task;
    // Only an Orbix compiler selects the Orbix task. Every other compiler, including one that
    // isVisiBroker does not match, uses the VisiBroker task.
    if (CORBAPropertyGroup.isOrbix(compiler)) {
      // The first IDL file in a process creates the task, stores it under its key so later files
      // find it, and appends it to the process's task list once.
      task = (ExternalBuildTask)process.getTask(OrbixIDLBuildTask.BUILD_TASK_KEY);
      if (task == null) {
        task = new OrbixIDLBuildTask();
        process.putTask(OrbixIDLBuildTask.BUILD_TASK_KEY, task);
        process.getBuildTaskList().add(task);
      }
    }
    else {
      task = (ExternalBuildTask)process.getTask(VisiBrokerIDLBuildTask.BUILD_TASK_KEY);
      if (task == null) {
        task = new VisiBrokerIDLBuildTask();
        process.putTask(VisiBrokerIDLBuildTask.BUILD_TASK_KEY, task);
        process.getBuildTaskList().add(task);
      }
    }
    // Each buildable file adds its own URL to the shared task, so one task collects every IDL
    // source of its kind in the process.
    task.addBuildSource(((IDLFileNode)node).getUrl());
  }

  public static void initOpenTool(byte majorVersion, byte minorVersion) {
    // One IDLBuilder instance is registered for the whole IDE.
    BuilderManager.registerBuilder(new IDLBuilder());
  }
}
