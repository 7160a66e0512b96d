/*
 * Builds a dialog whose seven tabs show lists, a table and icon labels filled from a
 * BeanInsightDialog, with Close and Help buttons beneath. The constructor runs buildLayout. Each
 * create*Panel method returns its tab and also stores the list, table or labels it made in a
 * field, so those fields stay null until construction ends. refreshContent later puts fresh models
 * from the insight dialog into those same components, sets the icons, and packs only on the first
 * call. Closing only hides the window, so one instance can be refreshed and shown again.
 */
package com.borland.jbuilder.wizard.jbx;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.primetime.ui.DefaultDialog;
import com.borland.primetime.util.ImageLoader;
import com.borland.primetime.util.Strings;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Dialog showing the detailed bean insight results in a set of tabs.
 */

class BeanInsightDetailsDialog extends DefaultDialog implements ActionListener {

  /**
   * Holds the tabs. It is created in buildLayout and given focus in addNotify.
   */
  JTabbedPane tabbedPane;
  /**
   * Both buttons are created with the instance so actionPerformed can compare event sources
   * against them by reference.
   */
  JButton helpButton = new JButton();
  JButton closeButton = new JButton();

  /**
   * Dispatches by comparing the event source with the two button fields by reference. Events from
   * any other source are ignored.
   */
  public void actionPerformed(ActionEvent e) {
    Object source = e.getSource();
    if (source == closeButton) {
      closeDialog();
    } else {
      if (source == helpButton) {
        doHelp();
      }
    }
  }

  /**
   * Keeps the height between 320 and 480 and the width at least 600.
   * @return Dimension
   */
  public Dimension getPreferredSize() {
    // Example: a super size of 500 by 200 becomes 600 by 320, and 700 by 900 becomes 700 by 480.
    // The returned Dimension object is adjusted and handed back.
    Dimension preferredSize = super.getPreferredSize();
    if (preferredSize.height > 480) {
      preferredSize.height = 480;
    } else {
      if (preferredSize.height < 320) {
        preferredSize.height = 320;
      }
    }
    if (preferredSize.width < 600) {
      preferredSize.width = 600;
    }
    return preferredSize;
  }

  /**
   * Shows the help topic for this dialog.
   */
  public void doHelp() {
    JBuilderHelp.TOPIC_WBeanInsightDetails.show(this);
  }

  /**
   * Only hides the dialog, matching HIDE_ON_CLOSE set in the constructor, so the instance and its
   * needsPack flag survive for the next refresh.
   */
  private void closeDialog() {
    this.setVisible(false);
  }


  /**
   * Tab with a label over a scrolling list. The list is stored in superclassList, which
   * refreshContent fills from getBeanDescriptorModel.
   */
  private Component createSuperclassPanel() {

    Container superclassPanel = new JPanel(new GridBagLayout());


    JLabel superclassLabel = new JLabel(com.borland.jbuilder.wizard.jbx.BeanInsightStrings.getString(4));
    superclassList = new JList();
    // Each list tab gives its list a BeanInsightCellRenderer bound to this dialog.
    superclassList.setCellRenderer(new BeanInsightCellRenderer(this, null));
    JScrollPane superclassScrollPane = new JScrollPane();
    superclassScrollPane.getViewport().add(superclassList);

    // Row 0 holds the label at its natural size. Row 1 takes all extra space (weights 1.0, fill
    // BOTH) so the list grows with the dialog. The other panels repeat this pattern.
    superclassPanel.add(superclassLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(3, 3, 3, 3), 0, 0));

