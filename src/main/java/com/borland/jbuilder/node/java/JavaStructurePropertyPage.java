/*
 * Property page for the structure settings: a parse-delay slider with a label showing its value,
 * plus three check boxes in a titled panel. readProperties copies the shared static properties
 * into the controls, and writeProperties copies them back and then has both property groups
 * re-read. Slider changes reach updateLabel through PageChangeListener and refreshLabel.
 */
package com.borland.jbuilder.node.java;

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

/**
 * A PropertyPage subclass for Java-specific displays of the structure settings.
 */
public class JavaStructurePropertyPage extends PropertyPage
{
   /**
    * Format pattern that updateLabel fills with the slider value.
    */
   private static final String parseDelayFormat = ResourceStrings.getString(8);
   private JLabel delayLabel;
   private JSlider delaySlider;

   private JCheckBox groupCheckBox = new JCheckBox(ResourceStrings.getString(4));
   private JCheckBox separateCheckBox;
   private JCheckBox sortCheckBox;

   /**
    * The slider model keeps its value within 100 to 5000, so the stored parse delay always lies in
    * that range.
    */
   public void writeProperties()
   {
      TextStructurePropertyGroup.PARSE_DELAY.setInteger(delaySlider.getValue());
      JavaStructurePropertyGroup.GROUP_BY_VISIBILITY.setBoolean(groupCheckBox.isSelected());
      JavaStructurePropertyGroup.SEPARATE_BY_KIND.setBoolean(separateCheckBox.isSelected());
      JavaStructurePropertyGroup.SORT_ALPHABETICALLY.setBoolean(sortCheckBox.isSelected());

      // Re-read the cached property values
      TextStructurePropertyGroup.readProperties();
      JavaStructurePropertyGroup.readProperties();
   }

   public void readProperties()
   {
      // The slider model clamps a stored delay that is outside its range. For example, 50 shows as
      // 100 and is saved back as 100.
      delaySlider.setValue(TextStructurePropertyGroup.PARSE_DELAY.getInteger());
      groupCheckBox.setSelected(JavaStructurePropertyGroup.GROUP_BY_VISIBILITY.getBoolean());
      separateCheckBox.setSelected(JavaStructurePropertyGroup.SEPARATE_BY_KIND.getBoolean());
      sortCheckBox.setSelected(JavaStructurePropertyGroup.SORT_ALPHABETICALLY.getBoolean());
      // Called explicitly because setValue fires no change event when the value equals the
      // slider's current one, which would leave the label empty.
      updateLabel();
   }

   public HelpTopic getHelpTopic()
   {
      return JBuilderHelp.TOPIC_DJavaStructureProps;
   }

   private void updateLabel()
   {
      delayLabel.setText(Strings.format(parseDelayFormat, new Integer(delaySlider.getValue())));
   }

   /**
    * Lets PageChangeListener reach the private updateLabel.
    */
   static void refreshLabel(JavaStructurePropertyPage page)
   {
      page.updateLabel();
   }

   public JavaStructurePropertyPage()
   {
      super(new GridBagLayout());

      separateCheckBox = new JCheckBox(ResourceStrings.getString(10));
      sortCheckBox = new JCheckBox(ResourceStrings.getString(11));

      // Minimum 100, maximum 5000, and initial value 100 until readProperties loads the stored
      // one.
      this.delaySlider = new JSlider(100, 5000, 100);
      this.delayLabel = new JLabel();

      JPanel sortPanel = new JPanel(new GridBagLayout());
      sortPanel.setBorder(BorderFactory.createTitledBorder(ResourceStrings.getString(12)));
      sortPanel.add(groupCheckBox,
            new GridBagConstraints(0, 0, 1, 1, 1.0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 8, 0, 8), 0, 0));
      sortPanel.add(separateCheckBox,
            new GridBagConstraints(0, 1, 1, 1, 1.0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 8, 0, 8), 0, 0));
      // Only this last box has vertical weight and a north anchor, so spare height gathers below
      // the three boxes rather than spreading them apart.
      sortPanel.add(sortCheckBox,
            new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 8, 0, 8), 0, 0));

      add(new JLabel(ResourceStrings.getString(7)), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(8, 8, 8, 8), 0, 0));
      add(delaySlider, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(8, 0, 8, 8), 0, 0));
      add(delayLabel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(8, 0, 8, 8), 0, 0));

      delaySlider.addChangeListener(new PageChangeListener(this));
      // Spans all three columns of the row above and takes the remaining height.
      add(sortPanel,
            new GridBagConstraints(0, 1, 3, 1, 1.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 8, 8, 8), 0, 0));
   }
}
