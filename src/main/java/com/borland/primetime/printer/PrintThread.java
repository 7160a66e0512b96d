/*
 * Carries out a print job on its own thread once start() is called. After a half-second pause it
 * swaps the print dialog's contents for a wait icon and two large bold labels, pauses again and
 * prints. It then restores the normal cursor and closes the dialog. The constructor only stores
 * the job and the dialog.
 */
package com.borland.primetime.printer;

import java.awt.Cursor;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.JComponent;
import javax.swing.JLabel;

class PrintThread extends Thread
{
  PrinterJob printerJob;
  PrintDialog dialog;
  /**
   * Label texts come from resource entries 107 and 108, fetched once when the class loads.
   */
  static final String spoolingLabelText = ResourceStrings.getResourceString(107);
  static final String waitLabelText = ResourceStrings.getResourceString(108);

  public void run()
  {
  try
    {
	// An interrupted pause is ignored, and the sequence simply continues.
	Thread.sleep(500);
    }
  catch (InterruptedException e)
  {}
  dialog.setCursor(new Cursor(Cursor.WAIT_CURSOR));
  // Removing everything and laying out first blanks the dialog before the new labels are added.
  dialog.getContentPane().removeAll();
  dialog.getContentPane().doLayout();
  dialog.getContentPane().repaint();
  JComponent spoolingLabel = new JLabel(spoolingLabelText);
  JComponent waitLabel = new JLabel(waitLabelText);
  // Icon-only label
  JLabel iconLabel = new JLabel(PrintDialog.waitIcon);
  spoolingLabel.setFont(new Font("DialogInput", Font.BOLD, 24));
  waitLabel.setFont(new Font("DialogInput", Font.BOLD, 24));
  dialog.getContentPane().setLayout(new GridBagLayout());
  dialog.getContentPane().add(iconLabel, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
  dialog.getContentPane().add(spoolingLabel, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
  dialog.getContentPane().add(waitLabel, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
  dialog.getContentPane().doLayout();
  dialog.repaint();

  try
    {
	Thread.sleep(500);
    }
  catch (InterruptedException e)
  {}
  try
    {
	// print() returns only when the job is done. A PrinterException is just written to standard
	// error, and the cursor reset and close below still run.
	printerJob.print();
    }
  catch (PrinterException e)
  {
    System.err.println("error printing");
    }
  dialog.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
  dialog.closeDialog();
  }

  public PrintThread(PrinterJob printerJob, PrintDialog dialog)
  {
  this.printerJob = printerJob;
  this.dialog = dialog;

  }
}
