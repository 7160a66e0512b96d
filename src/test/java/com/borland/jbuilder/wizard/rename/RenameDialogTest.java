package com.borland.jbuilder.wizard.rename;

import static org.junit.Assert.assertFalse;

import com.borland.jbuilder.TestStart;

import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.Test;

/** The Rename tool's settings: a save whose folder is gone is reported as failed, not as done. */
public class RenameDialogTest {
  @Test
  public void aSaveThatCannotBeWrittenFails() throws Exception {
    TestStart.browser(new String[0]);
    File dir = Files.createTempDirectory("rename").toFile();
    RenameData data = new RenameData();
    data.saveAs(new File(dir, "mine.properties").getPath());
    new File(dir, "mine.properties").delete();
    dir.delete();
    boolean[] saved = new boolean[1];
    SwingUtilities.invokeAndWait(() -> saved[0] = RenameDialog.requestSaveSettings(new RenameDialog(null), data, false));
    assertFalse(saved[0]);
  }
}
