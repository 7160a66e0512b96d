package com.borland.primetime.editor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.awt.event.MouseEvent;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;

/**
 * Line marks on the gutter of an editor pane: they move with the text, and a click on a line
 * number reaches the gutter listeners with the line's marks; the registered tool tip provider
 * supplies the pane's tool tips.
 */
public class GutterMarksTest {
  private EditorPane pane;

  @After
  public void tearDown() {
    EditorFixture.dispose(pane);
    EditorPane.registerToolTipProvider(null);
  }

  @Test
  public void clickOnAMarkedLineReachesGutterListeners() throws Exception {
    EditorFixture.onEdt(() -> {
      pane = EditorFixture.pane(null, "CUA", "one\ntwo\nthree\n");
      Gutter gutter = new Gutter();
      gutter.setEditor(pane);
      final ArrayList clicks = new ArrayList();
      gutter.addGutterListener(new GutterListener() {
        public void linesChanged(Gutter g) {
        }

        public void lineClicked(Gutter g, int line, MouseEvent e, LineMark[] marks) {
          clicks.add(new Object[] {new Integer(line), marks});
        }
      });
      LineMark mark = new LineMark();
      gutter.addMark(2, mark);
      // A line inserted above moves the mark down with its text.
      pane.getDocument().insertString(0, "zero\n", null);
      assertEquals(3, gutter.getMarkLine(mark));

      int y = pane.getFontHeight() * 2 + 1;
      gutter.mousePressed(new MouseEvent(gutter, MouseEvent.MOUSE_PRESSED, 0, 0, 5, y, 1, false));
      gutter.mouseReleased(new MouseEvent(gutter, MouseEvent.MOUSE_RELEASED, 0, 0, 5, y, 1, false));
      assertEquals(1, clicks.size());
      Object[] click = (Object[])clicks.get(0);
      assertEquals(new Integer(3), click[0]);
      assertArrayEquals(new LineMark[] {mark}, (LineMark[])click[1]);

      gutter.removeMark(mark);
      assertEquals(0, gutter.getMarks(3).length);
    });
  }

  @Test
  public void marksOfRemovedLinesGoWithThem() throws Exception {
    EditorFixture.onEdt(() -> {
      pane = EditorFixture.pane(null, "CUA", "one\ntwo\n\nthree\n");
      Gutter gutter = new Gutter();
      gutter.setEditor(pane);
      LineMark onTwo = new LineMark();
      LineMark onEmpty = new LineMark();
      gutter.addMark(2, onTwo);
      gutter.addMark(3, onEmpty);
      // Ctrl+Y deletes line two; the empty line after it keeps its mark.
      pane.setCaretPosition(4);
      EditorFixture.ctrl(pane, 'Y');
      assertEquals("one\n\nthree\n", EditorFixture.text(pane));
      assertEquals(-1, gutter.getMarkLine(onTwo));
      assertEquals(2, gutter.getMarkLine(onEmpty));

      // Removing from a line's end to the end of the next line keeps the first line's mark.
      LineMark onOne = new LineMark();
      LineMark onThree = new LineMark();
      gutter.addMark(1, onOne);
      gutter.addMark(3, onThree);
      pane.getDocument().remove(3, 7);
      assertEquals("one\n", EditorFixture.text(pane));
      assertEquals(1, gutter.getMarkLine(onOne));
      assertEquals(-1, gutter.getMarkLine(onThree));
    });
  }

  @Test
  public void toolTipProviderSuppliesTheToolTip() throws Exception {
    EditorFixture.onEdt(() -> {
      pane = EditorFixture.pane(null, "CUA", "x");
      EditorPane.registerToolTipProvider(new ToolTipProvider() {
        public String getToolTipText(MouseEvent e) {
          return "at " + e.getX();
        }
      });
      assertEquals("at 7", pane.getToolTipText(new MouseEvent(pane, MouseEvent.MOUSE_MOVED, 0, 0, 7, 3, 0, false)));
    });
  }
}
