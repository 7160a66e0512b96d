/*
 * Builds a panel that shows the bean model's info table, a button that asks the model to generate
 * bean info, and four browse fields for small, large, small color and large color icon files. The
 * constructor lays out the components and sets up one shared file chooser. initialize must then be
 * called with the model before the generate button is used, since it binds the table, sizes its
 * columns and fills the icon fields from the model's icon names. Every button click arrives at
 * actionPerformed, which routes browse clicks to chooseIconFile with the matching icon constant.
 */
package com.borland.jbuilder.beans;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.primetime.util.ImageLoader;
import com.borland.primetime.util.Strings;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

class BeanInfoIconsPage extends JPanel implements ActionListener {
  /**
   * Icon type codes, also used one-based into the array from getIconNames: SMALL_ICON (1) reads
   * element 0 and LARGE_COLOR_ICON (4) reads element 3.
   */
  private static final int SMALL_ICON = 1;
  private static final int LARGE_ICON = 2;
  private static final int SMALL_COLOR_ICON = 3;
  private static final int LARGE_COLOR_ICON = 4;
  private JButton generateButton = new JButton(ResourceStrings.getString(57));
  private BeanDesign beanModel;
  private JCheckBox optionCheckBox = new JCheckBox(ResourceStrings.getString(4));
  /**
   * Starts with no model; initialize installs the bean info table model from the bean model.
   */
  private JTable beanInfoTable = new EnableAwareTableEditor(null);
  /**
   * Created once in the constructor and shared by all four icon fields, so its folder and filter
   * carry over between picks.
   */
  private JFileChooser fileChooser;
  private JLabel statusLabel = new JLabel();
  /**
   * Holds the most recent approved pick and is overwritten by each new one.
   */
  private File selectedFile;
  private BrowseField smallIconField = new BrowseField(ResourceStrings.getString(61));
  private BrowseField largeIconField = new BrowseField(ResourceStrings.getString(62));
  private BrowseField smallColorIconField = new BrowseField(ResourceStrings.getString(63));
  private BrowseField largeColorIconField = new BrowseField(ResourceStrings.getString(64));


  /**
          <p>Invoked when an action occurs.</p>
   */
  public void actionPerformed(ActionEvent event) {
    Object source = event.getSource();

    // beanModel is set only by initialize, so this click needs initialize to have run first; the
    // option check box state is passed on as the flag.
    if (source == generateButton) {
      beanModel.generateBeanInfo(optionCheckBox.isSelected());
    } else if (source == smallIconField.getSource()) {
      chooseIconFile(SMALL_ICON);
    } else if (source == largeIconField.getSource()) {
      chooseIconFile(LARGE_ICON);
    } else if (source == smallColorIconField.getSource()) {
      chooseIconFile(SMALL_COLOR_ICON);
    } else if (source == largeColorIconField.getSource()) {
      chooseIconFile(LARGE_COLOR_ICON);
    }
  }

  /**
          <p>Lets the user pick an icon file and shows its name in the matching field</p>
   */
  private void chooseIconFile(int iconType) {
    // Nothing happens when the user cancels or closes the chooser; only an approved pick goes on.
    if (fileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
      selectedFile = fileChooser.getSelectedFile();
      String fullPath = selectedFile.getAbsolutePath();
      String fileName = selectedFile.getName();
      String targetPath = fullPath;

      // A chosen name that does not exist on disk is reported in the status label and leaves every
      // icon field unchanged.
      if (!selectedFile.exists()) {
        statusLabel.setText(Strings.format(ResourceStrings.getString(56), fullPath));

        return;
      } else if (new File(targetPath).exists() && !targetPath.equalsIgnoreCase(fullPath)) {
        statusLabel.setText(Strings.format(ResourceStrings.getString(55), targetPath));

        return;
      } else {
        // Clears any earlier status message, then shows only the bare file name, not the full
        // path, in the field for the given type; an unknown iconType changes no field.
        statusLabel.setText("");

        switch (iconType) {
          case SMALL_ICON:
            smallIconField.setText(fileName);

            break;

          case LARGE_ICON:
            largeIconField.setText(fileName);

            break;

          case SMALL_COLOR_ICON:
            smallColorIconField.setText(fileName);

            break;

          case LARGE_COLOR_ICON:
            largeColorIconField.setText(fileName);

            break;
        }
      }
    }
  }

