package com.borland.jbuilder.designer.menu;

import static com.borland.jbuilder.designer.DesignerRunTest.onEdt;
import static com.borland.jbuilder.designer.DesignerRunTest.source;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.borland.jbuilder.designer.DesignerRunTest;
import com.borland.jbuilder.designer.DesignerViewer;

import java.awt.event.KeyEvent;

import org.junit.Test;

/**
 * The menu designer of the running program: an item typed into the menu is written.
 */
public class MenuDesignerRunTest {
  @Test
  public void anItemTypedIntoTheMenuIsWritten() throws Exception {
    DesignerRunTest.open(DesignerRunTest.FRAME);
    DesignerViewer viewer = DesignerRunTest.viewer;
    // the user activates the menu designer on the File menu
    onEdt(() -> viewer.edit((MenuNode) viewer.getComponentSource().getModels(MenuDesigner.modelName)[0].getRoot().getChildAt(0)));
    for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end
         && !(viewer.getActiveDesignView() instanceof MenuDesignerUI && viewer.getActiveDesignView().isShowing()); Thread.sleep(100)) {
    }
    onEdt(() -> {
      MenuDesignerUI ui = (MenuDesignerUI) viewer.getActiveDesignView();
      EditMenuItem file = (EditMenuItem) ((EditMenuBar) ui.currentMenu).items.elementAt(0);
      EditMenuItem blank = (EditMenuItem) ((EditPopupMenu) file.getPopup()).items.lastElement();
      ui.select(blank, false);
      // "Open" typed into the blank item, and Enter
      blank.beginTypedEdit('O');
      blank.tf.setText("Open");
      blank.textFieldKeyPressed(new KeyEvent(blank.tf, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
    });
    onEdt(() -> {
      String s = source();
      assertTrue(s, s.contains("JMenuItem jMenuItem1 = new JMenuItem();"));
      assertTrue(s, s.contains("jMenuItem1.setText(\"Open\");"));
      assertTrue(s, s.contains("jMenuFile.add(jMenuItem1);"));
      // the blank item that follows gets no label
      assertFalse(s, s.contains("setText(\"\")"));
    });
  }
}
