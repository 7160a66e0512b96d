// Stand-in for the maker's com.borland.jb.io.LocalFileSystem (not obtainable): only copyFile,
// handed on to java.nio.file.Files.
package com.borland.jb.io;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

public class LocalFileSystem {
  public void copyFile(String source, String target) throws IOException {
    Files.copy(Paths.get(source), Paths.get(target), StandardCopyOption.REPLACE_EXISTING);
  }
}