  public void initialize(BeanDesign beanModel) {
    this.beanModel = beanModel;

    // The column model read below belongs to this table model, so the model has to be installed
    // first.
    beanInfoTable.setModel(beanModel.getBeanInfoModel());

    // Set column width
    TableColumnModel columnModel = beanInfoTable.getColumnModel();

    // With, say, three columns, columns 0 and 2 get a preferred width of 100 and column 1 gets 50.
    for (int i = 0; i < columnModel.getColumnCount(); i++) {
      TableColumn column = columnModel.getColumn(i);

      switch (i) {
        case 1:

          // Column #1 should be narrower
          column.setPreferredWidth(50);

          break;

        default:
          column.setPreferredWidth(100);

          break;
      }

      // Turn off cell editing
      column.setCellEditor(null);
    }

    beanInfoTable.setColumnModel(columnModel);
    beanInfoTable.getTableHeader().setReorderingAllowed(false);
    beanInfoTable.sizeColumnsToFit(-1);

    // Get the list of icons from BeanDesign
    String[] icons = beanModel.getIconNames();
    // getIconNames must return at least four names in the order small, large, small color, large
    // color, or this indexing throws ArrayIndexOutOfBoundsException.
    smallIconField.setText(icons[SMALL_ICON - 1]);
    largeIconField.setText(icons[LARGE_ICON - 1]);
    smallColorIconField.setText(icons[SMALL_COLOR_ICON - 1]);
    largeColorIconField.setText(icons[LARGE_COLOR_ICON - 1]);
  }

  private JComponent buildIconPanel() {
    JPanel buttonPanel = new JPanel();
    buttonPanel.setBorder(BorderFactory.createTitledBorder(ResourceStrings.getString(60)));
    buttonPanel.setLayout(new GridBagLayout());

    // Disable icon fields if pro is not enabled
    if (!JBuilderInfo.isProEnabled()) {
      smallIconField.setEnabled(false);
      largeIconField.setEnabled(false);
      smallColorIconField.setEnabled(false);
      largeColorIconField.setEnabled(false);
    }

    // The fields form a 2x2 grid: column 0 holds the small icons and column 1 the large ones, row
    // 0 the plain and row 1 the color variants, which get a larger bottom inset against the
    // border.
    buttonPanel.add(smallIconField, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, // x,y -- weight
        GridBagConstraints.CENTER, // anchor
        GridBagConstraints.HORIZONTAL, // fill
        new Insets(2, 4, 2, 4), // insets, int top, int left, int bottom, int right
        0, 0)); // padding, internal

