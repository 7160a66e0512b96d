package com.borland.primetime.printer;

import com.borland.primetime.build.BrowserJobs;

import java.io.File;
import java.nio.file.Files;

import org.junit.Assume;
import org.junit.Test;
import static org.junit.Assert.*;

/**
 * File|Print of the open text in a started browser prints through the default print service, here
 * one writing PostScript to a file.
 */
public class PrintTest {

  @Test
  public void printsTheOpenTextThroughThePrintService() throws Exception {
    Assume.assumeTrue(javax.print.PrintServiceLookup.lookupDefaultPrintService() == null);
    File txt = new File(Files.createTempDirectory("print").toFile(), "listing.txt");
    Files.write(txt.toPath(), "class Printed {\n  int x;\n}\n".getBytes("ISO-8859-1"));
    String out = BrowserJobs.run("print", txt.getPath());
    File ps = new File(txt.getPath() + ".ps");
    assertTrue(out, ps.length() > 0);
    String text = new String(Files.readAllBytes(ps.toPath()), "ISO-8859-1");
    assertTrue(text.startsWith("%!PS"));
    assertTrue(text.contains("%%Page: 1"));
    assertTrue(out, out.contains("DONE"));
  }
}
