/*
 * Each test asks EditorManager for the kit registered for a language after EditorFixture.init, and
 * requires that kit to be non-null. It loads text into a pane with that kit, then reads back the
 * style name at chosen offsets through styleAt. The expected names show how each scanner splits
 * the text into keywords, identifiers, numbers, strings, tags and comments, including comments
 * that span lines.
 */
package com.borland.primetime.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.borland.jbuilder.editor.HTMLEditorKit;
import com.borland.jbuilder.editor.JavaEditorKit;

import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.Style;

import org.junit.After;
import org.junit.Test;

/**
 * The editor kits registered for the file types color their documents through their scanners.
 */
public class SyntaxColoringTest {
  private EditorPane pane;

  @After
  public void tearDown() {
    EditorFixture.dispose(pane);
  }

  /**
   * Finds the line element that holds the offset through the default root element, then asks that
   * EditorDocument styled leaf for the style in force at the offset and returns the style's name.
   */
  private String styleAt(int offset) {
    EditorDocument doc = (EditorDocument)pane.getDocument();
    Element root = doc.getDefaultRootElement();
    Style style = ((EditorDocument.StyledLeafElement)root.getElement(root.getElementIndex(offset))).getStyle(offset);
    return style.getName();
  }

  @Test
  public void javaKeywordsStringsAndCommentsSpanningLines() throws Exception {
    EditorFixture.onEdt(() -> {
      EditorFixture.init();
      TextEditorKit kit = EditorManager.getEditorKit(JavaEditorKit.class);
      assertNotNull(kit);
      // Offsets: 0 is "int", 4 is x, 8 is the 1 and 12 is the second slash of "//". The second
      // line starts at 19, so 31 is the a inside the quotes.
      pane = EditorFixture.pane(kit, "CUA", "int x = 1; // note\nString s = \"a\";\nint y;\n");
      assertEquals("reserved_word", styleAt(0));
      assertEquals("identifier", styleAt(4));
      assertEquals("number", styleAt(8));
      assertEquals("comment", styleAt(12));
      assertEquals("string", styleAt(31));
      int third = pane.getText().indexOf("int y");
      assertEquals("reserved_word", styleAt(third));
      // Opening a block comment on the second line colors the lines after it.
      pane.getDocument().insertString(19, "/* ", null);
      assertEquals("comment", styleAt(third + 3));
      // Removing the three characters returns the third line to its earlier colors, so the
      // following lines are recolored on removal too.
      pane.getDocument().remove(19, 3);
      assertEquals("reserved_word", styleAt(third));
    });
  }

  @Test
  public void htmlTagsAttributesAndComments() throws Exception {
    EditorFixture.onEdt(() -> {
      EditorFixture.init();
      TextEditorKit kit = EditorManager.getEditorKit(HTMLEditorKit.class);
      assertNotNull(kit);
      // Offset 3 is in href, 8 is the opening quote of the value and 13 is inside "text". The last
      // character is the '>' that closes a comment opened on the line before.
      pane = EditorFixture.pane(kit, "CUA", "<a href=\"x\">text</a><!-- c\n-->");
      assertEquals("html_tag", styleAt(0));
      assertEquals("html_attribute", styleAt(3));
      assertEquals("string", styleAt(8));
      assertEquals("plain", styleAt(13));
      assertEquals("comment", styleAt(pane.getText().length() - 1));
    });
  }
}
