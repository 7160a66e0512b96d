package com.borland.primetime.help;

import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.vfs.Url;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipFile;

/**
 * A help book: a jar (or a folder) of HTML pages, named relative to the doc folder of the
 * installation, or by an absolute path.
 */
public class ZipHelpBook {
  private String path;

  public ZipHelpBook(String path) {
    this.path = path;
  }

  static File getDocDirectory() {
    Url root = PropertyManager.getInstallRootUrl();
    File rootDir = root != null ? root.getFileObject() : new File(".");
    return new File(rootDir, "doc");
  }

  public File getFile() {
    File file = new File(path);
    return file.isAbsolute() ? file : new File(getDocDirectory(), path);
  }

  /**
   * Returns the URL of a page of this book (the anchor cut off), or null when the book or the
   * page does not exist.
   */
  public String getUrlString(String page) {
    File file = getFile();
    if (file.isDirectory()) {
      File pageFile = new File(file, page);
      return pageFile.isFile() ? pageFile.toURI().toString() : null;
    }
    if (!file.isFile())
      return null;
    try {
      ZipFile zip = new ZipFile(file);
      try {
        if (zip.getEntry(page) == null)
          return null;
      }
      finally {
        zip.close();
      }
    }
    catch (IOException ex) {
      return null;
    }
    return "jar:" + file.toURI() + "!/" + page;
  }

  public String toString() {
    return path;
  }
}
