package com.borland.primetime.vfs;

import com.borland.primetime.util.RegularExpression;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.nio.file.DirectoryStream;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * The JRT protocol: the read-only class files of the running JDK's modules, as its "jrt:/" file
 * system shows them. A module's root is "/modules/java.base", its classes lie below it as in an
 * archive, e.g. "/modules/java.base/java/lang/Object.class".
 */
public class JrtFilesystem
   extends AbstractFilesystem
   implements Filesystem
{
   /**
    * Singleton filesystem instance.
    */
   public static final JrtFilesystem FILESYSTEM = new JrtFilesystem();

   /**
    * The protocol of this filesystem.
    */
   public static final String PROTOCOL = "jrt";

   /**
    * The folder that holds one root per module.
    */
   public static final Url MODULES = new Url(FILESYSTEM, "", "/modules", null);

   /**
    * The path of the Url in the JDK's own jrt file system, cached on the Url.
    */
   private Path getPath(Url url) {
      Path path = (Path) url.getFilesystemObject();
      if (path == null) {
         path = FileSystems.getFileSystem(URI.create("jrt:/")).getPath(url.getFile().length() == 0 ? "/" : url.getFile());
         url.setFilesystemObject(path);
      }
      return path;
   }

   /**
    * Like an archive entry's, the file of a jrt Url is the image that holds it, so that class
    * paths handed to outside tools stay usable.
    */
   public File getFileObject(Url url) {
      return new File(System.getProperty("java.home"), "lib" + File.separatorChar + "modules");
   }

   public Url getParent(Url url) {
      String file = url.getFile();
      int slash = file.lastIndexOf('/');
      if (file.length() <= 1 || slash == -1) {
         return null;
      }
      return new Url(this, url.getHost(), slash == 0 ? "/" : file.substring(0, slash), null);
   }

   public Url[] getChildren(Url url, RegularExpression[] filters, int type) {
      List result = new ArrayList();
      try {
         DirectoryStream children = Files.newDirectoryStream(getPath(url));
         try {
            for (Object child : children) {
               Path path = (Path) child;
               String name = path.getFileName().toString();
               boolean directory = Files.isDirectory(path);
               // Directories skip the filters; a file is kept when one filter matches its name.
               if (directory ? (type & TYPE_DIRECTORY) == 0 : (type & TYPE_FILE) == 0) {
                  continue;
               }
               boolean match = directory || filters == null;
               for (int i = 0; !match && i < filters.length; i++) {
                  match = filters[i].exactMatch(name);
               }
               if (match) {
                  result.add(getChild(url, name));
               }
            }
         }
         finally {
            children.close();
         }
      }
      catch (IOException ex) {
         // Not a folder: no children.
      }
      return (Url[]) result.toArray(new Url[result.size()]);
   }

   public boolean isDirectory(Url url) {
      return Files.isDirectory(getPath(url));
   }

   public boolean exists(Url url) {
      return Files.exists(getPath(url));
   }

   public long getLastModified(Url url) {
      try {
         return Files.getLastModifiedTime(getPath(url)).toMillis();
      }
      catch (IOException ex) {
         return Buffer.MODIFIED_NEVER;
      }
   }

   /**
    * The JDK's classes are never written: delete and getOutputStream always throw.
    */
   public boolean isReadOnly(Url url) {
      return true;
   }

   public void delete(Url url) throws IOException {
      throw new ReadOnlyException();
   }

   public OutputStream getOutputStream(Url url, boolean backup) throws IOException {
      throw new ReadOnlyException();
   }

   public InputStream getInputStream(Url url) throws IOException {
      return Files.newInputStream(getPath(url));
   }

   public String getProtocol() {
      return PROTOCOL;
   }

   /**
    * The constructor is private so FILESYSTEM stays the only instance.
    */
   private JrtFilesystem() {}

   public static void initOpenTool(byte major, byte minor) {
      Url.registerFilesystem(FILESYSTEM);
   }
}
