package com.borland.primetime.vfs;

import com.borland.primetime.util.RegularExpression;
import com.borland.primetime.util.WeakValueHashMap;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * VFS serves as the collection of services for working with "files".  A
 * <code>Buffer</code> object provides access to an in-memory abstraction of
 * a file and its contents. VFS also allows you to listen for buffer conflicts.
 */
public final class VFS {
  /**
   * The block size used when copying streams.
   */
  public static final int BLOCK_SIZE=4096;

  /**
   * The list of URL's to Buffer objects.
   */
  private static HashMap buffers=new WeakValueHashMap();

  /**
   * Whether <code>getOutputStream(Url)</code> makes a backup.
   */
  private static boolean autoBackupEnabled=true;

  /**
   * The list of <code>VFSListener</code>s which have been installed by
   * addVFSListener.
   *
   * @see addVFSListener
   */
  private static java.util.ArrayList vfsListeners;

  /**
   * Fire a buffer conflict event to all installed listeners.
   *
   * @param buffer the buffer having the conflict
   */
  public static synchronized void fireBufferConflict(Buffer buffer) {
    if (vfsListeners!=null) {
      // Dispatch iterates a copy, so a listener may add or remove listeners during the callback
      // without breaking the loop.
      java.util.Iterator i=((java.util.ArrayList)vfsListeners.clone()).iterator();
      while (i.hasNext())
        ((VFSListener)i.next()).bufferConflict(buffer);
    }
  }

  /**
   * Remove <code>listener</code> from the installed listeners.
   *
   * @param listener the <code>VFSListener</code> to remove
   * @see VFSListener
   */
  public static synchronized void removeVFSListener(VFSListener listener) {
    if (vfsListeners==null) return;
    vfsListeners.remove(listener);
    // The list is dropped when empty, so fireBufferConflict does nothing until a listener is added
    // again.
    if (vfsListeners.isEmpty())
      vfsListeners=null;
  }

  /**
   * Add <code>listener</code> as a listener to fill the role
   * of a <code>VFSListener</code>.
   *
   * @param listener the <code>VFSListener</code> to add
   * @see VFSListener
   */
  public static synchronized void addVFSListener(VFSListener listener) {
    if (vfsListeners==null)
      vfsListeners=new ArrayList(2);
    vfsListeners.add(listener);
  }

  /**
   * Copies <code>fromUrl</code> to <code>toUrl</code>.
   * Any existing file in <code>toUrl</code> will be overwritten.
   * The operation will therefore be destructive.
   * Buffers will act correctly when both the from- and the to-Url are loaded.
   *
   *
   * @param fromUrl the ULR of the file to copy
   * @param toUrl the URL to copy <code>fromUrl</code> to
   * @exception FileNotFoundException if there is no <code>fromUrl</code>
   *            file
   */
  public static synchronized void copy(Url fromUrl,Url toUrl) throws IOException {
    // Must come before the delete below; otherwise copying a Url onto itself would delete the
    // source.
    if (fromUrl.equals(toUrl))
      return;
    if (!VFS.exists(fromUrl)) {
      throw new FileNotFoundException();
    }
    if (VFS.exists(toUrl)) {
      // The target is removed first, and its buffer is reverted by delete.
      VFS.delete(toUrl);
    }

    Filesystem fromFilesystem=fromUrl.getFilesystem();
    Filesystem toFilesystem=toUrl.getFilesystem();

    // A source that exists only as a modified buffer skips the stream copy; its content is carried
    // over below.
    if (fromFilesystem.exists(fromUrl)) {
      InputStream is=null;
      OutputStream os=null;
      try {
        is=fromFilesystem.getInputStream(fromUrl);
        // Writes straight to the filesystem with no backup, bypassing any buffer of the target.
        os=toFilesystem.getOutputStream(toUrl,false);
        copyStream(is,os);
        os.close();
        os=null;
      }
      finally {
        // The output is closed before the input. Close failures here are ignored so both streams
        // get closed.
        if (os!=null)
        try {
          os.close();
        }
        catch (IOException e) {}
        if (is!=null)
        try {
          is.close();
        }
        catch (IOException e) {}
      }
    }

    Buffer fromBuffer=VFS.findBuffer(fromUrl);
    // Unsaved source edits are copied into the target's buffer, which is created if needed. A
    // read-only target keeps only the disk copy.
    if (fromBuffer!=null&&fromBuffer.isModified()) {
      try {
        VFS.getBuffer(toUrl).setContent(fromBuffer.getContent());
      }
      catch (ReadOnlyException e) {
      }
    }
    else {
      // With no unsaved source edits, an open target buffer reloads what was just written.
      Buffer toBuffer=VFS.findBuffer(toUrl);
      if (toBuffer!=null)
        toBuffer.revert();
    }
  }

