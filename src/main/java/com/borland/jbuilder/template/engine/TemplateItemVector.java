/*
 * Keeps an ordered list of TemplateItem records and syncs it with project properties numbered
 * "Template Engine1", "Template Engine2" and so on. Each property holds an output filename, with
 * the project prefix stripped, then a comma and a timestamp. recordTemplateProperties merges the
 * current items with the stored entries and rewrites the numbered list. applyTemplateProperties
 * checks stored entries against the current items to flag edited files for merging.
 * removeGeneratedFilesAndProperties reads the stored list, asks before discarding edited files,
 * deletes unedited outputs along with the .class and .dependency files in their package folders,
 * and rewrites the properties. Readers stop at the first missing or empty number, so entries must
 * stay numbered from 1 without gaps.
 */
package com.borland.jbuilder.template.engine;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Node;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;

public class TemplateItemVector {

    // template attributes
    private int currentIndex;
    /**
     * Backing store; the element methods below delegate to it.
     */
    private Vector items;

    // name prefix of the properties that record generated files
    private static String propertyPrefix = "Template Engine";

    public TemplateItemVector() {
        items = new Vector();
    }

    public static void removeGeneratedFilesAndProperties(TemplateItemVector templateObjectVector,
                                                         Node projectNode,
                                                         JBProject project,
                                                         String prefix,
                                                         String templateCodePackagePrefix) {

        // Properties live on projectNode and node lookups use project, so both are required.
        if (projectNode == null || project == null) {
            return;
        }

        // Node caches are cleared so lookups reflect the current project; they are cleared again
        // at the end.
        TemplateItem.resetCachedParentNodes();
        TemplateItem tObj;
        String name;
        String value;
        int commaPosition;
        int commonPrefixN;
        int x = 1;

        TemplateItemVector existingList = new TemplateItemVector();
        while (true) {
            // Each entry is cleared as soon as it is read; every later exit path writes the list
            // back through saveProperties.
            name = projectNode.getProperty(propertyPrefix + x);
            if ( (name == null) || (name.length() == 0)) {
                break;
            } else {
                // get and clear filename from propertiesd.
                projectNode.setProperty(propertyPrefix + x, null);
            }
            // Entries with no comma, or with a comma in first position, are skipped but stay
            // cleared.
            if ((commaPosition = name.indexOf(","))> 0){
                value = prependPrefix(name.substring(0,commaPosition),prefix);
                // The full path is rebuilt with prependPrefix, and the timestamp is the text after
                // the first comma.
                tObj = new TemplateItem(value, name.substring(commaPosition + 1));

                tObj.setMerge(true); // fill output package from 'filename'

                name = tObj.getOutputFilename();
                if ( (commonPrefixN = name.lastIndexOf(File.separator)) > 0){
                        name = name.substring(0,commonPrefixN);
                }
               // package name starts after the template code package prefix
                if ( (commonPrefixN = name.indexOf(templateCodePackagePrefix)) > 0){
                       String packageName;
                       // Worked example on Unix: directory "/p/src/com/x" with prefix "src" finds
                       // index 3, and 3 + 3 + 1 = 7 gives "com/x", which becomes package "com.x".
                       // A directory ending exactly at the prefix gives the default package "".
                       commonPrefixN += (templateCodePackagePrefix.length() +
                                        File.separator.length());
                       if (commonPrefixN >= name.length()) {
                            packageName =  "";
                       } else {
                           packageName =  name.substring(commonPrefixN);
                       }

                       if (packageName.length() > 0) {
                            // Separators become dots, and empty segments from doubled separators
                            // drop out because StringTokenizer skips them.
                            StringTokenizer stParse = new StringTokenizer(packageName, File.separator);
                            packageName = "";
                            while (stParse.hasMoreTokens()) {
                                packageName += (stParse.nextToken());
                                if (stParse.hasMoreTokens()) {
                                   packageName += ".";
                                }
                            }
                        }
                        tObj.setOutputPackage(packageName);
                }
                existingList.addElement(tObj); // remember files that generated
            }
            x ++;
        }

        // Nodes of unchanged files, detached from the project in one pass after all the prompts.
        Vector unModifiedNodeVector = new Vector();

        // prompt on changes
        for (x = 0; x < existingList.size(); x++) {
            tObj = (TemplateItem) existingList.elementAt(x);
            Node node;
            // The fileName argument here is templateCodePackagePrefix, which getPackageUrl appends
            // after the package path.
            if ( (node = tObj.getNode(project, prefix, templateCodePackagePrefix)) != null) {
                tObj.checkIfModified(node, tObj.getTimeStamp());
                // Cancel on any edited file writes the list back with includeUnModified false and
                // abandons the whole removal. Yes clears the flag, so that file is detached and
                // deleted like an unedited one.
                if (confirmOverwrite(tObj)) {
                    existingList.saveProperties(projectNode, prefix, false);
                    return; // ecit
                } else if (!tObj.getModified()) {
                    unModifiedNodeVector.addElement(node);
                }
            } else {
                System.err.println("FAILED getNode " + tObj.getOutputFilename());
                // With no node, only the file-time check can flag the file as edited.
                tObj.checkIfModified(null, tObj.getTimeStamp());
                if (confirmOverwrite(tObj)) {
                    existingList.saveProperties(projectNode, prefix, false);
                    return; // ecit
                }
            }
        }

        for (x = 0; x < unModifiedNodeVector.size(); x++) {
            Node node = (Node) unModifiedNodeVector.elementAt(x);
            node.setParent(null); // saves a refresh of the project
        }

        // Edited files keep their entries, renumbered from 1, and the numbers that follow are
        // cleared for the unedited ones.
        existingList.saveProperties(projectNode, prefix, true);

        File file;
        String filePath = project.getProjectPath().getFile();
        // Only the text before the first ';' of the project path is used.
        if ( (commonPrefixN = filePath.indexOf(";")) > 0){
           filePath = filePath.substring(0,commonPrefixN);
        }

        // Package directories for compiled files are resolved under this path plus
        // templateCodePackagePrefix.
        filePath = filePath + (File.separator + templateCodePackagePrefix +
                               File.separator);
        for (x = 0; x < existingList.size(); x++) {
            tObj = (TemplateItem) existingList.elementAt(x);
            name = tObj.getOutputFilename();
            // Files still flagged modified are kept; the others are deleted, and a failed delete
            // is only logged.
            if (!tObj.getModified()) {
                file = new File(name);
                if (!file.delete()) {
                    System.err.println("delete failed " + file.getPath());
                }
            }
           // delete class and dependency files in the package directory
            if ( (commonPrefixN = name.lastIndexOf(File.separator)) > 0){
              name = name.substring(commonPrefixN + 1);
              String prefix2 = filePath;
              String packageName = tObj.getOutputPackage();

              StringTokenizer stParse = new StringTokenizer(packageName, ".");
              while (stParse.hasMoreTokens()) {
                   // For example, package "com.x" appends "com/x/" on Unix; an empty package
                   // leaves the base directory.
                   prefix2+=(stParse.nextToken() + File.separator);
              }

              file = new File(prefix2);
              // list() returns null when the directory is absent, which skips the scan.
              String[] fileNames = file.list();

              if (fileNames != null) {
                for (int i = 0; i < fileNames.length; i++)
                {
                  name = fileNames[i];
                  if (name.toLowerCase().endsWith(".class") || name.toLowerCase().endsWith(".dependency")) {
                     file = new File(prefix2 + name);
                     if (file.isFile()) {
                         if (!file.delete()) {
                             System.err.println("delete failed " + file.getPath());
                         }
                     }
                  }
                }
              }
            }
        }
        // put existing list into templateObjectList
        if (templateObjectVector != null)
        {
            // Keyed by lowercase output filename, so matching against the caller's items ignores
            // case.
            Hashtable generatedTable = new Hashtable();
            for (x = 0; x < existingList.size(); x++) {
                tObj = (TemplateItem) existingList.elementAt(x);
                generatedTable.put(tObj.getOutputFilename().toLowerCase(), tObj);
            }
            for (x = 0; x < templateObjectVector.size(); x++) {
                TemplateItem tObj1 = (TemplateItem) templateObjectVector.elementAt(x);
                TemplateItem retTObj = (TemplateItem) generatedTable.get(tObj1.
                        getOutputFilename().
                        toLowerCase());
                if (retTObj != null) {
                    // The caller's items whose stored files were unedited, and so deleted, go back
                    // to plain generation.
                    if (!retTObj.getModified()) {
                        tObj1.setModified(false);
                        tObj1.setMerge(false); // changes created with merge switched on Ooops
                    }
                }
            }
        }
        TemplateItem.resetCachedParentNodes();
    }