    buttonPanel.add(smallColorIconField, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, // x,y -- weight
        GridBagConstraints.CENTER, // anchor
        GridBagConstraints.HORIZONTAL, // fill
        new Insets(2, 4, 4, 4), // insets, int top, int left, int bottom, int right
        0, 0)); // padding, internal

    buttonPanel.add(largeIconField, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, // x,y -- weight
        GridBagConstraints.CENTER, // anchor
        GridBagConstraints.HORIZONTAL, // fill
        new Insets(2, 4, 2, 4), // insets, int top, int left, int bottom, int right
        0, 0)); // padding, internal

    buttonPanel.add(largeColorIconField, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, // x,y -- weight
        GridBagConstraints.CENTER, // anchor
        GridBagConstraints.HORIZONTAL, // fill
        new Insets(2, 4, 4, 4), // insets, int top, int left, int bottom, int right
        0, 0)); // padding, internal

    // Listeners go onto each field's browse button, which is what actionPerformed later compares
    // against.
    smallIconField.addActionListener(this);
    largeIconField.addActionListener(this);
    smallColorIconField.addActionListener(this);
    largeColorIconField.addActionListener(this);

    return buttonPanel;
  }

  private JComponent buildBrowsePanel() {
    JPanel browsePanel = new JPanel();
    browsePanel.setBorder(BorderFactory.createTitledBorder(ResourceStrings.getString(26)));
    browsePanel.setLayout(new BorderLayout());
    browsePanel.add(new JLabel(ResourceStrings.getString(27)), BorderLayout.WEST);
    browsePanel.add(new JTextField(), BorderLayout.CENTER);

    JButton browseButton = new JButton(ResourceStrings.getString(58));
    browsePanel.add(browseButton, BorderLayout.EAST);

    return browsePanel;
  }

  private void buildLayout() throws Exception {
    JPanel optionPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JScrollPane tableScrollPane = new JScrollPane(beanInfoTable);
    JPanel tablePanel = new JPanel(new BorderLayout());

    // These controls are enabled only when the pro check passes; the option box also starts
    // cleared, so generation runs with the option off unless the user ticks it.
    generateButton.setEnabled(JBuilderInfo.isProEnabled());
    generateButton.setDefaultCapable(false);
    generateButton.addActionListener(this);
    optionCheckBox.setSelected(false);
    optionCheckBox.setEnabled(JBuilderInfo.isProEnabled());
    beanInfoTable.setEnabled(JBuilderInfo.isProEnabled());

    optionPanel.add(generateButton);
    optionPanel.add(optionCheckBox);

    // the table is above the file selection UI
    tablePanel.add(tableScrollPane, BorderLayout.CENTER);

    JComponent iconPanel = buildIconPanel();

    // Rows from top: button and option box, table, icon panel, status label.
    setLayout(new GridBagLayout());

    add(optionPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, // x,y -- weight
        GridBagConstraints.CENTER, // anchor
        GridBagConstraints.HORIZONTAL, // fill
        new Insets(8, 8, 4, 8), // insets, int top, int left, int bottom, int right
        0, 0)); // padding, internal

    // Only this row has a vertical weight of 1.0, so the table takes any extra height while the
    // other rows keep their preferred size.
    add(tableScrollPane, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, // x,y -- weight
        GridBagConstraints.CENTER, // anchor
        GridBagConstraints.BOTH, // fill
        new Insets(4, 8, 4, 8), // insets, int top, int left, int bottom, int right
        0, 0)); // padding, internal

    add(iconPanel, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, // x,y -- weight
        GridBagConstraints.CENTER, // anchor
        GridBagConstraints.HORIZONTAL, // fill
        new Insets(4, 8, 4, 8), // insets, int top, int left, int bottom, int right
        0, 0)); // padding, internal

    add(statusLabel, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0, // x,y -- weight
        GridBagConstraints.CENTER, // anchor
        GridBagConstraints.HORIZONTAL, // fill
        new Insets(4, 8, 8, 8), // insets, int top, int left, int bottom, int right
        0, 0)); // padding, internal
  }

  public String getPageName() {
    return ResourceStrings.getString(8);
  }

  /**
          <p>Default Constructor</p>
   */
  public BeanInfoIconsPage() {
    super();

    // A layout failure is printed and swallowed, so the page is still created, possibly
    // incomplete, and the file chooser is set up anyway.
    try {
      buildLayout();
    } catch (Exception e) {
      e.printStackTrace();
    }

    // Set up after the layout; no browse click can be handled before the constructor returns, so
    // the chooser is ready when chooseIconFile needs it.
    fileChooser = new JFileChooser();
    fileChooser.setDialogTitle(ResourceStrings.getString(15));
    fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
    fileChooser.setFileFilter(new BeanInfoFileFilter());
  }

  /**
   * Pairs a label with a read-only text field and a browse button; callers register listeners,
   * enable it and read or write its text through the methods below instead of reaching into the
   * parts.
   */
  static class BrowseField extends JPanel {
    JButton browseButton;
    JTextField textField;

    public Object getSource() {
      return browseButton;
    }

    public void removeActionListener(ActionListener actionlistener) {
      browseButton.removeActionListener(actionlistener);
    }

    public void addActionListener(ActionListener actionlistener) {
      browseButton.addActionListener(actionlistener);
    }

    public void setText(String text) {
      textField.setText(text);
    }

    /**
     * Overrides JPanel.setEnabled to toggle only the browse button; the label and the always
     * disabled text field keep their state, so a disabled field still shows its icon name.
     */
    public void setEnabled(boolean enabled) {
      browseButton.setEnabled(enabled);
    }

    public String getText() {
      return textField.getText();
    }

    public BrowseField(String labelText) {
      browseButton = new JButton();
      textField = new JTextField();

      JLabel jlabel = new JLabel(labelText);
      Image image = ImageLoader.loadFromResource("dotdotdot.gif",this,this.getClass());
      ImageIcon imageicon = new ImageIcon(image);
      browseButton.setIcon(imageicon);
      browseButton.setDefaultCapable(false);
      // Disabled so the name changes only through the chooser or initialize, never by typing.
      textField.setEnabled(false);
      Container jpanel = new JPanel(new BorderLayout());
      jpanel.add(textField,"Center");
      jpanel.add(browseButton,"East");
      // GridLayout(1,2) gives the label and the field-plus-button panel equal halves of the width.
      setLayout(new GridLayout(1,2));
      add(jlabel);
      add(jpanel);
    }
  }
}
