package com.borland.jbuilder.build;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

/**
 * The external tools of a build (rmic, javah, idl2java...) run through CommandMaker; what they
 * print on failure must come back as errors, which ExternalBuildTask reports as build problems.
 */
public class CommandMakerTest {

  @Test
  public void failingToolReportsItsOutputAsErrors() {
    String missing = new File(System.getProperty("java.io.tmpdir"), "no-such-dir-" + System.nanoTime()).getPath();
    BuildReport report = new CommandMaker("ls").invoke(new String[] {"ls", missing});
    assertFalse(report.isBuildSuccessful());
    BuildMessage[] messages = report.getAllMessages();
    // The command line comes first as plain text, then the tool's own output as errors.
    assertFalse(messages[0].isError());
    assertTrue(messages[0].getMessage().startsWith("ls " + missing));
    assertTrue(messages[1].isError());
    assertTrue(messages[1].getMessage().indexOf(missing) != -1);
  }

  @Test
  public void succeedingToolIsSuccessful() {
    BuildReport report = new CommandMaker("echo").invoke(new String[] {"echo", "generated"});
    assertTrue(report.isBuildSuccessful());
    assertEquals(1, report.getTotalMessageCount());
    assertEquals("generated", report.getAllMessages()[0].getMessage());
  }

  @Test
  public void toolThatCannotStartIsAnError() {
    BuildReport report = new CommandMaker("cannot run").invoke(new String[] {"/no/such/tool", "x"});
    assertFalse(report.isBuildSuccessful());
    BuildMessage[] messages = report.getAllMessages();
    assertEquals("cannot run", messages[messages.length - 1].getMessage());
    assertTrue(messages[messages.length - 1].isError());
  }
}
