/*
 * Modal host dialog that drives a wizard through its pages. Construction asks the wizard for the
 * first page, sets up the buttons and shows step 0. The Back, Next, Finish and Help listeners call
 * previousPage, nextPage, finishWizard and showHelp, and page changes end in showPage. The shared
 * state is currentStep, totalSteps and the PageList, from which showPage recomputes button
 * enablement, the default button and the title. Pages call back through the WizardHost methods to
 * change the step count or enable buttons. One static size, shared by all instances, is applied
 * each time the dialog is shown.
 */
package com.borland.primetime.wizard;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ui.ButtonStripConstrained;
import com.borland.primetime.ui.DefaultDialog;
import com.borland.primetime.ui.EdgeBorder;
import com.borland.primetime.util.Strings;
import com.borland.primetime.util.VetoException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

/**
 * <b>This class should used to invoke the Wizards.</b>
 */
public class WizardDialog
    extends DefaultDialog
    implements WizardHost {

  JPanel contentPanel;
  JButton nextButton;
  JButton backButton;
  JButton finishButton;
  JButton cancelButton;
  JButton helpButton;
  /**
   * Pages reached so far, indexed by step; the entry at currentStep is the one displayed.
   */
  PageList pages;
  /**
   * Index into pages of the page now shown.
   */
  int currentStep = 0;
  /**
   * Step count from the wizard; one or fewer hides Back and Next and labels Finish as OK.
   */
  int totalSteps;
  Wizard wizard;
  ButtonStripConstrained buttonStrip = new ButtonStripConstrained();
  Browser browser;

  private static int linuxWidth;
  private static int linuxHeight;
  /**
   * Static default size shared by every dialog, read from the width and height entries of the
   * resource table.
   */
  private static Dimension dialogSize = new Dimension(
    (new Integer(ResourceStrings.lookup(ResourceStrings.wizDialog_width))).intValue(),
    (new Integer(ResourceStrings.lookup(ResourceStrings.wizDialog_height))).intValue());
  static {
    // The Linux size adds the fudge entries; with the bundled table 550 x 400 becomes 570 x 480.
    linuxHeight = dialogSize.height + (new Integer(ResourceStrings.lookup(ResourceStrings.wizDialog_height_fudge))).intValue();
    linuxWidth = dialogSize.width + (new Integer(ResourceStrings.lookup(ResourceStrings.wizDialog_width_fudge))).intValue();

  }

  void showHelp() {
    WizardPage page = pages.getPage(currentStep);
    if (page != null) {
      wizard.help(page, this);
    }
  }

  void finishWizard() {
    try {
      // The wizard may return a page to show instead of closing; a page not already in the list
      // leaves the dialog unchanged, null disposes it, and a VetoException keeps the current page.
      WizardPage page = wizard.finish(pages.getPage(currentStep), this);
      if (page != null) {
        int index = pages.indexOf(page);
        if (index > -1) {
          showPage(index);
        }
      }
      else {
        dispose();
      }
    }
    catch (VetoException vetoException){
    }
  }

  void nextPage() {
    try {
      WizardPage page = wizard.next(pages.getPage(currentStep), this);
      // Drops every page after the current step before appending, so going Back and then Next
      // again replaces the old forward pages with whatever the wizard returns now.
      pages.setPage(currentStep + 1, page);
      showPage(currentStep + 1);
    }
    catch (VetoException vetoException){
    }
  }

  void previousPage(){
    // Precondition currentStep > 0, which showPage keeps by disabling Back at step 0.
    showPage(currentStep - 1);
  }

  void showPage(int index) {
    WizardPage page = pages.getPage(index);
    Component comp = page.getPageComponent(this);
    // The component stays hidden while its look and feel is refreshed and swapped in, and is shown
    // again only after buttons and title are updated.
    comp.setVisible(false);
    SwingUtilities.updateComponentTreeUI(comp);
    contentPanel.removeAll();
    // Deactivation uses the old currentStep, so it must run before currentStep is reassigned;
    // redisplaying the same index skips deactivation but still activates the page again below.
    if (index != currentStep) {
      pages.getPage(currentStep).deactivated();
    }
    contentPanel.add(comp, BorderLayout.CENTER);
    currentStep = index;
    // With totalSteps 3, step 0 enables only Next, step 1 enables Back and Next, and step 2
    // enables Back and Finish.
    backButton.setEnabled(currentStep > 0);
    nextButton.setEnabled(currentStep < totalSteps - 1);
    finishButton.setEnabled(currentStep == totalSteps - 1);
    // set the default button according to button that is used.
    if (nextButton.isEnabled() && nextButton.isVisible()) {
      setDefaultButton(nextButton);
    }
    else if (finishButton.isEnabled()) {
      setDefaultButton(finishButton);
    }
    else {
      this.setDefaultButton(null);
    }
    updateTitle();
    comp.setVisible(true);
    repaint();
    validate();
    // Activation comes last, so the page sees the final button state and can override it through
    // setNextEnabled or setFinishEnabled.
    pages.getPage(currentStep).activated(this);
  }

  private void buildDialog() throws Exception {
    super.setResizable(true);

    backButton.setText(ResourceStrings.lookup(ResourceStrings.wizDialog_back));
    backButton.setMnemonic(ResourceStrings.lookup(ResourceStrings.wizDialog_back_mnemonic).charAt(0));
    nextButton.setText(ResourceStrings.lookup(ResourceStrings.wizDialog_next));
    nextButton.setMnemonic(ResourceStrings.lookup(ResourceStrings.wizDialog_next_mnemonic).charAt(0));
    finishButton.setText(ResourceStrings.lookup(ResourceStrings.wizDialog_finish));
    finishButton.setMnemonic(ResourceStrings.lookup(ResourceStrings.wizDialog_finish_mnemonic).charAt(0));
    cancelButton.setText(ResourceStrings.lookup(ResourceStrings.wizDialog_cancel));
    helpButton.setText(ResourceStrings.lookup(ResourceStrings.wizDialog_help));
    helpButton.setMnemonic(ResourceStrings.lookup(ResourceStrings.wizDialog_help_mnemonic).charAt(0));

    // Null means the wizard declined to start; the early return leaves pages empty, so show never
    // opens the dialog.
    WizardPage page = wizard.invokeWizard(this);

    // Do not show wizard, if the initialization did not set a page
    if (page == null) {
      return;
    }
    else {
      pages.setPage(0, page);
    }

    totalSteps = wizard.initTotalSteps();
    if (totalSteps > 1) {
      backButton.setVisible(true);
      nextButton.setVisible(true);
    }
    else {
      backButton.setVisible(false);
      nextButton.setVisible(false);
    }

    contentPanel.setBorder(new EmptyBorder(10, 10, 10, 10));

    backButton.addActionListener(new BackButtonListener(this));
    nextButton.addActionListener(new NextButtonListener(this));
    finishButton.addActionListener(new FinishButtonListener(this));
    cancelButton.addActionListener(new CancelButtonListener(this));
    helpButton.addActionListener(new HelpButtonListener(this));

    buttonStrip.add(backButton);
    buttonStrip.add(nextButton);
    buttonStrip.add(finishButton);
    buttonStrip.add(cancelButton);
    buttonStrip.add(helpButton);

    buttonStrip.setBorder(new EdgeBorder(15));

    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(contentPanel, BorderLayout.CENTER);
    getContentPane().add(buttonStrip, BorderLayout.SOUTH);

    // Must follow setPage(0) and the button setup, because showPage reads the first page and
    // updates the buttons.
    showPage(0);
    setCancelButton(cancelButton);
    setHelpButton(helpButton);

    addWindowListener(new WizardDialogCloseListener(this));

  }

  // ------------------------- public methods -----------------------

  /**
   * Sets the total number of wizard steps.  May change the state of the
   * Back/Next/Finish buttons.
   */
  public void setTotalSteps(int totalSteps) {
    // Keeps the current step valid: on step index 2, setTotalSteps(2) throws because 2 > 1.
    if (currentStep > totalSteps - 1) {
      throw new IllegalArgumentException(Strings.format(ResourceStrings.lookup(ResourceStrings.wizDialog_cantSet1Step), new Integer(currentStep), new Integer(totalSteps)));
    }
    // Visibility and the Finish or OK label change only when the count crosses between one step
    // and several.
    if (totalSteps > 1 && this.totalSteps < 2) {
      backButton.setVisible(true);
      nextButton.setVisible(true);
      finishButton.setText(ResourceStrings.lookup(ResourceStrings.wizDialog_finish));
      finishButton.setMnemonic(ResourceStrings.lookup(ResourceStrings.wizDialog_finish_mnemonic).charAt(0));
      validate();
    }
    else if (totalSteps < 2 && this.totalSteps > 1) {
      backButton.setVisible(false);
      nextButton.setVisible(false);
      finishButton.setText(ResourceStrings.lookup(ResourceStrings.wizDialog_ok));
      validate();
    }
    this.totalSteps = totalSteps;
    backButton.setEnabled(currentStep > 0);
    nextButton.setEnabled(currentStep < this.totalSteps - 1);
    finishButton.setEnabled(currentStep == this.totalSteps - 1);
    // set the default button according to button that is used.
    if (nextButton.isEnabled() && nextButton.isVisible()) {
      setDefaultButton(nextButton);
    }
    else {
      // Unlike showPage, this falls back to Finish as the default button even when Finish is
      // disabled.
      setDefaultButton(finishButton);
    }
    updateTitle();
  }

  /**
   * Enables/disables the finish button.  This methos should be called by the
   * currently-active WizardPage when it changes state
   */
  public void setFinishEnabled(boolean newState) {
    finishButton.setEnabled(newState);
    if (nextButton.isEnabled() && nextButton.isVisible()) {
      setDefaultButton(nextButton);
    }
    else {
      setDefaultButton(finishButton);
    }
  }

  /**
   * Enables/disables the Next button.  This methos should be called by the
   * currently-active WizardPage when it changes state
   */
  public void setNextEnabled(boolean newState) {
    nextButton.setEnabled(newState);
    // set the default button according to button that is used.
    if (nextButton.isEnabled() && nextButton.isVisible()) {
      setDefaultButton(nextButton);
    }
    else if (finishButton.isEnabled()) {
      setDefaultButton(finishButton);
    }
    else {
      setDefaultButton(null);
    }
  }

  /**
   * Returns 'this'.
   */
  public Dialog getDialogParent() {
    return this;
  }

  public Browser getBrowser() {
    return browser;
  }

  void updateTitle() {
    String dialogTitle = wizard.getWizardTitle();

    if (totalSteps > 1)
    {
      // Steps are numbered from one, so index 0 of 3 fills the pattern as Step 1 of 3.
      setTitle(Strings.format(ResourceStrings.lookup(ResourceStrings.wizDialog_stepTitle),dialogTitle, new Integer(currentStep+1), new Integer(totalSteps)));
      finishButton.setText(ResourceStrings.lookup(ResourceStrings.wizDialog_finish));
      finishButton.setMnemonic(ResourceStrings.lookup(ResourceStrings.wizDialog_finish_mnemonic).charAt(0));
    }
    else
    {
      setTitle(dialogTitle);
      finishButton.setText(ResourceStrings.lookup(ResourceStrings.wizDialog_ok));
    }
  }

  /**
   * show the dialog. Does nothing if the wizard did not set a first page.
   */
  public void show() {
    // The list is empty only when the wizard gave no first page; the dialog is then never made
    // visible.
    if (pages.items.size() == 0) {
      return;
    }
    else {
      // The shared static size is applied on every show, so setDialogSize affects the next show of
      // any dialog.
      this.setSize(dialogSize);
      super.show();
    }
  }

  /**
   * Return the current wizard dialog size.
   *
   * @return Dimension current wizard frame size.
   */
  public static Dimension getDialogSize() {
    // Returns a copy, so callers cannot change the shared static size through it.
    return new Dimension(dialogSize.width, dialogSize.height);
  }

  /**
   * Set the wizard dialog size. This allows changing height and size of the
   * wizard dialog in which the wizards and wizard pages get displayed
   *
   * @param dialogWidth int
   * @param dialogHeight int
   */
  public static void setDialogSize(int dialogWidth, int dialogHeight) {
    dialogSize = new Dimension(dialogWidth, dialogHeight);
  }

  public WizardDialog(Browser aBrowser, Wizard wizard) {
    // A new JFrame serves as owner when no browser is given.
    super(aBrowser != null ? aBrowser : new JFrame(), wizard.getWizardTitle(), true, false);

    backButton = new JButton();
    nextButton = new JButton();
    finishButton = new JButton();
    cancelButton = new JButton();
    helpButton = new JButton();
    currentStep = 0;
    pages = new PageList(null);
    contentPanel = new JPanel(new BorderLayout());

    browser = aBrowser;
    this.wizard = wizard;

    // On Linux, switch to the enlarged dialog size unless it is already set
    String os = System.getProperty("os.name");
    boolean isLinux = (os != null) && (os.indexOf("Linux") != -1);

    // Since dialogSize is static, this replaces the size for all later dialogs, including a size
    // chosen through setDialogSize.
    if (isLinux && (linuxHeight != dialogSize.height ||
                    linuxWidth != dialogSize.width))
      setDialogSize(linuxWidth, linuxHeight);

    try {
      buildDialog();
    }
    catch (Exception error) {
      // A failure here is only printed, and the dialog may be left partly built.
      error.printStackTrace();
    }
  }

}
