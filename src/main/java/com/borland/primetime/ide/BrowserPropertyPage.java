/*
 * Option page for the browser's look and feel, keymap and structure-snapping setting. The
 * constructor builds the controls and fills the two combo boxes; readProperties loads the stored
 * values into them and writeProperties stores the user's choices back into the
 * BrowserPropertyGroup properties. The look and feel combo box shows display names while the
 * property stores class names, so both methods translate through UIManager's list of installed
 * look and feels. Look and feel and keymap changes are applied at once through the group's update
 * methods.
 */
package com.borland.primetime.ide;

import com.borland.compiler.frontend.csg3ReflImpl;
import com.borland.jbuilder.JBuilderHelp;
import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.properties.PropertyPage;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;

public class BrowserPropertyPage extends PropertyPage {
  JLabel lookAndFeelLabel = new JLabel();
  JComboBox lookAndFeelComboBox = new JComboBox();
  JLabel keymapLabel = new JLabel();
  JComboBox keymapComboBox = new JComboBox();
  JCheckBox snapStructCheckBox = new JCheckBox();
  GridBagLayout layout = new GridBagLayout();

  public HelpTopic getHelpTopic() {
    return JBuilderHelp.TOPIC_OBrowser;
  }

  public void readProperties() {
    String laf = (String) BrowserPropertyGroup.PROP_LOOKNFEEL.getValue();

    // A null stored value stands for the system look and feel, so that entry is selected. If the
    // class is not among the installed ones, the combo box selection is left unchanged.
    if (laf == null)
      laf = UIManager.getSystemLookAndFeelClassName();
    UIManager.LookAndFeelInfo lafs[] = UIManager.getInstalledLookAndFeels();
    for (int i = 0; i < lafs.length; i++) {
      if (lafs[i].getClassName().equals(laf)) {
        lookAndFeelComboBox.setSelectedItem(lafs[i].getName());
        break;
      }
    }

    keymapComboBox.setSelectedItem(BrowserPropertyGroup.PROP_KEYMAP.getValue());

    snapStructCheckBox.setSelected(BrowserPropertyGroup.PROP_SNAPSTRUCT.getBoolean());
  }

  public void writeProperties() {
    UIManager.LookAndFeelInfo lafs[] = UIManager.getInstalledLookAndFeels();
    String selLaf = (String) lookAndFeelComboBox.getSelectedItem();

    // Stays null when the selected name matches no installed look and feel, so the system default
    // gets stored.
    String laf = null;
    for (int i = 0; i < lafs.length; i++) {
      if (lafs[i].getName().equals(selLaf)) {
        laf = lafs[i].getClassName();
        break;
      }
    }
    // The system look and feel is stored as null rather than by class name, so the setting keeps
    // following whatever the system default is.
    if (laf != null && laf.equals(UIManager.getSystemLookAndFeelClassName()))
      laf = null;

    // The look and feel is reapplied only when setValue returns true; the keymap below is handled
    // the same way.
    if (BrowserPropertyGroup.PROP_LOOKNFEEL.setValue(laf))
      BrowserPropertyGroup.updateLookAndFeel();

    String keyMap = keymapComboBox.getSelectedItem().toString();

    if (BrowserPropertyGroup.PROP_KEYMAP.setValue(keyMap))
      BrowserPropertyGroup.updateKeymap();

    BrowserPropertyGroup.PROP_SNAPSTRUCT.setBoolean(snapStructCheckBox.isSelected());
  }

  private void populateKeymapChoices() {
    // The choices come from KeymapManager's registered names, and the stored keymap is
    // preselected.
    DefaultComboBoxModel model = new DefaultComboBoxModel(KeymapManager.getRegisteredKeymapNames());
    keymapComboBox.setModel(model);
    keymapComboBox.setSelectedItem(BrowserPropertyGroup.PROP_KEYMAP.getValue());
  }

  private void populateLookAndFeelChoices() {
    UIManager.LookAndFeelInfo lafs[] = UIManager.getInstalledLookAndFeels();

    if (lookAndFeelComboBox.getItemCount() > 0)
      lookAndFeelComboBox.removeAllItems();
    for (int i = 0; i < lafs.length; i++) {
      // Each installed look and feel is instantiated to ask isSupportedLookAndFeel, and only
      // supported ones are listed; a class that fails to load or instantiate is skipped without
      // notice.
      try {
        Class clazz = csg3ReflImpl.forName(lafs[i].getClassName());
        if (clazz != null) {
          LookAndFeel laf = (LookAndFeel) clazz.newInstance();
          if (laf.isSupportedLookAndFeel())
            lookAndFeelComboBox.addItem(lafs[i].getName());
        }
      } catch (Exception e) {
      }
    }
    // Preselects the look and feel now in use, by its display name.
    lookAndFeelComboBox.setSelectedItem(javax.swing.UIManager.getLookAndFeel().getName());
  }

  private void buildUi() throws Exception {
    lookAndFeelLabel.setText(ResourceStrings.getString(140));
    // The mnemonic is the first character of its resource string; the keymap label and the check
    // box below follow the same pattern.
    lookAndFeelLabel.setDisplayedMnemonic(ResourceStrings.getString(141).charAt(0));
    lookAndFeelLabel.setLabelFor(lookAndFeelComboBox);
    lookAndFeelComboBox.setToolTipText(ResourceStrings.getString(142));
    populateLookAndFeelChoices();
    keymapLabel.setText(ResourceStrings.getString(134));
    keymapLabel.setDisplayedMnemonic(ResourceStrings.getString(135).charAt(0));
    keymapLabel.setLabelFor(keymapComboBox);
    keymapComboBox.setToolTipText(ResourceStrings.getString(136));
    populateKeymapChoices();
    snapStructCheckBox.setText(ResourceStrings.getString(13));
    snapStructCheckBox.setMnemonic(ResourceStrings.getString(14).charAt(0));
    snapStructCheckBox.setToolTipText(ResourceStrings.getString(15));

    setLayout(layout);
    add(lookAndFeelLabel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                                                 ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 8, 2, 8), 0, 0));
    add(lookAndFeelComboBox, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
                                                    ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 8, 8, 8), 0, 0));
    add(keymapLabel, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
                                            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 8, 2, 8), 0, 0));
    add(keymapComboBox, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0
                                               ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 8, 8, 8), 0, 0));
    // Rows 4, 6 and 7 hold nothing and take no height, so the check box sits right below the
    // keymap combo box.
    add(snapStructCheckBox, new GridBagConstraints(0, 5, 1, 1, 1.0, 0.0
                                                   ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 8, 8, 8), 0, 0));
    // This filler panel has weighty 1.0 and takes all extra vertical space, which keeps the
    // controls packed at the top.
    add(new JPanel(), new GridBagConstraints(0, 8, 1, 1, 1.0, 1.0
                                             ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
  }

  /**
   * An error while building is printed, and the page is still created, possibly with only part of
   * its controls.
   */
  public BrowserPropertyPage() {
    try {
      buildUi();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
