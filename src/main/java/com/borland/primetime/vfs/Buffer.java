package com.borland.primetime.vfs;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * The Buffer class is used to store the contents of a file in memory as an array of bytes.
 */

public final class Buffer implements BufferUpdater {

  private Url url;

  private long sourceLastModified = MODIFIED_NEVER;

  private long lastModifiedTime = MODIFIED_NEVER;

  private int state;

  private byte[] content = new byte[0];

  /** A set which gives us immediate access to all modified Buffers */
  private static Set modifiedBuffers = new HashSet();

  /** Listeners who want to hear about changes to this buffer */
  private ArrayList listeners;

  /**
   * Used by the lazy buffer creation mechanism to update the pending changes.
   */
  private BufferUpdater pendingUpdater;


  /**
   * This is a bit-flag for for the Buffer state. If this buffer state is
   * flagged then the buffer is in loading state.
   */
  public static final int STATE_LOADING = 4;

  /**
   * This is a bit-flag for for the Buffer state. If this buffer state is
   * flagged then the buffer is to be considered read only.
   */
  public static final int STATE_READONLY = 2;

  /**
   * This is a bit-flag for for the Buffer state. If this buffer state is
   * flagged then the buffer is to be considered modified with respect to it's
   * source content.
   */
  public static final int STATE_MODIFIED = 1;


  public static final long MODIFIED_NEVER = Long.MIN_VALUE;

  public static final Buffer[] EMPTY_ARRAY = new Buffer[0];

  /*
   *  Notifies all listeners that the buffer state has been changed.
   */

  public synchronized void fireBufferStateChanged(int oldState, int newState) {
    if (listeners != null) {

      for (Iterator it = ((ArrayList) listeners.clone()).iterator(); it.hasNext();) {
        ((BufferListener) it.next()).bufferStateChanged(this, oldState, newState);
      }
    }
  }

  /*
   *  Notifies all listeners that the buffer is about to be saved.
   */
  public synchronized void fireBufferSaving() {
    if (listeners != null) {

      for (Iterator it = ((ArrayList) listeners.clone()).iterator(); it.hasNext();) {
        ((BufferListener) it.next()).bufferSaving(this);
      }
    }
  }

  /*
   *  Notifies all listeners that the buffer has been loaded.
   */
  public synchronized void fireBufferLoaded() {
    if (listeners != null) {
      for (Iterator it = ((ArrayList) listeners.clone()).iterator(); it.hasNext();) {
        ((BufferListener) it.next()).bufferLoaded(this);
      }
    }
  }

  /*
   *  Notifies all listeners that the buffer content has been updated.
   */
  public synchronized void fireBufferChanged(BufferUpdater updater) {
    if (listeners != null) {
      for (Iterator it = ((ArrayList) listeners.clone()).iterator(); it.hasNext();) {
        ((BufferListener) it.next()).bufferChanged(this, updater);
      }
    }
  }

  /*
   *  Removes a previously-added listener from this buffer.
   */
  public synchronized void removeBufferListener(BufferListener l) {
    if (listeners == null) {
      return;
    }
    listeners.remove(l);
    if (listeners.isEmpty()) {
      listeners = null;
    }
  }

  /**
   * Creates a buffer associated with the given URL. Its content is loaded
   * lazily from the source when first needed.
   */

  public Buffer(Url url) {

    this.url = url;
    revert();
  }

  /*
   *  Registers a listener for events on this buffer.
   */
  public synchronized void addBufferListener(BufferListener l) {
    if (listeners == null) {
      listeners = new ArrayList(2);
    }
    listeners.add(l);
  }

  /*
   *  Sets or clears the loading state of this buffer.
   */
  private synchronized void setLoading(boolean state) {
    setState(state ? this.state | STATE_LOADING : this.state & ~STATE_LOADING);
  }

  /**
   * Returns true iff this buffer is loading its contents into memory.
   */
  public boolean isLoading() {
    return (state & STATE_LOADING) != 0;
  }

