package com.borland.primetime.ide;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.wizard.WizardManager;

import java.awt.Dialog;
import java.awt.event.ActionEvent;

import javax.swing.Action;

import org.junit.Test;
import static org.junit.Assert.*;
import static com.borland.primetime.ide.IdeFixture.*;

/**
 * File|New opens the Object Gallery over the registered gallery group.
 */
public class GalleryDialogTest {
  @Test
  public void theGalleryShowsOneTabPerGroupAndCloses() throws Exception {
    Browser browser = IdeFixture.browser();
    Action[] gallery = WizardManager.GROUP_Gallery.getActions();
    int groups = 0, loose = 0;
    for (int i = 0; i < gallery.length; i++) {
      if (gallery[i] instanceof ActionGroup)
        groups++;
      else
        loose++;
    }
    int expected = groups + (loose > 0 ? 1 : 0);
    assertTrue(expected > 0);
    Dialog[] seen = new Dialog[1];
    int[] tabs = new int[1];
    whenShown(dialog -> {
      seen[0] = dialog;
      tabs[0] = ((GalleryDialog)dialog).tabPane.getTabCount();
      findButton(dialog, ResourceStrings.getString(23)).doClick();
    });
    onEdt(() -> {
      GalleryDialog.ACTION_Gallery.actionPerformed(new ActionEvent(browser, ActionEvent.ACTION_PERFORMED, ""));
      return null;
    });
    assertTrue(seen[0] instanceof GalleryDialog);
    assertEquals(expected, tabs[0]);
    assertFalse(seen[0].isShowing());
  }
}
