package com.borland.primetime.util;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * This class indexes a zip file.  Once indexed, the
 * ZipIndex can find any particular file in the zip in log(n) time.
 *
 * The ZipIndex.read methods are thread safe.
 */
public class ZipIndex
{
  private String[] emptyFilenames = new String[0];

  private ZipIndexEntry[] entries;

  private File zipFile;
  private long fileLastModified;

  private RandomAccessFile file;
  private int openCount;

  private static Inflater inflater;

  private static final String LOWER_BOUND_NAME = '\u0000' + "";
  private static final String UPPER_BOUND_NAME = '\uffff' + "";

  private Set directories;
  private long lastCloseTime; // last time the index was checked or the file closed

  static ZipIndexEntry[] getEntries(ZipIndex zi)
  {
    return zi.entries;
  }

  static ZipIndexEntry[] setEntries(ZipIndex zi,
                                    ZipIndexEntry[] newEntries)
  {
    return zi.entries = newEntries;
  }

  static Set getDirectories(ZipIndex zi)
  {
    return zi.directories;
  }

  static Set setDirectories(ZipIndex zi, Set newValue)
  {
    return zi.directories = newValue;
  }

  static int readShort(byte[] b, int index)
  {
    return readUnsignedShort(b, index);
  }

  static int readInt(byte[] b, int index)
  {
    return readUnsignedInt(b, index);
  }

  private static int readUnsignedInt(byte[] b, int index)
  {
    return ((b[index++] & 0xff) + ((b[index++] & 0xff) << 8) + ((b[index++] & 0xff) << 16) + ((b[index] & 0xff) << 24));
  }

  private static int readUnsignedShort(byte[] b, int index)
  {
    return ((b[index++] & 0xff) + ((b[index] & 0xff) << 8));
  }

  /**
   * Inflates the data. We use a single global Inflater instance,
   * synchronizing on its use.
   */
  private int inflate(byte[] data, byte[] output)
  {
    synchronized (ZipIndex.class) { if (inflater == null) inflater = new Inflater(true); }

    synchronized (inflater) {
      inflater.reset();
      inflater.setInput(data);
      try {
        return inflater.inflate(output);
      }
      catch (DataFormatException e) {
        return -1;
      }
    }
  }

  /**
   * Read the given entry into the specified output buffer.
   * Return the file's length.
   */
  private int readEntryInto(ZipIndexEntry entry, byte[] output)
      throws IOException
  {
    // Address the file header -- do perfunctory verification
    byte[] header = readLocalHeader(entry);

    if (readUnsignedShort(header, 8) != 0) { // Is the method "deflated"
      int compressedSize = entry.compressedSize;
      byte[] compressed = new byte[compressedSize];
      file.skipBytes(readUnsignedShort(header, 26) + readUnsignedShort(header, 28));
      file.readFully(compressed, 0, compressedSize);
      int inflated = inflate(compressed, output);
      if (inflated == -1) {
        throw new IOException("zip file is corrupted");
      }
      return entry.uncompressedSize;
    }
    else { // The method is stored
      // Skip over file name and extra field
      file.skipBytes(readUnsignedShort(header, 26) + readUnsignedShort(header, 28));
      int target = Math.min(output.length, entry.uncompressedSize);
      for(int i = 0; i < target;) {
        int len = file.read(output, i, target - i);
        if(len == -1) break; // EOF cut short
        i += len;
      }
      return entry.uncompressedSize;
    }
  }

  /**
   * Verify the local header and return it.
   */
  private byte[] readLocalHeader(ZipIndexEntry entry) throws IOException
  {
    // Address the file header - do perfunctory verification
    file.seek(entry.headerOffset);
    byte[] header = new byte[30];
    file.readFully(header);

    if (readUnsignedInt(header, 0) != 0x04034b50) { // Check magic bytes
      throw new IOException("zip file is corrupted");
    }
    if ((readUnsignedShort(header, 6) & 1) != 0) { // bit 0 = encrypted
      throw new IOException("zip file is encrypted");
    }
    return header;
  }

