package com.borland.primetime.vfs;

import com.borland.primetime.PrimeTime;
import com.borland.primetime.util.Strings;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * An url 
 */
public final class Url implements Comparable {
  /**
   * The filesystem for this url
   */
  private Filesystem filesystem;

  /**
   * The host part of this url
   */
  private String host;

  /**
   * The file part of this url
   */
  private String file;

  /**
   * The anchor part of this url
   */
  private String anchor;

  /**
   * Cached filesystem object
   */
  private Object filesystemObject;

  /**
   * Cached hash value
   */
  private int hashValue=-1;

  /**
   * Sets the filesystem associated object for this Url
   */
  public void setFilesystemObject(Object obj) {
    // Caches a filesystem-specific object on this Url; getFileObject implementations read it back
    // instead of recomputing it.
    filesystemObject=obj;
  }

  /**
   * @return the filesystem associated object for this Url
   */
  public Object getFilesystemObject() {
    return filesystemObject;
  }

  /**
   * @return a string representation of this Url
   */
  public String toString() {
    // Host, file and anchor are encoded with URL_ENCODING; the Url(String) constructor decodes the
    // same parts, so toString output can be parsed back.
    StringBuffer sb=new StringBuffer(filesystem.getProtocol());
    sb.append("://");
    sb.append(URL_ENCODING.encode(host));
    sb.append('/');
    sb.append(URL_ENCODING.encode(file));
    if (anchor!=null) {
      sb.append('#');
      sb.append(URL_ENCODING.encode(anchor));
    }
    return sb.toString();
  }

  /**
   * @return the hash code for this Url
   */
  public int hashCode() {
    // -1 marks "not yet computed". A computed -1 is stored as -2, so the hash is never recomputed
    // on every call.
    if (hashValue==-1) {
      // Uses fileHashCode rather than file.hashCode so the hash agrees with fileEquals, which the
      // filesystem may base on more than the raw string.
      hashValue=filesystem.hashCode()^host.hashCode()^filesystem.fileHashCode(this)^(anchor==null?0:anchor.hashCode());
      if (hashValue==-1)
        hashValue=-2;
    }
    return hashValue;
  }

  /**
   * Compares this Url and the specified Object for equality and returns true
   * if they are equal. Two Urls are equal when they use the same Filesystem,
   * and the same locations within this Filesystem.
   *
   * @param obj the object to compare to
   * @return true if this Url is equal to the obj argument; false, otherwise
   */
  public boolean equals(Object obj) {
    if (obj==this)
      return true;
    else if (!(obj instanceof Url))
      return false;
    Url url=(Url)obj;
    // Host and anchor are compared by identity. This holds only because every constructor interns
    // them, and Url(File) uses the literal "" with a null anchor.
    if (url==null||filesystem!=url.filesystem||host!=url.host||anchor!=url.anchor)
      return false;
    else
      return filesystem.fileEquals(this,url);
  }

  /**
   * Implementation of the Comparable interface. To sort a list of Url objects,
   * you can call <CODE>Arrays.sort(array)</CODE>, <CODE>Arrays.sort(list)</CODE>,
   * <CODE>Collections.sort(list)</CODE> or make a
   * <CODE>TreeSet</CODE>.
   */
  public int compareTo(Object obj) {
    if (obj==null)
      return 1;

    Url url=(Url)obj;
    int diff;

    // Identity checks are shortcuts only. Order is protocol, then host, then file text, then
    // anchor.
    if ((filesystem!=url.filesystem)) {
      diff=getProtocol().compareTo(url.getProtocol());
      if (diff!=0)
        return diff;
    }

    if ((host!=url.host)) {
      diff=host.compareTo(url.host);
      if (diff!=0)
        return diff;
    }

    if ((file!=url.file)) {
      diff=file.compareTo(url.file);
      if (diff!=0)
        return diff;
    }

    if (anchor!=url.anchor) {
      // A Url without an anchor sorts before the same location with one.
      if (anchor==null)
        return -1;
      else if (url.anchor==null)
        return 1;
      else
        return anchor.compareTo(url.anchor);
    }
    else
      return 0;
  }

  /**
   * @return an URL object corresponding to this URL.
   */
  public URL toURL() {
    try {
        // Built as protocol "vfs" with the whole toString text as the file part. Null is returned
        // if java.net.URL rejects it.
        return new URL("vfs","",toString());
    }
    catch (MalformedURLException e) {
      return null;
    }
  }

  /**
   * @return the last part of the file
   */
  public String getName() {
    return filesystem.getName(this);
  }

  /**
   * @return the parent Url
   */
  public Url getParent() {
    return filesystem.getParent(this);
  }

  /**
   * @return the anchor part of this URL, if it exists; null otherwise
   */
  public String getAnchor() {
    return anchor;
  }

  /**
   * @return the file definition of this Url. If the Filesystem of this Url does
   *    not support a File Object mapping null is returned.
   * @see Filesystem#getFileObject
   */
  public File getFileObject() {
    return filesystem.getFileObject(this);
  }

