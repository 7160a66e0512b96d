package com.borland.primetime.ui;

/**
 * Checks a dialog's input before it is accepted; returns false to keep the dialog open.
 */
public interface DialogValidator {

  public boolean validateDialog();
}
