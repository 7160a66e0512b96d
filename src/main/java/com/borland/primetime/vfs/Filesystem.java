package com.borland.primetime.vfs;

import com.borland.primetime.util.RegularExpression;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The interface all VFS protocol implementations must implement to be usable
 * with the VFS.
 *
 */
public interface Filesystem {

   /**
    * Constant for use with getChildren, refers to files only.
    * @see #getChildren
    */
   public static final int TYPE_FILE = 2;

   /**
    * Constant for use with getChildren, refers to directories only.
    * @see #getChildren
    */
   public static final int TYPE_DIRECTORY = 1;

   /**
    * Constant for use with getChildren, refers to files and directories.
    * @see #getChildren
    */
   public static final int TYPE_BOTH = 3;

   /**
    * Returns true if both urls refer to the same object in the same manner
    * as java.io.File.equals().
    * @param url1 Url to be compared to url2
    * @param url2 Url to be compared to url1
    * @return true if both urls are the same
    */
   public boolean fileEquals(Url url1, Url url2);

   /**
    * Returns the hashcode for this specialized filesystem (matching the
    * hashcode according the fileEquals() method).
    * @param url the url to be hashed
    * @return an integer hash code
    */
   public int fileHashCode(Url url);

   /**
    * Ensures the Url will function correctly with the Filesystem instance.
    *
    * @param url the url to validate
    * @return true if the url is valid for this filesystem.
    */
   public boolean isValid(Url url);

   /**
    * Produce a relative path from the specified url to this url.
    *
    * @param baseurl Base Url
    * @param url Target Url
    * @param dots path style flag
    * @return String representing the relative path
    */
   public String getRelativePath(Url baseurl, Url url, boolean dots);

   /**
    * Produce a relative Url from base to resolve.
    *
    * @param base Base Url for resolution
    * @param relative Relative path to resolve
    * @return url representing the resolved file path
    */
   public Url getRelativeUrl(Url base, String relative);

   /**
    * Converts a Url to an absolute path, including resolving absolute
    * symbolic links.
    *
    * @param url The url to be converted
    */
   public Url getCanonicalUrl(Url url);

   /**
    * Returns a file object appropriate for use with other java.io.* I/O
    * classes.
    *
    * @param url the url of the file or directory
    * @return a java.io.File instance sutable for use with other java.io
    *    classes.
    */
   public File getFileObject(Url url);

   /**
    * Returns the parent directory of the specified url, or null if there is
    * no parent.
    *
    * @param url the url of the child
    * @return the parent directory as a url, or null if there is no parent.
    */
   public Url getParent(Url url);

   /**
    * Returns the child with a given name. The appropriate implementation for
    * a Filesystem would be:
    * <pre>
    * if (url.getFile().endsWith("/")) {
    *    return new Url(url.getFile() + name);
    * }
    * else {
    *    return new Url(url.getFile() + "/" + name);
    * }
    * </pre>
    * @param parent the parent Url.
    * @param child the name of the child, not including any directory data.
    * @return a Url representing the specified child.
    */
   public Url getChild(Url parent, String child);

   /**
    * Returns all the children of a given Url that match the specified filter.
    * @param url Url (directory) from which to retreive list
    * @param filter Filters to apply to files, or null if no filtering is to
    * happen.
    * @param type the type of children - one of Filesystem.TYPE_BOTH,
    * Filesystem.TYPE_FILE or Filesystem.TYPE_DIRECTORY.
    * @return a list of url childrent directory.
    */
   public Url[] getChildren(Url url, RegularExpression[] filter, int type);

   /**
    * Determines whether the filesystem object
    * (file or directory) that corresponds to the given url exists.
    * @param url Url to be tested for existance
    * @return true if the underlying filesystem object exists
    */
   public boolean exists(Url url);

   /**
    * Returns the last modified time for the requested file in milliseconds
    * (as per Date.getTime) or Buffer.MODIFIED_NEVER if the object doesn't
    * exist.
    * @param url the Url to test
    * @return returns the last modified time.
    */
   public long getLastModified(Url url);

   /**
    * Returns the simple name of the given url.
    * A url of illegal form or one without a filename should return null.
    * If the abstract names relates to a physical file, this must simply
    * be the last component of the url. ie for the url
    * foo://host.example/folder/file.ext the method
    * should return file.ext. If the abstract name does not relate to a
    * physical file, this method is free to return any value it deems
    * appropriate.
    *
    * @param url the url being tested
    * @return the last component of the url or null
    */
   public String getName(Url url);

   /**
    * Returns true if the url refers to a directory, and false if it
    * refers to a filesystem file.
    * @param url the url to test
    * @return true if the url is a directory
    */
   public boolean isDirectory(Url url);

   /**
    * Prepares a filesystem object for writing. If this calls results in
    * a IOException, the Buffer.isWritable() method should return true
    * and the VFSListener should be notified of a save as operation.
    *
    * @param url the Url to write
    * @param makeBackup if true, and a backup mechanism is available for
    * the filesystem, create a backup of the file to be overwritten.
    * @exception IOException Filesystem object could not be prepared for
    *    writing
    * @see VFSListener
    */
   public OutputStream getOutputStream(Url url, boolean makeBackup) throws IOException;

   /**
    * Prepares a filesystem object for reading.
    *
    * @param url the url of the file to read
    * @exception IOException Filesystem object could not be prepared for
    *    reading.
    */
   public InputStream getInputStream(Url url) throws IOException;

   /**
    * Determines whether the underlying file represented by the URL is 'read-only'
    * condition or not.
    *
    * @param url Url to be tested for existance
    * @return true if the underlying filesystem object is read-only
    */
   public boolean isReadOnly(Url url);

   /**
    * Deletes the underlying filesystem object referred to by the URL
    *
    * @param url Url of the Filesystem object to delete
    * @exception IOException Filesystem object could not be deleted
    */
   public void delete(Url url) throws IOException;

   /**
    * Returns the protocol identifier associated with this filesystem.
    *
    * @return a string identifying the protocol.
    */
   public String getProtocol();
}
