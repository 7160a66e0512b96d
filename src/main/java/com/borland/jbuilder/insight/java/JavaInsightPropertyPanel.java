/*
 * Builds and runs the settings panel for automatic member and parameter popups: two checkboxes
 * that each enable a delay slider, a check tree of include options, and buttons that open
 * keystroke and display-option dialogs. The constructor creates every component, lays them out in
 * initComponents, attaches the tree model, and then syncs the value labels through refreshLabels.
 * readProperties copies the shared JavaInsightSettings instance into the controls, and
 * writeProperties copies the controls back, saves them and refreshes the keymap. The on* handlers
 * ignore their event argument, so refreshLabels can call them directly with null.
 */
package com.borland.jbuilder.insight.java;

import com.borland.primetime.ui.CheckTree;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.tree.DefaultTreeModel;

public class JavaInsightPropertyPanel extends JPanel {
    JPanel optionsPanel;
    JButton optionsButton;
    GridBagLayout buttonLayout;
    JLabel infoLabel;
    JavaInsightKeyStrokeDialog keyStrokeDialog;
    JavaInsightDisplayOptionsDialog displayOptionsDialog;
    JButton keyStrokeButton;
    JScrollPane treeScrollPane;
    BorderLayout treeLayout;
    JTree optionTree;
    DefaultTreeModel optionTreeModel;
    OptionTreeNode paramsDeprecatedNode;
    OptionTreeNode paramsNode;
    OptionTreeNode membersDeprecatedNode;
    OptionTreeNode membersClassesNode;
    OptionTreeNode autoCompleteNode;
    OptionTreeNode membersNode;
    OptionTreeNode rootNode;
    JPanel buttonPanel;
    TitledBorder titleBorder;
    JPanel treePanel;
    ComboBoxModel fontSizeChoices;
    ComboBoxModel fontSizes;
    GridBagLayout membersLayout;
    TitledBorder keymapBorder;
    TitledBorder delayBorder;
    JPanel delayPanel;
    JLabel hiddenValueLabel;
    JLabel paramValueLabel;
    JLabel memberValueLabel;
    JLabel paramLabel;
    JLabel memberLabel;
    JLabel spareLabel;
    Vector items;
    /**
     * MessageFormat pattern, read once in the constructor, whose argument 0 receives a slider
     * value for both delay labels.
     */
    String valueFormat;
    JSlider paramDelaySlider;
    JSlider memberDelaySlider;
    JCheckBox autoParamsCheckBox;
    JCheckBox autoMembersCheckBox;
    ButtonGroup buttonGroup;
    JPanel paramsPanel;
    TitledBorder paramsBorder;
    TitledBorder membersBorder;
    TitledBorder classBorder;
    TitledBorder optionsBorder;
    GridBagLayout panelLayout;
    GridBagLayout paramsLayout;
    private Font listFont = UIManager.getFont("List.font");
    public static final String TRACE = "JavaInsightPropertyPanel";
    public static DefaultComboBoxModel fontListModel2;
    public static DefaultComboBoxModel fontListModel;

   void setListFont(Font font) {
      this.listFont = font;
   }

   /**
    * The member delay slider can be used only while its checkbox is selected.
    */
   void onAutoMembersToggled(ActionEvent e) {
      this.memberDelaySlider.setEnabled(this.autoMembersCheckBox.isSelected());
   }

   void onParamDelayChanged(ChangeEvent e) {
      int value = this.paramDelaySlider.getValue();
      // The Integer array is passed as the Object[] argument list, so element 0 fills placeholder
      // {0}; with the member default of 250, {0} becomes 250.
      String text = MessageFormat.format(this.valueFormat, new Integer[]{new Integer(value)});
      this.paramValueLabel.setText(text);
   }

   void onMemberDelayChanged(ChangeEvent e) {
      int value = this.memberDelaySlider.getValue();
      String text = MessageFormat.format(this.valueFormat, new Integer[]{new Integer(value)});
      this.memberValueLabel.setText(text);
   }

   void onAutoParamsToggled(ActionEvent e) {
      this.paramDelaySlider.setEnabled(this.autoParamsCheckBox.isSelected());
   }

