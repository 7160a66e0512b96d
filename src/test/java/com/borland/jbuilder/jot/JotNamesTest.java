/*
 * Checks the name and signature helpers: class and identifier validity, splitting of dotted names,
 * and conversion between JVM descriptors, type names and Class objects.
 */
package com.borland.jbuilder.jot;

import org.junit.Test;

import static org.junit.Assert.*;

public class JotNamesTest {

  @Test
  public void checksTheNamesTheWizardsAskFor() {
    assertTrue(JotNames.isValidClassName("com.acme.Frame1"));
    assertTrue(JotNames.isValidClassName("Frame1"));
    // An empty segment, a trailing dot or a keyword segment makes a class name invalid.
    assertFalse(JotNames.isValidClassName("com..Frame"));
    assertFalse(JotNames.isValidClassName("com.acme."));
    assertFalse(JotNames.isValidClassName("com.class.Frame"));
    assertFalse(JotNames.isValidIdentifier("1frame"));
    assertFalse(JotNames.isValidIdentifier("int"));
    assertTrue(JotNames.isKeyword("strictfp"));
    assertEquals("Frame1", JotNames.getShortClassName("com.acme.Frame1"));
    assertEquals("com.acme", JotNames.getPackageFromFullClassName("com.acme.Frame1"));
    // A name without a dot has no package, so null is returned.
    assertNull(JotNames.getPackageFromFullClassName("Frame1"));
    assertEquals("Frame1", JotNames.getClassName(null, "Frame1"));
    assertEquals("Frame1", JotNames.getFileBase(JotNames.getFileNameFromPath("/src/com/acme/Frame1.java")));
  }

  @Test
  public void convertsBetweenTypesAndSignatures() throws Exception {
    assertArrayEquals(new String[] {"int", "java.lang.String[]", "long", "java.util.Map$Entry"},
      JotNames.signatureToTypes("I[Ljava/lang/String;JLjava/util/Map$Entry;"));
    assertEquals("void", JotNames.signatureToType("V"));
    assertEquals("[[Ljava.lang.String;", JotNames.typeToDotSignature("java.lang.String[][]"));
    assertEquals("[I", JotNames.typeToDotSignature("int[]"));
    // A non-array type has no dotted signature and is returned unchanged.
    assertEquals("java.lang.String", JotNames.typeToDotSignature("java.lang.String"));
    assertEquals("int[][]", JotNames.classToType(int[][].class));
    assertSame(String[].class, JotNames.classForName("java.lang.String[]"));
    assertSame(Boolean.TYPE, JotNames.classForName("boolean"));
    assertEquals(2, JotArrayClass.getDimensions("byte[][]"));
  }
}
