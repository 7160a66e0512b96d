/*
 * Checks PropertyDialog against stub groups and pages. Page counts its reads and writes and
 * reports whatever validity it is given. Group offers a page factory only for its own context
 * object and keeps the page it last built. showPropertyDialog is modal and blocks, so each test
 * first schedules its steps with later(), which runs them on the event thread once a
 * PropertyDialog is showing; the assertions run after the dialog returns. Groups stay registered
 * in the static PropertyManager across tests, and each test uses a fresh context object so earlier
 * groups offer no page.
 */
package com.borland.primetime.properties;

import static org.junit.Assert.*;

import com.borland.primetime.help.HelpTopic;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.Timer;

import org.junit.Test;

public class PropertyDialogTest {

  /**
   * The counters let the tests tell whether the dialog built, read or wrote a page and how many
   * times.
   */
  static class Page extends PropertyPage {
    int reads;
    int writes;
    boolean valid = true;

    public HelpTopic getHelpTopic() {
      return null;
    }

    public void readProperties() {
      reads++;
    }

    public void writeProperties() {
      writes++;
    }

    public boolean isPageValid() {
      return valid;
    }
  }

  static class Group implements PropertyGroup {
    final Object context;
    final String name;
    Page page;

    Group(Object context, String name) {
      this.context = context;
      this.name = name;
    }

    public void initializeProperties() {
    }

    /**
     * The comparison is by reference, so a group whose context is a different object offers no
     * factory and gets no tab.
     */
    public PropertyPageFactory getPageFactory(Object target) {
      if (target != context)
        return null;
      return new PropertyPageFactory(name) {
        public PropertyPage createPropertyPage() {
          // page stays null until the dialog first needs this tab, and each build replaces it.
          page = new Page();
          return page;
        }
      };
    }
  }

  static PropertyDialog showingDialog() {
    Window[] windows = Window.getWindows();
    for (int i = 0; i < windows.length; i++) {
      // isShowing skips dialogs from earlier tests that Window.getWindows still lists after they
      // are closed.
      if (windows[i] instanceof PropertyDialog && windows[i].isShowing())
        return (PropertyDialog)windows[i];
    }
    return null;
  }

  /**
   * Polls every 300 ms until a PropertyDialog is showing. The timer stops itself before running
   * the step, so the step runs once. It keeps polling as long as no dialog appears.
   */
  static void later(final ActionListener step) {
    Timer timer = new Timer(300, new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if (showingDialog() != null) {
          ((Timer)e.getSource()).stop();
          step.actionPerformed(e);
        }
      }
    });
    timer.start();
  }

  /**
   * The dialog offers one tab per group with a page for the context, builds a page when its tab
   * is first shown, and OK writes every page built; the last tab is remembered.
   */
  @Test
  public void okWritesTheLoadedPages() {
    Object context = new Object();
    final Group first = new Group(context, "First");
    final Group second = new Group(context, "Second");
    PropertyManager.registerPropertyGroup(first);
    PropertyManager.registerPropertyGroup(second);
    // This group's context is another object, so it adds no factory: only two factories exist for
    // context.
    PropertyManager.registerPropertyGroup(new Group(new Object(), "Other"));
    assertEquals(2, PropertyManager.getPageFactories(context).length);

    final boolean[] builtLate = new boolean[1];
    later(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        PropertyDialog dialog = showingDialog();
        // The dialog opened on "First", so at this point the second page should not have been
        // built yet.
        builtLate[0] = second.page == null;
        // Showing the second tab builds its page and reads it once.
        PropertyDialog.getTabbedPane(dialog).setSelectedIndex(1);
        dialog.getRootPane().getDefaultButton().doClick();
      }
    });
    assertTrue(PropertyManager.showPropertyDialog(null, "Options", context, "First"));
    assertTrue(builtLate[0]);
    assertEquals(1, second.page.reads);
    assertEquals(1, first.page.writes);
    assertEquals(1, second.page.writes);
    // The last tab is remembered by its name.
    assertEquals("Second", PropertyDialog.getLastSelectedPage());
  }

  /**
   * An invalid page keeps the dialog open and nothing is written; Cancel (Escape) then answers
   * false.
   */
  @Test
  public void invalidPageBlocksOk() {
    Object context = new Object();
    final Group group = new Group(context, "Only");
    PropertyManager.registerPropertyGroup(group);
    final boolean[] stayedOpen = new boolean[1];
    later(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        PropertyDialog dialog = showingDialog();
        try {
          // The page is made invalid only after the dialog has built it; OK must then refuse to
          // close.
          group.page.valid = false;
          dialog.getRootPane().getDefaultButton().doClick();
          stayedOpen[0] = dialog.isShowing();
        }
        finally {
          // Escape is pressed through the dialog's own key binding. Doing it in finally closes the
          // dialog even if a step throws, so the modal call always returns.
          Object name = dialog.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
            .get(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0));
          dialog.getRootPane().getActionMap().get(name).actionPerformed(e);
        }
      }
    });
    // No initial page is named here, and Escape makes the call answer false.
    assertFalse(PropertyManager.showPropertyDialog(null, "Options", context, null));
    assertTrue(stayedOpen[0]);
    assertEquals(0, group.page.writes);
  }
}