  /**
   * Read a given entry into a new buffer.
   * @return the allocated and filled buffer.
   */
  private byte[] readEntry(ZipIndexEntry entry) throws IOException
  {
    // Address the file header -- do perfunctory verification
    byte[] header = readLocalHeader(entry);

    int compressedSize = entry.compressedSize;
    byte[] compressed = new byte[compressedSize];
    file.skipBytes(readUnsignedShort(header, 26) + readUnsignedShort(header, 28));
    file.readFully(compressed, 0, compressedSize);

    if (readUnsignedShort(header, 8) != 0) { // Is the method "deflated"
      int uncompressedSize = entry.uncompressedSize;
      byte[] uncompressed = new byte[uncompressedSize];
      int inflated = inflate(compressed, uncompressed);
      if (inflated != uncompressedSize) {
        throw new IOException("zip file is corrupted");
      }
      return uncompressed;
    }
    else { // The method is stored
      return compressed;
    }
  }

  /**
   * @return the file's length
   */
  public synchronized int read(ZipIndexEntry entry, byte[] output)
    throws IOException
  {
    if (openCount > 0) return readEntryInto(entry, output);

    file = new RandomAccessFile(zipFile, "r");
    try {
      return readEntryInto(entry, output);
    }
    finally {
      file.close();
      file = null;
    }
  }

  /**
   * @return the file's length
   */
  public int read(String filename, byte[] output) throws IOException
  {
    return read(getZipIndexEntry(filename), output);
  }

  public synchronized byte[] read(ZipIndexEntry entry) throws IOException
  {
    if (openCount > 0) return readEntry(entry); // already open?

    file = new RandomAccessFile(zipFile, "r");
    try {
      return readEntry(entry);
    }
    finally {
      file.close();
      file = null;
    }
  }

  public byte[] read(String filename) throws IOException
  {
    return read(getZipIndexEntry(filename));
  }

  /**
   * Return the entry's last modified time, interpreted in the local timezone.
   */
  public long getLastModified(ZipIndexEntry entry)
  {
    return entry.getLastModified();
  }

  /**
   * Return the file's last modified time, interpreted in the local timezone.
   */
  public long getLastModified(String filename) throws IOException
  {
    return getLastModified(getZipIndexEntry(filename));
  }

  /**
   * Return the entry's last modified time.
   */
  public long getRawLastModified(ZipIndexEntry entry)
  {
    return entry.getRawLastModified();
  }

  /**
   * Return the file's last modified time.
   */
  public long getRawLastModified(String filename) throws IOException
  {
    return getRawLastModified(getZipIndexEntry(filename));
  }

  /**
   * The filename must have '/' for the file separator, and must not end
   * with a file separator.
   */
  public boolean isDirectory(String filename)
  {
    if (File.separatorChar != '/') filename = filename.replace('/', File.separatorChar);
    ensureIndex();
    return directories.contains(filename);
  }

  /**
   * Does the zip file contain the specified name? The filename must have '/' for
   * the file separator.
   */
  public boolean contains(String filename)
  {
    if (File.separatorChar != '/') filename = filename.replace('/', File.separatorChar);
    ensureIndex();
    if(entries == null) System.out.println("Entries is null");
    if(filename == null) System.out.println("Path is null");
    return Arrays.binarySearch(entries, new ZipIndexEntry(filename)) >= 0;
  }

  /**
   * Return a list of files in the specified directory in the zip file. Only
   * actual files will be returned, and not directories. To get directories see getChildren.
   */
  public String[] getFilenames(String dirName)
  {
    if (File.separatorChar != '/') dirName = dirName.replace('/', File.separatorChar);
    ensureIndex();

    dirName = dirName.intern();
    int low = -Arrays.binarySearch(entries, new ZipIndexEntry(dirName, LOWER_BOUND_NAME)) - 1;
    int high = -Arrays.binarySearch(entries, new ZipIndexEntry(dirName, UPPER_BOUND_NAME)) - 1;
    if (high <= low) return emptyFilenames;

    ArrayList result = new ArrayList(high - low);
    while (low < high) {
      ZipIndexEntry entry = entries[low];
      if (!entry.isDirectory) result.add(entry.name);
      low++;
    }
    return (String[])result.toArray(new String[result.size()]);
  }
  /**
   * Return a list of entries in the specified directory in the zip file.
   */
  public ZipIndexEntry[] getChildren(String dirName)
  {
    if (File.separatorChar != '/') dirName = dirName.replace('/', File.separatorChar);
    ensureIndex();

    dirName = dirName.intern();
    int low = -Arrays.binarySearch(entries, new ZipIndexEntry(dirName, LOWER_BOUND_NAME)) - 1;
    int high = -Arrays.binarySearch(entries, new ZipIndexEntry(dirName, UPPER_BOUND_NAME)) - 1;
    if (high <= low) return ZipIndexEntry.EMPTY_ARRAY;

    ZipIndexEntry[] result = new ZipIndexEntry[high - low];
    int i = 0;
    while (low < high) {
      result[i] = entries[low];
      low++;  i++;
    }
    return result;
  }

