/*
 * Holds one named rename settings set: a name, a description, file-type patterns and two parallel
 * lists in which oldList entry i is renamed to newList entry i. The Url constructor loads the set
 * from a properties file, and saveAs writes it back, storing each list under numbered keys. A
 * dirty flag tracks unsaved changes: the name, description, list and file-type setters raise it on
 * a real change, while loading and saving clear it. The no-argument constructor fills in sample
 * values instead of reading a file.
 */
package com.borland.jbuilder.wizard.rename;

import com.borland.primetime.util.Strings;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Properties;
import java.util.StringTokenizer;

public class RenameData {
  private boolean dirty;

  /**
   * Parallel lists: index i of oldList pairs with index i of newList.
   */
  private ArrayList newList, oldList;
  private ArrayList typeList = new ArrayList();
  /**
   * Set after a successful load or save; null for a set built by the no-argument constructor.
   */
  private Url fileUrl;

  private String logFileName, backupDirectory, sourceDirectory;
  private String description, name;

  /**
   * Writes each element under pKey plus its index, for example list.types.0 and list.types.1.
   */
  private void writeList(Properties pProps, String pKey, ArrayList pList) {
    for (int i = 0; i < pList.size(); i++) {
      pProps.put(pKey + String.valueOf(i), pList.get(i));
    }
  }

  /**
   * Reads keys pKey0, pKey1 and so on until the first missing index, so a gap in the numbering
   * ends the list; empty values are skipped but do not stop the loop.
   */
  private void readList(Properties pProps, String pKey, ArrayList pList) {
    String data;
    int i = 0;

    // Existing contents are discarded, so the list holds only what the properties contain.
    pList.clear();
    data = null;
    while ((data = pProps.getProperty(pKey + String.valueOf(i++))) != null) {
      if (!data.equals("")) {
        pList.add(data);
      }
    }
  }

  public void dump() {
    System.out.println("RenameData: \"" + name + "\"");
    System.out.println("  Description: " + description);
    System.out.println("  Source:  " + sourceDirectory);
    System.out.println("  Backup:  " + backupDirectory);
    System.out.println("  Logfile: " + logFileName);
    System.out.println("  Types: ");
    for (int i = 0; i < typeList.size(); i++) {
      System.out.println("    " + String.valueOf(i) + "\t" + typeList.get(i));
    }
    System.out.println("  Changes: ");
    // Stops at the shorter of the two lists, so unmatched trailing entries are not printed.
    for (int i = 0; i < oldList.size() && i < newList.size(); i++) {
      System.out.println("    " + String.valueOf(i) + "\t" + oldList.get(i) + " --> " + newList.get(i));
    }
  }

  /**
   * Opening the stream truncates the file before anything is written. The stored keys cover only
   * the name, description and the three lists.
   */
  public void saveAs(String pFilename) throws FileNotFoundException, IOException {
    Properties p;
    FileOutputStream os = null;
    File file;
    Url fileUrl;

    try {
      // construct an url from the filename
      file = new File(pFilename);
      // This local fileUrl shadows the field, which is assigned only after store succeeds, so a
      // failed save keeps the previous location.
      fileUrl = new Url(file);

      p = new Properties();
      os = new FileOutputStream(pFilename, false);

      // Properties extends Hashtable, so a null name or description makes put throw
      // NullPointerException, as happens after loading a file that lacks those keys.
      p.put(KEY_NAME, name);
      p.put(KEY_DESCRIPTION, description);
      writeList(p, KEY_TYPELIST, typeList);
      writeList(p, KEY_OLDLIST, oldList);
      writeList(p, KEY_NEWLIST, newList);

      // Resource string 51 becomes the header comment of the properties file.
      p.store(os, ResourceStrings.getString(51));

      // reset the dirty flag, since we just saved the data
      setDirty(false);

      os.close();

      // if all goes well, than store the file url
      this.fileUrl = fileUrl;
    } finally {
      // Closing here as well covers an exception thrown before the close above; errors from this
      // close are ignored.
      if (os != null) {
        try {
          os.close();
        } catch (IOException e) {
        }
      }
    }
  }

  public Url getFileUrl() {
    return this.fileUrl;
  }

  public boolean isDirty() {
    return dirty;
  }

  public void setDirty(boolean pDirty) {
    dirty = pDirty;
  }

  public String[] getNewList() {
    // Returns a new array on each call, so changes to it do not reach the stored list.
    String[] returnList = new String[newList.size()];
    return (String[]) newList.toArray(returnList);
  }

  public String[] getOldList() {
    String[] returnList = new String[oldList.size()];
    return (String[]) oldList.toArray(returnList);
  }

  // updates the new and oldlist and set's the 'dirty' property if
  // the list is different from the previous list
  private ArrayList updateList(ArrayList pList, String[] pNewList) {
    String elem = new String();
    ArrayList newList = new ArrayList();
    boolean isEqual = true;

    // pNewList must not be null. The lists count as equal only if they have the same length and
    // match element by element in order; for example ["a","b"] against ["a","c"] differs at index
    // 1 and is rebuilt.
    int max = pNewList.length;
    int n = pList.size();

    // check if the pNewList equals the current list
    if (n == max) {
      for (int i = 0; i < max; i++) {
        // compare if the two items are equal
        if (!((String) pList.get(i)).equals(pNewList[i])) {
          isEqual = false;
        }
      }
    } else {
      isEqual = false;
    }

    // only rebuild the list if it differs from the current one
    if (isEqual) {
      // Equal input keeps the same list instance and leaves the dirty flag untouched.
      newList = pList;
    } else {
      // Otherwise a fresh list is filled by copying, so later changes to pNewList do not reach the
      // stored list, and the set is marked dirty.
      newList.clear();
      for (int i = 0; i < max; i++) {
        elem = pNewList[i];
        newList.add(elem);
      }
      setDirty(true);
    }

    return newList;
  }

