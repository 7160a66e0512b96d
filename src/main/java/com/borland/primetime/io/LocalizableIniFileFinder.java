package com.borland.primetime.io;

import com.borland.jb.io.LocalFileSystem;

import java.io.File;
import java.io.IOException;

/**
 * Makes sure dir/name.extension exists, seeding it from a localized copy when it is absent.
 */
public class LocalizableIniFileFinder {
   static Class classCache;

   static Class classForName(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   /**
    * Returns true if the target already exists, which is never overwritten, or if the copy
    * succeeds. Returns false when no source exists or copying throws IOException.
    */
   public static boolean init(String dir, String name, String extension) {
      String language = System.getProperty("user.language");
      // If user.region is unset, the text "null" is appended, e.g. _app_en_null.ini, and the
      // search normally falls through to the next candidate.
      String region = System.getProperty("user.region");
      char separator = File.separatorChar;
      String targetPath = dir + separator + name + "." + extension;
      // Sources carry a leading underscore: dir/_name_en_US.ini, then dir/_name_en.ini, then
      // dir/_name.ini.
      String localizedBase = dir + separator + '_' + name;
      LocalFileSystem fileSystem = null;
      File target = new File(targetPath);
      if(target.exists()) {
         return true;
      } else {
         // look for the most specific localized source: language and region, then language, then default
         String sourcePath = localizedBase + "_" + language + "_" + region + "." + extension;
         File source = new File(sourcePath);
         if(!source.exists()) {
            sourcePath = localizedBase + "_" + language + "." + extension;
            source = new File(sourcePath);
            if(!source.exists()) {
               sourcePath = localizedBase + '.' + extension;
               source = new File(sourcePath);
               if(!source.exists()) {
                  return false;
               }
            }
         }

         try {
            fileSystem = new LocalFileSystem();
            fileSystem.copyFile(sourcePath, targetPath);
            return true;
         } catch (IOException e) {
            return false;
         }
      }
   }

   public static boolean init(String dir, String fileName) {
      // The split is at the last dot, so "a.cfg.ini" gives name "a.cfg" and extension
      // "ini". With no dot, the extension is empty and the target ends in a bare ".".
      int dotIndex = fileName.lastIndexOf('.');
      if(dotIndex == -1) {
         return init(dir, fileName, "");
      } else {
         String name = fileName.substring(0, dotIndex);
         String extension = fileName.substring(dotIndex + 1);
         return init(dir, name, extension);
      }
   }
}
