package com.borland.jbuilder.wizard.deployment;

import java.io.IOException;
import java.io.InputStream;

/**
 * Where deployed files go: a directory (FileCopier) or a jar/zip archive (ZipFilePacker).
 */
interface FileCopyInterface {
  void openOutput(String fileName) throws IOException;
  void setMethod(int method);
  void addFile(String entryName, InputStream dataStream, long time) throws IOException;
  void addFile(String entryName, byte[] data, long time) throws IOException;
  void closeOutput() throws IOException;
}