  /**
   * Get the ZipIndexEntry for the specified filename.
   */
  public ZipIndexEntry getZipIndexEntry(String filename) throws IOException
  {
    if (File.separatorChar != '/') filename = filename.replace('/', File.separatorChar);
    ensureIndex();

    int i = Arrays.binarySearch(entries, new ZipIndexEntry(filename));
    if (i < 0) throw new IOException("Path not found");
    return entries[i];
  }

  /**
   * Close this zip file and decrement its open count.  When the open count
   * reaches zero, the underlying file is closed, and the index is checked
   * again when isDirectory, contains, getFilenames, getChildren or
   * getZipIndexEntry are called.
   *
   * All calls to open() and close() should be paired.
   */
  public synchronized void close()
  {
    if (--openCount > 0) return;
    try { if (file != null) file.close(); }
    catch (IOException e) {}
    file = null;
    lastCloseTime = System.currentTimeMillis();
  }
  /**
   * Open this zip file and increment its open count.  On the first open the
   * index is built if it does not exist or if the zip file has been modified
   * since it was built.
   */
  public synchronized void open()
  {
    if (openCount++ > 0) return;
    long lastModified = zipFile.lastModified();
    try {
      file = new RandomAccessFile(zipFile, "r");
      // We reindex if we don't have a cache, or if this zip file has been modified
      // since the time the cached index was created.
      if (entries == null  ||  fileLastModified != lastModified) {
        new ZipDirectoryReader(this, file).buildIndex();
      }
    }
    catch (IOException e) {
      entries = new ZipIndexEntry[] {};
      directories = new HashSet();
    }
    fileLastModified = lastModified;
  }

  /**
   * Return true if this zip file is open.
   */
  public boolean isOpen() { return openCount > 0; }

  /**
   * Makes sure the index exists and reflects the zip file, unless the file is open.
   * The file's modification time is checked at most once a second; if it has
   * changed, the index is rebuilt.  If the file cannot be read, an empty
   * listing and empty directory set are stored.  Does not change the openCount property.
   */
  private void ensureIndex()
  {
    if(openCount > 0) return;
    long now = System.currentTimeMillis();
    if (entries != null) {
      now = System.currentTimeMillis();
      // If less than a second has passed since the last check, assume
      // the index is still a valid reflection of the zip file.
      if (now < (lastCloseTime + 1000)) {
        return;
      }
      long lastModified = zipFile.lastModified();
      if (lastModified == fileLastModified) {
        lastCloseTime = now;
        return; // not modified since we read it before
      }
      else fileLastModified = lastModified;
    }
    else fileLastModified = zipFile.lastModified();
    // The index does not exist and/or the file has been modified since the index was read.
    synchronized(this) { // lock the zipPointer data
      if(openCount > 0) // true if someone else grabbed the lock in the meantime and called open()
        return;
      try {
        file = new RandomAccessFile(zipFile, "r");
        try {
          new ZipDirectoryReader(this, file).buildIndex();
        }
        finally {
          file.close();
          file = null;
        }
      } catch(IOException e) {
        entries = new ZipIndexEntry[] {};  // store an empty listing in case there are later calls
        directories = new HashSet();
      }
      lastCloseTime = now;
    }
  }

  /**
   * If the file is still open when this object is collected, it is closed here.
   */
  protected void finalize()
  {
    if(openCount > 0) {
      try { file.close(); }
      catch (IOException e) {}
      openCount = 0;
      file = null;
    }
  }

  /**
   * Note that it is better to construct this object using getZipIndex
   * so we can check the cache to see if a zip file
   * has already been indexed.
   */
  public ZipIndex(File f) { zipFile = f; }

  private static Map instances = new SoftValueHashMap();

  /**
   * Get the zip index object associated with the specified zip file.
   * The same ZipIndex is shared by all clients accessing the same zip file
   * while it remains cached.
   */
  public static synchronized ZipIndex getZipIndex(File f)
  {
    ZipIndex result = (ZipIndex)instances.get(f);
    if(result == null) {
      result = new ZipIndex(f);
      instances.put(f, result);
    }
    return result;
  }
}
