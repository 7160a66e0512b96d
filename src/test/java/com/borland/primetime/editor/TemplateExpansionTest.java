package com.borland.primetime.editor;

import static org.junit.Assert.assertEquals;

import java.awt.event.KeyEvent;

import com.borland.primetime.insight.template.TemplatePropertyGroup;

import org.junit.After;
import org.junit.Test;

/**
 * Ctrl+J expands the code template named before the caret, indented like its line.
 */
public class TemplateExpansionTest {
  private EditorPane pane;

  @After
  public void tearDown() {
    EditorFixture.dispose(pane);
  }

  @Test
  public void ctrlJExpandsTheTemplateNamedAtTheCaret() throws Exception {
    EditorFixture.onEdt(() -> {
      TemplatePropertyGroup.readProperties();
      pane = EditorFixture.pane(null, "CUA", "  ");
      pane.setCaretPosition(2);
      EditorFixture.type(pane, "ifb");
      EditorFixture.ctrl(pane, 'J');
      assertEquals("  if () {\n    \n  }\n  ", EditorFixture.text(pane));
      assertEquals(6, pane.getCaretPosition());
    });
  }

  @Test
  public void arrowKeyInThePopupPicksTheNextTemplate() throws Exception {
    EditorFixture.onEdt(() -> {
      TemplatePropertyGroup.readProperties();
      pane = EditorFixture.pane(null, "CUA", "");
      EditorFixture.type(pane, "if");
      // "if" names no template, so the popup opens on the first one starting with it, ifb.
      EditorFixture.ctrl(pane, 'J');
      EditorFixture.key(pane, KeyEvent.VK_DOWN, 0);
      EditorFixture.key(pane, KeyEvent.VK_ENTER, 0);
      assertEquals("if () {\n  \n}\nelse {\n  \n}\n", EditorFixture.text(pane));
    });
  }
}
