/*
 * Third applet wizard page: it collects the settings for the generated HTML test page and copies
 * them into the AppletState given to its constructor. The constructor creates the widgets with
 * default values, then jbInit lays them out and attaches HtmlCheckBoxListener. That listener calls
 * back through the two static accessors to enable or disable the detail fields to match the check
 * box. checkPage asks before an existing HTML file is overwritten, and deactivated writes every
 * field into the state when the page is left.
 */
package com.borland.jbuilder.wizard.applet;

import com.borland.jbuilder.wizard.common.OverWriteCheck;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.BasicWizardPage;
import com.borland.primetime.wizard.WizardHost;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class AppletWizardPage3 extends BasicWizardPage
{
  /**
   * Read by jbInit and checkPage, and written only in deactivated.
   */
  private AppletState appletState;
  /**
   * The input widgets are package-visible, while the check box is private and reaches
   * HtmlCheckBoxListener only through getHtmlCheckBox.
   */
  JComboBox alignBox;
  IntegerField vSpaceField;
  IntegerField hSpaceField;
  IntegerField heightField;
  IntegerField widthField;
  JTextField codebaseField;
  JTextField appletNameField;
  JTextField pageTitleField;
  private JLabel alignLabel;
  private JLabel vSpaceLabel;
  private JLabel hSpaceLabel;
  private JLabel heightLabel;
  private JLabel widthLabel;
  private JLabel codebaseLabel;
  private JLabel appletNameLabel;
  private JLabel pageTitleLabel;
  private JCheckBox htmlCheckBox;

  /**
   * These static bridges let HtmlCheckBoxListener, a separate class, read the private check box
   * and call the private setDetailsEnabled.
   */
  static JCheckBox getHtmlCheckBox(AppletWizardPage3 page) {
    return page.htmlCheckBox;
  }

  static void updateDetailsEnabled(AppletWizardPage3 page, boolean enabled) {
    page.setDetailsEnabled(enabled);
  }

  /**
   * Only the eight input widgets change state; the labels stay enabled, and the check box is left
   * out so the user can always turn the details back on.
   */
  private void setDetailsEnabled(boolean enabled)  {
    pageTitleField.setEnabled(enabled);
    appletNameField.setEnabled(enabled);
    codebaseField.setEnabled(enabled);
    widthField.setEnabled(enabled);
    heightField.setEnabled(enabled);
    hSpaceField.setEnabled(enabled);
    vSpaceField.setEnabled(enabled);
    alignBox.setEnabled(enabled);
  }

  /**
   * Runs only when HTML generation is selected. A missing file passes silently, an existing one
   * triggers the overwrite prompt, and a declined prompt throws VetoException to veto the page.
   */
  public void checkPage() throws VetoException {
    if(htmlCheckBox.isSelected()) {
      String fileName = appletState.resolveHtmlFile();
      if(new File(fileName).exists() && !OverWriteCheck.confirm(appletState.getHost(), fileName)) {
        throw new VetoException();
      }
    }
  }

  /**
   * Six-column grid: row 0 holds the check box across all columns; rows 1 to 3 each hold a label
   * plus a field spanning columns 1 to 5; rows 4 and 5 each hold two label and field pairs; row 6
   * holds alignment in columns 3 to 5; row 7 is filler.
   */
  private void jbInit() throws Exception   {
    this.setPageTitle(ResourceStrings.getString(31));
    this.setInstructions(ResourceStrings.getString(52) +
                         ResourceStrings.getString(53));
    this.setLargeIcon(AppletWizardPage1.ICON_APPLETWIZARD);
    this.setLayout(new GridBagLayout());
    this.add(htmlCheckBox, new GridBagConstraints(0, 0, 6, 1, 1.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 2, 0), 0, 0));
    this.add(pageTitleLabel, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 2, 2), 0, 0));
    this.add(pageTitleField, new GridBagConstraints(1, 1, 5, 1, 1.0, 0.0
        ,GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 0), 0, 0));
    this.add(appletNameLabel, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 2, 2), 0, 0));
    this.add(appletNameField, new GridBagConstraints(1, 2, 5, 1, 1.0, 0.0
        ,GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 0), 0, 0));
    // Replaces the empty text set in the constructor with the applet name the state already holds.
    appletNameField.setText(appletState.getAppletName());
    this.add(codebaseLabel, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 2, 0), 0, 0));
    this.add(codebaseField, new GridBagConstraints(1, 3, 5, 1, 1.0, 0.0
        ,GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 0), 0, 0));
    this.add(widthLabel, new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 2, 2), 0, 0));
    this.add(widthField, new GridBagConstraints(1, 4, 2, 1, 1.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
    this.add(heightLabel, new GridBagConstraints(3, 4, 1, 1, 1.0, 0.0
        ,GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(2, 4, 2, 2), 0, 0));
    this.add(heightField, new GridBagConstraints(4, 4, 2, 1, 1.0, 0.0
        ,GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 0), 0, 0));
    this.add(hSpaceLabel, new GridBagConstraints(0, 5, 1, 1, 1.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
    this.add(hSpaceField, new GridBagConstraints(1, 5, 2, 1, 1.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
    this.add(vSpaceLabel, new GridBagConstraints(3, 5, 1, 1, 1.0, 0.0
        ,GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(2, 4, 2, 2), 0, 0));
    this.add(vSpaceField, new GridBagConstraints(4, 5, 2, 1, 1.0, 0.0
        ,GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 0), 0, 0));
    this.add(alignLabel, new GridBagConstraints(3, 6, 1, 1, 1.0, 0.0
        ,GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(2, 4, 2, 2), 0, 0));
    this.add(alignBox, new GridBagConstraints(4, 6, 2, 1, 1.0, 0.0
        ,GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 0), 0, 0));

    // Middle is the first item added, so an untouched combo box shows it and deactivated stores it
    // as the alignment.
    alignBox.addItem("middle");
    alignBox.addItem("left");
    alignBox.addItem("right");
    // The listener reacts only to later clicks; the constructor starts the check box selected,
    // which matches the fields starting enabled.
    htmlCheckBox.addActionListener(new HtmlCheckBoxListener(this));
    // The vertical weight of 1.0 on this empty panel takes up spare height, so the rows above stay
    // packed at the top.
    this.add(new JPanel(), new GridBagConstraints(0, 7, 2, 1, 1.0, 1.0
        ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
  }

  /**
   * Values are stored in this order, the text values before the numbers. A NumberFormatException
   * from any parse skips every later number, so those keep their previous state values.
   */
  public void deactivated()  {
    try {
      // Text values are saved even when HTML generation is off, so the state always mirrors the
      // fields.
      appletState.setHasHtmlPage(htmlCheckBox.isSelected());
      appletState.setAppletName(appletNameField.getText());
      appletState.setCodebase(codebaseField.getText());
      appletState.setPageTitle(pageTitleField.getText());
      appletState.setAlign((String)alignBox.getSelectedItem());
      // Blank text also throws here: an emptied HSpace field, for example, leaves HSpace, VSpace,
      // width and height unchanged in the state.
      appletState.setHSpace(Integer.parseInt(hSpaceField.getText()));
      appletState.setVSpace(Integer.parseInt(vSpaceField.getText()));
      appletState.setWidth(Integer.parseInt(widthField.getText()));
      appletState.setHeight(Integer.parseInt(heightField.getText()));
    } catch (NumberFormatException e) {
      // The exception is only printed, and deactivation finishes without telling the user.
      e.printStackTrace();
    }
  }

  /**
   * Only delegates, so the fields are not reloaded from the state when the page is shown again.
   */
  public void activated(WizardHost host)   {
    super.activated(host);
  }

  public AppletWizardPage3(AppletState appletState)   {
    // The widgets must exist before jbInit adds them; the defaults are width 400, height 300, zero
    // spacing and codebase ".".
    htmlCheckBox = new JCheckBox(ResourceStrings.getString(56), true);
    pageTitleLabel = new JLabel(ResourceStrings.getString(59));
    appletNameLabel = new JLabel(ResourceStrings.getString(58));
    codebaseLabel = new JLabel(ResourceStrings.getString(55));
    widthLabel = new JLabel(ResourceStrings.getString(60));
    heightLabel = new JLabel(ResourceStrings.getString(57));
    hSpaceLabel = new JLabel(ResourceStrings.getString(61));
    vSpaceLabel = new JLabel(ResourceStrings.getString(62));
    alignLabel = new JLabel(ResourceStrings.getString(54));
    pageTitleField = new JTextField(ResourceStrings.getString(36));
    appletNameField = new JTextField("");
    codebaseField = new JTextField(".");
    widthField = new IntegerField("400");
    heightField = new IntegerField("300");
    hSpaceField = new IntegerField("0");
    vSpaceField = new IntegerField("0");
    alignBox = new JComboBox();

    // Must be assigned before jbInit, which reads the applet name from it.
    this.appletState = appletState;
    try   {
      jbInit();
    } catch(Exception e)   {
      // A layout failure is only printed and the page is still constructed, possibly partly laid
      // out.
      e.printStackTrace();
    }
  }
}
