/*
 * Serves a Java URL from VFS. The constructor turns the URL's file part into a VFS Url,
 * getInputStream reads that Url through VFS, and getContentType reads the whole content again to
 * guess a type from its first bytes. When the path does not parse, url stays null, so
 * getInputStream throws IOException and getContentType returns an empty string.
 */
package com.borland.primetime.vfs;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * A wrapper around VFS that can be plugged into Java via the
 * URLConnection mechanism.
 */

class VfsUrlConnection extends URLConnection {
    Url url;

    protected VfsUrlConnection(URL url) {
        super(url);
        try {
            String path = url.getFile();
            // Leading slashes are skipped, so the file part "///a/b" is parsed as "a/b".
            int i = 0;
            while (path.charAt(i) == '/') ++i;
            this.url = new Url(path.substring(i));
        } catch (InvalidUrlException e) {
        }
    }

    public void connect() throws IOException {
    }

    public InputStream getInputStream() throws IOException {
        if (url == null)
            throw new IOException();
        return VFS.getInputStream(url);
    }

    public String getContentType() {
        String contentType = "";
        try {
            if (url != null) {
                // Save content into buffer for guessContentType.
                ByteArrayOutputStream temp = new ByteArrayOutputStream();
                // Each call opens a new stream and copies all of the content into memory.
                // guessContentTypeFromStream needs a stream that supports mark and reset, and
                // ByteArrayInputStream does; if no type is recognised the result is null rather
                // than "".
                VFS.copyStream(getInputStream(), temp);
                contentType = guessContentTypeFromStream(new ByteArrayInputStream(
                        temp.toByteArray()));
            }
        } catch (IOException e) {}
        return contentType;
    }
}
