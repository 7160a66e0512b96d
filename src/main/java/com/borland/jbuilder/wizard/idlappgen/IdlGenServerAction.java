package com.borland.jbuilder.wizard.idlappgen;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.primetime.wizard.Wizard;
import com.borland.primetime.wizard.WizardAction;

import javax.swing.Icon;

/** Defines an action used by the Wizard for creating a new Server Application. */
class IdlGenServerAction extends WizardAction {

  IdlGenServerAction(String text, char mnem, String desc,
                                  Icon icon, Icon dicon, boolean startGroup, String key) {
    super(text, mnem, desc, icon, dicon, startGroup, key);
  }

  /**
   * Recomputed on every update, so a change in either condition shows up the next time update
   * runs.
   */
  public void update(Object sender) {
    // Don't do anything instead if the various guards are not in place.
    boolean enabl = (ApplicationState.isOrbInstalled() &&
                     JBuilderInfo.isEntEnabled());
    setEnabled(enabl);
  }

  /**
   * Each call returns a new wizard.
   */
  protected Wizard createWizard() {
    return new IdlGenServerWizard();
  }
}
