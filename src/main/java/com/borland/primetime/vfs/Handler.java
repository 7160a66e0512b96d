package com.borland.primetime.vfs;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

/**
 * The java.net handler of "vfs:" URLs (Url.toURL); found through java.protocol.handler.pkgs,
 * which Url extends with this package's parent.
 */
public class Handler extends URLStreamHandler {
  protected URLConnection openConnection(URL u) throws IOException {
    return new VfsUrlConnection(u);
  }
}
