package com.borland.jbuilder.wizard.idlappgen;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.primetime.wizard.Wizard;
import com.borland.primetime.wizard.WizardAction;

import javax.swing.Icon;

/** Defines an action used by the Wizard for creating a new Client Application. */
class IdlGenJavaClientAction extends WizardAction {

  IdlGenJavaClientAction(String text, char mnem, String desc,
                                  Icon icon, Icon dicon, boolean startGroup, String key) {
    super(text, mnem, desc, icon, dicon, startGroup, key);
  }

  /**
   * Both conditions are required. This is rechecked on every update, so the state is never cached.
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
    return new IdlGenJavaClientWizard();
  }

}
