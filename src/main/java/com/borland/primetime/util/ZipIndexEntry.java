package com.borland.primetime.util;

import java.io.File;
import java.util.Date;

public
class ZipIndexEntry implements Comparable
{
	public String toString()
	{
	  if(isDirectory)
	    return directory + " - " + name + " (directory)";
	  else
	    return directory + " - " + name;
	}
  /**
   * Sorts by directory, then name; ZipIndex's binary searches and directory ranges depend on this
   * order.
   */
  public int compareTo(Object other)
  {
    ZipIndexEntry o = (ZipIndexEntry)other;
    String oDirectory = o.directory;
    // Identity is only a shortcut; different String objects are still compared by content.
    if(directory != oDirectory) {
      // only if they are different do we actually do a string comparison
      int result = directory.compareTo(oDirectory);
      if(result != 0) return(result);
    }
    // directories are equal
    return name.compareTo(o.name);
  }

	public boolean isDirectory;

  public boolean isDirectory() { return isDirectory; }

	String    name;
	String    directory;
	int       rawLastModified;
	int       uncompressedSize;
	int       compressedSize;
	int       headerOffset;

  private long cachedLastModified;

  public static final ZipIndexEntry[] EMPTY_ARRAY = new ZipIndexEntry[] {};

  /**
   * Return the entry's last modified time, interpreted in the local timezone.
   */
  public long getLastModified()
  {
    // Zero also means "not yet computed", so a time that converts to exactly 0 is recomputed on
    // every call.
    if (cachedLastModified != 0) return cachedLastModified;

    // Convert DOS date/time fields to Java time
    Date d = new Date( (((rawLastModified >> 25) & 0x7f) + 80),
                              (((rawLastModified >> 21) & 0x0f) - 1),
                              ((rawLastModified >> 16) & 0x1f),
                              ((rawLastModified >> 11) & 0x1f),
                              ((rawLastModified >> 5) & 0x3f),
                              ((rawLastModified << 1) & 0x3e));

    // DOS packing: the year counts from 1980 while Date counts from 1900, hence +80. The month is
    // 1-based, and seconds are stored halved, so a stored 7 gives 14 seconds.
    cachedLastModified = d.getTime();
    return cachedLastModified;
  }
	/**
   * Return the entry's last modified time.
	 */
  public int getRawLastModified() { return rawLastModified; }

  public String getName() { return name; }

  public String getDirectory() { return directory; }
  /**
   * dir is used as given; ZipIndex passes an interned name, plus a sentinel name, to find a
   * directory's range.
   */
  public ZipIndexEntry(String dir, String name) {
    this.directory = dir;
    this.name = name;
  }

  /**
   * Note that we try to use the same String objects for directory names so
   * we don't make a new one for every file we refer to in the zip in that
   * directory.
   */
	public ZipIndexEntry(String name)
	{
		// A name without a separator gets directory "". Interning lets compareTo's identity
		// shortcut apply to entries in the same directory.
		int lastNameSep = name.lastIndexOf(File.separatorChar);
    if (lastNameSep == -1) {
      directory = "";
      this.name = name;
    }
    else {
		  directory = name.substring(0, lastNameSep).intern();
		  this.name = name.substring(lastNameSep + 1);
    }
	}
}
