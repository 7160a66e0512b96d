/*
 * Drives the message pane of the shared browser on the event thread. The tests add messages under
 * new categories, walk them with the next and prior actions, and rename, clear and remove tabs.
 * They also check that a category's veto keeps its tab. Each test removes its own category at the
 * end, because the browser and its message pane are shared with the other tests.
 */
package com.borland.primetime.ide;

import com.borland.primetime.util.VetoException;

import java.awt.event.ActionEvent;

import org.junit.BeforeClass;
import org.junit.Test;
import static org.junit.Assert.*;
import static com.borland.primetime.ide.IdeFixture.*;

/**
 * The message pane of the started browser: tabs per category, next/prior, clear, remove, hide.
 */
public class MessageViewTest {
  /**
   * Set once per class from IdeFixture, which starts the program only once per JVM.
   */
  static Browser browser;

  @BeforeClass
  public static void start() throws Exception {
    browser = IdeFixture.browser();
  }

  static void run(javax.swing.Action action) {
    // Each action is fired with the browser as event source, which the first message's listener
    // checks.
    action.actionPerformed(new ActionEvent(browser, ActionEvent.ACTION_PERFORMED, ""));
  }

  @Test
  public void messagesInATabAreWalkedClearedAndRemoved() throws Exception {
    onEdt(() -> {
      MessageView view = browser.getMessageView();
      MessageCategory category = new MessageCategory("Results", "Search results");
      StringBuffer clicked = new StringBuffer();
      view.addMessage(category, "first", e -> clicked.append("1").append(e.getSource() == browser));
      view.addMessage(category, "second", e -> clicked.append("2"));
      assertTrue(browser.isMessagePaneVisible());
      assertSame(category, view.getActiveTab());
      assertTrue(view.hasMessages(category));
      int index = view.tabbedPane.indexOfTab(category);
      assertEquals("Results", view.tabbedPane.getTitleAt(index));
      assertEquals("Search results", view.tabbedPane.getToolTipTextAt(index));

      run(MessageView.ACTION_NextMessage);
      run(MessageView.ACTION_NextMessage);
      run(MessageView.ACTION_PriorMessage);
      // Next selects the first message, next the second, and prior the first again; each selection
      // runs that message's listener, giving 1true, then 2, then 1true.
      assertEquals("1true21true", clicked.toString());

      category.setTitle("Results (done)");
      assertEquals("Results (done)", view.tabbedPane.getTitleAt(view.tabbedPane.indexOfTab(category)));

      // The tab's popup: Clear, then Remove.
      run(view.priorAction);
      // Clearing empties the category but leaves its tab, so the following action still finds a
      // tab to remove.
      assertFalse(view.hasMessages(category));
      run(view.nextAction);
      assertEquals(-1, view.tabbedPane.indexOfTab(category));
      // Removing the last tab hides the pane.
      assertEquals(view.getTabCount() > 0, browser.isMessagePaneVisible());
      return null;
    });
  }

  @Test
  public void aCategoryCanKeepItsTabAndThePaneCanBeHidden() throws Exception {
    onEdt(() -> {
      MessageView view = browser.getMessageView();
      boolean[] keep = {true};
      MessageCategory category = new MessageCategory("Running") {
        public void categoryClosing() throws VetoException {
          if (keep[0])
            throw new VetoException();
        }
      };
      view.addMessage(category, new Message("still running"));
      try {
        // removeTab calls categoryClosing, whose VetoException reaches the caller and leaves the
        // tab in place and still active.
        view.removeTab(category);
        fail("the category vetoes");
      }
      catch (VetoException ex) {
      }
      assertSame(category, view.getActiveTab());

      // Collapsing hides the whole pane without removing the tab.
      run(view.collapseAction);
      assertFalse(browser.isMessagePaneVisible());
      // The veto must be lifted before the second remove, or the tab would stay behind for the
      // other tests.
      keep[0] = false;
      view.removeTab(category);
      assertEquals(-1, view.tabbedPane.indexOfTab(category));
      return null;
    });
  }

  @Test
  public void aVetoedRemoveKeepsTheTabTitleFollowingTheCategory() throws Exception {
    onEdt(() -> {
      MessageView view = browser.getMessageView();
      boolean[] keep = {true};
      MessageCategory category = new MessageCategory("Build") {
        public void categoryClosing() throws VetoException {
          if (keep[0])
            throw new VetoException();
        }
      };
      view.addMessage(category, new Message("compiling"));
      try {
        view.removeTab(category);
        fail("the category vetoes");
      }
      catch (VetoException ex) {
      }
      // Even after the vetoed remove, renaming the category still changes its tab title.
      category.setTitle("Build (done)");
      assertEquals("Build (done)", view.tabbedPane.getTitleAt(view.tabbedPane.indexOfTab(category)));
      keep[0] = false;
      view.removeTab(category);
      return null;
    });
  }

  @Test
  public void nextAndPriorOnAnEmptyTabDoNothing() throws Exception {
    onEdt(() -> {
      MessageView view = browser.getMessageView();
      MessageCategory category = new MessageCategory("Empty");
      view.addMessage(category, new Message("gone"));
      // Clearing leaves a tab with no messages, the case in which next and prior must not fail.
      view.clearMessages(category);
      view.selectNextMessage();
      view.selectPriorMessage();
      assertFalse(view.hasMessages(category));
      view.removeTab(category);
      return null;
    });
  }
}
