/*
 * Runs a console self-check of the virtual filesystem layer: each test method creates scratch
 * files or zip archives in the working directory, drives them through VFS, Buffer and Url calls,
 * and prints a question whose expected answer sits in angle brackets next to the actual value.
 * Most tests delete their scratch files again at the end. The filesystems shown here register with
 * Url only through their initOpenTool methods, so main initializes the Core open tools before any
 * test runs. Every test is started from main, each in its own try block.
 */
package com.borland.primetime.vfs;

import com.borland.primetime.PrimeTime;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class UnitTest
{
   /**
    * Lists a real directory holding three empty files, then the entries under sub/dir of a freshly
    * built zip archive, printing one name per child.
    */
   public static void childrenTests() throws Exception {
      System.out.println("\n-- Children Tests --\n");
      File dir = new File("children.dir");
      File a = new File("children.dir/a");
      File b = new File("children.dir/b");
      File c = new File("children.dir/c");
      dir.mkdir();
      a.createNewFile();
      b.createNewFile();
      c.createNewFile();
      Url[] kids;
      System.out.println("Listing FileFilesystem children...");
      // TYPE_BOTH (3) asks for files and directories alike; a, b and c are plain files, so they
      // would also be listed for TYPE_FILE (2) but not for TYPE_DIRECTORY (1).
      kids = VFS.getChildren(new Url(dir), Filesystem.TYPE_BOTH);
      for (int i=0; i<kids.length; i++) {
         System.out.println(kids[i].getFileObject().getName());
      }

      File zip = new File("children.zip");
      zip.delete();
      // The entries are opened with putNextEntry and never written, so each is empty; close
      // finishes the archive before it is read back.
      ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
      out.putNextEntry(new ZipEntry("sub/dir/one.txt"));
      out.putNextEntry(new ZipEntry("sub/dir/two.txt"));
      out.putNextEntry(new ZipEntry("sub/dir/three.txt"));
      out.close();
      System.out.println("\nListing ZipFilesystem children...");
      // A path starting with '[' names an archive; for a file base, FileFilesystem.getRelativeUrl
      // passes it to ZipFilesystem.getAbsoluteUrl and only falls back to stripping the bracket
      // when that returns null.
      kids = VFS.getChildren(VFS.getCanonicalUrl(new Url(new File(".")).
                                                 getRelativeUrl("[children.zip]/sub/dir")),
                             Filesystem.TYPE_BOTH);
      for (int i=0; i<kids.length; i++) {
         System.out.println(kids[i].getName());
      }
      // The three files go first because java.io.File.delete fails on a directory that is not
      // empty.
      a.delete();
      b.delete();
      c.delete();
      dir.delete();
      zip.delete();
   }

   /**
    * Checks that an unmodified buffer reloads by itself when its file changes on disk, while a
    * buffer with local changes makes the VFS ask its listeners instead.
    */
   public static void bufferCheckTests() throws Exception {
      System.out.println("\n-- Buffer Check Tests --\n");
      BufferReloadListener unmodifiedListener = new BufferReloadListener();
      File file = new File("buffer.check.test");
      Url url = new Url(file);
      file.createNewFile();
      Buffer buffer = VFS.getBuffer(url);
      buffer.addBufferListener(unmodifiedListener);

      // The flag is cleared before each check so the printed value reflects only that check.
      unmodifiedListener.loaded = false;
      // Pushing the timestamp two seconds into the future gives check a time that differs from the
      // one the buffer saw when it was created.
      file.setLastModified(System.currentTimeMillis() + 2000);
      buffer.check();
      System.out.println("Unmodified buffer automatically updated <true>? " + unmodifiedListener.loaded);


      unmodifiedListener.loaded = false;
      buffer.setContent(new byte[0]);
      // A later stamp (four seconds ahead) is used so it also differs from the one set above.
      file.setLastModified(System.currentTimeMillis() + 4000);
      VfsPromptListener promptListener = new VfsPromptListener();
      VFS.addVFSListener(promptListener);
      buffer.check();
      System.out.println("Modified buffers prompt for updates <true>? " + promptListener.asked);
      // Removing the listener keeps it from staying registered for the tests that follow.
      VFS.removeVFSListener(promptListener);
      file.delete();
   }

   /**
    * Expects the buffer cache not to keep a buffer alive once the last strong reference is
    * dropped; System.gc is only a request, so the second answer can vary between runs.
    */
   public static void bufferGCTests() {
      System.out.println("\n-- Buffer GC Tests --\n");
      try {
         Url url = new Url("file", "c:/boot.ini");
         Buffer buffer = VFS.getBuffer(url);
         Buffer buffer2 = VFS.findBuffer(url);
         System.out.println("Pre-GC buffer cached <true>? " + (buffer2 != null));
         buffer = null;
         System.gc();
         buffer2 = VFS.findBuffer(url);
         System.out.println("Post-GC buffer cached <false>? " + (buffer2 != null));
      }
      catch (Exception e) {
         System.err.println(e);
      }
   }

   /**
    * The expected answers assume the first two urls, which differ only in the case of the
    * extension, share one buffer; java.io.File equality, which FileFilesystem.fileEquals uses,
    * ignores case on Windows but not on Unix.
    */
   public static void bufferCacheTests() throws Exception {
      System.out.println("\n-- Buffer Cache Tests --\n");
      Buffer a = VFS.getBuffer(new Url("file", "c:/boot.ini"));
      Buffer b = VFS.getBuffer(new Url("file", "c:/boot.INI"));
      Buffer c = VFS.getBuffer(new Url("file", "c:/cool.jpg"));
      System.out.println("buffera == null <false>? " + (a == null));
      System.out.println("bufferb == null <false>? " + (b == null));
      System.out.println("bufferc == null <false>? " + (c == null));
      System.out.println("buffera == bufferb <true>? " + (a == b));
      System.out.println("buffera == bufferc <" + "false" + ">? " + (a == c));
   }

   /**
    * Builds a one-entry archive and queries an existing entry, a missing entry and a directory
    * inside it.
    */
   public static void zipTests() throws Exception {
      System.out.println("\n-- Zip Tests --\n");
      File zip = new File("zip.tests.zip");
      String data = "This is a zip entry";
      zip.delete();
      ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
      out.putNextEntry(new ZipEntry("one/two/three.txt"));
      PrintStream ps = new PrintStream(out);
      ps.print(data);
      // Closing the PrintStream also closes the zip stream beneath it, which completes the
      // archive.
      ps.close();
      // The archive name is spelled in mixed case, so the lookup depends on the platform matching
      // file names without regard to case.
      Url toExist = new Url(new File(".")).getRelativeUrl("[ZIP.testS.ZiP]/one/two/three.txt");
      // No entry named "one" was written; the directory exists only as a prefix of
      // "one/two/three.txt".
      Url toDirectory = new Url(new File(".")).getRelativeUrl("[ZIP.testS.ZiP]/one");
      Url toNotExist = new Url(new File(".")).getRelativeUrl("[ZIP.testS.ZiP]/one/two/three/four.txt");
      Buffer buffer;

      System.out.println("Testing existing zip entry...");
      toExist = VFS.getCanonicalUrl(toExist);
      buffer = VFS.getBuffer(toExist);
      System.out.println("Entry exists <true>? " + (VFS.exists(toExist)));
      System.out.println("Entry is directory <false>? " + (VFS.isDirectory(toExist)));
      // Zip entries are expected to report read-only, including the missing entry below.
      System.out.println("Entry read-only <true>? " + (VFS.isReadOnly(toExist)));
      BufferedReader br = new BufferedReader(new InputStreamReader(VFS.getBuffer(toExist).getInputStream()));
      String check = br.readLine();
      br.close();
      System.out.println("Content of buffer correct <true>? " + (check.equals(data)));



      System.out.println("\nTesting nonexistant zip entry...");
      toNotExist = VFS.getCanonicalUrl(toNotExist);
      System.out.println("Entry exists <false>? " + (VFS.exists(toNotExist)));
      System.out.println("Entry is directory <false>? " + (VFS.isDirectory(toNotExist)));
      System.out.println("Entry read-only <true>? " + (VFS.isReadOnly(toNotExist)));



      System.out.println("\nTesting zip directory...");
      toDirectory = VFS.getCanonicalUrl(toDirectory);
      System.out.println("Entry exists <true>? " + (VFS.exists(toDirectory)));
      System.out.println("Entry is directory <true>? " + (VFS.isDirectory(toDirectory)));



      zip.delete();
   }

   /**
    * Compares VFS answers for an existing file, a missing file and the working directory with what
    * java.io.File reports.
    */
   public static void fileTests() throws Exception {
      System.out.println("\n-- File Tests --\n");
      String check;

      String data = "This is a test";
      File file = new File("file.test.exists");
      file.delete();
      file.createNewFile();
      FileWriter fw = new FileWriter(file);
      BufferedReader br;

      fw.write(data);
      fw.close();
      Url toExist = new Url(file);
      Url toNotExist = new Url(new File("file.tests.doesnotexist"));
      Url toDirectory = new Url(new File("."));

      System.out.println("Testing existing file...");
      System.out.println("File exists <true>? " + (VFS.exists(toExist)));
      System.out.println("File is directory <false>? " + (VFS.isDirectory(toExist)));
      System.out.println("File read-only <false>? " + (VFS.isReadOnly(toExist)));
      // FileFilesystem.getLastModified passes a nonzero File.lastModified through unchanged, so
      // the two values should match exactly.
      System.out.println("Last modified correct <true>? " + (VFS.getLastModified(toExist) ==  file.lastModified()));
      br = new BufferedReader(new InputStreamReader(VFS.getBuffer(toExist).getInputStream()));
      check = br.readLine();
      br.close();
      System.out.println("Content of buffer correct <true>? " + (check.equals(data)));



      System.out.println("\nTesting nonexistant file...");
      System.out.println("File exists <false>? " + (VFS.exists(toNotExist)));
      System.out.println("File is directory <false>? " + (VFS.isDirectory(toNotExist)));
      // FileFilesystem.isReadOnly answers false for a file that does not exist.
      System.out.println("File read-only <false>? " + (VFS.isReadOnly(toNotExist)));
      // File.lastModified returns 0 for a missing file, and FileFilesystem.getLastModified maps 0
      // to Long.MIN_VALUE.
      System.out.println("Last modified == MODIFIED_NEVER <true>? " + (VFS.getLastModified(toNotExist) ==  Long.MIN_VALUE));



      System.out.println("\nTesting directory...");
      System.out.println("File exists <true>? " + (VFS.exists(toDirectory)));
      System.out.println("File is directory <true>? " + (VFS.isDirectory(toDirectory)));



      file.delete();
   }

   public static void lockTests() throws Exception {
   }

   /**
    * Writes through a buffer's output stream with a listener attached only around that write, so
    * only that write's events reach it.
    */
   public static void eventTests() throws Exception {
      System.out.println("\n-- Event Tests --\n");
      DebugBufferListener l = new DebugBufferListener();
      File   file  = new File("event.tests");
      File   nonie = new File("event.tests.nonexistant");
      File   readOnly = new File("event.tests.ro");
      PrintStream ps;
      Buffer buffer;

      file.delete();
      file.createNewFile();
      readOnly.delete();
      readOnly.createNewFile();
      readOnly.setReadOnly();

      System.out.println("\nWriting to a file with a listener...");
      buffer = VFS.getBuffer(new Url(file));
      buffer.addBufferListener(l);
      ps = new PrintStream(buffer.getOutputStream());
      ps.print("This is a change");
      ps.close();
      buffer.removeBufferListener(l);



      file.delete();
      readOnly.delete();
   }

   /**
    * Saves three single characters in turn and expects the file to hold the last one and the
    * backup the one before.
    */
   public static void readWriteTests() throws Exception {
      System.out.println("\n-- Read/Write Tests --\n");
      File file = new File("read.write.tests");
      File bak = new File("read.write.tests~");
      Url url = new Url(file);
      BufferedReader br;

      // FileFilesystem.delete does nothing when the file is absent, so this starts the test from
      // no file without failing.
      VFS.delete(url);
      Buffer buffer = VFS.getBuffer(url);
      OutputStream os = buffer.getOutputStream();



      os.write('A');
      os.close();
      buffer.save();
      System.out.println("Wrote 'A'...");
      byte[] bbb = new byte[1];
      // Reads back a single byte through the buffer to confirm that 'A' arrived before the next
      // write.
      buffer.getInputStream().read(bbb);
      if (bbb[0] == 'A') {
        System.out.println("good JOB!");
      }

      os = buffer.getOutputStream();
      os.write('B');
      os.close();
      buffer.save();
      System.out.println("Wrote 'B'...");

      os = buffer.getOutputStream();
      os.write('C');
      os.close();
      buffer.save();
      System.out.println("Wrote 'C'...");

      System.out.println("File exists <true>? " + file.exists());
      br = new BufferedReader(new FileReader(file));
      String line = br.readLine();
      br.close();
      System.out.println("File contains 'C' <true>? " + line.equals("C"));
      // FileFilesystem.getOutputStream with backup on deletes the old name + '~' file and renames
      // the current file to it: saving A leaves no backup, saving B moves A to the backup, and
      // saving C replaces that with B.
      System.out.println("Backup exists <true>? " + bak.exists());
      br = new BufferedReader(new FileReader(bak));
      line = br.readLine();
      br.close();
      System.out.println("Backup contains 'B' <true>? " + line.equals("B"));

      file.delete();
      bak.delete();
   }

   /**
    * Converts a zip url built from its protocol name into a java.net.URL and prints the content
    * that URL loads.
    */
   public static void javaUrlTests() throws Exception {
      System.out.println("\n-- Java URL Tests --\n");
      String url = "zip";
      Url buf = new Url(url, "[d:/jbuilder3/lib/jbuilder.zip]/com/inprise/jbuilder/ide/image/faces.gif");
      URL javaurl = buf.toURL();
      System.out.println(javaurl.getContent());
   }

   /**
    * Round-trips a relative path: resolves it against the base, derives the relative path back,
    * and prints DIFFERENT whenever the two strings do not match.
    */
   public static void urlTestHelper(Url baseurl, String relpath) throws Exception {
      StringBuffer sb;
      String pathBack;
      Url relativeUrl = baseurl.getRelativeUrl(relpath);
      sb = new StringBuffer();
      sb.append(relativeUrl).append(" ... ");
      System.out.println(String.valueOf(sb));
      pathBack = baseurl.getRelativePath(relativeUrl);
      if (!pathBack.equals(relpath)) {
         sb.setLength(0);
         sb.append("DIFFERENT: ").append(relpath).append(" vs. ").append(pathBack);
         System.out.println(String.valueOf(sb));
      }
   }

   /**
    * The first two constructed urls are discarded; the tests use a file url with an anchor and a
    * zip url as bases.
    */
   public static void urlTests() throws Exception {
      System.out.println("\n-- Url Tests --\n");
      new Url(new File("c:/foo/bar/baz.html"));
      Url zurl = new Url ("file:///c:/foo/blat#100");

      new Url(new File("d:/foo/bark"));
      Url turl = new Url("zip:///[d:/foo/bark.zip]/src");


      // file based urls

      urlTestHelper(zurl, "test.html");
      urlTestHelper(zurl, "test.html#22");
      urlTestHelper(zurl, "./test.html");
      // Stepping up out of the base directory with ".." before naming a sibling.
      urlTestHelper(zurl, "../blax/test.html");
      // More ".." steps than the base path has directories.
      urlTestHelper(zurl, "../../../../../test.html");
      // A leading bracket switches resolution into an archive; if the path back comes out as
      // "../blax.zip]/test.html", FileFilesystem.getRelativePath puts the missing '[' in front
      // again.
      urlTestHelper(zurl, "[../blax.zip]/test.html");
      urlTestHelper(zurl, "f:/this/that/test.html");

      // zipfile based urls

      urlTestHelper(turl, "test.html");
      urlTestHelper(turl, "../test.html");
      urlTestHelper(turl, "../../test.html");
      // From a zip base, a bracketed absolute archive path names a different archive.
      urlTestHelper(turl, "[/sdk/jdk1.2/src.jar]/src");
   }

   public static void main(String[] args) {
      PrimeTime.findOpenTools();
      PrimeTime.initializeOpenTools("Core");
      // The start time is taken after open tool initialization, so the printed duration covers
      // only the tests.
      long begin = System.currentTimeMillis();
      try {
         // The loop runs once; raising the bound repeats the whole suite.
         for (int x = 0; x < 1; x++) {
            // Each test catches Throwable on its own, so a failure or error in one test still lets
            // the rest run.
            try { urlTests(); }           catch (Throwable ex) { ex.printStackTrace(System.err); }
            try { javaUrlTests(); }       catch (Throwable ex) { ex.printStackTrace(System.err); }
            try { readWriteTests(); }     catch (Throwable ex) { ex.printStackTrace(System.err); }
            try { eventTests(); }         catch (Throwable ex) { ex.printStackTrace(System.err); }
            try { lockTests(); }          catch (Throwable ex) { ex.printStackTrace(System.err); }
            try { fileTests(); }          catch (Throwable ex) { ex.printStackTrace(System.err); }
            try { zipTests(); }           catch (Throwable ex) { ex.printStackTrace(System.err); }
            try { bufferCacheTests(); }   catch (Throwable ex) { ex.printStackTrace(System.err); }
            try { bufferGCTests(); }      catch (Throwable ex) { ex.printStackTrace(System.err); }
            try { bufferCheckTests(); }   catch (Throwable ex) { ex.printStackTrace(System.err); }
            try { childrenTests(); }      catch (Throwable ex) { ex.printStackTrace(System.err); }
         }
      }
      finally {
         long end = System.currentTimeMillis();
         System.out.println("Finished in " + (end - begin) + "ms");
      }
   }


}
