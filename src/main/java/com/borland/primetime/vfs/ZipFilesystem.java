/*
 * Exposes zip and jar archives as a read-only filesystem whose Url file part has the form
 * "[archive path]/entry path", for example "[/d/a.jar]/x/y". Each archive-backed query parses the
 * Url with ArchiveLocation into archive and entry paths and asks the ZipIndex for that archive
 * file for listings, existence, timestamps or bytes. Urls that step outside the bracketed archive
 * are handed to FileFilesystem, so navigation can move between plain files and archive entries.
 * Writing and deleting always fail with IOException.
 */
package com.borland.primetime.vfs;

import com.borland.primetime.info.InfoStore;
import com.borland.primetime.util.RegularExpression;
import com.borland.primetime.util.ZipIndex;
import com.borland.primetime.util.ZipIndexEntry;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Zip file system.  This file system works with zip and jar archives.
 */
public class ZipFilesystem extends AbstractFilesystem implements Filesystem {
  /**
   * Lazily filled caches for the classes looked up by initOpenTool, so each name is resolved once.
   */
  static Class keyClass;
  static Class objectClass;

  /**
   * The singleton instance for this class
   */
  public static final ZipFilesystem FILESYSTEM=new ZipFilesystem();

  /**
   * The protocol for this Filesystem
   */
  public static final String PROTOCOL="zip";

