package com.borland.jbuilder.wizard.common;

import com.borland.jbuilder.jot.JotFile;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.jbuilder.paths.PathSet;
import com.borland.jbuilder.paths.PathSetManager;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;

import java.io.File;
import java.util.ArrayList;

//Utility functions that mostly have to do with projects and classes
public class ProjectUtil {
    /** Adds a library to a project path
     * @param project project to add to
     * @param libname library to add to the project
     */
     public static void addLibraryToProject(JBProject project,String libname)
     {
         // The search below compares by identity, so a different PathSet object with equal
         // contents counts as not yet added.
         PathSet libpath = PathSetManager.getLibrary(libname);
         PathSet[] paths = project.getPaths().getRequired();
         boolean found = false;
         //Search to see if this library path is already added
         //if it is, we do not need to add it and can just exit
         int i = 0;
         while(i != paths.length && !found)
         {
           found = libpath == paths[i];
           i++;
         }
         if(!found)
         {
             // The new library goes last, so existing entries keep their order. setRequired and
             // check run only when something was added.
             PathSet[] newPaths = new PathSet[paths.length + 1];
             System.arraycopy(paths,0,newPaths,0,paths.length);
             newPaths[paths.length] = libpath;
             project.getPaths().setRequired(newPaths);
             project.check();
         }
     }

         /** Checks to see if a string belongs in the destination path
          * @param path place to search for the 'destination' path
          * @param destpath separated by semicolons, a list of paths to search to
          * find if the previous path was anywhere inside this destpath
          * @return a string of the directory part that was matched otherwise
          * null
          */
    public static String partOfPath(String path,String destpath)
    {
      // Returns the first semicolon-separated entry of destpath that is a case-insensitive string
      // prefix of path, lowercased. For example, path "C:\Src\com" and destpath "d:\x;c:\src" give
      // "c:\src". A null argument or no match gives null. The prefix test does not stop at
      // directory boundaries.
      String cwd = null;
      if (path == null || destpath == null) return null;
      int length = destpath.length();
      int istart = 0;
        while (istart < length) {//for each path
            int i = destpath.indexOf(';',istart);
            if (i < 0) i = length;
            cwd = destpath.substring(istart,i).toLowerCase();
            if (path.length() >= cwd.length()) { //path not to small?
                // A match sets istart past the end, which ends the loop while cwd keeps the
                // matched entry.
                if (cwd.equalsIgnoreCase(path.substring(0,cwd.length()))) {
                  //ok, we found a starting point
                  //break out of the loop.
                  istart = length;
                }
                else { //wasn't part of path
                  istart = i+1;
                  cwd = null;
                }
            }
            else {
                istart = i+1;
                cwd = null;
            }
      }

    return cwd;
    }

