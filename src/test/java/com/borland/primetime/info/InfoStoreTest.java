package com.borland.primetime.info;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;

public class InfoStoreTest {

  private static File tempFile() throws IOException {
    File dir = Files.createTempDirectory("info").toFile();
    dir.deleteOnExit();
    File file = new File(dir, "license.dat");
    file.deleteOnExit();
    return file;
  }

  /**
   * The Add dialog's check: a serial/key pair that does not decode is refused and not stored.
   */
  @Test
  public void invalidKeyIsRefused() {
    InfoStore store = new InfoStore();
    assertNull(store.getKey("2345-6789a-bcdef", "234-567"));
    assertNull(store.getKey("not a serial", "x"));
    assertEquals(0, store.getKeys().length);
    assertNull(store.getKey(0));
  }

  /**
   * Name and company entered in the license manager survive a write and a fresh read.
   */
  @Test
  public void valuesWrittenAndReadBack() throws IOException {
    File file = tempFile();
    InfoStore store = new InfoStore();
    store.setFile(file);
    store.setValue("Name", "Ann Smith");
    store.setValue("Company", "Acme");
    store.write();

    InfoStore read = new InfoStore();
    read.setFile(file);
    read.read();
    assertEquals("Ann Smith", read.getValue("Name"));
    assertEquals("Acme", read.getValue("Company"));
    assertEquals(0, read.getKeys().length);

    read.clear();
    assertNull(read.getValue("Name"));
  }

  /**
   * A missing file is FileNotFoundException (the start treats it as an empty store); a file that is
   * not a license file is the "corrupted" IOException.
   */
  @Test
  public void missingAndCorruptFiles() throws IOException {
    File file = tempFile();
    InfoStore store = new InfoStore();
    store.setFile(file);
    try {
      store.read();
      fail();
    }
    catch (FileNotFoundException expected) {
    }
    FileOutputStream out = new FileOutputStream(file);
    out.write("garbage".getBytes());
    out.close();
    try {
      store.read();
      fail();
    }
    catch (FileNotFoundException e) {
      fail();
    }
    catch (IOException expected) {
      assertEquals(ResourceStrings.get(5), expected.getMessage());
    }
  }

  /**
   * The answers the file systems probe before they register ("file" and "zip").
   */
  @Test
  public void equalsAnswersTheFilesystemProbes() {
    InfoStore store = new InfoStore();
    assertTrue(store.equals(Boolean.TRUE));
    assertFalse(store.equals(Boolean.FALSE));
    try {
      store.equals("");
      fail();
    }
    catch (RuntimeException expected) {
    }
  }
}