    superclassPanel.add(superclassScrollPane, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
        new Insets(3, 3, 3, 3), 0, 0));

    return superclassPanel;
  }


  /**
   * Same layout as the superclass tab. The list is stored in interfaceList, which refreshContent
   * fills from getCustomizerModel.
   */
  private Component createInterfacePanel() {

    Container interfacePanel = new JPanel(new GridBagLayout());

    JLabel interfaceLabel = new JLabel(com.borland.jbuilder.wizard.jbx.BeanInsightStrings.getString(36));
    interfaceList = new JList();
    interfaceList.setCellRenderer(new BeanInsightCellRenderer(this, null));
    JScrollPane interfaceScrollPane = new JScrollPane();
    interfaceScrollPane.getViewport().add(interfaceList);

    interfacePanel.add(interfaceLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(3, 3, 3, 3), 0, 0));

    interfacePanel.add(interfaceScrollPane, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
        new Insets(3, 3, 3, 3), 0, 0));

    return interfacePanel;
  }


  /**
   * Same layout. fieldList is later given getEditorModel.
   */
  private Component createFieldPanel() {

    Container fieldPanel = new JPanel(new GridBagLayout());

    JLabel fieldLabel = new JLabel(com.borland.jbuilder.wizard.jbx.BeanInsightStrings.getString(139));
    fieldList = new JList();
    fieldList.setCellRenderer(new BeanInsightCellRenderer(this, null));
    JScrollPane fieldScrollPane = new JScrollPane();
    fieldScrollPane.getViewport().add(fieldList);

    fieldPanel.add(fieldLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                                      GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                      new Insets(3, 3, 3, 3), 0, 0));

    fieldPanel.add(fieldScrollPane, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
                                                           GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                                                           new Insets(3, 3, 3, 3), 0, 0));

    return fieldPanel;
  }


  /**
   * Same layout. eventList is later given getEventModel.
   */
  private Component createEventPanel() {
    Container eventPanel = new JPanel(new GridBagLayout());

    JLabel eventLabel = new JLabel(com.borland.jbuilder.wizard.jbx.BeanInsightStrings.getString(51));
    eventList = new JList();
    eventList.setCellRenderer(new BeanInsightCellRenderer(this, null));
    JScrollPane eventScrollPane = new JScrollPane();
    eventScrollPane.getViewport().add(eventList);

    eventPanel.add(eventLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(3, 3, 3, 3), 0, 0));

    eventPanel.add(eventScrollPane, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
        new Insets(3, 3, 3, 3), 0, 0));

    return eventPanel;
  }



  /**
   * Installs a new model in the table built by createTablePanel, so that panel must exist first.
   * Columns get widths 180 and 240, then 100 for each further column; for example, a five-column
   * model gets 180, 240, 100, 100, 100.
   */
  private void configureTable(DefaultTableModel dtm) {

    table.setModel(dtm);

    TableColumnModel columnModel = table.getColumnModel();
    // Runs over the columns the column model holds after setModel, so the widths follow the new
    // model's column count.
    for (int i = 0; i < columnModel.getColumnCount(); i++) {
      TableColumn column = columnModel.getColumn(i);

      switch (i) {

        case 0:
          column.setPreferredWidth(180);
          break;
        case 1:
          column.setPreferredWidth(240);
          break;
        default:
          column.setPreferredWidth(100);
          break;
      }

      // Clears any per-column editor, so the table falls back to its default editor for the column
      // class.
      column.setCellEditor(null);
    }

    // Gives the table a fresh header built on the current column model.
    table.setTableHeader(new JTableHeader(columnModel));
 }


  /**
   * Table tab with the same label-over-scroll layout. The table starts without data and gets its
   * model only from configureTable.
   */
  private Component createTablePanel(){
      Container tablePanel = new JPanel(new GridBagLayout());

      JLabel tableLabel = new JLabel(com.borland.jbuilder.wizard.jbx.BeanInsightStrings.getString(134));
      JTable propertyTable = new JTable();
      JScrollPane tableScrollPane = new JScrollPane();
      tableScrollPane.getViewport().add(propertyTable);

      tablePanel.add(tableLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(3, 3, 3, 3), 0, 0));

      tablePanel.add(tableScrollPane,new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(3, 3, 3, 3), 0, 0));

      // configureTable works on this field, so the table must be stored here before any refresh.
      table = propertyTable;

      return tablePanel;
    }



  /**
   * Property tab: a label, a scrolling list in the middle row that takes the spare height, and a
   * bordered icon box in a bottom row that stretches only sideways.
   */
  private Component createPropertyPanel() {
    Container propertyPanel = new JPanel(new GridBagLayout());





    JLabel propertyLabel = new JLabel(com.borland.jbuilder.wizard.jbx.BeanInsightStrings.getString(8));

    propertyList = new JList();
    propertyList.setCellRenderer(new BeanInsightCellRenderer(this, null));

    Image[] iconImages = {null, null, null, null};
    // Exactly four value labels. refreshContent indexes them by icon position, so getIcons must
    // return no more than four images.
    valueLabels = new JLabel[4];
    valueLabels[0] = new JLabel();
    valueLabels[1] = new JLabel();
    valueLabels[2] = new JLabel();
    valueLabels[3] = new JLabel();

    // Two columns side by side. Column one holds labels 0 and 2 and column two holds 1 and 3, so
    // the top row shows 0 and 1 and the bottom row shows 2 and 3.
    JPanel iconPanel = new JPanel(new GridLayout(1, 2));
    iconPanel.setBorder(BorderFactory.createTitledBorder(com.borland.jbuilder.wizard.jbx.BeanInsightStrings.getString(69)));

    Container iconColumn1 = new JPanel(new GridBagLayout());
    // Caption cells take the spare width (weightx 1.0) and keep to the left, which pushes each
    // value label to the right edge of its column.
    iconColumn1.add(new JLabel(com.borland.jbuilder.wizard.jbx.BeanInsightStrings.getString(70)), new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(3, 3, 3, 3), 0, 0));
    iconColumn1.add(valueLabels[0], new GridBagConstraints(1, 0, 1, 1, 0.0, 1.0,
        GridBagConstraints.EAST, GridBagConstraints.VERTICAL,
        new Insets(3, 3, 3, 3), 0, 0));
    iconColumn1.add(new JLabel(com.borland.jbuilder.wizard.jbx.BeanInsightStrings.getString(72)), new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(3, 3, 3, 3), 0, 0));
    iconColumn1.add(valueLabels[2], new GridBagConstraints(1, 1, 1, 1, 0.0, 1.0,
        GridBagConstraints.EAST, GridBagConstraints.VERTICAL,
        new Insets(3, 3, 3, 3), 0, 0));

    Container iconColumn2 = new JPanel(new GridBagLayout());
    iconColumn2.add(new JLabel(com.borland.jbuilder.wizard.jbx.BeanInsightStrings.getString(71)), new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(3, 3, 3, 3), 0, 0));
    iconColumn2.add(valueLabels[1], new GridBagConstraints(1, 0, 1, 1, 0.0, 1.0,
        GridBagConstraints.EAST, GridBagConstraints.VERTICAL,
        new Insets(3, 3, 3, 3), 0, 0));
    iconColumn2.add(new JLabel(com.borland.jbuilder.wizard.jbx.BeanInsightStrings.getString(73)), new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(3, 3, 3, 3), 0, 0));
    iconColumn2.add(valueLabels[3], new GridBagConstraints(1, 1, 1, 1, 0.0, 1.0,
        GridBagConstraints.EAST, GridBagConstraints.VERTICAL,
        new Insets(3, 3, 3, 3), 0, 0));

    iconPanel.add(iconColumn1);
    iconPanel.add(iconColumn2);

    JScrollPane propertyScrollPane = new JScrollPane();
    propertyScrollPane.getViewport().add(propertyList);

    propertyPanel.add(propertyLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(3, 3, 3, 3), 0, 0));

    propertyPanel.add(propertyScrollPane, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
        new Insets(3, 3, 3, 3), 0, 0));

    propertyPanel.add(iconPanel, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
        new Insets(3, 3, 3, 3), 0, 0));


    return propertyPanel;
  }


  /**
   * Method tab. It is the first tab added and the one buildLayout selects; methodList is later
   * given getResultsModel.
   */
  private Component createMethodPanel() {

    Container methodPanel = new JPanel(new GridBagLayout());


    JLabel methodLabel = new JLabel(com.borland.jbuilder.wizard.jbx.BeanInsightStrings.getString(15));
    methodList = new JList();
    methodList.setCellRenderer(new BeanInsightCellRenderer(this, null));
    JScrollPane methodScrollPane = new JScrollPane();
    methodScrollPane.getViewport().add(methodList);

    methodPanel.add(methodLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(3, 3, 3, 3), 0, 0));

    methodPanel.add(methodScrollPane, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
        new Insets(3, 3, 3, 3), 0, 0));


    return methodPanel;
  }


  /**
   * Assigned by createTablePanel and given a new model by each configureTable call.
   */
  JTable table;
  JList superclassList;

  JList interfaceList;
  JList fieldList;
  JList eventList;
  JList propertyList;
  JList methodList;
  JPanel tabPanel;
  /**
   * True until the first refreshContent packs the dialog. It is never set back, so later refreshes
   * keep whatever size the dialog then has.
   */
  boolean needsPack = true;
  JLabel[] valueLabels;
  /**
   * Source of every model and icon shown here. It is set in the constructor before buildLayout
   * runs.
   */
  BeanInsightDialog insight;

  /**
   * The content pane has two rows. The tab panel sits in row 0 and takes all extra space; a
   * right-aligned button row sits in row 1 and stretches only across.
   */
  private void buildLayout() {
    getContentPane().setLayout(new GridBagLayout());

    tabPanel = new JPanel();
    tabPanel.setLayout(new BorderLayout());
    tabbedPane = new JTabbedPane();

    // Tab order follows these add calls, so selecting index 0 below picks the method tab.
    tabbedPane.add(com.borland.jbuilder.wizard.jbx.BeanInsightStrings.getString(16),
                   this.createMethodPanel());

    tabbedPane.add(com.borland.jbuilder.wizard.jbx.BeanInsightStrings.getString(10),
                   this.createPropertyPanel());


    tabbedPane.add(com.borland.jbuilder.wizard.jbx.BeanInsightStrings.getString(135),
        this.createTablePanel());

    tabbedPane.add(com.borland.jbuilder.wizard.jbx.BeanInsightStrings.getString(52),
        this.createEventPanel());

    tabbedPane.add(com.borland.jbuilder.wizard.jbx.BeanInsightStrings.getString(49),
                   this.createFieldPanel());

    tabbedPane.add(com.borland.jbuilder.wizard.jbx.BeanInsightStrings.getString(37),
                   this.createInterfacePanel());

    tabbedPane.add(com.borland.jbuilder.wizard.jbx.BeanInsightStrings.getString(6),
                   this.createSuperclassPanel());

    tabbedPane.setSelectedIndex(0);

    // A one-row GridLayout with 6-pixel gaps gives Close and Help equal widths. The FlowLayout
    // wrapper keeps them at that size on the right.
    Container buttonPanel = new JPanel(new GridLayout(1, 0, 6, 0));
    closeButton.setText(com.borland.jbuilder.wizard.jbx.BeanInsightStrings.getString(33));
    helpButton.setText(com.borland.jbuilder.wizard.jbx.BeanInsightStrings.getString(67));
    buttonPanel.add(closeButton);
    buttonPanel.add(helpButton);

    closeButton.addActionListener(this);
    helpButton.addActionListener(this);

    Container actionButtonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    actionButtonPanel.add(buttonPanel);

    tabPanel.add(tabbedPane, BorderLayout.CENTER);

    getContentPane().add(tabPanel,
        new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
        new Insets(6, 6, 6, 6), 0, 0));

    getContentPane().add(actionButtonPanel,
        new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
        new Insets(6, 6, 6, 6), 0, 0));

    // Hands both buttons to DefaultDialog as its cancel and help buttons.
    this.setCancelButton(closeButton);
    this.setHelpButton(helpButton);
  }


  /**
   * insight is stored before buildLayout runs. The layout reads no models; those arrive only
   * through refreshContent.
   */
  public BeanInsightDetailsDialog(Frame parent, BeanInsightDialog insight) {
      super(parent, com.borland.jbuilder.wizard.jbx.BeanInsightStrings.getString(144), true);
      this.insight = insight;
      setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
      this.buildLayout();
  }

  /**
   * Fills all tabs from the current results of the insight dialog.
   * @param className String
   */
  void refreshContent(String className) {

    // The titled border of the tab panel is rebuilt on each call from a format string and the
    // class name.
    tabPanel.setBorder(BorderFactory.createTitledBorder(
                         Strings. format(com.borland.jbuilder.wizard.jbx.BeanInsightStrings.getString(145),
                                               className)));

    // Each list gets the model the insight dialog holds now, replacing the model from the previous
    // call.
    methodList.setModel(insight.getResultsModel());
    propertyList.setModel(insight.getBeanInfoModel());
    eventList.setModel(insight.getEventModel());
    fieldList.setModel(insight.getEditorModel());
    interfaceList.setModel(insight.getCustomizerModel());
    superclassList.setModel(insight.getBeanDescriptorModel());
    configureTable(insight.getPropertyTableModel());

    // Each non-null image is passed to ImageLoader.waitForImage with this dialog before it is
    // wrapped in an ImageIcon. A null entry clears that label's icon.
    Image[] iconImages = insight.getIcons();
    for (int n = 0; n < iconImages.length; ++n) {
      if (iconImages[n] != null) {
        ImageLoader.waitForImage(iconImages[n], this);
      }
      valueLabels[n].setIcon( (iconImages[n] != null) ? new ImageIcon(
          iconImages[n]) : null);
      // Requests a repaint within 100 milliseconds so a changed icon shows.
      valueLabels[n].repaint(100L);
    }
    // Packing once sizes the dialog to its first content, and getPreferredSize keeps that size
    // between 320 and 480 high and at least 600 wide.
    if (needsPack) {
      pack();
      needsPack = false;
    }
  }

  /**
   * Focus is requested after super.addNotify, once the dialog is displayable, so the tab strip has
   * focus when the window appears.
   */
  public void addNotify() {
    super.addNotify();
    tabbedPane.requestFocus();
  }
}
