/*
 * Shows a scrolling list of progress messages for one rename run. Setup creates a RenamePackage
 * for the parent rename dialog and registers this dialog with it, so messages sent through the
 * package arrive through addMessage. Each call to show creates a RenameWorker, which starts a
 * background thread running the rename and sets the working flag that doClose checks. Closing
 * interrupts a running worker, then either hides and disposes the dialog or, when exitOnClose is
 * set, disposes it and exits the process.
 */
package com.borland.jbuilder.wizard.rename;

import com.borland.primetime.util.Strings;
import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.UIManager;

public class StatusDialog extends JDialog
{
  /**
   * Replaced on each call to show; null before the first show.
   */
  private SwingWorker               worker         = null;
  /**
   * True while the worker's construct runs; RenameWorker sets and clears it through setWorking.
   */
  private boolean                   working        = false;
  private RenamePackage             renamePackage  = null;
  private RenameDialog              renameDialog   = null;

  /**
   * When true, closing ends the process; only the three-argument constructor sets it.
   */
  boolean                           exitOnClose;
  RenameData                        renameData;

  DefaultListModel                  messages;
  JButton                           helpButton;
  JButton                           closeButton;
  JList                             messageList;

  /**
   * Any exception during setup is printed and not rethrown.
   */
  void initComponents()
  {
    try
    {
      renamePackage = new RenamePackage( renameDialog );
      renamePackage.setStatusDlg( this );

      messages = new DefaultListModel();
      messageList = new JList( messages );
      // A fixed cell height lets the list size its rows without measuring each message.
      messageList.setFixedCellHeight(16);
      closeButton = new JButton(ResourceStrings.getString(5));
      helpButton = new JButton("Help");

      enableEvents(AWTEvent.WINDOW_EVENT_MASK);
      layoutComponents();

      // center frame
      pack();
      Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
      Dimension size = getSize();
      // Centering uses the size from pack, so pack must run first; for example, a 440x360 dialog
      // on a 1280x1024 screen is placed at (420, 332).
      setLocation((d.width - size.width) / 2, (d.height - size.height) / 2);
    }
    catch (Exception exc)
    {
      exc.printStackTrace();
    }
  }

  private void layoutComponents() throws Exception
  {
    // panels
    JPanel mainPanel = new JPanel(new BorderLayout());
    mainPanel.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
    JScrollPane listScroll = new JScrollPane(messageList);
    listScroll.setPreferredSize(new Dimension(400, 300));
    mainPanel.add(listScroll, BorderLayout.CENTER);

    // A single-row GridLayout gives both buttons the same width.
    JPanel rightGrid = new JPanel(new GridLayout(1, 0, 4, 0));
    rightGrid.add(closeButton);
    rightGrid.add(helpButton);
    closeButton.setPreferredSize(closeButton.getPreferredSize());
    JPanel rightPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    rightPanel.add(rightGrid);

    // layout
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(mainPanel, BorderLayout.CENTER);
    getContentPane().add(rightPanel, BorderLayout.SOUTH);

    closeButton.addActionListener(new StatusCloseListener(this));
    helpButton.addActionListener(new StatusHelpListener(this));
  }

  public void show()
  {
    // Every call to show creates a new worker, and with it a new background rename.
    worker = new RenameWorker(this);
    super.show();
  }

  public StatusDialog(RenameDialog renameDialog, RenameData renameData)
  {
    // This constructor leaves the dialog modeless and exitOnClose false.
    super(renameDialog);
    this.renameDialog = renameDialog;
    this.renameData   = renameData;
    initComponents();

    setTitle(Strings.format(ResourceStrings.getString(73), this.renameData.getName()));
  }

  public StatusDialog(RenameDialog renameDialog, RenameData renameData, boolean exitOnClose)
  {
    // This dialog is modal, so show blocks the caller until it closes; the worker is created
    // before that and runs alongside.
    super(renameDialog, "", true);
    this.exitOnClose = exitOnClose;
    this.renameDialog = renameDialog;
    this.renameData   = renameData;

    initComponents();
    setTitle(Strings.format(ResourceStrings.getString(73), this.renameData.getName()));
  }

  /**
   * Standalone entry point: opens a modal status dialog on an empty RenameData with exitOnClose
   * true, so closing it ends the process.
   */
  public static void main(String args[])
  {
    try
    {
      // If the look and feel cannot be set, the error is printed and the default one stays.
      UIManager.setLookAndFeel(new WindowsLookAndFeel());
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }

    RenameDialog renameDialog = new RenameDialog(null);
    RenameData   renameData   = new RenameData();

    StatusDialog wnd = new StatusDialog(renameDialog, renameData, true);
    wnd.show();
  }

  public void finished()
  {
    // Replaces the close button's label with resource string 8.
    closeButton.setText(ResourceStrings.getString(8));
  }

  public void addMessage(String message)
  {
    messages.addElement(message);
    // The new message is the last element, so with five messages its index is 4, and that row is
    // scrolled into view.
    int index = messages.getSize() - 1;
    Rectangle rect = messageList.getCellBounds(index, index);
    messageList.scrollRectToVisible(rect);
  }

  protected void processWindowEvent(WindowEvent e)
  {
    // Only WINDOW_CLOSING is handled. super.processWindowEvent is not called, so registered window
    // listeners are not notified of any window event.
    if (e.getID() == WindowEvent.WINDOW_CLOSING)
    {
      doClose();
    }
  }

  protected void doClose()
  {
    if (working)
    {
      worker.interrupt();
    }

    if (exitOnClose)
    {
      // The dialog is disposed before System.exit, which does not return.
      dispose();
      System.exit(0);
    }
    else
    {
      setVisible(false);
      dispose();
    }
  }

  public void doHelp()
  {
  }

  /**
   * Static accessors for RenameWorker in the same package; setWorking returns the value it stored.
   */
  static boolean setWorking(StatusDialog x, boolean b)
  {
    return (x.working = b);
  }

  static RenamePackage getRenamePackage(StatusDialog x)
  {
    return x.renamePackage;
  }

}