    // writes modified files first, then the unmodified ones
    private void saveProperties(Node projectNode,
                                String projectPackagePrefix,
                                boolean includeUnModified) {

        String name;
        TemplateItem tObj;

        int x1;
        // Numbering restarts at 1 and runs across both passes, so modified entries take the lowest
        // numbers. For example, with A modified and B, C unmodified, includeUnModified true leaves
        // entry 1 holding A and clears 2 and 3. Numbers past size() are not touched.
        int y = 1;
        for (x1 = 0; x1 < size(); x1++) {
            tObj = elementAt(x1);
            if (tObj.getModified()) {
                // The prefix is stripped so stored names are relative; prependPrefix restores it
                // when the list is read back.
                name = stripPrefix(tObj.getOutputFilename(),projectPackagePrefix );
                projectNode.setProperty(propertyPrefix + y++,
                                        name + "," + tObj.getTimeStamp());
            }
        }

        // unmodified files are cleared or saved again
        for (x1 = 0; x1 < size(); x1++) {
            tObj = elementAt(x1);
            if (!tObj.getModified()) {
                if (!includeUnModified) { // not deleting just saving properties
                    name = stripPrefix(tObj.getOutputFilename(),projectPackagePrefix );
                    projectNode.setProperty(propertyPrefix + y++,
                                            name + "," + tObj.getTimeStamp());
                } else {
                    projectNode.setProperty(propertyPrefix + y++, null);
                }
            }
        }
    }

