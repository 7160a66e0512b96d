/*
 * Drives WizardDialog through a two-page BasicWizard whose pages can veto leaving them a set
 * number of times, and which can add a third page when the first is left. The run helper shows the
 * modal dialog and performs one step on each 300 ms Timer tick, so each step sees the result of
 * the previous step's clicks. Failures inside steps are collected and rethrown once the dialog has
 * closed. Other tests check that a wizard failing in invokeWizard is reported on System.err, and
 * how WizardManager places registered actions in the gallery and the Wizards menu by category.
 */
package com.borland.primetime.wizard;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.util.VetoException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.Action;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.Test;
import static org.junit.Assert.*;

/**
 * A BasicWizard run in a WizardDialog, driven through its buttons, and the placing of wizard
 * actions into the gallery and the Wizards menu.
 */
public class WizardDialogTest {

  static class Page extends BasicWizardPage {
    /**
     * The number of checks still to veto. Each veto lowers it by one, so 1 blocks only the first
     * Next.
     */
    int vetoes;

    public void checkPage() throws VetoException {
      if (vetoes > 0) {
        vetoes--;
        throw new VetoException("not yet");
      }
    }
  }

  static class TestWizard extends BasicWizard {
    Page first = new Page();
    Page second = new Page();
    Page extra = new Page();
    boolean growOnNext;
    boolean finished;
    boolean completed;

    TestWizard() {
      setWizardTitle("Test");
      addWizardPage(first);
      addWizardPage(second);
    }

    /**
     * The BasicWizard check runs first, so a veto thrown there stops before extra is added.
     */
    protected void checkPage(WizardPage page) throws VetoException {
      super.checkPage(page);
      if (growOnNext && page == first) {
        addWizardPage(extra);
      }
    }

    protected void finish() {
      finished = true;
    }

    public void wizardCompleted() {
      completed = true;
    }
  }

  /**
   * Shows the dialog (modal) and runs the steps one by one on the event thread while it shows;
   * the dialog is disposed after the last step or the first failure, which is then rethrown.
   */
  static void run(final WizardDialog dialog, final Runnable... steps) throws Throwable {
    // Failures are gathered because the Timer listener runs on the event thread, where a thrown
    // assert would never reach the test thread.
    final List<Throwable> failures = new ArrayList<Throwable>();
    final int[] next = {0};
    final Timer timer = new Timer(300, null);
    timer.addActionListener(e -> {
      // Ticks before the modal dialog is on screen are skipped, so the first step never runs
      // early.
      if (!dialog.isShowing())
        return;
      try {
        steps[next[0]++].run();
      }
      catch (Throwable t) {
        failures.add(t);
        // After a failure the remaining steps are skipped and the dialog is closed at once.
        next[0] = steps.length;
      }
      if (next[0] >= steps.length) {
        timer.stop();
        // A step that clicked Finish or Cancel may already have disposed the dialog.
        if (dialog.isDisplayable())
          dialog.dispose();
      }
    });
    timer.start();
    // show blocks inside invokeAndWait until the modal dialog is disposed, while the Timer's ticks
    // go on running in the modal loop.
    SwingUtilities.invokeAndWait(() -> dialog.show());
    timer.stop();
    // Without a browser the dialog made a frame of its own to own it.
    dialog.getOwner().dispose();
    // Only the first failure is rethrown.
    if (!failures.isEmpty())
      throw failures.get(0);
  }

