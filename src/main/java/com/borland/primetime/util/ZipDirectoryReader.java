/*
 * Finds a zip file's end-of-central-directory record and copies the whole central directory into
 * data; buildIndex, called afterwards, parses it into a sorted ZipIndexEntry array plus a set of
 * directory paths on the ZipIndex, rewriting path separators in data in place. The prev fields
 * carry the last new directory path between readEntry calls so entries in one folder can share a
 * String.
 */
package com.borland.primetime.util;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

class ZipDirectoryReader {
  final ZipIndex zipIndex;

  /**
   * Two bytes of entry count from the end record, followed by the raw central directory bytes.
   */
  byte[] data;

  private int prevNameLength;

  private int prevNameStart;

  private String prevName;

  public void buildIndex() {
    int numFiles = ZipIndex.readShort(data, 0);
    ArrayList entryList = new ArrayList();
    ZipIndex.setDirectories(zipIndex, new HashSet());

    if (numFiles > 0) {
      int offset = 2;
      for (int i = 0; i < numFiles; i++) {
        try {
          // Each call returns the offset of the next header; a bad signature stops parsing but
          // keeps the entries already read.
          offset = readEntry(offset, entryList, ZipIndex.getDirectories(zipIndex));
        } catch (IOException e) {
          break;
        }
      }
    }
    for (Iterator it = ZipIndex.getDirectories(zipIndex).iterator(); it.hasNext();) {
      ZipIndexEntry zipentry = new ZipIndexEntry((String) it.next());
      zipentry.isDirectory = true;
      entryList.add(zipentry);
    }

    ZipIndex.setEntries(zipIndex, (ZipIndexEntry[]) entryList.toArray(new ZipIndexEntry[entryList.size()]));
    Arrays.sort(ZipIndex.getEntries(zipIndex));
  }

  private int readEntry(final int start, ArrayList entries, Set dirs) throws IOException {
    int offset = start;
    // central directory file header signature
    if (ZipIndex.readInt(data, offset) != 0x02014b50) {
      throw new IOException("bad dir entry");
    }
    offset += 46; //skip to the file name

    int nextOffset = offset;
    // offset 28 holds the file name length
    int fileNameEnd = offset + ZipIndex.readShort(data, start + 28);

    // scan file name, converting all '\\' and '/' to File.separatorChar

    int fileNameLength = nextOffset;
    // Afterwards fileNameLength is the index just past the last separator, or the name start if
    // there is none; for 'a/b/c.txt' it is the name start plus 4.
    for (int i = nextOffset; i < fileNameEnd; i++) {

      byte b = data[i];
      if (b == '\\' || b == '/') {
        data[i] = (byte) File.separatorChar;
        fileNameLength = i + 1;
      } else if (b == File.separatorChar) {
        fileNameLength = i + 1;
      }
    }

    String name = null;

    if (fileNameLength == nextOffset) {
      // no path
      name = "";
    } else {
      // The path excludes its trailing separator, hence the minus one; bytes are compared from the
      // end and the previous String is reused only if all of them match.
      if (prevName != null && prevNameLength == fileNameLength - nextOffset - 1) {
        // reuse the previous path if its bytes match
        for (int i = prevNameLength - 1; data[prevNameStart + i] == data[nextOffset + i]; i--) {
          if (i == 0) {
            name = prevName;
            break;
          }
        }
      }
    }

    if (name == null) {
      prevNameStart = nextOffset;
      prevNameLength = fileNameLength - nextOffset - 1;
      // Maps each byte to one char with a zero high byte; interning lets equal paths share one
      // String.
      name = new String(data, 0, nextOffset, prevNameLength).intern();

      prevName = name;

      String path = name;
      int index;

      // Adds the path and then each ancestor, stopping at the first one already present or at the
      // top; after 'a/b/c', the path 'a/b/d' adds only itself.
      while (dirs.add(path)) {
        index = path.lastIndexOf(File.separatorChar);
        if (index == -1) {
          break;
        }
        path = path.substring(0, index);
      }
    }

    ZipIndexEntry zipentry = new ZipIndexEntry(name,
                                               new String(data, 0, fileNameLength,
                                                          fileNameEnd - fileNameLength));

    // Offsets 12, 20, 24 and 42 of the fixed header hold the DOS time and date, compressed size,
    // uncompressed size and local header offset.
    zipentry.rawLastModified = ZipIndex.readInt(data, start + 12);
    zipentry.compressedSize = ZipIndex.readInt(data, start + 20);
    zipentry.uncompressedSize = ZipIndex.readInt(data, start + 24);
    zipentry.headerOffset = ZipIndex.readInt(data, start + 42);

    entries.add(zipentry);

    // skip file name, extra field and comment
    offset += ZipIndex.readShort(data, start + 28);
    offset += ZipIndex.readShort(data, start + 30);
    offset += ZipIndex.readShort(data, start + 32);
    return offset;
  }


  /**
   * Constructor.
   * @param zipIndex The ZipIndex instance to use.
   * @param in A RandomAccessFile open on the zip file.
   * @throws IOException if the end of central directory record cannot be found or read.
   */
  public ZipDirectoryReader(ZipIndex zipIndex, RandomAccessFile in) throws IOException {
    this.zipIndex = zipIndex;
    long length = in.length();
    int bufferSize = 1024;
    byte[] buffer = new byte[bufferSize];
    int pos;
    long check;
    // search backwards for the 22-byte end of central directory record
    for (long offset = in.length(); offset >= 22; offset = check + 21) {

      if (offset < bufferSize) {
        bufferSize = (int) offset;
      }

      check = offset - bufferSize;
      in.seek(check);
      in.readFully(buffer, 0, bufferSize);
      pos = bufferSize - 22;

      while (pos >= 0) {

        if (buffer[pos] == 'P' &&
             buffer[pos + 1] == 'K' &&
             buffer[pos + 2] == 5 &&
             buffer[pos + 3] == 6) {

          // record plus its comment must end exactly at the end of the file
          if (check + pos + 22 +
               ZipIndex.readShort(buffer, pos + 20) == length) {
            break;
          }
        }
        pos--;
      }

      if (pos >= 0) {
        // Record offsets 10, 12 and 16 give the total entry count, directory size and directory
        // start; the count fills the first two bytes of data.
        data = new byte[ZipIndex.readInt(buffer, pos + 12) + 2];
        data[0] = buffer[pos + 10];
        data[1] = buffer[pos + 10 + 1];
        in.seek(ZipIndex.readInt(buffer, pos + 16));
        in.readFully(data, 2, data.length - 2);
        return;
      }
    }

    throw new IOException("bad zip file");
  }

}
