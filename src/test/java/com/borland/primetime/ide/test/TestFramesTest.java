/*
 * Builds MenuTestFrame and SplitterTestFrame on the event thread and checks their menus, internal
 * frames and splitter panes. Each frame is disposed in a finally block so no window outlives its
 * test.
 */
package com.borland.primetime.ide.test;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.Test;
import static org.junit.Assert.*;

/**
 * The developer frames of ide.test open as their main methods open them.
 */
public class TestFramesTest {
  @Test
  public void menuTestFrameBuildsItsMenusAndToolBar() throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      MenuTestFrame frame = new MenuTestFrame();
      try {
        frame.pack();
        frame.show();
        assertTrue(frame.isShowing());
        assertEquals(3, frame.getJMenuBar().getMenuCount());
        assertEquals("Group3", frame.getJMenuBar().getMenu(2).getText());
        // Counted before actionA runs, so the check holds whatever frames the constructor opened;
        // actionA must add exactly one.
        int frames = frame.desktop.getAllFrames().length;
        frame.actionA.actionPerformed(null);
        assertEquals(frames + 1, frame.desktop.getAllFrames().length);
      }
      finally {
        frame.dispose();
      }
    });
  }

  @Test
  public void splitterTestFrameTogglesItsPanes() throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      SplitterTestFrame frame = new SplitterTestFrame();
      try {
        frame.show();
        assertTrue(frame.leftPane.isShowing());
        // The content pane's first component is the button panel; its first button hides the left
        // pane and its fourth changes the divider size.
        JButton left = (JButton)((javax.swing.JPanel)frame.getContentPane().getComponent(0)).getComponent(0);
        left.doClick();
        assertFalse(frame.leftPane.isVisible());
        int size = frame.mainSplitter.getDividerSize();
        ((JButton)((javax.swing.JPanel)frame.getContentPane().getComponent(0)).getComponent(3)).doClick();
        assertTrue(size != frame.mainSplitter.getDividerSize());
      }
      finally {
        frame.dispose();
      }
    });
  }
}
