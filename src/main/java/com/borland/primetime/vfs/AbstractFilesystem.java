/*
 * Supplies shared path logic for filesystems whose Url file part is a '/'-separated string,
 * leaving streams, status and listing to subclasses. Parent, child and name come from slicing that
 * string; getRelativePath builds a relative string by climbing two Urls toward a common point, and
 * getRelativeUrl resolves such a string against a base through getParent and getChild of each
 * Url's own filesystem.
 */
package com.borland.primetime.vfs;

import com.borland.primetime.util.RegularExpression;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.StringTokenizer;

/**
 * Abstract superclass for filesystem interface classes.
 */

public abstract class AbstractFilesystem implements Filesystem {

  public abstract String getProtocol();

  public abstract InputStream getInputStream(Url url) throws IOException;

  public abstract OutputStream getOutputStream(Url url, boolean backup) throws IOException;

  public abstract boolean isReadOnly(Url url);

  public abstract long getLastModified(Url url);

  public abstract boolean exists(Url url);

  public abstract void delete(Url url) throws IOException;

  public abstract boolean isDirectory(Url url);

  public abstract Url[] getChildren(Url url, RegularExpression[] filter, int flags);

  public String getRelativePath(Url fromUrl, Url toUrl, boolean down) {
    // Filesystem and host are compared by identity; Urls that differ in either have no relative
    // path.
    if (fromUrl.getFilesystem() != toUrl.getFilesystem() ||
        fromUrl.getHost() != toUrl.getHost()) {

      return null;
    }

    String toRelative = "";
    String fromRelative = "";

    // Each step climbs whichever Url has the longer file, adding '..' for from or prepending to's
    // last segment; from /a/b to /a/c/d this gives ../c/d when Url.getParent drops one segment.
    while (fromUrl != toUrl && (fromUrl == null || !fromUrl.equals(toUrl))) {
      if (toUrl == null || fromUrl.getFile().length() > toUrl.getFile().length()) {
        // In down mode, any need to climb from the source returns null.
        if (down) {
          return null;
        }
        fromUrl = fromUrl.getParent();
        if (fromRelative == "") {
          fromRelative = "..";
        } else {
          fromRelative += "/..";
        }
      } else {
        String file = lastSegment(toUrl);
        if (toRelative == "") {
          toRelative = file;
        } else {
          if (file.endsWith("/")) {
            toRelative = file + toRelative;
          } else {
            toRelative = file + '/' + toRelative;
          }
        }
        toUrl = toUrl.getParent();
      }
    }

    // When to has climbed past the top, the collected '..' prefix is dropped.
    if (toUrl == null) {
      fromRelative = "";
    }

    String relative = (fromRelative == "" ? toRelative :
                          (fromRelative + "/" + toRelative));
    // Identical Urls give '.'.
    if (relative == "") {
      relative = ".";
    }
    return relative;
  }

  public Url getRelativeUrl(Url base, String url) {
    Url absolute = getAbsoluteUrl(base.getHost(), url);
    if (absolute != null) {
      return absolute;
    }

    Url relative = base;
    // Delimiters come back as tokens so a '/' before any segment can be recognised; it climbs to
    // the topmost ancestor.
    StringTokenizer st = new StringTokenizer(url, "/", true);
    int length = 0;
    while (st.hasMoreTokens()) {
      String nextToken = st.nextToken();
      if (nextToken.equals("/")) {
        if (length == 0) {
          for (;;) {
            Url parent = relative.getFilesystem().getParent(relative);
            if (parent == null) {
              break;
            }
            relative = parent;
          }
        }
        continue;
      }
      length++;
      if (nextToken.length() == 0 || nextToken.equals(".")) {
        continue;
      } else if (nextToken.equals("..")) {
        Url parent = relative.getFilesystem().getParent(relative);
        if (parent != null) {
          relative = parent;
        }
      } else {
        relative = relative.getFilesystem().getChild(relative, nextToken);
      }
    }
    return relative;
  }

  public String getName(Url url) {
    return lastSegment(url);
  }

  public boolean fileEquals(Url fileUrl1, Url fileUrl2) {
    return fileUrl1.getFile().equals(fileUrl2.getFile());
  }

  /**
   * Hashes only the file, matching fileEquals, which ignores the host.
   */
  public int fileHashCode(Url url) {
    return url.getFile().hashCode();
  }

  public boolean isValid(Url url) {
    return url.getFilesystem() != null && url.getHost() != null && url.getFile() != null;
  }

  public Url getCanonicalUrl(Url url) {
    return url;
  }

  public File getFileObject(Url url) {
    return null;
  }

  public Url getParent(Url url) {
    String file = url.getFile();

    // Searching from length minus two ignores a trailing slash, so '/a/b/' yields '/a'; a file
    // with no earlier '/' has no parent.
    int slash = file.lastIndexOf('/', file.length() - 2);
    if (slash == -1) {
      return null;
    }
    String parentFile = file.substring(0, slash);
    return new Url(this, url.getHost(), parentFile, null);
  }

  public Url getChild(Url url, String name) {
    // Only add a separator when needed, so the file never contains "//".
    String file = url.getFile();
    if (!file.endsWith("/")) {
      file += "/" + name;
    } else {
      file += name;
    }
    return new Url(this, url.getHost(), file, null);
  }

  private String lastSegment(Url url) {
    String file = url.getFile();
    // A directory's trailing slash stays in the name, so '/a/b/' gives 'b/', which is why
    // getRelativePath checks endsWith before joining.
    int slash = file.lastIndexOf('/', file.length() - 2);
    String name;
    if (slash == -1) {
      name = file;
    } else {
      name = file.substring(slash + 1);
    }
    return name;
  }

  protected Url getAbsoluteUrl(String host, String url) {
    if (url.startsWith("/")) {
      return new Url(this, host, url, null);
    }
    return null;
  }

}
