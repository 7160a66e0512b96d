/*
 * Property page that edits the structure view's parse delay and its two ordering options.
 * readProperties loads the stored values into a slider and two check boxes. writeProperties stores
 * them back and re-reads both property groups. A SliderChangeListener keeps the label beside the
 * slider showing the current delay.
 */
package com.borland.jbuilder.node.idl;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.node.TextStructurePropertyGroup;
import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.util.Strings;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;

public class IDLStructurePropertyPage extends PropertyPage {

  /**
   * Read once when the class loads, then filled with the slider value by updateDelayLabel.
   */
  private static final String delayFormat = ResourceLookup.getString(5);

  private JCheckBox sortCheckBox;
  private JCheckBox separateCheckBox = new JCheckBox(ResourceLookup.getString(
      7));

  private JSlider delaySlider;
  private JLabel delayLabel;

  /**
   * Static hook so that SliderChangeListener can reach the private updateDelayLabel.
   */
  static void refreshLabel(IDLStructurePropertyPage me) {
    me.updateDelayLabel();
  }

  public HelpTopic getHelpTopic() {
    return JBuilderHelp.TOPIC_DIDLStructureProps;
  }

  public void writeProperties() {
    TextStructurePropertyGroup.PARSE_DELAY.setInteger(delaySlider.getValue());
    IDLStructurePropertyGroup.SEPARATE_BY_KIND.setBoolean(separateCheckBox.isSelected());
    IDLStructurePropertyGroup.SORT_ALPHABETICALLY.setBoolean(sortCheckBox.isSelected());
    // Re-reading both groups right after the writes makes their own state match what was just
    // stored.
    TextStructurePropertyGroup.readProperties();
    IDLStructurePropertyGroup.readProperties();
  }

  public void readProperties() {
    delaySlider.setValue(TextStructurePropertyGroup.PARSE_DELAY.getInteger());
    separateCheckBox.setSelected(IDLStructurePropertyGroup.SEPARATE_BY_KIND.getBoolean());
    sortCheckBox.setSelected(IDLStructurePropertyGroup.SORT_ALPHABETICALLY.getBoolean());
    // Called directly because setting the slider to the value it already holds fires no change
    // event. For example, a stored delay of 100 equals the initial value and would otherwise leave
    // the label empty.
    updateDelayLabel();
  }

  private void updateDelayLabel() {
    delayLabel.setText(Strings.format(delayFormat, new Integer(delaySlider.getValue())));
  }

  public IDLStructurePropertyPage() {
    super(new GridBagLayout());

    sortCheckBox = new JCheckBox(ResourceLookup.getString(8));

    // Range 100 to 5000, starting at 100 until readProperties loads the stored value.
    delaySlider = new JSlider(100, 5000, 100);
    delayLabel = new JLabel();

    // The two check boxes sit in a titled inner panel that forms the page's second row.
    JPanel checkboxes = new JPanel(new GridBagLayout());

    checkboxes.setBorder(BorderFactory.createTitledBorder(ResourceLookup.getString(
        9)));
    checkboxes.add(separateCheckBox, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
        GridBagConstraints.CENTER,
        GridBagConstraints.HORIZONTAL,
        new Insets(0, 8, 0,
                   8), 0, 0));
    checkboxes.add(sortCheckBox, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
        GridBagConstraints.CENTER,
        GridBagConstraints.HORIZONTAL,
        new Insets(0, 8, 0,
                   8), 0, 0));

    add(new JLabel(ResourceLookup.getString(4)),
        new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                               GridBagConstraints.CENTER,
                               GridBagConstraints.NONE,
                               new Insets(8,
                                          8,
                                          8,
                                          8), 0, 0));

    // Row 0 holds a caption, the slider and the value label. Only the slider has horizontal
    // weight, so it takes any extra width.
    add(delaySlider,
        new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                               GridBagConstraints.CENTER,
                               GridBagConstraints.HORIZONTAL,
                               new Insets(8, 0,
                                          8,
                                          8), 0, 0));
    add(delayLabel,
        new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                               GridBagConstraints.CENTER,
                               GridBagConstraints.NONE,
                               new Insets(8, 0,
                                          8,
                                          8), 0, 0));

    delaySlider.addChangeListener(new SliderChangeListener(this));

    // Spans all three columns. Its vertical weight of 1.0 with the NORTH anchor keeps the check
    // boxes at the top while spare height goes below them.
    add(checkboxes,
        new GridBagConstraints(0, 1, 3, 1, 1.0, 1.0,
                               GridBagConstraints.NORTH,
                               GridBagConstraints.HORIZONTAL,
                               new Insets(0, 8,
                                          8,
                                          8), 0, 0));

  }
}