   /**
    * Every field used here must already be created, which the constructor does before calling
    * this; any exception is caught there.
    */
   void initComponents() throws Exception {
      this.optionsBorder = new TitledBorder("");
      this.classBorder = new TitledBorder("");
      this.membersBorder = new TitledBorder("");
      this.paramsBorder = new TitledBorder("");
      this.delayBorder = new TitledBorder("");
      this.delayBorder = new TitledBorder("");
      this.keymapBorder = new TitledBorder("");
      this.titleBorder = new TitledBorder("");
      this.setLayout(this.panelLayout);
      this.paramsPanel.setLayout(this.paramsLayout);
      // Each mnemonic is the first character of its own message, so that message must not be empty
      // or charAt(0) throws.
      this.autoMembersCheckBox.setText(Messages.getString(5));
      this.autoMembersCheckBox.setMnemonic(Messages.getString(6).charAt(0));
      // The maximum is raised before the value is set: a fresh JSlider runs 0 to 100, so setting
      // 250 first would clamp it to 100.
      this.memberDelaySlider.setMaximum(1000);
      this.memberDelaySlider.setMajorTickSpacing(100);
      this.memberDelaySlider.setMinorTickSpacing(50);
      this.memberDelaySlider.setValue(250);
      this.optionsBorder.setTitle(Messages.getString(25));
      this.classBorder.setTitle(Messages.getString(2));
      this.membersBorder.setTitle(Messages.getString(3));
      this.autoParamsCheckBox.setText(Messages.getString(7));
      this.autoParamsCheckBox.setMnemonic(Messages.getString(8).charAt(0));
      this.paramDelaySlider.setMinorTickSpacing(50);
      // Same order as the member slider, so the default of 400 fits inside 0 to 1000.
      this.paramDelaySlider.setMaximum(1000);
      this.paramDelaySlider.setMajorTickSpacing(100);
      this.paramDelaySlider.setValue(400);
      // With snapping on, a drag settles on the nearest minor tick, a multiple of 50; releasing at
      // 273 gives 250.
      this.memberDelaySlider.setSnapToTicks(true);
      this.paramDelaySlider.setSnapToTicks(true);
      this.paramsBorder.setTitle(Messages.getString(32));
      // Right alignment puts the caption against its slider.
      this.spareLabel.setHorizontalAlignment(JLabel.RIGHT);
      this.spareLabel.setText(Messages.getString(24));
      this.memberLabel.setHorizontalAlignment(JLabel.RIGHT);
      this.memberLabel.setText(Messages.getString(24));
      this.paramLabel.setHorizontalAlignment(JLabel.RIGHT);
      this.paramLabel.setText(Messages.getString(24));
      // These labels show the raw pattern only until refreshLabels replaces it with formatted
      // values.
      this.memberValueLabel.setText(this.valueFormat);
      this.paramValueLabel.setText(this.valueFormat);
      this.hiddenValueLabel.setText(this.valueFormat);
      this.delayBorder.setTitle(Messages.getString(69));
      this.paramsPanel.setBorder(this.delayBorder);
      this.delayPanel.setLayout(this.membersLayout);
      this.keymapBorder.setTitle(Messages.getString(9));
      this.treePanel.setBorder(null);
      this.treePanel.setLayout(this.treeLayout);
      this.titleBorder.setTitle(Messages.getString(1));
      this.buttonPanel.setLayout(this.buttonLayout);
      this.keyStrokeButton.setVisible(true);
      this.keyStrokeButton.setText(Messages.getString(27));
      this.keyStrokeButton.setMnemonic(Messages.getString(28).charAt(0));
      this.keyStrokeButton.setActionCommand(Messages.getString(27));
      // Like every listener created here, it receives this panel.
      this.keyStrokeButton.addActionListener(new KeyStrokeDialogAction(this));
      // A row height of zero makes the JTree ask its cell renderer for each row's height.
      this.optionTree.setRowHeight(0);
      this.infoLabel.setText(Messages.getString(0));
      this.buttonPanel.setVisible(true);
      this.optionsButton.setMnemonic(Messages.getString(55).charAt(0));
      this.optionsButton.setText(Messages.getString(54));
      this.optionsButton.addActionListener(new DisplayOptionsAction(this));
      // The outer grid has four rows: delay controls in row 0, info text in row 1, the option tree
      // in row 2 and buttons in row 3.
      this.add(this.delayPanel, new GridBagConstraints(0, 0, 1, 1, 1.0D, 0.0D, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(8, 4, 4, 4), 0, 0));
      // Each checkbox spans all three columns; the row beneath it holds caption, slider and value
      // label in columns 0 to 2.
      this.delayPanel.add(this.autoMembersCheckBox, new GridBagConstraints(0, 0, 3, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 4, 0, 4), 0, 0));
      // Internal padding of 20 widens the caption and 25 widens the slider beyond their preferred
      // sizes.
      this.delayPanel.add(this.memberLabel, new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 20, 0));
      this.delayPanel.add(this.memberDelaySlider, new GridBagConstraints(1, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 4, 4, 2), 25, 0));
      this.delayPanel.add(this.memberValueLabel, new GridBagConstraints(2, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 2, 0, 2), 0, 0));
      this.delayPanel.add(this.autoParamsCheckBox, new GridBagConstraints(0, 2, 3, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 4, 0, 4), 0, 0));
      // Adding order within the grid does not matter; the gridx and gridy values place the value
      // label in column 2 of row 3.
      this.delayPanel.add(this.paramValueLabel, new GridBagConstraints(2, 3, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 2, 0, 2), 0, 0));
      this.delayPanel.add(this.paramLabel, new GridBagConstraints(0, 3, 1, 1, 0.0D, 0.0D, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 20, 0));
      this.delayPanel.add(this.paramDelaySlider, new GridBagConstraints(1, 3, 1, 1, 0.0D, 0.0D, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 4, 0, 2), 25, 0));
      // Only the tree panel has vertical weight, so it takes all extra height when the panel
      // grows.
      this.add(this.treePanel, new GridBagConstraints(0, 2, 1, 1, 0.0D, 1.0D, GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(0, 8, 4, 8), 0, 0));
      // The small preferred viewport size keeps the tree from demanding height; the weighting
      // above lets it stretch.
      this.treeScrollPane.getViewport().setPreferredSize(new Dimension(100, 50));
      this.treePanel.add(this.treeScrollPane, "Center");
      this.treeScrollPane.getViewport().add(this.optionTree, null);
      this.add(this.buttonPanel, new GridBagConstraints(0, 3, 1, 1, 0.0D, 0.0D, GridBagConstraints.SOUTHEAST, GridBagConstraints.HORIZONTAL, new Insets(4, 8, 8, 8), 0, 0));
      this.buttonPanel.add(this.keyStrokeButton, new GridBagConstraints(2, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
      this.buttonPanel.add(this.optionsButton, new GridBagConstraints(1, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 4, 0, 4), 0, 0));
      // The empty options panel in column 0 takes all extra width, which pushes both buttons to
      // the right edge.
      this.buttonPanel.add(this.optionsPanel, new GridBagConstraints(0, 0, 1, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
      this.add(this.infoLabel, new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 8, 4, 8), 0, 0));
      // Listeners are attached last, so the setValue calls above do not fire them; refreshLabels
      // fills the labels afterwards.
      this.autoMembersCheckBox.addActionListener(new AutoMembersListener(this));
      this.memberDelaySlider.addChangeListener(new MemberDelayListener(this));
      this.paramDelaySlider.addChangeListener(new ParamDelayListener(this));
      this.autoParamsCheckBox.addActionListener(new AutoParamsListener(this));
   }

   // Syncs the delay labels and slider enablement with the current control state.
   void refreshLabels() {
      this.onMemberDelayChanged((ChangeEvent)null);
      this.onParamDelayChanged((ChangeEvent)null);
      this.onAutoMembersToggled((ActionEvent)null);
      this.onAutoParamsToggled((ActionEvent)null);
   }

   public void readProperties() {
      // Ends any open cell edit in the tree before its node states are overwritten.
      this.optionTree.stopEditing();
      JavaInsightSettings settings = JavaInsightSettings.getInstance();
      // Settings are reloaded first, so the controls show stored values rather than values still
      // held in memory.
      settings.readProperties();
      this.autoMembersCheckBox.setSelected(settings.AUTO_MEMBERS.getBoolean());
      this.memberDelaySlider.setValue(settings.MEMBER_DELAY.getInteger());
      // Enablement is set directly from the stored flag, matching what the checkbox handlers would
      // produce.
      this.memberDelaySlider.setEnabled(settings.AUTO_MEMBERS.getBoolean());
      this.autoParamsCheckBox.setSelected(settings.AUTO_PARAMS.getBoolean());
      this.paramDelaySlider.setValue(settings.PARAM_DELAY.getInteger());
      this.paramDelaySlider.setEnabled(settings.AUTO_PARAMS.getBoolean());
      this.autoCompleteNode.setChecked(settings.AUTO_COMPLETE_MEMBERS.getBoolean());
      this.membersClassesNode.setChecked(settings.MEMBERS_INCLUDE_CLASSES.getBoolean());
      this.membersDeprecatedNode.setChecked(settings.MEMBERS_INCLUDE_DEPRECATED.getBoolean());
      this.paramsDeprecatedNode.setChecked(settings.PARAMS_INCLUDE_DEPRECATED.getBoolean());
      // Given the root and null child indices, DefaultTreeModel fires a nodes-changed event for
      // the root so the tree redisplays.
      this.optionTreeModel.nodesChanged(this.rootNode, null);
   }

   /**
    * Order matters: controls are copied into the settings, the display-options dialog adds its
    * values, everything is saved, and only then is the keymap updated and the keymap manager
    * switched off and on again.
    */
   public void writeProperties() {
      this.optionTree.stopEditing();
      JavaInsightSettings settings = JavaInsightSettings.getInstance();
      settings.AUTO_MEMBERS.setBoolean(this.autoMembersCheckBox.isSelected());
      settings.MEMBER_DELAY.setInteger(this.memberDelaySlider.getValue());
      settings.AUTO_COMPLETE_MEMBERS.setBoolean(this.autoCompleteNode.isChecked());
      settings.MEMBERS_INCLUDE_CLASSES.setBoolean(this.membersClassesNode.isChecked());
      settings.MEMBERS_INCLUDE_DEPRECATED.setBoolean(this.membersDeprecatedNode.isChecked());
      settings.AUTO_PARAMS.setBoolean(this.autoParamsCheckBox.isSelected());
      settings.PARAMS_INCLUDE_DEPRECATED.setBoolean(this.paramsDeprecatedNode.isChecked());
      settings.PARAM_DELAY.setInteger(this.paramDelaySlider.getValue());
      // The display-options dialog contributes its values only when the field holds one.
      if (this.displayOptionsDialog != null) {
         this.displayOptionsDialog.writeProperties(false);
      }

      settings.writeProperties();
      JavaInsightDefaultKeymap.getInstance().update();
      JavaInsightKeymapManager.getInstance().disableKeymap();
      JavaInsightKeymapManager.getInstance().enableKeymap();
   }

   /**
    * Fields are created in full before initComponents, and the tree model is attached only after
    * layout and before refreshLabels.
    */
   public JavaInsightPropertyPanel() {
      this.paramsLayout = new GridBagLayout();
      this.panelLayout = new GridBagLayout();
      this.paramsPanel = new JPanel();
      this.buttonGroup = new ButtonGroup();
      this.autoMembersCheckBox = new JCheckBox();
      this.autoParamsCheckBox = new JCheckBox();
      this.memberDelaySlider = new JSlider();
      this.paramDelaySlider = new JSlider();
      this.valueFormat = Messages.getString(26);
      this.spareLabel = new JLabel();
      this.memberLabel = new JLabel();
      this.paramLabel = new JLabel();
      this.memberValueLabel = new JLabel();
      this.paramValueLabel = new JLabel();
      this.hiddenValueLabel = new JLabel();
      this.delayPanel = new JPanel();
      this.membersLayout = new GridBagLayout();
      // Both font size models list the same fourteen sizes from 8 to 30.
      this.fontSizes = new DefaultComboBoxModel(new String[]{"8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "20", "24", "30"});
      this.fontSizeChoices = new DefaultComboBoxModel(new String[]{"8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "20", "24", "30"});
      this.treePanel = new JPanel();
      this.buttonPanel = new JPanel();
      // Each node attaches itself to its parent when built, giving a root with a members branch of
      // three checkable options and a parameters branch of one.
      this.rootNode = new JavaInsightPropertyPanel.OptionTreeNode(null, "Root", false, null);
      this.membersNode = new JavaInsightPropertyPanel.OptionTreeNode(null, Messages.getString(58), false, this.rootNode);
      this.autoCompleteNode = new JavaInsightPropertyPanel.OptionTreeNode(null, Messages.getString(4), true, this.membersNode);
      this.membersClassesNode = new JavaInsightPropertyPanel.OptionTreeNode(null, Messages.getString(43), true, this.membersNode);
      this.membersDeprecatedNode = new JavaInsightPropertyPanel.OptionTreeNode(null, Messages.getString(41), true, this.membersNode);
      this.paramsNode = new JavaInsightPropertyPanel.OptionTreeNode(null, Messages.getString(73), false, this.rootNode);
      this.paramsDeprecatedNode = new JavaInsightPropertyPanel.OptionTreeNode(null, Messages.getString(42), true, this.paramsNode);
      this.optionTreeModel = new DefaultTreeModel(this.rootNode);
      this.optionTree = new CheckTree();
      this.treeLayout = new BorderLayout();
      this.treeScrollPane = new JScrollPane();
      this.keyStrokeButton = new JButton();
      this.infoLabel = new JLabel();
      this.buttonLayout = new GridBagLayout();
      this.optionsButton = new JButton();
      this.optionsPanel = new JPanel();

      try {
         this.initComponents();
         this.optionTree.setModel(this.optionTreeModel);
         this.refreshLabels();
      } catch (Exception e) {
         // Any failure during setup is printed rather than thrown, so construction still returns a
         // panel.
         e.printStackTrace();
      }

   }

   /**
    * A node of the option tree; the checkable ones stand for a setting.
    */
   static class OptionTreeNode extends com.borland.primetime.ui.CheckTreeNode {
      /**
       * True for the four leaf options that map to settings; the root and the two group nodes are
       * built with false.
       */
      boolean checkable;

      /**
       * The data argument is not used; the label goes to the superclass, and a null parent marks
       * the root.
       */
      OptionTreeNode(Object data, String label, boolean checkable, OptionTreeNode parent) {
         super(label, false);
         this.checkable = checkable;
         if (parent != null)
            parent.add(this);
      }
   }
}
