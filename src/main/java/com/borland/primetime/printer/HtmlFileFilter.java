/*
 * Filters a Swing file chooser to directories and to files whose extension is htm or html, matched
 * case-insensitively. Extensions are keys of a Hashtable used as a set. The displayed description
 * is built lazily from the resource text and that set, then cached until any setter clears it.
 */
package com.borland.primetime.printer;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.filechooser.FileFilter;

public class HtmlFileFilter extends FileFilter
{
  /**
   * Only the keys matter; each value is this filter.
   */
  private Hashtable extensions = null;
  private String description;
  private String cachedDescription;
  private boolean extensionListInDescription = true;

  public boolean isExtensionListInDescription() {
    return this.extensionListInDescription;
  }

  public void setExtensionListInDescription(boolean b) {
    this.extensionListInDescription = b;
    this.cachedDescription = null;
  }

  public void setDescription(String description) {
    this.description = description;
    this.cachedDescription = null;
  }

  public String getDescription() {
    if (this.cachedDescription == null) {
      if ((this.description != null) && (!isExtensionListInDescription())) {
        this.cachedDescription = this.description;
      }
      else {
        if (this.description != null) {
          this.cachedDescription = this.description;
        }
        // Appends the extensions in parentheses, the first after a dot and the rest after commas,
        // in the table's enumeration order.
        this.cachedDescription = this.cachedDescription + " (";

        Enumeration keys = this.extensions.keys();
        if (keys != null) {
          this.cachedDescription = this.cachedDescription + "." + (String)keys.nextElement();

          while (keys.hasMoreElements()) {
            this.cachedDescription = this.cachedDescription + ", " + (String)keys.nextElement();
          }
        }

        this.cachedDescription = this.cachedDescription + ")";
      }
    }
    return this.cachedDescription;
  }

  public void addExtension(String extension)
  {
    if (this.extensions == null) {
      this.extensions = new Hashtable(5);
    }
    this.extensions.put(extension.toLowerCase(), this);
    this.cachedDescription = null;
  }

  public String getExtension(File f)
  {
    if (f != null) {
      String filename = f.getName();
      int i = filename.lastIndexOf('.');
      // The dot must be neither first nor last: "page.HTML" gives "html", while ".profile" and
      // "file." give null.
      if ((i > 0) && (i < filename.length() - 1)) {
        return filename.substring(i + 1).toLowerCase();
      }
    }
    return null;
  }

  public boolean accept(File f)
  {
    if (f != null) {
      // Directories always pass, so the user can still navigate.
      if (f.isDirectory()) {
        return true;
      }

      if ((getExtension(f) != null) &&
        (this.extensions.get(getExtension(f)) != null)) {
        return true;
      }
    }

    return false;
  }

  public HtmlFileFilter()
  {
    this.description = null;
    this.cachedDescription = null;
    this.extensionListInDescription = true;
    addExtension("htm");
    addExtension("html");
    setDescription(ResourceStrings.getResourceString(102));
  }
}
