package com.borland.primetime.node;

import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.util.AssertionException;
import com.borland.primetime.vfs.Buffer;
import com.borland.primetime.vfs.InvalidUrlException;
import com.borland.primetime.vfs.NewFilesystem;
import com.borland.primetime.vfs.ReadOnlyException;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;
import com.borland.primetime.vfs.VFSException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.lang.reflect.InvocationTargetException;

import javax.swing.Icon;

/**
 * A FileNode is used to represent a file in a Project. FileNodes can be
 * subclassed to handle different types of files, and they report whether or
 * not the node has been modified (based on the state of the buffer for the
 * underlying file) and whether or not the file is read-only.
 * <P>
 * You usually register a FileNode subclass so that it will be used to
 * represent files instead of the default {@link com.borland.primetime.node.TextFileNode TextFileNode}.
 */
public class FileNode extends UrlNode {
    /**
     * Class objects cached here on first use through loadNodeClass; each field stays null until
     * the expression that needs it fills it.
     */
    static Class projectClass;

    static Class nodeClass;

    static Class urlClass;

  static Class fileNodeClass;

   static Class textFileNodeClass;

    /**
     * Turns a missing class into NoClassDefFoundError, an unchecked error, so the lazy lookups
     * below need no checked-exception handling.
     */
    static Class loadNodeClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Each FileNode has an associated Url, which describes the underlying file
     * corresponding to the node. This value will not be changed unless one of
     * the methods which changes it is called.
     */
  private Url url;

    /**
     * SoftReference to the corresponding file-backed Buffer.
     */
  private SoftReference bufferRef;

    /**
     * Tells the file-backed Buffer, if one is open, to check whether the file
     * has been changed on disk.
     */
  public void check() {
        Buffer b = findBuffer();
        if (b != null) {
            b.check();
        }
    }

    /**
     * Return the file name of this file.
     */
  public String getDisplayName() {
        return url.getName();
    }

    /**
     * Return the full path of the file represented by this node.
     */
  public String getLongDisplayName() {
        if (url.getFilesystem() == NewFilesystem.FILESYSTEM) {
            return getDisplayName();
        } else {
            // Url paths use '/', which is replaced with the platform separator for display; on
            // Windows "/src/A.java" shows as "\src\A.java".
            return url.getFile().replace('/', File.separatorChar);
        }
    }

    /**
     * Returns 500, so that file nodes sort after nodes with the default
     * display sequence.
     */
  public int getDisplaySequence() {
        return 500;
    }

    /**
     * Returns the binary file icon.
     */
  public Icon getDisplayIcon() {
        return BrowserIcons.ICON_FILEBINARY;
    }

    /**
     * This method will return "false" for FileNodes whose Url uses the "new"
     * protocol; otherwise it defers to the superclass.
     */
  public boolean isPersistant() {
        // Files under the "new" protocol have never been written, so the node is not persisted
        // with the project.
        if (url.getProtocol() == "new") {
            return false;
        } else {
            return super.isPersistant();
        }
    }

    /**
     * Saves the Buffer for this file.
     * @exception com.borland.primetime.vfs.InvalidUrlException thrown if the
     * Url of this node uses the "new" protocol
     * @see #findBuffer
     */
  public synchronized void save() throws IOException, InvalidUrlException {
        if (url.getProtocol() == "new") {
            throw new InvalidUrlException();
        } else {
            getBuffer().save();
        }
    }

    /**
     * Saves the Buffer for the file to disk in the file specified in the given
     * Url. The FileNode and its Project are updated to reflect that the
     * associated Url has changed.
     * @exception com.borland.primetime.vfs.InvalidUrlException thrown if the old or new
     * filenames do not use the same kind of FileNode.
     * @see #findBuffer
     */
  public void saveAs(Url newUrl) throws IOException, InvalidUrlException, DuplicateNodeException {
        // Saving to the current Url does nothing: no copy, no save and no rename event.
        if (newUrl.equals(url)) {
            return;
        }
        // The target extension must map to exactly this node's class, because a node cannot change
        // its class in place; for example, a text file node cannot be saved as ".gif".
        if (findFileNodeClass(newUrl) != getClass()) {
            throw new InvalidUrlException();
        }

        // The buffer is taken before setUrl, because setUrl clears bufferRef; b stays the buffer
        // of the old Url.
        Buffer b = getBuffer();
        Url oldUrl = getUrl();

        // The node is moved first, so a DuplicateNodeException stops the save before any file is
        // copied.
        setUrl(newUrl);

        try {
            // A missing old file is skipped rather than failing; the save below still writes the
            // new file.
            VFS.copy(oldUrl, newUrl);
        } catch (FileNotFoundException e) {
        }
        // The old Url's buffer goes back to its on-disk state, and the buffer for the new Url is
        // then opened and saved.
        b.revert();
        getBuffer().save();
        // Listeners hear of the rename only after the new file has been saved.
        fireNodeRenamed();
    }