    private static boolean confirmOverwrite(TemplateItem tObj) {
        // Only items flagged modified are asked about. The method returns true only on Cancel,
        // meaning stop; No or closing the dialog keeps the flag and returns false.
        if (tObj.getModified()) {

            JOptionPane msgBox = new JOptionPane();
            int prompt = JOptionPane.showConfirmDialog(Browser.
                    getActiveBrowser(),
                                                       ResourceStrings.getString(25), // msg
                    TLC.format(ResourceStrings.getString(26),
                               tObj.getOutputFilename()), // title
                    JOptionPane.YES_NO_CANCEL_OPTION);
            switch (prompt) {
              // OK_OPTION has the same value as YES_OPTION, so this case is the Yes button.
              case JOptionPane.OK_OPTION:
                  tObj.setModified(false); // treat as merge
                  return false;

              case JOptionPane.CANCEL_OPTION:
                  return true; // halt code generation

              default:
                  return false;
            }
        }
        return false;
    }

    public void recordTemplateProperties(Node projectNode,
                                         String projectPackagePrefix) {
        if (projectNode == null) {
            return;
        }
        TemplateItem templateItem;
        Hashtable existingList = new Hashtable();

        // Only items with a timestamp enter the table, keyed by lowercase output filename.
        int size = this.size();
        int y = 1;
        for (y = 0; y < size; y++) {
            templateItem = (TemplateItem) this.elementAt(y);
            // Hashtable requires all elements must be non-null objects
            if (templateItem.getTimeStamp() != null) {
                // Hashtable not vector
                existingList.put(templateItem.getOutputFilename().toLowerCase(),
                                 templateItem);
            }
        }

        y = 1;
        String name;
        String value;

        while (true) {

            name = projectNode.getProperty(propertyPrefix + y);
            if ( (name == null) || (name.length() == 0)) {
                break;
            }
            int commaPosition;
            if ((commaPosition = name.indexOf(","))> 0){
              value = prependPrefix(name.substring(0,commaPosition), projectPackagePrefix);
              templateItem = (TemplateItem) existingList.get(value.toLowerCase());
              // Stored entries with no matching current item are carried over, keyed by their
              // prefixed name in its stored case.
              if (templateItem == null) {
                 existingList.put(value, new TemplateItem(value,
                                                         name.substring(commaPosition + 1)));
              }

            }
            y++;
        }

        // rebuild property list

        y = 1;
        // Entries are written in Hashtable enumeration order, so the numbering need not follow
        // item order.
        Enumeration e = existingList.elements();
        while (e.hasMoreElements()) {
            templateItem = (TemplateItem) e.nextElement();
            String tStamp = templateItem.getTimeStamp();
            if (tStamp != null) {
                name = stripPrefix(templateItem.getOutputFilename(), projectPackagePrefix);
                projectNode.setProperty(propertyPrefix + y++, name + "," + tStamp);
            }
        }
        // Clears the next number, which ends the list for readers that stop at the first gap;
        // stale entries beyond it are left in place but never read.
        projectNode.setProperty(propertyPrefix + y, null);
    }