  /**
   * @return the extension of the file, or an empty String if the file has no extension
   */
  public String getFileExtension() {
    // A dot counts only in the last path segment. "a.b/c" gives "", and "dir/X.java" gives "java".
    int mark=file.lastIndexOf('.');
    int slashMark=file.lastIndexOf('/');
    if (mark==-1||(mark<slashMark))
      return "";
    else
      return file.substring(mark+1);
  }

  /**
   * @return the file part of this Url
   */
  public String getFile() {
    return file;
  }

  /**
   * @return the host part of this Url
   */
  public String getHost() {
    return host;
  }

  /**
   * @return the protocol for this Url, for example <CODE>file</CODE>,
   *   <CODE>http</CODE>, <CODE>ftp</CODE> etc.
   */
  public String getProtocol() {
    return filesystem.getProtocol();
  }

  /**
   * @return the Filesystem for this Url
   */
  public Filesystem getFilesystem() {
    return filesystem;
  }

  /**
   * @return a relative path for <CODE>urls</CODE>. The paths are separated by
   *   ';' characters. To retreive a list of Urls from a relative path String
   *   use @see parseRelativePath.
   */
  public String getRelativePath(Url[] urls) throws InvalidUrlException {
    // Entries are joined with ';'. An empty array gives "".
    String path="";
    for (int i=0;i<urls.length;i++)
      path+=(i==0?getRelativePath(urls[i]):';'+getRelativePath(urls[i]));
    return path;
  }

  /**
   * @return an array of Urls representing <CODE>path</CODE>
   * @see getRelativePath
   */
  public static Url[] parseRelativePath(Url base,String path) throws InvalidUrlException {
    // StringTokenizer skips empty tokens, so "a;;b" yields two Urls and "" yields an empty array.
    StringTokenizer st=new StringTokenizer(path,";");
    Url[] urls=new Url[st.countTokens()];
    for (int i=0;i<urls.length;i++)
      urls[i]=base.getRelativeUrl(st.nextToken());
    return urls;
  }
 
   /**
   * @return a path of urls.
   */
  public static String getPath(Url[] urls) {
    String path="";
    for (int i=0;i<urls.length;i++)
      path+=(i==0?urls[i].toString():';'+urls[i].toString());
    return path;
  }

  /**
   * @return an array of Urls representing <CODE>path</CODE>
   * @see getPath
   */
  public static Url[] parsePath(String path) throws InvalidUrlException {
    StringTokenizer st=new StringTokenizer(path,";");
    Url[] urls=new Url[st.countTokens()];
    for (int i=0;i<urls.length;i++)
      urls[i]=new Url(st.nextToken());
    return urls;
  }

  /**
   * @return an Url with the same location as this Url, but with the anchor field
   *    replaced by <CODE>anchor</CODE>. <CODE>anchor</CODE> can be null.
   */
  public Url withAnchor(String anchor) {
    // Identity test relies on interned anchors. An equal but non-interned string still produces a
    // new Url.
    return anchor==this.anchor?this:new Url(filesystem,host,file,anchor);
  }

  /**
   * @return true if <CODE>parent</CODE> is a parent of this Url
   */
  public boolean isChild(Url parent) {
    return filesystem.getRelativePath(parent.withAnchor(null),this.withAnchor(null),true)!=null;
  }

  /**
   * @return the relative path from this Url to <CODE>child</CODE>.
   * @see getRelativePath(Url)
   */
  public String getRelativePath(Url child,boolean allowUpward) {
    String childAnchor=child.getAnchor();
    // Anchors are stripped before asking the filesystem, so it relates locations only. The child's
    // anchor is re-appended after '#'.
    Url thisUrl=this.withAnchor(null);
    Url childUrl=child.withAnchor(null);
    String path=URL_ENCODING.encode(filesystem.getRelativePath(thisUrl,childUrl,allowUpward));
    if (childAnchor!=null)
      path+='#'+URL_ENCODING.encode(childAnchor);
    return path;
  }

  /**
   * @return the relative path from this Url to <CODE>child</CODE>.
   * @see getRelativePath(Url,boolean)
   */
  public String getRelativePath(Url child) {
    return getRelativePath(child,false);
  }

  /**
   * @return a relative Url for this Url from <CODE>path</CODE>.
   *
   * @param path A relative path from to base to the the Url to create
   * @return the relative Url. Note that the new Url is not necessarily
   *     a child of this Url.
   */
  public Url getRelativeUrl(String path) {
    // The split happens at the first raw '#' before decoding, so an encoded '#' stays inside its
    // part.
    int mark=path.indexOf('#');
    if (mark==-1)
      return filesystem.getRelativeUrl(this,URL_ENCODING.decode(path)).withAnchor(null);
    else
      return filesystem.getRelativeUrl(this,URL_ENCODING.decode(path.substring(0,mark)))
          .withAnchor(URL_ENCODING.decode(path.substring(mark+1)));
  }

