package com.borland.jbuilder.cmt.jb;

import com.borland.jbuilder.cmt.CmtComponents;
import com.borland.jbuilder.node.JBProject;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * A resource bundle of a project that components' strings can be moved into: key/value rows,
 * edited in memory and written back to the bundle's source by commit. One instance per project
 * and bundle name.
 */
public abstract class JbResource {
  /** per project, the bundles by name */
  static Map instances = new WeakHashMap();

  private JBProject project;
  private String bundleName;
  private boolean modified;
  protected String[][] contents;

  protected JbResource(JBProject project, String bundleName) {
    this.project = project;
    this.bundleName = bundleName;
  }

  /** The key/value rows, read from the source when needed. */
  public abstract String[][] getContents();

  /** Writes the rows back to the source. */
  protected abstract void commitImpl();

  /** Finds the bundle's class; false if there is none of this kind. */
  protected abstract boolean findResourceImpl();

  public JBProject getProject() {
    return project;
  }

  public CmtComponents getComponents() {
    return project.getComponents();
  }

  public String getBundleName() {
    return bundleName;
  }

  public void setModified(boolean modified) {
    this.modified = modified;
  }

  /** The value under the key, or null. */
  public String getValue(String key) {
    String[][] rows = getContents();
    for (int i = 0; rows != null && i < rows.length; i++)
      if (rows[i][0].equals(key))
        return rows[i][1];
    return null;
  }

  /** Sets the value of a key, adding a row for a new key. */
  public void setValue(String key, String value) {
    String[][] rows = getContents();
    for (int i = 0; i < rows.length; i++) {
      if (rows[i][0].equals(key)) {
        rows[i][1] = value;
        setModified(true);
        return;
      }
    }
    String[][] grown = new String[rows.length + 1][];
    System.arraycopy(rows, 0, grown, 0, rows.length);
    grown[rows.length] = new String[] {key, value};
    contents = grown;
    setModified(true);
  }

  /** Renames a key; false when the new key is taken or the old one is missing. */
  public boolean changeKey(String oldKey, String newKey) {
    if (getValue(newKey) != null)
      return false;
    String[][] rows = getContents();
    for (int i = 0; i < rows.length; i++) {
      if (rows[i][0].equals(oldKey)) {
        rows[i][0] = newKey;
        setModified(true);
        return true;
      }
    }
    return false;
  }

  /** The key itself when unused, else the key with the first free number appended. */
  public String uniqueKey(String key) {
    if (getValue(key) == null)
      return key;
    int n = 1;
    while (getValue(key + n) != null)
      n++;
    return key + n;
  }

  public void commit() {
    if (modified)
      commitImpl();
  }

  static HashMap bundlesOf(JBProject project) {
    HashMap m = (HashMap) instances.get(project);
    if (m == null) {
      m = new HashMap();
      instances.put(project, m);
    }
    return m;
  }

  /** The project's existing bundle of that name, or null. */
  public static JbResource getInstance(JBProject project, String name) {
    HashMap m = bundlesOf(project);
    JbResource r = (JbResource) m.get(name);
    if (r == null) {
      JbListResource list = new JbListResource(project, name);
      if (list.findResourceImpl()) {
        r = list;
        m.put(name, r);
      }
    }
    return r;
  }

  /**
   * The existing bundle, or with create a new list bundle source; null if neither. Only list
   * bundles are made, whatever the type asked for.
   */
  public static JbResource createInstance(JBProject project, String name, boolean create, String type) {
    JbResource r = getInstance(project, name);
    if (r == null && create) {
      r = JbListResource.createNewResource(project, name);
      if (r != null)
        bundlesOf(project).put(name, r);
    }
    return r;
  }
}
