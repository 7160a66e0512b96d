package com.borland.primetime.vfs;

import java.io.File;

/**
 * The two parts of an archive location "[archive]/entry": the archive's path in the local
 * file system and the entry's path inside the archive ("" for the archive's root). A '/' just
 * before ']' belongs to neither.
 */
class ArchiveLocation {
  private String archivePath;
  private String entryPath;

  public ArchiveLocation(Url url) {
    this(url.getFile());
  }

  /**
   * Both parts are null when spec is not of the form "[archive]..."
   */
  public ArchiveLocation(String spec) {
    int start = spec.indexOf('[');
    int end = spec.indexOf(']', start + 1);
    if (start != 0 || end == -1) {
      return;
    }
    String archive = spec.substring(1, end);
    if (archive.length() > 1 && archive.endsWith("/")) {
      archive = archive.substring(0, archive.length() - 1);
    }
    archivePath = archive.replace('/', File.separatorChar);
    String entry = spec.substring(end + 1);
    while (entry.startsWith("/")) {
      entry = entry.substring(1);
    }
    while (entry.endsWith("/")) {
      entry = entry.substring(0, entry.length() - 1);
    }
    entryPath = entry;
  }

  public String getArchivePath() {
    return archivePath;
  }

  public String getEntryPath() {
    return entryPath;
  }
}
