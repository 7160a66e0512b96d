/*
 * Property page that lets the user show or hide the right margin, set its column and pick the
 * editor font family and size, with a live preview label. readProperties copies the stored
 * DisplayPropertyGroup values into the controls and into the pending fontFamily and fontSize
 * fields. actionPerformed updates those fields and the preview as the combos change. isPageValid
 * checks the typed margin, and writeProperties stores everything and then calls
 * DisplayPropertyGroup.readProperties so that the editor picks up the new settings. The font combo
 * is filled from the group's fixed-font list once, when the page is built.
 */
package com.borland.primetime.editor;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.ui.FontNameCellRenderer;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class DisplayPropertyPage extends PropertyPage implements ActionListener {

    /**
     * Pending font choice; combo actions change it and writeProperties stores it, so the combos
     * are never read back directly when saving.
     */
    private int fontSize = 12;
    private String fontFamily = "DialogInput";

    // implementation of com.borland.primetime.properties.PropertyPage

    public HelpTopic getHelpTopic() {
        return JBuilderHelp.TOPIC_ODisplay;
    }

    public void readProperties() {
        boolean show = DisplayPropertyGroup.VISIBLE_MARGIN.getBoolean();
        visibleMarginCheck.setSelected(show);
        // The margin field is editable only while the margin is shown, but its value is still
        // saved when it is hidden.
        marginField.setEnabled(show);

        int rightMargin = DisplayPropertyGroup.RIGHT_MARGIN.getInteger();
        // The margin combo is editable, so a stored value outside the presets, such as 75, can
        // still be selected and shown.
        marginField.setSelectedItem(String.valueOf(rightMargin));

        fontFamily = DisplayPropertyGroup.FONT_FAMILY.getValue();
        fontFamilyCombo.setSelectedItem(fontFamily);

        // Reads the size as text and parses it; a stored value that is not a number throws
        // NumberFormatException here.
        fontSize = Integer.parseInt(DisplayPropertyGroup.FONT_SIZE.getValue());
        fontSizeCombo.setSelectedItem(String.valueOf(fontSize));

        Font font = new Font(fontFamily, Font.PLAIN, fontSize);
        sampleDisplay.setFont(font);
    }

    /**
     * Relies on isPageValid having accepted the margin text; otherwise the parse throws
     * NumberFormatException.
     */
    public void writeProperties() {
        DisplayPropertyGroup.VISIBLE_MARGIN.setBoolean(visibleMarginCheck.isSelected());

        // Reads the editor text rather than the selected item, so a margin the user typed but did
        // not pick from the list is what gets saved.
        int rightMargin = Integer.parseInt(marginField.getEditor().getItem().toString());
        DisplayPropertyGroup.RIGHT_MARGIN.setInteger(rightMargin);
        DisplayPropertyGroup.FONT_FAMILY.setValue(fontFamily);
        DisplayPropertyGroup.FONT_SIZE.setInteger(fontSize);

        // Reapplies all stored display settings, which pushes the new margin and font to
        // EditorManager straight away.
        DisplayPropertyGroup.readProperties();
    }

    public boolean isPageValid() {
        try {
            int val = Integer.parseInt(marginField.getEditor().getItem().toString());
            // Accepts 1 through 1024 inclusive; for example 0, 2000 or "abc" all fail with the
            // same message (resource 74) shown next to the margin editor.
            if (val < 1 || val > 1024) {
                reportValidationError(marginField.getEditor().getEditorComponent(), EditorResources.getResourceString(74));
                return false;
            }
        } catch (NumberFormatException e) {
            reportValidationError(marginField.getEditor().getEditorComponent(), EditorResources.getResourceString(74));
            return false;
        }
        return true;
    }

  /**
   * A failure while building the components is only printed, so the page can still be created with
   * some controls missing or not laid out.
   */
  public DisplayPropertyPage() {
        try {
      initComponents();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

    // implementation of java.awt.event.ActionListener

    public void actionPerformed(ActionEvent event) {
        Object source = event.getSource();
        if (source == fontFamilyCombo) {
            // user is changing the font family name
            Object val = fontFamilyCombo.getSelectedItem();
            // The selected item is null when nothing is selected, for example when the fixed-font
            // list was empty at construction.
            if (val == null) {
                return; // nothing selected
            }

            fontFamily = val.toString();
            Font font = new Font(fontFamily, Font.PLAIN, fontSize);
            sampleDisplay.setFont(font);
            sampleDisplay.repaint();
        } else if (source == fontSizeCombo) {
            try {
                // user is changing the font size
                fontSize = Integer.parseInt(fontSizeCombo.getSelectedItem().toString());
                Font font = new Font(fontFamily, Font.PLAIN, fontSize);
                sampleDisplay.setFont(font);
                sampleDisplay.repaint();
            } catch (NumberFormatException exc) {
                // reset to previous, valid value
                fontSizeCombo.setSelectedItem(String.valueOf(fontSize));
            }
        } else if (source == visibleMarginCheck) { // allow the user to modify the right margin
            // Only enables or disables the field; the saved flag is read from the checkbox in
            // writeProperties.
            marginField.setEnabled(visibleMarginCheck.isSelected());
        }
    }

    void initComponents() throws Exception {

        marginPanel.setBorder(BorderFactory.createTitledBorder(EditorResources.getResourceString(92)));
        fontPanel.setBorder(BorderFactory.createTitledBorder(EditorResources.getResourceString(36)));

        visibleMarginCheck.setText(EditorResources.getResourceString(129));
        marginLabel.setText(EditorResources.getResourceString(92));
        // Preset margins only; the field is editable, so any typed value is checked by isPageValid.
        int margins[] = {60, 70, 80, 90, 100, 110, 120};
        DefaultComboBoxModel marginModel = new DefaultComboBoxModel();

        for (int i = 0; i < margins.length; i++) {
            marginModel.addElement(String.valueOf(margins[i]));
        }
        marginField.setModel(marginModel);
        marginField.setEditable(true);

        fontFamilyLabel.setText(EditorResources.getResourceString(55));
        // The list is copied into a new model now, so fonts detected after this page is built do
        // not appear until a new page is created.
        ArrayList fontList = DisplayPropertyGroup.getFixedFontList();
        DefaultComboBoxModel model = new DefaultComboBoxModel();

        for (int i = 0; i < fontList.size(); i++) {
            model.addElement(fontList.get(i));
        }

        fontFamilyCombo.setModel(model);
        fontFamilyCombo.setRenderer(new FontNameCellRenderer());
        fontSizeLabel.setText(EditorResources.getResourceString(57));
        // The size combo is not made editable, so only these sizes can be chosen.
        int fontSizes[] = {6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 20, 22, 24, 30};
        model = new DefaultComboBoxModel();

        for (int i = 0; i < fontSizes.length; i++) {
            model.addElement(String.valueOf(fontSizes[i]));
        }

        fontSizeCombo.setModel(model);

        sampleLabel.setText(EditorResources.getResourceString(93));
        // The preview text shows upper and lower case and punctuation in the chosen font.
        sampleDisplay.setText("AaBbXxZz:");
        sampleDisplay.setVerticalAlignment(SwingConstants.CENTER);
        sampleDisplay.setHorizontalAlignment(SwingConstants.CENTER);
        sampleDisplay.setBorder(BorderFactory.createLoweredBevelBorder());

        marginPanel.setLayout(gridBagLayout1);
        marginPanel.add(visibleMarginCheck, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                                                   GridBagConstraints.WEST,
                                                                   GridBagConstraints.HORIZONTAL,
                                                                   new Insets(2, 4, 4, 4), 0, 0));
        marginPanel.add(marginLabel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(2, 4, 4, 2), 0, 0));
        marginPanel.add(marginField, new GridBagConstraints(2, 0, 1, 1, 0.1, 0.0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 4, 4), 0, 0));

        fontPanel.setLayout(gridBagLayout2);
        fontPanel.add(fontFamilyLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(2, 4, 2, 2), 0, 0));
        fontPanel.add(fontFamilyCombo, new GridBagConstraints(1, 0, 1, 1, 0.1, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 4), 0, 0));
        fontPanel.add(fontSizeLabel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(2, 4, 2, 2), 0, 0));
        fontPanel.add(fontSizeCombo, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(2, 2, 2, 4), 0, 0));
        fontPanel.add(sampleLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 4, 2, 4), 0, 0));
        // The preview spans all four columns of the second row and takes the extra space in both
        // directions.
        fontPanel.add(sampleDisplay, new GridBagConstraints(0, 2, 4, 1, 0.1, 0.1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 4, 4, 4), 0, 0));

        setLayout(gridBagLayout3);
        add(marginPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(8, 8, 4, 8), 0, 0));
        // The font panel gets all the vertical weight, so only it grows when the page is resized.
        add(fontPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(4, 8, 8, 8), 0, 0));

        // Listeners are attached last, after the models are set, so filling the combos during
        // setup never reaches actionPerformed.
        visibleMarginCheck.addActionListener(this);
        fontFamilyCombo.addActionListener(this);
        fontSizeCombo.addActionListener(this);
  }

  // state variables
  protected BorderLayout borderLayout1 = new BorderLayout();
  /**
   * Layouts for the margin panel, the font panel and the page itself, in that order.
   */
  protected GridBagLayout gridBagLayout1 = new GridBagLayout();
  protected GridBagLayout gridBagLayout2 = new GridBagLayout();
  protected GridBagLayout gridBagLayout3 = new GridBagLayout();
  protected JPanel marginPanel = new JPanel();
  protected JPanel fontPanel = new JPanel();
  protected JCheckBox visibleMarginCheck = new JCheckBox();
  protected JLabel marginLabel = new JLabel();
  /**
   * Editable margin combo; its editor text is what validation and saving read.
   */
  protected JComboBox marginField = new JComboBox();
  protected JLabel fontFamilyLabel = new JLabel();
  protected JComboBox fontFamilyCombo = new JComboBox();
  protected JLabel fontSizeLabel = new JLabel();
  protected JComboBox fontSizeCombo = new JComboBox();
  protected JLabel sampleLabel = new JLabel();
  /**
   * Preview label whose font follows the pending family and size.
   */
  protected JLabel sampleDisplay = new JLabel();
}