  /*
   *  Updates the contents of all the modified buffers from their pending updaters.
   */
  public static void updateModifiedBuffers() {
    Buffer[] buffers = getModifiedBuffers();
    for (int i = 0; i < buffers.length; i++) {
      buffers[i].updateContent();
    }
  }

  /**
   * Returns the number of modified buffers.
   */
  public static int getModifiedBufferCount() {
    return modifiedBuffers.size();
  }

  /**
   * Returns an array of all current modified buffers.
   */

  public static synchronized Buffer[] getModifiedBuffers() {
    return (Buffer[]) modifiedBuffers.toArray(EMPTY_ARRAY);
  }

  /*
   *  Sets or clears the modified state of this buffer.
   */

  public synchronized void setModified(boolean state) {
    lastModifiedTime = state ? System.currentTimeMillis() : sourceLastModified;
    setState(state ? this.state | STATE_MODIFIED : this.state & ~STATE_MODIFIED);
  }

  /**
   * Returns true iff this buffer's contents have been modified since the file
   * was last loaded or saved.
   */
  public boolean isModified() {
    return (state & STATE_MODIFIED) != 0;
  }

  /*
   *  Sets or clears the read-only state of this buffer.
   */
  private synchronized void setReadOnly(boolean state) {
    setState(state ? this.state | STATE_READONLY : this.state & ~STATE_READONLY);
  }

  /**
   * Returns true iff this buffer is read-only.
   */
  public boolean isReadOnly() {
    return (state & STATE_READONLY) != 0;
  }

  /*
   *  Sets the state of this buffer and notifies all listeners of the new state.
   */
  private void setState(int state) {
    if (this.state != state) {
      int old = this.state;
      this.state = state;

      if ((old & STATE_LOADING) != 0 && (state & STATE_LOADING) == 0) {
        fireBufferLoaded();
      }

      if ((old & STATE_MODIFIED) != (state & STATE_MODIFIED)) {
        if ((state & STATE_MODIFIED) != 0) {
          synchronized (Buffer.class) {
            modifiedBuffers.add(this);
          }
        } else {
          updateContent();
          synchronized (Buffer.class) {
            modifiedBuffers.remove(this);
          }
        }
      }

      fireBufferStateChanged(old, state);
    }
  }


  /*
 *  sets the Buffer property "SourceLastModified" to the date provided, which
 *  will be same as the last modification date of the file associated with
 *  this Buffer.
 */
  private void setSourceLastModified(long time) {
    sourceLastModified = time;
  }

  /**
   * Returns the time the source file was last modified.
   */
  public long getSourceLastModified() {
    return sourceLastModified;
  }

  /**
   * Returns the time this buffer was last modified. Note that this could
   *  be different from the time the contents were actually written to disk.
   */
  public long getLastModified() {
    return lastModifiedTime;
  }

  /**
   * Fetches the content from the pending BufferUpdater, if there is one.
 */
  public synchronized void updateContent() {
    if (pendingUpdater != null) {
      content = pendingUpdater.getBufferContent(this);
      pendingUpdater = null;
    }
  }

  /**
   * Sets the buffer content.
   * @param updater A BufferUpdater which can update the buffer content when needed.
   * @throws ReadOnlyException if the buffer is read-only.
   */
  public synchronized void setContent(BufferUpdater updater) throws ReadOnlyException {
    if (isReadOnly()) {
      throw new ReadOnlyException();
    }
    pendingUpdater = updater;
    content = null;
    setModified(true);
    fireBufferChanged(updater);
  }

  /**
   * Returns the size of the buffer content.
   * This method will cause a BufferUpdater to update its contents if a BufferUpdater
   * was provided previously and its contents update method was not yet called.
   */
  public int getSize() {
    return getContent().length;
  }

  /**
   * Returns an OutputStream to write bytes to the buffer.
   * @throws ReadOnlyException if the buffer is read-only.
   */
  public OutputStream getOutputStream() throws ReadOnlyException {
    if (isReadOnly()) {
      throw new ReadOnlyException();
    }
    return new BufferOutputStream2(this);
  }

