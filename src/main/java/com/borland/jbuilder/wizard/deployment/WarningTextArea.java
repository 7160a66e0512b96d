package com.borland.jbuilder.wizard.deployment;

/**
 * Read-only, wrapping text area styled to look like a label, for the warning dialog.
 */
class WarningTextArea extends MissingFilesTextArea {

  WarningTextArea(WarningDialog dialog) {
    super(null);
  }
}
