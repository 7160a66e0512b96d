/*
 * Static helpers for build file handling: recursive copying, listing and clearing of directory
 * trees, and locating a project's generated-source and temporary directories. Tree copying runs in
 * two passes, first creating the destination subdirectories and then copying files into them
 * through the VFS. The temp directory always sits under the output path, while the generated
 * directory depends on the source-to-output property.
 */
package com.borland.jbuilder.build;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Build Utility classes to copy and manipulate files.
 */
public class BuildUtil {

  public static final String GEN_DIR_NAME = "Generated Source";
  public static final String TEMP_DIR_NAME = "Temporary_Files";

  private BuildUtil () { }

  /**
   * Walks the source tree in step with the destination; for each plain file a VFS copy to the same
   * relative name is tried, and an IOException skips that file without stopping the walk.
   */
  private static void copyFiles(File source, File dest) {
    File[] srcChildren = source.listFiles();
    for (int ctr = 0; ctr < srcChildren.length; ctr++) {
      String name = srcChildren[ctr].getName();
      File curr = new File(dest, name);
      if (srcChildren[ctr].isDirectory()) {
        copyFiles(srcChildren[ctr], curr);
      } else {
        try {
          Url src = new Url(srcChildren[ctr]);
          Url copy = new Url(curr);
          VFS.copy(src, copy);
        } catch (IOException ex) {
        }
      }
    }
  }

  private static void mirrorDirectories(File source, File dest) {
    File[] srcChildren = source.listFiles();
    for (int ctr = 0; ctr < srcChildren.length; ctr++) {
      if (srcChildren[ctr].isDirectory()) {
        String name = srcChildren[ctr].getName();
        File curr = new File(dest, name);
        if (!curr.exists()) {
          curr.mkdir();
        }
        mirrorDirectories(srcChildren[ctr], curr);
      }
    }
  }

  /**
   * Returns full paths of all files under base, at any depth, whose path ends with a dot plus the
   * extension; for extension "java", "src/a/B.java" matches but "B.javax" does not.
   */
  protected static String[] getSubFiles(File base, String extension) throws IOException {
    ArrayList files = new ArrayList();
    File[] children = base.listFiles();
    for (int ctr = 0; ctr < children.length; ctr++) {
      if (children[ctr].isDirectory()) {
        // dive into this directory. It may have some resources for us.
        String[] subfiles = getSubFiles(children[ctr], extension);
        for (int ctr1 = 0; ctr1 < subfiles.length; ctr1++) {
          files.add(subfiles[ctr1]);
        }
      } else if (children[ctr].getPath().endsWith("." + extension)) {
        //
        // If this is a file with the right extension, add it to the list.
        //
        files.add(children[ctr].getPath());
      }
    }
    String[] result = (String[])files.toArray(new String[files.size()]);
    return result;
  }

  /**
   * Only the last level of dest is created here; subdirectories are mirrored before files are
   * copied so that every copy target's parent already exists.
   */
  public static void copyDirectoryTree(File srcParent, File dest) throws IOException {
    if (!dest.exists()) {
      dest.mkdir();
    }
    if (srcParent.isDirectory() && dest.isDirectory()) {
      mirrorDirectories(srcParent, dest);
      copyFiles(srcParent, dest);
    } else {
      throw new IOException("Not a directory");
    }
  }

  /**
   * Clear the given directory by recursively deleting the contents.
   *
   * @param dir the directory to clear.
   */
  public static void clearDirectory(File dir) {
    // Each subdirectory is emptied depth-first before its delete, since a non-empty directory
    // cannot be deleted; dir itself is kept.
    File[] contents = dir.listFiles();
    if (contents != null) {
      for (int ctr = 0; ctr < contents.length; ctr++) {
        if (contents[ctr].isDirectory()) {
          clearDirectory(contents[ctr]);
        }
        contents[ctr].delete();
      }
    }
  }

  public static Url getGeneratedDir(JBProject project) {
    Object genDir = null;
    Url url = null;
    // With the property set to "1", generated files go to a subdirectory of the output path;
    // otherwise the first source path entry is used, or, with none, the directory holding the
    // project file, e.g. /work/app for /work/app/app.jpr.
    if ("1".equals(JavaBuildPropertyGroup.SOURCE_TO_OUTPUT.getValue(project))) {
      url = project.getPaths().getOutPath().getRelativeUrl(BuildUtil.GEN_DIR_NAME);
    } else {
      Url[] urls = project.getPaths().getSourcePath();
      if (urls.length > 0) {
        url = urls[0];
      }
      else {
        String defaultlocation = project.getUrl().getFileObject().getPath();
        defaultlocation = defaultlocation.substring(0,defaultlocation.lastIndexOf(File.separatorChar));
        url = new Url(new File(defaultlocation));
      }
    }
    return url;
  }

  public static Url getTempDirUrl(JBProject project) {
    Url url = project.getPaths().getOutPath().getRelativeUrl(BuildUtil.TEMP_DIR_NAME);
    return url;
  }

  public static String getTempDir(JBProject project) {
    return getTempDirUrl(project).getFileObject().getPath();
  }

  /**
   * make temp and generated directories exist, and empty the temp directory if it already existed
   * @param project project to prepare
   */
  public static void prepareTempAndGeneratedDir(Project project) {
    // The project must be a JBProject. An existing temp directory is emptied, while the generated
    // directory is only created when missing and keeps its contents.
    Url tempdir = ((JBProject)project).getPaths().getOutPath().getRelativeUrl(BuildUtil.TEMP_DIR_NAME);
    if ( tempdir.getFileObject().exists()) {
      BuildUtil.clearDirectory(tempdir.getFileObject());
    } else {
      tempdir.getFileObject().mkdirs();
    }
    Url genSector = BuildUtil.getGeneratedDir((JBProject)project);
    if (!genSector.getFileObject().exists()) {
      genSector.getFileObject().mkdirs();
    }
  }
}
