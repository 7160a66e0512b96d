package com.borland.jbuilder.build;

import com.borland.jbuilder.TestStart;
import com.borland.primetime.vfs.Url;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.file.Files;

import org.junit.Test;
import static org.junit.Assert.*;

/**
 * -build runs right after the Core group: past its edition check (which without a key stops it),
 * the command compiles the project named on the command line with the builders that group lists.
 */
public class BuildCommandTest {

  @Test
  public void compilesTheProjectWithOnlyTheCoreGroupStarted() throws Exception {
    TestStart.core();
    File dir = Files.createTempDirectory("cmd").toFile();
    File source = new File(dir, "src/p/A.java");
    source.getParentFile().mkdirs();
    Files.write(source.toPath(), "package p;\npublic class A {\n}\n".getBytes("ISO-8859-1"));
    File jpr = new File(dir, "p.jpr");
    Files.write(jpr.toPath(), (";JBuilder -- PROJECT FILE VERSION {2.00} - do not alter this line!\n"
                               + "#0=p.jpr\n#1=src/p/A.java\nsys[0].OutPath=classes\nsys[0].SourcePath=src\n"
                               + "sys[1].Parent=0\n").getBytes("ISO-8859-1"));

    ByteArrayOutputStream out = new ByteArrayOutputStream();
    PrintStream old = System.out;
    System.setOut(new PrintStream(out, true));
    try {
      // The part of invokeCommand after the edition check, for one project.
      Method build = BuildCommand.class.getDeclaredMethod("buildProjectUrl", Url.class);
      build.setAccessible(true);
      build.invoke(new BuildCommand(), new Url(jpr));
    }
    finally {
      System.setOut(old);
    }
    assertTrue(out.toString(), out.toString().contains(BuildCommand.MSG_DONE));
    assertTrue(out.toString(), new File(dir, "classes/p/A.class").exists());
  }
}