  /**
   * Returns an InputStream to read the bytes stored in the buffer.
   * @return An InputStream whose underlying model is the <code>byte []</code> array returned by getContent().
   */
  public InputStream getInputStream() {
    return new ByteArrayInputStream( getContent() );
  }

  /**
   * Sets the buffer content.
   * @param content The new content; the array is stored, not copied.
   * @throws ReadOnlyException if the buffer is read-only.
   */
  public synchronized void setContent(byte[] content) throws ReadOnlyException {
    if (isReadOnly()) {
      throw new ReadOnlyException();
    }
    this.content = content;
    pendingUpdater = null;
    setModified(true);
    fireBufferChanged(null);
  }

  /**
   * Gets a byte array representing the contents of this buffer. Implicitly
   * calls updateContent() if pending changes have not yet been handled.
   * @return This buffer's contents in a byte [] array.
   */
  public byte[] getContent() {
    if (pendingUpdater != null) { // pendingUpdater will be nulled when this succeeds exactly once
      updateContent();
    }
    return content;
  }

  /**
   * Checks the source file for its read-only state and for external
   * modification. An unmodified buffer is reverted; a modified one is
   * reported as a buffer conflict.
   */

  public synchronized void check() {
    Filesystem filesystem = url.getFilesystem();
    setReadOnly(filesystem.isReadOnly(url));
    long modified = filesystem.getLastModified(url);
    if (modified != getSourceLastModified()) {
      setSourceLastModified(modified);
      if (!isModified()) {
        revert();
      } else {
        VFS.fireBufferConflict(this);
      }
    }
  }

  /**
   * Writes the buffer content to the file associated with this Buffer,
   * asking the filesystem for a backup when auto backup is enabled.
   * @exception IOException It is thrown while writing the content to a file.
   */

  public synchronized void save() throws IOException {
    OutputStream out = null;
    fireBufferSaving();
    byte [] content = getContent();
    Filesystem filesystem = url.getFilesystem();
    if (filesystem == null) {
      throw new IOException(VfsStrings.get(0)+url);
    }
    try {
      out = filesystem.getOutputStream(url, VFS.isAutoBackupEnabled());
      out.write(content);
      out.close();
      out = null;
      setSourceLastModified(filesystem.getLastModified(url));
      setModified(false);
    } finally {
      if (out != null) {
        try {
          out.close();
        } catch (IOException ex) {
        }
      }
    }
  }

  /**
   * Reloads the Buffer contents with its actual contents of the file associated with this Buffer.
   */

  public synchronized void revert() {
    setSourceLastModified(url.getFilesystem().getLastModified(url));
    setModified(false);
    pendingUpdater = this;
    fireBufferChanged(pendingUpdater);
  }

  /**
   * Reads the content of the source file. Used as this buffer's own
   * pending updater after revert().
   */
  public byte[] getBufferContent(Buffer buffer) {
    ByteArrayOutputStream out = null;
    InputStream in = null;
    setLoading(true);
    Filesystem filesystem = url.getFilesystem();
    if (filesystem == null) {
      return new byte[0];
    }
    try {
      out = new ByteArrayOutputStream();
      in = filesystem.getInputStream(url);
      VFS.copyStream(in, out);
      setSourceLastModified(filesystem.getLastModified(url));
      setReadOnly(filesystem.isReadOnly(url));
    } catch (FileNotFoundException ex) {
      setSourceLastModified(MODIFIED_NEVER);
    } catch (IOException ex) {
      setSourceLastModified(MODIFIED_NEVER);
      setReadOnly(true);
    } finally {
      if (out != null) {
        try {
          out.close();
        } catch (IOException ex) {
        }
      }
      if (in != null) {
        try {
          in.close();
        } catch (IOException ex) {
        }
      }
    }
    setLoading(false);
    if (out == null) {
      return new byte[0];
    }
    return out.toByteArray();
  }

  /**
   * Returns the URL of the file associated with the this text buffer.
   */
  public Url getUrl() {
    return url;
  }

}
