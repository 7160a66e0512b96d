package com.borland.primetime.vfs;

import com.borland.primetime.info.InfoStore;
import com.borland.primetime.util.RegularExpression;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The FILE protocol, or local filesystem, Filesystem implementation. This
 * filesystem interfaces with the VFS via a java.io.File object.
 *
 */
public class FileFilesystem
   extends AbstractFilesystem
   implements Filesystem
{

   /**
    * Singleton filesystem instance.
    */
   public static final FileFilesystem FILESYSTEM = new FileFilesystem();

   /**
    * The protocol of this filesystem.
    */
   public static final String PROTOCOL = "file";

   /**
    * A zip Url is rewritten as a plain file Url so the base class can compare both paths, and the
    * archive bracket is restored on the result.
    */
   public String getRelativePath(Url baseurl, Url url, boolean dots) {
      String path = null;
      if (url.getFilesystem() instanceof ZipFilesystem) {
         // A zip Url's file starts with '[', as in "[/a/b.zip]/x"; dropping that character leaves
         // the plain path "/a/b.zip]/x".
         url = new Url(this, url.getHost(), url.getFile().substring(1),
                       url.getAnchor());
      }

      path = super.getRelativePath(baseurl, url, dots);
      if (path == null) {
         return null;
      }
      // If the relative result still holds the archive's ']' it gets back its opening bracket, so
      // "b.zip]/x" becomes "[b.zip]/x".
      if ((path.indexOf(']') != -1) &&
          (path.charAt(0) != '[')) {
         path = '[' + path;
      }
      return path;
   }

   /**
    * Ensures the Url has no host part and no abnormal characters in the
    * file path.
    * @param url the url to validate
    * @return true if the provided Url is valid for use with this Filesystem.
    */
   public boolean isValid(Url url) {
      // Local file Urls never carry a host.
      return (url.getHost().length() == 0 &&
              super.isValid(url));
   }

   public Url getRelativeUrl(Url baseurl, String path) {
      Url url = null;
      if (path.length() >= 1 &&
          path.charAt(0) == '[') {
         // A leading '[' marks an archive path. It is first tried as an absolute zip Url, and only
         // if that gives null is it resolved against baseurl without the bracket.
         url = ZipFilesystem.FILESYSTEM.getAbsoluteUrl("", path);
         if (url == null) {
            return super.getRelativeUrl(baseurl, path.substring(1));
         }
         else {
            return url;
         }
      }
      return super.getRelativeUrl(baseurl, path);
   }

   /**
    * Returns a file object appropriate for use with other java.io.* I/O
    * classes.
    *
    * @param url the url of the file or directory
    * @return a java.io.File instance sutable for use with other java.io
    *    classes.
    */
   public File getFileObject(Url url) {
      File file = (File) url.getFilesystemObject();
      if (file == null) {
         // The added separator turns a bare drive such as "c:" into its root "c:\", and
         // java.io.File drops any other trailing separator. The File is cached on the Url, so
         // later calls reuse it.
         file = (new File(url.getFile().replace('/', File.separatorChar) +
                          File.separatorChar)).getAbsoluteFile();
         url.setFilesystemObject(file);
      }
      return file;
   }

   /**
    * Specialized test to determine if two Urls refer to the same file or
    * directory in the filesystem. This currently uses java.io.File.equals().
    * @return true if both urls refer to the same file.
    */
   public boolean fileEquals(Url url1, Url url2) {
      File file1 = getFileObject(url1);
      if (file1 == null) {
         return false;
      }

      // File.equals compares paths and ignores case on Windows, so "c:/boot.ini" and "c:/boot.INI"
      // are equal there.
      return file1.equals(getFileObject(url2));
   }

   /**
    * Specialized hashCode to match equals().
    * @return an integer hashcode.
    */
   public int fileHashCode(Url url) {
      // This uses the same File as fileEquals, so Urls that compare equal also hash alike.
      return getFileObject(url).hashCode();
   }

   /**
    * Interprets the file param as an absolute file path (on either a unix or
    * windows system) and returns the Url for that file. If the file param does
    * not refer to an absolute path null is returned.
    *
    * @param host the host of the resulting url
    * @param file the file path.
    * @return Url for the given file or null.
    */
   public Url getAbsoluteUrl(String host, String file) {
      // protection against incorrect colon-modified windows names
      if (file.length() == 2 && file.charAt(1) == ':') {
         // "c:" alone is drive-relative and not absolute; adding a separator makes it the drive
         // root.
         file += File.separatorChar;
      }

      File f = new File(file);
      if (f.isAbsolute()) {
         return new Url(this, host,
                        f.getAbsolutePath().replace(File.separatorChar, '/'),
                        null);
      }
      else {
         return null;
      }
   }

   /**
    * @return the parent directory as a url, or null if there is no parent.
    */
   public Url getParent(Url url) {
      final String datafile = url.getFile();
      final String filename = datafile.replace('/', File.separatorChar);
      final File file = new File(filename);
      // File.getParent gives null for a root or for a bare name with no separator.
      final String parent = file.getParent();
      if (parent == null) {
         return null;
      }
      else {
         return new Url(this, url.getHost(),
                        parent.replace(File.separatorChar, '/'), null);
      }
   }

   public Url getChild(Url url, String child) {
      final String datafile = url.getFile();
      final String file;
      if (datafile.endsWith("/")) {
         file = datafile + child;
      }
      else {
         file = datafile + '/' + child;
      }

      // A child name ending in ']' is an archive, so "/a" with child "b.zip]" gives the zip Url
      // "[/a/b.zip]/".
      if (child.endsWith("]")) {
         final String zipFile = file + '/';
         return new Url(ZipFilesystem.FILESYSTEM, url.getHost(),
                        '[' + zipFile, null);
      }
      else {
         return new Url(this, url.getHost(), file, null);
      }
   }

   public Url[] getChildren(Url url, RegularExpression[] filters, int type) {
      final File base = getFileObject(url);
      final String[] files = base.list();
      // File.list gives null when the Url is not a readable directory; callers then get an empty
      // array, not null.
      if (files == null) {
         return Url.EMPTY_ARRAY;
      }

      List result = new ArrayList();
      if (filters == null) {
         for (int i=0; i<files.length; i++) {
            final String filename = files[i];
            final File file = new File(base, filename);
            // Any type other than TYPE_BOTH keeps only entries whose directory status matches
            // TYPE_DIRECTORY, so TYPE_FILE keeps plain files only.
            if (type == Filesystem.TYPE_BOTH ||
                (file.isDirectory() == (type == Filesystem.TYPE_DIRECTORY))) {
               final String childFilename = url.getFile() + '/' + filename;
               final Url child = new Url(this, "", childFilename, null);
               result.add(child);
            }
         }
      }
      else {
         final int count = filters.length;

         for (int i = 0; i < files.length; i++) {
            final File file = new File(base, files[i]);
            // Directories skip the filters. A file is kept when at least one filter matches its
            // whole name.
            if (file.isDirectory()) {
               if (type == Filesystem.TYPE_BOTH ||
                   type == Filesystem.TYPE_DIRECTORY) {
                  result.add(new Url(file));
               }
            }
            else {
               final String filename = file.getName();
               if (type == Filesystem.TYPE_BOTH ||
                   type == Filesystem.TYPE_FILE) {
                  for (int j = 0; j < count; j++) {
                     if (filters[j].exactMatch(filename)) {
                        result.add(new Url(file));
                        break;
                     }
                  }
               }
            }
         }
      }
      return (Url[]) result.toArray(new Url[result.size()]);
   }

   public boolean isDirectory(Url url) {
      return getFileObject(url).isDirectory();
   }

   /**
    * If the file is readOnly, an IOException is thrown. Otherwise, the file
    * is deleted.
    *
    * @param  url The url to delete
    * @exception IOException Unable to delete file
    */
   public void delete(Url url) throws IOException {
      final File file = getFileObject(url);
      if (file.exists()) {
         // A missing file is not an error. An existing file that cannot be written fails before
         // any delete is tried.
         if (!file.canWrite()) {
            throw new IOException();
         }
         if (!file.delete()) {
            throw new IOException();
         }
      }
   }

   public boolean exists(Url url) {
      return getFileObject(url).exists();
   }

   /**
    * Converts a Url to an absolute path, including resolving absolute
    * symbolic links. If this fails, the url is returned unchanged.
    *
    * @param url The url to be converted
    */
   public Url getCanonicalUrl(Url url) {
      try {
         File file = getFileObject(url);
         return new Url(url.getProtocol(), url.getHost(),
                        file.getCanonicalPath().replace('\\', '/'),
                        url.getAnchor());
      }
      catch (Exception ex) {
         // Any failure, including an IOException from getCanonicalPath, returns the url unchanged.
         return url;
      }
   }

   public long getLastModified(Url url) {
      File file = getFileObject(url);
      final long result = file.lastModified();
      // File.lastModified gives 0 for a missing file; that is mapped to Long.MIN_VALUE, the
      // never-modified value.
      return (result == 0) ? Long.MIN_VALUE : result;
   }

   public boolean isReadOnly(Url url) {
      final File file = getFileObject(url);
      if (file.exists()) {
         return !file.canWrite();
      }
      else {
         // A missing file counts as writable, so it can still be created.
         return false;
      }
   }

   public OutputStream getOutputStream(Url url, boolean backup) throws IOException {
      final File file = getFileObject(url);
      if (backup && file.exists()) {
         File bakFile = new File(url.getFile() + '~');
         // Any older backup is removed first, because renameTo can fail when the target already
         // exists.
         bakFile.delete();
         file.renameTo(bakFile);
      }

      try {
         // If the open fails, missing parent directories are created and the open is tried once
         // more; a second failure propagates to the caller.
         return new FileOutputStream(url.getFile());
      }
      catch (FileNotFoundException ex) {
         // create the missing parent directories and try again
         getFileObject(url).getParentFile().mkdirs();
         return new FileOutputStream(url.getFile());
      }
   }

   public InputStream getInputStream(Url url) throws IOException {
      return new FileInputStream(url.getFile());
   }

   public String getProtocol() {
      return PROTOCOL;
   }

   /**
    * The constructor is private so FILESYSTEM stays the only instance.
    */
   private FileFilesystem() {}

   public static void initOpenTool(byte major, byte minor) {
      final InfoStore store = new InfoStore();
      if (store.equals(Boolean.TRUE)) {
         Url.registerFilesystem(FILESYSTEM);
      }
   }
}
