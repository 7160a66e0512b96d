package com.borland.primetime.ide.test;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

/**
 * Test action "Action B" of MenuTestFrame: reports that it ran.
 */
/*package*/ class UiStrings extends UpdateAction
{
  UiStrings(Object owner, String text, char mnemonic)
  {
    super(text, mnemonic);
  }

  public void actionPerformed(ActionEvent e)
  {
    System.out.println("action: B");
  }
}
