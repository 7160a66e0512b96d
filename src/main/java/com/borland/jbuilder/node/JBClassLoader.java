package com.borland.jbuilder.node;

import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotFile;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Loads a project's classes from its class path (output folder, libraries, JDK), so that the
 * designers can instantiate the beans the project builds. Classes not found there come from the
 * class loader that runs the IDE. The loader remembers when each class file it read was last
 * changed, so a rebuilt class makes it outdated.
 */
public class JBClassLoader extends ClassLoader {
  private final Url[] classPath;
  private final String name;

  /**
   * Class file Url to its time stamp when this loader read it.
   */
  private final Map loadedFiles = new HashMap();

  JBClassLoader(Url[] classPath, String name) {
    super(JBClassLoader.class.getClassLoader());
    this.classPath = classPath;
    this.name = name;
  }

  protected Class findClass(String className) throws ClassNotFoundException {
    Url url = findClassFile(className);
    if (url == null) {
      throw new ClassNotFoundException(className);
    }
    try {
      long timestamp = VFS.getLastModified(url);
      byte[] bytes = readFully(VFS.getInputStream(url));
      Class c = defineClass(className, bytes, 0, bytes.length);
      synchronized (loadedFiles) {
        loadedFiles.put(url, Long.valueOf(timestamp));
      }
      return c;
    }
    catch (IOException ex) {
      throw new ClassNotFoundException(className, ex);
    }
  }

  private Url findClassFile(String className) {
    String file = className.replace('.', '/') + ".class";
    for (int i = 0; i < classPath.length; i++) {
      Url url = classPath[i].getRelativeUrl(file);
      if (VFS.exists(url)) {
        return url;
      }
    }
    return null;
  }

  private static byte[] readFully(InputStream in) throws IOException {
    try {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      VFS.copyStream(in, out);
      return out.toByteArray();
    }
    finally {
      in.close();
    }
  }

  /**
   * True when a class file this loader read has changed since, or, given a class, when that
   * class's file is newer than the copy this loader holds. Null asks about every class read.
   */
  public boolean isOutdated(JotClass jotClass) {
    synchronized (loadedFiles) {
      if (jotClass != null) {
        JotFile file = jotClass.getFile();
        Long read = file != null ? (Long)loadedFiles.get(file.getUrl()) : null;
        return read != null && read.longValue() != VFS.getLastModified(file.getUrl());
      }
      for (Iterator i = loadedFiles.entrySet().iterator(); i.hasNext(); ) {
        Map.Entry entry = (Map.Entry)i.next();
        if (((Long)entry.getValue()).longValue() != VFS.getLastModified((Url)entry.getKey())) {
          return true;
        }
      }
      return false;
    }
  }

  public String toString() {
    return name != null ? "JBClassLoader " + name : "JBClassLoader";
  }
}
