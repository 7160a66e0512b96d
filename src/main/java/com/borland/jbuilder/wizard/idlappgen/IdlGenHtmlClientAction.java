package com.borland.jbuilder.wizard.idlappgen;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.jbuilder.runtime.JspRunner;
import com.borland.primetime.wizard.Wizard;
import com.borland.primetime.wizard.WizardAction;

import javax.swing.Icon;

/** Defines an action used by the Wizard for creating a new Html Client Application. */
class IdlGenHtmlClientAction extends WizardAction {

  IdlGenHtmlClientAction(String text, char mnem, String desc,
                                  Icon icon, Icon dicon, boolean startGroup, String key) {
    super(text, mnem, desc, icon, dicon, startGroup, key);
  }

  public void update(Object sender) {
    // Don't do anything instead if the various guards are not in place.
    boolean enabl = false;

    // Unlike the other IDL actions, this one also needs the JSP classes to be present, because it
    // generates a JSP/HTML client.
    if (ApplicationState.isOrbInstalled() &&
        JspRunner.haveJspClasses() && JBuilderInfo.isEntEnabled()) {
      enabl = true;
    }
    setEnabled(enabl);
  }

  /**
   * Each call returns a new wizard.
   */
  protected Wizard createWizard() {
    return new IdlGenHtmlClientWizard();
  }

}
