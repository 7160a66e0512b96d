package com.borland.primetime.help;

import java.io.File;

/**
 * A help page "path[#anchor]" in a ZipHelpBook. Without a book the path is taken relative to the
 * doc folder of the installation.
 */
public class ZipHelpTopic extends HelpTopic {
  private ZipHelpBook book;
  private String path;

  public ZipHelpTopic(ZipHelpBook book, String path) {
    this.book = book;
    this.path = path;
  }

  public String getUrlString() {
    String page = path;
    String anchor = "";
    int hash = path.indexOf('#');
    if (hash >= 0) {
      page = path.substring(0, hash);
      anchor = path.substring(hash);
    }
    String url;
    if (book != null)
      url = book.getUrlString(page);
    else {
      File file = new File(ZipHelpBook.getDocDirectory(), page);
      url = file.isFile() ? file.toURI().toString() : null;
    }
    return url != null ? url + anchor : null;
  }

  public String toString() {
    return book != null ? book + "/" + path : path;
  }
}
