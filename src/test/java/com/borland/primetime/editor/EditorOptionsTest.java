/*
 * Each test builds an editor pane on the event dispatch thread through EditorFixture, changes a
 * stored editor, display or color option, and lets a property page or property group read and
 * write it before checking the pane. The option values live in static property groups that every
 * test shares. For that reason tearDown disposes the pane and resets tab size, block indent, smart
 * indent and the color scheme. It then rereads both groups, so a later test starts from the
 * defaults and not from what this test left behind.
 */
package com.borland.primetime.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.event.KeyEvent;

import javax.swing.text.PlainDocument;

import org.junit.After;
import org.junit.Test;

/**
 * The editor, display and color option pages: values stored, read back and applied to open
 * editors.
 */
public class EditorOptionsTest {
  private EditorPane pane;

  @After
  public void tearDown() {
    EditorFixture.dispose(pane);
    EditorPropertyGroup.TAB_SIZE.reset();
    EditorPropertyGroup.BLOCK_INDENT.reset();
    // Smart indent is set back by value, because the test turns it off through its option property
    // rather than through a property that has a reset.
    EditorPropertyGroup.getOptionProperty(EditorManager.getEditorOption("smartIndent")).setValue("true");
    // Reading the groups again after the resets applies the restored values, just as a read
    // applies changed values to open editors in the tests below.
    EditorPropertyGroup.readProperties();
    ColorPropertyGroup.CURRENT_SCHEME.reset();
    ColorPropertyGroup.readProperties();
  }

  @Test
  public void editorPageValuesReachOpenEditors() throws Exception {
    EditorFixture.onEdt(() -> {
      pane = EditorFixture.pane(null, "CUA", "  a");
      EditorPropertyPage page = new EditorPropertyPage();
      // A first read, validity check and write with untouched values shows that the page accepts
      // the stored defaults before anything changes.
      page.readProperties();
      assertTrue(page.isPageValid());
      page.writeProperties();

      // The stored values change behind the page's back, so only a fresh page that reads them
      // carries them to the manager and to the pane on its write.
      EditorPropertyGroup.TAB_SIZE.setInteger(8);
      EditorPropertyGroup.getOptionProperty(EditorManager.getEditorOption("smartIndent")).setValue("false");
      page = new EditorPropertyPage();
      page.readProperties();
      page.writeProperties();
      assertEquals(8, EditorManager.getTabSize());
      // The tab size is applied as the document's PlainDocument.tabSizeAttribute property, which
      // Swing's plain text views use for tab stops.
      assertEquals(new Integer(8), pane.getDocument().getProperty(PlainDocument.tabSizeAttribute));
      assertFalse(EditorManager.isBooleanOptionValue("smartIndent"));

      // Without smart indent, Enter does not repeat the line's indent.
      pane.setCaretPosition(3);
      // Offset 3 is the end of "  a". With smart indent the new line would begin with two spaces;
      // the expected text has none after the break.
      EditorFixture.key(pane, KeyEvent.VK_ENTER, 0, '\n');
      assertEquals("  a\n", EditorFixture.text(pane));
    });
  }

  @Test
  public void colorSchemeChosenOnThePageColorsOpenEditors() throws Exception {
    EditorFixture.onEdt(() -> {
      pane = EditorFixture.pane(null, "CUA", "x");
      Color before = pane.getBackground();
      ColorPropertyPage page = new ColorPropertyPage();
      page.readProperties();
      // The scheme is set on the stored property and the page reads it again, so writeProperties
      // applies twilight rather than the value the first read saw.
      ColorPropertyGroup.CURRENT_SCHEME.setValue("twilight");
      page.readProperties();
      page.writeProperties();
      assertEquals("twilight", ColorPropertyGroup.CURRENT_SCHEME.getValue());
      assertNotEquals(before, pane.getBackground());
      assertEquals(Color.black, pane.getBackground());
    });
  }

  @Test
  public void displayPageFontReachesOpenEditors() throws Exception {
    EditorFixture.onEdt(() -> {
      pane = EditorFixture.pane(null, "CUA", "x");
      // This test resets FONT_SIZE and rereads the group itself, because tearDown restores no
      // display property.
      DisplayPropertyGroup.FONT_SIZE.setInteger(17);
      DisplayPropertyGroup.readProperties();
      assertEquals(17, pane.getFont().getSize());
      DisplayPropertyGroup.FONT_SIZE.reset();
      DisplayPropertyGroup.readProperties();
    });
  }
}
