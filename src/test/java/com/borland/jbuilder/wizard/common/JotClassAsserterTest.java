/*
 * Builds class Applet1 in package p as an unsaved source file, points a JotClassAsserter at it
 * with setSource, makes or removes its header, field and methods through assert calls, and then
 * checks the source text that file.out() prints. The asserter gets no other set-up before
 * setSource.
 */
package com.borland.jbuilder.wizard.common;

import com.borland.jbuilder.jot.JotClassSource;
import com.borland.jbuilder.jot.JotMethodSource;
import com.borland.jbuilder.jot.src.SrcFile;
import com.borland.primetime.vfs.Url;

import java.io.File;
import java.lang.reflect.Modifier;

import org.junit.Test;

import static org.junit.Assert.*;

/**
 * The generators (applet, application, servlet, JSP, data module) build their classes through
 * these assert calls: a member made now comes back to be filled, one already there comes back null
 * (the caller then edits it through getDeclaredMethod), and keep=false takes it out.
 */
public class JotClassAsserterTest {

  @Test
  public void assertsMembersOnceAndRemovesUnwantedOnes() throws Exception {
    File java = File.createTempFile("Gen", ".java");
    // Only the path is kept; deleting the temp file leaves nothing on disk, so the SrcFile starts
    // from an empty source rather than reading one.
    java.delete();
    SrcFile file = new SrcFile(null, new Url(java));
    file.setPackage("p");
    JotClassSource cls = file.addClass(null, false, "Applet1", false);
    JotClassAsserter asserter = new JotClassAsserter(null, null);
    asserter.setSource(null, cls);
    asserter.assertModifiers(Modifier.PUBLIC);
    asserter.assertSuperclass("JApplet");
    asserter.addInterface("Runnable");
    // The same interface is added a second time; the check on `lastIndexOf` below shows that
    // "Runnable" is written just once.
    asserter.addInterface("Runnable");
    asserter.assertField(true, "boolean", "isStandalone", 0).setInitializer("false");

    JotMethodSource info = asserter.assertMethod(true, "String", "getParameter", "String key, String def", Modifier.PUBLIC, "Get a parameter value");
    assertNotNull(info);
    info.getCodeBlock().addStatement(null, false, "return def");
    // The signature differs from the first call only by the missing space after the comma, yet the
    // method is found as already there, so null comes back.
    assertNull(asserter.assertMethod(true, "String", "getParameter", "String key,String def", Modifier.PUBLIC, null));
    // Different parameter names still find the same method object, while a single String parameter
    // does not, so matching goes by the parameter types.
    assertSame(info, asserter.getDeclaredMethod("getParameter", "String a,String b"));
    assertNull(asserter.getDeclaredMethod("getParameter", "String key"));

    assertNotNull(asserter.assertMethod(true, "void", "start", "", Modifier.PUBLIC, null));
    // keep=false takes out the start() made just above; the last check confirms it is gone from
    // the text.
    assertNull(asserter.assertMethod(false, "void", "start", "", Modifier.PUBLIC, null));
    assertNotNull(asserter.assertMethodMain(true, null));

    String text = file.out();
    assertTrue(text, text.contains("public class Applet1 extends JApplet implements Runnable {"));
    assertEquals(text, text.indexOf("Runnable"), text.lastIndexOf("Runnable"));
    assertTrue(text, text.contains("boolean isStandalone = false;"));
    assertTrue(text, text.contains("public String getParameter(String key, String def)"));
    assertTrue(text, text.contains("Get a parameter value"));
    assertTrue(text, text.contains("public static void main(String[] args)"));
    assertFalse(text, text.contains("start()"));
  }
}
