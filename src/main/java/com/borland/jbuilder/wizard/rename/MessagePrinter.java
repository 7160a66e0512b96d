/*
 * Writes one message to the package's log writer when logging is enabled, or to standard output
 * otherwise, and in both cases appends it to the status dialog's message list.
 */
package com.borland.jbuilder.wizard.rename;

class MessagePrinter implements Runnable
{
  final RenamePackage renamePackage;
  private final String message;

  MessagePrinter(RenamePackage renamePackage, String message)
  {
    this.renamePackage = renamePackage;
    this.message = message;
  }

  public void run()
  {
    if (RenamePackage.isLogEnabled(renamePackage))
    {
      RenamePackage.getLogWriter(renamePackage).println(message);
    }
    else
    {
      System.out.println(message);
    }
    // The status dialog must already be set on the package, as StatusDialog.initComponents does.
    renamePackage.getStatusDlg().addMessage(message);
  }
}