  /**
   * Rename a file.
   * Any existing file in <code>toUrl</code> will be overwritten. The operation
   * will therefore be destructive.  Buffers will act correctly when both the
   * from- and the to-Url are loaded.
   *
   *
   * @param fromUrl the ULR of the file to rename
   * @param toUrl the URL to rename <code>fromUrl</code> to
   * @exception FileNotFoundException if there is no <code>fromUrl</code> file
   * @exception ReadOnlyException should <code>fromUrl</code> be read only
   */
  public static synchronized void rename(Url fromUrl,Url toUrl) throws IOException,FileNotFoundException,ReadOnlyException {
    // The read-only check comes before the equality test, so renaming a read-only file onto itself
    // still throws.
    if (isReadOnly(fromUrl))
      throw new ReadOnlyException();
    if (fromUrl.equals(toUrl))
      return;
    // Copy then delete. If copy throws, the source is left in place.
    copy(fromUrl,toUrl);
    delete(fromUrl);
  }

  /**
   * Delete a particular file
   *
   * @param url the URL to delete
   * @exception IOException if the filesystem cannot delete <code>url</code>
   */
  public static void delete(Url url) throws IOException {
    // The filesystem delete runs first; the open buffer is then reverted so it reflects the
    // deletion.
    url.getFilesystem().delete(url);
    Buffer buffer=VFS.findBuffer(url);
    if (buffer!=null)
      buffer.revert();
  }

  /**
   * Get a list of the children of this <code>url</code>,
   * filtered by <code>expressions</code>.
   * Note this method is used for both files and directories.
   *
   * @param url the URL root to get a list of the children
   * @param expressions the array of regular expressions to filter against
   * @param sortOrder selects whether directories, files or both are returned
   */
  public static Url[] getChildren(Url url,RegularExpression[] expressions,int sortOrder) {
    return url.getFilesystem().getChildren(url,expressions,sortOrder);
  }

  /**
   * Gets files in the URL filtered by <code>expression</code>
   *
   * @param url the URL to retrieve
   * @param expression the regular expression to match
   * @param sortOrder selects whether directories, files or both are returned
   * @return the list of Urls matching <code>expressions</code>
   */
  public static Url[] getChildren(Url url,RegularExpression expression,int sortOrder) {
    return getChildren(url,new RegularExpression[]{ expression },sortOrder);
  }

  /**
   * Lists all of the files in the given URL location.
   *
   * @param url the url to list the files from
   * @param sortOrder selects whether directories, files or both are returned
   * @return a list of files in the given URL
   */
  public static Url[] getChildren(Url url,int sortOrder) {
    return getChildren(url,(RegularExpression[])null,sortOrder);
  }

  /**
   * Does this <code>url</code> refer to a directory?
   *
   * @param url the URL of the directory.
   * @return true if so
   */
  public static boolean isDirectory(Url url) {
    return url.getFilesystem().isDirectory(url);
  }

  /**
   * Check for the existance of a particular node in the system.
   *
   * @param url the URL to examine.
   * @return true if the node already exists in the system.
   */
  public static boolean exists(Url url) {
    Buffer buffer=VFS.findBuffer(url);
    // An open buffer that is modified or non-empty counts as existing even when nothing is on
    // disk.
    if (buffer!=null&&((buffer.isModified())||(buffer.getSize()!=0)))
      return true;
    return url.getFilesystem().exists(url);
  }

  /**
   * Gets the canonical representation of this <code>url</code> depending on
   * its filesystem.
   *
   * @param url the URL to get the canonical form of
   * @return a canonical representation of this <code>url</code>
   */
  public static Url getCanonicalUrl(Url url) {
    return url.getFilesystem().getCanonicalUrl(url);
  }

  /**
   * Gets the last modified time.
   *
   * @param url the URL to retrieve the "last modified" time of
   */
  public static long getLastModified(Url url) {
    Buffer buffer=VFS.findBuffer(url);
    // An open buffer's time wins over the filesystem's.
    if (buffer!=null)
      return buffer.getLastModified();
    else
      return url.getFilesystem().getLastModified(url);
  }

