/*
 * Presents a zip archive as a read-only Storage that is always a directory. The constructor opens
 * the archive's ZipIndex, which stays open until close() or finalization. open() wraps a name in a
 * ZippedFile and returns it only if the index contains that name. Every write, create and read
 * call throws IOException.
 */
package com.borland.compiler.storage;

import com.borland.compiler.interfaces.Storage;
import com.borland.compiler.util.Host;
import com.borland.primetime.util.ZipIndex;

import java.io.File;
import java.io.IOException;

/**
 * Description of implementation of the Storage interface for
 * zip archives.
 *
 * @see 		Storage
 */
public class ZipDir implements Storage {
      File file;
      /**
       * Shared with each ZippedFile opened from this archive, which reads entries and names
       * through it.
       */
      ZipIndex index;

      public void close() {
            index.close();
      }

      /**
       * Package-level existence check used by ZippedFile.exists.
       */
      boolean hasEntry(String path) {
            return(index.contains(path));
      }

      public Storage createDir(String name) throws IOException {
              return(create(name));
      }

      public Storage create(String name) throws IOException {
              throw new IOException("can't write zipped files");
      }

      /**
       * "." means the archive root itself; any other name is looked up as an entry, so a missing
       * one yields null.
       */
      public Storage openDir(String name) {
            if (name.equals(".")) {
                  return(this);
            } else {
                  return(open(name));
            }
      }

      public Storage open(String name) {
            ZippedFile zippedFile = new ZippedFile(this, name);
  
 	      if (zippedFile.exists()) {
                  return(zippedFile);
            } else {
                  return null;
            }
      }

      /**
       * The empty path lists the archive's top-level names.
       */
      public String[] list() throws IOException {
            return(ZippedFile.listNames(this, ""));
      }

      public void write(byte[] buf, int offset, int length) throws IOException {
              throw new IOException ("can't write directory");
      }

      public int read(byte[] buf) throws IOException {
              throw new IOException ("can't read directory");
      }

      public byte[] read() throws IOException {
              throw new IOException ("can't read directory");
      }

      public boolean isDirectory() {
            return true;
      }

      public boolean exists() {
            return file.exists();
      }

      public String getParent() {
            return file.getParent();
      }

   public String getCanonicalPath() {
      try {
        return(file.getCanonicalPath());
      } catch (IOException ioe) {
        return(null);
      }
   }

      public String getPath() {
            return(file.getPath());
      }

      public String getName() {
            return(file.getName());
      }

      public String toString() {
            return(getCanonicalPath());
      }

      /**
       * Combines the absolute path with the timestamp, consistent with equals, so a rewritten
       * archive no longer equals a handle taken before.
       */
      public int hashCode() {
            return file.getAbsolutePath().hashCode() + (int)modDate();
      }

      public boolean equals(Object o) {
            return((o instanceof ZipDir) && file.getAbsolutePath().equals(((ZipDir) o).file.getAbsolutePath()) && (modDate() == ((ZipDir) o).modDate()));
      }

      public long modDate() {
            return Host.fileTimeStamp(file.getPath());
      }

      protected void finalize() {
            index.close();
            index = null;
      }

      /*
       * Constructors
       */
   
      public ZipDir(File file) {
            // The index is opened here, so a new ZipDir is ready for lookups without a separate
            // open step.
            this.file = file;
            this.index = ZipIndex.getZipIndex(file);
            index.open();

      }
}
