package com.borland.jbuilder.wizard.deployment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Writes deployed files into a jar or zip archive, stored (method 0) or deflated (method 8).
 */
class ZipFilePacker implements FileCopyInterface {

  private ZipOutputStream out;
  private int method = ZipEntry.DEFLATED;
  private HashSet entries = new HashSet();

  public void openOutput(String fileName) throws IOException {
    File parent = new File(fileName).getAbsoluteFile().getParentFile();
    if (parent != null && !parent.exists())
      parent.mkdirs();
    out = new ZipOutputStream(new FileOutputStream(fileName));
    entries.clear();
  }

  public void setMethod(int method) {
    this.method = method;
  }

  public void addFile(String entryName, InputStream dataStream, long time) throws IOException {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    byte[] block = new byte[4096];
    for (int n; (n = dataStream.read(block)) > 0; )
      bytes.write(block, 0, n);
    addFile(entryName, bytes.toByteArray(), time);
  }

  /**
   * A name already in the archive is skipped, since a zip may hold each name only once.
   */
  public void addFile(String entryName, byte[] data, long time) throws IOException {
    String name = entryName.replace('\\', '/');
    while (name.startsWith("/"))
      name = name.substring(1);
    if (!entries.add(name))
      return;
    ZipEntry entry = new ZipEntry(name);
    if (time > 0)
      entry.setTime(time);
    entry.setMethod(method == ZipEntry.STORED ? ZipEntry.STORED : ZipEntry.DEFLATED);
    if (entry.getMethod() == ZipEntry.STORED) {
      CRC32 crc = new CRC32();
      crc.update(data);
      entry.setSize(data.length);
      entry.setCompressedSize(data.length);
      entry.setCrc(crc.getValue());
    }
    out.putNextEntry(entry);
    out.write(data);
    out.closeEntry();
  }

  public void closeOutput() throws IOException {
    out.close();
  }
}