  /**
   * Does the <code>Url</code> refer to a read-only file?
   *
   * @param url the URL to examine.
   * @return true if the <code>url</code> is read only.
   */
  public static boolean isReadOnly(Url url) {
    return url.getFilesystem().isReadOnly(url);
  }

  /**
   * Returns an output stream for output to <code>url</code>.
   *
   * @param url the URL to save
   * @param backup whether or not to backup the file
   * @exception VFSException if a problem parsing the <code>url</code> occurs
   * @exception IOException if a general I/O operation fails
   */
   public static OutputStream getOutputStream(Url url,boolean backup) throws VFSException,IOException {
    Buffer buffer=VFS.findBuffer(url);
    // When a buffer is open, the backup flag is ignored. Bytes go into the buffer, which is saved
    // when the stream is closed.
    if (buffer!=null) {
      return new BufferOutputStream(buffer.getOutputStream(),url,buffer);
    }
    else
      return url.getFilesystem().getOutputStream(url,backup);
  }

  /**
   * Returns an output stream for output to <code>url</code>.
   * The creation backup behavior depends on the contents of the VFS's
   * automatic backup flag. It is true by default.
   * If <code>url</code> has a Buffer, the Buffer is saved when the stream
   * is closed.
   *
   * @param url the URL to save
   * @return an OutputStream
   * @exception VFSException if a problem parsing the <code>url</code> occurs
   * @exception IOException if a general I/O operation fails
   */
  public static OutputStream getOutputStream(Url url) throws VFSException,IOException {
    return getOutputStream(url,autoBackupEnabled);
  }

  /**
   * Sets an indication of whether a backup should be made on <code>getOutputStream</code>
   * calls that do not take an explicit flag.
   *
   * @param enabled whether or not to enable backups on files over-written
   */
  public static void setAutoBackupEnabled(boolean enabled) {
    autoBackupEnabled=enabled;
  }

  /**
   * Gets an indication of whether a backup should be made on <code>getOutputStream</code> calls
   * that do not take an explicit flag.
   *
   * @return true if file backups are enabled
   */
  public static boolean isAutoBackupEnabled() {
    return autoBackupEnabled;
  }

  /**
   * Return an input stream for <code>url</code>.
   *
   * @param url The <code>Url</code> to open an input stream on.
   * @return an InputStream
   * @exception IOException if an I/O error occurs
   */
  public static InputStream getInputStream(Url url) throws IOException {
    Buffer buffer=VFS.findBuffer(url);
    if (buffer!=null) {
      // The buffer is checked before its content is streamed.
      buffer.check();
      return buffer.getInputStream();
    }
    else
      return url.getFilesystem().getInputStream(url);
  }

  /**
   * Return the existing <code>Buffer</code> for a <code>Url</code> virtual file.
   *
   * @param url The <code>Url</code> for the buffer being requested.
   * @return a Buffer object, or null if there is none
   */
  public static synchronized Buffer findBuffer(Url url) {
    // Buffers are keyed by the anchorless Url, so every anchor of one file shares one buffer.
    return (Buffer)buffers.get(url.withAnchor(null));
  }

  /**
   * Returns the <code>Buffer</code> for a <code>Url</code> file, a new
   * one if necessary.
   * The Buffer is created if necessary.
   *
   * @param url The <code>Url</code> for the buffer being requested.
   * @return a Buffer object
   */
  public static synchronized Buffer getBuffer(Url url) throws IOException {
    Buffer buffer=findBuffer(url);
    if (buffer!=null)
      return buffer;

    // The lookup and insert run under the class lock, so two callers cannot create two buffers for
    // one Url.
    url=url.withAnchor(null);
    buffer=new Buffer(url);
    buffers.put(url,buffer);
    return buffer;
  }

  /**
   * Utility method for copying an input stream to an output stream.
   */
  public static void copyStream(InputStream is,OutputStream os) throws IOException {
    // Neither stream is closed here; the caller owns both. Only the count bytes read each time are
    // written.
    byte[] buffer=new byte[BLOCK_SIZE];
    int count;
    while ((count=is.read(buffer))!=-1)
      os.write(buffer,0,count);
  }

  /**
   * Constructor defined to make this class unusable.
   */
  private VFS() {
  }
}