  @Test
  public void nextChecksThePageAndFinishEndsTheWizard() throws Throwable {
    final TestWizard wizard = new TestWizard();
    // One veto: the first Next click stays on step 0 and the second moves on.
    wizard.first.vetoes = 1;
    final WizardDialog dialog = new WizardDialog(null, wizard);
    run(dialog,
        () -> {
          assertEquals("Test - Step 1 of 2", dialog.getTitle());
          assertFalse(dialog.backButton.isEnabled());
          assertFalse(dialog.finishButton.isEnabled());
          dialog.nextButton.doClick();
          assertEquals(0, dialog.currentStep);
          dialog.nextButton.doClick();
        },
        () -> {
          assertEquals(1, dialog.currentStep);
          assertEquals("Test - Step 2 of 2", dialog.getTitle());
          // The current page is the component at index 0 of the content panel.
          assertSame(wizard.second, dialog.contentPanel.getComponent(0));
          assertFalse(dialog.nextButton.isEnabled());
          dialog.backButton.doClick();
          assertEquals(0, dialog.currentStep);
          // Back returns to step 0. Next then passes because the veto was used up, and Finish ends
          // the wizard and disposes the dialog, as the third step checks.
          dialog.nextButton.doClick();
          dialog.finishButton.doClick();
        },
        () -> {
          assertFalse(dialog.isDisplayable());
        });
    assertTrue(wizard.finished);
    // An empty task through invokeAndWait lets events already queued on the event thread run
    // first; completed is checked only after that.
    SwingUtilities.invokeAndWait(() -> { });
    assertTrue(wizard.completed);
  }

  @Test
  public void pagesAddedWhileRunningCountAsSteps() throws Throwable {
    final TestWizard wizard = new TestWizard();
    wizard.growOnNext = true;
    final WizardDialog dialog = new WizardDialog(null, wizard);
    run(dialog,
        () -> dialog.nextButton.doClick(),
        () -> {
          // Leaving the first page added extra, so there are now 3 steps and step 2 is no longer
          // the last.
          assertEquals("Test - Step 2 of 3", dialog.getTitle());
          assertTrue(dialog.nextButton.isEnabled());
          dialog.cancelButton.doClick();
        });
    // Cancel closes the wizard without calling finish.
    assertFalse(wizard.finished);
  }

  @Test
  public void aWizardFailingToStartIsReported() {
    // System.err is replaced by a buffer and restored in finally, so the report can be searched.
    java.io.PrintStream err = System.err;
    java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
    System.setErr(new java.io.PrintStream(out, true));
    try {
      new WizardDialog(null, new TestWizard() {
        public WizardPage invokeWizard(WizardHost host) {
          throw new IllegalStateException("no project open");
        }
      }).getOwner().dispose();
    }
    finally {
      System.setErr(err);
    }
    assertTrue(out.toString(), out.toString().contains("no project open"));
  }

  static class TestAction extends WizardAction {
    TestAction(String text, boolean gallery, String category) {
      // The last two arguments, gallery and category, decide where WizardManager files the action,
      // as the test below shows.
      super(text, 't', text, null, null, gallery, category);
    }

    protected Wizard createWizard() {
      return new TestWizard();
    }
  }

  @Test
  public void galleryWizardsGoIntoTheGalleryByCategory() {
    WizardAction loose = new TestAction("Loose", true, null);
    WizardAction first = new TestAction("First", true, "Testing");
    WizardAction second = new TestAction("Second", true, "Testing");
    WizardAction menu = new TestAction("Menu", false, "Testing");
    WizardManager.registerWizardAction(loose);
    WizardManager.registerWizardAction(first);
    WizardManager.registerWizardAction(second);
    WizardManager.registerWizardAction(menu);

    List<Action> gallery = Arrays.asList(WizardManager.GROUP_Gallery.getActions());
    assertTrue(gallery.contains(loose));
    // A gallery action with a category goes into an ActionGroup named after that category, found
    // here by its short text; one without a category stays at the gallery's top level.
    ActionGroup tab = null;
    for (Action a : gallery)
      if (a instanceof ActionGroup && "Testing".equals(((ActionGroup)a).getShortText()))
        tab = (ActionGroup)a;
    assertNotNull(tab);
    // Actions within a category keep the order in which they were registered.
    assertEquals(Arrays.asList(first, second), Arrays.asList(tab.getActions()));

    ActionGroup menuGroup = null;
    for (Action a : WizardManager.GROUP_Wizards.getActions())
      if (a instanceof ActionGroup && "Testing".equals(((ActionGroup)a).getShortText()))
        menuGroup = (ActionGroup)a;
    // A non-gallery action goes into a group of the same name in the Wizards menu, and not into
    // the gallery tab.
    assertEquals(Arrays.asList(menu), Arrays.asList(menuGroup.getActions()));
  }
}
