/*
 * Dialog that shows a ResponseEvent's message above three buttons and records which button closed
 * it. Each button sets result to 1, 2 or 3, after which the dialog disposes itself and focus
 * returns to the owner frame. Callers read getResult afterwards, and it is 0 if no button was
 * pressed.
 */
package com.borland.jbuilder.designer.dm;

import com.borland.dx.dataset.ResponseEvent;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextArea;

class ResponseDialog extends JDialog implements ActionListener
{
  Frame owner;
  JPanel buttonPanel = new JPanel();
  JButton firstButton;
  JButton secondButton;
  JButton thirdButton;
  JTextArea messageArea;
  ResponseEvent response;
  /**
   * 0 until a button is pressed; 1, 2 and 3 stand for the first, second and third buttons.
   */
  int result;

  public void actionPerformed(ActionEvent e)
  {
    if(e.getSource() == firstButton)
    {
      result = 1;
    }
    else if(e.getSource() == secondButton)
    {
      result = 2;
    }
    else if(e.getSource() == thirdButton)
    {
      result = 3;
    }
    else
    {
      result = 0;
    }
    dispose();
    owner.requestFocus();
  }

  private void initLayout() throws Exception
  {
    messageArea.setEditable(false);
    buttonPanel.setLayout(new GridLayout(1,3,4,4));
    firstButton.setText(NameGenerator.getString(0));
    firstButton.addActionListener(this);
    secondButton.setText(NameGenerator.getString(1));
    secondButton.addActionListener(this);
    thirdButton.setText(NameGenerator.getString(20));
    thirdButton.addActionListener(this);
    // Buttons are added in reverse order, so the third appears leftmost and the first rightmost in
    // the one-row grid.
    buttonPanel.add(thirdButton, null);
    buttonPanel.add(secondButton, null);
    buttonPanel.add(firstButton, null);
    Container p = new Panel();
    p.add(buttonPanel);
    getContentPane().add(messageArea, BorderLayout.NORTH);
    getContentPane().add(p, BorderLayout.SOUTH);
    messageArea.setText(response.getMessage());
  }

  public int getResult()
  {
    return result;
  }

  ResponseDialog(Frame owner, String title, boolean modal, ResponseEvent e)
  {
    super(owner, title, modal);
    firstButton = new JButton();
    secondButton = new JButton();
    thirdButton = new JButton();
    messageArea = new JTextArea("", 10, 40);
    result = 0;
    response = e;
    this.owner = owner;
    try
    {
      initLayout();
      // Codes 1 to 4 enable the third button and codes 5 and 7 disable it; any other code leaves
      // it at the JButton default, which is enabled.
      switch(response.getCode())
      {
        case 1:
        case 2:
        case 3:
        case 4:
          thirdButton.setEnabled(true);
          break;
        case 5:
        case 7:
          thirdButton.setEnabled(false);
          break;
      }
    }
    catch(Exception ex)
    {
    }
  }
}
