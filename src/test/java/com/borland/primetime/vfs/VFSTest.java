/*
 * Checks VFS against a fresh temp folder for each test. Plain files are written with a "~" backup,
 * copied, renamed, listed by pattern and type, and deleted. Zip entries are addressed by a
 * bracketed archive path and cannot be written. A shared Buffer serves reads and writes of its
 * file while open and reacts to changes on disk. Urls of the "new" scheme never exist. The read
 * and write helpers move text as ISO-8859-1, one byte per char, so content compares exactly.
 */
package com.borland.primetime.vfs;

import static org.junit.Assert.*;

import com.borland.primetime.util.RegularExpression;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Test;

/**
 * Files and archive entries read and written through the virtual file system, and the shared
 * edit buffers over them.
 */
public class VFSTest {
  private File dir;

  @Before
  public void folder() throws Exception {
    dir = Files.createTempDirectory("vfs").toFile().getCanonicalFile();
    dir.deleteOnExit();
  }

  private static String read(Url url) throws IOException {
    InputStream in = VFS.getInputStream(url);
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    VFS.copyStream(in, out);
    in.close();
    // ISO-8859-1 maps each byte to one char, so bytes written by write come back unchanged.
    return out.toString("ISO-8859-1");
  }

  private static void write(Url url, String text) throws IOException {
    OutputStream out = VFS.getOutputStream(url);
    out.write(text.getBytes("ISO-8859-1"));
    out.close();
  }

  /**
   * Names are sorted, so results compare equal whatever order getChildren returns them in.
   */
  private static String names(Url[] urls) {
    ArrayList names = new ArrayList();
    for (int i = 0; i < urls.length; i++) {
      names.add(urls[i].getName());
    }
    java.util.Collections.sort(names);
    return names.toString();
  }

  /**
   * A file written, overwritten (keeping a "~" backup), copied, renamed, listed with a wildcard
   * and deleted.
   */
  @Test
  public void fileRoundTrip() throws Exception {
    Url url = new Url(new File(dir, "a b#1.txt"));
    write(url, "first");
    write(url, "second");
    assertEquals("second", read(url));
    // The second write left the first content in a backup named with a trailing "~", read here
    // straight from disk.
    assertEquals("first", new String(Files.readAllBytes(new File(dir, "a b#1.txt~").toPath()), "ISO-8859-1"));
    assertFalse(VFS.isDirectory(url));
    assertTrue(VFS.isDirectory(url.getParent()));

    Url copy = new Url(new File(dir, "sub/copy.txt"));
    new File(dir, "sub").mkdir();
    VFS.copy(url, copy);
    Url renamed = copy.getParent().getRelativeUrl("renamed.java");
    VFS.rename(copy, renamed);
    assertFalse(VFS.exists(copy));
    assertEquals("second", read(renamed));

    Url top = new Url(dir);
    // Type mask 3 takes both files (2) and folders (1), as the next two asserts show. The pattern
    // filters only files: sub stays although it does not end in .txt, while the backup a b#1.txt~
    // is dropped.
    assertEquals("[a b#1.txt, sub]", names(VFS.getChildren(top, new RegularExpression("*.txt"), 3)));
    assertEquals("[a b#1.txt, a b#1.txt~]", names(VFS.getChildren(top, 2)));
    assertEquals("[sub]", names(VFS.getChildren(top, 1)));
    // With an array of patterns, a name is kept if it matches any one of them.
    assertEquals("[renamed.java]", names(VFS.getChildren(renamed.getParent(),
        new RegularExpression[] {new RegularExpression("*.txt"), new RegularExpression("*.java")}, 3)));

    VFS.delete(renamed);
    assertFalse(VFS.exists(renamed));
    // Also checked through java.io.File, so the delete must have reached the disk.
    assertFalse(new File(dir, "sub/renamed.java").exists());
  }

  /**
   * An archive entry is addressed as "[archive]/entry": it is read, listed and found again from
   * its text, and cannot be written.
   */
  @Test
  public void zipEntriesAreReadOnly() throws Exception {
    File zip = new File(dir, "lib.jar");
    ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
    out.putNextEntry(new ZipEntry("com/x/A.txt"));
    out.write("entry text".getBytes("ISO-8859-1"));
    out.closeEntry();
    out.putNextEntry(new ZipEntry("com/x/B.gif"));
    out.closeEntry();
    out.close();

    // The archive's own path goes inside brackets with '/' separators, and the entry path follows.
    Url entry = new Url("zip", "", "[" + zip.getPath().replace(File.separatorChar, '/') + "]/com/x/A.txt");
    assertTrue(VFS.exists(entry));
    assertEquals("entry text", read(entry));
    assertEquals(entry, new Url(entry.toString()));
    // A bracketed name in a relative path resolves into the archive in this folder.
    assertEquals(entry, new Url(dir).getRelativeUrl("[lib.jar]/com/x/A.txt"));
    // A trailing '/' inside the brackets gives the same Url.
    assertEquals(entry, new Url("zip", "", "[" + zip.getPath().replace(File.separatorChar, '/') + "/]/com/x/A.txt"));

    Url folder = entry.getParent();
    assertTrue(VFS.isDirectory(folder));
    assertEquals("[A.txt]", names(VFS.getChildren(folder, new RegularExpression("*.txt"), 3)));
    // Two parents above com/x is the archive's root, whose only child is com. One more parent
    // leads back to the folder holding the archive.
    assertEquals("[com]", names(VFS.getChildren(folder.getParent().getParent(), 3)));
    assertEquals(new Url(dir), folder.getParent().getParent().getParent());

    assertTrue(VFS.isReadOnly(entry));
    try {
      // Caught as IOException, whichever step of write raises it.
      write(entry, "x");
      fail("an archive entry was written");
    }
    catch (IOException expected) {
    }
    assertFalse(VFS.exists(new Url("zip", "", "[" + zip.getPath().replace(File.separatorChar, '/') + "]/com/x/C.txt")));
  }