    /**
     * Renames the corresponding file and associated buffer to a new name. The
     * FileNode is updated, and its Project notified about the change.
     * @exception com.borland.primetime.vfs.InvalidUrlException thrown if the old or new
     * filenames do not use the same kind of FileNode.
     * @see #saveAs
     */
  public void rename(Url newUrl) throws IOException, InvalidUrlException, DuplicateNodeException, ReadOnlyException {
        if (findFileNodeClass(newUrl) != getClass()) {
            throw new InvalidUrlException();
        }

        // The file is renamed before the node; if VFS.rename throws, the node keeps its old Url
        // and no event is sent.
        VFS.rename(url, newUrl);
        try {
            setUrl(newUrl);
        } catch (DuplicateNodeException e) {
            VFS.rename(newUrl, url);
            throw e;
        }
        fireNodeRenamed();
    }

    /**
     * Reverts the file-backed Buffer to the state on disk, thus removing all
     * modifications.
     * @see #save
     */
  public void revert() throws IOException {
        Buffer b = findBuffer();

        if (b != null) {
            b.revert();
        }
    }

    /**
     * Does the associated Buffer indicate that the buffer has been modified
     * since the last save? This is independent of whether or not the file on
     * disk has changed.
     */
  public boolean isModified() {
        Buffer b = findBuffer();

        if (b != null) {
            return b.isModified();
        }
        // With no open buffer there can be no unsaved edits.
        return false;
    }

    /**
     * Return true if this file has never been written to disk, and thus should
     * have a new URL. You can change the URL of the node (with saveAs()) in order
     * to write it to disk for the first time.
     */
  public boolean isNew() {
        return url.getFilesystem() == NewFilesystem.FILESYSTEM;
    }

    /**
     * Does the associated Buffer indicate that the buffer is read-only? If no
     * Buffer is open, the file itself is checked.
     */
  public boolean isReadOnly() {
        Buffer b = findBuffer();

        if (b != null) {
            return b.isReadOnly();
        } else {
            // With no open buffer, the read-only state comes from the file itself.
            return VFS.isReadOnly(getUrl());
        }
    }

    /**
     * Gets the output stream for this file; this stream can be used to write
     * data to the underlying file.
     */
  public OutputStream getOutputStream() throws IOException, VFSException {
        return VFS.getOutputStream(getUrl());
    }

    /**
     * Gets the InputStream for this file; this stream can be used to read data
     * directly from the underlying file.
     */
  public InputStream getInputStream() throws IOException {
        return VFS.getInputStream(getUrl());
    }

    /**
     * Gets the last modification timestamp that the buffer has from the file,
     * or Long.MIN_VALUE if this file does not have an open buffer.
     * @see #save
     */
  public long getTimestamp() {
        Buffer b = findBuffer();

        if (b != null) {
            return b.getLastModified();
        } else {
            // Long.MIN_VALUE marks "no buffer", not a time; callers must check for it before
            // comparing timestamps.
            return Long.MIN_VALUE;
        }
    }

    /**
     * Finds the file-backed Buffer for the file represented by this node, or
     * null if no Buffer is open for it. A found Buffer is cached in a soft
     * reference.
     * @see #getBuffer
     */
  public synchronized Buffer findBuffer() {
        // The soft reference lets the collector drop an unused buffer; a cleared reference falls
        // through to a fresh lookup.
        Buffer result = (bufferRef == null) ? (Buffer) null : (Buffer) bufferRef.get();

        if (result == null) {
            // This only looks for an open buffer and never opens one. A null result is not cached,
            // so a later call looks again.
            result = VFS.findBuffer(getUrl());

            if (result != null) {
                bufferRef = new SoftReference (result);
            }
        }
        return result;
    }

    /**
     * Gets the file-backed Buffer for the file represented by this
     * FileNode, opening it if necessary. The Buffer is cached in a soft
     * reference.
     * @see #findBuffer
     */
  public synchronized Buffer getBuffer() throws IOException {
        Buffer result = (bufferRef == null) ? (Buffer) null : (Buffer) bufferRef.get();

        if (result == null) {
            // Unlike findBuffer, this opens the buffer when none exists, and it always caches the
            // result.
            result = VFS.getBuffer(getUrl());
            bufferRef = new SoftReference (result);
        }
        return result;
    }

    /**
     * Constructs a file node for the specified URL and places it in the
     * specified Project at the desired point in the tree.
     */
  public FileNode(Project project, Node parent, Url url) throws DuplicateNodeException {
        super(project, parent);

        this.url = url;
        // If addNode throws DuplicateNodeException, the parent is not notified and the exception
        // leaves the constructor.
        project.addNode(this);
        if (parent != null) {
            project.fireChildrenChanged(parent);
        }
    }

