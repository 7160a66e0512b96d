package com.borland.jbuilder.build;

import com.borland.compiler.frontend.JavaCompiler;
import com.borland.compiler.frontend.JavaMaker;
import com.borland.compiler.symtab.ClassFile;
import com.borland.compiler.symtab.Name;
import com.borland.compiler.symtab.Proj;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.build.BuildProcess;
import com.borland.primetime.build.BuildTask;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Buffer;
import com.borland.primetime.vfs.Url;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Build task for Java files.
 */
public class JavaBuildTask implements BuildTask
{
  /**
   * Loaded lazily and used only as the lock object for compiling.
   */
  static Class projClass;
  /**
   * Utility to get a <font color="red">Class</font> object
   * out of a class name string.
   *
   * @param className name of the class to find.
   * @return the loaded class
   * @throws NoClassDefFoundError if class not found.
   */
  static Class classForName(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException cnfe)
    {
      throw new java.lang.NoClassDefFoundError(cnfe.getMessage());
    }
  }

  /**
   * Utility  method to create a <font color="red">String</font>
   * classpath from an <font color="red">Url</font> array
   *
   * @param urls array of <font color="red">Url</font> objects
   *   that represent a classpath
   * @return a delimited <font color="red">String</font> of file
   *   system path names
   */
  public static String pathFromUrls(Url[] urls)
  {
    // Convert the class path to a strings
    String className = "";
    for (int idx = 0; idx < urls.length; ++idx)
    {
      if (idx > 0)
        className += File.pathSeparatorChar;

      String path = urls[idx].getFileObject().getPath();
      if (path.endsWith("]"))
      {
        path = path.substring(0, path.length() - 1);
      }

      className += path;
    }
    return className;
  }

  /**
   * Diagnostic to dump the entire build state.
   */
  private void dumpBuildState()
  {

    System.out.println("");
    System.out.println("-------------BEGINNING BUILD DUMP-----------------");
    System.out.println("");
    System.out.println("SOURCE PATH:  " + sourcePath);
    System.out.println("");
    System.out.println("OUTPUT PATH:  " + outputPath);
    System.out.println("");
    System.out.println("CLASS PATH:   " + classPath);
    System.out.println("DIRTY LIST:");
    if (dirtySources != null)
    {
      for (int i = 0; i < dirtySources.length; i++)
      {
        System.out.println("File:   " + dirtySources[i].getName());
        System.out.println("Parent: " + dirtySources[i].getParent());
        System.out.println("Path:   " + dirtySources[i].getPath());
      }
    }
    System.out.println("");
    System.out.println("ROOT SOURCE LIST:");
    if (rootSources != null)
    {
      for (int i = 0; i < rootSources.length; i++)
      {
        System.out.println("File:   " + rootSources[i].getName());
        System.out.println("Parent: " + rootSources[i].getParent());
        System.out.println("Path:   " + rootSources[i].getPath());
      }
    }
    System.out.println("");
    System.out.println("PROJECT SOURCE LIST:");
    if (projectSources != null)
    {
      for (int i = 0; i < projectSources.length; i++)
      {
        System.out.println("File:   " +projectSources[i].getName());
        System.out.println("Parent: " + projectSources[i].getParent());
        System.out.println("Path:   " + projectSources[i].getPath());
      }
    }
    System.out.println("");
    System.out.println("ROOT PACKAGE LIST:");
    if (rootPackages != null)
    {
      for (int i = 0; i < rootPackages.length; i++)
      {
        System.out.println("Package:   " + rootPackages[i]);
      }
    }
    System.out.println("");
    System.out.println("PROJECT PACKAGE LIST:");
    if (projectPackages != null)
    {
      for (int i = 0; i < projectPackages.length; i++)
      {
        System.out.println("Package:   " + projectPackages[i]);
      }
    }
    System.out.println("");
    System.out.println("");
    System.out.println("-------------------END BUILD DUMP-----------------");
    System.out.println("");
  }

  /**
   * Sources are keyed by path, so a file added twice is built once. Modified open .java buffers
   * not already in the list become dirty sources. Each array is assigned only when non-empty and
   * otherwise keeps its earlier value, which is null on the first build.
   */
  private void prepareSources(JBProject jbproject, BuildProcess process)
  {
    HashMap sources = new HashMap();
    for (int i = 0; i < buildSources.size(); i++)
    {
      UrlStorage urlStorage = (UrlStorage) buildSources.get(i);
      sources.put(urlStorage.getPath(), urlStorage);
    }

    HashMap dirtySourceMap = new HashMap();
    // See if any modified file is not being built
    // Set the "dirty" list with those files
    Buffer[] buffers = Buffer.getModifiedBuffers();
    for (int i = 0; i < buffers.length; i++)
    {
      Url url = buffers[i].getUrl();

      // must be a java file
      if (!url.getFileExtension().equalsIgnoreCase("java"))
        continue;

      UrlStorage urlStorage = new UrlStorage(url);
      // it's already in our build list, so no need to add -- we'll use that instead
      if (sources.containsKey(urlStorage.getPath()))
        continue;

      // add this source to the dirty list
      dirtySourceMap.put(urlStorage.getPath(), urlStorage);
    }
    if (dirtySourceMap.size() > 0)
      dirtySources = (UrlStorage[]) dirtySourceMap.values().toArray(new UrlStorage[dirtySourceMap.size()]);

    if (sources.size() > 0)
      rootSources = (UrlStorage[])sources.values().toArray(new UrlStorage[sources.size()]);

    if (buildPackages.size() > 0)
      rootPackages = (String[])buildPackages.toArray(new String[buildPackages.size()]);
  }

  /**
   * Add named package to build list.
   *
   * @param name  Name of package to add to list.
   */
  public void addBuildPackage(String name)
  {
    // Duplicate package names are skipped here; sources are deduplicated by path in
    // prepareSources.
    if (!buildPackages.contains(name))
      buildPackages.add(name);
  }

  /**
   * Add source file to build list.
   *
   * @param url  Url of file to add to list.
   */
  public void addBuildSource(Url url)
  {
    buildSources.add(new UrlStorage(url));
  }

  public boolean build(BuildProcess process, Project project, boolean makeAll)
  {
    // Non-JBuilder projects return true without building.
    if (!(project instanceof JBProject))
      return true;

    process.fireBuildStatus(ResourceStrings.getString(62), false);

    JBProject jbproject = (JBProject)project;
    sourcePath = JavaBuildTask.pathFromUrls(jbproject.getPaths().getSourcePath());
    // add the "Generated Source" directory to the sourcepath
    sourcePath += File.pathSeparatorChar + jbproject.getPaths().getOutPath().getFileObject().getPath() +
        File.separatorChar + "Generated Source";
    classPath = JavaBuildTask.pathFromUrls(jbproject.getPaths().getFullClassPath());

    // One build at a time may use the shared compiler, from setup until it is released.
    synchronized (JavaBuildTask.class)
    {
    BuildLogger compiler = compilerFor(classPath, sourcePath);
    compiler.setBuildProcess(process);


    JavaMaker maker = compiler.getMaker();

    Proj proj = maker.proj;
    proj.switches.debugInfo = "1".equals(JavaBuildPropertyGroup.DEBUG_INFO.getValue(project));
    // Warnings, check-stable and make-stable map to negative switches, so only "0" turns them on.
    // Any other value keeps warnings shown and stability checks active.
    proj.switches.nowarn = "0".equals(JavaBuildPropertyGroup.WARNING_INFO.getValue(project));
    proj.switches.deprecation = "1".equals(JavaBuildPropertyGroup.DEPRECATION.getValue(project));
    proj.switches.syncOutdir = "1".equals(JavaBuildPropertyGroup.SYNC_DIR.getValue(project));
    proj.switches.noCheckStable = "0".equals(JavaBuildPropertyGroup.CHECK_STABLE.getValue(project));
    proj.switches.noMakeStable = "0".equals(JavaBuildPropertyGroup.MAKE_STABLE.getValue(project));
    proj.switches.obfuscate = "1".equals(JavaBuildPropertyGroup.OBFUSCATE.getValue(project));

    boolean isExcludeClassEnabled = "1".equals(JavaBuildPropertyGroup.EXCLUDE_CLASS_ENABLED.getValue(project));
    if (isExcludeClassEnabled)
    {
      String excludeClass = JavaBuildPropertyGroup.EXCLUDE_CLASS.getValue(project);
      // An empty exclusion is ignored even when enabled, and the switch is left untouched.
      if (excludeClass.length() > 0)
      {
        proj.switches.excludeClass = Name.fromString(excludeClass);
      }
    }

    String encodingProperty = JavaBuildPropertyGroup.ENCODING.getValue(project);
    proj.encoding = CompilerEncodings.propertyToCompilerEncoding(encodingProperty);

    proj.switches.verbose = verbose;

    maker.curLog(compiler);

    File outDir = jbproject.getPaths().getOutPath().getFileObject();
    // The output directory must exist before its path is given to the maker.
    if (!outDir.exists())
      outDir.mkdirs();

    outputPath = outDir.getPath();

    maker.outDir(outputPath);


    prepareSources(jbproject, process);


    // compile while holding the lock on the compiler's Proj class
    synchronized (projClass == null ? projClass = classForName("com.borland.compiler.symtab.Proj") : projClass)
    {
      maker.makeThem(rootSources, null, rootPackages, null, dirtySources, null, makeAll);
    }

    // Clears the shared cache, so a following compilerFor call creates a fresh compiler.
    releaseCompiler();
    }
    return false;
  }

  private static synchronized void releaseCompiler()
  {
    // a fudge to disconnect the high level objects
    if (cachedCompiler != null)
    {
      cachedCompiler.getMaker().closeGraph(null, null);
      cachedCompiler.setBuildProcess(null);
    }

    cachedCompiler = null;
  }

  /**
   * Synchronized with releaseCompiler, so checking and replacing the cache happen as one step. A
   * compiler is reused only when both path strings equal the previous call's.
   */
  private static synchronized BuildLogger compilerFor(String classPath, String sourcePath)
  {
    if (cachedCompiler == null || !classPath.equals(lastClassPath) ||
        !sourcePath.equals(lastSourcePath))
    {

      // another fudge to disconnect the high level objects
      if (cachedCompiler != null)
        cachedCompiler.getMaker().closeGraph(null, null);

      cachedCompiler = new BuildLogger();
      JavaMaker maker = new JavaMaker(cachedCompiler, new JavaCompiler());

      lastSourcePath = sourcePath;
      maker.sourcePath(ClassFile.makePath(sourcePath));
      lastClassPath = classPath;
      maker.classPath(ClassFile.makePath(classPath));

      cachedCompiler.setMaker(maker);
    }

    return cachedCompiler;
  }

  private static String lastSourcePath = null;
  private static String lastClassPath = null;
  private static BuildLogger cachedCompiler = null;

  private String outputPath;
  private String classPath;
  private String sourcePath;
  private ArrayList buildSources = new ArrayList();
  private ArrayList buildPackages = new ArrayList();

  private UrlStorage[] rootSources, projectSources, dirtySources;
  private String[] rootPackages, projectPackages, extraPackages;

  public static final Object SHARED_JAVA_BUILD_TASK = new Object();

  private static final boolean verbose = false;

}
