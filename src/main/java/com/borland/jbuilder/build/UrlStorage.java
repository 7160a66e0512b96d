/*
 * Adapts a VFS Url to the compiler Storage interface for reading only: create, createDir and write
 * throw AssertionException. The constructor canonicalizes the Url, and equals, hashCode and
 * toString all use that canonical Url. open and openDir resolve names after turning backslashes
 * into forward slashes, while list turns child names back to backslashes. read uses an open VFS
 * buffer when one exists and otherwise reads the stored content.
 */
package com.borland.jbuilder.build;

import com.borland.compiler.interfaces.Storage;
import com.borland.primetime.util.AssertionException;
import com.borland.primetime.vfs.Buffer;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class UrlStorage
    implements Storage {

  private Url url;

  public String toString() {
    return url.toString();
  }

  public int hashCode() {
    return url.hashCode();
  }

  public boolean equals(Object other) {
    if (other instanceof UrlStorage) {
      return url.equals( ( (UrlStorage) other).url);
    }
    else {
      return false;
    }
  }

  public void close() {
  }

  public Storage createDir(String name) throws IOException {
    throw new AssertionException();
  }

  public Storage create(String name) throws IOException {
    throw new AssertionException();
  }

  public Storage openDir(String name) {
    // For example, pkg\A.class becomes pkg/A.class before being resolved against this Url; no
    // check is made that the target exists.
    name = name.replace('\\', '/');

    Url rUrl = url.getRelativeUrl(name);

    return new UrlStorage(rUrl);
  }

  public Storage open(String name) {
    name = name.replace('\\', '/');
    Url rUrl = url.getRelativeUrl(name);

    return new UrlStorage(rUrl);
  }

  public String[] list() throws IOException {
    Url[] children = VFS.getChildren(url, 3);
    String[] dbChildren = new String[children.length];

    for (int i = 0; i < children.length; i++) {
      dbChildren[i] = children[i].getName().replace('/', '\\');
    }

    return dbChildren;
  }

  public void write(byte[] data, int offset, int size) throws IOException {
    throw new AssertionException();
  }

  /**
   * Copies at most dest.length bytes but returns the full content length. With a 4-byte dest and
   * 10 bytes of content, 4 bytes are copied and 10 is returned.
   */
  public int read(byte[] dest) throws IOException {
    byte[] data = read();

    System.arraycopy(data, 0, dest, 0, dest.length < data.length ? dest.length : data.length);

    return data.length;
  }

  public byte[] read() throws IOException {
    byte[] retBuffer;
    Buffer buffer = null;

    buffer = VFS.findBuffer(url);

    // If a buffer exists for this Url, its content is used after buffer.check(). Otherwise the
    // whole stream is copied into a byte array, and both streams are closed in the finally block.
    if (buffer != null) {
      buffer.check();

      retBuffer = buffer.getContent();
    }
    else {
      ByteArrayOutputStream buf = null;
      InputStream is = null;

      try {
        buf = new ByteArrayOutputStream();
        is = VFS.getInputStream(url);

        VFS.copyStream(is, buf);
      }
      finally {
        if (buf != null) {
          buf.close();
        }

        if (is != null) {
          is.close();
        }
      }

      retBuffer = buf.toByteArray();
    }

    return retBuffer;
  }

  public boolean isDirectory() {
    return VFS.isDirectory(url);
  }

  /**
   * Falls back to the Url string when the parent has no local File.
   */
  public String getParent() {
    Url parentUrl = url.getParent();

    File fileObject = parentUrl.getFileObject();

    if (fileObject != null) {
      return fileObject.getAbsolutePath();
    }
    else {
      return parentUrl.toString();
    }
  }

  /**
   * Returns the same value as getPath, with no further resolution.
   */
  public String getCanonicalPath() {
    return getPath();
  }

  public String getPath() {
    File fileObject = url.getFileObject();

    if (fileObject != null) {
      return fileObject.getAbsolutePath();
    }
    else {
      return url.toString();
    }
  }

  public String getName() {
    return url.getName();
  }

  public long modDate() {
    return VFS.getLastModified(url);
  }

  public Url getUrl() {
    return url;
  }

  public UrlStorage(Url theUrl) {
    url = VFS.getCanonicalUrl(theUrl);
  }
}
