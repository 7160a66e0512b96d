package com.borland.primetime.vfs;

import com.borland.primetime.util.RegularExpression;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A Filesystem implementation which has no files or children.
 */
public class NewFilesystem
   extends AbstractFilesystem
   implements Filesystem
{
   /**
    * Singleton instance of this class.
    */
   public static final NewFilesystem FILESYSTEM = new NewFilesystem();

   /**
    * The reserved protocol for this filesystem.
    */
   public static final String PROTOCOL = "new";

   /**
    * Filesystem specific generation of the last component of a url.
    *
    * @param url the url being tested
    * @return the name wrapped in angle brackets
    */
   public String getName(Url url) {
      StringBuffer buf = new StringBuffer();
      // A base name of "name" is returned as "<name>".
      buf.append('<').append(super.getName(url)).append('>');
      return String.valueOf(buf);
   }

   /**
    * Always returns an empty array.
    * @see Filesystem#getChildren
    */
   public Url[] getChildren(Url url, RegularExpression[] filter, int type) {
      return Url.EMPTY_ARRAY;
   }

   /**
    * Always returns false.
    * @see Filesystem#isDirectory
    */
   public boolean isDirectory(Url url) {
      return false;
   }

   /**
    * Does nothing.
    * @see Filesystem#delete
    */
   public void delete(Url url) {
      // do nothing
   }

   /**
    * Always returns false.
    * @see Filesystem#exists
    */
   public boolean exists(Url url) {
      return false;
   }

   /**
    * Returns the url.
    * @see Filesystem#getCanonicalUrl
    */
   public Url getCanonicalUrl(Url url) {
      return url;
   }

   /**
    * Always returns the minimum value.
    * @see Filesystem#getLastModified
    */
   public long getLastModified(Url url) {
      // This is the same value FileFilesystem reports for a missing file.
      return Long.MIN_VALUE;
   }

   /**
    * Always returns false.
    * @see Filesystem#isReadOnly
    */
   public boolean isReadOnly(Url url) {
      return false;
   }

   /**
    * Always throws an exception.
    * @see Filesystem#getOutputStream
    */
   public OutputStream getOutputStream(Url url, boolean makeBackup) throws IOException {
      // Under the Filesystem contract, an IOException here is what leads callers to a save-as
      // operation.
      throw new IOException();
   }

   /**
    * Always throws an exception.
    * @see Filesystem#getInputStream
    */
   public InputStream getInputStream(Url url) throws FileNotFoundException {
      throw new FileNotFoundException();
   }

   /**
    * Returns the protocol 'new' which this filesystem identifies.
    *
    * @return the string 'new'
    */
   public String getProtocol() {
      return PROTOCOL;
   }

   /**
    * The constructor is private so FILESYSTEM stays the only instance.
    */
   private NewFilesystem() {}

   public static void initOpenTool(byte major, byte minor) {
      // Registration here is unconditional.
      Url.registerFilesystem(FILESYSTEM);
   }
}
