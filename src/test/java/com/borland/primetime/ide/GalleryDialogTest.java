/*
 * Adds a loose action and an action group to the shared gallery group, then opens the gallery
 * through its action with the browser as source. A timer-driven handler inspects the modal dialog,
 * selects the loose item and presses the button labelled with resource string 170. The expected
 * tab count is worked out from the whole gallery, so items registered elsewhere do not break it.
 * The finally block removes both additions so later tests see the gallery as before.
 */
package com.borland.primetime.ide;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.wizard.WizardManager;

import java.awt.Dialog;
import java.awt.event.ActionEvent;

import javax.swing.Action;

import org.junit.Test;
import static org.junit.Assert.*;
import static com.borland.primetime.ide.IdeFixture.*;

/**
 * File|New opens the Object Gallery over the gallery group: one tab per group, the loose items
 * first; OK runs the selected item for the browser.
 */
public class GalleryDialogTest {
  @Test
  public void theGalleryRunsTheChosenItem() throws Exception {
    Browser browser = IdeFixture.browser();
    // One-element arrays carry values out of the anonymous class and the lambdas, which can only
    // capture effectively final locals.
    Object[] ran = new Object[1];
    UpdateAction item = new UpdateAction("Test item", 'T', "A loose gallery item") {
      public void actionPerformed(ActionEvent e) {
        ran[0] = e.getSource();
      }
    };
    ActionGroup group = new ActionGroup("Test group", 'G', true);
    group.add(new UpdateAction("Grouped item") {
      public void actionPerformed(ActionEvent e) {
      }
    });
    WizardManager.GROUP_Gallery.add(item);
    WizardManager.GROUP_Gallery.add(group);
    try {
      Action[] gallery = WizardManager.GROUP_Gallery.getActions();
      // With, say, 3 groups and 2 loose actions the dialog must show 3 + 1 = 4 tabs; loose is at
      // least 1 here because item was added.
      int groups = 0, loose = 0;
      for (int i = 0; i < gallery.length; i++) {
        if (gallery[i] instanceof ActionGroup)
          groups++;
        else
          loose++;
      }
      Dialog[] seen = new Dialog[1];
      int[] tabs = new int[1];
      Object[] first = new Object[1];
      // Registered before the action runs, because onEdt does not return while the modal dialog is
      // open; the handler's timer fires on the event thread meanwhile.
      whenShown(dialog -> {
        seen[0] = dialog;
        GalleryDialog gallery1 = (GalleryDialog)dialog;
        tabs[0] = gallery1.tabPane.getTabCount();
        gallery1.itemList.setSelectedValue(item, false);
        first[0] = gallery1.tabPane.getTitleAt(0);
        findButton(dialog, ResourceStrings.getString(170)).doClick();
      });
      onEdt(() -> {
        GalleryDialog.ACTION_Gallery.actionPerformed(new ActionEvent(browser, ActionEvent.ACTION_PERFORMED, ""));
        return null;
      });
      assertTrue(seen[0] instanceof GalleryDialog);
      assertEquals(groups + (loose > 0 ? 1 : 0), tabs[0]);
      assertEquals(ResourceStrings.getString(159), first[0]);
      assertFalse(seen[0].isShowing());
      // The chosen item ran with the browser as its event source.
      assertSame(browser, ran[0]);
    }
    finally {
      WizardManager.GROUP_Gallery.remove(item);
      WizardManager.GROUP_Gallery.remove(group);
    }
  }
}