  /**
   * Writing through VFS while a buffer is open goes into the buffer, which saves it; a buffer's
   * edits are saved, and a change on disk reloads an unmodified buffer but is reported as a
   * conflict for a modified one.
   */
  @Test
  public void buffersSaveAndNoticeChangesOnDisk() throws Exception {
    File file = new File(dir, "buf.txt");
    Url url = new Url(file);
    write(url, "disk");
    Buffer buffer = VFS.getBuffer(url);
    // An anchor does not change which buffer is found: the same Buffer comes back.
    assertSame(buffer, VFS.findBuffer(url.withAnchor("line")));
    assertEquals("disk", new String(buffer.getContent(), "ISO-8859-1"));
    // A one-element array lets the anonymous listener record the last new state.
    final int[] states = new int[1];
    BufferListener listener = new BufferListener() {
      public void bufferStateChanged(Buffer b, int oldState, int newState) {
        states[0] = newState;
      }
      public void bufferLoaded(Buffer b) {
      }
      public void bufferSaving(Buffer b) {
      }
      public void bufferChanged(Buffer b, BufferUpdater updater) {
      }
    };
    buffer.addBufferListener(listener);

    buffer.setContent("edited".getBytes("ISO-8859-1"));
    assertTrue(buffer.isModified());
    // The state is a bit mask, and only the MODIFIED bit is tested.
    assertEquals(Buffer.STATE_MODIFIED, states[0] & Buffer.STATE_MODIFIED);
    assertTrue(java.util.Arrays.asList(Buffer.getModifiedBuffers()).contains(buffer));
    // While the buffer is open, VFS reads come from it, so the unsaved edit shows before save.
    assertEquals("edited", read(url));
    buffer.save();
    assertFalse(buffer.isModified());
    assertEquals(0, states[0] & Buffer.STATE_MODIFIED);
    // Read with java.nio, past the buffer, to see what save put on disk.
    assertEquals("edited", new String(Files.readAllBytes(file.toPath()), "ISO-8859-1"));

    final ArrayList conflicts = new ArrayList();
    VFSListener vfsListener = new VFSListener() {
      public void bufferConflict(Buffer b) {
        conflicts.add(b);
      }
    };
    VFS.addVFSListener(vfsListener);
    try {
      Files.write(file.toPath(), "outside".getBytes("ISO-8859-1"));
      // The time stamp is pushed 5 seconds ahead, so check finds it newer than the one the buffer
      // saw, even if the write landed within the file system's time resolution.
      file.setLastModified(file.lastModified() + 5000);
      buffer.check();
      // The buffer was unmodified, so the content on disk replaced its own and no conflict was
      // reported.
      assertEquals("outside", new String(buffer.getContent(), "ISO-8859-1"));
      assertTrue(conflicts.isEmpty());

      buffer.setContent("mine".getBytes("ISO-8859-1"));
      Files.write(file.toPath(), "theirs".getBytes("ISO-8859-1"));
      // 10 seconds on from the current stamp, past the time the last check already took in.
      file.setLastModified(file.lastModified() + 10000);
      buffer.check();
      assertEquals(1, conflicts.size());
      // A modified buffer keeps its edits, and the disk change is reported as one bufferConflict.
      assertEquals("mine", new String(buffer.getContent(), "ISO-8859-1"));
      buffer.revert();
      assertFalse(buffer.isModified());
      // revert drops the edits and loads what is on disk.
      assertEquals("theirs", new String(buffer.getContent(), "ISO-8859-1"));
    }
    finally {
      // VFS listeners are added through a static method, so this one is removed here even when an
      // assert fails.
      VFS.removeVFSListener(vfsListener);
      buffer.removeBufferListener(listener);
    }
  }

  /**
   * Untitled files of the "new" filesystem never exist and cannot be written.
   */
  @Test
  public void newFilesNeverExist() throws Exception {
    Url url = new Url("new", "", "Untitled9.java");
    // The name of a "new" Url comes back in angle brackets.
    assertEquals("<Untitled9.java>", url.getName());
    assertFalse(VFS.exists(url));
    try {
      write(url, "x");
      fail("an untitled file was written");
    }
    catch (IOException expected) {
    }
  }
}