    //Tries to find a package name for the project: the default package
    //property, then the package of the first java file in the project,
    //and finally a guess from the project's location and name
    /** obtains the package name of files
     * @param project to search when finding a package name
     * @return the package name of this project
     */
    public static String getPackageName(Project project)
    {
      JBProject jproject = null;
      if(project instanceof JBProject)
        jproject = (JBProject)project;

      String packagename = null;
      if(project != null)
      {
        // A non-empty DefaultPackage property wins over every later guess.
        packagename = project.getProperty("DefaultPackage");
        if(packagename == null || (packagename.length() == 0))
        {
          Node[] nodes = project.getChildren();
          //search for the first java class that is in the project
          //and grab it to retrieve the package name
          for(int i = 0,length = nodes.length;i < length;i++)
          {
            if(nodes[i] instanceof JavaFileNode)
            {
              // Reading a file's package needs getJotPackages, so for a plain Project this stage
              // never finds a name.
              if(jproject != null)
              {
                FileNode fileNode = null;
                JavaFileNode cfileNode = (JavaFileNode) nodes[i];
                fileNode = cfileNode;
                JotFile jotFile;

                jotFile = jproject.getJotPackages().getSourceFile(fileNode.
                    getUrl());
                if(jotFile != null)
                {
                  packagename = jotFile.getPackage();
                  // The loop stops at the first file whose package is non-null, even "". An empty
                  // result still falls through to the directory-based guess.
                  if(packagename != null)
                  {
                    //break out of the loop
                    i = length;
                  }
                }
              }
            }
          }

          if(packagename == null || (packagename.length() == 0))
          {
            String dirName = project.getProjectPath().getFileObject().
                getPath();
            String partOfPath = partOfPath(dirName,project.getProperty("CompilerSourcePath"));
            if(partOfPath != null && !partOfPath.equals(dirName.substring(0,dirName.lastIndexOf(File.separatorChar))))//project was defined in the sourcepath
            {
              // Example: source entry "c:\src" and directory "c:\src\com\acme\proj" give
              // "\com\acme\proj", then "\com\acme", then ".com.acme". The leading dot is removed
              // at the end.
              partOfPath = dirName.substring(partOfPath.length()).toLowerCase();
              if(partOfPath.lastIndexOf(File.separatorChar) > 0)
                packagename = partOfPath.substring(0,partOfPath.lastIndexOf(File.separatorChar)).replace(
                    File.separatorChar, '.');
              else
              {
                String tempPackageName = project.getLongDisplayName().toLowerCase();
                //get the name between the last separator and the last "."
                packagename = tempPackageName.substring(tempPackageName.lastIndexOf(File.separatorChar)+1,tempPackageName.lastIndexOf("."));
              }
            }
            else
            {
              //get the parent of this directory
              File file = new File(project.getLongDisplayName());
              String parentFileName = file.getParent();

              //get the source path
              String sourcePath = "";
              if(jproject != null)
              {
                Url[] urls = jproject.getPaths().getSourcePath();
                for(int i = 0;i < urls.length;i++)
                  sourcePath += urls[i].getFileObject().getPath() + File.pathSeparator;
              }
              String partOfSourcePath = partOfPath(parentFileName,sourcePath);
              // When the parent is outside every source entry, or is a source root itself, the
              // project file's base name is used. For example, "c:\work\MyApp.jpx" gives "myapp".
              if(partOfSourcePath == null || partOfSourcePath.equals(parentFileName))
              {//use the end of the project name as the package name
                String tempPackageName = project.getLongDisplayName().toLowerCase();
                //get the name between the last separator and the last "."
                packagename = tempPackageName.substring(tempPackageName.lastIndexOf(File.separatorChar)+1,tempPackageName.lastIndexOf("."));
              }
              else
              {//use the name of the project's folder if it is a valid name
                String folderName = parentFileName.substring(parentFileName.lastIndexOf(File.separatorChar)+1).toLowerCase();
                // The folder name is used only if it is a valid class name. Otherwise packagename
                // stays null or empty and is returned that way.
                if(folderName != null && folderName.length() > 0 && ClassNameUtil.validClass(folderName))
                  packagename = folderName;
              }
            }
          }
        }
      }


      // Strips the leading dot left by the path-to-package conversion above.
      if(packagename != null && packagename.startsWith(".")) {
          packagename = packagename.substring(1, packagename.length());
      }
      return packagename;
    }

    public static boolean packageMatch(String packagename,Url url)
    {
      String filename = url.toString();
      // Guards the substring below against a negative start index.
      if(filename.length() >= packagename.length() )
      {
        if(packagename.toLowerCase() == filename.substring(filename.length() - packagename.length()).toLowerCase() )//it matched the package name
        {
          return true;
        }
      }
      return false;
    }

    /**
     * Returns the first source path entry not ending in ".zip". The suffix test is case-sensitive.
     * Returns null for a non-JBProject or when every entry is a zip.
     */
    public static String getFirstValidSourcePath(Project project)
    {
      String sourcePath = "";
      JBProject jproject = null;
      if(project instanceof JBProject)
        jproject = (JBProject)project;

      if(jproject != null)
      {
        Url[] urls = jproject.getPaths().getSourcePath();
        for(int i = 0;i < urls.length;i++)
          sourcePath += urls[i].getFileObject().getPath() + File.pathSeparator;
      }
      int length = sourcePath.length();
      int istart = 0;
      while (istart < length) {//for each path
          int i = sourcePath.indexOf(File.pathSeparatorChar,istart);
          if (i < 0) i = length;
          String sourcename = sourcePath.substring(istart,i);
          if(!sourcename.endsWith(".zip"))//we found a non-zip file directory
            return sourcename;
          istart = i+1;
      }
      return null;
    }

    /**
     * Collects only the direct children that are FileNodes, in their original order.
     */
    private static Url[] getFileUrls(Project project)
    {
      ArrayList array = new ArrayList();
      Node[] nodes = project.getChildren();
      for(int i = 0;i < nodes.length;i++)
      {
        if(nodes[i] instanceof FileNode)
        {
          array.add(((FileNode)nodes[i]).getUrl());
        }
      }
      Url[] urls = new Url[array.size()];
      urls = (Url[])array.toArray(urls);
      return urls;
    }

