package com.borland.primetime.properties;

import com.borland.primetime.help.HelpManager;
import com.borland.primetime.help.HelpTopic;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 *  Invoked by the Help button in the PropertyDialog to trigger the help
 * for whatever page is current.
 *
 */
class HelpButtonListener implements ActionListener {
   final PropertyDialog dialog;
   HelpButtonListener(PropertyDialog dialog) {
      this.dialog = dialog;
   }
   /**
    *  Show the help associated with whatever PropertyPage is currently selected.
    *
    */
   public void actionPerformed(ActionEvent e) {
      // An index of -1 means no tab is selected, so there is no page to ask for help.
      int idx = PropertyDialog.getTabbedPane(dialog).getSelectedIndex();
      if (idx == -1) {
         return;
      }
      // A page slot can be null; skip it rather than throw.
      if (PropertyDialog.getPages(dialog)[idx] == null) {
         return;
      }
      HelpTopic topic = PropertyDialog.getPages(dialog)[idx].getHelpTopic();
      if (topic != null) {
         // The help is shown relative to the dialog's Help button.
         HelpManager.showHelp(topic, PropertyDialog.getHelpButton(dialog));
      }
   }
}
