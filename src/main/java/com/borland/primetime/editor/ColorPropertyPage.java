/*
 * Edits the editor's color schemes directly on ColorPropertyGroup's scheme objects. readProperties
 * reloads the group, lists its schemes with the current one selected, lists the style elements
 * sorted, then selects the first element. Each change of scheme or element calls showElement,
 * which finds that element in the selected scheme and loads its colors and flags into the
 * controls. actionPerformed writes each control change straight into that element and refreshes
 * the sample. writeProperties stores the elements of every scheme and the chosen scheme name; the
 * updating flag makes the listeners ignore events the page causes while filling its own controls.
 */
package com.borland.primetime.editor;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.properties.PropertyPage;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.Style;

/**
 * Property page for the editor colors: the color scheme, and for each screen element its
 * foreground and background (a scheme color or the default) and whether it is bold or italic.
 * Edits are made on the schemes of ColorPropertyGroup and stored by writeProperties.
 */
class ColorPropertyPage extends PropertyPage implements ActionListener, ListSelectionListener {
  /**
   * Same order as the items of schemeCombo, so a combo index is also an index into this list; null
   * until readProperties runs.
   */
  private ArrayList schemes;
  /**
   * The element being edited, or null when no scheme or list item is selected or the scheme has no
   * entry for the item's key.
   */
  private ColorPropertyGroup.SchemeElement element;
  /**
   * True while the page sets models and selections itself, so that valueChanged and
   * actionPerformed skip the events this fires.
   */
  private boolean updating;

  private JComboBox schemeCombo = new JComboBox();
  private DefaultListModel elementModel = new DefaultListModel();
  private JList elementList = new JList(elementModel);
  private JComboBox foregroundCombo = new JComboBox();
  private JComboBox backgroundCombo = new JComboBox();
  private JCheckBox foregroundDefaultCheck = new JCheckBox(EditorResources.getResourceString(126));
  private JCheckBox backgroundDefaultCheck = new JCheckBox(EditorResources.getResourceString(126));
  private JCheckBox boldCheck = new JCheckBox(EditorResources.getResourceString(12));
  private JCheckBox italicCheck = new JCheckBox(EditorResources.getResourceString(71));
  private JLabel sample = new JLabel("AaBbXxZz", SwingConstants.CENTER);

