/*
 * Creates a settings file in a directory from a template the first time it is needed, choosing the
 * template by the JVM's language and country properties. init leaves an existing target alone and
 * otherwise copies the first template that exists, trying language plus country, then language,
 * then the plain default. copyFile does the byte copy, optionally preceded by a header.
 */
package com.borland.jbuilder.ide;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class LocalizableIniFileFinder {

  public static void copyFile(String source, String dest, String headerComment) throws IOException {
    try (FileInputStream in = new FileInputStream(source);
         FileOutputStream out = new FileOutputStream(dest)) {

      if (headerComment != null) {
        int numBytes = headerComment.length();
        byte buffer[] = new byte[numBytes];
        // This String.getBytes form keeps only the low eight bits of each character, so the header
        // is written one byte per character.
        headerComment.getBytes(0, numBytes, buffer, 0);
        out.write(buffer, 0, numBytes);
      }

      byte buffer[] = new byte[32768];
      int readBytes = 0;
      // Copies in 32 KB blocks until read returns -1. The try statement closes both streams even
      // when a read or write fails.
      while ( (readBytes = in.read(buffer, 0, buffer.length)) > 0) {
        out.write(buffer, 0, readBytes);
      }
    }
  }

  public static void copyFile(String source, String dest) throws IOException {
    LocalizableIniFileFinder.copyFile(source, dest, null);
  }

  /**
   * With path "cfg", base "tools", extension "ini", language "de" and country "AT", on a system
   * using '/', the target is cfg/tools.ini. The templates tried are cfg/_tools_de_AT.ini, then
   * cfg/_tools_de.ini, then cfg/_tools.ini.
   */
  public static boolean init(String path, String baseName, String ext) {
    String lang = System.getProperty("user.language");
    // When neither user.country nor user.region is set, concatenation turns the null into the text
    // "null" in the first candidate name.
    String country = System.getProperty("user.country", System.getProperty("user.region"));
    char slash = File.separatorChar;
    String targetName = path + slash + baseName + "." + ext;

    String baseNamePath = path + slash + '_' + baseName;
    String source = null;

    // if the ini file already exists, don't copy anything
    if ( (new File(path + slash + baseName + "." + ext)).exists()) {
      return true;
    }

    // try language+region, then language only, then the default template
    int i = 0;
    boolean found = false;
    while (i < 3 && found == false) {
      switch (i++) {
        case 0:
          source = baseNamePath + "_" + lang + "_" + country + "." + ext;
          break;

        case 1:
          source = baseNamePath + "_" + lang + "." + ext;
          break;

        case 2:
          source = baseNamePath + "." + ext;
          break;
      }

      File f = new File(source);

      if (f.exists()) {
        found = true;
        // Leaves the while loop; the breaks inside the switch only end the switch.
        break;
      }
    }

    if (found == false) {
      return false;
    }

    try {

      LocalizableIniFileFinder.copyFile(source, targetName);

    }
    catch (IOException e) {
      return false;
    }

    return true;
  }

  public static boolean init(String inPath, String inFileName) {
    // Splits at the last period, so "a.b.ini" gives base "a.b" and extension "ini". A name with no
    // period gets an empty extension, so the target name ends in a period.
    int periodIndex = inFileName.lastIndexOf('.');

    if (periodIndex == -1) {
      return LocalizableIniFileFinder.init(inPath, inFileName, "");
    }
    else {
      String baseName = inFileName.substring(0, periodIndex);
      String ext = inFileName.substring(periodIndex + 1);
      return LocalizableIniFileFinder.init(inPath, baseName, ext);
    }
  }
}