    /** tries to find the base path of the project given a package to look for
     * @param project to base the packagepath on
     * @param packagename method must know the destination package name for this
     * to work correctly.  If you pass in null, it will resort to whatever was
     * defined as the project's destination package.
     * @return the base directory of the project.
     */
    public static String getBasePath(Project project,String packagename)
    {
       String partOfPath = null;
       //get the source path
       String sourcePath = "";
       JBProject jproject = null;
       if(project instanceof JBProject)
         jproject = (JBProject)project;

       if(jproject != null)
       {
         Url[] urls = jproject.getPaths().getSourcePath();
         for(int i = 0;i < urls.length;i++)
           sourcePath += urls[i].getFileObject().getPath() + File.pathSeparator;
       }
       int istart = 0;
       int length = sourcePath.length();

       //Get the package name from what was defined as this project's
       //default name
       if(packagename == null)
         packagename = getPackageName(project);

       //check whether any of the files listed in the project
       //match this package name
       boolean packageExistOutside = false;
       Url[] urls = getFileUrls(project);
       int i = 0;
       if(urls.length > 0)
       {//search through each to see if an file matches this beginning string of this package name
         // When a match is found, i is left pointing at the matching url, which the block below
         // reads.
         while(i < urls.length && !packageExistOutside)
         {
           packageExistOutside = packageMatch(packagename,urls[i]);
           if(packageExistOutside) break;
           i++;
         }
       }

       if(packageExistOutside)
       {//get the path of that file and chop off the end
         String destPattern = urls[i].toString();
         partOfPath = destPattern.substring(0,packagename.length() - 1);
         String partOfPathTwo = partOfPath(partOfPath,sourcePath);
         if(partOfPathTwo == "")
         {//we could not get the package definition defined for the project
           partOfPath = getFirstValidSourcePath(project);
           if(partOfPath == null)
           {//We need a base path so we can create one from the packagename and
             //and the project name
             partOfPath = project.getLongDisplayName();
             partOfPath = partOfPath.substring(0, partOfPath.lastIndexOf(
                 File.separatorChar));
             if(partOfPath.endsWith(packagename.replace('.', File.separatorChar))) {
               partOfPath = partOfPath.substring(0,
                   (partOfPath.length() - packagename.length()) - 1);
             }

           }
         }
       }
       else
       {
         //Check each space defined as a source directory
         //to see if the package exists there; only done when
         //the project has file nodes
         while (urls.length > 0 && istart < length) { //for each path
           int end = sourcePath.indexOf(File.pathSeparatorChar, istart);
           if (end < 0) {
             end = length;
           }
           partOfPath = sourcePath.substring(istart, end);

           File packageFolder = new File(partOfPath + File.separator +
                                         packagename.replace('.', File.separatorChar));
           // The first source entry that holds a folder named after the package becomes the base
           // path.
           if (packageFolder.isDirectory()) {
             break;
           }
           //increase the starting space to the new slash
           istart = end + 1;
           // Reset so that leaving the loop without a match leaves partOfPath null and triggers
           // the fallback.
           partOfPath = null; //prepare for a possible null case
         }

         if(partOfPath == null)
         {//We need a base path so we can create one from the packagename and
           //and the project name
             partOfPath = getFirstValidSourcePath(project);
             if(partOfPath == null)
             {//add packagename to the project's
               //defined class name and pass back this value
               partOfPath = project.getLongDisplayName();
               partOfPath = partOfPath.substring(0, partOfPath.lastIndexOf(
                   File.separatorChar));
                  // Example: project "c:\src\acme\p.jpx" with package "acme" gives parent
                  // "c:\src\acme". The extra -1 also drops the separator, giving "c:\src".
                  if(partOfPath.endsWith(packagename.replace('.', File.separatorChar))) {
                    partOfPath = partOfPath.substring(0,
                        (partOfPath.length() - packagename.length()) - 1);
                  }
             }
         }
       }
       // Removes one trailing path separator left over from the joined source path string.
       if (partOfPath.endsWith(File.pathSeparator)) {
         partOfPath = partOfPath.substring(0, partOfPath.length() - 1);
       }
       return partOfPath;
    }

    /**
     * Falls back to "." when the project path has no file path.
     */
    public static String getProjectDirName(Project project) {
      String projectDestPath = project.getProjectPath().getFileObject().getPath();
      if(projectDestPath != null)
      {
        return projectDestPath;
      }
      return ".";
    }

    //Finds the first number below 1000 for which no project node, file or
    //directory with that name exists; -1 if there is none.
    public static int getUniqueFileNameID(Project project,
                                          String directory,String preStem,String postStem)
    {
      for(int i = 1;i < 1000;i++)
      {
        File potentialClassFile = new File(directory, (preStem+i+postStem));
        // Also rejects i when a directory named preStem+i exists. For example, with "Frame" and
        // ".java", both "Frame1.java" and the folder "Frame1" must be free.
        if(project.findNode(new Url(potentialClassFile)) == null && !potentialClassFile.exists()
           && !(new File(directory, (preStem+String.valueOf(i)))).isDirectory())
          return i;
      }
      return -1;
    }

}
