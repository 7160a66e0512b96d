/*
 * Presents an empty directory. Listing gives no names, lookups return null and reads return no
 * bytes, while creating or writing throws IOException.
 */
package com.borland.jbuilder.insight.java;

import com.borland.compiler.interfaces.Storage;

import java.io.IOException;

/**
 * A storage that holds nothing: the output folder of the placeholder project a helper starts
 * with.
 */
class EmptyStorage implements Storage {
  public void close() {
  }

  public Storage createDir(String name) throws IOException {
    // The exception message carries the requested name.
    throw new IOException(name);
  }

  public Storage create(String name) throws IOException {
    throw new IOException(name);
  }

  public Storage openDir(String name) {
    return null;
  }

  public Storage open(String name) {
    return null;
  }

  public String[] list() {
    return new String[0];
  }

  public void write(byte[] buf, int offset, int length) throws IOException {
    throw new IOException();
  }

  public int read(byte[] buf) {
    // Reports zero bytes read and leaves buf untouched.
    return 0;
  }

  public byte[] read() {
    return new byte[0];
  }

  public boolean isDirectory() {
    // Reports itself as a directory, so callers treat it as a folder with no entries.
    return true;
  }

  public String getParent() {
    return null;
  }

  public String getCanonicalPath() {
    return "";
  }

  public String getPath() {
    return "";
  }

  public String getName() {
    return "";
  }

  public long modDate() {
    return 0;
  }
}
