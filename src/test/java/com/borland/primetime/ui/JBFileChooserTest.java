/*
 * Creates a chooser on a temporary folder and checks that its panel opens on that folder, then
 * removes the folder.
 */
package com.borland.primetime.ui;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class JBFileChooserTest {

  @Test
  public void theChooserShowsTheDirectoryItIsGiven() throws Exception {
    // The canonical path lets equals match the directory the panel reports.
    File dir = Files.createTempDirectory("chooser").toFile().getCanonicalFile();
    new File(dir, "A.java").createNewFile();
    try {
      JBFileChooser chooser = new JBFileChooser(null, "Open", false, dir);
      JBFileChooserPanel panel = chooser.getFileChooserComponent();
      assertEquals(dir, panel.getCurrentDirectory());
      chooser.dispose();
    }
    finally {
      new File(dir, "A.java").delete();
      dir.delete();
    }
  }
}