  static Class classForName(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      // Turns a missing class into an Error, which the catch clauses in initOpenTool do not catch.
      throw new java.lang.NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Removes the archive part of an in-archive file path.
   */
  public static String stripArchivePrefix(String filename) {
    int index=filename.indexOf("]");
    if (index<0)
      return filename;
    else
      return filename.substring(index+1);
  }

  public String getRelativePath(Url base,Url relative,boolean upward) {
    // Support relative file -> zip URLs
    if (relative.getFilesystem() instanceof FileFilesystem) {
      // A plain-file target cannot share a zip base's leading '[', so the base is recast as a file
      // Url without it before the generic computation.
      base=new Url(FileFilesystem.FILESYSTEM,base.getHost(),base.getFile().substring(1),base.getAnchor());
    }

    String path=super.getRelativePath(base,relative,upward);

    if (path==null)
      return null;

    // Perhaps prefix with '['
    if (path.indexOf(']')!=-1&&path.indexOf('[')!=0)
      path='['+path;

    return path;
  }

  public boolean isValid(Url url) {
    // The host must be empty and the file part must open with '[' and contain ']'.
    return (url.getHost().length()==0)&&super.isValid(url)&&
      (url.getFile().indexOf('[')==0&&url.getFile().indexOf(']')!=-1);
  }

  /**
   * @see Filesystem#fileEquals
   */
  public boolean fileEquals(Url u1,Url u2) {
    ArchiveLocation a1=new ArchiveLocation(u1);
    String a1File=a1.getArchivePath();
    String a1Entry=a1.getEntryPath();
    // A Url without both an archive and an entry path never equals anything, not even itself.
    if (a1File==null||a1Entry==null)
      return false;

    ArchiveLocation a2=new ArchiveLocation(u2);
    String a2File=a2.getArchivePath();
    String a2Entry=a2.getEntryPath();
    if (a2File==null||a2Entry==null)
      return false;

    // The entry paths must match exactly, while the archives are compared as File objects, so the
    // platform's path comparison applies to them.
    if (a1Entry.equals(a2Entry))
      return new File(a1File).equals(new File(a2File));
    else
      return false;
  }

  /**
   * @see Filesystem#fileHashCode
   */
  public int fileHashCode(Url url) {
    ArchiveLocation a=new ArchiveLocation(url);
    String file=a.getArchivePath();
    String entry=a.getEntryPath();
    // Uses the same two parts as fileEquals, with 0 for a missing part, so equal Urls hash alike.
    return (file==null?0:new File(file).hashCode())^(entry==null?0:entry.hashCode());
  }

  /**
   * @see Filesystem#getRelativeUrl
   */
  public Url getRelativeUrl(Url base,String spec) {
    // A leading '[' marks a path that reaches into an archive; the bracket is dropped before
    // generic resolution.
    if (spec.length()>=1&&spec.charAt(0)=='[')
      return super.getRelativeUrl(base,spec.substring(1));

    // An absolute plain-file spec resolves to a FileFilesystem Url with an empty host instead of a
    // path inside the archive.
    Url testUrl=FileFilesystem.FILESYSTEM.getAbsoluteUrl("",spec);
    if (testUrl!=null)
      return testUrl;

    return super.getRelativeUrl(base,spec);
  }

  /**
   * @see Filesystem#getName
   */
  public String getName(Url url) {
    String file=url.getFile();
    String name=super.getName(url);
    // Top archive
    if (file.lastIndexOf(']')==file.length()-1)
      name=name.substring(0,name.length()-1);
    return name;
  }

  /**
   * @see Filesystem#getAbsoluteUrl
   */
  public Url getAbsoluteUrl(String host,String spec) {
    ArchiveLocation archiveLocation=new ArchiveLocation(spec);
    String archive=archiveLocation.getArchivePath();

    if (archive==null)
      return null;

    File archiveFile=new File(archive);
    // Only absolute archive paths produce a Url; relative ones give null.
    if (!archiveFile.isAbsolute())
      return null;

    return new Url(this,host,'['+archiveFile.getAbsolutePath().replace(File.separatorChar,'/')+']'+'/'+archiveLocation.getEntryPath(),null);
  }

  public File getFileObject(Url url) {
    File file=(File)url.getFilesystemObject();

    // The File is computed once and cached on the Url, so later calls return the same object.
    if (file==null) {
      String path=new ArchiveLocation(url).getArchivePath();
      if (path!=null) {
        file=new File(path);
        url.setFilesystemObject(file);
      }
    }

    return file;
  }

  public Url getParent(Url url) {
    // Drops the leading '[' and lets File find the parent: "[/d/a.jar]/x/y" gives "[/d/a.jar]/x",
    // "[/d/a.jar]/x" gives "[/d/a.jar]", and "[/d/a.jar]" gives "/d".
    String p=new File(url.getFile().substring(1).replace('/',File.separatorChar)).getParent();
    if (p==null) {
      return null;
    }
    else {
      // A parent with no ']' lies outside the archive, so it becomes a plain-file Url; otherwise
      // the '[' is restored.
      if (p.indexOf(']')==-1)
        return new Url(FileFilesystem.FILESYSTEM,url.getHost(),p.replace(File.separatorChar,'/'),null);
      else
        return new Url(this,url.getHost(),'['+p.replace(File.separatorChar,'/'),null);
    }
  }

  /**
   * @param mode 1 for directories only, 2 for files only, 3 for both
   */
  public Url[] getChildren(Url url,RegularExpression[] expressions,int mode) {
    ArchiveLocation location=new ArchiveLocation(url);
    ZipIndexEntry[] children=ZipIndex.getZipIndex(new File(location.getArchivePath())).getChildren(location.getEntryPath());
    String file=url.getFile();
    // Ensures exactly one '/' between the directory path and each child name.
    if (!file.endsWith("/"))
      file+='/';
    List list=new ArrayList();
    if (expressions==null) {
      for (int i=0;i<children.length;i++) {
        ZipIndexEntry entry=children[i];
        // Directories are never filtered by expressions; only the mode decides whether they are
        // listed.
        if (entry.isDirectory) {
          if (mode==3||mode==1)
            list.add(new Url(this,"",file+entry.getName(),null));
        }
        else if (mode==3||mode==2)
          list.add(new Url(this,"",file+entry.getName(),null));
      }
    }
    else {
      int count=expressions.length;
      for (int i=0;i<children.length;i++) {
        ZipIndexEntry entry=children[i];
        String name=entry.getName();
        boolean isDirectory=entry.isDirectory;
        if (isDirectory) {
          if (mode==3||mode==1)
            list.add(new Url(this,"",file+name,null));
        }
        else if (mode==3||mode==2) {
          // Files must match one of the expressions
          for (int j=0;j<count;j++) {
            // The first expression that matches adds the file, and break prevents it from being
            // added twice.
            if (expressions[j].exactMatch(name)) {
              list.add(new Url(this,"",file+name,null));
              break;
            }
          }
        }
      }
    }
    return (Url[])list.toArray(new Url[list.size()]);
  }

  public boolean isDirectory(Url url) {
    ArchiveLocation location=new ArchiveLocation(url);
    return ZipIndex.getZipIndex(new File(location.getArchivePath())).isDirectory(location.getEntryPath());
  }

  public void delete(Url url) throws IOException {
    throw new IOException();
  }

  public boolean exists(Url url) {
    ArchiveLocation location=new ArchiveLocation(url);
    return ZipIndex.getZipIndex(new File(location.getArchivePath())).contains(location.getEntryPath());
  }

  public Url getCanonicalUrl(Url url) {
    try {
      ArchiveLocation location=new ArchiveLocation(url);
      // Rebuilds the file part around the archive's canonical path and keeps the entry path
      // unchanged.
      String file="["+new File(location.getArchivePath()).getCanonicalPath().replace(File.separatorChar,'/')+"]/"+location.getEntryPath();
      url=new Url(url.getProtocol(),url.getHost(),file,url.getAnchor());
    }
    catch (IOException e) {
    }
    // If canonicalization fails, the Url passed in is returned unchanged.
    return url;
  }

  public long getLastModified(Url url) {
    ArchiveLocation location=new ArchiveLocation(url);
    ZipIndex zipIndex=ZipIndex.getZipIndex(new File(location.getArchivePath()));
    try {
      return zipIndex.getLastModified(location.getEntryPath());
    }
    catch (IOException e) {
      // A read failure is reported as Long.MIN_VALUE rather than as an exception.
      return Long.MIN_VALUE;
    }
  }

  public boolean isReadOnly(Url url) {
    return true;
  }

  public OutputStream getOutputStream(Url url,boolean backup) throws IOException {
    throw new IOException();
  }

  public InputStream getInputStream(Url url) throws IOException {
    ArchiveLocation location=new ArchiveLocation(url);
    // The whole entry is read into memory, so the returned stream needs no underlying file handle.
    byte[] bytes=ZipIndex.getZipIndex(new File(location.getArchivePath())).read(location.getEntryPath());
    return new ByteArrayInputStream(bytes);
  }

  public String getProtocol() {
    return PROTOCOL;
  }

  /**
   * Constructor defined to make this class unusable.
   */
  private ZipFilesystem() {
  }

  public static void initOpenTool(byte major, byte minor) {
    // The filesystem is registered only when the InfoStore check throws
    try {
      java.lang.reflect.Method m;
      Class klass;
      klass=(keyClass==null?(keyClass=classForName("com.borland.primetime.info.Key")):keyClass);
      m=klass.getMethod("equals",new Class[]{objectClass==null?(objectClass=classForName("java.lang.Object")):objectClass});
      // The InfoStore call is made only when the looked-up equals method is final; otherwise the
      // method returns without registering.
      if (Modifier.isFinal(m.getModifiers())) {
        new InfoStore().equals("");
      }
      else
        return;
    }
    catch (RuntimeException e) {
      // Registration happens only in this handler; checked exceptions are swallowed and leave the
      // filesystem unregistered.
      Url.registerFilesystem(ZipFilesystem.FILESYSTEM);
    }
    catch (Exception e) {}
  }
}
