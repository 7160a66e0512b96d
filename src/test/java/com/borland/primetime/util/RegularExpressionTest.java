/*
 * Checks the three matching modes of RegularExpression: exactMatch on a whole string or a char
 * range, prefixMatch on its start, and findSubstringMatch or substringMatch for the first place
 * the pattern fits.
 */
package com.borland.primetime.util;

import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Wildcard patterns: '*' any run, '?' one character, '\' makes the next one literal.
 */
public class RegularExpressionTest {
  @Test
  public void exactMatchWithWildcards() {
    RegularExpression java = new RegularExpression("*.java");
    assertTrue(java.exactMatch("A.java"));
    // '*' also matches an empty run.
    assertTrue(java.exactMatch(".java"));
    assertFalse(java.exactMatch("A.java~"));
    // Matching is case-sensitive unless false is passed as the constructor's second argument.
    assertFalse(java.exactMatch("A.JAVA"));
    assertTrue(new RegularExpression("*.java", false).exactMatch("A.JAVA"));
    assertTrue(new RegularExpression("a?c*").exactMatch("abcdef"));
    // '?' needs exactly one character, so "ac" is too short for "a?c".
    assertFalse(new RegularExpression("a?c").exactMatch("ac"));
    assertTrue(new RegularExpression("a\\*").exactMatch("a*"));
    assertFalse(new RegularExpression("a\\*").exactMatch("ab"));
  }

  @Test
  public void prefixAndSubstringMatches() {
    assertTrue(new RegularExpression("ab").prefixMatch("abc"));
    assertFalse(new RegularExpression("bc").prefixMatch("abc"));
    // "c?e" fits "cde", which starts at index 2 and has length 3.
    RegularExpression.MatchResult result = new RegularExpression("c?e").findSubstringMatch("abcdefg");
    assertEquals(2, result.getStartIndex());
    assertEquals(3, result.getLength());
    // When nothing matches, findSubstringMatch gives the shared NO_MATCH object, compared here by
    // identity, and substringMatch gives -1.
    assertSame(RegularExpression.NO_MATCH, new RegularExpression("xyz").findSubstringMatch("abcdefg"));
    assertEquals(-1, new RegularExpression("xyz").substringMatch("abc"));
  }

  @Test
  public void exactAndPrefixMatchesFromAnOffset() {
    char[] text = "A.java B.java".toCharArray();
    // Offset 7 is where "B.java" starts, so only that range is matched, as if it were the whole
    // string.
    assertTrue(new RegularExpression("*.java").exactMatch(text, 7, text.length));
    assertTrue(new RegularExpression("B.").prefixMatch(text, 7, text.length));
    assertFalse(new RegularExpression("A.").prefixMatch(text, 7, text.length));
  }
}
