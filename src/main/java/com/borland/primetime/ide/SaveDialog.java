/*
 * Lists nodes with a check flag for each, all checked at first, and lets the user confirm or
 * cancel. setUpComponents hands the dialog itself to each list and button listener, so they work
 * on its fields. The yes and no buttons go to the check-all and uncheck-all listeners. finish
 * stores the outcome and, only when confirmed, splits nodes by selectedFlags before disposing.
 * Callers read isConfirmed and the getters after the dialog closes.
 */
package com.borland.primetime.ide;

import com.borland.primetime.node.Node;
import com.borland.primetime.ui.ButtonStrip;
import com.borland.primetime.ui.DefaultDialog;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

public class SaveDialog extends DefaultDialog
{
  JList nodeList = new JList();
  JScrollPane listScrollPane = new JScrollPane(nodeList);
  Node[] nodes = null;
  /**
   * Parallel to nodes: selectedFlags[i] is the checked state of nodes[i].
   */
  boolean[] selectedFlags = null;
  static Border emptyBorder = new EmptyBorder(1, 4, 1, 1);
  Browser browser;

  private void setUpComponents() throws Exception
  {
    setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    nodeList.setListData(nodes);
    nodeList.setCellRenderer(new SaveDialogCellRenderer(this));
    nodeList.addMouseListener(new SaveDialogMouseListener(this));
    nodeList.addKeyListener(new SaveDialogKeyAdapter(this));

    yesButton.setText(ResourceStrings.getString(289));
    yesButton.setMnemonic(ResourceStrings.getString(290).charAt(0));
    yesButton.setRequestFocusEnabled(false);
    yesButton.addActionListener(new SaveDialogCheckAllListener(this));

    noButton.setText(ResourceStrings.getString(293));
    noButton.setMnemonic(ResourceStrings.getString(294).charAt(0));
    noButton.setRequestFocusEnabled(false);
    noButton.addActionListener(new SaveDialogUncheckAllListener(this));

    okButton.setText(ResourceStrings.getString(170));
    okButton.addActionListener(new SaveDialogOkListener(this));

    cancelButton.setText(ResourceStrings.getString(23));
    cancelButton.addActionListener(new SaveDialogCancelListener(this));

    JPanel listPanel = new JPanel(new BorderLayout());
    listPanel.setBorder(new EmptyBorder(6, 6, 4, 6));
    listPanel.add(listScrollPane, BorderLayout.CENTER);
    getContentPane().add(listPanel, BorderLayout.CENTER);

    getContentPane().add(buttonBar, BorderLayout.SOUTH);
    buttonBar.add(yesButton);
    buttonBar.add(noButton);
    buttonBar.add(okButton);
    buttonBar.add(cancelButton);

    setDefaultButton(okButton);
    setCancelButton(cancelButton);
  }

  /**
   * Both arrays stay null until finish(true) runs; a cancel leaves them null.
   */
  Node[] getUnselectedNodes()
  {
    return unselectedNodes;
  }

  Node[] getSelectedNodes()
  {
    return selectedNodes;
  }

  /**
   * Declared below setUpComponents but initialized before the constructor body calls it.
   */
  ButtonStrip buttonBar = new ButtonStrip();

  JButton yesButton = new JButton();
  JButton noButton = new JButton();
  JButton okButton = new JButton();
  JButton cancelButton = new JButton();

  boolean confirmed = false;
  Node[] selectedNodes = null;
  Node[] unselectedNodes = null;
  int selectedIndex = -1;

  void finish(boolean confirmed)
  {
    this.confirmed = confirmed;
    if (confirmed)
    {
      ArrayList selected = new ArrayList();
      ArrayList unselected = new ArrayList();

      // Nodes [a, b, c] with flags [true, false, true] give selected [a, c] and unselected [b].
      for (int i = 0; i < nodes.length; i++)
      {
        if (selectedFlags[i])
        {
          selected.add(nodes[i]);
        }
        else
        {
          unselected.add(nodes[i]);
        }
      }
      selectedNodes = new Node[selected.size()];
      selectedNodes = (Node[]) selected.toArray(selectedNodes);
      unselectedNodes = new Node[unselected.size()];
      unselectedNodes = (Node[]) unselected.toArray(unselectedNodes);
    }
    this.dispose();
  }

  boolean isConfirmed()
  {
    return confirmed;
  }

  /**
   * nodes must not be null, since its length sizes the flag array. Every flag starts true, and
   * pack runs after the components are added so the size fits them.
   */
  SaveDialog(Browser browser, Node[] nodes)
  {
    super(browser, ResourceStrings.getString(275), true);
    this.nodes = nodes;
    selectedFlags = new boolean[nodes.length];
    for (int i = 0; i < nodes.length; i++)
    {
      selectedFlags[i] = true;
    }
    try
    {
      setUpComponents();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
    pack();
  }
}