  /**
   * A failure while building the layout is only printed; the page is still created.
   */
  public ColorPropertyPage() {
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  public HelpTopic getHelpTopic() {
    return JBuilderHelp.TOPIC_OColor;
  }

  public void readProperties() {
    ColorPropertyGroup.readProperties();
    schemes = ColorPropertyGroup.getSchemeList();
    updating = true;
    DefaultComboBoxModel model = new DefaultComboBoxModel();
    String current = ColorPropertyGroup.CURRENT_SCHEME.getValue();
    // Stays 0 when no scheme's name matches the stored current name, so the first scheme is shown.
    int selected = 0;
    for (int i = 0; i < schemes.size(); i++) {
      ColorPropertyGroup.SchemeDefinition scheme = (ColorPropertyGroup.SchemeDefinition)schemes.get(i);
      model.addElement(scheme.getDisplayName());
      if (scheme.getSchemeName().equals(current))
        selected = i;
    }
    schemeCombo.setModel(model);
    // Index 0 does not exist in an empty model, so nothing is selected then.
    if (schemes.size() > 0)
      schemeCombo.setSelectedIndex(selected);
    ArrayList items = new ArrayList();
    MasterStyleContext context = EditorManager.getStyleContext();
    for (int i = 0; i < MasterStyleContext.sourceElements.size(); i++) {
      String key = (String)MasterStyleContext.sourceElements.get(i);
      Style style = context.getStyle(key);
      // A key without a style, or a style without a DisplayName attribute, gives the item a null
      // display name.
      Object displayName = style != null ? style.getAttribute("DisplayName") : null;
      items.add(new DisplayItem(this, key, displayName != null ? displayName.toString() : null));
    }
    Collections.sort(items);
    elementModel.clear();
    for (int i = 0; i < items.size(); i++)
      elementModel.addElement(items.get(i));
    // Cleared before the first element is selected, so that selection reaches valueChanged and
    // fills the attribute controls.
    updating = false;
    if (elementModel.size() > 0)
      elementList.setSelectedIndex(0);
  }

  /**
   * Nothing is stored when no scheme is selected. Every scheme is written, not just the selected
   * one, because edits made in other schemes stay in their objects.
   */
  public void writeProperties() {
    ColorPropertyGroup.SchemeDefinition scheme = getScheme();
    if (scheme == null)
      return;
    for (int i = 0; i < schemes.size(); i++)
      ((ColorPropertyGroup.SchemeDefinition)schemes.get(i)).writeElementProperties();
    ColorPropertyGroup.CURRENT_SCHEME.setValue(scheme.getSchemeName());
    // Reloads the group from the values just stored.
    ColorPropertyGroup.readProperties();
  }

  private ColorPropertyGroup.SchemeDefinition getScheme() {
    int index = schemeCombo.getSelectedIndex();
    // Covers readProperties not having run yet and a combo with no selection, where the index is
    // -1.
    if (schemes == null || index < 0 || index >= schemes.size())
      return null;
    return (ColorPropertyGroup.SchemeDefinition)schemes.get(index);
  }

  /**
   * Linear search by element name; null when the scheme has no element with that key.
   */
  private ColorPropertyGroup.SchemeElement findElement(ColorPropertyGroup.SchemeDefinition scheme, String key) {
    for (int i = 0; i < scheme.schemeElements.size(); i++) {
      ColorPropertyGroup.SchemeElement e = (ColorPropertyGroup.SchemeElement)scheme.schemeElements.get(i);
      if (key.equals(e.getElementName()))
        return e;
    }
    return null;
  }

  /**
   * Shows the attributes of the selected element in the selected scheme.
   */
  private void showElement() {
    ColorPropertyGroup.SchemeDefinition scheme = getScheme();
    DisplayItem item = (DisplayItem)elementList.getSelectedValue();
    element = scheme != null && item != null ? findElement(scheme, item.key) : null;
    updating = true;
    // Rebuilt on each call because the custom colors differ per scheme: the fixed colors come
    // first, then the scheme's custom ones, so with n fixed colors index n is the first custom
    // color.
    DefaultComboBoxModel fg = new DefaultComboBoxModel();
    DefaultComboBoxModel bg = new DefaultComboBoxModel();
    if (scheme != null) {
      for (int i = 0; i < ColorPropertyGroup.fixedColors.length; i++) {
        fg.addElement(ColorPropertyGroup.fixedColors[i]);
        bg.addElement(ColorPropertyGroup.fixedColors[i]);
      }
      Color[] custom = scheme.getCustomColors();
      for (int i = 0; i < custom.length; i++) {
        fg.addElement(custom[i]);
        bg.addElement(custom[i]);
      }
    }
    foregroundCombo.setModel(fg);
    backgroundCombo.setModel(bg);
    boolean enabled = element != null;
    foregroundCombo.setEnabled(enabled);
    backgroundCombo.setEnabled(enabled);
    foregroundDefaultCheck.setEnabled(enabled);
    backgroundDefaultCheck.setEnabled(enabled);
    boldCheck.setEnabled(enabled);
    italicCheck.setEnabled(enabled);
    if (enabled) {
      // A stored index past the end of the list selects nothing (-1) instead of throwing; with
      // four colors, index 5 shows an empty combo.
      foregroundCombo.setSelectedIndex(element.fgColorIndex < fg.getSize() ? element.fgColorIndex : -1);
      backgroundCombo.setSelectedIndex(element.bgColorIndex < bg.getSize() ? element.bgColorIndex : -1);
      foregroundDefaultCheck.setSelected(element.fgDefault);
      backgroundDefaultCheck.setSelected(element.bgDefault);
      boldCheck.setSelected(element.isBold);
      italicCheck.setSelected(element.isItalic);
    }
    updating = false;
    // With no element the sample keeps its previous look, since showSample returns early.
    showSample();
  }

  private void showSample() {
    if (element == null)
      return;
    Font font = sample.getFont();
    // Bold and italic together give Font.BOLD | Font.ITALIC; neither gives plain. deriveFont keeps
    // the size.
    int style = (element.isBold ? Font.BOLD : 0) | (element.isItalic ? Font.ITALIC : 0);
    sample.setFont(font.deriveFont(style));
    sample.setForeground(element.getForegroundColor());
    sample.setBackground(element.getBackgroundColor());
    sample.repaint();
  }

  public void valueChanged(ListSelectionEvent e) {
    if (!updating)
      showElement();
  }

  /**
   * A scheme change only shows the same element in the new scheme; every other control writes into
   * element in place.
   */
  public void actionPerformed(ActionEvent e) {
    if (updating)
      return;
    Object source = e.getSource();
    if (source == schemeCombo) {
      showElement();
      return;
    }
    if (element == null)
      return;
    // A selection of -1 (nothing chosen) is not stored. Picking a color clears the element's
    // default flag and unticks its box, so the chosen color takes effect.
    if (source == foregroundCombo && foregroundCombo.getSelectedIndex() >= 0) {
      element.fgColorIndex = foregroundCombo.getSelectedIndex();
      element.fgDefault = false;
      foregroundDefaultCheck.setSelected(false);
    }
    else if (source == backgroundCombo && backgroundCombo.getSelectedIndex() >= 0) {
      element.bgColorIndex = backgroundCombo.getSelectedIndex();
      element.bgDefault = false;
      backgroundDefaultCheck.setSelected(false);
    }
    else if (source == foregroundDefaultCheck)
      element.fgDefault = foregroundDefaultCheck.isSelected();
    else if (source == backgroundDefaultCheck)
      element.bgDefault = backgroundDefaultCheck.isSelected();
    else if (source == boldCheck)
      element.isBold = boldCheck.isSelected();
    else if (source == italicCheck)
      element.isItalic = italicCheck.isSelected();
    // Runs after every edit so the sample follows the element at once.
    showSample();
  }

  /**
   * Draws each color of a color combo as a swatch.
   */
  static class SwatchRenderer extends DefaultListCellRenderer {
    /**
     * Draws a blank text so every row keeps the height of one text line; a Color value gets a
     * 2-pixel margin and a 6-pixel line border in that color, and any other value stays blank.
     */
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
                                                  boolean cellHasFocus) {
      super.getListCellRendererComponent(list, " ", index, isSelected, cellHasFocus);
      if (value instanceof Color) {
        setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2),
                                                     BorderFactory.createLineBorder((Color)value, 6)));
      }
      return this;
    }
  }

  /**
   * Listeners are added last, after every control exists, so no event arrives during construction.
   */
  private void jbInit() throws Exception {
    setLayout(new GridBagLayout());
    // showElement reads a single selected value, so only one element can be chosen.
    elementList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    foregroundCombo.setRenderer(new SwatchRenderer());
    backgroundCombo.setRenderer(new SwatchRenderer());
    // A JLabel is not opaque by default and would not paint the element's background color.
    sample.setOpaque(true);
    sample.setBorder(BorderFactory.createLoweredBevelBorder());

    JPanel attributes = new JPanel(new GridBagLayout());
    attributes.setBorder(BorderFactory.createTitledBorder(EditorResources.getResourceString(2)));
    attributes.add(boldCheck, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, new Insets(2, 4, 2, 4), 0, 0));
    attributes.add(italicCheck, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, new Insets(2, 4, 2, 4), 0, 0));
    attributes.add(new JLabel(EditorResources.getResourceString(58)), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 4, 2, 4), 0, 0));
    attributes.add(foregroundCombo, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, new Insets(2, 4, 2, 4), 0, 0));
    attributes.add(foregroundDefaultCheck, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, new Insets(2, 4, 2, 4), 0, 0));
    attributes.add(new JLabel(EditorResources.getResourceString(4)), new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 4, 2, 4), 0, 0));
    attributes.add(backgroundCombo, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, new Insets(2, 4, 2, 4), 0, 0));
    attributes.add(backgroundDefaultCheck, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, new Insets(2, 4, 2, 4), 0, 0));

    add(new JLabel(EditorResources.getResourceString(23)), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 8, 4, 4), 0, 0));
    add(schemeCombo, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, new Insets(8, 4, 4, 8), 0, 0));
    add(new JLabel(EditorResources.getResourceString(95)), new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 8, 2, 8), 0, 0));
    // The element list spans rows 2 and 3 on the left; the attributes panel and the sample sit in
    // those rows on the right, and the list and sample take the extra height.
    add(new JScrollPane(elementList), new GridBagConstraints(0, 2, 1, 2, 0.5, 1.0, GridBagConstraints.CENTER,
        GridBagConstraints.BOTH, new Insets(2, 8, 8, 4), 0, 0));
    add(attributes, new GridBagConstraints(1, 2, 1, 1, 0.5, 0.0, GridBagConstraints.NORTH,
        GridBagConstraints.HORIZONTAL, new Insets(2, 4, 4, 8), 0, 0));
    add(sample, new GridBagConstraints(1, 3, 1, 1, 0.5, 1.0, GridBagConstraints.CENTER,
        GridBagConstraints.BOTH, new Insets(4, 4, 8, 8), 0, 0));

    schemeCombo.addActionListener(this);
    elementList.addListSelectionListener(this);
    foregroundCombo.addActionListener(this);
    backgroundCombo.addActionListener(this);
    foregroundDefaultCheck.addActionListener(this);
    backgroundDefaultCheck.addActionListener(this);
    boldCheck.addActionListener(this);
    italicCheck.addActionListener(this);
  }
}