    public boolean applyTemplateProperties(Node projectNode,
                                           JBProject project,
                                           String projectPackagePrefix,
                                           String templatePackageName) {

        boolean fileModifiedByUpdate = false;

        Hashtable existingList = new Hashtable();
        int y = 1;
        final int size = size();
        int loopCtr = size;
        TemplateItem templateItem;
        String name;

        // Every item starts unmodified and unmerged, so only files found in the stored list can
        // become flagged.
        for (y = 0; y < size; y++) {
            templateItem = (TemplateItem) elementAt(y);
            templateItem.setModified(false);
            templateItem.setMerge(false);
            name = templateItem.getOutputFilename().toLowerCase();
            existingList.put(name, templateItem);
        }

        // Without a project node, the reset above is the only effect and the result is false.
        if (projectNode == null) {
             return fileModifiedByUpdate;
        }

        y = 1;
        String value;

        // loopCtr drops by one for each stored entry that matches an item, and the scan ends when
        // it reaches 0 or at the first missing number. For example, with 2 items and entries 1 to
        // 5, matches at 1 and 3 stop the scan after entry 3.
        while (loopCtr > 0) {

            name = projectNode.getProperty(propertyPrefix + y);

            if ( (name == null) || (name.length() == 0)) {
                break;
            }
            int commaPosition;
            if ((commaPosition = name.indexOf(","))> 0){
                value = prependPrefix(name.substring(0,commaPosition), projectPackagePrefix);
                name = name.substring(commaPosition + 1);

                templateItem = (TemplateItem) existingList.get(value.toLowerCase());

                if (templateItem != null) {

                    loopCtr--;

                    Node node = null;
                    // Without a project no node is looked up, so only the file-time check decides.
                    if (project != null) {
                        node = templateItem.getNode(project, projectPackagePrefix, templatePackageName);
                    }
                    // At this point name holds the stored timestamp text.
                    templateItem.checkIfModified(node, name);

                    if (templateItem.getModified()) {
                      fileModifiedByUpdate = true;
                      // Edited files are marked for merge, and the method returns true if any file
                      // was.
                      templateItem.setMerge(true);
                    }
                }
            }
            y++;
        }
        return fileModifiedByUpdate;
    }

    public static boolean IsGeneratedFiles(Node projectNode) {
        // test for the first file in vector and see if it is in index
        String firstEntry = projectNode.getProperty(propertyPrefix + 1);
        // True when entry 1 is non-empty; projectNode must be non-null.
        return ( (firstEntry != null) && (firstEntry.length() > 0));
    }

    private static String prependPrefix(String value, String commonPrefix) {
       // Adds commonPrefix unless value already starts with it; for example, "a/B.java" with "/p/"
       // gives "/p/a/B.java".
       if (value.startsWith(commonPrefix)){
           return value;
       }
       return commonPrefix + value;
    }

  private static String stripPrefix(String value, String commonPrefix) {
      // Inverse of prependPrefix: "/p/a/B.java" with "/p/" gives "a/B.java", and values without
      // the prefix pass through unchanged.
      if (value.startsWith(commonPrefix)) {
        value = value.substring(commonPrefix.length());
      }
      return value;
  }

// Item methods

   public synchronized void removeElementAt(int index)
   {
       items.removeElementAt(index);
   }

   public synchronized void removeAllElements()
   {
        items.removeAllElements();
   }

 public boolean remove(Object val)
 {
        // Removes the first element equal to val and returns false if there is none.
        return items.removeElement(val);
 }
    public synchronized void copyInto(TemplateItem[] anArray) {
        items.copyInto(anArray);
    }
    public synchronized void insertElementAt(TemplateItem item, int index) {
        items.insertElementAt(item, index);
    }

 public synchronized void setElementAt(TemplateItem item, int index) {
   items.setElementAt(item, index);
 }

 public synchronized int indexOf(TemplateItem elem, int index)  {
        return items.indexOf(elem, index);
    }

 public synchronized int indexOf(TemplateItem elem) {
        return items.indexOf(elem);
    }
 public synchronized TemplateItem elementAt(int index) {
   return (TemplateItem) items.elementAt(index);
 }

 public synchronized void addElement(TemplateItem item) {
   items.addElement(item);
 }

 /**
  * currentIndex is only stored and returned; nothing here reads it.
  */
 public void setCurrentIndex(int newCurrentIndex) {
   currentIndex = newCurrentIndex;
 }

 public int getCurrentIndex() {
   return currentIndex;
 }

 public int size() {
   return items.size();
 }

}