  /**
   * Finds a Filesystem for <CODE>protocol</CODE>
   */
  public static synchronized Filesystem findFilesystem(String protocol) {
    // Unknown protocols return null. Both methods lock the class, so lookups never see a
    // half-updated map.
    return (Filesystem)filesystems.get(protocol.intern());
  }

  /**
   * Registers <CODE>fs</CODE> under its protocol
   */
  public static synchronized void registerFilesystem(Filesystem fs) {
    String protocol=fs.getProtocol().intern();
    // Registering a second filesystem with the same protocol replaces the first.
    filesystems.put(protocol,fs);
  }

  /**
   * Creates an Url from a String.
   *
   * @param url an Url
   */
  public Url(String url) throws InvalidUrlException {
    int schemeIndex=url.indexOf("://");
    int fileIndex=url.indexOf('/',schemeIndex+3);
    int anchorIndex=url.indexOf('#',fileIndex+1);
    // Rejects any string containing the platform separator when that separator is not '/', such as
    // a backslash.
    if (SEPARATOR_CHAR!='/'&&url.indexOf(SEPARATOR_CHAR)!=-1)
      throw new InvalidUrlException();
    if (schemeIndex==-1||fileIndex==-1)
      throw new InvalidUrlException();
    filesystem=findFilesystem(url.substring(0,schemeIndex));
    if (filesystem==null)
      throw new InvalidUrlException();
    // Host and anchor are interned because equals and withAnchor compare them by identity.
    host=URL_ENCODING.decode(url.substring(schemeIndex+3,fileIndex)).intern();
    if (anchorIndex==-1)
      file=URL_ENCODING.decode(url.substring(fileIndex+1));
    else {
      file=URL_ENCODING.decode(url.substring(fileIndex+1,anchorIndex));
      anchor=URL_ENCODING.decode(url.substring(anchorIndex+1)).intern();
    }
  }

  /**
   * @param filesystem the file system which creates this Url
   * @param host a host name, or an empty String if the Filesystem does not need a host name
   * @param file the location of this Url
   * @param anchor an anchor, or null if this Url is not an anchor
   */
  public Url(Filesystem filesystem,String host,String file,String anchor) {
    this.filesystem=filesystem;
    this.host=host.intern();
    this.file=file;
    this.anchor=anchor==null?null:anchor.intern();
    // Remove ending '/'
    int endIndex=this.file.length()-1;
    if (endIndex>=0&&this.file.charAt(endIndex)=='/')
      this.file=this.file.substring(0,endIndex);
  }

  /**
   * @param protocol the protocol for this Url
   * @param host a host name, or an empty String if the Filesystem does not need a host name
   * @param file the location of this Url
   * @param anchor an anchor, or null if this Url is not an anchor
   * @see #Url(Filesystem,String,String,String)
   */
  public Url(String protocol,String host,String file,String anchor) {
    this(findFilesystem(protocol),host,file,anchor);
  }

  /**
   * @param protocol the protocol for this Url
   * @param host a host name, or an empty String if the Filesystem does not need a host name
   * @param file the location of this Url
   */
  public Url(String protocol,String host,String file) {
    this(protocol,host,file,null);
  }

  /**
   * @param protocol the protocol for this Url
   * @param file the location of this Url
   */
  public Url(String protocol,String file) {
    this(protocol,"",file);
  }

  /**
   * @param file the location of this Url
   */
  public Url(File file) {
    this.filesystem=FileFilesystem.FILESYSTEM;
    this.host="";
    try {
      // The canonical path is preferred so equal files produce equal Urls. If it cannot be
      // resolved, the absolute path is used.
      file=file.getCanonicalFile();
    }
    catch (IOException e) {
      // What else to do?
      file=file.getAbsoluteFile();
    }
    this.file=file.getPath().replace(SEPARATOR_CHAR,'/');
    // Caches the resolved File for getFileObject.
    this.filesystemObject=file;
    // Remove ending '/'
    int endIndex=this.file.length()-1;
    if (this.file.charAt(endIndex)=='/')
      this.file=this.file.substring(0,endIndex);
    this.anchor=null;
  }

  /**
   * Empty Url array
   */
  public static final Url[] EMPTY_ARRAY=new Url[0];

  private static final String ESCAPE_CHARS="\rr\nn\bb\tt\ff#N;S:|";
  public static final Strings.StringEncoding URL_ENCODING=new Strings.StringEncoding(ESCAPE_CHARS,'%');
  static HashMap filesystems=new HashMap();
  private static final String HANDLER_PACKAGES_KEY="java.protocol.handler.pkgs";
  private static final char SEPARATOR_CHAR=File.separatorChar;

  // Initialization
  static {
    // Runs once per class load, before any filesystem lookup through this class.
    PrimeTime.initializeOpenTools("VFS");
    Properties properties=System.getProperties();
    String handlers=properties.getProperty(HANDLER_PACKAGES_KEY);
    // Appends this package to the handler list java.net.URL searches, so toURL's "vfs" protocol
    // can be resolved.
    properties.setProperty(HANDLER_PACKAGES_KEY,handlers+"|com.borland.primetime");
  }

}