    /**
     * This method will remove the existing node from the project, update the
     * URL, and add the node to the project again. A DuplicateNodeException
     * will be thrown if the given URL is not unique; the old URL is restored
     * in that case.
     */
  protected void setUrl(Url newUrl) throws DuplicateNodeException {
        // Remove, change and re-add run under the project lock, so other code that synchronizes on
        // the project never sees the node half moved.
        synchronized (getProject()) {
            // The node is removed while url still holds the old value. If the node was not in the
            // project, this is an AssertionException and url is left unchanged.
            boolean result = getProject().removeNode(this);

            if (!result) {
                throw new AssertionException();
            }

            Url oldUrl = url;

            url = newUrl;
            // The cached buffer belongs to the old Url and must not be served for the new one.
            bufferRef = null;
            try {
                getProject().addNode(this);

                Node parent = getParent();

                if (parent != null) {
                    getProject().fireChildrenChanged(parent);
                }
            } catch (DuplicateNodeException e) {
                // Rolls back to the old Url and re-adds the node so it stays in the project, then
                // rethrows. bufferRef stays cleared, so the next access looks the buffer up again.
                url = oldUrl;
                getProject().addNode(this);
                throw e;
            }
        }
    }

    /**
     * Finds the FileNode subclass that has been registered for this type of
     * file. If no FileNode is registered, then this method returns
     * TextFileNode.class.
     * @see #registerFileNodeClass
     */
  public static Class findFileNodeClass(String ext, boolean stripBackup) {
        int sz = ext.length();

        // A trailing '~' marks a backup file, so "java~" is looked up as "java"; an empty
        // extension is left as it is.
        if (stripBackup && sz > 0 && ext.charAt(sz - 1) == '~') {
            ext = ext.substring(0, sz - 1);
        }

        FileType ft = FileType.getFileType(ext);

        if (ft == null) {
            // An extension with no registered type falls back to TextFileNode.
            return (textFileNodeClass == null) ? (textFileNodeClass = loadNodeClass("com.borland.primetime.node.TextFileNode")) : textFileNodeClass;
        }

        Class result = ft.getNodeType();

        // A registered node type that is not FileNode or one of its subclasses is ignored, and
        // TextFileNode is used instead.
        if (!((fileNodeClass == null) ? (fileNodeClass = loadNodeClass("com.borland.primetime.node.FileNode")) : fileNodeClass).isAssignableFrom(result)) {
            result = null;
        }

        if (result == null) {
            return (textFileNodeClass == null) ? (textFileNodeClass = loadNodeClass("com.borland.primetime.node.TextFileNode")) : textFileNodeClass;
        }

        return result;
    }

    /**
     * Finds the FileNode subclass that has been registered for this type of
     * file. If no FileNode is registered, then this method returns
     * TextFileNode.class.
     * @see #registerFileNodeClass
     */
  public static Class findFileNodeClass(Url u, boolean disregardBackupFiles) {
        return findFileNodeClass(u.getFileExtension(), disregardBackupFiles);
    }

    /**
     * Finds the FileNode subclass that has been registered for this type of
     * file. If no FileNode is registered, then this method returns
     * TextFileNode.class. Note that this method assumes that files whose
     * extension ends with '~' are backup files.
     */
  public static Class findFileNodeClass(Url u) {
        return findFileNodeClass(u, true);
    }

    /**
     * Registers a FileNode class as the controller of the specified file
     * extension. Note that the extension should not contain a leading period.
     * @param ext the extension, without a leading period.
     * @param name a human readable name with which to refer to this new file type
     * @param fileClass the class to use for files of this type.
     * @param icon the icon to use for files
     */
  public static void registerFileNodeClass(String ext, String name, Class fileClass, Icon icon) {
        // Every type registered through this method records FileNode.class as its kind.
        FileType.registerFileType(ext, new FileType(name, fileClass, (fileNodeClass == null) ? (fileNodeClass = loadNodeClass("com.borland.primetime.node.FileNode")) : fileNodeClass, icon));
    }

    /**
     * Gets the associated Url for this FileNode. Do not modify this Url
     * object.
     */
  public Url getUrl() {
        return url;
    }

    // Creates a node of the FileNode class registered for the Url's extension.
  static synchronized FileNode createNode(Project project, Node parent, Url url) throws DuplicateNodeException {

       try {
       // The registered class must have a public (Project, Node, Url) constructor; FileNode
       // subclasses registered here must keep that signature.
       return (FileNode) findFileNodeClass(url).getConstructor((projectClass == null) ? (projectClass = loadNodeClass("com.borland.primetime.node.Project")) : projectClass, (nodeClass == null) ? (nodeClass = loadNodeClass("com.borland.primetime.node.Node")) : nodeClass, (urlClass == null) ? (urlClass = loadNodeClass("com.borland.primetime.vfs.Url")) : urlClass).newInstance(new Object[]{project, parent, url});
       } catch (InvocationTargetException e) {
            // A DuplicateNodeException from the constructor is unwrapped and passed on; any other
            // failure is printed and ends in the AssertionException below.
            if (e.getTargetException() instanceof DuplicateNodeException) {
                throw (DuplicateNodeException) e.getTargetException();
            } else {
            e.printStackTrace(System.err);
            }
        } catch (Exception e) {
        e.printStackTrace(System.err);
        }
       // Reached only after a failure, so createNode never returns null.
       throw new AssertionException();
  }

}
