package com.borland.primetime.wizard;

import com.borland.primetime.util.ImageLoader;
import com.borland.primetime.util.VetoException;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 *
 * <p> BasicWizardPage is a wizard page that is initially empty and contains
 * simply labels for icon, page title and instruction text. This page can be
 * used as is or extended to collect input from the user for wizard processing.
 */
public class BasicWizardPage extends JPanel implements WizardPage{

  /**
   * True only while layoutPage adds the page's own parts. addImpl uses it to tell those apart from
   * user content.
   */
  private boolean layingOut;

  /**
   * Label for describing the objectives of the page
   */
  JTextArea instructionsArea;

  /**
   * Label for page title
   */
  JLabel titleLabel;

  /**
   * Panel containing the page's contents
   */
  JPanel contentPanel;

  /**
   * GridBagLayout variable
   */
  GridBagLayout gridLayout;

  /**
   * Icon panel variable
   */
  JPanel iconPanel = new JspBufferNodeList(this);

  protected Icon smallIcon;
  protected Icon largeIcon;
  protected WizardHost wizardHost;
  protected int style;

  /**
   * Only 0 and 1 are accepted by setPageStyle.
   */
  public static final int STYLE_COMPLEX = 1;
  public static final int STYLE_REGULAR = 0;

  /**
   * Construct BasicWizardPage.
   */
  public BasicWizardPage() {
    // The title and instruction constructors ignore their argument.
    gridLayout = new GridBagLayout();
    contentPanel = new JPanel();
    titleLabel = new TitleLabel(null);
    instructionsArea = new InstructionsTextArea(null);
    // A failing jbInit is printed and the page is still constructed, possibly without icons.
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Cached on first use by jbInit so both icon loads share one lookup.
   */
  static Class resourceClass;

  static Class classForName(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      // A missing class becomes an Error, so callers need not catch a checked exception.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Implementation method for initializing BasicWizardPage.
   *
   * @throws Exception An exception could be thrown if initialization fails.
   */
  private void jbInit() throws Exception {
    titleLabel.setText("Set the 'pageTitle' property to change this text");
    instructionsArea.setText(
        "Set the 'instructions' property to change this text");
    setLargeIcon(new ImageIcon(ImageLoader.loadFromResource("image/wizard-large.gif",
        resourceClass != null ? resourceClass : (resourceClass = classForName("com.borland.primetime.wizard.BasicWizardPage")))));
    setSmallIcon(new ImageIcon(ImageLoader.loadFromResource("image/wizard-small.gif",
        resourceClass != null ? resourceClass : (resourceClass = classForName("com.borland.primetime.wizard.BasicWizardPage")))));
    layoutPage();
  }

  /**
   * Show & lay out the different elements of the page according to the
   * current page style.
   */
  private void layoutPage() {
    // Set before any add call so addImpl puts these parts on the page itself rather than into
    // contentPanel.
    layingOut = true;
    // super is used because this class's setLayout redirects to contentPanel.
    super.setLayout(gridLayout);
    super.removeAll();
    switch (style) {
      case STYLE_REGULAR:
        // Regular style: icon in column 0 spanning all three rows, content under the text in
        // column 1.
        super.add(iconPanel, new GridBagConstraints(0, 0, 1, 3, 0.0, 0.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new
            Insets(0, 0, 0, 0), 0, 0));
        super.add(titleLabel, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new
            Insets(0, 10, 0, 0), 0, 0));
        super.add(instructionsArea, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new
            Insets(6, 10, 0, 0), 0, 0));
        super.add(contentPanel, new GridBagConstraints(1, 2, 1, 1, 1.0, 1.0
            , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new
            Insets(10, 10, 0, 0), 0, 0));
        break;
      case STYLE_COMPLEX:
        // Complex style: icon spans only the first two rows and the content fills both columns of
        // row 2.
        super.add(iconPanel, new GridBagConstraints(0, 0, 1, 2, 0.0, 0.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new
            Insets(0, 0, 0, 0), 0, 0));
        super.add(titleLabel, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new
            Insets(0, 10, 0, 0), 0, 0));
        super.add(instructionsArea, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new
            Insets(6, 10, 0, 0), 0, 0));
        super.add(contentPanel, new GridBagConstraints(0, 2, 2, 1, 1.0, 1.0
            , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new
            Insets(10, 0, 0, 0), 0, 0));
        break;
    }
    layingOut = false;
    validate();
    repaint();
  }

  /**
   * AddImpl method for the elements added to the page.
   *
   * @param comp Component that is being added.
   * @param constraints layout constraints for the added component.
   * @param index component index
   */
  protected void addImpl(Component comp, Object constraints, int index) {
    // Outside layoutPage, every add goes into contentPanel. Users add content as if this were a
    // plain panel.
    if (layingOut) {
      super.addImpl(comp, constraints, index);
    }
    else {
      contentPanel.add(comp, constraints, index);
      contentPanel.validate();
    }
  }

  /**
   * Get the layout manager set for this wizard page.
   *
   * @return layout manager set for this wizard page.
   */
  public LayoutManager getLayout() {
    // The null check is needed because JPanel's constructor sets a layout before contentPanel
    // exists; that call reaches the page itself.
    if (contentPanel != null) {
      return contentPanel.getLayout();
    }
    else {
      return super.getLayout();
    }
  }

  /**
   * Set the layout manager for this wizard page.
   *
   * @param mgr Instance of the LayoutManager being set
   */
  public void setLayout(LayoutManager mgr) {
    if (contentPanel != null) {
      contentPanel.setLayout(mgr);
    }
    else {
      super.setLayout(mgr);
    }
  }

  /**
   * Method called to check & verify the page before exiting the page. This
   * method can be overridden to verify the contents of the wizard page. The
   * wizard page does not do anything by default & can be changed. Throwing the
   * <code>VetoException</code> will abort the change.
   *
   * @throws VetoException An exception thrown when the page is to be exited.
   */
  public void checkPage() throws VetoException {
  }

  /**
   * Method called when the wizard page is deactivated.
   */
  public void deactivated() {
  }

  /**
   * Method called when the wizard page is activated.
   *
   * @param wizardHost Internal structure used to reference the wizard page's
   * host.
   */
  public void activated(WizardHost wizardHost){
    this.wizardHost = wizardHost;
  }

  /**
   * Get the component to display representing the page
   *
   * @param wizardHost Internal structure used to reference the wizard page's
   * host.
   * @return Component to display representing the page
   */
  public JComponent getPageComponent(WizardHost wizardHost) {
    this.wizardHost = wizardHost;
    return this;
  }

  /**
   * Reference to the host structure
   *
   * @return Host structure
   */
  public WizardHost getWizardHost() {
    return wizardHost;
  }

  /**
   * Get the text being displayed in the label for providing additional
   * instructions to the page.
   *
   * @return textual instructions displayed in the label.
   */
  public String getInstructions() {
    return instructionsArea.getText();
  }

  /**
   * Set the text to be displayed in the label for providing additional
   * instructions to the page.
   *
   * @param value string to be displayed in the label.
   */
  public void setInstructions(String value) {
    instructionsArea.setText(value);
    validate();
    repaint();
  }

  /**
   * Get the page title for this wizard page.
   *
   * @return page title for this wizard page.
   */
  public String getPageTitle() {
    return titleLabel.getText();
  }

  /**
   * Set the page title for this wizard page.
   *
   * @param title page title for this wizard page.
   */
  public void setPageTitle(String title) {
    titleLabel.setText(title);
    validate();
    repaint();
  }

  /**
   * Get small icon displayed for the wizard page.
   *
   * @return small icon displayed for the wizard page.
   */
  public Icon getSmallIcon() {
    return smallIcon;
  }

  /**
   * Set small icon displayed for the wizard page.
   *
   * @param icon Icon to be displayed for the wizard page.
   */
  public void setSmallIcon(Icon icon) {
    this.smallIcon = icon;
    // A new small icon triggers a relayout only in style 1 (STYLE_COMPLEX).
    if (style == 1) {
      iconPanel.invalidate();
      validate();
      repaint();
    }
  }

  /**
   * Get large icon displayed for the wizard page.
   *
   * @return large icon displayed for the wizard page.
   */
  public Icon getLargeIcon() {
    return largeIcon;
  }

  /**
   * Set the large icon displayed in the wizard page.
   *
   * @param icon large icon displayed in the wizard page.
   */
  public void setLargeIcon(Icon icon) {
    this.largeIcon = icon;
    // A new large icon triggers a relayout only in the regular style.
    if (this.style == STYLE_REGULAR) {
      iconPanel.invalidate();
      validate();
      repaint();
    }
  }

  /**
   * Get the page style set for this wizard page.
   *
   * @return page style set for this wizard page.
   */
  public int getPageStyle() {
    return style;
  }

  /**
   * Set the page style for this wizard page.
   *
   * @param value page style set for this wizard page.
   * @exception java.lang.IllegalArgumentException
   * thrown if the page style is not within valid constant values.
   */
  public void setPageStyle(int value) {
    // Values other than STYLE_REGULAR and STYLE_COMPLEX are rejected. Setting the current style
    // again does not rebuild the layout.
    if ((value < 0) || (value > 1)) {
      throw new IllegalArgumentException();
    }
    if (this.style != value) {
      style = value;
      layoutPage();
    }
  }
}
