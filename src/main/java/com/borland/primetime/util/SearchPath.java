package com.borland.primetime.util;

import java.io.File;

/**
 * A SearchPath locates files in a subdirectory of each directory of a path
 * list.  Once a file is found, that directory is remembered.
 */
public class SearchPath
{
  private String directory;
  private String subdirectory;
  private String pathList;

  public String toString()
  {
    if(directory != null)
      return directory;
    else
      return pathList + "+" + subdirectory;
  }

  /**
   * Given a file name, return the path string of where that file is located.
   */
  public String getPath(String name)
  {
    return getFile(name).getPath();
  }

  public File getFile(String name)
  {
    if(directory != null)
      return new File(directory + File.separator + name + File.separator);
    else {
      File result = null;
      String pathList2 = pathList;  // don't destroy the original one
      while (pathList2.length() > 0) {  // while there are directories to search
        String dir;
        int pathSeparator = pathList2.indexOf(File.pathSeparatorChar);
        if (pathSeparator == -1) {  // if this is the last directory in the list
          dir = pathList2;
          pathList2 = "";
        } else {  // more directories to search
          dir = pathList2.substring(0, pathSeparator);
          pathList2 = pathList2.substring(pathSeparator+1);
        }
        // directory is set for each candidate and cleared below if none matched, so toString keeps
        // showing the path list.
        directory = dir + File.separator + subdirectory + File.separator;
        result = new File(directory + name);
        if(result.exists()) {  // we found it; clean up and return the file
          // Clearing these fixes the found directory for good; toString then returns it.
          subdirectory = null;
          pathList = null;
          return result;
        }
      }
      // result is null only for an empty path list. Otherwise a miss returns the nonexistent file
      // from the last directory.
      if ((result == null) || !result.exists())
        directory = null;
      return result;
    }
  }

  public SearchPath(String pathList, String subdirectory)
  {
    this.pathList = pathList;
    this.subdirectory = subdirectory;
  }
}
