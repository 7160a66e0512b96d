package com.borland.primetime.util;

import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Message formatting and escape encodings of strings.
 */
public class StringsTest {
  @Test
  public void formatShowsNullAsEmpty() {
    assertEquals("File a.txt in ", Strings.format("File {0} in {1}", "a.txt", null));
    assertEquals("1-2-3", Strings.format("{0}-{1}-{2}", new Object[] {"1", "2", "3"}));
  }

  @Test
  public void encodingsRoundTrip() {
    String text = "tab\there\nback\\slash \u00e9";
    assertEquals("tab\\there\\nback\\\\slash \\u00e9", Strings.encode(text));
    Strings.StringEncoding keys = new Strings.StringEncoding("\rr\nn==", '`');
    String encoded = keys.encode("a=b`\n\u20ac");
    assertEquals("a`=b```n`u20ac", encoded);
    assertEquals("a=b`\n\u20ac", keys.decode(encoded));
    assertEquals("\u00e9x", new Strings.StringEncoding("", '%', true).decode("%u00E9x"));
    assertEquals("\u00e9", new Strings.StringEncoding("", '%', false).encode("\u00e9"));
    try {
      keys.decode("`uzzzz");
      fail("an invalid unicode escape was decoded");
    }
    catch (IllegalArgumentException expected) {
    }
  }

  @Test
  public void javaLiteralsRoundTrip() {
    String text = "say \"hi\"\n\tand \\ \u0001";
    String source = FastStringBuffer.textToSource(text, false).toString();
    assertEquals("\"say \\\"hi\\\"\\n\\tand \\\\ \\u0001\"", source);
    assertEquals(text, FastStringBuffer.sourceToText(source).toString());
    assertEquals("ab", FastStringBuffer.sourceToText("\"a\" + \"b\"").toString());
    assertEquals('\n', FastStringBuffer.charFromString("\\n'"));
    assertEquals('A', FastStringBuffer.charFromString("\\u0041'"));
    assertEquals('x', FastStringBuffer.charFromString("x'"));
  }
}