  public void setNewList(String[] pNewList) {
    // Replaces the field with whatever updateList returns, which may be a new instance.
    newList = updateList(newList, pNewList);
  }

  public void setOldList(String[] pNewList) {
    oldList = updateList(oldList, pNewList);
  }

  public String[] getTypeList() {
    String[] returnList = new String[typeList.size()];
    return (String[]) typeList.toArray(returnList);
  }

  public String getFileTypesAsText() {
    String elem, value = "";

    // Joins the patterns with ";", adding a leading "*" where it is missing: ["*.java", ".txt"]
    // gives "*.java;*.txt", and an empty list gives "".
    for (int i = 0; i < typeList.size(); i++) {
      elem = (String) typeList.get(i);
      if (!elem.startsWith("*")) {
        elem = "*" + elem;
      }
      value += ";" + elem;
    }

    // strip the leading ";" separator
    if (value.length() > 0) {
      value = value.substring(1, value.length());
    }

    return value;
  }

  public void setFileTypesAsText(String pFiletypes) {
    Object item;
    String prevValue = getFileTypesAsText();

    // Identical text leaves both the list and the dirty flag unchanged.
    if (prevValue != null && prevValue.equals(pFiletypes)) {
      return;
    }

    // Asterisks, dots, spaces, semicolons and tabs all act as separators, so "*.java; *.txt"
    // yields the tokens "java" and "txt".
    StringTokenizer st = new StringTokenizer(pFiletypes, "*. ;\t");
    typeList.clear();
    // The list is cleared and marked dirty even when the new text contains no tokens.
    setDirty(true);

    while (st.hasMoreElements()) {
      item = st.nextElement();

      if (item != null && !"".equals(item)) {
        // Each token is rebuilt in the "*." form, so "java" becomes "*.java".
        typeList.add("*." + item);
      }
    }
  }

  public String getLogFileName() {
    // Never returns null: a missing value is replaced by an empty string, which is kept.
    if (logFileName == null) {
      logFileName = new String();
    }
    return logFileName;
  }

  public void setLogFileName(String pLogFileName) {
    // Ignores null and unchanged values; unlike setName, it leaves the dirty flag alone.
    if (pLogFileName != null && !pLogFileName.equals(this.getLogFileName())) {
      logFileName = pLogFileName;
    }
  }

  public String getBackupDirectory() {
    if (backupDirectory == null) {
      backupDirectory = new String();
    }
    return backupDirectory;
  }

  public void setBackupDirectory(String pBackupDirectory) {
    if (pBackupDirectory != null && !pBackupDirectory.equals(this.getBackupDirectory())) {
      backupDirectory = pBackupDirectory;
    }
  }

  public String getSourceDirectory() {
    if (sourceDirectory == null) {
      sourceDirectory = new String();
    }
    return sourceDirectory;
  }

  public void setSourceDirectory(String pSourceDirectory) {
    if (pSourceDirectory != null && !pSourceDirectory.equals(this.getSourceDirectory())) {
      sourceDirectory = pSourceDirectory;
    }
  }


  public String getDescription() {
    return description;
  }

  public void setDescription(String pDescription) {
    // Null is ignored, and dirty is raised only on an actual change.
    if (pDescription != null && !pDescription.equals(description)) {
      description = pDescription;
      setDirty(true);
    }
  }

  public String getName() {
    return name;
  }

  public void setName(String pName) {
    if (pName != null && !pName.equals(name)) {
      name = pName;
      setDirty(true);
    }
  }

  /**
   * List key prefixes end in a dot so the index forms the last key segment, as in list.new.0.
   */
  public static final String KEY_NEWLIST = "list.new.";
  public static final String KEY_OLDLIST = "list.old.";
  public static final String KEY_TYPELIST = "list.types.";

  public static final String KEY_DESCRIPTION = "description";
  public static final String KEY_NAME = "name";

  /**
   * Name and description stay null when the file lacks those keys; each list is filled from its
   * numbered keys.
   */
  public RenameData(Url pUrl) throws FileNotFoundException, IOException {
    Properties p = null;
    InputStream is = null;

    // initialize the used values
    oldList = new ArrayList();
    newList = new ArrayList();
    dirty = false;

    p = new Properties();
    is = VFS.getInputStream(pUrl);

    // If opening the stream fails, the exception propagates before this block, so there is nothing
    // to close.
    try {
    p.load(is);
    name = p.getProperty(KEY_NAME);
    description = p.getProperty(KEY_DESCRIPTION);

    // store the file url if all goes well..
    fileUrl = pUrl;

    // read the lists
    readList(p, KEY_TYPELIST, typeList);
    readList(p, KEY_OLDLIST, oldList);
    readList(p, KEY_NEWLIST, newList);

    // reset the 'dirty'-flag
    setDirty(false);
    } finally {
    if (is != null) {
      try {
        // A failure while closing is printed rather than thrown, so it cannot hide an exception
        // from loading.
        is.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    }
  }

  /**
   * Builds an unsaved sample set: fileUrl stays null and dirty stays false even though values are
   * assigned.
   */
  public RenameData() {
    // initialize the used values
    oldList = new ArrayList();
    newList = new ArrayList();
    dirty = false;

    name = ResourceStrings.getString(61);
    description = Strings.format(ResourceStrings.getString(57), ResourceStrings.getString(58), ResourceStrings.getString(59), ResourceStrings.getString(60));
    typeList.add("*.java");

    // Each add to oldList is paired with one to newList so the indices stay aligned.
    oldList.add("package1.*");
    newList.add("package2.*");

    oldList.add("package3.Class1");
    newList.add("package4.Class1");
  }
}
